/*
 * Provides an abstract replacement dialog with two linked tables: the inherited table of first
 * oligos and a second table of partner oligos whose cells are drawn as StructurePanels. Selecting
 * a row in the first table makes the subclass refill the second table through
 * fetchSecondOligoDataInModel. Selecting a row in the second table recolours that row's renderer
 * panels. Subclasses supply the layout, the data loading and the selection bookkeeping. replace
 * always refreshes the selection indexes before the inherited replacement runs.
 */
package com.braderen.oligoproject.general.gui;

import com.braderen.common.general.utility.SequenceUtils;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.general.manager.OligoManager;
import com.braderen.oligoproject.general.utility.StructureRenderer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

public abstract class AlternateOligoGroupDlg extends AlternateOligoDlg {
	protected TableModel itsSecondOligoTblModel;
	protected JTable itsSecondOligoTbl;

	protected JButton itsSecondOligoAllStructBtn;
	protected int PREVIOUS_SEL_INDEX1 = 0;
	public static int PPAIRSET_COL_INDEX = 11;
	public static int SEL_PPAIR_COL_INDEX = 12;
	
    protected int itsPrevSecondOligoNum;
    /**
     * This class never assigns these two fields, so the getters below return 0 until a subclass
     * sets them.
     */
    protected int itsNewSecondOligoNum;
    protected int itsNewFirstOligoNum;
    
    /**
     * The super call must leave itsSecondOligoTbl created, because the lines after it use that
     * table directly. fetchData runs last, after the model, renderers and window listener are in
     * place.
     */
    public  AlternateOligoGroupDlg(TopFrame itsParent, 
			String dlgTitle, TableModel itsTblModel, TableModel itsSecondTblModel,  
			OligoManager itsOligoManager, String radioBtnTxt1,
			String radioBtnTxt2, boolean pcrGroup, int secondOligoNum, int itsOligoNum) {
		// Call the Super constructor to set values of the class
		super(itsParent, dlgTitle, itsTblModel, itsOligoManager,
				radioBtnTxt1, radioBtnTxt2, pcrGroup, secondOligoNum, itsOligoNum);
		// Set property of the Model for the Primer JTable
		this.itsSecondOligoTblModel = itsSecondTblModel;
		// Set Model & in make renderer.
		itsSecondOligoTbl.setModel(itsSecondOligoTblModel);
		
		// Every column of the second table gets a StructureRenderer, which selectPrimerRows relies
		// on when it casts each renderer component to StructurePanel.
		for ( int i=0; i< itsSecondOligoTbl.getColumnCount(); i++)	
			itsSecondOligoTbl.getColumnModel().getColumn(i)
				.setCellRenderer(new StructureRenderer());
		
		itsTable.setFont(new Font("Courier New",Font.PLAIN, 14));		
		// call setcolumnsize() fo layout .
		super.setColumnSize(itsSecondOligoTbl);
		// Scrolling is put off until the window first opens, so it acts on a table that has
		// already been laid out.
		addWindowListener (new WindowAdapter() {
			public void windowOpened (WindowEvent event) { 
				scrollRectVisible();	 
			}
			});
		fetchData();
	}

	/**
	 * set the primer table to visible the selected primer data to be replaced.
	 */
	public void scrollRectVisible(){
		// With no selection the row is -1. Any exception from the cell lookup or the scroll is
		// printed, and the dialog carries on.
		int oligoRow = itsSecondOligoTbl.getSelectedRow();
		try {
			Rectangle rect = itsSecondOligoTbl.getCellRect(oligoRow, 1, false);
			itsSecondOligoTbl.scrollRectToVisible(rect);
		} 
		catch(Exception pe){
			pe.printStackTrace();
		}
	}
	
	protected abstract void updateSelIndexes();
	protected abstract void init();
	
	protected void replace(){
		
		// Subclasses update their selection indexes first, so the inherited replacement sees the
		// current choice of both oligos.
		updateSelIndexes();
		super.replace();
	}

		
	public int getNewFirstOligoNum() {
		return itsNewFirstOligoNum;
	}

	public int getNewSecondOligoNum() {
		return itsNewSecondOligoNum;
	}

	public abstract void setColumnSize(JTable itsTbl);
	
	protected void actions(ActionEvent event) {
		// The superclass handles the event first. "Primer Sec Struct" then also shows the
		// structure for the selected row of the second table.
		super.actions(event);
		if(event.getActionCommand().equals("Primer Sec Struct"))
			itsOligoManager.showSecStructure(itsSecondOligoTbl.getSelectedRow(),itsSecondOligoTblModel);
	}

	protected void setSecStructBtnEnabled(boolean status){
		super.setSecStructBtnEnabled(status);
		itsSecondOligoAllStructBtn.setEnabled(status);
	}
	protected abstract void setLayout();
	
	protected abstract void fetchData();
	
	/**
	 * Reads the StructurePanel in model column 1 of the selected second-table row and parses its
	 * lower label as the rating.
	 */
	public float getSecondOligoRating(){
		StructurePanel strPanel = (StructurePanel)itsSecondOligoTblModel.
											getValueAt(itsSecondOligoTbl.getSelectedRow(),1);
		String rating = strPanel.getLowerLabelText();
		return SequenceUtils.parseFloatSafe(rating);	
	}
	
	public float getRatingLvl(){
		// The header is rebuilt exactly as "<HTML>" plus font prefix plus rating text plus
		// "<BR></HTML>", because getColumn looks the column up by that identifier and throws
		// IllegalArgumentException if nothing matches.
		String ratingCol = TopFrame.TABLE_HEADER_FONT +
				MenuBundle.getValue("RATING");

		StringBuffer temp = new StringBuffer();
		temp.append("<HTML>");

		temp.append(ratingCol);

		temp.append("<BR></HTML>");

		ratingCol = temp.toString();

		// The model index is used so that column reordering in the view does not change which
		// model value is read.
		int columnNo  = itsTable.getColumn(ratingCol).getModelIndex();

		String rating ;
		// column 11 holds structure panels instead of plain text
		if (itsColumnNo == 11)
		{
			StructurePanel strPanel = (StructurePanel)itsTableModel.
			getValueAt(this.getSelectedRow(),columnNo);
			rating = strPanel.getUpperLabelText();
		}
		else
			rating = (String)itsTableModel.getValueAt(this.getSelectedRow()
				,columnNo);
		
		return SequenceUtils.parseFloatSafe(rating);
	}


	protected void selectionChanged(ListSelectionModel lsm ) {
		// When the first table has a selection and rows, the second table is refilled and OK
		// follows isReplaceBtnEnb. An empty selection disables both buttons.
		if ( !lsm.isSelectionEmpty() ) {
			if(itsTable.getRowCount() > 0 ) {
				fetchSecondOligoDataInModel();
				itsAllStructBtn.setEnabled(true);
				itsOkBtn.setEnabled(isReplaceBtnEnb);
			}
		}
		else {
			itsAllStructBtn.setEnabled(false);
			itsOkBtn.setEnabled(false);
		}
	}
	
	protected void selectPrimerRows(ListSelectionModel lsm ) {
		if ( !lsm.isSelectionEmpty() ) {
			if(itsTable.getSelectedRow() >= 0)
				itsOkBtn.setEnabled(isReplaceBtnEnb);
			itsSecondOligoAllStructBtn.setEnabled(true);
			// Only the lowest selected index is highlighted; the second table is treated as single
			// selection.
			int selectedRow = lsm.getMinSelectionIndex();
			
			TableColumnModel colModel = itsSecondOligoTbl.getColumnModel();
			TableColumn column = null;
			StructurePanel strPanel = null;
			StructurePanel prevStrPanel = null;
			for(int i = 0; i < itsSecondOligoTbl.getColumnCount(); i++) {
				// A column whose renderer component is not a StructurePanel throws here, and that
				// column is silently skipped.
				try {
					column = colModel.getColumn(i);
					strPanel = (StructurePanel) column.getCellRenderer().
					getTableCellRendererComponent(itsSecondOligoTbl, null, true, true, selectedRow ,i);

					strPanel.setBackground(itsTable.getSelectionBackground());
					strPanel.setLabelForeground(itsTable.getSelectionForeground());

					if (itsSecondOligoTbl.getRowCount() > 1)
					{
						// The previous row is reset to white only when there are at least two rows
						// and the selection really moved.
						if(selectedRow != PREVIOUS_SEL_INDEX) {
							prevStrPanel = (StructurePanel) column.getCellRenderer().
							getTableCellRendererComponent(itsSecondOligoTbl, null, true, true, PREVIOUS_SEL_INDEX,i);
							prevStrPanel.setBackground(Color.white);
							prevStrPanel.resetColor();
						}
					}
					
				} catch (Exception x){}
			}
			PREVIOUS_SEL_INDEX = selectedRow;
		} else
		{
			// Clearing the selection resets the panels of the last highlighted row, whose index
			// PREVIOUS_SEL_INDEX still holds.
			itsSecondOligoAllStructBtn.setEnabled(false);
			itsOkBtn.setEnabled(false);
			StructurePanel strPanel = null;
			if (itsSecondOligoTbl.getRowCount() >0)
			{				
				for(int i = 0; i < itsSecondOligoTbl.getColumnCount(); i++) {
					strPanel = (StructurePanel) itsSecondOligoTbl.getColumnModel().getColumn(i).getCellRenderer().
					getTableCellRendererComponent(itsSecondOligoTbl, null, true, true, PREVIOUS_SEL_INDEX,i);
					strPanel.setBackground(Color.white);
					strPanel.resetColor();
				}	
			}
		}
	}
	


	protected abstract void fetchSecondOligoDataInModel();

}
