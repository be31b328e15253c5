/*
 * Opens the main window on a one-sequence project for each test and drives the View menu's Toolbar
 * and Status Bar items and Help > About. Menu items are found by their resource-bundle text and
 * clicked on the event thread through TestFrame. The results are read back as bar visibility, the
 * description of each item's icon, and the label texts of the About box.
 */
package com.braderen.ad.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.braderen.oligoproject.MenuBundle;
import com.braderen.toolkit300.activation.Application;
import com.braderen.toolkit300.activation.IApplication;
import com.braderen.toolkit300.help.AboutBox;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JToolBar;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/** The View menu's Toolbar and Status Bar items and Help > About, on the main window. */
@Timeout(60)
class ViewHelpJobsTest {

	@TempDir
	File itsDir;
	private TestFrame itsApp;
	private ADTopFrame itsFrame;

	@BeforeEach
	void openProject() throws Exception {
		// Each test gets a new project in its own temporary folder; user.dir is left as it is.
		itsApp = TestFrame.open(itsDir, DesignJobsTest.SEQ1);
		itsFrame = itsApp.getTopFrame();
	}

	@AfterEach
	void closeProject() throws Exception {
		TestFrame.onEdt(() -> itsApp.close());
	}

	@Test
	void toolbarAndStatusBarItemsHideAndShowTheirBarAndCheckMark() throws Exception {
		JMenuItem lToolItem = TestFrame.menuItem(itsFrame.getJMenuBar(), MenuBundle.getValue("VIEW_TOOLBAR"));
		JMenuItem lStatusItem = TestFrame.menuItem(itsFrame.getJMenuBar(), MenuBundle.getValue("VIEW_STATUSBAR"));
		// Taken before any click, so both halves of the test check the same toolbar.
		JToolBar lToolBar = find(itsFrame.getContentPane(), JToolBar.class);
		// Both clicks run in one event-thread call; invokeAndWait returns only after they have
		// run, so the asserts below see their effect.
		TestFrame.onEdt(() -> {
			lToolItem.doClick();
			lStatusItem.doClick();
		});
		assertFalse(lToolBar.isVisible());
		assertFalse(itsFrame.getStatusBar().isVisible());
		// Each item's icon shows its state: Close.gif while its bar is hidden, and Checked.gif
		// once the bar is shown again.
		assertTrue(icon(lToolItem).endsWith("Close.gif"));
		assertTrue(icon(lStatusItem).endsWith("Close.gif"));
		TestFrame.onEdt(() -> {
			lToolItem.doClick();
			lStatusItem.doClick();
		});
		assertTrue(lToolBar.isVisible());
		assertTrue(itsFrame.getStatusBar().isVisible());
		assertTrue(icon(lToolItem).endsWith("Checked.gif"));
		assertTrue(icon(lStatusItem).endsWith("Checked.gif"));
	}

	@Test
	void aboutBoxShowsTheDemoMode() throws Exception {
		// Precondition: the application mode is 1, the mode whose About box must list the demo
		// text.
		assertEquals(1, Application.MODE);
		List<String> lTexts = new ArrayList<>();
		JMenuItem lAbout = TestFrame.menuItem(itsFrame.getJMenuBar(), IApplication.RES_MSG.getString("HELP_ABOUT"));
		// No button texts are given, so answer() never clicks; pFill collects the About box's
		// labels and disposes it, which lets the click's call return.
		TestFrame.run(() -> lAbout.doClick(), lWin -> {
			if (lWin instanceof AboutBox) {
				labels(lWin, lTexts);
				lWin.dispose();
			}
		});
		assertTrue(lTexts.contains(IApplication.RES_MSG.getString("ABOUT_DEMO")), lTexts.toString());
	}

	private static String icon(JMenuItem pItem) {
		// The cast requires an ImageIcon; its description is matched by its ending.
		return ((ImageIcon) pItem.getIcon()).getDescription();
	}

	/**
	 * Depth-first; the children of a JLabel are not searched.
	 */
	private static void labels(Container pContainer, List<String> pTexts) {
		for (Component lComp : pContainer.getComponents()) {
			if (lComp instanceof JLabel) {
				pTexts.add(((JLabel) lComp).getText());
			} else if (lComp instanceof Container) {
				labels((Container) lComp, pTexts);
			}
		}
	}

	/**
	 * Depth-first in component order, checking a component before its children; the first instance
	 * found is returned.
	 */
	private static <T> T find(Container pContainer, Class<T> pType) {
		for (Component lComp : pContainer.getComponents()) {
			T lFound = pType.isInstance(lComp) ? pType.cast(lComp)
					: lComp instanceof Container ? find((Container) lComp, pType) : null;
			if (lFound != null) {
				return lFound;
			}
		}
		return null;
	}
}
