/*
 * Opens ProgressDlg over a DefaultProgressBarModel, once with the work already done and once with
 * a worker that runs until Cancel interrupts it, and checks what showDlg returns. The 20 second
 * timeouts make a dialog that never closes fail instead of hanging.
 */
package com.braderen.toolkit300.utility;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.braderen.toolkit300.data.DefaultProgressBarModel;

import java.awt.Component;
import java.awt.Container;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/** Needs a display (run under xvfb-run where there is none). */
class ProgressDlgTest {

	@Test
	@Timeout(value = 20, unit = TimeUnit.SECONDS)
	void workerDoneBeforeTheDialogOpensReturnsAtOnce() {
		DefaultProgressBarModel lModel = new DefaultProgressBarModel();
		ProgressDlg lDlg = new ProgressDlg(null, lModel, "Progress", true);
		// Done before showDlg is called, so showDlg returns 0 without waiting.
		lModel.setDone();

		assertEquals(0, lDlg.showDlg());
	}

	@Test
	@Timeout(value = 20, unit = TimeUnit.SECONDS)
	void cancelInterruptsTheWorker() {
		DefaultProgressBarModel lModel = new DefaultProgressBarModel();
		ProgressDlg lDlg = new ProgressDlg(null, lModel, "Progress", true);
		// The worker runs until it sees the interruption, and only then says it is done.
		new Thread(() -> {
			while (!lModel.isIntrupted()) {
				lModel.updateCurrentValue(1);
				Thread.onSpinWait();
			}
			lModel.setDone();
		}).start();
		// Waits until the dialog is on screen, then clicks Cancel on the event thread, where Swing
		// components are meant to be used.
		new Thread(() -> {
			while (!lDlg.isShowing()) {
				Thread.onSpinWait();
			}
			SwingUtilities.invokeLater(() -> findButton(lDlg, "Cancel").doClick());
		}).start();

		// After Cancel, showDlg gives 1, and by then the worker has set done.
		assertEquals(1, lDlg.showDlg());
		assertTrue(lModel.isDone());
	}

	/**
	 * Searches the container tree depth-first and returns the first button with that text, or
	 * null.
	 */
	private static JButton findButton(Container pContainer, String pText) {
		for (Component lComp : pContainer.getComponents()) {
			if (lComp instanceof JButton && pText.equals(((JButton) lComp).getText())) {
				return (JButton) lComp;
			}
			if (lComp instanceof Container) {
				JButton lButton = findButton((Container) lComp, pText);
				if (lButton != null) {
					return lButton;
				}
			}
		}
		return null;
	}
}
