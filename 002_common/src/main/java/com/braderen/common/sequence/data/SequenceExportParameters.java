/*
 * Flags which details go with an exported sequence: its length, its definition and its CDS info.
 * The no-argument constructor leaves all three true. The two-argument constructor turns CDS info
 * off, and the three-argument one sets each flag explicitly. The flags are plain booleans with
 * getters and setters.
 */
package com.braderen.common.sequence.data;

import java.io.Serializable;

/**
 * Data transfer object carrying the sequence export parameters, i.e. which
 * sequence details are to be exported to the file.
 */
public class SequenceExportParameters implements Serializable {
     /**
      * A fixed id lets serialized instances be read back by later builds as long as the field
      * layout stays compatible.
      */
     static final long serialVersionUID =  7887216890845224760L; 
     protected boolean isSeqLength=true;
     protected boolean isSeqDefinition=true;
     protected boolean isCDSInfo=true;
    public SequenceExportParameters() {
    }
    /**
     * Unlike the no-argument constructor, this one sets the CDS info flag to false.
     */
    public SequenceExportParameters(boolean seqLength,boolean definition){
        this(seqLength, definition, false);
    }
    
    public SequenceExportParameters(boolean seqLength,boolean definition,boolean cdsInfo){
        isSeqLength = seqLength;
        isSeqDefinition=definition;
        isCDSInfo= cdsInfo;
    }
    
    public void setSeqLength(boolean seqLength){
        isSeqLength=seqLength;
    }
    public boolean isSeqLength(){
        return isSeqLength;
    }
    public void setSeqDefinition(boolean definition){
        isSeqDefinition = definition;
    }
    public boolean isSeqDefinition(){
        return isSeqDefinition;
    }
    public void setCDSInfo(boolean cDSInfo){
        isCDSInfo = cDSInfo;
    }
    public boolean isCDSInfo(){
        return isCDSInfo;
    }
    
}
