package com.braderen.oligoproject.sequence.control;

import com.braderen.common.sequence.data.NSequence;

/**
 * Base for sequence checks; subclasses set itsErrorMsg and itsErrorKey so callers can report why
 * verify returned false.
 */
public abstract class AbstractVerifier{
	protected String itsErrorMsg="";
	protected String itsErrorKey="";

	public String getErrorMsg(){
		return itsErrorMsg;
	}

	public String getErrorKey(){
		return itsErrorKey;
	}
	/**
		입력된 서열정보가 valid하면 true를 리턴하고 그렇지 않을 경우 false를 리턴한다.
	*/
	public abstract boolean verify(NSequence nsequence);
};
