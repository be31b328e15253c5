package com.braderen.common.general.data;

import java.util.List;

/**
 *
 * Source: Batch.java,.
 * Purpose: Contains the information of start and end pairs that needs to be
 * processed. Also contains the pairPairs.
 */
public class Batch {
    
    int itsStartPos = 0;
    int itsEndPos = 0;
    List itsPairs = null;

    
    public Batch() {}
    
    /**
     * Constructor of Batch. Sets the start and end position of
     * batch and the pair of forward and reverse primers; and other primerpairs
     * that can be possibly formed from them( from different locations of sequence).
     *
     * @param pairPairs
     * @param startPosition
     * @param endPosition
     */
    public Batch(List pairPairs, int startPosition, int endPosition) {
        // The positions are stored as given; the start may exceed the end.
        itsStartPos = startPosition;
        itsEndPos = endPosition;
        // Stores the caller's list directly, so later changes to it show through getPairs.
        itsPairs = pairPairs;
    }// end of overloadead constructor.
    
    
    
    /**
     * @return int.
     */
    public int getStartPos() {
        return itsStartPos;
    }
    
    /**
     * @param i
     */
    public void setStartPos(int i) {
        itsStartPos = i;
    }
    
    /**
     * @return
     */
    public int getEndPos() {
        return itsEndPos;
    }
    
    /**
     * @param i
     */
    public void setEndPos(int i) {
        itsEndPos = i;
    }
    
    
    /**
     * @return List
     */
    public List getPairs() {
        return itsPairs;
    }
    
    
    /**
     * @param pairs
     */
    public void setPairs(List pairs) {
        itsPairs = pairs;
    }
    
    /**
     * Overides default toString.
     */
    public String toString() {
        String str = "Start position  " + itsStartPos + "\n";
        str += "End Position  " + itsEndPos;
        return str;
    }//end of overridden toString
    
    
}//end of Batch.
