package com.braderen.ad.gui;

import com.braderen.ad.app.ArrayDesignerApp;
import com.braderen.ad.database.ADDatabase;
import com.braderen.ad.database.ADSequenceModule;
import com.braderen.ad.database.TestProject;
import com.braderen.common.general.data.BigString;
import com.braderen.common.general.data.ProjectInfo;
import com.braderen.common.sequence.data.NSequence;
import com.braderen.oligoproject.general.manager.ProjectManager;
import com.braderen.common.general.data.History;

import java.io.File;

import javax.swing.SwingUtilities;

/**
 * Test set-up: the program's main window (ADTopFrame) on a new project in pDir with the given
 * sequences, opened by the program's ProjectManager as launchProduct/openApplication do, but
 * without splash, start files or the demo project.
 */
public class TestFrame extends ArrayDesignerApp {

	/**
	 * Static, set by open before the frame is built and read by launchProduct.
	 */
	private static File theDir;
	private static String[] theBases;
	private ADDatabase itsDb;

	private TestFrame() {
		super(new String[0], "ArrayDesigner.dat", 32, 481, 2, 9, true);
	}

	/** Builds the frame on the event thread; the returned app's getTopFrame() is the window. */
	public static synchronized TestFrame open(File pDir, String... pBases) throws Exception {
		theDir = pDir;
		theBases = pBases;
		final TestFrame[] lApp = new TestFrame[1];
		// Built on the event thread. The one-element array carries the new app out of the lambda.
		SwingUtilities.invokeAndWait(() -> lApp[0] = new TestFrame());
		return lApp[0];
	}

	/**
	 * Left empty: no start files are extracted.
	 */
	public void extractFiles() {
	}

	/** Behind the licence check (true) or in demo mode, as initApplication leaves the flag. */
	public void activate(boolean pActivated) {
		isAppActivated = pActivated;
	}

	public void launchProduct() {
		try {
			APP_NAME = "Test program";
			APP_TITLE = "Test program";
			APP_EXTN = "adp";
			// launchProduct sets the default project folder (under user.dir); here it is the test's folder
			DEFAULT_PATH = java.nio.file.Path.of(System.getProperty("user.dir")).relativize(theDir.getAbsoluteFile().toPath()).toString();
			itsProjHistory = new History(APP_EXTN);
			itsMessageDoc = new com.braderen.common.general.utility.LogDocument();
			System.setProperty("project.identifier", "p_1");
			itsDb = TestProject.create(theDir, "p");
			itsDatabase = itsDb;
			initDBModules();
			// Sequences are named SEQ1, SEQ2 and so on, in the order of pBases.
			for (int i = 0; i < theBases.length; i++) {
				NSequence lSeq = new NSequence();
				lSeq.setAccNo("SEQ" + (i + 1));
				lSeq.setDefinition("test sequence " + (i + 1));
				lSeq.setBases(new BigString(theBases[i]));
				lSeq.setLength(theBases[i].length());
				((ADSequenceModule) itsSeqModule).addSequence(lSeq);
			}
			itsTopFrame = new ADTopFrame(this);
			// Opens in mode 2. Tests switch the mode from there.
			setAppMode(2);
			// readSearchParams is private to PApplication, so it is called by reflection, loading
			// the search parameters as a normal start does.
			java.lang.reflect.Method lRead = com.braderen.oligoproject.app.PApplication.class.getDeclaredMethod("readSearchParams");
			lRead.setAccessible(true);
			lRead.invoke(this);
			ProjectManager lPm = itsTopFrame.getProjectManager();
			lPm.setProjectInfo(new ProjectInfo(new File(theDir, "p/p"), APP_EXTN));
			lPm.openProject();
		} catch (Exception e) {
			// launchProduct declares no checked exception, so failures are rethrown unchecked.
			throw new IllegalStateException(e);
		}
	}

	public ADTopFrame getTopFrame() {
		return (ADTopFrame) itsTopFrame;
	}

	/**
	 * Answers the modal dialogs the job opens: every 100 ms the first showing button whose text
	 * is one of pButtons is clicked (e.g. "Search" on a search dialog, then "OK" on its end message),
	 * once its dialog holds the focus, as the default button pressed by Enter.
	 * Stop the returned timer when the job is done: called off the event thread, stop() first waits
	 * (up to 60 s) until no dialog it can answer is showing and no search progress dialog is still
	 * open, since a search's end message can open after the job's call has returned (a search run on
	 * a thread of its own, or a progress dialog shown late under load); left unanswered it would
	 * block a later job or test.
	 */
	public static javax.swing.Timer answer(String... pButtons) {
		return answer(null, pButtons);
	}

	/** As answer(pButtons); a file chooser, too, is answered: pFile chosen and approved. */
	public static javax.swing.Timer answer(File pFile, String... pButtons) {
		return answer(pFile, w -> {}, pButtons);
	}

	/** As answer(pFile, pButtons); each showing dialog is first given to pFill, in the tick that answers it (to type into it, or hide it). */
	public static javax.swing.Timer answer(File pFile, java.util.function.Consumer<java.awt.Window> pFill, String... pButtons) {
		// Static and shared: each new answer() empties what the last one collected.
		ANSWERED.clear();
		MESSAGES.clear();
		javax.swing.Timer lTimer = new javax.swing.Timer(100, e -> {
			java.awt.Window[] lWins = java.awt.Window.getWindows();
			// newest first: a message over a dialog is answered before the dialog
			for (int i = lWins.length - 1; i >= 0; i--) {
				java.awt.Window lWin = lWins[i];
				if (lWin instanceof javax.swing.JDialog && lWin.isShowing()) {
					// The predicate always fails when pFile is null, so without a file no chooser
					// counts as answerable.
					javax.swing.JFileChooser lChooser = (javax.swing.JFileChooser) find(lWin, c -> pFile != null && c instanceof javax.swing.JFileChooser);
					javax.swing.AbstractButton lButton = button(lWin, pButtons);
					boolean lAnswers = lChooser != null || lButton != null;
					if (lAnswers && lWin.getFocusOwner() == null) {
						return; // as a user, answer it once it has the focus
					}
					// Given every showing dialog, answerable or not, before its buttons are
					// clicked.
					pFill.accept(lWin);
					if (!lWin.isShowing()) {
						return; // hidden by pFill: not answered
					}
					if (lAnswers) {
						ANSWERED.add((javax.swing.JDialog) lWin);
						for (java.awt.Component lPane : ((javax.swing.JDialog) lWin).getContentPane().getComponents()) {
							if (lPane instanceof javax.swing.JOptionPane) {
								MESSAGES.add(String.valueOf(((javax.swing.JOptionPane) lPane).getMessage()));
							}
						}
						if (lChooser != null) {
							lChooser.setSelectedFiles(new File[] {pFile});
							lChooser.approveSelection();
						} else {
							// later, so that this timer answers a message the click opens
							SwingUtilities.invokeLater(lButton::doClick);
						}
						// At most one dialog is answered per tick. The next one waits for the next
						// 100 ms.
						return;
					}
				}
			}
		}) {
			public void stop() {
				long lEnd = System.currentTimeMillis() + 60000;
				// Never waits on the event thread: pending uses invokeAndWait, and the dialogs
				// could not close while that thread is busy here.
				while (!SwingUtilities.isEventDispatchThread() && pending(pButtons) && System.currentTimeMillis() < lEnd) {
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						break;
					}
				}
				super.stop();
			}
		};
		lTimer.start();
		return lTimer;
	}

	/** Checked on the event thread, so a progress dialog's close and its end message count as one step. */
	private static boolean pending(String[] pButtons) {
		boolean[] lPending = new boolean[1];
		try {
			SwingUtilities.invokeAndWait(() -> {
				for (java.awt.Window lWin : java.awt.Window.getWindows()) {
					// A progress dialog counts while displayable, not only while showing, so one
					// not yet shown or just hidden still holds up stop().
					lPending[0] |= lWin instanceof javax.swing.JDialog && lWin.isShowing() && button(lWin, pButtons) != null
							|| lWin instanceof com.braderen.oligoproject.general.gui.SearchProgressDialog && lWin.isDisplayable();
				}
			});
		} catch (Exception e) {
			// If the check cannot run, nothing counts as pending and stop() stops at once.
			return false;
		}
		return lPending[0];
	}

	/** The dialogs answer() has answered since it was started, in order. */
	public static final java.util.List<javax.swing.JDialog> ANSWERED = new java.util.ArrayList<>();

	/** The texts of the message boxes among ANSWERED. */
	public static final java.util.List<String> MESSAGES = new java.util.ArrayList<>();

	/** The item of pMenu or its submenus whose text is pText, or null. */
	public static javax.swing.JMenuItem menuItem(javax.swing.MenuElement pMenu, String pText) {
		// Depth first. The first item whose text equals pText exactly wins.
		for (javax.swing.MenuElement lElem : pMenu.getSubElements()) {
			if (lElem instanceof javax.swing.JMenuItem && pText.equals(((javax.swing.JMenuItem) lElem).getText())) {
				return (javax.swing.JMenuItem) lElem;
			}
			javax.swing.JMenuItem lFound = menuItem(lElem, pText);
			if (lFound != null) {
				return lFound;
			}
		}
		return null;
	}

	private static javax.swing.AbstractButton button(java.awt.Container pContainer, String[] pTexts) {
		// Only buttons that are showing count, so hidden buttons of a dialog are never clicked.
		return (javax.swing.AbstractButton) find(pContainer, c -> c instanceof javax.swing.JButton && c.isShowing()
				&& java.util.Arrays.asList(pTexts).contains(((javax.swing.JButton) c).getText()));
	}

	/** The first component in pContainer (at any depth) that is pWanted, or null. */
	public static java.awt.Component find(java.awt.Container pContainer, java.util.function.Predicate<java.awt.Component> pWanted) {
		for (java.awt.Component lComp : pContainer.getComponents()) {
			if (pWanted.test(lComp)) {
				return lComp;
			}
			if (lComp instanceof java.awt.Container) {
				java.awt.Component lFound = find((java.awt.Container) lComp, pWanted);
				if (lFound != null) {
					return lFound;
				}
			}
		}
		return null;
	}

	/** Runs pJob on the event thread, its dialogs answered with pButtons (see answer). */
	public static void run(Runnable pJob, String... pButtons) throws Exception {
		run(pJob, w -> {}, pButtons);
	}

	/** As run(pJob, pButtons), each dialog first given to pFill (see answer). */
	public static void run(Runnable pJob, java.util.function.Consumer<java.awt.Window> pFill, String... pButtons) throws Exception {
		javax.swing.Timer lAnswer = answer(null, pFill, pButtons);
		try {
			onEdt(pJob);
		} finally {
			// Stopped even when pJob throws, after waiting for its late dialogs.
			lAnswer.stop();
		}
	}

	/** Runs pJob on the event thread, as the frame's actions do. */
	public static void onEdt(Runnable pJob) throws Exception {
		SwingUtilities.invokeAndWait(pJob);
	}

	public void close() {
		// The window is disposed before the project database connection is closed.
		itsTopFrame.dispose();
		try {
			itsDb.closeConnection();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
