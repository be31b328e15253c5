/*
 * Adds genome probe settings to ProbeParameters: fragment length with lower range, upper range and
 * default; adjacent probe distance with lower range and default; a fragment mode; a blast flag; a
 * file name; and an annotation type. All members are plain getters and setters, and none of them
 * checks a value against its range.
 */
package com.braderen.common.genomeprobe.data;

import com.braderen.common.probe.data.ProbeParameters;

import java.io.Serializable;

public  class GenomeProbeParameters extends ProbeParameters implements Serializable
{
 static final long serialVersionUID = 478163225846453867L;
 
 //fragment length range and default
 public static final int FRAG_LENGTH_LOWER_RANGE = 100;
 public static final int FRAG_LENGTH_UPPER_RANGE = 10000;
 public static final int FRAG_LENGTH_DEFAULT = 500;
 
 //Minimum distance between adjacent probes.  
 public final int DIST_BET_PROBES_LOWER_RANGE = 5;
 public final int DIST_BET_PROBES_DEFAULT = 5;
 
 //setup parameters
 public static final boolean PERFORM_BLAST = false;
  
 protected int itsFragementMode= 3;
 protected int itsFragLenLR= FRAG_LENGTH_LOWER_RANGE;
 protected int itsFragLenUR= FRAG_LENGTH_UPPER_RANGE;
 protected int itsFragLenDefault=FRAG_LENGTH_DEFAULT;
 /**
  * Field initialisers run in textual order, so this starts at 500, copied from the default above;
  * a later setFragLenDefault leaves it unchanged.
  */
 protected int itsFragLen=itsFragLenDefault;
 
 protected int itsAdjacentProbeDistLR= DIST_BET_PROBES_LOWER_RANGE;
 protected int itsAdjacentProbeDistDefault= DIST_BET_PROBES_DEFAULT;
 protected int itsAdjacentProbeDist=itsAdjacentProbeDistDefault;
 
 protected boolean isPerformBlast =  PERFORM_BLAST;
 
 protected String itsFileName="";
 protected String itsAnnotationType="";
 
 
 public boolean isPerformBlast() {
	 return isPerformBlast;
 }

 public void setPerformBlast(boolean isPerformBlast) {
	 this.isPerformBlast = isPerformBlast;
 }

 
 public GenomeProbeParameters( ) {
	 
 }
 
 /**
  * After super(p), this constructor copies only the fragment mode, fragment length, blast flag,
  * file name and annotation type; the range limits, the fragment length default and the adjacent
  * distance values keep their initial values of 100, 10000, 500 and 5.
  */
 public GenomeProbeParameters(  GenomeProbeParameters p)  {
	 super(p);	 
	 itsFragementMode=p.getFragementMode();
	 itsFragLen=p.getFragLen();
	 isPerformBlast = p.isPerformBlast();
	 itsFileName=p.getFileName();
	 itsAnnotationType=p.getAnnotationType();
	 
	 
  }
 



 public int getFragLenLR(){
	 return itsFragLenLR;
 }
 public int getFragLenUR(){
	 return itsFragLenUR;
 }
 public int getFragLenDefault(){
	 return itsFragLenDefault;
 }
 public int getFragLen(){
	 return itsFragLen;
 }
 public int getAdjacentProbeDistLR(){
	 return itsAdjacentProbeDistLR;
 }
 public int getAdjacentProbeDistDefault(){
	 return itsAdjacentProbeDistDefault;
 }
 public int getAdjacentProbeDist(){
	 return itsAdjacentProbeDist;
 }
 
 public String getFileName(){
	 return itsFileName;
 }
 public String getAnnotationType(){
	 return itsAnnotationType;
 }
 
 public int getFragementMode(){
	 return itsFragementMode;
 }
 public void setFragementMode(int fmode){
	  itsFragementMode=	fmode;
 }
 
 public void setFragLen(int fl){
 	itsFragLen=fl;
 }
 /**
  * The upper range, the default and the value are separate fields that the factory's
  * initializeFragParameters sets one by one; no setter keeps them ordered.
  */
 public void setFragLenUR(int u){
 	itsFragLenUR=u;
 }
 public void setFragLenLR(int l){
 	itsFragLenLR=l;
 }
 
 public void setFragLenDefault(int d){
 	itsFragLenDefault=d;
 }
 
 public void setAdjacentProbeDistLR(int d){
 	itsAdjacentProbeDistLR=d;
 }
 
 public void setAdjacentProbeDist(int a){
 	itsAdjacentProbeDist=a;
 } 
 public void setFileName(String f){
 	itsFileName=f;
 }

 public void setAnnotationType(String a){
 	itsAnnotationType=a;
 }
 
 
 

}
