package com.braderen.common.oligo.data;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The parameters of this class provides those attributes that contains the value
 * of reaction condition like, Temperature, Salt Concentration, Oligo Conentration
 */
public class ReactionConditions implements java.io.Serializable, Comparable {
    /**
     * Fixed serial version so instances written with this class keep reading back after compatible
     * field changes.
     */
    static final long	serialVersionUID		= 407045123456788L;
    
    /**
     * These limits are instance fields, not static, so each object carries its own copy and they
     * are not serialized away; only the "its" fields below are read by the getters.
     */
    public final float TEMPRATURE_DEFAULT		=25.0f;
    public final float TEMPRATURE_LR			=0.0f;
    public final float TEMPRATUR_UR			=100.0f;
    /**
     * Used only as the temperature default for molecule type 4 in the constructor.
     */
    public final float TEMPRATURE_ALPHA_DEFAULT	=50.0f;

    public final float MONOVALENT_CONC_DEFAULT	=50.0f;
    public final float MONOVALENT_CONC_LR		=0.0f;
    public final float MONOVALENT_CONC_UR		=10000.0f;

    /**
     * Per molecule type Mg defaults; the constructor picks one by type number and falls back to
     * MG_CONC_DEFAULT for any type it does not list.
     */
    public final float MG_CONC_BEACON_DEFAULT	=3.0f;
    public final float MG_CONC_TAQMAN_DEFAULT	=5.0f;
    public final float MG_CONC_ALPHA_DEFAULT	=4.0f;
    public final float MG_CONC_INVITRO_DEFAULT 	=2.0f;
    public final float MG_CONC_SYBRGREEN_DEFAULT =3.0f;
    public final float MG_CONC_FRET_DEFAULT      =3.0f;

    /**
     * Default used for types without a specific Mg value, including 0, 1, 6 and any unknown
     * number.
     */
    public final float MG_CONC_DEFAULT		=1.5f;
    public final float MG_CONC_LR			=0.0f;
    public final float MG_CONC_UR			=100.0f;

    /**
     * Default equals 0.25 in the nanomolar unit shown in the report; the lower range 0.1 is above
     * zero.
     */
    public final float NUCLEIC_ACID_CONC_DEFAULT	=0.25f;
    public final float NUCLEIC_ACID_CONC_LR		=0.1f;
    public final float NUCLEIC_ACID_CONC_UR		=100.0f;

    public final float BEACON_TEMPERATURE_DEFAULT	=55.0f;
    public final float BEACON_TEMPERATURE_LR		=0.0f;
    public final float BEACON_TEMPERATURE_UR		=100.0f;
    /**
     * PCR reaction temperature
     */
    protected float itsTempratureDefault = TEMPRATURE_DEFAULT;
    protected float itsTempratureLR      = TEMPRATURE_LR ;
    protected float itsTempratureUR      = TEMPRATUR_UR;
    /**
     * The current value starts at the default; the constructor resets both together when the
     * molecule type changes the default.
     */
    protected float itsTemprature        = itsTempratureDefault;

    // Report Terminology
    private List itsRCHeadersList = new ArrayList();
    /**
     * The three report lists are rebuilt on every getRC call and returned directly, so callers
     * share the list held by this object until the next call.
     */
    private List itsRCValuesList = new ArrayList();
    private List itsRCUnitsList = new ArrayList();
    /**
     * Unit labels resolved from the print bundle when the object is built; the getRCUnits method
     * looks the labels up again rather than reading these.
     */
    final String NM_UNIT=com.braderen.common.print.PrintBundle.getValue("NANOMOLES_LBL");
    final String MM_UNIT=com.braderen.common.print.PrintBundle.getValue("MMOLES_LBL");
    final String DC_UNIT=com.braderen.common.print.PrintBundle.getValue("C_DEGREE_LBL");

	/**
         * monovalent ion (mostly Na+) concentration in the sample
         */
    protected float itsMonovalentConcDefault = MONOVALENT_CONC_DEFAULT;
    protected float itsMonovalentConcLR      = MONOVALENT_CONC_LR;
    protected float itsMonovalentConcUR      = MONOVALENT_CONC_UR;
    protected float itsMonovalentConc        = itsMonovalentConcDefault;

    /**
     * Mg2+ conc. in the sample
     */
    protected float itsMgConcDefault = MG_CONC_DEFAULT;
    protected float itsMgConcLR      = MG_CONC_LR;
    protected float itsMgConcUR      = MG_CONC_UR;
    protected float itsMgConc        = itsMgConcDefault;

    /**
     *Concentration of oligos assuming the concentration of the
     *two strands is the same
     */
    protected float itsNucleicAcidConcDefault = NUCLEIC_ACID_CONC_DEFAULT;
    protected float itsNucleicAcidConcLR      = NUCLEIC_ACID_CONC_LR;
    protected float itsNucleicAcidConcUR      = NUCLEIC_ACID_CONC_UR;
    protected float itsNucleicAcidConc        = itsNucleicAcidConcDefault;

    /**
     * PCR reaction temperature used for beacon melting
     */
    protected float itsBeaconTempDefault 	= BEACON_TEMPERATURE_DEFAULT;
    protected float itsBeaconTempLR      	= BEACON_TEMPERATURE_LR;
    protected float itsBeaconTempUR      	= BEACON_TEMPERATURE_UR;
    protected float itsBeaconTemp        	= itsBeaconTempDefault;

    /**
     * Sets the PCR reaction temperature.
     *
     * @param temp : PCR reaction temperature.
     */
    public void setTemperature(float temp){
        // No range check: values outside getTemperatureLR and getTemperatureUR are stored as
        // given.
        this.itsTemprature	= temp;
    }

    /**
     * Gets the PCR reaction temperature
     * @return itsTemprature : PCR reaction temperature
     */
    public float getTemperature(){
        return this.itsTemprature;
    }

    /**
     * Gets the PCR reaction Default temperature
     * @return itsTempratureDefault : PCR reaction Default temperature
     */
    public float getTemperatureDefault(){
        return this.itsTempratureDefault;
    }

    /**
     * Gets the PCR reaction temperature lower range
     * @return itsTempratureLR : PCR reaction temperature lower range
     */
    public float getTemperatureLR(){
        return this.itsTempratureLR;
    }

    /**
     * Gets the PCR reaction temperature Upper range
     * @return itsTempratureUR : PCR reaction temperature Upper range
     */
    public float getTemperatureUR(){
        return this.itsTempratureUR;
    }

    /**
     * Sets the monovalent ion (mostly Na+) concentration in the sample.
     *
     * @param conc : monovalent ion (mostly Na+) concentration in the sample
     */
    public void setMonovalentConc(float conc){
        // Stored without clamping to the monovalent range; the value feeds getSaltEquiv.
        this.itsMonovalentConc	= conc;
    }

    /**
     * Gets the monovalent ion concentration in the sample.
     * @return itsMonovalentConc : monovalent ion concentration in the sample.
     */
    public float getMonovalentConc(){
        return this.itsMonovalentConc;
    }

    /**
     * Gets the monovalent ion concentration Default in the sample.
     * @return itsMonovalentConcDefault : monovalent ion concentration Default in the sample.
     */
    public float getMonovalentConcDefault(){
        return this.itsMonovalentConcDefault;
    }

    /**
     * Gets the monovalent ion concentration lower range
     * @return monovalentConcLR : monovalent ion concentration lower range
     */
    public float getMonovalentConcLR(){
        return this.itsMonovalentConcLR;
    }

    /**
     * Gets the monovalent ion concentration Upper range
     * @return monovalentConcUR : monovalent ion concentration Upper range
     */
    public float getMonovalentConcUR(){
        return this.itsMonovalentConcUR;
    }


    /**
     * Sets the Mg concentration in the sample.
     *
     * @param conc : the Mg concentration in the sample.
     */
    public void setMgConc(float conc){
        // Stored without clamping; negative values make getSaltEquiv return NaN because of the
        // square root.
        this.itsMgConc	= conc;
    }

    /**
     * Gets the Mg concentration in the sample.
     * @return itsMgConc : the Mg concentration in the sample.
     */
    public float getMgConc(){
        return this.itsMgConc;
    }

    /**
     * Gets the Default Mg concentration in the sample.
     * @return itsMgConcDefault : Default Mg concentration in the sample.
     */
    public float getMgConcDefault(){
        return this.itsMgConcDefault;
    }

    /**
     * Gets Mg2+ conc. in the sample lower range
     * @return MgConcLR : Mg2+ conc. in the sample lower range
     */
    public float getMgConcLR(){
        return this.itsMgConcLR;
    }

    /**
     * Gets Mg2+ conc. in the sample Upper range
     * @return MgConcUR : Mg2+ conc. in the sample Upper range
     */
    public float getMgConcUR(){
        return this.itsMgConcUR;
    }

    /**
     * Sets the Concentration of oligos assuming the concentration of the <br>
     *  the concentration of the two strands is the same.
     *
     * @param conc : Concentration of oligos assuming the concentration of the <br>
     *               two strands is the same
     */
    public void setNucleicAcidConc(float conc){
        // Stored without clamping to the 0.1 to 100 range.
        this.itsNucleicAcidConc	= conc;
    }

    /**
     * Gets the Concentration of oligos assuming the concentration of the <br>
     * the concentration of the two strands is the same
     * @return itsNucleicAcidConc : Concentration of oligos assuming the concentration of the <br>
     *         the concentration of the two strands is the same
     */
    public float getNucleicAcidConc(){
        return this.itsNucleicAcidConc;
    }

    /**
     * Gets the Default Concentration of oligos assuming the concentration of the <br>
     * the concentration of the two strands is the same
     * @return NucleicAcidConcDefault : Default Concentration of oligos assuming the concentration of the <br>
     *         the concentration of the two strands is the same
     */
    public float getNucleicAcidConcDefault(){
        return this.itsNucleicAcidConcDefault;
    }

    /**
     * Gets the Concentration of oligos assuming the concentration of the <br>
     * the concentration of the two strands is the same lower range
     * @return NucleicAcidConcLR : Concentration of oligos assuming the concentration of the <br>
     *         the concentration of the two strands is the same lower range
     */
    public float getNucleicAcidConcLR(){
        return this.itsNucleicAcidConcLR;
    }

    /**
     * Gets the Concentration of oligos assuming the concentration of the <br>
     * the concentration of the two strands is the same Upper range
     * @return NucleicAcidConcUR : Concentration of oligos assuming the concentration of the <br>
     *         the concentration of the two strands is the same Upper range
     */
    public float getNucleicAcidConcUR(){
        return this.itsNucleicAcidConcUR;
    }


    /**
     * Gets the salt equivalent
     *
     * @return Salt Equivalents
     */
    public float getSaltEquiv(){
        // Salt equivalent in molar: monovalent mM / 1000 plus 4 * sqrt(Mg mM / 1000). With 50 mM
        // and 1.5 mM Mg this is 0.05 + 4 * sqrt(0.0015), about 0.205.
        return 0.001f*this.getMonovalentConc() + 4.0f*(float)Math.sqrt(0.001f*this.getMgConc());
    }

    /**
     * Gets the salt equivalent default
     * @return salt equivalent default
     */
    public float getSaltEquivDefault(){
        // Same formula as getSaltEquiv but over the defaults, so it follows the Mg default chosen
        // by molecule type, e.g. 3 mM for type 2 gives 0.05 + 4 * sqrt(0.003), about 0.269.
        return 0.001f*this.itsMonovalentConcDefault + 4.0f*(float)Math.sqrt(0.001f*this.itsMgConcDefault);
    }

    /**
     * Sets the PCR reaction beacon temperature used for beacon melting.
     * @param temp : PCR reaction beacon temperature used for beacon melting.
     */
    public void setBeaconTemperature(float temp){
        this.itsBeaconTemp	= temp;
    }

    /**
     * Gets the PCR reaction beacon temperature used for beacon melting.
     * @return itsBeaconTemp : PCR reaction beacon temperature used for beacon melting.
     */
    public float getBeaconTemperature(){
        return this.itsBeaconTemp;
    }

    /**
     * Gets the PCR reaction beacon Default temperature used for beacon melting.
     * @return itsBeaconTempDefault : PCR reaction beacon Default temperature used for beacon melting.
     */
    public float getBeaconTempDefault(){
        return this.itsBeaconTempDefault;
    }

    /**
     * Gets the PCR reaction beacon lower temperature range used for beacon melting.
     * @return BeaconTempLR : PCR reaction beacon lower Default temperature used for beacon melting.
     */
    public float getBeaconTempLR(){
        return this.itsBeaconTempLR;
    }

    /**
     * Gets the PCR reaction beacon Upper temperature range used for beacon melting.
     * @return BeaconTempUR : PCR reaction beacon Upper Default temperature used for beacon melting.
     */
    public float getBeaconTempUR(){
        return this.itsBeaconTempUR;
    }

    /**
     * This constructor creates a ReactionConditions object and sets the
     * default Mg concentration (and for type 4 also the temperature)
     * according to the given molecule type.
     *
     * @param moleculeType - ReactionConditions of the oligo
     */
    public ReactionConditions(int moleculeType) {
        // Each case sets the default and the current value together so both agree right after
        // construction.
        switch (moleculeType) {
            case 2:
                itsMgConcDefault = MG_CONC_BEACON_DEFAULT;
                itsMgConc        = itsMgConcDefault;
                break;

            case 3:
                itsMgConcDefault = MG_CONC_TAQMAN_DEFAULT;
                itsMgConc        = itsMgConcDefault;
                break;

            // Types 5 and 7 share the same Mg default.
            case 5:
            case 7:
                itsMgConcDefault = MG_CONC_INVITRO_DEFAULT;
                itsMgConc        = itsMgConcDefault;
                break;


            case 8:
                itsMgConcDefault = MG_CONC_SYBRGREEN_DEFAULT;
                itsMgConc        = itsMgConcDefault;
                break;

                // Mg conc is 4mM and the reaction temperature 50 degrees here
            case 4:
                itsMgConcDefault = MG_CONC_ALPHA_DEFAULT;
                itsMgConc        = itsMgConcDefault;

                itsTempratureDefault = TEMPRATURE_ALPHA_DEFAULT;
                itsTemprature        = itsTempratureDefault;
                break;

            case 9:
                itsMgConcDefault = MG_CONC_FRET_DEFAULT;
                itsMgConc        = itsMgConcDefault;
                break;

            // Unlisted types keep all field initializer values.
            default:
                break;
        }
    }

    /**
     * Debug text only; note there is no space after "PrimerConc" and no trailing newline after the
     * beacon temperature.
     */
    public String toString(){
        StringBuffer sBuf = new StringBuffer();
        sBuf.append("Temprature ");
        sBuf.append(this.itsTemprature);
        sBuf.append("\n");

        sBuf.append("SaltConc ");
        sBuf.append(this.itsMonovalentConc);
        sBuf.append("\n");

        sBuf.append("MgConc ");
        sBuf.append(this.itsMgConc);
        sBuf.append("\n");

        sBuf.append("PrimerConc");
        sBuf.append(this.itsNucleicAcidConc);
        sBuf.append("\n");

        sBuf.append("Beacon Temp ");
        sBuf.append(this.itsBeaconTemp);

        return sBuf.toString();
    }

    /**
     * Gets Tab Panel2 parameter Reaction Condition table header .
     * @return the RCHeadersList object.
     */
    public List getRCHeaders() {

        // Order of headers must match getRCValues and getRCUnits index by index; the sixth entry
        // is the salt equivalent.
        itsRCHeadersList=new ArrayList();
        itsRCHeadersList.add(com.braderen.common.print.PrintBundle.getValue("NUCLEICACID_LBL"));
        itsRCHeadersList.add(com.braderen.common.print.PrintBundle.getValue("MONOVALENTION_LBL"));
        itsRCHeadersList.add(com.braderen.common.print.PrintBundle.getValue("FREEMG_LBL"));
        itsRCHeadersList.add(com.braderen.common.print.PrintBundle.getValue("FREEENERGYTEMP_LBL"));
        itsRCHeadersList.add(com.braderen.common.print.PrintBundle.getValue("BEACON_FREEENERGYTEMP_LBL"));
        itsRCHeadersList.add("Na[+] Conc."); // TODO - add param name to bundle


        return itsRCHeadersList;
    }

    /**
     * Gets Tab Panel2 parameter Reaction Condition table values.
     * @return the RCValuess object.
     */
    public List getRCValues() {
        // Values follow the header order: nucleic acid, monovalent, Mg, temperature, beacon
        // temperature, salt equivalent.
        itsRCValuesList  = new ArrayList();
        itsRCValuesList.add(com.braderen.common.general.utility.SequenceUtils.formatFloat(new Float(itsNucleicAcidConc).floatValue()));
        itsRCValuesList.add(com.braderen.common.general.utility.SequenceUtils.formatFloat(new Float(itsMonovalentConc).floatValue()));
        itsRCValuesList.add(com.braderen.common.general.utility.SequenceUtils.formatFloat(new Float(itsMgConc).floatValue()));
        itsRCValuesList.add(com.braderen.common.general.utility.SequenceUtils.formatFloat(new Float(itsTemprature).floatValue()));
        itsRCValuesList.add(com.braderen.common.general.utility.SequenceUtils.formatFloat(new Float(itsBeaconTemp).floatValue()));

        DecimalFormat df = new DecimalFormat() ;
        df.setMaximumFractionDigits(2) ;
        // getSaltEquiv is molar, so times 1000 gives millimolar to match the MMOLES unit, e.g.
        // 0.205 becomes 205 shown with at most 2 decimals.
        String saltConcStr = df.format( 1000f*this.getSaltEquiv() );
        itsRCValuesList.add(saltConcStr); // converted to millimolar

        return itsRCValuesList;
    }

    /**
     * Gets Tab Panel2 parameter Reaction Condition table units.
     * @return the RCUnits object.
     */
    public List getRCUnits(){

        // Units line up with getRCHeaders and getRCValues by position.
        itsRCUnitsList=new ArrayList();
        itsRCUnitsList.add(com.braderen.common.print.PrintBundle.getValue("NANOMOLES_LBL"));
        itsRCUnitsList.add(com.braderen.common.print.PrintBundle.getValue("MMOLES_LBL"));
        itsRCUnitsList.add(com.braderen.common.print.PrintBundle.getValue("MMOLES_LBL"));
        itsRCUnitsList.add(com.braderen.common.print.PrintBundle.getValue("C_DEGREE_LBL"));
        itsRCUnitsList.add(com.braderen.common.print.PrintBundle.getValue("C_DEGREE_LBL"));
        itsRCUnitsList.add(com.braderen.common.print.PrintBundle.getValue("MMOLES_LBL"));

        return itsRCUnitsList;
    }

    /**
     * Returns 0 when Mg conc, primer conc, salt equivalent and temperature
     * are equal, otherwise -1.
     */
    public int compareTo(Object o) {
        // Not a total ordering: unequal or foreign objects always give -1, so sorting with this
        // comparator is unreliable; only the 0 result carries meaning.
        if (!(o instanceof ReactionConditions)) return -1;
        ReactionConditions otherObject = (ReactionConditions) o;
        // Exact float equality; salt equivalent folds in monovalent conc, and beacon temperature
        // is not compared at all.
        if ((otherObject.getMgConc() == this.getMgConc()) &&
             (otherObject.getNucleicAcidConc() == this.getNucleicAcidConc()) &&
             (otherObject.getSaltEquiv() == this.getSaltEquiv()) &&
             (otherObject.getTemperature()==this.getTemperature())) {
             return 0;
        }
        return -1;
    }

}
