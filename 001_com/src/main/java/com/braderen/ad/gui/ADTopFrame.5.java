package com.braderen.ad.gui;

import com.braderen.ad.manager.ProbeManager;
import com.braderen.ad.manager.ResequencingManager;
import com.braderen.ad.manager.TilingProbeManager;
import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.primer.gui.ADPrimerPanel;
import com.braderen.oligoproject.probe.gui.ADProbePanel;
import com.braderen.oligoproject.probe.gui.ProbePanel;
import java.util.List;
import javax.swing.Action;
import javax.swing.JTable;

public class ADTopFrame extends TopFrame{
	protected Action itsOverLookSnpAction;
	protected Action itsLoadMaskedSeqAction;
	protected Action itsCrossHomologyAction;
	
	protected Action itsPPairBlastAction;
	protected Action itsAmpliconBlastAction;
	protected Action itsProbeBlastAction;
	protected Action itsBlastDetailSequence;
	protected Action itsBlastDetailPrimer; 
	protected Action itsBlastDetailAmplicon;
	protected Action itsBlastDetailProbe;
	
	
	private Action itsPrimerExportAction;
	private Action itsProbeSearchAction;
	private Action itsCopyProbe;
	private Action itsAllProbesAction;
	private Action itsProbeStructAction; 
	private Action itsProbeExportAction;
	private Action itsProjectBlastDetailAction;
	private Action itsExportSeqBlastXMLAction;
	private Action itsExportPPairBlastXMLAction;
	private Action itsExportAmpBlastXMLAction;
	private Action itsExportProbeBlastXMLAction;
	private Action itsGenomePrimerSearchAction;
	private Action itsTilingProbeSearchAction;
	private Action itsReseqProbeSearchAction;
	private Action itsViewCrossHybridizationAction;
	private Action itsProjectBlastAction;

	ProbeManager itsProbeManager;
	ResequencingManager itsResequencingManager;
	TilingProbeManager itsTilingProbeManager;
	
	protected ProbePanel itsProbePanel;
	
	private Action itsFragmentTilingAction;
	private Action itsSaveSeqAction;
	protected JTable itsReseqSearchResultsTbl;
	protected JTable itsTilingSearchResultsTbl;
	
	/**
	 * Toggles only the three probe actions that depend on a probe result, not search or export.
	 */
	protected void setProbeActions(boolean aStatus) {
		itsCopyProbe.setEnabled(aStatus);
		itsAllProbesAction.setEnabled(aStatus);
		itsProbeStructAction.setEnabled(aStatus);
		
	}
	
	/**
	 * Applies the superclass state and then the same flag to every action declared here.
	 */
	public void setActionStatus(boolean aStatus) {
		super.setActionStatus(aStatus);
		itsLoadMaskedSeqAction.setEnabled(aStatus);
		itsOverLookSnpAction.setEnabled(aStatus);
		itsCrossHomologyAction.setEnabled(aStatus);
		itsPPairBlastAction.setEnabled(aStatus);
		itsAmpliconBlastAction.setEnabled(aStatus);
		itsProbeBlastAction.setEnabled(aStatus);
		itsPrimerExportAction.setEnabled(aStatus);
		itsProbeSearchAction.setEnabled(aStatus);
		itsCopyProbe.setEnabled(aStatus);
		itsAllProbesAction.setEnabled(aStatus);
		itsProbeStructAction.setEnabled(aStatus);
		itsProbeExportAction.setEnabled(aStatus);
		if(itsApp.getAppMode() == 9){
			boolean found = false;
			List selectedSeqInfo = getSelectedSeqInfo();
			int size = selectedSeqInfo.size();
			for(int i=0; i< size; i++){
				SelectedSeqInfo seqInfo = (SelectedSeqInfo)selectedSeqInfo.get(i);
				if((seqInfo.getSeqNo()) == (seqInfo.getMSeqNo())){
					found = true;
					return;
				}
			}
		}
	}
	
	
	/**
	 * Shows the first selected sequence, or clears the panels when nothing is selected.
	 */
	public void showResultsPerSeq() {
		if ( !(getSelectedSeqInfo().isEmpty()) ) 
			showSelectedSeqResults();
		else
			clearPreviousResults();

	}

	/**
	 * Only element 0 of the selection drives the panels. Any exception from loading or action
	 * updates is caught and printed, so the UI keeps running.
	 */
	private void showSelectedSeqResults() {
		SelectedSeqInfo info = (SelectedSeqInfo) getSelectedSeqInfo().get(0);
		String seqStatus = "";
		String accNum = info.getAccNo();
		try {
			((ADPrimerPanel)itsPrimerPanel).setToolTip(accNum);
			((ADProbePanel)itsProbePanel).setToolTip(accNum, " *** ", " *** ");
			// Mode 10 leaves the SNP panel's tooltip and accession number untouched.
			if ( itsApp.getAppMode() != 10 )
				itsSnpPanel.setToolTip(accNum);
			((ADPrimerPanel)itsPrimerPanel).setAccessionNumber(accNum);
			((ADProbePanel)itsProbePanel).setAccessionNumber(accNum);
			if ( itsApp.getAppMode() != 10 )
				itsSnpPanel.setAccessionNumber(accNum);

			loadSelectedTabResults();
			updateActionState();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Loads only the manager behind the visible tab. Tab 1 maps to resequencing in mode 10 on its
	 * results tab, to tiling in mode 9 on its tiling tab, and to probes otherwise.
	 */
	private void loadSelectedTabResults() {
		if(itsApp.getAppMode() == 10 && (itsSeqInfoTabPane.getSelectedIndex() == 
			GUIConstants.RESEQUENCING_RESULTS_TAB)){
			switch (itsTabbedPane.getSelectedIndex()) {
			case 0:
				itsPrimerManager.load();
				break;
			case 1:
				itsResequencingManager.load();
				break;
			case 2:
				itsFeatureManager.load();
				break;
			default:
				break;
			}
		} else if (itsApp.getAppMode() == 9
				&& (itsSeqInfoTabPane.getSelectedIndex() == 
			GUIConstants.TILING_PROBE_SEARCH_TAB)) {
			
			switch (itsTabbedPane.getSelectedIndex()) {
			case 0:
				itsPrimerManager.load();
				break;
			case 1:
				itsTilingProbeManager.load();
				break;
			case 2:
				itsFeatureManager.load();
				break;
			default:
				break;
			}
		}else {
			switch (itsTabbedPane.getSelectedIndex()) {
			case 0:
				itsPrimerManager.load();
				break;
			case 1:
				itsProbeManager.load();
				break;
			case 2:
				itsFeatureManager.load();
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Sets every action's enabled state from the status strings of the selected row. Later blocks
	 * often overwrite states set earlier, so the last assignment in this method decides. Callers
	 * must ensure a row is selected and getSelectedSeqInfo() is not empty, since both are read
	 * without checks.
	 */
	private void updateActionState() {
		int primerCol = GUIConstants.PRIMER_COLUMN_INDEX;
		int selectedRow = itsSearchStatusTbl.getSelectedRow();
		JTable searchStatusTbl = itsSearchStatusTbl;
		boolean val;
		// In mode 10 or mode 9 with sequence-info tab 2 selected, the row index and the status
		// table switch to that mode's results table. The primer and BLAST columns below are then
		// read from it.
		if(itsApp.getAppMode() == 10 && 
			(itsSeqInfoTabPane.getSelectedIndex() == 2)) {
			selectedRow = itsReseqSearchResultsTbl.getSelectedRow();
			searchStatusTbl = itsReseqSearchResultsTbl;
		}
		if(itsApp.getAppMode() == 9 && 
				(itsSeqInfoTabPane.getSelectedIndex() == 2)) {
				selectedRow = itsTilingSearchResultsTbl.getSelectedRow();
				searchStatusTbl = itsTilingSearchResultsTbl;
			}
		// SEARCH_STATUS[0] and SEARCH_STATUS[3] are the statuses that disable actions here. Any
		// other status enables them.
		String primerStatus = (String) searchStatusTbl.getModel().getValueAt(selectedRow, primerCol);
		if(primerStatus.equals(IAppParameters.SEARCH_STATUS[0]) || primerStatus.equals(IAppParameters.SEARCH_STATUS[3]))
			val = false;
		else
			val = true;
		setPrimerCopyAction(val);
		if(getApp().getAppMode() == 10) {
			if(itsSeqInfoTabPane.getSelectedIndex() == 2) {
				// Column 1 of the resequencing table holds its search status. selectedRow was
				// taken from that same table above.
				String reseqStatus = (String) itsReseqSearchResultsTbl.getModel().getValueAt(selectedRow, 1);
				if(reseqStatus.equals(IAppParameters.SEARCH_STATUS[0]) || reseqStatus.equals(IAppParameters.SEARCH_STATUS[3])) {
					itsAllProbesAction.setEnabled(false);
					itsProbeStructAction.setEnabled(false);
					itsCopyProbe.setEnabled(false);
				} else {
					// A usable resequencing result enables the probe copy and structure actions
					// but keeps "all probes" and the primer-side actions off.
					itsAllProbesAction.setEnabled(false);
					itsProbeStructAction.setEnabled(true);
					itsCopyProbe.setEnabled(true);
					itsAltPrimerAction.setEnabled(false);
					itsPrimerSecStructAction.setEnabled(false);
					itsCopySense.setEnabled(false);
					itsCopyAntisense.setEnabled(false);
				}
			} else {
				setProbeActions(false);
			}
		}
		
		if(getApp().getAppMode() == 9 && itsSeqInfoTabPane.getSelectedIndex() == 2) {
			// Tiling results use the same layout as resequencing results, with the status in
			// column 1.
			String reseqStatus = (String) itsTilingSearchResultsTbl.getModel().getValueAt(selectedRow, 1);
			if(reseqStatus.equals(IAppParameters.SEARCH_STATUS[0]) || reseqStatus.equals(IAppParameters.SEARCH_STATUS[3])) {
				itsAllProbesAction.setEnabled(false);
				itsProbeStructAction.setEnabled(false);
				itsCopyProbe.setEnabled(false);
			} else {
				itsAllProbesAction.setEnabled(false);
				itsProbeStructAction.setEnabled(true);
				itsCopyProbe.setEnabled(true);
				itsAltPrimerAction.setEnabled(false);
				itsPrimerSecStructAction.setEnabled(false);
				itsCopySense.setEnabled(false);
				itsCopyAntisense.setEnabled(false);
			}
			// An empty tiling result table leaves nothing to search, export, find or delete.
			if ( (itsSeqInfoTabPane.getSelectedIndex() == GUIConstants.TILING_PROBE_SEARCH_TAB) 
					&& (itsTilingSearchResultsTbl.getRowCount()) < 1) {
				itsTilingProbeSearchAction.setEnabled(false);
				itsGenomePrimerSearchAction.setEnabled(false);
				itsPrimerExportAction.setEnabled(false);
				itsProbeExportAction.setEnabled(false);
				itsFindAction.setEnabled(false);
				itsDeleteSequenceAction.setEnabled(false);
			}
		}else if ( itsApp.getAppMode() != 10 ) {
			// Only reached outside mode 10 and outside the mode 9 results tab, so selectedRow is
			// still a row of itsSearchStatusTbl here.
			String probeStatus = (String) itsSearchStatusTbl.getModel().getValueAt(selectedRow, GUIConstants.PROBE_COLUMN_INDEX);
			if(probeStatus.equals(IAppParameters.SEARCH_STATUS[0]) || probeStatus.equals(IAppParameters.SEARCH_STATUS[3])) {
				setProbeActions(false);
			}else
				setProbeActions(true);
		}
		String blastStatus = (String) searchStatusTbl.getModel().getValueAt(selectedRow, GUIConstants.BLAST_COLUMN_INDEX);
		
		if (blastStatus.equals(IAppParameters.SEARCH_STATUS[0])) {
			itsBlastResultAction.setEnabled(false);
			itsCrossHomologyAction.setEnabled(false);
		} else {
			itsBlastResultAction.setEnabled(true);
			// Cross homology needs exactly one selected row whose BLAST status is neither [0] nor
			// [3].
			if ( ( searchStatusTbl.getSelectedRowCount() == 1 )  &&
					(!blastStatus.equals(IAppParameters.SEARCH_STATUS[3]))) 
				itsCrossHomologyAction.setEnabled(true);
			else 
				itsCrossHomologyAction.setEnabled(false);
		}
		// A detail action is enabled only when its BLAST column text is longer than one character.
		// For example, "" or "-" keeps it off.
		if((((String)searchStatusTbl.getModel().getValueAt(selectedRow, GUIConstants.PPBLAST_COLUMN_INDEX)).length()) > 1 ) { 
			itsBlastDetailPrimer.setEnabled(true);
		} else {
			itsBlastDetailPrimer.setEnabled(false);
		}
		if((((String)searchStatusTbl.getModel().getValueAt(selectedRow, GUIConstants.AMPBLAST_COLUMN_INDEX)).length()) > 1 ) { 
			itsBlastDetailAmplicon.setEnabled(true);
		} else {
			itsBlastDetailAmplicon.setEnabled(false);
		}
		if((((String)searchStatusTbl.getModel().getValueAt(selectedRow, GUIConstants.BLAST_COLUMN_INDEX)).length()) > 1 ) { 
			itsBlastDetailSequence.setEnabled(true);
		} else {
			itsBlastDetailSequence.setEnabled(false);
		}
		
		if((((String)searchStatusTbl.getModel().getValueAt(selectedRow, GUIConstants.PROBEBLAST_COLUMN_INDEX)).length()) > 1 ) { 
			itsBlastDetailProbe.setEnabled(true);
		} else {
			itsBlastDetailProbe.setEnabled(false);
		}
		// Saving the sequence works on a single row outside the resequencing results tab.
		if (itsSearchStatusTbl.getSelectedRowCount() >1 || itsSeqInfoTabPane.getSelectedIndex() == GUIConstants.RESEQUENCING_RESULTS_TAB){
			itsSaveSeqAction.setEnabled(false);
		}
		
		if(itsApp.getAppMode() == 10){
			if (itsSearchStatusTbl.getSelectedRowCount() >1){
				itsReseqProbeSearchAction.setEnabled(false);
				// In mode 10, project BLAST is meant for multi-row selections. The block further
				// down recomputes it anyway.
				itsProjectBlastAction.setEnabled(true);
			} else {
				itsReseqProbeSearchAction.setEnabled(true);
				itsProjectBlastAction.setEnabled(false);
			}
			if(itsSeqInfoTabPane.getSelectedIndex() == GUIConstants.RESEQUENCING_RESULTS_TAB) {
				if(itsReseqSearchResultsTbl.getSelectedRowCount() < 1)
					itsProbeExportAction.setEnabled(false);
				else
					itsProbeExportAction.setEnabled(true);
			}
		}
		
		// This reads the selection of itsSearchStatusTbl directly, not selectedRow, so the SNP
		// status comes from the main table even when a results table is active.
		String snpStatus = (String) itsSearchStatusTbl.getModel().getValueAt(itsSearchStatusTbl.getSelectedRow(),
				GUIConstants.SNPSTATUS_COLUMN_INDEX);
		if (snpStatus.equals(IAppParameters.SEARCH_STATUS[0]) || snpStatus.equals(IAppParameters.SEARCH_STATUS[3]) ||
				(itsSearchStatusTbl.getSelectedRowCount() != 1))  
			itsViewCrossHybridizationAction.setEnabled(false);
		else
			itsViewCrossHybridizationAction.setEnabled(true);
		
		if (snpStatus.equals(IAppParameters.SEARCH_STATUS[0]) || (itsSeqInfoTabPane.getSelectedIndex() == 2) 
				|| (itsSearchStatusTbl.getSelectedRowCount() != 1)) 
			itsProjectBlastDetailAction.setEnabled(false);
		else
			itsProjectBlastDetailAction.setEnabled(true);
		
		// Project BLAST needs at least two selected rows and is never offered on tab 2. This
		// overrides the mode 10 setting above.
		if ((itsSeqInfoTabPane.getSelectedIndex() == 2) || (itsSearchStatusTbl.getSelectedRowCount() < 2)) 
			itsProjectBlastAction.setEnabled(false);
		else
			itsProjectBlastAction.setEnabled(true);
		
		// Mode 10 BLAST defaults. The mode-specific blocks below may overwrite them.
		if( (itsSearchStatusTbl.getRowCount() >= 1) && (itsApp.getAppMode() == 10)) {
				itsProbeBlastAction.setEnabled(false);
				itsExportProbeBlastXMLAction.setEnabled(false);
				itsPPairBlastAction.setEnabled(true);
				itsAmpliconBlastAction.setEnabled(true);
				itsAdvanceBlastAction.setEnabled(true);
			}
	
		
		if (itsApp.getAppMode() == 10){
			if( itsReseqSearchResultsTbl.getSelectedRowCount() >= 1 ) {
				itsProbeBlastAction.setEnabled(true);
				itsExportProbeBlastXMLAction.setEnabled(true);
			} else {
				itsProbeBlastAction.setEnabled(false);
				itsExportProbeBlastXMLAction.setEnabled(false);
			}
			}
		if (itsApp.getAppMode() == 9){
			
			if ((itsSeqInfoTabPane.getSelectedIndex() == GUIConstants.TILING_PROBE_SEARCH_TAB) &&
					(itsTilingSearchResultsTbl.getSelectedRowCount() >= 1)) {
				itsProbeBlastAction.setEnabled(true);
				itsExportProbeBlastXMLAction.setEnabled(true);
			} else {
				// A SelectedSeqInfo whose MSeqNo differs from its SeqNo enables probe BLAST. When
				// the two are equal it stays off.
				if(((SelectedSeqInfo)getSelectedSeqInfo().get(0)).getMSeqNo() != ((SelectedSeqInfo)getSelectedSeqInfo().get(0)).getSeqNo())
					itsProbeBlastAction.setEnabled(true);
				else
					itsProbeBlastAction.setEnabled(false);
				itsExportProbeBlastXMLAction.setEnabled(false);
			}
			if ( (itsSeqInfoTabPane.getSelectedIndex() == GUIConstants.TILING_PROBE_SEARCH_TAB)
					&& (itsTilingSearchResultsTbl.getRowCount()) < 1) {
				itsProbeExportAction.setEnabled(false);
				itsDeleteSequenceAction.setEnabled(false);
			}
			SelectedSeqInfo info = (SelectedSeqInfo)getSelectedSeqInfo().get(0);
			int seqNo = info.getSeqNo();
			int mseqNo = info.getMSeqNo();
			if(itsSeqInfoTabPane.getSelectedIndex() == GUIConstants.TILING_PROBE_SEARCH_TAB) {
				if(itsTilingSearchResultsTbl.getRowCount() >= 1) {
					itsExportPPairBlastXMLAction.setEnabled(false);
					itsExportAmpBlastXMLAction.setEnabled(false);
					itsExportSeqBlastXMLAction.setEnabled(false);
					itsExportProbeBlastXMLAction.setEnabled(true);
				} else {
					itsExportPPairBlastXMLAction.setEnabled(false);
					itsExportAmpBlastXMLAction.setEnabled(false);
					itsExportSeqBlastXMLAction.setEnabled(false);
					itsExportProbeBlastXMLAction.setEnabled(false);
				}
				
			} else {
				// Equal SeqNo and MSeqNo disable all BLAST XML exports. Different values enable
				// all four.
				if(seqNo == mseqNo) {
				itsExportPPairBlastXMLAction.setEnabled(false);
				itsExportAmpBlastXMLAction.setEnabled(false);
				itsExportSeqBlastXMLAction.setEnabled(false);
				itsExportProbeBlastXMLAction.setEnabled(false);
				} else  {
				itsExportPPairBlastXMLAction.setEnabled(true);
				itsExportAmpBlastXMLAction.setEnabled(true);
				itsExportSeqBlastXMLAction.setEnabled(true);
				itsExportProbeBlastXMLAction.setEnabled(true);
			}
		}
		}
		
		// In mode 10 the probe BLAST XML export follows only the tab, replacing the value set in
		// the previous blocks.
		if (itsApp.getAppMode() == 10) {
			if (itsSeqInfoTabPane.getSelectedIndex() == GUIConstants.RESEQUENCING_RESULTS_TAB) {
				itsExportProbeBlastXMLAction.setEnabled(true);
			} else {
				itsExportProbeBlastXMLAction.setEnabled(false);
			}
		}
		if (itsApp.getAppMode() == 9
				&& (itsSeqInfoTabPane.getSelectedIndex() == GUIConstants.TILING_PROBE_SEARCH_TAB)) {
			itsTilingProbeSearchAction.setEnabled(false);
			itsGenomePrimerSearchAction.setEnabled(false);
			itsFragmentTilingAction.setEnabled(false);
			itsFindAction.setEnabled(false);
			itsViewSeqAction.setEnabled(false);
			itsPrimerExportAction.setEnabled(false);
		} else if (itsApp.getAppMode() == 9) {
			itsFragmentTilingAction.setEnabled(true);
			disableGenomeSearchButtons();			
		}
		// With no rows in the search status table, the shared actions are turned off after all the
		// per-mode settings.
		if(itsSearchStatusTbl.getRowCount() == 0) {
			disableCommonActions();	
		}
		if (itsApp.getAppMode() == 9 && itsSeqInfoTabPane.getSelectedIndex() != GUIConstants.TILING_PROBE_SEARCH_TAB) {
			// A "TPrbFound" probe status in mode 9 turns the probe actions off, even if they were
			// enabled earlier.
			if(searchStatusTbl.getModel().getValueAt(selectedRow, GUIConstants.PROBE_COLUMN_INDEX).toString().equals("TPrbFound"))
				setProbeActions(false);
		}
		// SNP state is applied near the end so it wins over the general settings above.
		disableSnp();
    	updateOverLookSnpActionState();
		// Final mode 10 pass. On tab 2 only probe BLAST can stay on, and it needs a selected
		// resequencing row.
		if (itsApp.getAppMode() == 10) {
			if(itsSeqInfoTabPane.getSelectedIndex() == 2) {
				itsReseqProbeSearchAction.setEnabled(false);
				itsViewCrossHybridizationAction.setEnabled(false);
				itsAdvanceBlastAction.setEnabled(false);
				itsPPairBlastAction.setEnabled(false);
				itsAmpliconBlastAction.setEnabled(false);
				if(itsReseqSearchResultsTbl.getSelectedRowCount() >= 1){
					itsProbeBlastAction.setEnabled(true);
				}else {
					itsProbeBlastAction.setEnabled(false);
				}
				if(itsTabbedPane.getSelectedIndex() == GUIConstants.PRIMER_TAB) {
					ADPrimerPanel temp = (ADPrimerPanel)itsPrimerPanel;
					temp.showAndHideAltAllButton(false);
				}
			} else {
				if(itsSearchStatusTbl.getSelectedRowCount() >= 1) {
					itsProbeBlastAction.setEnabled(false);
					itsAdvanceBlastAction.setEnabled(true);
					itsPPairBlastAction.setEnabled(true);
					itsAmpliconBlastAction.setEnabled(true);
				}
				// The alternate/all primer button is shown only when the first selected sequence
				// has a primer status other than [0] or [3].
				String primerStatusSeqTab = ((SelectedSeqInfo)getSelectedSeqInfo().get(0)).getPrimerStatus();
				
				if(!(primerStatusSeqTab.equals(IAppParameters.SEARCH_STATUS[0]) || primerStatusSeqTab.equals(IAppParameters.SEARCH_STATUS[3]))) {
					ADPrimerPanel temp = (ADPrimerPanel)itsPrimerPanel;
					temp.showAndHideAltAllButton(true);
				}
					
				
			}
			
		}
		
		
		
	}

	/**
	 * Clears the shared panels first, then the sequence list that belongs to the current mode:
	 * tiling for 9, resequencing for 10, and the sequence manager otherwise.
	 */
	public void clearResults() {
		clearPreviousResults();	
		if(itsApp.getAppMode() == 9)
			itsTilingProbeManager.clearResults();
		else if (itsApp.getAppMode() != 10)
			itsSeqManager.clearResults();
		else
			itsResequencingManager.clearResults();
	}

	/**
	 * Empty accession numbers leave the panels showing no sequence. The probe manager is cleared
	 * in every mode.
	 */
	private void clearPreviousResults() {
		itsAccnNumLabel.setText("");
		itsPrimerManager.clearResults();
		itsFeatureManager.clearResults();
		itsBlastManager.clearResults();
		itsProbeManager.clearResults();
		((ADPrimerPanel)itsPrimerPanel).setAccessionNumber("");
		((ADProbePanel)itsProbePanel).setAccessionNumber("");
		itsSnpPanel.setAccessionNumber("");
	}
}
