/*
 * Holds a position, length and score, and orders instances by ascending score, so a sort puts the
 * lowest score first.
 */
package com.braderen.common.alphaprobe.analysis;

class ScoredPosition implements Comparable {
    
    public int position;
    public int length;
    public float score;
    
    public ScoredPosition(final int position, final int len, final float score) {
        this.position = position;
        length = len;
        this.score = score;
    }
    
    /**
     * Equal scores compare as 0 regardless of position or length.
     */
    public int compareTo(final Object o) {
        final ScoredPosition s = (ScoredPosition) o;
        if (s.score < score){
            return 1;
        }else{
            if (s.score > score){
                return -1;
            }else{
                return 0;
            }
        }
    }
    
    
    /**
     * Prints only the score followed by a space.
     */
    public String toString() {
        return new StringBuffer().append(score).append(" ").toString();
    }
    
    
}
