/*
 * Holds one named value attached to a feature, together with the number of the feature it belongs
 * to. Setters fill it, and toString prints the key, value and feature number on one tab-separated
 * line for nesting in a feature's qualifier list output.
 */
package com.braderen.common.sequence.data;

public class Qualifier {

	private String itsQualKey,itsValue;
	private int itsFeatureNo;
	public Qualifier(){
	}
	public void setQualkey(String qualkey){
		this.itsQualKey=qualkey;
	}
	public void setValue(String value){
		this.itsValue=value;
	}
	public void setFeatureNo(int featureNo){
		this.itsFeatureNo=featureNo;
	}
	public String getQualkey(){
		return this.itsQualKey;
	}
	public String getValue(){
		return this.itsValue ;
	}
	public int getFeatureNo(int featureNo){
		return this.itsFeatureNo;
	}
	public String toString(){
		return( new StringBuffer( "\tQualkey: " ).append( itsQualKey )
				.append( "\tValue: " ).append( itsValue )
				.append( "\tFeatureNo: " ).append( itsFeatureNo )
				.toString() );
	}	
}
