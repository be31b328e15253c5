/*
 * Builds a two-tab Swing panel of check boxes where the user picks which primer-pair values to
 * export, then turns those picks into qualified database column names and matching header labels.
 * The constructor reads each box's starting tick from a PrimerExpParameters object and lays the
 * boxes out on a primer tab and a product tab. The isInternalFreeEngs flag, fixed at construction,
 * chooses the label keys and decides whether six 3'-end boxes exist at all. setValues first
 * rebuilds the column and header lists from the current ticks, then writes every tick back into
 * that same parameters object, which getPrimerExpParams returns.
 */
package com.braderen.oligoproject.primer.gui;

import com.braderen.common.primer.data.PrimerExpParameters;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.toolkit300.utility.VerticalFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * The check box fields are filled once by initializeComponents. The layout, select-all, write-back
 * and column-building methods all share them, so every one of those methods sees the same live
 * tick state.
 */
public class PrimerPairExpPanel extends JTabbedPane {
    /**
     * Qualified column names in product, sense, anti order. It is null until addSelColumn first
     * runs and is replaced by a new list on each run.
     */
    private List itsPrimerDBColsList;
    /**
     * Export header labels built together with itsPrimerDBColsList in the same product, sense,
     * anti order. It is also null until addSelColumn first runs.
     */
    private List itsHeaderList;
    private JCheckBox itsStatusChkBox;
    private JCheckBox itsPrimerRatingChkBox;
    private JCheckBox itsPrimerPosChkBox;
    private JCheckBox itsPrimerLenChkBox;
    private JCheckBox itsPrimerTmChkBox;
    private JCheckBox itsMax3EndDGChkBox;
    private JCheckBox itsMinGCClampChkBox;
    private JCheckBox itsGCPercentChkBox;
    private JCheckBox itsHairpinDgChkBox;
    /**
     * This box is one of the six 3'-end boxes, along with the 3'-end hairpin bonds, self-dimer dG,
     * self-dimer bonds and the two 3'-end cross-dimer boxes. They are created only when
     * isInternalFreeEngs is false and stay null otherwise, so each use of them is guarded by that
     * flag.
     */
    private JCheckBox itsHairpin3EndDgChkBox;
    private JCheckBox itsSelfDimerDgChkBox;
    private JCheckBox itsSelfDimer3EndDgChkBox;
    private JCheckBox itsHairpinBondsChkBox;
    private JCheckBox itsHairpin3EndBondsChkBox;
    private JCheckBox itsSelfDimerBondsChkBox;
    private JCheckBox itsSelf3EndDimerBondsChkBox;
    private JCheckBox itsRunLenChkBox;
    private JCheckBox itsPairRatingChkBox;
    private JCheckBox itsProdLengthChkBox;
    private JCheckBox itsAmbiguousBaseChkBox;
    private JCheckBox itsProductTmChkBox;
    private JCheckBox itsTaOptChkBox;
    private JCheckBox itsCrossDimerDg3EndChkBox;
    private JCheckBox itsCrossDimerDgIntrChkBox;
    private JCheckBox itsCrossDimerBonds3EndChkBox;
    private JCheckBox itsCrossDimerBondsIntrChkBox;
    private JCheckBox itsAmpliconChkBox;
    /**
     * Set once in the constructor. True selects the alternative label keys and leaves the six
     * 3'-end boxes uncreated, unlaid-out and left out of every list and write-back.
     */
    private boolean isInternalFreeEngs;
    /**
     * Supplies the starting ticks and receives the ticks in setValues. It is the very object
     * passed to the constructor, so the caller sees those writes.
     */
    private PrimerExpParameters itsPPairExpProps;
    /**
     * Maps logical keys such as TABLENAME or SENSETM to the names used in column strings, and
     * addSelColumn only reads it. A key with no entry makes get return null, and string
     * concatenation turns that into the text null inside the column name.
     */
    protected HashMap itsColNamesHashMap;

    /**
     * initializeComponents has to run before primerPanel and productPanel, because both add the
     * check box fields and those are still null before it runs. The primer tab is added first, so
     * it gets index 0 and the product tab index 1.
     */
    public PrimerPairExpPanel(PrimerExpParameters paramPrimerExpParameters,
            boolean isInternalFreeEngs, HashMap colnamesHashMap) {
        itsColNamesHashMap = colnamesHashMap;
        itsPPairExpProps = paramPrimerExpParameters;
        this.isInternalFreeEngs = isInternalFreeEngs;
        initializeComponents();

        add(MenuBundle.getValue("PRIMER_BORDER_TITLE"), primerPanel());
        add(MenuBundle.getValue("PRODUCT_BORDER_TITLE"), productPanel());
    }

    /**
     * Builds the primer tab as three vertical columns side by side. The first holds the six
     * general primer boxes. rightPanel, added second, holds run length, max 3'-end dG and the four
     * self-dimer and hairpin boxes. leftPanel, added last, holds the four 3'-end primer boxes and
     * stays empty when isInternalFreeEngs is true.
     */
    protected JPanel primerPanel() {
        JPanel primerPanel = new JPanel();
        JPanel leftPanel = new JPanel();
        JPanel rightPanel = new JPanel();
        primerPanel.setLayout(new VerticalFlowLayout());
        leftPanel.setLayout(new VerticalFlowLayout());
        rightPanel.setLayout(new VerticalFlowLayout());
        primerPanel.add(itsPrimerRatingChkBox);
        primerPanel.add(itsPrimerPosChkBox);
        primerPanel.add(itsPrimerLenChkBox);
        primerPanel.add(itsPrimerTmChkBox);
        primerPanel.add(itsGCPercentChkBox);
        primerPanel.add(itsMinGCClampChkBox);

        JPanel middlePanel = new JPanel();
        middlePanel.setLayout(new VerticalFlowLayout());
        // Both branches put run length and max 3'-end dG at the top of rightPanel. Only the false
        // branch fills leftPanel, because its four boxes exist only in that mode.
        if (!isInternalFreeEngs) {
            rightPanel.add(itsRunLenChkBox);
            rightPanel.add(itsMax3EndDGChkBox);
            leftPanel.add(itsSelfDimer3EndDgChkBox);
            leftPanel.add(itsSelf3EndDimerBondsChkBox);
            leftPanel.add(itsHairpin3EndDgChkBox);
            leftPanel.add(itsHairpin3EndBondsChkBox);
        } else {
            rightPanel.add(itsRunLenChkBox);
            rightPanel.add(itsMax3EndDGChkBox);
        }
        // These four boxes exist in both modes. Their labels and mnemonics change with the mode,
        // but their place here does not.
        rightPanel.add(itsSelfDimerDgChkBox);
        rightPanel.add(itsSelfDimerBondsChkBox);
        rightPanel.add(itsHairpinDgChkBox);
        rightPanel.add(itsHairpinBondsChkBox);
        JPanel panel = new JPanel();
        // X_AXIS places the column panels left to right in the order they are added below.
        panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
        panel.add(primerPanel);
        panel.add(rightPanel);
        panel.add(leftPanel);
        return panel;
    }

    /**
     * Builds the product tab as two vertical columns. Status, pair rating, product length and
     * product Tm always start the first column, and amplicon always ends it. The internal
     * cross-dimer dG and bonds boxes always end the second column. The mode decides where the Ta
     * box goes.
     */
    protected JPanel productPanel() {
        JPanel primerPanel = new JPanel();
        primerPanel.setLayout(new VerticalFlowLayout());
        primerPanel.add(itsStatusChkBox);
        primerPanel.add(itsPairRatingChkBox);
        primerPanel.add(itsProdLengthChkBox);
        primerPanel.add(itsProductTmChkBox);
        JPanel middlePanel = new JPanel();
        // With isInternalFreeEngs false, Ta goes under product Tm in the first column, and the
        // second column starts with ambiguous bases and the two 3'-end cross-dimer boxes. With it
        // true, Ta and ambiguous bases head the second column.
        if (!isInternalFreeEngs) {
            primerPanel.add(itsTaOptChkBox);
            middlePanel.add(itsAmbiguousBaseChkBox);
            middlePanel.add(itsCrossDimerDg3EndChkBox);
            middlePanel.add(itsCrossDimerBonds3EndChkBox);
        } else {
            middlePanel.add(itsTaOptChkBox);
            middlePanel.add(itsAmbiguousBaseChkBox);
        }

        // Added after the branch, so amplicon ends the first column in both modes, sitting below
        // Ta when Ta is in this column.
        primerPanel.add(itsAmpliconChkBox);
        middlePanel.setLayout(new VerticalFlowLayout());
        middlePanel.add(itsCrossDimerDgIntrChkBox);
        middlePanel.add(itsCrossDimerBondsIntrChkBox);
        JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
        panel.add(primerPanel);
        panel.add(middlePanel);
        return panel;
    }

    /**
     * Creates every check box with a MenuBundle label and a starting tick from the matching getter
     * on itsPPairExpProps, and gives each a keyboard mnemonic. The fifteen boxes shared by both
     * modes are built first. The mode branch then builds the six hairpin, self-dimer and internal
     * cross-dimer boxes under mode-specific keys, and only the false branch builds the six 3'-end
     * boxes.
     */
    private void initializeComponents() {
        // The second constructor argument is the starting tick. For example, when isProdQuality
        // returns true, the status box opens ticked.
        itsStatusChkBox = new JCheckBox(MenuBundle.getValue("STATUS_CHKBOX"),
                itsPPairExpProps.isProdQuality());
        itsStatusChkBox.setMnemonic('Q');
        itsPrimerRatingChkBox = new JCheckBox(MenuBundle
                .getValue("RATING_CHKBOX"), itsPPairExpProps.isRating());
        itsPrimerRatingChkBox.setMnemonic('R');
        itsPrimerPosChkBox = new JCheckBox(MenuBundle.getValue("POS_CHKBOX"),
                itsPPairExpProps.isPosition());
        itsPrimerPosChkBox.setMnemonic('N');
        itsPrimerLenChkBox = new JCheckBox(MenuBundle.getValue("LEN_CHKBOX"),
                itsPPairExpProps.isLength());
        itsPrimerLenChkBox.setMnemonic('L');
        itsPrimerTmChkBox = new JCheckBox(
                MenuBundle.getValue("TM_CHKBOX"),
                itsPPairExpProps.isTM());
        itsPrimerTmChkBox.setMnemonic('T');
        itsGCPercentChkBox = new JCheckBox(MenuBundle
                .getValue("GC_PER_CHKBOX"), itsPPairExpProps.isGCPer());
        itsGCPercentChkBox.setMnemonic('G');
        itsMinGCClampChkBox = new JCheckBox(MenuBundle
                .getValue("GC_CLAMP_CHKBOX"), itsPPairExpProps.isGCClamp());
        itsMinGCClampChkBox.setMnemonic('M');
        itsRunLenChkBox = new JCheckBox(MenuBundle
                .getValue("RUNREPEAT_CHKBOX"), itsPPairExpProps.isRunLength());
        itsRunLenChkBox.setMnemonic('U');
        itsMax3EndDGChkBox = new JCheckBox(MenuBundle
                .getValue("3END_MAX_CHKBOX"), itsPPairExpProps.is3EndMaxDg());
        itsMax3EndDGChkBox.setMnemonic('X');
        itsPairRatingChkBox = new JCheckBox(MenuBundle
                .getValue("PROD_RATING_CHKBOX"), itsPPairExpProps
                .isProdRating());
        // Primer Tm also uses 'T', but that box is on the primer tab and this one is on the
        // product tab. Length ('L') and Tm/GC clamp ('M') letters also repeat across the two tabs.
        itsPairRatingChkBox.setMnemonic('T');
        itsProdLengthChkBox = new JCheckBox(MenuBundle
                .getValue("PROD_LEN_CHKBOX"), itsPPairExpProps.isProdLength());
        itsProdLengthChkBox.setMnemonic('L');
        itsProductTmChkBox = new JCheckBox(MenuBundle
                .getValue("PRODUCTTM_CHKBOX"), itsPPairExpProps.isProdTm());
        itsProductTmChkBox.setMnemonic('M');
        itsTaOptChkBox = new JCheckBox(MenuBundle.getValue("PRODUCT_TA_CHKBOX"),
                itsPPairExpProps.isProdTaOpt());
        itsTaOptChkBox.setMnemonic('O');
        itsAmbiguousBaseChkBox = new JCheckBox(MenuBundle
                .getValue("AMBIGUOUSBASES_CHKBOX"), itsPPairExpProps
                .isNoOfAmbiguousBases());
        itsAmbiguousBaseChkBox.setMnemonic('B');
        itsAmpliconChkBox = new JCheckBox(MenuBundle
                .getValue("AMPLICON_CHKBOX"), itsPPairExpProps
                .isAmpliconBases());
        itsAmpliconChkBox.setMnemonic('P');
        // These six boxes read the same isInternal* getters as in the other mode. Only their label
        // keys and some mnemonics differ, so setValues writes them back through the same setters
        // in both modes.
        if (isInternalFreeEngs) {
            itsHairpinDgChkBox = new JCheckBox(MenuBundle
                    .getValue("HAIRPIN_DG_CHKBOX"), itsPPairExpProps
                    .isInternalHairpinDg());
            itsHairpinBondsChkBox = new JCheckBox(MenuBundle
                    .getValue("HAIRPIN_BOND_DG_CHKBOX"), itsPPairExpProps
                    .isInternalHairpinBonds());
            itsSelfDimerDgChkBox = new JCheckBox(MenuBundle
                    .getValue("SELFDIMER_DG_CHKBOX"), itsPPairExpProps
                    .isInternalSelfDimerDg());
            itsSelfDimerBondsChkBox = new JCheckBox(MenuBundle
                    .getValue("SELFDIMER_BOND_CHKBOX"), itsPPairExpProps
                    .isInternalSelfDimerBonds());
            itsCrossDimerDgIntrChkBox = new JCheckBox(MenuBundle
                    .getValue("PRIMER_CROSSDIMER_DG_CHKBOX"), itsPPairExpProps
                    .isInternalCrossDimerDg());
            itsCrossDimerBondsIntrChkBox = new JCheckBox(MenuBundle
                    .getValue("CROSSDIMERS_BONDS_CHKBOX"), itsPPairExpProps
                    .isInternalCrossDimerBonds());
            itsHairpinDgChkBox.setMnemonic('P');
            itsHairpinBondsChkBox.setMnemonic('B');
            itsSelfDimerDgChkBox.setMnemonic('F');
            itsSelfDimerBondsChkBox.setMnemonic('E');
            itsCrossDimerDgIntrChkBox.setMnemonic('R');
            itsCrossDimerBondsIntrChkBox.setMnemonic('N');
        } else {
            itsHairpinDgChkBox = new JCheckBox(MenuBundle
                    .getValue("HAIRPIN_CHKBOX"), itsPPairExpProps
                    .isInternalHairpinDg());
            itsHairpinBondsChkBox = new JCheckBox(MenuBundle
                    .getValue("HAIRPIN_BOND_CHKBOX"), itsPPairExpProps
                    .isInternalHairpinBonds());
            itsSelfDimerDgChkBox = new JCheckBox(MenuBundle
                    .getValue("SELFDIMER_CHKBOX"), itsPPairExpProps
                    .isInternalSelfDimerDg());
            itsSelfDimerBondsChkBox = new JCheckBox(MenuBundle
                    .getValue("MAX_SELFDIMER_CHKBOX"), itsPPairExpProps
                    .isInternalSelfDimerBonds());
            itsCrossDimerDgIntrChkBox = new JCheckBox(MenuBundle
                    .getValue("INT_PRIMERCROSSDIMESR_DG_CHKBOX"),
                    itsPPairExpProps.isInternalCrossDimerDg());
            itsCrossDimerBondsIntrChkBox = new JCheckBox(MenuBundle
                    .getValue("INT_CROSSDIMER_BONDS_CHKBOX"), itsPPairExpProps
                    .isInternalCrossDimerBonds());
            itsHairpinDgChkBox.setMnemonic('I');
            itsHairpinBondsChkBox.setMnemonic('O');
            itsSelfDimerDgChkBox.setMnemonic('F');
            itsSelfDimerBondsChkBox.setMnemonic('D');
            itsCrossDimerDgIntrChkBox.setMnemonic('R');
            itsCrossDimerBondsIntrChkBox.setMnemonic('N');
            itsCrossDimerBonds3EndChkBox = new JCheckBox(MenuBundle
                    .getValue("CROSSDIMER_BONDS_CHKBOX"), itsPPairExpProps
                    .is3EndCrossDimerBonds());
            itsCrossDimerDg3EndChkBox = new JCheckBox(MenuBundle
                    .getValue("PRIMERCROSSDIMESR_DG_CHKBOX"), itsPPairExpProps
                    .is3EndCrossDimerDg());
            itsSelfDimer3EndDgChkBox = new JCheckBox(MenuBundle
                    .getValue("3ENDDIMERDG_CHKBOX"), itsPPairExpProps
                    .is3EndSelfDimerDg());
            itsSelf3EndDimerBondsChkBox = new JCheckBox(MenuBundle
                    .getValue("3ENDDIMERBOND_CHKBOX"), itsPPairExpProps
                    .is3EndSelfDimerBonds());
            itsHairpin3EndDgChkBox = new JCheckBox(MenuBundle
                    .getValue("3ENDHPDG_CHKBOX"), itsPPairExpProps
                    .is3EndHairpinDg());
            itsHairpin3EndBondsChkBox = new JCheckBox(MenuBundle
                    .getValue("3ENDHPBOND_CHKBOX"), itsPPairExpProps
                    .is3EndHairpinBonds());
            itsCrossDimerBonds3EndChkBox.setMnemonic('E');
            itsCrossDimerDg3EndChkBox.setMnemonic('I');
            itsSelfDimer3EndDgChkBox.setMnemonic('3');
            itsSelf3EndDimerBondsChkBox.setMnemonic('E');
            itsHairpin3EndDgChkBox.setMnemonic('P');
            itsHairpin3EndBondsChkBox.setMnemonic('B');
        }
    }

    /**
     * Rebuilds the export column and header lists from the current ticks, then copies each tick
     * into itsPPairExpProps. The rebuild comes first, so getPrimerDBColsList and getHeaderList
     * match the ticks stored here.
     */
    public void setValues() {
        addSelColumn();
        // Each setter gets the tick of the box that initializeComponents seeded from the matching
        // getter. A box the user never touched therefore writes back the value it was read with.
        itsPPairExpProps.setIsProdQuality(itsStatusChkBox.isSelected());
        itsPPairExpProps.setIsRating(itsPrimerRatingChkBox.isSelected());
        itsPPairExpProps.setIsPosition(itsPrimerPosChkBox.isSelected());
        itsPPairExpProps.setIsLength(itsPrimerLenChkBox.isSelected());
        itsPPairExpProps.setIsTM(itsPrimerTmChkBox.isSelected());
        itsPPairExpProps.setIsGCPer(itsGCPercentChkBox.isSelected());
        itsPPairExpProps.setIsGCClamp(itsMinGCClampChkBox.isSelected());
        itsPPairExpProps.setIs3EndMaxDg(itsMax3EndDGChkBox.isSelected());
        itsPPairExpProps
                .setIsInternalHairpinDg(itsHairpinDgChkBox.isSelected());
        itsPPairExpProps.setIsInternalHairpinBonds(itsHairpinBondsChkBox
                .isSelected());
        itsPPairExpProps.setIsInternalSelfDimerDg(itsSelfDimerDgChkBox
                .isSelected());
        itsPPairExpProps.setIsInternalSelfDimerBonds(itsSelfDimerBondsChkBox
                .isSelected());
        itsPPairExpProps.setIsInternalCrossDimerDg(itsCrossDimerDgIntrChkBox
                .isSelected());
        itsPPairExpProps
                .setIsInternalCrossDimerBonds(itsCrossDimerBondsIntrChkBox
                        .isSelected());
        itsPPairExpProps.setIsRunLength(itsRunLenChkBox.isSelected());
        itsPPairExpProps.setIsProdTm(itsProductTmChkBox.isSelected());
        itsPPairExpProps.setIsProdTaOpt(itsTaOptChkBox.isSelected());
        itsPPairExpProps.setIsProdRating(itsPairRatingChkBox.isSelected());
        itsPPairExpProps.setIsProdLength(itsProdLengthChkBox.isSelected());
        itsPPairExpProps.setIsNoOfAmbiguousBases(itsAmbiguousBaseChkBox
                .isSelected());
        itsPPairExpProps.setIsAmpliconBases(itsAmpliconChkBox.isSelected());
        // The 3'-end setters run only in the mode where those boxes exist. In the other mode the
        // parameter object keeps whatever 3'-end values it already held.
        if (isInternalFreeEngs == false) {
            itsPPairExpProps.setIs3EndHairpinDg(itsHairpin3EndDgChkBox
                    .isSelected());
            itsPPairExpProps.setIs3EndHairpinBonds(itsHairpin3EndBondsChkBox
                    .isSelected());
            itsPPairExpProps.setIs3EndSelfDimerDg(itsSelfDimer3EndDgChkBox
                    .isSelected());
            itsPPairExpProps.setIs3EndSelfDimerBonds(itsSelf3EndDimerBondsChkBox
                    .isSelected());
            itsPPairExpProps.setIs3EndCrossDimerDg(itsCrossDimerDg3EndChkBox
                    .isSelected());
            itsPPairExpProps
                    .setIs3EndCrossDimerBonds(itsCrossDimerBonds3EndChkBox
                            .isSelected());
        }
    }

    /**
     * Ticks or clears every box on the primer tab: the twelve present in both modes, plus the four
     * 3'-end primer boxes when they exist. Only the on-screen state changes. Nothing reaches
     * itsPPairExpProps or the column lists until setValues runs.
     */
    public void selectAllPrimers(boolean value) {
        itsPrimerRatingChkBox.setSelected(value);
        itsPrimerPosChkBox.setSelected(value);
        itsGCPercentChkBox.setSelected(value);
        itsHairpinBondsChkBox.setSelected(value);
        itsHairpinDgChkBox.setSelected(value);
        itsMax3EndDGChkBox.setSelected(value);
        itsMinGCClampChkBox.setSelected(value);
        itsPrimerLenChkBox.setSelected(value);
        itsPrimerTmChkBox.setSelected(value);
        itsRunLenChkBox.setSelected(value);
        itsSelfDimerBondsChkBox.setSelected(value);
        itsSelfDimerDgChkBox.setSelected(value);
        if (isInternalFreeEngs == false) {
            itsSelfDimer3EndDgChkBox.setSelected(value);
            itsSelf3EndDimerBondsChkBox.setSelected(value);
            itsHairpin3EndDgChkBox.setSelected(value);
            itsHairpin3EndBondsChkBox.setSelected(value);
        }
    }

    /**
     * Does the same for the product tab: nine boxes in both modes, plus the two 3'-end cross-dimer
     * boxes when they exist. As with the primer tab, nothing is stored until setValues runs.
     */
    public void selectAllProduct(boolean value) {
        itsStatusChkBox.setSelected(value);
        itsPairRatingChkBox.setSelected(value);
        itsProdLengthChkBox.setSelected(value);
        itsAmbiguousBaseChkBox.setSelected(value);
        itsCrossDimerBondsIntrChkBox.setSelected(value);
        itsCrossDimerDgIntrChkBox.setSelected(value);
        itsProductTmChkBox.setSelected(value);
        itsTaOptChkBox.setSelected(value);
        itsAmpliconChkBox.setSelected(value);
        if (isInternalFreeEngs == false) {
            itsCrossDimerBonds3EndChkBox.setSelected(value);
            itsCrossDimerDg3EndChkBox.setSelected(value);
        }
    }

    /**
     * Turns the current ticks into qualified column names and export headers. Sense, antisense and
     * product entries collect in separate list pairs and are joined at the end as product, sense,
     * anti. Each primer tick adds one entry to both the sense and anti lists, and each product
     * tick adds one to the product lists, so within a section every header sits at its column's
     * position.
     */
    protected void addSelColumn() {
        itsHeaderList = new ArrayList();
        List headerSenseList = new ArrayList();
        List headerAntiList = new ArrayList();
        List headerProductList = new ArrayList();
        List columnSenseNamesList = new ArrayList();
        List columnAntiNamesList = new ArrayList();
        List columnProductNamesList = new ArrayList();
        itsPrimerDBColsList = new ArrayList();

        // Every column is prefixed with the mapped table name plus a dot. For example, if
        // TABLENAME maps to PAIRS and SENSETM maps to S_TM, a ticked Tm box yields PAIRS.S_TM.
        String tableName = itsColNamesHashMap.get("TABLENAME")
                + ".";
        // The sequence columns are added whatever is ticked, so the sense and anti sections always
        // hold at least one column and header. The product section can end up empty.
        columnSenseNamesList.add(tableName
                + itsColNamesHashMap.get("SENSESEQBASE"));
        columnAntiNamesList.add(tableName
                + itsColNamesHashMap.get("ANTISEQBASE"));
        headerSenseList.add(MenuBundle.getValue("EXPORT_SENSE_SEQ"));
        headerAntiList.add(MenuBundle.getValue("EXPORT_ANTI_SENSE_SEQ"));

        // Sense and anti entries share one header key, so the same label appears once in each
        // section. Only the leading sequence headers differ between the two sections.
        if (itsPrimerRatingChkBox.isSelected()) {
            columnSenseNamesList.add(tableName
                    + itsColNamesHashMap.get("SENSERATING"));
            columnAntiNamesList.add(tableName
                    + itsColNamesHashMap.get("ANTIRATING"));
            headerSenseList.add(MenuBundle.getValue("EXPORT_RATING"));
            headerAntiList.add(MenuBundle.getValue("EXPORT_RATING"));

        }
        if (itsPrimerPosChkBox.isSelected()) {
            columnSenseNamesList.add(tableName
                    + itsColNamesHashMap.get("SENSEPOS"));
            columnAntiNamesList.add(tableName
                    + itsColNamesHashMap.get("ANTIPOS"));
            headerSenseList.add(MenuBundle.getValue("EXPORT_POS"));
            headerAntiList.add(MenuBundle.getValue("EXPORT_POS"));
        }
        if (itsPrimerLenChkBox.isSelected()) {
            columnSenseNamesList.add(tableName
                    + itsColNamesHashMap.get("SENSELENGTH"));
            columnAntiNamesList.add(tableName
                    + itsColNamesHashMap.get("ANTILENGTH"));
            headerSenseList.add(MenuBundle.getValue("EXPORT_LENGTH"));
            headerAntiList.add(MenuBundle.getValue("EXPORT_LENGTH"));
        }
        if (itsPrimerTmChkBox.isSelected()) {
            columnSenseNamesList.add(tableName
                    + itsColNamesHashMap.get("SENSETM"));
            columnAntiNamesList.add(tableName
                    + itsColNamesHashMap.get("ANTITM"));
            headerSenseList.add(MenuBundle.getValue("EXPORT_TM"));
            headerAntiList.add(MenuBundle.getValue("EXPORT_TM"));
        }
        if (itsGCPercentChkBox.isSelected()) {
            columnSenseNamesList.add(tableName
                    + itsColNamesHashMap.get("SENSEGCPER"));
            columnAntiNamesList.add(tableName
                    + itsColNamesHashMap.get("ANTISENSEGCPER"));
            headerSenseList.add(MenuBundle.getValue("EXPORT_GC_PER"));
            headerAntiList.add(MenuBundle.getValue("EXPORT_GC_PER"));
        }
        if (itsMinGCClampChkBox.isSelected()) {
            columnSenseNamesList.add(tableName
                    + itsColNamesHashMap.get("SENSEGCCLAMP"));
            columnAntiNamesList.add(tableName
                    + itsColNamesHashMap.get("ANTIGCCLAMP"));
            headerSenseList.add(MenuBundle.getValue("EXPORT_GC_CLAMP"));
            headerAntiList.add(MenuBundle.getValue("EXPORT_GC_CLAMP"));
        }
        if (itsMax3EndDGChkBox.isSelected()) {
            columnSenseNamesList.add(tableName
                    + itsColNamesHashMap.get("SENSE3ENDDG"));
            columnAntiNamesList.add(tableName
                    + itsColNamesHashMap.get("ANTI3ENDDG"));
            headerSenseList.add(MenuBundle.getValue("EXPORT_MAX_3END_DG"));
            headerAntiList.add(MenuBundle.getValue("EXPORT_MAX_3END_DG"));
        }
        if (itsSelfDimerDgChkBox.isSelected()) {
            columnSenseNamesList.add(tableName
                    + itsColNamesHashMap.get("SENSEDIMERDGINTR"));
            columnAntiNamesList.add(tableName
                    + itsColNamesHashMap.get("ANTIDIMERDGINTR"));
            headerSenseList.add(MenuBundle.getValue("EXPORT_DIMER_DG_INT"));
            headerAntiList.add(MenuBundle.getValue("EXPORT_DIMER_DG_INT"));
        }
        if (itsHairpinDgChkBox.isSelected()) {
            columnSenseNamesList.add(tableName
                    + itsColNamesHashMap.get("SENSEHPDGINTR"));
            columnAntiNamesList.add(tableName
                    + itsColNamesHashMap.get("ANTIHPDGINTR"));
            headerSenseList.add(MenuBundle.getValue("EXPORT_HP_DG_INT"));
            headerAntiList.add(MenuBundle.getValue("EXPORT_HP_DG_INT"));
        }
        if (itsHairpinBondsChkBox.isSelected()) {
            columnSenseNamesList.add(tableName
                    + itsColNamesHashMap.get("SENSEHPBONDINTR"));
            columnAntiNamesList.add(tableName
                    + itsColNamesHashMap.get("ANTIHPBONDINTR"));
            headerSenseList.add(MenuBundle.getValue("EXPORT_HP_BOND_INT"));
            headerAntiList.add(MenuBundle.getValue("EXPORT_HP_BOND_INT"));
        }
        if (itsSelfDimerBondsChkBox.isSelected()) {
            columnSenseNamesList.add(tableName
                    + itsColNamesHashMap.get("SENSEDIMERBONDINTR"));
            columnAntiNamesList.add(tableName
                    + itsColNamesHashMap.get("ANTIDIMERBONDINTR"));
            headerSenseList.add(MenuBundle.getValue("EXPORT_DIMER_BOND_INT"));
            headerAntiList.add(MenuBundle.getValue("EXPORT_DIMER_BOND_INT"));
        }
        if (itsRunLenChkBox.isSelected()) {
            columnSenseNamesList.add(tableName
                    + itsColNamesHashMap.get("SENSERUNLENGTH"));
            columnAntiNamesList.add(tableName
                    + itsColNamesHashMap.get("ANTIRUNLENGTH"));
            headerSenseList.add(MenuBundle.getValue("EXPORT_RUN_LEN"));
            headerAntiList.add(MenuBundle.getValue("EXPORT_RUN_LEN"));
        }
        // From here the product section is built. These checks append only to
        // columnProductNamesList and headerProductList.
        if (itsStatusChkBox.isSelected()) {
            columnProductNamesList.add(tableName
                    + itsColNamesHashMap.get("STATUS"));
            headerProductList.add(MenuBundle.getValue("EXPORT_PAIR_STATUS"));
        }
        if (itsPairRatingChkBox.isSelected()) {
            columnProductNamesList.add(tableName
                    + itsColNamesHashMap.get("PAIRRATING"));
            headerProductList.add(MenuBundle.getValue("EXPORT_PAIR_RATING"));

        }
        if (itsProdLengthChkBox.isSelected()) {
            columnProductNamesList.add(tableName
                    + itsColNamesHashMap.get("PRODLENGTH"));
            headerProductList.add(MenuBundle.getValue("EXPORT_PROD_LENGTH"));
        }
        if (itsProductTmChkBox.isSelected()) {
            columnProductNamesList.add(tableName
                    + itsColNamesHashMap.get("PRODTM"));
            headerProductList.add(MenuBundle.getValue("EXPORT_PROD_TM"));
        }
        if (itsTaOptChkBox.isSelected()) {
            columnProductNamesList.add(tableName
                    + itsColNamesHashMap.get("PRODTAOPT"));
            headerProductList.add(MenuBundle.getValue("EXPORT_PROD_TA"));
        }
        if (itsCrossDimerDgIntrChkBox.isSelected()) {
            columnProductNamesList.add(tableName
                    + itsColNamesHashMap.get("CROSSDIMERDGINTR"));
            headerProductList.add(MenuBundle
                    .getValue("EXPORT_CROSS_DIMER_INTR_DG"));
        }
        if (itsCrossDimerBondsIntrChkBox.isSelected()) {
            columnProductNamesList.add(tableName
                    + itsColNamesHashMap.get("CROSSDIMERBONDSINTR"));
            headerProductList.add(MenuBundle
                    .getValue("EXPORT_CROSS_DIMER_INTR_BOND"));
        }
        if (itsAmbiguousBaseChkBox.isSelected()) {
            columnProductNamesList.add(tableName
                    + itsColNamesHashMap.get("AMBIGUOUSBASES"));
            headerProductList.add(MenuBundle.getValue("EXPORT_AMBI_BASE"));
        }
        // The 3'-end checks run last, so their sense and anti columns land after run length in
        // each primer section, and their cross-dimer columns land after ambiguous bases in the
        // product section. They are skipped in the other mode, where these boxes are null.
        if (isInternalFreeEngs == false) {
            if (itsHairpin3EndDgChkBox.isSelected()) {
                columnSenseNamesList.add(tableName
                        + itsColNamesHashMap.get("SENSEHPDG3END"));
                columnAntiNamesList.add(tableName
                        + itsColNamesHashMap.get("ANTIHPDG3END"));
                headerSenseList.add(MenuBundle.getValue("EXPORT_HP_DG_3END"));
                headerAntiList.add(MenuBundle.getValue("EXPORT_HP_DG_3END"));
            }
            if (itsHairpin3EndBondsChkBox.isSelected()) {
                columnSenseNamesList.add(tableName
                        + itsColNamesHashMap.get("SENSEHPBOND3END"));
                columnAntiNamesList.add(tableName
                        + itsColNamesHashMap.get("ANTIHPBOND3END"));
                headerSenseList.add(MenuBundle.getValue("EXPORT_HP_BOND_3END"));
                headerAntiList.add(MenuBundle.getValue("EXPORT_HP_BOND_3END"));
            }
            if (itsSelfDimer3EndDgChkBox.isSelected()) {
                columnSenseNamesList.add(tableName
                        + itsColNamesHashMap.get("SENSEDIMERDG3END"));
                columnAntiNamesList.add(tableName
                        + itsColNamesHashMap.get("ANTIDIMERDG3END"));
                headerSenseList
                        .add(MenuBundle.getValue("EXPORT_DIMER_DG_3END"));
                headerAntiList.add(MenuBundle.getValue("EXPORT_DIMER_DG_3END"));
            }
            if (itsSelf3EndDimerBondsChkBox.isSelected()) {
                columnSenseNamesList.add(tableName
                        + itsColNamesHashMap.get("SENSEDIMERBOND3END"));
                columnAntiNamesList.add(tableName
                        + itsColNamesHashMap.get("ANTIDIMERBOND3END"));
                headerSenseList.add(MenuBundle
                        .getValue("EXPORT_DIMER_BOND_3END"));
                headerAntiList
                        .add(MenuBundle.getValue("EXPORT_DIMER_BOND_3END"));
            }
            if (itsCrossDimerDg3EndChkBox.isSelected()) {
                columnProductNamesList.add(tableName
                        + itsColNamesHashMap.get("CROSSDIMERDG3END"));
                headerProductList.add(MenuBundle
                        .getValue("EXPORT_CROSS_DIMER_3END_DG"));
            }
            if (itsCrossDimerBonds3EndChkBox.isSelected()) {
                columnProductNamesList.add(tableName
                        + itsColNamesHashMap.get("CROSSDIMERBONDS3END"));
                headerProductList.add(MenuBundle
                        .getValue("EXPORT_CROSS_DIMER_3END_BOND"));
            }
            // In the other mode a ticked amplicon box adds nothing here. For example, with only
            // rating and amplicon ticked, the columns are sense sequence, sense rating, anti
            // sequence and anti rating, while the headers are amplicon, sense sequence, rating,
            // anti sequence and rating.
            if (itsAmpliconChkBox.isSelected()) {
                // Amplicon bases get a header only, no database column.
                headerProductList.add(MenuBundle.getValue("EXPORT_AMPLICON_BASES"));
            }
        }
        // Both lists are joined in the same section order, product first, so the layouts of the
        // column and header outputs correspond.
        itsPrimerDBColsList.addAll(columnProductNamesList);
        itsPrimerDBColsList.addAll(columnSenseNamesList);
        itsPrimerDBColsList.addAll(columnAntiNamesList);

        itsHeaderList.addAll(headerProductList);
        itsHeaderList.addAll(headerSenseList);
        itsHeaderList.addAll(headerAntiList);
    }

    /**
     * Returns the list from the latest addSelColumn run, or null before the first. Each run
     * assigns a fresh list, so a list obtained earlier is not changed by later runs.
     */
    public List getPrimerDBColsList() {
        return itsPrimerDBColsList;
    }

    /**
     * Shares the lifetime of getPrimerDBColsList. It can hold one entry more than that list when
     * the amplicon header is added.
     */
    public List getHeaderList() {
        return itsHeaderList;
    }

    /**
     * Returns the object given to the constructor, holding the ticks stored by the last setValues
     * call.
     */
    public PrimerExpParameters getPrimerExpParams() {
        return itsPPairExpProps;
    }

}
