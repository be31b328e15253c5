/*
 * Callback contract: accept decides whether a given text field passes.
 */
package com.braderen.common.general.utility;

import com.braderen.toolkit300.utility.PJTextField;

/**
 * For filtering Textfield
 * 
 */
public interface TextFieldFilter {
	public abstract boolean accept(PJTextField t);
}
