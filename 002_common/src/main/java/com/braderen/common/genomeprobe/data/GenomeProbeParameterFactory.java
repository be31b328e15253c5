/*
 * Keeps 24 probe parameter sets, one for each pair of probe length and mode (standard, custom or
 * annotation), in a list whose index equals the matching int constant. It also records which entry
 * is current. The no-arg constructor adds the field-initialised sets in constant order, so
 * getProbeParametere(MER_45_CUST) returns entry 20. The named fields and the list entries must
 * refer to the same objects. The copy constructor and initializeFragParameters restore that link
 * through linkNamedFields after the list may have been replaced or changed.
 * initializeFragParameters caps fragment length, max bases from end and adjacent probe distance by
 * a given fragment length, and getCurrParameter returns the entry at the stored parameter type.
 */
package com.braderen.common.genomeprobe.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements Serializable, so the list and every parameter set it holds are serialised with it;
 * GenomeProbeParameters is itself Serializable.
 */
public class GenomeProbeParameterFactory  implements Serializable
 {

 	static final long serialVersionUID = 163247823867584645L;
 	
 	//Mode type
 	public static final int STD=0;
 	public static final int CUST=1;
 	public static final int ANNOTATION=2;
 	/**
 	 * setModeType stores one of these values, but no method in this class uses the mode to choose
 	 * a set; only itsParameterType decides what getCurrParameter returns.
 	 */
 	private int itsModeType=STD;  //STD is default 
 	
 	// Service Types
  	public static final int  MER_18=0;
 	public static final int  MER_40=1;
 	public static final int  MER_70=2;
 	public static final int  MER_25=3;
 	public static final int  MER_35=4;
 	public static final int  MER_65=5;

 	/**
 	 * Each custom constant is its standard constant plus 6 and each annotation constant is plus
 	 * 12, e.g. MER_25=3, MER_25_CUST=9, MER_25_ANNOTATION=15.
 	 */
 	public static final int MER_18_CUST=6;
 	public static final int MER_40_CUST=7;
 	public static final int MER_70_CUST=8;
 	public static final int MER_25_CUST=9;
 	public static final int MER_35_CUST=10;
 	public static final int MER_65_CUST=11;

	public static final int MER_18_ANNOTATION=12;
 	public static final int MER_40_ANNOTATION=13;
 	public static final int MER_70_ANNOTATION=14;
 	public static final int MER_25_ANNOTATION=15;
 	public static final int MER_35_ANNOTATION=16;
 	public static final int MER_65_ANNOTATION=17;
 	
 	//45 and 55 mer lengths: standard, custom (Cust) and annotation (Annotation)
 	public static final int MER_45=18;
	public static final int MER_55=19;
 	
	/**
	 * The 45 and 55 constants come after index 17 and step by 2 between modes instead: MER_45=18,
	 * MER_45_CUST=20, MER_45_ANNOTATION=22.
	 */
	public static final int MER_45_CUST=20;
	public static final int MER_55_CUST=21;
	public static final int MER_45_ANNOTATION=22;
	public static final int MER_55_ANNOTATION=23;
	
	
	private int itsCustParameterType=MER_18_CUST; //given a default value
 	/**
 	 * getCurrParameter uses this value as a list index, so it must stay between 0 and 23.
 	 */
 	private int itsParameterType= MER_18; //given a default value
	
	/**
	 * Each named set is built with its own constant, and the no-arg constructor adds them so that
	 * list index equals that constant; linkNamedFields and getProbeParametere depend on this
	 * match.
	 */
	GenomeProbeParameters its18MerParameters = new GenomeLongProbeParameter(MER_18);
 	GenomeProbeParameters its40MerParameters = new GenomeLongProbeParameter(MER_40);
 	GenomeProbeParameters its70MerParameters = new GenomeLongProbeParameter(MER_70);
 	GenomeProbeParameters its25MerParameters = new GenomeLongProbeParameter(MER_25);
 	GenomeProbeParameters its35MerParameters = new GenomeLongProbeParameter(MER_35);
 	GenomeProbeParameters its65MerParameters = new GenomeLongProbeParameter(MER_65);
	GenomeProbeParameters its45MerParameters = new GenomeLongProbeParameter(MER_45);
	GenomeProbeParameters its55MerParameters = new GenomeLongProbeParameter(MER_55);
 
 	GenomeProbeParameters itsCust18MerParameters = new GenomeLongProbeParameter(MER_18_CUST);
 	GenomeProbeParameters itsCust40MerParameters = new GenomeLongProbeParameter(MER_40_CUST);
 	GenomeProbeParameters itsCust70MerParameters = new GenomeLongProbeParameter(MER_70_CUST);
 	GenomeProbeParameters itsCust25MerParameters = new GenomeLongProbeParameter(MER_25_CUST);
 	GenomeProbeParameters itsCust35MerParameters = new GenomeLongProbeParameter(MER_35_CUST);
 	GenomeProbeParameters itsCust65MerParameters = new GenomeLongProbeParameter(MER_65_CUST);
 	GenomeProbeParameters itsCust45MerParameters = new GenomeLongProbeParameter(MER_45_CUST);
 	GenomeProbeParameters itsCust55MerParameters = new GenomeLongProbeParameter(MER_55_CUST);
 	
 	
 	GenomeProbeParameters itsAnnotation18MerParameters = new GenomeLongProbeParameter(MER_18_ANNOTATION);
 	GenomeProbeParameters itsAnnotation40MerParameters = new GenomeLongProbeParameter(MER_40_ANNOTATION);
 	GenomeProbeParameters itsAnnotation70MerParameters = new GenomeLongProbeParameter(MER_70_ANNOTATION);
 	GenomeProbeParameters itsAnnotation25MerParameters = new GenomeLongProbeParameter(MER_25_ANNOTATION);
 	GenomeProbeParameters itsAnnotation35MerParameters = new GenomeLongProbeParameter(MER_35_ANNOTATION);
 	GenomeProbeParameters itsAnnotation65MerParameters = new GenomeLongProbeParameter(MER_65_ANNOTATION);
 	GenomeProbeParameters itsAnnotation45MerParameters = new GenomeLongProbeParameter(MER_45_ANNOTATION);
 	GenomeProbeParameters itsAnnotation55MerParameters = new GenomeLongProbeParameter(MER_55_ANNOTATION);
 	
 		
 	/**
 	 * Raw list of 24 GenomeProbeParameters entries, ordered by the constants; every read casts the
 	 * element back to GenomeProbeParameters.
 	 */
 	List itsParameterList = new ArrayList();
 	 	
	// limits fragment length, max bases from end and adjacent probe distance
	// of the probe parameter sets to the given fragment length
 	public void initializeFragParameters( int l){
 		// Reloads the named fields from the list first, so the changes below reach the list
 		// entries even after setProbeParametere has replaced one of them.
 		linkNamedFields();
 		
 		// For each length, the upper range of fragment length becomes l in all three modes, while
 		// the value and the default are only lowered: with l = 300 and a default of 500 all three
 		// become 300, with l = 800 they stay at 500.
 		itsCust18MerParameters.setFragLenUR(l);
 		its18MerParameters.setFragLenUR(l);
 		itsAnnotation18MerParameters.setFragLenUR(l);
 		// Only the standard set's default is tested; the custom and annotation sets follow that
 		// decision even if their own defaults differ.
 		if(l<=its18MerParameters.getFragLenDefault()){
 			its18MerParameters.setFragLen(l);
 			its18MerParameters.setFragLenDefault(l);
 			itsCust18MerParameters.setFragLen(l);
 			itsCust18MerParameters.setFragLenDefault(l);
 			
 			itsAnnotation18MerParameters.setFragLen(l);
 			itsAnnotation18MerParameters.setFragLenDefault(l);
 		}
 		// Max bases from end is capped at half the fragment length using integer division, so l =
 		// 301 gives an upper range of 150.
 		its18MerParameters.setMaxBasesFromEndUR(l/2);
 		itsCust18MerParameters.setMaxBasesFromEndUR(l/2);
 		itsAnnotation18MerParameters.setMaxBasesFromEndUR(l/2);
 		// As with fragment length, the default and the value are set to l/2 only when l/2 does not
 		// exceed the standard set's current default; otherwise both keep their values.
 		if(l/2<=its18MerParameters.getMaxBasesFromEndDefault()){
 			its18MerParameters.setMaxBasesFromEndDefault(l/2); 
 			its18MerParameters.setMaxBasesFromEnd(l/2);
 			itsCust18MerParameters.setMaxBasesFromEndDefault(l/2); 
 			itsCust18MerParameters.setMaxBasesFromEnd(l/2);
 			itsAnnotation18MerParameters.setMaxBasesFromEndDefault(l/2); 
 			itsAnnotation18MerParameters.setMaxBasesFromEnd(l/2);
 		}
 		
 		//Adjacent probes
 		if(l/2<its18MerParameters.getAdjacentProbeDist()){
 			// The adjacent probe distance drops to l/2 only when its current value is strictly
 			// greater, and only for the standard and custom sets; the annotation set keeps its own
 			// distance.
 			its18MerParameters.setAdjacentProbeDist(l/2); 
 			itsCust18MerParameters.setAdjacentProbeDist(l/2);
 		}
 		 		
 		its18MerParameters.setMaxBasesFromEndUR(l/2);
 		itsCust18MerParameters.setMaxBasesFromEndUR(l/2);
 		itsAnnotation18MerParameters.setMaxBasesFromEndUR(l/2);
 		if(l/2<=its18MerParameters.getMaxBasesFromEndDefault()){
 			its18MerParameters.setMaxBasesFromEndDefault(l/2); 
 			its18MerParameters.setMaxBasesFromEnd(l/2); 
 			itsCust18MerParameters.setMaxBasesFromEndDefault(l/2); 
 			itsCust18MerParameters.setMaxBasesFromEnd(l/2); 
 			itsAnnotation18MerParameters.setMaxBasesFromEndDefault(l/2); 
 			itsAnnotation18MerParameters.setMaxBasesFromEnd(l/2); 
 		}
 		
 		//Adjacent probes
 		if(l/2<its18MerParameters.getAdjacentProbeDist()){
 			its18MerParameters.setAdjacentProbeDist(l/2); 
 			itsCust18MerParameters.setAdjacentProbeDist(l/2);
 		}
 		
 		
 		//25 mer parameters
 	       
 		itsCust25MerParameters.setFragLenUR(l);
 		its25MerParameters.setFragLenUR(l);
 		itsAnnotation25MerParameters.setFragLenUR(l);
 		if(l<=its25MerParameters.getFragLenDefault()){
 			its25MerParameters.setFragLen(l);
 			its25MerParameters.setFragLenDefault(l);
 			itsCust25MerParameters.setFragLen(l);
 			itsCust25MerParameters.setFragLenDefault(l); 
 			itsAnnotation25MerParameters.setFragLen(l);
 			itsAnnotation25MerParameters.setFragLenDefault(l); 
 		}
 		
 		//Max bases from end/
 		its25MerParameters.setMaxBasesFromEndUR(l/2);
 		itsCust25MerParameters.setMaxBasesFromEndUR(l/2);
 		itsAnnotation25MerParameters.setMaxBasesFromEndUR(l/2);
 		if(l/2<=its25MerParameters.getMaxBasesFromEndDefault()){
 			its25MerParameters.setMaxBasesFromEndDefault(l/2);
 			its25MerParameters.setMaxBasesFromEnd(l/2);
 			itsCust25MerParameters.setMaxBasesFromEndDefault(l/2);
 			itsCust25MerParameters.setMaxBasesFromEnd(l/2);
 			itsAnnotation25MerParameters.setMaxBasesFromEndDefault(l/2);
 			itsAnnotation25MerParameters.setMaxBasesFromEnd(l/2);
 		}
 		
 		//Adjacent probes
 		if(l/2<its25MerParameters.getAdjacentProbeDist()){
 			its25MerParameters.setAdjacentProbeDist(l/2); 
 			itsCust25MerParameters.setAdjacentProbeDist(l/2);
 		}
 		
 		// 35mer parameters
 		itsCust35MerParameters.setFragLenUR(l);
 		its35MerParameters.setFragLenUR(l);
 		itsAnnotation35MerParameters.setFragLenUR(l);
 		if(l<=its35MerParameters.getFragLenDefault()){
 			its35MerParameters.setFragLen(l);
 			its35MerParameters.setFragLenDefault(l);
 			itsCust35MerParameters.setFragLen(l);
 			itsCust35MerParameters.setFragLenDefault(l); 
 			itsAnnotation35MerParameters.setFragLen(l);
 			itsAnnotation35MerParameters.setFragLenDefault(l);
 		}
 		
 		//Max bases from end
 		its35MerParameters.setMaxBasesFromEndUR(l/2);
 		itsCust35MerParameters.setMaxBasesFromEndUR(l/2);
 		itsAnnotation35MerParameters.setMaxBasesFromEndUR(l/2);
 		if(l/2<=its35MerParameters.getMaxBasesFromEndDefault()){
 			its35MerParameters.setMaxBasesFromEndDefault(l/2);
 			its35MerParameters.setMaxBasesFromEnd(l/2);
 			itsCust35MerParameters.setMaxBasesFromEndDefault(l/2); 
 			itsCust35MerParameters.setMaxBasesFromEnd(l/2);
 			itsAnnotation35MerParameters.setMaxBasesFromEndDefault(l/2); 
 			itsAnnotation35MerParameters.setMaxBasesFromEnd(l/2);
 		}
 		
 		//Adjacent probes
 		if(l/2<its35MerParameters.getAdjacentProbeDist()){
 			its35MerParameters.setAdjacentProbeDist(l/2); 
 			itsCust35MerParameters.setAdjacentProbeDist(l/2);
 		}
 		
 		// 65mer parameters
 		itsCust65MerParameters.setFragLenUR(l);
 		its65MerParameters.setFragLenUR(l);
 		itsAnnotation65MerParameters.setFragLenUR(l);
 		if(l<=its65MerParameters.getFragLenDefault()){
 			its65MerParameters.setFragLen(l);
 			its65MerParameters.setFragLenDefault(l);
 			itsCust65MerParameters.setFragLen(l);
 			itsCust65MerParameters.setFragLenDefault(l);
 			itsAnnotation65MerParameters.setFragLen(l);
 			itsAnnotation65MerParameters.setFragLenDefault(l);
 		}
 		
 		//Max bases from end
 		its65MerParameters.setMaxBasesFromEndUR(l/2);
 		itsCust65MerParameters.setMaxBasesFromEndUR(l/2);
 		itsAnnotation65MerParameters.setMaxBasesFromEndUR(l/2);
 		if(l/2<=its65MerParameters.getMaxBasesFromEndDefault()){
 			its65MerParameters.setMaxBasesFromEndDefault(l/2);
 			its65MerParameters.setMaxBasesFromEnd(l/2); 	
 			itsCust65MerParameters.setMaxBasesFromEndDefault(l/2); 
 			itsCust65MerParameters.setMaxBasesFromEnd(l/2);
 			itsAnnotation65MerParameters.setMaxBasesFromEndDefault(l/2); 
 			itsAnnotation65MerParameters.setMaxBasesFromEnd(l/2);
 		}
 		
 		//Adjacent probes
 		if(l/2<its65MerParameters.getAdjacentProbeDist()){
 			its65MerParameters.setAdjacentProbeDist(l/2); 
 			itsCust65MerParameters.setAdjacentProbeDist(l/2);
 		}
 		
 		
 		//45mer parameters
	  itsCust45MerParameters.setFragLenUR(l);
	  its45MerParameters.setFragLenUR(l);
	  itsAnnotation45MerParameters.setFragLenUR(l);
 		if(l<=its45MerParameters.getFragLenDefault()){
 			its45MerParameters.setFragLen(l);
 			its45MerParameters.setFragLenDefault(l);
 			itsCust45MerParameters.setFragLen(l);
 			itsCust45MerParameters.setFragLenDefault(l); 
 			itsAnnotation45MerParameters.setFragLen(l);
 			itsAnnotation45MerParameters.setFragLenDefault(l); 
 		}
	  
 		//Max bases from end/
 		its45MerParameters.setMaxBasesFromEndUR(l/2);
 		itsCust45MerParameters.setMaxBasesFromEndUR(l/2);
 		itsAnnotation45MerParameters.setMaxBasesFromEndUR(l/2);
 		if(l/2<=its45MerParameters.getMaxBasesFromEndDefault()){
 			its45MerParameters.setMaxBasesFromEndDefault(l/2);
 			its45MerParameters.setMaxBasesFromEnd(l/2); 	
 			itsCust45MerParameters.setMaxBasesFromEndDefault(l/2); 
 			itsCust45MerParameters.setMaxBasesFromEnd(l/2);
 			itsAnnotation45MerParameters.setMaxBasesFromEndDefault(l/2); 
 			itsAnnotation45MerParameters.setMaxBasesFromEnd(l/2);
 		}
 		
 		//Adjacent probes
 		if(l/2<its45MerParameters.getAdjacentProbeDist()){
 			its45MerParameters.setAdjacentProbeDist(l/2); 
 			itsCust45MerParameters.setAdjacentProbeDist(l/2);
 		}
 		
 		
 		itsCust45MerParameters.setFragLenUR(l);
 		its45MerParameters.setFragLenUR(l);
 		itsAnnotation45MerParameters.setFragLenUR(l);
 		if(l<=its45MerParameters.getFragLenDefault()){
 			its45MerParameters.setFragLen(l);
 			its45MerParameters.setFragLenDefault(l);
 			itsCust45MerParameters.setFragLen(l);
 			itsCust45MerParameters.setFragLenDefault(l); 
 			itsAnnotation45MerParameters.setFragLen(l);
 			itsAnnotation45MerParameters.setFragLenDefault(l); 
 		}
 		
 		//Max bases from end/
 		its45MerParameters.setMaxBasesFromEndUR(l/2);
 		itsCust45MerParameters.setMaxBasesFromEndUR(l/2);
 		itsAnnotation45MerParameters.setMaxBasesFromEndUR(l/2);
 		if(l/2<=its45MerParameters.getMaxBasesFromEndDefault()){
 			its45MerParameters.setMaxBasesFromEndDefault(l/2);
 			its45MerParameters.setMaxBasesFromEnd(l/2); 	
 			itsCust45MerParameters.setMaxBasesFromEndDefault(l/2); 
 			itsCust45MerParameters.setMaxBasesFromEnd(l/2);
 			itsAnnotation45MerParameters.setMaxBasesFromEndDefault(l/2); 
 			itsAnnotation45MerParameters.setMaxBasesFromEnd(l/2);
 		}
 		
 		
 		//55mer parameters
 		itsCust55MerParameters.setFragLenUR(l);
 		its55MerParameters.setFragLenUR(l);
 		itsAnnotation55MerParameters.setFragLenUR(l);
 	
 		if(l<=its55MerParameters.getFragLenDefault()){
 			its55MerParameters.setFragLen(l);
 			its55MerParameters.setFragLenDefault(l);
 			itsCust55MerParameters.setFragLen(l);
 			itsCust55MerParameters.setFragLenDefault(l); 
 			itsAnnotation55MerParameters.setFragLen(l);
 			itsAnnotation55MerParameters.setFragLenDefault(l); 
 		}
 		
 		//Max bases from end/
 		its55MerParameters.setMaxBasesFromEndUR(l/2);
 		itsCust55MerParameters.setMaxBasesFromEndUR(l/2);
 		itsAnnotation55MerParameters.setMaxBasesFromEndUR(l/2);
 		if(l/2<=its55MerParameters.getMaxBasesFromEndDefault()){
 			its55MerParameters.setMaxBasesFromEndDefault(l/2);
 			its55MerParameters.setMaxBasesFromEnd(l/2); 	
 			itsCust55MerParameters.setMaxBasesFromEndDefault(l/2); 
 			itsCust55MerParameters.setMaxBasesFromEnd(l/2);
 			itsAnnotation55MerParameters.setMaxBasesFromEndDefault(l/2); 
 			itsAnnotation55MerParameters.setMaxBasesFromEnd(l/2);
 		}
 		
 		//Adjacent probes
 		if(l/2<its55MerParameters.getAdjacentProbeDist()){
 			its55MerParameters.setAdjacentProbeDist(l/2); 
 			itsCust55MerParameters.setAdjacentProbeDist(l/2);
 		}
 		
 		
 		itsCust55MerParameters.setFragLenUR(l);
 		its55MerParameters.setFragLenUR(l);
 		itsAnnotation55MerParameters.setFragLenUR(l);
			 		
 		if(l<=its55MerParameters.getFragLenDefault()){
 			its55MerParameters.setFragLen(l);
 			its55MerParameters.setFragLenDefault(l);
 			itsCust55MerParameters.setFragLen(l);
 			itsCust55MerParameters.setFragLenDefault(l); 
 			itsAnnotation55MerParameters.setFragLen(l);
 			itsAnnotation55MerParameters.setFragLenDefault(l); 
 		}
 			 		
 		//Max bases from end/
 		its55MerParameters.setMaxBasesFromEndUR(l/2);
 		itsCust55MerParameters.setMaxBasesFromEndUR(l/2);
 		itsAnnotation55MerParameters.setMaxBasesFromEndUR(l/2);
 		if(l/2<=its55MerParameters.getMaxBasesFromEndDefault()){
 			its55MerParameters.setMaxBasesFromEndDefault(l/2);
 			its55MerParameters.setMaxBasesFromEnd(l/2);
 			itsCust55MerParameters.setMaxBasesFromEndDefault(l/2); 
 			itsCust55MerParameters.setMaxBasesFromEnd(l/2);
 			itsAnnotation55MerParameters.setMaxBasesFromEndDefault(l/2); 
 			itsAnnotation55MerParameters.setMaxBasesFromEnd(l/2);
 		}
 	
 	} 
 	

		
 	/**
 	 * Adds the field-initialised sets in constant order: indices 0–5 standard, 6–11 custom and
 	 * 12–17 annotation for the first six lengths, then 18–23 for 45 and 55. Reordering these adds
 	 * would make the constants refer to the wrong sets.
 	 */
 	public GenomeProbeParameterFactory()  {  	
 		itsParameterList.add(its18MerParameters);
 		itsParameterList.add(its40MerParameters);
 		itsParameterList.add(its70MerParameters);
 		itsParameterList.add(its25MerParameters);
 		itsParameterList.add(its35MerParameters);
 		itsParameterList.add(its65MerParameters);
 		
 		
 		itsParameterList.add(itsCust18MerParameters);
 		itsParameterList.add(itsCust40MerParameters);
 		itsParameterList.add(itsCust70MerParameters);
 		itsParameterList.add(itsCust25MerParameters);
 		itsParameterList.add(itsCust35MerParameters);
 		itsParameterList.add(itsCust65MerParameters);
		
  		itsParameterList.add(itsAnnotation18MerParameters);
 		itsParameterList.add(itsAnnotation40MerParameters);
 		itsParameterList.add(itsAnnotation70MerParameters);
 		itsParameterList.add(itsAnnotation25MerParameters);
 		itsParameterList.add(itsAnnotation35MerParameters);
 		itsParameterList.add(itsAnnotation65MerParameters);
 	
 		// The 45 and 55 entries come after all eighteen others, matching MER_45=18 through
 		// MER_55_ANNOTATION=23.
 		itsParameterList.add(its45MerParameters);
		itsParameterList.add(its55MerParameters);
		
 		itsParameterList.add(itsCust45MerParameters);
 		itsParameterList.add(itsCust55MerParameters);
 		
		itsParameterList.add( itsAnnotation45MerParameters);
 		itsParameterList.add( itsAnnotation55MerParameters);

  	} 
 	
 	//creates a copy with copies of every parameter set in the list
 	public GenomeProbeParameterFactory(GenomeProbeParameterFactory gge){
 		// Only the parameter type and the list are taken from the source; the mode type keeps its
 		// STD default, and the named fields are then pointed at the sets in the copied list.
 		itsParameterType=gge.getParameterType();
 		List copyList=gge.getParameterList();
 		// The list built by the field initialiser is replaced, and the named fields are then set
 		// to the copied sets so that both reach the same objects.
 		itsParameterList = new ArrayList();
 		// Each entry is cast to GenomeLongProbeParameter and passed to its copy constructor, so
 		// the new factory holds new objects rather than the source's; an entry of any other
 		// GenomeProbeParameters type throws ClassCastException here.
 		for(int i=0;(i<copyList.size());i++)
 			itsParameterList.add(new GenomeLongProbeParameter( (GenomeLongProbeParameter) copyList.get(i)));
 		linkNamedFields();
 	}
 	
 	// points the named fields at the sets in the list, which getCurrParameter returns
 	private void linkNamedFields(){
 		// Reads each entry by its constant, so the list must hold at least 24 entries in constant
 		// order; a shorter list throws IndexOutOfBoundsException.
 		its18MerParameters = (GenomeProbeParameters) itsParameterList.get(MER_18);
 		its40MerParameters = (GenomeProbeParameters) itsParameterList.get(MER_40);
 		its70MerParameters = (GenomeProbeParameters) itsParameterList.get(MER_70);
 		its25MerParameters = (GenomeProbeParameters) itsParameterList.get(MER_25);
 		its35MerParameters = (GenomeProbeParameters) itsParameterList.get(MER_35);
 		its65MerParameters = (GenomeProbeParameters) itsParameterList.get(MER_65);
 		its45MerParameters = (GenomeProbeParameters) itsParameterList.get(MER_45);
 		its55MerParameters = (GenomeProbeParameters) itsParameterList.get(MER_55);
 		itsCust18MerParameters = (GenomeProbeParameters) itsParameterList.get(MER_18_CUST);
 		itsCust40MerParameters = (GenomeProbeParameters) itsParameterList.get(MER_40_CUST);
 		itsCust70MerParameters = (GenomeProbeParameters) itsParameterList.get(MER_70_CUST);
 		itsCust25MerParameters = (GenomeProbeParameters) itsParameterList.get(MER_25_CUST);
 		itsCust35MerParameters = (GenomeProbeParameters) itsParameterList.get(MER_35_CUST);
 		itsCust65MerParameters = (GenomeProbeParameters) itsParameterList.get(MER_65_CUST);
 		itsCust45MerParameters = (GenomeProbeParameters) itsParameterList.get(MER_45_CUST);
 		itsCust55MerParameters = (GenomeProbeParameters) itsParameterList.get(MER_55_CUST);
 		itsAnnotation18MerParameters = (GenomeProbeParameters) itsParameterList.get(MER_18_ANNOTATION);
 		itsAnnotation40MerParameters = (GenomeProbeParameters) itsParameterList.get(MER_40_ANNOTATION);
 		itsAnnotation70MerParameters = (GenomeProbeParameters) itsParameterList.get(MER_70_ANNOTATION);
 		itsAnnotation25MerParameters = (GenomeProbeParameters) itsParameterList.get(MER_25_ANNOTATION);
 		itsAnnotation35MerParameters = (GenomeProbeParameters) itsParameterList.get(MER_35_ANNOTATION);
 		itsAnnotation65MerParameters = (GenomeProbeParameters) itsParameterList.get(MER_65_ANNOTATION);
 		itsAnnotation45MerParameters = (GenomeProbeParameters) itsParameterList.get(MER_45_ANNOTATION);
 		itsAnnotation55MerParameters = (GenomeProbeParameters) itsParameterList.get(MER_55_ANNOTATION);
 	}
 	
 	/**
 	 * Returns the entry itself, not a copy, so changes made to it change this factory; a pType
 	 * outside 0–23 throws IndexOutOfBoundsException.
 	 */
 	public GenomeProbeParameters getProbeParametere(int pType){
 		
 		return (GenomeProbeParameters) itsParameterList.get(pType);
 		
 	}
 	/**
 	 * List.set keeps the list size, so the constant-to-index mapping holds; p should be a
 	 * GenomeLongProbeParameter for the copy constructor to accept it later.
 	 */
 	public void setProbeParametere(GenomeProbeParameters p, int pType){
 		 		
 		// This replaces the list entry only; initializeFragParameters points the named fields at
 		// the list again before it changes them.
 		itsParameterList.set(pType, p);
 	}
 	
 	/**
 	 * Looks up the entry on every call, so it reflects setParameterType and setProbeParametere at
 	 * once without relinking the named fields.
 	 */
 	public GenomeProbeParameters getCurrParameter(){
 		
 		GenomeProbeParameters currP=(GenomeProbeParameters)itsParameterList.get(itsParameterType);
 			return currP;
 	}
 	
 	/**
 	 * No range check is done here; an invalid value fails only when getCurrParameter reads the
 	 * list.
 	 */
 	public void setParameterType(int pType){
 		itsParameterType=pType;
 	}
 	
 	public int getParameterType(){
 			return itsParameterType;
 	}
 	
 	/**
 	 * Returns the list itself; adding or removing entries through it would shift the indices that
 	 * the constants and linkNamedFields depend on.
 	 */
 	public List getParameterList(){
 		return itsParameterList;
 	}
 	
 	
 	/**
 	 * Stores the value without checking it against STD, CUST or ANNOTATION.
 	 */
 	public void setModeType(int t){
 		itsModeType=t;
 		
 	}
 	public int getModeType(){
 		return itsModeType;
 }
 }
