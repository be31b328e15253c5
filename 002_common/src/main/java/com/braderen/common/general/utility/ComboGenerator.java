package com.braderen.common.general.utility;

public class ComboGenerator
{


	private PermutationBase generator;
	private int radices[];
	private int current[];
	private boolean valid;

	//Cache the max radix.
	int maxRadix;

	//total number of combinations and number of retrieved combinations
	public long total, steps;


	public ComboGenerator(int r[])
	{

		valid = true;
		maxRadix = 0;
		total = 1;
		steps = 0;
		radices = r;

		//compute the radix
		int maxR = 0;
		for (int i=0; i < radices.length; i++)
		{
			if (radices[i] > maxR)
				maxR = radices[i];
		}
		maxRadix = maxR;

		//instantiate the PermutationIterator
		generator = new PermutationIterator(radices.length, maxRadix,
									buildCounts());

		total = computeTotal();

	}


	/**
	 * Get the current combination based on the elements indexing into radices.
	 */
	public int[] getCurrent() {
		steps++;
		return (current);
	} //getCurrent


	/**
	 * Compute the product of all radices
	 */
	public long computeTotal() {
		long markEm = 1;
		for (int i = 0; i < radices.length; i++)
			markEm *= (long) radices[i];
		return ( markEm );
	}


	/**
	 * Get the next combination
	 * @return  boolean true if there is a combination, false
	 * otherwise.
	 */
	public boolean advance()
	{

		boolean retVal = false;
		// Skips permutations in which any digit reaches its radix, so only valid combinations are
		// returned.
		while (!retVal &&  generator.next())
		{
			current = (generator.getElements());
			retVal = isWithinBounds(current);
		}//while
		valid = retVal;
		return(valid);
	}//advance

	private boolean isWithinBounds(int[] elements)
	{
		boolean retVal = true;
		// Elements are matched against radices in reverse, so elements[0] is checked against the
		// last radix.
		int r = (radices.length-1);
		for (int i=0; i < elements.length; i++) {
			if (elements[i] >= radices[r])
			{
				retVal = false;
				break;
			}
			r--;
		}

		return(retVal);
	}


	/**
	 * Creates the count parameter for the partition who participates
	 * in the observed permutation iterator.
	 */
	public int[] buildCounts() {
		int x[] = new int[maxRadix];

		int runningCount = 0;
		// x[i-1] counts the radices that are at least i; for radices {5,7,10} that gives 3 for i
		// up to 5, 2 for 6 and 7, and 1 for 8 to 10.
		for (int i = maxRadix; i > 0; i--) {
			int repeatCount = 0;
			for (int j = 0; j < radices.length; j++) {
				if (i == radices[j])
					repeatCount++;
			}
			runningCount += repeatCount;
			x[i - 1] = runningCount;
		}
		return x;
	}//buildCounts


	public int getAdvanceCount()
	{
		PermutationIterator p = (PermutationIterator)generator;
		return(p.getAdvanceCount());
	}

	public void printCombination(int[] elements)
	{
		System.out.println();
		for (int i = elements.length-1; i >= 0; i--)
		{
			System.out.print("\t"+elements[i]);
		}
	}

	public static void main(String [] args)
	{
		int[] radices = {5,7,10} ;
		ComboGenerator combo = new ComboGenerator(radices);

		while(combo.advance())
		{
			combo.printCombination(combo.getCurrent());
		}
	}
}
