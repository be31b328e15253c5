package com.braderen.oligoproject.blast.gui;

import com.braderen.common.blast.data.CHomologySeq;
import com.braderen.oligoproject.general.gui.TopFrame;

import java.util.List;

/**
 * Cross homology dialog of alignment type 2. It is the CrossHomologyDlg, but on OK the checks are
 * written into the CHomologySeq objects of the given list, which the caller then saves.
 */
public class MicrobCHomologyDlg extends CrossHomologyDlg {

    private List itsHomologySeqs;

    public MicrobCHomologyDlg(TopFrame parent, List homologySeqList, String helpFile, double thrsVal) {
        super(parent, homologySeqList, helpFile, thrsVal);
        itsHomologySeqs = homologySeqList;
    }

    public int showDlg() {
        int option = super.showDlg();
        // Only on OK (0) are the checks copied; on cancel the CHomologySeq objects keep their old
        // values.
        if (option == 0) {
            // Table rows are in list order.
            boolean[] checked = getCheckedValues();
            // checked must have at least as many entries as the list, or this throws.
            for (int i = 0; i < itsHomologySeqs.size(); i++) {
                ((CHomologySeq)itsHomologySeqs.get(i)).setChecked(checked[i]);
            }
        }
        return option;
    }
}
