package data.blast;

import java.io.Serializable;

/**
 * The homology region as projects before version 3.0 stored it (HREGIONS objects); Update reads
 * it back to convert it to com.braderen.common.blast.data.HomologyRegion. Only the state and the
 * getters the conversion reads are kept.
 */
public class HomologyRegion implements Serializable {
    /**
     * Default serialization matches these fields by name and type, so they have to match the
     * stored objects.
     */
    private String itsEVal = "";
    private boolean isChecked = true;
    private int itsFromVal = 0, itsToVal = 0;

    public boolean isChecked() {
        return isChecked;
    }

    public String getEVal() {
        return itsEVal;
    }

    public int getFromVal() {
        return itsFromVal;
    }

    public int getToVal() {
        return itsToVal;
    }
}
