/*
 * Shows a small +/- toggle button beside a text label, used in the search status table to expand
 * or collapse the sequence of the currently selected entry. The button's text is its state: "+"
 * means collapsed and "-" means expanded, and performClickAction flips it while asking the frame's
 * sequence manager to load a sequence or clear it. Mouse, key and button-release handlers all
 * cancel any cell edit in the search status and sequence tables. They then move focus to whichever
 * of those tables is visible, so focus goes back to a table after each interaction.
 */
package com.braderen.oligoproject.sequence.gui;

import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

class MSeqExpanderPanel extends JPanel {

    /**
     * These button texts are compared in performClickAction to tell the expanded state from the
     * collapsed one, so changing either one changes what counts as expanded.
     */
    public final String itsExpandedSeqText = "-";
    public final String itsCollapsedSeqText = "+";

    /**
     * The frame supplies both tables, the selection and the sequence manager. The no-argument
     * constructor leaves it unset, and every handler below reads it.
     */
    protected TopFrame itsTopFrame;
    protected JLabel itsAccNoLbl = new JLabel();
    protected JButton itsShowFragBtn = new JButton(itsCollapsedSeqText);
    protected boolean itsStatus;

    public MSeqExpanderPanel() {
        this.initGui();
    }

    public MSeqExpanderPanel(TopFrame topFrame) {
        itsTopFrame = topFrame;
        this.initGui();
        // Takes focus as soon as the pointer enters, so key events go to this panel while the
        // pointer is over it.
        addMouseListener(new java.awt.event.MouseAdapter() {

            public void mouseEntered(MouseEvent evt) {
                MSeqExpanderPanel.this.requestFocus();
            }

        });
    }

    /**
     * Before normal mouse handling, cancels any active edit in both tables. Then moves focus to
     * the sequence table if it is showing, otherwise to the search status table.
     */
    public void processMouseEvent(MouseEvent e) {

        if (itsTopFrame.getSearchStatusTable().getCellEditor() != null) {
            itsTopFrame.getSearchStatusTable().getCellEditor().cancelCellEditing();
        }
        if (itsTopFrame.getSequencePanel().getTable().getCellEditor() != null) {
            itsTopFrame.getSequencePanel().getTable().getCellEditor().cancelCellEditing();
        }
        if (itsTopFrame.getSequencePanel().isShowing()) {
            itsTopFrame.getSequencePanel().getTable().requestFocus();
        } else {
            itsTopFrame.getSearchStatusTable().requestFocus();
        }
        super.processMouseEvent(e);
    }

    /**
     * Does the same cancel-and-refocus step as processMouseEvent, for every key binding except
     * Enter.
     */
    public boolean processKeyBinding(KeyStroke ks, KeyEvent e, int condition, boolean
                                     pressed) {
        // Returning false for Enter leaves the keystroke unhandled here, so Enter neither cancels
        // edits nor moves focus.
        if (e.getKeyChar() == '\n') {
            return false;
        }
        if (itsTopFrame.getSearchStatusTable().getCellEditor() != null) {
            itsTopFrame.getSearchStatusTable().getCellEditor().cancelCellEditing();
        }
        if (itsTopFrame.getSequencePanel().getTable().getCellEditor() != null) {
            itsTopFrame.getSequencePanel().getTable().getCellEditor().cancelCellEditing();
        }
        if (itsTopFrame.getSequencePanel().isShowing()) {
            itsTopFrame.getSequencePanel().getTable().requestFocus();
        } else {
            itsTopFrame.getSearchStatusTable().requestFocus();
        }
        return super.processKeyBinding(ks, e, condition, pressed);
    }

    private void initGui() {
        setLayout(new BorderLayout());
        itsShowFragBtn.setFont(new Font("Arial", Font.PLAIN, 10));
        itsShowFragBtn.setMargin(new Insets(5, 2, 8, 2));
        // A fixed 18x18 size with a 10-point font and tight margins keeps the one-character +/-
        // label small enough for a table row.
        itsShowFragBtn.setPreferredSize(new Dimension(18, 18));
        itsShowFragBtn.setFocusPainted(false);
        itsShowFragBtn.addActionListener(new BtnActionListener());
        // Repeats the cancel-and-refocus step when the mouse is released, so focus goes back to a
        // table after a click on the button.
        itsShowFragBtn.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent e) {
                if (itsTopFrame.getSearchStatusTable().getCellEditor() != null) {
                    itsTopFrame.getSearchStatusTable().getCellEditor().cancelCellEditing();
                }
                if (itsTopFrame.getSequencePanel().getTable().getCellEditor() != null) {
                    itsTopFrame.getSequencePanel().getTable().getCellEditor().cancelCellEditing();
                }
                if (itsTopFrame.getSequencePanel().isShowing()) {
                    itsTopFrame.getSequencePanel().getTable().requestFocus();
                } else {
                    itsTopFrame.getSearchStatusTable().requestFocus();
                }
            }
        });
        // The mnemonic lets the look and feel's mnemonic modifier plus Enter fire the button.
        itsShowFragBtn.setMnemonic(KeyEvent.VK_ENTER);
        itsShowFragBtn.setText(itsCollapsedSeqText);
        itsAccNoLbl.setBackground(null);
        itsAccNoLbl.setForeground(null);
        add(itsShowFragBtn, BorderLayout.WEST);
        add(itsAccNoLbl, BorderLayout.CENTER);
    }

    public JButton getButton() {
        return itsShowFragBtn;
    }

    /**
     * Acts only when the frame has a selection, using its first SelectedSeqInfo and the search
     * status table's selected row. With an empty selection nothing changes, not even the button
     * text.
     */
    public void performClickAction(ActionEvent e) {
        JButton btn = (JButton)e.getSource();
        if (!itsTopFrame.getSelectedSeqInfo().isEmpty()) {
            SelectedSeqInfo si = (SelectedSeqInfo)itsTopFrame.getSelectedSeqInfo().get(0);
            itsTopFrame.getApp();
            PApplication.itsSeqModule.getNSeqObjWithoutBases(si.getSeqNo());
            int row = itsTopFrame.getSearchStatusTable().getSelectedRow();
            int[] selectedRows = new int[1];
            selectedRows[0] = row;
            // A "+" on the button means the entry is collapsed, so this click expands it.
            if (btn.getText().equals(itsCollapsedSeqText)) {

                String defValue = ((PDefaultTableModel)itsTopFrame.getSearchStatusTable()
                    .getModel()).getValueAt(row, GUIConstants.
                                            GNSTATUS_COLUMN_INDEX).toString();

                // When the status column of the selected row holds "0", a message is shown instead
                // of expanding, and the button keeps "+".
                if (defValue.equals("0")) {
                    JOptionPane.showMessageDialog(itsTopFrame,
                                                  MSGBundle.getValue("FRAGMENT_NOT_EXIST_MSG"));

                } else {

                    btn.setText(itsExpandedSeqText);
                    itsTopFrame.getSeqManager().load(si.getSeqNo());
                    if (itsTopFrame.getSequencePanel().isShowing()) {
                        itsTopFrame.getSequencePanel().getTable().requestFocus();
                    } else {
                        itsTopFrame.getSearchStatusTable().requestFocus();
                    }
                    // Stores the expanded sequence number in a static field of ADMSeqCellRenderer,
                    // where it stays until a collapse resets it to 0.
                    ADMSeqCellRenderer.itsLastOpenedSeq = si.getSeqNo();
                }

            } else {
                btn.setText(itsCollapsedSeqText);
                // Calling load with no sequence number is the collapse path. The stored number is
                // then cleared to 0.
                itsTopFrame.getSeqManager().load();
                ADMSeqCellRenderer.itsLastOpenedSeq = 0;
                if (itsTopFrame.getSequencePanel().isShowing()) {
                    itsTopFrame.getSequencePanel().getTable().requestFocus();
                } else {
                    itsTopFrame.getSearchStatusTable().requestFocus();
                }
            }
        }
    }

    /**
     * Sets the text of the label shown to the right of the button.
     */
    public void setValue(String value) {
        itsAccNoLbl.setText(value);
    }

    /**
     * Sends button actions, including ones fired through the mnemonic, to performClickAction.
     */
    class BtnActionListener implements ActionListener {

        public void actionPerformed(ActionEvent event) {
            performClickAction(event);
        }
    }

}
