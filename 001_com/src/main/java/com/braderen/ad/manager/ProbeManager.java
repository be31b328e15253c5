/*
 * Manages probe results for the selected sequences: it fills the main probe result table, opens
 * the alternate-probe, secondary-structure, search and export dialogs, and writes the user's
 * choices back to the database and to the search-status table. Data comes from DBModuleFactory
 * modules, keyed by the sequence number of the selected sequence, usually the first one in the top
 * frame's selection. itsTableModel holds the main result rows, which load() refreshes. The
 * alternate-probe dialog uses its own model, and showSecStructure(int, TableModel) reads that
 * model's row layout. Both export paths split sequences by probe search status and query results
 * in batches of 100 before handing them to Export.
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
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.oligo.data.SecStructure;
import com.braderen.common.probe.data.ProbeParameters;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.control.Export;
import com.braderen.oligoproject.general.data.ExportInfo;
import com.braderen.oligoproject.general.data.StructureOligoData;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.gui.AlternateOligoDlg;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.general.gui.SearchProgressDialog;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.general.gui.ViewSecStructDlg;
import com.braderen.oligoproject.general.manager.OligoManager;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;
import com.braderen.oligoproject.probe.database.ExpProbeModule;
import com.braderen.oligoproject.probe.gui.ProbeSearchDlg;
import com.braderen.oligoproject.probe.manager.ProbeSearchAnaMng;
import com.braderen.toolkit300.utility.ProgressDlg;

import java.awt.Cursor;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.table.TableModel;

/**
 * Uses itsTopFrame, itsOligoPanel and itsTableModel, which are not declared here and come from
 * OligoManager; init() replaces itsTableModel with this manager's probe column layout.
 */
public class ProbeManager extends OligoManager
{
   /**
    * Search-status table of the top frame, with one row per sequence; load() and search() re-read
    * it before use instead of trusting the copy taken in the constructor.
    */
   protected JTable               itsSeqTable;

   // Column of the probe number in the probe result table model
   public static  int PROBENUM_COL = 12, PROBE_BLAST_COL = 11;

      /**
       * Builds the 12 header cells of the main probe result table and installs an empty
       * PDefaultTableModel as itsTableModel, so the table shows its headers before any sequence is
       * loaded; load() later swaps in the row data with setModel.
       */
      private void init(){
      Vector itsColNameVectorWithHTMLLabel = new Vector();
      String heading = null;

      //populate the Column header in table
      itsColNameVectorWithHTMLLabel.add(new HeaderUnitModel(""));
      itsColNameVectorWithHTMLLabel.add(new HeaderUnitModel(MenuBundle.getValue("RATING"),
                                                            "ArrowUp.gif",
                                                            "ArrowDown.gif", ""));
      itsColNameVectorWithHTMLLabel.add(new HeaderUnitModel(MenuBundle.getValue("BASES")));
      itsColNameVectorWithHTMLLabel.add(new HeaderUnitModel(MenuBundle.getValue("POSITION"),
                                                            "ArrowUp.gif",
                                                            "ArrowDown.gif", ""));
      itsColNameVectorWithHTMLLabel.add(new HeaderUnitModel(MenuBundle.getValue("LENGTH"),
                                                            MenuBundle.getValue("BP_LBL"),
                                                            "ArrowUp.gif",
                                                            "ArrowDown.gif", ""));
      itsColNameVectorWithHTMLLabel.add(new HeaderUnitModel(MenuBundle.getValue("TM"),
                                                            MenuBundle.getValue("C_DEGREE_LBL"),
                                                            "ArrowUp.gif",
                                                            "ArrowDown.gif", ""));
      itsColNameVectorWithHTMLLabel.add(new HeaderUnitModel(MenuBundle.getValue("GCPERCENTAGE"),
                                                            "ArrowUp.gif",
                                                            "ArrowDown.gif", ""));
      itsColNameVectorWithHTMLLabel.add(new HeaderUnitModel(MenuBundle.getValue("HAIRPINDG"),
                                                            MenuBundle.getValue("KCAL_LBL1"),
                                                            "ArrowUp.gif",
                                                            "ArrowDown.gif", ""));
      itsColNameVectorWithHTMLLabel.add(new HeaderUnitModel(MenuBundle.getValue("DIMERDG"),
                                                            MenuBundle.getValue("KCAL_LBL1"),
                                                            "ArrowUp.gif",
                                                            "ArrowDown.gif", ""));
      itsColNameVectorWithHTMLLabel.add(new HeaderUnitModel(MenuBundle.getValue("RUNLENGTH"),
                                                            MenuBundle.getValue("BP_LBL"),
                                                            "ArrowUp.gif",
                                                            "ArrowDown.gif", ""));

      // BLAST Status (index 10) and Relative (index 11) are the last declared headers and, like
      // the blank first column, get no arrow icons, unlike the measured columns from Rating
      // through Run Length.
      itsColNameVectorWithHTMLLabel.add(new HeaderUnitModel("BLAST Status"));
      itsColNameVectorWithHTMLLabel.add(new HeaderUnitModel(MenuBundle.getValue("RELATIVE")));

      Vector dataVector = new Vector();

      itsTableModel = new PDefaultTableModel(dataVector, itsColNameVectorWithHTMLLabel);
   }

   /**
    * The frame must already supply its search-status table, since init() runs after it is fetched
    * and the superclass constructor runs before both.
    */
   public ProbeManager(TopFrame v)
   {
      super(v);
      itsSeqTable = v.getSearchStatusTable();
      init();
   }

   public void delete(){

   }

   /**
    * Empties the main result model and blanks the panel's error text, leaving the header layout
    * from init() in place.
    */
   public  void   clearResults(){
      ((PDefaultTableModel)itsTableModel).deleteAllRows();
      itsOligoPanel.setError("");
   }

   public void deleteAll(){
   }

   /**
    * Shows the stored probe results for the first selected sequence, or its stored search error.
    * It needs at least one selected sequence, since get(0) on an empty list throws, and it reads
    * the probe status of the row currently selected in the search-status table.
    */
   public void load(){
      itsSeqTable=itsTopFrame.getSearchStatusTable();
      SelectedSeqInfo selSeqInfo = (SelectedSeqInfo)itsTopFrame.getSelectedSeqInfo().get(0);
      String errorStr = "";
      Vector vector = new Vector ();
      // SEARCH_STATUS[3] is the status that the export methods below send to their error list; any
      // other status loads result rows, and the error text stays empty.
      if(!((String)itsSeqTable.getModel().getValueAt(itsSeqTable.getSelectedRow(),
				GUIConstants.PROBE_COLUMN_INDEX)).equals(IAppParameters.SEARCH_STATUS[3]))
        vector = DBModuleFactory.getExpProbeModuleInstance().getDataVector(selSeqInfo.getSeqNo());
      else
          errorStr = DBModuleFactory.getExpProbeModuleInstance().getSearchError(selSeqInfo.getSeqNo());

      ((PDefaultTableModel)itsTableModel).setModel(vector);
      // In the error case the model was given the empty vector, so the table is cleared and only
      // the message is shown.
      itsOligoPanel.setError(errorStr);
      JTable probeTable = itsOligoPanel.getTable();

      // Selects the first row whenever rows were loaded, so views that read the selected row have
      // one.
      if(probeTable.getRowCount ()>0)
        probeTable.addRowSelectionInterval(0,0);
   }

	/**
	 * Lets the user swap the current probe of the first selected sequence for one of its
	 * alternatives. It builds a table model from the module's alternate result set, shows
	 * AlternateOligoDlg, and on OK updates the probe search status, the probe BLAST status and the
	 * stored probe choice, then refreshes the per-sequence results.
	 */
	public void showAlternetResults()
	{
		// The wait cursor is reset at the end on every path, including an empty selection;
		// exceptions inside are caught and printed, so they do not skip the reset.
		itsTopFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		List selSeqInfo = itsTopFrame.getSelectedSeqInfo();
		ResultSet alternetOligoRS;

		ExpProbeModule expProbeModule = DBModuleFactory.getExpProbeModuleInstance();
 		if(!selSeqInfo.isEmpty())
		{
			Vector tableColumnLabel;
			Vector tableColumnName = null;
			SelectedSeqInfo seqInfo = (SelectedSeqInfo)selSeqInfo.get(0);
			int seqNo = seqInfo.getSeqNo();

			// Genome and tiling modes add a relative-position column and query the result set that
			// carries RELPOSSTART; standard mode and any other mode use the plain nine-column
			// layout.
			switch(itsTopFrame.getApp().getAppMode()){
                case IAppParameters.STANDARD_MODE :
                    tableColumnLabel = getColNameVector();
                    alternetOligoRS = expProbeModule.getAlternateRS(seqNo);
                    break;
                case IAppParameters.GENOME_MODE :
                case IAppParameters.TILING_MODE :
                    // Inserts Relative at index 4, between Position and Length, which shifts
                    // Length to 5 and the later headers one place right.
                    tableColumnLabel = addColsToVector(new String[]{MenuBundle.getValue("RELATIVE")},new int[]{4});
                    alternetOligoRS = expProbeModule.getAltRSWithRelPos(seqNo);
                    break;
                default :
                    tableColumnLabel = getColNameVector();
                    alternetOligoRS = expProbeModule.getAlternateRS(seqNo);
	            }

				Vector tableContentVector = new Vector();
				PDefaultTableModel tableModel = new PDefaultTableModel(tableContentVector,tableColumnLabel);

                itsTopFrame.setSelectedResultTab(GUIConstants.PROBE_TAB);
            	// comple keeps its value across rows, so a TYPE other than 0 or 1 reuses the flag
            	// set for the previous row (false before any row sets it).
            	boolean comple = false;
		    	// type stays 1 for every cell; the row's real strand type is stored separately as
		    	// the last cell of the row.
		    	int type = 1;
				int cntr=1;
				try
				{
					while (alternetOligoRS.next())
					{
						Vector rowVector = new Vector();
						StructureOligoData oligoNo = new StructureOligoData();
						StructureOligoData probeNo = new StructureOligoData();
						StructureOligoData ratingData = new StructureOligoData();
						StructureOligoData baseData = new StructureOligoData();
						StructureOligoData positionData = new StructureOligoData();
						StructureOligoData relPositionData = new StructureOligoData();
						StructureOligoData lengthData = new StructureOligoData();
						StructureOligoData tmData = new StructureOligoData();
						StructureOligoData gcData = new StructureOligoData();
						StructureOligoData hpData = new StructureOligoData();
						StructureOligoData dimerData = new StructureOligoData();
						// TYPE 0 marks the cell values as complementary (comple = true) and TYPE 1
						// clears that mark; the same integer is appended as the row's final cell.
						int typeInt = ((Integer) alternetOligoRS.getObject("TYPE")).intValue();
						switch(typeInt)
						  {
							 case 0 :
								comple = true;
							 break;
							 case 1 :
								comple = false;
							 break;
						  }
                        // Reading RELPOSSTART throws when the result set lacks that column, as the
                        // plain standard-mode set may; the exception is only printed, so the row
                        // is still built without a relative position.
                        try{
                             Object obj = alternetOligoRS.getObject("RELPOSSTART");
                            if(obj != null)
                                relPositionData.setUpperVal(Integer.toString(alternetOligoRS.getInt("RELPOSSTART")),comple);
                            relPositionData.setChecked(alternetOligoRS.getInt("CHECKED"));
                            relPositionData.setType(type);
                        }catch(Exception e){
                            System.out.println("IF COL DOES NOT EXIST");
                        }
						// Rows are numbered from 1 in result-set order and padded for display, for
						// example "  1.", "  2.".
						oligoNo.setMidVal("  "+Integer.toString(cntr++)+".");
		                oligoNo.setChecked(alternetOligoRS.getInt("CHECKED"));
		                oligoNo.setType(type);

						ratingData.setUpperVal(SequenceUtils.formatValue(alternetOligoRS.getObject("RATING")),
											comple);
						ratingData.setChecked(alternetOligoRS.getInt("CHECKED"));
		                ratingData.setType(type);

						baseData.setUpperVal(SequenceUtils.formatValue(alternetOligoRS.getObject("SEQBASE")),comple);
						baseData.setCompFlag(true);
						baseData.setChecked(alternetOligoRS.getInt("CHECKED"));
 	           			baseData.setType(type);

						positionData.setUpperVal(SequenceUtils.formatValue(alternetOligoRS.getObject("STARTPOS")),comple);
						positionData.setChecked(alternetOligoRS.getInt("CHECKED"));
	           			positionData.setType(type);

						lengthData.setUpperVal(SequenceUtils.formatValue(alternetOligoRS.getObject("LENGTH")),comple);
						lengthData.setChecked(alternetOligoRS.getInt("CHECKED"));
	           			lengthData.setType(type);

						tmData.setUpperVal(SequenceUtils.formatValue(alternetOligoRS.getObject("TM")),comple);
						tmData.setChecked(alternetOligoRS.getInt("CHECKED"));
	           			tmData.setType(type);

						gcData.setUpperVal(SequenceUtils.formatValue(alternetOligoRS.getObject("GCPER")),comple);
						gcData.setChecked(alternetOligoRS.getInt("CHECKED"));
	           			gcData.setType(type);

						hpData.setUpperVal(SequenceUtils.formatValue(alternetOligoRS.getObject("HPDGINTR")),comple);
						hpData.setChecked(alternetOligoRS.getInt("CHECKED"));
	           			hpData.setType(type);

						dimerData.setUpperVal(SequenceUtils.formatValue(alternetOligoRS.getObject("DIMERDGINTR")),comple);
						dimerData.setChecked(alternetOligoRS.getInt("CHECKED"));
	           			dimerData.setType(type);

						// Standard layout: 0 number, 1 rating, 2 bases, 3 position, 4 length, 5
						// Tm, 6 GC, 7 hairpin, 8 dimer, 9 PROBENO, 10 TYPE; with RELPOSSTART every
						// cell from length onward moves right by one.
						rowVector.add(oligoNo);
						rowVector.add(ratingData);
						rowVector.add(baseData);
						rowVector.add(positionData);
                        // The relative position cell is added whenever the RELPOSSTART column is
                        // present. This shifts every later cell one column right, so PROBENO
                        // lands at 10 instead of 9, which matches the column indexes passed to the
                        // dialog below.
                        try{
                            Object obj = alternetOligoRS.getObject("RELPOSSTART");
                            rowVector.add(relPositionData);
                        }
                        catch(Exception e)
                        {
                            System.out.println("IF COL DOES NOT EXIST");
                        }
						rowVector.add(lengthData);
						rowVector.add(tmData);
						rowVector.add(gcData);
						rowVector.add(hpData);
						rowVector.add(dimerData);
						// PROBENO and TYPE lie past the last header; they are read by index, here
						// for the chosen probe and in showSecStructure(int, TableModel) for the
						// strand type.
						rowVector.add(alternetOligoRS.getObject("PROBENO"));
						rowVector.add(new Integer(typeInt));
						tableContentVector.add(rowVector);
					}
				}
				catch (Exception e){
					e.printStackTrace();
				}

		JTable oligoTable = itsOligoPanel.getTable();
		// Adding 1 makes 0 mean that no row of the main probe table is selected; the flag is
		// passed to the dialog and selRow - 1 is used again below.
		int selRow = oligoTable.getSelectedRow()+1;
		boolean selRowFlag = (selRow > 0) ? true : false;
		AlternateOligoDlg dlg = null;
		int oligoColumn = 0;
		// oligoColumn must point at the PROBENO cell of the layout built above: 10 when the
		// relative position cell is present, 9 otherwise.
		switch(itsTopFrame.getApp().getAppMode())
		{
			case IAppParameters.GENOME_MODE :
			case IAppParameters.TILING_MODE :
				dlg = new AlternateOligoDlg(itsTopFrame,
                                                ADMSGBundle.getValue("ALLPROBE_DLG_TITLE"),
												tableModel, this,
	                                            ADFileBundle.getValue("PROBE_ALTERNATE_HELP_INDEX"),
	                                            ADFileBundle.getValue("PROBE_ALTERNATE_HELP_INDEX_INTR"),
												selRowFlag, 11, 2);
				oligoColumn = 10;
				break;
			default:
				dlg = new AlternateOligoDlg(itsTopFrame,
                                                ADMSGBundle.getValue("ALLPROBE_DLG_TITLE"),
												tableModel, this,
	                                            ADFileBundle.getValue("PROBE_ALTERNATE_HELP_INDEX"),
	                                            ADFileBundle.getValue("PROBE_ALTERNATE_HELP_INDEX_INTR"),
												selRowFlag, 10, 2);
				oligoColumn = 9;
		}

		// Every later database or table update happens only when the dialog returns OK_OPTION.
		int btnPressed = dlg.showDialog();

		if(btnPressed == JOptionPane.OK_OPTION){
		try{
			JTable seqTable = itsTopFrame.getSearchStatusTable();
			TableModel seqModel = seqTable.getModel();			//Update search status db
			// Probe number currently shown in the main table's selected row, read as a String from
			// PROBENUM_COL and later parsed as the previous probe for updateProbeStatus.
			String oligoColumnSelectedAlterNum = (String)itsTableModel.getValueAt(selRow-1, PROBENUM_COL);
			// The probe picked in the dialog, read from the PROBENO cell of the alternate model at
			// the dialog's selected row.
			Integer oligoNo = (Integer)tableModel.getValueAt(dlg.getSelectedRow(), oligoColumn);
			String ratingStatus = SequenceUtils.getSearchStatus(dlg.getRatingLvl());

                	// The probe search status is written to the database and to the status table
                	// only when the rating level of the new pick changes it.
                	if(!((String)seqModel.getValueAt(seqInfo.getTableIndex(),
                             GUIConstants.PROBE_COLUMN_INDEX)).equals(ratingStatus))
                	{
				PApplication.itsSeqModule.updateSearchStatus(seqNo,
						   						"PROBESEARCHSTATUS",
					 									ratingStatus);
                    				seqModel.setValueAt(ratingStatus, seqInfo.getTableIndex(),
                       		                    GUIConstants.PROBE_COLUMN_INDEX);
			}
            String probeBlastStatus;
            int oligoNoInt = oligoNo.intValue();
            // The BLAST status defaults to SEARCH_STATUS[0] and becomes SEARCH_STATUS[2] only when
            // BLAST results exist for this sequence and the newly chosen probe; it is always
            // written, so switching probes can also clear it.
            probeBlastStatus=IAppParameters.SEARCH_STATUS[0];
          	if(DBModuleFactory.getBlastModuleInstance().isBlastResultAvailable(seqNo,
            				  2, 103, oligoNoInt))
            		probeBlastStatus=IAppParameters.SEARCH_STATUS[2];
			PApplication.itsSeqModule.updateSearchStatus(seqNo,
							    	"PROBEBLASTSEARCHSTATUS",
                                                                 probeBlastStatus);
                    	seqModel.setValueAt(probeBlastStatus, seqInfo.getTableIndex(),
                                                GUIConstants.PROBEBLAST_COLUMN_INDEX);
			// Passes the new probe number first and the previously shown one second.
			expProbeModule.updateProbeStatus(seqNo, oligoNo.intValue(),
													Integer.parseInt(oligoColumnSelectedAlterNum));
			// Reloads the per-sequence view so the main table reflects the newly chosen probe.
			itsTopFrame.showResultsPerSeq();
					}
				catch (Exception e){
					e.printStackTrace();
				}
		   }
		}
        itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
   }

   /**
    * Returns a new nine-header vector (#, rating, bases, position, length, Tm, GC, hairpin dG,
    * dimer dG) on every call, so callers such as addColsToVector can insert into it without
    * affecting other tables.
    */
   public Vector getColNameVector()
   {
 		Vector alternetOligoTableColumnLabel = new Vector();
		alternetOligoTableColumnLabel.add(new HeaderUnitModel("#"));
		alternetOligoTableColumnLabel.add(new HeaderUnitModel(MenuBundle.getValue("RATING"),
            "ArrowUp.gif","ArrowDown.gif",""));
		alternetOligoTableColumnLabel.add(new HeaderUnitModel(MenuBundle.getValue("BASES")));
		alternetOligoTableColumnLabel.add(new HeaderUnitModel(MenuBundle.getValue("POSITION"),
            "ArrowUp.gif","ArrowDown.gif",""));
		alternetOligoTableColumnLabel.add(new HeaderUnitModel(MenuBundle.getValue("LENGTH"),
            MenuBundle.getValue("BP_LBL"),"ArrowUp.gif",
            "ArrowDown.gif",""));
		alternetOligoTableColumnLabel.add(new HeaderUnitModel(MenuBundle.getValue("TM"),
            MenuBundle.getValue("C_DEGREE_LBL"),"ArrowUp.gif",
            "ArrowDown.gif",""));
		alternetOligoTableColumnLabel.add(new HeaderUnitModel(MenuBundle.getValue("GCPERCENTAGE"),
            "ArrowUp.gif","ArrowDown.gif",""));
		alternetOligoTableColumnLabel.add(new HeaderUnitModel(MenuBundle.getValue("HAIRPINDG"),
            MenuBundle.getValue("KCAL_LBL1"),"ArrowUp.gif",
            "ArrowDown.gif",""));
		alternetOligoTableColumnLabel.add(new HeaderUnitModel(MenuBundle.getValue("DIMERDG"),
            MenuBundle.getValue("KCAL_LBL1"),"ArrowUp.gif",
            "ArrowDown.gif",""));
    return alternetOligoTableColumnLabel;
   }

	/**
	 * Adds extra headers, each with arrow icons, to a fresh base header vector; data and cols are
	 * paired by index, so cols must be at least as long as data.
	 */
	protected Vector addColsToVector(String[] data,int[] cols){
		Vector vector = getColNameVector();
          // Inserts in array order, so each index refers to the vector after the earlier inserts;
          // for example {"A","B"} at {4,4} leaves B at 4 and A at 5.
          for(int i=0; i<data.length;i++)
              vector.add(cols[i],(new HeaderUnitModel(data[i],"ArrowUp.gif",
                                                                      "ArrowDown.gif","")));
		return vector;
	}

   /**
    * Opens the secondary-structure view for the first selected sequence from the main probe table.
    * seq1 and type[0] hold the strand with type 0 and seq2 and type[1] the strand with type 1,
    * while -1 marks a strand not shown.
    */
   public void showSecStructure ()
   {
      itsTopFrame.setSelectedResultTab(GUIConstants.PROBE_TAB);

      ExpProbeModule expProbeModule = DBModuleFactory.getExpProbeModuleInstance();
      JTable oligoTable = itsOligoPanel.getTable();

	  SelectedSeqInfo SelectedSeqInfo = (SelectedSeqInfo)itsTopFrame.
	  		getSelectedSeqInfo().get(0);

      String seq1 = "", seq2 = "";
	  itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("VIEW_SEC_STRUCT_DLG"));
  	  int type[] = {-1,-1};

      // When the probe type is 1, rows 0 and 1 both supply a strand, so the table must hold at
      // least two rows; their strand types come from model column 13.
      if((expProbeModule.getProbeType(SelectedSeqInfo.getSeqNo()) == 1))
      {
         seq1 = (String)oligoTable.getValueAt(0, 2);
         seq2 = (String)oligoTable.getValueAt(1, 2);
		 type[0] = (((Integer)oligoTable.getModel().getValueAt(0, 13)).intValue());
		 type[1] = (((Integer)oligoTable.getModel().getValueAt(1, 13)).intValue());
	  }
      else
      {
         int selRow = oligoTable.getSelectedRow();
		// With no row selected the first row is used; a row whose type in model column 13 is
		// anything but 0 is shown as the second strand with type 1.
		selRow =( selRow >= 0 ) ? selRow : 0 ;
		int typeint = ((Integer)oligoTable.getModel().getValueAt(selRow,13)).intValue();
		if(typeint == 0)

		{
			seq1 = (String)oligoTable.getValueAt(selRow, 2);
			type[0] = 0;
		}
		else
        {
			seq2 = (String)oligoTable.getValueAt(selRow, 2);
			type[1] = 1;
        }
      }
	  // The status bar shows the dialog label while the view is open and switches back to READY
	  // afterwards.
	  secondaryStruct(SelectedSeqInfo,seq1,seq2,type);
      itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
   }

   /**
    * Opens the secondary-structure view for one row of the alternate-probe model built in
    * showAlternetResults, whose cells are StructureOligoData with the bases in column 2 and the
    * strand type in the TYPE cell.
    */
   public void showSecStructure (int row, TableModel model)
   {
       int type[] = {-1,-1};
       SelectedSeqInfo SelectedSeqInfo = (SelectedSeqInfo)itsTopFrame.getSelectedSeqInfo().get(0);

 		String seq1 = "", seq2 = "";

		 int rowCount = itsOligoPanel.getTable().getRowCount();

	 	String value = (String)itsOligoPanel.getTable().getModel().getValueAt(0,0);

 		// Column 10 is the TYPE cell of the standard layout; the switch re-reads column 11 in
 		// genome and tiling modes, where the relative position cell shifts TYPE right. Any other
 		// mode keeps the column 10 value.
 		int oligoType = ((Integer) model.getValueAt (row, 10)).intValue();

        int appMode = itsTopFrame.getApp().getAppMode();

                        switch(appMode){
	                        case IAppParameters.TILING_MODE:
	                        case IAppParameters.GENOME_MODE:
        				    oligoType = ((Integer) model.getValueAt (row, 11)).intValue();
        				    break;
        				case IAppParameters.STANDARD_MODE:
        					oligoType = ((Integer) model.getValueAt (row, 10)).intValue();
        					break;
                        }

        // Types 0, 2 and 3 go to the first strand and 1, 4 and 5 to the second; for example TYPE 4
        // gives seq1 = "", seq2 = bases and type = {-1, 4}.
        switch(oligoType)
        {
		   case 0:
             seq1 = ((StructureOligoData) model.getValueAt(row, 2)).
                 getUpperVal();
			type[0] = oligoType;

			break;

		   case 1:
          	 model.getValueAt(row,2);
             seq2 = ((StructureOligoData) model.getValueAt(row, 2)).
                 getUpperVal();
			type[1] = oligoType;

           break;
			case 2:
			case 3:
			 	seq1 = ((StructureOligoData) model.getValueAt(row, 2)).
                 getUpperVal();
				 type[0] = oligoType;

				 break;

			case 4:
			case 5:
          	 	 seq2 = ((StructureOligoData) model.getValueAt(row, 2)).
                	  getUpperVal();
				 type[1] = oligoType;

           		 break;
           // An unlisted type leaves both strands empty and type at {-1, -1}, and the view is
           // still opened with them.
           default:
           break;
    	}
	 secondaryStruct(SelectedSeqInfo,seq1,seq2,type);
   }

   /**
    * Builds a SecStructure from the sequence's stored reaction conditions, its accession number
    * and the one or two strands, where an empty string stands for a strand that is absent, and
    * shows it in ViewSecStructDlg with the strand types and the probe help page.
    */
   private void secondaryStruct(SelectedSeqInfo selectedSeqInfo,
   							String seq1,String seq2,
   							int[] strandType){
		ReactionConditions reactionConditions = (ReactionConditions)DBModuleFactory.
                                                   		getRCondModuleInstance().
                                                   				getParam (selectedSeqInfo.getSeqNo (),
                                                                             0);

		SecStructure secondaryStructureForMaster = new SecStructure(reactionConditions,
                                                                	selectedSeqInfo.getAccNo(),seq1, seq2);

         // The help index gets ".htm" appended here, while the title comes from the menu bundle.
         new ViewSecStructDlg(itsTopFrame, secondaryStructureForMaster,strandType,
                           3,new StringBuffer().append(ADFileBundle.getValue("PROBE_SEC_STRUCTURE_HELP_INDEX")).append(".htm").toString(),
                           								ADMenuBundle.getValue("PROBE_SECSTRUCT_TITLE")).showDlg();
    }

   /**
    * Runs a probe search for the selected sequences: it checks their BLAST status and SNP
    * selection, shows ProbeSearchDlg with those findings, and on OK starts ProbeSearchAnaMng with
    * the chosen parameters and a progress dialog. The per-sequence results are refreshed whether
    * or not the user confirmed.
    */
   public void   search()
   {
      itsTopFrame.setCursor (new Cursor (Cursor.WAIT_CURSOR));

      itsTopFrame.setSelectedResultTab(GUIConstants.PROBE_TAB);
      List selSeqInfo = itsTopFrame.getSelectedSeqInfo();
	  itsSeqTable = itsTopFrame.getSearchStatusTable();

	int noOfSeqToSearch = SequenceUtils.getSelectionState(selSeqInfo);
	int selectedRows[] = itsSeqTable.getSelectedRows();
    boolean prevSearchedStatus = true;

    String status;
    boolean masterNSlv = true;
    List seqInfoList = itsTopFrame.getSelectedSeqInfo();
	// Assumes the i-th selected table row and the i-th entry of the selected sequence list
	// describe the same sequence.
	for(int i=0;i< selectedRows.length;i++){
    	status = (String)itsSeqTable.getValueAt(selectedRows[i],GUIConstants.BLAST_COLUMN_INDEX);
    	SelectedSeqInfo seqInfo = (SelectedSeqInfo)seqInfoList.get(i);
    	// A BLAST status of SEARCH_STATUS[3] or [0] on any selected row clears prevSearchedStatus
    	// and stops the scan, so the SNP check below covers only the rows before it.
    	if(status.equals(IAppParameters.SEARCH_STATUS[3]) ||
    				status.equals(IAppParameters.SEARCH_STATUS[0])){
			prevSearchedStatus = false;
          		break;
          	}
  		// masterNSlv stays true only if every scanned sequence has the SNP status "Selected".
  		if(!seqInfo.getSnpStatus().equals("Selected"))
          		masterNSlv = false;
    	}

	ProbeSearchDlg dlg = new ProbeSearchDlg(itsTopFrame,selectedRows.length,
							noOfSeqToSearch,prevSearchedStatus,masterNSlv,
							new StringBuffer().append(ADFileBundle.getValue("PROBE_HELP_INDEX")).append(".htm").toString(),
                                                        ADFileBundle.getValue("PROBE_ADV_HELP_INDEX"));
	// The cursor is reset before showDlg so the user is not left with a wait cursor while the
	// dialog is open.
	itsTopFrame.setCursor (new Cursor (Cursor.DEFAULT_CURSOR));
	int btnClicked = dlg.showDlg();

		if(btnClicked == JOptionPane.OK_OPTION){
    	itsTopFrame.getStatusBar().setStatusBarLbl(ADMSGBundle.getValue("STATUSBAR_PROBE_SEARCH"));

 		// Switches the sequence-info pane to its second tab before the search starts.
 		itsTopFrame.getSeqInfoTabPane().setSelectedIndex(1);
       	ReactionConditions reactionConditions = itsTopFrame.getApp().getReactionConditions();
	SearchProgressModel  searchProgressModel = new SearchProgressModel("Probe");
 	// The search gets the search-status table's model along with the selected sequences, the
 	// app-wide reaction conditions and the dialog's parameters.
 	ProbeSearchAnaMng search = new ProbeSearchAnaMng(selSeqInfo, searchProgressModel,
                                                reactionConditions,
						itsSeqTable.getModel (), (ProbeParameters)dlg.getParameters());

	// The search type must be set on the progress model before analyze() runs. The progress dialog
	// is built on that same model beforehand and shown only after analyze() returns.
	searchProgressModel.setSearchType(dlg.getSearchType());
		SearchProgressDialog dialog = new SearchProgressDialog (itsTopFrame, searchProgressModel);
	search.analyze ();

		dialog.showDlg ();

	}
        itsTopFrame.showResultsPerSeq();
   }

   /**
    * Copies the probe sequence of the first selected sequence to the clipboard; with no selection
    * it does nothing.
    */
   public void copyProbeSeq ()
   {
      List selSeqInfo = itsTopFrame.getSelectedSeqInfo();
      if (!selSeqInfo.isEmpty())
      {
         SelectedSeqInfo seqInfo = (SelectedSeqInfo)selSeqInfo.get(0);
         SequenceUtils.copyToClipboard(DBModuleFactory.getExpProbeModuleInstance().getProbeCopySeq(seqInfo.getSeqNo()));
      }
   }

   /**
    * Exports probe results after checkNoOfMasterSeq accepts the selection. In genome and tiling
    * modes, selecting a master sequence exports its selected fragments instead, and the export
    * runs in ProbeManagerClosure while a progress dialog follows the shared ProgressBarModel.
    */
   public void export() {
        itsTopFrame.setSelectedResultTab(GUIConstants.PROBE_TAB);

        ExportDlg dlg = new ExportDlg(itsTopFrame, 1,
            ADFileBundle.getValue("PROBE_EXPORT_HELP_INDEX"));
        List seqList = itsTopFrame.getSelectedSeqInfo();
		if(checkNoOfMasterSeq(seqList))
		{
			SelectedSeqInfo selInfo = (SelectedSeqInfo) seqList.get(0);
			// A sequence is a master when its master sequence number equals its own; standard mode
			// always exports the selected sequences themselves.
			if ((selInfo.getMSeqNo() == selInfo.getSeqNo()) &&
				itsTopFrame.getApp().getAppMode() != IAppParameters.STANDARD_MODE) {
	            seqList = itsTopFrame.getSelectedFragInfo();
		        // With no fragments selected nothing is exported, and the user is told there are
		        // no results.
		        if (seqList.size() == 0) {
    		        JOptionPane.showMessageDialog(itsTopFrame,
                                              ADMSGBundle.getValue("NO_RESULTS_FOR_EXPORT"),
                                              PApplication.APP_TITLE,
                                              JOptionPane.INFORMATION_MESSAGE);
	                return;
	            }
		    }
            final ExportDlg dialog = dlg;
            final List seqListForSearch = seqList;
            if (dialog.showDlg() == JOptionPane.OK_OPTION) {
                // The progress range runs from 0 to the number of sequences to export, for example
                // 0..250 for 250 fragments.
                final ProgressBarModel model = new ProgressBarModel(0, seqListForSearch.size());
                ProgressDlg progressDlg = new ProgressDlg(itsTopFrame, model,
                    ADMenuBundle.getValue("EXPORT_PROBE_TITLE"), true);
                // The closure receives this manager, the confirmed dialog, the progress model and
                // the final sequence list; the progress dialog is shown after start().
                new ProbeManagerClosure(this, dialog, model, seqListForSearch).start();
                progressDlg.showDlg();
            }
        }
    }

   /**
    * Writes probe export rows straight to Export in the order of the queries. Sequences whose
    * probe status is SEARCH_STATUS[3] get an error row, those at SEARCH_STATUS[0] a not-searched
    * row, and the rest their probe result rows.
    */
   protected void fetchDataAndExport(ExportInfo exportInfo, ProgressBarModel progressModel,
                                    List seqList) throws Exception
   {
      ResultSet rs = null;
      boolean exportBestOligo = exportInfo.getExportOutputInfo().isExportBestOligo();
      Export export = new Export(itsTopFrame, exportInfo.getExportOutputInfo(),
                                     exportInfo.getHeaderList(), progressModel);
      List seqParams = exportInfo.getParamsList(new Integer(ExportDlg.SEQ_PARAM));
      List probeParams = exportInfo.getParamsList(new Integer(ExportDlg.PROBE_PARAM));
      // The result query selects the sequence columns followed by the probe columns picked in the
      // export dialog.
      List params = new ArrayList();
      params.addAll(seqParams);
      params.addAll(probeParams);

      // Error rows reuse the sequence columns and add the literal " Error " as their last column.
      List paramError = new ArrayList();
      paramError.addAll(seqParams);
      paramError.add(" Error ");

      // Not-searched rows add single-quoted text, so each such row carries the message "Probe"
      // plus the localized not-searched text.
      List paramNotSearch = new ArrayList();
      paramNotSearch.addAll(seqParams);
      paramNotSearch.add(" 'Probe "+MSGBundle.getValue("NOT_SEARCHED")+"'");

      List seqNoListForExport = new ArrayList();
      List seqNoListForError = new ArrayList();
      List seqNoListForNotSerach = new ArrayList();
      Iterator iterator = seqList.iterator();
      while (iterator.hasNext() ) {
          SelectedSeqInfo info = (SelectedSeqInfo) iterator.next();
          String searchStatus = info.getProbeStatus();
          if (searchStatus.equals(IAppParameters.SEARCH_STATUS[3]))
              seqNoListForError.add(info.getSeqNoObj());
          else if (searchStatus.equals(IAppParameters.SEARCH_STATUS[0]))
              seqNoListForNotSerach.add(info.getSeqNoObj());
          else
              seqNoListForExport.add(info.getSeqNoObj());
      }

      if (seqNoListForExport.size() > 0) {
          // Queries 100 sequences at a time, so 250 sequences run as batches 0-99, 100-199 and
          // 200-249; an interrupt on the progress model stops further batches, but error and
          // not-searched rows are still exported after the loop.
          for (int i = 0;
                 i < seqNoListForExport.size() && !progressModel.isIntrupted(); i += 100) {
                 List exportSeqNoList = new ArrayList();
                 exportSeqNoList.addAll(seqNoListForExport.subList(i,
                         Math.min(i + 100, seqNoListForExport.size())));
                 // The best-oligo option queries only the best probe per sequence, otherwise every
                 // stored probe.
                 if(exportBestOligo)
                     rs = DBModuleFactory.getExpProbeModuleInstance().getExportRS(params,exportSeqNoList);
                 else
                     rs = DBModuleFactory.getExpProbeModuleInstance().getAllExportRS(params,exportSeqNoList);
                 export.exportProps(rs);
          }
     }
     if (seqNoListForError.size() > 0)
         export.exportSearchMessage(DBModuleFactory.getExpProbeModuleInstance().
                                    getExportErrorRS(paramError, seqNoListForError));

     if (seqNoListForNotSerach.size() > 0)
          export.exportSearchMessage(DBModuleFactory.getExpProbeModuleInstance().
                                    getExportNotPerfRS(paramNotSearch, seqNoListForNotSerach));


      // Called once, after every batch and message block has been written.
      export.exportComplete();
   }

   public void generateReport (){}

   /**
    * Does the same split and the same batches of 100 as fetchDataAndExport, but collects every row
    * into Export's map and writes them at the end in the order of the given sequence list, so
    * result, error and not-searched rows come out interleaved in selection order.
    */
   protected void fetchAndExportSortedData(ExportInfo exportInfo, ProgressBarModel progressModel,
                                          List seqList) throws Exception
   {
      ResultSet rs = null;
      boolean exportBestOligo = exportInfo.getExportOutputInfo().isExportBestOligo();
      Export export = new Export(itsTopFrame, exportInfo.getExportOutputInfo(),
                                     exportInfo.getHeaderList(), progressModel);
      // Copies the dialog's list so that inserting the sequence number column does not change the
      // list kept in exportInfo.
      List seqParams = new ArrayList(exportInfo.getParamsList(new Integer(ExportDlg.SEQ_PARAM)));
      // The map exporter keys each row on its first column (the sequence number) and leaves it out.
      seqParams.add(0, "NSEQUENCE.SEQNO");
      List probeParams = exportInfo.getParamsList(new Integer(ExportDlg.PROBE_PARAM));
      List params = new ArrayList();
      params.addAll(seqParams);
      params.addAll(probeParams);

      List paramError = new ArrayList();
      // Built after the SEQNO insert, so error and not-searched rows also carry the sequence
      // number as their first column for the map.
      paramError.addAll(seqParams);
      paramError.add(" Error ");

      List paramNotSearch = new ArrayList();
      paramNotSearch.addAll(seqParams);
      paramNotSearch.add(" 'Probe "+MSGBundle.getValue("NOT_SEARCHED")+"'");

      List seqNoListForExport = new ArrayList();
      List seqNoListForError = new ArrayList();
      List seqNoListForNotSerach = new ArrayList();
      List seqNoList = new ArrayList();

      Iterator iterator = seqList.iterator();

      while (iterator.hasNext() )
      {
          SelectedSeqInfo info = (SelectedSeqInfo) iterator.next();
          String searchStatus = info.getProbeStatus();
          if (searchStatus.equals(IAppParameters.SEARCH_STATUS[3]))
              seqNoListForError.add(info.getSeqNoObj());
          else if (searchStatus.equals(IAppParameters.SEARCH_STATUS[0]))
              seqNoListForNotSerach.add(info.getSeqNoObj());
          else
              seqNoListForExport.add(info.getSeqNoObj());
          // Every sequence is recorded in input order, whatever its status, and this list sets the
          // final output order.
          seqNoList.add(info.getSeqNoObj());
      }

      if (seqNoListForExport.size() > 0)
      {
          for (int i = 0;
                 i < seqNoListForExport.size() && !progressModel.isIntrupted(); i += 100)
          {				//Fetch only next set of 100 seq data
                 List exportSeqNoList = new ArrayList();
                 exportSeqNoList.addAll(seqNoListForExport.subList(i,
                         Math.min(i + 100, seqNoListForExport.size())));
                 if(exportBestOligo)
                     rs = DBModuleFactory.getExpProbeModuleInstance().getExportRS(params,exportSeqNoList);
                 else
                     rs = DBModuleFactory.getExpProbeModuleInstance().getAllExportRS(params,exportSeqNoList);
                 export.addContentToMap(rs);
          }
     }

     if (seqNoListForError.size() > 0)
         export.addSearchMsgToMap(DBModuleFactory.getExpProbeModuleInstance().
                                    getExportErrorRS(paramError, seqNoListForError));

     if (seqNoListForNotSerach.size() > 0)
          export.addSearchMsgToMap(DBModuleFactory.getExpProbeModuleInstance().
                                    getExportNotPerfRS(paramNotSearch, seqNoListForNotSerach));

      // Sorted output must be written before exportComplete, which closes the export.
      export.exportSortedResults(seqNoList);
      export.exportComplete();
   }
   /**
    * Returns the probe numbers of a sequence for oligo type 103 only, and an empty list for any
    * other type.
    */
   public List getOligoNums(int seqNo, int oligoType)
   {
   		List alternateOligoNumList = new ArrayList();
		boolean isDual = false;
   		int type = DBModuleFactory.getExpProbeModuleInstance().getProbeType(seqNo);

		if(oligoType == 103)
		{

			// A probe type other than 0 is passed to getProbeNum as dual.
			if (type != 0){
				isDual = true;
			}
			alternateOligoNumList = DBModuleFactory.getExpProbeModuleInstance().
			                        getProbeNum(seqNo,isDual);
		}

   		return alternateOligoNumList;
   }

   /**
    * In genome and tiling modes, exporting more than one sequence is refused, with a message, when
    * any of them is its own master; a single selection or standard mode always passes.
    */
   private boolean checkNoOfMasterSeq(List selSeqInfo){
   	 if (itsTopFrame.getApp().getAppMode() != IAppParameters.STANDARD_MODE){
		int designAlignCnt = 0,seqAlignCnt=0,realCnt=0;

		if(selSeqInfo.size() > 1){
			for(int i=0;i<selSeqInfo.size();i++){
				SelectedSeqInfo selInfo = (SelectedSeqInfo)selSeqInfo.get(i);
				int mSeqNo = selInfo.getMSeqNo();
				int slvSeqNo = selInfo.getSeqNo();

				if(mSeqNo == slvSeqNo){
					JOptionPane.showMessageDialog(itsTopFrame,
		                                              ADMSGBundle.getValue("SEL_CRITERIA_FOR_EXPORT"));
                               		return false;
				}

			}
		}
	 }
	return true;
	}
}
