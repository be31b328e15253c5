/*
 * Saves a ProjectInfo with mode 7 to p.adp through a ProjectManager made with a null first
 * argument, and checks that readProjectInfo reads mode 7 back from that file.
 */
package com.braderen.oligoproject.general.manager;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.braderen.common.general.data.ProjectInfo;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ProjectManagerTest {

	@Test
	void savedProjectFileKeepsItsMode(@TempDir File pDir) {
		File lAdp = new File(pDir, "p.adp");
		ProjectManager lManager = new ProjectManager(null, pDir.getPath(), false);
		ProjectInfo lInfo = new ProjectInfo(lAdp, "adp");
		lInfo.setMode(7);
		lManager.setProjectInfo(lInfo);
		lManager.saveProjectInfo();
		assertEquals(7, lManager.readProjectInfo(lAdp.getPath()).getMode());
	}
}
