package com.braderen.oligoproject.primer.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.braderen.common.primer.data.PrimerParameters;

import javax.swing.JDialog;

import org.junit.jupiter.api.Test;

/** Needs a display (run under xvfb-run where there is none). */
class AdvancePrimerSearchDlgTest {

	@Test
	void advancedValuesReachThePrimerParameters() throws Exception {
		PrimerParameters lParams = new PrimerParameters();
		AdvancePrimerSearchDlg lDlg = new AdvancePrimerSearchDlg(lParams, new JDialog(), "", "");
		lDlg.itsHairpin3EndDGlimTextFld.setValue(7.5f);
		lDlg.itsMaxAmpliconNTextFld.setValue(4);

		lDlg.setAdvanceValues();

		assertEquals(7.5f, lParams.getHairpin3EndDG());
		assertEquals(4, lParams.getMaxAmpliconN());
		lDlg.dispose();
	}
}
