package com.braderen.oligoproject.seqview;

/**
 * Description: 
 * The class holds the current clickd X & Y 
 * positions and the calculated indices 
 * for the current base.
 * 
 * It consists of following information
 * 1. Original Model or Actual base index in the sequence
 * 2. Line number in the sequewnceview_, consisting of all the bases, 
 * doesn't consider dots. 
 * 3. Block Number in the sequenceview_, doesn't consider dots. 
 * 4. Insert Index in the sequencview_, which is useful for inserting any dots, 
 * after every ten bases in the sequence.
 * 5 ClickX, ClickY for the clicked X,Y   coordinate of the seuqnceview_.
 * 6 CharWidth & BasesPerLine for the current base.
 * 
 */
public class BaseIndices 
{
	/**
	 * Model index and line, block and insert positions for one base. The width fields default to
	 * 10.
	 */
	private int itsBaseIndex;   
	private int itsLineNumber;
	private int itsViewLineNumber;
	private int itsBlockNumber;
	private int itsInsertIndex;	
	
	private float ClickX;
	private float ClickY;
	private float itsOligoY;
	
	private int itsBasesPerBlock;
	private int itsCharWidth;
	private int itsBasesPerLine;
	/**
	 * Constructor
	 * Initialises the data members to their defaults
	 */	
	public BaseIndices() 
	{
		itsBaseIndex = 0;
		itsLineNumber = 0;
		itsViewLineNumber = 0;
		ClickX = 0;
		ClickY = 0;
		// The oligo Y coordinate starts equal to the click Y until it is set separately.
		itsOligoY = ClickY;
		itsBasesPerBlock = 10;
		itsCharWidth = 10;
		itsBasesPerLine = 10;
	}

	public void setBaseIndex(int val) { itsBaseIndex = val; }
	
	public void setLineNumber(int val) { itsLineNumber = val; }
	
	public void setBlockNumber(int val) { itsBlockNumber = val; }
	
	public void setInsertIndex(int val) { itsInsertIndex = val; }
	
	public int getBaseIndex() { return itsBaseIndex; }
	
	public int getLineNumber() { return itsLineNumber; }
	
	public int getViewLineNumber()  { return itsViewLineNumber; }
	
	public void setViewLineNumber(int val)  { itsViewLineNumber = val; }
	
	public int getBlockNumber() { return itsBlockNumber; }
	
	public int getInsertIndex() { return itsInsertIndex; }
	
	public float getX() { return ClickX; }
	
	public float getY() { return ClickY; }
	
	public void setX(float val) { ClickX = val; }
	
	public void setY(float val) { ClickY = val; }
	
	public void setOligoY(float val) { itsOligoY = val; }
	
	public float getOligoY() { return itsOligoY; }
	
	public void setBasesPerBlock(int val)	{ itsBasesPerBlock = val; }
	
	public int getBasesPerBlock() { return itsBasesPerBlock; }			
	
	public void setCharWidth(int val) { itsCharWidth = val; }
	
	public int getCharWidth() { return itsCharWidth; }	

	public void setBasesPerLine(int val) { itsBasesPerLine = val; }
	
	public int getBasesPerLine() { return itsBasesPerLine; }	
	
	/**
	 * The three parts are joined with no separator between them.
	 */
	public String toString() {
		String s1 = "Clicks: ["+ClickX+","+ClickY+"]";
		String s2 = "Actual Index: "+itsBaseIndex+", Insert Index: "+itsInsertIndex;
		String s3 = "Line Index: "+itsLineNumber+", Block Index: "+itsBlockNumber+"View Line Num:"+itsViewLineNumber;
		return s1+s2+s3;
	}
}
