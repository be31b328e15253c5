package com.braderen.common.beacon.data;

/**
 * Class SnpBeaconPair. This will hold info for a pair of Beacons designed
 * for the Beacon allele specific hybridization.
 */
public class SnpBeaconPair implements Comparable
{
private Beacon itsWildBeacon;
private Beacon itsMutantBeacon;

  public SnpBeaconPair(Beacon aWildBeacon, Beacon aMutantBeacon)
  {
	this.itsWildBeacon = aWildBeacon;
	this.itsMutantBeacon = aMutantBeacon;
  }
  
  public Beacon getWildBeacon()
  {
	return itsWildBeacon;
  }

  public Beacon getMutantBeacon()
  {
	return itsMutantBeacon;
  }
  

  /**
   * Orders pairs by the average cross-dimer dG of the wild and mutant beacons, and on a tie by
   * their average demerit. For example, dG values of 4 and 6 average to 5.
   */
  public int compareTo(Object aObj)
  {
    SnpBeaconPair aPair = (SnpBeaconPair)aObj;
    float aAvgCrossDgA = (itsMutantBeacon.getCrossDimerDg() + itsWildBeacon.getCrossDimerDg())/2;
    float aAvgCrossDgB = (aPair.itsMutantBeacon.getCrossDimerDg() + aPair.itsWildBeacon.getCrossDimerDg())/2;
    if(aAvgCrossDgA  ==  aAvgCrossDgB)
    {
      float aAVGDemeritA = (itsMutantBeacon.getDemerit()+itsWildBeacon.getDemerit())/2;
      float aAVGDemeritB = (aPair.itsMutantBeacon.getDemerit()+aPair.itsWildBeacon.getDemerit())/2;

      // The pair with the higher demerit gives 1, the lower gives -1, and equal demerits give 0.
      return (aAVGDemeritB <  aAVGDemeritA)?1:((aAVGDemeritA < aAVGDemeritB)?-1:0);
    }
    return  (aAvgCrossDgA > aAvgCrossDgB)?-1:((aAvgCrossDgA < aAvgCrossDgB)?1:0);

  }


}
