/*
 * Manages the primer results view for the selected sequence. It builds the table headers, loads
 * stored primer rows from the primer module into the shared table model, and shows search errors
 * or warnings in the oligo panel. From those rows it opens the secondary-structure dialog for a
 * sense/antisense pair and copies primer bases to the clipboard. It also runs a cross-dimer check
 * over the primer pairs of every selected sequence. Most entry points read entry 0 of the top
 * frame's selected-sequence list, so they expect a non-empty selection. The primer module and the
 * reaction-condition type come from the constructor.
 */
package com.braderen.oligoproject.primer.manager;

import com.braderen.common.general.data.HeaderUnitModel;
import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.utility.SequenceUtils;
import com.braderen.common.oligo.analysis.PrimerThermodynamics;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.oligo.data.SecStructure;
import com.braderen.common.primer.data.PrimerPair;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.data.StructureOligoData;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.general.gui.MultiplexResultDlg;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.general.gui.ViewSecStructDlg;
import com.braderen.oligoproject.general.manager.OligoManager;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;
import com.braderen.oligoproject.primer.database.AbstractPrimerModule;

import java.awt.Cursor;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.table.TableModel;

public abstract class PrimerManager extends OligoManager{
	/**
	 * These help file names go to the secondary-structure and multiplexing dialogs, and stay empty
	 * until their setters are called.
	 */
	protected String itsSecStructHlpFileName = "";
	protected String itsMultiplexingHlpFileName = "";
	/**
	 * Reaction-condition type used for the parameter lookup; secondaryStruct overwrites it from
	 * the application mode before each lookup, so the constructor value is replaced on first use.
	 */
	protected int itsRCondType;
	protected AbstractPrimerModule itsPrimerModule;
	/**
	 * Search status table of the top frame; load and multiplexPrimer fetch it again before reading
	 * it instead of relying on this constructor copy.
	 */
	protected JTable itsSeqTable;
	protected int itsPrimerNum;
	/*Start: set the "HelpFile name" for the Secondary Structure for primers and
	* multiplexing primers dialog*/
	 
	/**
	 * @param secStructHlpFileName The secStructHlpFileName to set.
	 */
	public void setSecStructHlpFileName(String secStructHlpFileName) {
		itsSecStructHlpFileName = secStructHlpFileName;
	}
	/**
	 * @param multiplexingHlpFileName The multiplexingHlpFileName to set.
	 */
	public void setMultiplexingHlpFileName(String multiplexingHlpFileName) {
		itsMultiplexingHlpFileName = multiplexingHlpFileName;
	}
	/*End: set the "HelpFile name" for the Secondary Structure for primers and
	* multiplexing primers dialog.*/
	
	public PrimerManager(TopFrame topFrame, AbstractPrimerModule aPrimerModule, int rCondType){
		super(topFrame);
		itsPrimerModule = aPrimerModule;
		itsRCondType = rCondType;
		itsSeqTable = topFrame.getSearchStatusTable();
		// init creates itsTableModel with headers and no rows, so a model exists before any load.
		init();
	}
	
	protected void init(){
		// Thirteen header columns; the first is the hidden column-number slot, so data columns
		// start at index 1 and Bases sits at index 2, the column showSecStructure reads.
		Vector vCol = new Vector();										
		HeaderUnitModel headerUnit = null;
		
		headerUnit = new HeaderUnitModel(); /* 'Col.No'. Not displayed in table. */
		vCol.addElement(headerUnit);
		
		headerUnit = new HeaderUnitModel(MenuBundle.getValue("RATING")); /* "Rating" */
		vCol.addElement(headerUnit);
		
		headerUnit = new HeaderUnitModel(MenuBundle.getValue("BASES")); /* "Bases" */
		vCol.addElement(headerUnit);
		
		headerUnit = new HeaderUnitModel(MenuBundle.getValue("POSITION")); /* "Position" */
		vCol.addElement(headerUnit);
		
		headerUnit = new HeaderUnitModel(MenuBundle.getValue("LENGTH"), MenuBundle.getValue("BP_LBL")); /* "Length (bp)" */
		vCol.addElement(headerUnit);
		
		headerUnit = new HeaderUnitModel(MenuBundle.getValue("TM"), MenuBundle.getValue("C_DEGREE_LBL")); /* "Tm (°C)" */
		vCol.addElement(headerUnit);

		headerUnit = new HeaderUnitModel(MenuBundle.getValue("GCPERCENTAGE")); /* "GC%" */
		vCol.addElement(headerUnit);
		
		headerUnit = new HeaderUnitModel(MenuBundle.getValue("HAIRPINDG"), MenuBundle.getValue("KCAL_LBL1")); /* "Hairpin DG (kcal/mol)" */
		vCol.addElement(headerUnit);
		
		headerUnit = new HeaderUnitModel(MenuBundle.getValue("DIMERDG"), MenuBundle.getValue("KCAL_LBL1")); /* "Dimer DG (kcal/mol)" */
		vCol.addElement(headerUnit);
		
		headerUnit = new HeaderUnitModel(MenuBundle.getValue("RUNLENGTH"), MenuBundle.getValue("BP_LBL")); /* "Run Length (bp)" */
		vCol.addElement(headerUnit);
		
		headerUnit = new HeaderUnitModel(MenuBundle.getValue("GCCLAMP")); /* "GC Clamp" */
		vCol.addElement(headerUnit);
		
		headerUnit = new HeaderUnitModel(MenuBundle.getValue("TAOPT"), MenuBundle.getValue("C_DEGREE_LBL")); /* "Ta opt (°C)" */
		vCol.addElement(headerUnit);
		
		headerUnit = new HeaderUnitModel(MenuBundle.getValue("CROSSDIMERDG"), MenuBundle.getValue("KCAL_LBL1")); /* "Cross Dimer DG(kcal/mol)" */
		vCol.addElement(headerUnit);

		Vector vRowData = new Vector(); 
		// A fresh model replaces any earlier one, so its rows are dropped.
		itsTableModel = new PDefaultTableModel(vRowData, vCol);
	}
	
	public void delete(){
	}
	
	public void deleteAll(){	
	}

	public void clearResults(){
		((com.braderen.oligoproject.general.utility.PDefaultTableModel)itsTableModel).deleteAllRows();
		itsOligoPanel.setError("");
	}

	public void load(){
		// Fetched again on each load, and its selected row decides which branch below runs.
		itsSeqTable = itsTopFrame.getSearchStatusTable();
		// Only the first selected sequence is loaded; an empty selection makes get(0) throw.
		SelectedSeqInfo selectedSeqInfo = (SelectedSeqInfo) itsTopFrame.getSelectedSeqInfo().get(0);
		String errorMsg = "";
		Vector vDataVector = new Vector();
		/* Rows whose primer status is SEARCH_STATUS[3] show the search error instead of results */
		if (!((String) itsSeqTable.getModel().getValueAt(itsSeqTable.getSelectedRow(),
		        GUIConstants.PRIMER_COLUMN_INDEX)).equals(IAppParameters.SEARCH_STATUS[3])) {
			// Normal case: rows come from the primer module, and any warning for this sequence
			// becomes the panel's error text.
			vDataVector = itsPrimerModule.getDataVector(selectedSeqInfo.getSeqNo());
			errorMsg = updateWarningMessage(itsPrimerModule, selectedSeqInfo.getSeqNo()); 
		}
		else{
			// Failed search: the table gets the empty vector, and the stored search error is shown
			// instead of results.
			errorMsg = itsPrimerModule.getSearchError(selectedSeqInfo.getSeqNo());
		}
		((PDefaultTableModel)itsTableModel).setModel(vDataVector);	
		itsOligoPanel.setError(errorMsg);
	}
	
	/**
	 * This method copies the sense/antisense primer sequence of the first
	 * selected sequence.
	 * @param isSense
	 */
	public void copyPrimerSeq(boolean isSense){
		// Does nothing on an empty selection; otherwise only the first selected sequence's sense
		// or antisense bases are copied.
		List<SelectedSeqInfo> selectedSeqInfo = itsTopFrame.getSelectedSeqInfo();		
		if (!selectedSeqInfo.isEmpty()) {			
			int seqNo = ((SelectedSeqInfo)selectedSeqInfo.get(0)).getSeqNo();
			String primerSeq = itsPrimerModule.getPrimerSeq(seqNo, isSense);			
			SequenceUtils.copyToClipboard(primerSeq);								
		}
	}
	
	public void showSecStructure(){		
		itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("VIEW_SEC_STRUCT_DLG"));
		
		itsTopFrame.setSelectedResultTab(GUIConstants.PRIMER_TAB);
		SelectedSeqInfo selectedSeqInfo = (SelectedSeqInfo) itsTopFrame.getSelectedSeqInfo().get(0);
		// Reads the Bases column (index 2) of rows 0 and 1 as the two sequences, so the table must
		// hold at least two rows with strings there; -1 is passed as detachRow.
		secondaryStruct(selectedSeqInfo,(String)itsTableModel.getValueAt(0,2),(String)itsTableModel.getValueAt(1,2),-1);
		itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY")); /* Ready */
	}
	public void showSecStructure(int index, TableModel tableModel) {

    	SelectedSeqInfo selectedSeqInfo = (SelectedSeqInfo) itsTopFrame.getSelectedSeqInfo().get(0);
        // Column 2 of the given row holds a StructureOligoData whose upper value is the sense
        // primer and whose middle value is the antisense primer, as getRowVector builds it.
        StructureOligoData primerStructureOligoData = (StructureOligoData) tableModel
        	.getValueAt(index,2);		
        secondaryStruct(selectedSeqInfo, primerStructureOligoData.getUpperVal(),
        		primerStructureOligoData.getMidVal(),-1);
	}
	/**
	 * Shows the secondary structure dialog for the two given sequences using the
	 * reaction conditions of the current application mode.
	 * @param selectedSeqInfo
	 * @param targetSeq
	 * @param secondaryStructure
	 * @param detachRow
	 */
	protected void secondaryStruct(SelectedSeqInfo selectedSeqInfo,String targetSeq,String secondaryStructure,int detachRow){
		//update RCOnType data member as per application mode
	    if (itsTopFrame.getApp().getAppMode() == 5) {
	      itsRCondType = 9;
	    }
	    else if (itsTopFrame.getApp().getAppMode() == 4) {
	      itsRCondType = 8;
	    }
	    else if (itsTopFrame.getApp().getAppMode() == 1) {
	      itsRCondType = 3;
	    }
	    else{
	    	itsRCondType = 1;
	    }
		// Parameters are looked up by sequence number and condition type, so each sequence can
		// carry its own reaction conditions.
		ReactionConditions rCond = (ReactionConditions) 
									DBModuleFactory.getRCondModuleInstance().
						getParam(selectedSeqInfo.getSeqNo(), itsRCondType);
		SecStructure secStructure = new SecStructure(rCond, selectedSeqInfo.getAccNo(),
        		targetSeq,secondaryStructure);
		// Tabs 0 and 1 are preselected in the dialog.
		int[] selectedTabs = {0, 1};
		ViewSecStructDlg viewSecStructDlg = new ViewSecStructDlg(itsTopFrame,secStructure, 
				selectedTabs,	/* the selected tabs */
				1,
				itsSecStructHlpFileName,MenuBundle.getValue("PRIMER_SEC_STRUCT_TITLE")/* HelpFileName,title */);
		viewSecStructDlg.showDlg();
	}

	public void multiplexPrimer(){
		// Refresh the status table before reading each sequence's search status from it.
		itsSeqTable = itsTopFrame.getSearchStatusTable();
		MultiplexResultDlg multiplexResultDlg = new MultiplexResultDlg(itsTopFrame,1,itsMultiplexingHlpFileName,MenuBundle.getValue("MULTIPLEX_PRIMER_TITLE")); /* Title */
		List<SelectedSeqInfo> selectedSeqInfoList = itsTopFrame.getSelectedSeqInfo();
		// Cross-dimer energies use the application-wide reaction conditions, not the per-sequence
		// ones secondaryStruct loads.
		ReactionConditions rCondObject = itsTopFrame.getApp().getReactionConditions();
		String[] targetArray = new String[selectedSeqInfoList.size()];
		// Two primer slots per sequence: for the k-th selected sequence the sense primer goes to
		// index 2k and the antisense to 2k+1, so targetArray[i/2] names the sequence of
		// primerArray[i].
		String[] primerArray = new String[2 * selectedSeqInfoList.size()];
		int primerNo = 0;
		int arrayIndex = 0;
		PrimerPair[] primerPair = new PrimerPair[selectedSeqInfoList.size()];
		Iterator<SelectedSeqInfo> itr = selectedSeqInfoList.iterator();
		boolean primerFound = true;
		StringBuffer nameList = new StringBuffer();
		TableModel tableModel = itsSeqTable.getModel();
		while (itr.hasNext()) {
			SelectedSeqInfo selectedSeqInfo = (SelectedSeqInfo) itr.next();
			try {
                primerPair[primerNo] = itsPrimerModule.getPrimerPair(
						selectedSeqInfo.getSeqNo());
                String searchStatus = (String)tableModel.getValueAt(
				        selectedSeqInfo.getTableIndex(), GUIConstants.PRIMER_COLUMN_INDEX);
                // A sequence counts as missing primers when no pair is stored or its status is
                // SEARCH_STATUS[0] or SEARCH_STATUS[3]; the loop still visits every selected
                // sequence, so the message lists all of them.
                if ((primerPair[primerNo] == null) || searchStatus.equals(IAppParameters.SEARCH_STATUS[0]) 
                        || searchStatus.equals(IAppParameters.SEARCH_STATUS[3])) {
                    /*
                     * Append accNo in which no primer found to the nameList
                     * buffer
                     */
                    primerFound = false;
                    nameList.append(selectedSeqInfo.getAccNo() + ", ");
                }
			} catch (Exception e) {
				e.printStackTrace();
				// A lookup that throws counts as a sequence without primers.
				primerFound = false;
				nameList.append(selectedSeqInfo.getAccNo() + ", ");
			}
			// Each sequence keeps its own slot, even when its lookup throws.
			primerNo++;
		}
		
		
		/*
		 * Show the dialog with the list of accNo for which no primer has been
		 * found if no primer was found
		 */
		if (!primerFound) {
			// Drops the final comma of the accumulated list and ends it with a period.
			nameList.deleteCharAt(nameList.toString().lastIndexOf(","));
			nameList.append(".");
			JOptionPane.showMessageDialog(itsTopFrame, 
					MSGBundle.getValue(
							"NO_PRIMER_MUX") /* No primers were found for \n : */
							+ "\n" + nameList,
							PApplication.APP_TITLE,
							JOptionPane.INFORMATION_MESSAGE);
			// A single sequence without primers cancels the whole run, and no energies are
			// computed.
			return;
		}
		
		itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("MULTIPLEX_TITLE")); /* Multiplexing Primers */
		itsTopFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR)); /* set hour glass */
		// Counter restarts for the fill loop; having passed the check above, every entry of
		// primerPair is non-null.
		primerNo = 0;
		
		for (Iterator iter = selectedSeqInfoList.iterator(); iter.hasNext();) {
			SelectedSeqInfo selectedSeqInfo = (SelectedSeqInfo) iter.next();			
			try {
				targetArray[primerNo] = selectedSeqInfo.getAccNo();
				primerArray[arrayIndex] = primerPair[primerNo].
					getSensePrimer().getBases();
				arrayIndex++;
				primerArray[arrayIndex] = primerPair[primerNo].
					getAntiSensePrimer().getBases();
				primerNo++;
				arrayIndex++;
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}		

		// One analysis object serves all pairs; getBestMatch is read right after each alignEnergy
		// call, so it reports that pair's alignment.
		PrimerThermodynamics oligoAnalysis = new PrimerThermodynamics(
				rCondObject);
		// Each unordered pair i<j is compared once, including a sequence's own sense and antisense
		// primers; 3 sequences give 6 primers and 6*5/2 = 15 comparisons.
		for (int i = 0; i <= primerArray.length; i++) {
			for (int j = i + 1; j < primerArray.length; j++) {
				String[] hybStruct = new String[2];
				hybStruct[0] = primerArray[i];
				hybStruct[1] = primerArray[j];
				// Stays 0 if alignEnergy throws, which keeps the pair out of the results because
				// only negative energies are added.
				float crossDimerDG = 0;
				try {					
					// Aligns the whole length of both primers, from 0 to each string's length.
					crossDimerDG = oligoAnalysis.alignEnergy(
							0,
							1,
							hybStruct,
							0,
							hybStruct[0].length(),
							0,
							hybStruct[1].length(),
							true);						
				} catch (Exception ex) {
					ex.printStackTrace();
				}		

				boolean isSense1,isSense2;	
				isSense1 = isSense2 = false;
				/*Even will be sense primers, odd will be antisense primers*/
				if((i % 2) == 0)
					isSense1 = true;
				if((j % 2) == 0)
					isSense2 = true;
				// Only pairs with a negative cross-dimer energy are reported; e.g. i=3, j=4 puts
				// the antisense primer of sequence 1 against the sense primer of sequence 2, named
				// by targetArray[1] and targetArray[2].
				if (crossDimerDG < 0.0) {									
					multiplexResultDlg.addRow(targetArray[i/2],
							targetArray[j/2],
							MenuBundle.getValue("MUX_PRIMER"),/* "Primers Multiplexing" */
							MenuBundle.getValue("MUX_PRIMER"), /* "Primers Multiplexing" */
							primerArray[i],primerArray[j],isSense1,isSense2,crossDimerDG,
							oligoAnalysis.getBestMatch());
				}
			}
		}
		// The cursor is restored before the result dialog opens.
		itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR)); /* stop hour glass */	
		multiplexResultDlg.showDlg();
		itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY")); /* Ready */
	}
	/**
	 * Ten headers, where all but '#' and Bases carry the up/down arrow image names; the index
	 * comments below are the positions addColsToVector counts from.
	 */
	public Vector getColNameVector(){
		Vector vCol = new Vector(); 										
		HeaderUnitModel headerUnit = null;
		
		/* index zero */
		headerUnit = new HeaderUnitModel( "#" ); /* set for the row number */
		vCol.addElement(headerUnit);
		
		/* index one */
		headerUnit = new HeaderUnitModel(MenuBundle.getValue("RATING"), "ArrowUp.gif", 
        "ArrowDown.gif", ""); /* "Rating" */
		vCol.addElement(headerUnit);
		
		/* index two */
		headerUnit = new HeaderUnitModel(MenuBundle.getValue("BASES")); /* "Bases" */
		vCol.addElement(headerUnit);
		
		/* index three */
		headerUnit = new HeaderUnitModel(MenuBundle.getValue("POSITION"), "ArrowUp.gif", 
        "ArrowDown.gif", ""); /* "Position" */
		vCol.addElement(headerUnit);
		
		/* index four */
		headerUnit = new HeaderUnitModel(MenuBundle.getValue("LENGTH"), MenuBundle.getValue("BP_LBL"), 
        "ArrowUp.gif", "ArrowDown.gif", ""); /* "Length (bp)" */
		vCol.addElement(headerUnit);
		
		/* index five */
		headerUnit = new HeaderUnitModel(MenuBundle.getValue("TM"), MenuBundle.getValue("C_DEGREE_LBL"), 
        "ArrowUp.gif", "ArrowDown.gif", ""); /* "Tm (°C)" */
		vCol.addElement(headerUnit);

		/* index six */
		headerUnit = new HeaderUnitModel(MenuBundle.getValue("GCPERCENTAGE"), "ArrowUp.gif", 
        "ArrowDown.gif", ""); /* "GC%" */
		vCol.addElement(headerUnit);
		
		/* index seven */
		headerUnit = new HeaderUnitModel(MenuBundle.getValue("HAIRPINDG"), MenuBundle.getValue("KCAL_LBL1"), 
        "ArrowUp.gif", "ArrowDown.gif", ""); /* "Hairpin DG (kcal/mol)" */
		vCol.addElement(headerUnit);
		
		/* index eight */
		headerUnit = new HeaderUnitModel(MenuBundle.getValue("DIMERDG"), MenuBundle.getValue("KCAL_LBL1"), 
        "ArrowUp.gif", "ArrowDown.gif", ""); /* "Dimer DG (kcal/mol)" */
		vCol.addElement(headerUnit);
		
		/* index nine */
		headerUnit = new HeaderUnitModel(MenuBundle.getValue("CROSSDIMERDG"), MenuBundle.getValue("KCAL_LBL1"), 
        "ArrowUp.gif", "ArrowDown.gif", ""); /* "Cross Dimer DG (kcal/mol)" */
		vCol.addElement(headerUnit);
		
		return vCol;
	}

	/**
	 * This method adds the required number of columns at the required
	 * positions and returns the vector.
	 * 
	 * @param colHeaders
	 * @param pos
	 * @return the column header vector
	 */

	protected Vector addColsToVector(String[] colHeaders, int[] pos) {
		// Each insert shifts the later headers right, so each pos entry counts in the vector as it
		// stands after the earlier inserts. For example, headers {A,B} at {4,6} put A at 4 and
		// then B at 6 of the eleven-column vector. pos must be at least as long as colHeaders.
		Vector vCol = getColNameVector();

		for (int i = 0; i < colHeaders.length; i++) {
			vCol.add(pos[i], new HeaderUnitModel(colHeaders[i], "ArrowUp.gif", "ArrowDown.gif", ""));
		}
		return vCol;
	}

	/**
	 * Turns each result-set row into one table row of StructureOligoData cells. In each cell the
	 * upper value is the sense primer, the middle the antisense primer and the lower a pair or
	 * product value, and the CHECKED flag is copied to every cell.
	 */
	protected Vector getRowVector(ResultSet primerResultSet){
		StructureOligoData numOrder,rating,primer,position,length,tm,gCPer,hairpinDG,dimerDG,crossDimerDG;
		Integer primerPairNo;
		StructureOligoData primerLength;
		Vector vRowData = new Vector();
		// Row numbers start at 1 and show as " 1.", " 2." in the middle value of the first cell.
		int rowNo = 1;
		StructureOligoData revPrimerPos = null;
		try{
			while (primerResultSet.next()){
				
				rating = new StructureOligoData();
				rating.setUpperVal(SequenceUtils.formatDouble(primerResultSet.getDouble("SENSERATING")), true);
				rating.setMidVal(SequenceUtils.formatDouble(primerResultSet.getDouble("ANTIRATING")),false);
				rating.setLowerVal(SequenceUtils.formatDouble(primerResultSet.getDouble("PAIRRATING")));
				rating.setChecked(primerResultSet.getInt("CHECKED"));
								
				primer = new StructureOligoData();
				primer.setUpperVal(primerResultSet.getString("SENSESEQBASE"), true);
				primer.setMidVal(primerResultSet.getString("ANTISEQBASE"),false);
				primer.setLowerVal("  ");
				primer.setChecked(primerResultSet.getInt("CHECKED"));
				primer.setCompFlag(true);
				
				position = new StructureOligoData();
				position.setUpperVal(Integer.toString((primerResultSet.getInt("SENSEPOS"))), true);
				position.setMidVal(Integer.toString((primerResultSet.getInt("ANTIPOS"))),false);
				position.setLowerVal("  ");
				position.setChecked(primerResultSet.getInt("CHECKED"));
				
				
				// The relative-position columns may be absent from a result set; a failing lookup
				// is printed, and the row is built without them.
				try{
					if (primerResultSet.getObject("RELPOSSENSE") != null){
						revPrimerPos = new StructureOligoData();
						revPrimerPos.setUpperVal(Integer.toString((primerResultSet.getInt("RELPOSSENSE"))), true);
						revPrimerPos.setMidVal(Integer.toString((primerResultSet.getInt("RELPOSANTISENSE"))),false);
						revPrimerPos.setLowerVal("  ");
						revPrimerPos.setChecked(primerResultSet.getInt("CHECKED"));
					}
				}catch(Exception e){
					System.out.println("IF COL DOES NOT EXIST");
				}
				primerLength = new StructureOligoData();
				primerLength.setUpperVal(Integer.toString((primerResultSet.getInt("SENSELENGTH"))), true);
				primerLength.setMidVal(Integer.toString((primerResultSet.getInt("ANTILENGTH"))),false);
				primerLength.setLowerVal(Integer.toString((primerResultSet.getInt("PRODLENGTH"))));
				primerLength.setChecked(primerResultSet.getInt("CHECKED"));
				
				tm = new StructureOligoData();
				tm.setUpperVal(SequenceUtils.formatFloat(primerResultSet.getFloat("SENSETM")), true);
				tm.setMidVal(SequenceUtils.formatFloat(primerResultSet.getFloat("ANTITM")),false);
				tm.setLowerVal(SequenceUtils.formatFloat(primerResultSet.getFloat("PRODTM")));
				tm.setChecked(primerResultSet.getInt("CHECKED"));
				
				gCPer = new StructureOligoData();
				gCPer.setUpperVal(SequenceUtils.formatFloat(primerResultSet.getFloat("SENSEGCPER")), true);
				gCPer.setMidVal(SequenceUtils.formatFloat(primerResultSet.getFloat("ANTISENSEGCPER")),false);
				gCPer.setLowerVal("  ");
				gCPer.setChecked(primerResultSet.getInt("CHECKED"));
				/* Hairpin DG shows the lower of the internal and 3' end values */
				hairpinDG = new StructureOligoData();
				
				// e.g. internal -1.2 and 3' end -3.4 give -3.4, the more negative energy.
				hairpinDG.setUpperVal(SequenceUtils.formatFloat(Math.min(primerResultSet.getFloat("SENSEHPDGINTR"),
						primerResultSet.getFloat("SENSEHPDG3END"))), true);
				
				hairpinDG.setMidVal(SequenceUtils.formatFloat(Math.min(primerResultSet.getFloat("ANTIHPDGINTR"),
						primerResultSet.getFloat("ANTIHPDG3END"))),false);
				
				hairpinDG.setLowerVal(" ");
				hairpinDG.setChecked(primerResultSet.getInt("CHECKED"));
				
				dimerDG = new StructureOligoData();
				// Same rule as the hairpin: the lower of the internal and 3' end dimer energies.
				dimerDG.setUpperVal(SequenceUtils.formatFloat(Math.min(primerResultSet.getFloat("SENSEDIMERDGINTR"),
						primerResultSet.getFloat("SENSEDIMERDG3END".toUpperCase()))),true);
				dimerDG.setMidVal(SequenceUtils.formatFloat(Math.min(primerResultSet.getFloat("ANTIDIMERDGINTR"),
						primerResultSet.getFloat("ANTIDIMERDG3END".toUpperCase()))),false);
				dimerDG.setLowerVal(" ");
				dimerDG.setChecked(primerResultSet.getInt("CHECKED"));
				
				crossDimerDG = new StructureOligoData();
				crossDimerDG.setUpperVal(" ");
				crossDimerDG.setMidVal(" ");
				// Cross dimer belongs to the pair rather than to one primer, so only the lower
				// value is filled.
				crossDimerDG.setLowerVal(SequenceUtils.formatFloat(Math.min(primerResultSet.
						getFloat("CROSSDIMERDGINTR"),
						primerResultSet.getFloat("CROSSDIMERDG3END"))));
				crossDimerDG.setChecked(primerResultSet.getInt("CHECKED"));
				
				numOrder = new StructureOligoData();
				numOrder.setUpperVal(" ");
				numOrder.setMidVal(" " + rowNo++ + ".");
				numOrder.setLowerVal(" ");
				numOrder.setChecked(primerResultSet.getInt("CHECKED"));
				
				// The primer pair number is kept as the last element of the row, after the
				// displayed cells.
				primerPairNo = (Integer)primerResultSet.getObject("PRIMERPAIRNO");															
				Vector vRow = new Vector();
				vRow.add(numOrder);
				vRow.add(rating);
				vRow.add(primer);
				vRow.add(position);
				// Adding revPrimerPos shifts every later cell one place right, so rows are 11 or
				// 12 elements long.
				if(revPrimerPos != null)
					vRow.add(revPrimerPos);
				vRow.add(primerLength);
				vRow.add(tm);
				vRow.add(gCPer);
				vRow.add(hairpinDG);
				vRow.add(dimerDG);
				vRow.add(crossDimerDG);
				vRow.add(primerPairNo);
				vRowData.add(vRow);
			}
			
		}catch(SQLException e){
			// A database error ends the loop, and the rows read so far are still returned.
			e.printStackTrace();		
		}
		return vRowData;
	}
	
	public void updateTableHeaders(){
		// Rebuilds the headers by replacing itsTableModel, which also discards any loaded rows.
		init();
	}
}
