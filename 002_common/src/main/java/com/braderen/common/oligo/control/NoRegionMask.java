/*
 * Base mask that blocks nothing: isAvoided answers false for every window.
 */
package com.braderen.common.oligo.control;

public class NoRegionMask {

	public boolean isAvoided(int oligoFrom, int oligoTo) {
		return false;
	}

}
