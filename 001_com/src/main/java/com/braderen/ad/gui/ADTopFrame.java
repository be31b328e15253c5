package com.braderen.ad.gui;

import com.braderen.ad.ADFileBundle;
import com.braderen.ad.manager.ADBlastManager;
import com.braderen.ad.manager.ADFeatureManager;
import com.braderen.ad.manager.ExpPrimerManager;
import com.braderen.ad.manager.GenomePrimerManager;
import com.braderen.ad.manager.GenomeProbeManager;
import com.braderen.ad.manager.ProbeManager;
import com.braderen.ad.manager.ResequencingManager;
import com.braderen.ad.manager.TilingProbeManager;
import com.braderen.common.general.utility.d;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.blast.gui.BlastPanel;
import com.braderen.oligoproject.general.database.PAppDataBase;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;
import com.braderen.oligoproject.primer.gui.ADPrimerPanel;
import com.braderen.oligoproject.probe.gui.ADProbePanel;
import com.braderen.oligoproject.probe.gui.ProbePanel;
import com.braderen.oligoproject.sequence.manager.SeqManager;
import com.braderen.oligoproject.snp.gui.SnpPanel;
import com.braderen.toolkit300.utility.PRadioButtonMenuItem;
import java.awt.FontMetrics;
import java.util.Vector;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.event.ChangeEvent;

public class ADTopFrame extends TopFrame {


    //Tab indices for tabs in primer view panel
    private final int PRIMER_TAB = 0;
    private final int PROBE_TAB = 1;
    private final int SNP_TAB = 2;



    /**
     * Both result tabs share index 2; which one it means depends on the application mode, 10 for
     * resequencing and 9 for tiling.
     */
    public final static int RESEQUENCING_RESULTS_TAB = 2;
    public final static int TILING_PROBE_SEARCH_TAB = 2;

    public static final int ACCNNO_COLUMN_INDEX = 0;
    public static final int PRIMER_COLUMN_INDEX = 1;
    public static final int PROBE_COLUMN_INDEX = 2;
    public static final int BLAST_COLUMN_INDEX = 3;
    public static final int PPBLAST_COLUMN_INDEX = 4;
    public static final int AMPBLAST_COLUMN_INDEX = 5;
    public static final int PROBEBLAST_COLUMN_INDEX = 6;
    public static final int SNPSTATUS_COLUMN_INDEX = 7;
    public static final int DEFINITION_COLUMN_INDEX = 8;
    public static final int SEQNO_COLUMN_INDEX = 9;
    public static final int LENGTH_COLUMN_INDEX = 10;
    public static final int SOURCE_COLUMN_INDEX = 11;
    public static final int MSEQ_COLUMN_INDEX = 12;
    public static final int START_FROM_COLUMN_INDEX = 13;
    public static final int SEQMODE_COLUMN_INDEX = 14;
    public static final int GNSTATUS_COLUMN_INDEX = 15;
    public static final int SEQSTATUS_COLUMN_INDEX = 16;
    /**
     * Index 17 is not assigned among these column constants.
     */
    public static final int TILINGPRIMERSEARCHSTATUS_COLUMN_INDEX = 18;
    public static final int GENOMEPRIMERSEARCHSTATUS_COLUMN_INDEX = 19;
    public static final int TILINGPROBESEARCHSTATUS_COLUMN_INDEX = 20;
    public static final int GENOMEPROBESEARCHSTATUS_COLUMN_INDEX = 21;
    public static final int PROJECTBLAST_COLUMN_INDEX = 22;


    /**
     * Starts at -1, which matches no real mode value.
     */
    public static int itsLastGenomeMode=-1;



    protected Action itsOverLookSnpAction;
    protected Action itsLoadMaskedSeqAction;

    protected Action itsCrossHomologyAction;


    protected Action itsPPairBlastAction;
    protected Action itsAmpliconBlastAction;
    protected Action itsProbeBlastAction;
    protected Action itsCHThresholdAction;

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
    private Action itsExportProjectBlastXMLAction;
    private Action itsProjectBlastDetailAction;

    /**
     * Action class for export blast xml.
     */
    private Action itsExportSeqBlastXMLAction;


    /**
     * Action class for export blast xml.
     */
    private Action itsExportPPairBlastXMLAction;

    /**
     * Action class for export blast xml.
     */
    private Action itsExportAmpBlastXMLAction;


    /**
     * Action class for export blast xml.
     */
    private Action itsExportProbeBlastXMLAction;
    private Action itsRepeatMaskAction;

    boolean isResequencingTab=false;
    boolean isTilingProbeTab=false;
    private Action itsGenomeProbeSearchAction;
    private Action itsGenomePrimerSearchAction;
    private Action itsTilingProbeSearchAction;
    boolean isTilingProbeTabShown;
    boolean isResequencingTabShown;
    private Action itsReseqProbeSearchAction;
    private Action itsViewCrossHybridizationAction;
    private Action itsProjectBlastAction;

	private Action itsSaveAsPrjAction;

    ProbeManager itsProbeManager;
    GenomeProbeManager itsGenomeProbeManager;
    GenomePrimerManager itsGenomePrimerManager;
    ResequencingManager itsResequencingManager;
    TilingProbeManager itsTilingProbeManager;
    protected ProbePanel itsProbePanel;
    protected ADResequencingPanel itsReseqPanel;
    private BlastPanel itsBlastPanel;
    public JComboBox itsModeCombo=null;

    public JButton itsViewAllSeqButton;

    public JButton itsViewGenomeAnalysedSeqButton;
    private Action itsFragmentTilingAction;
	private Action itsFragmentGenomeAction;
	private Action itsStandardAction;
	private Action itsTilingAction;
	private Action itsGenomeAction;
	private Action itsResequencingAction;
	

  
    
    private Action itsSaveSeqAction;
    
  
	protected PRadioButtonMenuItem itsStandardModeRItem;
    protected PRadioButtonMenuItem itsTillingModeRItem;
    protected PRadioButtonMenuItem itsGenomeModeRItem;
    protected PRadioButtonMenuItem itsResequencingModeRItem;
    protected JTable itsReseqSearchResultsTbl;
    private ADResequencingResultsModel itsADResequencingResultsModel;
    private ADTilingResultModel  itsADTilingResultsModel;
    private PDefaultTableModel itsTilingResultsRowHeaderModel;
	protected JTable itsTilingSearchResultsTbl;
    private ADTilingProbeResultPanel itsADTilingProbeResultPanel;
    private PDefaultTableModel itsReseqResultsRowHeaderModel;
    /**
     * Setup order matters: menus and toolbar exist before actions are given to panels, and the
     * popup menu is built before panel popups are updated.
     */
    public ADTopFrame(PApplication theApplication) {

        super (theApplication, "ArrayDesignerIcon.jpg", ADFileBundle.getValue("AD_HELPFILE"));
        intializeInternetSettings();

        createMenuToolBar();

        setActionToPanels();
        setTableProperties();
        setLayout();        
        createModeMenu();

        createSeqPopupMenu(); // create pop-up menu
        updatePanelsPopupMenu();
        setAction();
        // Split pane divider placed at about 42 percent of the available size.
        itsSplitPanePosition = d.a(0.42, true);
        itsSplitPane.setDividerLocation(itsSplitPanePosition);

    }


    /**
     * Builds all models, managers and panels; managers must exist before the panels that read
     * their models are created.
     */
    protected void init() {
        super.init();

        ADSearchStatusModel  theSearchStatusModel;

        // All result models start empty and fill when a sequence is chosen.
        theSearchStatusModel = new ADSearchStatusModel(new Vector(), getSearchStatusColNames(), this);
        itsADResequencingResultsModel=new ADResequencingResultsModel(new Vector(),getReseqResultsColNames());
        itsADTilingResultsModel=new ADTilingResultModel(new Vector(),getTilingResultColNames());
        
        // The row header has a single unnamed column; both result panels share this column vector.
        Vector rowHeader = new Vector();
        rowHeader.add("");
        itsReseqResultsRowHeaderModel=new PDefaultTableModel(new Vector(), rowHeader);
        itsTilingResultsRowHeaderModel=new PDefaultTableModel(new Vector(), rowHeader);
        // The sequence manager is built with the search status model, which later forwards changes
        // to the sequence view model.
        itsSeqManager = new SeqManager (this, theSearchStatusModel,1900);
        itsPrimerManager = new  ExpPrimerManager(this);
        itsProbeManager=new ProbeManager(this);
        itsGenomeProbeManager=new GenomeProbeManager(this);
        itsTilingProbeManager=new TilingProbeManager(this);
        itsGenomePrimerManager=new GenomePrimerManager(this);
        itsResequencingManager = new ResequencingManager(this);

        itsBlastManager = new ADBlastManager(this);
        itsFeatureManager = new ADFeatureManager(this);


        boolean isSortable = true;
        itsSeqViewPanel = new ADSequenceViewPanel(itsSeqManager.getModel(),getSeqViewColNames(), itsSeqManager.getRowHeaderModel(), isSortable, this);

        itsReseqPanel= new ADResequencingPanel(itsADResequencingResultsModel, itsReseqResultsRowHeaderModel, isSortable, this);
        itsADTilingProbeResultPanel=new ADTilingProbeResultPanel(itsADTilingResultsModel,itsTilingResultsRowHeaderModel,isSortable,this);

        FontMetrics aFontMetrics = itsSeqViewPanel.getTable().
              getFontMetrics(itsSeqViewPanel.getTable().getFont() );

        // to adjust the width of definition column to display the full column
        int totalWidth = 0;
        // The definition column is made six times the width of its header text, so long
        // definitions are visible without resizing.
        totalWidth = aFontMetrics.stringWidth(MenuBundle.getValue("DEFINITION_LBL"))* 6;

        itsSeqViewPanel.getTable().getColumn(MenuBundle.getValue("DEFINITION_LBL")).setPreferredWidth(totalWidth);




        // create search status panel
        itsSearchStatusPanel = new ADSearchStatusPanel (itsSeqManager.getModel(),
                                                      itsSeqManager.getRowHeaderModel(),
                                                      isSortable, this);

        // Registered after the view panel exists, since its model is passed as the dependant.
        theSearchStatusModel.addDependantModel(itsSeqViewPanel.getModel());

        // initialize all seperate table variables for quick manipulation later on
        itsSearchStatusTbl = itsSearchStatusPanel.getTable();

        itsReseqSearchResultsTbl=itsReseqPanel.getTable();
        itsTilingSearchResultsTbl=itsADTilingProbeResultPanel.getTable();


        itsAllSearchStatusPanel = itsSearchStatusPanel;


        itsPrimerPanel = new ADPrimerPanel (itsPrimerManager.getModel());
        itsPrimerPanel.initTableHeaderRenderer();

        itsProbePanel = new ADProbePanel (itsProbeManager.getModel());
        itsProbePanel.initTableHeaderRenderer();

        itsBlastPanel = new BlastPanel(itsBlastManager.getModel());
        itsSnpPanel = new SnpPanel(itsFeatureManager.getModel());

        // The probe, resequencing and tiling managers all write into the same probe panel.
        itsProbeManager.setOligoPanel(itsProbePanel);
        itsResequencingManager.setOligoPanel(itsProbePanel);
        itsTilingProbeManager.setOligoPanel(itsProbePanel);

       
        
        itsPrimerManager.setOligoPanel(itsPrimerPanel);
        itsFeatureManager.setSeqInfoTable(itsSearchStatusTbl);

     // make visually good All view Panel, set table properties / layouts
        createSeqViewLayout();

        setResultViewLayout();


        // One adapter instance serves all five tables so mouse handling is consistent across
        // views.
        ADTopFrame$TableMouseAdapter aTableMouseAdapter = new ADTopFrame$TableMouseAdapter(this);

        itsSearchStatusTbl.addMouseListener(aTableMouseAdapter);
        itsSearchStatusTbl.addMouseMotionListener(aTableMouseAdapter);
        itsReseqSearchResultsTbl.addMouseListener(aTableMouseAdapter);
        itsReseqSearchResultsTbl.addMouseMotionListener(aTableMouseAdapter);
        itsTilingSearchResultsTbl.addMouseListener(aTableMouseAdapter);
        itsTilingSearchResultsTbl.addMouseMotionListener(aTableMouseAdapter);
        itsBlastPanel.getTable().addMouseListener(aTableMouseAdapter);
        itsBlastPanel.getTable().addMouseMotionListener(aTableMouseAdapter);
        itsProbePanel.getTable().addMouseListener(aTableMouseAdapter);
        itsProbePanel.getTable().addMouseMotionListener(aTableMouseAdapter);

        itsStatusBar.setModeImage(new ImageIcon(itsImageLoader.getResource("AD16x16.jpg")), "");
    }


    public void updateViewSeqDetails() {
        showResultsPerSeq();
    }

    protected void sequenceTabChanged(ChangeEvent e) {

        JTabbedPane aJTabbedPane=(JTabbedPane)e.getSource();
        // mode 9: tiling probe search results tab
        if(itsApp.getAppMode()== 9)
            if(aJTabbedPane.getSelectedIndex()==GUIConstants.TILING_PROBE_SEARCH_TAB)
            {

                isTilingProbeTab = true;
                isResequencingTab=false;
                // Switching the lower tabbed pane to index 1 brings the probe panel forward, since
                // tiling and resequencing results are probe lists.
                itsTabbedPane.setSelectedIndex(1);

                itsSaveSeqAction.setEnabled(false);

                ((ADProbePanel)itsProbePanel).updateAccProbePosLabel(true);
                itsViewSeqAction.setEnabled(false);
                int aRow = 0;

                // Results load only for the selected sequence; with no selection the result tables
                // are emptied so stale rows from a previous sequence are not shown.
                if (itsSearchStatusTbl.getSelectedRowCount() > 0) {
                    
                	// Only the first selected row is used when several are selected; its sequence
                	// number keys the results to load.
                	aRow = itsSearchStatusTbl.getSelectedRow();
                    // The SEQNO column must hold an Integer, or this cast throws
                    // ClassCastException.
                    int seqNo = ((Integer) itsSearchStatusTbl.getModel().
                                getValueAt(aRow,  GUIConstants.SEQNO_COLUMN_INDEX)).intValue();
                    itsSeqManager.loadTilingResults(itsADTilingResultsModel, itsTilingResultsRowHeaderModel, seqNo);
                    itsPrimerExportAction.setEnabled(false);
                    itsPrimerSearchAction.setEnabled(false);
                    itsSaveSeqAction.setEnabled(true);
                    itsReseqProbeSearchAction.setEnabled(false);
                    itsViewCrossHybridizationAction.setEnabled(false);
                    itsProjectBlastAction.setEnabled(false);
                    itsAdvanceBlastAction.setEnabled(false);
                    itsPPairBlastAction.setEnabled(false);
                    itsAmpliconBlastAction.setEnabled(false);
                    itsExportSeqBlastXMLAction.setEnabled(false);
                    itsExportPPairBlastXMLAction.setEnabled(false);
                    itsExportAmpBlastXMLAction.setEnabled(false);
                    itsCrossHomologyAction.setEnabled(false);
                    itsMultiplexingAction.setEnabled(false);
                    itsExportProjectBlastXMLAction.setEnabled(false);
                    itsGenomePrimerSearchAction.setEnabled(false);
                    itsFragmentTilingAction.setEnabled(false);
                    itsTilingProbeSearchAction.setEnabled(false);
                    itsProbeSearchAction.setEnabled(false);

                    // Row count is read after loadTilingResults, so these actions follow whether
                    // the chosen sequence has any tiling results.
                    if(itsTilingSearchResultsTbl.getRowCount()>0)
                    {
                        itsSelectAllAction.setEnabled(true);
                        // Save stays disabled whenever results exist, overriding the enable a few
                        // lines above.
                        itsSaveSeqAction.setEnabled(false);
                        itsProbeBlastAction.setEnabled(true);
                        itsProbeExportAction.setEnabled(true);
                        itsDeleteSequenceAction.setEnabled(true);
                        itsExportProbeBlastXMLAction.setEnabled(true);
                    }
                    else
                    {
                        itsSelectAllAction.setEnabled(false);
                        itsSaveSeqAction.setEnabled(false);
                        itsProbeBlastAction.setEnabled(false);
                        itsProbeExportAction.setEnabled(false);
                        itsFindAction.setEnabled(false);
                        itsDeleteSequenceAction.setEnabled(false);
                        itsExportSeqBlastXMLAction.setEnabled(false);
                        itsExportPPairBlastXMLAction.setEnabled(false);
                        itsExportAmpBlastXMLAction.setEnabled(false);
                        itsExportProbeBlastXMLAction.setEnabled(false);
                    }
                    
                }
                else {
                    ((PDefaultTableModel)itsTilingSearchResultsTbl.getModel()).deleteAllRows();
                    itsTilingResultsRowHeaderModel.deleteAllRows();
                }
            }

        // mode 10: resequencing results tab
        if(itsApp.getAppMode()== 10 &&
           aJTabbedPane.getSelectedIndex()==GUIConstants.RESEQUENCING_RESULTS_TAB && !isTilingProbeTab) {
                // Both flags are reset here so later handlers see exactly one of the special
                // result tabs as active.
                isTilingProbeTab = false;
                isResequencingTab=true;
                itsTabbedPane.setSelectedIndex(1);

                itsSaveSeqAction.setEnabled(false);

                ((ADProbePanel)itsProbePanel).updateAccBasePosLabel(true);
                itsViewSeqAction.setEnabled(false);
                int aRow = 0;

                if (itsSearchStatusTbl.getSelectedRowCount() > 0) {
                    
                	aRow = itsSearchStatusTbl.getSelectedRow();
                    int seqNo = ((Integer) itsSearchStatusTbl.getModel().
                                getValueAt(aRow,  GUIConstants.SEQNO_COLUMN_INDEX)).intValue();
                    itsSeqManager.loadReseqResults(itsADResequencingResultsModel, itsReseqResultsRowHeaderModel, seqNo);
                    itsPrimerExportAction.setEnabled(false);
                    itsPrimerSearchAction.setEnabled(false);
                    itsSaveSeqAction.setEnabled(true);
                    itsReseqProbeSearchAction.setEnabled(false);
                    itsViewCrossHybridizationAction.setEnabled(false);
                    itsProjectBlastAction.setEnabled(false);
                    itsAdvanceBlastAction.setEnabled(false);
                    itsPPairBlastAction.setEnabled(false);
                    itsAmpliconBlastAction.setEnabled(false);
                    itsExportSeqBlastXMLAction.setEnabled(false);
                    itsExportPPairBlastXMLAction.setEnabled(false);
                    itsExportAmpBlastXMLAction.setEnabled(false);
                    itsCrossHomologyAction.setEnabled(false);
                    itsMultiplexingAction.setEnabled(false);
                    itsExportProjectBlastXMLAction.setEnabled(false);

                    // Same rule as the tiling branch: actions that work on result rows are enabled
                    // only when loadReseqResults produced at least one row.
                    if(itsReseqSearchResultsTbl.getRowCount()>0)
                    {
                        itsSelectAllAction.setEnabled(true);
                        itsSaveSeqAction.setEnabled(false);
                        itsProbeBlastAction.setEnabled(true);
                        itsProbeExportAction.setEnabled(true);
                        itsFindAction.setEnabled(true);
                        itsDeleteSequenceAction.setEnabled(true);
                        itsExportProbeBlastXMLAction.setEnabled(true);
                    }
                    else
                    {
                        itsSelectAllAction.setEnabled(false);
                        itsSaveSeqAction.setEnabled(false);
                        itsProbeBlastAction.setEnabled(false);
                        itsProbeExportAction.setEnabled(false);
                        itsFindAction.setEnabled(false);
                        itsDeleteSequenceAction.setEnabled(false);
                        itsExportSeqBlastXMLAction.setEnabled(false);
                        itsExportPPairBlastXMLAction.setEnabled(false);
                        itsExportAmpBlastXMLAction.setEnabled(false);
                        itsExportProbeBlastXMLAction.setEnabled(false);
                    }
                    
                }
                else {
                    ((PDefaultTableModel)itsReseqSearchResultsTbl.getModel()).deleteAllRows();
                    itsReseqResultsRowHeaderModel.deleteAllRows();
                }
            }
            else
            {
                isTilingProbeTab = false;
                isResequencingTab=false;
                itsViewSeqAction.setEnabled(true);
                // In mode 9 the label shows probe positions only while the tiling results tab is
                // selected; otherwise it reverts to base positions.
                if(itsApp.getAppMode()== 9 &&
                   itsSeqInfoTabPane.getSelectedIndex()==GUIConstants.TILING_PROBE_SEARCH_TAB){
                   ((ADProbePanel)itsProbePanel).updateAccProbePosLabel(true);

                   
                }else
                    ((ADProbePanel)itsProbePanel).updateAccBasePosLabel(false);

                // With no sequence selected, the shared actions are disabled in one call rather
                // than one by one.
                if (itsSearchStatusTbl.getSelectedRowCount() == 0)
                {
                    // disable some button when no row is selected.
                                disableCommonActions();

                }
                else
                {


                   itsSaveSeqAction.setEnabled(true);
                   itsSelectAllAction.setEnabled(true);

                    itsPrimerExportAction.setEnabled(true);
                    itsProbeExportAction.setEnabled(true);

                   itsReseqProbeSearchAction.setEnabled(true);
                   itsViewCrossHybridizationAction.setEnabled(true);
                   // Primer search and the blast actions apply only in mode 10, so in other modes
                   // they keep whatever state they had.
                   if(itsApp.getAppMode()==10)
                   {
                       itsPrimerSearchAction.setEnabled(true);
                       itsAdvanceBlastAction.setEnabled(true);
                       itsPPairBlastAction.setEnabled(true);
                       itsAmpliconBlastAction.setEnabled(true);
                       itsCrossHomologyAction.setEnabled(true);
                       // Save is enabled a few lines above, then turned off again when the
                       // resequencing results tab is the one selected.
                       if(itsSeqInfoTabPane.getSelectedIndex()==GUIConstants.RESEQUENCING_RESULTS_TAB)
                           itsSaveSeqAction.setEnabled(false);

                       
                   }
                   itsExportSeqBlastXMLAction.setEnabled(true);
                   itsExportProjectBlastXMLAction.setEnabled(true);
                   itsExportSeqBlastXMLAction.setEnabled(true);
                   itsExportPPairBlastXMLAction.setEnabled(true);
                   itsExportAmpBlastXMLAction.setEnabled(true);
                   itsExportProbeBlastXMLAction.setEnabled(true);
                   // On the mode-9 tiling tab, find, primer export and view are off, and probe
                   // export and delete follow whether any tiling rows are loaded.
                   if(itsApp.getAppMode()==9 && itsSeqInfoTabPane.getSelectedIndex()==GUIConstants.TILING_PROBE_SEARCH_TAB)
                   {
                       itsFindAction.setEnabled(false);
                       itsPrimerExportAction.setEnabled(false);
                       itsViewSeqAction.setEnabled(false);
                       if(itsTilingSearchResultsTbl.getRowCount()>0)
                       {                       
                           itsProbeExportAction.setEnabled(true);
                           itsDeleteSequenceAction.setEnabled(true);
                       }
                       else
                       {
                           itsProbeExportAction.setEnabled(false);
                           itsDeleteSequenceAction.setEnabled(false);
                       }
                   }
                    else
                   {
                    itsFindAction.setEnabled(true);
                    itsPrimerExportAction.setEnabled(true);
                    itsViewSeqAction.setEnabled(true);
                    itsDeleteSequenceAction.setEnabled(true);

                   }
                }
                // Applied after all branches so save is always off on the mode-9 tiling tab,
                // whatever the selection state set above.
                if( itsApp.getAppMode()==9 && itsSeqInfoTabPane.getSelectedIndex()==GUIConstants.TILING_PROBE_SEARCH_TAB)
                	itsSaveSeqAction.setEnabled(false);
            }

        // Per-sequence results refresh for the sequence tab or index 1 only, and only while the
        // database connection is open.
        if (aJTabbedPane.getSelectedIndex() == GUIConstants.SEQ_TAB ||
            aJTabbedPane.getSelectedIndex() == 1) {

         try {
              // The return value is ignored; the call is made before the static database accessor
              // is used.
              itsApp.getDataBase();
              if(!PAppDataBase.getDatabase().getConnection().isClosed())
                {
                    showResultsPerSeq();
                    scrollRectVisible();

                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        // The superclass handler always runs last, after this class has set its flags and action
        // states.
        super.sequenceTabChanged(e);
    }
}
