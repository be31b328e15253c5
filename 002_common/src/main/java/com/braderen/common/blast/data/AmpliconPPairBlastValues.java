/*
 * Bundles BLAST settings for amplicon or primer pair use: a flag for whether sequence BLAST
 * parameters apply, an int that getBlastFor returns, and a BlastParameterList. The default
 * constructor creates a fresh list and overwrites the settings of every parameter found in its
 * nested lists. The other constructor keeps the given list as it is.
 */
package com.braderen.common.blast.data;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

public class AmpliconPPairBlastValues implements Serializable {
  static final long serialVersionUID = 7397530229138234224l;
  
  protected boolean isSeqBlastParamUsed = true;
  protected int itsBlastFor = 102; //either for Sequence or primer pair

  protected  BlastParameterList itsBlastParameterList;

  public AmpliconPPairBlastValues() {
    itsBlastParameterList = new BlastParameterList();
    
    // Only entries of getAllBlastList() that are Lists are walked; each of their elements is cast
    // to BlastParameter, so any other element type throws ClassCastException.
    Iterator iter = itsBlastParameterList.getAllBlastList().iterator();
    
    while(iter.hasNext()) {
      Object obj = iter.next();
      
      if (obj instanceof List) {
        List bpList = (List ) obj;
        
        for (Iterator itr = bpList.iterator(); itr.hasNext(); ) {
          BlastParameter blastParameter = (BlastParameter) itr.next();
          
          blastParameter.setAdvCmd("");
          blastParameter.setExpect("0.01");
          blastParameter.setDescription(IBlast.DESCRIPTION_VALUE_LIST[1]);
          
          // Runs after setDescription, so the alignment takes the newly set description value
          // rather than the one the parameter was built with.
          blastParameter.setAlignment(blastParameter.getDescription());

        }
      }
    }

  }
  
  public AmpliconPPairBlastValues(boolean isSeqBlastParamUsed
      , int itsBlastFor, BlastParameterList itsBlastParameterList) {
    
    this.isSeqBlastParamUsed = isSeqBlastParamUsed;
    this.itsBlastFor = itsBlastFor;
    // Stores the caller's list reference, so later changes to that list show here.
    this.itsBlastParameterList = itsBlastParameterList;

  }
  
  public boolean isSeqBlastParamUsed() {
    return isSeqBlastParamUsed;
  }
  
  public int getBlastFor() {
    return itsBlastFor;
  }
  
  public BlastParameterList getBlastParameterList() {
    return itsBlastParameterList;
  }
  
  public void setBlastParameterList(BlastParameterList blastParameterList) {
    this.itsBlastParameterList = blastParameterList;
  }
  
  public void setSeqBlastParamUsed(boolean b) {
    isSeqBlastParamUsed = b;
  }
  
  public void setBlastFor(int itsBlastFor) {
    this.itsBlastFor = itsBlastFor;
  }
  
  public String toString() {
    return "";
  }

}
