/*
 * Customizes a sorted search status table for the main sequence list. It sets header icons and
 * tooltips for each column, colors each status cell by where its text sits in
 * IAppParameters.SEARCH_STATUS, lets the view drop or re-add columns, sizes the accession column,
 * and picks a renderer and editor for each cell. Header icons and tooltips follow the same column
 * indices. Columns 2 and 7 switch to other icons and tooltips when the inherited itsAppMode equals
 * RESEQUENCING_MODE. The table, its model and the mode are inherited state, and the top frame kept
 * here is handed to each sequence renderer and editor built for a cell.
 */
package com.braderen.ad.gui;

import com.braderen.ad.ADMenuBundle;
import com.braderen.common.general.data.IAppParameters;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.general.gui.SearchStatusPanel;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;
import com.braderen.oligoproject.general.utility.SortButtonRenderer;
import com.braderen.oligoproject.sequence.gui.ADDefaultTableCellRenderer;
import com.braderen.oligoproject.sequence.gui.ADMSeqCellRenderer;
import com.braderen.oligoproject.sequence.gui.SeqTableCellEditor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.event.MouseEvent;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

public class ADSearchStatusPanel extends SearchStatusPanel {
    /**
     * Parent frame passed to each ADMSeqCellRenderer and SeqTableCellEditor this panel creates; it
     * is assigned only after the super constructor has returned.
     */
    private TopFrame itsTopFrame;

    private TableColumn itsSNPCol;

    /**
     * True only when, at construction, the selected column was the probe column, its header was
     * not "Length", and the app was in resequencing mode; false in every other case.
     */
    boolean isReseqProbeCol = false;


    /**
     * Builds the panel on the given table models and keeps the parent frame for
     * the cell renderers and editors.
     */
    public ADSearchStatusPanel(PDefaultTableModel aSequenceTableModel, TableModel a5PSeqTableModel, boolean aIsClustal, TopFrame aTopFrame) {
        super(aSequenceTableModel, a5PSeqTableModel, aIsClustal);
        this.getTable().setOpaque(true);
        // JTable reports -1 when no column is selected, so an empty selection leaves the flag
        // false.
        int probeSelColumn = itsTable.getSelectedColumn();
        isReseqProbeCol = false;
        if (probeSelColumn == GUIConstants.PROBE_COLUMN_INDEX) {
            String probeTitle = (itsTable.getColumnName(GUIConstants.PROBE_COLUMN_INDEX));
            if (!probeTitle.equals("Length")) {
                if (itsAppMode == IAppParameters.RESEQUENCING_MODE) {
                    isReseqProbeCol = true;
                } else {
                    isReseqProbeCol = false;
                }
            }
        }
        itsTopFrame = aTopFrame;
    }


    /*
     * Intentionally does nothing.
     */
    public void initGuiChanges() {}

    /**
     * Sets images for search column headers
     */
    protected void setHeaderImages() {
        // The same renderer instance is installed on every column and told, by column index, which
        // three images to use.
        SortButtonRenderer btnRend = ((PDefaultTableModel) itsTable.getModel()).getHeaderRenderer();
        // The loop runs over the model's column count and uses each model index as the view column
        // index too.
        for (int colIndex = 0; colIndex < itsTable.getModel().getColumnCount(); colIndex++) {

            itsTable.getColumnModel().getColumn(colIndex).setHeaderRenderer(btnRend);

            switch (colIndex) {

                case 1:
                    btnRend.setImages(colIndex, "PrimerUp.gif", "PrimerDown.gif", "Primer.gif");
                    break;

                case 2:
                    // Column 2 uses the resequencing probe images in resequencing mode and the
                    // probe images otherwise; column 7 below switches the same way between special
                    // blast and SNP images.
                    if (itsAppMode != IAppParameters.RESEQUENCING_MODE) {
                        btnRend.setImages(colIndex, "ProbeUp.gif", "ProbeDown.gif", "Probe.gif");
                    } else {
                        btnRend.setImages(colIndex, "ResequencingProbeUp.gif", "ResequencingProbeDown.gif", "ReSequencingProbeSearch.gif");
                    }
                    break;

                case 3:
                    btnRend.setImages(colIndex, "BlastUp.gif", "BlastDown.gif", "Blast.gif");
                    break;

                case 4:
                    btnRend.setImages(colIndex, "PPBlastUp.gif", "PPBlastDown.gif", "PPBlast.gif");
                    break;

                case 5:
                    btnRend.setImages(colIndex, "AmpBlastUp.gif", "AmpBlastDown.gif", "AmpBlast.gif");
                    break;

                case 6:
                    btnRend.setImages(colIndex, "ProbeBlastUp.gif", "ProbeBlastDown.gif", "ProbeBlast.gif");
                    break;

                case 7:
                    if (itsAppMode != IAppParameters.RESEQUENCING_MODE) {
                        btnRend.setImages(colIndex, "SnpUp.gif", "SnpDown.gif", "Snp.gif");
                    } else {
                        btnRend.setImages(colIndex, "SpecialBlastUp.gif", "SpecialBlastDown.gif", "SpecialBlast.gif");
                    }
                    break;

                // Column 0 and any index past 7 get plain sort arrows with an empty third image
                // name.
                default:
                    btnRend.setImages(colIndex, "ArrowUp.gif", "ArrowDown.gif", "");
                    break;
            }
        }
    }

    /**
     * Sets tool tips for search column headers
     */
    protected void setHeaderToolTips(MouseEvent aEvt) {
        try {
            SortButtonRenderer btnRend = ((PDefaultTableModel) itsTable.getModel()).getHeaderRenderer();
            // columnAtPoint returns -1 when the pointer is over no column, which falls to the
            // default case and clears the tooltip.
            int iColumnIndex = itsTable.columnAtPoint(aEvt.getPoint());
            // The tooltip is set on the component the shared header renderer returns for this
            // column, asked for with a null value and row 0.
            JButton tempButton = (JButton) btnRend.getTableCellRendererComponent(itsTable, null, false, false, 0, iColumnIndex);
            switch (iColumnIndex) {
                case 0:
                    tempButton.setToolTipText(com.braderen.ad.ADMenuBundle.getValue("ACC_NO_TOOLTIP"));
                    break;
                case 1:
                    tempButton.setToolTipText(MenuBundle.getValue("PRIMER_SEARCH_TOOLTIP"));
                    break;
                case 2:
                    if (itsAppMode != IAppParameters.RESEQUENCING_MODE) {
                        tempButton.setToolTipText(MenuBundle.getValue("PROBE_SEARCH_TOOLTIP"));
                    } else {
                        tempButton.setToolTipText(com.braderen.ad.ADMenuBundle.getValue("RESEQUENCING_PROBE_SEARCH_TOOLTIP"));
                    }
                    break;
                case 3:
                    tempButton.setToolTipText(com.braderen.ad.ADMenuBundle.getValue("BLAST_SEARCH_TOOLTIP"));
                    break;
                case 4:
                    tempButton.setToolTipText(com.braderen.ad.ADMenuBundle.getValue("PPBLAST_SEARCH_TOOLTIP"));
                    break;
                case 5:
                    tempButton.setToolTipText(com.braderen.ad.ADMenuBundle.getValue("AMPBLAST_SEARCH_TOOLTIP"));
                    break;
                case 6:
                    tempButton.setToolTipText(com.braderen.ad.ADMenuBundle.getValue("PROBEBLAST_SEARCH_TOOLTIP"));
                    break;
                case 7:
                    if (itsAppMode != IAppParameters.RESEQUENCING_MODE) {
                        tempButton.setToolTipText(com.braderen.ad.ADMenuBundle.getValue("SNP_SEARCH_TOOLTIP"));
                    } else {
                        tempButton.setToolTipText(com.braderen.ad.ADMenuBundle.getValue("PROJECT_BLAST_TOOLTIP"));
                    }
                    break;
                default:
                    tempButton.setToolTipText(null);
            }
        } catch (Exception anExe) {
            // Any failure here, such as a ClassCastException from a renderer component that is not
            // a JButton, is printed and swallowed, so the mouse event handling carries on.
            anExe.printStackTrace();
        }
    }

    /**
     * Sets foreground color of the search column values according to their status
     */
    protected void setForegroundColor(Component aRenderedComp, int aRow, int aColumn) {
        // Only columns from 1 up to, but not including, SNPSTATUS_COLUMN_INDEX are colored by
        // status; column 0 and the rest stay black.
        if ((aColumn > 0) && (aColumn < GUIConstants.SNPSTATUS_COLUMN_INDEX)) { // except sequence views, for others
            // Arrays.binarySearch needs SEARCH_STATUS in sorted order. A text not in the array
            // gives a negative index, which lands in the default case and paints blue. The cell
            // value is cast to String, so a non-string value throws ClassCastException.
            int index = Arrays.binarySearch(IAppParameters.SEARCH_STATUS, (String) itsTableModel.getValueAt(aRow, aColumn));
            // The color follows the position in the array: 0 black, 1 and 2 green, 3 maroon, 4
            // orange, anything else blue. For example, a text found at index 3 renders maroon.
            switch (index) {
                case 0:
                    aRenderedComp.setForeground(Color.black);
                    break;
                case 1:
                    aRenderedComp.setForeground(itsGreenColor);
                    break;
                case 2:
                    aRenderedComp.setForeground(itsGreenColor);
                    break;
                case 3:
                    aRenderedComp.setForeground(itsMaroonColor);
                    break;
                case 4:
                    aRenderedComp.setForeground(itsOrangeColor);
                    break;
                default:
                    aRenderedComp.setForeground(Color.blue);
            }
        } else {
            aRenderedComp.setForeground(Color.black);
        }
    }

    /**
     * To remove a particular column from the tab.
     */
    public void removeColumn(int colIndex) {
        // Guards against an index past the current view columns; only the view's TableColumn is
        // removed, and the model data stays.
        if (itsTable.getColumnCount() > colIndex) {
            TableColumn column = itsTable.getColumnModel().getColumn(colIndex);
            itsTable.removeColumn(column);
        }
    }

    /**
     * To add a particular column from the tab
     */
    public void addColumn(int colIndex) {
        // A column is only added when the view has fewer columns than colIndex. For example, with
        // 5 view columns addColumn(7) appends a column showing model column 7, while addColumn(5)
        // adds nothing. The new column goes to the end of the view, not to position colIndex.
        if (itsTable.getColumnCount() < colIndex) {
            TableColumn column = new TableColumn(colIndex);
            itsTable.addColumn(column);
        }
    }


    /**
     * Sets column size of the first column of table depending on length of the string
     */
    protected void setColumnSize() {
        Font font = itsTable.getFont();
        FontMetrics fontMetrics = itsTable.getFontMetrics(font);
        // The width is the pixel width of the accession label plus six 'X' characters of padding,
        // measured in the table's font.
        int iColumnSize = fontMetrics.stringWidth(MenuBundle.getValue("ACCESSION_LBL") + "XXXXXX");
        // JTable.getColumn finds the column by identifier, so a column whose identifier equals
        // this same label must exist; otherwise it throws IllegalArgumentException.
        itsTable.getColumn(MenuBundle.getValue("ACCESSION_LBL")).setPreferredWidth(iColumnSize);
    }


    protected TableCellRenderer drawCell(int itsRow, int itsColumn) {
        PApplication.itsSeqModule.getAppMode();

        // A new renderer is built on each call: column 0 gets the sequence renderer tied to the
        // top frame, and every other column gets the default renderer bound to this panel.
        if (itsColumn == 0) {

            return new ADMSeqCellRenderer(itsTopFrame);

        } else

            return new ADDefaultTableCellRenderer(this);

    }

    /* The accession number column gets an editor outside app mode 2,
     * unless the sequence status is 1
     */
    protected TableCellEditor drawCellEdit(int itsRow, int itsColumn) {
        int aptSeqMode = PApplication.itsSeqModule.getAppMode();

        // The editor is built on every call but only returned for the accession column; every
        // other path returns null.
        SeqTableCellEditor seqTablecellEditor = new SeqTableCellEditor(itsTopFrame);
        if (itsColumn == GUIConstants.ACCNNO_COLUMN_INDEX && aptSeqMode != IAppParameters.STANDARD_MODE) {
            // The sequence status is read from the model's SEQSTATUS column at the given row and
            // must be an Integer, or the cast throws ClassCastException.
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
