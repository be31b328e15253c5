/*
 * Builds one LongProbeParameter for each of the eight type codes and keeps them in a list whose
 * index equals the code, plus an index that selects the current one. Callers fetch or replace an
 * entry by code, or pick a code with setParameterType and then read that entry through
 * getCurrParameter.
 */
package com.braderen.common.probe.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * <p/>
 * ***************************************************************************
 * Description :ProbeParameterFactory creates the parameter objects for every supported oligo length.
 * *****************************************************************************
 */
public class ProbeParameterFactory implements Serializable {

    /**
     * Same codes as LongProbeParameter, which receives them in the field initializers below; each
     * code also serves as a list index, so the two sets must stay equal.
     */
    public static final int MER_18 = 0;
    public static final int MER_40 = 1;
    public static final int MER_70 = 2;
    public static final int MER_25 = 3;
    public static final int MER_35 = 4;
    public static final int MER_45 = 6;
    public static final int MER_55 = 7;
    public static final int MER_65 = 5;

    private int itsParameterType = MER_18;

    /**
     * The 18-mer entry is built with a code that has no case in LongProbeParameter, so it holds
     * the base class values.
     */
    ProbeParameters its18MerParameters = new LongProbeParameter(MER_18);
    ProbeParameters its40MerParameters = new LongProbeParameter(MER_40);
    ProbeParameters its70MerParameters = new LongProbeParameter(MER_70);
    ProbeParameters its25MerParameters = new LongProbeParameter(MER_25);
    ProbeParameters its35MerParameters = new LongProbeParameter(MER_35);
    ProbeParameters its45MerParameters = new LongProbeParameter(LongProbeParameter.MER_45);
    ProbeParameters its55MerParameters = new LongProbeParameter(LongProbeParameter.MER_55);
    ProbeParameters its65MerParameters = new LongProbeParameter(MER_65);
    List itsParameterList = new ArrayList();


    //constructor; list index matches the MER_* type value
    public ProbeParameterFactory() {
        super();

        // The add order makes index equal code: the 65-mer goes in at index 5, before the 45- and
        // 55-mers at 6 and 7. Reordering these lines would hand callers the wrong length family.
        itsParameterList.add(its18MerParameters);
        itsParameterList.add(its40MerParameters);
        itsParameterList.add(its70MerParameters);
        itsParameterList.add(its25MerParameters);
        itsParameterList.add(its35MerParameters);
        itsParameterList.add(its65MerParameters);
        itsParameterList.add(its45MerParameters);
        itsParameterList.add(its55MerParameters);

    }

    /**
     * An index outside 0 to 7 makes the ArrayList throw IndexOutOfBoundsException.
     */
    public ProbeParameters getProbeParametere(int inProbeParameter) {
        return (ProbeParameters) itsParameterList.get(inProbeParameter);
    }

    public void setProbeParametere(ProbeParameters inProbeParametere, int inProbe) {
        // Replaces the entry for one code in place, so the list keeps its eight entries and
        // getCurrParameter returns the new object whenever that code is selected.
        itsParameterList.set(inProbe, inProbeParametere);
    }

    public ProbeParameters getCurrParameter() {
        // setParameterType does not check its input, so a bad code surfaces here as
        // IndexOutOfBoundsException; until it is called, the 18-mer entry at index 0 is returned.
        return (ProbeParameters) itsParameterList.get(itsParameterType);
    }

    public void setParameterType(int inParameterType) {
        itsParameterType = inParameterType;
    }

    public int getParameterType() {
        return itsParameterType;
    }
}
