/*
 * Compares Oligo objects by rating so that sorting puts higher ratings first;
 * TaqManSearch.collectProbes uses it.
 */
package com.braderen.common.taqman.analysis;

import com.braderen.common.oligo.data.Oligo;

import java.util.Comparator;

// Orders oligos by descending rating

class OligoRatingComparator
	implements Comparator
{
	public OligoRatingComparator()
	{
	}

	public int compare(Object o1, Object o2)
	{
		Oligo obj1 = (Oligo)o1;
		Oligo obj2 = (Oligo)o2;
		if(obj1.getRating() == obj2.getRating())
			return 0;
		// For ratings 3 and 5 this returns 1, so the lower-rated first oligo sorts after the
		// second.
		return obj1.getRating() <= obj2.getRating() ? 1 : -1;
	}
}
