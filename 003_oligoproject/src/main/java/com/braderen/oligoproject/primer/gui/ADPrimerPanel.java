/*
 * Shows a primer table whose relative-position column can be hidden and brought back, and builds a
 * bottom panel. That panel holds a read-only accession number field, a status line for errors, and
 * the alternate and secondary-structure buttons. The table, error label and buttons come from
 * PrimerPanel. hideColumn and showColumn both work through one saved TableColumn, so the column
 * keeps its settings between calls.
 */
package com.braderen.oligoproject.primer.gui;

import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.table.TableColumn;

public class ADPrimerPanel extends PrimerPanel
{

    private JTextField itsAccnNumTxtFld;
    /**
     * Set when field initializers run, after the superclass constructor has built itsTable, so
     * view column 13 must exist then; this saved reference is what lets showColumn put the removed
     * column back.
     */
    private TableColumn itsRelPosCol = 
        itsTable.getColumnModel().getColumn(13);

    public ADPrimerPanel(PDefaultTableModel model)
    {
        super(model);
    }

    public void hideColumn()
    {
        // A count of 14 means the column is still shown; removeColumn drops it only from the view,
        // while the model keeps its data.
        if(itsTable.getColumnCount() == 14)
        {
            itsTable.removeColumn(itsRelPosCol);
        }
    }

    public void showColumn()
    {
        if(itsTable.getColumnCount() == 13)
        {
            // addColumn appends at view index 13, so the column is then moved to index 4.
            itsTable.addColumn(itsRelPosCol);
            itsTable.moveColumn(13, 4);
        }
        else if(itsTable.getColumnModel().getColumn(13) 
                    == itsRelPosCol)
        {
            // The column is present but still sits at the end, so only the move to index 4 is
            // needed.
            itsTable.moveColumn(13, 4);
        }
    }

    public void setAccessionNumber(String accessionNumber)
    {
        itsAccnNumTxtFld.setText(accessionNumber);
    }

    public void setToolTip(String toolTip)
    {
        itsAccnNumTxtFld.setToolTipText(toolTip);
    }

    /**
     * Create a panel containing the accession number field, the alternate
     * and secondary structure buttons and the Error label
     * @return    error panel
     */
    protected JPanel createErrorPanel()
    {
        itsAccnNumTxtFld = new JTextField(12);
        itsAccnNumTxtFld.setEditable(false);
        // Selection colour equals the background and selected text stays black, so selecting text
        // in the read-only field shows no highlight.
        itsAccnNumTxtFld.setSelectionColor(getBackground());
        itsAccnNumTxtFld.setBackground(getBackground());
        itsAccnNumTxtFld.setSelectedTextColor(Color.black);
        JPanel accnPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        accnPanel.add(new JLabel(
                MenuBundle.getValue("ACCESSIONNUMBER_LABEL")));
        accnPanel.add(itsAccnNumTxtFld);
        JPanel statusPanel = new JPanel();
        statusPanel.setLayout(new BorderLayout());
        JLabel statusLabel = new JLabel("  " + 
                MenuBundle.getValue("STATUS_LBL") + " ");
        itsErrorLabel.setForeground(GUIConstants.ERROR_COLOR);
        statusPanel.add(statusLabel, BorderLayout.WEST);
        statusPanel.add(itsErrorLabel, BorderLayout.CENTER);

        itsBtnPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        itsBtnPanel.add(itsAltBtn);
        itsBtnPanel.add(itsSecStructBtn);
        
        JPanel bottomPanel = new JPanel();
        bottomPanel.setLayout(new BorderLayout());
        bottomPanel.add(itsBtnPanel, BorderLayout.EAST);
        bottomPanel.add(accnPanel, BorderLayout.WEST);
        JPanel errorPanel = new JPanel();
        // Stacks the status line above the row that has the accession field on the left and the
        // buttons on the right.
        errorPanel.setLayout(new BoxLayout(errorPanel, BoxLayout.Y_AXIS));
        errorPanel.add(statusPanel);
        errorPanel.add(bottomPanel);

       return errorPanel;
    }
    /**
     * Enable/Disable AltAll and Sec Struct All button 
     * @param showIt
     */
    public void showAndHideAltAllButton(boolean showIt)
    {
    	// Only enables or disables the two buttons; they stay visible either way.
    	itsSecStructBtn.setEnabled(showIt);
        itsAltBtn.setEnabled(showIt);
    }
}
