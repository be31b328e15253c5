package com.braderen.common.general.utility;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.braderen.common.general.data.IAppParameters;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

class SequenceUtilsTest {

	/** Sequence numbers become the SQL set the modules put in their IN clauses; an empty list gives (-1). */
	@Test
	void idListBecomesSqlSet() {
		assertEquals("(1, 2, 3)", SequenceUtils.formatIdList(new ArrayList(Arrays.asList(1, 2, 3))));
		// (-1) keeps the IN clause non-empty.
		assertEquals("(-1)", SequenceUtils.formatIdList(new ArrayList()));
	}

	/** Ratings of 75 and up, 50 to 75 and below 50 get the three search-status texts. */
	@Test
	void ratingText() {
		// 75 itself is in the top band.
		assertEquals(IAppParameters.SEARCH_STATUS[1], SequenceUtils.getSearchStatus(75f));
		assertEquals(IAppParameters.SEARCH_STATUS[2], SequenceUtils.getSearchStatus(74.9f));
		// Index 3 of SEQUENCE_STATUS is not reached by these ratings.
		assertEquals(IAppParameters.SEARCH_STATUS[4], SequenceUtils.getSearchStatus(49.9f));
	}
}
