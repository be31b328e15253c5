/*
 * Creates a project database with TestProject.create in a temporary folder, stores a new
 * identifier through the project module DBModuleFactory hands out, and reads it back through
 * PAppDataBase's static getter before closing the connection.
 */
package com.braderen.oligoproject.general.database;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.braderen.ad.database.ADDatabase;
import com.braderen.ad.database.TestProject;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ProjectModuleTest {

	@Test
	void updateProjectIdentifierReplacesTheStoredOne(@TempDir File pDir) throws Exception {
		ADDatabase lDb = TestProject.create(pDir, "p");
		DBModuleFactory.getProjectModule().updateProjectIdentifier("NEW");
		assertEquals("NEW", PAppDataBase.getProjectIdentifier());
		lDb.closeConnection();
	}
}
