/*
 * Keeps one resequencing parameter set per probe size in a list indexed by the MER codes, plus a
 * current type code that picks which set getCurrParameter returns. The default constructor fills
 * the list with six presets in code order, 25-mer at index 0 to 75-mer at index 5, and the type
 * starts at MER_35. The copy constructor copies the type and builds a new list of new entries from
 * the source's.
 */
package com.braderen.common.resequencing.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ReseqProbeParameterFactory implements Serializable{
    public static final int MER_25 = 0;
    public static final int MER_35 = 1;
    public static final int MER_45 = 2;
    public static final int MER_55 = 3;
    public static final int MER_65 = 4;
    public static final int MER_75 = 5;

    private int itsParameterType = MER_35; //default to 35 mer probes type


    /**
     * These fields name the same objects the default constructor puts in the list; after the copy
     * constructor or setProbeParameter they point at objects no longer in the list.
     */
    ReseqProbeParameters its25MerParameters     = new ReseqLongProbeParameter(MER_25);
    ReseqProbeParameters its35MerParameters     = new ReseqLongProbeParameter(MER_35);
    ReseqProbeParameters its45MerParameters     = new ReseqLongProbeParameter(MER_45);
    ReseqProbeParameters its55MerParameters     = new ReseqLongProbeParameter(MER_55);
    ReseqProbeParameters its65MerParameters     = new ReseqLongProbeParameter(MER_65);
    ReseqProbeParameters its75MerParameters     = new ReseqLongProbeParameter(MER_75);

    private List itsParameterList = new ArrayList();

    public ReseqProbeParameterFactory(){
        itsParameterList.add(its25MerParameters);
        itsParameterList.add(its35MerParameters);
        itsParameterList.add(its45MerParameters);
        itsParameterList.add(its55MerParameters);
        itsParameterList.add(its65MerParameters);
        itsParameterList.add(its75MerParameters);
    }

    /**
     * Each entry is copied with the ReseqProbeParameters copy constructor, so copies are of that
     * class even where the source held ReseqLongProbeParameter.
     */
    public ReseqProbeParameterFactory(ReseqProbeParameterFactory  aFactory){
        itsParameterType = aFactory.getParameterType();

        List aList = aFactory.getParameterList();
        itsParameterList = new ArrayList();
        ReseqProbeParameters current = null;
        for (int i=0; i<aList.size(); i++){
            current = new ReseqProbeParameters((ReseqProbeParameters)aList.get(i));
            itsParameterList.add(current);
        }
    }

    public ReseqProbeParameters getProbeParameter(int pos){
        return (ReseqProbeParameters)itsParameterList.get(pos);
    }

    public void setProbeParameter(ReseqProbeParameters aReseqParameter, int pos ){
        itsParameterList.set(pos, aReseqParameter);
    }

    /**
     * Indexes the list by the type code, so a type set outside 0 to 5 makes ArrayList.get throw
     * IndexOutOfBoundsException here, not in setParameterType.
     */
    public ReseqProbeParameters getCurrParameter(){
        return (ReseqProbeParameters)itsParameterList.get(itsParameterType);
    }

    public void setParameterType(int aType){
        this.itsParameterType = aType;
    }

    public int getParameterType(){
        return itsParameterType;
    }

    /**
     * Returns the factory's own list, so changes made through it alter this factory.
     */
    public List getParameterList(){
        return itsParameterList;
    }

}
