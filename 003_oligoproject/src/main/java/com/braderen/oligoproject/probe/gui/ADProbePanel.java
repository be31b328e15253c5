package com.braderen.oligoproject.probe.gui;

import com.braderen.ad.ADMenuBundle;
import com.braderen.common.general.utility.SequenceUtils;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;
import com.braderen.oligoproject.sequence.gui.ADProbePanelRenderer;
import com.braderen.toolkit300.IToolkitConstants;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Auto-design variant of the probe panel. Adds an accession-number/base-position field, a
 * center-base field for the selected probe, and a relative-position column that can be hidden and
 * shown again.
 */
public class ADProbePanel extends ProbePanel
{
    /*
    * Variables for Auto design
    *
    */

    private javax.swing.JTextField itsAccnNumTxtFld;
    private javax.swing.JTextField itsCenterBaseTxtFld;
    private javax.swing.JLabel itsCenterLabel;
    private JLabel itsAccBaseLabel;
    /**
     * Field initializers run only after super(tableModel) returns, so the table already holds its
     * 12 columns here. The column object is captured once so hideColumn and showColumn remove and
     * re-add the same instance.
     */
    private TableColumn itsRelPosCol=itsTable.getColumnModel().getColumn(11); // relative position column, kept so it can be re-added
    protected PApplication itsApp;
    /**
     * Fields without an initializer keep the values createErrorPanel gives them. That method runs
     * from inside the superclass constructor, before this class's initializers.
     */
    TopFrame itsTopFrame;

    /**
     * <p>Constructor</p>
     *
     * @param tableModel PDefaultTableModel			  The table model
     */
    public ADProbePanel(PDefaultTableModel tableModel)
    {
        super(tableModel);
        // The listener refreshes the center-base field whenever the selected row changes.
        itsTable.getSelectionModel().addListSelectionListener(new TableSelectionListener());
        itsTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

    }

    /**
     * This method is used hide the relative position column when autodesign is performed.
     */
    public void hideColumn()
    {
        // With 12 columns, the relative-position column is still in the view. The count check
        // makes a second call do nothing.
        if (itsTable.getColumnCount() == 12)
        {
            itsTable.removeColumn(itsRelPosCol);
        }
    }
    /**
     * This method is used to show the relative postion column after autodesign is completed. However this item will be
     * by default placed at the end. The last column has to be moved to the fifth position (index 4).
     */
    public void showColumn()
    {
        // Eleven columns means the column was removed. addColumn appends it at view index 11, and
        // moveColumn brings it back to index 4.
        if (itsTable.getColumnCount() == 11)
        {
            itsTable.addColumn(itsRelPosCol);
            itsTable.moveColumn(11, 4);
        }
        else
        {
            // With 12 columns it may still sit at the end, for example after the user reordered
            // columns. Only then is it moved to index 4, so a column already at index 4 stays put.
            if(itsTable.getColumnModel().getColumn(11)== itsRelPosCol)
            {
                itsTable.moveColumn(11,4);
            }

        }

    }

    /**
     * <p>This is over-ridden function to add the buttons ALT-OFFSET AND s SECSTRUCT to panel</p>
     */

    protected JPanel createErrorPanel()
    {
        // accession number is displayed in a non-editable text field
        itsAccnNumTxtFld = new JTextField(12);
        // The field is read-only. Its selection colors match the panel background, so selecting
        // the text barely shows.
        itsAccnNumTxtFld.setEditable(false);
        itsAccnNumTxtFld.setSelectionColor(this.getBackground());
        itsAccnNumTxtFld.setBackground(this.getBackground());
        itsAccnNumTxtFld.setSelectedTextColor(Color.black);

        // add the label and the text field
        JPanel p = new JPanel(new FlowLayout(FlowLayout.LEFT));
        itsAccBaseLabel = new JLabel(MenuBundle.getValue("ACCESSIONNUMBER_LABEL"));
        p.add(itsAccBaseLabel);

        p.add(itsAccnNumTxtFld);
        JPanel pp = new JPanel(new BorderLayout());
        pp.add(p, BorderLayout.WEST);

        // Holds the center-base label and field. showBasePosAndCenterBaseFields and the
        // update*Label methods toggle their visibility.
        JPanel panelTemp = new JPanel();

        itsCenterLabel = new JLabel(ADMenuBundle.getValue("CENTER_BASE_LBL"));

        itsCenterBaseTxtFld = new JTextField(4);
        Dimension dim = new Dimension(50, 20);
        itsCenterBaseTxtFld.setPreferredSize(dim);
        itsCenterBaseTxtFld.setMaximumSize(dim);
        itsCenterBaseTxtFld.setEditable(false);

        panelTemp.add(new JLabel(" "));
        panelTemp.add(itsCenterLabel);
        panelTemp.add(itsCenterBaseTxtFld);

        pp.add(panelTemp, BorderLayout.CENTER);


//	 add the label and a field to display the error ( Status: *** )
        JPanel statusPanel = new JPanel();
        statusPanel.setLayout(new BorderLayout());
        JLabel pTemp = new JLabel("  " + MenuBundle.getValue("STATUS_LBL") + " ");
        // itsErrorLabel comes from the superclass and is only restyled and placed here.
        itsErrorLabel.setForeground(GUIConstants.ERROR_COLOR);
        statusPanel.add(pTemp, BorderLayout.WEST);
        statusPanel.add(itsErrorLabel, BorderLayout.CENTER);


        // add the button panel to display two buttons
        itsBtnPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        itsBtnPanel.add(itsAltBtn);
        itsBtnPanel.add(itsSecStructBtn);

        // build a panel with the buttons and pp (accession number and center base)
        JPanel btnPanel = new JPanel();
        btnPanel.setLayout(new BorderLayout());

        btnPanel.add(itsBtnPanel, BorderLayout.EAST);
        btnPanel.add(pp, BorderLayout.WEST);

        // build the top panel BOX_LAYOUT(vertical) and add error panel and accession number/ buttons to that
        JPanel topPanel = new JPanel();
        // Stacks the status line above the row of accession field and buttons.
        topPanel.setLayout(new BoxLayout(topPanel, BoxLayout.Y_AXIS));
        topPanel.add(statusPanel);
        topPanel.add(btnPanel);

        return topPanel;

    }

    /**
     * <P>Privately owned class </P>
     *
     * <p>Listens for a click on the row and changes the center base value
     * and displays it in the panel </p>
     *
     */
    private class TableSelectionListener implements ListSelectionListener
    {
        public void valueChanged(ListSelectionEvent e)
        {
            // getSelectedRow() is -1 when nothing is selected. The center-base field is then
            // cleared.
            if (itsTable.getSelectedRow() != -1)
            {
                // Column 2 holds the probe sequence as a String.
                String probeSeq = (String) itsTable.getValueAt(itsTable.getSelectedRow(), 2);
                // For an odd length this is the single middle base. For length 21 it is the base
                // at index 10.
                String centerBase = probeSeq.substring(probeSeq.length() / 2, (probeSeq.length() / 2) + 1);
                if (probeSeq.length() % 2 == 1)
                    itsCenterBaseTxtFld.setText(centerBase);
                else
                {
                    // For an even length there are two middle bases. For length 20 these are
                    // indexes 9 and 10. A row whose column 0 is "Anti-sense" shows index 10; any
                    // other row shows index 9.
                    char b;
                    if ("Anti-sense".equals(itsTable.getValueAt(itsTable.getSelectedRow(), 0)))
                        b = probeSeq.charAt(probeSeq.length() / 2);
                    else
                        b = probeSeq.charAt((probeSeq.length() / 2) - 1);
                    char[] c = {b};
                    itsCenterBaseTxtFld.setText(String.valueOf(c));
                }

            }
            else
                itsCenterBaseTxtFld.setText("");
        }
    }

    /**
     * <P>Shows or hides the center base label and text field</P>
     *
     * @param showBasePos boolean If true, show the center base label and field
     */

    public void showBasePosAndCenterBaseFields(boolean showBasePos)
    {
        // Changes visibility only; the label text and the field contents stay as they are.
        itsCenterLabel.setVisible(showBasePos);
        itsCenterBaseTxtFld.setVisible(showBasePos);
    }


    /**
     * <p>Set the label text to "Base position:" or "Accession number"</p>
     *
     * @param b boolean    if true show label "Base position:" instead of "accession number:"
     */
    public void updateAccBasePosLabel(boolean b)
    {
        // true switches to base-position mode and shows the center-base widgets. false restores
        // the accession-number label and hides them.
        if (b)
        {
            // change the label to "Base position"
            itsAccBaseLabel.setText(ADMenuBundle.getValue("BASE_POSITION_LBL"));

            itsCenterLabel.setVisible(true);
            itsCenterBaseTxtFld.setVisible(true);
        }

        else
        {
            itsAccBaseLabel.setText(MenuBundle.getValue("ACCESSIONNUMBER_LABEL"));
            itsCenterLabel.setVisible(false);
            itsCenterBaseTxtFld.setVisible(false);
        }

    }

    public void updateAccProbePosLabel(boolean b)
    {
        // Probe-position mode never shows the center base, so the widgets are hidden whatever b
        // is.
        itsCenterLabel.setVisible(false);
        itsCenterBaseTxtFld.setVisible(false);
        if (b)
        {
            // change the label to "Probe position"
            itsAccBaseLabel.setText(ADMenuBundle.getValue("PROBE_POSITION_LBL"));
        }

        else
        {
            itsAccBaseLabel.setText(ADMenuBundle.getValue("ACCESSIONNUMBER_LABEL"));

        }

    }

    /**
     * Colors a cell by its row. With one row, or when the first two rows have equal column 0
     * values, the color depends on whether row 0's column 0 equals SequenceUtils.getSnpStatusLabel(1). Otherwise rows 0 and
     * 1 use the value in model column 13. Rows above 1 always use their own column 0.
     */
    protected void setForegroundColor(Component rendComp, int row, int col)
    {

        // Row 0 is read for every cell, so the model needs at least one row while rendering.
        String initialFirstRow = (String) itsTableModel.getValueAt(0, 0);

        String secondRow;

        /* When the table contains only one value, check to see
         * if the value is anti-sense then draw that row pink
         */
        if (itsTableModel.getRowCount() <= 1)
        {
            // check to see if the value is anti-sense, if true, draw the entire row pink
            if (initialFirstRow.equals(SequenceUtils.getSnpStatusLabel(1)))
            {
                rendComp.setForeground(IToolkitConstants.ANTISENSE_COLOR);
            }
            else
                rendComp.setForeground(Color.blue);

            return;
        }


        // Only reached with two or more rows.
        secondRow = (String) itsTableModel.getValueAt(1, 0);

        if (initialFirstRow.equals(secondRow))
        {
            if (initialFirstRow.equals(SequenceUtils.getSnpStatusLabel(1)))
                rendComp.setForeground(IToolkitConstants.ANTISENSE_COLOR);
            else
                rendComp.setForeground(Color.blue);
        }

        else
        {
            switch (row)
            {
//             if the probe is anti-sense set the cursor color to pink
                case 0:
                    // Row 0's column 13 is parsed from its string form, so it can be any object
                    // whose text is an integer.
                    int currentPos = Integer.parseInt((itsTable.getModel().getValueAt(0, 13)).toString());
                    if (currentPos == 4)
                        rendComp.setForeground(IToolkitConstants.ANTISENSE_COLOR);
                    else
                        rendComp.setForeground(Color.blue);
                    break;
                case 1:
                    // Row 1's column 13 is cast directly, so this cell must hold an Integer.
                    int newPos = ((Integer) itsTable.getModel().getValueAt(1, 13)).intValue();
                    if (newPos == 5 || newPos == 1)
                    {
                        rendComp.setForeground(IToolkitConstants.ANTISENSE_COLOR);
                    }
                    else
                        rendComp.setForeground(Color.blue);
                    break;


            }
        }
        // Applied after the branches above, so rows above 1 get this color even when the first two
        // rows matched.
        if (row > 1)
        {
            String status = (itsTable.getModel().getValueAt(row, 0)).toString();
            if (status.equals(SequenceUtils.getSnpStatusLabel(1)))
            {
                rendComp.setForeground(IToolkitConstants.ANTISENSE_COLOR);
            }
            else
                rendComp.setForeground(Color.blue);
        }

    }

    /**
     * <p>Sets the Accession number to a non-editable textfield</p>
     *
     * @param basePos String of the basePosition
     */
    public void setAccessionNumber(String basePos)
    {
        // The same field shows either the accession number or a base position, depending on the
        // current label mode.
        itsAccnNumTxtFld.setText(basePos);
    }

    /**
     * <p>Set the tool tip text to the textfield</p>
     *
     * @param accNum String	  accession Number text displayed
     * @param start  String		  start of the probe
     * @param len    String		  length of the probe
     */

    public void setToolTip(String accNum, String start, String len)
    {
        // The tooltip text is accNum alone.
        itsAccnNumTxtFld.setToolTipText(accNum);
    }

    /**
     * <p>This method is extended to get the value
     * in the sequence field i.e seqNo for the selected row.
     * </P>
     *
     * @return int - seqno for the selected probe
     */
    public int getSelectedProbeSeqNo()
    {
        // 0 is returned when no row is selected.
        int seqNo = 0;

        if (getTable().getSelectedRow() != -1)
        {
            // Column 9 must hold a String of decimal digits. Any other text makes the parse throw
            // NumberFormatException.
            seqNo = new Integer((String) itsTableModel.getValueAt(getTable().
                    getSelectedRow(), 9)).intValue();
        }
        return seqNo;
    }

    protected TableCellRenderer drawCell(int row, int column) {
        
        // A new renderer is built on every call, whatever the row and column.
        return new ADProbePanelRenderer(this);
        
    }

}
