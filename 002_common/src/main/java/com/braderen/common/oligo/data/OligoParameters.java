/*
 * Holds the settings for oligo design as mutable, serializable state. Most settings are stored as
 * a group of four ints or floats: a default, a lower bound, an upper bound and a current value
 * that starts at the default. Boolean flags and an import count sit alongside them. Callers read
 * and write each current value through a getter and setter, and read its bounds to check input
 * themselves. The copy constructor clones the current state, and toString prints a one-line
 * summary of most of it.
 */
package com.braderen.common.oligo.data;

import java.io.Serializable;

public class OligoParameters implements Serializable {

    /**
     * Java serialization reads this field whatever its access modifier. Streams written with this
     * same number can be read back while the fields stay compatible; changing it makes older
     * streams fail to deserialize.
     */
    static final long serialVersionUID = 3200423908030163309L;
    /**
     * The static length and flag constants can be read without an instance. Every other range
     * constant below is an instance field.
     */
    public static final int MIN_LENGTH_DEFAULT = 18;

    public static final int MIN_LENGTH_LOWER_RANGE = 10;
    public static final int MIN_LENGTH_UPPER_RANGE = 99;

    public static final int MAX_LENGTH_DEFAULT = 22;
    public static final int MAX_LENGTH_LOWER_RANGE = 10;
    public static final int MAX_LENGTH_UPPER_RANGE = 99;

    /**
     * These are final instance fields, not static, so they are read through an object. Their
     * values seed the matching its... fields further down.
     */
    public final float HAIRPIN_INT_DEFAULT = 3.0f;
    public final float HAIRPIN_INT_LOWRANGE = 0.1f;
    public final float HAIRPIN_INT_UPPRANGE = 99.9f;

    public final float HAIRPIN_3END_DEFAULT = 2.0f;
    public final float HAIRPIN_3END_LOWRANGE = 0.1f;
    public final float HAIRPIN_3END_UPPRANGE = 99.9f;

    public final float SELF_DIMER_INT_DEFAULT = 6.0f;
    public final float SELF_DIMER_INT_LOWRANGE = 0.1f;
    public final float SELF_DIMER_INT_UPPRANGE = 99.9f;

    public final float SELF_DIMER_3END_DEFAULT = 5.0f;
    public final float SELF_DIMER_3END_LOWER_RANGE = 0.1f;
    public final float SELF_DIMER_3END_UPPER_RANGE = 99.9f;

    public final int MAX_RUNLEN_DEFAULT = 4;
    public final int MAX_RUNLEN_LOWER_RANGE = 2;
    public final int MAX_RUNLEN_UPPER_RANGE = 99;

    public final int ALTERNATE_OLIGO_DEFAULT = 2;
    public final int ALTERNATE_OLIGO_LOWRANGE = 0;
    public final int ALTERNATE_OLIGO_UPPRANGE = 50;

    public final int MULTIPLE_OLIGO_DEFAULT = 2;
    public final int MULTIPLE_OLIGO_LOWRANGE = 1;
    public final int MULTIPLE_OLIGO_UPRANGE = 200;

    public final float IDEALTM_DEFAULT = 55.0f;
    public final float IDEALTM_LOWRANGE = 40.0f;
    public final float IDEALTM_UPPRANGE = 99.9f;

    public final float TMTOLERANCE_DEFAULT = 5.0f;
    public final float TMTOLERANCE_LOWRANGE = 0.1f;
    public final float TMTOLERANCE_UPPRANGE = 99.9f;

    /**
     * Only the default here is static; the bounds beside it are instance constants.
     */
    public static final int MAX_BASES_FROMEND_DEFAULT = 100;
    public final int MAX_BASES_FROMEND_LOWRANGE = 0;
    public final int MAX_BASES_FROMEND_UPPRANGE = 50000;

    /**
     * Starting values for the boolean flags declared below.
     */
    public static final boolean AVOID_CROSS_HOMOLOGY = true;
    public static final boolean IMPORT_PRIMERS = false;
    public static final boolean MULTIPLEX = true;
    public static final boolean IS_CROSS_HOMOLOGY_CHBOX_SELECTED = true;

    /**
     * Each setting follows this pattern: Default, LR (lower bound), UR (upper bound) and the
     * current value. For min length that gives 18, 10, 99 and 18. The current field reads the
     * Default field by simple name, which Java allows only when that field is declared earlier.
     * Keep the Default line above the current-value line when reordering.
     */
    protected int itsMinLengthDefault = MIN_LENGTH_DEFAULT;
    protected int itsMinLengthLR = MIN_LENGTH_LOWER_RANGE;
    protected int itsMinLengthUR = MIN_LENGTH_UPPER_RANGE;
    protected int itsMinLength = itsMinLengthDefault;

    protected int itsMaxLengthDefault = MAX_LENGTH_DEFAULT;
    protected int itsMaxLengthLR = MAX_LENGTH_LOWER_RANGE;
    protected int itsMaxLengthUR = MAX_LENGTH_UPPER_RANGE;
    protected int itsMaxLength = itsMaxLengthDefault;

    protected float itsHPDGIntrDefault = HAIRPIN_INT_DEFAULT;
    protected float itsHPDGIntrLR = HAIRPIN_INT_LOWRANGE;
    protected float itsHPDGIntrUR = HAIRPIN_INT_UPPRANGE;
    protected float itsHPDGIntr = itsHPDGIntrDefault;

    protected float itsHPDG3EndDefault = HAIRPIN_3END_DEFAULT;
    protected float itsHPDG3EndLR = HAIRPIN_3END_LOWRANGE;
    protected float itsHPDG3EndUR = HAIRPIN_3END_UPPRANGE;
    protected float itsHPDG3End = itsHPDG3EndDefault;

    protected float itsDimerDGIntrDefault = SELF_DIMER_INT_DEFAULT;
    protected float itsDimerDGIntrLR = SELF_DIMER_INT_LOWRANGE;
    protected float itsDimerDGIntrUR = SELF_DIMER_INT_UPPRANGE;
    protected float itsDimerDGIntr = itsDimerDGIntrDefault;

    protected float itsDimerDG3EndDefault = SELF_DIMER_3END_DEFAULT;
    protected float itsDimerDG3EndLR = SELF_DIMER_3END_LOWER_RANGE;
    protected float itsDimerDG3EndUR = SELF_DIMER_3END_UPPER_RANGE;
    protected float itsDimerDG3End = itsDimerDG3EndDefault;

    protected int itsMaxRunLenDefault = MAX_RUNLEN_DEFAULT;
    protected int itsMaxRunLenLR = MAX_RUNLEN_LOWER_RANGE;
    protected int itsMaxRunLenUR = MAX_RUNLEN_UPPER_RANGE;
    protected int itsMaxRunLen = itsMaxRunLenDefault;

    protected int itsAltOligoCountDefault = ALTERNATE_OLIGO_DEFAULT;
    protected int itsAltOligoCountLR = ALTERNATE_OLIGO_LOWRANGE;
    protected int itsAltOligoCountUR = ALTERNATE_OLIGO_UPPRANGE;
    protected int itsAltOligoCount = itsAltOligoCountDefault;

    protected int itsMultipleOligoCountDefault = MULTIPLE_OLIGO_DEFAULT;
    protected int itsMultipleOligoCountLR = MULTIPLE_OLIGO_LOWRANGE;
    protected int itsMultipleOligoCountUR = MULTIPLE_OLIGO_UPRANGE;
    protected int itsMultipleOligoCount = itsMultipleOligoCountDefault;

    protected float itsIdealTmDefault = IDEALTM_DEFAULT;
    protected float itsIdealTmLR = IDEALTM_LOWRANGE;
    protected float itsIdealTmUR = IDEALTM_UPPRANGE;
    protected float itsIdealTm = itsIdealTmDefault;

    protected float itsTmToleranceDefault = TMTOLERANCE_DEFAULT;
    protected float itsTmToleranceLR = TMTOLERANCE_LOWRANGE;
    protected float itsTmToleranceUR = TMTOLERANCE_UPPRANGE;
    protected float itsTmTolerance = itsTmToleranceDefault;

    /**
     * Unlike the other groups, the default and upper bound here have setters and are copied by the
     * copy constructor. So they can differ between instances.
     */
    protected int itsMaxBasesFromEndDefault = MAX_BASES_FROMEND_DEFAULT;
    protected int itsMaxBasesFromEndLR = MAX_BASES_FROMEND_LOWRANGE;
    protected int itsMaxBasesFromEndUR = MAX_BASES_FROMEND_UPPRANGE;
    protected int itsMaxBasesFromEnd = itsMaxBasesFromEndDefault;

    /**
     * This value is kept apart from isAvoidCHomologyChBxSelected below, and each is set on its
     * own. Both start as true.
     */
    protected boolean isAvoidCHomology = AVOID_CROSS_HOMOLOGY;
    protected boolean isImportPrimers = IMPORT_PRIMERS;
    /**
     * There is no initializer, so this stays zero until setImportOligo is called, unless the copy
     * constructor takes it from the source.
     */
    protected int itsImportOligo;
    protected boolean isAvoidCHomologyChBxSelected = IS_CROSS_HOMOLOGY_CHBOX_SELECTED;

    /**
     * The getter for this flag is isMultiplexing and the setter is setMultiplex.
     */
    protected boolean isMultiplex = MULTIPLEX;
    
    // User want to avoid the Template-Primer interactions
    protected boolean isAvoidTemplateStruct = false;
    /**
     * This is the initial state of isMaxBasesFromEndChecked. The copy constructor carries that
     * flag over from the source.
     */
    public static final boolean MAX_BASES_FROM_END_CHECKED = false;
    protected boolean isMaxBasesFromEndChecked = MAX_BASES_FROM_END_CHECKED;

    /**
     * Leaves every field at its initializer: for example min length 18, max length 22, ideal Tm
     * 55.0 with tolerance 5.0, and max bases from end 100 with its check flag off.
     */
    public OligoParameters() {
    }

    /**
     * Copies the current values and flags, plus the max-bases-from-end default and upper bound,
     * which have setters. The other Default, LR and UR fields take this class's initializers.
     */
    public OligoParameters(OligoParameters param) {
        itsMinLength = param.itsMinLength;
        itsMaxLength = param.itsMaxLength;
        itsHPDGIntr = param.itsHPDGIntr;
        itsHPDG3End = param.itsHPDG3End;
        itsDimerDGIntr = param.itsDimerDGIntr;
        itsDimerDG3End = param.itsDimerDG3End;
        itsMaxRunLen = param.itsMaxRunLen;
        itsAltOligoCount = param.itsAltOligoCount;
        itsMultipleOligoCount = param.itsMultipleOligoCount;
        itsIdealTm = param.itsIdealTm;
        itsTmTolerance = param.itsTmTolerance;
        itsMaxBasesFromEnd = param.itsMaxBasesFromEnd;
        isAvoidCHomology = param.isAvoidCHomology;
        isMultiplex = param.isMultiplex;
        // This value is read through the getter, while every other value is read from a field. A
        // subclass that overrides isImportPrimers therefore changes what is copied here.
        isImportPrimers = param.isImportPrimers();
        itsImportOligo = param.itsImportOligo;
        isAvoidTemplateStruct = param.isAvoidTemplateStruct;
        isMaxBasesFromEndChecked = param.isMaxBasesFromEndChecked;
        isAvoidCHomologyChBxSelected = param.isAvoidCHomologyChBxSelected;
        itsMaxBasesFromEndDefault = param.itsMaxBasesFromEndDefault;
        itsMaxBasesFromEndUR = param.itsMaxBasesFromEndUR;
    }

    /**
     * Stores the value as given. There is no check against getMinLengthLR/UR or against the max
     * length. Setting 25 while the max is 22 is kept as is, so callers must validate first.
     */
    public void setMinLength(int aValue) {
        itsMinLength = aValue;
    }

    public int getMinLength() {
        return itsMinLength;
    }

    public int getMinLengthDefault() {
        return itsMinLengthDefault;
    }

    public int getMinLengthLR() {
        return itsMinLengthLR;
    }

    public int getMinLengthUR() {
        return itsMinLengthUR;
    }

    /**
     * Also unchecked. Setting 8 is stored even though MAX_LENGTH_LOWER_RANGE is 10.
     */
    public void setMaxLength(int aValue) {
        itsMaxLength = aValue;
    }

    public int getMaxLength() {
        return itsMaxLength;
    }

    public int getMaxLengthDefault() {
        return itsMaxLengthDefault;
    }

    public int getMaxLengthLR() {
        return itsMaxLengthLR;
    }

    public int getMaxLengthUR() {
        return itsMaxLengthUR;
    }

    /**
     * Float setting with bounds 0.1 to 99.9 and default 3.0. Like every setter here, it does not
     * enforce the bounds.
     */
    public void setHairpinInternalDG(float aValue) {
        itsHPDGIntr = aValue;
    }

    public float getHairpinInternalDG() {
        return itsHPDGIntr;
    }

    public float getHPDGIntrDefault() {
        return itsHPDGIntrDefault;
    }

    public float getHPDGIntrLR() {
        return itsHPDGIntrLR;
    }

    public float getHPDGIntrUR() {
        return itsHPDGIntrUR;
    }

    public void setHairpin3EndDG(float aValue) {
        itsHPDG3End = aValue;
    }

    public float getHairpin3EndDG() {
        return itsHPDG3End;
    }

    public float getHPDG3EndDefault() {
        return itsHPDG3EndDefault;
    }

    public float getHPDG3EndLR() {
        return itsHPDG3EndLR;
    }

    public float getHPDG3EndUR() {
        return itsHPDG3EndUR;
    }

    public void setSelfDimerInternalDG(float aValue) {
        itsDimerDGIntr = aValue;
    }

    public float getSelfDimerInternalDG() {
        return itsDimerDGIntr;
    }

    public float getDimerDGIntrDefault() {
        return itsDimerDGIntrDefault;
    }

    public float getDimerDGIntrLR() {
        return itsDimerDGIntrLR;
    }

    public float getDimerDGIntrUR() {
        return itsDimerDGIntrUR;
    }

    /**
     * Its getter is getSelfDimer3EndDG; the two names do not mirror each other.
     */
    public void setSelfDimerDG3EndDG(float aValue) {
        itsDimerDG3End = aValue;
    }

    public float getSelfDimer3EndDG() {
        return itsDimerDG3End;
    }

    public float getDimerDG3EndDefault() {
        return itsDimerDG3EndDefault;
    }

    public float getDimerDG3EndLR() {
        return itsDimerDG3EndLR;
    }

    public float getDimerDG3EndUR() {
        return itsDimerDG3EndUR;
    }

    public void setMaxRunLen(int aValue) {
        itsMaxRunLen = aValue;
    }

    public int getMaxRunLen() {
        return itsMaxRunLen;
    }

    public int getMaxRunLenDefault() {
        return itsMaxRunLenDefault;
    }

    public int getMaxRunLenLR() {
        return itsMaxRunLenLR;
    }

    public int getMaxRunLenUR() {
        return itsMaxRunLenUR;
    }

    /**
     * The lower bound for this count is 0, while the multiple-oligo count's lower bound is 1.
     */
    public void setAlternateOligoCount(int aValue) {
        itsAltOligoCount = aValue;
    }

    public int getAlternateOligoCount() {
        return itsAltOligoCount;
    }

    public int getAltOligoCountDefault() {
        return itsAltOligoCountDefault;
    }

    public int getAltOligoCountLR() {
        return itsAltOligoCountLR;
    }

    public int getAltOligoCountUR() {
        return itsAltOligoCountUR;
    }

    /**
     * Range 1 to 200, default 2. The stored value is whatever the caller passes.
     */
    public void setMultipleOligoCount(int aValue) {
        itsMultipleOligoCount = aValue;
    }

    public int getMultipleOligoCount() {
        return itsMultipleOligoCount;
    }

    public int getMultipleOligoCountDefault() {
        return itsMultipleOligoCountDefault;
    }

    public int getMultipleOligoCountLR() {
        return itsMultipleOligoCountLR;
    }

    public int getMultipleOligoCountUR() {
        return itsMultipleOligoCountUR;
    }

    /**
     * Ideal Tm has bounds 40.0 to 99.9 and default 55.0. The tolerance is a separate value with
     * its own setter.
     */
    public void setIdealTm(float aValue) {
        itsIdealTm = aValue;
    }

    public float getIdealTm() {
        return itsIdealTm;
    }

    public float getIdealTmDefault() {
        return itsIdealTmDefault;
    }

    public float getIdealTmLR() {
        return itsIdealTmLR;
    }

    public float getIdealTmUR() {
        return itsIdealTmUR;
    }

    public void setTmTolerance(float aValue) {
        itsTmTolerance = aValue;
    }

    public float getTmTolerance() {
        return itsTmTolerance;
    }

    public float getTmToleranceDefault() {
        return itsTmToleranceDefault;
    }

    public float getTmToleranceLR() {
        return itsTmToleranceLR;
    }

    public float getTmToleranceUR() {
        return itsTmToleranceUR;
    }

    public void setMaxBasesFromEnd(int aValue) {
        itsMaxBasesFromEnd = aValue;
    }

    /**
     * Changes only the stored default. The current value is not reset: after
     * setMaxBasesFromEndDefault(500) on a fresh object, getMaxBasesFromEnd still returns 100 until
     * setMaxBasesFromEnd is called.
     */
    public void setMaxBasesFromEndDefault(int aValue) {
        itsMaxBasesFromEndDefault = aValue;
    }

    /**
     * Raises or lowers the upper bound only. A current value already above the new bound is left
     * unchanged.
     */
    public void setMaxBasesFromEndUR(int aValue) {
        itsMaxBasesFromEndUR = aValue;
    }

    public int getMaxBasesFromEnd() {
        return itsMaxBasesFromEnd;
    }

    public int getMaxBasesFromEndDefault() {
        return itsMaxBasesFromEndDefault;
    }

    /**
     * Always returns 0, because this bound has no setter and is final.
     */
    public int getMaxBasesFromEndLR() {
        return itsMaxBasesFromEndLR;
    }

    public int getMaxBasesFromEndUR() {
        return itsMaxBasesFromEndUR;
    }

    public boolean isAvoidCHomology() {
        return isAvoidCHomology;
    }

    public void setAvoidCHomology(boolean aValue) {
        isAvoidCHomology = aValue;
    }

    public boolean isImportPrimers() {
        return isImportPrimers;
    }

    public void setImportPrimers(boolean aValue) {
        isImportPrimers = aValue;
    }

    /**
     * Stored as given. It starts at zero unless set here or copied.
     */
    public void setImportOligo(int aValue) {
        itsImportOligo = aValue;
    }

    public int getImportOligo() {
        return itsImportOligo;
    }

    public boolean isMultiplexing() {
        return isMultiplex;
    }

    public void setMultiplex(boolean aValue) {
        isMultiplex = aValue;
    }
    
    public boolean isAvoidTemplateStruct(){
    	return isAvoidTemplateStruct;
    }
    
    public void setAvoidTemplateStruct(boolean aValue){
    	isAvoidTemplateStruct = aValue;
    }
    
    /**
     * Independent of the max-bases-from-end value. Turning the flag on or off leaves
     * getMaxBasesFromEnd unchanged.
     */
    public void setMaxBasesFromEndCheck(boolean aValue){
    	isMaxBasesFromEndChecked = aValue;
    }
    
    public boolean isMaxBasesFromEndCheck(){
    	return isMaxBasesFromEndChecked;
    }

    /**
     * Prints the current values only, not defaults or bounds. Floats appear with a decimal point.
     * A fresh object gives "  MinLength 18, MaxLen 22, HPInternalDG 3.0, HP3EndDG 2.0, ..." with
     * two leading spaces. The import-primers, import-oligo, template-struct, max-bases checked and
     * checkbox flags are not included.
     */
    public String toString() {

        StringBuffer temp = new StringBuffer();
        temp.append("  MinLength ");
        temp.append(itsMinLength);
        temp.append(", MaxLen ");
        temp.append(itsMaxLength);
        temp.append(", HPInternalDG ");
        temp.append(itsHPDGIntr);
        temp.append(", HP3EndDG ");
        temp.append(itsHPDG3End);
        temp.append(", DimerInternalDG ");
        temp.append(itsDimerDGIntr);
        temp.append(", SelfDimer3EndDG ");
        temp.append(itsDimerDG3End);
        temp.append(", MaxRunLen ");
        temp.append(itsMaxRunLen);
        temp.append(", AltOligoCount ");
        temp.append(itsAltOligoCount);
        temp.append(", MultipleOligoCount ");
        temp.append(itsMultipleOligoCount);
        temp.append(", IdealTm ");
        temp.append(itsIdealTm);
        temp.append(", TmTolerance ");
        temp.append(itsTmTolerance);
        temp.append(", MaxBasesFromEnd ");
        temp.append(itsMaxBasesFromEnd);
        temp.append(", isAvoidCHomology ");
        temp.append(isAvoidCHomology);
        temp.append(", isMultiplex ");
        temp.append(isMultiplex);
        return temp.toString();
    }

    /**
     * Reads isAvoidCHomologyChBxSelected, not isAvoidCHomology. Its setter is named
     * setAvoidChBxSelected.
     */
    public boolean isCHomologyChBxSelected() {
        return isAvoidCHomologyChBxSelected;
    }

    public void setAvoidChBxSelected(boolean aValue) {
        isAvoidCHomologyChBxSelected = aValue;
    }
}
