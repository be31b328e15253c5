package com.braderen.ad.gui;
import com.braderen.ad.ADMSGBundle;
import com.braderen.ad.ADMenuBundle;
import com.braderen.ad.manager.ProbeManager;
import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.blast.gui.BlastPanel;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;
import com.braderen.oligoproject.general.utility.PToggleBtn;
import com.braderen.oligoproject.probe.gui.ProbePanel;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JTable;
import javax.swing.JToggleButton;
import javax.swing.event.MouseInputAdapter;
import javax.swing.table.TableModel;

/**
 * <b>Main application frame</b>
 */
public class ADTopFrame extends TopFrame {
	// Column index of the search status table
	public static final int PROBE_COLUMN_INDEX        = 2;
	public static final int BLAST_COLUMN_INDEX        = 3;
	public static final int PPBLAST_COLUMN_INDEX      = 4;
	public static final int AMPBLAST_COLUMN_INDEX     = 5;
	public static final int PROBEBLAST_COLUMN_INDEX   = 6;
	public static final int SNPSTATUS_COLUMN_INDEX    = 7;
	public static final int SEQSTATUS_COLUMN_INDEX    = 16;
	
	boolean isTilingProbeTab = false;
	ProbeManager itsProbeManager;		// Manager for accessing probe information

	protected ProbePanel itsProbePanel;     		// Panel for displaying information about probe sequence
	
	private BlastPanel itsBlastPanel;
	

	// List selection model that skips rows whose sequence status is 1
	static class ADListSelectionModel extends DefaultListSelectionModel{
		TableModel itsTableModel = null;
		int        aSeqStatus;
		private final ADTopFrame topFrame;

		public ADListSelectionModel(ADTopFrame frame, TableModel tableModel) {
			super();
			topFrame = frame;
			this.itsTableModel = tableModel;
		}
		public void setLeadSelectionIndex(int index){
			// When the requested row has status 1 (sequence has a message), the lead moves to the
			// current largest selected index, so the lead never lands on a skipped row.
			aSeqStatus = (Integer) itsTableModel.getValueAt(index,GUIConstants.SEQSTATUS_COLUMN_INDEX);
			if (aSeqStatus ==1)
				super.setLeadSelectionIndex(super.getMaxSelectionIndex());
			else
				super.setLeadSelectionIndex(index);
		}
		public int getLeadSelectionIndex (){
			int leadIndex = super.getLeadSelectionIndex();
			if (itsTableModel.getRowCount()>0){
				// With rows present, a lead of -1 (no selection) is passed straight to getValueAt,
				// so a selection must exist before this is reached.
				aSeqStatus = (Integer) itsTableModel.getValueAt(leadIndex,GUIConstants.SEQSTATUS_COLUMN_INDEX);
				if (aSeqStatus ==1)
					return  super.getAnchorSelectionIndex();
				else
					return  leadIndex;
			}
			else
				return leadIndex;
		}
		public void setSelectionInterval(int min, int max) {
			// With an empty model nothing is applied at all, not even a cleared selection.
			if (itsTableModel.getRowCount()>0){
				int i;
				boolean aValidSelection = true;
				// i is declared outside the loop because its final value becomes the upper end of
				// the applied interval.
				for ( i=min;i<=max;i++){
					aSeqStatus = (Integer) itsTableModel.getValueAt(i,GUIConstants.SEQSTATUS_COLUMN_INDEX);
					//	aSeqStatus = 1 indicates sequence has message, skip this selection
					if (aSeqStatus ==1){
						aValidSelection = false;
						break;
					}
				}
                // A range drag (min != max) is always applied, cut short before the first status-1
                // row; a single click on a status-1 row changes nothing. When no row in the range
                // has status 1, i ends at max + 1, so the interval is min..max.
                if ((aValidSelection && min == max) || min!=max)
			         super.setSelectionInterval(min, i-1);
			}
		}
		public void addSelectionInterval(int min, int max) {
			// Each row whose status is not 1 extends the selection from min up to that row, so
			// min..i is added and can still cover status-1 rows that lie between min and a later
			// valid row.
			for (int i=min;i<=max;i++){
				aSeqStatus = (Integer) itsTableModel.getValueAt(i,GUIConstants.SEQSTATUS_COLUMN_INDEX);
				if (aSeqStatus !=1)
					super.addSelectionInterval(min, i);
			}
		}
		
		public void clearSelection() {
			super.clearSelection();
		}
		
	}


	
	private class ModeChangeListener implements ItemListener{

		/**
		 * Only SELECTED events act, so deselecting the previous mode item does not switch modes.
		 * The item is compared to the localized menu labels, which must match the combo entries
		 * exactly.
		 */
		public void itemStateChanged(ItemEvent itemEvent) {
			if (itemEvent.getStateChange()==ItemEvent.SELECTED){
				if(itemEvent.getItem().equals(ADMenuBundle.getValue("STANDARD_MODE"))){
					switchToMode(2);

				}
				if(itemEvent.getItem().equals(ADMenuBundle.getValue("TILING_MODE"))){
					switchToMode(9);
				}
				if(itemEvent.getItem().equals(ADMenuBundle.getValue("WHOLE_GENOME_MODE"))){
					switchToMode(7);

				}
				if(itemEvent.getItem().equals(ADMenuBundle.getValue("RESEQUENCING_MODE"))){
					switchToMode(10);

				}
			}

		}

	}
	
	protected static class ToggleBtnMouseListener extends MouseAdapter{
		private final ADTopFrame topFrame;

		protected ToggleBtnMouseListener(ADTopFrame frame){
			topFrame = frame;
		}

		public void mouseEntered(MouseEvent e) {
			AbstractButton button = (AbstractButton) e.getSource();
			
			if (button.isEnabled())
				button.setBorderPainted(true);
			
			if (button.getToolTipText().equals(ADMenuBundle.getValue("TOOLTIP_OVERLOOK")))
				topFrame.itsStatusBar.setStatusBarLbl(ADMSGBundle.getValue("STATUSBAR_OVERLOOK_SNP"));
		}
		// Status bar text changes back to "Ready"
		public void mouseExited(MouseEvent e) {
			AbstractButton button = (AbstractButton) e.getSource();
			
			if (button instanceof PToggleBtn){
				// getNextState() of 0 is taken to mean the toggle is released, so its border is
				// hidden.
				if (((PToggleBtn)button).getNextState() == 0)
					button.setBorderPainted(false);
			} else { // a JToggleButton keeps its border while selected
				if (button instanceof JToggleButton && !((JToggleButton)button).isSelected()) {
					button.setBorderPainted(false);
				}
			}
			
			topFrame.itsStatusBar.setStatusBarLbl(MSGBundle.getValue("READY"));
		}	
	}
	
	private static class TableMouseAdapter extends MouseInputAdapter {
		private final ADTopFrame topFrame;

		private TableMouseAdapter(ADTopFrame frame){
			topFrame = frame;
		}
		
		public void mouseClicked(MouseEvent e) {
			JTable aTable = (JTable) e.getSource();
			Point aPoint = e.getPoint();
			int rowIndex;
			int columnIndex;
			String aValue;
			// Only enabled rows count; clicks on rows at or past this count are ignored for tab
			// switching and blast actions.
			int rowCount = ((PDefaultTableModel)topFrame.itsSearchStatusTbl.getModel()).getEnabledRowCount();
			int seqNum;
			int exporttype;
            boolean isProbeTab;
            
            if (aTable.equals(topFrame.itsSearchStatusTbl) || aTable.equals(topFrame.itsBlastPanel.getTable())){
            	columnIndex = topFrame.itsSearchStatusTbl.columnAtPoint(aPoint);
            	rowIndex = topFrame.itsSearchStatusTbl.rowAtPoint(aPoint);	
            	int blasttype;

            	if (columnIndex == GUIConstants.PROBE_COLUMN_INDEX ){						
            		// The probe column opens the probe tab only in mode 10, and only when the
            		// column is not headed "Length".
            		isProbeTab = !aTable.getColumnName(GUIConstants.PROBE_COLUMN_INDEX ).equals("Length") && topFrame.getApp().getAppMode() == 10;
            	}else
            		isProbeTab = false;
            	
            	if (isProbeTab){
            		aValue = (String) aTable.getValueAt(rowIndex,columnIndex);
            		// Statuses SEARCH_STATUS[0] and [3] give nothing to show, so clicks on them
            		// are ignored.
            		if (!aValue.equals(IAppParameters.SEARCH_STATUS[0])
            				&&	!aValue.equals(IAppParameters.SEARCH_STATUS[3]) ){
            			if (rowIndex < rowCount){
            				topFrame.itsSeqInfoTabPane.setSelectedIndex(2);
            			}
            		}		
            	}

            	if (columnIndex == GUIConstants.PROBE_COLUMN_INDEX ){						
            		// The tiling flag is kept on the frame and is recalculated on every click, so
            		// any click outside the probe column resets it to false.
            		topFrame.isTilingProbeTab = !aTable.getColumnName(GUIConstants.PROBE_COLUMN_INDEX ).equals("Length") && topFrame.getApp().getAppMode() == 9;
            	}else
            		topFrame.isTilingProbeTab = false;

            	if (topFrame.isTilingProbeTab){
            		aValue = (String) aTable.getValueAt(rowIndex,columnIndex);
            		if (!aValue.equals(IAppParameters.SEARCH_STATUS[0])
            				&&	!aValue.equals(IAppParameters.SEARCH_STATUS[3]) ){
            			// In tiling mode (9) only the literal status "TPrbFound" opens the probe
            			// tab.
            			if (aValue.equals("TPrbFound") && rowIndex < rowCount){
            				topFrame.itsSeqInfoTabPane.setSelectedIndex(2);
            			}
            		}
            	}   

            	if (aTable.equals(topFrame.itsBlastPanel.getTable())&& columnIndex == BLAST_COLUMN_INDEX ){
            		// The blast type is read from model column 4 of the blast panel table; the
            		// value must parse as an int, and codes other than 100 to 103 do nothing.
            		switch (Integer.parseInt(aTable.getModel().getValueAt(rowIndex,4).toString())){

            		case 100:

            			topFrame.itsBlastManager.export(100,0);
            			break;

            		case 101:
            			topFrame.itsBlastManager.export(101,101);
            			break;

            		case 102:
            			topFrame.itsBlastManager.export(102,102);
            			break;

            		case 103:
            			topFrame.itsBlastManager.export(103,103);
            			break;
            		}

            	}else if(aTable.equals(topFrame.itsSearchStatusTbl)){
            		if (rowIndex < rowCount ){
            			blasttype = -1;
            			if (columnIndex ==GUIConstants.BLAST_COLUMN_INDEX ){ 
            				blasttype = 100;
            			}else if (columnIndex == GUIConstants.PPBLAST_COLUMN_INDEX ){	
            				blasttype = 102;
            			}else if (columnIndex == GUIConstants.AMPBLAST_COLUMN_INDEX ){ 
            				blasttype = 101;
            			}else if (columnIndex == GUIConstants.SNPSTATUS_COLUMN_INDEX  && topFrame.getApp().getAppMode() == 10) {
            				blasttype = 100;
            				aValue = (String) topFrame.itsSearchStatusTbl.getValueAt(rowIndex,columnIndex);
            				if (aValue.length()>1) topFrame.itsBlastManager.export(100, 1);
            			}else if (columnIndex == GUIConstants.PROBEBLAST_COLUMN_INDEX ) {
            				blasttype = 103;
            				// The probe blast lookup uses the first selected sequence rather than
            				// the clicked row, so at least one sequence must be selected.
            				seqNum = ((SelectedSeqInfo) topFrame.getSelectedSeqInfo().get(0)).getSeqNo();
            				aValue = (String) topFrame.itsSearchStatusTbl.getValueAt(rowIndex,columnIndex);		
            				if (aValue.length()>1) 
            					topFrame.itsBlastManager.viewBlastResult(blasttype, topFrame.itsProbeManager.getOligoNums(seqNum,blasttype), 103);
            			}
            			// Outside mode 10, a value longer than one character opens the blast
            			// result viewer; in mode 10 the same columns export instead. A
            			// one-character value means there is no result.
            			if (blasttype!=-1 && columnIndex != GUIConstants.PROBEBLAST_COLUMN_INDEX  && topFrame.getApp().getAppMode() != 10){
            				exporttype =0;
            				if (blasttype == 101 ) exporttype = 101;
            				if (blasttype == 102 ) exporttype = 102; 

            				aValue = (String) topFrame.itsSearchStatusTbl.getValueAt(rowIndex,columnIndex);					
            				if (aValue.length()>1) {
            					topFrame.itsBlastManager.viewBlastResult(blasttype, topFrame.getApp().getAppMode(),exporttype);
            				}
            			}else if (blasttype!=-1 &&(columnIndex != GUIConstants.PROBEBLAST_COLUMN_INDEX)){
            				exporttype =0;
            				aValue = (String)topFrame.itsSearchStatusTbl.getValueAt(rowIndex,columnIndex);					
            				if (aValue.length()>1) {
            					if (columnIndex ==GUIConstants.BLAST_COLUMN_INDEX ){ 
            						topFrame.itsBlastManager.export(blasttype,0);
            					}else if (columnIndex != GUIConstants.SNPSTATUS_COLUMN_INDEX){
            						if (columnIndex == GUIConstants.PPBLAST_COLUMN_INDEX ) exporttype = 102;
            						if (columnIndex == GUIConstants.AMPBLAST_COLUMN_INDEX ) exporttype = 101;
            						topFrame.itsBlastManager.export(blasttype,exporttype);
            					}
            				}		
            			}
            		}
            	}
            }else if (aTable.equals(topFrame.itsProbePanel.getTable())){
            	columnIndex = aTable.columnAtPoint(aPoint);
            	rowIndex = aTable.rowAtPoint(aPoint);
            	aValue = (String) aTable.getValueAt(rowIndex,columnIndex);
            	if (columnIndex == ProbeManager.PROBE_BLAST_COL && aValue.length()>1){
            		// The probe number is parsed from the model's String in PROBENUM_COL and
            		// passed as a one-element list.
            		int probeNum = Integer.parseInt((String) aTable.getModel().getValueAt(rowIndex,ProbeManager.PROBENUM_COL));
            		List probeNums = new ArrayList<>();
            		probeNums.add(new Integer(probeNum));
            		topFrame.itsBlastManager.viewBlastResult(103, probeNums, 103);
            	}
            }
		}
		
		public void mouseMoved(MouseEvent e) {
			JTable aTable = (JTable) e.getSource();
			Point aPoint = e.getPoint();
			int rowIndex;
			int columnIndex;
			String aValue;
			boolean isBlast;
			boolean isBlastTab;
			int rowCount;
			boolean isProbeTab = false;
			boolean isClass1HToolTipCol = false;
			boolean isProbeToolTipCol = false;
			
			if (aTable.equals(topFrame.itsSearchStatusTbl)){
				columnIndex = topFrame.itsSearchStatusTbl.columnAtPoint(aPoint);
				rowIndex = topFrame.itsSearchStatusTbl.rowAtPoint(aPoint);
				rowCount = ((PDefaultTableModel)topFrame.itsSearchStatusTbl.getModel()).getEnabledRowCount();
				
				if (columnIndex == GUIConstants.PROBE_COLUMN_INDEX ){						
            		isProbeTab = !aTable.getColumnName(GUIConstants.PROBE_COLUMN_INDEX ).equals("Length") && topFrame.getApp().getAppMode() == 10;
            	}else 
            		isProbeTab = false;
            	
				if (columnIndex == GUIConstants.PROBE_COLUMN_INDEX ){						
            		isClass1HToolTipCol = !aTable.getColumnName(GUIConstants.PROBE_COLUMN_INDEX ).equals("Length") && topFrame.getApp().getAppMode() == 9;
            	}else 
            		isClass1HToolTipCol = false;

            	if (columnIndex == GUIConstants.SNPSTATUS_COLUMN_INDEX){						
            		isProbeToolTipCol = !aTable.getColumnName(GUIConstants.SNPSTATUS_COLUMN_INDEX).equals("SNP Status") && topFrame.getApp().getAppMode() == 10;
            	}else
            		isProbeToolTipCol = false;
            	
            	// Mode 9 and mode 10 cannot both hold, so this hand cursor is never set and the
            	// probe column always falls to the default cursor here.
            	if ( isProbeTab && isClass1HToolTipCol){
            		if (rowIndex < rowCount){
            			aValue = (String) aTable.getValueAt(rowIndex,columnIndex);
            			if (aValue.equals(IAppParameters.SEARCH_STATUS[0])
            					||	aValue.equals(IAppParameters.SEARCH_STATUS[3]) ){
            				aTable.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            			} else {
            				aTable.setCursor(new Cursor(Cursor.HAND_CURSOR));
            			}
            		} else {
            			aTable.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            		}
            	} else {
            		aTable.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            	}
				
            	// This block always sets the cursor, so it overrides whatever the block above
            	// chose; only the blast checks below can change it again.
            	if ( isProbeToolTipCol) {
            		if (rowIndex < rowCount){
            			aValue = (String) aTable.getValueAt(rowIndex,columnIndex);
            			if (!aValue.equals(IAppParameters.SEARCH_STATUS[0])){
            				aTable.setCursor(new Cursor(Cursor.HAND_CURSOR));
            			}else {
            				aTable.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            			}
            		}else{
            			aTable.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            		}
            	}else{
            		aTable.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            	}
            	
            	
            	if (rowIndex < rowCount ){           		
            		// itsSearchStatusTbl is the only table reaching this branch, so isBlastTab is
            		// always false here.
            		if ( aTable.equals(topFrame.itsBlastPanel.getTable())&& columnIndex == BLAST_COLUMN_INDEX){
            			isBlastTab = true;
            		}else{
            			isBlastTab = false;
            		}
            		if ( aTable.equals(topFrame.itsSearchStatusTbl) && (columnIndex ==GUIConstants.BLAST_COLUMN_INDEX ||
            				columnIndex == GUIConstants.PPBLAST_COLUMN_INDEX ||
            				columnIndex == GUIConstants.AMPBLAST_COLUMN_INDEX ||
            				columnIndex == GUIConstants.PROBEBLAST_COLUMN_INDEX)){
            			isBlast = true;
            		}else {
            			isBlast = false;
            		}
            		if (isBlast || isBlastTab ){
            			aValue = (String) aTable.getValueAt(rowIndex,columnIndex);
            			if (aValue.length()>1)
            				aTable.setCursor(new Cursor(Cursor.HAND_CURSOR));
            			else 
            				aTable.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));	
            		} else if(!isProbeTab && !isProbeToolTipCol){
            			aTable.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            		}
            	}	
            	
			}else if (aTable.equals(topFrame.itsProbePanel.getTable())){
				columnIndex = aTable.columnAtPoint(aPoint);
				rowIndex = aTable.rowAtPoint(aPoint);
				// rowAtPoint returns -1 below the last row, and that -1 is passed straight to
				// getValueAt.
				aValue = (String) aTable.getValueAt(rowIndex,columnIndex);
				if (columnIndex == ProbeManager.PROBE_BLAST_COL &&  aValue.length()>1)
					aTable.setCursor(new Cursor(Cursor.HAND_CURSOR));
				else
					aTable.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			}
		}
	}

}
