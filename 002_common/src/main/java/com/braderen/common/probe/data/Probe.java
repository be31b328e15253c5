/*
 * Extends Oligo with probe bookkeeping: a sequence number, a probe number, an integer type that
 * starts at 1, an integer checked flag that starts at 0 and a status string that starts null.
 * Objects are built empty, copied field by field from another Probe, or built from computed oligo
 * measurements.
 */
package com.braderen.common.probe.data;

import com.braderen.common.oligo.data.Oligo;

public class Probe extends Oligo{

    private int itsSeqNo = 0;
    private int itsProbeNo = 0;
    private int itsType = 1;
    private int itsChecked = 0;

    private String itsStatus;

    public Probe()
    {}

    /**
     * Copies the Oligo part through the super constructor, then the five probe fields; the status
     * String is shared by reference, and Strings cannot change.
     */
    public Probe( Probe inProbe )
    {

        super( inProbe );
        this.itsSeqNo = inProbe.getSeqNo();
        this.itsProbeNo = inProbe.getProbeNo();
        this.itsType = inProbe.getType();
        this.itsChecked = inProbe.itsChecked;
        this.itsStatus = inProbe.itsStatus;

    }

    public String getStatus() {
        return itsStatus;
    }

    public void setStatus(String inStatus) {
        this.itsStatus = inStatus;
    }

    public int getSeqNo()
    {
        return itsSeqNo;
    }
    public int getProbeNo()
    {
        return itsProbeNo;
    }
    public int getType()
    {
        return itsType;
    }
    public int getChecked()
    {
        return itsChecked;
    }
    public void setSeqNo( int inVal )
    {
        itsSeqNo = inVal;
    }
    public void setProbeNo( int inVal )
    {
        itsProbeNo = inVal;
    }
    public void setType( int inVal )
    {
        itsType = inVal;
    }
    public void setChecked( int inVal )
    {
        itsChecked = inVal;
    }



    // constructor;
    public Probe(int argStartPos, int argEndPos, String argSequence,float argTmValue,float argGCContent,int argRunLength,float argHairpinLoopDeltaG,float argDiamerDeltaG){
        // Only the Oligo fields are filled here, so the sequence and probe numbers stay 0 and the
        // type stays 1.
        super(argStartPos, argEndPos, argSequence, argTmValue, argGCContent, argRunLength, argHairpinLoopDeltaG, argDiamerDeltaG);

    }

    public String toString(){

        // Only the Oligo text is returned; the probe numbers, type, checked flag and status are
        // not printed.
        return super.toString();

    }
}
