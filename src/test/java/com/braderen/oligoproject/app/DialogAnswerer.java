package com.braderen.oligoproject.app;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.Timer;

/**
 * Test help: answers the modal dialogs a job opens, as a user would, from a Swing timer. A file
 * chooser gets the given files and is approved; a message box is noted and closed.
 */
public final class DialogAnswerer {

	private final Timer itsTimer;
	/** The texts of the message boxes closed. */
	public final List<String> itsMessages = new ArrayList<>();

	public DialogAnswerer(File... pFiles) {
		itsTimer = new Timer(100, pEvent -> {
			for (Window lWindow : Window.getWindows()) {
				if (!(lWindow instanceof JDialog) || !lWindow.isVisible()) {
					continue;
				}
				JFileChooser lChooser = find(lWindow, JFileChooser.class);
				JOptionPane lPane = find(lWindow, JOptionPane.class);
				if (lChooser != null && pFiles.length > 0) {
					if (lChooser.isMultiSelectionEnabled()) {
						lChooser.setSelectedFiles(pFiles);
					} else {
						lChooser.setSelectedFile(pFiles[0]);
					}
					lChooser.approveSelection();
				} else if (lPane != null) {
					itsMessages.add(String.valueOf(lPane.getMessage()));
					lWindow.dispose();
				}
			}
		});
		itsTimer.start();
	}

	public void stop() {
		itsTimer.stop();
	}

	private static <T> T find(Component pComp, Class<T> pType) {
		if (pType.isInstance(pComp)) {
			return pType.cast(pComp);
		}
		if (pComp instanceof Container) {
			for (Component lChild : ((Container) pComp).getComponents()) {
				T lFound = find(lChild, pType);
				if (lFound != null) {
					return lFound;
				}
			}
		}
		return null;
	}
}
