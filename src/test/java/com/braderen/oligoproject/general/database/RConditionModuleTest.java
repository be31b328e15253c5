/*
 * Stores reaction conditions under (3, 1) in a fresh test project, writes them again with another
 * temperature, and checks that the later write won and that deleting removes them.
 */
package com.braderen.oligoproject.general.database;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.braderen.ad.database.ADDatabase;
import com.braderen.ad.database.TestProject;
import com.braderen.common.oligo.data.ReactionConditions;

import java.io.File;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RConditionModuleTest {

	@Test
	void storedConditionsAreReplacedReadBackAndDeleted(@TempDir File pDir) throws Exception {
		ADDatabase lDb = TestProject.create(pDir, "p");
		RConditionModule lModule = DBModuleFactory.getRCondModuleInstance();
		ReactionConditions lConditions = new ReactionConditions(0);
		lConditions.setTemperature(50f);
		lModule.add(3, 1, lConditions);
		lConditions.setTemperature(60f);
		// A second add under the same pair replaces the first, so 60 and not 50 is read back.
		lModule.add(3, 1, lConditions);
		assertEquals(60f, ((ReactionConditions) lModule.getParam(3, 1)).getTemperature());
		// The list names 2, which holds nothing, and 3; afterwards nothing is stored under (3, 1).
		lModule.delete(Arrays.asList(2, 3));
		assertNull(lModule.getParam(3, 1));
		lDb.closeConnection();
	}
}
