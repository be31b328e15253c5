/*
 * Gives renderers the character and page metrics, strand mode, tool-tip text and the two-way
 * mapping between model base indices and view pixel positions held in BaseIndices.
 */
package com.braderen.oligoproject.seqview;

public interface ISeqView  {
	int getCharHeight();
	
	int getCharWidth();
	
	int getLinesPerPage();

	int getMaxXPos();
	
	void setToolTipString(String theToolTipString);
	
	void setToolTipTextForView(String theString);

	String getToolTipText();
	
	int getBasesLength();
	
	boolean isDoubleStranded();
	
	BaseIndices modelToViewSeqIndex(int theModel);
	
	BaseIndices viewToModel(float theX, float theY);
	
	int getBasesPerLine();
	
	int getBlocksPerLine();
}
