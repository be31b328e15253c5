/*
 * Loads the help set named by AD_HELPFILE and checks every non-empty value of a HELP_INDEX key in
 * both file bundles against its combined map.
 */
package com.braderen.toolkit300.help;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.braderen.ad.ADFileBundle;
import com.braderen.oligoproject.FileBundle;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.ResourceBundle;

import javax.help.HelpSet;
import javax.help.Map;

import org.junit.jupiter.api.Test;

class HelpPagesTest {

	/** Each dialog's help page id (the *_HELP_INDEX values the dialogs hand to HelpDialog) resolves to a page of the shipped help set. */
	@Test
	void everyDialogHelpIndexResolvesInTheHelpSet() throws Exception {
		ClassLoader lLoader = getClass().getClassLoader();
		HelpSet lSet = new HelpSet(lLoader, HelpSet.findHelpSet(lLoader, ADFileBundle.getValue("AD_HELPFILE")));
		List<String> lMissing = new ArrayList<>();
		for (ResourceBundle lBundle : new ResourceBundle[] { ADFileBundle.getRBInstance(), FileBundle.getRBInstance() }) {
			for (Enumeration<String> e = lBundle.getKeys(); e.hasMoreElements();) {
				String lKey = e.nextElement();
				String lId = lBundle.getString(lKey);
				// Only keys ending in HELP_INDEX carry help ids, and an empty id names no page.
				if (!lKey.endsWith("HELP_INDEX") || lId.isEmpty())
					continue;
				java.net.URL lUrl = lSet.getCombinedMap().getURLFromID(Map.ID.create(lId, lSet));
				// An id the map lacks gives a null URL, and an empty page gives a length of zero
				// or less; both are reported.
				if (lUrl == null || lUrl.openConnection().getContentLength() <= 0)
					lMissing.add(lKey + "=" + lId + " " + lUrl);
			}
		}
		// Comparing with an empty list names every missing key, id and URL in a single failure.
		assertEquals(List.of(), lMissing);
	}
}
