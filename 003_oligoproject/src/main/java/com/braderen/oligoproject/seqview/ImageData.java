/*
 * Describes one oligo to be drawn over a sequence view: its start position, length, strand and
 * kind, plus the tool-tip text shown for it. Renderers read these values, and only start, length
 * and tool tip can change after construction.
 */
package com.braderen.oligoproject.seqview;

public class ImageData {
	/**
	 * Kind codes for itsType, returned by getType; the constructor accepts any int without
	 * checking it against these.
	 */
	public static final int PRIMER = 0;
	public static final int PROBE = 1;
	public static final int BEACON = 2;
	public static final int TAQMAN = 3;
	public static final int FRET = 4;
	public static final int SNP = 5;
	
	private int itsStartPos;
	private int itsLength;
	private boolean isSense;
	private int itsType;
	private String itsToolTip;
	
	/**
	 * The defaults set first are all overwritten by the arguments, so the object holds what was
	 * passed in.
	 */
	public ImageData(int theStartPos, int theLength, boolean sense, int theType, String theToolTip) {
		itsStartPos = 0;
		itsLength = 0;
		isSense = true;
		itsType = PRIMER;
		itsToolTip = "";
		
		itsStartPos = theStartPos;
		itsLength = theLength;
		isSense = sense; 
		itsType = theType;
		itsToolTip = theToolTip;
	}
	
	public void setToolTip(String theToolTip) {itsToolTip = theToolTip;}
	
	public String getToolTip() { return itsToolTip; }
	
	public int getStartPos() { return itsStartPos; }
	
	public int getLength() { return itsLength; }
	
	public boolean isSense() { return isSense; }
	
	public int getType() { return itsType; }
	
	public void setStartPos(int theStartPos) { itsStartPos = theStartPos; }
	
	public void setLength(int theLength) { itsLength = theLength;}
	
	public String toString() {
		StringBuffer buf = new StringBuffer();
		
		buf.append("StartPostion: ").append(itsStartPos).append(
			"Legth: ").append(itsLength).append(
			"isSense: ").append(isSense).append(
			"ToolTipText: ").append(itsToolTip);
			
		return buf.toString();
	}
}
