/*
 * Swing action that asks for a sequence in a dialog and appends its reverse complement, uppercased
 * and trimmed, as a new line in the parent frame's text area.
 */
package com.braderen.oligoproject.general.tool;

import com.braderen.common.general.utility.SequenceUtils;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

class TestingFrameClosure8 extends AbstractAction {

    TestingFrameClosure8(TestingFrame parent, String caption) {
        super(caption);
        itsFrame = parent;
    }

    public void actionPerformed(ActionEvent event) {
        String iSquence = JOptionPane.showInputDialog(itsFrame,
                "Enter Seq");
        // A cancelled dialog gives null, so nothing is appended; chekcBases gets the raw input,
        // before trimming and uppercasing.
        if (iSquence != null) {
            if (itsFrame.chekcBases(iSquence)) {
                itsFrame.itsArea.append(SequenceUtils.reverseComplement(
                        iSquence.toUpperCase().trim())
                        + "\n");
            }
        }
    }

    private final TestingFrame itsFrame;
}
