/*
 * Describes one table column heading: a header text, an optional unit, and three image paths for
 * arrow and plain icons. Overloaded constructors set these values and getters read them back.
 */
package com.braderen.common.general.data;

public class HeaderUnitModel {

	/**
	 * Every constructor replaces these nulls, so header and unit are null only when a null is
	 * passed in.
	 */
	String itsHeader = null;
	String itsUnit = null;
	/**
	 * The path fields stay empty strings when a constructor does not take them.
	 */
	String itsDownArrowPath = "";
	String itsUpArrowPath = "";
	String itsPlainPath = "";

	public HeaderUnitModel()
	{
			itsHeader = "";
			itsUnit = "";
	}
	
	public HeaderUnitModel(String header)
	{
			itsHeader = header;
			itsUnit = "";
	}

	public HeaderUnitModel(String header, String unit)
	{
			itsHeader = header;
			itsUnit = unit;
	}

	/**
	 * @param upImagePath
	 * @param downImagePath
	 * @param plianImagePath
	 */
	public HeaderUnitModel(String upImagePath, String downImagePath, String plianImagePath) {
		itsHeader = "";
		itsUnit = "";
		itsDownArrowPath = upImagePath;
		itsUpArrowPath = downImagePath;
		itsPlainPath = plianImagePath;
	}
	
	public HeaderUnitModel(String header,String upImagePath, String downImagePath, String plianImagePath) {
		itsHeader = header;
		itsUnit = "";
		itsDownArrowPath = upImagePath;
		itsUpArrowPath = downImagePath;
		itsPlainPath = plianImagePath;
	}
	
	public HeaderUnitModel(String header, String unit,String upImagePath, String downImagePath, String plianImagePath)
	{
			itsHeader = header;
			itsUnit = unit;
		itsDownArrowPath = upImagePath;
		itsUpArrowPath = downImagePath;
		itsPlainPath = plianImagePath;
	}

	public String getHeader()
	{
		return itsHeader;
	}

	public String getUnit()
	{
		return itsUnit;
	}

    public String toString()
    {
        // For header Tm and unit C this gives Header : Tm   Unit : C, with three spaces before
        // Unit.
        return ("Header : " + itsHeader + "   Unit : " + itsUnit);
    }

	/**
	 * @return String
	 */
	public String getDownPath() {
		return itsDownArrowPath;
	}

	/**
	 * @return String
	 */
	public String getUpPath() {
		return itsUpArrowPath;
	}

	/**
	 * @return String
	 */
	public String getPlainPath() {
		return itsPlainPath;
	}

	/**
	 * @param string
	 */
	public void setDownPath(String string) {
		// The path setters only replace the stored string; nothing is reloaded or checked.
		itsDownArrowPath = string;
	}

	/**
	 * @param string
	 */
	public void setUpPath(String string) {
		itsUpArrowPath = string;
	}

	/**
	 * @param string
	 */
	public void setPlainPath(String string) {
		itsPlainPath = string;
	}

}// End of Class
