/*
 * Supplies cell renderers and editors for a sequence view table, using PApplication's current app
 * mode to decide which cells get the sequence renderer and the accession editor. Both constructors
 * pass their arguments up and keep the top frame for those components.
 */
package com.braderen.ad.gui;

import com.braderen.common.general.data.IAppParameters;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;
import com.braderen.oligoproject.sequence.gui.ADDefaultTableCellRenderer;
import com.braderen.oligoproject.sequence.gui.ADMSeqCellRenderer;
import com.braderen.oligoproject.sequence.gui.SeqTableCellEditor;
import com.braderen.oligoproject.sequence.gui.SequenceViewPanel;

import java.util.Vector;

import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

public class ADSequenceViewPanel extends SequenceViewPanel {
    /**
     * Parent frame handed to each sequence renderer and editor created below.
     */
    private TopFrame itsTopFrame;

    public ADSequenceViewPanel(PDefaultTableModel aSeqTableModel, Vector aSearchStatus, PDefaultTableModel aProbeTableModel, boolean isClustal, TopFrame aTopFrame) {
        super(aSeqTableModel, aSearchStatus, aProbeTableModel, isClustal);
        itsTopFrame = aTopFrame;
    }

    /**
     * Works like the first constructor but also forwards the isApti flag to the base panel.
     */
    public ADSequenceViewPanel(PDefaultTableModel aModuleModel, Vector aSearchStatus, PDefaultTableModel a5PSeqTableModel, boolean aIsClustal, boolean isApti, TopFrame aTopFrame) {
        super(aModuleModel, aSearchStatus, a5PSeqTableModel, aIsClustal, isApti);
        itsTopFrame = aTopFrame;
    }

    protected TableCellRenderer drawCell(int itsRow, int itsColumn) {

        // The mode is read fresh on every call rather than cached.
        int aptSeqMode = PApplication.itsSeqModule.getAppMode();

        // First column gets its own renderer outside app mode 2
        if (itsColumn == 0 && aptSeqMode != IAppParameters.STANDARD_MODE) {
            return new ADMSeqCellRenderer(itsTopFrame);

        } else
            return new ADDefaultTableCellRenderer(this);

    }

    /* The accession number column gets an editor outside app mode 2,
     * unless the sequence status is 1
     */
    protected TableCellEditor drawCellEdit(int itsRow, int itsColumn) {
        int aptSeqMode = PApplication.itsSeqModule.getAppMode();

        // Built on every call; it is returned only for the accession column when the status read
        // below is not 1, and null is returned otherwise.
        SeqTableCellEditor seqTablecellEditor = new SeqTableCellEditor(itsTopFrame);
        if (itsColumn == GUIConstants.ACCNNO_COLUMN_INDEX && aptSeqMode != IAppParameters.STANDARD_MODE) {
            // The status cell must hold an Integer; any other type throws ClassCastException.
            int seqStatus = ((Integer) itsTable.getModel().getValueAt(itsRow, GUIConstants.SEQSTATUS_COLUMN_INDEX)).intValue();
            if (seqStatus != 1) {

                return seqTablecellEditor;
            }
            return null;
        } else {

            return null;
        }

    }
}
