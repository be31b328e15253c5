/*
 * Holds an integer start and end position with a text label, and orders ranges by start, then by
 * end.
 */
package com.braderen.common.general.data;

/**
 * This class holds a start/end position range.
 */

public class Range implements Comparable
{
    private int itsStartPos;
    private int itsEndPos;
    private String itsDescription;    
    
    public Range(){}
    public Range(int startPos, int endPos)
    {
        itsStartPos   = startPos;
        itsEndPos     = endPos;     
        // The label is built once here; for example, (3, 7) gives "3 - 7". Later setStartPos or
        // setEndPos calls leave it unchanged, and the empty constructor leaves it null.
        itsDescription = "" + startPos + " - " + endPos; 
    }
    
    public String getDescription()
    {
        return itsDescription;
    }

    public void setDescription(String string)
    {
        itsDescription = string;
    }
    
    public int getStartPos()
    {
        return itsStartPos;
    }

    public void setStartPos(int pos)
    {
        itsStartPos = pos;
    }

    public int getEndPos()
    {
        return itsEndPos;
    }

    public void setEndPos(int pos)
    {
        itsEndPos = pos;
    }
    
    public int getRangeGap()
    {
        // Counts positions inclusively, whatever their order: (3, 7) and (7, 3) both give 5.
        return Math.abs(itsEndPos - itsStartPos)+1;
    }
    
    public int compareTo(Object obj)
    {
        // Throws ClassCastException for an argument that is not a Range.
        Range range = (Range)obj;
        if (range.getStartPos()==this.getStartPos())
        {
            if (range.getEndPos()==this.getEndPos())
                return 0;
            else if (this.getEndPos()<range.getEndPos())
                return -1;
            else return 1;
        }
        if (this.getStartPos()<range.getStartPos())
            return -1;
        else return 1;
    }
 }
