package com.braderen.common.fret;

import java.util.ListResourceBundle;

/**
 * Abstract class for creating application specific resource bundles.
 */
public abstract class AbstractRBundle extends ListResourceBundle {

	/**
	 * Looks up a message by key; the subclass decides what happens for a missing key.
	 */
	public abstract String getValue(String pKey);

}
