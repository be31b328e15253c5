/*
 * Starts the whole program once through ArrayDesignerApp.main, in a static temporary folder that
 * user.dir points to and that holds a copy of workdir/DemoProject, then runs the File menu's
 * project jobs on that one running instance. The tests share the static app, the open database and
 * Application.MODE, so their @Order matters. The mode switch of test 3 is what tests 3 and 5 read
 * back as 7. Test 7 closes the project that end() then finds closed. Tests 6 and 8 lift demo mode
 * only inside try blocks whose finally puts MODE 1 back. Each job runs between starting a
 * TestFrame.answer timer and stopping it, and TestFrame.MESSAGES is read as the messages that job
 * showed.
 */
package com.braderen.oligoproject.app;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.braderen.ad.app.ArrayDesignerApp;
import com.braderen.ad.gui.TestFrame;
import com.braderen.common.database.Database;
import com.braderen.common.general.data.IAppParameters;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.general.manager.ProjectManager;
import com.braderen.toolkit300.activation.Application;

import java.awt.Component;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Stream;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.Timer;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

/**
 * The start and the Project jobs, on the program as its start joins it, in a temporary working
 * folder holding a copy of the shipped demo project. The Project jobs that demo mode blocks are run
 * behind the licence check, by calling the ProjectManager the menu actions call.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ProjectJobsTest {

	@TempDir
	static File itsDir;
	private static String itsUserDir;
	private static PApplication itsApp;
	private static List<String> itsStartMessages;

	@BeforeAll
	static void start() throws Exception {
		// Files.walk gives each folder before its contents, so copying a folder, which makes an
		// empty one, comes before the files copied into it; relativizing against workdir keeps the
		// DemoProject folder name under itsDir.
		try (Stream<Path> lFiles = Files.walk(Path.of("workdir/DemoProject"))) {
			for (Path lFile : (Iterable<Path>) lFiles::iterator) {
				Files.copy(lFile, itsDir.toPath().resolve(Path.of("workdir").relativize(lFile)));
			}
		}
		itsUserDir = System.getProperty("user.dir");
		// The asserts expect Data and project files under this folder, so pointing user.dir at
		// itsDir keeps the program's writes in the temporary folder; end() puts the old value
		// back.
		System.setProperty("user.dir", itsDir.getPath());
		// The timer is started before main so that a dialog raised during the start gets its OK
		// instead of blocking the start.
		Timer lAnswer = TestFrame.answer("OK");
		ArrayDesignerApp.main(new String[0]);
		lAnswer.stop();
		// Copied now because later tests read TestFrame.MESSAGES again.
		itsStartMessages = new ArrayList<>(TestFrame.MESSAGES);
		itsApp = (PApplication) Application.getApplication();
	}

	@AfterAll
	static void end() throws Exception {
		// Test 7 closes the project, so the connection is closed here only when a project is still
		// open.
		if (Database.IS_OPEN_PROJECT) {
			itsApp.getDataBase().closeConnection();
		}
		itsApp.itsTopFrame.dispose();
		System.setProperty("user.dir", itsUserDir);
	}

	@Test
	@Order(1)
	void startsInDemoModeWithTheDemoProjectOpen() {
		// The start must land in MODE 1 without activation and show no message; the 3 rows are the
		// demo project's sequences.
		assertEquals(1, Application.MODE);
		assertFalse(itsApp.isActivated());
		assertEquals(Collections.emptyList(), itsStartMessages);
		assertEquals("DemoProject", manager().getProjectInfo().getProjectName());
		assertEquals(3, itsApp.itsTopFrame.getSearchStatusTable().getRowCount());
	}

	@Test
	@Order(2)
	void demoModeBlocksNewOpenAndCloseWithTheDemoMessage() {
		List<JMenuItem> lItems = new ArrayList<>();
		// Menu 0 is the File menu; each of the three collected items should give the demo message
		// once when clicked.
		collect(itsApp.itsTopFrame.getJMenuBar().getMenu(0), lItems);
		Timer lAnswer = TestFrame.answer("OK");
		for (JMenuItem lItem : lItems) {
			lItem.doClick();
		}
		lAnswer.stop();
		assertEquals(3, lItems.size());
		assertEquals(Collections.nCopies(3, MSGBundle.getValue("DEACTIVATED_IN_DEMO")), TestFrame.MESSAGES);
		// The blocked Close item left the demo project open.
		assertTrue(Database.IS_OPEN_PROJECT);
	}

	@Test
	@Order(3)
	void newProjectMakesAnEmptyProjectAndOpensIt() {
		File lAdp = new File(itsDir, "ADProjects/new.adp");
		// The asserts below expect the database folder ADProjects/new beside new.adp.
		lAdp.getParentFile().mkdirs();
		// The switch is stored in the project still open, which the assert below reads back from
		// DemoProject.adp as 7 and the saveAs test relies on.
		itsApp.itsTopFrame.switchToMode(IAppParameters.GENOME_MODE);
		// Called on the manager directly, past the menu's demo block, with its file chooser
		// answered by lAdp.
		answer(() -> manager().newProject(), lAdp);
		// the project left open keeps its mode in its own project file
		assertEquals(7, manager().readProjectInfo(new File(itsDir, "DemoProject/DemoProject.adp").getPath()).getMode());
		assertTrue(lAdp.exists());
		assertTrue(new File(itsDir, "ADProjects/new/new.jds").exists());
		assertEquals("new", manager().getProjectInfo().getProjectName());
		// The new project is empty, so the table shows no rows.
		assertEquals(0, itsApp.itsTopFrame.getSearchStatusTable().getRowCount());
	}

	@Test
	@Order(4)
	void openProjectOpensTheChosenProjectWithItsSequences() {
		answer(() -> manager().openFileChooser(), new File(itsDir, "DemoProject/DemoProject.adp"));
		assertEquals("DemoProject", manager().getProjectInfo().getProjectName());
		assertEquals(3, itsApp.itsTopFrame.getSearchStatusTable().getRowCount());
		// Index 0 of the history holds the path just opened.
		assertEquals(itsDir + File.separator + "DemoProject" + File.separator + "DemoProject.adp",
				itsApp.getHistory().get(0));
	}

	@Test
	@Order(5)
	void saveAsCopiesTheProjectAndOpensTheCopy() {
		// The chooser gets a name without extension; the asserts expect copy.adp and the
		// copy/copy.jds database beside it in itsDir.
		answer(() -> manager().saveAsProject(), new File(itsDir, "copy"));
		assertTrue(new File(itsDir, "copy.adp").exists());
		assertTrue(new File(itsDir, "copy/copy.jds").exists());
		assertEquals("copy", manager().getProjectInfo().getProjectName());
		assertEquals(3, itsApp.itsTopFrame.getSearchStatusTable().getRowCount());
		// the copy opens in the original's mode (7, left by newProject's test), the original keeps it
		assertEquals(7, manager().getProjectInfo().getMode());
		assertEquals(7, manager().readProjectInfo(new File(itsDir, "DemoProject/DemoProject.adp").getPath()).getMode());
	}

	@Test
	@Order(6)
	void historyItemOfTheFileMenuOpensThatRecentProjectOnlyWhenActivated() {
		// the history as openHistory reads it from Data/ADProperties.dat
		String lDemo = new File(itsDir, "DemoProject/DemoProject.adp").getPath();
		// In demo mode a path added to the history gives no "1 " item in the rebuilt File menu.
		itsApp.getHistory().add(lDemo);
		itsApp.itsTopFrame.updateFileMenu();
		assertEquals(null, historyItem());
		// MODE 0 with initApplication runs the rest of the try as an activated program; the
		// history entry is then added again and the menu rebuilt.
		Application.MODE = 0;
		itsApp.initApplication();
		try {
			itsApp.getHistory().add(lDemo);
			itsApp.itsTopFrame.updateFileMenu();
			Timer lAnswer = TestFrame.answer("OK");
			// The click must reopen the demo project with its 3 sequences and show no message.
			historyItem().doClick();
			lAnswer.stop();
			assertEquals(Collections.emptyList(), TestFrame.MESSAGES);
			assertEquals("DemoProject", manager().getProjectInfo().getProjectName());
			assertEquals(3, itsApp.itsTopFrame.getSearchStatusTable().getRowCount());
		} finally {
			// Demo mode comes back even when an assert fails, so later tests start as before.
			Application.MODE = 1;
			itsApp.initApplication();
		}
	}

	@Test
	@Order(7)
	void closeProjectClosesTheDatabaseAndClearsTheWindow() {
		// Called directly, past the Close item that demo mode blocks.
		manager().closeProject();
		assertFalse(Database.IS_OPEN_PROJECT);
		assertEquals(PApplication.APP_TITLE, itsApp.itsTopFrame.getTitle());
		assertEquals(0, itsApp.itsTopFrame.getSearchStatusTable().getRowCount());
	}

	@Test
	@Order(8)
	@SuppressWarnings("removal")
	void exitSavesSearchParamsAndOnlyWhenActivatedTheHistory() {
		File lParams = new File(itsDir, "Data/Params.dat");
		File lHistory = new File(itsDir, "Data/ADProperties.dat");
		// checkPermission allows everything and checkExit throws, so a System.exit while this
		// manager is set raises a SecurityException instead of ending the test JVM.
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission pPerm) {
			}

			public void checkExit(int pStatus) {
				throw new SecurityException("exit " + pStatus);
			}
		});
		try {
			itsApp.closeApp();
			assertTrue(lParams.exists());
			// In demo mode the search parameters are written but the history file is not; after
			// switching to MODE 0 a second closeApp writes the history too.
			assertFalse(lHistory.exists());
			Application.MODE = 0;
			itsApp.initApplication();
			itsApp.closeApp();
			assertTrue(lHistory.exists());
		} finally {
			System.setSecurityManager(null);
			Application.MODE = 1;
			itsApp.initApplication();
		}
	}

	private static ProjectManager manager() {
		return itsApp.itsTopFrame.getProjectManager();
	}

	/**
	 * Runs one manager job with its file chooser answered by pFile and other dialogs by OK, and
	 * requires that the job showed no message.
	 */
	private static void answer(Runnable pJob, File pFile) {
		Timer lAnswer = TestFrame.answer(pFile, "OK");
		pJob.run();
		lAnswer.stop();
		assertEquals(Collections.emptyList(), TestFrame.MESSAGES);
	}

	/** The first recent-project item of the File menu (its text "1 " and the path), or null. */
	private static JMenuItem historyItem() {
		for (Component lComp : itsApp.itsTopFrame.getJMenuBar().getMenu(0).getMenuComponents()) {
			// String.valueOf turns a null item text into "null", so items without text are skipped
			// instead of throwing.
			if (lComp instanceof JMenuItem && String.valueOf(((JMenuItem) lComp).getText()).startsWith("1 ")) {
				return (JMenuItem) lComp;
			}
		}
		return null;
	}

	/** The File menu items of New Project, Open > Project and Close Project. */
	private static void collect(Component pComp, List<JMenuItem> pItems) {
		// Walks submenus depth-first and keeps items whose action class is named TopFrameClosure,
		// TopFrameClosure2 or TopFrameClosure3, as the pattern TopFrameClosure[23]? allows; items
		// without an action are left out.
		if (pComp instanceof JMenu) {
			for (Component lChild : ((JMenu) pComp).getMenuComponents()) {
				collect(lChild, pItems);
			}
		} else if (pComp instanceof JMenuItem && ((JMenuItem) pComp).getAction() != null
				&& ((JMenuItem) pComp).getAction().getClass().getSimpleName()
						.matches("TopFrameClosure[23]?")) {
			pItems.add((JMenuItem) pComp);
		}
	}
}
