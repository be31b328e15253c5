/*
 * Builds a Swing panel of ten checkboxes, each mirroring one boolean flag of a
 * BeaconPrintParameters object, laid out as two columns of five side by side. The constructor
 * first sets each box's starting state from the flags through initializeComponents. selectAll
 * switches every box at once. setValues copies the current box states back into that same
 * parameters object, so flags change only when setValues is called, and callers must call it
 * before reading the parameters.
 */
package com.braderen.oligoproject.beacon.gui;

import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.beacon.data.BeaconPrintParameters;
import com.braderen.toolkit300.utility.VerticalFlowLayout;

import java.awt.event.KeyEvent;
import java.util.HashMap;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

public class BeaconPrintPanel extends JPanel {

    private List itsBeaconDBColsList;//will have beacon column names mapped from GUI chkbox labels
    private HashMap itsParamColNamesHashMap;//will have parameter column names mapped from GUI chkbox labels

    private JCheckBox itsQualityChkBox;
    private JCheckBox itsRatingChkBox;
    private JCheckBox itsPosChkBox;
    private JCheckBox itsLenChkBox;
    private JCheckBox itsTmChkBox;
    private JCheckBox itsProbeTmChkBox;
    private JCheckBox itsDimerDGChkBox;
    private JCheckBox itsHPDGChkBox;
    private JCheckBox itsRunRepeatChkBox;
    private JCheckBox itsCrossDimerDGChkBox;

    /**
     * Shared with the caller rather than copied: it is read when the boxes are built and written
     * by setValues.
     */
    private BeaconPrintParameters itsBeaconPrintParam;

    protected HashMap itsColNamesHashMap; //column names mapped from GUI chkbox labels
    final String TM_UNIT = "\u00baC";
    final String DG_UNIT = "\u0394G";
    final String CAL_UNIT = "Kcal/Mol";
    final String LENGTH_UNIT = "bp";
    final String NO_UNIT = "na";
    private List itsBeaconUnitsList; //will have units of column names from GUI chkbox labels

    /**
     * initializeComponents must run before the add calls, because the checkbox fields stay null
     * until it creates them.
     */
    public BeaconPrintPanel(BeaconPrintParameters bacPrintParam) {
        this.itsBeaconPrintParam = bacPrintParam;
        initializeComponents();
        JPanel selectionJPanel = new JPanel();
        // X_AXIS puts leftSubPanel and RightSubPanel next to each other; each holds five boxes
        // under VerticalFlowLayout.
        this.setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
        JPanel leftSubPanel = new JPanel();
        leftSubPanel.setLayout(new VerticalFlowLayout());
        leftSubPanel.add(itsQualityChkBox);
        leftSubPanel.add(itsRatingChkBox);
        leftSubPanel.add(itsPosChkBox);
        leftSubPanel.add(itsLenChkBox);
        leftSubPanel.add(itsTmChkBox);
        JPanel RightSubPanel = new JPanel();
        RightSubPanel.setLayout(new VerticalFlowLayout());
        RightSubPanel.add(itsProbeTmChkBox);
        RightSubPanel.add(itsDimerDGChkBox);
        RightSubPanel.add(itsHPDGChkBox);
        RightSubPanel.add(itsRunRepeatChkBox);
        RightSubPanel.add(itsCrossDimerDGChkBox);
        this.add(leftSubPanel);
        this.add(RightSubPanel);
    }

    /**
     * Returns this instance itself, so changes made through the result affect the same panel.
     */
    public JPanel getBeaconPanel() {
        return this;
    }

    /**
     * Each box takes its label from a MenuBundle key and its starting state from the matching
     * flag; for example, itsTmChkBox follows isBeaconTM and itsProbeTmChkBox follows isProbeTM.
     * The ten mnemonic letters are all different, so each Alt shortcut reaches exactly one box; T
     * is taken by the probe Tm box, which is why the beacon Tm box uses B.
     */
    private void initializeComponents() {
        itsQualityChkBox = new JCheckBox(MenuBundle.getValue("STATUS_CHKBOX"), itsBeaconPrintParam.isQuality());
        itsRatingChkBox = new JCheckBox(MenuBundle.getValue("RATING_CHKBOX"), itsBeaconPrintParam.isRating());
        itsPosChkBox = new JCheckBox(MenuBundle.getValue("POS_CHKBOX"), itsBeaconPrintParam.isPosition());
        itsLenChkBox = new JCheckBox(MenuBundle.getValue("LEN_CHKBOX"), itsBeaconPrintParam.isLength());
        itsTmChkBox = new JCheckBox(MenuBundle.getValue("BEACON_TM"), itsBeaconPrintParam.isBeaconTM());
        itsProbeTmChkBox = new JCheckBox(MenuBundle.getValue("PROBE_TM"), itsBeaconPrintParam.isProbeTM());
        itsDimerDGChkBox = new JCheckBox(MenuBundle.getValue("PROBE_SELFDIMER_CHKBOX"), itsBeaconPrintParam.isInternalSelfDimerDg());
        itsHPDGChkBox = new JCheckBox(MenuBundle.getValue("PROBE_HAIRPIN_CHKBOX"), itsBeaconPrintParam.isInternalHairpinDg());
        itsRunRepeatChkBox = new JCheckBox(MenuBundle.getValue("RUNREPEAT_CHKBOX"), itsBeaconPrintParam.isRunLength());
        itsCrossDimerDGChkBox = new JCheckBox(MenuBundle.getValue("BEACON_CROSS_DIMER"), itsBeaconPrintParam.isInternalCrossDimerDg());
        itsQualityChkBox.setMnemonic(KeyEvent.VK_Q);
        itsRatingChkBox.setMnemonic(KeyEvent.VK_R);
        itsPosChkBox.setMnemonic(KeyEvent.VK_P);
        itsLenChkBox.setMnemonic(KeyEvent.VK_L);
        itsTmChkBox.setMnemonic(KeyEvent.VK_B);
        itsProbeTmChkBox.setMnemonic(KeyEvent.VK_T);
        itsDimerDGChkBox.setMnemonic(KeyEvent.VK_E);
        itsHPDGChkBox.setMnemonic(KeyEvent.VK_I);
        itsRunRepeatChkBox.setMnemonic(KeyEvent.VK_U);
        itsCrossDimerDGChkBox.setMnemonic(KeyEvent.VK_O);
    }

    /**
     * Changes only the checkboxes and not the parameters. For example, selectAll(false) followed
     * by setValues() clears all ten flags, while selectAll(false) alone leaves them as they were.
     */
    public void selectAll(boolean isTrue) {
        itsQualityChkBox.setSelected(isTrue);
        itsRatingChkBox.setSelected(isTrue);
        itsPosChkBox.setSelected(isTrue);
        itsLenChkBox.setSelected(isTrue);
        itsTmChkBox.setSelected(isTrue);
        itsProbeTmChkBox.setSelected(isTrue);
        itsDimerDGChkBox.setSelected(isTrue);
        itsHPDGChkBox.setSelected(isTrue);
        itsRunRepeatChkBox.setSelected(isTrue);
        itsCrossDimerDGChkBox.setSelected(isTrue);
    }

    /**
     * Pairs each box with the setter of the flag it was built from in initializeComponents. A new
     * box therefore needs a matching line here, in initializeComponents and in the constructor's
     * layout.
     */
    public void setValues() {
        itsBeaconPrintParam.setIsQuality(itsQualityChkBox.isSelected());
        itsBeaconPrintParam.setIsRating(itsRatingChkBox.isSelected());
        itsBeaconPrintParam.setIsPosition(itsPosChkBox.isSelected());
        itsBeaconPrintParam.setIsLength(itsLenChkBox.isSelected());
        itsBeaconPrintParam.setIsBeaconTM(itsTmChkBox.isSelected());
        itsBeaconPrintParam.setIsProbeTM(itsProbeTmChkBox.isSelected());
        itsBeaconPrintParam.setIsInternalSelfDimerDg(itsDimerDGChkBox.isSelected());
        itsBeaconPrintParam.setIsInternalHairpinDg(itsHPDGChkBox.isSelected());
        itsBeaconPrintParam.setIsRunLength(itsRunRepeatChkBox.isSelected());
        itsBeaconPrintParam.setIsInternalCrossDimerDg(itsCrossDimerDGChkBox.isSelected());
    }

    public static void main(String[] args) {
    }

}
