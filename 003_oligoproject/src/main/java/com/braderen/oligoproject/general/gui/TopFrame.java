/*
 * Builds the shared main window of the application: a frame holding a toolbar, a status bar and a
 * hidden split pane whose top holds the sequence and search-status tabs and whose bottom holds the
 * result tabs. Subclasses supply the managers, panels, Edit and Analyze menus and the per-sequence
 * result display through abstract hooks. Construction runs intializeGUIConst and then init; later,
 * createMenuToolBar must create every Action before any toolbar or menu wraps them. One
 * ListSelectionModel is shared by the sequence tables, so a row selected in any of them drives
 * setAction, showResultsPerSeq and scrollRectVisible. The File menu keeps three fixed entries
 * followed by a rebuildable list of history entries and Exit.
 */
package com.braderen.oligoproject.general.gui;

import com.braderen.common.general.data.History;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.utility.SequenceUtils;
import com.braderen.common.sequence.data.CDSInfo;
import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.blast.manager.BlastManager;
import com.braderen.oligoproject.general.manager.ProjectManager;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;
import com.braderen.oligoproject.primer.gui.PrimerPanel;
import com.braderen.oligoproject.primer.manager.PrimerManager;
import com.braderen.oligoproject.probe.gui.ProbePanel;
import com.braderen.oligoproject.sequence.gui.SequenceViewPanel;
import com.braderen.oligoproject.sequence.manager.FeatureManager;
import com.braderen.oligoproject.sequence.manager.SeqManager;
import com.braderen.oligoproject.snp.gui.SnpPanel;
import com.braderen.oligoproject.snp.manager.SnpManager;
import com.braderen.toolkit300.help.AboutBox;
import com.braderen.toolkit300.help.HelpFrame;
import com.braderen.toolkit300.help.HelpMenu;
import com.braderen.toolkit300.manager.InternetSettingMng;
import com.braderen.toolkit300.utility.PFileChooser;
import com.braderen.toolkit300.utility.PMenu;
import com.braderen.toolkit300.utility.PMenuItem;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.MenuElement;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableModel;

/**
 * The constructor calls the overridable intializeGUIConst and, through init, initProjectMng before
 * any subclass field initializer or subclass constructor body has run, so those hooks must not
 * rely on subclass fields assigned at declaration.
 */
public abstract class TopFrame extends JFrame {

    /**
     * Created in the field initializer so it exists before any toolbar button is made; one
     * instance serves every button and sends mouse enter and exit events back to this frame.
     */
    protected StatusBarListener itsStatusBarListener = new StatusBarListener(this);
    public JTabbedPane itsSeqInfoTabPane;
    /**
     * Starting divider position in pixels; setLayout overwrites it before it is applied.
     */
    protected int itsSplitPanePosition = 225;
    /**
     * Shared by all sequence tables after setTableProperties; its listener refreshes actions and
     * results on every selection change.
     */
    protected ListSelectionModel itsListSelectionModel;
    protected JMenuBar itsMenuBar;
    protected JSplitPane itsSplitPane;
    /**
     * Accession display styled as a read-only label; it is only placed on screen when
     * isAccessionFldShown is true at the moment setLayout runs.
     */
    protected JTextField itsAccnNumLabel;
    /**
     * Row data is read back by position through the GUIConstants column indexes, so column order
     * and cell types must match those constants.
     */
    public JTable itsSearchStatusTbl;
    protected JToolBar itsToolBar;
    /**
     * Created lazily by launchHelp on first use and reused afterwards.
     */
    protected HelpFrame itsHelpFrame;
    private JButton itsHelpBtn;
    public ProjectManager itsProjectManager;
    public SeqManager itsSeqManager;
    protected SeqManager itsAllSeqManager;
    protected SeqManager itsSYBRSeqManager;
    public BlastManager itsBlastManager;
    protected SnpManager itsSnpManager;
    public FeatureManager itsFeatureManager;
    public PrimerManager itsPrimerManager;
    protected InternetSettingMng itsISettingManager;
    protected SequenceViewPanel itsSeqViewPanel;
    protected SequenceViewPanel itsSYBRSeqViewPanel;
    protected SequenceViewPanel itsAllSeqViewPanel;
    protected PrimerPanel itsPrimerPanel;
    protected SnpPanel itsSnpPanel;
    protected StatusBarPanel itsStatusBar;
    protected Action itsNewProjectAction;
    protected Action itsOpenProjectAction;
    protected Action itsCloseProjectAction;
    protected Action itsLoadGBSeqAction;
    protected Action itsLoadLocalSeqAction;
    protected Action itsExitAction;
    protected Action itsAddTxSeqAction;
    protected Action itsDBSnpAction;
    protected Action itsCopySense;
    protected Action itsCopyAntisense;
    protected Action itsDeleteSequenceAction;
    protected Action itsSelectAllAction;
    protected Action itsFindAction;
    protected Action itsViewSeqAction;
    protected Action itsBlastResultAction;
    protected Action itsStatusBarAction;
    protected Action itsToolBarAction;
    protected Action itsAltPrimerAction;
    protected Action itsPrimerSecStructAction;
    protected Action itsPrimerSearchAction;
    protected Action itsMultiplexingAction;
    protected Action itsAdvanceBlastAction;
    protected Action itsReactionConditionAction;
    protected Action itsAddSNPAction;
    protected Action itsDeleteSNPAction;
    protected Action itsBatchEntrezAction;
    protected Action itsInternetSettingAction;
    protected Action itsHelpAction;
    public PApplication itsApp;
    protected ClassLoader itsImageLoader;
    protected String itsHelpFileName;
    /**
     * Must be set through setAccessionTxtFldShown before setLayout is called; changing it later
     * does not alter the layout already built.
     */
    private boolean isAccessionFldShown = false;
    int itsPrevSel = -1;
    /**
     * Holds the search-status panels; sequenceTabChanged reads its first child to decide which of
     * them is in use.
     */
    protected JPanel itsTempSearchPanel;
    protected JPanel itsTempSeqViewPanel;
    protected JTabbedPane itsTabbedPane;
    protected SearchStatusPanel itsSearchStatusPanel;
    protected SearchStatusPanel itsAllSearchStatusPanel;
    protected SearchStatusPanel itsSYBRSearchStatusPanel;
    protected PMenuItem itsToolBarChkBox;
    protected PMenuItem itsStatusBarChkBox;
    protected PMenuItem itsHelpMenuItem;
    protected PMenu itsFileMenu;
    /**
     * Frame height captured right after the frame is sized to the screen.
     */
    protected int itsFrameHeight;
    /**
     * HTML prefix that opens a preformatted block in the content pane's font family at size 2; it
     * is static, so each new frame overwrites the value seen by all code.
     */
    public static String TABLE_HEADER_FONT;

    /**
     * Stores the application and help file name, loads the window icon, and creates the status bar
     * before intializeGUIConst and init run so it already exists when they execute.
     */
    public TopFrame(PApplication app, String title, String helpFile) {
        // Built from the content pane's current font, so the prefix reflects the font in effect
        // when the frame is constructed.
        TABLE_HEADER_FONT = 
            new StringBuffer().append("<PRE><FONT FACE=  ").append(getContentPane().getFont().getFamily()).append(" SIZE=2>").toString();
        itsImageLoader = getClass().getClassLoader();
        // The title doubles as the icon's file name under images/; if no such resource exists
        // getResource returns null.
        URL url = itsImageLoader.getResource(
            new StringBuffer().append("images/").append(title).toString());
        setIconImage(Toolkit.getDefaultToolkit().getImage(url));
        itsApp = app;
        itsHelpFileName = helpFile;
        itsStatusBar = new StatusBarPanel();
        // Runs before init so any constants it sets are ready when the project manager and layout
        // are created.
        intializeGUIConst();
        init();
    }

    protected abstract void initProjectMng();

    /**
     * Creates the project-side managers first through initProjectMng, then the window listeners
     * and size, then the two tabbed panes and the accession field that setLayout and
     * createSeqViewLayout later place; those layout methods hit null fields if called before init.
     */
    protected void init() {
        initProjectMng();
        setFrameProperties();

        itsTabbedPane = new JTabbedPane();
        itsSeqInfoTabPane = new JTabbedPane();
        itsAccnNumLabel = new JTextField(8);
        itsAccnNumLabel.setEditable(false);
        // Selection colour and background both equal the frame background and selected text stays
        // black, so selecting text in the field leaves it looking unchanged.
        itsAccnNumLabel.setSelectionColor(getBackground());
        itsAccnNumLabel.setBackground(getBackground());
        itsAccnNumLabel.setSelectedTextColor(Color.black);
    }

    public void setAccessionTxtFldShown(boolean flg) {
        isAccessionFldShown = flg;
    }

    /**
     * Window closing is routed to the application's closeApp. The frame covers the full screen
     * width and the screen height less 25 pixels, e.g. 1920 by 1055 on a 1920 by 1080 screen.
     */
    protected void setFrameProperties() {
        addWindowListener(new AppWindowListener(this));
        addComponentListener(new FrameResizeListener(this));
        setSize(Toolkit.getDefaultToolkit().getScreenSize().width, Toolkit.getDefaultToolkit().getScreenSize().height - 25);
        itsFrameHeight = getSize().height;
    }

    /**
     * Called on every change of the shared table selection, before showResultsPerSeq, to update
     * which actions apply.
     */
    public abstract void setAction();

    /**
     * Called after setAction on each selection change, and whenever the result tab changes while
     * the frame is visible.
     */
    public abstract void showResultsPerSeq();

    public void updateViewSeqDetails() {
    }

    /**
     * Returns null here; callers must cope with null unless a subclass overrides it.
     */
    public PDefaultTableModel getReseqTblRowHeaderModel() {
        return null;
    }

    /**
     * Needs itsToolBar and itsHelpAction to exist already, so createMenuToolBar calls it after
     * instantiateActionObjects and createToolBar. The help menu's first item must be a PMenuItem
     * because of the cast.
     */
    protected void createHelp(HelpMenu helpMenu) {
        itsHelpBtn = new JButton(new ImageIcon(itsImageLoader.getResource("images/Help.gif")));
        itsHelpBtn.setAction(itsHelpAction);
        setToolbarBtnProp(itsHelpBtn, itsStatusBarListener, MSGBundle.getValue("TOOLTIP_HELP_CONTENTS"));
        itsToolBar.add(itsHelpBtn);

        itsHelpMenuItem = (PMenuItem) helpMenu.getItem(0);
        // setAction copies the action's empty name onto the item, so the visible label is set
        // afterwards; F1 with no modifier triggers help.
        itsHelpMenuItem.setAction(itsHelpAction);
        itsHelpMenuItem.setText(MenuBundle.getValue("HELP_CONTENTS_ITEM"));
        itsHelpMenuItem.setMnemonic('C');
        itsHelpMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0));
    }

    /**
     * Fills the File menu in a fixed order: the New submenu at index 0, the Open submenu at index
     * 1 and Close at index 2. updateFileMenu depends on exactly these three positions, so
     * inserting anything before them breaks the history rebuild. History entries and Exit are
     * appended after them.
     */
    public void createFileMenu() {
        ImageIcon icon = new ImageIcon(itsImageLoader.getResource("images/Close.gif"));
        icon = new ImageIcon(itsImageLoader.getResource("images/Close.gif"));
        PMenu makeMenu = new PMenu(MenuBundle.getValue("NEW_MENU"));
        makeMenu.setMnemonic('N');

        PMenuItem menuItem = new PMenuItem(itsNewProjectAction);
        setMenuItemProps(menuItem, 'P', KeyStroke.getKeyStroke(KeyEvent.VK_N, Event.CTRL_MASK));
        makeMenu.add(menuItem);

        menuItem = new PMenuItem(itsAddTxSeqAction);
        setMenuItemProps(menuItem, 'E', KeyStroke.getKeyStroke(KeyEvent.VK_E, Event.CTRL_MASK));
        makeMenu.add(menuItem);
        itsFileMenu.add(makeMenu);

        makeMenu = new PMenu(MenuBundle.getValue("OPEN_MENU"));
        makeMenu.setMnemonic('O');

        // The Load Sequence submenu nests inside Open, after the Open Project item, and groups the
        // local disk, GenBank and dbSNP loaders.
        PMenu makeLoadMenu = new PMenu(MenuBundle.getValue("FILE_LOADSEQUENCE"));
        makeLoadMenu.setMnemonic('S');
        makeLoadMenu.setIcon(icon);

        menuItem = new PMenuItem(itsLoadLocalSeqAction);
        setMenuItemProps(menuItem, 'F', KeyStroke.getKeyStroke(KeyEvent.VK_F, Event.CTRL_MASK));
        makeLoadMenu.add(menuItem);

        menuItem = new PMenuItem(itsLoadGBSeqAction);
        setMenuItemProps(menuItem, KeyEvent.VK_Z, KeyStroke.getKeyStroke(KeyEvent.VK_G, Event.CTRL_MASK));
        makeLoadMenu.add(menuItem);

        menuItem = new PMenuItem(itsDBSnpAction);
        setMenuItemProps(menuItem, KeyEvent.VK_S, KeyStroke.getKeyStroke(KeyEvent.VK_S, Event.CTRL_MASK));
        makeLoadMenu.add(menuItem);

        menuItem = new PMenuItem(itsOpenProjectAction);
        setMenuItemProps(menuItem, 'P', KeyStroke.getKeyStroke(KeyEvent.VK_O, Event.CTRL_MASK));
        makeMenu.add(menuItem);
        makeMenu.add(makeLoadMenu);
        itsFileMenu.add(makeMenu);

        menuItem = new PMenuItem(itsCloseProjectAction);
        menuItem.setMnemonic('C');
        itsFileMenu.add(menuItem);
        updateHistoryMenuItems();
    }

    /**
     * Appends a separator and one item per history entry only when the application is activated,
     * then a separator and Exit unless PApplication.itsOS equals 2. It only appends, so calling it
     * again without updateFileMenu's clearing duplicates the entries.
     */
    protected void updateHistoryMenuItems() {
        PMenuItem menuItem;
        if (itsApp.isActivated()) {
            History h = itsApp.getHistory();
            int size = h.size();
            if (size > 0) {
                itsFileMenu.addSeparator();
            }

            for (int i = 0; i < size; i++) {
                // Items show the history's display name; the action command is the entry index as
                // a decimal string, e.g. "0" for the first entry, and HistoryListener hands the
                // whole event to the project manager.
                menuItem = new PMenuItem(h.getFileNameForDisplay(i));
                menuItem.setIcon(new ImageIcon(itsImageLoader.getResource("images/Close.gif")));
                itsFileMenu.add(menuItem);
                menuItem.setActionCommand(new String(new StringBuffer().append("").append(i).toString()));
                menuItem.addActionListener(new HistoryListener());
                // Only the first four entries get the mnemonics 1 to 4; a fifth or later entry is
                // added without one.
                switch (i) {
                case 0:
                    menuItem.setMnemonic('1');
                    break;

                case 1:
                    menuItem.setMnemonic('2');
                    break;

                case 2:
                    menuItem.setMnemonic('3');
                    break;

                case 3:
                    menuItem.setMnemonic('4');
                    break;
                }
            }
        }

        if (PApplication.itsOS != 2) {
            itsFileMenu.addSeparator();
            PMenuItem sessionExitSession = new PMenuItem(itsExitAction);
            sessionExitSession.setIcon(new ImageIcon(itsImageLoader.getResource("images/Close.gif")));
            sessionExitSession.setMnemonic('X');
            itsFileMenu.add(sessionExitSession);
        }
    }

    /**
     * Rebuilds the File menu after the history changes: keeps the first three components, drops
     * every separator, history item and Exit item, and appends them again from the current
     * history. Requires createFileMenu to have run, since with fewer than three components
     * getMenuComponent throws.
     */
    public void updateFileMenu() {
        Component file = itsFileMenu.getMenuComponent(0);
        Component open = itsFileMenu.getMenuComponent(1);
        Component close = itsFileMenu.getMenuComponent(2);
        itsFileMenu.removeAll();
        itsFileMenu.add(file);
        itsFileMenu.add(open);
        itsFileMenu.add(close);
        updateHistoryMenuItems();
    }

    /**
     * JToolBar.add(Action) returns the button it creates for the action, which is then sized and
     * given a tooltip. The tooltip text also serves as the key that mouseEnteredOnToolbarButton
     * matches to pick the status bar message, so changing a tooltip key here needs the matching
     * branch there changed too.
     */
    protected void createToolBar() {
        setToolbarBtnProp(itsToolBar.add(itsNewProjectAction), itsStatusBarListener, MSGBundle.getValue("TOOLTIP_FILE_NEWPROJECT"));
        setToolbarBtnProp(itsToolBar.add(itsAddTxSeqAction), itsStatusBarListener, MSGBundle.getValue("TOOLTIP_ADD_TEXT_SEQ"));
        setToolbarBtnProp(itsToolBar.add(itsOpenProjectAction), itsStatusBarListener, MSGBundle.getValue("TOOLTIP_FILE_OPENPROJECT"));
        setToolbarBtnProp(itsToolBar.add(itsLoadLocalSeqAction), itsStatusBarListener, MSGBundle.getValue("TOOLTIP_FILE_LOADSEQUENCE_LOCALDISK"));
        setToolbarBtnProp(itsToolBar.add(itsLoadGBSeqAction), itsStatusBarListener, MSGBundle.getValue("TOOLTIP_FILE_LOADSEQUENCE_GENBANK"));
        setToolbarBtnProp(itsToolBar.add(itsDBSnpAction), itsStatusBarListener, MenuBundle.getValue("DBSNP_TOOLTIP"));
        setToolbarBtnProp(itsToolBar.add(itsDeleteSequenceAction), itsStatusBarListener, MSGBundle.getValue("TOOLTIP_EDIT_DELETE"));
        setToolbarBtnProp(itsToolBar.add(itsPrimerSearchAction), itsStatusBarListener, MSGBundle.getValue("TOOLTIP_PRIMER_SEARCH"));
        setToolbarBtnProp(itsToolBar.add(itsMultiplexingAction), itsStatusBarListener, MSGBundle.getValue("TOOLTIP_MULTIPLEX"));
        setToolbarBtnProp(itsToolBar.add(itsAdvanceBlastAction), itsStatusBarListener, MSGBundle.getValue("TOOLTIP_BLAST_SEARCH"));
        setToolbarBtnProp(itsToolBar.add(itsAddSNPAction), itsStatusBarListener, MSGBundle.getValue("ADDSNP_DLG_TITLE"));
        setToolbarBtnProp(itsToolBar.add(itsDeleteSNPAction), itsStatusBarListener, MSGBundle.getValue("TOOLTIP_DELETE_SNP"));
    }

    /**
     * Buttons are a fixed 24 by 24 pixels and show no border until the pointer enters an enabled
     * one; they do not take focus on click, so keyboard focus stays where it was.
     */
    protected void setToolbarBtnProp(JButton btn, MouseAdapter listener, String tiptxt) {
        btn.setMaximumSize(new Dimension(24, 24));
        btn.setPreferredSize(new Dimension(24, 24));
        btn.setFocusPainted(false);
        btn.setBorderPainted(false);
        btn.addMouseListener(listener);
        btn.setToolTipText(tiptxt);
        btn.setRequestFocusEnabled(false);
    }

    /**
     * Creates every Action the menus, toolbar and setActionStatus use; each is a TopFrameClosure
     * variant bound to this frame, a bundle label and an icon. Must run before createToolBar,
     * createHelp, any create*Menu method, setActionStatus or setPrimerCopyAction, since those
     * dereference these fields. An ImageIcon built from an empty path gives an action with no
     * visible image.
     */
    protected void instantiateActionObjects() {
        ImageIcon icon = new ImageIcon(itsImageLoader.getResource("images/New.gif"));
        itsNewProjectAction = new TopFrameClosure(this, MenuBundle.getValue("FILE_NEWPROJECT"), icon);
        icon = new ImageIcon(itsImageLoader.getResource("images/Open.gif"));
        itsOpenProjectAction = new TopFrameClosure2(this, MenuBundle.getValue("FILE_OPENPROJECT"), icon);
        icon = new ImageIcon(itsImageLoader.getResource("images/Close.gif"));
        icon = new ImageIcon("");
        itsCloseProjectAction = new TopFrameClosure3(this, MenuBundle.getValue("FILE_CLOSEPROJECT"), icon);
        icon = new ImageIcon(itsImageLoader.getResource("images/OpenFromEntrez.gif"));
        itsLoadGBSeqAction = new TopFrameClosure4(this, MenuBundle.getValue("FILE_LOADSEQUENCE_GENBANK"), icon);
        icon = new ImageIcon(itsImageLoader.getResource("images/OpenSeq.gif"));
        itsLoadLocalSeqAction = new TopFrameClosure5(this, MenuBundle.getValue("FILE_LOADSEQUENCE_LOCALDISK"), icon);
        itsDBSnpAction = new TopFrameClosure6(this, MenuBundle.getValue("FILE_LOADSEQUENCE_DBSNP"), new ImageIcon(itsImageLoader.getResource("images/OpenFromDbSnp.gif")));
        itsAddTxSeqAction = new TopFrameClosure7(this, MenuBundle.getValue("ADD_TX_SEQ"), new ImageIcon(itsImageLoader.getResource("images/AddTxSeq.gif")));
        itsExitAction = new TopFrameClosure8(this, MenuBundle.getValue("FILE_EXIT"), new ImageIcon(""));
        itsCopySense = new TopFrameClosure9(this, MenuBundle.getValue("EDIT_COPY_SENSE_PRIMER"), new ImageIcon(""));
        itsCopyAntisense = new TopFrameClosure10(this, MenuBundle.getValue("EDIT_COPY_ANTISENSE_PRIMER"), new ImageIcon(""));
        itsSelectAllAction = new TopFrameClosure11(this, MenuBundle.getValue("EDIT_SELECTALL"), new ImageIcon(itsImageLoader.getResource("images/Close.gif")));
        icon = new ImageIcon(itsImageLoader.getResource("images/Delete.gif"));
        itsDeleteSequenceAction = new TopFrameClosure12(this, MenuBundle.getValue("EDIT_DELETE"), icon);
        itsBlastResultAction = new TopFrameClosure13(this, MenuBundle.getValue("VIEW_BLASTRESULT"), new ImageIcon(""));
        itsViewSeqAction = new TopFrameClosure14(this, MenuBundle.getValue("VIEW_SEQUENCE"), new ImageIcon(""));
        itsStatusBarAction = new TopFrameClosure15(this, MenuBundle.getValue("VIEW_STATUSBAR"), new ImageIcon(itsImageLoader.getResource("images/Checked.gif")));
        itsToolBarAction = new TopFrameClosure16(this, MenuBundle.getValue("VIEW_TOOLBAR"), new ImageIcon(itsImageLoader.getResource("images/Checked.gif")));
        itsAltPrimerAction = new TopFrameClosure17(this, MenuBundle.getValue("ALLPRIMERS_BTN"), new ImageIcon(""));
        itsPrimerSecStructAction = new TopFrameClosure18(this, MenuBundle.getValue("VIEW_SEC_STRUCT_BTN"), new ImageIcon(""));
        icon = new ImageIcon(itsImageLoader.getResource("images/AddSnp.gif"));
        itsAddSNPAction = new TopFrameClosure19(this, MenuBundle.getValue("ADD_SNP_MENUITEM"), icon);
        icon = new ImageIcon(itsImageLoader.getResource("images/DeleteSnp.gif"));
        itsDeleteSNPAction = new TopFrameClosure20(this, MenuBundle.getValue("DELETE_SNP_MENUITEM"), icon);
        icon = new ImageIcon(itsImageLoader.getResource("images/Primer.gif"));
        itsPrimerSearchAction = new TopFrameClosure21(this, MenuBundle.getValue("PRIMER_SEARCH"), icon);
        icon = new ImageIcon(itsImageLoader.getResource("images/Multiplex.gif"));
        itsMultiplexingAction = new TopFrameClosure22(this, MenuBundle.getValue("OPTION_MULTIPLEXING_MENUITEM"), icon);
        icon = new ImageIcon(itsImageLoader.getResource("images/Blast.gif"));
        itsAdvanceBlastAction = new TopFrameClosure23(this, MenuBundle.getValue("BLAST_ADVANCEBLAST"), icon);
        itsReactionConditionAction = new TopFrameClosure24(this, MenuBundle.getValue("OPTION_REACTIONCONDITION_MENUITEM"), new ImageIcon(""));
        itsBatchEntrezAction = new TopFrameClosure25(this, MenuBundle.getValue("ONLINE_BATCHENTREZ"), new ImageIcon(""));
        itsInternetSettingAction = new TopFrameClosure26(this, MenuBundle.getValue("ONLINE_INTERNETSETTING"), new ImageIcon(""));
        icon = new ImageIcon(itsImageLoader.getResource("images/Help.gif"));
        // The help action has an empty name; createHelp sets the menu item text separately.
        itsHelpAction = new TopFrameClosure27(this, "", icon);
        itsFindAction = new TopFrameClosure28(this, MenuBundle.getValue("FIND_MENU_ITEM"), new ImageIcon(itsImageLoader.getResource("Find.gif")));
    }

    /**
     * Opens the find dialog and, when it returns 0 and a non-negative row, selects that single row
     * of the search-status table and scrolls to it. Once setTableProperties has installed the
     * shared selection model, this selection also triggers the usual action and result refresh.
     */
    protected void findSequence() {
        FindSequenceDlg fsDlg = new FindSequenceDlg(this, FileBundle.getValue("SEARCH_SEQ_HELP_INDEX"));
        int response = fsDlg.showDlg();
        if (response != 0) {
            return;
        }
        int row = fsDlg.getRowToFind();
        if (row < 0) {
            return;
        } else {
            itsSearchStatusTbl.setRowSelectionInterval(row, row);
            scrollRectVisible();
            return;
        }
    }
    
    /**
     * Writes every cell of the search-status model to standard output, row by row and column by
     * column, each value followed by a tab; rows are not separated by line breaks.
     */
    public void printSearchTblModel() {
        TableModel tm = itsSearchStatusTbl.getModel();
        for(int iRow = 0 ; iRow<tm.getRowCount() ;  iRow ++) {
            for(int iCol = 0; iCol < tm.getColumnCount();iCol++) {
                System.out.print(new StringBuffer().append(tm.getValueAt(iRow, iCol)).append("\t").toString());
            }
        }
        
    }

    /**
     * The help frame is created on the first call and reused, and opens at the Introduction topic
     * with the help button passed to showHelp.
     */
    protected void launchHelp() {
        if (itsHelpFrame == null) {
            itsHelpFrame = new HelpFrame(itsHelpFileName);
        }
        itsHelpFrame.showHelp(itsHelpBtn, "Introduction");
    }

    /**
     * Subclasses fill the Edit menu; createMenuToolBar calls this after the actions exist.
     */
    protected abstract void createEditMenu(PMenu editMenu);

    public abstract PFileChooser createFileChooser(int i, String s);

    /**
     * Adds View Sequence and BLAST Result items with accelerators, then the status bar and toolbar
     * items, which are kept in itsStatusBarChkBox and itsToolBarChkBox so other code can reach
     * them after the menu is built.
     */
    protected void createViewMenu(PMenu viewMenu) {
        PMenuItem menuItem = new PMenuItem(itsViewSeqAction);
        setMenuItemProps(menuItem, 'Q', KeyStroke.getKeyStroke('Q', 10));
        viewMenu.add(menuItem);
        viewMenu.addSeparator();

        menuItem = new PMenuItem(itsBlastResultAction);
        setMenuItemProps(menuItem, 'L', KeyStroke.getKeyStroke('L', 10));
        viewMenu.add(menuItem);
        viewMenu.addSeparator();

        PMenu structureMenu = new PMenu(MenuBundle.getValue("ALLSTRUCT_PRIMER"));
        structureMenu.setMnemonic('S');

        menuItem = new PMenuItem(itsPrimerSecStructAction);
        menuItem.setMnemonic('P');
        structureMenu.add(menuItem);
        structureMenu.setText(MenuBundle.getValue("ALL_STRUCT_MENU"));
        itsStatusBarChkBox = new PMenuItem(itsStatusBarAction);
        itsStatusBarChkBox.setMnemonic('T');
        viewMenu.add(itsStatusBarChkBox);

        itsToolBarChkBox = new PMenuItem(itsToolBarAction);
        itsToolBarChkBox.setMnemonic('O');
        viewMenu.add(itsToolBarChkBox);
    }

    /**
     * Adds Reaction Conditions, a separator and an SNP submenu with add and delete items bound to
     * Ctrl+Shift+N and Ctrl+Shift+D.
     */
    protected void createToolsMenu(PMenu toolsMenu) {
        PMenuItem menuItem = new PMenuItem(itsReactionConditionAction);
        menuItem.setMnemonic('R');
        toolsMenu.add(menuItem);

        toolsMenu.addSeparator();

        PMenu snpMenu = new PMenu(MenuBundle.getValue("SNP_MENU"));
        snpMenu.setMnemonic('N');

        menuItem = new PMenuItem(itsAddSNPAction);
        setMenuItemProps(menuItem, 'N', KeyStroke.getKeyStroke('N', Event.CTRL_MASK + Event.SHIFT_MASK));
        // Replaces the 'N' mnemonic that setMenuItemProps just set; the accelerator stays
        // Ctrl+Shift+N.
        menuItem.setMnemonic('A');
        snpMenu.add(menuItem);

        menuItem = new PMenuItem(itsDeleteSNPAction);
        setMenuItemProps(menuItem, 'D', KeyStroke.getKeyStroke('D', Event.CTRL_MASK + Event.SHIFT_MASK));
        snpMenu.add(menuItem);
        toolsMenu.add(snpMenu);
    }

    protected void createOnlineMenu(PMenu onlineMenu) {
        PMenuItem menuItem = new PMenuItem(itsBatchEntrezAction);
        menuItem.setMnemonic('E');
        onlineMenu.add(menuItem);

        menuItem = new PMenuItem(itsInternetSettingAction);
        menuItem.setMnemonic('I');
        onlineMenu.add(menuItem);
    }

    protected abstract void createAnalyzeMenu(PMenu pmenu);

    /**
     * Scrolls the search-status table so column 1 of the selected row is in view. Any exception is
     * printed and swallowed, so a selection event that calls this does not fail because of
     * scrolling.
     */
    public void scrollRectVisible() {
        try {
            Rectangle displayRect = itsSearchStatusTbl.getCellRect(itsSearchStatusTbl.getSelectedRow(), 1, false);
            itsSearchStatusTbl.scrollRectToVisible(displayRect);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Walks from the lowest to the highest selected index and keeps only indices that are actually
     * selected, so a selection of rows 2 and 5 yields two entries in ascending row order. An empty
     * table or no selection gives an empty list: with no selection both bounds are -1, and index
     * -1 is never selected.
     */
    public List getSelectedSeqInfo() {
        ListSelectionModel lsm = itsSearchStatusTbl.getSelectionModel();
        TableModel tbm = itsSearchStatusTbl.getModel();
        int minIndex;
        int maxIndex;
        List list = new ArrayList();
        if(itsSearchStatusTbl.getRowCount() > 0) {

            minIndex = lsm.getMinSelectionIndex();
            maxIndex = lsm.getMaxSelectionIndex();
            for (int i = minIndex; i <= maxIndex; i++) {
                if (lsm.isSelectedIndex(i)) {
                    // The casts require the accession and SNP status columns to hold Strings and
                    // the number, length and source columns to hold Integers; any other type
                    // raises ClassCastException to the caller.
                    String accn = (String) tbm.getValueAt(i, GUIConstants.ACCNNO_COLUMN_INDEX);
                    Integer seqNo = (Integer) tbm.getValueAt(i, GUIConstants.SEQNO_COLUMN_INDEX);
                    Integer seqLength = (Integer) tbm.getValueAt(i, GUIConstants.LENGTH_COLUMN_INDEX);
                    Integer advSource = (Integer) tbm.getValueAt(i, GUIConstants.SOURCE_COLUMN_INDEX);
                    String snpStatus = (String) tbm.getValueAt(i, GUIConstants.SNPSTATUS_COLUMN_INDEX);                            
                    CDSInfo range = null;
                    // A range index of -1 marks a table without a range column; the range then
                    // stays null.
                    if(GUIConstants.RANGE_COLUMN_INDEX != -1) {
                        range = (CDSInfo) tbm.getValueAt(i, GUIConstants.RANGE_COLUMN_INDEX);
                    }
                    // The index i serves both as the selection index and as the model row index,
                    // which assumes the table's view order equals its model order.
                    list.add(new SelectedSeqInfo(seqNo, accn, advSource.intValue(), seqLength.intValue(), i,snpStatus,range));
                }
            }
        }
        return list;
    }

    public List getSelectedFragInfo() {
        return null;
    }

    public List getSelectedSeqInfoForReseqTable() {
        return null;
    }

    private void showSelectedSeqResultsForResetbl() {
    }

    public void showResultsPerSeqForReseqTbl() {
    }

    /**
     * Builds the menu bar and a non-floating toolbar, then wires them in a fixed order: actions
     * first, then toolbar buttons, the help button and item, and the menus. Running any menu or
     * toolbar step before instantiateActionObjects would wrap null action fields. Menus appear as
     * File, Edit, View, Analyze, Tools, Online, Help.
     */
    protected void createMenuToolBar() {
        itsMenuBar = new JMenuBar();
        itsToolBar = new JToolBar();
        setJMenuBar(itsMenuBar);
        itsToolBar.setFloatable(false);

        itsFileMenu = new PMenu(MenuBundle.getValue("FILE_MENU"));
        PMenu editMenu = new PMenu(MenuBundle.getValue("EDIT_MENU"));
        PMenu viewMenu = new PMenu(MenuBundle.getValue("VIEW_MENU"));
        PMenu analyzeMenu = new PMenu(MenuBundle.getValue("ANALYZE_MENU"));
        PMenu toolsMenu = new PMenu(MenuBundle.getValue("TOOL_MENU"));
        PMenu onlineMenu = new PMenu(MenuBundle.getValue("ONLINE_MENU"));
        HelpMenu helpMenu = createHelpMenu();
        // createHelpMenu returns null unless overridden, in which case a default HelpMenu is built
        // here.
        if (helpMenu == null) {
            helpMenu = new HelpMenu(this, MenuBundle.getValue("HELP_MENU"), true);
        }
        itsMenuBar.add(itsFileMenu);
        itsMenuBar.add(editMenu);
        itsMenuBar.add(viewMenu);
        itsMenuBar.add(analyzeMenu);
        itsMenuBar.add(toolsMenu);
        itsMenuBar.add(onlineMenu);
        itsMenuBar.add(helpMenu);
        itsFileMenu.setMnemonic('F');
        editMenu.setMnemonic('E');
        viewMenu.setMnemonic('V');
        analyzeMenu.setMnemonic('A');
        toolsMenu.setMnemonic('T');
        onlineMenu.setMnemonic('O');
        instantiateActionObjects();
        createToolBar();
        createHelp(helpMenu);
        createFileMenu();
        createEditMenu(editMenu);
        createViewMenu(viewMenu);
        createAnalyzeMenu(analyzeMenu);
        createToolsMenu(toolsMenu);
        createOnlineMenu(onlineMenu);
    }

    /**
     * Enables or disables the two copy actions and the alternative-primer and secondary-structure
     * actions together.
     */
    protected void setPrimerCopyAction(boolean val) {
        itsCopySense.setEnabled(val);
        itsCopyAntisense.setEnabled(val);
        itsAltPrimerAction.setEnabled(val);
        itsPrimerSecStructAction.setEnabled(val);
    }

    /**
     * Restores a selection on the search-status table, whose model must be a PDefaultTableModel.
     * Nothing happens when no rows are enabled. Several indices are added to whatever is already
     * selected. A single index is selected if it is below the enabled row count, otherwise the row
     * before it, e.g. 5 with 5 enabled rows selects row 4. Any exception, including one from an
     * empty array, falls back to selecting row 0.
     */
    public void setSelectedRows(int selectedRows[]) {
        try {
            if (((PDefaultTableModel) itsSearchStatusTbl.getModel()).getEnabledRowCount() > 0) {
                if (selectedRows.length > 1) {
                    for (int i = 0; i < selectedRows.length; i++) {
                        itsSearchStatusTbl.addRowSelectionInterval(selectedRows[i], selectedRows[i]);
                    }

                } else if (((PDefaultTableModel) itsSearchStatusTbl.getModel()).getEnabledRowCount() > selectedRows[0]) {
                    itsSearchStatusTbl.setRowSelectionInterval(selectedRows[0], selectedRows[0]);
                } else {
                    itsSearchStatusTbl.setRowSelectionInterval(selectedRows[0] - 1, selectedRows[0] - 1);
                }
            }
        } catch (Exception e) {
            if (((PDefaultTableModel) itsSearchStatusTbl.getModel()).getEnabledRowCount() > 0) {
                itsSearchStatusTbl.setRowSelectionInterval(0, 0);
            }
        }
    }

    public void displayDemoMessage() {
        JOptionPane.showMessageDialog(this, MSGBundle.getValue("DEACTIVATED_IN_DEMO"), PApplication.APP_TITLE, 1);
    }

    public StatusBarPanel getStatusBar() {
        return itsStatusBar;
    }

    /**
     * Installs one selection model on the search-status table, on the SYBR search and SYBR
     * sequence tables when the SYBR search panel exists, and on the sequence view table, so the
     * same row index is selected in all of them. Requires itsSeqViewPanel and, when
     * itsSYBRSearchStatusPanel is set, itsSYBRSeqViewPanel. Every later selection change calls
     * setAction, showResultsPerSeq and scrollRectVisible.
     */
    protected void setTableProperties() {
        itsListSelectionModel = getListSelectionModel();
        itsListSelectionModel.addListSelectionListener(new TableSelectionListener());
        itsSearchStatusTbl.setSelectionModel(itsListSelectionModel);
        if (itsSYBRSearchStatusPanel != null) {
            itsSYBRSearchStatusPanel.getTable().setSelectionModel(itsListSelectionModel);
            itsSYBRSeqViewPanel.getTable().setSelectionModel(itsListSelectionModel);
        }
        itsSeqViewPanel.getTable().setSelectionModel(itsListSelectionModel);
    }

    /**
     * Hides the hover border again and resets the status text to the ready message.
     */
    protected void mouseExitedFromToolbarButton(MouseEvent evt) {
        JButton button = (JButton) evt.getSource();
        button.setBorderPainted(false);
        itsStatusBar.setStatusBarLbl(MSGBundle.getValue("READY"));
    }

    /**
     * Shows the border only on enabled buttons, then picks a status bar message by comparing the
     * button's tooltip with bundle strings; the first match wins, and no match leaves the status
     * text as it was. Every button given StatusBarListener needs tooltip text, since the tooltip
     * is dereferenced.
     */
    protected void mouseEnteredOnToolbarButton(MouseEvent event) {
        JButton button = (JButton) event.getSource();
        if (button.isEnabled()) {
            button.setBorderPainted(true);
        }
        if (button.getToolTipText().equals(MSGBundle.getValue("TOOLTIP_DELETE_SNP"))) {
            itsStatusBar.setStatusBarLbl(MSGBundle.getValue("STATUSBAR_DELETE_SNP"));
        } else if (button.getToolTipText().equals(MSGBundle.getValue("ADDSNP_DLG_TITLE"))) {
            itsStatusBar.setStatusBarLbl(MSGBundle.getValue("STATUSBAR_ADD_SNP"));
        } else if (button.getToolTipText().equals(MSGBundle.getValue("TOOLTIP_ADD_TEXT_SEQ"))) {
            itsStatusBar.setStatusBarLbl(MSGBundle.getValue("STATUSBAR_ADD_TEXT_SEQ"));
        } else if (button.getToolTipText().equals(MenuBundle.getValue("DBSNP_TOOLTIP"))) {
            itsStatusBar.setStatusBarLbl(MSGBundle.getValue("STATUSBAR_LOAD_DBSNP"));
        } else if (button.getToolTipText().equals(MSGBundle.getValue("TOOLTIP_FILE_LOADSEQUENCE_GENBANK"))) {
            itsStatusBar.setStatusBarLbl(MSGBundle.getValue("STATUSBAR_OPEN_FILE_ENTREZ"));
        } else if (button.getToolTipText().equals(MSGBundle.getValue("TOOLTIP_FILE_LOADSEQUENCE_LOCALDISK"))) {
            itsStatusBar.setStatusBarLbl(MSGBundle.getValue("STATUSBAR_OPEN_FILE_LOCALDISK"));
        } else if (button.getToolTipText().equals(MSGBundle.getValue("TOOLTIP_FILE_NEWPROJECT"))) {
            itsStatusBar.setStatusBarLbl(MSGBundle.getValue("STATUSBAR_NEWPROJECT"));
        } else if (button.getToolTipText().equals(MSGBundle.getValue("TOOLTIP_FILE_OPENPROJECT"))) {
            itsStatusBar.setStatusBarLbl(MSGBundle.getValue("STATUSBAR_OPENPROJECT"));
        } else if (button.getToolTipText().equals(MSGBundle.getValue("TOOLTIP_EDIT_DELETE"))) {
            itsStatusBar.setStatusBarLbl(MSGBundle.getValue("STATUSBAR_DELETE_SEQ"));
        } else if (button.getToolTipText().equals(MSGBundle.getValue("TOOLTIP_HELP_CONTENTS"))) {
            itsStatusBar.setStatusBarLbl(MSGBundle.getValue("STATUSBAR_HELP"));
        } else if (button.getToolTipText().equals(MSGBundle.getValue("TOOLTIP_PRIMER_SEARCH"))) {
            itsStatusBar.setStatusBarLbl(MSGBundle.getValue("STATUSBAR_PRIMER"));
        } else if (button.getToolTipText().equals(MSGBundle.getValue("TOOLTIP_BLAST_SEARCH"))) {
            itsStatusBar.setStatusBarLbl(MSGBundle.getValue("STATUSBAR_BLAST"));
        } else if (button.getToolTipText().equals(MSGBundle.getValue("TOOLTIP_MULTIPLEX"))) {
            itsStatusBar.setStatusBarLbl(MSGBundle.getValue("STATUSBAR_MULTIPLEX"));
        } else if (button.getToolTipText().equals(MSGBundle.getValue("TOOLTIP_PRIMER_EXPORT"))) {
            itsStatusBar.setStatusBarLbl(MSGBundle.getValue("STATUSBAR_PRIMER_EXPORT"));
        }
    }

    /**
     * Stacks the optional accession row above the result tabs, places the sequence tabs and that
     * stack in a split pane, and puts the toolbar north and the status bar south. Must run after
     * init and createMenuToolBar because it uses itsAccnNumLabel, itsTabbedPane, itsSeqInfoTabPane
     * and itsToolBar. This no-argument method is separate from Container.setLayout(LayoutManager).
     */
    protected void setLayout() {
        
        JPanel itsAccnPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        itsAccnPanel.add(new JLabel(MenuBundle.getValue("ACCESSIONNUMBER_LABEL")));
        itsAccnPanel.add(itsAccnNumLabel);

        JPanel pnlTemp = new JPanel();
        pnlTemp.setLayout(new BoxLayout(pnlTemp, BoxLayout.Y_AXIS));
        if (isAccessionFldShown) {
            pnlTemp.add(itsAccnPanel);
        }
        pnlTemp.add(itsTabbedPane);

        itsSplitPane = new JSplitPane(0, itsSeqInfoTabPane, pnlTemp);
        itsSplitPane.setDividerSize(8);
        // The divider position is taken from getScreenDimension and replaces the default of 225 set at the field.
        itsSplitPanePosition = SequenceUtils.getScreenDimension(0.4, true);
        itsSplitPane.setDividerLocation(itsSplitPanePosition);
        itsSplitPane.setOneTouchExpandable(true);
        // The split pane starts hidden; setSplitPaneVisible reveals it.
        itsSplitPane.setVisible(false);
        getContentPane().add(itsSplitPane, "Center");
        getContentPane().add(itsToolBar, "North");
        getContentPane().add(itsStatusBar, "South");
    }

    public void setAccessionNumber(String txt) {
        itsAccnNumLabel.setText(txt);
    }

    public JTable getSearchStatusTable() {
        return itsSearchStatusTbl;
    }

    public JSplitPane getSplitPane() {
        return itsSplitPane;
    }

    public abstract void clearResults();

    public void showSeqDetails() {
    }

    public JTable getReseqResultsTable() {
        return null;
    }

    public JTable getTilingResultsTable() {
        return null;
    }

    public PDefaultTableModel getTilingTblRowHeaderModel() {
        return null;
    }

    public PrimerManager getPrimerManager() {
        return itsPrimerManager;
    }

    /**
     * Enables the delete-SNP action only when the table has rows, exactly one row is selected, and
     * that row's SNP status cell is a String longer than two characters; a status of two
     * characters or fewer disables it. When the cell is null, or is not a String so the cast fails
     * and the trace is printed, the action keeps its previous state.
     */
    public void disableSnp() {
        if (itsSearchStatusTbl.getModel().getRowCount() < 1) {
            itsDeleteSNPAction.setEnabled(false);
            return;
        }
        int rowsSelected = itsSearchStatusTbl.getSelectedRowCount();
        if (rowsSelected > 1 || rowsSelected == 0) {
            itsDeleteSNPAction.setEnabled(false);
        } else {
            Object obj = itsSearchStatusTbl.getModel().getValueAt(itsSearchStatusTbl.getSelectedRow(), GUIConstants.SNPSTATUS_COLUMN_INDEX);
            if (obj != null) {
                try {
                    if (((String) obj).length() > 2) {
                        itsDeleteSNPAction.setEnabled(true);
                    } else {
                        itsDeleteSNPAction.setEnabled(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public SequenceViewPanel getSequencePanel() {
        return itsSeqViewPanel;
    }

    public SeqManager getSeqManager() {
        return itsSeqManager;
    }

    public SnpPanel getSnpPanel() {
        return itsSnpPanel;
    }

    public JToolBar getToolbar() {
        return itsToolBar;
    }

    public ProjectManager getProjectManager() {
        return itsProjectManager;
    }

    public Action getBlastResultAction() {
        return itsBlastResultAction;
    }

    public PApplication getApp() {
        return itsApp;
    }

    /**
     * Puts the search-status panels in a BorderLayout panel without constraints, so both go to the
     * center, and the SYBR panel, when present, is child 0; sequenceTabChanged relies on that
     * order. The sequence view tab is index 0 and the search-status tab is index 1. The search
     * panels share the sequence view panel's popup menu.
     */
    protected void createSeqViewLayout() {

        itsTempSearchPanel = new JPanel();
        itsTempSearchPanel.setLayout(new BorderLayout());
        if (itsSYBRSearchStatusPanel != null) {
            itsTempSearchPanel.add(itsSYBRSearchStatusPanel);
        }

        itsTempSearchPanel.add(itsAllSearchStatusPanel);
        itsSeqInfoTabPane.add(MenuBundle.getValue("SEQ_VIEW_TAB"), itsSeqViewPanel);
        itsSeqInfoTabPane.add(MenuBundle.getValue("SEARCH_STATUS_TAB"), itsTempSearchPanel);

        // Listeners are attached after the tabs are added, so building the tabs fires no change
        // events into these handlers.
        itsTabbedPane.addChangeListener(new ResultTabChangeListener());
        itsSeqInfoTabPane.addChangeListener(new SequenceTabChangeListener());
        JPopupMenu pmnu = itsSeqViewPanel.getPopupenu();
        if (itsSYBRSearchStatusPanel != null) {
            itsSYBRSearchStatusPanel.setPopupenu(pmnu);
        }
        itsAllSearchStatusPanel.setPopupenu(pmnu);
    }

    public JTabbedPane getSeqInfoTabPane() {
        return itsSeqInfoTabPane;
    }

    /**
     * Shows a wait cursor only while the AboutBox constructor runs.
     */
    public void showAboutBox() {
        setCursor(new Cursor(Cursor.WAIT_CURSOR));
        new AboutBox(this, "BeaconDesigner");
        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Toggles every non-submenu item directly in the File menu, which covers Close, the history
     * entries and Exit, then every action; items inside the New and Open submenus follow their
     * actions. All action fields must exist, so instantiateActionObjects must have run.
     */
    public void setActionStatus(boolean flag) {
        Component components[] = itsFileMenu.getMenuComponents();
        for (int i = 0; i < components.length; i++) {
            if (!(components[i] instanceof PMenu)) {
                components[i].setEnabled(flag);
            }
        }

        itsNewProjectAction.setEnabled(flag);
        itsOpenProjectAction.setEnabled(flag);
        itsCloseProjectAction.setEnabled(flag);
        itsLoadGBSeqAction.setEnabled(flag);
        itsDBSnpAction.setEnabled(flag);
        itsLoadLocalSeqAction.setEnabled(flag);
        itsExitAction.setEnabled(flag);
        itsCopySense.setEnabled(flag);
        itsCopyAntisense.setEnabled(flag);
        itsDeleteSequenceAction.setEnabled(flag);
        itsSelectAllAction.setEnabled(flag);
        itsViewSeqAction.setEnabled(flag);
        itsBlastResultAction.setEnabled(flag);
        itsStatusBarAction.setEnabled(flag);
        itsToolBarAction.setEnabled(flag);
        itsAltPrimerAction.setEnabled(flag);
        itsPrimerSecStructAction.setEnabled(flag);
        itsPrimerSearchAction.setEnabled(flag);
        itsMultiplexingAction.setEnabled(flag);
        itsAdvanceBlastAction.setEnabled(flag);
        itsReactionConditionAction.setEnabled(flag);
        itsAddSNPAction.setEnabled(flag);
        itsDeleteSNPAction.setEnabled(flag);
        itsBatchEntrezAction.setEnabled(flag);
        itsInternetSettingAction.setEnabled(flag);
        itsHelpAction.setEnabled(flag);
    }

    /**
     * The mnemonic is an int, so both character literals and key codes can be passed.
     */
    protected void setMenuItemProps(PMenuItem menuItem, int mnemonic, KeyStroke key) {
        menuItem.setMnemonic(mnemonic);
        menuItem.setAccelerator(key);
    }

    /**
     * Maps 0 to the sequence view table, 1 to the search-status panel's table and 2 to the primer
     * table; any other id returns a new empty JTable that is not shown anywhere.
     */
    public JTable getTable(int tabId) {
        JTable table;
        switch (tabId) {
        
        case 0:
            table = itsSeqViewPanel.getTable();
            break;

        case 1:
            table = itsSearchStatusPanel.getTable();
            break;

        case 2:
            table = itsPrimerPanel.getTable();
            break;

        default:
            table = new JTable();
            break;
        }
        return table;
    }

    public void setSelectedResultTab(int index) {
        itsTabbedPane.setSelectedIndex(index);
    }

    public void setSelectedSeqTab(int index) {
        itsSeqInfoTabPane.setSelectedIndex(index);
    }

    public void setSplitPaneVisible(boolean flag) {
        itsSplitPane.setVisible(flag);
    }

    /**
     * Keeps the sequence view and the active search-status panel at the same scroll position.
     * Switching to tab 0 clears the search status label and copies the search panel's scroll value
     * into the sequence view; switching to any other tab sets the label and copies the other way.
     * The active panel is itsAllSearchStatusPanel only when it is child 0 of itsTempSearchPanel,
     * that is, when no SYBR panel was added.
     */
    protected void sequenceTabChanged(ChangeEvent e) {
        JTabbedPane tabbedPane = (JTabbedPane) e.getSource();
        if (tabbedPane.getSelectedIndex() == 0) {
            itsStatusBar.setSearchStatusBarLbl("");
            if (itsTempSearchPanel.getComponent(0).equals(itsAllSearchStatusPanel)) {
                itsSeqViewPanel.setScrollValue(itsAllSearchStatusPanel.getScrollValue());
            } else {
                itsSeqViewPanel.setScrollValue(itsSYBRSearchStatusPanel.getScrollValue());
            }
        } else {
            itsStatusBar.setSearchStatusBarLbl(MSGBundle.getValue("SEARCH_QLTY_STATUSBAR"));
            if (itsTempSearchPanel.getComponent(0).equals(itsAllSearchStatusPanel)) {
                itsAllSearchStatusPanel.setScrollValue(itsSeqViewPanel.getScrollValue());
            } else {
                itsSYBRSearchStatusPanel.setScrollValue(itsSeqViewPanel.getScrollValue());
            }
        }
    }

    /**
     * Opens the reaction condition dialog on the application's current reaction conditions.
     */
    protected void showRConditionDlg() {
        ReactionConditionDlg conditionDlg = new ReactionConditionDlg(this, itsApp.getReactionConditions());
        conditionDlg.showDlg();
    }

    /**
     * Rebinds the first two entries of the primer panel's popup to the sense and antisense copy
     * actions; both entries must be JMenuItems. Because setAction copies the action's name and
     * icon onto the item, the popup text, the cleared icon and the accelerators are set after it.
     */
    protected void updatePrimerPanelsPopupMenu() {
        JPopupMenu popupMenu = itsPrimerPanel.getPopupenu();
        MenuElement elements[] = popupMenu.getSubElements();
        JMenuItem menuItem = (JMenuItem) elements[0];
        menuItem.setAction(itsCopySense);
        menuItem.setText(MenuBundle.getValue("POPUP_COPY_SENSE_PRIMER"));
        menuItem.setIcon(null);
        menuItem.setAccelerator(KeyStroke.getKeyStroke('I', 10));

        menuItem = (JMenuItem) elements[1];
        menuItem.setAction(itsCopyAntisense);
        menuItem.setText(MenuBundle.getValue("POPUP_COPY_ANTISENSE_PRIMER"));
        menuItem.setIcon(null);
        menuItem.setAccelerator(KeyStroke.getKeyStroke('T', 10));
    }

    public abstract void switchToMode(int i);

    protected abstract Vector getSearchStatusColNames();

    protected abstract void setResultViewLayout();

    /**
     * Called from the constructor before init.
     */
    protected abstract void intializeGUIConst();

    public InternetSettingMng getISettingManager() {
        return itsISettingManager;
    }

    protected abstract void intializeInternetSettings();

    public void setHelpFileName(String string) {
        itsHelpFileName = string;
    }

    public String getHelpFileName() {
        return itsHelpFileName;
    }

    /**
     * Returns null here, which makes createMenuToolBar build a default HelpMenu; an override
     * supplies a custom one whose first item must be a PMenuItem.
     */
    public HelpMenu createHelpMenu() {
        return null;
    }

    /**
     * Returns a fresh default model from a throwaway JList, which allows multiple-interval
     * selection; setTableProperties calls it once and shares the result.
     */
    public ListSelectionModel getListSelectionModel() {
        return new JList().getSelectionModel();
    }

    public ProbePanel getProbePanel() {
        return null;
    }

    /**
     * Forwards sequence tab changes to sequenceTabChanged.
     */
    private class SequenceTabChangeListener implements ChangeListener {

        public void stateChanged(ChangeEvent e) {
            sequenceTabChanged(e);
        }

    }

    /**
     * Refreshes per-sequence results on a result tab change only while the frame is visible, so
     * tab changes made during setup do not trigger it.
     */
    public class ResultTabChangeListener implements ChangeListener {

        public void stateChanged(ChangeEvent e) {
            if (isVisible()) {
                showResultsPerSeq();
            }

        }

    }

    /**
     * Registered in setFrameProperties; its resize handler has an empty body.
     */
    private static class FrameResizeListener extends ComponentAdapter {

        private final TopFrame frame;

        private FrameResizeListener(TopFrame frame) {
            this.frame = frame;
        }

        public void componentResized(ComponentEvent e) {
        }

    }

    /**
     * Attached to the shared selection model; runs setAction, showResultsPerSeq and
     * scrollRectVisible in that order on each change, including intermediate changes while a
     * selection is still being adjusted.
     */
    private class TableSelectionListener implements ListSelectionListener {

        public void valueChanged(ListSelectionEvent arg0) {
            setAction();
            showResultsPerSeq();
            scrollRectVisible();
        }

    }

    /**
     * Passes the history item's event, whose action command is the entry index, to the project
     * manager.
     */
    private class HistoryListener implements ActionListener {

        public void actionPerformed(ActionEvent e) {
            itsProjectManager.openFromHistory(e);
        }

    }

    /**
     * Holds the frame explicitly and forwards toolbar button enter and exit events to its hover
     * handlers.
     */
    protected static class StatusBarListener extends MouseAdapter {

        private final TopFrame frame;

        protected StatusBarListener(TopFrame frame) {
            this.frame = frame;
        }

        public void mouseEntered(MouseEvent event) {
            frame.mouseEnteredOnToolbarButton(event);
        }

        public void mouseExited(MouseEvent e) {
            frame.mouseExitedFromToolbarButton(e);
        }
    }

    /**
     * Hands window closing to the application's closeApp.
     */
    private static class AppWindowListener extends WindowAdapter {

        private final TopFrame frame;

        private AppWindowListener(TopFrame frame) {
            this.frame = frame;
        }

        public void windowClosing(WindowEvent e) {
            frame.itsApp.closeApp();
        }

    }

}
