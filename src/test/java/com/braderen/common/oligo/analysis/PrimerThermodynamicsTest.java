package com.braderen.common.oligo.analysis;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.braderen.common.oligo.data.ReactionConditions;

import org.junit.jupiter.api.Test;

class PrimerThermodynamicsTest {

	/**
	 * GCGAATTCGC under the default conditions (50 mM salt, 1.5 mM Mg, 0.25 oligo, 25 C), by hand from
	 * the nearest-neighbour tables: dH = -80.2 + 0.1 + 0.1 = -80.0; dS = -0.2124 - 0.0056
	 * + 0.000368 * 9 * ln(0.05 + 4 * sqrt(0.0015)) = -0.22325; R ln C = 0.001987 * ln(0.25e-9) = -0.04393.
	 * Tm = -80.0 / (-0.22325 - 0.04393) - 273.15 = 26.3 C. The strand is its own reverse complement,
	 * so its best self-dimer is the whole strand: dG = -80.0 + 298.15 * 0.22325 = -13.4 kcal/mol.
	 */
	@Test
	void tmAndSelfDimerOfPalindrome() {
		PrimerThermodynamics lThermo = new PrimerThermodynamics(new ReactionConditions(0));
		String lOligo = "GCGAATTCGC";

		// -80.0 / -0.26718 K - 273.15 = 26.27 C; 0.01 leaves room for float rounding.
		assertEquals(26.27f, lThermo.meltingTemperature(lOligo), 0.01f);
		// The strand is aligned against itself over all 10 positions.
		assertEquals(-13.4f, lThermo.alignEnergy(0, 0, new String[] {lOligo}, 0, 10, 0, 10, true), 0.001f);
		// Only the whole strand gives the -13.4 best.
		assertEquals(lOligo, lThermo.getBestMatch());
	}
}
