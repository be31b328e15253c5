/*
 * Holds one annotated feature of a sequence. It keeps the numbers that tie it to a sequence and a
 * BLAST query, a location text, a feature key, a checked flag and an ordered list of qualifiers.
 * Callers fill it through the setters and addQualifier and read it back through the getters, and
 * toString renders every field as tab-indented lines.
 */
package com.braderen.common.sequence.data;

import java.util.ArrayList;
import java.util.List;

public class Feature {
	private int itsFeatureNo,itsSeqNo;
	private String itsLocationDescription,itsFeatureKey;
	private int itsBlastQryNo;
	private boolean isChecked;
	/**
	 * Each instance creates its own untyped list. addQualifier appends in call order and keeps
	 * duplicates, and getQualifierList returns this same list, so changes made through it show up
	 * in this feature.
	 */
	private List itsQualifierList=new ArrayList();
	public Feature() {
	}
	public void setFeatureNo(int features){
		this.itsFeatureNo=features;
	}
	public void setSeqNo(int seqNo){
		this.itsSeqNo=seqNo;
	}
	public void setLocationDescription(String LocationDesc){
		this.itsLocationDescription=LocationDesc;
	}
	public void setFeatureKey(String featureKey){
		this.itsFeatureKey=featureKey;
	}
	public void setBlastQryNo(int blastQryNo){
		this.itsBlastQryNo=blastQryNo;
	}
	public void setChecked(boolean checked){
		this.isChecked=checked;
	}
	public int getFeatureNo(){
		return itsFeatureNo;
	}
	public int getSeqNo(){
		return itsSeqNo;
	}

	public String getLocationDescription(){
		return itsLocationDescription;
	}

	public String getFeatureKey(){
		return itsFeatureKey;
	}
	public int getBlastQryNo(){
		return itsBlastQryNo;
	}
	public boolean getChecked(){
		return isChecked;
	}
	public void addQualifier(Qualifier qualifier){
		this.itsQualifierList.add(qualifier);
	}
	public List getQualifierList(){
		return this.itsQualifierList;
	}
	public void setQualifier(Qualifier qualifier){

	}
	/**
	 * The leading blank line and two-tab indent set each feature apart when several are printed
	 * inside a list's toString.
	 */
	public String toString(){
		return(new StringBuffer( "\n\n\t\tFeatureNo          : ").append(itsFeatureNo)
			   .append( "\n\t\tSeqNo              : ").append(itsSeqNo)
		       .append( "\n\t\tLocationDescription: ").append(itsLocationDescription)
	       	   .append( "\n\t\tFeatureKey         : ").append(itsFeatureKey)
	       	   .append( "\n\t\tBlastQryNo         : ").append(itsBlastQryNo)
	       	   .append( "\n\t\tChecked            : ").append(isChecked)
	       	   .append( "\n\t\tQualifierList      : ").append(itsQualifierList.toString())
	       	   .toString());
	}
}
