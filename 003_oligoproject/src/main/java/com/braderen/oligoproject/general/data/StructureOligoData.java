/*
 * Holds up to four text values from one parsed structure line, each with a flag for numeric or
 * text, and orders instances by their upper value. compareTo picks its mode from the instance's
 * type through static settings that all instances share. It parses the values as numbers and
 * treats any unparsable or missing value as equal, so sorting never fails on bad data.
 */
package com.braderen.oligoproject.general.data;

public class StructureOligoData implements Comparable
{
    private String itsUpperVal;
    private String itsMidVal;
    private String itsMidVal2;
    private String itsLowerVal;
    private int itsChecked;
    
    /**
     * Each type stays -1 until its value is set through the two-argument setter, which stores 0
     * for numeric and 1 for text.
     */
    private int itsUpperType = -1;
    private int itsMidType = -1;
    private int itsMidType1 = -1;
    private int itsLowerType = -1;

    /**
     * This is static, so every instance shares one comparison mode. Each compareTo call overwrites
     * it from its own type, so a value from setCompVal lasts only until the next comparison.
     */
    private static int itsCompVal = 1;
    
    /**
     * These are the modes for type 1 (probe) and for any other type (primer), and both can be
     * changed through their static setters.
     */
    private static int itsForPrimer = 0;
    private static int itsForProbe = 1;
    private int itsType = 0;
    
    /**
     * Set per instance; it only affects comparisons in which this instance is the receiver.
     */
    private boolean itsCompFlag = false; 
    
    public StructureOligoData(String theLine[])
    {
        // Four items fill all values, three leave the second middle value null, and any other
        // length uses only the first two, so an array with fewer than two items throws
        // ArrayIndexOutOfBoundsException.
        if(theLine.length == 4)
        {
            itsUpperVal = theLine[0];
            itsMidVal = theLine[1];
            itsMidVal2 = theLine[2];
            itsLowerVal = theLine[3];
        }
        else if(theLine.length == 3)
        {
            itsUpperVal = theLine[0];
            itsMidVal = theLine[1];
            itsLowerVal = theLine[2];
        }
        else
        {
            itsUpperVal = theLine[0];
            itsMidVal = theLine[1];
        }
        
    }
    
    public StructureOligoData()
    {}
    
    public String getUpperVal()
    {
        return itsUpperVal;
    }
    
    public String getMidVal()
    {
        return itsMidVal;
    }
    
    public String getMidVal2()
    {
        return itsMidVal2;
    }
    
    public String getLowerVal()
    {
        return itsLowerVal;
    }
    
    public void setUpperVal(String theUpperVal, boolean isNumeric)
    {
        itsUpperVal = theUpperVal;
        if(isNumeric)
            setUpperType(0);
        else
            setUpperType(1);
    }
    
    /**
     * The one-argument setters change only the value and leave its type flag as it was.
     */
    public void setUpperVal(String theUpperVal)
    {
        itsUpperVal = theUpperVal;
    }
    
    public void setMidVal(String theMidVal, boolean isNumeric)
    {
        itsMidVal = theMidVal;
        if(isNumeric)
            setMidType(0);
        else
            setMidType(1);
    }
    
    public void setMidVal(String theMidVal)
    {
        itsMidVal = theMidVal;
    }
    
    public void setMidVal2(String theMidVal2, boolean isNumeric)
    {
        itsMidVal2 = theMidVal2;
        if(isNumeric)
            setMidType1(0);
        else
            setMidType1(1);
    }
    
    public void setMidVal2(String theMidVal2)
    {
        itsMidVal2 = theMidVal2;
    }
    
    public void setUpperType(int theUpperType)
    {
        itsUpperType = theUpperType;
    }
    
    public int getUpperType()
    {
        return itsUpperType;
    }
    
    public void setMidType(int theMidType)
    {
        itsMidType = theMidType;
    }
    
    public int getMidType()
    {
        return itsMidType;
    }
    
    public void setMidType1(int theMidType)
    {
        itsMidType1 = theMidType;
    }
    
    public int getMidType1()
    {
        return itsMidType1;
    }
    
    public void setLowerType(int theLowerType)
    {
        itsLowerType = theLowerType;
    }
    
    public int getLowerType()
    {
        return itsLowerType;
    }
    
    public void setLowerVal(String theLowerVal)
    {
        itsLowerVal = theLowerVal;
    }
    
    public void setLowerVal(String theLowerVal, boolean isNumeric)
    {
        itsLowerVal = theLowerVal;
        if(isNumeric)
            setLowerType(0);
        else
            setLowerType(1);
    }

    public void setChecked(int theChecked)
    {
        itsChecked = theChecked;
    }

    public int getChecked()
    {
        return itsChecked;
    }
    
    public int compareTo(Object theOther)
    {  
    	// Example: a type 1 instance sets the mode to itsForProbe, 1 by default, and the
    	// upper-value comparison runs. Any other type sets itsForPrimer, 0 by default, which
    	// matches no case and returns 0 at the end.
    	if (itsType == 1)
    	{
    		itsCompVal = itsForProbe;
    	}
    	else
    	{
    		itsCompVal = itsForPrimer;
    	}
    	
        if(itsCompFlag) //when set, all objects compare as equal
            return 0;
        try
        {  
        	String tempUpper = "";
            String tempOtherUpper = "";
            
        	// Cases 2 and 3 run only after setForPrimer or setForProbe assigns those values; they
        	// compare the middle and lower values.
        	switch(itsCompVal)
            {  
                // Removes every comma before parsing, so "1,234" becomes 1234.0 and "1,234,567"
                // becomes 1234567.0.
                case 1:
                	double upperVal;
                	int index = getUpperVal().indexOf(",");
                	if(getUpperVal().indexOf(",") != -1)
                		upperVal = Double.parseDouble(getUpperVal().replace(",", ""));
                	else
                		upperVal = Double.parseDouble(getUpperVal());
                			
                	double otherUpperVal;
                	index = ((StructureOligoData)theOther).getUpperVal().indexOf(",");
                	if(((StructureOligoData)theOther).getUpperVal().indexOf(",") != -1)
                		otherUpperVal = Double.parseDouble(((StructureOligoData)theOther).getUpperVal().replace(",", ""));
                	else
                		otherUpperVal = Double.parseDouble(((StructureOligoData)theOther).getUpperVal());
                	
                	// Example: "2,500" against "999" parses to 2500.0 and 999.0, so the result is
                	// positive and this instance sorts after.
                	return Double.compare(upperVal,
                            otherUpperVal);
                
                case 2:
                	return Double.compare(Double.parseDouble(getMidVal()),
                                          Double.parseDouble(((StructureOligoData)theOther).
                                          								getMidVal()));
                
                case 3:
                    return Double.compare(Double.parseDouble(getLowerVal()),
                                          Double.parseDouble(((StructureOligoData)theOther).
                                          								getLowerVal()));
            }
        }
        catch(NumberFormatException e)
        {return 0;}
        catch(NullPointerException e)
        {return 0;}
        // Reached when the mode matches no case.
        return 0;
    }
    
    public static void setCompVal(int theVal)
    {
        itsCompVal = theVal;
    }
    
    public static int getCompVal()
    {
        return itsCompVal;
    }
    
    /**
     * The text form is the upper value alone, or null if it was never set.
     */
    public String toString()
    {
        return itsUpperVal;
    }

	public void setCompFlag(boolean theCompFlag) {
		itsCompFlag = theCompFlag;
	}

	public static void setForPrimer(int itsForPrimer) {
		StructureOligoData.itsForPrimer = itsForPrimer;
	}

	public static void setForProbe(int itsForProbe) {
		StructureOligoData.itsForProbe = itsForProbe;
	}

	public static int getForPrimer() {
		return itsForPrimer;
	}

	public static int getForProbe() {
		return itsForProbe;
	}
	
	public void setType(int theType)
	{
		itsType = theType;
	}
	
	public int getType()
	{
		return itsType;
	}
}
