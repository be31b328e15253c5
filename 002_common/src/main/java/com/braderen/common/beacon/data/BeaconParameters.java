/*
 * Extends the probe parameters with beacon settings: ideal probe Tm and tolerance, ideal beacon Tm
 * and tolerance, a cross-dimer dG limit, three default stem sequences, an e-mail address,
 * sense-output and primer-design switches, and an array of primer pairs. Each numeric setting
 * keeps a default plus lower and upper bounds taken from the constants, and a working value that
 * starts at the default. The no-argument constructor builds the defaults, and the copy constructor
 * carries the working values into per-run instances.
 */
package com.braderen.common.beacon.data;

import com.braderen.common.primer.data.PrimerPair;
import com.braderen.common.probe.data.ProbeParameters;

import java.io.Serializable;

/**
 * Class BeaconParameters
 *
 */
public class BeaconParameters extends ProbeParameters implements Serializable
{
    static final long serialVersionUID = -4856723634651343688L;

    /**
     * The no-argument constructor puts this into both the inherited default and current maximum
     * length.
     */
    public static final int MAX_LENGTH_DEFAULT = 30;
    
    /**
     * Instance finals rather than statics, so they are read through an instance; each triple is
     * default, lower and upper bound, e.g. ideal probe Tm 9 within 7 to 12.
     */
    public final float IDEAL_TM_BEACON_PROBE_DEFAULT    =   9F;
    public final float IDEAL_TM_BEACON_PROBE_LOWER_RANGE    =   7F;
    public final float IDEAL_TM_BEACON_PROBE_UPPER_RANGE    =   12F;

    public final float TMTOLERANCE_BEACON_PROBE_DEFAULT =    5.0F;
    public final float TMTOLERANCE_BEACON_PROBE_LOWER_RANGE =    .1F;
    public final float TMTOLERANCE_BEACON_PROBE_UPPER_RANGE =    10F;

    public final float IDEAL_BEACON_TM_DEFAULT  =   9F;
    public final float IDEAL_BEACON_TM_LOWER_RANGE  =   7F;
    public final float IDEAL_BEACON_TM_UPPER_RANGE  =   12F;

    public final float BEACON_TMTOLERANCE_DEFAULT   =   5.0F;
    public final float BEACON_TMTOLERANCE_LOWER_RANGE   =   .1F;
    public final float BEACON_TMTOLERANCE_UPPER_RANGE   =   10F;

    /**
     * The cross-dimer dG limit defaults to 6 and ranges from 0.1 to 99.9.
     */
    public final float CROSS_DIMERDG_DEFAULT    =   6F;
    public final float CROSS_DIMERDG_LOWER_RANGE    =   .1F;
    public final float CROSS_DIMERDG_UPPER_RANGE    =   99.9F;

    /**
     * Each longer default stem extends the shorter one by one base, so the 6- and 7-base stems
     * begin with the 5-base stem.
     */
    public static final String DEFAULT_STEM_5_SEQ   =   "CGCGA";
    public static final String DEFAULT_STEM_6_SEQ   =   "CGCGAT";
    public static final String DEFAULT_STEM_7_SEQ   =   "CGCGATC";

    /**
     * This and IS_DESIGN_PRIMRES are static but not final; instance fields read them at
     * construction, so changing them affects only instances created afterwards.
     */
    public static String DEFAULT_EMAILADD = "";

    public final boolean OUTPUT_SENSE_BEACON = true;
    public static boolean IS_DESIGN_PRIMRES = true ;

    public static final int MAX_WILDMUTANT_PAIR = 8;
    public static final int MAXBEACONSFORMFOLD =8;

    
    protected float itsIdealTmBeaconProbeDefault = IDEAL_TM_BEACON_PROBE_DEFAULT;
    protected float itsIdealTmBeaconProbeLR = IDEAL_TM_BEACON_PROBE_LOWER_RANGE;
    protected float itsIdealTmBeaconProbeUR = IDEAL_TM_BEACON_PROBE_UPPER_RANGE;
    /**
     * Working value, starting at the default of 9; the LR and UR fields above only record the
     * allowed range.
     */
    protected float itsIdealProbeTm =  itsIdealTmBeaconProbeDefault ;

    protected float itsProbeTmTolrenceDefault = TMTOLERANCE_BEACON_PROBE_DEFAULT;
    protected float itsProbeTmTolrenceLR = TMTOLERANCE_BEACON_PROBE_LOWER_RANGE;
    protected float itsProbeTmTolrenceUR= TMTOLERANCE_BEACON_PROBE_UPPER_RANGE;
    protected float itsProbeTmTolerance = itsProbeTmTolrenceDefault;

    protected float itsIdealTmDefault = IDEAL_BEACON_TM_DEFAULT;
    protected float itsIdealTmLR = IDEAL_BEACON_TM_LOWER_RANGE;
    protected float itsIdealTmUR = IDEAL_BEACON_TM_UPPER_RANGE;
    protected float itsIdealBeaconTm =  itsIdealTmDefault ;

    protected float itsTmTolrenceDefault = BEACON_TMTOLERANCE_DEFAULT;
    protected float itsTmTolrenceLR = BEACON_TMTOLERANCE_LOWER_RANGE;
    protected float itsTmTolrenceUR = BEACON_TMTOLERANCE_UPPER_RANGE;
    protected float itsBeaconTmTolerance = itsTmTolrenceDefault;

    protected float itsCrossDimerDgDefault = CROSS_DIMERDG_DEFAULT;
    protected float itsCrossDimerDgLR = CROSS_DIMERDG_LOWER_RANGE;
    protected float itsCrossDimerDgUR = CROSS_DIMERDG_UPPER_RANGE;
    protected float itsCrossDimerDGlimit = itsCrossDimerDgDefault;

    private String itsStemSeq5 = DEFAULT_STEM_5_SEQ;
    private String itsStemSeq6 = DEFAULT_STEM_6_SEQ;
    private String itsStemSeq7 = DEFAULT_STEM_7_SEQ;

    private String itsEmailAdd = DEFAULT_EMAILADD;

    private boolean isOutputSenseBeacon = OUTPUT_SENSE_BEACON;
    private boolean isDesignOptPrimers = BeaconParameters.IS_DESIGN_PRIMRES;

    
    protected PrimerPair [] itsPrimers;

    
    /** Default constructor. For creating defaults */
    public BeaconParameters()
    {
    	itsMaxLengthDefault=MAX_LENGTH_DEFAULT;
      	itsMaxLength=itsMaxLengthDefault;
        // Turns off the inherited best-probe search for beacon defaults.
        isBestProbeSearch=false;
    }

    /** Copy-constructor. For creating specific instances */
    public BeaconParameters(BeaconParameters mParams)
    {
        // Inherited probe settings are copied first; the default and range fields need no copying
        // because every instance gets the same values from the constants.
        super(mParams);	
		
	 this.itsIdealProbeTm = mParams.itsIdealProbeTm;
	 this.itsProbeTmTolerance = mParams.itsProbeTmTolerance;
	
	 this.itsIdealBeaconTm = mParams.itsIdealBeaconTm;
	 this.itsBeaconTmTolerance = mParams.itsBeaconTmTolerance;
	
	 this.itsCrossDimerDGlimit = mParams.itsCrossDimerDGlimit;	
		
	 this.isDesignOptPrimers = mParams.isDesignOptPrimers;

	 this.itsEmailAdd = mParams.itsEmailAdd;
	 this.isOutputSenseBeacon = mParams.isOutputSenseBeacon;
	    
	 // Copies the array reference, so both parameter objects share one PrimerPair array and a
	 // change to its elements shows in both.
	 this.itsPrimers = mParams.itsPrimers;

	 this.itsStemSeq5 = mParams.itsStemSeq5;
	 this.itsStemSeq6 = mParams.itsStemSeq6;
	 this.itsStemSeq7 = mParams.itsStemSeq7;
    }
    // Probe Tm and Tolerance
    public void setIdealProbeTm(float aPrimTm)
    {
        // Stores the value as given; keeping it between getIdealTmBeaconProbeLR and
        // getIdealTmBeaconProbeUR is up to the caller, and the same holds for the other
        // range-backed setters.
        itsIdealProbeTm = aPrimTm;
    }

    public float getIdealProbeTm()
   {
      return itsIdealProbeTm;
   }
    
    public float getIdealTmBeaconProbeDefault()
    {
        return itsIdealTmBeaconProbeDefault;
    }

    public float getIdealTmBeaconProbeLR()
    {
        return itsIdealTmBeaconProbeLR;
    }

    public float getIdealTmBeaconProbeUR()
    {
        return itsIdealTmBeaconProbeUR;
    }
    
    public void setProbeTmTolerance(float aPrimTATolerance)
    {
    	itsProbeTmTolerance = aPrimTATolerance;
    }
    
    public float getProbeTmTolerance()
    {
      return itsProbeTmTolerance;
    }
    
    public float getProbeTmTolrenceDefault()
    {
        return itsProbeTmTolrenceDefault;
    }

    public float getProbeTmTolrenceLR()
    {
        return itsProbeTmTolrenceLR;
    }

    public float getProbeTmTolrenceUR()
    {
        return itsProbeTmTolrenceUR;
    }
// Beacon Tm and Tolerance
    
  public void setIdealBeaconTm(float aPrimTm) 
  {
    itsIdealBeaconTm = aPrimTm;
  }
  
  public float getIdealBeaconTm()
  {
    return itsIdealBeaconTm;
  }
    
    public float getIdealTmDefault()
    {
        return itsIdealTmDefault;
    }

    public float getIdealTmLR()
    {
        return itsIdealTmLR;
    }

    public float getIdealTmUR()
    {
        return itsIdealTmUR;
    }

  public void setBeaconTmTolerance(float aPrimTATolerance) 
  {
    this.itsBeaconTmTolerance = aPrimTATolerance;
  }
  
  public float getBeaconTmTolerance() 
  {
    return itsBeaconTmTolerance;
  }
  
    public float getTmTolrenceDefault()
    {
        return itsTmTolrenceDefault;
    }

    public float getTmTolrenceLR()
    {
        return itsTmTolrenceLR;
    }

    public float getTmTolrenceUR()
    {
        return itsTmTolrenceUR;
    }

    public void setCrossDimerDGlimit(float aPrimTATolerance)
    {
        itsCrossDimerDGlimit = aPrimTATolerance;
    }
    
    public float getCrossDimerDGlimit()
    {
        return itsCrossDimerDGlimit;
    }
    
    public float getCrossDimerDgDefault()
    {
        return itsCrossDimerDgDefault;
    }

    public float getCrossDimerDgLR()
    {
        return itsCrossDimerDgLR;
    }

    public float getCrossDimerDgUR()
    {
        return itsCrossDimerDgUR;
    }
    
  public String getStemSeq5() 
  {
    return itsStemSeq5;
  }

  public void setStemSeq5(String itsStemSeq5) 
  {
    this.itsStemSeq5 = itsStemSeq5;
  }
  
  public String getStemSeq6() 
  {
    return itsStemSeq6;
  }

  public void setStemSeq6(String itsStemSeq6) 
  {
    this.itsStemSeq6 = itsStemSeq6;
  }
  
  public String getStemSeq7() 
  {
    return itsStemSeq7;
  }

  public void setStemSeq7(String itsStemSeq7) 
  {
    this.itsStemSeq7 = itsStemSeq7;
  }

  public String getEMailAdd() 
  {
    return itsEmailAdd;
  }

  public void setEMailAdd (String emailAdd) 
  {
    this.itsEmailAdd = emailAdd;
  }
  
  public boolean isOutputSenseBeacon() 
  {
    return isOutputSenseBeacon;
  }

  public void setOutputSenseBeacon(boolean isOutputSenseBeacon) 
  {
    this.isOutputSenseBeacon = isOutputSenseBeacon;
  }

  public boolean isDesignOptPrimers() 
  {
    return isDesignOptPrimers;
  }

  public void setDesignOptPrimers(boolean isDesOptPrimers) 
  {
    this.isDesignOptPrimers = isDesOptPrimers;
  }
  
  public PrimerPair[] getPrimerPairs() 
  {
    // Returns the stored array itself, so callers can change its elements in place.
    return itsPrimers;
  }

  public void setPrimerPairs(PrimerPair[] primers)
  {
    this.itsPrimers = primers;
  }

    public String toString()
    {
        // Lists only the working Tm, tolerance and dG values after the probe settings; stems,
        // e-mail, switches and primers are left out.
        return new StringBuffer().append(super.toString())
		.append("\n").append("  IdealProbeTm ").append(itsIdealProbeTm).append(", ProbeTmTolerance ").append(itsProbeTmTolerance).append(
		", IdealBeaconTm ").append(itsIdealBeaconTm).append(", BeaconTmTolerance ").append(itsBeaconTmTolerance).append(
		", CrossDimerDGlimit ").append(itsCrossDimerDGlimit) 
                .toString();
    }
}
