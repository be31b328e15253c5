/*
 * Holds the settings for one temperature and salt-concentration request, sets them to defaults in
 * the no-argument constructor, and exposes getters and setters for each. getParam turns the
 * temperature, the two concentrations, the email field and the batch length into one
 * ampersand-separated key=value string. The range fields and the launch flag are not part of that
 * string.
 */
package com.braderen.common.tempstruct.data;

import java.io.Serializable;

public class TemplateStructParameter implements Serializable {
	
	//indicate that this class is implement Serializable
	static final long serialVersionUID = -4572950515014826954L;
	
	/**
	 * Sent as MAX_LENGTH by getParam whatever the range is set to.
	 */
	public static final int MAX_SINGLE_BATCH_SEQ_LENGTH = 600;
	public static final int MAX_COMPLETE_SEQ_LENGTH = 1200;
	public static final int MIN_COMPLETE_SEQ_LENGTH_RANGE = 50;
	public static final int MIN_SEQ_LENGTH = 1;
	
	//instance variables
	protected String itsEmailAddress;
	protected int itsRangeFrom;
	protected int itsRangeTo;
	protected float itsFoldingTemperature;
	protected float itsNaConc;
	protected float itsMgConc;
	protected boolean isResultLaunch;
	
	/**
	 * Defaults give a range of 1 to 1200, a temperature of 55.0, Na 50.0, Mg 3.0, an empty email
	 * and a launch flag of true.
	 */
	public TemplateStructParameter() {
		itsEmailAddress = "";
		itsRangeFrom = TemplateStructParameter.MIN_SEQ_LENGTH;
		itsRangeTo = TemplateStructParameter.MAX_COMPLETE_SEQ_LENGTH;
		itsFoldingTemperature = 55.0f;
		itsNaConc = 50.0f;
		itsMgConc = 3.0f;
		isResultLaunch = true;		
	}
	
	//get email address
	public String getEmailAddress() {
		return (itsEmailAddress);
	}
	
	//get the range from index
	public int getRangeFrom() {
		return (itsRangeFrom);
	}
	
	//get the range to index
	public int getRangeTo() {
		return (itsRangeTo);
	}
	
	//get folding temperature
	public float getFoldingTemperature() {
		return (itsFoldingTemperature);
	}
	
	//get naconc
	public float getNaConc() {
		return (itsNaConc);
	}
	
	//get mgConc
	public float getMgConc() {
		return (itsMgConc);
	}
	
	//get isresultlaunch
	public boolean isResultLaunch() {
		return (isResultLaunch);
	}
	
	//setemailaddress
	public void setEmailAddress(String setEmailAddress) {
		itsEmailAddress = setEmailAddress;
	}
	
	//setrangeFrom
	public void setRangeFrom(int setRangeFrom) {
		itsRangeFrom = setRangeFrom;
	}
	
	//setrangeTo
	public void setRangeTo(int setRangeTo) {
		itsRangeTo = setRangeTo;
	}
	
	//settemp
	public void setFoldingTemperature(float setFoldingTemperature) {
		itsFoldingTemperature = setFoldingTemperature;
	}
	
	//setNaConc
	public void setNaConc(float setNaConc) {
		itsNaConc = setNaConc;
	}
	
	//set mgConc
	public void setMgConc(float setMgConc) {
		itsMgConc = setMgConc;
	}
	
	//set isResultLaunch
	public void setResultLaunch(boolean setIsResultLaunch) {
		isResultLaunch = setIsResultLaunch;
	}
	
	/**
	 * With the defaults this returns
	 * "T=55.0&NA_CONC=50.0&MG_CONC=3.0&UNITS=mM&NA=DNA&EMAIL_ADDR=&MAX_LENGTH=600". The floats are
	 * appended in Java's default text form, and the email is added exactly as stored.
	 */
	public String getParam() {
		StringBuffer buffer = new StringBuffer();
		//build the parameter string
		buffer.append("T=").append(itsFoldingTemperature).append("&");
		buffer.append("NA_CONC=").append(itsNaConc).append("&");
		buffer.append("MG_CONC=").append(itsMgConc).append("&");
		// The unit is fixed at mM, so both concentration fields are read as millimolar.
		buffer.append("UNITS=mM").append("&");
		buffer.append("NA=DNA").append("&");		
		buffer.append("EMAIL_ADDR=").append(itsEmailAddress).append("&");
		// Uses the batch constant, not itsRangeTo, so changing the range never changes this value.
		buffer.append("MAX_LENGTH=").append(TemplateStructParameter.MAX_SINGLE_BATCH_SEQ_LENGTH);
		
		return (buffer.toString());
	}
}
