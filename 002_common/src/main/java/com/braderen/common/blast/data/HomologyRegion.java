package com.braderen.common.blast.data;

import java.io.Serializable;
import java.util.Set;
import java.util.TreeSet;

/**
 * This class stores minimum value, maximum value, isSelected, evalue, identities
 *
 */
public class HomologyRegion implements Serializable,Comparable {
	
	/**
	 * Fixed serial version id; changing it breaks deserialization of previously serialized
	 * regions.
	 */
	static final long serialVersionUID = 7525778449285563857L;
    private String itsEVal = "";
    private float itsIdentities = 0.0f;
    private boolean isChecked = true;
    private int itsFromVal = 0, itsToVal = 0; 
	
    /** creates object of type HomologyRegion */
    public HomologyRegion(){
    }
	
    /**
     * Creates object of type HomologyRegion 
     * @param int minimum value
     * @param int maximum value
     */
    public HomologyRegion(int aMin, int aMax){
      // Bounds are stored as given; nothing here checks that aMin is not above aMax.
      itsFromVal = aMin;
      itsToVal = aMax;
    }
	
    /** gets  value
     * @return int minimum value
     */
    public int getFromVal(){
      return itsFromVal;
    }   
		
    /**
     * gets  value
     * @return int maximum value
     */
    public int getToVal(){
      return itsToVal;
    }   
		 
    /**
     * sets  value
     * @param int minimum value
     */
    public void setFromVal(int aVal){
      itsFromVal = aVal;
    }   
		
    /**
     * sets  value
     * @param int maximum value
     */
    public void setToVal(int aVal){
      itsToVal = aVal;
    }
		
    /**
     * gets if this region is selected in Homology Regions table
     * @return boolean by user selection
     */
    public boolean isChecked(){
      return isChecked;	
    }   
		
    /**
     * sets if this region is selected in Homology Regions table
     * @param boolean by user selection 
     */
    public void setChecked(boolean aChecked){
      isChecked = aChecked;
    } 
		
    /**
     * gets region's eval value
     * @return String e-value
     */
    public String getEVal(){
      return itsEVal;
    }
		
    /**
     * sets given value to homologyregion
     * @param String e-value
     */
    public void setEVal(String aEVal){
      itsEVal = aEVal;
    }
		
    /**
     * gets region's query identities value
     * @return float identities selected
     */
    public float getIdentities(){
      return itsIdentities;
    }
		
    /**
     * sets given value to homologyregion
     * @param float identities selected
     */
    public void setIdentities(float aIdentities){
      itsIdentities = aIdentities;
    }
	
	
    /**
     * returns a set containing the region
     * @return Set of region values
     */
    public Set getRegionSet(){
      // A TreeSet keeps the positions in ascending order without duplicates.
      Set wRegionSet = new TreeSet();

      // An unchecked region contributes no positions, so callers merging sets skip regions the
      // user deselected.
      if(isChecked) 
	for(int i =itsFromVal; i <= itsToVal; i++){
          wRegionSet .add(new Integer(i));
        }
			
      return wRegionSet;
    }
	
    /** converts region to string*/
    public String toString(){
      // Formats as "from - to", for example "12 - 40".
      return new StringBuffer().append(itsFromVal).append(" - ").append(itsToVal).toString();
    }
	
		
    /**
     * compares the range of the given region with this region
     * @param Object the region to be compared
     * @return int 0 if both regions have the same range, -1 if this region comes first, otherwise 1
     */
    public int compareTo(Object aObj){
      // Only the bounds are compared; e-value, identities and checked state are ignored.
      HomologyRegion wHomologyRegion = (HomologyRegion)aObj;
      if( itsFromVal == wHomologyRegion.itsFromVal && wHomologyRegion.itsToVal == itsToVal)
	return 0;
      // Regions with different bounds are ordered by from value, then by to value.
      if( itsFromVal != wHomologyRegion.itsFromVal)
	return itsFromVal < wHomologyRegion.itsFromVal ? -1 : 1;
      return itsToVal < wHomologyRegion.itsToVal ? -1 : 1;
    }
	
    /**
     * checks if the given region has the same range as this region
     * @param Object given region
     * @return boolean true if both regions have the same range
     */
    public boolean equals(Object aObj){
    	// Equality rests on the from and to values alone, matching compareTo.
    	HomologyRegion wHomologyRegion = (HomologyRegion)aObj;
      if( itsFromVal == wHomologyRegion.itsFromVal && wHomologyRegion.itsToVal == itsToVal)
	return true;

      return false;
    }
	
	
    /**
     * returns 1 always
     * @return int 1 	
     */
    public int hashCode(){
      // A constant hash keeps regions with equal bounds in the same hash bucket, as equals
      // requires.
      return 1;
    }
}
