/*
 * Holds one located feature of a sequence: numbers tying it to a sequence and a BLAST query, start
 * and end positions, the feature's bases, type, name, location text, checked and status flags, and
 * a qualifier list. The fields are protected so subclasses can reach them directly. The copy
 * constructor and setQualifierList share the given qualifier list rather than building a new one.
 * compareTo orders features by feature number alone.
 */
package com.braderen.common.sequence.data;

import java.util.ArrayList;
import java.util.List;

public class SeqFeature {
	protected int itsFeatureNo, itsSeqNo;
	/**
	 * The string fields start as "" rather than null, so callers and toString see empty text until
	 * a setter runs.
	 */
	protected String itsLocationDescription="";
	protected int itsStartPos, itsEndPos;
	protected String itsFeatureBases="";
	protected String itsFeatureType="";
	protected String itsFeatureName="";
	protected int itsBlastQryNo=0;
	protected boolean isChecked;
	protected List itsQualifierList=new ArrayList();
	/**
	 * itsStatus and isChecked are separate flags, and both start false.
	 */
	protected boolean itsStatus=false;
	public SeqFeature() {
	}
	
	/**
	 * Copies the numbers, positions and strings from the given feature but takes its qualifier
	 * list object itself, so qualifiers added to either feature appear in both. isChecked and
	 * itsStatus are not copied and start false.
	 */
	public SeqFeature(SeqFeature feature){
		this.itsBlastQryNo = feature.getBlastQryNo();
		this.itsEndPos = feature.getEndPos();
		this.itsFeatureNo = feature.getFeatureNo();
		this.itsSeqNo = feature.getSeqNo();
		this.itsStartPos = feature.getStartPos();
		this.itsFeatureBases = feature.getFeatureBases();
		this.itsFeatureName = feature.getFeatureName();
		this.itsFeatureType = feature.getFeatureType();
		this.itsLocationDescription = feature.getLocationDescription();
		this.itsQualifierList = feature.getQualifierList();
	}
	
	public void setFeatureNo(int features){
		this.itsFeatureNo=features;
	}
	public void setSeqNo(int seqNo){
		this.itsSeqNo=seqNo;
	}
	public void setStatus(boolean status){
		this.itsStatus=status;
	}
	public boolean getStatus(){
		return this.itsStatus;
	}
	public void setLocationDescription(String LocationDesc){
		this.itsLocationDescription=LocationDesc;
	}
	public void setFeatureType(String featureType){
		this.itsFeatureType=featureType;
	}
	public void setFeatureBases(String featureBases){
		this.itsFeatureBases=featureBases;
	}
	public void setFeatureName(String featureName){
		this.itsFeatureName=featureName;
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
	public String getFeatureBases(){
		return itsFeatureBases;
	}
	public String getLocationDescription(){
		return itsLocationDescription;
	}
	public String getFeatureType(){
		return this.itsFeatureType;
	}
	public int getStartPos(){
		return this.itsStartPos;
	}
	public int getEndPos(){
		return this.itsEndPos;
	}
	public String getFeatureName(){ 
		return itsFeatureName;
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
	/**
	 * Stores the caller's list as given, so later changes the caller makes to it are visible here.
	 * Passing null makes later addQualifier calls throw NullPointerException.
	 */
	public void setQualifierList(List qualifierList){
		this.itsQualifierList=qualifierList;
	}
	public void setStartPos(int startPos){
		this.itsStartPos=startPos;
	}
	public void setEndPos(int endPos){
		this.itsEndPos=endPos;
	}
	
	public String toString(){
		return(new StringBuffer( "\n\n\t\tFeatureNo          : ").append(itsFeatureNo)
			   .append( "\n\t\tSeqNo              : ").append(itsSeqNo)
		       .append( "\n\t\tLocationDescription: ").append(itsLocationDescription)
	       	   .append( "\n\t\tStarPos : ").append(itsStartPos)
	       	   .append( "\n\t\tEndPos : ").append(itsEndPos)
	       	   .append( "\n\t\tBase : ").append(itsFeatureBases)
	       	   .append( "\n\t\tFeatureName        : ").append(itsFeatureName)
	       	   .append("\n\t\tFeatureType         : ").append(itsFeatureType)
	       	   .append( "\n\t\tBlastQryNo         : ").append(itsBlastQryNo)
	       	   .append( "\n\t\tChecked            : ").append(isChecked)
	       	   .append( "\n\t\tQualifierList      : ").append(itsQualifierList.toString())
	       	   .toString());
	}
	
	/**
	 * Orders by feature number only. For example, 3 against 7 gives -1, 7 against 3 gives 1, and
	 * equal numbers give 0 whatever the other fields hold. Comparing with == and < instead of
	 * subtracting avoids int overflow at extreme values. A null argument or a non-SeqFeature
	 * throws an exception at the cast or the field access.
	 */
	public int compareTo(Object o) {
		SeqFeature obj = (SeqFeature)o;
		if(this.itsFeatureNo == obj.itsFeatureNo)
			return 0;
		else if(this.itsFeatureNo < obj.itsFeatureNo) 
			return -1;
		else
			return 1;
	}
}
