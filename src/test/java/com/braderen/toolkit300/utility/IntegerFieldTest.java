/*
 * Checks that IntegerField keeps an in-range start value and throws TKOutOfRangeException for
 * values outside 15 to 30.
 */
package com.braderen.toolkit300.utility;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class IntegerFieldTest {

	@Test
	void refusesValueOutsideItsRange() throws Exception {
		IntegerField lField = new IntegerField(18, 15, 30, 20);
		assertEquals(18, lField.getValue());

		// 14 is below the lower bound 15; in the constructor below, 40 is above 30.
		assertThrows(TKOutOfRangeException.class, () -> lField.setValue(14));
		assertThrows(TKOutOfRangeException.class, () -> new IntegerField(40, 15, 30, 20));
	}
}
