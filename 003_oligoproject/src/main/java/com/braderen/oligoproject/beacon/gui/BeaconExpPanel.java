/*
 * Swing panel of eleven check boxes that chooses which beacon result columns are exported. The
 * boxes start from the flags in a shared BeaconExpParameters object and are written back to it by
 * setValues. setValues also rebuilds two parallel lists: qualified database column names built
 * from a logical-key-to-name map, and the matching export header texts. Callers read the lists
 * through getBeaconDBColsList and getHeaderList, which return null until setValues has run once.
 */
package com.braderen.oligoproject.beacon.gui;

import com.braderen.common.beacon.data.BeaconExpParameters;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.toolkit300.utility.VerticalFlowLayout;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Holds the same BeaconExpParameters instance the caller passed in, so changes made by setValues
 * are visible to the caller without a return value.
 */
public class BeaconExpPanel extends JPanel {

    private JCheckBox itsQualityChkBox = null;
    private JCheckBox itsRatingChkBox = null;
    private JCheckBox itsPosChkBox = null;
    private JCheckBox itsLenChkBox = null;
    private JCheckBox itsTmChkBox = null;
    private JCheckBox itsCompBeaconChkBox = null;
    private JCheckBox itsProbeTmChkBox = null;
    private JCheckBox itsDimerDGChkBox = null;
    private JCheckBox itsHPDGChkBox = null;
    private JCheckBox itsRunRepeatChkBox = null;
    private JCheckBox itsCrossDimerDGChkBox = null;
    private BeaconExpParameters itsBeaconExpProp;
    /**
     * Qualified "table.column" names in export order, kept index-aligned with itsHeaderList. Both
     * are null until addSelColumn first runs.
     */
    private List itsBeaconDBColsList;
    private List itsHeaderList;
    /**
     * Maps logical keys such as STATUS or BEACONSEQ to physical column names, plus the key
     * TABLENAME for the table prefix.
     */
    protected HashMap itsColNamesHashMap;

    public BeaconExpPanel(BeaconExpParameters itsBeaconExpProp, HashMap columnNmHashMap) {

        this.itsBeaconExpProp = itsBeaconExpProp;
        this.itsColNamesHashMap = columnNmHashMap;
        // Must run before the panels are filled, because the check box fields stay null until it
        // creates them.
        initializeComponents();

        JPanel lCompPnl = new JPanel();
        // Lays the two check box columns side by side, each stacked vertically: six boxes on the
        // left and five on the right.
        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));

        JPanel lChkBoxPnl1 = new JPanel();
        lChkBoxPnl1.setLayout(new VerticalFlowLayout());

        lChkBoxPnl1.add(itsQualityChkBox);
        lChkBoxPnl1.add(itsRatingChkBox);
        lChkBoxPnl1.add(itsPosChkBox);
        lChkBoxPnl1.add(itsLenChkBox);
        lChkBoxPnl1.add(itsTmChkBox);
        lChkBoxPnl1.add(itsCompBeaconChkBox);

        JPanel lChkBoxPnl2 = new JPanel();
        lChkBoxPnl2.setLayout(new VerticalFlowLayout());

        lChkBoxPnl2.add(itsProbeTmChkBox);
        lChkBoxPnl2.add(itsDimerDGChkBox);
        lChkBoxPnl2.add(itsHPDGChkBox);
        lChkBoxPnl2.add(itsRunRepeatChkBox);
        lChkBoxPnl2.add(itsCrossDimerDGChkBox);

        add(lChkBoxPnl1);
        add(lChkBoxPnl2);
    }

    public JPanel getBeaconPanel() {
        return this;
    }

    /**
     * Creates each box with a label from MenuBundle and an initial state from the matching flag in
     * the parameter object. Each box also gets its own mnemonic letter, all eleven distinct.
     */
    private void initializeComponents() {

        itsQualityChkBox = new JCheckBox(MenuBundle.getValue("STATUS_CHKBOX"), itsBeaconExpProp.isQuality());
        itsRatingChkBox = new JCheckBox(MenuBundle.getValue("RATING_CHKBOX"), itsBeaconExpProp.isRating());
        itsPosChkBox = new JCheckBox(MenuBundle.getValue("POS_CHKBOX"), itsBeaconExpProp.isPosition());
        itsLenChkBox = new JCheckBox(MenuBundle.getValue("LEN_CHKBOX"), itsBeaconExpProp.isLength());
        itsTmChkBox = new JCheckBox(MenuBundle.getValue("BEACON_TM"), itsBeaconExpProp.isBeaconTM());
        itsCompBeaconChkBox = new JCheckBox(MenuBundle.getValue("BEACON_COMP_SEQ"), itsBeaconExpProp.isBeaconCompSeq());
        itsProbeTmChkBox = new JCheckBox(MenuBundle.getValue("PROBE_TM"), itsBeaconExpProp.isProbeTM());
        itsDimerDGChkBox = new JCheckBox(MenuBundle.getValue("PROBE_SELFDIMER_CHKBOX"), itsBeaconExpProp.isInternalSelfDimerDg());
        itsHPDGChkBox = new JCheckBox(MenuBundle.getValue("PROBE_HAIRPIN_CHKBOX"), itsBeaconExpProp.isInternalHairpinDg());
        itsRunRepeatChkBox = new JCheckBox(MenuBundle.getValue("RUNREPEAT_CHKBOX"), itsBeaconExpProp.isRunLength());
        itsCrossDimerDGChkBox = new JCheckBox(MenuBundle.getValue("BEACON_CROSS_DIMER"), itsBeaconExpProp.isInternalCrossDimerDg());

        itsQualityChkBox.setMnemonic(KeyEvent.VK_Q);
        itsRatingChkBox.setMnemonic(KeyEvent.VK_R);
        itsPosChkBox.setMnemonic(KeyEvent.VK_P);
        itsLenChkBox.setMnemonic(KeyEvent.VK_L);
        itsTmChkBox.setMnemonic(KeyEvent.VK_B);
        itsCompBeaconChkBox.setMnemonic(KeyEvent.VK_M);
        itsProbeTmChkBox.setMnemonic(KeyEvent.VK_T);
        itsDimerDGChkBox.setMnemonic(KeyEvent.VK_E);
        itsHPDGChkBox.setMnemonic(KeyEvent.VK_I);
        itsRunRepeatChkBox.setMnemonic(KeyEvent.VK_U);
        itsCrossDimerDGChkBox.setMnemonic(KeyEvent.VK_O);

    }

    /**
     * Sets every box to aValue in one step. Only the UI state changes; the parameter object and
     * column lists stay as they are until setValues is called.
     */
    public void selectAll(boolean aValue) {

        itsQualityChkBox.setSelected(aValue);
        itsRatingChkBox.setSelected(aValue);
        itsPosChkBox.setSelected(aValue);
        itsLenChkBox.setSelected(aValue);
        itsTmChkBox.setSelected(aValue);
        itsCompBeaconChkBox.setSelected(aValue);
        itsProbeTmChkBox.setSelected(aValue);
        itsDimerDGChkBox.setSelected(aValue);
        itsHPDGChkBox.setSelected(aValue);
        itsRunRepeatChkBox.setSelected(aValue);
        itsCrossDimerDGChkBox.setSelected(aValue);
    }

    /**
     * Copies each box state into the shared parameter object, then rebuilds the export column and
     * header lists. Call it before reading getBeaconDBColsList or getHeaderList.
     */
    public void setValues() {


        itsBeaconExpProp.setIsQuality(itsQualityChkBox.isSelected());
        itsBeaconExpProp.setIsRating(itsRatingChkBox.isSelected());
        itsBeaconExpProp.setIsPosition(itsPosChkBox.isSelected());
        itsBeaconExpProp.setIsLength(itsLenChkBox.isSelected());
        itsBeaconExpProp.setIsBeaconTM(itsTmChkBox.isSelected());
        itsBeaconExpProp.setBeaconCompSeq(itsCompBeaconChkBox.isSelected());
        itsBeaconExpProp.setIsProbeTM(itsProbeTmChkBox.isSelected());
        itsBeaconExpProp.setIsInternalSelfDimerDg(itsDimerDGChkBox.isSelected());
        itsBeaconExpProp.setIsInternalHairpinDg(itsHPDGChkBox.isSelected());
        itsBeaconExpProp.setIsRunLength(itsRunRepeatChkBox.isSelected());
        itsBeaconExpProp.setIsInternalCrossDimerDg(itsCrossDimerDGChkBox.isSelected());
        addSelColumn();
    }

    /**
     * Stand-alone preview with default parameters and an empty column map, centred on screen. For
     * example, on a 1920 by 1080 screen a 400 by 300 window is placed at 760, 390.
     */
    public static void main(String s[]) {
        BeaconExpParameters aParam = new BeaconExpParameters();
        HashMap itsColNamesHashMap = new HashMap();
        BeaconExpPanel aMainPane = new BeaconExpPanel(aParam, itsColNamesHashMap);

        JFrame app = new JFrame();

        Container lContentPane1 = app.getContentPane();

        lContentPane1.add(aMainPane);
        app.pack();

        Dimension scr = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension app_sz = app.getSize();
        app.setLocation(scr.width / 2 - app_sz.width / 2, scr.height / 2 - app_sz.height / 2);


        app.setVisible(true);
    }


    public List getBeaconDBColsList() {
        return itsBeaconDBColsList;
    }

    public List getHeaderList() {
        return itsHeaderList;
    }

    /**
     * Rebuilds both lists from scratch in a fixed order that differs from the box layout. The
     * beacon sequence is always included, and the other columns are added only when their box is
     * selected. For example, with only quality and position selected the result is STATUS,
     * BEACONSEQ, BEACONPOS, each prefixed with the table name. With an empty map, as in main, each
     * entry becomes the string "null.null" through string concatenation.
     */
    protected void addSelColumn() {
        itsBeaconDBColsList = new ArrayList();
        itsHeaderList = new ArrayList();
        String lTableName = itsColNamesHashMap.get("TABLENAME") + ".";

        if (itsQualityChkBox.isSelected()) {
            itsBeaconDBColsList.add(lTableName + itsColNamesHashMap.get("STATUS"));
            itsHeaderList.add(MenuBundle.getValue("EXPORT_STATUS"));
        }
        if (itsRatingChkBox.isSelected()) {
            itsBeaconDBColsList.add(lTableName + itsColNamesHashMap.get("BEACONRATING"));
            itsHeaderList.add(MenuBundle.getValue("EXPORT_RATING"));
        }
        // Added unconditionally, so even with every box cleared both lists hold exactly one entry.
        itsBeaconDBColsList.add(lTableName + itsColNamesHashMap.get("BEACONSEQ"));
        itsHeaderList.add(MenuBundle.getValue("EXPORT_BEACON_SEQ"));
        if (itsCompBeaconChkBox.isSelected()) {
            itsBeaconDBColsList.add(lTableName + itsColNamesHashMap.get("COMPBEACONSEQ"));
            itsHeaderList.add(MenuBundle.getValue("EXPORT_BEACON_COMP_SEQ"));
        }
        if (itsPosChkBox.isSelected()) {
            itsBeaconDBColsList.add(lTableName + itsColNamesHashMap.get("BEACONPOS"));
            itsHeaderList.add(MenuBundle.getValue("EXPORT_POS"));
        }
        if (itsLenChkBox.isSelected()) {
            itsBeaconDBColsList.add(lTableName + itsColNamesHashMap.get("LENGTH"));
            itsHeaderList.add(MenuBundle.getValue("EXPORT_LENGTH"));
        }

        if (itsProbeTmChkBox.isSelected()) {
            itsBeaconDBColsList.add(lTableName + itsColNamesHashMap.get("PROBETM"));
            itsHeaderList.add(MenuBundle.getValue("EXPORT_PROBE_TM"));
        }
        if (itsTmChkBox.isSelected()) {
            itsBeaconDBColsList.add(lTableName + itsColNamesHashMap.get("BEACONTM"));
            itsHeaderList.add(MenuBundle.getValue("EXPORT_BEACON_TM"));
        }
        if (itsRunRepeatChkBox.isSelected()) {
            itsBeaconDBColsList.add(lTableName + itsColNamesHashMap.get("RUNLENGTH"));
            itsHeaderList.add(MenuBundle.getValue("EXPORT_RUN_LEN"));
        }

        if (itsDimerDGChkBox.isSelected()) {
            itsBeaconDBColsList.add(lTableName + itsColNamesHashMap.get("DIMERDGINTR"));
            itsHeaderList.add(MenuBundle.getValue("EXPORT_DIMER_DG_INT"));
        }
        if (itsHPDGChkBox.isSelected()) {
            itsBeaconDBColsList.add(lTableName + itsColNamesHashMap.get("HPDGINTR"));
            itsHeaderList.add(MenuBundle.getValue("EXPORT_HP_DG_INT"));
        }
        if (itsCrossDimerDGChkBox.isSelected()) {
            itsBeaconDBColsList.add(lTableName + itsColNamesHashMap.get("CROSSDIMERDG"));
            itsHeaderList.add(MenuBundle.getValue("EXPORT_CROSS_DIMER_INTR_DG"));
        }

    }

    /**
     * @return the itsBeaconExpProp
     */
    public BeaconExpParameters getBeaconExpParams() {
        return itsBeaconExpProp;
    }


}
