package com.braderen.oligoproject.app;

import com.braderen.ad.app.ArrayDesignerApp;
import com.braderen.ad.gui.TestFrame;
import com.braderen.toolkit300.activation.Application;

import java.io.File;

import javax.swing.Timer;

/**
 * Makes the demo project that every run without activation opens (workdir/DemoProject), through
 * the program's own jobs run behind the licence check: the program starts in its working folder,
 * then File>New Project makes DemoProject/DemoProject.adp, File>Open>Sequence(s)>From File loads
 * the sequences of src/test/resources/DemoProject/DemoSequences.gb, and the project is closed.
 * Run it once from the working folder (java ... com.braderen.oligoproject.app.DemoProjectMaker
 * [sequence file]) under a display, with no DemoProject there yet.
 */
public class DemoProjectMaker {

	public static void main(String[] pArgs) throws Exception {
		// The default path is relative to workdir, one level below the project root, and is made
		// absolute before the program starts.
		File lSeqFile = new File(pArgs.length > 0 ? pArgs[0]
				: "../src/test/resources/DemoProject/DemoSequences.gb").getAbsoluteFile();
		File lDemo = new File(System.getProperty("user.dir"), "DemoProject");
		// The folder must exist before the chooser is answered with a file inside it.
		lDemo.mkdirs();
		// The start ends in demo mode and tells that the demo project isn't there yet.
		Timer lAnswer = TestFrame.answer("OK");
		ArrayDesignerApp.main(new String[0]);
		// Each answerer is stopped before the next starts, so every dialog gets the answer meant
		// for its step.
		lAnswer.stop();
		PApplication lApp = (PApplication) Application.getApplication();

		lAnswer = TestFrame.answer(new File(lDemo, "DemoProject.adp"), "OK");
		lApp.itsTopFrame.getProjectManager().newProject();
		lAnswer.stop();
		lAnswer = TestFrame.answer(lSeqFile, "OK");
		lApp.itsTopFrame.getSeqManager().loadLocalSeq();
		lAnswer.stop();
		lApp.itsTopFrame.getProjectManager().closeProject();
		// The collected dialog and log messages are printed so a failed step shows.
		System.out.println("messages: " + TestFrame.MESSAGES + " " + PApplication.itsMessageDoc.getText(0, PApplication.itsMessageDoc.getLength()));
		// Needed because the open Swing frame would keep the JVM alive.
		System.exit(0);
	}
}
