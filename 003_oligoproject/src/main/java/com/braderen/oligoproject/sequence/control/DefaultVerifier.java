/*
 * Accepts every sequence: verify always returns true and leaves both error fields empty.
 */
package com.braderen.oligoproject.sequence.control;

import com.braderen.common.sequence.data.NSequence;

public class DefaultVerifier extends AbstractVerifier{
	public boolean verify(NSequence nsequence){
		return true;
	}
}
