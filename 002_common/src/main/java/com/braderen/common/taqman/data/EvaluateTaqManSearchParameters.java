package com.braderen.common.taqman.data;

import com.braderen.common.primer.data.TaqManPrimerParams;

import java.io.Serializable;

/**
 * This class is used for evaluating all the TaqMan related parameters
 */
public class EvaluateTaqManSearchParameters implements Serializable
{
    /**
     * Primer pair array has two slots, sense at index 0 and antisense at index 1; these index
     * constants are not used in this class.
     */
    private static final int PPAIR_SEQ_ARR_SIZE = 2;
    private static final int SENSE_INDEX        = 0;
    private static final int ANTISENSE_INDEX    = 1;

    /**
     * Input type values: 0 means the input is given as sequences, 1 means it is given as lengths
     * and locations.
     */
    public static final int SEQUENCE_INPUT_TYPE = 0;
    public static final int LEN_LOC_INPUT_TYPE = 1;

    //Input Type whether Value or Sequence
    protected int itsInputType = SEQUENCE_INPUT_TYPE;

    ////Evaluate TaqMan
    protected boolean isEvalTaqMan = false;
    //Evaluate PrimerPair
    protected boolean isEvalPPair = true;

    //TaqMan Primer Parameters
    protected TaqManPrimerParams itsTaqManPrimerParams =  new TaqManPrimerParams();

    //TaqMan Probe Parameters
    protected TaqManParameters itsTaqManParameters = new TaqManParameters();

    //Input TaqMan Sequence
    protected String itsTaqManSeq = "";

    //Input Primer Pair Sequence
    protected String[] itsPPairSeq =  new String[PPAIR_SEQ_ARR_SIZE];

    /**
     * Sets the input type and the evaluation flags.
     * @param int .
     * @param boolean.
     * @param boolean.
     */
    public void TaqManSearchParameters(int theInputType,boolean theIsEvalPPair,boolean theIsEvalTaqMan )
    {
        // This is an ordinary method named like another class, not a constructor, so it must be
        // called explicitly; a new instance starts with sequence input, primer pair evaluation on
        // and TaqMan evaluation off.
        itsInputType =  theInputType;
        isEvalPPair = theIsEvalPPair;
        isEvalTaqMan = theIsEvalTaqMan;
    }

    /**
     * Access the Primer parameters.
     * @return the Primer parameters.
     */
    public TaqManPrimerParams getTaqManPrimerParameters ()
    {
        // Returns the held reference, so changes made by the caller affect these parameters
        // directly.
        return itsTaqManPrimerParams;
    }

    /**
     * Set the Primer parameters.
     * @return void
     */
    public void setTaqManPrimerParameters (TaqManPrimerParams theTaqManPrimerParams)
    {
        // Stores the reference as given, so a null argument is kept and later readers see null.
        itsTaqManPrimerParams = theTaqManPrimerParams;
    }

    /**
     * Access the Taqman parameters.
     * @return the Taqman parameters.
     */
    public TaqManParameters getTaqManParameters ()
    {
        return itsTaqManParameters;
    }

    /**
     * Set the TaqMan parameters.
     * @return void
     */
    public void setTaqManParameters (TaqManParameters thePara)
    {
        itsTaqManParameters = thePara;
    }

    /**
     * Get the Input Type.
     * @return Input Type.
     */
    public int getInputType ()
    {
        return itsInputType;
    }

    /**
     * Set the Input Type.
     * @param int  .
     * @return void.
     */
    public void setInputType (int theInputType)
    {
        itsInputType = theInputType;
    }

    /**
     * Get the Flag. Based on this flag we will check for Taqman.
     * @return boolean.
     */
    public boolean isEvalTaqMan  ()
    {
        return isEvalTaqMan;
    }

    /**
     * Set the Flag. Based on this flag we will check for Taqman.
     * @param boolean .
     * @return void.
     */
    public void setEvalTaqMan   (boolean theTaqMan)
    {
        isEvalTaqMan = theTaqMan;
    }

    /**
     * Get the Flag. Based on this flag we will check for PrimerPair.
     * @return boolean.
     */
    public boolean isEvalPPair ()
    {
        return isEvalPPair;
    }

    /**
     * Set the Flag. Based on this flag we will check for PrimerPair.
     * @param boolean .
     * @return void.
     */
    public void setEvalPPair (boolean theEvalPPair)
    {
        isEvalPPair = theEvalPPair;
    }

    /**
     * Set TaqMan sequence.
     * @param String .
     * @return void.
     */
    public void setTaqManSeq(String theTqMSeq)
    {
        itsTaqManSeq = theTqMSeq;
    }

    /**
     * Get TaMan sequence.
     * @return TaqMan sequence.
     */
    public String getTaqManSeq()
    {
        return itsTaqManSeq;
    }

    /**
     * Set PrimerPair sequence.
     * @param String .
     * @return void.
     */
    public void setPPairSeq(String[] thePPSeq)
    {
        // Keeps the caller's array itself, so later changes to that array show through here; no
        // length check is made against the two-slot layout.
        itsPPairSeq  = thePPSeq;
    }

    /**
     * Get PrimerPair sequence.
     * @return PrimerPair sequence.
     */
    public String[] getPPairSeq()
    {
        // Returns the internal array, so writing into it changes this object's primer pair.
        return itsPPairSeq;
    }

}
