/*
 * Holds the alpha probe design settings for one query: current values for probe spacing, donor and
 * acceptor melting temperatures and tolerances, cross dimer free energy and probe length, each
 * paired with a default and low and upper range values that getters expose. Construction runs the
 * ProbeParameters constructor, then the field initializers, then builds four AlphaProbeTail
 * objects from the static tail settings and replaces the inherited length limits with alpha probe
 * ones. Acceptor Tm and its tolerance are derived from the donor and excess values only when the
 * fields are initialized; afterwards every setter stores its value as given.
 */
package com.braderen.common.alphaprobe.data;

import com.braderen.common.probe.data.ProbeParameters;

import java.util.ArrayList;
import java.util.List;

/**
 * Contains and manages user-specified parameters for a query sequence.<br>
 * Also contains the minimum and maximum probe length parameter. <br>
 *   Acceptor Excess Tm tolerance (to adjust the Acceptor Tm<br>
 *   for all acceptors if Donor tolerance parameter is changed) 
 *
 * @see ProbeParameters
****/

public class AlphaProbeParameters extends ProbeParameters
{
	// Alpha probe distance attributes
	//Default minimum bases distance maintained between the alpha probes.
		public final int MIN_ALPHAPROBES_DISTANCE_DEFAULT = 25;
		/**
		 * Bounds of 5 to 200 bases for the minimum spacing; like every LR/UR pair here, they are
		 * only returned by getters and are not applied when a setter stores a value.
		 */
		public final int MIN_ALPHAPROBES_DISTANCE_LOWRANGE = 5;
		public final int MIN_ALPHAPROBES_DISTANCE_UPRANGE = 200;
//Default maximum bases distance maintained between the alpha probes.
		public final int MAX_ALPHAPROBES_DISTANCE_DEFAULT = 100;
		public final int MAX_ALPHAPROBES_DISTANCE_LOWRANGE = 5;
		public final int MAX_ALPHAPROBES_DISTANCE_UPRANGE = 200;
		
	// Alpha probe tail repeat regions and repeat counts
	public static  String WILDDONOR_TAIL_REPEATREGION = "TGTT";
	/**
	 * These tail settings are static and not final, so a change to them affects only
	 * AlphaProbeParameters objects constructed afterwards, because the constructor reads them once
	 * into new AlphaProbeTail objects.
	 */
	public static  String MUTANTDONOR_TAIL_REPEATREGION = "CAT";
	public static  String ACCEPTORDONOR_TAIL_REPEATREGION = "TACT";
	public static  String NADONOR_TAIL_REPEATREGION = "TGTT";
	/**
	 * Repeat counts fix the tail lengths: wild donor TGTT times 5 gives 20 bases, mutant donor CAT
	 * times 7 gives 21, acceptor TACT times 5 gives 20.
	 */
	public static  int WILDDONOR_TAIL_REPEAT_COUNT = 5;
	public static  int MUTANTDONOR_TAIL_REPEAT_COUNT = 7;
	public static  int ACCEPTORDONOR_TAIL_REPEAT_COUNT = 5;
	public static  int NADONOR_TAIL_REPEAT_COUNT = 5;
	
	
//           Donor Tm default and low and upper range values
	public final float DONOR_TM_DEFAULT = 68.0f;
	public final float DONOR_TM_LOWRANGE = 40.0f;
	public final float DONOR_TM_UPPRANGE = 99.9f;
// Allowed deviations of tm values for donor probes.
	public final float DONOR_TMTOLERANCE_DEFAULT = 2.0f;
	public final float DONOR_TMTOLERANCE_LOWRANGE = 0.1f;
	public final float DONOR_TMTOLERANCE_UPPRANGE = 99.9f;
//           Acceptor Excess Tm default and low and upper range values
	public final float ACCEPTOR_EXCESS_TM_DEFAULT = 7.0f;
	public final float ACCEPTOR_EXCESS_TM_LOWRANGE = 5.0f;
	public final float ACCEPTOR_EXCESS_TM_UPPRANGE = 10.0f;
// Allowed deviations of tm values for acceptor probes.
	public final float ACCEPTOR_EXCESS_TMTOLERANCE_DEFAULT = 2.0f;
	public final float ACCEPTOR_EXCESS_TMTOLERANCE_LOWRANGE = 0.1f;
	public final float ACCEPTOR_EXCESS_TMTOLERANCE_UPPRANGE = 5.0f;	
		//           Cross dimer free energy default and low and upper range values
	public final float CROSS_DIMER_DEFAULT = 6.0f;
	public final float CROSS_DIMER_LOWRANGE = 0.1f;
	public final float CROSS_DIMER_UPPRANGE = 99.9f;
	// Attributes

	// Alpha probe distance  (in bases) attributes
	//Default minimum bases distance maintained between the alpha probes.
	protected int itsMinAlphaProbeDistDefault = MIN_ALPHAPROBES_DISTANCE_DEFAULT;
	protected int itsMinAlphaProbeDistLR = MIN_ALPHAPROBES_DISTANCE_LOWRANGE;
	/**
	 * Declared final, unlike the other bounds fields, so these upper distance bounds cannot be
	 * reassigned.
	 */
	protected final int itsMinAlphaProbeDistUR = MIN_ALPHAPROBES_DISTANCE_UPRANGE;
	/**
	 * Relies on declaration order: the default field above is already set when this initializer
	 * runs, so the current minimum starts at 25 and the maximum at 100.
	 */
	protected int itsMinAlphaProbesDist = itsMinAlphaProbeDistDefault;
	protected int itsMaxAlphaProbeDistDefault = MAX_ALPHAPROBES_DISTANCE_DEFAULT;
	protected int itsMaxAlphaProbeDistLR = MAX_ALPHAPROBES_DISTANCE_LOWRANGE;
	protected final int itsMaxAlphaProbeDistUR = MAX_ALPHAPROBES_DISTANCE_UPRANGE;
	protected int itsMaxAlphaProbesDist = itsMaxAlphaProbeDistDefault;
	
	/**
	 * This initial empty list is replaced in the constructor body by a new list holding the four
	 * tails, which both fields then refer to until setAlphaProbeTailList changes the current one.
	 */
	protected List itsAlphaProbeTailListDefault = new ArrayList();
	private List itsAlphaProbeTailList = itsAlphaProbeTailListDefault;
	
	
	// Donor Tm attributes
	protected float itsDonorTmDefault = DONOR_TM_DEFAULT;
	protected float itsDonorTmLR = DONOR_TM_LOWRANGE;
	protected float itsDonorTmUR = DONOR_TM_UPPRANGE;
	protected float itsDonorTm = itsDonorTmDefault;
	protected float itsDonorTmToleranceDefault = DONOR_TMTOLERANCE_DEFAULT;
	protected float itsDonorTmToleranceLR = DONOR_TMTOLERANCE_LOWRANGE;
	protected float itsDonorTmToleranceUR = DONOR_TMTOLERANCE_UPPRANGE;
	protected float itsDonorTmTolerance = itsDonorTmToleranceDefault;
	// Acceptor Excess Tm attributes
	protected float itsAcceptorExcessTmDefault = ACCEPTOR_EXCESS_TM_DEFAULT;
	protected float itsAcceptorExcessTmLR = ACCEPTOR_EXCESS_TM_LOWRANGE;
	protected float itsAcceptorExcessTmUR = ACCEPTOR_EXCESS_TM_UPPRANGE;
	protected float itsAcceptorExcessTm = itsAcceptorExcessTmDefault;
	protected float itsAcceptorExcessTmTolDefault = ACCEPTOR_EXCESS_TMTOLERANCE_DEFAULT;
	protected float itsAcceptorExcessTmTolLR = ACCEPTOR_EXCESS_TMTOLERANCE_LOWRANGE;
	protected float itsAcceptorExcessTmTolUR = ACCEPTOR_EXCESS_TMTOLERANCE_UPPRANGE;
	protected float itsAcceptorExcessTmTol = itsAcceptorExcessTmTolDefault;
	/**
	 * Computed once, in field order after the donor and excess fields: 68.0 plus 7.0 gives 75.0.
	 * Later setDonorTm or setAcceptorExcessTm calls leave it unchanged; only setAcceptorTm changes
	 * it.
	 */
	protected float itsAcceptorTm =  itsDonorTm + itsAcceptorExcessTm;
	/**
	 * Likewise fixed at construction: donor tolerance 2.0 plus the excess tolerance default 2.0
	 * gives 4.0, changed afterwards only by setAcceptorTmTolerance.
	 */
	protected float itsAcceptorTmTolerance =  itsDonorTmTolerance + itsAcceptorExcessTmTolDefault;
		// Cross dimer attributes
	protected float itsCDimerDGDefault = CROSS_DIMER_DEFAULT;	
	protected float itsCDimerDGLR = CROSS_DIMER_LOWRANGE;
	protected float itsCDimerDGUR = CROSS_DIMER_UPPRANGE;
	protected float itsCDimerDG = itsCDimerDGDefault;
	// AlphaProbe length attributes
	public static final int MIN_LENGTH_DEFAULT = 20;
	/**
	 * Static length limits that the constructor copies over the inherited ProbeParameters length
	 * fields.
	 */
	public static final int MIN_LENGTH_LOWER_RANGE = 10;
	public static final int MIN_LENGTH_UPPER_RANGE = 99;

	public static final int MAX_LENGTH_DEFAULT = 44;
	public static final int MAX_LENGTH_LOWER_RANGE = 10;
	public static final int MAX_LENGTH_UPPER_RANGE = 99;

// METHODS

// Constructor

	public AlphaProbeParameters()
	{
	    // Java runs the superclass constructor before this class's field initializers, and the
	    // body below runs after both, so the length values assigned below replace whatever
	    // ProbeParameters set.
	    super();
	
	// Each tail takes a repeat region, a repeat count and one of the AlphaProbe type constants,
	// read from the static fields at this moment.
	AlphaProbeTail wildDonortail = new AlphaProbeTail(WILDDONOR_TAIL_REPEATREGION, WILDDONOR_TAIL_REPEAT_COUNT,AlphaProbe.WILD_DONOR );
	AlphaProbeTail mutantDonortail = new AlphaProbeTail(MUTANTDONOR_TAIL_REPEATREGION, MUTANTDONOR_TAIL_REPEAT_COUNT,AlphaProbe.MUTANT_DONOR);
    AlphaProbeTail acceptorDonortail = new AlphaProbeTail(ACCEPTORDONOR_TAIL_REPEATREGION,ACCEPTORDONOR_TAIL_REPEAT_COUNT, AlphaProbe.ACCEPTOR);
    // The NA donor tail is tagged with the generic DONOR type, while the acceptor tail carries
    // ACCEPTOR.
    AlphaProbeTail NADonortail = new AlphaProbeTail(NADONOR_TAIL_REPEATREGION,NADONOR_TAIL_REPEAT_COUNT, AlphaProbe.DONOR);
	
	itsAlphaProbeTailListDefault = new ArrayList(); 
	// List order is wild donor, mutant donor, NA donor, acceptor, not the order the tails were
	// created in; getAlphaProbeTailList returns them in this order.
	itsAlphaProbeTailListDefault.add(wildDonortail); 
	itsAlphaProbeTailListDefault.add(mutantDonortail); 
	itsAlphaProbeTailListDefault.add(NADonortail); 
	itsAlphaProbeTailListDefault.add(acceptorDonortail); 
    // The current list and the default now share one object, so changes made through the list
    // returned by getAlphaProbeTailList also alter the default list.
    itsAlphaProbeTailList = itsAlphaProbeTailListDefault;
		// Overwrite min and max length with alpha probe values
		itsMinLengthDefault = MIN_LENGTH_DEFAULT;
		itsMinLengthLR = MIN_LENGTH_LOWER_RANGE;
		itsMinLengthUR = MIN_LENGTH_UPPER_RANGE;
		itsMinLength = itsMinLengthDefault;

		itsMaxLengthDefault = MAX_LENGTH_DEFAULT;
		itsMaxLengthLR = MAX_LENGTH_LOWER_RANGE;
		itsMaxLengthUR = MAX_LENGTH_UPPER_RANGE;
		itsMaxLength = itsMaxLengthDefault;

	}
	// Methods to set and get the values of probes parameters

	public void setMinAlphaProbesDist(int length)
	{
		// Stored as given; nothing here compares it with the maximum distance or with the 5 to 200
		// range.
		itsMinAlphaProbesDist = length;
	}

	public int getMinAlphaProbesDist()
	{
		return itsMinAlphaProbesDist;
	}

	public int getMinAlphaProbeDistDefault()
	{
	    return itsMinAlphaProbeDistDefault;
	}

	public int getMinAlphaProbeDistLR()
	{
	    return itsMinAlphaProbeDistLR;
	}
	
	public int getMinAlphaProbeDistUR()
	{
	    return itsMinAlphaProbeDistUR;
	}
	public void setMaxAlphaProbesDist(int length)
	{
		itsMaxAlphaProbesDist = length;
	}

	public int getMaxAlphaProbesDist()
	{
		return itsMaxAlphaProbesDist;
	}

	public int getMaxAlphaProbeDistDefault()
	{
	    return itsMaxAlphaProbeDistDefault;
	}

	public int getMaxAlphaProbeDistLR()
	{
	    return itsMaxAlphaProbeDistLR;
	}
	
	public int getMaxAlphaProbeDistUR()
	{
	    return itsMaxAlphaProbeDistUR;
	}
	/**
	 * Returns the stored list itself, so the caller sees and can modify the list this object
	 * holds.
	 */
	public List getAlphaProbeTailList()
	{
		 return itsAlphaProbeTailList;
	}
		
	
	/**
	 * Replaces only the current list; itsAlphaProbeTailListDefault keeps the four tails built by
	 * the constructor.
	 */
	public void setAlphaProbeTailList(List tails)
	{
		itsAlphaProbeTailList = tails;
	}
	public void setDonorTm(float donortm)
	{
		// Only the donor Tm changes; itsAcceptorTm keeps its earlier value until setAcceptorTm is
		// called.
		itsDonorTm = donortm;
	}
	public float getDonorTm()
	{
		return itsDonorTm;
	}

	public float getDonorTmDefault()
	{
	    return itsDonorTmDefault;
	}

	public float getDonorTmLR()
	{
	    return itsDonorTmLR;
	}
	public float getDonorTmUR()
	{
	    return itsDonorTmUR;
	}
	public void setDonorTmTolerance(float tmTolerence)
	{
		itsDonorTmTolerance = tmTolerence;
	}
	public float getDonorTmTolerance()
	{
		return itsDonorTmTolerance;
	}

	public float getDonorTmToleranceDefault()
	{
	    return itsDonorTmToleranceDefault;
	}

	public float getDonorTmToleranceLR()
	{
	    return itsDonorTmToleranceLR;
	}
	
	public float getDonorTmToleranceUR()
	{
	    return itsDonorTmToleranceUR;
	}
	public void setAcceptorExcessTm(float excessTm)
	{
		// Does not recompute itsAcceptorTm from the donor Tm and this excess.
		itsAcceptorExcessTm = excessTm;
	}

	public float getAcceptorExcessTm()
	{
		return itsAcceptorExcessTm;
	}

	public float getAcceptorExcessTmDefault()
	{
	    return itsAcceptorExcessTmDefault;
	}

	public float getAcceptorExcessTmLR()
	{
	    return itsAcceptorExcessTmLR;
	}
	
	public float getAcceptorExcessTmUR()
	{
	    return itsAcceptorExcessTmUR;
	}
	public void setAcceptorExcessTmTol(float excessTmTol)
	{
		itsAcceptorExcessTmTol = excessTmTol;
	}
	public float getAcceptorExcessTmTol()
	{
		return itsAcceptorExcessTmTol;
	}
	public float getAcceptorExcessTmTolDefault()
	{
	    return itsAcceptorExcessTmTolDefault;
	}

	public float getAcceptorExcessTmTolLR()
	{
	    return itsAcceptorExcessTmTolLR;
	}
	
	public float getAcceptorExcessTmTolUR()
	{
	    return itsAcceptorExcessTmTolUR;
	}
	public void setAcceptorTm(float acceptorTm)
	{
		itsAcceptorTm = acceptorTm;
	}
	public float getAcceptorTm()
	{
		return itsAcceptorTm;
	}
	/**
	 * Stored as given, replacing the 4.0 computed at construction.
	 */
	public void setAcceptorTmTolerance(float acceptorTmTol)
	{
		itsAcceptorTmTolerance = acceptorTmTol;
	}
	public float getAcceptorTmTolerance()
	{
		return itsAcceptorTmTolerance;
	}
	public void setCDimerDG(float cDimerTm)
	{
		// Stores the cross dimer free energy limit (default 6.0, bounds 0.1 and 99.9) without
		// checking those bounds.
		itsCDimerDG = cDimerTm;
	}
	public float getCDimerDG()
	{
		return itsCDimerDG;
	}

	public float getCDimerDGDefault()
	{
	    return itsCDimerDGDefault;
	}

	public float getCDimerDGLR()
	{
	    return itsCDimerDGLR;	
	}
	public float getCDimerDGUR()
	{
	    return itsCDimerDGUR;	
	}
	

}
