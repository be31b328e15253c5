/*
 * Holds the settings for a primer-pair search on top of the inherited oligo settings. These cover
 * annealing temperature and its tolerance, GC clamp, 3' end and cross-dimer free-energy limits, Tm
 * mismatch, amplicon count, product length, search effort and location, and a multiplex limit.
 * Most settings come as a group of four fields: a default, a lower and an upper bound, and a
 * current value that starts as the default. Getters expose all four, while setters store values
 * without comparing them to the bounds. Subclasses build presets by reassigning default and
 * current fields in their constructors after super() returns.
 */
package com.braderen.common.primer.data;

import com.braderen.common.oligo.data.OligoParameters;

import java.io.Serializable;

public class PrimerParameters
        extends OligoParameters implements Serializable {
    
    /**
     * Fixed serialization identifier; changing it makes instances serialized earlier fail to
     * deserialize.
     */
    static final long serialVersionUID = -3892839188490236848L;
    
    // Tm optimization
    public final boolean OPT_TM_DEFAULT = true;
    
    // Ta
    public final float IDEALTA_PRIMER_DEFAULT = 48;
    /**
     * Bounds for the default above; the same DEFAULT, LOWER_RANGE, UPPER_RANGE pattern repeats for
     * each setting below, and every float setting has 99.9 as its upper bound.
     */
    public final float IDEALTA_PRIMER_LOWER_RANGE = 40;
    public final float IDEALTA_PRIMER_UPPER_RANGE = 99.9f;
    
    public final float TATOLRENCE_PRIMER_DEFAULT = 5;
    public final float TATOLRENCE_PRIMER_LOWER_RANGE = 0.1f;
    public final float TATOLRENCE_PRIMER_UPPER_RANGE = 99.9f;
    
    /**
     * Unlike the float constants, these int constants are not final and can be reassigned, but
     * doing so after construction has no effect on the it* fields, which copied them once during
     * initialization.
     */
    public int MINGC_CLAMP_DEFAULT = 1;
    public int MINGC_CLAMP_LOWER_RANGE = 0;
    public int MINGC_CLAMP_UPPER_RANGE = 3;
    
    public final float DGLIMIT3END_DEFAULT = 10;
    public final float DGLIMIT3END_LOWER_RANGE = 4;
    public final float DGLIMIT3END_UPPER_RANGE = 99.9f;
    
    public final float MAX_TMMISMATCH_DEFAULT = 3;
    public final float MAX_TMMISMATCH_LOWER_RANGE = 0.1f;
    public final float MAX_TMMISMATCH_UPPER_RANGE = 99.9f;
    
    public int MAXAMPLICON_DEFAULT = 0;
    public int MAXAMPLICON_LOWER_RANGE = 0;
    public int MAXAMPLICON_UPPER_RANGE = 999;
    
    /**
     * Minimum and maximum product length share the bounds 50..5000, with defaults of 100 and 500.
     */
    public int MIN_PRODLEN_DEFAULT = 100;
    public int MIN_PRODLEN_LOWER_RANGE = 50;
    public int MIN_PRODLEN_UPPER_RANGE = 5000;
    
    public int MAX_PRODLEN_DEFAULT = 500;
    public int MAX_PRODLEN_LOWER_RANGE = 50;
    public int MAX_PRODLEN_UPPER_RANGE = 5000;
    
    public int SEARCHEFF_PRIMER_DEFAULT = 20;
    public int SEARCHEFF_PRIMER_LOWER_RANGE = 0;
    public int SEARCHEFF_PRIMER_UPPER_RANGE = 100;
    
    public final float CROSS_DIMER_INT_DEFAULT = 6f;
    public final float CROSS_DIMER_INT_LOWER_RANGE = 0.1f;
    public final float CROSS_DIMER_INT_UPPER_RANGE = 99.9f;
    
    public final float CROSS_DIMER_3END_DEFAULT = 5f;
    public final float CROSS_DIMER_3END_LOWER_RANGE = 0.1f;
    public final float CROSS_DIMER_3END_UPPER_RANGE = 99.9f;
    
    /**
     * Plain flags with no default or bound fields; isOptimizeTm starts true, the same as
     * OPT_TM_DEFAULT.
     */
    protected boolean isOptimizeTm = true;
    protected boolean isEntireSeq = false;
    
    // Primer pair
    protected float itsIdealTaDefault = IDEALTA_PRIMER_DEFAULT;
    protected float itsLowerIdealTa = IDEALTA_PRIMER_LOWER_RANGE;
    protected float itsUpperIdealTa = IDEALTA_PRIMER_UPPER_RANGE;
    /**
     * Works because instance initializers run in textual order, so the default is assigned before
     * it is read; a reference by simple name to a field declared further down would not compile.
     */
    protected float itsIdealTa = itsIdealTaDefault;
    
    protected float itsDefaultTaTolerance = TATOLRENCE_PRIMER_DEFAULT;
    protected float itsLowerTaTolerance = TATOLRENCE_PRIMER_LOWER_RANGE;
    protected float itsUpperTaTolerance = TATOLRENCE_PRIMER_UPPER_RANGE;
    protected float itsTaTolerance = itsDefaultTaTolerance;
    
    protected int itsMinGCClampDefault = MINGC_CLAMP_DEFAULT;
    protected int itsMinGCClampLR = MINGC_CLAMP_LOWER_RANGE;
    protected int itsMinGCClampUR = MINGC_CLAMP_UPPER_RANGE;
    protected int itsMinGCClamp = itsMinGCClampDefault;
    
    protected float itsDefaultDGLimit3End = DGLIMIT3END_DEFAULT;
    protected float itsDGLimit3EndLR = DGLIMIT3END_LOWER_RANGE;
    protected float itsDGLimit3EndUR = DGLIMIT3END_UPPER_RANGE;
    protected float its3EndDGlimit = itsDefaultDGLimit3End;
    
    protected float itsMaxTMMismatchDefault = MAX_TMMISMATCH_DEFAULT;
    protected float itsMaxTMMismatchLR = MAX_TMMISMATCH_LOWER_RANGE;
    protected float itsMaxTMMismatchUR = MAX_TMMISMATCH_UPPER_RANGE;
    protected float itsMaxTmMismatch = itsMaxTMMismatchDefault;
    
    protected int itsDefaultMaxAmplicon = MAXAMPLICON_DEFAULT;
    protected int itsMaxAmpliconLR = MAXAMPLICON_LOWER_RANGE;
    protected int itsMaxAmpliconUR = MAXAMPLICON_UPPER_RANGE;
    protected int itsMaxAmpliconN = itsDefaultMaxAmplicon;

    /**
     * These three are public, unlike the other default and bound fields; SYBRGreenPrimerParams and
     * TaqManPrimerParams reassign itsMinProdLenDefault before copying it into itsMinProductLen.
     */
    public int itsMinProdLenDefault = MIN_PRODLEN_DEFAULT;
    public int itsMinProdLenLR = MIN_PRODLEN_LOWER_RANGE;
    public int itsMinProdLenUR = MIN_PRODLEN_UPPER_RANGE;
    protected int itsMinProductLen = itsMinProdLenDefault;

    protected int itsMaxProdLenDefault = MAX_PRODLEN_DEFAULT;
    protected int itsMaxProdLenLR = MAX_PRODLEN_LOWER_RANGE;
    protected int itsMaxProdLenUR = MAX_PRODLEN_UPPER_RANGE;
    protected int itsMaxProductLen = itsMaxProdLenDefault;
    
    protected float itsCrossDimer_IntrDefault = CROSS_DIMER_INT_DEFAULT;
    protected float itsCrossDimer_Intr_LR = CROSS_DIMER_INT_LOWER_RANGE;
    protected float itsCrossDimer_Intr_UR = CROSS_DIMER_INT_UPPER_RANGE;
    protected float itsCrossDimerInternalDG = itsCrossDimer_IntrDefault;
    
    protected float itsCrossDimer3EndDefault = CROSS_DIMER_3END_DEFAULT;
    protected float itsCrossDimer3EndLR = CROSS_DIMER_3END_LOWER_RANGE;
    protected float itsCrossDimer3EndUR = CROSS_DIMER_3END_UPPER_RANGE;
    protected float itsCrossDimer3EndDG = itsCrossDimer3EndDefault;
    
    protected int itsSearchEffDefault = SEARCHEFF_PRIMER_DEFAULT;
    protected int itsSearchEffLR = SEARCHEFF_PRIMER_LOWER_RANGE;
    protected int itsSearchEffUR = SEARCHEFF_PRIMER_UPPER_RANGE;
    /**
     * Set from the constant rather than from itsSearchEffDefault; both are 20 here, but a subclass
     * that changes only itsSearchEffDefault would leave this value at 20.
     */
    protected int itsSearchEffort = SEARCHEFF_PRIMER_DEFAULT;
    /**
     * Starts at 2 and has no default or bound fields; this class only stores, copies and prints
     * it.
     */
    protected int itsSearchLocation = 2;
    
    /**
     * Starts at 1005 and, like the search location, has no default or bound fields; the copy
     * constructor copies it, but toString does not print it.
     */
    protected int itsPrimerSearchFor = 1005;
    /**
     * No initializer, so both range ends start at 0 until a setter is called.
     */
    protected int itsBPStartRange;
    protected int itsBPEndRange;
    
    // Multiplex option
    public final int ALTERNATE_OLIGO_UPPRANGE_MULX = 1000;

    public final float CROSS_DIMERDG_DEFAULT = 6;
    public final float CROSS_DIMERDG_LOWER_RANGE = 0.1f;
    public final float CROSS_DIMERDG_UPPER_RANGE = 99.9f;
    
    /**
     * Private, so subclasses cannot reassign the multiplex default or bounds as they do with the
     * protected groups; only the current limit changes, through setMultiplexDGlimit or the copy
     * constructor.
     */
    private float itsMultiplexDgDefault = CROSS_DIMERDG_DEFAULT;
    private float itsMultiplexDgLR = CROSS_DIMERDG_LOWER_RANGE;
    private float itsMultiplexDgUR = CROSS_DIMERDG_UPPER_RANGE;
    private float itsMultiplexDGlimit = itsMultiplexDgDefault;
    
    public PrimerParameters(){
        // The superclass constructor runs first, then this class's field initializers, and only
        // then the two avoidance flags are switched on in the inherited state.
        super();
        
        // default
        setAvoidCHomology(true);
        setAvoidTemplateStruct(true);
    }
    
    // Copy constructor
    public PrimerParameters(PrimerParameters theParams) {
        // Copies the inherited part first; the isMultiplex check further down reads whatever that
        // copy left in place.
        super(theParams);
        
        this.isOptimizeTm = theParams.isOptimizeTm;
        this.isEntireSeq = theParams.isEntireSeq;
        
        // set parameters
        this.itsIdealTa = theParams.itsIdealTa;
        this.itsTaTolerance = theParams.itsTaTolerance;
        this.itsMinGCClamp = theParams.itsMinGCClamp;
        this.its3EndDGlimit = theParams.its3EndDGlimit;
        this.itsMaxTmMismatch = theParams.itsMaxTmMismatch;
        this.itsMaxAmpliconN = theParams.itsMaxAmpliconN;
        this.itsMinProductLen = theParams.itsMinProductLen;
        this.itsMaxProductLen = theParams.itsMaxProductLen;
        this.itsCrossDimerInternalDG = theParams.itsCrossDimerInternalDG;
        this.itsCrossDimer3EndDG = theParams.itsCrossDimer3EndDG;
        
        this.itsSearchEffort = theParams.itsSearchEffort;
        this.itsSearchLocation = theParams.itsSearchLocation;
        this.itsPrimerSearchFor = theParams.itsPrimerSearchFor;
        this.itsBPStartRange = theParams.itsBPStartRange;
        this.itsBPEndRange = theParams.itsBPEndRange;
        this.itsMultiplexDGlimit = theParams.itsMultiplexDGlimit;
        
        // Recomputes the inherited alternate-oligo upper bound the same way setMultiplex does,
        // giving 1000 when multiplex is on and 50 otherwise, so the bound matches the flag after
        // copying.
        if(this.isMultiplex){
            this.itsAltOligoCountUR = ALTERNATE_OLIGO_UPPRANGE_MULX;
        }else{
            this.itsAltOligoCountUR = 50;
        }
    }
    
    public boolean getDefaultOptimizeTm(){
        // Returns the constant declared in this class, which is true, and never reads
        // isOptimizeTm.
        return OPT_TM_DEFAULT;
    }
    
    public boolean getOptimizeTm(){
        return this.isOptimizeTm;
    }
    
    public void setOptimizeTm(boolean argOptTM){
        this.isOptimizeTm = argOptTM;
    }
    
    public boolean getEntireSeq(){
        return this.isEntireSeq;
    }
    
    public void setEntireSeq(boolean argEntireSeq){
        this.isEntireSeq = argEntireSeq;
    }    
    
    /**
     * 
     * @param   argTa idealTA
     */
    public void setIdealTa(float argTa){
        // Stores the value without checking it against getIdealTaLR()..getIdealTaUR() (40..99.9
        // here); every setter in this class stores its argument the same way, without a bounds
        // check.
        this.itsIdealTa = argTa;
    }
    
    /**
     * 
     * @return  float idealTA
     */
    public float getIdealTa(){
        return this.itsIdealTa;
    }
    
    /**
     * 
     * @return  float IDEALTA_PRIMER_DEFAULT
     */
    public float getIdealTaDefault(){
        // Returns the default field, which a subclass constructor may have changed, rather than
        // the IDEALTA_PRIMER_DEFAULT constant; for SYBRGreenPrimerParams this gives 55 instead of
        // 48.
        return this.itsIdealTaDefault;
    }
    
    /**
     * 
     * @return  float IDEALTA_PRIMER_LOWER_RANGE
     */
    public float getIdealTaLR(){
        return this.itsLowerIdealTa;
    }
    
    /**
     * 
     * @return  float IDEALTA_PRIMER_UPPER_RANGE
     */
    public float getIdealTaUR(){
        return this.itsUpperIdealTa;
    }
    
    /**
     * 
     * @param   argTaTol tolerance
     */
    public void setTaTolrence(float argTaTol){
        // Tolerance around the ideal Ta, with a default of 5 within 0.1..99.9.
        this.itsTaTolerance = argTaTol;
    }
    
    /**
     * 
     * @return  float tolerance
     */
    public float getTaTolrence(){
        return this.itsTaTolerance;
    }
    
    /**
     * 
     * @return  float TATOLRENCE_PRIMER_DEFAULT
     */
    public float getDefaultTaTolrence(){
        return this.itsDefaultTaTolerance;
    }
    
    /**
     * 
     * @return  float TATOLRENCE_PRIMER_LOWER_RANGE
     */
    public float getTaTolrenceLR(){
        return this.itsLowerTaTolerance;
    }
    
    /**
     * 
     * @return  float TATOLRENCE_PRIMER_UPPER_RANGE
     */
    public float getTaTolrenceUR(){
        return this.itsUpperTaTolerance;
    }
    
    /**
     * 
     * @param   argClamp MinGCClamp
     */
    public void setMinGCClamp(int argClamp){
        this.itsMinGCClamp = argClamp;
    }
    
    /**
     * 
     * @return  integer MinGCClamp
     */
    public int getMinGCClamp(){
        return this.itsMinGCClamp;
    }
    
    /**
     * 
     * @return  integer MINGC_CLAMP_DEFAULT
     */
    public int getMinGCClampDefault(){
        // Returns 1 here; both subclasses raise the default, and the current clamp, to 2.
        return this.itsMinGCClampDefault;
    }
    
    /**
     * 
     * @return  integer MINGC_CLAMP_LOWER_RANGE
     */
    public int getMinGCClampLR(){
        return this.itsMinGCClampLR;
    }
    
    /**
     * 
     * @return  integer MINGC_CLAMP_UPPER_RANGE
     */
    public int getMinGCClampUR(){
        return this.itsMinGCClampUR;
    }
    
    /**
     * 
     * @param   arg3EndDGlimit 3EndDGlimit
     */
    public void set3EndDGlimit(float arg3EndDGlimit){
        this.its3EndDGlimit = arg3EndDGlimit;
    }
    
    /**
     * 
     * @return  float 3EndDGlimit
     */
    public float get3EndDGlimit(){
        return this.its3EndDGlimit;
    }
    
    /**
     * 
     * @return  float DGLIMIT3END_DEFAULT
     */
    public float get3EndDGlimitDefault(){
        return this.itsDefaultDGLimit3End;
    }
    
    /**
     * 
     * @return  float DGLIMIT3END_LOWER_RANGE
     */
    public float get3EndDGlimitLR(){
        return this.itsDGLimit3EndLR;
    }
    
    /**
     * 
     * @return  float DGLIMIT3END_UPPER_RANGE
     */
    public float get3EndDGlimitUR(){
        return this.itsDGLimit3EndUR;
    }
    
    /**
     * 
     * @param   argMaxTmMismatch MaxTmMismatch
     */
    public void setMaxTmMismatch(float argMaxTmMismatch){
        this.itsMaxTmMismatch = argMaxTmMismatch;
    }
    
    /**
     * 
     * @return  float MaxTmMismatch
     */
    public float getMaxTmMismatch(){
        return this.itsMaxTmMismatch;
    }
    
    /**
     * 
     * @return  float MAX_TMMISMATCH_DEFAULT
     */
    public float getMaxTmMismatchDefault(){
        return this.itsMaxTMMismatchDefault;
    }
    
    /**
     * 
     * @return  float MAX_TMMISMATCH_LOWER_RANGE
     */
    public float getMaxTmMismatchLR(){
        return this.itsMaxTMMismatchLR;
    }
    
    /**
     * 
     * @return  float MAX_TMMISMATCH_UPPER_RANGE
     */
    public float getMaxTmMismatchUR(){
        return this.itsMaxTMMismatchUR;
    }
    
    /**
     * 
     * @param   argMaxAmpliconN MaxAmpliconN
     */
    public void setMaxAmpliconN(int argMaxAmpliconN){
        // The default of 0 equals the lower bound, and the bounds allow counts up to 999.
        this.itsMaxAmpliconN = argMaxAmpliconN;
    }
    
    /**
     * 
     * @return  integer MaxAmpliconN
     */
    public int getMaxAmpliconN(){
        return this.itsMaxAmpliconN;
    }
    
    /**
     * 
     * @return  integer MAXAMPLICON_DEFAULT
     */
    public int getMaxAmpliconNDefault(){
        return this.itsDefaultMaxAmplicon;
    }
    
    /**
     * 
     * @return  integer MAXAMPLICON_LOWER_RANGE
     */
    public int getMaxAmpliconNLR(){
        return this.itsMaxAmpliconLR;
    }
    
    /**
     * 
     * @return  int MAXAMPLICON_UPPER_RANGE
     */
    public int getMaxAmpliconNUR(){
        return this.itsMaxAmpliconUR;
    }
    
    /**
     * 
     * @param   arg_MinProdLen MinProductLen
     */
    public void setMinProductLen(int arg_MinProdLen){
        // The minimum is not compared with itsMaxProductLen; for example, setMinProductLen(600)
        // with the default maximum of 500 is stored as is.
        this.itsMinProductLen = arg_MinProdLen;
    }
    
    /**
     * 
     * @return  integer MinProductLen
     */
    public int getMinProductLen(){
        return this.itsMinProductLen;
    }
    
    /**
     * 
     * @return  integer MIN_PRODLEN_DEFAULT
     */
    public int getMinProductLenDefault(){
        return this.itsMinProdLenDefault;
    }
    
    /**
     * 
     * @return  integer MIN_PRODLEN_LOWER_RANGE
     */
    public int getMinProductLenLR(){
        return this.itsMinProdLenLR;
    }
    
    /**
     * 
     * @return  integer MIN_PRODLEN_UPPER_RANGE
     */
    public int getMinProductLenUR(){
        return this.itsMinProdLenUR;
    }
    
    /**
     * 
     * @param   arg_MaxProdLen MaxProductLen
     */
    public void setMaxProductLen(int arg_MaxProdLen){
        this.itsMaxProductLen = arg_MaxProdLen;
    }
    
    /**
     * 
     * @return  integer MaxProductLen
     */
    public int getMaxProductLen(){
        return this.itsMaxProductLen;
    }
    
    /**
     * 
     * @return  integer MAX_PRODLEN_DEFAULT
     */
    public int getMaxProductLenDefault(){
        // The default is 500 here, 200 in SYBRGreenPrimerParams and 150 in TaqManPrimerParams.
        return this.itsMaxProdLenDefault;
    }
    
    /**
     * 
     * @return  integer MAX_PRODLEN_LOWER_RANGE
     */
    public int getMaxProductLenLR(){
        return this.itsMaxProdLenLR;
    }
    
    /**
     * 
     * @return  integer MAX_PRODLEN_UPPER_RANGE
     */
    public int getMaxProductLenUR(){
        return this.itsMaxProdLenUR;
    }
    
    /**
     * 
     * @param   theDG CrossDimerInternalDG
     */
    public void setCrossDimerInternalDG(float theDG){
        this.itsCrossDimerInternalDG = theDG;
    }
    
    /**
     * 
     * @return  float CrossDimerInternalDG
     */
    public float getCrossDimerInternalDG(){
        return this.itsCrossDimerInternalDG;
    }
    
    /**
     * 
     * @return  float CROSS_DIMER_INT_DEFAULT
     */
    public float getCrossDimerInternalDGDefault(){
        return this.itsCrossDimer_IntrDefault;
    }
    
    /**
     * 
     * @return  float CROSS_DIMER_INT_LOWER_RANGE
     */
    public float getCrossDimerInternalDGLR(){
        return this.itsCrossDimer_Intr_LR;
    }
    
    /**
     * 
     * @return  float CROSS_DIMER_INT_UPPER_RANGE
     */
    public float getCrossDimerInternalDGUR(){
        return this.itsCrossDimer_Intr_UR;
    }
    
    /**
     * 
     * @param   theDG CrossDimer3EndDG
     */
    public void setCrossDimer3EndDG(float theDG){
        this.itsCrossDimer3EndDG = theDG;
    }
    
    /**
     * 
     * @return  float CrossDimer3EndDG
     */
    public float getCrossDimer3EndDG(){
        // TaqManPrimerParams overwrites this current value with the internal cross-dimer limit
        // during construction, so it can differ from getCrossDimer3EndDGDefault().
        return this.itsCrossDimer3EndDG;
    }
    
    /**
     * 
     * @return  float CROSS_DIMER_3END_DEFAULT
     */
    public float getCrossDimer3EndDGDefault(){
        return this.itsCrossDimer3EndDefault;
    }
    
    /**
     * 
     * @return  float CROSS_DIMER_3END_LOWER_RANGE
     */
    public float getCrossDimer3EndDGLR(){
        return this.itsCrossDimer3EndLR;
    }
    
    /**
     * 
     * @return  float CROSS_DIMER_3END_UPPER_RANGE
     */
    public float getCrossDimer3EndDGUR(){
        return this.itsCrossDimer3EndUR;
    }
    
    /**
     * 
     * @param   arg_SearchEffort SearchEffort
     */
    public void setSearchEffort(int arg_SearchEffort){
        // The default is 20 within the bounds 0..100.
        this.itsSearchEffort = arg_SearchEffort;
    }
    
    /**
     * 
     * @return  integer SearchEffort
     */
    public int getSearchEffort(){
        return this.itsSearchEffort;
    }
    
    /**
     * 
     * @return  integer SEARCHEFF_PRIMER_DEFAULT
     */
    public int getSearchEffortDefault(){
        return this.itsSearchEffDefault;
    }
    
    /**
     * 
     * @return  integer SEARCHEFF_PRIMER_LOWER_RANGE
     */
    public int getSearchEffortLR(){
        return this.itsSearchEffLR;
    }
    
    /**
     * 
     * @return  integer SEARCHEFF_PRIMER_UPPER_RANGE
     */
    public int getSearchEffortUR(){
        return this.itsSearchEffUR;
    }
    
    /**
     * 
     * @return  integer SearchLocation
     */
    public int getSearchLocation() {
        return itsSearchLocation;
    }
    
    /**
     * 
     * @param   arg_SearchLocation SearchLocation
     */
    public void setSearchLocation(int arg_SearchLocation) {
        this.itsSearchLocation = arg_SearchLocation;
    }
    
    /**
     * 
     * @return  integer
     */
    public int getPrimerSearchFor() {
        return itsPrimerSearchFor;
    }
    
    /**
     * 
     * @param   arg_PrimerSearchFor
     */
    public void setPrimerSearchFor(int arg_PrimerSearchFor) {
        this.itsPrimerSearchFor = arg_PrimerSearchFor;
    }
    
    /**
     * 
     * @return  integer
     */
    public int getBPStartRange() {
        return itsBPStartRange;
    }
    
    /**
     * 
     * @param   arg_BPStratRange BPStartRange
     */
    public void setBPStartRange(int arg_BPStratRange) {
        // Start and end are separate fields that both start at 0; neither setter checks that start
        // is at most end.
        this.itsBPStartRange = arg_BPStratRange;
    }
    
    /**
     * 
     * @return  integer
     */
    public int getBPEndRange() {
        return itsBPEndRange;
    }
    
    /**
     * 
     * @param   arg_BPEndRange
     */
    public void setBPEndRange(int arg_BPEndRange) {
        this.itsBPEndRange = arg_BPEndRange;
    }
    
    /**
     * 
     * @param   argIsMultiplex  boolean
     */
    public void setMultiplex(boolean argIsMultiplex){
        // Besides setting the flag, this rewrites the inherited alternate-oligo upper bound:
        // setMultiplex(true) sets it to 1000 and setMultiplex(false) sets it to 50.
        this.isMultiplex = argIsMultiplex;
        if(this.isMultiplex){
            this.itsAltOligoCountUR = ALTERNATE_OLIGO_UPPRANGE_MULX;
        }
        else{
            this.itsAltOligoCountUR = 50;
        }
    }
    
    /**
     * 
     * @param   argMultiplexDGlimit  float
     */
    public void setMultiplexDGlimit(float argMultiplexDGlimit){
        // Stored without checking the bounds 0.1..99.9; this is the only multiplex field a caller
        // can change.
        this.itsMultiplexDGlimit = argMultiplexDGlimit;
    }
    
    /**
     * 
     * @return  float MultiplexDGlimit
     */
    public float getMultiplexDGlimit(){
        return itsMultiplexDGlimit;
    }
    
    /**
     * 
     * @return  float CROSS_DIMERDG_DEFAULT
     */
    public float getMultiplexDgDefault(){
        return itsMultiplexDgDefault;
    }
    
    /**
     * 
     * @return  float CROSS_DIMERDG_LOWER_RANGE
     */
    public float getMultiplexDgLR(){
        return itsMultiplexDgLR;
    }
    
    /**
     * 
     * @return  float CROSS_DIMERDG_UPPER_RANGE
     */
    public float getMultiplexDgUR(){
        return itsMultiplexDgUR;
    }
    
    /**
     * toString() method
     */
    public String toString() {
        // Collects the inherited description, a newline, then the current values of this class;
        // defaults, bounds, the search-for value and the multiplex limit are not printed.
        StringBuffer theBuffer = new StringBuffer();
        
        theBuffer.append(super.toString())
                 .append("\n")
                 .append("  optimizeTm ").append(isOptimizeTm)
                 .append(", EntireSeq ").append(isEntireSeq)
                 .append(", IdealTa ").append(itsIdealTa)
                 .append(", TaTolerance ").append(itsTaTolerance)
                 .append(", MinGCClamp ").append(itsMinGCClamp)
                 .append(", 3EndDGlimit ").append(its3EndDGlimit)
                 .append(", MaxTmMismatch ").append(itsMaxTmMismatch)
                 .append(", MaxAmpliconN ").append(itsMaxAmpliconN)
                 .append(", MinProductLen ").append(itsMinProductLen)
                 .append(", MaxProductLen ").append(itsMaxProductLen)
                 .append(", CrossDimerInternalDG ").append(itsCrossDimerInternalDG)
                 .append(", CrossDimer3EndDG ").append(itsCrossDimer3EndDG)
                 .append(", itsSearchEffort ").append(itsSearchEffort)
                 .append(", searchLocation ").append(itsSearchLocation)
                 .append(", SeqStartPos ").append(itsBPStartRange)
                 .append(", SeqEndPos ").append(itsBPEndRange);
        
        return theBuffer.toString();
    }
}
