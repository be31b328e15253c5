/*
 * Imports sequences into the project database from local files, masked files, typed text and
 * Entrez or dbSNP id lists, and keeps the main sequence table model and a matching row-header
 * model of " 1.", " 2." labels in step. Each import records the last seq number before it starts
 * (nextSeqNo() - 1), runs the load on a separate thread while a progress dialog is shown, then
 * passes that number to getNewNSeqRS, appends the returned rows, extends the row header and
 * selects the new rows. Delete, copy and duplicate act on the selection returned by
 * itsTopFrame.getSelectedSeqInfo(). Duplication copies NSEQUENCE and NSEQUENCEDETAILS rows column
 * by column through prepared statements, under a new seq number and a user-chosen name. The load
 * methods rebuild a table from the database, recompute each row's status for the current app mode
 * and rebuild the matching row header, while many steps read or reset static state shared through
 * PApplication, such as itsSeqModule, itsMessageDoc and MIN_THREAD.
 */
package com.braderen.oligoproject.sequence.manager;

import com.braderen.common.blast.utility.BlastUtils;
import com.braderen.common.database.Database;
import com.braderen.common.general.GeneralBundle;
import com.braderen.common.general.data.BigString;
import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.data.ProgressBarModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.utility.SequenceUtils;
import com.braderen.common.general.utility.MessageDialog;
import com.braderen.common.sequence.data.NSequence;
import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.QueryBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.control.LoadManager;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.database.PAppDataBase;
import com.braderen.oligoproject.general.gui.DownLoadPrgDlg;
import com.braderen.oligoproject.general.gui.DuplicateSeqNameDlg;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.general.gui.ViewLog;
import com.braderen.oligoproject.general.manager.AbstractManager;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;
import com.braderen.oligoproject.sequence.control.VerifierFactory;
import com.braderen.oligoproject.sequence.gui.ADMSeqCellRenderer;
import com.braderen.oligoproject.sequence.gui.EditorDlg;
import com.braderen.oligoproject.sequence.gui.GBQueryInputDlg;
import com.braderen.oligoproject.sequence.gui.SearchStatusModel;
import com.braderen.oligoproject.seqview.ViewOligoPanel;
import com.braderen.toolkit300.SiteLauncher;
import com.braderen.toolkit300.manager.InternetSettingMng;
import com.braderen.toolkit300.utility.PFileChooser;
import com.braderen.toolkit300.utility.ProgressDlg;

import java.awt.Cursor;
import java.io.File;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTable;

/**
 * <p>Title: SeqManager</p>
 * <p>Description: Class for doing sequence functions</p>
 */

public class SeqManager extends AbstractManager {
	
	/**
	 * One-column model with an empty header that holds the row labels " 1.", " 2." and so on. Its
	 * row count must match itsTableModel, so the load methods replace it wholesale and the import
	 * methods extend it through addRowHeaderIndexes().
	 */
	protected PDefaultTableModel itsRowHeaderModel;
	
	//Constants
	public static int MAX_SEQUENCE_LEN;
	
	/**
	 * Starting folder for the file choosers; the constructor sets it to the absolute path of the
	 * data folder and no method here changes it afterwards.
	 */
	String itsLastOpenedDir = "";
	/**
	 * Selects the verifier that VerifierFactory hands to LoadManager for Entrez loads and for
	 * copySequence().
	 */
	int itsVerifierIndex = 0;
	private final static String PRG_INSTALL_DIR = "UserMacBlast";
	private static final String DEFAULT_QUERY_FILENAME = "Query";
	
	private String itsNewAccNo;	
	/**
	 * Created by duplicateSeq() and read by copySequence(List) for the new accession name, so
	 * copySequence(List) depends on duplicateSeq() having shown the dialog first. While the field
	 * is still null, the name lookup at the ACCNNO column throws, and copySequence(List) catches
	 * that and returns false.
	 */
	DuplicateSeqNameDlg itsDuplicateSeqNameDlg;	
	
	/**
	 * Must be set through setViewOligoPanel() before clearViewOligo() or viewOligo() runs;
	 * clearViewOligo() dereferences it without a check, and viewOligo() only catches the resulting
	 * exception and prints it.
	 */
	private ViewOligoPanel itsViewOligoPanel;
	
	static {
		// Starts at 0; every constructor call overwrites it from the MAX_LENGTH_RANGE bundle
		// value, and a value that fails to parse leaves whatever the field held before.
		MAX_SEQUENCE_LEN = 0;		
	}

   	public SeqManager(TopFrame aTopFrame, SearchStatusModel aTableModel, int aVerifierIndex) {
		super(aTopFrame);
    	itsTableModel = aTableModel;
		// The row header gets a single column named by an empty string, so no title shows above
		// the numbers.
		Vector lVectColNamesVec = new Vector();
		lVectColNamesVec.add("");
		itsRowHeaderModel = new PDefaultTableModel(new Vector(), lVectColNamesVec);
		itsVerifierIndex = aVerifierIndex;
		// create the default data folder if not present
		String lSystemDirectory = System.getProperty("user.dir");
		// The data folder sits under the working directory; mkdir() creates only this last folder,
		// so a missing parent leaves it uncreated while itsLastOpenedDir still points at that
		// path.
		File lFileDir = new File(lSystemDirectory + System.getProperty("file.separator") + PApplication.DEFAULT_PATH);
		if(!lFileDir.exists()) //create if not found
			lFileDir.mkdir();
		itsLastOpenedDir = lFileDir.getAbsolutePath();

		try {
			// Integer.parseInt also throws NumberFormatException for a null bundle value, so a
			// missing key ends up in the same catch.
			MAX_SEQUENCE_LEN = Integer.parseInt(GeneralBundle.getValue("MAX_LENGTH_RANGE"));
		} catch (NumberFormatException aExp) {
			aExp.printStackTrace();
		}
    }
	
	/** 
	 * Deletes the selected sequences
	 */
    public void delete() {
    	
		JTable lTableView = itsTopFrame.getSearchStatusTable();

		// The demo check comes first, so an unactivated copy deletes nothing and shows no
		// confirmation.
		if (!itsTopFrame.getApp().isActivated()) {//demo version
			itsTopFrame.displayDemoMessage();
			return;
		}

		// With no project open the method returns without any message.
		if (Database.IS_OPEN_PROJECT) {
			int lSelectedRow = 0;
			// With several rows selected the first selected index is kept, otherwise
			// getSelectedRow(), which is -1 when nothing is selected. That index is selected again
			// once the deletion thread has finished.
			int [] lSelRowsArr = lTableView.getSelectedRows();
			
			//get a selected row to be displayed after deletion
			if (lTableView.getSelectedRowCount() > 1)
				lSelectedRow = lSelRowsArr[0];
			else
				lSelectedRow = lTableView.getSelectedRow();

	    	List lSelSeqInfoList = itsTopFrame.getSelectedSeqInfo();  
	    	Iterator lSelSeqInfoIter = lSelSeqInfoList.iterator();
	
	    	// The worker gets the row objects taken from the model's data vector rather than table
	    	// indices; a row object still identifies its row after earlier removals have shifted
	    	// positions.
	    	Vector lSelTableRows = new Vector();
			while( lSelSeqInfoIter.hasNext() ) {
				SelectedSeqInfo lSelSeqInfo = (SelectedSeqInfo) lSelSeqInfoIter.next();
				int lTableIndex = lSelSeqInfo.getTableIndex();
				
				Vector lTableModelVec = ((PDefaultTableModel)itsTableModel).getDataVector();
				Object lSelRow = lTableModelVec.get(lTableIndex);					
				lSelTableRows.add(lSelRow);		    		    	
			}
	 	
			//confirmation
			int lOption =  JOptionPane.showConfirmDialog(itsTopFrame,MSGBundle.getValue("DELETE_CONFIRM"),
					MenuBundle.getValue("CONFIRM_DELETE_TITLE"), JOptionPane.YES_NO_OPTION);
			// 0 is JOptionPane.YES_OPTION; choosing No or closing the dialog (-1) leaves
			// everything unchanged.
			if(lOption == 0) {
				itsTopFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		         
				//count the no. of rows / fragments
				int lTotalCount = PApplication.itsSeqModule.getTotalCountOfSeqWithFrags(lSelSeqInfoList); 

				//progress dialog
				final ProgressBarModel itsDefPrgModel = new ProgressBarModel(0, lTotalCount);
				// The dialog is built on the same model instance the worker thread receives, which
				// is how the bar follows the deletion.
				final ProgressDlg itsPrgDlg = new ProgressDlg(itsTopFrame, itsDefPrgModel, MenuBundle.getValue("DEL_SEQ_TITLE"), true);			
				
				//start the delete thread
				new SeqManagerClosure(this, itsDefPrgModel, lSelSeqInfoList, lSelTableRows).start();
	         
				//display progress dialog
				itsPrgDlg.showDlg();

				//Deleting table contents
				((PDefaultTableModel)itsTableModel).fireTableDataChanged();
				itsRowHeaderModel.fireTableDataChanged();
				
				if (lTableView.getRowCount() == 0) {
					//if all the rows are deleted clear the primer/probe displays
					itsTopFrame.clearResults();
				}
				itsTopFrame.setAction();

				//selecting next row (previously selected row)
				int[] lNewSelRowsArr = {lSelectedRow};
				// Reselects the remembered index, after the row-count check above has cleared the
				// results when the table ended up empty.
				itsTopFrame.setSelectedRows(lNewSelRowsArr);
				
				itsTopFrame.showResultsPerSeq();
				itsTopFrame.scrollRectVisible();
			}
		}
    }
    
    /**
     * Clears all rows from the sequence table and the row header
     */
    public void clearResults() {
    	//Clearing table data
    	((PDefaultTableModel)itsTableModel).deleteAllRows();
    	// Both models are emptied together so the row header never has more labels than the table
    	// has rows.
    	itsRowHeaderModel.deleteAllRows();
    }

    public void deleteAll() {    	
    }

    /**
     * Displays the selected sequence
     */
    public void export() {
    	// Delegates to viewSequence(), which shows only the first selected sequence.
    	viewSequence();
    }

    /**
     * Loads sequences to the table from DB
     */
    public void load() {
    	// 0 means no remembered selection; unless some row carries seq no 0, the reload then
    	// selects row 0.
    	int lSelSeqNo = 0;
    	//save current selected seq no
		int lApplMode = itsTopFrame.getApp().getAppMode(); 
		
		if (itsTableModel.getRowCount() > 0) {
			int lSelectedRow = itsTopFrame.getSearchStatusTable().getSelectedRow();
			
			// getSelectedRow() returns -1 when nothing is selected, which leaves the remembered
			// seq no at 0.
			if (lSelectedRow != -1)
				lSelSeqNo = ((Integer)itsTableModel.getValueAt(lSelectedRow,GUIConstants.SEQNO_COLUMN_INDEX)).intValue();
		}
		
	((PDefaultTableModel)itsTableModel).setModel(PApplication.itsSeqModule.getNSeqRS(), 0);	
		
		//update the seq status and sort
		if (PApplication.APP_INDEX == 0) {
			// Status recompute and re-sort happen only when PApplication.APP_INDEX is 0; the
			// re-sort applies the last sort order to the freshly loaded rows.
			updateStatus(lApplMode);
			
			((PDefaultTableModel) itsTableModel).sortInPrevSortOrder();
		}
		
        /** update row header */
		int lRowCnt = itsTableModel.getRowCount();
		int lNewSelRow = 0;
		Vector lRowHeaderVector = new Vector();		
        // Builds one label per row and looks for the remembered seq no. The loop does not stop at
        // a match, so if several rows share that number the last one wins. Example: remembered seq
        // no 17 found at row index 4 gives lNewSelRow 4, whose label is " 5.".
        for(int lIndex = 1; lIndex <= lRowCnt; lIndex++ ) {
			Vector lRowData = new Vector();
			lRowData.add(" " + lIndex + ".");
			lRowHeaderVector.add(lRowData);
			
			//selected seq - retain selection to the previous
			int lSeqNoFromTabView = ((Integer)itsTableModel.getValueAt(lIndex - 1, GUIConstants.SEQNO_COLUMN_INDEX)).intValue();
			
			if (lSeqNoFromTabView == lSelSeqNo) 
				lNewSelRow = lIndex - 1; 
        }		
        itsRowHeaderModel.setModel(lRowHeaderVector);
		           
        try {
        	// addRowSelectionInterval throws IllegalArgumentException for an index outside the
        	// table; any exception here is printed and the freshly loaded table stays as it is.
        	if ( (itsTopFrame.getSearchStatusTable().getRowCount()) > 0 ) {
        		itsTopFrame.getSearchStatusTable().addRowSelectionInterval(lNewSelRow, lNewSelRow);
        		itsTopFrame.scrollRectVisible();
        	}
     	}
     	catch (Exception e) {
     		e.printStackTrace();
     	}    	
    }
	
	/**
	 * Loads sequences from a local file
	 */
	public void loadLocalSeq() {
		loadLocalSequence();	
	}

	/**
	 * Loads masked sequences from a file
	 */
	public void loadMaskedSeq() {	
		// Same flow as loadLocalSequence(), differing only in the id passed to createFileChooser
		// (1005 here) and in the worker class that reads the chosen file.
		final JTable lTableView = itsTopFrame.getSearchStatusTable();
		
		// The enabled row count before the import doubles as the index of the first appended row:
		// 10 rows before and 13 after select rows 10 to 12.
		final int lTableRowCnt = ((PDefaultTableModel)itsTableModel).getEnabledRowCount();
		final int lPrevSelRow = lTableView.getSelectedRow();
		
		itsTopFrame.getSeqInfoTabPane().setSelectedIndex(0);
		
		final PFileChooser itsFileChooser = itsTopFrame.createFileChooser(1005,itsLastOpenedDir);
		
		// Baseline later passed to getNewNSeqRS to pick up the rows this import adds; if
		// nextSeqNo() throws it stays -1.
		int lLastNSeqNo = -1;
		try {
			lLastNSeqNo = PApplication.itsSeqModule.nextSeqNo() - 1;
		} catch (SQLException aExp) {
			aExp.printStackTrace();
		}
				
		// Cancelling the chooser skips the import and only resets the cursor at the end.
		int returnVal = itsFileChooser.showOpenDialog(itsTopFrame);
		if(returnVal == JFileChooser.APPROVE_OPTION) {
			//wait cursor
			itsTopFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
			
			//add sequences
			final ProgressBarModel itsDefPrgModel = new ProgressBarModel();		
			final ProgressDlg lSeqLdPrgDlg = new ProgressDlg(itsTopFrame,itsDefPrgModel,MSGBundle.getValue("SEQ_LOAD_TITLE"),false);
			// The worker is started before showDlg(), and everything after showDlg() reads the
			// database the worker has filled, so this order of calls has to stay.
			final Thread lSeqLdThread = new SeqManagerClosure3(this,itsFileChooser,itsDefPrgModel,lSeqLdPrgDlg);
			lSeqLdThread.start();
			
			lSeqLdPrgDlg.showDlg();
            
            //show the log if any messages
			if (PApplication.itsMessageDoc.getLength() != 0) {
				boolean isAutoHide = false;
               PApplication.itsViewLog.showLog(isAutoHide);
			}
               
			PApplication.itsMessageDoc.clear();
			
			//Retrieve New Sequences added to DB
			((PDefaultTableModel)itsTableModel).addRows(PApplication.itsSeqModule.getNewNSeqRS(lLastNSeqNo),0);
			
			// Must follow addRows so the header grows by exactly the number of rows just appended.
			addRowHeaderIndexes();

			//select the last seq which has been added.
			int lNewTableRowCnt =  ((PDefaultTableModel)lTableView.getModel()).getEnabledRowCount();
			try {
				// When nothing was added, the earlier single selection is restored; otherwise the
				// whole block of new rows is selected.
				if (lNewTableRowCnt != lTableRowCnt) {
					itsTopFrame.getSearchStatusTable().addRowSelectionInterval(lTableRowCnt, (lNewTableRowCnt - 1));
					itsTopFrame.scrollRectVisible();
				} else {
					int[] lNewSelRowsArr = {lPrevSelRow};		
					itsTopFrame.setSelectedRows(lNewSelRowsArr);	
				}
			}  catch (Exception e) {
				e.printStackTrace();
			}   
		}
		
        // Reached on both the cancel path and the import path, so the wait cursor does not stay
        // after the method returns.
        itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}

	/**
	 * Load Sequence from Entrez
	 */
	public void search() {
		loadGBSeq();
	}

    private void loadLocalSequence() {
		final JTable lTableView = itsTopFrame.getSearchStatusTable();
		
		final int lTableRowCnt = ((PDefaultTableModel)itsTableModel).getEnabledRowCount();
		final int lPrevSelRow = lTableView.getSelectedRow();

		itsTopFrame.getSeqInfoTabPane().setSelectedIndex(0);

		// Differs from loadMaskedSeq() only in chooser id 1003 and in running SeqManagerClosure4
		// instead of SeqManagerClosure3.
		final PFileChooser itsFileChooser = itsTopFrame.createFileChooser(1003,itsLastOpenedDir);

		int lLastNSeqNo = -1;
		try {
			lLastNSeqNo = PApplication.itsSeqModule.nextSeqNo() - 1;
		} catch (SQLException aExp) {
			aExp.printStackTrace();
		}

		int returnVal = itsFileChooser.showOpenDialog(itsTopFrame);
        if(returnVal == JFileChooser.APPROVE_OPTION) {
			//wait cursor
			itsTopFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
			
			//add sequences
			final ProgressBarModel itsDefPrgModel = new ProgressBarModel();		
			final ProgressDlg lSeqLdPrgDlg = new ProgressDlg(itsTopFrame,itsDefPrgModel,MSGBundle.getValue("SEQ_LOAD_TITLE"),false);
			final Thread lSeqLdThread = new SeqManagerClosure4(this,itsFileChooser,itsDefPrgModel,lSeqLdPrgDlg);
			lSeqLdThread.start();
			
			lSeqLdPrgDlg.showDlg();
            
            //show ViewLog if any errors
			if (PApplication.itsMessageDoc.getLength() != 0) {
				boolean isAutoHide = false;
               PApplication.itsViewLog.showLog(isAutoHide);
			}
               
			PApplication.itsMessageDoc.clear();
			
			//Retrieve New Sequences added to DB
			((PDefaultTableModel)itsTableModel).addRows(PApplication.itsSeqModule.getNewNSeqRS(lLastNSeqNo),0);
			
			addRowHeaderIndexes();
			
			//select the last seq which has been added.
			int lNewTableRowCnt =  ((PDefaultTableModel)lTableView.getModel()).getEnabledRowCount();
			try {
				if (lNewTableRowCnt != lTableRowCnt) {
					itsTopFrame.getSearchStatusTable().addRowSelectionInterval(lTableRowCnt, (lNewTableRowCnt - 1));
					itsTopFrame.scrollRectVisible();
				} else {
					int[] lNewSelRowsArr = {lPrevSelRow};		
					itsTopFrame.setSelectedRows(lNewSelRowsArr);	
				}
			}  catch (Exception e) {
				e.printStackTrace();
			}   
		}													 
        itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }
	
	/**
	 * Displays the GB Query Dialog box 
	 * Loads relevant sequences from Entrez
	 */
    private void loadGBSeq(){
		//set min thread to 10
		PApplication.MIN_THREAD = 10;
		// Baselines for selecting the new rows afterwards; the shared PApplication.MIN_THREAD is
		// set to 10 just before and is not restored in this method.
		int lPrevTableRowCnt = ((PDefaultTableModel)itsTableModel).getEnabledRowCount();
		int lPrevSelRow = itsTopFrame.getSearchStatusTable().getSelectedRow();
		String lExistMsgStr = ""; 
       
        //Set Seq Tab to the Left Sequence tab
        itsTopFrame.getSeqInfoTabPane().setSelectedIndex(0);

		// The last argument is an empty string here, where loadDBSnp() passes a dbSNP help index.
		GBQueryInputDlg lGBQueryDlg = new GBQueryInputDlg(itsTopFrame,
			MSGBundle.getValue("ENTREZ_DIALOG_TITLE"),
			MenuBundle.getValue("BORDER_TITLE"),
			FileBundle.getValue("ENTREZ_OPEN_HELP_INDEX") + ".htm","");
			
		final JTable lTableView = itsTopFrame.getSearchStatusTable();		
		
		//display GBQueryDlg
		if(lGBQueryDlg.showDlg() == 0) {
			//Checking for Duplicate accession nos
			List lSearchAccnNoList = lGBQueryDlg.getAccNoList(); 
			// Existing accession numbers and GI numbers go into one list, so a requested id
			// matching either is dropped; if the query throws, the list is still null when handed
			// to removeContained.
			List lAccnNoListFromDB = null;
			try{
				lAccnNoListFromDB = PApplication.itsSeqModule.getAccnNoList();
				lAccnNoListFromDB.addAll(PApplication.itsSeqModule.getGINoList());
			} catch(SQLException aExp) {
				aExp.printStackTrace();
			}

			int lOrigSearchNewCnt = lSearchAccnNoList.size();
			// The result of removeContained is taken as the requested ids not already in the database. If it
			// is smaller than the request, the user is told some ids already exist.
			List lFinalList = SequenceUtils.removeContained(lAccnNoListFromDB,lSearchAccnNoList);
			
			// The notice about ids already present is not shown here; it is passed to LoadManager
			// together with the ids to fetch.
			if (lOrigSearchNewCnt > lFinalList.size())
				lExistMsgStr = MSGBundle.getValue("SEQ_EXIST1") + 
					SequenceUtils.removedNames + "). " + MSGBundle.getValue("SEQ_EXIST2") + System.getProperty("line.separator");
			
			// When every requested id already exists, the else branch names them in a message and
			// nothing is loaded.
			if (!lFinalList.isEmpty()) {
				try {
					// A failed connection check returns at once, before the status bar label
					// changes.
					if (!InternetSettingMng.getISettingMgr().verifyConnection()) 
						return;
					int lTempLastNSeqNo = PApplication.itsSeqModule.nextSeqNo() -1;
					
					itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("SEQ_LOAD_TITLE"));
					// Mode 1 and the verifier picked by itsVerifierIndex are passed here;
					// loadDBSnp() passes mode 2 and no verifier.
					final LoadManager itsLoadManager = new LoadManager(lFinalList,lExistMsgStr,1, VerifierFactory.getVerifier(itsVerifierIndex),itsTopFrame.getApp().getAppMode());
					Thread lLoadThread = new Thread(itsLoadManager);
					// Priority 4 is one below Thread.NORM_PRIORITY (5).
					lLoadThread.setPriority(4);
					lLoadThread.start();
					
					DownLoadPrgDlg lDloadPrgDlg = new DownLoadPrgDlg(itsTopFrame, itsLoadManager, MSGBundle.getValue("SEQ_LOAD_TITLE"));
					// The dialog is given the LoadManager itself to follow; the offline check and
					// the log handling below run after it closes.
					lDloadPrgDlg.showDownLoadPrgDlg();

					// When the LoadManager reports it was offline, its IO message is handed to
					// MessageDialog.
					if (itsLoadManager.isOffLine())
						MessageDialog.updateMessage(itsLoadManager.getIOMessage());
					
					// Unlike the file imports, a new ViewLog is created here instead of using
					// PApplication.itsViewLog.
					if (PApplication.itsMessageDoc.getLength() != 0) {
						ViewLog lViewLod = new ViewLog(itsTopFrame);
						lViewLod.showLog(false);
					}
					
					PApplication.itsMessageDoc.clear();
					
					//Retrieve New Sequences added to DB
					((PDefaultTableModel)itsTableModel).addRows(PApplication.itsSeqModule.getNewNSeqRS(lTempLastNSeqNo),0);
					
					addRowHeaderIndexes();
					
					//select the last seq which has been added.
					try {
						int lNewTableRowCnt = ((PDefaultTableModel)lTableView.getModel()).getEnabledRowCount();
						if (lNewTableRowCnt != lPrevTableRowCnt) {
							// Same selection rule as the file imports: 10 rows before and 12 after
							// select indexes 10 and 11.
							itsTopFrame.getSearchStatusTable().addRowSelectionInterval(lPrevTableRowCnt, (lNewTableRowCnt - 1));
							itsTopFrame.scrollRectVisible();
						} else {
							int[] lNewSelRowsArr = {lPrevSelRow};		
							itsTopFrame.setSelectedRows(lNewSelRowsArr);	
						}
					}  catch (Exception e) {
						e.printStackTrace();
					}   		
					// Reached only when no exception was thrown; an exception leaves the loading
					// label in the status bar.
					itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
				} catch (Exception aExe) {
					aExe.printStackTrace();
				}
				
			} else { 
				// Reads the same SequenceUtils.removedNames that removeContained left behind, with
				// a line break between the two message parts.
				JOptionPane.showMessageDialog(itsTopFrame,
									MSGBundle.getValue("SEQ_EXIST1") + SequenceUtils.removedNames + 
									").\n" + MSGBundle.getValue("SEQ_EXIST2"),PApplication.APP_TITLE,1);		
			}
		}
    }
	
	/**
	 * this function takes care of viewing sequence from above Sequence Information section
	 */

	private void viewSequence() {
		try {
			List lSelSeqInfoList = itsTopFrame.getSelectedSeqInfo(); 
			if ( !lSelSeqInfoList.isEmpty() ) {
				SelectedSeqInfo lSelSeqInfo = (SelectedSeqInfo) lSelSeqInfoList.get(0);
				// A sequence stored with an original accession number is looked up by that number;
				// a null or empty one falls back to the accession shown in the table.
				String lOriginalAccNo = PApplication.itsSeqModule.getOriginalAccNo(lSelSeqInfo.getSeqNo());
				if ((lOriginalAccNo == null) || lOriginalAccNo.equals(""))
					lOriginalAccNo = lSelSeqInfo.getAccNo();
					
				if (lOriginalAccNo.startsWith("*") || lOriginalAccNo.startsWith("#")) {
					String lFastaFileContent = createHtmlFormat(lSelSeqInfo.getAccNo() +":-" +
						PApplication.itsSeqModule.getDefinition(lSelSeqInfo.getSeqNo()),
						PApplication.itsSeqModule.getBases(lSelSeqInfo.getSeqNo()));
	        		String lSeqFileName = System.getProperty("user.dir") + System.getProperty("file.separator") + 
	        			FileBundle.getValue("OUT_FILES_FOLDER") + System.getProperty("file.separator")
	        			+ FileBundle.getValue("OUTPUT_FILE");
	        		SequenceUtils.writeTextFile(lFastaFileContent,lSeqFileName);
	        		SiteLauncher.displaySite("file://" + lSeqFileName);
				} else {
					// For "ss" ids the prefix is dropped before the id is appended to the SNP
					// query address: "ss4567" sends "4567".
					if ( lOriginalAccNo.startsWith("ss") ) {
						SiteLauncher.displaySite(QueryBundle.getValue("SNP_QUERY_ADDRESS") + lOriginalAccNo.substring(2));
					} else {
						String lSeqDefn = PApplication.itsSeqModule.getDefinition(lSelSeqInfo.getSeqNo());
						String lStrSep = "Copy of ";
						// If the definition contains "Copy of ", the text after its last
						// occurrence, minus the final character, becomes the Entrez query: "Copy
						// of NM_000546." yields "NM_000546". A null definition throws here and is
						// caught below.
						int lIndex = lSeqDefn.lastIndexOf(lStrSep);
						if( lIndex != -1 ) {
							SiteLauncher.displaySite(QueryBundle.getValue("ENTREZ_QUERY_URL") + lSeqDefn.substring(lIndex + lStrSep.length(), lSeqDefn.length() - 1));
						} else {
							SiteLauncher.displaySite(QueryBundle.getValue("ENTREZ_QUERY_URL") + lOriginalAccNo);
						}
					}
				}
			}
		} catch (SQLException aExp) {
			aExp.printStackTrace();
		} catch (Exception aExp) {
			aExp.printStackTrace();
		}
	}

	/**
	 * Produces a FASTA-style record inside <pre> so the browser keeps line breaks and spacing: a
	 * ">" header line, then the bases from groupBases() in 6 blocks of 10 per line.
	 */
	private String createHtmlFormat(String aFirstLine, String aSeq) {
		StringBuffer lBuff = new StringBuffer();
		lBuff.append("<pre>" + System.getProperty("line.separator"));
		lBuff.append(">" + aFirstLine + System.getProperty("line.separator"));
		lBuff.append(groupBases(aSeq, 6, 10));
		lBuff.append("</pre>");
		return lBuff.toString();    	
	}
	
	/**
	 * Splits the bases into lines of aNoOfBlocks * aSeqRangePerBlockPerLine characters, each led
	 * by its 1-based start position, a tab and a space, with blocks separated by spaces. With 6
	 * and 10, 75 bases give a line starting "1" with six 10-base blocks and a line starting "61"
	 * with one block of 10 and one of 5. An empty string returns ""; a zero block size would never
	 * advance the inner loop, and the caller here passes only 6 and 10.
	 */
	private String groupBases(String aBases, int aNoOfBlocks, int aSeqRangePerBlockPerLine) {
		int lLineRange = aNoOfBlocks * aSeqRangePerBlockPerLine;
		
		int lSeqLen = aBases.length();
		
		// The capacity is only a sizing hint; the buffer grows as needed.
		StringBuffer lGroupBaseBuff = new StringBuffer(aBases.length() + aBases.length() % lLineRange + 1);
		
		int lIndex = 0;
		while(lIndex < lSeqLen) {
			String lSubSeq = aBases.substring(lIndex, Math.min(lIndex + lLineRange, lSeqLen));
			StringBuffer lSubSeqBuff = new StringBuffer();
			
			for(int lIndex1 = 0; lIndex1 < lSubSeq.length(); lIndex1 += aSeqRangePerBlockPerLine) {
				lSubSeqBuff.append(lSubSeq.substring(lIndex1, Math.min(lIndex1 + aSeqRangePerBlockPerLine, lSubSeq.length())) + ' ');
			}
			
			// lIndex+1 is added as ints before the string concatenation, so start offset 60 prints
			// as 61 rather than "601".
			lGroupBaseBuff.append(lIndex+1 + "\t " + lSubSeqBuff.toString() + System.getProperty("line.separator"));
			lIndex = lIndex + lLineRange;	        	
		 }
	return lGroupBaseBuff.toString();
	}	
    
	public void addTextSeq() {
		//Set Seq Tab to Primer
		itsTopFrame.setSelectedResultTab(GUIConstants.PRIMER_TAB);
		itsTopFrame.setSelectedSeqTab(0);
		EditorDlg lTextSeqDlg = new EditorDlg(itsTopFrame, 
											  FileBundle.getValue("ENTREZ_OPEN_HELP_INDEX") + ".htm",
											  FileBundle.getValue("ENTREZ_OPEN_HELP_INDEX_ADD_TEXT_SEQ"));
		// Only a result of 0 from showDlg() adds the sequence.
		if (lTextSeqDlg.showDlg() == 0) {
			try{
				JTable lTableView = itsTopFrame.getSearchStatusTable();
				
				// Total row count before the insert; if no new row appears, row 0 is selected
				// instead of the old selection.
				int lRowCnt = lTableView.getRowCount();
				int lLastNSeqNo = PApplication.itsSeqModule.nextSeqNo() - 1;
			
				NSequence lNSequence = new NSequence();
				// These format and source codes are stored with every sequence typed into the
				// editor.
				lNSequence.setOriginalFormat(3);
				lNSequence.setSource(0);
				
				lNSequence.setDefinition(lTextSeqDlg.getSeqDef());
				lNSequence.setBases(new BigString(lTextSeqDlg.getSequence()));
				
				// The sequence is written to the database first, then read back through
				// getNewNSeqRS with the number taken before the insert.
				PApplication.itsSeqModule.addSequence(lNSequence);
				//add row to display
				((PDefaultTableModel)itsTableModel).addRows(PApplication.itsSeqModule.getNewNSeqRS(lLastNSeqNo),0);
				addRowHeaderIndexes();
				
				//select the first/last row(newly added row).
				//checking to see if any row is added
				int lNewTableRowCnt =  lTableView.getRowCount();
				if (lNewTableRowCnt != lRowCnt)
					itsTopFrame.getSearchStatusTable().addRowSelectionInterval(lRowCnt, (lNewTableRowCnt - 1));
				else {
					int[] lTempSelectedRowsArr = {0};		
					itsTopFrame.setSelectedRows(lTempSelectedRowsArr);
				}
				itsTopFrame.scrollRectVisible();
			}
			catch(SQLException aExp){
				aExp.printStackTrace();
			}
		}
	}
	
	public void setViewOligoPanel(ViewOligoPanel aViewOligoPanel) {
		itsViewOligoPanel = aViewOligoPanel;
	}
	
	public void clearViewOligo() {
		// Clears the panel by loading an empty base string and an empty oligo list.
		itsViewOligoPanel.load("", new ArrayList());
	}
	
	public void viewOligo(List aOligolist) {
		try {
			// Only the first selected sequence is used; with no selection the panel gets an empty
			// base string together with the given oligos.
			List lSelSeqInfoList = itsTopFrame.getSelectedSeqInfo();
			String lBases = "";
			if(!lSelSeqInfoList.isEmpty()) {
				SelectedSeqInfo lSelSeqInfo = (SelectedSeqInfo) lSelSeqInfoList.get(0);
				lBases = PApplication.itsSeqModule.getBases(lSelSeqInfo.getSeqNo());
			}
			itsViewOligoPanel.load(lBases, aOligolist);
		} catch (Exception aExp) {
			aExp.printStackTrace();
		}
	}
		
	/**
	 * Appends labels only for rows the header lacks: a table of 12 rows and a header of 10 adds "
	 * 11." and " 12.". When the header is as long or longer, the difference is 0 or negative and
	 * nothing is added or removed.
	 */
	private void addRowHeaderIndexes() {
		//update row header list
		int lRowCntFromTabView = itsTableModel.getRowCount();
		int lRowCntFromRowHeader = itsRowHeaderModel.getRowCount();
		int lNewRowCount = lRowCntFromTabView - lRowCntFromRowHeader;
	
		for (int lIndex = 1; lIndex <= lNewRowCount; lIndex++) {
			Vector lRowData = new Vector();
			lRowData.add(" " +(lRowCntFromRowHeader+lIndex) + ".");
			itsRowHeaderModel.addRow(lRowData);
		}
	
		itsRowHeaderModel.fireTableDataChanged();	
	}
	
	public PDefaultTableModel getRowHeaderModel() {
		return itsRowHeaderModel;
	}
	
	/**
	 * Downloads sequences from DBSNP
	 */
	public void loadDBSnp() {
		// Follows loadGBSeq(), including raising MIN_THREAD to 10; the differences are noted
		// below.
		PApplication.MIN_THREAD = 10;
		
			final JTable lTableView = itsTopFrame.getSearchStatusTable();
			int lPrevTableRowCnt = ((PDefaultTableModel)itsTableModel).getEnabledRowCount();
			int lPrevSelRow = lTableView.getSelectedRow();
		
			//set proper tab in result view (SNP)
			itsTopFrame.setSelectedResultTab(GUIConstants.SNP_TAB);
		
			GBQueryInputDlg itsLoadIdnListDlg = new GBQueryInputDlg(itsTopFrame,
				MenuBundle.getValue("DBSNP_DLG_TITLE"),
				MenuBundle.getValue("DBSNP_BORDER_TITLE"),
				FileBundle.getValue("ENTREZ_OPEN_HELP_INDEX") + ".htm",FileBundle.getValue("ENTREZ_OPEN_HELP_INDEX_FROM_DB_SNP"));
			
			JTable lCurTableView = itsTopFrame.getSearchStatusTable();		
			
			//Get Idn list from user.
			List lFinalIdnList = null;
			String lExistingMsg = "";
			if(itsLoadIdnListDlg.showDlg() == 0) {
				List lSearchAccnNoList = itsLoadIdnListDlg.getAccNoList(); 
				List lAccnNoListFromDB = null;
				try{
					// Only accession numbers are compared here; GI numbers are not added as they
					// are in loadGBSeq().
					lAccnNoListFromDB = PApplication.itsSeqModule.getAccnNoList();
				}
				catch(SQLException aExp) {
					aExp.printStackTrace();
				}

				int lOrigSize = lSearchAccnNoList.size();
				lFinalIdnList = SequenceUtils.removeContained(lAccnNoListFromDB,lSearchAccnNoList);
				
				if (lOrigSize > lFinalIdnList.size())
					lExistingMsg = MSGBundle.getValue("SEQ_EXIST1") + 
						SequenceUtils.removedNames + "). " + 
						MSGBundle.getValue("SEQ_EXIST2") + 
						System.getProperty("line.separator");
				
				if (!lFinalIdnList.isEmpty()) {
					try {
						// A failed connection check returns before the READY label is set.
						if (!InternetSettingMng.getISettingMgr().verifyConnection()) 
							return;
	
						int lTempLastNSeqNo = PApplication.itsSeqModule.nextSeqNo() -1;	
						
						itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("SEQ_LOAD_TITLE"));
						// Mode 2 and no verifier, against mode 1 and a verifier in loadGBSeq().
						final LoadManager itsLoadManager = new LoadManager(lFinalIdnList, lExistingMsg,2,itsTopFrame.getApp().getAppMode());
						Thread lLoadThread = new Thread(itsLoadManager);
						lLoadThread.setPriority(4);
						lLoadThread.start();
						
						final DownLoadPrgDlg lDloadPrgDlg = new DownLoadPrgDlg(itsTopFrame,itsLoadManager, MSGBundle.getValue("SEQ_LOAD_TITLE"));		
						lDloadPrgDlg.showDownLoadPrgDlg();
	
						if (itsLoadManager.isOffLine())
							MessageDialog.updateMessage(itsLoadManager.getIOMessage());
						
						if (PApplication.itsMessageDoc.getLength() != 0) {
							ViewLog lViewLod = new ViewLog(itsTopFrame);
							lViewLod.showLog(false);
						}
						
						PApplication.itsMessageDoc.clear();
						
						//Retrieve New Sequences added to DB
						((PDefaultTableModel)itsTableModel).addRows(PApplication.itsSeqModule.getNewNSeqRS(lTempLastNSeqNo),0);
						addRowHeaderIndexes();
	
						//select the last seq which has been added.
						int lNewTableRowCnt =  ((PDefaultTableModel)lCurTableView.getModel()).getEnabledRowCount();
						if (lNewTableRowCnt != lPrevTableRowCnt) {
							lTableView.addRowSelectionInterval(lPrevTableRowCnt, (lNewTableRowCnt - 1));
							itsTopFrame.scrollRectVisible();
						} else {
							int[] lNewSelRowsArr = {lPrevSelRow};		
							itsTopFrame.setSelectedRows(lNewSelRowsArr);	
						}				
					}catch(Exception aExp) {
						aExp.printStackTrace();
					}
				} else { 
					JOptionPane.showMessageDialog(itsTopFrame,
										MSGBundle.getValue("SEQ_EXIST1") + SequenceUtils.removedNames + 
										").\n" + MSGBundle.getValue("SEQ_EXIST2"),PApplication.APP_TITLE,1);		
				}
				// Runs after both the loading branch and the already-present message, and also
				// after an exception in the load, since that is caught inside.
				itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
			}
	}
	
		
	/**
	 * Loads sequences for the given seq no and the current app mode from DB
	*/
	public void load(int aSeqNo) {
		// Unlike load(), the status is recomputed whatever APP_INDEX is, and sorting is skipped
		// only in app mode 2.
		int lAppMode = itsTopFrame.getApp().getAppMode();
		
		((PDefaultTableModel)itsTableModel).setModel(PApplication.itsSeqModule.getNSeqRS(aSeqNo,lAppMode), 0);	
		updateStatus(lAppMode);
		
		//sort unless in app mode 2
		if (itsTopFrame.getApp().getAppMode() != 2) {
			getModel().sortInPrevSortOrder();
		}
		
        /** update row header */
		int lRowCnt = itsTableModel.getRowCount();
		int lNewSelRow = 0;
		Vector lRowHeaderVector = new Vector();		
        for(int lIndex = 1; lIndex <= lRowCnt; lIndex++ ) {
			Vector lRowData = new Vector();
			lRowData.add(" " + lIndex + ".");
			lRowHeaderVector.add(lRowData);
			
			//selected seq - retain selection to the previous
			int lSeqNoFromTabView = ((Integer)itsTableModel.getValueAt(lIndex - 1, 9)).intValue();
			
			if (lSeqNoFromTabView == aSeqNo) 
				lNewSelRow = lIndex - 1; 
        }
		
        itsRowHeaderModel.setModel(lRowHeaderVector);
		           
        try {
        	if ( (itsTopFrame.getSearchStatusTable().getRowCount()) > 0 ) {
        		itsTopFrame.getSearchStatusTable().addRowSelectionInterval(lNewSelRow, lNewSelRow);
        		itsTopFrame.scrollRectVisible();
        	}
     	}
     	catch (Exception e) {
     		e.printStackTrace();
     	}    	
   }

   /** 
   * updates the seq status
   */
   public void updateStatus(int aApplMode) {
		// For each row, compares the mode stored in the row with the mode now reported by
		// itsSeqModule.getAppMode() and writes 0 or 1 into the status column. For modes 2, 7, 9
		// and 10 every pair is covered: 0 when the modes are equal or both are 2 or 9, otherwise
		// 1; row mode 9 with current mode 2 gives 0, row mode 2 with current mode 7 gives 1. Rows
		// or current modes outside those four values keep their status.
		int lRowCnt = itsTableModel.getRowCount();
		int lStatus = GUIConstants.SEQSTATUS_COLUMN_INDEX;
		int lNewApplMode = PApplication.itsSeqModule.getAppMode();

		for (int lIndex = 1; lIndex <= lRowCnt; lIndex++) {
			int lTempApplMode = ((Integer)itsTableModel.getValueAt(lIndex - 1, GUIConstants.SEQMODE_COLUMN_INDEX)).intValue();
			
			if (lTempApplMode == 2 && (lNewApplMode == 7 || lNewApplMode == 10))
				itsTableModel.setValueAt(new Integer(1), lIndex - 1, GUIConstants.SEQSTATUS_COLUMN_INDEX);			
			if (lTempApplMode == 9 && (lNewApplMode == 7 || lNewApplMode == 10))
				itsTableModel.setValueAt(new Integer(1), lIndex - 1, GUIConstants.SEQSTATUS_COLUMN_INDEX);			
			
			if (lTempApplMode == 7 && (lNewApplMode == 2 || lNewApplMode == 9 || lNewApplMode == 10))
				itsTableModel.setValueAt(new Integer(1), lIndex - 1, GUIConstants.SEQSTATUS_COLUMN_INDEX);

			if (lTempApplMode == 10 && (lNewApplMode == 2 || lNewApplMode == 9 || lNewApplMode == 7))
				itsTableModel.setValueAt(new Integer(1), lIndex - 1, GUIConstants.SEQSTATUS_COLUMN_INDEX);
			
			if ( (lTempApplMode == 9 || lTempApplMode == 2) && lNewApplMode == 9)
				itsTableModel.setValueAt(new Integer(0), lIndex - 1, GUIConstants.SEQSTATUS_COLUMN_INDEX);			
			
			if ( (lTempApplMode == 9 || lTempApplMode == 2) && lNewApplMode == 2)
				itsTableModel.setValueAt(new Integer(0), lIndex - 1, GUIConstants.SEQSTATUS_COLUMN_INDEX);			
			
			if (lTempApplMode == 7 && lNewApplMode == 7)
				itsTableModel.setValueAt(new Integer(0), lIndex - 1, GUIConstants.SEQSTATUS_COLUMN_INDEX);			
			
			if (lTempApplMode == 10 && lNewApplMode == 10)
				itsTableModel.setValueAt(new Integer(0), lIndex - 1, GUIConstants.SEQSTATUS_COLUMN_INDEX);			
			
		}
   }
   
	/**
	 * Loads reseq sequences from DB
	 */
	public void loadReseqResults(PDefaultTableModel aReseqTable, PDefaultTableModel aRowHeaderModel, int aSeqNo) {
		int lSelSeqNo = 0;
		//save current selected seq no
		int lApplMode = itsTopFrame.getApp().getAppMode(); 
		
		
		if (itsTableModel.getRowCount() > 0) {
			// The remembered row comes from the resequencing results table, and its seq no is read
			// from aReseqTable.
			int lSelectedRow = itsTopFrame.getReseqResultsTable().getSelectedRow();
			
			if (lSelectedRow != -1)
				lSelSeqNo = ((Integer)aReseqTable.getValueAt(lSelectedRow,GUIConstants.SEQNO_COLUMN_INDEX)).intValue();
		}
		
		// Replaces the caller's table contents with getReseqResultsRS(aSeqNo); with APP_INDEX 0
		// the status is recomputed and the rows are sorted on the accession column after the last
		// sorted column index is set to -1.
		aReseqTable.setModel(PApplication.itsSeqModule.getReseqResultsRS(aSeqNo), 0);
			
		//update the seq status and sort
		if (PApplication.APP_INDEX == 0) {
			updateStatus(lApplMode);

			aReseqTable.setLastSortedColIndex(-1);
			aReseqTable.sortOnReseqSeqs(GUIConstants.ACCNNO_COLUMN_INDEX);
		}
		
		/** update row header */
		int lRowCnt = aReseqTable.getRowCount();
		int lNewSelRow = 0;
		Vector lRowHeaderVector = new Vector();		
		for(int lIndex = 1; lIndex <= lRowCnt; lIndex++ ) {
			Vector lRowData = new Vector();
			lRowData.add(" " + lIndex + ".");
			lRowHeaderVector.add(lRowData);
			
			int lSeqNoFromTabView = ((Integer)aReseqTable.getValueAt(lIndex - 1, GUIConstants.SEQNO_COLUMN_INDEX)).intValue();
			
			if (lSeqNoFromTabView == lSelSeqNo) 
				lNewSelRow = lIndex - 1; 
		}
		
		// The caller's header model is replaced so its labels match the rebuilt table.
		aRowHeaderModel.setModel(lRowHeaderVector);
			
		try {
			if ( (itsTopFrame.getReseqResultsTable().getRowCount()) > 0 ) {
				// The first row is selected whenever the results table has rows.
				itsTopFrame.getReseqResultsTable().addRowSelectionInterval(0, 0);
				itsTopFrame.scrollRectVisible();
			}
		} 	catch (Exception aExcep) {
			aExcep.printStackTrace();
		}	
	}

	/**
	 * Duplicates the selected selquence(s)
	 */
	public void copySequence() {		 
		// Writes each selected sequence to a temporary FASTA file, hands the files to
		// LoadManager.duplicateSequences(), deletes them, and appends whatever new rows the
		// database then holds.
		List lSelSeqInfoList = itsTopFrame.getSelectedSeqInfo();
		
		final JTable lTableView = itsTopFrame.getSearchStatusTable();

		final int lTableRowCnt = ((PDefaultTableModel)itsTableModel).getEnabledRowCount();
		final int lPrevSelRow = lTableView.getSelectedRow();
		
		itsTopFrame.getSeqInfoTabPane().setSelectedIndex(0);
		int lLastNSeqNo = -1;
		try {
			lLastNSeqNo = PApplication.itsSeqModule.nextSeqNo() - 1;
		} catch (SQLException aExp) {
			aExp.printStackTrace();
		}
		SelectedSeqInfo lSelSeqInfo = null;
		// The two arrays line up by index with the selection, pairing each temporary file with the
		// seq number it was written from.
		File [] lFileArr = new File[lSelSeqInfoList.size()];
		int [] lOriginalSeqNoArr = new int[lSelSeqInfoList.size()];
		for(int lCount = 0; lCount < lSelSeqInfoList.size(); lCount++) {
			String lFileSep = System.getProperty("file.separator");
			lSelSeqInfo = (SelectedSeqInfo) lSelSeqInfoList.get(lCount);
			// If the definition lookup throws, the copy is written with an empty definition.
			String lDefinition = new String();
			try{
				lDefinition =  PApplication.itsSeqModule.getDefinition(lSelSeqInfo.getSeqNo());
			}catch(SQLException aExp){
				aExp.printStackTrace();
			}
			int lSeqNo = lSelSeqInfo.getSeqNo();
			// A relative path, so the file lands in the UserMacBlast folder under the working
			// directory: seq no 12 gives UserMacBlast/Query12.fa.
			String lFilePath = "UserMacBlast" + lFileSep + "Query" + lSeqNo + ".fa";
			try{
				BlastUtils.writeCopyOfSequence(lSelSeqInfo.getAccNo(),lDefinition,new BigString(PApplication.itsSeqModule.getBases(lSeqNo)),lFilePath);
				lFileArr[lCount] = new File(lFilePath);
				lOriginalSeqNoArr[lCount] = lSelSeqInfo.getSeqNo();
			}catch(Exception aExp){
				aExp.printStackTrace();
			}
		}
		
		LoadManager lLoadManager = new LoadManager(VerifierFactory.getVerifier(itsVerifierIndex));
		int lApplicationMode = itsTopFrame.getApp().getAppMode();
		 	
		lLoadManager.duplicateSequences(lFileArr,lOriginalSeqNoArr,lApplicationMode);
		
		// Temporary files are deleted after duplicateSequences() returns, so that call has to be
		// done reading them by then.
		for (int lCount = 0; lCount < lFileArr.length; lCount++) { 
			File lTempFile = lFileArr[lCount];
			if (lTempFile.exists()) 
				lTempFile.delete();
		}
		
		//Retrieve New Sequences added to DB
		((PDefaultTableModel)itsTableModel).addRows(PApplication.itsSeqModule.getNewNSeqRS(lLastNSeqNo),0);
		
		addRowHeaderIndexes();
		
		//select the last seq which has been added.
		int lNewTableRowCnt =  ((PDefaultTableModel)lTableView.getModel()).getEnabledRowCount();
		try {
			if (lNewTableRowCnt != lTableRowCnt) {
				itsTopFrame.getSearchStatusTable().addRowSelectionInterval(lTableRowCnt, (lNewTableRowCnt - 1));
				itsTopFrame.scrollRectVisible();
			} else {
				int[] lNewSelRowsArr = {lPrevSelRow};		
				itsTopFrame.setSelectedRows(lNewSelRowsArr);	
			}
		} catch (Exception e) {
			e.printStackTrace();
		} 
	 }
	
	 /**
	  * Asks for a new name and duplicates the selected sequences;
	  * derived sequences (whose master seq no differs) cannot be duplicated outside app mode 2
	  */
	   public void duplicateSeq() {
	   	  // The demo check comes before the name dialog.
	   	  if ( !itsTopFrame.getApp().isActivated() ) {//demo version
				itsTopFrame.displayDemoMessage();
				return;
	   	  }
		   
	   	   //Display Rename dlg
		   itsDuplicateSeqNameDlg = new DuplicateSeqNameDlg(itsTopFrame);
		   itsDuplicateSeqNameDlg.showDlg();
		   
		   // Nothing is copied unless the name dialog reports success.
		   if (itsDuplicateSeqNameDlg.getSuccess()) {
		   	  List lSelSeqInfoList = itsTopFrame.getSelectedSeqInfo();
	   	  	  int lIndex = 0;
	   	  	  int lMIndex = 0;
		     
		   	  // One offending row cancels the whole batch before anything is copied; the message
		   	  // is taken for mode 9 or 7 and stays an empty string for any other mode.
		   	  if (itsTopFrame.getApp().getAppMode() != 2) {
	   	  		SelectedSeqInfo lSelSeqInfo = null;
	   	  		String lMsg = "";
	   	  		if (itsTopFrame.getApp().getAppMode() == 9)
	   	  			lMsg = MSGBundle.getValue("SUBSEQ_DENY_DUPLCT_MSG");
	   	  		else if (itsTopFrame.getApp().getAppMode() == 7)
	   	  			lMsg = MSGBundle.getValue("FRAGMNT_DENY_DUPLCT_MSG");

	   	  		while ( lIndex < lSelSeqInfoList.size() ) {
		   	  		lSelSeqInfo = (SelectedSeqInfo) lSelSeqInfoList.get(lIndex);
					lMIndex = lSelSeqInfo.getMSeqNo();
		   	  		int lSeqNo = lSelSeqInfo.getSeqNo();
		   	  		if (lMIndex != lSeqNo) {
						JOptionPane.showMessageDialog(itsTopFrame, lMsg,PApplication.APP_TITLE,1);
						return;
		   	  	  	}
		   	  	  	lIndex++;
		   	  	}
		   	  }

	   	  	 // After a successful copy the table is reloaded and sorted on the seq no column, and
	   	  	 // only the last enabled row is selected after clearSelection(); the renderer's static
	   	  	 // itsLastOpenedSeq is reset to 0.
	   	  	 if (copySequence(lSelSeqInfoList)) {
				 load();
				 ((PDefaultTableModel)itsTopFrame.getSearchStatusTable().getModel()).sort(GUIConstants.SEQNO_COLUMN_INDEX, true);
				 int lSeg = ((PDefaultTableModel)itsTopFrame.getSearchStatusTable().getModel()).getEnabledRowCount()-1;
				 itsTopFrame.getSearchStatusTable().clearSelection();
				 itsTopFrame.getSearchStatusTable().addRowSelectionInterval(lSeg, lSeg);
				 ADMSeqCellRenderer.itsLastOpenedSeq = 0;
		   	 }
	   	  }
		}
	    
	    /**
	     * This method will duplicate the selected seqno from the DB;
	     * if the new accession no already exists the user may retry with another name
	     * @param aSelSeqInfoList Selected seq info list
	     */
		public boolean copySequence(List aSelSeqInfoList) {
			String lQuery = "";
			int lDupSeqNo = 0;
			int lSeqNo = -1;
			
			List lNewSeqNoList = new ArrayList();
			List lDupOriginalSeqNoList = new ArrayList();			
			
			try {		
				String lMAccnNo = "";
				String lFileName = new String();
				// Taken once and raised after each selected sequence: with nextSeqNo() 40 and
				// three sequences selected, the copies get 40, 41 and 42.
				int lNextSeqNo = PApplication.itsSeqModule.nextSeqNo();
				for (int lSelIndex = 0; lSelIndex < aSelSeqInfoList.size(); lSelIndex++) {
					SelectedSeqInfo lSelSeqInfo = (SelectedSeqInfo) aSelSeqInfoList.get(lSelIndex);
					int lOrgSeqNo = lSelSeqInfo.getSeqNo();					
					lDupOriginalSeqNoList.add( new Integer (lOrgSeqNo));
					
					// All columns are read so the insert below can copy them in the same
					// positional order.
					String lCopyFromTblQuery = "SELECT * FROM NSEQUENCE WHERE SEQNO = " + 
						 									lOrgSeqNo;
				
					//copying data from database
					ResultSet lRsCopyFrom =  PAppDataBase.getDatabase().executeQuery(lCopyFromTblQuery);
					ResultSetMetaData lMetaData = lRsCopyFrom.getMetaData();
					int lTotalColumnCnt = lMetaData.getColumnCount();

					//code for inserting data into DB
					String lTempQuery = "INSERT INTO NSEQUENCE VALUES(";
					// One placeholder per column, then the trailing comma is cut: three columns
					// give "INSERT INTO NSEQUENCE VALUES( ?, ?, ?)". The insert is positional, so
					// it relies on SELECT * returning the columns in table order.
					for(int lColIndex = 0; lColIndex < lTotalColumnCnt; lColIndex++ )
						lTempQuery += " ?," ;//the last character is a commma
						
					int lFinalIndex = lTempQuery.lastIndexOf(",");
					lQuery = lTempQuery.substring(0,lFinalIndex);
					lQuery += ")";
			
					PreparedStatement lPtmt =   				
						PAppDataBase.getDatabase().getPreparedStatement(lQuery);
					
					// Every search status column of the copy is set to this first SEARCH_STATUS
					// entry, and GNSEARCHSTATUS to 0, instead of the source's values.
					String lSearchStatus = IAppParameters.SEARCH_STATUS[0];
			
					while ( lRsCopyFrom.next()) {//copying Data from ResultSet
					
						for (int lCurrIndex =1; lCurrIndex <= lTotalColumnCnt; lCurrIndex++) {//setting data from resultset to PreparedStatement
							String lColType = lMetaData.getColumnTypeName(lCurrIndex);
							String lColName = lMetaData.getColumnName(lCurrIndex);
							// Column names are upper-cased before comparing, so the case the
							// database reports does not matter.
							if (lColName.toUpperCase().equals("SEQNO")) {
								lPtmt.setInt(lCurrIndex,lNextSeqNo);
								// One entry per copied NSEQUENCE row; it pairs by position with
								// lDupOriginalSeqNoList, which gets one entry per selection, so
								// the lists match while each seq no has exactly one row.
								lNewSeqNoList.add( new Integer (lNextSeqNo));
							}								
							else if (lColName.toUpperCase().equals("ORIGINALACCNO")) {
								// A copy keeps the accession it came from: an empty ORIGINALACCNO
								// takes the source's ACCNNO, and a copy of a copy keeps the first
								// value, which viewSequence() then uses for its web query.
								String lOriginalAccnNo = lRsCopyFrom.getString("ORIGINALACCNO");
								if ((lOriginalAccnNo == null) || lOriginalAccnNo.equals(""))
									lOriginalAccnNo = lRsCopyFrom.getString("ACCNNO");
		
								lPtmt.setString(lCurrIndex,lOriginalAccnNo);
								
							} else if (lColName.toUpperCase().equals("ACCNNO")) {
								List lDupAccnNoList = new ArrayList();
								String lSqlForAccNo = "SELECT ACCNNO FROM NSEQUENCE";
								boolean isAvailable = true;
								String lNewSeqName = "";
								String lDupAccnNo = "";
		
								// The new name from the dialog is used for the first selected
								// sequence. Later selections add "_" and their position, so they
								// do not clash with the name the first one has just stored.
								lMAccnNo = itsDuplicateSeqNameDlg.getNewAccNo();								
								if (lSelIndex > 0)
									lMAccnNo += "_" + (lSelIndex + 1);
								// Example: name "Test" for the third selected sequence becomes
								// "Test_3". Every stored ACCNNO is compared case-insensitively
								// after removing one leading "#", so "test" clashes with a stored
								// "#TEST".
								ResultSet lResultSet = PAppDataBase.getDatabase().executeQuery(lSqlForAccNo);
								while ( lResultSet.next() ) {
									String lAccNoFromDB = lResultSet.getString("ACCNNO");
									
									if (lAccNoFromDB.startsWith("#"))
										lAccNoFromDB = lAccNoFromDB.substring(1);
									 
									if ( lMAccnNo.equalsIgnoreCase(lAccNoFromDB) ) {
										isAvailable = false;
										lDupAccnNo = lAccNoFromDB;
										break;		
									}
								}
							
								if (isAvailable) {
									int i = 1;
									// The new name is stored with a "#" prefix, which
									// viewSequence() treats as a locally shown sequence when it is
									// the accession used.
									lPtmt.setString(lCurrIndex,"#" + lMAccnNo);
								} else {
									// The message names the stored accession that clashed, with
									// its "#" already removed.
									String lMsg = "\"" + lDupAccnNo + "\"" + MSGBundle.getValue("DUPICATE_ACCESSION_NO_MSG");
                              
									int lResult = JOptionPane.showConfirmDialog(
															itsTopFrame,lMsg,
															PApplication.APP_TITLE,
															JOptionPane.YES_NO_OPTION,
															JOptionPane.ERROR_MESSAGE);

									// Yes calls duplicateSeq() again, which shows the name dialog
									// anew and can run a whole new copy; this call returns false
									// either way, so the outer duplicateSeq() skips its own reload
									// and selection.
									if (lResult == JOptionPane.YES_OPTION) {
										duplicateSeq();
									}
									return false;
								}        	 
							}
							else if (lColName.toUpperCase().equals("PRIMERSEARCHSTATUS")) {
								lPtmt.setString(lCurrIndex,lSearchStatus);
							}
							else if (lColName.toUpperCase().equals("PROBESEARCHSTATUS")) {
								lPtmt.setString(lCurrIndex,lSearchStatus);
							}
							else if (lColName.toUpperCase().equals("BLASTSEARCHSTATUS")) {
								lPtmt.setString(lCurrIndex,lSearchStatus);
							}
							else if (lColName.toUpperCase().equals("PPAIRBLASTSEARCHSTATUS")) {
								lPtmt.setString(lCurrIndex,lSearchStatus);
							}	
							else if (lColName.toUpperCase().equals("AMPLICONBLASTSEARCHSTATUS")) {
								lPtmt.setString(lCurrIndex,lSearchStatus);
							}
							else if (lColName.toUpperCase().equals("PROBEBLASTSEARCHSTATUS")) {
								lPtmt.setString(lCurrIndex,lSearchStatus);
							}
							else if (lColName.toUpperCase().equals("GNSEARCHSTATUS")) {
								lPtmt.setInt(lCurrIndex, 0);
							}
							else if (lColName.toUpperCase().equals("PROXYFILELOCATION")) {
								boolean lSuccess = false;
								int lLength = 0;
								// Only app mode 7 copies a proxy file: both names lose a leading
								// "#", the file named after the selected accession is copied to
								// one named after the new name, and the column stores that new
								// name plus ".fa". Other modes store an empty string, and a failed
								// copy makes the method return false.
								if (itsTopFrame.getApp().getAppMode() == 7) {
									SelectedSeqInfo lSelectedSeqInfo = (SelectedSeqInfo) aSelSeqInfoList.get(lSelIndex);
									String lFileName1 = lSelectedSeqInfo.getAccNo();
									String lFileName2 = lMAccnNo;
									if (lFileName1.startsWith("#"))
										lFileName1 = lFileName1.substring(1);
									
									if (lFileName2.startsWith("#"))
										lFileName2 = lFileName2.substring(1);
								
									lSuccess = createProxyFile(lFileName1, lFileName2);
									if (!lSuccess)
										return false;
									
									lPtmt.setString(lCurrIndex,lFileName2 + ".fa");
								}
								else
									lPtmt.setString(lCurrIndex,"");
							} 
							else if (lColName.toUpperCase().equals("TILINGBLASTSEARCHSTATUS")) {
								lPtmt.setString(lCurrIndex,lSearchStatus);
							}
							else if (lColName.toUpperCase().equals("GENOMEBLASTSEARCHSTATUS")) {
								lPtmt.setString(lCurrIndex,lSearchStatus);
							}
							else if (lColName.toUpperCase().equals("TILINGPRIMERSEARCHSTATUS")) {
								lPtmt.setString(lCurrIndex,lSearchStatus);
							}
							else if (lColName.toUpperCase().equals("GENOMEPRIMERSEARCHSTATUS")) {
								lPtmt.setString(lCurrIndex,lSearchStatus);
							}
							else if (lColName.toUpperCase().equals("TILINGPROBESEARCHSTATUS")) {
								lPtmt.setString(lCurrIndex,lSearchStatus);
							}
							else if (lColName.toUpperCase().equals("GENOMEPROBESEARCHSTATUS")) {
								lPtmt.setString(lCurrIndex,lSearchStatus);
							}
							else if (lColName.toUpperCase().equals("TILINGPPAIRBLASTSRCHSTATUS")) {
								lPtmt.setString(lCurrIndex,lSearchStatus);
							}		
							else if (lColName.toUpperCase().equals("GENOMEPPAIRBLASTSRCHSTATUS")) {
								lPtmt.setString(lCurrIndex,lSearchStatus);
							}
							else if (lColName.toUpperCase().equals("TILINGAMPBLASTSRCHSTATUS")) {
								lPtmt.setString(lCurrIndex,lSearchStatus);
							}
							else if (lColName.toUpperCase().equals("GENOMEAMPBLASTSRCHSTATUS")) {
								lPtmt.setString(lCurrIndex,lSearchStatus);
							}
							else if (lColName.toUpperCase().equals("TILINGPROBEBLASTSRCHSTATUS")) {
								lPtmt.setString(lCurrIndex,lSearchStatus);
							}
							else if (lColName.toUpperCase().equals("GENOMEPROBEBLASTSRCHSTATUS")) {
								lPtmt.setString(lCurrIndex,lSearchStatus);
							}
							else if (lColName.toUpperCase().equals("RESEQUENCINGBLASTSRCHSTATUS")) {
								lPtmt.setString(lCurrIndex,lSearchStatus);
							}
							else if (lColName.toUpperCase().equals("RESEQUENCINGPRIMERSEARCHSTATUS")) {
								lPtmt.setString(lCurrIndex,lSearchStatus);
							}
							else if (lColName.toUpperCase().equals("RESEQUENCINGPROBESEARCHSTATUS")) {
								lPtmt.setString(lCurrIndex,lSearchStatus);
							}	
							else if (lColName.toUpperCase().equals("RESEQUENCINGPPAIRBLASTSRCHSTATUS")) {
								lPtmt.setString(lCurrIndex,lSearchStatus);
							}
							else if (lColName.toUpperCase().equals("RESEQUENCINGAMPBLASTSRCHSTATUS")) {
								lPtmt.setString(lCurrIndex,lSearchStatus);
							}
							else if (lColName.toUpperCase().equals("RESEQUENCINGPROBEBLASTSRCHSTATUS")) {
								lPtmt.setString(lCurrIndex,lSearchStatus);
							}		
							else if (lColName.toUpperCase().equals("PROJECTBLASTSEARCHSTATUS")) {
								lPtmt.setString(lCurrIndex,lSearchStatus);
							}		
							
							else {
								// Any other column keeps the source value, passed as a string to
								// setValue() together with its database type name.
								String lStr = lRsCopyFrom.getString(lCurrIndex).toString();
								//Supports only int and String
								setValue(lColType,lCurrIndex,lPtmt,lStr);
							}							
						}
						// One insert per source row, after every column has been bound.
						lPtmt.executeUpdate();
					}
					
					lCopyFromTblQuery = "SELECT * FROM NSEQUENCEDETAILS WHERE SEQNO = " 
						+ lOrgSeqNo;
					
					//copying data from database
					ResultSet lRsCopyFromDetails =  PAppDataBase.getDatabase().executeQuery(lCopyFromTblQuery);
				
					ResultSetMetaData lMetaDataDetails = lRsCopyFromDetails.getMetaData();
					int lTotalColumnCntDetails = lMetaDataDetails.getColumnCount();
				
					//code for inserting data into DB
					String lTempQueryDetails = "INSERT INTO NSEQUENCEDETAILS VALUES(";
					String lQueryDetails = "";
					for(int lColIndex = 0; lColIndex < lTotalColumnCntDetails; lColIndex++ ) {
						lTempQueryDetails += " ?," ; //the last character is a commma			
					}
					int lFinalIndex1 = lTempQueryDetails.lastIndexOf(",");
					lQueryDetails = lTempQueryDetails.substring(0,lFinalIndex1);
					lQueryDetails += ")";
											
					PreparedStatement lPtmtDetails =   				
						PAppDataBase.getDatabase().getPreparedStatement(lQueryDetails);
									
					// Each details row for the source seq no is copied the same positional way as
					// the main row.
					while ( lRsCopyFromDetails.next()) {//copying Data from ResultSet
							
						for (int lCurrIndex =1; lCurrIndex <= lTotalColumnCntDetails; lCurrIndex++) {//setting data from resultset to PreparedStatement
								
							String lColType = lMetaDataDetails.getColumnTypeName(lCurrIndex);
							String lColName = lMetaDataDetails.getColumnName(lCurrIndex);
							// SEQNO and MSEQNO both get the new number, so the copy's details
							// record it as its own master.
							if (lColName.toUpperCase().equals("SEQNO")) {
								lPtmtDetails.setInt(lCurrIndex,lNextSeqNo);
							}	
							else if (lColName.toUpperCase().equals("MSEQNO")) {
								lPtmtDetails.setInt(lCurrIndex,lNextSeqNo);
							}								
							else {
								String lStr = lRsCopyFromDetails.getString(lCurrIndex).toString();
								//Supports only int and String
								setValue(lColType,lCurrIndex,lPtmtDetails,lStr);
							}							
						}
						lPtmtDetails.executeUpdate();
					}  
					// Raised once per selected sequence, after its details are copied, so the main
					// row and the details share the number.
					lNextSeqNo++;
				}
			
				// Called only after every selected sequence has been copied; the two lists pair
				// each original seq no with its new one by position.
				PApplication.itsSeqModule.updateCopiedSeq(lDupOriginalSeqNoList, lNewSeqNoList);	
			} catch (Exception aExp) {
				// Any exception, including a SQLException or a bad integer in setValue(), ends the
				// copy with false.
				aExp.printStackTrace();
				return false;
			}
		
			return true;
		}

	/**
	 * Helper method to set data from resultset to PrepareStatement
	 * @param aType Column Type
	 * @param aIndex Current Index in PreparedStatement
	 * @param aPtmt PreparedStatement
	 * @param aValue value of string type
	 * @throws Exception
	 */
	private void setValue(String aType,int aIndex, PreparedStatement aPtmt, String aValue) throws Exception {
		// Type names ending in CHAR, such as VARCHAR, are bound as strings, and INTEGER is parsed
		// with Integer.parseInt, which throws on non-numeric text; for any other type name no
		// parameter is bound at this position.
		if (aType.toUpperCase().endsWith("CHAR")) {
			aPtmt.setString(aIndex,aValue);
		}
		else if (aType.equalsIgnoreCase("INTEGER")) {
			aPtmt.setInt(aIndex,Integer.parseInt(aValue));
		}		
	}

	/**
	 * This method will copy the proxy file from a seqno to another seqno for frag module
	 * @param aSrcFileName
	 * @param aDSTFileName
	 * @return true if the destination file exists and is not empty
	 */
	private boolean createProxyFile(String aSrcFileName, String aDSTFileName) {
		String lFileSep = System.getProperty("file.separator");
		String lProxyParentPath = "";
		try {
			// If the identifier lookup throws, the project part of the path stays an empty string.
			lProxyParentPath = DBModuleFactory.getProjectModule().getProjectIdentifier();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Proxy files live under working directory / PROXY_FILES_FOLDER / project identifier, each
		// named after its accession plus ".fa".
		String lCompletePath = System.getProperty("user.dir") + 
						 lFileSep + FileBundle.getValue("PROXY_FILES_FOLDER") +
						 lFileSep + lProxyParentPath;
		
		//strip '*' from the source name
		if (aSrcFileName.indexOf('*') != -1) {
			// Removes every "*" anywhere in the name, not only a leading one: "*AB12*" becomes
			// "AB12". The destination name gets the same treatment below.
			StringBuffer lCutOffBuf = new StringBuffer();
			int lLenOfName = aSrcFileName.length();
			for (int lIndex = 0; lIndex < lLenOfName; lIndex++) {
				char ichar = aSrcFileName.charAt(lIndex);
				if (ichar != '*') {
					lCutOffBuf = lCutOffBuf.append(aSrcFileName.charAt(lIndex));
				}
			}
			
			aSrcFileName = lCutOffBuf.toString();
		}
		
		//strip '*' from the destination name
		if (aDSTFileName.indexOf('*') != -1) {
			StringBuffer lCutOffBufFrag = new StringBuffer();
			int lLenOfFragName = aDSTFileName.length();
			for (int lIndex = 0; lIndex < lLenOfFragName; lIndex++) {
				char ichar = aDSTFileName.charAt(lIndex);
				if (ichar != '*') {
					lCutOffBufFrag = lCutOffBufFrag.append(aDSTFileName.charAt(lIndex));
				}
			}
			aDSTFileName = lCutOffBufFrag.toString();
		}
		
		File SrcFile = new File(lCompletePath + lFileSep + aSrcFileName + ".fa");
			
		// A missing source file is reported to the user and ends with false before any copy is
		// tried.
		if (!SrcFile.exists()) {
			JOptionPane.showMessageDialog(itsTopFrame,MSGBundle.getValue("RESOURCES_NOT_AVAILABLE_FORCOPY_MSG"),PApplication.APP_TITLE,1);
			return false;
		}

		File DstFile = new File(lCompletePath + lFileSep + aDSTFileName + ".fa");

		try {
			// Copy errors are only printed; success is judged below by the destination file alone.
			BlastUtils.copyFile(SrcFile, DstFile);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// An existing non-empty destination file, even one left from before, counts as success; a
		// missing or empty one gives false.
		if (!DstFile.exists() || (DstFile.length() <= 0.0)) {
			return false;
		}
		
		return true;
	}

	/**
	 * Loads the existing tiling sequence from DB
	 */
	public void loadTilingResults(final PDefaultTableModel aTilingTable, final PDefaultTableModel aRowHeaderModel, int aSeqNo) {
		// Same steps as loadReseqResults(), with the tiling results table,
		// getTilingResultsRS(aSeqNo) and sortOnTilingSeqs() in place of the resequencing ones.
		int lSelSeqNo = 0;
		//save current selected seq no
		int lApplMode = itsTopFrame.getApp().getAppMode(); 
		
		
		if (itsTableModel.getRowCount() > 0) {
			int lSelectedRow = itsTopFrame.getTilingResultsTable().getSelectedRow();
			
			if (lSelectedRow != -1)
				lSelSeqNo = ((Integer)aTilingTable.getValueAt(lSelectedRow,GUIConstants.SEQNO_COLUMN_INDEX)).intValue();
		}
		
		aTilingTable.setModel(PApplication.itsSeqModule.getTilingResultsRS(aSeqNo), 0);
			
		//update the seq status and sort
		if (PApplication.APP_INDEX == 0) {
			updateStatus(lApplMode);

			aTilingTable.setLastSortedColIndex(-1);
			aTilingTable.sortOnTilingSeqs(GUIConstants.ACCNNO_COLUMN_INDEX);
		}
		
		/** update row header */
		int lRowCnt = aTilingTable.getRowCount();
		int lNewSelRow = 0;
		Vector lRowHeaderVector = new Vector();		
		for(int lIndex = 1; lIndex <= lRowCnt; lIndex++ ) {
			Vector lRowData = new Vector();
			lRowData.add(" " + lIndex + ".");
			lRowHeaderVector.add(lRowData);
			
			int lSeqNoFromTabView = ((Integer)aTilingTable.getValueAt(lIndex - 1, GUIConstants.SEQNO_COLUMN_INDEX)).intValue();
			
			if (lSeqNoFromTabView == lSelSeqNo) 
				lNewSelRow = lIndex - 1; 
		}
		
		aRowHeaderModel.setModel(lRowHeaderVector);
			
		try {
			if ( (itsTopFrame.getTilingResultsTable().getRowCount()) > 0 ) {
				// The first row is selected whenever the tiling table has rows.
				itsTopFrame.getTilingResultsTable().addRowSelectionInterval(0, 0);
				itsTopFrame.scrollRectVisible();
			}
		}  catch (Exception aExcep) {
			aExcep.printStackTrace();
		}        	
	}
}
