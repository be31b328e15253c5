/*
 * Swing action whose one job is to call formTm on the parent frame when triggered, with its
 * caption taken from the constructor.
 */
package com.braderen.oligoproject.general.tool;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class TestingFrameClosure9 extends AbstractAction {

    TestingFrameClosure9(TestingFrame parent, String caption) {
        super(caption);
        itsFrame = parent;
    }

    public void actionPerformed(ActionEvent event) {
        itsFrame.formTm();
    }

    private final TestingFrame itsFrame;
}
