/*
 * Represents one three-letter codon with two flags: selected, and start codon. Ordering looks only
 * at the codon text, while equality needs the text and both flags to match. So two codons with the
 * same text but different flags compare as 0 yet are not equal.
 */
package com.braderen.common.sequence.data;

import java.io.Serializable;

public class Codon implements Comparable,Serializable{
    
    private  String itsCodonStr;
    private boolean isSelectedCodon;
    private boolean isStartCodon;
    
    public Codon(String codonStr,boolean isSelected,boolean isStartCodon) {
        this.itsCodonStr = codonStr;
        this.isSelectedCodon = isSelected;
        this.isStartCodon = isStartCodon;
    }
    
    public void setSelected(boolean flag) {
        this.isSelectedCodon = flag;
    }
    
    public void setStartCodon(boolean flag) {
        this.isStartCodon = flag;
    }
    
    public boolean isSelected() {
        return isSelectedCodon;
    }
    
    public boolean isStartCodon() {
        return isStartCodon;
    }
    
    public int compareTo(Object anotherObj) {
        Codon codonObj = (Codon)anotherObj;
        return this.itsCodonStr.compareTo(codonObj.itsCodonStr) ;
    }
    
    public boolean equals(Object anObj) {
        Codon codonObj = (Codon)anObj;
        
        if(codonObj == null) return false;
        
        if(this.itsCodonStr.equals(codonObj.itsCodonStr) &&
        this.isSelectedCodon == codonObj.isSelectedCodon &&
        codonObj.isStartCodon == this.isStartCodon ){
            return true;
        }else {
            return false;
        }
    }
    
    /**
     * Hashes only the text. Equal codons still get equal hash codes because equals also needs
     * equal text. A null text gives 2.
     */
    public int hashCode() {
        return (itsCodonStr == null ? 0 : itsCodonStr.hashCode()) + 2;
    }
    
    public String toString() {
        return this.itsCodonStr;
    }
   
}
