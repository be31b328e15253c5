package data.primer;

import java.io.Serializable;

/**
 * The reaction conditions as projects before version 2.1 stored them (RCONDITIONS objects);
 * Update reads them back to convert them to com.braderen.common.oligo.data.ReactionConditions.
 * Only the state and the getters the conversion reads are kept.
 */
public class ReactionConditions implements Serializable {
    /**
     * Default serialization matches fields by name and type. Renaming one leaves it 0 on reading,
     * and retyping one makes reading fail.
     */
    private float itsBeaconTemperature;
    private float itsMgConc;
    private float itsSaltConc;
    private float itsPrimerConc;
    private float itsTemperature;

    public float getBeaconTemperature() {
        return itsBeaconTemperature;
    }

    public float getMgConc() {
        return itsMgConc;
    }

    public float getSaltConc() {
        return itsSaltConc;
    }

    public float getPrimerConc() {
        return itsPrimerConc;
    }

    public float getTemperature() {
        return itsTemperature;
    }
}
