/*
 * Abstract holder for a genome element's name, taxid and three flags, set only through the full
 * constructor; the no-argument constructor leaves the strings null and the flags false.
 */
package com.braderen.common.blast.data;

public abstract class AbstractGenomeElement {
		private String itsName, itsTaxid;
		private boolean isFinished, isAA, isNA;

		public AbstractGenomeElement() {
		}

		public AbstractGenomeElement(String itsName, String itsTaxid, boolean isFinished, boolean isAA, boolean isNA) {
			this.itsName = itsName;
			this.itsTaxid = itsTaxid;
			this.isFinished = isFinished;
			this.isAA = isAA;
			this.isNA = isNA;
		}
	
}
