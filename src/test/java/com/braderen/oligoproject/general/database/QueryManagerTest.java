/*
 * Builds a QueryManager from an in-memory QUERIES document, fetches the query of section S and key
 * K, and fills its tokens from a map.
 */
package com.braderen.oligoproject.general.database;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.util.HashMap;

import org.junit.jupiter.api.Test;

class QueryManagerTest {

	@Test
	void tokensTakeTheValuesAsTextAndMissingOnesBecomeNull() throws Exception {
		QueryManager lManager = new QueryManager(new ByteArrayInputStream(("<QUERIES><SECTION NAME=\"S\">"
				+ "<QUERY KEY=\"K\"><![CDATA[SELECT A FROM T WHERE B IN (#SEQNO#) AND C = #APPKEY# AND D = #MODE#]]>"
				+ "</QUERY></SECTION></QUERIES>").getBytes()));
		HashMap lValues = new HashMap();
		lValues.put("#SEQNO#", " 1,2");
		lValues.put("#APPKEY#", "'a(b'");
		// #SEQNO# and #APPKEY# go in as given, leading space and parenthesis included, while
		// #MODE#, which has no entry in the map, becomes NULL.
		assertEquals("SELECT A FROM T WHERE B IN ( 1,2) AND C = 'a(b' AND D = NULL",
				lManager.getQuery(lManager.getQuery("S", "K"), lValues));
	}
}
