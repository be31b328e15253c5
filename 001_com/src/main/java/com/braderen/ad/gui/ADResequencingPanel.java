package com.braderen.ad.gui;

import com.braderen.ad.ADMenuBundle;
import com.braderen.common.general.data.IAppParameters;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.general.gui.SearchStatusPanel;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;
import com.braderen.oligoproject.general.utility.SortButtonRenderer;
import com.braderen.oligoproject.sequence.gui.ADDefaultTableCellRenderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.event.MouseEvent;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

/**
 * Contains the resequencing table in the search status panel.
 *  
 */
public class ADResequencingPanel extends SearchStatusPanel {
	
	
    public static final int RESEQ_PROBE_SEARCH_COL_INDEX = 1;
    
    public static final int SPECIAL_BLAST_COLUMN_INDEX = 2;
    
	
	/**
	 * Constructor  
	 * @param defaultModel
	 * @param aModel
	 * @param aSelectionFlag
	 * @param aParentFrame
	 */
	public ADResequencingPanel(PDefaultTableModel defaultModel, TableModel aModel, boolean aSelectionFlag, TopFrame aParentFrame ){
		super(defaultModel, aModel, aSelectionFlag );
		
		// Opaque so the table paints its own background.
		getTable().setOpaque(true);
					
	}	
		
	/**** Overridden for resequencing search results****/
	protected TableCellRenderer drawCell( int row, int column ) {		
		// A new renderer is created for every cell request.
		return new ADDefaultTableCellRenderer(this);
		
	}
	
	/**
	 * Sets the header icons, including the resequencing probe search icon
	 */
	protected void setHeaderImages(){
		// All columns share one header renderer; icons are set per column index.
		SortButtonRenderer headerRenderer = ((PDefaultTableModel)itsTable.getModel()).getHeaderRenderer();
	
		for (int i = 0; i < itsTable.getModel().getColumnCount(); i++){
			
			itsTable.getColumnModel().getColumn(i).setHeaderRenderer(headerRenderer);
			switch (i){
				case RESEQ_PROBE_SEARCH_COL_INDEX:
					headerRenderer.setImages(i, "ResequencingProbeUp.gif", "ResequencingProbeDown.gif","ReSequencingProbeSearch.gif");
					break;
				case SPECIAL_BLAST_COLUMN_INDEX:
                    headerRenderer.setImages(i, "ProbeBlastUp.gif", "ProbeBlastDown.gif", "ProbeBlast.gif");
				    break;
				default:	
                    headerRenderer.setImages(i, "ArrowUp.gif", "ArrowDown.gif",""); 
                    break;
			}
		}						
	}	
		
	//========= Setting Header tooltips =================================//
	/**
	 * Defines tooltips text for header
	 * @param aMouseEvent
	 */
	protected void setHeaderToolTips(MouseEvent aMouseEvent) {
		try {
		    
			SortButtonRenderer itsSortButtonRenderer = 
									((PDefaultTableModel)itsTable.getModel()).getHeaderRenderer();
		
			// columnAtPoint returns -1 outside any column, which falls to the null tooltip.
			int column = itsTable.columnAtPoint(aMouseEvent.getPoint());
			
			JButton cell =  (JButton)itsSortButtonRenderer.getTableCellRendererComponent
															(itsTable,null,false,false,0,column);
			
			// The outer switch has only a default, so every column goes to the inner switch.
			switch (column) {			
					
				default:
				    
				    switch (column)
				    {
				    case 0:
				        cell.setToolTipText(ADMenuBundle.getValue("BASE_POSITION_TOOLTIP"));
				        break;
				    case 1:
				        cell.setToolTipText( ADMenuBundle.getValue("RESEQUENCING_PROBE_SEARCH_TOOLTIP") );
				        break;
				    case 2:
				        cell.setToolTipText( ADMenuBundle.getValue("PROBEBLAST_SEARCH_TOOLTIP") );
				        break;
					default:
					    cell.setToolTipText(null);
					}//End switch (column)
					break;
					
			}//end switch (column)			
		}catch (Exception ex) {ex.printStackTrace();}
		
	}
	
	/**
	 * Colours the status cells by their position in the search status list
	 */
	protected void setForegroundColor(Component aCellComponent, int row, int column){
		// Only columns between the first and the SNP status column are coloured by status; others
		// stay black.
		if(column > 0 && column < GUIConstants.SNPSTATUS_COLUMN_INDEX ){
			String status = (String)itsTableModel.getValueAt(row,column);
			// binarySearch needs SEARCH_STATUS sorted; an unknown status gives a negative index
			// and shows blue.
			int number = Arrays.binarySearch(IAppParameters.SEARCH_STATUS, status);
			switch(number){
				case 0 :
					aCellComponent.setForeground(Color.black);
					break;
				case 1 :
					aCellComponent.setForeground(itsGreenColor);
					break;
				case 2 :
					aCellComponent.setForeground(itsGreenColor);	
					break;
				case 3 :
					aCellComponent.setForeground(itsMaroonColor);
					break;
				case 4 :
					aCellComponent.setForeground(itsOrangeColor);
					break;
				default :
					aCellComponent.setForeground(Color.blue);
					break;
			}
		}
		else{
			aCellComponent.setForeground(Color.black);
		}
	}
		
	/**
	 * Removes the column at the given index if the table has it
	 * @param index
	 */
	public void removeColumn(int index){
        // Removes only if the view has more columns than the index.
        if(itsTable.getColumnCount() > index){
            TableColumn col = itsTable.getColumnModel().getColumn(index);
            itsTable.removeColumn(col);
        }
	}
	
	/**
	 * Adds the column at the given index to the table
	 * @param index
	 */
	public void addColumn(int index){
        // Acts only when the view has fewer columns than the index; the column is created for the
        // table model column at that index.
        if(itsTable.getColumnCount() < index){
            TableColumn col = new TableColumn(index);
            itsTable.addColumn(col);
        }
	}
	
	/**
	 * Sets the preferred width of the base position column
	 */
	protected void setColumnSize(){
        FontMetrics fm = itsTable.getFontMetrics(itsTable.getFont());
        itsTable.getColumn(ADMenuBundle.getValue("BASE_POSITION_HEADER_LBL")).setPreferredWidth(
                fm.stringWidth(ADMenuBundle.getValue("BASE_POSITION_HEADER_LBL") + "XXXXXX"));
	}
}
