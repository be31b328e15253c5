/*
 * Runs the licence check with MODE 0 and first activation set, through a subclass that replaces
 * port setup, file extraction and launch, and expects MODE 1 at launch.
 */
package com.braderen.toolkit300.activation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;

class ApplicationTest {

	@Test
	void licenceCheckRefusesAndLeavesDemoMode() {
		Application.MODE = 0;
		ActivationGUI.isFirstTimeActivated = true;
		final int[] lModeAtLaunch = new int[1];

		// The asserts follow the constructor with no other call, so the check runs inside it;
		// launchProduct only records MODE at that moment.
		new Application(new String[0], "ArrayDesigner.dat", 32, 481, 2, 9, true, true) {
			public void initializePortNumAndMsg() {
				APP_NAME_STR = "Test";
			}

			public void extractFiles() {
			}

			public void launchProduct() {
				lModeAtLaunch[0] = MODE;
			}
		};

		assertEquals(1, lModeAtLaunch[0]);
		assertEquals(1, Application.MODE);
		assertFalse(ActivationGUI.isFirstTimeActivated);
	}
}
