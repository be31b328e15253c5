package com.braderen.ad.gui;
import com.braderen.ad.ADMSGBundle;
import com.braderen.ad.ADMenuBundle;
import com.braderen.common.database.Database;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.blast.gui.BlastPanel;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.general.utility.PToggleBtn;
import com.braderen.oligoproject.primer.gui.PrimerPanel;
import com.braderen.oligoproject.probe.gui.ProbePanel;
import com.braderen.toolkit300.utility.PMenu;
import com.braderen.toolkit300.utility.PMenuItem;
import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.util.List;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.MenuElement;

public class ADTopFrame extends TopFrame {
    protected Action itsOverLookSnpAction;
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
    private Action itsCopyProbe;
    private Action itsAllProbesAction;
    private Action itsProbeStructAction;
    private Action itsProbeExportAction;
    private Action itsExportProjectBlastXMLAction;
    private Action itsProjectBlastDetailAction;
    private Action itsExportSeqBlastXMLAction;
    private Action itsExportPPairBlastXMLAction;
    private Action itsExportAmpBlastXMLAction;
    private Action itsExportProbeBlastXMLAction;
    boolean isResequencingTab = false;
    private Action itsGenomeProbeSearchAction;
    private Action itsGenomePrimerSearchAction;
    private Action itsTilingProbeSearchAction;
    private Action itsReseqProbeSearchAction;
    private Action itsViewCrossHybridizationAction;
    private Action itsProjectBlastAction;
    private Action itsSaveAsPrjAction;
    protected ProbePanel itsProbePanel;
    private BlastPanel itsBlastPanel;
    public JComboBox itsModeCombo = null;
    private Action itsFragmentTilingAction;
    private Action itsFragmentGenomeAction;
    private Action itsStandardAction;
    private Action itsTilingAction;
    private Action itsGenomeAction;
    private Action itsResequencingAction;
    private Action itsSaveSeqAction;


    protected JTable itsReseqSearchResultsTbl;
    protected JTable itsTilingSearchResultsTbl;

    /*
     * Adds the SNP buttons to the tool bar.
     */
    private void addSNPActionToToolbar() {
        setToolbarBtnProp(itsToolBar.add(itsAddSNPAction), itsStatusBarListener, ADMSGBundle.getValue("TOOLTIP_ADDSNP"));
        setToolbarBtnProp(itsToolBar.add(itsDeleteSNPAction), itsStatusBarListener, MSGBundle.getValue("TOOLTIP_DELETE_SNP"));
        PToggleBtn overLookSnpBtn = itsFeatureManager.getOverLookSnpBtn();
        overLookSnpBtn.setAction(itsOverLookSnpAction);
        itsToolBar.add(overLookSnpBtn);
        // The 24 by 24 maximum size keeps the toolbar layout from stretching the toggle button;
        // the preferred size matches it.
        overLookSnpBtn.setMaximumSize(new java.awt.Dimension(24, 24));
        overLookSnpBtn.setPreferredSize(new java.awt.Dimension(24, 24));
        overLookSnpBtn.setFocusPainted(false);

        // The listener takes this frame so mouse events on the toggle button can reach it.
        ToggleBtnMouseListener toggleBtnListener = new ToggleBtnMouseListener(this);
        overLookSnpBtn.addMouseListener(toggleBtnListener);
        overLookSnpBtn.setToolTipText(ADMenuBundle.getValue("TOOLTIP_OVERLOOK"));
    }

    private void updatePanelsPopupMenu() {
        updatePrimerPanelsPopupMenu(itsPrimerPanel);
        // Assumes the probe popup's first sub-element is a JMenuItem. An empty popup throws
        // ArrayIndexOutOfBoundsException, and any other element type throws ClassCastException.
        JPopupMenu probePopupMenu = itsProbePanel.getPopupenu();
        MenuElement[] element = probePopupMenu.getSubElements();
        ((JMenuItem) element[0]).setAction(itsCopyProbe);
        ((JMenuItem) element[0]).setText(ADMenuBundle.getValue("POPUP_PROBE_COPY"));
        ((JMenuItem) element[0]).setIcon(null);
        ((JMenuItem) element[0]).setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_B, KeyEvent.CTRL_MASK | KeyEvent.SHIFT_MASK));

    }

    /**
     * Rebinds the first two entries of the primer panel's popup to the sense and antisense copy
     * actions. The popup must already hold at least two JMenuItem elements, in that order.
     */
    protected void updatePrimerPanelsPopupMenu(PrimerPanel primerPanel) {
        JPopupMenu primerPopupMenu = primerPanel.getPopupenu();
        MenuElement[] element = primerPopupMenu.getSubElements();
        JMenuItem menuItem = (JMenuItem) element[0];
        menuItem.setAction(itsCopySense);
        // Set after setAction, because setAction would replace the label with the action's own
        // name.
        menuItem.setText(ADMenuBundle.getValue("POPUP_COPY_SENSE_PRIMER"));
        // A null icon removes whatever icon the action supplied.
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
        PMenuItem popupMenuItem;
        PMenu submenu;
        ImageIcon bulletIcon = new ImageIcon(itsImageLoader.getResource("images/Close.gif"));
        JPopupMenu seqPopupMenu = itsSeqViewPanel.getPopupenu();
        // Clearing first lets the method be called again without duplicating entries.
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
        // Mode 9 adds the genome primer, fragment tiling and tiling probe search entries above the
        // common search items.
        if (itsApp.getAppMode() == 9) {
            seqPopupMenu.add(new PMenuItem(itsGenomePrimerSearchAction));
            seqPopupMenu.add(new PMenuItem(itsFragmentTilingAction));
            seqPopupMenu.add(new PMenuItem(itsTilingProbeSearchAction));
            seqPopupMenu.addSeparator();
        }

        // Mode 7 adds the genome probe and fragment genome entries instead.
        if (itsApp.getAppMode() == 7) {
            seqPopupMenu.add(new PMenuItem(itsGenomeProbeSearchAction));
            seqPopupMenu.add(new PMenuItem(itsFragmentGenomeAction));
            seqPopupMenu.addSeparator();
        }

        // Mode 10 replaces the plain probe search with resequencing probe search and project
        // BLAST. Both use Ctrl+R, and the J accelerator moves to project BLAST.
        if (itsApp.getAppMode() != 10) {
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

        // The SNP submenu is built in every mode but attached only outside mode 10.
        if (itsApp.getAppMode() != 10) {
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
        // Shares the bullet image used by the other submenus, loaded again as a separate icon
        // instance.
        exportBlastXMLMenu.setIcon(new ImageIcon(itsImageLoader.getResource("images/Close.gif")));
        popupMenuItem = new PMenuItem(itsExportSeqBlastXMLAction);
        setMenuItemProps(popupMenuItem, KeyEvent.VK_E, KeyStroke.getKeyStroke(KeyEvent.VK_E, KeyEvent.CTRL_MASK | KeyEvent.ALT_MASK));

        PMenuItem popupMenuItem2 = new PMenuItem(itsExportPPairBlastXMLAction);
        setMenuItemProps(popupMenuItem2, KeyEvent.VK_I, KeyStroke.getKeyStroke(KeyEvent.VK_I, KeyEvent.CTRL_MASK | KeyEvent.ALT_MASK));

        PMenuItem popupMenuItem3 = new PMenuItem(itsExportAmpBlastXMLAction);
        setMenuItemProps(popupMenuItem3, KeyEvent.VK_N, KeyStroke.getKeyStroke(KeyEvent.VK_N, KeyEvent.CTRL_MASK | KeyEvent.ALT_MASK));

        PMenuItem popupMenuItem4 = new PMenuItem(itsExportProbeBlastXMLAction);
        setMenuItemProps(popupMenuItem4, KeyEvent.VK_U, KeyStroke.getKeyStroke(KeyEvent.VK_U, KeyEvent.CTRL_MASK | KeyEvent.ALT_MASK));

        // The four export items are added in sequence, primer-pair, amplicon and probe order,
        // after their accelerators are set.
        exportBlastXMLMenu.add(popupMenuItem);
        exportBlastXMLMenu.add(popupMenuItem2);
        exportBlastXMLMenu.add(popupMenuItem3);
        exportBlastXMLMenu.add(popupMenuItem4);

        submenu.add(exportBlastXMLMenu);
        PMenuItem exportProjectBlastXMLMenuItem = new PMenuItem(itsExportProjectBlastXMLAction);
        setMenuItemProps(exportProjectBlastXMLMenuItem, KeyEvent.VK_J, KeyStroke.getKeyStroke(KeyEvent.VK_J, KeyEvent.CTRL_MASK | KeyEvent.ALT_MASK));
        // The project-wide BLAST XML export is offered only in mode 10, although the item is
        // created in every mode.
        if (itsApp.getAppMode() == 10)
            submenu.add(exportProjectBlastXMLMenuItem);
        seqPopupMenu.add(submenu);
    }

    private void setActionToPanels() {
        JButton btn;
        // One size is measured from the MenuBundle "all primers" label plus a trailing space and
        // applied to every button below, so all panel buttons match even though their labels come
        // from ADMenuBundle.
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

        // The BLAST panel's detail button is bound to the cross-homology action rather than a
        // detail action.
        btn = itsBlastPanel.getBlastDetailBtn();
        btn.setAction(itsCrossHomologyAction);
        setButtonProperties(btn, ADMenuBundle.getValue("CROSS_HOMOLOGY_BTN"), KeyEvent.VK_C, dim);

        // The feature manager must set its actions before the overlook-SNP button's images are
        // replaced.
        itsFeatureManager.setAction();
        // Three state images. The first two are the same selected image and the third marks the
        // intermediate state.
        Icon snpImageArr[] = {new ImageIcon(itsImageLoader.getResource("images/SelectedSNP.gif")), new ImageIcon(itsImageLoader.getResource("images/SelectedSNP.gif")), new ImageIcon(itsImageLoader.getResource("images/IntermediateSNP.gif"))};
        itsFeatureManager.getOverLookSnpBtn().setImageArr(snpImageArr);

    }

    /**
     * Recomputes the enabled state of every project, sequence, search, BLAST and export action
     * from the open-project flag, table selections, the selected tab and the application mode.
     * Later steps overwrite earlier ones, so the order of the blocks below decides the final
     * state.
     */
    public void setAction() {
        // Runs first, so the per-selection rules below can still override actions it sets, such as
        // itsLoadMaskedSeqAction.
        setProjectAction();

        if (Database.IS_OPEN_PROJECT) {
            itsModeCombo.setEnabled(true);
            itsStandardAction.setEnabled(true);
            itsTilingAction.setEnabled(true);
            itsGenomeAction.setEnabled(true);
            itsResequencingAction.setEnabled(true);

            if (itsSearchStatusTbl.getRowCount() > 0) {
                itsSaveSeqAction.setEnabled(true);
                // The edit actions need a selection in either the search status table or the
                // resequencing results table. They stay untouched while the tab at index 2 is
                // selected.
                if (itsSearchStatusTbl.getSelectedRowCount() > 0 || itsReseqSearchResultsTbl.getSelectedRowCount() > 0) {
                    if (itsSeqInfoTabPane.getSelectedIndex() != 2) {
                        itsDeleteSequenceAction.setEnabled(true);
                        itsFindAction.setEnabled(true);
                        itsSelectAllAction.setEnabled(true);
                    }
                }
                // The full set of sequence actions needs a status-table selection, a tab other
                // than resequencing, and a tab other than index 2.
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
                    // These helpers run after the bulk enabling so they can switch selected
                    // actions back off. Moving them above the setEnabled(true) calls would undo
                    // their effect.
                    disableSnp();
                    if (itsApp.getAppMode() == 7) {
                        disableGenomeAction();
                    }

                    if (itsApp.getAppMode() == 9) {
                        disableGenomeAction();
                    }
                    disableMultiplexAction();
                    disableGenomeSearchButtons();
                    itsFragmentGenomeAction.setEnabled(true);
                    itsFragmentTilingAction.setEnabled(true);
                    itsLoadMaskedSeqAction.setEnabled(true);

                } else if (itsApp.getAppMode() == 10 && itsReseqSearchResultsTbl.getSelectedRowCount() > 0 && isResequencingTab) {
                    itsFindAction.setEnabled(true);
                    itsDeleteSequenceAction.setEnabled(true);
                    itsProbeExportAction.setEnabled(true);
                    itsExportProjectBlastXMLAction.setEnabled(false);
                    itsSaveSeqAction.setEnabled(false);
                } else if (itsApp.getAppMode() == 9 && itsTilingSearchResultsTbl.getRowCount() < 1 && itsSeqInfoTabPane.getSelectedIndex() == GUIConstants.TILING_PROBE_SEARCH_TAB) {
                    itsProbeExportAction.setEnabled(false);
                    itsDeleteSequenceAction.setEnabled(false);
                    itsProbeBlastAction.setEnabled(false);
                }

                // Runs after the branches above, so a resequencing tab with no result selection
                // disables everything, including actions enabled above.
                if (isResequencingTab && itsReseqSearchResultsTbl.getSelectedRowCount() < 1) {
                    disableCommonActions();
                }

                // Also runs last. With no status-table selection every common action ends
                // disabled, even if the resequencing branch enabled find, delete or probe export.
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
     * Project-level actions follow only whether a project is open, whatever the selection.
     */
    private void setProjectAction() {
        itsLoadGBSeqAction.setEnabled((Database.IS_OPEN_PROJECT));
        itsLoadLocalSeqAction.setEnabled((Database.IS_OPEN_PROJECT));

        // In modes 7 and 10 the dbSNP action is not touched here and keeps whatever state it
        // already had.
        if (itsApp.getAppMode() != 7 && itsApp.getAppMode() != 10)
            itsDBSnpAction.setEnabled((Database.IS_OPEN_PROJECT));

        itsAddTxSeqAction.setEnabled((Database.IS_OPEN_PROJECT));
        itsCloseProjectAction.setEnabled((Database.IS_OPEN_PROJECT));
        itsSaveAsPrjAction.setEnabled((Database.IS_OPEN_PROJECT));
        itsLoadMaskedSeqAction.setEnabled(Database.IS_OPEN_PROJECT);
    }

    /**
     * Disables every action that needs a selected sequence. Callers use it as the common fallback
     * whenever a selection, rows or an open project is missing.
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
     * Multiplexing is enabled only when the status-table selection count lies within the bundle's
     * MIN_MUX_SEQ..MAX_MUX_SEQ range and no selected entry has matching sequence numbers.
     */
    private void disableMultiplexAction() {
        boolean isSnpPosInRegion = false;
        List selectedSeqInfos;
        // Modes 2 and 10 skip the scan of selected entries, so only the count limits apply there.
        if ((itsApp.getAppMode() == 2) || (itsApp.getAppMode() == 10))
            isSnpPosInRegion = false;
        else {
            selectedSeqInfos = getSelectedSeqInfo();
            int seqInfoCount = selectedSeqInfos.size();
            for (int i = 0; i < seqInfoCount; i++) {
                SelectedSeqInfo selectedSeqInfo = (SelectedSeqInfo) selectedSeqInfos.get(i);
                // The first selected entry whose getSeqNo() equals getMSeqNo() blocks
                // multiplexing, so the loop stops there.
                if (selectedSeqInfo.getSeqNo() == selectedSeqInfo.getMSeqNo()) {
                    isSnpPosInRegion = true;
                    break;
                }
            }
        }

        // Both limits are inclusive and are read from the bundle on every call. A value that is
        // not an integer throws NumberFormatException. For limits 2 and 5, selecting 2 to 5 rows
        // enables the action, while 1 or 6 rows disables it.
        if (itsSearchStatusTbl.getSelectedRowCount() <= Integer.parseInt(ADMSGBundle.getValue("MAX_MUX_SEQ")) && itsSearchStatusTbl.getSelectedRowCount() >= Integer.parseInt(ADMSGBundle.getValue("MIN_MUX_SEQ")) && !isSnpPosInRegion) {
            itsMultiplexingAction.setEnabled(true);
        } else
            itsMultiplexingAction.setEnabled(false);
    }
}
