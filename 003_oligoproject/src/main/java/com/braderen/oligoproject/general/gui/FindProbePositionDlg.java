/*
 * Searches the parent frame's tiling results table for a probe start position while the user
 * types. keyTyped keeps input to at most 6 digits. keyReleased runs startSearch on every release
 * and closes the dialog on Enter. startSearch selects and scrolls to matching rows and turns Find
 * on only when one matched, reading each row's start from the number after the last "-PR" in its
 * accession-column name. itsParentFrame must be an ADTopFrame for the cast in startSearch.
 */
package com.braderen.oligoproject.general.gui;

import com.braderen.ad.gui.ADTopFrame;
import com.braderen.oligoproject.MenuBundle;

import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableModel;

public class FindProbePositionDlg extends PAbstractDlg {

    /**
     * Holds the probe start being searched for; the name is the same as in the base position
     * dialog, but the label shown is the probe position.
     */
    private JTextField itsBasePositionTextField;

    public FindProbePositionDlg(TopFrame parentFrame) {
        super(parentFrame);
        initComponents();
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        pack();
    }

    private void initComponents() {
        super.initializeComponents();

        java.awt.GridBagLayout gridBagLayout1 = new java.awt.GridBagLayout();
        java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();

        gridBagConstraints1.insets = new Insets(10, 10, 10, 10);
        getContentPane().setLayout(gridBagLayout1);
        setTitle(MenuBundle.getValue("SEARCH_PROBE_POS"));

        itsBasePositionTextField = new JTextField();
        JLabel accNoLbl = new JLabel(MenuBundle.getValue("PROBE_POSITION"), JLabel.CENTER);
        JPanel accNoPnl = new JPanel(new GridLayout(1, 2));
        accNoPnl.add(accNoLbl);
        accNoPnl.add(itsBasePositionTextField);

        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        // The field row gets twice the vertical weight of the button row. Because setConstraints
        // keeps a copy, setting fill to BOTH later affects only the buttons.
        gridBagConstraints1.weighty = 2.0;
        gridBagLayout1.setConstraints(accNoPnl, gridBagConstraints1);
        getContentPane().add(accNoPnl);

        // OK and Cancel Buttons	 
        itsOkBtn = new JButton(MenuBundle.getValue("FIND_BTN"));
        // Find stays disabled until a search finds a row.
        itsOkBtn.setEnabled(false);
        itsCancelBtn = new JButton(MenuBundle.getValue("DIALOG_BUTTON_CANCEL"));
        itsCancelBtn.setDefaultCapable(true);
        itsHelpBtn = new JButton(MenuBundle.getValue("DIALOG_BUTTON_HELP"));
        JPanel buttonPnl = new JPanel(new GridLayout(1, 2, 10, 10));
        buttonPnl.add(itsOkBtn);
        buttonPnl.add(itsCancelBtn);

        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.weighty = 1.0;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagLayout1.setConstraints(buttonPnl, gridBagConstraints1);
        getContentPane().add(buttonPnl);

        // Add actionlisteners

        itsOkBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ev) {
                // OK_OPTION is 0, and the Cancel value 1 equals JOptionPane.NO_OPTION, so the two
                // ways of closing leave different values in itsOption.
                itsOption = JOptionPane.OK_OPTION;
                closeDialog();
            }
        });

        itsCancelBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ev) {
                itsOption = 1;
                closeDialog();
            }
        });
        itsBasePositionTextField.addKeyListener(new KeyListener() {
            public void keyPressed(KeyEvent event) {
            }

            public void keyReleased(KeyEvent event) {
                // The search runs on every release, including Enter and backspace, so the
                // selection follows the field as it is edited.
                startSearch();
                //close the dialog on enter key
                if (event.getKeyCode() == KeyEvent.VK_ENTER) {
                    // Enter closes the dialog only after the search above has run on the final
                    // text.
                    closeDialog();
                }
            }

            public void keyTyped(KeyEvent event) {
                // Digits, backspace, Escape and Enter pass and other keys are consumed. Once the
                // text is longer than 5 characters, every key but backspace is consumed too; with
                // "123456" in the field, a seventh digit is dropped.
                if (((event.getKeyChar() < '0' || event.getKeyChar() > '9') && (event.getKeyChar() != KeyEvent.VK_BACK_SPACE) && (event.getKeyChar() != KeyEvent.VK_ESCAPE) && (event.getKeyChar() != KeyEvent.VK_ENTER)) ||
                        (itsBasePositionTextField.getText().length() > 5 && event.getKeyChar() != KeyEvent.VK_BACK_SPACE)) {

                    event.consume();
                }
            }
        });

    }

    /**
     * Like the base position search, but by probe start against the tiling results table; the last
     * matching row is selected and scrolled into view.
     */
    private void startSearch() {
        boolean valueFound = false;
        JTable table = ((ADTopFrame) itsParentFrame).getTilingResultsTable();
        TableModel model = table.getModel();

        int basePositionId, basePositionCurrRow;
        String nameOfSeq;
        basePositionId = 0;
        basePositionCurrRow = 0;

        try {
            // Empty text, for example after backspacing everything, throws NumberFormatException;
            // the method then returns and the Find button keeps its previous state.
            basePositionId = Integer.valueOf(itsBasePositionTextField.getText().trim());

            // table should not call any sorting method
            for (int currRow = 0; currRow < model.getRowCount(); currRow++) {

                // The model row index is passed unchanged to the view below, which only lines up
                // while the table stays unsorted.
                nameOfSeq = (String) model.getValueAt(currRow, GUIConstants.ACCNNO_COLUMN_INDEX);
                basePositionCurrRow = 0;
                // A name with no '-' after the start digits makes indexOf return -1, and substring
                // then throws. Such rows, and any with non-digits in that spot, keep the value 0.
                try {
                    // Takes the probe's start from the tiling fragment name, the digits between
                    // the last "-PR" and the next '-'; "*P1-PR42-60" yields 42.
                    basePositionCurrRow = Integer.valueOf(nameOfSeq.substring(nameOfSeq.lastIndexOf("-PR") + 3, nameOfSeq.indexOf('-', nameOfSeq.lastIndexOf("-PR") + 3)));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }


                if (basePositionCurrRow == basePositionId) {
                    // Each match resets the selection to that row, so the last matching row ends
                    // up selected. The rectangle of column 1 is enough to scroll that row into
                    // view.
                    table.setRowSelectionInterval(currRow, currRow);
                    Rectangle rect = table.getCellRect(currRow, 1, true);
                    table.scrollRectToVisible(rect);
                    valueFound = true;
                }

            }
        } catch (NumberFormatException ex) {
            return;
        }
        // Skipped when the input did not parse; otherwise Find is on only if some row matched.
        itsOkBtn.setEnabled(valueFound);
    }

    /**
     * Both required hooks are empty; the anonymous listeners handle all events.
     */
    public void actions(ActionEvent event) {
    }

    public void setLayout() {
    }
}
