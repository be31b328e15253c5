package com.braderen.ad.gui;

import com.braderen.common.general.data.IAppParameters;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.sequence.gui.SearchStatusModel;

import java.util.Vector;

/**
 * This is the custom model meant for OD.
 * implementation depends upon the core for the actual methods.
 * 
 * The following are the important modifications in the core model.
 * 1)SNPStatus column 
 * In emulator mode the SNP status column shows the values of the
 * column before the project blast column, and sorting on it sorts
 * by that column.
 * When the status is neither the first nor the fourth search status
 * <U> </U> is displayed as text.
 * 
 * 2)Resequencing and tiling subtabs
 * In emulator mode the resequencing subtab and in designer mode the
 * tiling probe search subtab show the probe values in place of the
 * definition and length columns.
 *
 */
public class ADSearchStatusModel extends SearchStatusModel {

	TopFrame itsTopFrame;
	/**
	 * Constructor
	 * @param aItsVector
	 * @param aColNames
	 * @param aTopFrame
	 */
	public ADSearchStatusModel( Vector aItsVector, Vector aColNames, ADTopFrame aTopFrame){
	    super( aItsVector, aColNames);
	    itsTopFrame = aTopFrame;
	}
	
	/**
	 * Overridden to map the values of the OD specific columns and subtabs.
	 * App mode 10 is the emulator mode, 9 the designer mode.
	 */
	public Object getValueAt( int aRow, int aColumn ){
	    
	    // This branch runs only for the SNP status column; in that case the inner blast
	    // comparisons add nothing unless those constants share its index.
	    if(aColumn == GUIConstants.SNPSTATUS_COLUMN_INDEX &&
                (aColumn == GUIConstants.BLAST_COLUMN_INDEX  || 
                        aColumn == GUIConstants.PPBLAST_COLUMN_INDEX ||
                        aColumn == GUIConstants.AMPBLAST_COLUMN_INDEX ||
                        aColumn == GUIConstants.PROBEBLAST_COLUMN_INDEX ||
                        (aColumn == GUIConstants.SNPSTATUS_COLUMN_INDEX &&
                                itsTopFrame.getApp().getAppMode() == IAppParameters.RESEQUENCING_MODE)) ){
	        String columnValue = null;
	        if(aColumn == GUIConstants.SNPSTATUS_COLUMN_INDEX )
	            columnValue = (String)super.getValueAt( aRow, GUIConstants.PROJECTBLAST_COLUMN_INDEX - 1);
	        else
	            columnValue =  (String)super.getValueAt( aRow, aColumn);
	        
	        // Only the first and fourth statuses show as text; any other status shows as an
	        // underlined blank, and a null value throws.
	        if(columnValue.equals(IAppParameters.SEARCH_STATUS[0]) ||
                    columnValue.equals(IAppParameters.SEARCH_STATUS[3]) )
                return columnValue;
	        else return "<HTML><U> </U></HTML>";
	    }
	    
	    /** - OD
	     * All the values in the emulator mode Resequencing subtab corresponds to values in 
	     * resequencing alignment table. 
	     */
	    if(itsTopFrame.getApp().getAppMode() == IAppParameters.RESEQUENCING_MODE ){
	        
	        /** - OD
	         * Probe blast oligo name
	         */
	        if(itsTopFrame.getSeqInfoTabPane().getSelectedIndex() == GUIConstants.RESEQUENCING_RESULTS_TAB ){//Emulator
	            if(aColumn == GUIConstants.DEFINITION_COLUMN_INDEX) return super.getValueAt( aRow, GUIConstants.PROBE_COLUMN_INDEX); 
	            else if(aColumn == GUIConstants.LENGTH_COLUMN_INDEX) return super.getValueAt( aRow, GUIConstants.PROBEBLAST_COLUMN_INDEX);
	            /** - OD
	             * Resequencing probe sequences 
	             */
	            else if( aColumn == GUIConstants.PROBE_COLUMN_INDEX){
	                // With no row selected or no columns in the resequencing table, falls through
	                // to the model's own value.
	                if(itsTopFrame.getReseqResultsTable().getSelectedRow() != -1 && itsTopFrame.getReseqResultsTable().getColumnCount() > 0)
	                    return itsTopFrame.getReseqResultsTable().getValueAt( itsTopFrame.getReseqResultsTable().getSelectedRow(), 1);
	            } 
	        }else{
	            // Emulator mode on other subtabs still maps definition to probe and SNP status to
	            // the column before project blast.
	            if(aColumn == GUIConstants.DEFINITION_COLUMN_INDEX) return super.getValueAt( aRow, GUIConstants.PROBE_COLUMN_INDEX);
	            else if(aColumn == GUIConstants.SNPSTATUS_COLUMN_INDEX) return super.getValueAt( aRow, GUIConstants.PROJECTBLAST_COLUMN_INDEX - 1);
	        }
	    }
	    /**
	     * In designer mode the Tiling Probe Search subtab shows the values of the tiling results table
	     */
	    if(itsTopFrame.getApp().getAppMode() == IAppParameters.TILING_MODE &&
	            itsTopFrame.getSeqInfoTabPane().getSelectedIndex() == GUIConstants.TILING_PROBE_SEARCH_TAB){//Tiling
	       
	        /** - OD
	         * Probe blast oligo name
	         */
	        if(aColumn == GUIConstants.DEFINITION_COLUMN_INDEX) return super.getValueAt( aRow, GUIConstants.PROBE_COLUMN_INDEX);
	        else if(aColumn == GUIConstants.LENGTH_COLUMN_INDEX) return super.getValueAt( aRow, GUIConstants.PROBEBLAST_COLUMN_INDEX);
	        /** - OD
	         * Resequencing probe sequences 
	         */
	        else if( aColumn == GUIConstants.PROBE_COLUMN_INDEX){
	            if(itsTopFrame.getTilingResultsTable().getSelectedRow() != -1 && itsTopFrame.getTilingResultsTable().getColumnCount() > 0)
	                return itsTopFrame.getTilingResultsTable().getValueAt( itsTopFrame.getTilingResultsTable().getSelectedRow(), 1);
	        } 
	    }  
	    return super.getValueAt( aRow, aColumn );
	}
	
    /** - OD
	   * Overriden to specially sort the emulator mode SNP status column
	   * 
	   */
    public int sortColumn(int aColumn ){
        int columnIndex = aColumn;
        
        // In emulator mode the SNP status column sorts on the column its values come from, so
        // order matches what is shown.
        if(itsTopFrame.getApp().getAppMode() == IAppParameters.RESEQUENCING_MODE 
                && columnIndex == GUIConstants.SNPSTATUS_COLUMN_INDEX ){
            sort( GUIConstants.PROJECTBLAST_COLUMN_INDEX  - 1 );
            setHeaderProperties( columnIndex );
            mouseRelease();
            selectLastSelRow();
            return  columnIndex;
        }
        
        columnIndex = super.sortColumn( columnIndex );
        
        return columnIndex;
    }

}
