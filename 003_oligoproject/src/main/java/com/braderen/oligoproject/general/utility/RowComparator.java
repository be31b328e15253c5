/*
 * Sorts table rows, each a Vector of cells, by the cell at itsNewColIndex, with three extra modes
 * that change which values get compared. initComparator must run before compare in
 * GENOME_FRAG_COUPLED__SORT mode: it builds a map from column 9 to the sort column's value, taken
 * from rows whose column 9 equals column 12. compare then checks the status column, applies the
 * mode's rule and hands the two values to stdCompare. stdCompare picks a type-specific comparison
 * and flips the sign when itsNewColIndex equals itsLastColIndex.
 */
package com.braderen.oligoproject.general.utility;

import com.braderen.oligoproject.general.gui.GUIConstants;

import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * Row comparator. 
 *
 */
public class RowComparator implements Comparator
{
    
    /**
     * Default constructor.
     */
    public RowComparator()
    {   
        // With both indexes at -1, a real column must be set through a setter or initComparator
        // before compare can read any cell.
        itsNewColIndex =  -1;
        itsLastColIndex = -1;
    }
    
    /**
     * Constructor.
     * @param argNewColIndex New column index
     * @param argLastColIndex Last column index
     */
    public RowComparator(int argNewColIndex, int argLastColIndex)
    {
        itsNewColIndex = argNewColIndex;
        itsLastColIndex = argLastColIndex;
    }
    
    /**
     * Constructor.
     * @param argNewColIndex New column index
     * @param argLastColIndex Last column index
     * @param argData Table data
     */
    public RowComparator(int argNewColIndex, int argLastColIndex, Vector argData)
    {
        // The sort mode is not set here, so it stays STANDARD_SORT and no reference map is built
        // from argData.
        itsNewColIndex = argNewColIndex;
        itsLastColIndex = argLastColIndex;
        itsDataVector = argData;
    }
    
    /**
     * Set up the comparator for the given sort mode.
     * @param argNewColIndex New column index
     * @param argLastColIndex Last column index
     * @param argData Table data
     * @param argSortMode Sort mode
     */
    public void initComparator(int argNewColIndex, int argLastColIndex, Vector argData, int argSortMode)
    {
        itsNewColIndex = argNewColIndex;
        itsLastColIndex = argLastColIndex;
        itsDataVector = argData;
        itsSortMode = argSortMode;
        
        // The map is rebuilt from the data just passed in, keyed for the new sort column, so this
        // call must follow any change of data or column.
        if (itsSortMode == GENOME_FRAG_COUPLED__SORT) 
        {
            intRefMapForCol(itsNewColIndex);
        }
        if (itsSortMode == STANDARD_SORT) 
        {
            // Standard mode reads only the two rows handed to compare, so the table data is not
            // kept.
            itsDataVector = null;	//We don't need it
        }
    }
    
    /**
     * Initialize a Map that holds references to the active master seq
     * data for the given col.
     * @param argColIndex Col index.
     */
    private void intRefMapForCol(int argColIndex)
    {
        int vecSize = itsDataVector.size();
        // Empty data returns before a map is created, leaving itsMasterSeqDataRefMap as it was,
        // null if never built.
        if (vecSize == 0) 
        {
            return;
        }
        
        itsMasterSeqDataRefMap = new HashMap();
        for (int x=0; x<vecSize; ++x) 
        {
            Object mastSeqRef = ((Vector)itsDataVector.get(x)).get(9);
            Object colVal = ((Vector)itsDataVector.get(x)).get(argColIndex);
            // Only rows whose column 9 equals column 12 are stored, keyed by the column 9 value;
            // if two such rows share a key, the later row wins.
            if (((Integer)((Vector)itsDataVector.get(x)).get(9)).intValue() == ((Integer)((Vector)itsDataVector.get(x)).get(12)).intValue()) 
	    {
                itsMasterSeqDataRefMap.put(mastSeqRef, colVal);
            }
        }
    }
    
    /**
     * Compare the objects.
     * @param a The obj A.
     * @param b The obj B.
     */
    public int compare(Object a, Object b)
    {
        // This stays 1 when an exception is caught below, so a failing pair is reported as a
        // greater than b.
        int vRet = 1;	// run time return value
        Object objA = null;
        Object objB = null;
        try 
        {
            Object v1 = ((Vector) a).get(itsNewColIndex);
            Object v2 = ((Vector) b).get(itsNewColIndex);
            
            // The status, group and mode rules run only while the parent index is 0, its default;
            // any other value goes straight to stdCompare.
            if (itsParentIndex == 0) 
            {
                //Check the sequence status
                int st1 = ((Integer)((Vector)a).get(GUIConstants.SEQSTATUS_COLUMN_INDEX)).intValue();
                int st2 = ((Integer)((Vector)b).get(GUIConstants.SEQSTATUS_COLUMN_INDEX)).intValue();
                // Status 1 rows sort after status 0 rows, and two status 1 rows compare equal.
                // These early returns skip the reversal in stdCompare, so this order holds in both
                // directions.
                if ((st1 == 1) && (st2 == 0)) 
                {
                    return 1;
                }
                else if ((st1 == 0) && (st2 == 1)) 
                {
                    return -1;
                }
                else if ((st1 == 1) && (st2 == 1)) 
                {
                    return 0;
                }
                
                if (itsSortMode == GENOME_FRAG_COUPLED__SORT) 
                {
                    Integer active1 = (Integer)((Vector)a).get(9);
                    Integer active2 = (Integer)((Vector)b).get(9);
                    Integer parent1 = (Integer)((Vector)a).get(12);
                    Integer parent2 = (Integer)((Vector)b).get(12);
                    
                    int a1, a2, p1, p2;
                    boolean aActive = false;
                    boolean bActive = false;
                    a1 = active1.intValue();
                    a2 = active2.intValue();
                    p1 = parent1.intValue();
                    p2 = parent2.intValue();
                    
                    // A row counts as active when its column 9 value differs from its column 12
                    // value.
                    if (a1 != p1) 
                    {
                        aActive = true;
                    }
                    if (a2 != p2) 
                    {
                        bActive = true;
                    }
                    // Both rows have the same column 12 value, so they belong to one group.
                    if (p1 == p2) 
                    {
                        if ((aActive == true) && (bActive == true)) 
                        {
                            // Two active rows sorted on the accession column are compared by their
                            // column 9 numbers, through stdCompare below.
                            if (itsNewColIndex == GUIConstants.ACCNNO_COLUMN_INDEX) 
                            {
                                v1 = new Integer(a1);	//NOTE: Non-std return: value must be set prior to retuning
                                v2 = new Integer(a2);
                            }
                            else 
			    {
                                //Use  value in current column and sort
                            }
                        }
                        else 
			{
                            // If at least one row is not active, the rows are ordered by column 9
                            // and returned at once, so this order is never reversed. Example:
                            // a1=5, a2=3 gives 1.
                            if (a1 > a2) 
                            {
                                return 1;
                            }
                            else if (a1 == a2) 
                            {
                                return 0;
                            }
                            else 
			    {
                                return -1;
                            }
                        }
                    }
                    else 
                    {
                        // For rows of different groups, each active row takes the value of the row
                        // whose column 9 matches its column 12. Example: a row with column 9 = 7
                        // and column 12 = 4 is sorted as if it held the row 4 value, which places
                        // it beside that row.
                        if (aActive == true) 
                        {
                            Object ref = itsMasterSeqDataRefMap.get(parent1);
                            v1 = ref;
                        }
                        if (bActive == true) 
                        {
                            Object ref = itsMasterSeqDataRefMap.get(parent2);
                            v2 = ref;
                        }
                    }
                }
                
                if (itsSortMode == RESEQ_SORT) 
                {
                    // Uses the number between the first '-' and the next 'B'. Example: "X-12B3"
                    // gives "12B3", then "12", so it compares as 12. Only v1 is checked for a '-'.
                    if (v1.toString().indexOf('-') != -1) 
                    {
                        String subA = "";
                        String subB = "";
                        subA = v1.toString().substring(v1.toString().indexOf('-')+1);
                        subB = v2.toString().substring(v2.toString().indexOf('-')+1);
                        String numStrA = subA.substring(0, subA.indexOf('B'));
                        String numStrB = subB.substring(0, subB.indexOf('B'));
                        int x1 = new Integer(numStrA).intValue();
                        int x2 = new Integer(numStrB).intValue();
                        return stdCompare(new Integer(x1), new Integer(x2));
                    }
                }
                if (itsSortMode == TILING_SORT) 
                {
                    // Uses the number between the first 'R' and the next '-'. Example: "R7-2"
                    // gives "7-2", then "7", so it compares as 7. The check on v1 looks for '-',
                    // not 'R'.
                    if (v1.toString().indexOf('-') != -1) 
                    {
                        String subA = "";
                        String subB = "";
                        subA = v1.toString().substring(v1.toString().indexOf('R')+1);
                        subB = v2.toString().substring(v2.toString().indexOf('R')+1);
                        String numStrA = subA.substring(0, subA.indexOf('-'));
                        String numStrB = subB.substring(0, subB.indexOf('-'));
                        int x1 = new Integer(numStrA).intValue();
                        int x2 = new Integer(numStrB).intValue();
                        return stdCompare(new Integer(x1), new Integer(x2));
                    }
                }
            }
            
            // Every path that reaches this line, including the RESEQ and TILING results above,
            // goes through stdCompare and so can be reversed.
            vRet = stdCompare(v1, v2);
        }
        catch (Exception exc)
        {
            exc.printStackTrace();
        }
        
        return vRet;
    }
    
    /**
     * comanparator.
     * @param v1 Value 1.
     * @param v2 Value 2.
     */
    
    public int stdCompare(Object v1, Object v2)
    {
        int vRet = 1;	// run time return value
        
        Class c = v1.getClass();
        // Strings compare without regard to case. Numbers are used only when the class's direct
        // superclass is Number, as with Integer or Double. Anything else that is Comparable uses
        // its own compareTo; other types keep the default of 1.
        if (v1 instanceof String) 
        {
            vRet = ((String)v1).compareToIgnoreCase((String)v2);
        } 
        else if (c.getSuperclass() == Number.class) 
        {
            vRet = compare((Number) v1, (Number)v2);
        }
        else if (c.getSuperclass() == Date.class) 
        {
            vRet = compare((Date) v1, (Date) v2);
        }
        else if (c.getSuperclass() == Boolean.class) 
        {
            vRet = compare((Boolean) v1, (Boolean) v2);
        }
        else if (v1 instanceof Comparable) 
        {
            vRet = ((Comparable) v1).compareTo(v2);
        }
        
        // Equal new and last column indexes flip the result, giving descending order.
        if (itsNewColIndex == itsLastColIndex)	// reverse it
        {
            vRet = -1 * vRet;
        }
        
        return vRet;
    }
    
    /**
     * Comapre 2 number objects.
     * @param v1 Value 1.
     * @param v2 Value 2.
     */
    public int compare(Number v1, Number v2)
    {
        // Both values are widened to double, so an Integer 3 and a Double 2.5 compare as 1.
        double n1 = v1.doubleValue();
        double n2 = v2.doubleValue();
        if (n1 < n2) 
        {
            return -1;
        } 
        else if (n1 > n2) 
        {
            return 1;
        } 
        return 0;
    }
    
    /**
     * Comapre 2 Date objects.
     * @param v1 Value 1.
     * @param v2 Value 2.
     */
    public int compare(Date v1, Date v2)
    {
        long n1 = v1.getTime();
        long n2 = v2.getTime();
        if (n1 < n2) 
        {
            return -1;
        } 
        else if (n1 > n2) 
        {
            return 1;
        } 
        return 0;
    }
    
    /**
     * Comapre 2 boolean objects.
     * @param v1 Value 1.
     * @param v2 Value 2.
     */
    public int compare(Boolean v1, Boolean v2)
    {
        boolean b1 = v1.booleanValue();
        boolean b2 = v2.booleanValue();
        // false sorts before true.
        if (b1 == b2) 
        {
            return 0;
        }
        if (b1) 
        {
            return 1;
        }
        return -1;
    }
    
    public void setNewColIndex(int argNewColIndex)
    {
        itsNewColIndex = argNewColIndex;
    }
    
    public void setLastColIndex(int argLastColIndex)
    {
        itsLastColIndex = argLastColIndex;
    }
    
    public int getNewColIndex()
    {
        return itsNewColIndex;
    }
    
    public int getLastColIndex()
    {
        return itsLastColIndex;
    }
    
    public void setDataVector(Vector argData)
    {
        itsDataVector = argData;
    }
    
    public int getParentIndex()
    {
        return itsParentIndex;
    }
    
    public void setParentIndex(int argParentIndex)
    {
        itsParentIndex = argParentIndex;
    }
    
    protected int itsNewColIndex;
    protected int itsLastColIndex;
    protected Vector itsDataVector = null;
    protected Map itsMasterSeqDataRefMap = null;
    /**
     * Zero enables the special rules in compare.
     */
    private int itsParentIndex = 0;
    
    // Sort modes
    public static final int STANDARD_SORT = 1;
    /**
     * Groups rows by the reference map built in intRefMapForCol.
     */
    public static final int GENOME_FRAG_COUPLED__SORT = 2;
    /**
     * Sorts by the number between '-' and 'B' in the column value.
     */
    public static final int RESEQ_SORT = 3;
    /**
     * Sorts by the number between 'R' and '-' in the column value.
     */
    public static final int TILING_SORT = 4;
    protected int itsSortMode = STANDARD_SORT;
}
