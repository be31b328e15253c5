/*
 * Drives the export-primer workflows of the main window: it sets up the primer result table
 * columns, lets the user swap in an alternate primer pair for one sequence, starts a primer
 * search, exports results and scores cross dimers between the primers of several sequences. Each
 * workflow reads the current selection from the top frame, and most write back through the primer
 * module, the sequence module and the search status table so the database and the on-screen status
 * columns change together. Export runs in two stages: export() checks the selection, shows the
 * dialogs and hands the dialog, a progress model and the sequence list to a worker thread, while
 * fetchDataAndExport does the querying and writing for a given ExportInfo and progress model.
 * Multiplexing loads every selected primer pair first and scores pairs only after all checks pass.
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
import com.braderen.common.oligo.analysis.PrimerThermodynamics;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.primer.data.PrimerPair;
import com.braderen.common.primer.data.PrimerParameters;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.control.Export;
import com.braderen.oligoproject.general.data.ExportInfo;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.gui.AlternateOligoDlg;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.general.gui.MultiplexResultDlg;
import com.braderen.oligoproject.general.gui.SearchProgressDialog;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;
import com.braderen.oligoproject.primer.gui.PrimerSearchDlg;
import com.braderen.oligoproject.primer.manager.ExpPrimerSearchAnaMng;
import com.braderen.oligoproject.primer.manager.PrimerManager;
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
 * @description: Generic class for all export primer related functionalities 
 * @see: PrimerManager
 */

public class ExpPrimerManager extends PrimerManager
{
    /**
     * Binds this manager to the export-primer database module and builds both help file names by
     * appending ".htm" to the index names read from the file bundle.
     */
    public ExpPrimerManager(TopFrame topFrame)
    {
        super(topFrame, DBModuleFactory.getExpPrimerModule(), 1);
        setMultiplexingHlpFileName(ADFileBundle.getValue("MULTIPLEX_HELP_INDEX") + ".htm");
        setSecStructHlpFileName(ADFileBundle.getValue("PRIMER_SEC_STRUCTURE_HELP_INDEX") + ".htm");
    }
    
    /**
     * Builds the empty model behind the primer result table: fourteen column headers, the first
     * with no label, then rating, bases, position and the measured values, several with a unit
     * label as the second argument, plus an empty row vector.
     */
    protected void init()
    {
        Object obj = null;
        Vector vect = new Vector();
        vect.add(new HeaderUnitModel());
        vect.add(new HeaderUnitModel(MenuBundle.getValue("RATING")));
        vect.add(new HeaderUnitModel(MenuBundle.getValue("BASES")));
        vect.add(new HeaderUnitModel(MenuBundle.getValue("POSITION")));
        vect.add(new HeaderUnitModel(MenuBundle.getValue("LENGTH"), MenuBundle.getValue("BP_LBL")));
        vect.add(new HeaderUnitModel(MenuBundle.getValue("TM"), MenuBundle.getValue("C_DEGREE_LBL")));
        vect.add(new HeaderUnitModel(MenuBundle.getValue("GCPERCENTAGE")));
        vect.add(new HeaderUnitModel(MenuBundle.getValue("HAIRPINDG"), MenuBundle.getValue("KCAL_LBL1")));
        vect.add(new HeaderUnitModel(MenuBundle.getValue("DIMERDG"), MenuBundle.getValue("KCAL_LBL1")));
        vect.add(new HeaderUnitModel(MenuBundle.getValue("RUNLENGTH"), MenuBundle.getValue("BP_LBL")));
        vect.add(new HeaderUnitModel(MenuBundle.getValue("GCCLAMP")));
        vect.add(new HeaderUnitModel(MenuBundle.getValue("TAOPT"), MenuBundle.getValue("C_DEGREE_LBL")));
        vect.add(new HeaderUnitModel(MenuBundle.getValue("CROSSDIMERDG"), MenuBundle.getValue("KCAL_LBL1")));
        vect.add(new HeaderUnitModel(MenuBundle.getValue("RELATIVE")));
        Vector vect1 = new Vector();
        itsTableModel = new PDefaultTableModel(vect1, vect);
    }
    
    /**
     * Lets the user replace the chosen primer pair of a sequence with one of its alternates. All
     * alternates are loaded into a dialog; on OK the picked row's display number drives updates of
     * the primer rating and both BLAST statuses in the database and the search status table, then
     * the new pair is recorded and the per-sequence results are refreshed. With nothing selected
     * only the cursor changes.
     */
    public void showAlternetResults(){
        
        itsTopFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        
        List<SelectedSeqInfo> _seqInfo = itsTopFrame.getSelectedSeqInfo();        
        if(!_seqInfo.isEmpty()){
            //Show Primer result for the selected record
            itsTopFrame.setSelectedResultTab(GUIConstants.PRIMER_TAB);
            
            // Only the first selected sequence is used, even when several are selected.
            SelectedSeqInfo spi = _seqInfo.get(0);
            int _seqNo = spi.getSeqNo();
            
            // _relPos is read before the dialog opens and passed unchanged to
            // updateSelectedPrimerPair at the end.
            int _relPos = itsPrimerModule.getPrimerPairNum(_seqNo);
            
            Vector rowVect = new Vector();
            Vector _colNameVect = null;            
            ResultSet _rs = null;
            // Column of the dialog's model that holds the primer display number: 10 by default, 11
            // when the relative position column is added, since that one extra column shifts it by
            // one.
            int _colNum = 10;
            
            // Check Single Nucleotide Polymorphism or Tiling Design option has been selected
            switch (itsTopFrame.getApp().getAppMode())
            {
                case IAppParameters.GENOME_MODE:
                case IAppParameters.TILING_MODE:
                    // When single nucleotide polymorphism or Tiling Design option is selcted add relative position column also
                    String colName[] = new String[1];
                    int modalCol[] = new int[1];
                    colName[0] = MenuBundle.getValue("RELATIVE");
                    modalCol[0] = 4;// index of relative columnn maunally set by taking single nucleotide polymorphism option.
                    _colNameVect = addColsToVector(colName, modalCol);
                    _rs = itsPrimerModule.getAltRSWithRelPos(_seqNo);
                    _colNum = 11;
                    break;
                    
                default:
                    _colNameVect = getColNameVector();
                    _rs = itsPrimerModule.getAlternateRS(_seqNo);
                    break;
                    
            }
            
            PDefaultTableModel _tableModel = new PDefaultTableModel(rowVect, _colNameVect);
            rowVect.addAll(getRowVector(_rs));
            
            AlternateOligoDlg _dlg = new AlternateOligoDlg(itsTopFrame, MSGBundle.getValue("ALLPRIMER_DLG_TITLE"), _tableModel, this, ADFileBundle.getValue("PRIMER_ALTERNATE_HELP_INDEX"), ADFileBundle.getValue("PRIMER_ALTERNATE_HELP_INDEX_INTR"),true, 0);
            
            JTable table = _dlg.getTable();
            // Any result other than OK leaves the database and both tables untouched, though the
            // cursor is still reset at the end.
            int _status = _dlg.showDialog();
            if (_status == JOptionPane.OK_OPTION)
            {
                try
                {
                    
                    TableModel dataModel = itsTopFrame.getSearchStatusTable().getModel();
                    // The display number is read from the row picked in the dialog at the column
                    // fixed above; the cast expects that column to hold Integer values.
                    Integer _selectedDisplayNo = (Integer) table.getModel().getValueAt(_dlg.getSelectedRow(),_colNum);
                    
                    /**
                     * Update Primer Status in database and in search status table
                     */
                    
                    String _ratingLvl = SequenceUtils.getSearchStatus(_dlg.getRatingLvl());
                    // The old rating comes from the selected sequence's row in the search status
                    // table, so the database and table writes below happen only when the rating
                    // level differs.
                    String _oldRatingLvl = (String) dataModel.getValueAt(_seqInfo.get(0).getTableIndex(),GUIConstants.PRIMER_COLUMN_INDEX);
                    
                    if(!_oldRatingLvl.equals(_ratingLvl)){
                        // update primersearchstatus in SeqInfo table
                        PApplication.itsSeqModule.updateSearchStatus(_seqNo,"PRIMERSEARCHSTATUS",_ratingLvl);
                        
                        // update Primer status in search status table
                        dataModel.setValueAt(_ratingLvl, spi.getTableIndex(), GUIConstants.PRIMER_COLUMN_INDEX);;
                    }
                    
                    /**
                     * Get the Selected Primer Display No from the Alternate Dialog Box
                     */
                    int _selPrimerDispNo = (_selectedDisplayNo).intValue();
                    
                    /**
                     * Update PPairBlastSearchStatus & AmpliconBlastSearchStatus in database as well as in search status table
                     * for _seqNo
                     */
                    
                    // Update PPairBlastSearchStatus in database and GUI
                    String _PPBlastStatus = IAppParameters.SEARCH_STATUS[0];
                    // Each BLAST status starts at SEARCH_STATUS[0] and is raised to
                    // SEARCH_STATUS[2] only when a stored BLAST result exists for the newly picked
                    // display number, so switching to a pair with no BLAST result clears the old
                    // status.
                    if(DBModuleFactory.getBlastModuleInstance().isBlastResultAvailable(_seqNo, 2, 102, _selPrimerDispNo)){
                        _PPBlastStatus = IAppParameters.SEARCH_STATUS[2];
                    }
                    
                    // Both BLAST status columns are written on every OK, even when the value is
                    // unchanged, unlike the rating above.
                    PApplication.itsSeqModule.updateSearchStatus(_seqNo,"PPAIRBLASTSEARCHSTATUS",_PPBlastStatus);
                    dataModel.setValueAt(_PPBlastStatus, spi.getTableIndex(), GUIConstants.PPBLAST_COLUMN_INDEX);;
                    
                    
                    // Update AmpliconBlastSearchStatus in database and GUI
                    String _ABlastStatus = IAppParameters.SEARCH_STATUS[0];
                    if(DBModuleFactory.getBlastModuleInstance().isBlastResultAvailable(_seqNo, 2, 101, _selPrimerDispNo)){
                        _ABlastStatus = IAppParameters.SEARCH_STATUS[2];
                    }
                    
                    PApplication.itsSeqModule.updateSearchStatus(_seqNo,"AMPLICONBLASTSEARCHSTATUS",_ABlastStatus);
                    dataModel.setValueAt(_ABlastStatus, spi.getTableIndex(), GUIConstants.AMPBLAST_COLUMN_INDEX);;
                    
                    // Written last; if any update above throws, the exception is printed, this
                    // write is skipped, and the results view is still refreshed.
                    DBModuleFactory.getExpPrimerModule().updateSelectedPrimerPair(_seqNo,_relPos, _selPrimerDispNo);
                }
                catch(Exception ex)
                {
                    ex.printStackTrace();
                }
                itsTopFrame.showResultsPerSeq();
            }
        }
        itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));        
    }
    
    /**
     * Checks the BLAST and dbSNP status of each selected row to set the snp flag for the primer
     * search dialog, then on OK starts the analysis with the chosen parameters and current
     * reaction conditions and shows its progress. The results view is refreshed and the status bar
     * reset to READY whether or not the user confirmed.
     */
    public void search()
    {
        itsTopFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        itsTopFrame.setSelectedResultTab(GUIConstants.PRIMER_TAB);
        boolean snp;
        
        // check the search status of the selected sequences
        boolean isSearchAllowedForAll = true;
        boolean allSelected = true;
        List<SelectedSeqInfo> _seqInfo = itsTopFrame.getSelectedSeqInfo();
        int[] rows = itsTopFrame.getSearchStatusTable().getSelectedRows();
        for (int i=0; i<rows.length; i++)
        {
            // The BLAST status is read at a selected view row and paired with the selection entry
            // at the same position, so both lists are taken in the same order.
            String _snpMsg = (String)itsSeqTable.getValueAt(rows[i], GUIConstants.BLAST_COLUMN_INDEX);
            SelectedSeqInfo spi = _seqInfo.get(i);
            
            //checking for Blast search status
            if(_snpMsg.equals(IAppParameters.SEARCH_STATUS[3]) || _snpMsg.equals(IAppParameters.SEARCH_STATUS[0]))  {
                // The first row with an error or not-searched BLAST status stops the scan; later
                // rows are not checked for dbSNP status, which no longer matters because snp
                // becomes false.
                isSearchAllowedForAll = false;
                break;
            }
            //checking for dbSNP search status
            if (!spi.getSnpStatus().equals("Selected")) {
                allSelected = false;
            }
        }
        
        // snp (cross homology may be avoided) is true only when every selected row has a BLAST result
        // and not every one is SNP-selected, as on the probe side. With no rows selected it is false.
        if (!isSearchAllowedForAll) 
            snp = false;
        else if (allSelected) 
            snp = false;
        else
            snp = true; 
        
        // snp is used only here, as an argument of the search dialog; the analysis below gets the
        // dialog's parameters instead.
        PrimerSearchDlg dlg = new PrimerSearchDlg(itsTopFrame, snp ,ADFileBundle.getValue("PRIMER_HELP_INDEX") + ".htm",  
                ADFileBundle.getValue("PRIMER_ADV_HELP_INDEX"));
        
        itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));	
        int _status = dlg.showDlg();
        if (_status == JOptionPane.OK_OPTION)
        {
            //display status in status bar
            itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("STATUSBAR_PRIMER_SEARCH"));
            
            /**
             * Set Result tab if it is not set 
             */
            itsTopFrame.getSeqInfoTabPane().setSelectedIndex(1);
            
            ReactionConditions _reaCond = itsTopFrame.getApp().getReactionConditions();
            // The same progress model is handed to the analysis manager and to the progress
            // dialog, which links the two.
            SearchProgressModel searchProgModel = new SearchProgressModel("Primer");
            
            // The analysis manager receives the whole selection list and the sequence table model,
            // not just the rows checked above.
            ExpPrimerSearchAnaMng _anaMng = new ExpPrimerSearchAnaMng(_seqInfo,
                    searchProgModel, _reaCond, itsSeqTable.getModel(),
                    (PrimerParameters)dlg.getParameters());
                    
            SearchProgressDialog searchProgreesDlg = new SearchProgressDialog(itsTopFrame, searchProgModel);
            _anaMng.analyze();
            searchProgreesDlg.showDlg();
        }
        
        //show the search results
        itsTopFrame.showResultsPerSeq();
        itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY")) ; 
    }
    
    /**
     * Checks the selection, swaps a single master record for its selected fragments outside
     * standard and resequencing modes, asks for export options and on OK starts the export on a
     * worker thread behind a progress dialog. It returns early when a master sits in a multiple
     * selection or a master has no selected fragments.
     */
    public void export()
    {
        /**
         * Set Result tab if it is not set 
         */
        itsTopFrame.setSelectedResultTab(GUIConstants.PRIMER_TAB);
        
        ExportDlg _dlg = new ExportDlg(itsTopFrame, 0, ADFileBundle.getValue("PRIMER_EXPORT_HELP_INDEX"));
        
        List<SelectedSeqInfo> _seqInfo = itsTopFrame.getSelectedSeqInfo();
        /* check that no master sequence is part of a multiple selection
         */
        if (checkNoOfMasterSeq(_seqInfo)) {
            // Only index 0 needs checking, because checkNoOfMasterSeq already rejects any multiple
            // selection that contains a master outside standard and resequencing modes.
            if ((_seqInfo.get(0).getMSeqNo() == _seqInfo.get(0).getSeqNo()) 
                    && (itsTopFrame.getApp().getAppMode() != IAppParameters.STANDARD_MODE)
                    && (itsTopFrame.getApp().getAppMode() != IAppParameters.RESEQUENCING_MODE)) {
                //if records are master records then export the selected fragments instead
                _seqInfo = itsTopFrame.getSelectedFragInfo();
                if (_seqInfo.size() == 0) {
                    // In this case the options dialog is never shown and nothing is exported.
                    JOptionPane.showMessageDialog(itsTopFrame, ADMSGBundle.getValue("NO_RESULTS_FOR_EXPORT"), 
                            PApplication.APP_TITLE,
                            JOptionPane.INFORMATION_MESSAGE);
                    return;
                }
            }
            
            final List<SelectedSeqInfo> seqInfo = _seqInfo;
            int _status = _dlg.showDlg();
            if (_status == JOptionPane.OK_OPTION)
            {
                // The bar's maximum is the size of the final list, which counts fragments when
                // they replaced the master.
                final ProgressBarModel _progBarModel  = new ProgressBarModel(0,seqInfo.size());
                ProgressDlg _progDlg = new ProgressDlg(itsTopFrame, _progBarModel, ADMenuBundle.getValue("EXPORT_PRIMER_TITLE"), true);
                // export runs in a separate thread while the progress dialog is shown
                new ExpPrimerManagerClosure(this, _dlg, _progBarModel, seqInfo).start();
                _progDlg.showDlg();
            }
        }
    }
    
    
    /**
     * Sorts the given sequences by primer search status into export, error and not-searched
     * groups, queries each group with its own column list and feeds all rows into one Export
     * object before writing them out. Each entry of seqInfo lands in exactly one group.
     */
    protected void fetchDataAndExport(ExportInfo exportInfo, ProgressBarModel progModel, List seqInfo) throws Exception 
    {
        ResultSet _rs = null;
        //Exporting best oligos
        boolean _allOligos = exportInfo.getExportOutputInfo().isExportBestOligo();
        Export _export = new Export( itsTopFrame, exportInfo.getExportOutputInfo(), exportInfo.getHeaderList(), progModel);
        
        List _selectedSeqParams = new ArrayList(exportInfo.getParamsList(new Integer(ExportDlg.SEQ_PARAM)));// get the selected seqParams
        // The map exporter keys each row on its first column (the sequence number) and leaves it out.
        _selectedSeqParams.add(0, "NSEQUENCE.SEQNO");
        List _selectedPrimerParams = exportInfo.getParamsList(new Integer(ExportDlg.PRIMER_PARAM));// get the selected primerParams
        
        // With sequence parameters A and B and primer parameter P, the lists become: export
        // [NSEQUENCE.SEQNO, SENSEPOS, ANTIPOS, BASES, A, B, P], error [NSEQUENCE.SEQNO, A, B, "
        // Error "] and not-searched [NSEQUENCE.SEQNO, A, B, quoted label].
        List _exportSelectedSeqParams = new ArrayList();
        _exportSelectedSeqParams.addAll(_selectedSeqParams);
        // Columns 2 to 4, which the map exporter skips, give the amplicon bases.
        _exportSelectedSeqParams.addAll(1, List.of("EXPPRIMERRESULT.SENSEPOS", "EXPPRIMERRESULT.ANTIPOS", "NSEQUENCE.BASES"));
        _exportSelectedSeqParams.addAll(_selectedPrimerParams);
        List _errorSelectedSeqParams = new ArrayList();
        _errorSelectedSeqParams.addAll(_selectedSeqParams);
        _errorSelectedSeqParams.add(" Error ");// add Error instead of status code
        List _notPerfSelectedSeqParams = new ArrayList();
        _notPerfSelectedSeqParams.addAll(_selectedSeqParams);
        // The label is enclosed in single quotes, the SQL form of a string literal, unlike the
        // column names in the other entries.
        StringBuffer buf = new StringBuffer();
        buf.append(" 'Primer ");buf.append(MSGBundle.getValue("NOT_SEARCHED"));buf.append("'");
        _notPerfSelectedSeqParams.add(buf.toString());
        
        List _exportSeqNoList = new ArrayList();
        List _errorSeqNoList = new ArrayList();
        List _notSearchSeqNoList = new ArrayList();
        List _seqNos = new ArrayList();
        
        // SEARCH_STATUS[3] sends a sequence to the error group, SEARCH_STATUS[0] to the
        // not-searched group and any other status to the export group; _seqNos keeps every
        // sequence number in selection order for the final sort.
        for (SelectedSeqInfo spi : (List<SelectedSeqInfo>) seqInfo)
        {
            _seqNos.add(spi.getSeqNoObj());
            String primerSearchStatus = spi.getPrimerStatus();
            if (primerSearchStatus.equals(IAppParameters.SEARCH_STATUS[3])) {
                _errorSeqNoList.add(spi.getSeqNoObj());
            }
            else if (primerSearchStatus.equals(IAppParameters.SEARCH_STATUS[0])) {
                _notSearchSeqNoList.add(spi.getSeqNoObj());
            }
            else {
                _exportSeqNoList.add(spi.getSeqNoObj());
            }
            
        }
        
        // export in batches of 100 sequences
        if (_exportSeqNoList.size() > 0) {
            // Exports in chunks of 100 sequence numbers. The interrupt flag is checked before each
            // chunk, so 250 sequences give chunks of 100, 100 and 50.
            for(int  i=0; i < _exportSeqNoList.size() && !progModel.isIntrupted(); i+=100)
            {
                List _seqNoList = new ArrayList();
                // Copying the subList gives each query its own list rather than a view of the full
                // one.
                _seqNoList.addAll(_exportSeqNoList.subList(i, Math.min(i+100, _exportSeqNoList.size())));
                if(_allOligos)
                    _rs = DBModuleFactory.getExpPrimerModule().getExportRS(_exportSelectedSeqParams, _seqNoList);
                else
                    _rs = DBModuleFactory.getExpPrimerModule().getAllExportRS(_exportSelectedSeqParams, _seqNoList);
                // All chunks go into the same Export map, so chunking only bounds how many
                // sequence numbers one query receives.
                _export.addContentToMap(_rs);
            }
        }
        
        // Error and not-searched groups are queried once each without chunking; their column lists
        // end with a message entry instead of primer parameters.
        if (_errorSeqNoList.size() > 0) {
            _rs = DBModuleFactory.getExpPrimerModule().getExportErrorRS(_errorSelectedSeqParams, _errorSeqNoList);
            _export.addSearchMsgToMap(_rs);
        }
        
        if (_notSearchSeqNoList.size() > 0) {
            _rs = DBModuleFactory.getExpPrimerModule().getExportNotPerfRS(_notPerfSelectedSeqParams, _notSearchSeqNoList);
            _export.addSearchMsgToMap(_rs);
        }
        
        // Rows are written in the order of the selection, whatever their status.
        _export.exportSortedResults(_seqNos);
        // An interrupt during chunking still reaches the group queries and these two calls, so
        // whatever was collected is written.
        _export.exportComplete();
    }
    
    /**
     * Shows the cross dimers of all possible combinations of the Sense and AntiSense primers
     * of the selected sequences
     */
    
    public void multiplexPrimer()
    {
        // Runs two passes over the selection: the first loads each primer pair and rejects the run
        // if a sequence lacks a usable primer or masters and children are mixed; the second
        // flattens the pairs into baseSeq, after which every pair of primers is scored for
        // cross-dimer energy.
        itsSeqTable = itsTopFrame.getSearchStatusTable();
        MultiplexResultDlg oligoMultiResDlg = new MultiplexResultDlg(itsTopFrame ,1, itsMultiplexingHlpFileName, MenuBundle.getValue("MULTIPLEX_PRIMER_TITLE"));
        List<SelectedSeqInfo> seqInfo= itsTopFrame.getSelectedSeqInfo();
        ReactionConditions _reaCond = itsTopFrame.getApp().getReactionConditions();
        
        String[] accNo = new String[seqInfo.size()];
        // Two slots per sequence: sequence k puts its sense primer at 2k and its antisense primer
        // at 2k+1, so i/2 maps a primer back to its accession number and an even index means
        // sense.
        String[] baseSeq = new String[2*seqInfo.size()];
        int i=0,j=0;
        boolean faultSequence = false;
        boolean chk = false;
        boolean _allSelected = true;
        PrimerPair[] primerPair = new PrimerPair[seqInfo.size()];
        
        /*check whether the first sequence is a child sequence*/
        SelectedSeqInfo _si = seqInfo.get(0);
        // The first sequence sets the expected kind: a child first means every later one must be a
        // child, a master first means every later one must be a master; the first mismatch stops
        // the scan.
        if (_si.getSeqNo() != _si.getMSeqNo())//first sequence is a child sequence
            faultSequence = true;
        
        Iterator _seqInfoIt = seqInfo.iterator();
        StringBuffer buf = new StringBuffer();
        while(_seqInfoIt.hasNext()){//loop for all the selected sequences
            SelectedSeqInfo spi = (SelectedSeqInfo)_seqInfoIt.next();
            try{
                primerPair[i] = itsPrimerModule.getPrimerPair(spi.getSeqNo());//get the primer pair
                TableModel _dataModel = itsSeqTable.getModel();
                String primerStatus = (String) _dataModel.getValueAt(spi.getTableIndex(), GUIConstants.PRIMER_COLUMN_INDEX);
                // A sequence lacks a primer when no pair is stored or its status cell shows not
                // searched or error; its accession number is collected for the message and the
                // scan goes on.
                if (primerPair[i] == null ||  primerStatus.equals(IAppParameters.SEARCH_STATUS[0]) || 
                        primerStatus.equals(IAppParameters.SEARCH_STATUS[3])){
                    _allSelected = false;
                    buf.append(spi.getAccNo());buf.append(", ");
                }
                
                // master and child sequences may not be mixed
                if (faultSequence && spi.getSeqNo() == spi.getMSeqNo())
                {
                    chk = true;
                    break;
                }
                else if(!faultSequence && (spi.getSeqNo() != spi.getMSeqNo())){
                    chk = true;
                    break;
                }
                i++;
            }catch(Exception ex){
                ex.printStackTrace();
            }
        }
        
        // The mixing check takes priority over the missing-primer check; tiling mode shows its own
        // message text.
        if(chk){
            if(itsTopFrame.getApp().getAppMode() == IAppParameters.TILING_MODE)
                JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("INVALID_TILING_COMBINATION_MUX"), PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
            else
                JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("INVALID_COMBINATION_MUX"), PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        
        if(!_allSelected){
            // Removes the last comma and appends a period, so "AC1, AC2, " becomes "AC1, AC2 .".
            buf.deleteCharAt(buf.toString().lastIndexOf(","));
            buf.append(".");
            JOptionPane.showMessageDialog(itsTopFrame, new StringBuffer().append(MSGBundle.getValue("NO_PRIMER_MUX")).append("\n").append(buf).toString(), PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("MULTIPLEX_TITLE")) ; 
        
        itsTopFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        /*oligo addition and sequence addition*/
        i=0;
        Iterator _seqInfoIterator1 = seqInfo.iterator();
        while(_seqInfoIterator1.hasNext()){//loop for all the selected sequences
            SelectedSeqInfo spi = (SelectedSeqInfo)_seqInfoIterator1.next();
            try{
                accNo[i] = spi.getAccNo();
                baseSeq[j] = primerPair[i].getSensePrimer().getBases();
                j++;
                baseSeq[j] = primerPair[i].getAntiSensePrimer().getBases();
                i++;
                j++;
            }catch(Exception ex){
                ex.printStackTrace();
            }
        }
        
        /* Possible primer combinations generation and DIMER Energy calculation
         */
        PrimerThermodynamics _crossDimerCalc = new PrimerThermodynamics(_reaCond);
        boolean primer1isSense;
        boolean primer2isSense;
        // Every unordered pair i<j is scored once, a sequence's own sense and antisense pair
        // included; two sequences give four primers and six pairs.
        for(i=0;i<=baseSeq.length;i++){//loop for all possible combinations of two primers
            for(j=i+1;j<baseSeq.length;j++){
                String strSeq[] = new String[2];
                strSeq[0] = baseSeq[i];
                strSeq[1] = baseSeq[j];
                
                float fa = 0;
                try{
                    // If alignEnergy throws, fa stays 0 and the pair is left out, because only
                    // negative energies are listed.
                    fa = _crossDimerCalc.alignEnergy(0,1,strSeq,0,strSeq[0].length(),0,strSeq[1].length(),true);   
                }catch(Exception ex){
                    ex.printStackTrace();
                }
                
                primer1isSense = false;
                primer2isSense = false;
                if(i%2 == 0)
                    primer1isSense = true;
                if(j%2 == 0)
                    primer2isSense = true;
                
                // Only negative energies produce a row; getBestMatch is read right after this
                // pair's alignEnergy call.
                if(fa < 0  )
                    oligoMultiResDlg.addRow(accNo[i/2], accNo[j/2], MenuBundle.getValue("MUX_PRIMER"), MenuBundle.getValue("MUX_PRIMER"), baseSeq[i], baseSeq[j], primer1isSense, primer2isSense, fa, _crossDimerCalc.getBestMatch());
            }
        }
        itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        oligoMultiResDlg.showDlg();
        itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY")) ;
    }
    
    public void generateReport()
    {
        
    }
    
    
    /** This method checks that a selection of more than one sequence
     * contains no master sequence.
     *  
     * @param _seqInfo
     * @return boolean
     */
    private boolean checkNoOfMasterSeq(List<SelectedSeqInfo> _seqInfo) {
        // In standard and resequencing modes, and for a single selection, the check passes without
        // looking at the records; otherwise the first master record found shows the selection
        // message and fails the check.
        if (itsTopFrame.getApp().getAppMode() != IAppParameters.STANDARD_MODE
                && itsTopFrame.getApp().getAppMode() != IAppParameters.RESEQUENCING_MODE) {
            
            int masterSeqNo = 0;
            boolean seqNoIsSameAsMSeqNo = false;
            boolean flagDifferent = false;
            if (_seqInfo.size() > 1) {
                for (int i=0; i<_seqInfo.size(); i++) {
                    if (_seqInfo.get(i).getMSeqNo() == _seqInfo.get(i).getSeqNo()) {
                        JOptionPane.showMessageDialog(itsTopFrame, ADMSGBundle.getValue("SEL_CRITERIA_FOR_EXPORT"), 
                                PApplication.APP_TITLE,
                                JOptionPane.INFORMATION_MESSAGE);    
                        return false;
                    }
                }
            }   
        }
        return true;
    }
}
