/*
 * Builds a Swing panel that lists SNP rows in the table inherited from ViewPanel, above a row
 * holding read-only accession number, mutant base and SNP position fields and Select/Unselect
 * buttons. The constructor runs init before the private setLayout, because the layout adds the
 * components init creates. Button state follows the table's selection through a listener on a
 * selection model swapped into the table, and also through the two setEnabled methods. Unselect is
 * only turned on by selection when a row is selected and the position field holds text. The
 * setSnpPosAndBase overloads select a row, fill the fields and enable both buttons.
 */
package com.braderen.oligoproject.snp.gui;

import com.braderen.common.snp.data.Snp;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.general.gui.ViewPanel;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class SnpPanel extends ViewPanel {

    /**
     * Read-only, and filled only by the setSnpPosAndBase overloads or by callers through its
     * getter.
     */
    private JTextField itsMutantBaseTxtField;

    private JButton itsSelectBtn;

    /**
     * Non-empty text here is the condition that lets a table selection enable the Unselect button.
     */
    private JTextField itsSnpPositionTxtField;

    private JButton itsUnselectBtn;

    /**
     * Protected, so subclasses can reach it, and written through setAccessionNumber and
     * setToolTip.
     */
    protected JTextField itsAccnNumTxtFld;

    /**
     * Creates a new SnpPanel object.
     */
    public SnpPanel(PDefaultTableModel theModel) {
        super(theModel);
        // init uses itsTable, so it must run after the superclass constructor.
        init();
        setLayout();
    }

    private void init() {
        itsSnpPositionTxtField = new JTextField(4);
        itsMutantBaseTxtField = new JTextField(4);
        itsSnpPositionTxtField.setEditable(false);
        itsMutantBaseTxtField.setEditable(false);
        // Setting the selection color to the background and the selected text to black hides the
        // highlight, so the read-only fields read like labels.
        itsSnpPositionTxtField.setSelectionColor(getBackground());
        itsSnpPositionTxtField.setBackground(getBackground());
        itsSnpPositionTxtField.setSelectedTextColor(Color.black);
        itsMutantBaseTxtField.setSelectionColor(getBackground());
        itsMutantBaseTxtField.setBackground(getBackground());
        itsMutantBaseTxtField.setSelectedTextColor(Color.black);

        itsSelectBtn = new JButton(MenuBundle.getValue("SELECT_SNP_BTN"));
        itsSelectBtn.setMnemonic(KeyEvent.VK_S);
        itsSelectBtn.setDefaultCapable(false);
        // Both buttons start disabled and are enabled once a row is selected.
        itsSelectBtn.setEnabled(false);

        itsUnselectBtn = new JButton(MenuBundle.getValue("UNSELECT_SNP_BTN"));
        itsUnselectBtn.setMnemonic(KeyEvent.VK_U);
        itsUnselectBtn.setDefaultCapable(false);
        itsUnselectBtn.setEnabled(false);

        // Borrow a list selection model so the table's selection drives the buttons
        final JList aList = new JList();
        final ListSelectionModel aSelectionModel = aList.getSelectionModel();
        final TableSelectionListener aTableSelectionListener = new TableSelectionListener();
        aSelectionModel.addListSelectionListener(aTableSelectionListener);
        // The listener is attached to the new model, so only selections made through it reach the
        // buttons; the mode is set afterwards so single selection applies to this model.
        itsTable.setSelectionModel(aSelectionModel);
        itsTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        itsAccnNumTxtFld = new JTextField(12);
        itsAccnNumTxtFld.setEditable(false);
        itsAccnNumTxtFld.setSelectionColor(getBackground());
        itsAccnNumTxtFld.setBackground(getBackground());
        itsAccnNumTxtFld.setSelectedTextColor(Color.black);

    }

    /**
     * A private no-arg overload, distinct from the inherited setLayout(LayoutManager) that it
     * calls near its end.
     */
    private void setLayout() {
        final JScrollPane aPanel1 = new JScrollPane(itsTable);
        final JPanel aPanel = new JPanel();
        aPanel.setLayout(new BoxLayout(aPanel, BoxLayout.X_AXIS));
        aPanel.add(aPanel1);

        final JPanel aPanel0 = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aPanel0.add(new JLabel(MenuBundle.getValue("ACCESSIONNUMBER_LABEL")));
        aPanel0.add(itsAccnNumTxtFld);

        final JPanel aPanel2 = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aPanel2.add(new JLabel(MenuBundle.getValue("SNP_MUTANT_BASE_LBL")));
        aPanel2.add(itsMutantBaseTxtField);

        final JPanel aPanel3 = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aPanel3.add(new JLabel(MenuBundle.getValue("SNP_POSITION_LBL")));
        aPanel3.add(itsSnpPositionTxtField);
        final JPanel aPanel4 = new JPanel(new FlowLayout(FlowLayout.RIGHT));

        aPanel4.add(itsSelectBtn);
        aPanel4.add(itsUnselectBtn);
        final JPanel aPanel5 = new JPanel();
        aPanel5.setLayout(new BoxLayout(aPanel5, BoxLayout.X_AXIS));
        aPanel5.add(aPanel0);
        aPanel5.add(aPanel2);
        aPanel5.add(aPanel3);
        // The three glue boxes take the spare width, pushing the button group to the right edge.
        aPanel5.add(Box.createHorizontalGlue());
        aPanel5.add(Box.createHorizontalGlue());
        aPanel5.add(Box.createHorizontalGlue());
        aPanel5.add(aPanel4);
        // Stacks vertically: the info and button row on top, the scrolled table below.
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        add(aPanel5);
        add(aPanel);
    }

    public void setAccessionNumber(final String theAccessionNumber) {
        itsAccnNumTxtFld.setText(theAccessionNumber);
    }

    public void setToolTip(final String theTtlTip) {
        itsAccnNumTxtFld.setToolTipText(theTtlTip);
    }

    public void addSnp(final Snp theSnp) {

    }

    /**
     * Expects at least one row, a String in column 1 and a non-null column 2, or getValueAt and
     * the cast throw. Selecting row 0 fires the listener while the position field may still be
     * empty, which can disable Unselect; the two setEnabled(true) calls afterwards restore both
     * buttons.
     */
    public void setSnpPosAndBase() {
        itsTable.addRowSelectionInterval(0, 0);
        itsMutantBaseTxtField.setText((String) itsTable.getValueAt(0, 1));
        itsSnpPositionTxtField.setText(itsTable.getValueAt(0, 2).toString());
        itsSelectBtn.setEnabled(true);
        itsUnselectBtn.setEnabled(true);
    }

    /**
     * For example, row 3, base "A" and position 120 select row 3 and show "A" and "120".
     */
    public void setSnpPosAndBase(final int theRow, final String theMuatantBase,
            final int thePos) {
        itsTable.addRowSelectionInterval(theRow, theRow);
        itsMutantBaseTxtField.setText(theMuatantBase);
        itsSnpPositionTxtField.setText(thePos + "");
        itsSelectBtn.setEnabled(true);
        itsUnselectBtn.setEnabled(true);
    }

    /**
     * Re-applies the listener's rule on demand: with a row selected and an empty position field,
     * Select is enabled and Unselect disabled; with no selection both are disabled.
     */
    public void setEnabled() {
        if (itsTable.getSelectedRowCount() > 0) {
            itsSelectBtn.setEnabled(true);
            if (itsSnpPositionTxtField.getText().length() > 0) {
                itsUnselectBtn.setEnabled(true);
            } else {
                itsUnselectBtn.setEnabled(false);
            }

        } else {
            itsSelectBtn.setEnabled(false);
            itsUnselectBtn.setEnabled(false);
        }
    }

    public JTextField getSnpPositionTxtField() {
        return itsSnpPositionTxtField;
    }

    public JTextField getMutantBaseTxtField() {
        return itsMutantBaseTxtField;
    }

    public JButton getSelectBtn() {
        return itsSelectBtn;
    }

    public JButton getUnselectBtn() {
        return itsUnselectBtn;
    }

    /**
     * Forces both buttons to the same state, regardless of the selection or the position field.
     */
    public void setEnabled(final boolean theBool) {
        itsSelectBtn.setEnabled(theBool);
        itsUnselectBtn.setEnabled(theBool);

    }

    /**
     * Takes the model from the event source, which is the model installed in init.
     */
    private class TableSelectionListener implements ListSelectionListener {

        @Override
        public void valueChanged(final ListSelectionEvent e) {
            final ListSelectionModel listSelectionModel = (ListSelectionModel) e
                    .getSource();
            if (!listSelectionModel.isSelectionEmpty()) {
                itsSelectBtn.setEnabled(true);
                if (itsSnpPositionTxtField.getText().length() > 0) {
                    itsUnselectBtn.setEnabled(true);
                } else {
                    itsUnselectBtn.setEnabled(false);
                }

            } else {
                itsSelectBtn.setEnabled(false);
                itsUnselectBtn.setEnabled(false);
            }
        }
    }

    /**
     * Matches on the localized button labels, which works because a JButton's action command
     * defaults to its text.
     */
    private class BtnListener implements ActionListener {

        @Override
        public void actionPerformed(final ActionEvent theEvent) {
            if (theEvent.getActionCommand().equals(
                    MenuBundle.getValue("SELECT_SNP_BTN"))
                    || theEvent.getActionCommand().equals(
                            MenuBundle.getValue("UNSELECT_SNP_BTN"))) {

            }

        }
    }

}
