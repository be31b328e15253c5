package com.braderen.oligoproject.primer.manager;

import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.oligoproject.general.gui.AssayPanel;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;
import com.braderen.oligoproject.primer.database.AbstractPrimerModule;

import java.util.Vector;

/**
 * This class is created to handle the manager part of the Assay primer.
 * This is a extension of the primer manager that keeps a reference
 * to the assay panel.
 */
public abstract class AssayPrimerManager extends PrimerManager 
{

	/** Stores the reference to the assay panel. */
	protected AssayPanel itsAssayPanel;
	
	/**
	 * Stores the object of assay panel.
	 * 	
	 * @param anAssayPanel assay panel.
	 */	
	public void setAssayPanel(AssayPanel anAssayPanel)
	{
		itsAssayPanel = anAssayPanel;	
	}
		
	/**
	 * @param aParent parent frame.
	 * @param aPrimerModule database module for the primers.
	 * @param aPrimerKind type of primer.
	 */
	public AssayPrimerManager(TopFrame aParent, AbstractPrimerModule aPrimerModule, int aPrimerKind)
	{
		super(aParent, aPrimerModule, aPrimerKind);
	}		

	/**
	 * This method loads Primers from database for the 
	 * selected sequence and updates the table.
	 */
	public void load()
	{	
		// The status table is fetched again on each load rather than kept from construction.
		itsSeqTable = itsTopFrame.getSearchStatusTable();
		// Only the first selected sequence is used; the selection list must not be empty.
		SelectedSeqInfo aSeqInfo = (SelectedSeqInfo)itsTopFrame.getSelectedSeqInfo().get(0);		
		Vector aPrimerList = new Vector();
		
		// Primers are not loaded when the search status is SEARCH_STATUS[3]
		if (!(((String)itsSeqTable.getModel().getValueAt(aSeqInfo.getTableIndex(), GUIConstants.PRIMER_COLUMN_INDEX)).equals(IAppParameters.SEARCH_STATUS[3])))
		{
			aPrimerList = itsPrimerModule.getDataVector(aSeqInfo.getSeqNo());
		}
		// Update the table
		((PDefaultTableModel)itsTableModel).setModel(aPrimerList);
		
	}
	
	/**
	 * To clear the result table
	 */
	public void clearResults()
	{		
		((PDefaultTableModel)itsTableModel).deleteAllRows();		
	}
}
