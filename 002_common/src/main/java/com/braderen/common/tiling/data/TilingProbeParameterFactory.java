/*
 * Holds one tiling parameter set per probe length in a list indexed by the MER_ constants, and
 * tracks which index is current. The constructor fills the list so that each element's position
 * equals its MER_ value. getTilingProbeParameters and getCurrParameter read the list by that
 * index. The copy constructor builds a new list of element copies, so the two factories can then
 * be edited independently.
 */
package com.braderen.common.tiling.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TilingProbeParameterFactory implements Serializable {
	
	static final long serialVersionUID = 163247823867584645L;

	/**
	 * These values are list indices, not lengths: the constructor's add order must put each set at
	 * the position its constant names, e.g. MER_65 is 5 because its65MerParameters is the sixth
	 * add.
	 */
	public static final int MER_18 = 0;
	public static final int MER_40 = 1;
	public static final int MER_70 = 2;
	public static final int MER_25 = 3;
	public static final int MER_35 = 4;
	public static final int MER_45 = 6;
	public static final int MER_55 = 7;
	public static final int MER_65 = 5;
	
	private int itsParameterType = MER_18;
	
	TilingProbeParameters its18MerParameters = new TilingLongProbeParameter(MER_18);
	TilingProbeParameters its40MerParameters = new TilingLongProbeParameter(MER_40);
	TilingProbeParameters its70MerParameters = new TilingLongProbeParameter(MER_70);
	TilingProbeParameters its25MerParameters = new TilingLongProbeParameter(MER_25);
	TilingProbeParameters its35MerParameters = new TilingLongProbeParameter(MER_35);
	TilingProbeParameters its45MerParameters = new TilingLongProbeParameter(MER_45);
	TilingProbeParameters its55MerParameters = new TilingLongProbeParameter(MER_55);
	TilingProbeParameters its65MerParameters = new TilingLongProbeParameter(MER_65);
	List itsParameterList = new ArrayList(); 
	
	public TilingProbeParameterFactory() {
		itsParameterList.add(its18MerParameters);
		itsParameterList.add(its40MerParameters);
		itsParameterList.add(its70MerParameters);
		itsParameterList.add(its25MerParameters);
		itsParameterList.add(its35MerParameters);
		itsParameterList.add(its65MerParameters);
		itsParameterList.add(its45MerParameters);
		itsParameterList.add(its55MerParameters);
	}
	
	/**
	 * Each element is cast to TilingLongProbeParameter, so a list holding any other
	 * TilingProbeParameters subtype makes this constructor throw ClassCastException.
	 */
	public TilingProbeParameterFactory(TilingProbeParameterFactory aParameterFactory) {
		itsParameterType = aParameterFactory.getParameterType();
		List origList = aParameterFactory.getParameterList();
		
		itsParameterList = new ArrayList();
		for (int ii=0;ii<origList.size();ii++) {
			itsParameterList.add(new TilingLongProbeParameter((TilingLongProbeParameter)origList.get(ii)));
		}
	}
	
	public TilingProbeParameters getTilingProbeParameters(int aWhichType) {
		return (TilingProbeParameters)itsParameterList.get(aWhichType);
	}
	public void setTilingProbeParametere(TilingProbeParameters aElement,int aWhichType) {
		itsParameterList.set(aWhichType,aElement);
	}
	
	/**
	 * setParameterType does no range check, so a type outside 0..size-1 makes this get throw
	 * IndexOutOfBoundsException.
	 */
	public TilingProbeParameters getCurrParameter() {
		return (TilingProbeParameters)itsParameterList.get(itsParameterType);
	}
	
	public void setParameterType(int aType)  {
		itsParameterType = aType;
	}
	
	public int getParameterType() {
		return itsParameterType;
	}
	
	/**
	 * Returns the field itself, so changes the caller makes to the list alter this factory.
	 */
	public List getParameterList() {
		return itsParameterList;
	}
}
