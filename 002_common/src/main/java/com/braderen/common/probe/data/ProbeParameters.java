/*
 * Holds probe-search settings on top of the inherited oligo parameters: a minimum probe distance
 * with its default and allowed range, a best-versus-multiple search switch, a count of
 * non-overlapping probes, SNP and expression search locations, and flags choosing sense or
 * antisense output. Plain getters and setters read and write each value with no range check, so
 * keeping the minimum distance within getMinProbeDistLR and getMinProbeDistUR is up to callers.
 * The copy constructor carries over only part of this state, and toString appends the search
 * locations and the minimum distance to the parent's text.
 */
package com.braderen.common.probe.data;

import com.braderen.common.oligo.data.OligoParameters;

import java.io.Serializable;

public class ProbeParameters extends OligoParameters implements Serializable {
    /**
     * Declared static final long, which Java serialization reads as the stream version whatever
     * its access modifier; changing it stops previously serialized instances from loading.
     */
    static final long serialVersionUID = 478163225846457531L;

    // Default probeDistance between the SNP of interest and the actual location
    // guidering from one end of the probe
    public final int MIN_PROBES_DISTANCE_DEFAULT = 1;
    public final int MIN_PROBES_DISTANCE_LOWRANGE = 1;
    public final int MIN_PROBES_DISTANCE_UPRANGE = 999;
    public static final boolean OUTPUT_SENSE_PROBE = true;
    public static final boolean OUTPUT_ANTISENSE_PROBE = false;
    public static final boolean DEFAULT_SNP_AT_CENTRE = true;
    public static final int MAX_WILDMUTANT_PAIR = 1;

    public static final String BEST_SEARCHTYPE = "A";
    public static final String MULTIPLE_SEARCHTYPE = "B";

    public static final int EXPRESSION_PROBE = 0;
    public static final int SNP_PROBE = 1;

    // Default OR Best Probes parameters
    protected int itsMinProbeDistDefault = MIN_PROBES_DISTANCE_DEFAULT;
    protected int itsMinProbeDistLR = MIN_PROBES_DISTANCE_LOWRANGE;
    protected final int itsMinProbeDistUR = MIN_PROBES_DISTANCE_UPRANGE;
    /**
     * Instance fields initialise in textual order, so this reads itsMinProbeDistDefault after it
     * has been set and a new object starts at 1.
     */
    protected int itsMinProbesDist = itsMinProbeDistDefault;

    protected boolean isBestProbeSearch = true;
    private int itsNumNonOverlapProbes = 0;

    public static final String[] itsLabes = {"Sense", "Anti-sense", "Wild", "Mutant"};

    private int itsSNPProbeSearchLocation = 4; //4 is center ; -1 with out END and START
    private int itsExpProbeSearchLocation = 2; //2 is avg of START and END
    private boolean isSNPCentreLocation = true;
    private boolean isOutputSenseProbe = true;
    private boolean isOutputAntiSenseProbe = false;


    public ProbeParameters() {
        super();

    }

    /**
     * Copies the inherited values through the parent's copy constructor but only three of this
     * class's own fields; the search locations, the SNP-centre flag and the output flags take
     * their initial values (4, 2, true, true and false), not those of aParameter.
     */
    public ProbeParameters(ProbeParameters aParameter) {
        super(aParameter);
        this.itsMinProbesDist = aParameter.itsMinProbesDist;
        this.isBestProbeSearch = aParameter.isBestProbeSearch;
        this.itsNumNonOverlapProbes = aParameter.itsNumNonOverlapProbes;
    }

    /**
     * Stores the value as given; nothing here checks it against the 1 to 999 range that the LR and
     * UR getters report.
     */
    public void setMinProbesDist(int newMinProbesDist) {
        itsMinProbesDist = newMinProbesDist;

    }

    public int getMinProbesDist() {
        return itsMinProbesDist;
    }

    public int getMinProbeDistDefault() {
        return itsMinProbeDistDefault;
    }

    public int getMinProbeDistLR() {
        return itsMinProbeDistLR;
    }

    public int getMinProbeDistUR() {
        return itsMinProbeDistUR;
    }


    public void setBestProbeSearch(boolean isbestProbeSearch) {
        this.isBestProbeSearch = isbestProbeSearch;
    }

    public boolean isBestProbeSearch() {
        return isBestProbeSearch;
    }

    public int getNumNonOverlapProbes() {
        return itsNumNonOverlapProbes;
    }

    public void setNumNonOverlapProbes(int NumNonOverlapProbes) {
        this.itsNumNonOverlapProbes = NumNonOverlapProbes;
    }

    public boolean isSnpCentreLocation() {
        return isSNPCentreLocation;
    }

    public void setSnpCentreLocation(boolean snpAtCentre) {
        this.isSNPCentreLocation = snpAtCentre;
    }

    public int getExpProbeSearchLocation() {
        return itsExpProbeSearchLocation;
    }

    public void setExpProbeSearchLocation(int expProbeSearchLocation) {
        this.itsExpProbeSearchLocation = expProbeSearchLocation;
    }

    public int getSNPProbeSearchLocation() {
        return itsSNPProbeSearchLocation;
    }

    public void setSNPProbeSearchLocation(int snpProbeSearchLocation) {
        this.itsSNPProbeSearchLocation = snpProbeSearchLocation;
    }

    public boolean isOutputSenseProbe() {
        return isOutputSenseProbe;
    }

    public void setOutputSenseProbe(boolean outputSenseProbe) {
        isOutputSenseProbe = outputSenseProbe;
    }

    public boolean isOutputAntiSenseProbe() {
        return isOutputAntiSenseProbe;
    }

    public void setOutputAntiSenseProbe(boolean outputAntiSenseProbe) {
        isOutputAntiSenseProbe = outputAntiSenseProbe;
    }

    /**
     * Starts with the parent's text and a newline, then names the two search locations and the
     * minimum distance; the other fields of this class do not appear.
     */
    public String toString() {
        String res = super.toString() + '\n';
        return res + " snpProbeSearchLocation " +
                itsSNPProbeSearchLocation + ", expProbeSearchLocation " +
                itsExpProbeSearchLocation + ", itsMinProbesDist " +
                itsMinProbesDist;

    }
}
