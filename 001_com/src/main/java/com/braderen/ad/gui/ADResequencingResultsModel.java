package com.braderen.ad.gui;

import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;

import java.util.Vector;

/**
 * Table model for the resequencing results table.
 *	
 *
 */
public class ADResequencingResultsModel extends PDefaultTableModel {
	
	/**
	 * The public constructor.
	 * @param itsVector
	 * @param aColNames
	 */
	public ADResequencingResultsModel(Vector itsVector, Vector aColNames){
		
		super(itsVector, aColNames);
	}
	
	
	/**
	 * Columns 1 and 2 show the probe and probe blast columns of the model
	 */
	public Object getValueAt( int aRow, int aColumn ){
	    // View columns 1 and 2 are mapped onto the model's probe and probe blast columns; others
	    // pass through.
	    if(aColumn == 1) return super.getValueAt( aRow, GUIConstants.PROBE_COLUMN_INDEX );
	    else if(aColumn == 2) return super.getValueAt( aRow, GUIConstants.PROBEBLAST_COLUMN_INDEX );
	    else return super.getValueAt( aRow, aColumn );
	}
	
	
	
	/**
	 * This method overrides the Resequencing results search sorting mechanism. 
	 * Here the sorting is carried out for the Resequencing probe and probe blast columns 
	 * differently than the resequencing results start-end columns which are sorted off the
	 * core application resequencing model
	 */
	public int sortColumn(int aColumn ){
	    int columnIndex = aColumn;
	    
	    // Columns 1 and 2 sort on the mapped model columns; every other column uses the
	    // resequencing sort.
	    if(columnIndex == 1) sort( GUIConstants.PROBE_COLUMN_INDEX );
	    else if(columnIndex == 2) sort( GUIConstants.PROBEBLAST_COLUMN_INDEX );
	    else sortOnReseqSeqs( columnIndex );
            
	    // The header marks the view column index, not the mapped model column.
	    itsHeaderRenderer.setPressedColumn( columnIndex );
	    itsHeaderRenderer.setSelectedColumn( columnIndex );
        
	    itsTableHeader.repaint();
	    selectLastSelRow();
        
	    return columnIndex;
	} 
}
