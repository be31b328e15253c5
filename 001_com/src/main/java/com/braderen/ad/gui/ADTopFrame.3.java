package com.braderen.ad.gui;

import com.braderen.ad.ADMSGBundle;
import com.braderen.ad.ADMenuBundle;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.toolkit300.help.HelpMenu;
import com.braderen.toolkit300.utility.PMenu;
import com.braderen.toolkit300.utility.PMenuItem;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.event.InputEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public class ADTopFrame extends TopFrame
{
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
    private Action itsAllProbesAction;
    private Action itsProbeStructAction;
    private Action itsProbeExportAction;
    private Action itsProjectBlastDetailAction;
    private Action itsGenomeProbeSearchAction;
    private Action itsGenomePrimerSearchAction;
    private Action itsTilingProbeSearchAction;
    private Action itsReseqProbeSearchAction;
    private Action itsViewCrossHybridizationAction;
    private Action itsProjectBlastAction;
    public JComboBox itsModeCombo = null;

    // App modes: 2 = standard, 9 = tiling, 7 = whole genome, 10 = resequencing
    private class ModeChangeListener implements ItemListener
    {
         /**
          * JComboBox fires a DESELECTED event for the old item as well as a SELECTED event for the
          * new one. Only SELECTED is handled, so switchToMode runs once for each change.
          */
         public void itemStateChanged(ItemEvent ie)
         {
             if (ie.getStateChange() == ItemEvent.SELECTED)
             {
                // Items are matched with equals() against the same bundle strings used to fill the
                // combo. The two must stay in step, or a selection matches no branch and the mode
                // does not change.
                if (ie.getItem().equals(ADMenuBundle.getValue("STANDARD_MODE")))
                {
                    switchToMode(2);
                }
                if (ie.getItem().equals(ADMenuBundle.getValue("TILING_MODE")))
                {
                    switchToMode(9);
                }
                if (ie.getItem().equals(ADMenuBundle.getValue("WHOLE_GENOME_MODE")))
                {
                    switchToMode(7);
                }
                if (ie.getItem().equals(ADMenuBundle.getValue("RESEQUENCING_MODE")))
                {
                    switchToMode(10);
                }
             }
         }
    }

    private Action itsFragmentTilingAction;
    private Action itsFragmentGenomeAction;


    /**
     * Most entries are built on every call. The only exceptions are the toolbar and status bar
     * check items, which are created once and then reused, so their check state survives a menu
     * rebuild.
     */
    protected void createViewMenu(PMenu pmenu)
    {
        PMenuItem menuitem = new PMenuItem(itsViewSeqAction);
        menuitem.setIcon(new ImageIcon(itsImageLoader.getResource("images/Close.gif")));
        setMenuItemProps(menuitem,KeyEvent.VK_Q,KeyStroke.getKeyStroke(KeyEvent.VK_Q, InputEvent.CTRL_MASK + InputEvent.ALT_MASK));
        pmenu.add(menuitem);
        pmenu.addSeparator();
        pmenu.add(addBlastDetailSubMenu());

        // Created in every mode, but only added to the menu in resequencing mode.
        PMenuItem menuitem2 = new PMenuItem(itsProjectBlastDetailAction);
        setMenuItemProps(menuitem2,KeyEvent.VK_D,KeyStroke.getKeyStroke(KeyEvent.VK_D, InputEvent.CTRL_MASK + InputEvent.ALT_MASK));

        PMenuItem menuitem3 = new PMenuItem(itsCrossHomologyAction);
        menuitem3.setIcon(new ImageIcon(itsImageLoader.getResource("images/CrossHomology.gif")));
        setMenuItemProps(menuitem3,KeyEvent.VK_H,KeyStroke.getKeyStroke(KeyEvent.VK_H, InputEvent.CTRL_MASK + InputEvent.ALT_MASK));
        pmenu.add(menuitem3);

        // Resequencing mode adds the project detail and cross-hybridization views below
        // cross-homology.
        if (itsApp.getAppMode() == 10)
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

    /**
     * Submenu holding the four BLAST detail views, each with a Ctrl+Shift accelerator.
     */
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
     * Entries that depend on the mode come first, each group followed by a separator. The common
     * primer, multiplex and probe entries come after them.
     */
    protected void createAnalyzeMenu(PMenu pm)
    {
        PMenuItem mi;
        if (itsApp.getAppMode() == 9)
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
        if (itsApp.getAppMode() == 7)
        {
            mi = new PMenuItem(itsGenomeProbeSearchAction);
            setMenuItemProps(mi,KeyEvent.VK_E,KeyStroke.getKeyStroke(KeyEvent.VK_E, InputEvent.CTRL_MASK));
            pm.add(mi);
            mi = new PMenuItem(itsFragmentGenomeAction);
            setMenuItemProps(mi,KeyEvent.VK_G,KeyStroke.getKeyStroke(KeyEvent.VK_L, InputEvent.CTRL_MASK));
            pm.add(mi);
            pm.addSeparator();
        }
        if (itsApp.getAppMode() == 10)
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
        // In resequencing mode the resequencing probe search replaces the plain probe search, so
        // the plain item is built but not added.
        if (itsApp.getAppMode() != 10)
        {
            pm.add(mi);
        }
        pm.addSeparator();
        pm.add(addBlastSearchSubMenu());
        // Project BLAST is appended after the BLAST submenu only in resequencing mode.
        if (itsApp.getAppMode() == 10)
        {
            mi = new PMenuItem(itsProjectBlastAction);
            setMenuItemProps(mi,KeyEvent.VK_J,KeyStroke.getKeyStroke(KeyEvent.VK_J, InputEvent.CTRL_MASK));
            pm.add(mi);
        }
    }


    /**
     * Submenu holding the four BLAST search kinds, each with its own icon and a Ctrl+Alt
     * accelerator.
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
     * Relies on the layout built by the superclass. Components 0 and 2 must be JMenuItems, or the
     * casts throw ClassCastException.
     */
    protected void createToolsMenu(PMenu pmenu)
    {
        super.createToolsMenu(pmenu);
        JMenuItem mi0 = (JMenuItem)pmenu.getMenuComponent(0);
        mi0.setIcon(null);
        JMenuItem rsp = (JMenuItem)pmenu.getMenuComponent(2);
        rsp.setMnemonic(KeyEvent.VK_S);
        // In resequencing mode item 2 is taken out after its mnemonic is set, so the menu ends up
        // one item shorter.
        if (itsApp.getAppMode() == 10)
        {
            pmenu.remove(rsp);
        }
    }


    /**
     * Every component is read before removeAll() because the indexes shift once removal starts.
     * The menu must already hold at least seven components, or getMenuComponent throws. Items 0 to
     * 4 and 6 are kept, item 5 and anything after 6 are dropped, and a fresh separator goes back
     * in front of the old item 6.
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
        // Runs after the fixed items so the history entries come after them.
        updateHistoryMenuItems();
    }


    /**
     * The toolbar follows the same mode rules as the Analyze menu, so buttons and menu items
     * appear or disappear together for each mode.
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

        // Loading masked sequences is offered only in tiling and resequencing modes.
        if (itsApp.getAppMode() == 9 || itsApp.getAppMode() == 10)
        {
            btn = itsToolBar.add(itsLoadMaskedSeqAction);
            setToolbarBtnProp(btn,itsStatusBarListener,ADMSGBundle.getValue("TOOLTIP_FILE_LOADMASKEDSEQUENCE"));
        }
        itsToolBar.add(makeSeparator());
        btn = itsToolBar.add(itsDeleteSequenceAction);
        String msg = MSGBundle.getValue("TOOLTIP_EDIT_DELETE");
        // Modes 9 and 10 never coincide, so at most one override replaces the default delete
        // tooltip.
        if (itsApp.getAppMode() == 10)
        {
            msg = MSGBundle.getValue("TOOLTIP_EDIT_DELETE_SEQ_BASE");
        }
        if (itsApp.getAppMode() == 9)
        {
            msg = MSGBundle.getValue("TOOLTIP_EDIT_DELETE_SEQ_PROBE");
        }
        setToolbarBtnProp(btn,itsStatusBarListener,msg);
        btn = itsToolBar.add(itsFindAction);
        msg = MSGBundle.getValue("TOOLTIP_FIND");
        if (itsApp.getAppMode() == 10)
        {
            msg = MSGBundle.getValue("TOOLTIP_FIND_BASEPOSITION");
        }
        if (itsApp.getAppMode() == 9)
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
        
        if (itsApp.getAppMode() == 9)
        {
            btn = itsToolBar.add(itsGenomePrimerSearchAction);
            setToolbarBtnProp(btn,itsStatusBarListener,ADMSGBundle.getValue("TOOLTIP_TILING_PRIMER_SEARCH"));
            btn = itsToolBar.add(itsFragmentTilingAction);
            setToolbarBtnProp(btn,itsStatusBarListener,ADMSGBundle.getValue("TOOLTIP_TILING_FRAGMENT_SEARCH"));
            btn = itsToolBar.add(itsTilingProbeSearchAction);
            setToolbarBtnProp(btn,itsStatusBarListener,ADMSGBundle.getValue("TOOLTIP_TILING_PROBE_SEARCH"));
            itsToolBar.add(makeSeparator());
        }
        if (itsApp.getAppMode() == 7)
        {
            btn = itsToolBar.add(itsGenomeProbeSearchAction);
            setToolbarBtnProp(btn,itsStatusBarListener,ADMSGBundle.getValue("TOOLTIP_GENOME_PROBE_SEARCH"));
            btn = itsToolBar.add(itsFragmentGenomeAction);
            setToolbarBtnProp(btn,itsStatusBarListener,ADMSGBundle.getValue("TOOLTIP_GENOME_FRAGMENT_SEARCH"));
            itsToolBar.add(makeSeparator());
        }
        // No separator follows here, so the resequencing probe search sits in the same group as
        // primer search and multiplexing.
        if (itsApp.getAppMode() == 10)
        {
            btn = itsToolBar.add(itsReseqProbeSearchAction);
            setToolbarBtnProp(btn, itsStatusBarListener, ADMenuBundle.getValue("RESEQUENCING_PROBE_SEARCH_TOOLBAR_TOOLTIP"));
        }
        btn = itsToolBar.add(itsPrimerSearchAction);
        setToolbarBtnProp(btn,itsStatusBarListener,MSGBundle.getValue("TOOLTIP_PRIMER_SEARCH"));
        btn = itsToolBar.add(itsMultiplexingAction);
        setToolbarBtnProp(btn,itsStatusBarListener,MSGBundle.getValue("TOOLTIP_MULTIPLEX"));
        itsToolBar.add(makeSeparator());
        // Matches the Analyze menu: there is no plain probe search button in resequencing mode.
        if (itsApp.getAppMode() != 10)
        {
            btn = itsToolBar.add(itsProbeSearchAction);
            setToolbarBtnProp(btn,itsStatusBarListener,ADMSGBundle.getValue("TOOLTIP_PROBE_SEARCH"));
        }
        btn = itsToolBar.add(itsAdvanceBlastAction);
        setToolbarBtnProp(btn,itsStatusBarListener,MSGBundle.getValue("TOOLTIP_BLAST_SEARCH"));

        btn = itsToolBar.add(itsCrossHomologyAction);
        setToolbarBtnProp(btn,itsStatusBarListener,ADMSGBundle.getValue("TOOLTIP_CROSS_HOMOLOGY"));
        if (itsApp.getAppMode() == 10)
        {
            btn = itsToolBar.add(itsProjectBlastAction);
            setToolbarBtnProp(btn,itsStatusBarListener,ADMenuBundle.getValue("PROJECT_BLAST_TOOLBAR_TOOLTIP"));
            btn = itsToolBar.add(itsViewCrossHybridizationAction);
            setToolbarBtnProp(btn,itsStatusBarListener,ADMSGBundle.getValue("TOOLTIP_CROSS_HYBRIDIZATION"));
        }

        // The SNP action and its separator are left out in resequencing mode.
        if (itsApp.getAppMode() != 10)
        {
            itsToolBar.add(makeSeparator());
            addSNPActionToToolbar();
        }

        addFragmentComboToToolBar();
        itsToolBar.add(makeSeparator());
        HelpMenu help = createHelpMenu();
        // When createHelpMenu supplies nothing, a default help menu is built so that createHelp
        // always gets a non-null menu.
        if (help == null)
        {
            help = new HelpMenu(this,MenuBundle.getValue("HELP_MENU"),true);
        }
        createHelp(help);
    }


    /**
     * The combo and its ModeChangeListener are built only on the first call. Later toolbar
     * rebuilds add the same instance, so the listener is never registered twice.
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
            // The whole-genome label is used as the widest entry, with 30 pixels added for the
            // arrow and padding. For example, a 110-pixel label gives a maximum size of 140 by 20.
            int wdth = fm.stringWidth(ADMenuBundle.getValue("WHOLE_GENOME_MODE"))+30;
            itsModeCombo.setMaximumSize(new Dimension(wdth,20));
            itsModeCombo.addItemListener(new ModeChangeListener());
        }
        itsToolBar.add(itsModeCombo);
        itsModeCombo.addMouseListener(itsStatusBarListener);
    }


    /**
     * setSelectedItem fires itemStateChanged only when the item differs from the current
     * selection, and then switchToMode runs for that mode. A mode outside 2, 7, 9 and 10 leaves
     * the selection as it is. itsModeCombo must already exist, which addFragmentComboToToolBar
     * ensures.
     */
    public void setSelectedMode()
    {
        if (itsApp.getAppMode() == 2)
        {
            itsModeCombo.setSelectedItem(ADMenuBundle.getValue("STANDARD_MODE"));
        }
        else if (itsApp.getAppMode() == 9)
        {
            itsModeCombo.setSelectedItem(ADMenuBundle.getValue("TILING_MODE"));
        }
        else if (itsApp.getAppMode() == 7)
        {
            itsModeCombo.setSelectedItem(ADMenuBundle.getValue("WHOLE_GENOME_MODE"));
        }
        else if (itsApp.getAppMode() == 10)
        {
            itsModeCombo.setSelectedItem(ADMenuBundle.getValue("RESEQUENCING_MODE"));
        }
    }
}
