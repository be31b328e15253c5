/*
 * Runs BLAST searches for the sequences selected in the main frame, and shows or exports their
 * stored results. projectBlastSearch, search and blastSearch(int) each open a parameter dialog and
 * go on only when it returns 0. The shared blastSearch routine then builds one list of
 * BlastSearchInfo per sequence and hands them to a LoadManager, which runs on its own thread while
 * a progress dialog is shown. The viewBlastResult overloads fetch stored result pages through
 * DBModuleFactory, join them into one fixed output file and open it with SiteLauncher; some also
 * run XML through an XSL viewer file. isBlastAllChkProbes carries the probe dialog's choice from
 * blastSearch(int) into the shared search routine.
 */
package com.braderen.ad.manager;

import com.braderen.ad.ADFileBundle;
import com.braderen.ad.ADMSGBundle;
import com.braderen.ad.ADMenuBundle;
import com.braderen.ad.data.ADBlastUtility;
import com.braderen.ad.database.ADSequenceModule;
import com.braderen.ad.gui.ADBlastSearchDlg;
import com.braderen.common.blast.data.BlastParameter;
import com.braderen.common.blast.data.BlastSearchInfo;
import com.braderen.common.blast.data.ProjectBlastParameter;
import com.braderen.common.blast.utility.BlastUtils;
import com.braderen.common.blast.utility.FormatDb;
import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.data.ProgressBarModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.utility.XmlTransformer;
import com.braderen.common.general.utility.MessageDialog;
import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.blast.gui.BlastSearchDialog;
import com.braderen.oligoproject.blast.gui.CrossHomologyDlg;
import com.braderen.oligoproject.blast.gui.ExportXMLResultDlg;
import com.braderen.oligoproject.blast.gui.MicrobCHomologyDlg;
import com.braderen.oligoproject.blast.gui.ProjectBlastDlg;
import com.braderen.oligoproject.blast.gui.ViewMicobialCHThresholdDlg;
import com.braderen.oligoproject.blast.manager.BlastManager;
import com.braderen.oligoproject.blast.manager.ProjectBlastSearchJobHandler;
import com.braderen.oligoproject.general.control.BatchQuery;
import com.braderen.oligoproject.general.control.LoadManager;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.gui.DownLoadPrgDlg;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.general.gui.ViewLog;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;
import com.braderen.oligoproject.probe.gui.ADProbePanel;
import com.braderen.toolkit300.SiteLauncher;
import com.braderen.toolkit300.manager.InternetSettingMng;
import com.braderen.toolkit300.utility.ProgressDlg;

import java.io.File;
import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.JOptionPane;
import javax.swing.table.TableModel;

/**
 * Adds BLAST behaviour on top of BlastManager, working through the itsTopFrame it inherits. Search
 * entry points, cross-homology dialogs, XML export naming and result viewers all read the current
 * selection from that frame.
 */
public class ADBlastManager extends BlastManager
{
    /**
     * Set from ADBlastSearchDlg.isAllProbesChecked in blastSearch(int), then read by the shared
     * blastSearch routine for sequences whose probe type is 0, to choose between all probes and
     * only the selected ones. It starts false and keeps its last value across calls.
     */
    boolean  isBlastAllChkProbes = false;
    public int isBlastPerf;
    /**
     * The frame is handed to BlastManager, and every method here reaches the selection, tabs,
     * tables and status bar through it.
     */
    public ADBlastManager(TopFrame topFrame)
    {
        super(topFrame);
    }
    /**
     * Project BLAST over the whole current selection. After the dialog is confirmed, it loads one
     * sequence object per selected sequence and starts two threads, one for the progress dialog
     * and one for the job handler. The method returns without waiting for either thread.
     */
    public void projectBlastSearch()
    {

        // Check the sequence count before performing BLAST Search
        if(itsTopFrame.getSelectedSeqInfo().size() > 1)
        {
            ProjectBlastParameter blastParameter;
            // The help file names come from ADFileBundle, and the trailing 107 is passed to the
            // dialog as it stands.
            final ProjectBlastDlg aDlg = new ProjectBlastDlg(itsTopFrame,ADFileBundle.getValue("PROJECT_BLAST_HELP") + ".htm",
                                                             ADFileBundle.getValue("PROJECT_BLAST_ADV_HELP"),
                                                             107);
            // Only a return of 0 starts the job. Any other return leaves the tabs, status bar and
            // message document untouched.
            if(aDlg.showDlg() == 0)
            {
                itsTopFrame.getStatusBar().setStatusBarLbl(ADMSGBundle.getValue("STATUSBAR_PROJECT_BLAST"));
                // Switches the sequence info tabs to index 1 before the job starts filling in
                // results.
                itsTopFrame.getSeqInfoTabPane().setSelectedIndex(1);
                blastParameter = aDlg.getBlastParameter();
                // The output folder sits under the working directory. mkdir creates only the last
                // path level and its boolean result is not checked, so a failure shows up only
                // later, when output is written.
                final File file = new File(System.getProperty("user.dir") + System.getProperty("file.separator") + FileBundle.getValue("OUT_FILES_FOLDER"));
                if(!file.exists())
                {
                    file.mkdir();
                }
                int  searchType  = aDlg.getBlastFor();
                // selectedSeqs and selectedSeqDTO stay aligned by index: entry i of the DTO list
                // is the sequence object for the seqNo of entry i in the selection. Both lists go
                // to the job handler together.
                final List selectedSeqs = itsTopFrame.getSelectedSeqInfo();
                final List selectedSeqDTO = new ArrayList();
                // The cast requires the application's sequence module to be an ADSequenceModule;
                // any other type throws ClassCastException here, before any thread starts.
                final ADSequenceModule seqModule = (ADSequenceModule) itsTopFrame.getApp().itsSeqModule;
                for(int i=0;i<selectedSeqs.size();i++)
                {
                    selectedSeqDTO.add(seqModule.getNSequenceObj(((SelectedSeqInfo)selectedSeqs.get(i)).getSeqNo()));
                }


                int blastType = 1;

                final PDefaultTableModel aModel = itsTopFrame.getSeqManager().getModel();
                // The shared message document is cleared so that anything the job logs comes only
                // from this run.
                PApplication.itsMessageDoc.clear();
                final ProjectBlastSearchJobHandler aBlastSearchJobHandler = new ProjectBlastSearchJobHandler(itsTopFrame,aModel,selectedSeqs,selectedSeqDTO,blastParameter);
                // The progress dialog is built around the same handler object that the execute
                // thread drives.
                final DownLoadPrgDlg aDlg1 = new DownLoadPrgDlg(itsTopFrame,aBlastSearchJobHandler,MSGBundle.getValue("PROJECT_BLAST_LOAD_TITLE"));
                // Showing the progress dialog on its own thread keeps that call from holding up
                // the start of the execute thread below, so the dialog and the search run side by
                // side.
                Runnable showDlgTask = new Runnable()
                {
                    public void run()
                    {

                        aDlg1.showDownLoadPrgDlg();
                    }
                };
                Thread showDlgThread = new Thread(showDlgTask);
                showDlgThread.start();

                Runnable executeTask = new Runnable()
                {
                    public void run()
                    {
                        aBlastSearchJobHandler.execute();
                    }
                };
                // The thread is not joined. Code after projectBlastSearch returns must not expect
                // results to be ready yet.
                Thread executeThread = new Thread(executeTask);
                executeThread.start();

            }

        }
        else
        {
            // Reached when zero or one sequence is selected, since project BLAST needs at least
            // two.
            JOptionPane.showMessageDialog(itsTopFrame,ADMSGBundle.getValue("PROJECT_BLAST_BOUNDATION"),PApplication.APP_TITLE,JOptionPane.INFORMATION_MESSAGE);
        }
    }


    private final int NOT_FOUND = 1;
    private final int FOUND = 2;

    /**
     * Complete-sequence BLAST for the whole selection. It opens the dialog in mode 100, saves the
     * threshold E-value, runs the shared blastSearch and then shows results per sequence. Unlike
     * blastSearch(int), it does not filter the selection through the search status table.
     */
    public void search()
    {
        // The resequencing results tab is left showing if it is current; any other tab is replaced
        // by tab 1.
        if(itsTopFrame.getSeqInfoTabPane().getSelectedIndex() != GUIConstants.RESEQUENCING_RESULTS_TAB)
        {
            itsTopFrame.getSeqInfoTabPane().setSelectedIndex(1);
        }
        final BlastSearchDialog aDlg = new BlastSearchDialog(itsTopFrame,ADFileBundle.getValue("BLAST_Search_Parameters") + ".htm",
                                                             ADFileBundle.getValue("BLAST_ADV_HELP_INDEX"),
                                                             ADFileBundle.getValue("BLAST_LOCAL_HELP_FILE"),
                                                             ADFileBundle.getValue("BLAST_LOCAL_GENOME_HELP_FILE"),100, false);
        if(aDlg.showDlg() == 0)
        {
            final BlastParameter blastParameter = aDlg.getBlastParameter();
            // The threshold is taken from the advanced parameters so it can be written to the
            // database before the search starts.
            final double  thresholdEval = aDlg.getBlastSelectionModel().getAdvParam().getThrshldEVal();
            // to get the type of search to be performed: Complete sequence/Primer/Amplicon/Probe etc
            int     searchType  = aDlg.getBlastFor();

            // Runs before blastSearch, so the stored expect value for each selected sequence is
            // already updated when the search begins.
            saveEValToDb(thresholdEval,searchType);
            blastSearch(blastParameter,searchType,itsTopFrame.getSelectedSeqInfo());
            itsTopFrame.showResultsPerSeq();
        }

    }

    /**
     * Writes the threshold for every selected sequence, but only when searchType is 100; for any
     * other type the loop runs without writing. For example, three selected sequences with type
     * 100 give three updateRgnExpectValue calls, each with last argument 0.
     */
    private void saveEValToDb(double thresholdEval, int searchType)
    {
        int probeType=0;

        for(int i=0;i< itsTopFrame.getSelectedSeqInfo().size();i++)
        {
            // The selection is read again on each pass rather than held in a local variable, so
            // the loop follows the frame's current list.
            final int seqNo = ((SelectedSeqInfo) itsTopFrame.getSelectedSeqInfo().get(i)).getSeqNo();

            // complete sequence
            if (searchType == 100)
            {

                DBModuleFactory.getBlastParameterModule().updateRgnExpectValue(seqNo,thresholdEval,0);
            }
        }
    }

    /**
     * Primer, amplicon or probe BLAST. It first narrows the selection to sequences whose status
     * table shows results for this search type. When none are left it explains why; otherwise it
     * opens ADBlastSearchDlg and runs the shared search on the narrowed list.
     */
    public void blastSearch(int searchType)
    {

        if(itsTopFrame.getSeqInfoTabPane().getSelectedIndex() != GUIConstants.RESEQUENCING_RESULTS_TAB)
        {
            itsTopFrame.getSeqInfoTabPane().setSelectedIndex(1);
        }

        // Types 101 and 102 both bring up the primer result tab and 103 the probe tab. Any other
        // value leaves the result tab as it is.
        switch(searchType)
        {
            case 101 : // Amplicon
            case 102 : // Primer
                itsTopFrame.setSelectedResultTab(GUIConstants.PRIMER_TAB);
                break;
            case 103 : // Probe
                itsTopFrame.setSelectedResultTab(GUIConstants.PROBE_TAB);
                break;
        }

        // The narrowing rule is in getSeqsWithResults: a status cell that reads as not found, or
        // is a single space, drops the sequence.
        List selectedSeqs = getSeqsWithResults(itsTopFrame.getSelectedSeqInfo(),searchType);
        if(selectedSeqs.isEmpty())
        {
            String SEARCHMESSAGE = "";
            //Message to be printed if no results found for a search
            String msg = "";
            // Only type 103 gets the probe search wording; every other type, amplicon included,
            // gets the primer search wording.
            if(searchType == 103)
            {
                SEARCHMESSAGE = ADMSGBundle.getValue("BLAST_MESSAGE_PROBESEARCH");
            }
            else
            {
                SEARCHMESSAGE = ADMSGBundle.getValue("BLAST_MESSAGE_PRIMERSEARCH");
            }
            //Combine messages to form a generic message
            switch(searchType)
            {
                case 101 :
                    msg = ADMSGBundle.getValue("BLAST_MESSAGE_AMPLICON");
                    break;
                case 102 :
                    msg = ADMSGBundle.getValue("BLAST_MESSAGE_PRIMER");
                    break;
                case 103 :
                    msg = ADMSGBundle.getValue("BLAST_MESSAGE_PROBE");
                    break;
            }//end of switch
            // Parts are joined with single spaces. For a type outside 101 to 103, msg stays empty
            // and the message ends in a trailing space.
            String message = ADMSGBundle.getValue("BLAST_MESSAGE_1")+" "+
                             SEARCHMESSAGE+" "+
                             ADMSGBundle.getValue("BLAST_MESSAGE_2")+" "+
                             ADMSGBundle.getValue("BLAST_MESSAGE_3")+" "+
                             msg;

            // These two checks run in order, so on the resequencing or tiling probe tab the
            // composed text is replaced by that tab's own message; if both matched, the tiling
            // text would win.
            if(itsTopFrame.getSeqInfoTabPane().getSelectedIndex()==
               GUIConstants.RESEQUENCING_RESULTS_TAB)
            {
                message=ADMSGBundle.getValue("RESEQ_PROBE_BLAST_BOUNDATION");
            }

            if(itsTopFrame.getSeqInfoTabPane().getSelectedIndex()==
                              GUIConstants.TILING_PROBE_SEARCH_TAB)
            {
                message = ADMSGBundle.getValue("TILING_PROBE_BLAST_BOUNDATION");
            }

            JOptionPane.showMessageDialog(itsTopFrame,message,PApplication.APP_TITLE,JOptionPane.INFORMATION_MESSAGE);
        }
        else
        {
            String BLAST_DIALOG_TITLE = "";
            String BLAST_MESSAGE = ADMenuBundle.getValue("BLAST_OLIGO_DLG_TITLE");

            // mode equals searchType for 101, 102 and 103; any other value gives the dialog mode
            // 0.
            int mode = 0;
            switch(searchType)
            {
                case 101 :
                    mode = 101;
                    break;
                case 102 :
                    mode=102;
                    break;
                case 103 :
                    mode=103;
                    break;
            }//end of switch

            final ADBlastSearchDlg aDlg = new ADBlastSearchDlg(itsTopFrame,
                                                               ADFileBundle.getValue("BLAST_Search_Parameters") + ".htm",
                                                               ADFileBundle.getValue("BLAST_ADV_HELP_INDEX"),
                                                               ADFileBundle.getValue("BLAST_LOCAL_HELP_FILE"),
                                                               ADFileBundle.getValue("BLAST_LOCAL_GENOME_HELP_FILE"), mode, false);
            if(aDlg.showDlg() == 0)
            {
                // Captured at once, before the search, because the shared blastSearch reads this
                // field for probe-type-0 sequences.
                isBlastAllChkProbes = aDlg.isAllProbesChecked();
                final BlastParameter blastParameter = aDlg.getBlastParameter();

                // Makes sure the same output folder as the other entry points exists before the
                // search runs.
                final File file = new File(System.getProperty("user.dir") +
                                           System.getProperty("file.separator") +
                                           FileBundle.getValue("OUT_FILES_FOLDER"));
                if(!file.exists())
                {
                    file.mkdir();
                }
                // Only the narrowed list is searched, not the full selection.
                blastSearch(blastParameter,searchType,selectedSeqs);

                itsTopFrame.showResultsPerSeq();

            }
        }

    }

    public void load()
    {
    }

    public void export()
    {
    }

    /*------------------------------------------------------------------------
      * exportBlastXMLResutls(): XML file generation and export
      *------------------------------------------------------------------------*/


    public void exportBlastXMLResutls(int searchType)
    {

        // Tab 1 is chosen except in resequencing mode or for probe exports (103). Keeping the
        // current tab in those cases matters, because the tiling probe check below reads the
        // selected tab index.
        if(PApplication.itsSeqModule.getAppMode() != IAppParameters.RESEQUENCING_MODE && searchType != 103)
        {
            itsTopFrame.getSeqInfoTabPane().setSelectedIndex(1);
        }
        //Get the member of advanced tag for BLAST Result of XML file from resource bundle
        String advanceTag=ADFileBundle.getValue("XML_BLAST_RESULT_TAG");

        final ExportXMLResultDlg aDlg = new ExportXMLResultDlg(itsTopFrame,advanceTag);
        // Search type 1 is titled as a project BLAST export; every other value gets the general
        // title.
        if(searchType==1)
        {
        aDlg.setTitle("Export Project BLAST Results in XML");

        }else
        {
            aDlg.setTitle("Export BLAST Results in XML");
        }
        boolean isTilingPrTab=false;
        // True only in tiling mode with the tiling probe search tab showing.
        if(itsTopFrame.getApp().getAppMode()==
                IAppParameters.TILING_MODE &&
                itsTopFrame.getSeqInfoTabPane().getSelectedIndex()==
                GUIConstants.TILING_PROBE_SEARCH_TAB)
                    isTilingPrTab=true;

        // Passes true only for probe exports made outside the tiling probe tab; tiling probe
        // exports and all other types pass false.
        if(searchType ==103 && !isTilingPrTab)
        {
            aDlg.UpdateRBtn(true,searchType);
        }
        else
        {
            aDlg.UpdateRBtn(false,searchType);
        }

        final boolean isTilingProbe=isTilingPrTab;
        final int searchTypeCpy=searchType;
        final List seqInfo = itsTopFrame.getSelectedSeqInfo();
        int result = aDlg.showDlg();
        // The output file is read right after the dialog closes, whatever it returned, but it is
        // used only when the result is 0.
        final String outputFile = aDlg.getOutputFile();



        // An empty list handed to the export worker, together with the other captured values.
        final ArrayList alst = new ArrayList();
        if(result == 0)
        {
            // boolean for the selected Forward ,Reverse  or both FR
            final boolean isFRBoth=aDlg.getParams().getAllRBtnStatus();
            // The progress model runs from 0 to the number of selected sequences. The same model
            // object is passed to the worker thread and to the progress dialog, which both use it.
            final ProgressBarModel aModel = new ProgressBarModel(0,seqInfo.size());
            final ProgressDlg aDlgProgress = new ProgressDlg(itsTopFrame,aModel, ADMenuBundle.getValue("EXPORT_XML_BLAST_TITLE"),true);
            try
            {
                    // Cleared before the worker starts, so the log check after the progress dialog
                    // sees only messages from this export.
                    PApplication.itsMessageDoc.clear();
                    Object sequenceDTO =null;

                    // With an empty selection no worker starts and no progress dialog appears; the
                    // method simply ends. Otherwise the worker thread starts first and the
                    // progress dialog is shown while it runs. A log window opens afterwards only
                    // if the message document gained text.
                    if(!itsTopFrame.getSelectedSeqInfo().isEmpty())
                    {
                        //export runs in a different thread
                        new ADBlastManagerClosure3(this, searchTypeCpy, alst, isFRBoth, isTilingProbe, outputFile, aModel).start();
                        //Show the progress bardialog...
                        aDlgProgress.showDlg();
                        //if there  is message
                        if(PApplication.itsMessageDoc.getLength() != 0)
                        {
                            final ViewLog aLogDlg = new ViewLog(itsTopFrame);
                            aLogDlg.showLog(false);
                        }
                    }
            }
            catch(Exception ex){  ex.printStackTrace(); }
        }
    }

    /**
     * Builds the base name of an XML export file from a sequence title. The part after the last
     * hyphen is taken as a suffix, and a mode- and type-specific tag is appended. Example in
     * tiling mode: "ABC-PP3" with type 102 gives base "ABC", suffix "PP3" trimmed to "3", result
     * "ABC_PP3". In standard mode the same input gives "ABC_PP".
     */
    public StringBuffer getXMLFileNameToBeExported(StringBuffer currSeqTitle, int searchType)
    {
        String seqDetails=new String(currSeqTitle);
        // Uses the last hyphen, so a title such as "A-B-PR2" splits into "A-B" and "PR2".
        int hypPosFmRight=seqDetails.lastIndexOf("-");
        // With no hyphen, or one at index 0, xmlFile stays the caller's own buffer. The appends
        // below then change currSeqTitle itself, and that same object is returned; "ABC" with type
        // 101 in standard mode becomes "ABC_Amplicon".
        StringBuffer xmlFile=currSeqTitle;
        String temp="";
        // A hyphen at index 0 is not treated as a split point, so the suffix stays empty.
        if(hypPosFmRight>0)
        {
            xmlFile = new StringBuffer(currSeqTitle.substring(0,hypPosFmRight));
            temp = currSeqTitle.substring(hypPosFmRight+1,currSeqTitle.length());
        }

        // The mode comes from the static sequence module. A mode matching none of the four
        // branches returns the base name with no tag added.
        final int currentAppMode = PApplication.itsSeqModule.getAppMode();        // Get the application mode from the
                                                                                   // Instantiated ADSequenceModule object.

        if(currentAppMode == IAppParameters.STANDARD_MODE)
        {
            // Standard mode ignores the suffix entirely; type 1 adds "_ProjectBLAST", and any type
            // not listed adds nothing.
            switch(searchType)
            {
                case 1 : // Searchtype is Project Blast
                {
                    xmlFile.append("_ProjectBLAST");
                    break;
                }

                case 101 : // Searchtype is Amplicon
                {
                    xmlFile.append("_Amplicon");
                    break;
                }
                case 102 : // Searchtype is Primer
                {
                    xmlFile.append("_PP");
                    break;
                }
                case 103 : // Searchtype is Probe
                {
                    xmlFile.append("_PR");
                    break;
                }
            }
                                                 // End of switch
        }
        else  if(currentAppMode == IAppParameters.TILING_MODE)
        {
            // Drops everything up to and including the first "PP" in the suffix, so "PP12" becomes
            // "12". A suffix without "PP" is kept whole.
            if(temp.indexOf("PP") != -1)
                temp=temp.substring(temp.indexOf("PP")+2,temp.length());
            switch(searchType)
            {
                // Type 0 in tiling mode is tagged "_Subsequence" plus the suffix.
                case 0 :
                {
                    xmlFile.append("_Subsequence"+temp);
                    break;
                }

                case 101 : // Searchtype is Amplicon
                {
                    xmlFile.append("_Amplicon"+temp);
                    break;
                }
                case 102 : // Searchtype is Primer
                {
                    xmlFile.append("_PP"+temp);
                    break;
                }
                case 103 : // Searchtype is Probe
                {
                    xmlFile.append("_PR"+temp);
                    break;
                }
            }
        }
        else  if(currentAppMode == IAppParameters.GENOME_MODE)
        {

            // Same trimming as tiling mode but on "PR": "PR7" becomes "7", and "XPR7" also becomes
            // "7".
            if(temp.indexOf("PR") != -1)
                temp=temp.substring(temp.indexOf("PR")+2,temp.length());
            switch(searchType)
            {
                // Type 0 in genome mode is tagged "_Fragment" plus the suffix.
                case 0 :
                {
                    xmlFile.append("_Fragment"+temp);
                    break;
                }

                case 101 : // Searchtype is Amplicon
                {
                    xmlFile.append("_Amplicon"+temp);
                    break;
                }
                case 102 : // Searchtype is Primer
                {
                    xmlFile.append("_PP"+temp);
                    break;
                }
                case 103 : // Searchtype is Probe
                {
                    xmlFile.append("_PR"+temp);
                    break;
                }
            }

        }
        else  if(currentAppMode == IAppParameters.RESEQUENCING_MODE)
        {
            // Here the suffix keeps only what precedes the first "BP", so "12BP" becomes "12".
            // Probes are then tagged "_BP", for example "ABC_BP12".
            if(temp.indexOf("BP") != -1)
                temp=temp.substring(0,temp.indexOf("BP"));
            switch(searchType)
            {
                // Project BLAST in resequencing mode adds no suffix, as in standard mode.
                case 1 : // Searchtype is Project Blast
                {
                    xmlFile.append("_ProjectBLAST");
                    break;
                }

                case 101 : // Searchtype is Amplicon
                {
                    xmlFile.append("_Amplicon"+temp);
                    break;
                }
                case 102 : // Searchtype is Primer
                {
                    xmlFile.append("_PP"+temp);
                    break;
                }
                case 103 : // Searchtype is Probe
                {
                    xmlFile.append("_BP"+temp);
                    break;
                }
            }
        }

        return xmlFile;
    }
    /**
     * Looks up the probe type for one probe region through the expression probe module; the
     * initial 0 is always overwritten by the module's answer.
     */
    public int getProbeType(int seqNo,int pRegNo)
    {
        int probeType=0;
        probeType=DBModuleFactory.getExpProbeModuleInstance().getProbeType(seqNo,pRegNo) ;

        return probeType;
    }

    /*------------------------------------------------------------------------
    * blastSearch: To perform BLAST search.
    * @param BlastParameter object
    * @param seqInfo Sequence Info object array
    *------------------------------------------------------------------------*/
    protected void blastSearch(final BlastParameter blastParameter,int searchType,final List selectedSeqs)
    {
        int accPos = 0;

        //check network unless a standalone search type is used...
        if(blastParameter.getSearchType() != 2 && blastParameter.getSearchType() != 6 &&
           !InternetSettingMng.getISettingMgr().verifyConnection())
        {
            // The connection check runs only for search types other than 2 and 6, because the &&
            // stops early for those two. A failed check returns before the status bar or any table
            // is touched.
            return;
        }
        //check if Results tab has atleast one sequence...
        if(selectedSeqs.isEmpty())
        {
            // An empty selection also returns before the status bar changes.
            return;
        }
        itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("BLAST_RESULT"));
        // A static setting on the application, reset to 1 at the start of every search.
        PApplication.MIN_THREAD = 1;
        int qIndex = 0;
        File file;
        BatchQuery batchQuery;
        final List blastSearchQueryModel = new ArrayList();
        final List seqnos = new ArrayList();
        LoadManager manager;
        DownLoadPrgDlg dlg;
        int returnCode;
        final String accNos[] = new String[selectedSeqs.size()];
        List searchInfo;
        // Builds one list of BlastSearchInfo per selected sequence. Primer and amplicon searches
        // give one entry carrying the pair number, probe searches give one entry per probe region,
        // and complete-sequence searches give one entry with id -1 and the stored project expect
        // value. blastSearchQueryModel and seqnos stay parallel by index.
        for(qIndex = 0;qIndex<selectedSeqs.size();qIndex++)
        {
            searchInfo = new ArrayList();
            SelectedSeqInfo seqInfo = (SelectedSeqInfo)selectedSeqs.get(qIndex);
            accNos[qIndex] = seqInfo.getAccNo();
            //pregNo, pairNo = -1 in case of complete sequence...
            int blastDetailId = -1;
            if(searchType != 100)
            {
                //searchType means Primer,amplicon,probe
                if(searchType == 102 ||
                   searchType == 101)
                {
                    // Each sequence has a single selected primer pair, so primer and amplicon
                    // searches add exactly one entry.
                    int pairNo = getSelectedPPairNo(seqInfo.getSeqNo());
                    searchInfo.add(new BlastSearchInfo(blastParameter.getGenomeType(),
                                                       blastParameter.getSearchType(),seqInfo.getSeqLength(),
                                                       searchType,pairNo,itsTopFrame.getApp().getAppMode()));
                }
                else
                {
                    //list containing pregionno in case of probe...
                    List probeList=null;
                    // For probe type 0, the dialog's all-probes choice decides: with the box
                    // unchecked only the selected probes are searched. For any other probe type
                    // every probe is searched.
                    if(DBModuleFactory.getExpProbeModuleInstance().getProbeType(seqInfo.getSeqNo())
                       ==0)
                    {
                        probeList=getSelectedProbeNo(seqInfo.getSeqNo(),isBlastAllChkProbes);
                    }
                    else
                        probeList=getSelectedProbeNo(seqInfo.getSeqNo(),true);
                    // An empty probe list leaves searchInfo empty, yet it is still added below, so
                    // the per-sequence index alignment holds.
                    for(int pregCount=0;pregCount<probeList.size();pregCount++)
                    {
                        int  pRegNo=((Integer)probeList.get(pregCount)).intValue();

                        searchInfo.add(new BlastSearchInfo(blastParameter.getGenomeType(),
                                                           blastParameter.getSearchType(),seqInfo.getSeqLength(),
                                                           searchType,pRegNo,itsTopFrame.getApp().getAppMode()));
                    }
                }
            }
            else
            {
                // Defaults to 0. If several rows come back the last one wins. A parse or database
                // failure is printed and leaves whatever was read so far, so the search still runs
                // with that value.
                double projectExpectValue=0;
                try
                {
                    ResultSet blastParameterRS = DBModuleFactory.getBlastParameterModule().getBlastParameterRS(seqInfo.getSeqNo(),0);

                    while (blastParameterRS.next())
                    {
                        projectExpectValue=Double.valueOf(blastParameterRS.getString("PROJECTEXPECT")).doubleValue();
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                searchInfo.add(new BlastSearchInfo(blastParameter.getGenomeType(),blastParameter.getSearchType(),seqInfo.getSeqLength(),searchType,blastDetailId,itsTopFrame.getApp().getAppMode(),(float)0.0,projectExpectValue));
            }
            blastSearchQueryModel.add(searchInfo);
            // Sequence numbers are stored as strings, in the same order as blastSearchQueryModel,
            // for ADBlastUtility.
            seqnos.add(new StringBuffer().append(seqInfo.getSeqNo()).append("").toString());
        }

        int exportFlag = -1;

        //get the output format type
        //if format is HTML then exportFlag value is 0
        //if format is XML then exportFlag Value is 1
        if(blastParameter.getOutputFormat().equals("HTML"))
        {
            exportFlag = 0;
        }
        else
        {
            if (blastParameter.getOutputFormat().equals("XML"))
            {
                exportFlag = 1;
                //Create Directory for XML Output file
                //check whether directory exists or not
                file= new File(System.getProperty("user.dir") + System.getProperty("file.separator") +
                               FileBundle.getValue("OUT_FILES_FOLDER"));
                // For XML output the output folder is created before the search starts.
                if(!file.exists())
                {
                    file.mkdir();
                }
            }
        }

        ADBlastUtility obj;
        // The utility receives both parallel lists and is passed to the LoadManager below.
        obj = new ADBlastUtility(seqnos,blastSearchQueryModel);
        PDefaultTableModel tableModel;
        int cHmlgyCol=1;
        // Defaults to row 0, but rows is read only in the resequencing and tiling probe branches,
        // which replace it with the table's real selection.
        int rows[]={0};
        tableModel = itsTopFrame.getSeqManager().getModel();
        // Probe searches in resequencing mode write status into the resequencing results table
        // instead of the sequence manager's table. The selected rows are kept so they can be
        // selected again after the refresh.
        if(searchType==103 && itsTopFrame.getApp().getAppMode()==IAppParameters.RESEQUENCING_MODE)
        {
            tableModel=(PDefaultTableModel) itsTopFrame.getReseqResultsTable().getModel();
            rows= itsTopFrame.getReseqResultsTable().getSelectedRows();
        }

//    for tiling probe search
        if(searchType==103 &&
           itsTopFrame.getApp().getAppMode()==IAppParameters.TILING_MODE
           &&itsTopFrame.getSeqInfoTabPane().getSelectedIndex()==
           GUIConstants.TILING_PROBE_SEARCH_TAB)

        {
            System.out .println("going to set status for tilling probe");
            // For tiling probe searches the tiling results table takes status, and its selected
            // rows are kept for the same reason.
            tableModel=(PDefaultTableModel) itsTopFrame.getTilingResultsTable().getModel();
            rows= itsTopFrame.getTilingResultsTable().getSelectedRows();
        }

        boolean continueExecution = true;
        // For search type 6 the FormatDb database files are deleted both before and after the run.
        // Failures are only printed, so the search goes on either way.
        if(blastParameter.getSearchType() == 6)
        {
            try
            {
                BlastUtils.deleteDatabaseFiles(FormatDb.currentDbName);
            }
            catch(Exception exp)
            {
                exp.printStackTrace();
            }
        }
        // The first pass runs with the full parameters, table model and query utility.
        manager = new LoadManager(selectedSeqs,blastParameter,tableModel,obj);
        // Each pass runs the manager on a new thread and blocks in the progress dialog. If the
        // manager raised a pop-up message and the user answers 0 in the log, a new manager is
        // built from the batch query and the loop repeats; otherwise it ends after one pass.
        do
        {
            final Thread mainThread = new Thread(manager);
            // NORM_PRIORITY - 1 is 4, one step below the default, so the search yields to the
            // interface thread.
            mainThread.setPriority(Thread.NORM_PRIORITY - 1);
            mainThread.start();
            dlg = new DownLoadPrgDlg(itsTopFrame,manager,MSGBundle.getValue("BLAST_LOAD_TITLE"));
            //Display the progress bardialog...
            returnCode = dlg.showDownLoadPrgDlg();
            // An offline manager reports its IO message here and later also keeps results from
            // being launched.
            if(manager.isOffLine())
            {
                MessageDialog.updateMessage(manager.getIOMessage());
            }
            continueExecution = true;
            if(manager.isPopUpMessage())
            {
                  ViewLog viewLog = new ViewLog(itsTopFrame);
                if(viewLog.showLog(true) == 0)
                {
                    continueExecution = false;
                    batchQuery = manager.getBatchQuery();

                    // The retry manager is built from the batch query, the sequences and the table
                    // model only.
                    manager = new LoadManager(batchQuery,selectedSeqs,tableModel);
                }
            }
            // Cleared after every pass, so the log shown in one pass does not carry over into the
            // next or into later searches.
            PApplication.itsMessageDoc.clear();
        }
        while(!continueExecution);

        if(blastParameter.getSearchType() == 6)
        {
            try
            {
                BlastUtils.deleteDatabaseFiles(FormatDb.currentDbName);
            }
            catch(Exception exp)
            {
                exp.printStackTrace();
            }
        }
        if(searchType==103 &&
           itsTopFrame.getApp().getAppMode()==IAppParameters.RESEQUENCING_MODE)
        {
            ((PDefaultTableModel) itsTopFrame.getReseqResultsTable().getModel())
                    .fireTableDataChanged();
            for(int i=0;i< rows.length;i++)
            itsTopFrame.getReseqResultsTable().addRowSelectionInterval(rows[i], rows[i]);
        }

        // This runs for a mode-9 probe search on the tiling tab, where rows was captured from the
        // tiling table.
        if(searchType==103 &&
            itsTopFrame.getApp().getAppMode()==IAppParameters.TILING_MODE &&
            itsTopFrame.getSeqInfoTabPane().getSelectedIndex()==GUIConstants.TILING_PROBE_SEARCH_TAB)
        {
            ((PDefaultTableModel) itsTopFrame.getTilingResultsTable().getModel())
                           .fireTableDataChanged();
                   // The same reselection for the tiling table, again relying on the row indexes
                   // taken before the run.
                   for(int i=0;i< rows.length;i++)
                   itsTopFrame.getTilingResultsTable().addRowSelectionInterval(rows[i], rows[i]);

        }
        //only when not cancelled
        if (returnCode != 2  && blastParameter.isResultLaunch() && !manager.isOffLine())
        {
            //get the output format type
            //if format is HTML then exportFlag value is 0
            //if format is XML then exportFlag Value is 1
            if(blastParameter.getOutputFormat().equals("HTML"))
            {
                exportFlag = 0;
            }
            else
            {
                if (blastParameter.getOutputFormat().equals("XML"))
                {
                    exportFlag = 1;
                }
            }
            // Results are launched only when the last pass was not cancelled, the parameters ask
            // for a launch and the manager is online.
            export(searchType);
        }
        // Runs on every path past the two early returns, cancels included, so the status bar
        // always returns to ready.
        itsTopFrame.scrollRectVisible();
        itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
    }

    /**
     * Public entry point for the cross-homology dialog of the first selected sequence.
     */
    public void showCHomology()
    {
        crossHomologyAction();
    }
    /**
     * Public entry point for the cross-homology threshold dialog of the first selected sequence.
     */
    public void showCHThreshold()
    {
        crossHThresholdAction();
    }

    /**
     * Works only on the first selected sequence. It reads its cross-homology list with flag 1,
     * shows it in the threshold dialog and, on a return of 0, stores the same list object back
     * with the same flag. Any exception is printed and nothing else happens.
     */
    private void crossHThresholdAction()
    {
        try
        {
            final List seqInfo = itsTopFrame.getSelectedSeqInfo();
            if(seqInfo.isEmpty())
            {
                return;
            }
            List chomoSeqList = null;
            final SelectedSeqInfo selectedSeqInfo = (SelectedSeqInfo)seqInfo.get(0);
            final int seqNo = selectedSeqInfo.getSeqNo();
            // Flag 1 is used for both the read and the update here, while crossHomologyAction uses
            // 0 for both; the pairs must stay matched.
            chomoSeqList = DBModuleFactory.getBlastModuleInstance().getCHomologySeqList(seqNo,1);
            final ViewMicobialCHThresholdDlg aDlg = new ViewMicobialCHThresholdDlg(itsTopFrame,chomoSeqList,ADFileBundle.getValue("CROSS_HYBRID_HELP") + ".htm");
            aDlg.setBlastDetailAction(itsTopFrame.getBlastResultAction());
            if(aDlg.showDlg() == 0)
            {
                DBModuleFactory.getBlastModuleInstance().updateCHomologyCheck(seqNo,chomoSeqList,1);
            }
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /*------------------------------------------------------------------------
    * crossHomologyAction: To check cross homology of the selected sequence
    * with the entire sequences present in the list-box.
    *------------------------------------------------------------------------*/
    private void crossHomologyAction()
    {
        // An empty selection returns at once; otherwise only the first selected sequence is used.
        final List seqInfo = itsTopFrame.getSelectedSeqInfo();
        if(seqInfo.isEmpty())
        {
            return;
        }
        List chomoSeqList = null;
        final SelectedSeqInfo selectedSeqInfo = (SelectedSeqInfo)seqInfo.get(0);
        int seqNo = selectedSeqInfo.getSeqNo();

        // Read the same way as in the shared search: the last row wins, and the value stays 0 when
        // there is no row or the read fails. It is passed to whichever dialog opens below.
        double  projectExpectValue=0;
        try
        {
            ResultSet blastParameterRS = DBModuleFactory.getBlastParameterModule().getBlastParameterRS(seqNo,0);

            while (blastParameterRS.next())
            {

                projectExpectValue=Double.valueOf(blastParameterRS.getString("PROJECTEXPECT")).doubleValue();

            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        try
        {
            chomoSeqList = DBModuleFactory.getBlastModuleInstance().getCHomologySeqList(seqNo,0);
            // Alignment type 2 opens the microbial dialog, which stores the list object back.
            // Every other type opens CrossHomologyDlg, which stores a boolean array of checks
            // instead. Both then save the dialog's threshold as the sequence's expect value.
            if(DBModuleFactory.getBlastModuleInstance().getBlastAlignmentType(seqNo,0) ==2)
            {
                final MicrobCHomologyDlg aDlg = new MicrobCHomologyDlg(itsTopFrame,chomoSeqList,
                                                                       ADFileBundle.getValue("BLAST_CHOMOLOGY_HELP_INDEX") + ".htm", projectExpectValue);


                aDlg.setBlastDetailAction(itsTopFrame.getBlastResultAction());
                if(aDlg.showDlg() == 0)
                {
                    DBModuleFactory.getBlastModuleInstance().updateCHomologyCheck(seqNo,chomoSeqList,0);
                    DBModuleFactory.getBlastParameterModule().updateRgnExpectValue(seqNo,aDlg.getThresholdVal(),0);
                }
            }
            else
            {
                final CrossHomologyDlg aDlg = new CrossHomologyDlg(itsTopFrame,chomoSeqList,
                                                                   ADFileBundle.getValue("BLAST_CHOMOLOGY_HELP_INDEX") + ".htm", projectExpectValue);
                aDlg.setBlastDetailAction(itsTopFrame.getBlastResultAction());
                if(aDlg.showDlg() == 0)
                {
                    final boolean[] chkStatus = aDlg.getCheckedValues();
                    DBModuleFactory.getBlastModuleInstance().updateCHomologyCheck(seqNo, chkStatus,0);
                    DBModuleFactory.getBlastParameterModule().updateRgnExpectValue(seqNo,aDlg.getThresholdVal(),0);
                }
            }
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /*------------------------------------------------------------------------
     * getSelectedPPairNo:
     * @param seqNo  int  The sequence Number.
     * @return pPairNo  The selected primer pair. integer
     *-------------------------------------------------------------------------*/
    protected int getSelectedPPairNo(int seqNo)
    {
        // -1 is replaced by the primer module's pair number; it only survives if the module
        // returns it.
        int pPairNo = -1;
        pPairNo = DBModuleFactory.getExpPrimerModule().getPrimerPairNum(seqNo);
        return pPairNo;
    }

    /*------------------------------------------------------------------------
     * getSelectedProbeNo:
     * @param seqNo  int  The sequence Number.
     * return pRegIndex  The selected probe region.
     *-------------------------------------------------------------------------*/

    protected List getSelectedProbeNo(int seqNo,boolean isAllFlag)
    {
        List pRegNo;
        // In resequencing mode the sorted probe numbers are either returned whole or picked by the
        // probe panel's selected rows. This relies on the panel table listing probes in the same
        // sorted order. Example: sorted [5, 8, 9] with rows 0 and 2 selected gives [5, 9]. Other
        // modes let the probe module filter by isAllFlag.
        if(itsTopFrame.getApp().getAppMode() ==IAppParameters.RESEQUENCING_MODE)
        {
            List chBoxProbe= DBModuleFactory.getExpProbeModuleInstance().getSortedProbeNums(seqNo);
            List probe= new ArrayList();
            if(isAllFlag)
            {
                pRegNo= chBoxProbe;
            }
            else
            {
                int i=0;
                // Casts the probe panel to ADProbePanel; any other panel type throws
                // ClassCastException.
                int pPosCount=((ADProbePanel)itsTopFrame.getProbePanel()).getTable().getSelectedRowCount();
                int posArr[]=((ADProbePanel)itsTopFrame.getProbePanel()).getTable().getSelectedRows();
                if(pPosCount>0)
                {
                    // Running i from 1 and inserting at i-1 appends the chosen probes in the order
                    // of the selected rows. With no rows selected the list stays empty.
                    for( i=1;i<=pPosCount;i++)
                    {
                        probe.add(i-1,chBoxProbe.get(posArr[i-1]));
                    }
                }
                pRegNo=probe;
            }
        }
        else
        {
            pRegNo=DBModuleFactory.getExpProbeModuleInstance().getProbeNum(seqNo,isAllFlag);
        }
        return  pRegNo;
    }

 /*--------------------------------------------------------------------
* getSeqsWithResults:  To check availability of search results for selected
* sequence
* @param :List seqs : List of SelectedSeqInfo objects
*       searchType: integer (Primer/Amplicon/Probe)
*@Returns :List<SelectedSeqInfo>: consisting only those seqs for which results exists
* Note :Search type of complete sequence is not checked.
*-------------------------------------------------------------------*/
    private List getSeqsWithResults(List seqs, int searchType)
    {
        List selectedSeqs; //List to hold objects of SelectedSeqs...
        //getting table model to get search status...
        TableModel tableModel = itsTopFrame.getSearchStatusTable().getModel();
        String searchStatus; //holds status string..."not found","success"
        // Stays 0 for any type other than 101 to 103, so such a search reads column 0 of the
        // status table.
        int colIndex = 0; //col for getting value from table...
        //switch Statement to get the column index in the search status table
        switch(searchType)
        {
            case 101 :// Case when searching for Amplicon
            case 102 :// Case when searching for Primer
                colIndex = GUIConstants.PRIMER_COLUMN_INDEX;
                break;
            case 103 :// Case when searching for Probe
                colIndex = GUIConstants.PROBE_COLUMN_INDEX;
                break;
        }//end of switch

        //Checking..if the seq has results for the searchType
        selectedSeqs = new ArrayList();
        // Both the status cell and this constant are uppercased with Locale.ENGLISH, so the
        // comparison ignores case the same way whatever the default locale is.
        final String notFound = IAppParameters.SEARCH_STATUS[3].toUpperCase(Locale.ENGLISH);
        // Only a cell holding exactly one space counts as blank; an empty string or any other
        // whitespace keeps the sequence.
        String empty = " ";
        String val;
        for(int i=0; i<seqs.size(); i++)
        {
            SelectedSeqInfo seqInfo = (SelectedSeqInfo)seqs.get(i);
            // The cell at the sequence's table index must hold a non-null String; otherwise the
            // cast or toUpperCase throws.
            val = ((String)tableModel.getValueAt(seqInfo.getTableIndex(), colIndex)).toUpperCase(Locale.ENGLISH);
            if(!val.equals(notFound)&& !val.equals(empty))// value of one seq
            {
                //collect those selected seqs which have results for the
                //requested search
                selectedSeqs.add(seqInfo);
            }
        }//end for
        //Returning the list containing objects of only those seqs that has results...!
        return selectedSeqs; //return list containing SelectedSeqInfo objects
    }



    /*------------------------------------------------------------------------
       * viewBlastResult: To view chosen BLAST result

       * @param arg : int : search type
       *------------------------------------------------------------------------*/
    protected void viewBlastResult(int arg )
    {
        // Returns when nothing is selected; otherwise only the first selected sequence is shown.
        if(itsTopFrame.getSelectedSeqInfo().isEmpty())
        {
            return;
        }
        boolean xmlFlag = false;

        String buffer = "";
        List blastDetailId = null;
        SelectedSeqInfo seqInfo = (SelectedSeqInfo)itsTopFrame.getSelectedSeqInfo().get(0);

        try
        {

            int pairNo = -1;

            // Primer and amplicon views use one id, the pair number as a string. Other non-100
            // types use the probes selected in the panel (false means selected only). Type 100
            // uses the complete-sequence id looked up below.
            if(arg !=100)
            {
                if(arg == 102 ||
                   arg == 101)
                {
                    pairNo = getSelectedPPairNo(seqInfo.getSeqNo());
                    blastDetailId = new ArrayList();
                    blastDetailId.add(Integer.toString(pairNo));
                }
                else
                {
                    blastDetailId = getSelectedProbeNo(seqInfo.getSeqNo(),false);
                }
            }
            if(arg == 100)
            {
                blastDetailId = new ArrayList();
                blastDetailId.add(Integer.toString(getBlastIdForCompleteSequence(seqInfo.getSeqNo())));
            }

            for(int i = 0;i<blastDetailId.size(); i++)
            {
                // Every id is parsed from its string form, so both the String ids built here and
                // the Integer probe numbers from getSelectedProbeNo are accepted.
                int id = Integer.parseInt(blastDetailId.get(i).toString());
                // Pages are joined in list order with no separator.
                buffer = buffer + DBModuleFactory.getBlastModuleInstance().getBlastResultPg(seqInfo.getSeqNo(),arg, id);
            }


            // The output path is fixed, so each view overwrites the previous file.
            final String outFile = System.getProperty("user.dir") +
                                   System.getProperty("file.separator") +
                                   FileBundle.getValue("OUT_FILES_FOLDER")+
                                   System.getProperty("file.separator")+
                                   FileBundle.getValue("OUTPUT_FILE");

            final File file = new File(outFile);
            com.braderen.common.general.utility.SequenceUtils.writeTextFile(buffer,outFile);


            //in case of xml result render the site...

            if(xmlFlag)
            {
                //copy xsl file to the current directory...
                //the xsl file will be there inside the Blast subfolder under viewers folder.

                final String fileName = System.getProperty("user.dir") +
                                        System.getProperty("file.separator") +
                                        FileBundle.getValue("VIEWER_FLDR") +
                                        System.getProperty("file.separator") +"Blast" +
                                        System.getProperty("file.separator") +
                                        FileBundle.getValue("BLAST_VIEWER_FILE");

                XmlTransformer.transform(new File(fileName), file);
            }

            //render the site...

            SiteLauncher.displaySite("file://"+outFile);

        }

        catch(SQLException ex)
        {
            ex.printStackTrace();
        }
        catch(IOException ex)
        {
            ex.printStackTrace();
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }

    }



       
     /*------------------------------------------------------------------------
             * viewBlastResult: To view chosen BLAST result
             * @param arg : int : search type
             *------------------------------------------------------------------------*/

        public void viewBlastResult(int arg, int resultType, int exportFlag)
        {
            if(itsTopFrame.getSelectedSeqInfo().isEmpty())
            {
                return;
            }
            String buffer = "";
            List blastDetailId = null;
            SelectedSeqInfo seqInfo = (SelectedSeqInfo)itsTopFrame.getSelectedSeqInfo().get(0);

            try
            {
                int pairNo = -1;
                //get the output format type
                //if format is HTML then exportFlag value is 0
                //if format is XML then exportFlag Value is 1
                String outputFormat = null;
                // getOutputFormat returns null when its lookup fails. The equals calls below would
                // then throw, the generic catch prints it, and nothing is displayed.
                outputFormat = getOutputFormat(seqInfo.getSeqNo(),exportFlag);
                if(arg !=100)
                {
                    if(arg == 102 ||
                       arg == 101)
                    {
                        pairNo = getSelectedPPairNo(seqInfo.getSeqNo());
                        blastDetailId = new ArrayList();
                        blastDetailId.add(Integer.toString(pairNo));
                    }
                    else
                    {
                        blastDetailId = getSelectedProbeNo(seqInfo.getSeqNo(),false);
                    }
                }
                if(arg == 100)
                {
                    blastDetailId = new ArrayList();
                    // The complete-sequence id lookup here also takes exportFlag, so HTML and XML
                    // results can be told apart.
                    blastDetailId.add(Integer.toString(getBlastIdForCompleteSequence(seqInfo.getSeqNo(), exportFlag)));
                }
                for(int i = 0;i<blastDetailId.size(); i++)
                {
                    int id = Integer.parseInt(blastDetailId.get(i).toString());
                    // Complete-sequence pages are fetched by id alone; the other types by
                    // sequence, result type, search type and id.
                    if(arg == 100) {
                        buffer = buffer + DBModuleFactory.getBlastModuleInstance().getBlastResultPg(id);
                    } else {
                        buffer = buffer + DBModuleFactory.getBlastModuleInstance().getBlastResultPg(seqInfo.getSeqNo(),resultType,arg, id);
                    }
                    // Sits inside the loop but applies to types 101 and 102, whose id list has
                    // exactly one element, so the XML is merged once.
                    if(((arg == 102 ||
                         arg == 101) && outputFormat.equals("XML")))
                        buffer=processOutputXML(buffer);
                }
                final String outFile = System.getProperty("user.dir") +
                                       System.getProperty("file.separator") +
                                       FileBundle.getValue("OUT_FILES_FOLDER")+
                                       System.getProperty("file.separator")+
                                       FileBundle.getValue("OUTPUT_FILE");
                final File file = new File(outFile);
                com.braderen.common.general.utility.SequenceUtils.writeTextFile(buffer,outFile);
                //in case of xml result render the site...
                if(outputFormat.equals("XML"))
                {
                    //copy xsl file to the current directory...
                    //the xsl file will be there inside the Blast subfolder under viewers folder.
                    final String fileName = System.getProperty("user.dir") +
                                            System.getProperty("file.separator") +
                                            FileBundle.getValue("VIEWER_FLDR") +
                                            System.getProperty("file.separator") +"Blast" +
                                            System.getProperty("file.separator") +
                                            FileBundle.getValue("BLAST_VIEWER_FILE");
                    // The stylesheet path is the working directory, VIEWER_FLDR, a Blast subfolder
                    // and BLAST_VIEWER_FILE; it is applied to the output file just written.
                    XmlTransformer.transform(new File(fileName), file);
                }
                //render the site...
                SiteLauncher.displaySite("file://"+outFile);
            }


            catch(SQLException ex)
            {
                ex.printStackTrace();
            }
            catch(IOException ex)
            {
                ex.printStackTrace();
            }
            catch(Exception ex)
            {
                ex.printStackTrace();
            }
        }

        /**
         * Merges several XML result documents joined end to end into one document. The first is
         * kept with its declaration, only the BlastOutput element of each later one is kept, and
         * all are wrapped in XMLBlastOutput. The buffer must contain "<?xml" and "</BlastOutput>",
         * or a substring call throws.
         */
        public String processOutputXML(String buffer)
        {
            // Keeps every BLAST result and wraps them in XMLBlastOutput tags

            String     xmlTxt="<?xml";

            String     blastOutputTxt="<BlastOutput>";
            String     endBlastOutputTxt="</BlastOutput>";

            // first result: from the XML declaration up to the end of the first BlastOutput
            int firstInitXmlPos=buffer.indexOf(xmlTxt);
            // Example: for "<?xml v?><BlastOutput>A</BlastOutput><?xml
            // v?><BlastOutput>B</BlastOutput>" this takes "<?xml v?><BlastOutput>A</BlastOutput>".
            String firstSeq=buffer.substring(firstInitXmlPos,buffer.indexOf(endBlastOutputTxt)+endBlastOutputTxt.length());
            // These last positions mark the final document, which is copied separately after the
            // loop.
            int lastBlastOutputPos=buffer.lastIndexOf(blastOutputTxt);
            int lastEndXmlPos=buffer.lastIndexOf(endBlastOutputTxt);
            int lastInitXmlPos=buffer.lastIndexOf(xmlTxt);

            // later results, only when there is more than one
            String xmlSeq="";
            // Later results are appended only when the last "<?xml" differs from the first. Each
            // starts at its "<BlastOutput>" so its XML declaration is dropped.
            if (lastInitXmlPos!=firstInitXmlPos)
            {
                // Visits only the documents strictly between the first and the last. With two
                // documents the loop body never runs; with three it copies the middle one.
                for (int xmlPos=buffer.indexOf(xmlTxt,firstInitXmlPos+1); xmlPos<lastInitXmlPos; xmlPos=buffer.indexOf(xmlTxt,xmlPos+1))
                {
                    int outPos=buffer.indexOf(blastOutputTxt,xmlPos);
                    xmlSeq+=buffer.substring(outPos,buffer.indexOf(endBlastOutputTxt,outPos)+endBlastOutputTxt.length());
                }
                // In the two-document example this adds "<BlastOutput>B</BlastOutput>".
                xmlSeq+=buffer.substring(lastBlastOutputPos,lastEndXmlPos+endBlastOutputTxt.length());
            }

            String resultText=firstSeq+xmlSeq;

            StringBuilder sBuilder=new StringBuilder(resultText);
            // With the declaration first, the first BlastOutput always starts after index 0, so
            // the opening wrapper goes right before it and after the declaration.
            int pos=resultText.indexOf(blastOutputTxt);
            if (pos>0)
                sBuilder.insert(pos,"<XMLBlastOutput>");

            String blseq=sBuilder.toString();
            // The closing wrapper goes right after the last </BlastOutput>. The example then reads
            // "<?xml
            // v?><XMLBlastOutput><BlastOutput>A</BlastOutput><BlastOutput>B</BlastOutput></XMLBlastOutput>".
            int indx=blseq.lastIndexOf(endBlastOutputTxt);
            if (indx>0)
            {
                sBuilder=sBuilder.insert(indx+(endBlastOutputTxt).length(),"</XMLBlastOutput>");
            }
            return sBuilder.toString();
        }


      /*------------------------------------------------------------------------
       * viewBlastResult
       * @param    searchType  int   either probe/primer or other
       * @param    blastDetailID int  the blast detail ID in case of primer pair
       *--------------------------------------------------------------------------*/
        public void viewBlastResult(int searchType,int blastDetailID)
        {
            // Shows one stored page for the first selected sequence, by search type and detail id.
            // The page is written as-is, with no XML merging or stylesheet step.
            if(itsTopFrame.getSelectedSeqInfo().isEmpty())
            {
                return;
            }
            String buffer = "";
            SelectedSeqInfo seqInfo = (SelectedSeqInfo)itsTopFrame.getSelectedSeqInfo().get(0);
            try
            {
                buffer = DBModuleFactory.getBlastModuleInstance().getBlastResultPg(seqInfo.getSeqNo(),searchType,blastDetailID);
                final String outFile = System.getProperty("user.dir") +
                                       System.getProperty("file.separator") +
                                       FileBundle.getValue("OUT_FILES_FOLDER")+
                                       System.getProperty("file.separator") +
                                       FileBundle.getValue("OUTPUT_FILE");
                com.braderen.common.general.utility.SequenceUtils.writeTextFile(buffer,outFile);
                SiteLauncher.displaySite("file://"+outFile);
            }
            catch(SQLException ex)
            {
                ex.printStackTrace();
            }
            catch(IOException ex)
            {
                ex.printStackTrace();
            }
            catch(Exception ex)
            {
                ex.printStackTrace();
            }

        }

      /*------------------------------------------------------------------------
       * viewBlastResult
       * @param searchType int the search type Probe or the Primer.
       * @param id List the blast id
       *-------------------------------------------------------------------------*/
        public void viewBlastResult(int searchType, List id,int exportFlag)
        {
            // Also returns when the id list is empty, so the buffer below is never built from zero
            // pages.
            if(itsTopFrame.getSelectedSeqInfo().isEmpty() || id.isEmpty())
            {
                return;
            }
            String buffer = "";
            SelectedSeqInfo seqInfo = (SelectedSeqInfo)itsTopFrame.getSelectedSeqInfo().get(0);
            //get the output format type
            //if format is HTML then exportFlag value is 0
            //if format is XML then exportFlag Value is 1
            String outputFormat = getOutputFormat(seqInfo.getSeqNo(),exportFlag);
            try
            {
                for(int i = 0;i<id.size(); i++)
                {
                    // Ids here must be Integer objects; a String id would throw
                    // ClassCastException, which the generic catch prints.
                    int id1 = ((Integer)id.get(i)).intValue();
                    buffer = buffer + DBModuleFactory.getBlastModuleInstance().getBlastResultPg(seqInfo.getSeqNo(),searchType,id1);
                }
                //depending on the output format type...
                if(buffer.indexOf("<?xml")!= -1)
                {
                    outputFormat ="XML";
                }
                else
                {
                    outputFormat = "HTML";
                }
                // Covers types 101, 102 and 103. The length check keeps an empty buffer away from
                // processOutputXML, whose substring calls need both markers.
                if(((searchType == 102) || (searchType == 101)
                    ||(searchType == 103)) && outputFormat.equals("XML") && buffer.length()>0)
                    buffer=processOutputXML(buffer);
                final String outFile = System.getProperty("user.dir") +
                                       System.getProperty("file.separator") +
                                       FileBundle.getValue("OUT_FILES_FOLDER")+
                                       System.getProperty("file.separator")+
                                       FileBundle.getValue("OUTPUT_FILE");
                final File file = new File(outFile);
                com.braderen.common.general.utility.SequenceUtils.writeTextFile(buffer,outFile);
                if(outputFormat.equals("XML"))
                {
                    //copy xsl file to the current directory...
                    //the xsl file will be there inside the Blast subfolder under viewers folder.
                    final String fileName = System.getProperty("user.dir") +
                                            System.getProperty("file.separator") +
                                            FileBundle.getValue("VIEWER_FLDR") +
                                            System.getProperty("file.separator") +"Blast" +
                                            System.getProperty("file.separator") +
                                            FileBundle.getValue("BLAST_VIEWER_FILE");
                    XmlTransformer.transform(new File(fileName), file);
                }
                SiteLauncher.displaySite("file://"+outFile);
            }
            catch(IOException ex)
            {
                ex.printStackTrace();
            }
            catch(Exception ex)
            {
                ex.printStackTrace();
            }
        }

        /*-----------------------------------------------------------------------------------
        * getOutputFormat()
        *
        * @param  seqNo int A Sequence number
        * @param exportFlag int 0 or 1
        *        exportFlag =0 --> HTMl Output Format
        *        exportFlag =1 --> XML Output Format
        * @return String   Name of the Output Format type HTML or XML, null on failure
        *-----------------------------------------------------------------------------------*/
        public String getOutputFormat(int seqNo, int exportFlag)
        {
            // Asks the BLAST parameter module, through its getOutputFromat method, for the stored
            // format name. Any exception gives null, so callers must be ready for null.
            try
            {
                String outputFormat = DBModuleFactory.getBlastParameterModule().getOutputFromat(seqNo,exportFlag);
                return outputFormat;
            }
            catch(Exception ex)
            {
                return null;
            }
        }

    }
