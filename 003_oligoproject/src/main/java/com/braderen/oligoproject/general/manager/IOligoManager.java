package com.braderen.oligoproject.general.manager;

import javax.swing.table.TableModel;

/**
 * Operations for showing alternative results and secondary structure and for printing the current
 * search results.
 */
public interface IOligoManager {

	/**
	 * shows the alternet primer information for the selected sequence
	 */
	public void showAlternetResults();

	/**
	 * shows the secondary structure picture for the selected sequence
	 */
	public void showSecStructure();
	
	/**
	 * Variant that takes the sequence length and table model explicitly instead of using the
	 * current selection.
	 */
	public void showSecStructure(int seqLength, TableModel tableModel);
	/**
	 * prints the current search results
	 */
	public void generateReport();
}
