/*
 * Manages genome probe results for the sequences selected in the top frame. It builds the probe
 * result table model, loads stored probes or a stored search error for the selected sequence, and
 * lets the user pick an alternate probe, view secondary structure, copy the probe sequence, and
 * export. It also checks and launches a new or redone genome probe search. Stored data comes from
 * ExpProbeModule through DBModuleFactory and fills the inherited itsTableModel shown in
 * itsOligoPanel. Per-sequence status strings live in the search status table itsSeqTable and are
 * mirrored to PApplication.itsSeqModule when changed. Export hands its work to
 * GenomeProbeManagerClosure, started before the progress dialog is shown, with a shared
 * ProgressBarModel that fetchDataAndExport polls for interruption.
 */
package com.braderen.ad.manager;

import com.braderen.ad.ADFileBundle;
import com.braderen.ad.ADMSGBundle;
import com.braderen.ad.ADMenuBundle;
import com.braderen.ad.gui.ExportDlg;
import com.braderen.common.general.data.HeaderUnitModel;
import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.data.ProgressBarModel;
import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.utility.SequenceUtils;
import com.braderen.common.genomeprobe.data.GenomeProbeParameterFactory;
import com.braderen.common.genomeprobe.data.GenomeProbeParameters;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.oligo.data.SecStructure;
import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.control.Export;
import com.braderen.oligoproject.general.data.ExportInfo;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.gui.AlternateOligoDlg;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.general.gui.SearchProgressDialog;
import com.braderen.oligoproject.general.gui.StructurePanel;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.general.gui.ViewSecStructDlg;
import com.braderen.oligoproject.general.manager.OligoManager;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;
import com.braderen.oligoproject.genomeprobe.gui.GenomeProbeSearchDlg;
import com.braderen.oligoproject.genomeprobe.manager.GenomeProbeSearchAnaMng;
import com.braderen.oligoproject.probe.database.ExpProbeModule;
import com.braderen.toolkit300.utility.ProgressDlg;

import java.awt.Cursor;
import java.io.File;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.table.TableModel;

/**
 * Builds on OligoManager and uses its inherited itsTopFrame, itsOligoPanel and itsTableModel
 * fields, plus its own itsSeqTable and the two column constants at the end of the class.
 */
public class GenomeProbeManager extends OligoManager {

	/**
	 * Caches the status table before init runs, so itsSeqTable is set from construction on; load,
	 * search and redoAnalysis read it again from the top frame each time.
	 */
	public GenomeProbeManager(TopFrame app) {
		super(app);

		this.itsSeqTable = app.getSearchStatusTable();
		init();
	}

	private void init() {

		// Eleven header units: a blank first column, then rating, bases, position, length, Tm, GC
		// percentage, hairpin dG, dimer dG, run length and blast status. Rows later put in with
		// setModel may carry values past these named columns, such as the model columns 11 and 12
		// read elsewhere in this class.
		Vector hdr = new Vector();
		HeaderUnitModel hdrUnt = null;
		hdr.add(new HeaderUnitModel(""));
		hdr.add(new HeaderUnitModel(
			MenuBundle.getValue("RATING")));
		hdr.add(new HeaderUnitModel(
			MenuBundle.getValue("BASES")));
		hdr.add(new HeaderUnitModel(
			MenuBundle.getValue("POSITION")));
		hdr.add(
			new HeaderUnitModel(
				MenuBundle.getValue("LENGTH"),
				MenuBundle.getValue("BP_LBL")));
		hdr.add(
			new HeaderUnitModel(
				MenuBundle.getValue("TM"),
				MenuBundle.getValue("C_DEGREE_LBL")));
		hdr.add(new HeaderUnitModel(
			MenuBundle.getValue("GCPERCENTAGE")));
		hdr.add(
			new HeaderUnitModel(
				MenuBundle.getValue("HAIRPINDG"),
				MenuBundle.getValue("KCAL_LBL1")));
		hdr.add(
			new HeaderUnitModel(
				MenuBundle.getValue("DIMERDG"),
				MenuBundle.getValue("KCAL_LBL1")));		
		hdr.add(
					new HeaderUnitModel(
						MenuBundle.getValue("RUNLENGTH"),
						MenuBundle.getValue("BP_LBL")));
		
		    /**
		     * Probe blast status column
		     */
		    hdr.add(new HeaderUnitModel("Blast Status"));

		Vector oligoVector = new Vector();

		// The model starts with no rows; load replaces its data with the vector fetched for the
		// selected sequence.
		itsTableModel = new PDefaultTableModel(oligoVector, hdr);

	}

	public void delete() {

	}

	/**
	 * Empties the probe table and clears the error label, leaving the panel blank until load runs
	 * again.
	 */
	public void clearResults() {
		((PDefaultTableModel) itsTableModel).deleteAllRows();
		itsOligoPanel.setError("");
	}
	
	public void deleteAll() {
	}

	/**
	 * Loads the probe results or the search error of the selected sequence.
	 */
	public void load() {

		// Reads the status table again and uses only the first selected sequence, so with several
		// selected the others are ignored here.
		itsSeqTable = itsTopFrame.getSearchStatusTable();
		List selSeqInfoList = itsTopFrame.getSelectedSeqInfo();

		SelectedSeqInfo selectedSeqInfo =
			(SelectedSeqInfo) selSeqInfoList.get(0);
			
		String lError="";
		
		Vector dataVector=new Vector();
		
		// The status is read from the status table's selected row in the probe column, so a row
		// must be selected there.
		String strSearchStatus=(String)itsSeqTable.getModel().getValueAt(itsSeqTable.getSelectedRow(), GUIConstants.PROBE_COLUMN_INDEX);
		
		// For the status at SEARCH_STATUS[3] only the stored search error is fetched and the table
		// gets the empty vector. For any other status the stored probe rows are fetched and the
		// error label is set to the empty string.
		if(strSearchStatus.equals(IAppParameters.SEARCH_STATUS[3]))
		{
		   lError=DBModuleFactory.getExpProbeModuleInstance().getSearchError(selectedSeqInfo.getSeqNo());
		}

		else
		{
		   dataVector=DBModuleFactory.getExpProbeModuleInstance().getDataVector(selectedSeqInfo.getSeqNo()); 
		}
				
		((PDefaultTableModel) itsTableModel).setModel(dataVector);

		itsOligoPanel.setError(lError);
		
		JTable tblProbe=itsOligoPanel.getTable();
		
		// Selecting the first row lets showSecStructure and showAlternetResults, which read the
		// panel's selected row, find a probe without user action.
		if(tblProbe.getRowCount()>0)
		    {
			tblProbe.addRowSelectionInterval(0, 0);
	    	}

	}

	/**
	 * Shows all candidate probes of the selected sequence and applies the chosen one.
	 */
	public void showAlternetResults() {

		itsTopFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));

		List selectedSeqInfoList = itsTopFrame.getSelectedSeqInfo();

		// With nothing selected, the wait cursor set above is reset before returning, so the
		// cursor is not left busy.
		if (selectedSeqInfoList.isEmpty()) {
			itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			return;
		}

		// The alternate dialog names nine columns, but each row also carries PROBENO at index 9
		// and TYPE at index 10. Index 9 is read back after the user confirms a choice.
		Vector hdr = new Vector();
		hdr.add(new HeaderUnitModel("#"));
		hdr.add(new HeaderUnitModel(
			MenuBundle.getValue("RATING")));
		hdr.add(new HeaderUnitModel(
			MenuBundle.getValue("BASES")));
		hdr.add(new HeaderUnitModel(
			MenuBundle.getValue("POSITION")));
		hdr.add(
			new HeaderUnitModel(
				MenuBundle.getValue("LENGTH"),
				MenuBundle.getValue("BP_LBL")));
		hdr.add(
			new HeaderUnitModel(
				MenuBundle.getValue("TM"),
				MenuBundle.getValue("C_DEGREE_LBL")));
		hdr.add(new HeaderUnitModel(
			MenuBundle.getValue("GCPERCENTAGE")));
		hdr.add(
			new HeaderUnitModel(
				MenuBundle.getValue("HAIRPINDG"),
				MenuBundle.getValue("KCAL_LBL1")));
		hdr.add(
			new HeaderUnitModel(
				MenuBundle.getValue("DIMERDG"),
				MenuBundle.getValue("KCAL_LBL1")));

		Vector oligoVector = new Vector();
		PDefaultTableModel tableModel =
			new PDefaultTableModel(oligoVector, hdr);

		ExpProbeModule expProbeModule =
		DBModuleFactory.getExpProbeModuleInstance();

		itsTopFrame.setSelectedResultTab(GUIConstants.PROBE_TAB);

		SelectedSeqInfo selectedSeqInfo =
			(SelectedSeqInfo) selectedSeqInfoList.get(0);

		int seqNo = selectedSeqInfo.getSeqNo();

		ResultSet alternetResultRS = expProbeModule.getAlternateRS(seqNo);
		
		try {
			// Ranks start at 1 and follow the order of the result set, so rows show "  1.", "  2."
			// and so on.
			int rank = 1;
			
			while (alternetResultRS.next())
			{
				Vector row = new Vector();
				row.add("  " + Integer.toString(rank++) + ".");
				row.add(SequenceUtils.formatFloat(alternetResultRS.getFloat("RATING")));
				row.add(alternetResultRS.getString("SEQBASE"));
				row.add(Integer.toString(alternetResultRS.getInt("STARTPOS")));
				row.add(Integer.toString(alternetResultRS.getInt("LENGTH")));
				row.add(SequenceUtils.formatFloat(alternetResultRS.getFloat("TM")));
				row.add(SequenceUtils.formatFloat(alternetResultRS.getFloat("GCPER")));
				row.add(SequenceUtils.formatFloat(alternetResultRS.getFloat("HPDGINTR")));
				row.add(SequenceUtils.formatFloat(alternetResultRS.getFloat("DIMERDGINTR")));
				
				row.add(alternetResultRS.getObject("PROBENO"));
				
				row.add(alternetResultRS.getObject("TYPE"));
				
				
				oligoVector.add(row);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		 
		// JTable reports -1 for no selection, so this is 0 when no panel row is selected and row
		// index plus one otherwise. For example, panel row 0 gives 1, and selectedRow - 1 below
		// reads row 0 again.
		int selectedRow = itsOligoPanel.getTable().getSelectedRow() + 1;
		
		AlternateOligoDlg alternateOligoDlg =
			new AlternateOligoDlg(
				itsTopFrame,
				ADMSGBundle.getValue("ALLPROBE_DLG_TITLE"),
				tableModel,
				this,
				ADFileBundle.getValue("PROBE_ALTERNATE_HELP_INDEX"),
				ADFileBundle.getValue("PROBE_ALTERNATE_HELP_INDEX_INTR"),
				
				selectedRow > 0,
				
				10,
				2);
				
			

		// Only on OK are the rank of the current probe (column PROBENUM_COL), the number of the
		// chosen alternate (column 9) and the rating level of the choice used. Cancel leaves the
		// database and tables untouched.
		if (alternateOligoDlg.showDialog() == JOptionPane.OK_OPTION) {
			try {
				
				/**
				 * to set probe and blast status if changed
				 */
				 	
				TableModel seqTableModel=itsTopFrame.getSearchStatusTable().getModel();
		
					String strSelectedProbeRank=(String)itsTableModel.getValueAt(selectedRow - 1, PROBENUM_COL);
					
					     Integer intSelectedProbePos = (Integer) tableModel.getValueAt(alternateOligoDlg.getSelectedRow(), 9);
					
			
						// The probe status comes from the chosen rating level. The database and
						// status table are written only when it differs from the value already in
						// the table, which avoids a needless update.
						String strProbeVal = SequenceUtils.getSearchStatus(alternateOligoDlg.getRatingLvl());
						
						if(!((String) seqTableModel.getValueAt(selectedSeqInfo.getTableIndex(),GUIConstants.PROBE_COLUMN_INDEX)).equals(strProbeVal))
				        {
							
					        	PApplication.itsSeqModule.updateSearchStatus(seqNo,"PROBESEARCHSTATUS",strProbeVal);
					        	
								seqTableModel.setValueAt(strProbeVal, selectedSeqInfo.getTableIndex(),GUIConstants.PROBE_COLUMN_INDEX);
					        	
				        }
						
						// Check for blast status
						
						int intProbeNo=intSelectedProbePos.intValue();
						
						// Blast status defaults to SEARCH_STATUS[0] and becomes SEARCH_STATUS[2]
						// when a stored blast result exists for the chosen probe number. Unlike
						// the probe status, it is written every time. The 103 passed here is the
						// same value getOligoNums tests as a search type id.
						String strBlastStatus=IAppParameters.SEARCH_STATUS[0];
						
						boolean dblBlastResultAvailable =false;
						
						dblBlastResultAvailable =
							DBModuleFactory.getBlastModuleInstance().isBlastResultAvailable(seqNo,2,103,intProbeNo);
			        
						if(dblBlastResultAvailable)
						{
							strBlastStatus=IAppParameters.SEARCH_STATUS[2];
						}
						    
						PApplication.itsSeqModule.updateSearchStatus(seqNo,"PROBEBLASTSEARCHSTATUS",strBlastStatus);
						
						seqTableModel.setValueAt(strBlastStatus, selectedSeqInfo.getTableIndex(),GUIConstants.PROBEBLAST_COLUMN_INDEX);
					
					// The rank string is parsed here, after the status writes above. If parsing
					// fails, those status changes stay, the exception is printed, and
					// showResultsPerSeq is skipped.
					expProbeModule.updateProbeStatus(seqNo, intSelectedProbePos.intValue(), Integer.parseInt(strSelectedProbeRank));
			
			
				itsTopFrame.showResultsPerSeq();
				
				
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		// Reached on both OK and cancel, restoring the cursor set at the start.
		itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

	}

	/**
	 * Shows the secondary structure for the probe panel's rows. When getProbeType returns 1, rows
	 * 0 and 1 are treated as a pair: row 0's bases become the upper strand and row 1's the lower,
	 * each with its config value from model column 12. Otherwise only the selected row is used, or
	 * row 0 when none is selected.
	 */
	public void showSecStructure() {

		itsTopFrame.setSelectedResultTab(GUIConstants.PROBE_TAB);

		ExpProbeModule expProbeModule =
			DBModuleFactory.getExpProbeModuleInstance();		

		JTable oligoTable = itsOligoPanel.getTable();

		List selectedSeqInfoList = itsTopFrame.getSelectedSeqInfo();
		SelectedSeqInfo selectedSeqInfo =
			(SelectedSeqInfo) selectedSeqInfoList.get(0);

		String upperStr;
		String lowerStr;

		upperStr = "";
		lowerStr = "";
		itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("VIEW_SEC_STRUCT_DLG"));		
		int[] config = new int[] { -1, -1 };
		// Bases are read through the JTable in view coordinates, while the config values are read
		// from its model.
		if (expProbeModule.getProbeType(selectedSeqInfo.getSeqNo()) == 1) {
			
			upperStr = (String) oligoTable.getValueAt(0, 2);
			
			lowerStr = (String) oligoTable.getValueAt(1, 2);
			
			config[0] = ((Integer) oligoTable.getModel().getValueAt(0, 12)).intValue();
				
			config[1] = ((Integer) oligoTable.getModel().getValueAt(1, 12)).intValue();
			
		} else {
			
			int selRow = oligoTable.getSelectedRow();
			
			selRow = selRow < 0 ? 0 : selRow;

			
			// A model column 12 value of 0 puts the bases on the upper strand with config {0, -1}.
			// Any other value puts them on the lower strand with config {-1, 1}. The unused strand
			// stays "" and its config slot stays -1.
			if (((Integer) oligoTable.getModel().getValueAt(selRow, 12)).intValue()== 0) {
				
				upperStr = (String) oligoTable.getValueAt(selRow, 2);
				
				config[0] = 0;
				
			} else {
				
				lowerStr = (String) oligoTable.getValueAt(selRow, 2);
				
				config[1] = 1;
				
			}

		}

		secondaryStruct(selectedSeqInfo, upperStr, lowerStr, config);
		// The status bar text set before the dialog is replaced with the ready message once
		// secondaryStruct returns.
		itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));	
	}

	/**
	 * @param rowNum
	 * @param model
	 */
	public void showSecStructure(int rowNum, TableModel model) {
		// Shows the secondary structure for one row of a given model rather than the panel's own
		// table.
		System.out.println("in show Sec Struc(399)");
		int[] config = new int[] { -1, -1 };

		List selectedSeqInfoList = itsTopFrame.getSelectedSeqInfo();
		SelectedSeqInfo selectedSeqInfo =
			(SelectedSeqInfo) selectedSeqInfoList.get(0);

		String upperStr;
		String lowerStr;

		int rowCount = itsOligoPanel.getTable().getRowCount();

		String oligoType =
			(String) itsOligoPanel.getTable().getModel().getValueAt(
				0,
				0);

		int type;

		// The type column is 11 when the panel has exactly two rows and its first model cell
		// equals "WILD" in any case, and 10 otherwise. Locale.ENGLISH keeps upper-casing
		// independent of the default locale.
		if (rowCount == 2 && oligoType.toUpperCase(Locale.ENGLISH).equals("WILD")) {
			type =
				((Integer) model.getValueAt(rowNum, 11))
					.intValue();
		} else {
			type =
				((Integer) model.getValueAt(rowNum, 10))
					.intValue();
		}
		upperStr = "";
		lowerStr = "";
		// Type 0 fills only the upper strand and type 1 only the lower. Types 2 to 5 take both
		// strands from the StructurePanel in model column 3. Any other type leaves both strings
		// empty and config {-1, -1}.
		switch (type) {
			case 0 :
				upperStr = (String) model.getValueAt(rowNum, 2);
				config[0] = type;
				break;

			case 1 :
				lowerStr = (String) model.getValueAt(rowNum, 2);
				config[1] = type;
				break;

			case 2 :
			case 3 :
			case 4 :
			case 5 :
				StructurePanel structurePanel =
					(StructurePanel) model.getValueAt(
						rowNum,
						3);
				upperStr = structurePanel.getUpperLabelText();
				lowerStr = structurePanel.getMidLabelText();

				
				// For types 2 to 5, config[0] comes from model column 11 and config[1] is 3 for
				// type 2, else 5. For example, type 4 with 7 in column 11 gives config {7, 5}.
				config[0] =
					(
						(Integer) model
							.getValueAt(rowNum, 11))
						.intValue();
				if (type == 2) {
					config[1] = 3;
				} else {
					config[1] = 5;
				}

				break;

		}

		secondaryStruct(selectedSeqInfo, upperStr, lowerStr, config);
	}

	/**
	 * @param selectedSeqInfo
	 * @param upperStr
	 * @param lowerStr
	 * @param config
	 */
	private void secondaryStruct(
		SelectedSeqInfo selectedSeqInfo,
		String upperStr,
		String lowerStr,
		int[] config) {
		// Loads the reaction conditions stored for this sequence under parameter index 0. They are
		// combined with the accession number and the two strands into a SecStructure for the
		// dialog.
		ReactionConditions reactionCond =
			(ReactionConditions) DBModuleFactory.getRCondModuleInstance().getParam(
				selectedSeqInfo.getSeqNo(),
				0);
		SecStructure secStruct =
			new SecStructure(
				reactionCond,
				selectedSeqInfo.getAccNo(),
				upperStr,
				lowerStr);
		// The help index value gets ".htm" appended here, while the dialog title comes from the
		// menu bundle.
		String lHelpIndex=ADFileBundle.getValue("PROBE_SEC_STRUCTURE_HELP_INDEX");
		ViewSecStructDlg secStructDlg =
			new ViewSecStructDlg(
				itsTopFrame,
				secStruct,
				config,
				3,
				lHelpIndex+".htm",
				ADMenuBundle.getValue("PROBE_SECSTRUCT_TITLE"));
		secStructDlg.showDlg();
	};

	public void search() {

		// Validates every selected row before any dialog opens. The first row that fails shows its
		// message, restores the cursor and returns, so no search starts for any row.
		itsTopFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		List selectedSeqInfoList = itsTopFrame.getSelectedSeqInfo();

		itsSeqTable = itsTopFrame.getSearchStatusTable();
		
		int defParamSet = 0;
		int[] selRows = itsSeqTable.getSelectedRows();
		System.out.println("aSelRows"+selRows);
		String str = null;

		boolean flag;
		flag = true;

		boolean replaceFlag = false;
		

		List aSelectSeqInfoList = itsTopFrame.getSelectedSeqInfo();
		System.out.println("aSelectSeqInfoList"+aSelectSeqInfoList);
		
		for (int i = 0; i < selRows.length; i++) {

		System.out.println("aSelRows.length"+selRows.length);

			
			str =(String) itsSeqTable.getValueAt(selRows[i],GUIConstants.BLAST_COLUMN_INDEX);
			System.out.println("aStr"+str);
			
			// The i-th selected table row is paired with the i-th entry of getSelectedSeqInfo, so
			// both must list the same rows in the same order.
			SelectedSeqInfo aSelSeqInfo =(SelectedSeqInfo) aSelectSeqInfoList.get(i);			
			System.out.println("aSelSeqInfo"+aSelSeqInfo);
			
			// A row whose master sequence number differs from its own sequence number is refused;
			// only rows where the two match pass.
			if(aSelSeqInfo.getMSeqNo() != aSelSeqInfo.getSeqNo())
			{
				JOptionPane.showMessageDialog(itsTopFrame, ADMSGBundle.getValue("PROBE_FRAGMENT_SEARCH_DENY_MSG"), PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE); 
				itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				return;
			} 
			
			
			//check for proxy is available for proper database parameter 
			
			if(!isValidProxyFile(aSelSeqInfo.getSeqNo()))
			{
				JOptionPane.showMessageDialog(itsTopFrame, ADMSGBundle.getValue("RESOURCES_NOT_AVAILABLE_MSG"), PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE); 
				itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				return;
			}

			/**
			 * Sequences shorter than 200 bases are not searched
			 */
			
			if(aSelSeqInfo.getSeqLength()< 200)
			{
				JOptionPane.showMessageDialog(itsTopFrame, ADMSGBundle.getValue("WHOLE_GENOME_SEQ_LENGTH_SEARCH_DENY_MSG"), PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE); 
				itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				return;
			}
			
			// Replace check for whole genome sequence
			if ((str.equals(IAppParameters.SEARCH_STATUS[3])
				|| str.equals(IAppParameters.SEARCH_STATUS[0]))) {
				flag = false;
			}

		}
		
		itsTopFrame.setSelectedResultTab(GUIConstants.PROBE_TAB);
		String lHelpIndex=ADFileBundle.getValue("GENOME_PROBE_HELP_INDEX");
		String lAdvHelpIndex=ADFileBundle.getValue("GENOME_PROBE_ADV_HELP_INDEX");
		GenomeProbeSearchDlg aGenomeProbeSearchDlg =
			new GenomeProbeSearchDlg(
				itsTopFrame,
				selRows.length,
				defParamSet,
				flag,
				replaceFlag,
				lHelpIndex+".htm",
				lAdvHelpIndex,
				0);
		
		// The cursor is reset before the search dialog opens, so the user is not shown a busy
		// cursor while editing parameters.
		itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		try {

			if (aGenomeProbeSearchDlg.showDlg() == JOptionPane.OK_OPTION) {
				itsTopFrame.getStatusBar().setStatusBarLbl(ADMSGBundle.getValue("STATUSBAR_GENOME_PROBE_SEARCH_MSG"));

				itsTopFrame.getSeqInfoTabPane().setSelectedIndex(1);

				/**
				 * Add reaction conditions
				 */

				ReactionConditions refReactionConditions =
					itsTopFrame.getApp().getReactionConditions();

				// Creates the progress model that the analysis manager and progress dialog share.
				// Passing mode 0 to the manager and the dialog marks a new search, where
				// redoAnalysis passes 1.
				SearchProgressModel analysisMsgModel = new SearchProgressModel("Probe");
				analysisMsgModel.setMessage(MenuBundle.getValue("FRAGMENT_WITH_NO")
							+ analysisMsgModel.getOligoName()+ MenuBundle.getValue("SEQ_FOUND"));


				GenomeProbeParameters refGenomeProbeParameters =
					(GenomeProbeParameters) aGenomeProbeSearchDlg.getParameters();
				
				GenomeProbeSearchAnaMng refGenomeAnaMng =
					new GenomeProbeSearchAnaMng(
						selectedSeqInfoList,
						analysisMsgModel,
						refReactionConditions,
						itsSeqTable.getModel(),
						refGenomeProbeParameters,
						0);

		        analysisMsgModel.setSearchType(aGenomeProbeSearchDlg.getSearchType());
				
				SearchProgressDialog searchProgressDialog =
					new SearchProgressDialog(
						itsTopFrame,
						analysisMsgModel,
						1);

				// analyze is started before the progress dialog is shown, and the dialog reports
				// on the shared model.
				refGenomeAnaMng.analyze();
				searchProgressDialog.showDlg();

				try {
					// After a cancel, a 500 ms pause runs before showSeqDetails refreshes the
					// view.
					if (searchProgressDialog.isCanceled()) {
						Thread.sleep(500);
					}
				} catch (InterruptedException exp) {

				}

				itsTopFrame.showSeqDetails();

			}
			
			// Runs whether the dialog was confirmed or cancelled, so the per-sequence results are
			// always refreshed.
			itsTopFrame.showResultsPerSeq();

		} catch (com.braderen.common.general.exception.LocalizedException appExp) {

			// On a localized failure, the dialog's previous parameters are stored again for the
			// first selected sequence before the message is shown.
			replaceParameter(
				aGenomeProbeSearchDlg.getPrevSearchParameters(),
				((SelectedSeqInfo) aSelectSeqInfoList.get(0)).getSeqNo());

			JOptionPane.showMessageDialog(
				itsTopFrame,
				appExp.getBundleMessage(),
				PApplication.APP_TITLE,
				JOptionPane.INFORMATION_MESSAGE);

		}

	}

	/**
	 * @param genomeProbeParameterFactory parameters to store again
	 * @param seqNo
	 */
	private void replaceParameter(
		GenomeProbeParameterFactory genomeProbeParameterFactory,
		int seqNo) {

		// Stores the parameters under parameter set 0. Any failure is printed and swallowed, so
		// the caller still goes on to show its message.
		try { 
			DBModuleFactory.getSearchParamsModule().add(
				seqNo,
				0,
				genomeProbeParameterFactory);

		} catch (Exception exception) {
			exception.printStackTrace();
		}

	}
	
	/**
	 * <B>redoAnalysis</B><br>
	 * This method will called when re-design operation performed on 
	 * selected fragments 
	*/
	

	public void redoAnalysis() {
		
	// Covers the whole method, but only LocalizedException is caught. Unlike search, no parameters
	// are restored and there is no pause after a cancel.
	try{	
	
		itsTopFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		List selectedSeqInfoList = itsTopFrame.getSelectedSeqInfo();

		itsSeqTable = itsTopFrame.getSearchStatusTable();
		
		int defParamSet = 0;
		int[] selRows = itsSeqTable.getSelectedRows();

		boolean flag;
		flag = true;

		boolean replaceFlag = false;
		

		List aSelectSeqInfoList = itsTopFrame.getSelectedSeqInfo();
		
		// With an empty selection all checks are skipped and the dialog opens with a count of 0.
		// Otherwise the proxy file is checked for the master sequence of the first selection, not
		// for each fragment.
		if(!aSelectSeqInfoList.isEmpty())
		{
			SelectedSeqInfo aSelSeqInfo =(SelectedSeqInfo) aSelectSeqInfoList.get(0);
			
			int aMSeqNo = aSelSeqInfo.getMSeqNo();
			 
			    if(!isValidProxyFile(aMSeqNo))
				{
					JOptionPane.showMessageDialog(itsTopFrame, ADMSGBundle.getValue("RESOURCES_NOT_AVAILABLE_MSG"), PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE); 
					itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
					return;
				}
			
			
		for (int i = 0; i < selRows.length; i++) {

			SelectedSeqInfo aSelSeqInfoVal =(SelectedSeqInfo) aSelectSeqInfoList.get(i);			
			
			String strProbeStatus =(String) itsSeqTable.getValueAt(aSelSeqInfoVal.getTableIndex(),GUIConstants.PROBE_COLUMN_INDEX);
			
			// A row whose master and own sequence numbers are equal is refused, which is the
			// opposite of the test in search.
			if(aSelSeqInfoVal.getMSeqNo() == aSelSeqInfoVal.getSeqNo())
			{
				JOptionPane.showMessageDialog(itsTopFrame, ADMSGBundle.getValue("WHOLE_GENOME_PROBE_REDESIGN_DENY_MSG"), PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE); 
				itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				return;
			} 
			
			// Every selected row must share the first row's master sequence number. A fragment of
			// a different master stops the redo.
			if(aSelSeqInfoVal.getMSeqNo() != aMSeqNo)
			{
				JOptionPane.showMessageDialog(itsTopFrame, ADMSGBundle.getValue("SELECETED_FRAG_INFO_MSG"), PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE); 
				itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				return;
			} 
			
			
			
			// Only rows whose probe status is SEARCH_STATUS[3] or [0] may be redone; any other
			// status refuses the whole redo.
			if (!strProbeStatus.equals(IAppParameters.SEARCH_STATUS[3])
				&& !strProbeStatus.equals(IAppParameters.SEARCH_STATUS[0])) {
				JOptionPane.showMessageDialog(itsTopFrame, ADMSGBundle.getValue("WHOLE_GENOME_REDESIGN_DENY_MSG"), PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE); 
				itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				return;
			}
			
		}
		
		
		}
		itsTopFrame.setSelectedResultTab(GUIConstants.PROBE_TAB);
		String lHelpIndex=ADFileBundle.getValue("GENOME_PROBE_HELP_INDEX");
		String lAdvHelpIndex=ADFileBundle.getValue("GENOME_PROBE_ADV_HELP_INDEX");
		GenomeProbeSearchDlg aGenomeProbeSearchDlg =
			new GenomeProbeSearchDlg(
				itsTopFrame,
				selRows.length,
				defParamSet,
				flag,
				replaceFlag,
				lHelpIndex+".htm",
				lAdvHelpIndex,
				1);
		
		itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		
		

			if (aGenomeProbeSearchDlg.showDlg() == JOptionPane.OK_OPTION) {
				itsTopFrame.getStatusBar().setStatusBarLbl(ADMSGBundle.getValue("STATUSBAR_GENOME_PROBE_SEARCH_MSG"));

				itsTopFrame.getSeqInfoTabPane().setSelectedIndex(1);

				/**
				 * Add reaction conditions
				 */

				ReactionConditions refReactionConditions =
					itsTopFrame.getApp().getReactionConditions();

				SearchProgressModel analysisMsgModel = new SearchProgressModel("Probe");
				analysisMsgModel.setMessage(MenuBundle.getValue("FRAGMENT_WITH_NO")
							+ analysisMsgModel.getOligoName()+ MenuBundle.getValue("SEQ_FOUND"));


				GenomeProbeParameters refGenomeProbeParameters =
					(GenomeProbeParameters) aGenomeProbeSearchDlg.getParameters();
				
				// The same mode 1 tells the analysis manager it is redoing an analysis rather than
				// running a new search.
				GenomeProbeSearchAnaMng refGenomeAnaMng =
					new GenomeProbeSearchAnaMng(
						selectedSeqInfoList,
						analysisMsgModel,
						refReactionConditions,
						itsSeqTable.getModel(),
						refGenomeProbeParameters,
						1);

		        analysisMsgModel.setSearchType(aGenomeProbeSearchDlg.getSearchType());
				
				SearchProgressDialog searchProgressDialog =
					new SearchProgressDialog(
						itsTopFrame,
						analysisMsgModel,
						1);

				refGenomeAnaMng.analyze();
				searchProgressDialog.showDlg();

			}
			itsTopFrame.showResultsPerSeq();

		} catch (com.braderen.common.general.exception.LocalizedException appExp) {

			JOptionPane.showMessageDialog(
				itsTopFrame,
				appExp.getBundleMessage(),
				PApplication.APP_TITLE,
				JOptionPane.INFORMATION_MESSAGE);

		}

	}
	
	/**
	 * Builds the path user.dir, then the PROXY_FILES_FOLDER bundle value, then the
	 * project.identifier system property, then the stored proxy file name, joined by the platform
	 * separator. It returns whether that file exists. An unset property is concatenated as the
	 * text "null".
	 */
	public boolean isValidProxyFile(int aSeqNo)
	{
		String proxyFileName =PApplication.itsSeqModule.getProxyFileName(aSeqNo);
		String suitableProxyfileName=System.getProperty("user.dir")	+ System.getProperty("file.separator")+ FileBundle.getValue("PROXY_FILES_FOLDER")+ System.getProperty("file.separator") + System.getProperty("project.identifier") + System.getProperty("file.separator") + proxyFileName;
		File chkFilePath=new File(suitableProxyfileName);
		if(chkFilePath.exists())
		{
			return true;
		}
		
		return false;
	}
	
	/**
	 * copy probe sequence
	 */
	public void copyProbeSeq()
	{
		List selectedSeqInfoList = itsTopFrame.getSelectedSeqInfo();
		
		// Copies the probe sequence of the first selected sequence only. Nothing is copied when
		// the selection is empty.
		if(!selectedSeqInfoList.isEmpty())
		{
			/**
			 * To get sequence of selected probe
			 */
		
			SelectedSeqInfo aSeqInfo=(SelectedSeqInfo) selectedSeqInfoList.get(0);
					            
	        ExpProbeModule expProbeModuleInstance =DBModuleFactory.getExpProbeModuleInstance();
	        
	        SequenceUtils.copyToClipboard(expProbeModuleInstance.getProbeCopySeq(aSeqInfo.getSeqNo()));
        
		}
	}
	
	

	/**
	 * The selection is read when the export dialog is built, and export goes ahead only when
	 * showDlg returns 0. The progress maximum equals the number of selected sequences.
	 */
	public void export() {
		
		itsTopFrame.setSelectedResultTab(GUIConstants.PROBE_TAB);
		
		ExportDlg exportDlg =
			new ExportDlg(itsTopFrame, 1, ADFileBundle.getValue("PROBE_EXPORT_HELP_INDEX"));
		
		List selectedSeqInfoList = itsTopFrame.getSelectedSeqInfo();

		if (exportDlg.showDlg() != 0)
			return;
		ProgressBarModel progressBarModel =
			new ProgressBarModel(0, selectedSeqInfoList.size());
		ProgressDlg progressDlg =
			new ProgressDlg(
				itsTopFrame,
				progressBarModel,
				ADMenuBundle.getValue("EXPORT_PROBE_TITLE"),
				true);
		// The closure is started before the progress dialog is shown and gets the same
		// ProgressBarModel, which fetchDataAndExport checks to stop early.
		new GenomeProbeManagerClosure(this, exportDlg, progressBarModel, selectedSeqInfoList).start();
		progressDlg.showDlg();
	}

	protected void fetchDataAndExport(
		ExportInfo exportInfo,
		ProgressBarModel progressBarModel,
		List selectedSeqInfoList) throws Exception {

		// exportBestOligo chooses between exporting the best probe per sequence (getExportRS) and
		// all probes (getAllExportRS).
		boolean exportBestOligo = exportInfo.getExportOutputInfo().isExportBestOligo();
		Export export =
			new Export(
				itsTopFrame,
				exportInfo.getExportOutputInfo(),
				exportInfo.getHeaderList(),
				progressBarModel);

		List seqParamsList = exportInfo.getParamsList(new Integer(ExportDlg.SEQ_PARAM));
		List probeParamsList =
			exportInfo.getParamsList(new Integer(ExportDlg.PROBE_PARAM));

		// Three column lists share the sequence columns. Searched rows add the probe columns,
		// error rows add a literal " Error " column, and unsearched rows add a quoted "not
		// searched" text.
		List exportParamsList = new ArrayList();
		exportParamsList.addAll(seqParamsList);
		exportParamsList.addAll(probeParamsList);

		List exportParamsListError = new ArrayList();
		exportParamsListError.addAll(seqParamsList);
		exportParamsListError.add(" Error ");

		List exportParamsListNotPerformed = new ArrayList();
		exportParamsListNotPerformed.addAll(seqParamsList);
		exportParamsListNotPerformed.add(
			" 'Probe "
				+ MSGBundle.getValue("NOT_SEARCHED")
				+ "'");		

		int counter;
		List curSelectedSeqInfo;
		
		List seqSearchStatusList = new ArrayList();
		List seqErrorList = new ArrayList();
		List seqNotperformedList = new ArrayList();

		SelectedSeqInfo cSelectedSeqInfo;		
		String searchStatus;
		for (Iterator seqIterator = selectedSeqInfoList.iterator();
			seqIterator.hasNext();
			) {

			cSelectedSeqInfo = (SelectedSeqInfo) seqIterator.next();

			// Sequences are sorted by the probe status shown in the table: SEARCH_STATUS[3] goes
			// to the error list, [0] to the not-performed list, and any other value to the
			// searched list.
			searchStatus =	(String) itsTopFrame.getSearchStatusTable().getModel().getValueAt(cSelectedSeqInfo.getTableIndex(),GUIConstants.PROBE_COLUMN_INDEX);
			if (searchStatus.equals(IAppParameters.SEARCH_STATUS[3])) {
				seqErrorList.add(cSelectedSeqInfo.getSeqNoObj());
			} else if (searchStatus.equals(IAppParameters.SEARCH_STATUS[0])) {
				seqNotperformedList.add(cSelectedSeqInfo.getSeqNoObj());
			} else {
				seqSearchStatusList.add(cSelectedSeqInfo.getSeqNoObj());
			}
		}

		if (seqSearchStatusList.size() > 0) {
			counter = 0;
			// Export in chunks of 100 sequences until done or interrupted
			while (counter < seqSearchStatusList.size() && !progressBarModel.isIntrupted())
				{
				curSelectedSeqInfo = new ArrayList();
				curSelectedSeqInfo.addAll(
					seqSearchStatusList.subList(
						counter,
						Math.min(
							(counter + 100),
							seqSearchStatusList.size())));

				ResultSet exportRS;
				if (exportBestOligo) {
					exportRS =DBModuleFactory.getExpProbeModuleInstance().getExportRS(exportParamsList,curSelectedSeqInfo);
				} else {
					exportRS =
						DBModuleFactory.getExpProbeModuleInstance().getAllExportRS(exportParamsList,curSelectedSeqInfo);
				}
				export.exportProps(exportRS);
				counter += 100;
			}
		}

		if (seqErrorList.size() > 0) {
			export.exportSearchMessage(
				DBModuleFactory.getExpProbeModuleInstance().getExportErrorRS(
					exportParamsListError,
					seqErrorList));
		}

		if (seqNotperformedList.size() > 0) {
			export.exportSearchMessage(
				DBModuleFactory.getExpProbeModuleInstance().getExportNotPerfRS(
					exportParamsListNotPerformed,
					seqNotperformedList));
		}
		// Called once at the end, even after an interruption. An exception thrown earlier
		// propagates to the caller and skips it.
		export.exportComplete();
	}

	public void generateReport() {
		
	}
	/**
	 * The itsTableModel column whose value showAlternetResults parses as the current probe's rank.
	 */
	public static int PROBENUM_COL=11;
	
	public static int PROBE_BLAST_COL=10;
	
	/**
	 * The search status table, read again from the top frame in load, search and redoAnalysis so
	 * it follows the frame's current table.
	 */
	protected JTable itsSeqTable;
	
	/**
	 * Returns probe numbers only for search type 103. Probe type 0 asks for them with etlForm
	 * false, and any other type with true. Any other search type, such as 101, gets an empty list
	 * without a probe query.
	 */
	public List getOligoNums(int bigMSeqNo, int searchTypeId){
		int probeType=DBModuleFactory.getExpProbeModuleInstance().getProbeType(bigMSeqNo);
		List oligoNums=new ArrayList();
		boolean etlForm=false;
		if (searchTypeId==103){
			if (probeType==0)
				etlForm=false;
			else
				etlForm=true;
			oligoNums = DBModuleFactory.getExpProbeModuleInstance().getProbeNum(bigMSeqNo,etlForm);
		}
		
		return oligoNums;
	}

}
