/*
 * Builds the main window of an array design application and runs it in four modes: standard,
 * tiling, whole genome and resequencing. init creates the table models, the per-mode managers and
 * the panels they fill. The constructor then lays out menus, a toolbar and popups whose controls
 * share one set of Action objects, so the enabling code toggles Actions rather than individual
 * controls. Row selections, tab changes and mode changes lead to setAction, showResultsPerSeq and
 * updateActionState, which read the selected rows through getSelectedSeqInfo. switchToMode
 * rebuilds menus, toolbar, popup and tabs, and ADListSelectionModel keeps rows with sequence
 * status 1 out of selections.
 */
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
import com.braderen.common.general.utility.SequenceUtils;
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
import com.braderen.ad.ADMSGBundle;
import com.braderen.ad.ADMenuBundle;
import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.general.gui.FindSequenceDlg;
import com.braderen.toolkit300.utility.PMenu;
import com.braderen.toolkit300.utility.PMenuItem;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.toolkit300.help.HelpMenu;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import javax.swing.JMenuItem;
import com.braderen.common.database.Database;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.oligoproject.general.utility.PToggleBtn;
import com.braderen.oligoproject.primer.gui.PrimerPanel;
import java.util.List;
import javax.swing.Icon;
import javax.swing.JPopupMenu;
import javax.swing.MenuElement;
import com.braderen.common.general.data.IAppParameters;
import com.braderen.oligoproject.general.manager.ProjectManager;
import com.braderen.oligoproject.sequence.gui.ADMSeqCellRenderer;
import java.awt.event.MouseEvent;
import javax.swing.JLabel;
import javax.swing.UIManager;
import com.braderen.ad.database.ADSequenceModule;
import com.braderen.oligoproject.general.utility.PCustomFileFilter;
import com.braderen.oligoproject.general.utility.ProjectFileFilter;
import com.braderen.toolkit300.help.AboutBox;
import com.braderen.toolkit300.utility.PFileChooser;
import java.awt.Cursor;
import java.io.File;
import javax.swing.filechooser.FileFilter;
import com.braderen.common.sequence.data.CDSInfo;
import com.braderen.common.sequence.data.NSequence;
import com.braderen.oligoproject.general.utility.SortButtonRenderer;
import com.braderen.toolkit300.activation.Application;
import java.net.URL;
import java.util.ArrayList;
import javax.swing.ButtonGroup;
import javax.swing.JMenuBar;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableModel;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import javax.swing.AbstractButton;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JToggleButton;
import javax.swing.event.MouseInputAdapter;

/**
 * Extends TopFrame by overriding its build hooks (init, instantiateActionObjects, createToolBar,
 * the create*Menu methods, intializeGUIConst, initProjectMng) and adding tabs that depend on the
 * mode. Many fields used here, such as itsSearchStatusTbl, itsSeqInfoTabPane, itsTabbedPane and
 * most Actions, are inherited.
 */
public class ADTopFrame extends TopFrame {


    //Tab indices for tabs in primer view panel
    private final int PRIMER_TAB = 0;
    private final int PROBE_TAB = 1;
    private final int SNP_TAB = 2;



    /**
     * Both results tabs sit at index 2 of the sequence-info tab pane. showAppModeChanges removes
     * one before it adds the other, so that index names at most one of them at any time.
     */
    public final static int RESEQUENCING_RESULTS_TAB = 2;
    public final static int TILING_PROBE_SEARCH_TAB = 2;

    /**
     * Column positions in the search-status model. intializeGUIConst writes the same numbers into
     * GUIConstants, and the rest of the class reads them from there. Index 17 has no constant.
     * TableMouseAdapter reads BLAST_COLUMN_INDEX from this class directly when it handles the
     * blast panel table.
     */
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
    public static final int TILINGPRIMERSEARCHSTATUS_COLUMN_INDEX = 18;
    public static final int GENOMEPRIMERSEARCHSTATUS_COLUMN_INDEX = 19;
    public static final int TILINGPROBESEARCHSTATUS_COLUMN_INDEX = 20;
    public static final int GENOMEPROBESEARCHSTATUS_COLUMN_INDEX = 21;
    public static final int PROJECTBLAST_COLUMN_INDEX = 22;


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

    /**
     * Set by sequenceTabChanged and TableMouseAdapter as a results tab is entered. setAction reads
     * isResequencingTab to keep sequence-level actions off while the resequencing results are
     * active.
     */
    boolean isResequencingTab=false;
    boolean isTilingProbeTab=false;
    private Action itsGenomeProbeSearchAction;
    private Action itsGenomePrimerSearchAction;
    private Action itsTilingProbeSearchAction;
    /**
     * Record whether showAppModeChanges has added the tiling or the resequencing results tab to
     * itsSeqInfoTabPane. A tab is removed at index 2 only while its flag is set, and
     * createSeqViewLayout re-adds whichever tab a flag marks.
     */
    boolean isTilingProbeTabShown;
    boolean isResequencingTabShown;
    private Action itsReseqProbeSearchAction;
    private Action itsViewCrossHybridizationAction;
    private Action itsProjectBlastAction;

	private Action itsSaveAsPrjAction;

    /**
     * Mode-specific oligo managers created in init. loadSelectedTabResults picks one of them by
     * mode and tab, and clearResults clears the one the current mode uses.
     */
    ProbeManager itsProbeManager;
    GenomeProbeManager itsGenomeProbeManager;
    GenomePrimerManager itsGenomePrimerManager;
    ResequencingManager itsResequencingManager;
    TilingProbeManager itsTilingProbeManager;
    protected ProbePanel itsProbePanel;
    protected ADResequencingPanel itsReseqPanel;
    private BlastPanel itsBlastPanel;
    /**
     * Mode selector, built on first use by addFragmentComboToToolBar. setAction calls setEnabled
     * on it, so addFragmentComboToToolBar must have run before setAction does.
     */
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
    
  
	/**
	 * Radio items of the Mode menu. Each createModeMenu call recreates them and places them in one
	 * ButtonGroup, so exactly one mode shows as selected.
	 */
	protected PRadioButtonMenuItem itsStandardModeRItem;
    protected PRadioButtonMenuItem itsTillingModeRItem;
    protected PRadioButtonMenuItem itsGenomeModeRItem;
    protected PRadioButtonMenuItem itsResequencingModeRItem;
    protected JTable itsReseqSearchResultsTbl;
    /**
     * Models behind the resequencing and tiling results tables. sequenceTabChanged fills them
     * through itsSeqManager for the selected sequence and empties them when no sequence row is
     * selected.
     */
    private ADResequencingResultsModel itsADResequencingResultsModel;
    private ADTilingResultModel  itsADTilingResultsModel;
    private PDefaultTableModel itsTilingResultsRowHeaderModel;
	protected JTable itsTilingSearchResultsTbl;
    private ADTilingProbeResultPanel itsADTilingProbeResultPanel;
    private PDefaultTableModel itsReseqResultsRowHeaderModel;
    /**
     * Runs the build steps in this order: menus and toolbar, panel buttons, table listeners,
     * layout, the Mode menu (moved in front of Help), the sequence popup, the panel popups, and
     * finally setAction for the initial enabled state. The split divider is placed last, at a
     * screen measure SequenceUtils computes for the factor 0.42.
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
        itsSplitPanePosition = SequenceUtils.getScreenDimension(0.42, true);
        itsSplitPane.setDividerLocation(itsSplitPanePosition);

    }


    /**
     * Creates the models, then the managers (each given this frame), then the panels over the
     * managers' models, and finally points the managers at their panels. itsAllSearchStatusPanel
     * refers to the same object as itsSearchStatusPanel.
     */
    protected void init() {
        super.init();

        ADSearchStatusModel  theSearchStatusModel;

        // The one search-status model created here is handed to the sequence manager. Both the
        // sequence view and the search-status panel then use that manager's model and row-header
        // model.
        theSearchStatusModel = new ADSearchStatusModel(new Vector(), getSearchStatusColNames(), this);
        itsADResequencingResultsModel=new ADResequencingResultsModel(new Vector(),getReseqResultsColNames());
        itsADTilingResultsModel=new ADTilingResultModel(new Vector(),getTilingResultColNames());
        
        // A single blank header name. Both results row-header models are built from this one
        // Vector.
        Vector rowHeader = new Vector();
        rowHeader.add("");
        itsReseqResultsRowHeaderModel=new PDefaultTableModel(new Vector(), rowHeader);
        itsTilingResultsRowHeaderModel=new PDefaultTableModel(new Vector(), rowHeader);
        itsSeqManager = new SeqManager (this, theSearchStatusModel,1900);
        itsPrimerManager = new  ExpPrimerManager(this);
        itsProbeManager=new ProbeManager(this);
        itsGenomeProbeManager=new GenomeProbeManager(this);
        itsTilingProbeManager=new TilingProbeManager(this);
        itsGenomePrimerManager=new GenomePrimerManager(this);
        itsResequencingManager = new ResequencingManager(this);

        itsBlastManager = new ADBlastManager(this);
        itsFeatureManager = new ADFeatureManager(this);


        // All three table panels are built sortable, which is why PDefaultTableModel's sort calls
        // elsewhere (sortInPrevSortOrder, the row comparator) have something to act on.
        boolean isSortable = true;
        itsSeqViewPanel = new ADSequenceViewPanel(itsSeqManager.getModel(),getSeqViewColNames(), itsSeqManager.getRowHeaderModel(), isSortable, this);

        itsReseqPanel= new ADResequencingPanel(itsADResequencingResultsModel, itsReseqResultsRowHeaderModel, isSortable, this);
        itsADTilingProbeResultPanel=new ADTilingProbeResultPanel(itsADTilingResultsModel,itsTilingResultsRowHeaderModel,isSortable,this);

        FontMetrics aFontMetrics = itsSeqViewPanel.getTable().
              getFontMetrics(itsSeqViewPanel.getTable().getFont() );

        // to adjust the width of definition column to display the full column
        int totalWidth = 0;
        // The preferred width is six times the pixel width of the Definition header text, so a
        // 50-pixel label gives a 300-pixel column.
        totalWidth = aFontMetrics.stringWidth(MenuBundle.getValue("DEFINITION_LBL"))* 6;

        itsSeqViewPanel.getTable().getColumn(MenuBundle.getValue("DEFINITION_LBL")).setPreferredWidth(totalWidth);




        // create search status panel
        itsSearchStatusPanel = new ADSearchStatusPanel (itsSeqManager.getModel(),
                                                      itsSeqManager.getRowHeaderModel(),
                                                      isSortable, this);

        theSearchStatusModel.addDependantModel(itsSeqViewPanel.getModel());

        // initialize all seperate table variables for quick manipulation later on
        itsSearchStatusTbl = itsSearchStatusPanel.getTable();

        // The results tables are kept in fields because the enabling code, getSelectedSeqInfo and
        // the mouse adapter consult them on every selection change or click.
        itsReseqSearchResultsTbl=itsReseqPanel.getTable();
        itsTilingSearchResultsTbl=itsADTilingProbeResultPanel.getTable();


        itsAllSearchStatusPanel = itsSearchStatusPanel;


        itsPrimerPanel = new ADPrimerPanel (itsPrimerManager.getModel());
        itsPrimerPanel.initTableHeaderRenderer();

        itsProbePanel = new ADProbePanel (itsProbeManager.getModel());
        itsProbePanel.initTableHeaderRenderer();

        itsBlastPanel = new BlastPanel(itsBlastManager.getModel());
        itsSnpPanel = new SnpPanel(itsFeatureManager.getModel());

        // The plain, resequencing and tiling probe managers all write into the same probe panel,
        // so whichever one loads last fills it.
        itsProbeManager.setOligoPanel(itsProbePanel);
        itsResequencingManager.setOligoPanel(itsProbePanel);
        itsTilingProbeManager.setOligoPanel(itsProbePanel);

       
        
        itsPrimerManager.setOligoPanel(itsPrimerPanel);
        itsFeatureManager.setSeqInfoTable(itsSearchStatusTbl);

     // make visually good All view Panel, set table properties / layouts
        createSeqViewLayout();

        setResultViewLayout();


        // One adapter serves five tables. Its handlers tell the tables apart by comparing the
        // event source with each of them.
        TableMouseAdapter aTableMouseAdapter = new TableMouseAdapter(this);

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

    /**
     * Handles a tab change on the pane that raised the event. Entering the tiling or resequencing
     * results tab switches the results pane to the probe panel and loads per-probe or per-base
     * rows for the selected sequence. It then narrows the actions to probe export, probe blast and
     * row editing. Any other tab restores the sequence-level actions, then the per-sequence
     * results are reloaded.
     */
    protected void sequenceTabChanged(ChangeEvent e) {

        // The index tests below apply to the pane that sent the event, which can be either the
        // sequence-info pane or the results pane.
        JTabbedPane aJTabbedPane=(JTabbedPane)e.getSource();
        // mode 9: tiling probe search results tab
        if(itsApp.getAppMode()== IAppParameters.TILING_MODE)
            if(aJTabbedPane.getSelectedIndex()==GUIConstants.TILING_PROBE_SEARCH_TAB)
            {

                isTilingProbeTab = true;
                isResequencingTab=false;
                // Index 1 of the results pane is the probe panel (see setResultViewLayout), which
                // the tiling manager writes into.
                itsTabbedPane.setSelectedIndex(1);

                itsSaveSeqAction.setEnabled(false);

                ((ADProbePanel)itsProbePanel).updateAccProbePosLabel(true);
                itsViewSeqAction.setEnabled(false);
                int aRow = 0;

                if (itsSearchStatusTbl.getSelectedRowCount() > 0) {
                    
                	aRow = itsSearchStatusTbl.getSelectedRow();
                    // The sequence number is read from the SEQNO column of the lowest selected
                    // row, so only that row's results are loaded even when several rows are
                    // selected.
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

                    // The enabled set depends on whether the load produced any rows. With rows,
                    // probe blast, probe export, delete and select-all follow them. Without rows,
                    // those actions and every blast XML export are switched off.
                    if(itsTilingSearchResultsTbl.getRowCount()>0)
                    {
                        itsSelectAllAction.setEnabled(true);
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
                    // With no sequence selected, the tiling results table and its row headers are
                    // emptied, so no rows from a previously selected sequence stay on screen.
                    itsTilingResultsRowHeaderModel.deleteAllRows();
                }
            }

        // mode 10: resequencing results tab
        if(itsApp.getAppMode()== IAppParameters.RESEQUENCING_MODE &&
           aJTabbedPane.getSelectedIndex()==GUIConstants.RESEQUENCING_RESULTS_TAB && !isTilingProbeTab) {
                // The resequencing version of the tiling branch above. It loads per-base rows
                // through loadReseqResults, and here find stays enabled when rows are present.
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
                // This else pairs with the resequencing test, so in tiling mode it also runs right
                // after the tiling branch. It clears isTilingProbeTab again and applies the
                // sequence-level rules below.
                isTilingProbeTab = false;
                isResequencingTab=false;
                itsViewSeqAction.setEnabled(true);
                // The position label follows the sequence-info pane, not the pane that sent the
                // event: probe positions on the tiling tab, base positions everywhere else.
                if(itsApp.getAppMode()== IAppParameters.TILING_MODE &&
                   itsSeqInfoTabPane.getSelectedIndex()==GUIConstants.TILING_PROBE_SEARCH_TAB){
                   ((ADProbePanel)itsProbePanel).updateAccProbePosLabel(true);

                   
                }else
                    ((ADProbePanel)itsProbePanel).updateAccBasePosLabel(false);

                // With no sequence selected, disableCommonActions turns off every action that
                // depends on a selection.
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
                   // Primer search and the sequence blasts are switched on here only in
                   // resequencing mode. Other modes leave them as they were.
                   if(itsApp.getAppMode()==IAppParameters.RESEQUENCING_MODE)
                   {
                       itsPrimerSearchAction.setEnabled(true);
                       itsAdvanceBlastAction.setEnabled(true);
                       itsPPairBlastAction.setEnabled(true);
                       itsAmpliconBlastAction.setEnabled(true);
                       itsCrossHomologyAction.setEnabled(true);
                       if(itsSeqInfoTabPane.getSelectedIndex()==GUIConstants.RESEQUENCING_RESULTS_TAB)
                           itsSaveSeqAction.setEnabled(false);

                       
                   }
                   itsExportSeqBlastXMLAction.setEnabled(true);
                   itsExportProjectBlastXMLAction.setEnabled(true);
                   itsExportSeqBlastXMLAction.setEnabled(true);
                   itsExportPPairBlastXMLAction.setEnabled(true);
                   itsExportAmpBlastXMLAction.setEnabled(true);
                   itsExportProbeBlastXMLAction.setEnabled(true);
                   // On the mode-9 tiling tab, primer export and view are off (find stays on for
                   // the probe position), and probe export and delete follow whether any tiling
                   // rows are loaded.
                   if(itsApp.getAppMode()==IAppParameters.TILING_MODE && itsSeqInfoTabPane.getSelectedIndex()==GUIConstants.TILING_PROBE_SEARCH_TAB)
                   {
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
                // Save-sequence ends up off whenever the tiling results tab is showing, whatever
                // the selection.
                if( itsApp.getAppMode()==IAppParameters.TILING_MODE && itsSeqInfoTabPane.getSelectedIndex()==GUIConstants.TILING_PROBE_SEARCH_TAB)
                	itsSaveSeqAction.setEnabled(false);
            }

        // The sequence tab, or index 1 of either pane, triggers a reload of the per-sequence
        // results. This happens only while the shared database connection is open; a failure is
        // printed and the tab change carries on.
        if (aJTabbedPane.getSelectedIndex() == GUIConstants.SEQ_TAB ||
            aJTabbedPane.getSelectedIndex() == 1) {

         try {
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

        // The base class handler runs after the mode-specific state above is in place.
        super.sequenceTabChanged(e);
    }

	public PDefaultTableModel getReseqTblRowHeaderModel(){
		return itsReseqResultsRowHeaderModel;
	}
	
	public PDefaultTableModel getTilingTblRowHeaderModel(){
		return itsTilingResultsRowHeaderModel;
	}
	
/**
 * Creates every Action this frame adds, after the base class has created its own. Each is a
 * closure bound to this frame, with a label from a bundle and usually an icon. The menus, toolbar
 * and popups built later wrap these same objects.
 */
protected void instantiateActionObjects() {
		
		super.instantiateActionObjects();
		
		System.getProperty("file.separator");
		
		ImageIcon tempIcon =new ImageIcon(itsImageLoader.getResource("images/PrimerEx.gif"));
		itsPrimerExportAction = new ADTopFrameClosure(this, ADMenuBundle.getValue("EXPORT_PRIMER"), tempIcon);
		itsSaveAsPrjAction = new ADTopFrameClosure2(this, ADMenuBundle.getValue("SAVE_PRJ_AS_ACTION"));

		tempIcon =new ImageIcon(itsImageLoader.getResource("images/Maske-Seq.gif"));
		itsLoadMaskedSeqAction = new ADTopFrameClosure3(this, MenuBundle.getValue("FILE_LOADSEQUENCE_LOCALDISK"), tempIcon);
		
		tempIcon =new ImageIcon(itsImageLoader.getResource("images/Tiling-primer-redesign.gif"));
		itsFragmentTilingAction = new ADTopFrameClosure4(this, ADMenuBundle.getValue("TILING_FRAGMENT_SEARCH"), tempIcon);
		
		tempIcon =new ImageIcon(itsImageLoader.getResource("images/Whole-Genome-Probe-Redesign.gif"));
		itsFragmentGenomeAction = new ADTopFrameClosure5(this, ADMenuBundle.getValue("GENOME_FRAGMENT_SEARCH"), tempIcon);
		
		tempIcon =new ImageIcon(itsImageLoader.getResource("images/Probe.gif"));
		itsProbeSearchAction = new ADTopFrameClosure6(this, ADMenuBundle.getValue("PROBE_SEARCH"), tempIcon);
		
		tempIcon =new ImageIcon(itsImageLoader.getResource("images/ReSequencingProbeSearch.gif"));
		itsReseqProbeSearchAction = new ADTopFrameClosure7(this, ADMenuBundle.getValue("RESEQ_PROBE_SEARCH"), tempIcon);
		
		tempIcon =new ImageIcon(itsImageLoader.getResource("images/CrossHybridization.gif"));
		itsViewCrossHybridizationAction = new ADTopFrameClosure8(this, ADMenuBundle.getValue("CROSS_HYBRID"), tempIcon);
		
		tempIcon =new ImageIcon(itsImageLoader.getResource("images/ProbeEx.gif"));
		itsProbeExportAction = new ADTopFrameClosure9(this, ADMenuBundle.getValue("EXPORT_PROBE"), tempIcon);
		
		itsExportProjectBlastXMLAction = new ADTopFrameClosure10(this, ADMenuBundle.getValue("EXPORT_PROJECT_BLAST_XML"),
										new ImageIcon(itsImageLoader.getResource("images/Close.gif")));
		
		itsProjectBlastDetailAction = new ADTopFrameClosure11(this, ADMenuBundle.getValue("PROJECT_BLAST_DETAIL"),
				new ImageIcon(itsImageLoader.getResource("images/Close.gif")));
		
		itsExportSeqBlastXMLAction = new ADTopFrameClosure12(this, ADMenuBundle.getValue("EXPORT_SEQ_BLAST_XML"));
		itsExportPPairBlastXMLAction = new ADTopFrameClosure13(this, ADMenuBundle.getValue("EXPORT_PPAIR_BLAST_XML"));
		
		itsExportAmpBlastXMLAction = new ADTopFrameClosure14(this, ADMenuBundle.getValue("EXPORT_AMPLICON_BLAST_XML"));
		
		itsExportProbeBlastXMLAction = new ADTopFrameClosure15(this, ADMenuBundle.getValue("EXPORT_PROBE_BLAST_XML"));
		
		itsProjectBlastDetailAction = new ADTopFrameClosure16(this, ADMenuBundle.getValue("PROJECT_BLAST_DETAIL"),
				new ImageIcon(itsImageLoader.getResource("images/Close.gif")));
		
		itsCopyProbe = new ADTopFrameClosure17(this, ADMenuBundle.getValue("COPY_PROBE"),
				new ImageIcon(""));
		
		itsProbeStructAction = new ADTopFrameClosure18(this, ADMenuBundle.getValue("VIEW_SEC_STRUCT_BTN"),
									new ImageIcon(""));
		
		itsAllProbesAction = new ADTopFrameClosure19(this, ADMenuBundle.getValue("ALL_PROBES_BTN"),
				new ImageIcon(""));
		tempIcon =new ImageIcon(itsImageLoader.getResource("images/Blast.gif"));
		itsAdvanceBlastAction = new ADTopFrameClosure20(this, ADMenuBundle.getValue("BLAST_ADVANCEBLAST"), tempIcon);
		tempIcon =new ImageIcon(itsImageLoader.getResource("images/SpecialBlast.gif"));
		itsProjectBlastAction = new ADTopFrameClosure21(this, ADMenuBundle.getValue("PROJECT_BLAST"), tempIcon);
		
		itsPPairBlastAction = new ADTopFrameClosure22(this, ADMenuBundle.getValue("PPAIRBLAST_SEARCH"),
									new ImageIcon(itsImageLoader.getResource("images/PPBlast.gif")));
		
		itsAmpliconBlastAction = new ADTopFrameClosure23(this, ADMenuBundle.getValue("AMPLICON_BLAST"),
				new ImageIcon(itsImageLoader.getResource("images/AmpBlast.gif")));
		
		itsProbeBlastAction = new ADTopFrameClosure24(this, ADMenuBundle.getValue("PROBE_BLAST"),
				new ImageIcon(itsImageLoader.getResource("images/ProbeBlast.gif")));
		
		itsCrossHomologyAction = new ADTopFrameClosure25(this, ADMenuBundle.getValue("CROSS_HOMOLOGY_BTN"),
									new ImageIcon(itsImageLoader.getResource("images/CrossHomology.gif")));
		itsBlastDetailAmplicon = new ADTopFrameClosure26(this, ADMenuBundle.getValue("AMPLICON_BLAST_DETAIL"));
		itsBlastDetailPrimer = new ADTopFrameClosure27(this, ADMenuBundle.getValue("PRIMER_BLAST_DETAIL"));
		itsBlastDetailProbe = new ADTopFrameClosure28(this, ADMenuBundle.getValue("PROBE_BLAST_DETAIL"));
		itsBlastDetailSequence = new ADTopFrameClosure29(this, ADMenuBundle.getValue("SEQ_BLAST_DETAIL"));
		itsBlastResultAction = new ADTopFrameClosure30(this, ADMenuBundle.getValue("VIEW_BLASTRESULT"));

		// The overlook-SNP action has an empty label. Its toggle button is identified by the
		// tooltip set in addSNPActionToToolbar instead.
		itsOverLookSnpAction = new ADTopFrameClosure31(this, "");

		tempIcon =new ImageIcon(itsImageLoader.getResource("images/GenomeProbeSearch.gif"));
		itsGenomeProbeSearchAction = new ADTopFrameClosure32(this, ADMenuBundle.getValue("GENOME_PROBE_SEARCH"), tempIcon);
		
		tempIcon =new ImageIcon(itsImageLoader.getResource("images/GenomePrimerSearch.gif"));
		itsGenomePrimerSearchAction = new ADTopFrameClosure33(this, ADMenuBundle.getValue("TILING_PRIMER_SEARCH"), tempIcon);
		
		tempIcon =new ImageIcon(itsImageLoader.getResource("images/Tiling-Probe-Search.gif"));
		itsTilingProbeSearchAction = new ADTopFrameClosure34(this, ADMenuBundle.getValue("TILING_PROBE_SEARCH"),tempIcon);

		itsSaveSeqAction = new ADTopFrameClosure35(this, ADMenuBundle.getValue("SAVE_SEQ_AS_ACTION"),new ImageIcon(itsImageLoader.getResource("images/Close.gif")));
		
		itsStandardAction = new ADTopFrameClosure36(this, ADMenuBundle.getValue("STANDARD_MODE"), new ImageIcon(""));
		
		itsTilingAction = new ADTopFrameClosure37(this, ADMenuBundle.getValue("TILING_MODE"), new ImageIcon(""));
		
		itsGenomeAction = new ADTopFrameClosure38(this, ADMenuBundle.getValue("WHOLE_GENOME_MODE"), new ImageIcon(""));
		
		itsResequencingAction = new ADTopFrameClosure39(this, ADMenuBundle.getValue("RESEQUENCING_MODE"), new ImageIcon(""));
		
		itsRepeatMaskAction = new ADTopFrameClosure40(this, ADMenuBundle.getValue("ONLINE_REPEATMASKER"), new ImageIcon(""));
		
		tempIcon =new ImageIcon(itsImageLoader.getResource("Find.gif"));
		itsFindAction = new ADTopFrameClosure41(this, MenuBundle.getValue("FIND_MENU_ITEM"), tempIcon);
		
		tempIcon =new ImageIcon(itsImageLoader.getResource("images/Delete.gif"));
		itsDeleteSequenceAction = new ADTopFrameClosure42(this, MenuBundle.getValue("EDIT_DELETE"), tempIcon);
		itsSelectAllAction = new ADTopFrameClosure43(this, MenuBundle.getValue("EDIT_SELECTALL"), new ImageIcon(itsImageLoader.getResource("images/Close.gif")));
	}

	/**
	 * Asks the dialog for a row of the search-status table; Cancel or a result of -1 changes
	 * nothing. A row whose SEQSTATUS is 1 is reported as disabled and not selected, which matches
	 * the rows ADListSelectionModel refuses. For example, a found row 4 with status 0 becomes the
	 * only selected row and is scrolled into view.
	 */
	protected void findSequence() {
	FindSequenceDlg dlg = new FindSequenceDlg(this, FileBundle.getValue("SEARCH_SEQ_HELP_INDEX"));
	int found = -1;
	if (dlg.showDlg() == JOptionPane.OK_OPTION) {
		found = dlg.getRowToFind();
		if (found > -1) {
			int status = ((Integer) itsSearchStatusTbl.getModel().getValueAt(found, GUIConstants.SEQSTATUS_COLUMN_INDEX)).intValue();
			// status 1 marks a disabled sequence
			if(status == 1)
			{
				JOptionPane.showMessageDialog(this, ADMSGBundle.getValue("DISABLED_SEQ"), PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
			}
			else {
				itsSearchStatusTbl.setRowSelectionInterval(found, found);
				scrollRectVisible();
			}			
		}
	}
}
	
	/**
	 * This method is responsible to create the menuitems under the File menu
	 *
	 */
   public void createFileMenu() {
		
		// Fills itsFileMenu in a fixed order that updateFileMenu depends on: New project (0), the
		// Open submenu (1), Save project as (2), Save sequence (3), Close (4), a separator (5) and
		// the results-output submenu (6). updateHistoryMenuItems runs last. Loading masked
		// sequences appears only in tiling and resequencing modes, and project blast XML export
		// only in resequencing mode.
		ImageIcon scaledIcon =new ImageIcon(itsImageLoader.getResource("images/Close.gif"));
		
		//New project
		PMenuItem mi = new PMenuItem(itsNewProjectAction);		
		setMenuItemProps(mi, KeyEvent.VK_N, KeyStroke.getKeyStroke(KeyEvent.VK_N, InputEvent.CTRL_MASK));
		mi.setText(ADMenuBundle.getValue("FILE_NEWPROJECT"));

		itsFileMenu.add(mi);
		
		//Open Menu
		PMenu wizardMenu = new PMenu(MenuBundle.getValue("OPEN_MENU"));
		wizardMenu.setIcon(new ImageIcon(itsImageLoader.getResource("images/Close.gif")));
		wizardMenu.setMnemonic(KeyEvent.VK_O);
		
		PMenuItem saveAsPrjItem = new PMenuItem(itsSaveAsPrjAction);
		saveAsPrjItem.setIcon(new ImageIcon(itsImageLoader.getResource("images/Close.gif")));
		saveAsPrjItem.setText(ADMenuBundle.getValue("SAVE_PRJ_AS_ACTION"));
		saveAsPrjItem.setMnemonic(KeyEvent.VK_A);
		// Underlines character 13 of the bundle text, so editing that text can move the underline
		// to a different letter.
		saveAsPrjItem.setDisplayedMnemonicIndex(13);
		
		PMenuItem saveSeqItem = new PMenuItem(itsSaveSeqAction);				
		saveSeqItem.setIcon(new ImageIcon(itsImageLoader.getResource("images/Close.gif")));
		saveSeqItem.setText(ADMenuBundle.getValue("SAVE_SEQ_AS_ACTION"));
	
		saveSeqItem.setMnemonic(KeyEvent.VK_Q);
		
		PMenuItem mi1 = null;
		PMenuItem mi2 = null;
				
		PMenu localSeqMenu = new PMenu();
		PMenu maskedSeqMenu = new PMenu();
		// Every listed mode gives the load submenu the same label. Tiling and resequencing also
		// prepare the masked-sequence submenu, which is added to the Open menu further down only
		// in those two modes.
		if(itsApp.getAppMode() == IAppParameters.STANDARD_MODE)
		{
			localSeqMenu.setLabel(MenuBundle.getValue("FILE_LOADSEQUENCES_MENU"));
			
		}
		else if ((itsApp.getAppMode() == IAppParameters.TILING_MODE) ||  (itsApp.getAppMode() == IAppParameters.RESEQUENCING_MODE))
		{
			localSeqMenu.setLabel(MenuBundle.getValue("FILE_LOADSEQUENCES_MENU"));

			maskedSeqMenu.setLabel(ADMenuBundle.getValue("FILE_LOADMASKEDSEQUENCE_MENU"));
			maskedSeqMenu.setMnemonic(KeyEvent.VK_M);
			maskedSeqMenu.setIcon(scaledIcon);
		}
		else if(itsApp.getAppMode() == IAppParameters.GENOME_MODE)
		{
			localSeqMenu.setLabel(MenuBundle.getValue("FILE_LOADSEQUENCES_MENU"));
		}
		
		localSeqMenu.setMnemonic(KeyEvent.VK_S);
		localSeqMenu.setIcon(scaledIcon);	
		
		mi2 = new PMenuItem(itsLoadLocalSeqAction);		
		setMenuItemProps(mi2, KeyEvent.VK_F, KeyStroke.getKeyStroke(KeyEvent.VK_I, InputEvent.CTRL_MASK));
		localSeqMenu.add(mi2);
			
		mi2 = new PMenuItem(itsLoadGBSeqAction);		
		setMenuItemProps(mi2, KeyEvent.VK_E, KeyStroke.getKeyStroke(KeyEvent.VK_G, InputEvent.CTRL_MASK));
		localSeqMenu.add(mi2);
		
		mi2 = new PMenuItem(itsDBSnpAction);		
		setMenuItemProps(mi2, KeyEvent.VK_D, KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_MASK));
		localSeqMenu.add(mi2);
				
		if ((itsApp.getAppMode() == IAppParameters.TILING_MODE) ||  (itsApp.getAppMode() == IAppParameters.RESEQUENCING_MODE)) {
			mi1 = new PMenuItem(itsLoadMaskedSeqAction);			
			setMenuItemProps(mi1, KeyEvent.VK_F, KeyStroke.getKeyStroke(KeyEvent.VK_T, InputEvent.CTRL_MASK));
			maskedSeqMenu.add(mi1);
		}
		
		
		mi = new PMenuItem(itsOpenProjectAction);		
		setMenuItemProps(mi, KeyEvent.VK_P, KeyStroke.getKeyStroke(KeyEvent.VK_O, InputEvent.CTRL_MASK));
		
		wizardMenu.add(mi);
		wizardMenu.add(localSeqMenu);
		
		if ((itsApp.getAppMode() == IAppParameters.TILING_MODE) ||  (itsApp.getAppMode() == IAppParameters.RESEQUENCING_MODE)) {
			wizardMenu.add(maskedSeqMenu);
		}
		itsFileMenu.add(wizardMenu);

		mi = new PMenuItem(itsCloseProjectAction);		
		
		mi.setMnemonic(KeyEvent.VK_C);
		mi.setIcon(new ImageIcon(itsImageLoader.getResource("images/CloseProject.gif")));
		
		itsFileMenu.add(saveAsPrjItem);
		itsFileMenu.add(saveSeqItem);
		itsFileMenu.add(mi);
		itsFileMenu.addSeparator();

		PMenu resultsOutputMenu = new PMenu(ADMenuBundle
				.getValue("OPTION_OUTPUT_MENUITEM"));
		resultsOutputMenu.setMnemonic(KeyEvent.VK_E);
		resultsOutputMenu.setIcon(new ImageIcon(itsImageLoader.getResource("images/Close.gif")));

		// The export items use the same Ctrl+Alt accelerators that createSeqPopupMenu gives these
		// actions (P, R, E, I, N, U, J), so each key works from both the menu bar and the popup.
		mi = new PMenuItem(itsPrimerExportAction);
		setMenuItemProps(mi, KeyEvent.VK_P, KeyStroke.getKeyStroke(KeyEvent.VK_P,
				InputEvent.CTRL_MASK
						| InputEvent.ALT_MASK));
		resultsOutputMenu.add(mi);

		mi = new PMenuItem(itsProbeExportAction);
		setMenuItemProps(mi, KeyEvent.VK_R, KeyStroke.getKeyStroke(KeyEvent.VK_R,
				InputEvent.CTRL_MASK
						| InputEvent.ALT_MASK));
		resultsOutputMenu.add(mi);

		PMenu blastExportMenu = new PMenu(ADMenuBundle
				.getValue("EXPORT_BLASTXML_RESULT"));
		blastExportMenu.setMnemonic(KeyEvent.VK_B);
		blastExportMenu.setIcon(new ImageIcon(itsImageLoader.getResource("images/Close.gif")));
		resultsOutputMenu.add(blastExportMenu);

		mi = new PMenuItem(itsExportSeqBlastXMLAction);
		setMenuItemProps(mi, KeyEvent.VK_S, KeyStroke.getKeyStroke(KeyEvent.VK_E,
				InputEvent.CTRL_MASK
						| InputEvent.ALT_MASK));  

		mi2 = new PMenuItem(itsExportPPairBlastXMLAction);
		setMenuItemProps(mi2, KeyEvent.VK_P, KeyStroke.getKeyStroke(KeyEvent.VK_I,
				InputEvent.CTRL_MASK
						| InputEvent.ALT_MASK));

		mi1 = new PMenuItem(itsExportAmpBlastXMLAction);
		setMenuItemProps(mi1, KeyEvent.VK_A, KeyStroke.getKeyStroke(KeyEvent.VK_N,
				InputEvent.CTRL_MASK
						| InputEvent.ALT_MASK));

		PMenuItem mi3 = new PMenuItem(itsExportProbeBlastXMLAction);
		setMenuItemProps(mi3, KeyEvent.VK_R, KeyStroke.getKeyStroke(KeyEvent.VK_U,
				InputEvent.CTRL_MASK
						| InputEvent.ALT_MASK));

		blastExportMenu.add(mi);
		blastExportMenu.add(mi2);
		blastExportMenu.add(mi1);
		blastExportMenu.add(mi3);

		PMenuItem mi4 = new PMenuItem(itsExportProjectBlastXMLAction);
		setMenuItemProps(mi4, KeyEvent.VK_J, KeyStroke.getKeyStroke(KeyEvent.VK_J,
				InputEvent.CTRL_MASK
						| InputEvent.ALT_MASK));
		// Project blast XML export is added only in resequencing mode, the only mode whose menus,
		// toolbar and popup offer project blast.
		if (itsApp.getAppMode() == IAppParameters.RESEQUENCING_MODE)
			resultsOutputMenu.add(mi4);
		
		itsFileMenu.add(resultsOutputMenu);
		updateHistoryMenuItems();
   }
   
   /**
	 * This method is responsible to Create the Edit menu
	 *
	 */
   protected void createEditMenu(PMenu _edit)
   {
		// Adds a Copy submenu (sense, antisense, probe), then Select all, Delete (the Delete key
		// with no modifier) and Find to the given Edit menu. updatePrimerPanelsPopupMenu and
		// updatePanelsPopupMenu repeat the copy accelerators on the panels' popups.
		ImageIcon scaledIcon ;
		
		/* Edit Menu */			
		scaledIcon =new ImageIcon(itsImageLoader.getResource("images/Copy.gif"));
		PMenu copyMenu = new PMenu(ADMenuBundle.getValue("EDIT_COPY"));
		copyMenu.setMnemonic(KeyEvent.VK_C);
		copyMenu.setIcon(scaledIcon);

		PMenuItem mi;

		mi = new PMenuItem(itsCopySense);	
		setMenuItemProps(mi, KeyEvent.VK_S, KeyStroke.getKeyStroke(KeyEvent.VK_E, 
								InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK));
		copyMenu.add(mi);
		
		mi = new PMenuItem(itsCopyAntisense);
		setMenuItemProps(mi, KeyEvent.VK_A, KeyStroke.getKeyStroke(KeyEvent.VK_A, 
									InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK));
		copyMenu.add(mi);							
		copyMenu.addSeparator();
		
		mi = new PMenuItem(itsCopyProbe);
		setMenuItemProps(mi, KeyEvent.VK_P, KeyStroke.getKeyStroke(KeyEvent.VK_B, 
											InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK));
		copyMenu.add(mi);		

		_edit.add(copyMenu);
		_edit.addSeparator();
		
		mi = new PMenuItem(itsSelectAllAction);
		setMenuItemProps(mi, KeyEvent.VK_A, KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.CTRL_MASK));
		_edit.add(mi);			
		
		mi = new PMenuItem(itsDeleteSequenceAction);
		setMenuItemProps(mi, KeyEvent.VK_D, KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0));
		_edit.add(mi);
		
		mi = new PMenuItem(itsFindAction);
		setMenuItemProps(mi, KeyEvent.VK_F, KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.CTRL_MASK));
		_edit.add(mi);					
   }


    /**
     * Builds the View menu: view sequence, the blast-detail submenu and cross homology, then (in
     * resequencing mode only) project blast detail and cross hybridization, followed by the
     * alternative-results and structure submenus and the toolbar and status-bar toggles. The two
     * toggle items are created only while null and reused afterwards, because updateMenuBar calls
     * this method again on every mode switch.
     */
    protected void createViewMenu(PMenu pmenu)
    {
        PMenuItem menuitem = new PMenuItem(itsViewSeqAction);
        menuitem.setIcon(new ImageIcon(itsImageLoader.getResource("images/Close.gif")));
        setMenuItemProps(menuitem,KeyEvent.VK_Q,KeyStroke.getKeyStroke(KeyEvent.VK_Q, InputEvent.CTRL_MASK + InputEvent.ALT_MASK));
        pmenu.add(menuitem);
        pmenu.addSeparator();
        pmenu.add(addBlastDetailSubMenu());

        // Created in every mode but added to the menu only in resequencing mode below.
        PMenuItem menuitem2 = new PMenuItem(itsProjectBlastDetailAction);
        setMenuItemProps(menuitem2,KeyEvent.VK_D,KeyStroke.getKeyStroke(KeyEvent.VK_D, InputEvent.CTRL_MASK + InputEvent.ALT_MASK));

        PMenuItem menuitem3 = new PMenuItem(itsCrossHomologyAction);
        menuitem3.setIcon(new ImageIcon(itsImageLoader.getResource("images/CrossHomology.gif")));
        setMenuItemProps(menuitem3,KeyEvent.VK_H,KeyStroke.getKeyStroke(KeyEvent.VK_H, InputEvent.CTRL_MASK + InputEvent.ALT_MASK));
        pmenu.add(menuitem3);

        if (itsApp.getAppMode() == IAppParameters.RESEQUENCING_MODE)
        {
            pmenu.add(menuitem2);
            PMenuItem menuitem4 = new PMenuItem(itsViewCrossHybridizationAction);
            setMenuItemProps(menuitem4,KeyEvent.VK_C,KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_MASK + InputEvent.ALT_MASK));
            pmenu.add(menuitem4);
        }
        pmenu.addSeparator();

        PMenu resultmenu = new PMenu(ADMenuBundle.getValue("ALT_RESULT_MENU"));
        resultmenu.setMnemonic(KeyEvent.VK_A);
        resultmenu.setIcon(new ImageIcon(itsImageLoader.getResource("images/Close.gif")));
        pmenu.add(resultmenu);
        PMenuItem mi = new PMenuItem(itsAltPrimerAction);
        mi.setMnemonic(KeyEvent.VK_P);
        mi.setText(ADMenuBundle.getValue("ALL_PRIMERS_MENUITEM"));
        resultmenu.add(mi);
        PMenuItem mprobe = new PMenuItem(itsAllProbesAction);
        mprobe.setText(ADMenuBundle.getValue("ALL_PROBE_MENUITEM"));
        mprobe.setMnemonic(KeyEvent.VK_R);
        resultmenu.add(mprobe);
        PMenu structmenu = new PMenu(ADMenuBundle.getValue("ALL_STRUCT_MENU"));
        structmenu.setMnemonic(KeyEvent.VK_S);
        structmenu.setIcon(new ImageIcon(itsImageLoader.getResource("images/Close.gif")));
        pmenu.add(structmenu);
        PMenuItem plmi = new PMenuItem(itsPrimerSecStructAction);
        plmi.setText(ADMenuBundle.getValue("ALLSTRUCT_PRIMER"));
        plmi.setMnemonic(KeyEvent.VK_P);
        structmenu.add(plmi);
        PMenuItem psmi = new PMenuItem(itsProbeStructAction);
        psmi.setText(ADMenuBundle.getValue("ALLSTRUCT_PROBE"));
        psmi.setMnemonic(KeyEvent.VK_R);
        structmenu.add(psmi);
        pmenu.addSeparator();
        if(itsToolBarChkBox == null)
        {
            itsToolBarChkBox = new PMenuItem(itsToolBarAction);
            itsToolBarChkBox.setMnemonic(KeyEvent.VK_O);
        }
        pmenu.add(itsToolBarChkBox);
        if(itsStatusBarChkBox == null)
        {
            itsStatusBarChkBox = new PMenuItem(itsStatusBarAction);
            itsStatusBarChkBox.setMnemonic(KeyEvent.VK_U);
        }
        pmenu.add(itsStatusBarChkBox);
    }

    private PMenu addBlastDetailSubMenu()
    {
        PMenu pm = new PMenu(MenuBundle.getValue("VIEW_BLASTRESULT"));
        pm.setIcon(new ImageIcon(itsImageLoader.getResource("images/Close.gif")));
        pm.setMnemonic(KeyEvent.VK_B);

        PMenuItem mi = new PMenuItem(itsBlastDetailSequence);
        mi.setMnemonic(KeyEvent.VK_S);
        mi.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_MASK + InputEvent.SHIFT_MASK));
        PMenuItem mi1 = new PMenuItem(itsBlastDetailPrimer);
        mi1.setMnemonic(KeyEvent.VK_P);
        mi1.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P, InputEvent.CTRL_MASK + InputEvent.SHIFT_MASK));
        // The amplicon item's accelerator is Ctrl+Shift+C rather than A, which leaves it clear of
        // Ctrl+Shift+A, the copy-antisense accelerator in createEditMenu.
        PMenuItem mi2 = new PMenuItem(itsBlastDetailAmplicon);
        mi2.setMnemonic(KeyEvent.VK_A);
        mi2.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_MASK + InputEvent.SHIFT_MASK));
        PMenuItem mi3 = new PMenuItem(itsBlastDetailProbe);
        mi3.setMnemonic(KeyEvent.VK_R);
        mi3.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R, InputEvent.CTRL_MASK + InputEvent.SHIFT_MASK));
        pm.add(mi);
        pm.add(mi1);
        pm.add(mi2);
        pm.add(mi3);
        return pm;
    }


    /**
     * Mode-specific searches come first: tiling primer, fragment and probe search in tiling mode;
     * genome probe and fragment search in whole-genome mode; resequencing probe search in
     * resequencing mode. Primer search and multiplexing follow in every mode. Plain probe search
     * is left out in resequencing mode, where the resequencing probe search holds Ctrl+R instead.
     */
    protected void createAnalyzeMenu(PMenu pm)
    {
        PMenuItem mi;
        if (itsApp.getAppMode() == IAppParameters.TILING_MODE)
        {
            mi = new PMenuItem(itsGenomePrimerSearchAction);
            setMenuItemProps(mi,KeyEvent.VK_G,KeyStroke.getKeyStroke(KeyEvent.VK_H, InputEvent.CTRL_MASK));
            pm.add(mi);

            mi = new PMenuItem(itsFragmentTilingAction);
            setMenuItemProps(mi,KeyEvent.VK_T,KeyStroke.getKeyStroke(KeyEvent.VK_K, InputEvent.CTRL_MASK));
            pm.add(mi);

            mi = new PMenuItem(itsTilingProbeSearchAction);
            setMenuItemProps(mi,KeyEvent.VK_I,KeyStroke.getKeyStroke(KeyEvent.VK_B, InputEvent.CTRL_MASK));
            pm.add(mi);
            pm.addSeparator();
        }
        if (itsApp.getAppMode() == IAppParameters.GENOME_MODE)
        {
            mi = new PMenuItem(itsGenomeProbeSearchAction);
            setMenuItemProps(mi,KeyEvent.VK_E,KeyStroke.getKeyStroke(KeyEvent.VK_E, InputEvent.CTRL_MASK));
            pm.add(mi);
            mi = new PMenuItem(itsFragmentGenomeAction);
            setMenuItemProps(mi,KeyEvent.VK_G,KeyStroke.getKeyStroke(KeyEvent.VK_L, InputEvent.CTRL_MASK));
            pm.add(mi);
            pm.addSeparator();
        }
        if (itsApp.getAppMode() == IAppParameters.RESEQUENCING_MODE)
        {
            mi = new PMenuItem(itsReseqProbeSearchAction);
            setMenuItemProps(mi,KeyEvent.VK_R,KeyStroke.getKeyStroke(KeyEvent.VK_R, InputEvent.CTRL_MASK));
            pm.add(mi);
        }
        mi = new PMenuItem(itsPrimerSearchAction);
        setMenuItemProps(mi,KeyEvent.VK_P,KeyStroke.getKeyStroke(KeyEvent.VK_P, InputEvent.CTRL_MASK));
        pm.add(mi);

        mi = new PMenuItem(itsMultiplexingAction);
        setMenuItemProps(mi,KeyEvent.VK_M,KeyStroke.getKeyStroke(KeyEvent.VK_M, InputEvent.CTRL_MASK));
        pm.add(mi);

        mi = new PMenuItem(itsProbeSearchAction);
        setMenuItemProps(mi,KeyEvent.VK_R,KeyStroke.getKeyStroke(KeyEvent.VK_R, InputEvent.CTRL_MASK));
        if (itsApp.getAppMode() != IAppParameters.RESEQUENCING_MODE)
        {
            pm.add(mi);
        }
        pm.addSeparator();
        pm.add(addBlastSearchSubMenu());
        if (itsApp.getAppMode() == IAppParameters.RESEQUENCING_MODE)
        {
            mi = new PMenuItem(itsProjectBlastAction);
            setMenuItemProps(mi,KeyEvent.VK_J,KeyStroke.getKeyStroke(KeyEvent.VK_J, InputEvent.CTRL_MASK));
            pm.add(mi);
        }
    }


    /**
     * Four blast searches on Ctrl+Alt accelerators (S, M, A, O). The blast submenu in
     * createSeqPopupMenu repeats the same keys.
     */
    private PMenu addBlastSearchSubMenu()
    {
        PMenu pm = new PMenu(ADMenuBundle.getValue("BLAST_SEARCH_SUBMENU_LBL"));
        pm.setIcon(new ImageIcon(itsImageLoader.getResource("images/Close.gif")));
        pm.setMnemonic(KeyEvent.VK_B);

        PMenuItem mi;

        mi = new PMenuItem(itsAdvanceBlastAction);
        mi.setIcon(new ImageIcon(itsImageLoader.getResource("images/Blast.gif")));
        setMenuItemProps(mi,KeyEvent.VK_S,KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_MASK + InputEvent.ALT_MASK));
        pm.add(mi);

        mi = new PMenuItem(itsPPairBlastAction);
        mi.setIcon(new ImageIcon(itsImageLoader.getResource("images/PPBlast.gif")));
        setMenuItemProps(mi,KeyEvent.VK_P, KeyStroke.getKeyStroke(KeyEvent.VK_M, InputEvent.CTRL_MASK + InputEvent.ALT_MASK));
        pm.add(mi);

        mi = new PMenuItem(itsAmpliconBlastAction);
        mi.setIcon(new ImageIcon(itsImageLoader.getResource("images/AmpBlast.gif")));
        setMenuItemProps(mi,KeyEvent.VK_A, KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.CTRL_MASK + InputEvent.ALT_MASK));
        pm.add(mi);

        mi = new PMenuItem(itsProbeBlastAction);
        mi.setIcon(new ImageIcon(itsImageLoader.getResource("images/ProbeBlast.gif")));
        setMenuItemProps(mi,KeyEvent.VK_R, KeyStroke.getKeyStroke(KeyEvent.VK_O, InputEvent.CTRL_MASK + InputEvent.ALT_MASK));
        pm.add(mi);
        return pm;
    }


    /**
     * Relies on the base class putting at least three items into the Tools menu. The first item
     * loses its icon, and the third gets mnemonic S and is taken out again in resequencing mode.
     */
    protected void createToolsMenu(PMenu pmenu)
    {
        super.createToolsMenu(pmenu);
        JMenuItem mi0 = (JMenuItem)pmenu.getMenuComponent(0);
        mi0.setIcon(null);
        JMenuItem rsp = (JMenuItem)pmenu.getMenuComponent(2);
        rsp.setMnemonic(KeyEvent.VK_S);
        if (itsApp.getAppMode() == IAppParameters.RESEQUENCING_MODE)
        {
            pmenu.remove(rsp);
        }
    }


    /**
     * Rebuilds itsFileMenu from the slots createFileMenu produces. It keeps items 0 to 4, puts a
     * new separator where item 5 was, re-adds the results-output submenu from slot 6 and drops
     * everything after it, then runs updateHistoryMenuItems again. Any change to createFileMenu's
     * order shifts these slots.
     */
    public void updateFileMenu()
    {
        Component savecomp = itsFileMenu.getMenuComponent(0);
        Component saveascomp = itsFileMenu.getMenuComponent(1);
        Component seppdfm = itsFileMenu.getMenuComponent(2);
        Component pdfm = itsFileMenu.getMenuComponent(3);
        Component rtpdfm = itsFileMenu.getMenuComponent(4);
        Component extcomp = itsFileMenu.getMenuComponent(6);
        itsFileMenu.removeAll();
        itsFileMenu.add(savecomp);
        itsFileMenu.add(saveascomp);
        itsFileMenu.add(seppdfm);
        itsFileMenu.add(pdfm);
        itsFileMenu.add(rtpdfm);
        itsFileMenu.addSeparator();
        itsFileMenu.add(extcomp);
        updateHistoryMenuItems();
    }


    /**
     * Lays out the toolbar: project and load actions, edit actions, exports, mode-specific
     * searches, blasts, SNP controls and finally the mode combo. The tooltip strings set here also
     * act as keys. mouseEnteredOnToolbarButton compares a hovered button's tooltip with the same
     * bundle values to choose the status-bar text, so a tooltip changed here must be changed there
     * too.
     */
    protected void createToolBar()
    {
        JButton btn = itsToolBar.add(itsNewProjectAction);
        setToolbarBtnProp(btn,itsStatusBarListener,MSGBundle.getValue("TOOLTIP_FILE_NEWPROJECT"));
        btn = itsToolBar.add(itsOpenProjectAction);
        setToolbarBtnProp(btn,itsStatusBarListener,MSGBundle.getValue("TOOLTIP_FILE_OPENPROJECT"));
        btn = itsToolBar.add(itsLoadLocalSeqAction);
        setToolbarBtnProp(btn,itsStatusBarListener,MSGBundle.getValue("TOOLTIP_FILE_LOADSEQUENCE_LOCALDISK"));
        btn = itsToolBar.add(itsLoadGBSeqAction);
        setToolbarBtnProp(btn,itsStatusBarListener,MSGBundle.getValue("TOOLTIP_FILE_LOADSEQUENCE_GENBANK"));
        btn = itsToolBar.add(itsDBSnpAction);
        setToolbarBtnProp(btn,itsStatusBarListener,MenuBundle.getValue("DBSNP_TOOLTIP"));

        if (itsApp.getAppMode() == IAppParameters.TILING_MODE || itsApp.getAppMode() == IAppParameters.RESEQUENCING_MODE)
        {
            btn = itsToolBar.add(itsLoadMaskedSeqAction);
            setToolbarBtnProp(btn,itsStatusBarListener,ADMSGBundle.getValue("TOOLTIP_FILE_LOADMASKEDSEQUENCE"));
        }
        itsToolBar.add(makeSeparator());
        btn = itsToolBar.add(itsDeleteSequenceAction);
        // Delete and Find get mode-specific tooltips, which in turn select different status-bar
        // texts on hover.
        String msg = MSGBundle.getValue("TOOLTIP_EDIT_DELETE");
        if (itsApp.getAppMode() == IAppParameters.RESEQUENCING_MODE)
        {
            msg = MSGBundle.getValue("TOOLTIP_EDIT_DELETE_SEQ_BASE");
        }
        if (itsApp.getAppMode() == IAppParameters.TILING_MODE)
        {
            msg = MSGBundle.getValue("TOOLTIP_EDIT_DELETE_SEQ_PROBE");
        }
        setToolbarBtnProp(btn,itsStatusBarListener,msg);
        btn = itsToolBar.add(itsFindAction);
        msg = MSGBundle.getValue("TOOLTIP_FIND");
        if (itsApp.getAppMode() == IAppParameters.RESEQUENCING_MODE)
        {
            msg = MSGBundle.getValue("TOOLTIP_FIND_BASEPOSITION");
        }
        if (itsApp.getAppMode() == IAppParameters.TILING_MODE)
        {
            msg = MSGBundle.getValue("TOOLTIP_FIND_PROBEPOSITION");
        }
        setToolbarBtnProp(btn,itsStatusBarListener,msg);
        itsToolBar.add(makeSeparator());

        btn = itsToolBar.add(itsPrimerExportAction);
        setToolbarBtnProp(btn,itsStatusBarListener,ADMSGBundle.getValue("TOOLTIP_PRIMER_EXPORT"));
        btn = itsToolBar.add(itsProbeExportAction);
        setToolbarBtnProp(btn,itsStatusBarListener,ADMSGBundle.getValue("TOOLTIP_PROBE_EXPORT"));
        itsToolBar.add(makeSeparator());
        
        if (itsApp.getAppMode() == IAppParameters.TILING_MODE)
        {
            btn = itsToolBar.add(itsGenomePrimerSearchAction);
            setToolbarBtnProp(btn,itsStatusBarListener,ADMSGBundle.getValue("TOOLTIP_TILING_PRIMER_SEARCH"));
            btn = itsToolBar.add(itsFragmentTilingAction);
            setToolbarBtnProp(btn,itsStatusBarListener,ADMSGBundle.getValue("TOOLTIP_TILING_FRAGMENT_SEARCH"));
            btn = itsToolBar.add(itsTilingProbeSearchAction);
            setToolbarBtnProp(btn,itsStatusBarListener,ADMSGBundle.getValue("TOOLTIP_TILING_PROBE_SEARCH"));
            itsToolBar.add(makeSeparator());
        }
        if (itsApp.getAppMode() == IAppParameters.GENOME_MODE)
        {
            btn = itsToolBar.add(itsGenomeProbeSearchAction);
            setToolbarBtnProp(btn,itsStatusBarListener,ADMSGBundle.getValue("TOOLTIP_GENOME_PROBE_SEARCH"));
            btn = itsToolBar.add(itsFragmentGenomeAction);
            setToolbarBtnProp(btn,itsStatusBarListener,ADMSGBundle.getValue("TOOLTIP_GENOME_FRAGMENT_SEARCH"));
            itsToolBar.add(makeSeparator());
        }
        if (itsApp.getAppMode() == IAppParameters.RESEQUENCING_MODE)
        {
            btn = itsToolBar.add(itsReseqProbeSearchAction);
            setToolbarBtnProp(btn, itsStatusBarListener, ADMenuBundle.getValue("RESEQUENCING_PROBE_SEARCH_TOOLBAR_TOOLTIP"));
        }
        btn = itsToolBar.add(itsPrimerSearchAction);
        setToolbarBtnProp(btn,itsStatusBarListener,MSGBundle.getValue("TOOLTIP_PRIMER_SEARCH"));
        btn = itsToolBar.add(itsMultiplexingAction);
        setToolbarBtnProp(btn,itsStatusBarListener,MSGBundle.getValue("TOOLTIP_MULTIPLEX"));
        itsToolBar.add(makeSeparator());
        if (itsApp.getAppMode() != IAppParameters.RESEQUENCING_MODE)
        {
            btn = itsToolBar.add(itsProbeSearchAction);
            setToolbarBtnProp(btn,itsStatusBarListener,ADMSGBundle.getValue("TOOLTIP_PROBE_SEARCH"));
        }
        btn = itsToolBar.add(itsAdvanceBlastAction);
        setToolbarBtnProp(btn,itsStatusBarListener,MSGBundle.getValue("TOOLTIP_BLAST_SEARCH"));

        btn = itsToolBar.add(itsCrossHomologyAction);
        setToolbarBtnProp(btn,itsStatusBarListener,ADMSGBundle.getValue("TOOLTIP_CROSS_HOMOLOGY"));
        if (itsApp.getAppMode() == IAppParameters.RESEQUENCING_MODE)
        {
            btn = itsToolBar.add(itsProjectBlastAction);
            setToolbarBtnProp(btn,itsStatusBarListener,ADMenuBundle.getValue("PROJECT_BLAST_TOOLBAR_TOOLTIP"));
            btn = itsToolBar.add(itsViewCrossHybridizationAction);
            setToolbarBtnProp(btn,itsStatusBarListener,ADMSGBundle.getValue("TOOLTIP_CROSS_HYBRIDIZATION"));
        }

        // The SNP controls are left off the resequencing toolbar, just as that mode has no SNP
        // tab.
        if (itsApp.getAppMode() != IAppParameters.RESEQUENCING_MODE)
        {
            itsToolBar.add(makeSeparator());
            addSNPActionToToolbar();
        }

        addFragmentComboToToolBar();
        itsToolBar.add(makeSeparator());
        // createHelpMenu returns null when building the tour link fails. A plain Help menu is used
        // in that case.
        HelpMenu help = createHelpMenu();
        if (help == null)
        {
            help = new HelpMenu(this,MenuBundle.getValue("HELP_MENU"),true);
        }
        createHelp(help);
    }


    /**
     * The combo is built once and kept in itsModeCombo across toolbar rebuilds, so its item
     * listener is attached only once; each call puts it back on the cleared toolbar. Its width is
     * capped at the pixel width of the whole-genome label plus 30, so a 110-pixel label gives 140
     * pixels, at a height of 20. The item labels must match the ones setSelectedMode and
     * ModeChangeListener compare against.
     */
    private void addFragmentComboToToolBar()
    {
        if (itsModeCombo == null)
        {
            itsModeCombo = new JComboBox();
            itsModeCombo.addItem(ADMenuBundle.getValue("STANDARD_MODE"));
            itsModeCombo.addItem(ADMenuBundle.getValue("TILING_MODE"));
            itsModeCombo.addItem(ADMenuBundle.getValue("WHOLE_GENOME_MODE"));
            itsModeCombo.addItem(ADMenuBundle.getValue("RESEQUENCING_MODE"));
            itsModeCombo.setToolTipText(MSGBundle.getValue("MODE_TOOLTIP"));
            FontMetrics fm = itsModeCombo.getFontMetrics(itsModeCombo.getFont());
            int wdth = fm.stringWidth(ADMenuBundle.getValue("WHOLE_GENOME_MODE"))+30;
            itsModeCombo.setMaximumSize(new Dimension(wdth,20));
            itsModeCombo.addItemListener(new ModeChangeListener());
        }
        itsToolBar.add(itsModeCombo);
        itsModeCombo.addMouseListener(itsStatusBarListener);
    }


    /**
     * Shows the current app mode in the combo. If this differs from what the combo shows,
     * JComboBox fires a SELECTED item event and ModeChangeListener calls switchToMode. If it
     * already matches, no event fires.
     */
    public void setSelectedMode()
    {
        if (itsApp.getAppMode() == IAppParameters.STANDARD_MODE)
        {
            itsModeCombo.setSelectedItem(ADMenuBundle.getValue("STANDARD_MODE"));
        }
        else if (itsApp.getAppMode() == IAppParameters.TILING_MODE)
        {
            itsModeCombo.setSelectedItem(ADMenuBundle.getValue("TILING_MODE"));
        }
        else if (itsApp.getAppMode() == IAppParameters.GENOME_MODE)
        {
            itsModeCombo.setSelectedItem(ADMenuBundle.getValue("WHOLE_GENOME_MODE"));
        }
        else if (itsApp.getAppMode() == IAppParameters.RESEQUENCING_MODE)
        {
            itsModeCombo.setSelectedItem(ADMenuBundle.getValue("RESEQUENCING_MODE"));
        }
    }

    /*
     * Adds the SNP buttons to the tool bar.
     */
    private void addSNPActionToToolbar() {
        setToolbarBtnProp(itsToolBar.add(itsAddSNPAction), itsStatusBarListener, ADMSGBundle.getValue("TOOLTIP_ADDSNP"));
        setToolbarBtnProp(itsToolBar.add(itsDeleteSNPAction), itsStatusBarListener, MSGBundle.getValue("TOOLTIP_DELETE_SNP"));
        // The overlook toggle button belongs to the feature manager and is only placed here. It
        // gets a fixed 24 by 24 size and a ToggleBtnMouseListener, which handles its hover border
        // and status-bar text.
        PToggleBtn overLookSnpBtn = itsFeatureManager.getOverLookSnpBtn();
        overLookSnpBtn.setAction(itsOverLookSnpAction);
        itsToolBar.add(overLookSnpBtn);
        overLookSnpBtn.setMaximumSize(new java.awt.Dimension(24, 24));
        overLookSnpBtn.setPreferredSize(new java.awt.Dimension(24, 24));
        overLookSnpBtn.setFocusPainted(false);

        ToggleBtnMouseListener toggleBtnListener = new ToggleBtnMouseListener(this);
        overLookSnpBtn.addMouseListener(toggleBtnListener);
        overLookSnpBtn.setToolTipText(ADMenuBundle.getValue("TOOLTIP_OVERLOOK"));
    }

    /**
     * Rebinds the first item of the probe panel's popup to the copy-probe action with
     * Ctrl+Shift+B, the same key as in the Edit menu. The popup must already hold at least one
     * item.
     */
    private void updatePanelsPopupMenu() {
        updatePrimerPanelsPopupMenu(itsPrimerPanel);
        JPopupMenu probePopupMenu = itsProbePanel.getPopupenu();
        MenuElement[] element = probePopupMenu.getSubElements();
        ((JMenuItem) element[0]).setAction(itsCopyProbe);
        ((JMenuItem) element[0]).setText(ADMenuBundle.getValue("POPUP_PROBE_COPY"));
        ((JMenuItem) element[0]).setIcon(null);
        ((JMenuItem) element[0]).setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_B, KeyEvent.CTRL_MASK | KeyEvent.SHIFT_MASK));

    }

    /**
     * Rebinds the first two items of the given primer panel's popup to copy sense (Ctrl+Shift+E)
     * and copy antisense (Ctrl+Shift+A), the same keys as in the Edit menu. The popup needs at
     * least two items.
     */
    protected void updatePrimerPanelsPopupMenu(PrimerPanel primerPanel) {
        JPopupMenu primerPopupMenu = primerPanel.getPopupenu();
        MenuElement[] element = primerPopupMenu.getSubElements();
        JMenuItem menuItem = (JMenuItem) element[0];
        menuItem.setAction(itsCopySense);
        menuItem.setText(ADMenuBundle.getValue("POPUP_COPY_SENSE_PRIMER"));
        menuItem.setIcon(null);
        menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_E, KeyEvent.CTRL_MASK | KeyEvent.SHIFT_MASK));

        menuItem = (JMenuItem) element[1];
        menuItem.setAction(itsCopyAntisense);
        menuItem.setText(ADMenuBundle.getValue("POPUP_COPY_ANTISENSE_PRIMER"));
        menuItem.setIcon(null);
        menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A, KeyEvent.CTRL_MASK | KeyEvent.SHIFT_MASK));

    }

    /**
     * This methods creates the popup menu of the sequence panel.
     */
    private void createSeqPopupMenu() {
        // Clears and refills the sequence view's popup, so it can be rebuilt after each mode
        // switch. createSeqViewLayout gives the results panels the popup this getter returns. The
        // sections follow the Analyze menu: edit actions, mode-specific searches, probe or
        // resequencing searches, primer and multiplex, a blast submenu, a SNP submenu (not in
        // resequencing mode) and an export submenu.
        PMenuItem popupMenuItem;
        PMenu submenu;
        ImageIcon bulletIcon = new ImageIcon(itsImageLoader.getResource("images/Close.gif"));
        JPopupMenu seqPopupMenu = itsSeqViewPanel.getPopupenu();
        seqPopupMenu.removeAll();
        popupMenuItem = new PMenuItem(itsSelectAllAction);
        popupMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A, KeyEvent.CTRL_MASK));
        seqPopupMenu.add(popupMenuItem);

        popupMenuItem = new PMenuItem(itsDeleteSequenceAction);
        popupMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0));
        seqPopupMenu.add(popupMenuItem);

        popupMenuItem = new PMenuItem(itsFindAction);
        popupMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F, KeyEvent.CTRL_MASK));
        seqPopupMenu.add(popupMenuItem);

        seqPopupMenu.addSeparator();
        if (itsApp.getAppMode() == IAppParameters.TILING_MODE) {
            seqPopupMenu.add(new PMenuItem(itsGenomePrimerSearchAction));
            seqPopupMenu.add(new PMenuItem(itsFragmentTilingAction));
            seqPopupMenu.add(new PMenuItem(itsTilingProbeSearchAction));
            seqPopupMenu.addSeparator();
        }

        if (itsApp.getAppMode() == IAppParameters.GENOME_MODE) {
            seqPopupMenu.add(new PMenuItem(itsGenomeProbeSearchAction));
            seqPopupMenu.add(new PMenuItem(itsFragmentGenomeAction));
            seqPopupMenu.addSeparator();
        }

        if (itsApp.getAppMode() != IAppParameters.RESEQUENCING_MODE) {
            popupMenuItem = new PMenuItem(itsProbeSearchAction);
            popupMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R, KeyEvent.CTRL_MASK));
            seqPopupMenu.add(popupMenuItem);
            seqPopupMenu.addSeparator();
        } else {
            popupMenuItem = new PMenuItem(itsReseqProbeSearchAction);
            setMenuItemProps(popupMenuItem, KeyEvent.VK_R, KeyStroke.getKeyStroke(KeyEvent.VK_R, KeyEvent.CTRL_MASK));
            seqPopupMenu.add(popupMenuItem);

            popupMenuItem = new PMenuItem(itsProjectBlastAction);
            setMenuItemProps(popupMenuItem, KeyEvent.VK_J, KeyStroke.getKeyStroke(KeyEvent.VK_J, KeyEvent.CTRL_MASK));
            seqPopupMenu.add(popupMenuItem);

            seqPopupMenu.addSeparator();
        }

        popupMenuItem = new PMenuItem(itsPrimerSearchAction);
        popupMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P, KeyEvent.CTRL_MASK));
        seqPopupMenu.add(popupMenuItem);

        popupMenuItem = new PMenuItem(itsMultiplexingAction);
        popupMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_M, KeyEvent.CTRL_MASK));
        seqPopupMenu.add(popupMenuItem);

        submenu = new PMenu(ADMenuBundle.getValue("BLAST_SEARCH_SUBMENU_LBL"));
        submenu.setIcon(bulletIcon);


        popupMenuItem = new PMenuItem(itsAdvanceBlastAction);
        popupMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, KeyEvent.CTRL_MASK | KeyEvent.ALT_MASK));
        submenu.add(popupMenuItem);

        popupMenuItem = new PMenuItem(itsPPairBlastAction);
        popupMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_M, KeyEvent.CTRL_MASK | KeyEvent.ALT_MASK));
        submenu.add(popupMenuItem);

        popupMenuItem = new PMenuItem(itsAmpliconBlastAction);
        popupMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A, KeyEvent.CTRL_MASK | KeyEvent.ALT_MASK));
        submenu.add(popupMenuItem);


        popupMenuItem = new PMenuItem(itsProbeBlastAction);
        popupMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O, KeyEvent.CTRL_MASK | KeyEvent.ALT_MASK));
        submenu.add(popupMenuItem);


        seqPopupMenu.add(submenu);
        seqPopupMenu.addSeparator();

        submenu = new PMenu(ADMenuBundle.getValue("SNP_MENU"));
        submenu.setIcon(bulletIcon);
        popupMenuItem = new PMenuItem(itsAddSNPAction);
        popupMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N, KeyEvent.CTRL_MASK | KeyEvent.SHIFT_MASK));
        submenu.add(popupMenuItem);

        popupMenuItem = new PMenuItem(itsDeleteSNPAction);
        popupMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_D, KeyEvent.CTRL_MASK | KeyEvent.SHIFT_MASK));
        submenu.add(popupMenuItem);

        if (itsApp.getAppMode() != IAppParameters.RESEQUENCING_MODE) {
            seqPopupMenu.add(submenu);
            seqPopupMenu.addSeparator();
        }

        submenu = new PMenu(ADMenuBundle.getValue("OPTION_OUTPUT_MENUITEM"));
        submenu.setIcon(bulletIcon);
        popupMenuItem = new PMenuItem(itsPrimerExportAction);
        popupMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P, KeyEvent.CTRL_MASK | KeyEvent.ALT_MASK));
        submenu.add(popupMenuItem);
        popupMenuItem = new PMenuItem(itsProbeExportAction);
        popupMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R, KeyEvent.CTRL_MASK | KeyEvent.ALT_MASK));
        submenu.add(popupMenuItem);


        PMenu exportBlastXMLMenu = new PMenu(ADMenuBundle.getValue("EXPORT_BLASTXML_RESULT"));
        exportBlastXMLMenu.setMnemonic(KeyEvent.VK_B);
        exportBlastXMLMenu.setIcon(new ImageIcon(itsImageLoader.getResource("images/Close.gif")));
        popupMenuItem = new PMenuItem(itsExportSeqBlastXMLAction);
        setMenuItemProps(popupMenuItem, KeyEvent.VK_E, KeyStroke.getKeyStroke(KeyEvent.VK_E, KeyEvent.CTRL_MASK | KeyEvent.ALT_MASK));

        PMenuItem popupMenuItem2 = new PMenuItem(itsExportPPairBlastXMLAction);
        setMenuItemProps(popupMenuItem2, KeyEvent.VK_I, KeyStroke.getKeyStroke(KeyEvent.VK_I, KeyEvent.CTRL_MASK | KeyEvent.ALT_MASK));

        PMenuItem popupMenuItem3 = new PMenuItem(itsExportAmpBlastXMLAction);
        setMenuItemProps(popupMenuItem3, KeyEvent.VK_N, KeyStroke.getKeyStroke(KeyEvent.VK_N, KeyEvent.CTRL_MASK | KeyEvent.ALT_MASK));

        PMenuItem popupMenuItem4 = new PMenuItem(itsExportProbeBlastXMLAction);
        setMenuItemProps(popupMenuItem4, KeyEvent.VK_U, KeyStroke.getKeyStroke(KeyEvent.VK_U, KeyEvent.CTRL_MASK | KeyEvent.ALT_MASK));

        exportBlastXMLMenu.add(popupMenuItem);
        exportBlastXMLMenu.add(popupMenuItem2);
        exportBlastXMLMenu.add(popupMenuItem3);
        exportBlastXMLMenu.add(popupMenuItem4);

        submenu.add(exportBlastXMLMenu);
        PMenuItem exportProjectBlastXMLMenuItem = new PMenuItem(itsExportProjectBlastXMLAction);
        setMenuItemProps(exportProjectBlastXMLMenuItem, KeyEvent.VK_J, KeyStroke.getKeyStroke(KeyEvent.VK_J, KeyEvent.CTRL_MASK | KeyEvent.ALT_MASK));
        if (itsApp.getAppMode() == IAppParameters.RESEQUENCING_MODE)
            submenu.add(exportProjectBlastXMLMenuItem);
        seqPopupMenu.add(submenu);
    }

    /**
     * Binds the panels' own buttons to frame actions: the alternate and structure buttons of the
     * primer and probe panels, and the blast panel's detail button, which runs cross homology.
     * setButtonProperties then replaces each label the Action supplied with bundle text and
     * removes the icon. The overlook-SNP button receives its three images here.
     */
    private void setActionToPanels() {
        JButton btn;
        Dimension dim = (new JButton(MenuBundle.getValue("ALLPRIMERS_BTN") + " ")).getPreferredSize();

        btn = itsPrimerPanel.getAlternateBtn();
        btn.setAction(itsAltPrimerAction);
        setButtonProperties(btn, ADMenuBundle.getValue("ALLPRIMERS_BTN"), KeyEvent.VK_P, dim);

        btn = itsPrimerPanel.getSecStructBtn();
        btn.setAction(itsPrimerSecStructAction);
        setButtonProperties(btn, ADMenuBundle.getValue("VIEW_SEC_STRUCT_BTN"), KeyEvent.VK_S, dim);


        btn = itsProbePanel.getAlternateBtn();
        btn.setAction(itsAllProbesAction);
        setButtonProperties(btn, ADMenuBundle.getValue("ALL_PROBES_BTN"), KeyEvent.VK_P, dim);


        btn = itsProbePanel.getSecStructBtn();
        btn.setAction(itsProbeStructAction);
        setButtonProperties(btn, ADMenuBundle.getValue("VIEW_SEC_STRUCT_BTN"), KeyEvent.VK_S, dim);

        btn = itsBlastPanel.getBlastDetailBtn();
        btn.setAction(itsCrossHomologyAction);
        setButtonProperties(btn, ADMenuBundle.getValue("CROSS_HOMOLOGY_BTN"), KeyEvent.VK_C, dim);

        itsFeatureManager.setAction();
        Icon snpImageArr[] = {new ImageIcon(itsImageLoader.getResource("images/SelectedSNP.gif")), new ImageIcon(itsImageLoader.getResource("images/SelectedSNP.gif")), new ImageIcon(itsImageLoader.getResource("images/IntermediateSNP.gif"))};
        itsFeatureManager.getOverLookSnpBtn().setImageArr(snpImageArr);

    }

    /**
     * Recomputes the enabled state of the actions that depend on rows. The inputs are the
     * open-project flag, the search-status and resequencing selections, the selected sequence-info
     * tab and isResequencingTab. Later steps override earlier ones: with a project open, rows
     * present and nothing selected, save-sequence is switched on and then off again by
     * disableCommonActions.
     */
    public void setAction() {
        setProjectAction();

        if (Database.IS_OPEN_PROJECT) {
            itsModeCombo.setEnabled(true);
            itsStandardAction.setEnabled(true);
            itsTilingAction.setEnabled(true);
            itsGenomeAction.setEnabled(true);
            itsResequencingAction.setEnabled(true);

            // Tab index 2 is the tiling or resequencing results tab, where the edit actions are
            // set by the resequencing branch below or by updateActionState.
            if (itsSearchStatusTbl.getRowCount() > 0) {
                itsSaveSeqAction.setEnabled(true);
                if (itsSearchStatusTbl.getSelectedRowCount() > 0 || itsReseqSearchResultsTbl.getSelectedRowCount() > 0) {
                    if (itsSeqInfoTabPane.getSelectedIndex() != 2) {
                        itsDeleteSequenceAction.setEnabled(true);
                        itsFindAction.setEnabled(true);
                        itsSelectAllAction.setEnabled(true);
                    }
                }
                // Full per-sequence enabling, then narrowing: disableGenomeAction in whole-genome
                // and tiling modes, disableMultiplexAction and disableGenomeSearchButtons by row
                // count. After that the fragment and masked-load actions are switched on in every
                // mode.
                if (itsSearchStatusTbl.getSelectedRowCount() > 0 && !(isResequencingTab) && itsSeqInfoTabPane.getSelectedIndex() != 2) {
                    itsViewSeqAction.setEnabled(true);
                    itsProbeExportAction.setEnabled(true);
                    itsPrimerExportAction.setEnabled(true);
                    itsPrimerSearchAction.setEnabled(true);
                    itsProbeSearchAction.setEnabled(true);
                    itsAddSNPAction.setEnabled(true);
                    itsAdvanceBlastAction.setEnabled(true);
                    itsPPairBlastAction.setEnabled(true);
                    itsAmpliconBlastAction.setEnabled(true);
                    itsProbeBlastAction.setEnabled(true);
                    itsReseqProbeSearchAction.setEnabled(true);
                    itsViewCrossHybridizationAction.setEnabled(true);
                    itsProjectBlastAction.setEnabled(true);
                    itsExportSeqBlastXMLAction.setEnabled(true);
                    itsExportProjectBlastXMLAction.setEnabled(true);
                    itsExportSeqBlastXMLAction.setEnabled(true);
                    itsExportPPairBlastXMLAction.setEnabled(true);
                    itsExportAmpBlastXMLAction.setEnabled(true);
                    itsExportProbeBlastXMLAction.setEnabled(true);
                    disableSnp();
                    if (itsApp.getAppMode() == IAppParameters.GENOME_MODE) {
                        disableGenomeAction();
                    }

                    if (itsApp.getAppMode() == IAppParameters.TILING_MODE) {
                        disableGenomeAction();
                    }
                    disableMultiplexAction();
                    disableGenomeSearchButtons();
                    itsFragmentGenomeAction.setEnabled(true);
                    itsFragmentTilingAction.setEnabled(true);
                    itsLoadMaskedSeqAction.setEnabled(true);

                } else if (itsApp.getAppMode() == IAppParameters.RESEQUENCING_MODE && itsReseqSearchResultsTbl.getSelectedRowCount() > 0 && isResequencingTab) {
                    // Resequencing results tab with a base row selected: edit and probe export on,
                    // project blast export and save-sequence off.
                    itsFindAction.setEnabled(true);
                    itsDeleteSequenceAction.setEnabled(true);
                    itsProbeExportAction.setEnabled(true);
                    itsExportProjectBlastXMLAction.setEnabled(false);
                    itsSaveSeqAction.setEnabled(false);
                } else if (itsApp.getAppMode() == IAppParameters.TILING_MODE && itsTilingSearchResultsTbl.getRowCount() < 1 && itsSeqInfoTabPane.getSelectedIndex() == GUIConstants.TILING_PROBE_SEARCH_TAB) {
                    itsProbeExportAction.setEnabled(false);
                    itsDeleteSequenceAction.setEnabled(false);
                    itsProbeBlastAction.setEnabled(false);
                }

                // These two checks run after the branches above and can undo them. Either no
                // results row selected on the resequencing tab, or no search-status row selected,
                // disables everything that depends on a selection.
                if (isResequencingTab && itsReseqSearchResultsTbl.getSelectedRowCount() < 1) {
                    disableCommonActions();
                }

                if (itsSearchStatusTbl.getSelectedRowCount() < 1) {
                    disableCommonActions();
                }

            } else {
                itsSelectAllAction.setEnabled(false);
                disableCommonActions();
            }

        } else {
            itsSelectAllAction.setEnabled(false);
            itsModeCombo.setEnabled(false);
            itsStandardAction.setEnabled(false);
            itsTilingAction.setEnabled(false);
            itsGenomeAction.setEnabled(false);
            itsResequencingAction.setEnabled(false);

            disableCommonActions();
        }

    }

    /**
     * The project-level actions follow Database.IS_OPEN_PROJECT. The dbSNP action is left alone in
     * whole-genome and resequencing modes, where switchToMode has already disabled it.
     */
    private void setProjectAction() {
        itsLoadGBSeqAction.setEnabled((Database.IS_OPEN_PROJECT));
        itsLoadLocalSeqAction.setEnabled((Database.IS_OPEN_PROJECT));

        if (itsApp.getAppMode() != IAppParameters.GENOME_MODE && itsApp.getAppMode() != IAppParameters.RESEQUENCING_MODE)
            itsDBSnpAction.setEnabled((Database.IS_OPEN_PROJECT));

        itsAddTxSeqAction.setEnabled((Database.IS_OPEN_PROJECT));
        itsCloseProjectAction.setEnabled((Database.IS_OPEN_PROJECT));
        itsSaveAsPrjAction.setEnabled((Database.IS_OPEN_PROJECT));
        itsLoadMaskedSeqAction.setEnabled(Database.IS_OPEN_PROJECT);
    }

    /**
     * Turns off every action that depends on a selection, including the probe and primer copy
     * groups, the genome and tiling searches and the overlook button, whose icon is also reset.
     * Project, load and mode actions are not touched, so the frame stays usable with nothing
     * selected.
     */
    private void disableCommonActions() {
        setPrimerCopyAction(false);
        setProbeActions(false);

        itsDeleteSequenceAction.setEnabled(false);
        itsFindAction.setEnabled(false);
        itsSaveSeqAction.setEnabled(false);
        itsSelectAllAction.setEnabled(false);
        itsAdvanceBlastAction.setEnabled(false);
        itsPPairBlastAction.setEnabled(false);
        itsAmpliconBlastAction.setEnabled(false);
        itsProbeBlastAction.setEnabled(false);
        itsBlastResultAction.setEnabled(false);
        itsBlastDetailSequence.setEnabled(false);
        itsBlastDetailAmplicon.setEnabled(false);
        itsBlastDetailPrimer.setEnabled(false);
        itsBlastDetailProbe.setEnabled(false);
        itsCrossHomologyAction.setEnabled(false);
        itsPrimerSearchAction.setEnabled(false);
        itsMultiplexingAction.setEnabled(false);
        itsProbeSearchAction.setEnabled(false);
        itsProbeExportAction.setEnabled(false);
        itsPrimerExportAction.setEnabled(false);
        itsAddSNPAction.setEnabled(false);
        itsDeleteSNPAction.setEnabled(false);
        itsReseqProbeSearchAction.setEnabled(false);
        itsProjectBlastAction.setEnabled(false);
        itsViewCrossHybridizationAction.setEnabled(false);
        itsExportProjectBlastXMLAction.setEnabled(false);
        itsProjectBlastDetailAction.setEnabled(false);
        disableOverlookSnpAction();
        itsGenomePrimerSearchAction.setEnabled(false);
        itsGenomeProbeSearchAction.setEnabled(false);
        itsFragmentGenomeAction.setEnabled(false);
        itsFragmentTilingAction.setEnabled(false);
        itsTilingProbeSearchAction.setEnabled(false);

        itsExportSeqBlastXMLAction.setEnabled(false);
        itsExportPPairBlastXMLAction.setEnabled(false);
        itsExportAmpBlastXMLAction.setEnabled(false);
        itsExportProbeBlastXMLAction.setEnabled(false);

    }

    /**
     * Multiplexing needs a selection count between the MIN_MUX_SEQ and MAX_MUX_SEQ bundle bounds.
     * In modes other than standard and resequencing it also needs no selected row whose sequence
     * number equals its getMSeqNo value. With bounds 2 and 4, selecting 3 qualifying rows enables
     * it and selecting 5 disables it. Both bundle values must parse as integers.
     */
    private void disableMultiplexAction() {
        boolean isSnpPosInRegion = false;
        List selectedSeqInfos;
        if ((itsApp.getAppMode() == IAppParameters.STANDARD_MODE) || (itsApp.getAppMode() == IAppParameters.RESEQUENCING_MODE))
            isSnpPosInRegion = false;
        else {
            selectedSeqInfos = getSelectedSeqInfo();
            int seqInfoCount = selectedSeqInfos.size();
            for (int i = 0; i < seqInfoCount; i++) {
                SelectedSeqInfo selectedSeqInfo = (SelectedSeqInfo) selectedSeqInfos.get(i);
                if (selectedSeqInfo.getSeqNo() == selectedSeqInfo.getMSeqNo()) {
                    isSnpPosInRegion = true;
                    break;
                }
            }
        }

        if (itsSearchStatusTbl.getSelectedRowCount() <= Integer.parseInt(ADMSGBundle.getValue("MAX_MUX_SEQ")) && itsSearchStatusTbl.getSelectedRowCount() >= Integer.parseInt(ADMSGBundle.getValue("MIN_MUX_SEQ")) && !isSnpPosInRegion) {
            itsMultiplexingAction.setEnabled(true);
        } else
            itsMultiplexingAction.setEnabled(false);
    }
	
	/**
	 * Groups the three probe-result actions (copy, all probes, structure) so callers switch them
	 * together.
	 */
	protected void setProbeActions(boolean aStatus) {
		itsCopyProbe.setEnabled(aStatus);
		itsAllProbesAction.setEnabled(aStatus);
		itsProbeStructAction.setEnabled(aStatus);
		
	}
	
	/**
	 * Extends the base class switch with the Actions this frame adds, turning each of them on or
	 * off with aStatus.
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
		if(itsApp.getAppMode() == IAppParameters.TILING_MODE){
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
	 * Results follow the first selected row. With nothing selected, every manager's results and
	 * the accession labels are cleared.
	 */
	public void showResultsPerSeq() {
		if ( !(getSelectedSeqInfo().isEmpty()) ) 
			showSelectedSeqResults();
		else
			clearPreviousResults();

	}

	/**
	 * Only the first entry of getSelectedSeqInfo drives the panels. Any exception, including one
	 * thrown inside updateActionState, is printed and skips the remaining steps.
	 */
	private void showSelectedSeqResults() {
		SelectedSeqInfo info = (SelectedSeqInfo) getSelectedSeqInfo().get(0);
		String seqStatus = "";
		String accNum = info.getAccNo();
		try {
			((ADPrimerPanel)itsPrimerPanel).setToolTip(accNum);
			((ADProbePanel)itsProbePanel).setToolTip(accNum, " *** ", " *** ");
			// The SNP panel is skipped in resequencing mode, which has no SNP tab (see
			// showAppModeChanges).
			if ( itsApp.getAppMode() != IAppParameters.RESEQUENCING_MODE )
				itsSnpPanel.setToolTip(accNum);
			((ADPrimerPanel)itsPrimerPanel).setAccessionNumber(accNum);
			((ADProbePanel)itsProbePanel).setAccessionNumber(accNum);
			if ( itsApp.getAppMode() != IAppParameters.RESEQUENCING_MODE )
				itsSnpPanel.setAccessionNumber(accNum);

			loadSelectedTabResults();
			updateActionState();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Loads the results tab that is showing, by the tab order setResultViewLayout lays out: 0
	 * primer, 1 probe type, 2 SNP features. Which probe-type manager is used depends on the
	 * sequence-info tab: resequencing results, tiling results, or the plain probe manager
	 * otherwise. Other tab indices load nothing.
	 */
	private void loadSelectedTabResults() {
		if(itsApp.getAppMode() == IAppParameters.RESEQUENCING_MODE && (itsSeqInfoTabPane.getSelectedIndex() == 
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
		} else if (itsApp.getAppMode() == IAppParameters.TILING_MODE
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
	 * Refines actions from the status strings of the selected row, after setAction's broad pass.
	 * It reads the results table on tab 2 in tiling or resequencing mode and the search-status
	 * table otherwise. It is reached from showSelectedSeqResults only after getSelectedSeqInfo has
	 * returned a row, and any exception it throws is printed there. The blocks run in order, and
	 * later ones override earlier ones.
	 */
	private void updateActionState() {
		int primerCol = GUIConstants.PRIMER_COLUMN_INDEX;
		int selectedRow = itsSearchStatusTbl.getSelectedRow();
		JTable searchStatusTbl = itsSearchStatusTbl;
		boolean val;
		if(itsApp.getAppMode() == IAppParameters.RESEQUENCING_MODE && 
			(itsSeqInfoTabPane.getSelectedIndex() == 2)) {
			selectedRow = itsReseqSearchResultsTbl.getSelectedRow();
			searchStatusTbl = itsReseqSearchResultsTbl;
		}
		if(itsApp.getAppMode() == IAppParameters.TILING_MODE && 
				(itsSeqInfoTabPane.getSelectedIndex() == 2)) {
				selectedRow = itsTilingSearchResultsTbl.getSelectedRow();
				searchStatusTbl = itsTilingSearchResultsTbl;
			}
		String primerStatus = (String) searchStatusTbl.getModel().getValueAt(selectedRow, primerCol);
		// A primer status equal to SEARCH_STATUS[0] or SEARCH_STATUS[3] disables the primer copy
		// actions; any other value enables them.
		if(primerStatus.equals(IAppParameters.SEARCH_STATUS[0]) || primerStatus.equals(IAppParameters.SEARCH_STATUS[3]))
			val = false;
		else
			val = true;
		setPrimerCopyAction(val);
		if(getApp().getAppMode() == IAppParameters.RESEQUENCING_MODE) {
			if(itsSeqInfoTabPane.getSelectedIndex() == 2) {
				// Column 1 of the resequencing results row holds its status. When it shows
				// results, only structure and copy-probe stay on, and every primer action is
				// turned off.
				String reseqStatus = (String) itsReseqSearchResultsTbl.getModel().getValueAt(selectedRow, 1);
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
			} else {
				setProbeActions(false);
			}
		}
		
		// Same rule for the tiling results row, which also reads its status from column 1.
		if(getApp().getAppMode() == IAppParameters.TILING_MODE && itsSeqInfoTabPane.getSelectedIndex() == 2) {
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
			// An empty tiling results table leaves nothing to search, export, find or delete on
			// that tab.
			if ( (itsSeqInfoTabPane.getSelectedIndex() == GUIConstants.TILING_PROBE_SEARCH_TAB) 
					&& (itsTilingSearchResultsTbl.getRowCount()) < 1) {
				itsTilingProbeSearchAction.setEnabled(false);
				itsGenomePrimerSearchAction.setEnabled(false);
				itsPrimerExportAction.setEnabled(false);
				itsProbeExportAction.setEnabled(false);
				itsFindAction.setEnabled(false);
				itsDeleteSequenceAction.setEnabled(false);
			}
		}else if ( itsApp.getAppMode() != IAppParameters.RESEQUENCING_MODE ) {
			// Outside the tiling results tab and resequencing mode, the probe actions follow the
			// PROBE column of the selected search-status row.
			String probeStatus = (String) itsSearchStatusTbl.getModel().getValueAt(selectedRow, GUIConstants.PROBE_COLUMN_INDEX);
			if(probeStatus.equals(IAppParameters.SEARCH_STATUS[0]) || probeStatus.equals(IAppParameters.SEARCH_STATUS[3])) {
				setProbeActions(false);
			}else
				setProbeActions(true);
		}
		// A blast status of SEARCH_STATUS[0] disables viewing blast results. Cross homology also
		// needs exactly one selected row and a status other than SEARCH_STATUS[3].
		String blastStatus = (String) searchStatusTbl.getModel().getValueAt(selectedRow, GUIConstants.BLAST_COLUMN_INDEX);
		
		if (blastStatus.equals(IAppParameters.SEARCH_STATUS[0])) {
			itsBlastResultAction.setEnabled(false);
			itsCrossHomologyAction.setEnabled(false);
		} else {
			itsBlastResultAction.setEnabled(true);
			if ( ( searchStatusTbl.getSelectedRowCount() == 1 )  &&
					(!blastStatus.equals(IAppParameters.SEARCH_STATUS[3]))) 
				itsCrossHomologyAction.setEnabled(true);
			else 
				itsCrossHomologyAction.setEnabled(false);
		}
		// Each blast-detail action needs a status string longer than one character in its column;
		// an empty or one-character cell keeps it off.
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
		// Two or more selected sequences, or the results tab at index 2, turn save-sequence off.
		if (itsSearchStatusTbl.getSelectedRowCount() >1 || itsSeqInfoTabPane.getSelectedIndex() == GUIConstants.RESEQUENCING_RESULTS_TAB){
			itsSaveSeqAction.setEnabled(false);
		}
		
		// In resequencing mode, more than one selected sequence enables project blast and disables
		// the resequencing probe search, and a single one does the reverse. The project blast
		// state is recomputed again below.
		if(itsApp.getAppMode() == IAppParameters.RESEQUENCING_MODE){
			if (itsSearchStatusTbl.getSelectedRowCount() >1){
				itsReseqProbeSearchAction.setEnabled(false);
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
		
		// The SNP status always comes from the search-status table's selected row, even on a
		// results tab. In resequencing mode setHeaderProperties gives this column the
		// project-blast header images.
		String snpStatus = (String) itsSearchStatusTbl.getModel().getValueAt(itsSearchStatusTbl.getSelectedRow(),
				GUIConstants.SNPSTATUS_COLUMN_INDEX);
		// Cross hybridization needs exactly one selected row whose SNP status is neither
		// SEARCH_STATUS[0] nor SEARCH_STATUS[3]. Project blast detail below accepts
		// SEARCH_STATUS[3] but is off on tab 2.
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
		
		// This decides project blast finally: it needs two or more selected sequences and a tab
		// other than index 2.
		if ((itsSeqInfoTabPane.getSelectedIndex() == 2) || (itsSearchStatusTbl.getSelectedRowCount() < 2)) 
			itsProjectBlastAction.setEnabled(false);
		else
			itsProjectBlastAction.setEnabled(true);
		
		// In resequencing mode, probe blast and its XML export follow the resequencing results
		// selection, while the sequence-level blasts are on whenever the table has rows.
		if( (itsSearchStatusTbl.getRowCount() >= 1) && (itsApp.getAppMode() == IAppParameters.RESEQUENCING_MODE)) {
				itsProbeBlastAction.setEnabled(false);
				itsExportProbeBlastXMLAction.setEnabled(false);
				itsPPairBlastAction.setEnabled(true);
				itsAmpliconBlastAction.setEnabled(true);
				itsAdvanceBlastAction.setEnabled(true);
			}
	
		
		if (itsApp.getAppMode() == IAppParameters.RESEQUENCING_MODE){
			if( itsReseqSearchResultsTbl.getSelectedRowCount() >= 1 ) {
				itsProbeBlastAction.setEnabled(true);
				itsExportProbeBlastXMLAction.setEnabled(true);
			} else {
				itsProbeBlastAction.setEnabled(false);
				itsExportProbeBlastXMLAction.setEnabled(false);
			}
			}
		// In tiling mode on the results tab, probe blast follows the results selection. Elsewhere
		// it is on only when the first selected row's getMSeqNo differs from its sequence number.
		// The blast XML exports are then set by tab and by the same comparison; sequence 12 with
		// getMSeqNo 12 gets none of them.
		if (itsApp.getAppMode() == IAppParameters.TILING_MODE){
			
			if ((itsSeqInfoTabPane.getSelectedIndex() == GUIConstants.TILING_PROBE_SEARCH_TAB) &&
					(itsTilingSearchResultsTbl.getSelectedRowCount() >= 1)) {
				itsProbeBlastAction.setEnabled(true);
				itsExportProbeBlastXMLAction.setEnabled(true);
			} else {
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
		
		if (itsApp.getAppMode() == IAppParameters.RESEQUENCING_MODE) {
			if (itsSeqInfoTabPane.getSelectedIndex() == GUIConstants.RESEQUENCING_RESULTS_TAB) {
				itsExportProbeBlastXMLAction.setEnabled(true);
			} else {
				itsExportProbeBlastXMLAction.setEnabled(false);
			}
		}
		// On the tiling results tab, the sequence-level tiling searches, view and primer export go
		// off. On the other tiling tabs, fragment search comes back and the genome searches follow
		// the selection count.
		if (itsApp.getAppMode() == IAppParameters.TILING_MODE
				&& (itsSeqInfoTabPane.getSelectedIndex() == GUIConstants.TILING_PROBE_SEARCH_TAB)) {
			itsTilingProbeSearchAction.setEnabled(false);
			itsGenomePrimerSearchAction.setEnabled(false);
			itsFragmentTilingAction.setEnabled(false);
			itsViewSeqAction.setEnabled(false);
			itsPrimerExportAction.setEnabled(false);
		} else if (itsApp.getAppMode() == IAppParameters.TILING_MODE) {
			itsFragmentTilingAction.setEnabled(true);
			disableGenomeSearchButtons();			
		}
		// An empty search-status table overrides everything above.
		if(itsSearchStatusTbl.getRowCount() == 0) {
			disableCommonActions();	
		}
		// A PROBE cell that reads TPrbFound disables the probe-result actions outside the tiling
		// results tab.
		if (itsApp.getAppMode() == IAppParameters.TILING_MODE && itsSeqInfoTabPane.getSelectedIndex() != GUIConstants.TILING_PROBE_SEARCH_TAB) {
			if(searchStatusTbl.getModel().getValueAt(selectedRow, GUIConstants.PROBE_COLUMN_INDEX).toString().equals("TPrbFound"))
				setProbeActions(false);
		}
		// Delete-SNP and the overlook toggle are recomputed last, from the SNP status of the
		// selected rows.
		disableSnp();
    	updateOverLookSnpActionState();
		// On the resequencing results tab only probe blast stays available, tied to the results
		// selection, and the primer panel hides its alternate-all button while the primer tab
		// shows. On the other tabs the button comes back when the first selected sequence has a
		// primer status other than SEARCH_STATUS[0] or SEARCH_STATUS[3].
		if (itsApp.getAppMode() == IAppParameters.RESEQUENCING_MODE) {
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
				String primerStatusSeqTab = ((SelectedSeqInfo)getSelectedSeqInfo().get(0)).getPrimerStatus();
				
				if(!(primerStatusSeqTab.equals(IAppParameters.SEARCH_STATUS[0]) || primerStatusSeqTab.equals(IAppParameters.SEARCH_STATUS[3]))) {
					ADPrimerPanel temp = (ADPrimerPanel)itsPrimerPanel;
					temp.showAndHideAltAllButton(true);
				}
					
				
			}
			
		}
		
		
		
	}

	/**
	 * Clears the shared result panels, then the result store of the current mode: tiling probe
	 * results in tiling mode, resequencing results in resequencing mode, and the sequence
	 * manager's results in the other modes.
	 */
	public void clearResults() {
		clearPreviousResults();	
		if(itsApp.getAppMode() == IAppParameters.TILING_MODE)
			itsTilingProbeManager.clearResults();
		else if (itsApp.getAppMode() != IAppParameters.RESEQUENCING_MODE)
			itsSeqManager.clearResults();
		else
			itsResequencingManager.clearResults();
	}

	/**
	 * Empties the primer, feature, blast and probe results and the accession labels, without
	 * touching the sequence list.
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

  /**
   * Scrolls the sequence table to the selected row.
   */
  public void scrollRectVisible() {
    super.scrollRectVisible();
    // After the base class scroll, brings the sequence view table's selected row into view, aiming
    // at its column 1 cell.
    JTable table = itsSeqViewPanel.getTable();
    table.scrollRectToVisible(table.getCellRect(table.getSelectedRow(), 1, false));
  }

  /**
   * Provides help on toolbar buttons.
   * @param me MouseEvent
   */
  protected void mouseEnteredOnToolbarButton(MouseEvent me) {
    Object obj = me.getSource();
    if (obj instanceof JButton) {
      super.mouseEnteredOnToolbarButton(me);

      JButton btn = (JButton) me.getSource();

      if (btn.isEnabled()) {
        btn.setBorderPainted(true);
      }
      // The tooltip text identifies the button. Each branch compares it with a bundle value that
      // createToolBar or addSNPActionToToolbar set as a tooltip and shows the matching status-bar
      // text. The probe export text also depends on the mode.
      if (btn.getToolTipText().equals(ADMSGBundle.getValue("TOOLTIP_PROBE_SEARCH"))) {
        itsStatusBar.setStatusBarLbl(ADMSGBundle.getValue("STATUSBAR_PROBE"));
      }
      else if (btn.getToolTipText().equals(ADMSGBundle.getValue("TOOLTIP_PRIMER_EXPORT"))) {
        itsStatusBar.setStatusBarLbl(ADMSGBundle.getValue("STATUSBAR_PRIMER_EXPORT"));
      }
      else if (btn.getToolTipText().equals(ADMSGBundle.getValue("TOOLTIP_PROBE_EXPORT"))) {
        if(itsApp.getAppMode() == IAppParameters.RESEQUENCING_MODE) {
         itsStatusBar.setStatusBarLbl(ADMSGBundle.getValue("STATUSBAR__RESEQ_PROBE_EXPORT"));
        }
       else if (itsApp.getAppMode() == IAppParameters.TILING_MODE)
          itsStatusBar.setStatusBarLbl(ADMSGBundle.getValue("STATUSBAR_TILING_PROBE_EXPORT"));
        else {
          itsStatusBar.setStatusBarLbl(ADMSGBundle.getValue("STATUSBAR_PROBE_EXPORT"));
      }
     } else if (btn.getToolTipText().equals(MSGBundle.getValue("TOOLTIP_BLAST_SEARCH"))) {
        itsStatusBar.setStatusBarLbl(ADMSGBundle.getValue("STATUSBAR_BLAST"));
      } else if (btn.getToolTipText().equals(ADMSGBundle.getValue("TOOLTIP_CROSS_HOMOLOGY"))) {
        itsStatusBar.setStatusBarLbl(ADMSGBundle.getValue("STATUSBAR_CROSSHOMOLOGY"));
      } else if (btn.getToolTipText().equals(ADMSGBundle.getValue("TOOLTIP_ADDSNP"))) {
        itsStatusBar.setStatusBarLbl(ADMSGBundle.getValue("STATUSBAR_ADDSNP"));
      } else if (btn.getToolTipText().equals(MSGBundle.getValue("TOOLTIP_DELETE_SNP"))) {
        itsStatusBar.setStatusBarLbl(ADMSGBundle.getValue("STATUSBAR_DELETE_SNP"));
      } else if (btn.getToolTipText().equals(MSGBundle.getValue("TOOLTIP_FIND"))) {
        itsStatusBar.setStatusBarLbl(MSGBundle.getValue("STATUSBAR_FIND_SEQ"));
      } else if (btn.getToolTipText().equals(MSGBundle.getValue("TOOLTIP_FIND_BASEPOSITION"))) {
        itsStatusBar.setStatusBarLbl(MSGBundle.getValue("STATUSBAR_FIND_SEQ_BASE"));
      } else if (btn.getToolTipText().equals(MSGBundle.getValue("TOOLTIP_FIND_PROBEPOSITION"))) {
        itsStatusBar.setStatusBarLbl(MSGBundle.getValue("STATUSBAR_FIND_SEQ_PROBE"));
      } else if (btn.getToolTipText().equals(ADMSGBundle.getValue("TOOLTIP_TILING_PRIMER_SEARCH"))) {
        itsStatusBar.setStatusBarLbl(ADMSGBundle.getValue("STATUSBAR_TILING_PRIMER_SEARCH"));
      } else if (btn.getToolTipText().equals(ADMSGBundle.getValue("TOOLTIP_GENOME_PROBE_SEARCH"))) {
        itsStatusBar.setStatusBarLbl(ADMSGBundle.getValue("STATUSBAR_GENOME_PROBE_SEARCH"));
      } else if (btn.getToolTipText().equals(ADMSGBundle.getValue("TOOLTIP_TILING_PROBE_SEARCH"))) {
        itsStatusBar.setStatusBarLbl(ADMSGBundle.getValue("STATUSBAR_TILING_PROBE_SEARCH"));
      } else if (btn.getToolTipText().equals(ADMSGBundle.getValue("TOOLTIP_TILING_FRAGMENT_SEARCH"))) {
        itsStatusBar.setStatusBarLbl(ADMSGBundle.getValue("STATUSBAR_TILING_FRAGMENT_SEARCH"));
      } else if (btn.getToolTipText().equals(ADMSGBundle.getValue("TOOLTIP_GENOME_FRAGMENT_SEARCH"))) {
        itsStatusBar.setStatusBarLbl(ADMSGBundle.getValue("STATUSBAR_GENOME_FRAGMENT_SEARCH"));
       } else if (btn.getToolTipText().equals(ADMSGBundle.getValue("TOOLTIP_FILE_LOADMASKEDSEQUENCE"))) {
        itsStatusBar.setStatusBarLbl(ADMSGBundle.getValue("STATUSBAR_FILE_LOADMASKEDSEQUENCE"));
       } else if (btn.getToolTipText().equals(ADMenuBundle.getValue("RESEQUENCING_PROBE_SEARCH_TOOLBAR_TOOLTIP"))) {
        itsStatusBar.setStatusBarLbl(ADMSGBundle.getValue("STATUSBAR_RESEQUENCING_PROBE_SEARCH"));
      } else if (btn.getToolTipText().equals(ADMenuBundle.getValue("BLAST_ALLAGAINST_ALL"))) {
        itsStatusBar.setStatusBarLbl(ADMSGBundle.getValue("STATUSBAR_PROJECT_BLAST_SEARCH"));
      }
      else if (btn.getToolTipText().equals(ADMSGBundle.getValue("TOOLTIP_CROSS_HYBRIDIZATION"))) {
        itsStatusBar.setStatusBarLbl(ADMSGBundle.getValue("STATUSBAR_VIEW_CROSS_HYBRIDIZATION"));
      }
      else if (btn.getToolTipText().equals(MSGBundle.getValue("TOOLTIP_EDIT_DELETE_SEQ_BASE"))) {
        itsStatusBar.setStatusBarLbl(MSGBundle.getValue("STATUSBAR_DELETE_SEQ_BASES"));
      } else if (btn.getToolTipText().equals(MSGBundle.getValue("TOOLTIP_EDIT_DELETE_SEQ_PROBE"))) {
        itsStatusBar.setStatusBarLbl(MSGBundle.getValue("STATUSBAR_DELETE_SEQ_PROBES"));
      }
    }
    else if (obj instanceof JComboBox) {
      // The mode combo is handled by type rather than by tooltip, and hovering it shows the mode
      // tooltip text in the status bar.
      itsStatusBar.setStatusBarLbl(MSGBundle.getValue("MODE_TOOLTIP"));

    }
  }

  /**
   * Removes help on toolbar buttons.
   * @param me MouseEvent
   */
  protected void mouseExitedFromToolbarButton(MouseEvent me) {
    // Every source resets the status bar to Ready; only JButtons also lose their hover border.
    Object obj = me.getSource();
    if (obj instanceof JButton) {
      super.mouseExitedFromToolbarButton(me);
      JButton btn = (JButton) obj;
      btn.setBorderPainted(false);

    }

    itsStatusBar.setStatusBarLbl(MSGBundle.getValue("READY"));
  }


  /**
   * Switches the application to the given mode; unknown modes fall back to mode 2.
   */
  public void switchToMode(int mode) {
    if (mode != IAppParameters.STANDARD_MODE &&
        mode != IAppParameters.TILING_MODE &&
        mode != IAppParameters.GENOME_MODE &&
        mode != IAppParameters.RESEQUENCING_MODE
        ) {
      mode = IAppParameters.STANDARD_MODE;
    }
    // Resets the renderer's last-opened sequence, then writes the mode to the project info, the
    // application, the shared sequence module and the search-status panel, so they all agree
    // before the menus are rebuilt.
    ADMSeqCellRenderer.itsLastOpenedSeq = 0;
    itsProjectManager.getProjectInfo().setMode(mode);
    itsApp.setAppMode(mode);

    PApplication.itsSeqModule.setAppMode(mode);
    itsSearchStatusPanel.setAppMode(mode);

    //disables the database SNP action.
    if (mode == IAppParameters.RESEQUENCING_MODE || mode == IAppParameters.GENOME_MODE) {
      // dbSNP is disabled outright in resequencing and whole-genome modes, and follows the
      // open-project flag in the other two.
      itsDBSnpAction.setEnabled(false);
    }
    if (mode == IAppParameters.STANDARD_MODE || mode == IAppParameters.TILING_MODE) {
      itsDBSnpAction.setEnabled(Database.IS_OPEN_PROJECT);
    }

    //shows/hides primer and probe blast column from panels.
    if ((mode == IAppParameters.STANDARD_MODE) || (mode == IAppParameters.RESEQUENCING_MODE)) {
      ( (ADPrimerPanel) itsPrimerPanel).hideColumn();
      ( (ADProbePanel) itsProbePanel).hideColumn();

      //changes the probe panel blast column state.
      ProbeManager.PROBE_BLAST_COL = 10;

    }
    else {

      //show the primer blast column.
      ( (ADPrimerPanel) itsPrimerPanel).showColumn();
      ( (ADProbePanel) itsProbePanel).showColumn();

      //changes the probe Panel Blast column state.
      ProbeManager.PROBE_BLAST_COL = 11;


    }
    // Menus, toolbar and popup are rebuilt only after the mode and the probe blast column are set,
    // because createFileMenu, createToolBar and createSeqPopupMenu choose their items by mode.
    // ProbeManager.PROBE_BLAST_COL is 10 while the panels' extra blast column is hidden (standard
    // and resequencing) and 11 while it shows. TableMouseAdapter reads it to find the clickable
    // probe blast cell.
    updateMenuBar();
    updateModeToolbarAndPopup();

    ADMenuBundle.getValue("DEFAULT_MODE");

    getStatusBar().setModeImage(new ImageIcon(itsImageLoader.getResource("AD16x16.jpg")), "");

    itsApp.switchRCond(2);
    scrollRectVisible();
    // showAppModeChanges swaps the mode-specific tabs and reloads the sequence list, so the row-0
    // selection that follows applies to the reloaded table.
    showAppModeChanges();

    //set selected first row in the both seq info panel and sequence panel.
    setSelectedRows(new int[] {
        0});
    // Focus goes to the table of the sequence-info tab that is showing: index 0 is the sequence
    // view, index 1 the search-status table.
    if (getSeqInfoTabPane().getSelectedIndex() == 0) {
      getSequencePanel().getTable().requestFocus();
    }
    else if (getSeqInfoTabPane().getSelectedIndex() == 1) {
      getSearchStatusTable().requestFocus();
    }

    if (mode == IAppParameters.STANDARD_MODE) {
      // Standard mode makes no column editable. The other modes make column 0, the accession
      // column by the index constants, editable in both the search-status and sequence-view
      // models.
      int editingColumns[] = new int[0];
      ( (PDefaultTableModel) getSearchStatusTable().getModel()).setEditingColumns(editingColumns);
      ( (PDefaultTableModel) getSequencePanel().getTable().getModel()).setEditingColumns(
          editingColumns);
    }
    else {
      int editingColumns[] = new int[] {
          0};
      ( (PDefaultTableModel) getSearchStatusTable().getModel()).setEditingColumns(editingColumns);
      ( (PDefaultTableModel) getSequencePanel().getTable().getModel()).setEditingColumns(
          editingColumns);

    }
  }

  /*******************************************************************
   * This method returns the search status column names in Vector.
   ********************************************************************/
  protected Vector getSearchStatusColNames() {
    // Eight header names: the accession label followed by seven blank names for columns 1 to 7
    // (primer through SNP status by the index constants). Those headers show renderer images
    // rather than text, as setHeaderProperties sets for two of them.
    Vector v = new Vector();
    v.add(MenuBundle.getValue("ACCESSION_LBL"));
    v.add("");
    v.add("");
    v.add("");
    v.add("");
    v.add("");
    v.add("");
    v.add("");
  
    return v;
  }

  protected Vector getReseqResultsColNames() {
    // Three headers for the resequencing results table: base position and two blank ones.
    Vector v = new Vector();
   v.add(ADMenuBundle.getValue("BASE_POSITION_HEADER_LBL"));
    v.add("");
    v.add("");
     return v;
  }

     /*******************************************************************
   * This method returns the tiling probe result column names in Vector.
   ********************************************************************/
  protected Vector getTilingResultColNames() {
    // Three headers for the tiling results table: probe position and two blank ones.
    Vector v = new Vector();
    v.add(ADMenuBundle.getValue("PROBE_POSITION"));
    v.add("");
    v.add("");
    return v;
  }

  /*******************************************************************
   * This method returns the sequence view tab column names in Vector.
   ********************************************************************/
  protected Vector getSeqViewColNames() {
    Vector v = new Vector();
    v.add(MenuBundle.getValue("ACCESSION_LBL"));
    v.add(MenuBundle.getValue("DEFINITION_LBL"));
    v.add(MenuBundle.getValue("SEQ_LEN_TBL_COL"));
    return v;
  }

  /**
   * This method sets the layout.
   */
  protected void setResultViewLayout() {
    // The tab order fixes the indices used elsewhere: primer 0, probe 1, SNP 2. These match
    // PRIMER_TAB, PROBE_TAB and SNP_TAB and the switch in loadSelectedTabResults.
    ImageIcon primerIcon = new ImageIcon(itsImageLoader.getResource("images/Primer.gif"));
    itsTabbedPane.addTab(ADMenuBundle.getValue("PRIMER_TAB"), primerIcon, itsPrimerPanel);
    ImageIcon probeIcon = new ImageIcon(itsImageLoader.getResource("images/Probe.gif"));
    itsTabbedPane.addTab(ADMenuBundle.getValue("PROBE_TAB"), probeIcon, itsProbePanel);
    ImageIcon snpIcon = new ImageIcon(itsImageLoader.getResource("images/Snp.gif"));
    itsTabbedPane.addTab(ADMenuBundle.getValue("SNP_TAB"), snpIcon, itsSnpPanel);
  }

  /**
   * This methods sets the GUIConstants values.
   */
  protected void intializeGUIConst() {
    //Tab index constants.
    GUIConstants.PRIMER_TAB = 0;
    // GUIConstants fields are static, so these values reach every reader in the program. They must
    // match the model's column order and the tab order from setResultViewLayout and
    // showAppModeChanges.
    GUIConstants.PROBE_TAB = 1;
    GUIConstants.SNP_TAB = 2;
    //Tab index constants end.

    //Result table column index values.
    GUIConstants.ACCNNO_COLUMN_INDEX = 0;
    GUIConstants.PRIMER_COLUMN_INDEX = 1;
    GUIConstants.PROBE_COLUMN_INDEX = 2;
    GUIConstants.BLAST_COLUMN_INDEX = 3;
    GUIConstants.PPBLAST_COLUMN_INDEX = 4;
    GUIConstants.AMPBLAST_COLUMN_INDEX = 5;
    GUIConstants.PROBEBLAST_COLUMN_INDEX = 6;
    GUIConstants.SNPSTATUS_COLUMN_INDEX = 7;
    GUIConstants.DEFINITION_COLUMN_INDEX = 8;
    GUIConstants.LENGTH_COLUMN_INDEX = 10;
    GUIConstants.SEQNO_COLUMN_INDEX = 9;
    GUIConstants.SOURCE_COLUMN_INDEX = 11;

    GUIConstants.MSEQNO_COLUMN_INDEX = 12;
    GUIConstants.START_FROM_COLUMN_INDEX = 13;

    GUIConstants.SEQMODE_COLUMN_INDEX = 14;
    GUIConstants.GNSTATUS_COLUMN_INDEX = 15;
    GUIConstants.SEQSTATUS_COLUMN_INDEX = 16;

    //Result table column index values end.

    GUIConstants.TILINGPRIMERSEARCHSTATUS_COLUMN_INDEX = 18;
    GUIConstants.GENOMEPRIMERSEARCHSTATUS_COLUMN_INDEX = 19;
     GUIConstants.TILINGPROBESEARCHSTATUS_COLUMN_INDEX = 20;
    GUIConstants.GENOMEPROBESEARCHSTATUS_COLUMN_INDEX = 21;
    GUIConstants.PROJECTBLAST_COLUMN_INDEX = 22;

    //no range column here.
    GUIConstants.RANGE_COLUMN_INDEX = -1;


    // A RANGE_COLUMN_INDEX of -1, set just above, makes getSelectedSeqInfo pass a null CDSInfo.
    // The disabled background is read from a JLabel after disable(), so it follows the look and
    // feel's disabled label colour.
    JLabel lbl = new JLabel();
    lbl.disable();
    GUIConstants.DISABLED_BGCOLOR = lbl.getBackground();

    //disabled font color value.
    GUIConstants.DISABLED_FONTCOLOR = UIManager.getColor("textInactiveText");

    // Both results tabs share index 2. showAppModeChanges keeps at most one of them in the pane.
    GUIConstants.RESEQUENCING_RESULTS_TAB = 2;
    GUIConstants.TILING_PROBE_SEARCH_TAB = 2;
    //initializing of constants done.
  }

  /**
   * This method initializes the project manager.
   */
  protected void initProjectMng() {
    // The default project folder is the working directory joined to the bundle's DEFAULT_PROJ_DIR
    // with the platform separator, so directory D and folder P give D/P on a system whose
    // separator is a slash.
    String defFolder = System.getProperty("user.dir") + System.getProperty("file.separator") +
        ADFileBundle.getValue("DEFAULT_PROJ_DIR");
    itsProjectManager = new ProjectManager(this, defFolder, false);
  }

  /**
   * Builds the internet settings file path; nothing is saved.
   */
  public void intializeInternetSettings() {
    String fileSep = System.getProperty("file.separator");
    String fileName = System.getProperty("user.dir") + fileSep +
        FileBundle.getValue("DATA_FILES_FOLDER") + fileSep +
        FileBundle.getValue("INTERNET_SETT_FILE");
  }
  /**
   * This method enables /disables the overlook snp action.
   * it also updates the button state.
   */
  private void updateOverLookSnpActionState() {

    //nothing is updated in mode 10.
    if (itsApp.getAppMode() == IAppParameters.RESEQUENCING_MODE) {
      ;
    }
    else {
      // Each selected row's trimmed SNP status counts as blank, Selected or other, and Selected
      // plus other rows count as scheduled. Delete-SNP needs at least one scheduled row. The
      // toggle is disabled when every row is blank, including an empty selection. Otherwise its
      // state is 0 when every scheduled row is Selected, 1 when every scheduled row is other, and
      // 2 for a mix: rows blank, Selected and X give counts 1, 1 and 1, and state 2.
      List selSeqInfo = getSelectedSeqInfo();
      int selectedCount = 0;
      int scheduledCount = 0;
      int blankCount = 0;
      int otherCount = 0;
      String remLocation;
      for (SelectedSeqInfo info : (List<SelectedSeqInfo>) selSeqInfo) {
        remLocation = info.getSnpStatus().trim();
        if (remLocation.equals("")) {
          blankCount++;
        }
        else if (remLocation.equals("Selected")) {
          selectedCount++;
          scheduledCount++;
        }
        else {
          otherCount++;
          scheduledCount++;
        }
      }
        if (scheduledCount > 0) {
            itsDeleteSNPAction.setEnabled(true);
          }
          else {
              itsDeleteSNPAction.setEnabled(false);
        }
      PToggleBtn toggleBtn = itsFeatureManager.getOverLookSnpBtn();
      if (blankCount == selSeqInfo.size()) {
        disableOverlookSnpAction();
      }
      else if (selectedCount == scheduledCount) {
        itsOverLookSnpAction.setEnabled(true);
        toggleBtn.setState(0);
      }
      else if (otherCount == scheduledCount) {
        itsOverLookSnpAction.setEnabled(true);
        toggleBtn.setState(1);
      }
      else {
        itsOverLookSnpAction.setEnabled(true);
        toggleBtn.setState(2);
      }
    }

  }

  //dis able the over look btn.
  private void disableOverlookSnpAction() {
    // Besides disabling the action, this shows the IntermediateSNP image and hides the button's
    // border.
    PToggleBtn tgBtn = itsFeatureManager.getOverLookSnpBtn();
    tgBtn.setIcon(new ImageIcon(itsImageLoader.getResource("images/IntermediateSNP.gif")));
    tgBtn.setBorderPainted(false);
    itsOverLookSnpAction.setEnabled(false);
  }

	/**
	 * Walks every row from the lowest to the highest selected index, unselected rows in between
	 * included, and compares the SEQNO and MSEQNO cells. A row where they differ turns the
	 * sequence-level actions on and the walk continues. The first row where they are equal turns
	 * those actions off and stops the walk, so one such row in the range decides the outcome. For
	 * rows 2 to 4 where only row 3 is equal, row 2 enables, row 3 disables, and row 4 is never
	 * read. On the resequencing results tab the results table is walked instead.
	 */
	public void disableGenomeAction(){
//		 select seqno and mseqno for selected row in search status table
    	JTable itsSearchStatusTbl = this.itsSearchStatusTbl;

    	if(itsApp.getAppMode()==IAppParameters.RESEQUENCING_MODE) {
    		if(itsSeqInfoTabPane.getSelectedIndex()==GUIConstants.RESEQUENCING_RESULTS_TAB) {
    			itsSearchStatusTbl=itsReseqSearchResultsTbl;
    		}
		}

    	int maxInd = itsSearchStatusTbl.getSelectionModel().getMaxSelectionIndex();
    	int minInd = itsSearchStatusTbl.getSelectionModel().getMinSelectionIndex();

    	for(int i= minInd;i<=maxInd;i++) {
			PDefaultTableModel tblmdl = (PDefaultTableModel)itsSearchStatusTbl.getModel();
			Integer sequenceNo = new Integer(tblmdl.getValueAt(i,GUIConstants.SEQNO_COLUMN_INDEX).toString());
			Integer masterSequenceNo = new Integer(tblmdl.getValueAt(i,GUIConstants.MSEQNO_COLUMN_INDEX).toString());

    		if(sequenceNo.intValue() != masterSequenceNo.intValue())
    		{
    			if(sequenceNo.intValue() != masterSequenceNo.intValue())
    			    itsSaveSeqAction.setEnabled(false);
    			else
    			    itsSaveSeqAction.setEnabled(true);

   				itsPrimerExportAction.setEnabled(true);
   				itsProbeSearchAction.setEnabled(true);

				itsAddSNPAction.setEnabled(true);
				itsDeleteSNPAction.setEnabled(true);
				itsOverLookSnpAction.setEnabled(true);
				itsBlastDetailAmplicon.setEnabled(true);
				itsBlastDetailPrimer.setEnabled(true);
				itsBlastDetailProbe.setEnabled(true);
				itsBlastDetailSequence.setEnabled(true);
				itsBlastResultAction.setEnabled(true);
				itsAdvanceBlastAction.setEnabled(true);

   				itsPPairBlastAction.setEnabled(true);
   				itsAmpliconBlastAction.setEnabled(true);
   				itsProbeBlastAction.setEnabled(true);
    			itsViewSeqAction.setEnabled(true);
    			
				itsPrimerExportAction.setEnabled(true);
				
				itsProbeExportAction.setEnabled(true);
    			
    		}
    		else
    		{
    			itsPrimerSearchAction.setEnabled(false);
    			itsProbeSearchAction.setEnabled(false);

				itsAddSNPAction.setEnabled(false);
				itsDeleteSNPAction.setEnabled(false);
				itsOverLookSnpAction.setEnabled(false);
				itsBlastDetailAmplicon.setEnabled(false);
				itsBlastDetailPrimer.setEnabled(false);
				itsBlastDetailProbe.setEnabled(false);
				itsBlastDetailSequence.setEnabled(false);
				itsBlastResultAction.setEnabled(false);
				itsAdvanceBlastAction.setEnabled(false);
				
				itsExportAmpBlastXMLAction.setEnabled(false);
				itsExportPPairBlastXMLAction.setEnabled(false);
				itsExportProbeBlastXMLAction.setEnabled(false);
				itsExportSeqBlastXMLAction.setEnabled(false);
				
				// Resequencing mode keeps primer search, probe export and sequence blast available
				// even for such a row.
				if(itsApp.getAppMode()==IAppParameters.RESEQUENCING_MODE)
				{
					itsPrimerSearchAction.setEnabled(true);
	   				itsProbeExportAction.setEnabled(true);
					itsAdvanceBlastAction.setEnabled(true);
				}
				else
				{
					// In the other modes the sequence view (in whole-genome mode) and the
					// primer-pair, amplicon and probe blasts are turned off as well.
					if(itsApp.getAppMode()==IAppParameters.GENOME_MODE || itsApp.getAppMode()==IAppParameters.RESEQUENCING_MODE)
						itsViewSeqAction.setEnabled(false);

					itsPPairBlastAction.setEnabled(false);
					itsAmpliconBlastAction.setEnabled(false);
					itsProbeBlastAction.setEnabled(false);
				}
				

				break;
    		}
    	}
	}


	/**
	 * Disables the delete SNP action when the search status table is empty.
	 */
	public void disableSnp() {
		if(itsSearchStatusTbl.getModel().getRowCount()<1){
		    itsDeleteSNPAction.setEnabled(false);
		}
		else
		    return;
	}

	/**
	 * Creates a bar, to pictorially separate button on
	 * the toolbar.
	 *
	 * @return Label
	 */
	protected JLabel makeSeparator() {
		// A fixed 5 by 20 image label. Pinning the preferred, minimum and maximum sizes stops the
		// toolbar layout from stretching it.
		JLabel separator =
			new JLabel(
				new ImageIcon(itsImageLoader.getResource("images/Separator.gif")));
		separator.setPreferredSize(
			new Dimension(5, 20));
		separator.setMaximumSize(
			new Dimension(5, 20));
		separator.setMinimumSize(
			new Dimension(5, 20));
		return separator;
	}

	/**
	 * Sets the properties of the button
	 * @param button Button to set properties to
	 * @param text For button
	 * @param mnemonic For button
	 * @param dimension Bound for button
	 */
	private void setButtonProperties(
		JButton button,
		String text,
		int mnemonic,
		Dimension dimension) {
		// Overrides the label and icon the Action put on the button. setDefaultCapable(false)
		// keeps the button from becoming the root pane's default button.
		button.setText(text);
		button.setMnemonic(mnemonic);
		button.setIcon(null);		
		button.setDefaultCapable(false);
	}

	/**
	 * To show the about project dialog box.
	 */
	public void showAboutBox() {
		// The wait cursor covers only the AboutBox construction and is reset as soon as the
		// constructor returns.
		setCursor(new Cursor(Cursor.WAIT_CURSOR));
		AboutBox dlg =
			new AboutBox(
				this,
				ADMenuBundle.getValue("ABOUT_LBL")
					+ PApplication.APP_NAME);
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}

	/**
	 * Creates file chooser based on the type and also initial path is passed
	 * @param type int
	 * @param initPath String
	 * @return PFileChooser object
	 */
	public PFileChooser createFileChooser(int type, String initPath) {
		// Type codes: 1003 and 1005 load sequence files (masked ones for 1005) with
		// multi-selection and gb, html/htm and txt filters. 1004 opens a file, 1002 opens a
		// project with the project filter, and 1001 creates a project through a dedicated chooser
		// subclass. Any other code gives a plain chooser at initPath. Every chooser gets the
		// home-button icon and the application name as its tooltip.
		PFileChooser lFileChooser = null;

		// create an object according to type
		File initFile = new File(initPath);
		lFileChooser = new PFileChooser(initFile);

		// set properties according to type
		switch (type) {
			// for loading sequence(s)
			case 1003:
			case 1005:

				lFileChooser.setMultiSelectionEnabled(true);

				if (type == 1003)
				{
					lFileChooser.setDialogTitle(MenuBundle.getValue("FILE_LOADSEQUENCE"));
				}
				else
				{
					lFileChooser.setDialogTitle(ADMenuBundle.getValue("FILE_LOADMASKEDSEQUENCE"));
				}

				// filter for html/htm file
				String[] lHTMLFilterStrings = { "htm", "html" };

				PCustomFileFilter lHTMLFilter =
					new PCustomFileFilter(
						lHTMLFilterStrings,
						MenuBundle.getValue("HTML_FILES"));
				PCustomFileFilter lGBFileFilter =
					new PCustomFileFilter(
						"gb",
						MenuBundle.getValue("GB_FILES"));
				PCustomFileFilter lTXTFileFilter =
					new PCustomFileFilter(
						"txt",
						MenuBundle.getValue("TXT_FILES"));

				// The default filter is removed and then re-added after the three custom ones,
				// which places it at the end of the filter list.
				FileFilter lAllFilter = lFileChooser.getFileFilter();
				lFileChooser.removeChoosableFileFilter(lAllFilter);

				lFileChooser.addChoosableFileFilter(lGBFileFilter);
				lFileChooser.addChoosableFileFilter(lHTMLFilter);
				lFileChooser.addChoosableFileFilter(lTXTFileFilter);
				lFileChooser.addChoosableFileFilter(lAllFilter);

				break;
			case 1004 :
				lFileChooser.setDialogTitle(
					MenuBundle.getValue("OPEN_FILE_TITLE"));
				break;

			// for opening project
			case 1002 :

				// add cutom file filter
				lFileChooser.removeChoosableFileFilter(
					lFileChooser.getFileFilter());
				lFileChooser.setFileFilter(
					new ProjectFileFilter(
						PApplication.APP_NAME,
						PApplication.APP_EXTN));

				lFileChooser.setDialogTitle(
					MenuBundle.getValue("OPEN_PROJECT_TITLE"));
				break;

			// for creating New project
			case 1001 :

				// For a new project, the chooser built above is replaced by a subclass bound to
				// this frame before its filter and labels are set.
				lFileChooser = new ADTopFrameClosure44(this,
					initFile);
				// remove the existing filter
				lFileChooser.removeChoosableFileFilter(
					lFileChooser.getFileFilter());

				// now add the Project FileFilters
				lFileChooser.setFileFilter(
					new ProjectFileFilter(
						PApplication.APP_NAME,
						PApplication.APP_EXTN));

				lFileChooser.setDialogTitle(
					MenuBundle.getValue("NEW_PROJECT_TITLE"));
				lFileChooser.setApproveButtonMnemonic(KeyEvent.VK_R);
				lFileChooser.setApproveButtonToolTipText(
					MenuBundle.getValue("FILE_CH_TOOLTIP"));

				break;
		}		
		// set desc properties
		lFileChooser.setHomeButtonIcon("images/ArrayFolder.gif");
		lFileChooser.setHomeButtonToolTip(PApplication.APP_NAME);
		return lFileChooser;
	}

	/**
	 * @return the probe panel
	 */
	public ProbePanel getProbePanel() {
		return itsProbePanel;
	}
	
	
	/**
	 * Gets the table for given tab index
	 */
	public JTable getTable(int nTable) {
		JTable table = null;
		
		switch (nTable) {
		   case 6:
			   itsProbePanel.getTable();
			   
		   case 8:
			   itsSnpPanel.getTable();

			
	     }
		   table=super.getTable(nTable);
		return table;
	}

	/**
	 * Acts on the first selected sequence only. In whole-genome and tiling modes, a sequence whose
	 * type is 0 is loaded through the sequence manager. The GNSTATUS cell of the selected
	 * search-status row decides what the renderer remembers: 1 stores that sequence number in
	 * ADMSeqCellRenderer.itsLastOpenedSeq, and any other value stores 0.
	 */
	public void showSeqDetails() {
//		 do nothing if there is no selected row
		if(!getSelectedSeqInfo().isEmpty()) {
			
			SelectedSeqInfo selectedSeqInfo;
			// getting first selected row
			selectedSeqInfo =
				(SelectedSeqInfo) getSelectedSeqInfo().get(0);
			boolean isMask = false;
			if ((this.itsApp.getAppMode() == IAppParameters.GENOME_MODE)
				|| (this.itsApp.getAppMode() == IAppParameters.TILING_MODE))
				isMask = true;								

				// load the sequence if its type requires it
				if (((ADSequenceModule) PApplication.itsSeqModule).getNSeqObjWithoutBases(
						selectedSeqInfo.getSeqNo()).getSeqType() == 0
						&& isMask) {
					itsSeqManager.load(selectedSeqInfo.getSeqNo());
				}
				int row = itsSearchStatusTbl.getSelectedRow();
				int gnStatus= Integer.parseInt(itsSearchStatusTbl.getModel().getValueAt(row, GUIConstants.GNSTATUS_COLUMN_INDEX).toString());
				if (gnStatus ==1) {
					
					ADMSeqCellRenderer.itsLastOpenedSeq = selectedSeqInfo.getSeqNo();
				}
				else
					ADMSeqCellRenderer.itsLastOpenedSeq = 0;
			
		}

	}

	/**
	 * Adjusts the tabs for the current mode, then refreshes the headers, reloads the sequence list
	 * and re-applies the previous sort. Calling addTab again with the SNP panel moves it to the
	 * end instead of duplicating it, because JTabbedPane first removes a component that is already
	 * present. A results tab is removed at index 2 only when its shown-flag is set and the pane
	 * has more than two tabs. In resequencing mode the SNP tab is removed when there are at least
	 * three result tabs.
	 */
	public void showAppModeChanges() {
		ImageIcon snpIcon =
					new ImageIcon(
						itsImageLoader.getResource("images/Snp.gif"));
		switch (itsApp.getAppMode()) {
			case IAppParameters.STANDARD_MODE :
				itsTabbedPane.addTab(
					ADMenuBundle.getValue("SNP_TAB"),
					snpIcon,
					itsSnpPanel);
				setSelectedResultTab(GUIConstants.PRIMER_TAB);
				
				if(isTilingProbeTabShown && itsSeqInfoTabPane.getTabCount()>GUIConstants.TILING_PROBE_SEARCH_TAB)
			    	itsSeqInfoTabPane.removeTabAt(GUIConstants.TILING_PROBE_SEARCH_TAB);
					if(isResequencingTabShown && itsSeqInfoTabPane.getTabCount()>GUIConstants.RESEQUENCING_RESULTS_TAB)
				    	itsSeqInfoTabPane.removeTabAt(GUIConstants.RESEQUENCING_RESULTS_TAB);
				isTilingProbeTabShown = false;
				isResequencingTabShown = false;
				break;

			case IAppParameters.GENOME_MODE :
				itsTabbedPane.addTab(
					ADMenuBundle.getValue("SNP_TAB"),
					snpIcon,
					itsSnpPanel);
				//removing resequencing and tiling probe search results tabs
				if(isResequencingTabShown && itsSeqInfoTabPane.getTabCount()>GUIConstants.RESEQUENCING_RESULTS_TAB)
			    	itsSeqInfoTabPane.removeTabAt(GUIConstants.RESEQUENCING_RESULTS_TAB);
				if(isTilingProbeTabShown && itsSeqInfoTabPane.getTabCount()>GUIConstants.TILING_PROBE_SEARCH_TAB)
			    	itsSeqInfoTabPane.removeTabAt(GUIConstants.TILING_PROBE_SEARCH_TAB);
				
				isTilingProbeTabShown = false;
				isResequencingTabShown = false;
				setSelectedResultTab(GUIConstants.PROBE_TAB);
				break;
			case IAppParameters.TILING_MODE: //tiling probe design mode
				itsTabbedPane.addTab(
					ADMenuBundle.getValue("SNP_TAB"),
					snpIcon,
					itsSnpPanel);	
				((ADProbePanel)itsProbePanel).showBasePosAndCenterBaseFields(false);
				//removing resequencing search results tab
				if(isResequencingTabShown && itsSeqInfoTabPane.getTabCount()>GUIConstants.RESEQUENCING_RESULTS_TAB)
			    	itsSeqInfoTabPane.removeTabAt(GUIConstants.RESEQUENCING_RESULTS_TAB);
				isTilingProbeTabShown = true;
				isResequencingTabShown = false;
				itsSeqInfoTabPane.addTab(ADMenuBundle.getValue("TILING_PROB_SEARCH"),
												 itsADTilingProbeResultPanel);
				setSelectedResultTab(GUIConstants.TILING_PROBE_SEARCH_TAB);
				setSelectedResultTab(GUIConstants.PRIMER_TAB);
			    break;
			case IAppParameters.RESEQUENCING_MODE: //resequencing mode
				
				setSelectedResultTab(GUIConstants.PROBE_TAB);
				if(itsTabbedPane.getTabCount()>=3)
				    itsTabbedPane.removeTabAt(GUIConstants.SNP_TAB);
				if(isTilingProbeTabShown && itsSeqInfoTabPane.getTabCount()>GUIConstants.TILING_PROBE_SEARCH_TAB)
			    	itsSeqInfoTabPane.removeTabAt(GUIConstants.TILING_PROBE_SEARCH_TAB);
				itsSeqInfoTabPane.addTab(ADMenuBundle.getValue("RESEQ_PROBE_SEARCH_STATUS_TAB"),
						 itsReseqPanel);
				isTilingProbeTabShown = false;
				isResequencingTabShown = true;
				break;
		}
		
		setHeaderProperties();		
		((ADProbePanel)itsProbePanel).showBasePosAndCenterBaseFields(false);
		// The sequence list is reloaded for the new mode and then re-sorted by the column sort in
		// use before the switch.
		itsSeqManager.load();
		// re-apply the previous sort order
		((PDefaultTableModel)itsSearchStatusTbl.getModel()).sortInPrevSortOrder();
	}
	

	/**
	 * Enable or disable search buttons according to selected rows
	 *
	 */
	private void disableGenomeSearchButtons() {
		// The three genome and tiling searches are enabled only while at most one row is selected.
		// Zero rows also enables them; disableCommonActions is what turns them off when nothing is
		// selected.
		if(itsSearchStatusTbl.getSelectedRowCount() > 1){
			itsGenomePrimerSearchAction.setEnabled(false);
			itsGenomeProbeSearchAction.setEnabled(false);
			itsTilingProbeSearchAction.setEnabled(false);
		}
		else{
			itsGenomePrimerSearchAction.setEnabled(true);
			itsGenomeProbeSearchAction.setEnabled(true);
			itsTilingProbeSearchAction.setEnabled(true);			

		}

	}
    
    /**
     * Returns one SelectedSeqInfo per selected row of the table that currently drives the actions.
     * That is the tiling results table on tab 2 in tiling mode, the resequencing results table on
     * tab 2 in resequencing mode, and the search-status table otherwise. The list is empty when
     * that table has no rows or nothing is selected. Cells are cast to String or Integer by
     * column, so a model holding other types in those columns throws ClassCastException.
     */
    public List getSelectedSeqInfo() {
        List returnedValue = new ArrayList();

        //If Tiling probe search results is shown
        if ((itsApp.getAppMode() == IAppParameters.TILING_MODE) && (getSeqInfoTabPane().getSelectedIndex() == 2)) {
             int[] selectedRows = itsTilingSearchResultsTbl.getSelectedRows();
             TableModel tilingResultsTableModel =  itsTilingSearchResultsTbl.getModel();
             if (itsTilingSearchResultsTbl.getRowCount() > 0)
             {    
                for (int x = 0; x < selectedRows.length; x++)
                {
                     String key = (String) tilingResultsTableModel.getValueAt(selectedRows[x], GUIConstants.ACCNNO_COLUMN_INDEX);
                     Integer seqNo = (Integer) tilingResultsTableModel.getValueAt(selectedRows[x],
                             GUIConstants.SEQNO_COLUMN_INDEX);
                     Integer length = (Integer) tilingResultsTableModel.getValueAt(selectedRows[x],
                             GUIConstants.LENGTH_COLUMN_INDEX);
                     Integer source = (Integer) tilingResultsTableModel.getValueAt(selectedRows[x],
                             GUIConstants.SOURCE_COLUMN_INDEX);
                     Integer mSeqNo = (Integer) tilingResultsTableModel.getValueAt(selectedRows[x],
                             GUIConstants.MSEQNO_COLUMN_INDEX);
                     Integer startFrom = (Integer) tilingResultsTableModel.getValueAt(selectedRows[x],
                             GUIConstants.START_FROM_COLUMN_INDEX);
                     Integer seqMode = (Integer) tilingResultsTableModel.getValueAt(selectedRows[x],
                             GUIConstants.SEQMODE_COLUMN_INDEX);
                     String snpStatus = (String) tilingResultsTableModel.getValueAt(selectedRows[x],
                             GUIConstants.SNPSTATUS_COLUMN_INDEX);
                     String primerStatus = (String) tilingResultsTableModel.getValueAt(selectedRows[x],
                            GUIConstants.PRIMER_COLUMN_INDEX);
                     String probeStatus = (String) tilingResultsTableModel.getValueAt(selectedRows[x],
                            GUIConstants.PROBE_COLUMN_INDEX);  
                     CDSInfo cdsInfo = null;
                     if (GUIConstants.RANGE_COLUMN_INDEX != -1) {
                         cdsInfo = (CDSInfo) tilingResultsTableModel.getValueAt(selectedRows[x],
                                 GUIConstants.RANGE_COLUMN_INDEX);
                      }

                     returnedValue.add(new SelectedSeqInfo(seqNo, key, source.intValue(), length.intValue(),
                     selectedRows[x], snpStatus, cdsInfo, mSeqNo.intValue(),
                     startFrom.intValue(), probeStatus, primerStatus));
                }
             }
        }
        
         else if ((itsApp.getAppMode() == IAppParameters.RESEQUENCING_MODE) && (getSeqInfoTabPane().getSelectedIndex() == 2)) {
            int[] selectedRows = itsReseqSearchResultsTbl.getSelectedRows();
            TableModel reseqResultsTableModel =  itsReseqSearchResultsTbl.getModel();
            if (itsReseqSearchResultsTbl.getRowCount() > 0)
            {
                //Read the selected rows into the returned list
                for (int x = 0; x < selectedRows.length; x++)
                {
                     String key = (String) reseqResultsTableModel.getValueAt(selectedRows[x], GUIConstants.ACCNNO_COLUMN_INDEX);
                     Integer seqNo = (Integer) reseqResultsTableModel.getValueAt(selectedRows[x],
                             GUIConstants.SEQNO_COLUMN_INDEX);
                     Integer length = (Integer) reseqResultsTableModel.getValueAt(selectedRows[x],
                             GUIConstants.LENGTH_COLUMN_INDEX);
                     Integer source = (Integer) reseqResultsTableModel.getValueAt(selectedRows[x],
                             GUIConstants.SOURCE_COLUMN_INDEX);
                     Integer mSeqNo = (Integer) reseqResultsTableModel.getValueAt(selectedRows[x],
                             GUIConstants.MSEQNO_COLUMN_INDEX);
                     Integer startFrom = (Integer) reseqResultsTableModel.getValueAt(selectedRows[x],
                             GUIConstants.START_FROM_COLUMN_INDEX);
                     Integer seqMode = (Integer) reseqResultsTableModel.getValueAt(selectedRows[x],
                             GUIConstants.SEQMODE_COLUMN_INDEX);
                     String snpStatus = (String) reseqResultsTableModel.getValueAt(selectedRows[x],
                             GUIConstants.SNPSTATUS_COLUMN_INDEX);
                     String primerStatus = (String) reseqResultsTableModel.getValueAt(selectedRows[x],
                            GUIConstants.PRIMER_COLUMN_INDEX);
                     String probeStatus = (String) reseqResultsTableModel.getValueAt(selectedRows[x],
                            GUIConstants.PROBE_COLUMN_INDEX);  
                     CDSInfo cdsInfo = null;
                     if (GUIConstants.RANGE_COLUMN_INDEX != -1) {
                         cdsInfo = (CDSInfo) reseqResultsTableModel.getValueAt(selectedRows[x],
                                 GUIConstants.RANGE_COLUMN_INDEX);
                      }

                     returnedValue.add(new SelectedSeqInfo(seqNo, key, source.intValue(), length.intValue(),
                     selectedRows[x], snpStatus, cdsInfo, mSeqNo.intValue(),
                     startFrom.intValue(), probeStatus, primerStatus));
                }
            }
            
        } else {
            ListSelectionModel listSelectionModel = itsSearchStatusTbl.getSelectionModel();
            TableModel tableModel = itsSearchStatusTbl.getModel();
            if (itsSearchStatusTbl.getRowCount() > 0) {
                int minRow = listSelectionModel.getMinSelectionIndex();
                int maxRow = listSelectionModel.getMaxSelectionIndex();
                String key;
                Integer seqNo;
                Integer length;
                Integer source;
                Integer mSeqNo;
                Integer startFrom;
                Integer seqMode;
                String snpStatus;
                CDSInfo cdsInfo;
                String primerStatus;
                String probeStatus;

                // Scans from the lowest to the highest selected index and keeps only the rows
                // isSelectedIndex confirms, so a selection of rows 1 and 4 yields two entries, not
                // four.
                for (int i = minRow; i <= maxRow; i++) {
                    if (listSelectionModel.isSelectedIndex(i)) {
                        key = (String) tableModel.getValueAt(i, GUIConstants.ACCNNO_COLUMN_INDEX);
                        seqNo = (Integer) tableModel.getValueAt(i, GUIConstants.SEQNO_COLUMN_INDEX);
                        length = (Integer) tableModel.getValueAt(i, GUIConstants.LENGTH_COLUMN_INDEX);
                        source = (Integer) tableModel.getValueAt(i, GUIConstants.SOURCE_COLUMN_INDEX);
                        mSeqNo = (Integer) tableModel.getValueAt(i, GUIConstants.MSEQNO_COLUMN_INDEX);
                        startFrom = (Integer) tableModel.getValueAt(i, GUIConstants.START_FROM_COLUMN_INDEX);
                        seqMode = (Integer) tableModel.getValueAt(i, GUIConstants.SEQMODE_COLUMN_INDEX);
                        snpStatus = (String) tableModel.getValueAt(i, GUIConstants.SNPSTATUS_COLUMN_INDEX);
                        primerStatus = (String) tableModel.getValueAt(i, GUIConstants.PRIMER_COLUMN_INDEX);
                        probeStatus = (String) tableModel.getValueAt(i, GUIConstants.PROBE_COLUMN_INDEX);

                        cdsInfo = null;

                        if (GUIConstants.RANGE_COLUMN_INDEX != -1) {

                            cdsInfo = (CDSInfo) tableModel.getValueAt(i, GUIConstants.RANGE_COLUMN_INDEX);
                        }

                        returnedValue.add(new SelectedSeqInfo(seqNo, key, source.intValue(), length.intValue(), i,
                                snpStatus, cdsInfo, mSeqNo.intValue(), startFrom.intValue(), probeStatus, primerStatus));
                    }
                }
            }
        }

        return returnedValue;
    }
    
     /**
      * Chooses the online tutorial address by Application.OS_NAME; values 0, 1 and 2 each have
      * one, and any other value leaves it null. It then builds a Help menu with a tour item. Any
      * exception is printed and null is returned, and createToolBar and updateMenuBar fall back to
      * a plain Help menu.
      */
     public HelpMenu createHelpMenu() {
        try{    
            URL tourImage = null;

            String tourImgName = ADFileBundle.getValue("LAUNCH_TOUR_IMAGE");           
            String itemName = "Online Tutorial...";

            if (Application.OS_NAME == 1) {
                tourImage = new URL("http://www.vendor.example/dnamicroarray/tourad/tourad_mac.html");
            }
            else if(Application.OS_NAME == 0){
                tourImage = new URL("http://www.vendor.example/dnamicroarray/tourad/tourad_win.html");
            }
            else if(Application.OS_NAME == 2){
                tourImage = new URL("http://www.vendor.example/dnamicroarray/tourad/tourad_win.html");            
            }

            HelpMenu returnedMenu = new HelpMenu(this, MenuBundle.getValue("HELP_MENU"), true, tourImage,
                    tourImgName, true, itemName);
            return returnedMenu;
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return null;

    }
    
      /**
    * Get the selected Frag Info in the table...
    *@return List
    */
    public List getSelectedFragInfo() {
        // Lists the fragments of the lowest selected sequence as the sequence module returns them,
        // sorted by the column the comparator reports. The order is DESC when that column differs
        // from the last sorted one and is not SEQNO, and ASC otherwise. The accession column is
        // mapped to SEQNO, and the index passed is shifted up by one. With column 0 newly chosen
        // after column 3, the order is DESC and column 10 is requested. Each fragment becomes a
        // SelectedSeqInfo with row 0 and no CDSInfo.
        ListSelectionModel listSelectionModel = itsSearchStatusTbl.getSelectionModel();
        TableModel tableModel = itsSearchStatusTbl.getModel();
        List fragInfo = new ArrayList();
        String accNo;
        Integer seqNo;
        Integer length;
        Integer source;
        Integer mSeqNo;
        Integer startFrom;
        Integer seqMode;
        String snpStatus;
        String primerStatus;
        String probeStatus;

        if (itsSearchStatusTbl.getRowCount() > 0) {
            int minIndex = listSelectionModel.getMinSelectionIndex();
            seqNo = (Integer) tableModel.getValueAt(minIndex, GUIConstants.SEQNO_COLUMN_INDEX);
            int colIndex = ((PDefaultTableModel) itsSearchStatusTbl.getModel()).getRowComparator().getNewColIndex();
            int lastColIndex = ((PDefaultTableModel) itsSearchStatusTbl.getModel()).getLastSortedColIndex();

            String order = "ASC";

            //sort based on the column:sequence
            if ((colIndex != lastColIndex) && (colIndex != GUIConstants.SEQNO_COLUMN_INDEX)) {
                order = "DESC";
            } else {
                order = "ASC";
            }

            //Make the column index correct for the all sequences...
            if (colIndex == GUIConstants.ACCNNO_COLUMN_INDEX) {
                colIndex = GUIConstants.SEQNO_COLUMN_INDEX;
            }

            List nSeqFragmentList = (ArrayList) PApplication.itsSeqModule.getNSeqFragList(seqNo, itsApp.getAppMode(),
                    colIndex + 1, order);

            for (int i = 0; i < nSeqFragmentList.size(); i++) {
                NSequence tempSeq = (NSequence) nSeqFragmentList.get(i);
                accNo = tempSeq.getAccNo();
                seqNo = new Integer(tempSeq.getSeqNo());
                length = new Integer(tempSeq.getLength());
                source = new Integer(tempSeq.getSource());
                mSeqNo = new Integer(tempSeq.getMSeqNo());
                startFrom = new Integer(tempSeq.getStartFrom());
                seqMode = new Integer(tempSeq.getSeqMode());
                snpStatus = tempSeq.getSnpStatus();
                primerStatus = tempSeq.getPrimerStatus();
                probeStatus = tempSeq.getProbeStatus();

                fragInfo.add(new SelectedSeqInfo(seqNo, accNo, source.intValue(), length.intValue(), 0, snpStatus,
                        null, mSeqNo.intValue(), startFrom.intValue(), probeStatus, primerStatus));
            }
        }

        return fragInfo;
    }
    
     /**
      * Each call creates a new selection model wrapping the sequence manager's model, so rows
      * whose status is 1 cannot be selected.
      */
     public ListSelectionModel getListSelectionModel() {
        return new ADListSelectionModel(this, itsSeqManager.getModel());
    }
     
    /**
     * Replaces the whole menu bar: a new bar, new top menus filled by the create* methods, then
     * the Mode menu. The seven menus are added so that Help sits at index 6, which createModeMenu
     * relies on when it inserts the Mode menu before Help. Only itsFileMenu is kept in a field;
     * the other menus are local variables.
     */
    private void updateMenuBar() {
        itsMenuBar = new JMenuBar();
        setJMenuBar(itsMenuBar);
        //only create the top menus
        itsFileMenu = new PMenu(MenuBundle.getValue("FILE_MENU"));
        PMenu itsEditMenu = new PMenu(MenuBundle.getValue("EDIT_MENU"));
        PMenu itsViewMenu = new PMenu(MenuBundle.getValue("VIEW_MENU"));
        PMenu itsAnalyzeMenu = new PMenu(MenuBundle.getValue("ANALYZE_MENU"));
        PMenu itsToolMenu = new PMenu(MenuBundle.getValue("TOOL_MENU"));
        PMenu itsOnlineMenu = new PMenu(MenuBundle.getValue("ONLINE_MENU"));
        HelpMenu itsHelpMenu = createHelpMenu();

        if (itsHelpMenu == null) {
            itsHelpMenu = new HelpMenu(this, MenuBundle.getValue("HELP_MENU"), true);
        }

        //Set mnemonics
        itsFileMenu.setMnemonic(KeyEvent.VK_F);
        itsEditMenu.setMnemonic(KeyEvent.VK_E);
        itsViewMenu.setMnemonic(KeyEvent.VK_V);
        itsAnalyzeMenu.setMnemonic(KeyEvent.VK_A);
        itsToolMenu.setMnemonic(KeyEvent.VK_T);
        itsOnlineMenu.setMnemonic(KeyEvent.VK_O);

        //create menus
        //File menu and menu items
        createFileMenu();

        //Edit
        createEditMenu(itsEditMenu);

        //View
        createViewMenu(itsViewMenu);

        //Analyze
        createAnalyzeMenu(itsAnalyzeMenu);

        //Tool
        createToolsMenu(itsToolMenu);

        //Online
        createOnlineMenu(itsOnlineMenu);

        //Help
        createHelp(itsHelpMenu);

        //set menu
        itsMenuBar.add(itsFileMenu);
        itsMenuBar.add(itsEditMenu);
        itsMenuBar.add(itsViewMenu);
        itsMenuBar.add(itsAnalyzeMenu);
        itsMenuBar.add(itsToolMenu);
        itsMenuBar.add(itsOnlineMenu);
        itsMenuBar.add(itsHelpMenu);

        
        createModeMenu();
    }

    /**
     * Clears and refills the toolbar for the current mode, syncs the mode combo and rebuilds the
     * sequence popup. The combo survives the rebuild because it is cached in itsModeCombo.
     */
    private void updateModeToolbarAndPopup() {
        itsToolBar.removeAll();
        createToolBar();
        itsToolBar.updateUI();
        setSelectedMode();

        createSeqPopupMenu();
    }
    
     /**
      * Builds a Mode menu of four radio items in one group and selects the item for the current
      * mode. It places the menu between Online and Help by removing the menu at index 6, appending
      * Mode and appending that menu again. The bar must therefore have Help at index 6 when this
      * runs, as updateMenuBar lays it out.
      */
     protected void createModeMenu() {
        PMenu itsModeShiftMenu = new PMenu(ADMenuBundle.getValue("MODE_SHIFT"));
        itsModeShiftMenu.setMnemonic(KeyEvent.VK_M);

        itsStandardModeRItem = new PRadioButtonMenuItem(itsStandardAction);
        itsTillingModeRItem = new PRadioButtonMenuItem(itsTilingAction);
        itsGenomeModeRItem = new PRadioButtonMenuItem(itsGenomeAction);
        itsResequencingModeRItem = new PRadioButtonMenuItem(itsResequencingAction);

        itsStandardModeRItem.setMnemonic(KeyEvent.VK_S);
        itsTillingModeRItem.setMnemonic(KeyEvent.VK_T);
        itsGenomeModeRItem.setMnemonic(KeyEvent.VK_W);
        itsResequencingModeRItem.setMnemonic(KeyEvent.VK_R);

        ButtonGroup modeGroup = new ButtonGroup();
        modeGroup.add(itsStandardModeRItem);
        modeGroup.add(itsTillingModeRItem);
        modeGroup.add(itsGenomeModeRItem);
        modeGroup.add(itsResequencingModeRItem);

        switch (this.itsApp.getAppMode()) {
            case IAppParameters.STANDARD_MODE:
                itsStandardModeRItem.setSelected(true);
                break;

            case IAppParameters.TILING_MODE:
                itsTillingModeRItem.setSelected(true);
                break;

            case IAppParameters.GENOME_MODE:
                itsGenomeModeRItem.setSelected(true);
                break;
                
            case IAppParameters.RESEQUENCING_MODE:
                itsResequencingModeRItem.setSelected(true);
                break;
        }

        itsModeShiftMenu.add(itsStandardModeRItem);
        itsModeShiftMenu.add(itsTillingModeRItem);
        itsModeShiftMenu.add(itsGenomeModeRItem);
        //Resequencing mode
        itsModeShiftMenu.add(itsResequencingModeRItem);
       
        
        PMenu tempMenu = (PMenu) itsMenuBar.getMenu(6); //help menu
        itsMenuBar.remove(tempMenu);
        itsMenuBar.add(itsModeShiftMenu);
        itsMenuBar.add(tempMenu);
    }
     
     /**
      * Online menu items: batch Entrez, the online repeat masker and internet settings, each with
      * its own mnemonic.
      */
     protected void createOnlineMenu(PMenu menu) {
          PMenuItem itsBatchEntrezMI = new PMenuItem(itsBatchEntrezAction);
          itsBatchEntrezMI.setMnemonic(KeyEvent.VK_E);
              menu.add(itsBatchEntrezMI);
               
          PMenuItem itsRepeatMI = new PMenuItem(itsRepeatMaskAction);
          itsRepeatMI.setMnemonic(KeyEvent.VK_R);
               menu.add(itsRepeatMI);

          PMenuItem itsInternetConnectionMI = new PMenuItem(itsInternetSettingAction);
          itsInternetConnectionMI.setMnemonic(KeyEvent.VK_I);
          menu.add(itsInternetConnectionMI);
      }
     
   public PApplication getApp() {
        return itsApp;
    }
   /**
    * After the base layout, re-adds whichever results tab a shown-flag marks. It also gives the
    * resequencing and tiling panels the sequence view's popup, so their rows offer the same
    * actions.
    */
   protected void createSeqViewLayout() {
        super.createSeqViewLayout();

        if (isResequencingTabShown) {
             itsSeqInfoTabPane.addTab(ADMenuBundle.getValue("RESEQ_PROBE_SEARCH_STATUS_TAB"), itsReseqPanel);
        }

        if (isTilingProbeTabShown) {
             itsSeqInfoTabPane.addTab(ADMenuBundle.getValue("TILING_PROB_SEARCH"), itsADTilingProbeResultPanel);
        }
               
        JPopupMenu pop = itsSeqViewPanel.getPopupenu();
        itsReseqPanel.setPopupenu(pop); 
        itsADTilingProbeResultPanel.setPopupenu(pop);
   }
    
    public JTable getReseqResultsTable() {
         return this.itsReseqSearchResultsTbl;
    }
        
    public JTable getTilingResultsTable() {
         return this.itsTilingSearchResultsTbl;
    }
    
   /**
    * Both results tables report selection changes to TableSelectionListener, which reruns
    * setAction, showResultsPerSeq and scrollRectVisible for each change.
    */
   protected void setTableProperties() {
        super.setTableProperties();
    
        ListSelectionModel listSelectionModel = itsTilingSearchResultsTbl.getSelectionModel();
        listSelectionModel.addListSelectionListener(new TableSelectionListener());
        //For the Affy probe search...
        listSelectionModel = itsReseqSearchResultsTbl.getSelectionModel();
        listSelectionModel.addListSelectionListener(new TableSelectionListener());
    }
    
    /**
       * Set the header properties
       */
      public void setHeaderProperties() {
          // Swaps the header images of the PROBE and SNPSTATUS columns by mode. Resequencing mode
          // shows resequencing-probe and special-blast images, and the other modes show probe and
          // SNP images. In resequencing mode TableMouseAdapter also treats a click in the
          // SNPSTATUS column as a blast export.
          SortButtonRenderer headerRenderer = ((PDefaultTableModel) itsSearchStatusTbl.getModel()).getHeaderRenderer();
          
          if(this.itsApp.getAppMode() == IAppParameters.RESEQUENCING_MODE) {
                headerRenderer.setImages(GUIConstants.PROBE_COLUMN_INDEX, "ResequencingProbeUp.gif",
                           "ResequencingProbeDown.gif", "ReSequencingProbeSearch.gif");
                headerRenderer.setImages(GUIConstants.SNPSTATUS_COLUMN_INDEX, "SpecialBlastUp.gif", "SpecialBlastDown.gif",
                         "SpecialBlast.gif");
          }
          else{ 
                headerRenderer.setImages(GUIConstants.PROBE_COLUMN_INDEX, "ProbeUp.gif", "ProbeDown.gif", "Probe.gif");

                headerRenderer.setImages(GUIConstants.SNPSTATUS_COLUMN_INDEX, "SnpUp.gif", "SnpDown.gif", "Snp.gif");
          }
      }


    /**
       * Set selected rows
       *
       * @param rowIndice int[]
       */
      public void setSelectedRows(int[] rowIndice) {
          // Selects rows in the table of the showing tab: the search-status table whenever the
          // sequence-info tab is not index 2, otherwise the resequencing or tiling results table
          // by mode. With several indices, each one is added. A single index at or past the
          // enabled row count selects the row before it, so with 5 enabled rows, index 5 selects
          // row 4. Any exception, such as an empty array, falls back to selecting row 0 of the
          // search-status table when it has enabled rows.
          int numberOfRows = 0;

          try {
              //If the selected tab is not the resequencing results tab
              if ( (itsSeqInfoTabPane.getSelectedIndex() != GUIConstants.RESEQUENCING_RESULTS_TAB)) {
                  numberOfRows = ( (PDefaultTableModel) itsSearchStatusTbl.getModel()).getEnabledRowCount();
    
                  if (numberOfRows > 0) {
                      if (rowIndice.length > 1) {
                          for (int i = 0; i < rowIndice.length; i++) {
                              itsSearchStatusTbl.addRowSelectionInterval(rowIndice[i], rowIndice[i]);
                          }
                      } else if (numberOfRows > rowIndice[0]) {
                          itsSearchStatusTbl.setRowSelectionInterval(rowIndice[0], rowIndice[0]);
                      } else {
                          itsSearchStatusTbl.setRowSelectionInterval(rowIndice[0] - 1, rowIndice[0] - 1);
                      }
                  }
              } 
              else if (this.itsApp.getAppMode() == IAppParameters.RESEQUENCING_MODE &&
                       (itsSeqInfoTabPane.getSelectedIndex() ==
                        GUIConstants.RESEQUENCING_RESULTS_TAB)) {
                  numberOfRows = ( (PDefaultTableModel) itsReseqSearchResultsTbl.getModel()).getEnabledRowCount();
    
                  if (numberOfRows > 0) {
                      if (rowIndice.length > 1) {
                          for (int i = 0; i < rowIndice.length; i++) {
                              itsReseqSearchResultsTbl.addRowSelectionInterval(rowIndice[i], rowIndice[i]);
                          }
                      } else if (numberOfRows > rowIndice[0]) {
                          itsReseqSearchResultsTbl.setRowSelectionInterval(rowIndice[0], rowIndice[0]);
                      } else {
                          itsReseqSearchResultsTbl.setRowSelectionInterval(rowIndice[0] - 1, rowIndice[0] - 1);
                      }
                  }
              } 
              else if ((this.itsApp.getAppMode() == IAppParameters.TILING_MODE) &&
                       (itsSeqInfoTabPane.getSelectedIndex() ==
                        GUIConstants.TILING_PROBE_SEARCH_TAB)) {
                  numberOfRows = ( (PDefaultTableModel) itsTilingSearchResultsTbl.getModel()).getEnabledRowCount();
    
                  if (numberOfRows > 0) {
                      if (rowIndice.length > 1) {
                          for (int i = 0; i < rowIndice.length; i++) {
                              itsTilingSearchResultsTbl.addRowSelectionInterval(rowIndice[i], rowIndice[i]);
                          }
                      } else if (numberOfRows > rowIndice[0]) {
                          itsTilingSearchResultsTbl.setRowSelectionInterval(rowIndice[0], rowIndice[0]);
                      } else {
                          itsTilingSearchResultsTbl.setRowSelectionInterval(rowIndice[0] - 1, rowIndice[0] - 1);
                      }
                  }
              }
              
          } catch (Exception ex) {
              numberOfRows = ( (PDefaultTableModel) itsSearchStatusTbl.getModel()).getEnabledRowCount();
    
              if (numberOfRows > 0) {
                  itsSearchStatusTbl.setRowSelectionInterval(0, 0);
              }
          }
      }


    /**
       * TableSelectionListener: listen to the table selection...
       */
      private class TableSelectionListener
          implements ListSelectionListener {
          /**
           * Runs on every selection event, including the adjusting events sent during a drag.
           */
          public void valueChanged(ListSelectionEvent e) {
              setAction();
              showResultsPerSeq();
              scrollRectVisible();
          }
      }
	

	// List selection model that skips rows whose sequence status is 1
	static class ADListSelectionModel extends DefaultListSelectionModel{
		/**
		 * Selection model for the sequence table that keeps rows whose SEQSTATUS cell is 1 out of
		 * the selection; findSequence refuses the same rows. aSeqStatus only holds the last status
		 * value read.
		 */
		TableModel itsTableModel = null;
		int        aSeqStatus;
		private final ADTopFrame topFrame;

		public ADListSelectionModel(ADTopFrame frame, TableModel tableModel) {
			super();
			topFrame = frame;
			this.itsTableModel = tableModel;
		}
		/**
		 * A lead on a status-1 row is replaced by the highest selected index.
		 */
		public void setLeadSelectionIndex(int index){
			// -1 clears the lead (JTable passes it when its model changes); it names no row.
			if (index < 0) {
				super.setLeadSelectionIndex(index);
				return;
			}
			aSeqStatus = (Integer) itsTableModel.getValueAt(index,GUIConstants.SEQSTATUS_COLUMN_INDEX);
			if (aSeqStatus ==1)
				super.setLeadSelectionIndex(super.getMaxSelectionIndex());
			else
				super.setLeadSelectionIndex(index);
		}
		/**
		 * A lead on a status-1 row is reported as the anchor instead, so callers reading the lead
		 * never get such a row.
		 */
		public int getLeadSelectionIndex (){
			int leadIndex = super.getLeadSelectionIndex();
			// A lead of -1 (no selection, e.g. after a mode switch whose first row stands disabled), or one
			// past the last row (rows deleted under it), names no row.
			if (leadIndex >= 0 && leadIndex < itsTableModel.getRowCount()){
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
			// An empty model leaves the selection unchanged.
			if (itsTableModel.getRowCount()>0){
				int i;
				boolean aValidSelection = true;
				// min is the anchor and max the lead, so an upward drag runs with min above max.
				int step = min <= max ? 1 : -1;
				// i is declared outside the loop because its final value becomes the far end of
				// the applied interval.
				for ( i=min;i!=max+step;i+=step){
					// Rows 2 to 6 with row 5 at status 1: the walk stops at i = 5 and rows 2 to 4
					// are selected. Dragging up from 6 to 2 also stops at 5 and selects row 6
					// only.
					aSeqStatus = (Integer) itsTableModel.getValueAt(i,GUIConstants.SEQSTATUS_COLUMN_INDEX);
					//	aSeqStatus = 1 indicates sequence has message, skip this selection
					if (aSeqStatus ==1){
						aValidSelection = false;
						break;
					}
				}
                // A range drag (min != max) is applied from min, cut short before the first status-1
                // row; a single click on a status-1 row, or a drag starting on one, changes nothing.
                // When no row in the range has status 1, i ends one step past max, so the interval
                // is min..max.
                if ((aValidSelection && min == max) || (min!=max && i!=min))
			         super.setSelectionInterval(min, i-step);
			}
		}
		/**
		 * Extends the selection one row at a time, so rows 3 to 5 with none at status 1 make three
		 * calls covering 3..3, 3..4 and 3..5.
		 */
		public void addSelectionInterval(int min, int max) {
			// Each row whose status is not 1 extends the selection from min to that row; as in
			// setSelectionInterval, the range is cut short before the first status-1 row, so
			// min..i never covers one.
			int step = min <= max ? 1 : -1;
			for (int i=min;i!=max+step;i+=step){
				aSeqStatus = (Integer) itsTableModel.getValueAt(i,GUIConstants.SEQSTATUS_COLUMN_INDEX);
				if (aSeqStatus !=1)
					super.addSelectionInterval(min, i);
				else
					break;
			}
		}
		
		public void clearSelection() {
			super.clearSelection();
		}
		
	}


	
	private class ModeChangeListener implements ItemListener{

		/**
		 * Ignores DESELECTED events, which JComboBox also sends for the item being left, so each
		 * pick switches mode once. The item is matched against the same bundle labels the combo
		 * was filled with.
		 */
		public void itemStateChanged(ItemEvent itemEvent) {
			if (itemEvent.getStateChange()==ItemEvent.SELECTED){
				if(itemEvent.getItem().equals(ADMenuBundle.getValue("STANDARD_MODE"))){
					switchToMode(IAppParameters.STANDARD_MODE);

				}
				if(itemEvent.getItem().equals(ADMenuBundle.getValue("TILING_MODE"))){
					switchToMode(IAppParameters.TILING_MODE);
				}
				if(itemEvent.getItem().equals(ADMenuBundle.getValue("WHOLE_GENOME_MODE"))){
					switchToMode(IAppParameters.GENOME_MODE);

				}
				if(itemEvent.getItem().equals(ADMenuBundle.getValue("RESEQUENCING_MODE"))){
					switchToMode(IAppParameters.RESEQUENCING_MODE);

				}
			}

		}

	}
	
	protected static class ToggleBtnMouseListener extends MouseAdapter{
		private final ADTopFrame topFrame;

		protected ToggleBtnMouseListener(ADTopFrame frame){
			topFrame = frame;
		}

		/**
		 * Shows the overlook status text only when the tooltip matches the one set in
		 * addSNPActionToToolbar. The border appears only on enabled buttons.
		 */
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
			
			// A PToggleBtn drops its border only when its next state is 0.
			if (button instanceof PToggleBtn){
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
	
	/**
	 * Turns clicks and hovers on status cells into blast views, blast exports and tab switches.
	 * Clicks on search-status rows at or past the enabled row count are ignored, as are cells
	 * whose text is one character or shorter.
	 */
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
			// The enabled row count of the search-status table bounds every search-status click
			// below.
			int rowCount = ((PDefaultTableModel)topFrame.itsSearchStatusTbl.getModel()).getEnabledRowCount();
			int seqNum;
			int exporttype;
            boolean isProbeTab;
            
            if (aTable.equals(topFrame.itsSearchStatusTbl) || aTable.equals(topFrame.itsBlastPanel.getTable())){
            	columnIndex = aTable.columnAtPoint(aPoint);
            	rowIndex = aTable.rowAtPoint(aPoint);	
            	int blasttype;

            	if (columnIndex == GUIConstants.PROBE_COLUMN_INDEX ){						
            		// In resequencing mode, a PROBE column whose header is not Length is the
            		// resequencing probe status column. A click on a status other than
            		// SEARCH_STATUS[0] or SEARCH_STATUS[3] switches the sequence-info pane to its
            		// results tab at index 2.
            		isProbeTab = !aTable.getColumnName(GUIConstants.PROBE_COLUMN_INDEX ).equals("Length") && topFrame.getApp().getAppMode() == IAppParameters.RESEQUENCING_MODE;
            	}else
            		isProbeTab = false;
            	
            	if (isProbeTab){
            		aValue = (String) aTable.getValueAt(rowIndex,columnIndex);
            		if (!aValue.equals(IAppParameters.SEARCH_STATUS[0])
            				&&	!aValue.equals(IAppParameters.SEARCH_STATUS[3]) ){
            			if (rowIndex < rowCount){
            				topFrame.itsSeqInfoTabPane.setSelectedIndex(2);
            			}
            		}		
            	}

            	if (columnIndex == GUIConstants.PROBE_COLUMN_INDEX ){						
            		// The tiling version writes the frame's isTilingProbeTab flag and opens the
            		// results tab only for a cell reading TPrbFound.
            		topFrame.isTilingProbeTab = !aTable.getColumnName(GUIConstants.PROBE_COLUMN_INDEX ).equals("Length") && topFrame.getApp().getAppMode() == IAppParameters.TILING_MODE;
            	}else
            		topFrame.isTilingProbeTab = false;

            	if (topFrame.isTilingProbeTab){
            		aValue = (String) aTable.getValueAt(rowIndex,columnIndex);
            		if (!aValue.equals(IAppParameters.SEARCH_STATUS[0])
            				&&	!aValue.equals(IAppParameters.SEARCH_STATUS[3]) ){
            			if (aValue.equals("TPrbFound") && rowIndex < rowCount){
            				topFrame.itsSeqInfoTabPane.setSelectedIndex(2);
            			}
            		}
            	}   

            	// On the blast panel's column 3, model column 4 holds a type code. Code 100
            	// exports with a second argument of 0, while 101, 102 and 103 pass the same code
            	// twice.
            	if (aTable.equals(topFrame.itsBlastPanel.getTable())&& columnIndex == BLAST_COLUMN_INDEX ){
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
            			// The column sets the blast type: BLAST 100, PPBLAST 102, AMPBLAST 101 and
            			// PROBEBLAST 103. In resequencing mode SNPSTATUS also maps to 100 and
            			// exports immediately with a second argument of 1. Probe blast is viewed
            			// for the oligo numbers of the first selected sequence.
            			blasttype = -1;
            			if (columnIndex ==GUIConstants.BLAST_COLUMN_INDEX ){ 
            				blasttype = 100;
            			}else if (columnIndex == GUIConstants.PPBLAST_COLUMN_INDEX ){	
            				blasttype = 102;
            			}else if (columnIndex == GUIConstants.AMPBLAST_COLUMN_INDEX ){ 
            				blasttype = 101;
            			}else if (columnIndex == GUIConstants.SNPSTATUS_COLUMN_INDEX  && topFrame.getApp().getAppMode() == IAppParameters.RESEQUENCING_MODE) {
            				blasttype = 100;
            				aValue = (String) topFrame.itsSearchStatusTbl.getValueAt(rowIndex,columnIndex);
            				if (aValue.length()>1) topFrame.itsBlastManager.export(100, 1);
            			}else if (columnIndex == GUIConstants.PROBEBLAST_COLUMN_INDEX ) {
            				blasttype = 103;
            				seqNum = ((SelectedSeqInfo) topFrame.getSelectedSeqInfo().get(0)).getSeqNo();
            				aValue = (String) topFrame.itsSearchStatusTbl.getValueAt(rowIndex,columnIndex);		
            				if (aValue.length()>1) 
            					topFrame.itsBlastManager.viewBlastResult(blasttype, topFrame.itsProbeManager.getOligoNums(seqNum,blasttype), 103);
            			}
            			// Outside resequencing mode the remaining types are viewed, passing the
            			// app mode and an export type of 0, 101 or 102 that follows the blast
            			// type. In resequencing mode they are exported instead; SNPSTATUS was
            			// already handled above.
            			if (blasttype!=-1 && columnIndex != GUIConstants.PROBEBLAST_COLUMN_INDEX  && topFrame.getApp().getAppMode() != IAppParameters.RESEQUENCING_MODE){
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
            	// The probe-number cell holds a String that is parsed, and only that one probe's
            	// blast result is shown. PROBE_BLAST_COL is 10 or 11, depending on the mode
            	// switchToMode set.
            	if (columnIndex == ProbeManager.PROBE_BLAST_COL && aValue.length()>1){
            		int probeNum = Integer.parseInt((String) aTable.getModel().getValueAt(rowIndex,ProbeManager.PROBENUM_COL));
            		List probeNums = new ArrayList<>();
            		probeNums.add(new Integer(probeNum));
            		topFrame.itsBlastManager.viewBlastResult(103, probeNums, 103);
            	}
            }
		}
		
		/**
		 * Sets a hand cursor over cells a click would act on and the default cursor elsewhere,
		 * repeating the column and status tests of mouseClicked. Later tests overwrite the cursor
		 * set by earlier ones.
		 */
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
            		isProbeTab = !aTable.getColumnName(GUIConstants.PROBE_COLUMN_INDEX ).equals("Length") && topFrame.getApp().getAppMode() == IAppParameters.RESEQUENCING_MODE;
            	}else 
            		isProbeTab = false;
            	
				if (columnIndex == GUIConstants.PROBE_COLUMN_INDEX ){						
            		isClass1HToolTipCol = !aTable.getColumnName(GUIConstants.PROBE_COLUMN_INDEX ).equals("Length") && topFrame.getApp().getAppMode() == IAppParameters.TILING_MODE;
            	}else 
            		isClass1HToolTipCol = false;

            	if (columnIndex == GUIConstants.SNPSTATUS_COLUMN_INDEX){						
            		// In resequencing mode, a SNPSTATUS column whose header is not SNP Status gets
            		// the hand cursor unless its value is SEARCH_STATUS[0].
            		isProbeToolTipCol = !aTable.getColumnName(GUIConstants.SNPSTATUS_COLUMN_INDEX).equals("SNP Status") && topFrame.getApp().getAppMode() == IAppParameters.RESEQUENCING_MODE;
            	}else
            		isProbeToolTipCol = false;
            	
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
            	
            	
            	// Blast columns get the hand cursor only when the cell text is longer than one
            	// character.
            	if (rowIndex < rowCount ){           		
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
				// The probe blast column index comes from ProbeManager.PROBE_BLAST_COL, which
				// switchToMode sets to 10 or 11.
				columnIndex = aTable.columnAtPoint(aPoint);
				rowIndex = aTable.rowAtPoint(aPoint);
				aValue = (String) aTable.getValueAt(rowIndex,columnIndex);
				if (columnIndex == ProbeManager.PROBE_BLAST_COL &&  aValue.length()>1)
					aTable.setCursor(new Cursor(Cursor.HAND_CURSOR));
				else
					aTable.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			}
		}
	}
}
