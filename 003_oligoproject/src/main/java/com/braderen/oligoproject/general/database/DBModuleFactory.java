/*
 * Keeps one lazily created, shared instance of each database module in static fields and hands it
 * out through static getters, so every caller works with the same object and whatever state it
 * holds. Each getter tests its field for null and builds the module only on the first call. Every
 * later call returns the stored object. The Blast module is the only one that can also be replaced
 * from outside, through setBlastModule, which changes what its getter returns from then on.
 */
package com.braderen.oligoproject.general.database;

import com.braderen.oligoproject.alphaprobe.database.AlphaProbeModule;
import com.braderen.oligoproject.beacon.database.BeaconModule;
import com.braderen.oligoproject.beacon.database.BeaconParameterModule;
import com.braderen.oligoproject.blast.database.BlastModule;
import com.braderen.oligoproject.blast.database.BlastParameterModule;
import com.braderen.oligoproject.fret.database.FRETParameterModule;
import com.braderen.oligoproject.fret.database.FRETProbeModule;
import com.braderen.oligoproject.invitroprimer.database.InvitroPrimerModule;
import com.braderen.oligoproject.primer.database.AlphaPrimerModule;
import com.braderen.oligoproject.primer.database.BeaconPrimerModule;
import com.braderen.oligoproject.primer.database.ExpPrimerModule;
import com.braderen.oligoproject.primer.database.FRETPrimerModule;
import com.braderen.oligoproject.primer.database.PrimerParameterModule;
import com.braderen.oligoproject.primer.database.SYBRGreenPrimerModule;
import com.braderen.oligoproject.primer.database.TaqManPrimerModule;
import com.braderen.oligoproject.probe.database.ExpProbeModule;
import com.braderen.oligoproject.sequence.database.SeqFeatureModule;
import com.braderen.oligoproject.sequencingprimers.database.SequencingPrimerModule;
import com.braderen.oligoproject.snp.database.SnpModule;
import com.braderen.oligoproject.taggedprimer.database.TaggedPrimerModule;
import com.braderen.oligoproject.taqman.database.TaqManModule;
import com.braderen.oligoproject.taqman.database.TaqManParameterModule;
import com.braderen.oligoproject.tempstruct.database.TemplateStructModule;

/**
 * <p>Description: This is a factory class that lazily creates and returns a single shared
 * instance of each concrete module.</p>
 */

public class DBModuleFactory {
  /**
   * Beacon primer and probe module.
   */
  private static BeaconModule itsBeaconModule;
  /**
   * Each field below stays null until its getter is first called, and from then on it holds that
   * single instance for the life of the class; setBlastModule is the only other code that writes
   * any of them.
   */
  private static BlastModule itsBlastModule;
  private static ExpProbeModule itsExpProbeModule;
  private static SnpModule itsSnpModule;
  private static TaqManModule  itsTaqManModule;
  /**
   * RConditionModule, SearchParamsModule and ProjectModule belong to this same package, which is
   * why they need no import.
   */
  private static RConditionModule  itsRCondModule;
  private static AlphaProbeModule itsAlphaProbeModule;
  private static ExpPrimerModule itsExpPrimerModule;
  private static SearchParamsModule itsSearchParamsModule;
  private static PrimerParameterModule itsPrimerParameterModule;
  private static BeaconParameterModule itsBeaconParameterModule;
  private static TaqManParameterModule itsTaqManParameterModule;
  private static FRETParameterModule itsFRETParameterModule;
  private static SeqFeatureModule itsSeqFeatureModule;
  private static BlastParameterModule itsBlastParameterModule;
  private static TaqManPrimerModule itsTaqManPrimerModule;
  private static BeaconPrimerModule itsBeaconPrimerModule;
  private static SYBRGreenPrimerModule itsSYBRGreenPrimerModule;
  private static AlphaPrimerModule itsAlphaPrimerModule;
  private static ProjectModule itsProjectModule;
  private static TemplateStructModule itsTemplateStructModule;
  private static FRETPrimerModule itsFRETPrimerModule;
  private static FRETProbeModule itsFRETProbeModule;
  private static SequencingPrimerModule itsSequencingPrimerModule;

  private static TaggedPrimerModule itsTaggedPrimerModule;
  private static InvitroPrimerModule itsInvitroPrimerModule;

  /**
   * The constructor is protected, so only this package and subclasses can call it; since every
   * field and method is static, callers never need an instance to reach the modules.
   */
  protected DBModuleFactory() {
  }

 /**
  * Replaces the shared BlastModule, for example with a subclass, and later getBlastModuleInstance
  * calls return this object; passing null makes the next call build a fresh BlastModule.
  */
 public static void setBlastModule(BlastModule moduleObject){
 	itsBlastModule = moduleObject;
 }
  /**
   * On the first call itsBeaconModule is null, so a BeaconModule is built and stored; a second
   * call skips the branch and returns that same object.
   */
  public static BeaconModule getBeaconModuleInstance(){
    if(itsBeaconModule == null) {
      itsBeaconModule = new BeaconModule();
    }
    return itsBeaconModule;
  }
  /**
   * Returns whatever setBlastModule stored, as long as it is not null; it builds a new one only
   * when the field is empty.
   */
  public static BlastModule getBlastModuleInstance(){
    if(itsBlastModule == null) {
      itsBlastModule = new BlastModule();
    }
    return itsBlastModule;
  }
  public static ExpProbeModule getExpProbeModuleInstance(){
    if(itsExpProbeModule == null) {
      itsExpProbeModule = new ExpProbeModule();
    }
    return itsExpProbeModule;
  }
	 public static SnpModule getSnpModuleInstance(){
	    if(itsSnpModule == null) {
	     itsSnpModule = new SnpModule();
	    }
	    return itsSnpModule;
	  }
	  public static TaqManModule getTaqManModuleInstance(){
	    if(itsTaqManModule == null) {
	      itsTaqManModule = new TaqManModule();
	    }
	    return itsTaqManModule;
	  }
	  /**
	   * Every caller gets the same RConditionModule, created on first use; changes one caller
	   * makes to its state are seen by all others.
	   */
	  public static RConditionModule getRCondModuleInstance(){
		    if(itsRCondModule == null) {
		      itsRCondModule = new RConditionModule();
		    }
		    return itsRCondModule;
	  }
	  	  		  
	  public static AlphaProbeModule getAlphaProbeModuleInstance(){
		    if(itsAlphaProbeModule == null) {
		      itsAlphaProbeModule = new AlphaProbeModule();
		    }
		    return itsAlphaProbeModule;
	  }
	  
	  /**
	   * From here on several getters drop the Instance suffix that most earlier ones use, so
	   * callers must use each name exactly as written; the null check and create-once steps are
	   * the same.
	   */
	  public static SearchParamsModule getSearchParamsModule(){
		    if(itsSearchParamsModule == null) {
		    	itsSearchParamsModule = new SearchParamsModule();
		    }
		    return itsSearchParamsModule;
	  }
	  
	  public static ExpPrimerModule getExpPrimerModule(){
		    if(itsExpPrimerModule == null) {
		    	itsExpPrimerModule = new ExpPrimerModule();
		    }
		    return itsExpPrimerModule;
	  }

	  /**
	   * Each parameter module has its own field, so asking for this one does not create the
	   * beacon, TaqMan, FRET or Blast parameter modules.
	   */
	  public static PrimerParameterModule getPrimerParameterModule(){
		if(itsPrimerParameterModule == null) {
		itsPrimerParameterModule = new PrimerParameterModule();
		}
		return itsPrimerParameterModule;
	  }


	  public static BeaconParameterModule getBeaconParameterModule(){
		if(itsBeaconParameterModule == null) {
		itsBeaconParameterModule = new BeaconParameterModule();
		}
		return itsBeaconParameterModule;
	  }
	   
	  public static TaqManParameterModule getTaqManParameterModule(){
			if(itsTaqManParameterModule == null) {
				itsTaqManParameterModule = new TaqManParameterModule();
			}
			return itsTaqManParameterModule;
	  }
	  
	  public static FRETParameterModule getFRETParameterModule(){
			if(itsFRETParameterModule == null) {
				itsFRETParameterModule = new FRETParameterModule();
			}
			return itsFRETParameterModule;
	  }

	  public static SeqFeatureModule getSeqFeatureModule(){
			if(itsSeqFeatureModule == null) {
				itsSeqFeatureModule = new SeqFeatureModule();
			}
			return itsSeqFeatureModule;
	  }  

	  public static BlastParameterModule getBlastParameterModule(){
			if(itsBlastParameterModule == null) {
				itsBlastParameterModule = new BlastParameterModule();
			}
			return itsBlastParameterModule;
	  }
	 
	  public static TaqManPrimerModule getTaqManPrimerModule(){
			if(itsTaqManPrimerModule == null) {
			  itsTaqManPrimerModule = new TaqManPrimerModule();
			}
			return itsTaqManPrimerModule;
	  }

	  public static BeaconPrimerModule getBeaconPrimerModule(){
			if(itsBeaconPrimerModule == null) {
				itsBeaconPrimerModule = new BeaconPrimerModule();
			}
			return itsBeaconPrimerModule;
	  }

	  public static SYBRGreenPrimerModule getSYBRGreenPrimerModule(){
			if(itsSYBRGreenPrimerModule == null) {
				itsSYBRGreenPrimerModule = new SYBRGreenPrimerModule();
			}
			return itsSYBRGreenPrimerModule;
	  }

	  public static AlphaPrimerModule getAlphaPrimerModule(){
			if(itsAlphaPrimerModule == null) {
				itsAlphaPrimerModule = new AlphaPrimerModule();
			}
			return itsAlphaPrimerModule;
	  }

	  /**
	   * PAppDataBase calls this from createDatabase, getVersion, getOSName and its project
	   * identifier methods, so all of them read and write through one ProjectModule whose
	   * constructor has already set its section name.
	   */
	  public static ProjectModule getProjectModule(){
			if(itsProjectModule == null) {
				itsProjectModule = new ProjectModule();
			}
			return itsProjectModule;
	  }

	  public static TemplateStructModule getTemplateStructModule(){
			if(itsTemplateStructModule == null) {
				itsTemplateStructModule = new TemplateStructModule();
			}
			return itsTemplateStructModule;
	  }

	  public static FRETPrimerModule getFRETPrimerModule(){
			if(itsFRETPrimerModule == null) {
				itsFRETPrimerModule = new FRETPrimerModule();
			}
			return itsFRETPrimerModule;
	  }

	  public static FRETProbeModule getFRETProbeModuleInstance(){
			if(itsFRETProbeModule == null) {
				itsFRETProbeModule = new FRETProbeModule();
			}
			return itsFRETProbeModule;
	  }

	public static SequencingPrimerModule getSequencingPrimerModuleInstance(){
		if(itsSequencingPrimerModule == null) {
			itsSequencingPrimerModule = new SequencingPrimerModule();
		}
		return itsSequencingPrimerModule;
	}

    public static TaggedPrimerModule getTaggedPrimerModuleInstance(){
        if(itsTaggedPrimerModule == null) {
            itsTaggedPrimerModule = new TaggedPrimerModule();
        }
        return itsTaggedPrimerModule;
    }
    
    /**
     * This getter uses the same create-once pattern as the others; adding a new module type means
     * adding its own static field and a getter written the same way.
     */
    public static InvitroPrimerModule getInvitroPrimerModuleInstance(){
        if(itsInvitroPrimerModule == null) {
            itsInvitroPrimerModule = new InvitroPrimerModule();
        }
        return itsInvitroPrimerModule;
    }
    
}
