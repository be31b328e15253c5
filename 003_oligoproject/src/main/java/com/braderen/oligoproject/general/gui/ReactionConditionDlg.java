/*
 * Lets the user edit a ReactionConditions object through range-checked float fields, and shows a
 * read-only sodium-equivalent salt concentration that updates live. The constructor stores the
 * parameter object, builds the fields from its current values, limits and defaults, lays them out,
 * packs, and focuses the nucleic-acid field when the window opens. The monovalent and Mg fields
 * share one document listener that recomputes the equivalent as the user types. OK writes the
 * field values back into the parameter object only if the focused field validates. Default resets
 * the fields and sets itsOption to DEFAULT_OPTION without closing.
 */
package com.braderen.oligoproject.general.gui;

import com.braderen.common.general.utility.SequenceUtils;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.FloatField;
import com.braderen.toolkit300.utility.IntegerField;
import com.braderen.toolkit300.utility.PJTextField;
import com.braderen.toolkit300.utility.TKFldMouseListener;
import com.braderen.toolkit300.utility.TKOutOfRangeException;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class ReactionConditionDlg extends PAbstractDlg {
  /**
   * Used both as the digit limit passed to every FloatField and as the column width of every
   * field, including the equivalent display.
   */
  private final int MAX_DIGITES = 6;
  /**
   * Value stored in itsOption when Default is pressed; OK stores 0 instead.
   */
  public final static int DEFAULT_OPTION = 2;
  private JButton itsDefaultBtn;
  private FloatField itsFreeEnergyTempTextFld; /* Free energy temperature*/
  private FloatField itsBeaconFEngTempTxFld; // Reaction conditions of Free energy temperature for Beacon.
  private FloatField itsMonovalentIonTextFld; /* Monovalent cations */
  /**
   * Focused when the window opens and returned by getIntiatorComponent.
   */
  FloatField itsNucleicAcidConcTextFld; /* Nucleic acid */
  private FloatField itsFreeMgConcTextFld;
  /**
   * Display only: calSaltEqui, calSaltEquiDefault and the document listener write it, and
   * setValues never reads it.
   */
  private JTextField itsEquivNaTextFld;
  /**
   * The object being edited; its getters seed the fields, and setValues writes to it only on a
   * successful OK.
   */
  private ReactionConditions itsReactionConditionParam = null;

  /**
   * param must be non-null, because initializeComponents reads every range and default from it.
   */
  public ReactionConditionDlg(TopFrame frame,
                              ReactionConditions param) {
    super(frame, MSGBundle.getValue("REACTIONCONDITION_DLG_TITLE"));

    itsReactionConditionParam = param;
    // Must run before setLayout, because reactionPanel and btnPanel add these fields and buttons
    // to panels.
    initializeComponents();
    setLayout();
    // Applies setMnemonicsForDialog only when itsOS is 2, and does it before pack so the layout includes its effect.
    if (PApplication.itsOS == 2) {
      SequenceUtils.setMnemonicsForDialog(this);
    }
    // Packs after the mnemonics step and after all panels are added, so the size fits the final
    // content.
    pack();
    // Closing the window goes through closeDialog rather than just hiding the dialog.
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        closeDialog();
      }

      public void windowOpened(WindowEvent e) {
        itsNucleicAcidConcTextFld.grabFocus();
      }
    });
  }

  protected void setLayout() {
    getContentPane().add(reactionPanel(), BorderLayout.CENTER);
    getContentPane().add(btnPanel(), BorderLayout.SOUTH);
  }

  @Override
  protected void initializeComponents() {
    super.initializeComponents();
    try {
      itsDefaultBtn = new JButton(MenuBundle.getValue("DIALOG_BUTTON_DEFAULT"));
      // Each FloatField receives the current value, the lower and upper limits, the default used
      // by the Default button, and the digit limit.
      itsFreeEnergyTempTextFld = new FloatField(itsReactionConditionParam.getTemperature(),
                                                itsReactionConditionParam.getTemperatureLR(),
                                                itsReactionConditionParam.getTemperatureUR(),
                                                itsReactionConditionParam.getTemperatureDefault(),
                                                MAX_DIGITES);
      // The field is range-checked when it loses focus, so setValues only has to check the focused
      // field.
      itsFreeEnergyTempTextFld.validateOnFocusLost(true);

      itsBeaconFEngTempTxFld = new FloatField(itsReactionConditionParam.getBeaconTemperature(),
                                                itsReactionConditionParam.getBeaconTempLR(),
                                                itsReactionConditionParam.getBeaconTempUR(),
                                                itsReactionConditionParam.getBeaconTempDefault(),
                                                MAX_DIGITES);
      itsBeaconFEngTempTxFld.validateOnFocusLost(true);

      itsMonovalentIonTextFld = new FloatField(itsReactionConditionParam.getMonovalentConc(),
                                               itsReactionConditionParam.getMonovalentConcLR(),
                                               itsReactionConditionParam.getMonovalentConcUR(),
                                               itsReactionConditionParam.getMonovalentConcDefault(),
                                               MAX_DIGITES);
      itsMonovalentIonTextFld.validateOnFocusLost(true);
      // Both salt fields share one listener, so an edit to either one recomputes the equivalent.
      TextDocumentListener listener = new TextDocumentListener();
      itsMonovalentIonTextFld.getDocument().addDocumentListener(listener);

      itsNucleicAcidConcTextFld = new FloatField(itsReactionConditionParam.getNucleicAcidConc(),
                                                 itsReactionConditionParam.getNucleicAcidConcLR(),
                                                 itsReactionConditionParam.getNucleicAcidConcUR(),
                                                 itsReactionConditionParam.getNucleicAcidConcDefault(),
                                                 MAX_DIGITES);
      itsNucleicAcidConcTextFld.validateOnFocusLost(true);
      itsFreeMgConcTextFld = new FloatField(itsReactionConditionParam.getMgConc(),
                                            itsReactionConditionParam.getMgConcLR(),
                                            itsReactionConditionParam.getMgConcUR(),
                                            itsReactionConditionParam.getMgConcDefault(),
                                            MAX_DIGITES);
      itsFreeMgConcTextFld.validateOnFocusLost(true);
      itsFreeMgConcTextFld.getDocument().addDocumentListener(listener);
      itsEquivNaTextFld = new JTextField();
      // Called only after both salt fields and the display field exist, because it reads the first
      // two and writes the third.
      calSaltEqui();
      // Disabled and not editable, but with the dialog background and black text, so it reads as a
      // computed value rather than a greyed-out input.
      itsEquivNaTextFld.setEnabled(false);
      itsEquivNaTextFld.setEditable(false);
      itsEquivNaTextFld.setBackground(getBackground());
      itsEquivNaTextFld.setDisabledTextColor(Color.black);
      itsFreeEnergyTempTextFld.setColumns(MAX_DIGITES);
      itsBeaconFEngTempTxFld.setColumns(MAX_DIGITES);
      itsMonovalentIonTextFld.setColumns(MAX_DIGITES);
      itsNucleicAcidConcTextFld.setColumns(MAX_DIGITES);
      itsFreeMgConcTextFld.setColumns(MAX_DIGITES);
      itsEquivNaTextFld.setColumns(MAX_DIGITES);

    }
    catch (TKOutOfRangeException e) {
      e.printStackTrace();
    }
  }

  /**
   * Fills the equivalent field from the committed field values. If either concentration is outside
   * its field's range, it returns and leaves the previous text in place.
   */
  private void calSaltEqui() {
    // The no-argument DecimalFormat uses the default locale, so the grouping and decimal
    // separators follow the locale; at most two decimals are shown.
    DecimalFormat df = new DecimalFormat();
    df.setMaximumFractionDigits(2);
    try {
      float naConc = itsMonovalentIonTextFld.getValue();
      float mgConc = itsFreeMgConcTextFld.getValue();
      if (naConc > itsMonovalentIonTextFld.getMaximumValue() ||
          naConc < itsMonovalentIonTextFld.getMinimumValue() ||
          mgConc > itsFreeMgConcTextFld.getMaximumValue() ||
          mgConc < itsFreeMgConcTextFld.getMinimumValue()) {
        return;
      }

      // Converts mM to M and adds four times the square root of the Mg molarity. Example: Na 50
      // and Mg 1.5 give 0.05 + 4·sqrt(0.0015) ≈ 0.20492, which is shown as 204.92 after converting
      // back to mM.
      float equivNa = naConc * 0.001f + 4 * (float) Math.sqrt(0.001f * mgConc);
      String equivNaStr = df.format(equivNa * 1000);
      itsEquivNaTextFld.setText(equivNaStr);
    }
    catch (TKOutOfRangeException e) {
      e.printStackTrace();
    }
  }

  /**
   * Shows the parameter object's stored default equivalent, scaled by 1000 like the computed
   * value, instead of recomputing it from the default field values.
   */
  private void calSaltEquiDefault() {
    DecimalFormat df = new DecimalFormat();
    df.setMaximumFractionDigits(2);
    String equivNaStr = df.format(itsReactionConditionParam.getSaltEquivDefault() * 1000);
    itsEquivNaTextFld.setText(equivNaStr);

  }

  /**
   * Builds two single-column grids, one of labels and one of field rows, and adds to both in
   * lockstep so that row i of each lines up.
   */
  private JPanel reactionPanel() {
    JLabel NMLbl_1 = new JLabel(MenuBundle.getValue("NANOMOLES_LBL"));
    JLabel NMLbl_2 = new JLabel(MenuBundle.getValue("MMOLES_LBL"));
    JLabel CDegreeLbl = new JLabel(MenuBundle.getValue("C_DEGREE_LBL"));
    JPanel ReactionPanel = new JPanel();
    JLabel NAConcLbl = new JLabel(MenuBundle.getValue("NUCLEICACID_LBL"));
    NAConcLbl.setDisplayedMnemonic(KeyEvent.VK_N);
    NAConcLbl.setLabelFor(itsNucleicAcidConcTextFld);
    JLabel monovalentIonLbl = new JLabel(MenuBundle.getValue("MONOVALENTION_LBL"));
    monovalentIonLbl.setDisplayedMnemonic(KeyEvent.VK_M);
    monovalentIonLbl.setLabelFor(itsMonovalentIonTextFld);
    JLabel freeMgLbl = new JLabel(MenuBundle.getValue("FREEMG_LBL"));
    freeMgLbl.setDisplayedMnemonic(KeyEvent.VK_F);
    freeMgLbl.setLabelFor(itsFreeMgConcTextFld);
    JLabel naEquiLbl = new JLabel(MenuBundle.getValue("NAEQUI_LBL"));
    // No mnemonic is set, because the target field is disabled and cannot take focus.
    naEquiLbl.setLabelFor(itsEquivNaTextFld);
    JLabel freeEnergyTempLbl = new JLabel(MenuBundle.getValue("FREEENERGYTEMP_LBL"));
    freeEnergyTempLbl.setDisplayedMnemonic(KeyEvent.VK_T);
    freeEnergyTempLbl.setLabelFor(itsFreeEnergyTempTextFld);
    
    
    JLabel beaconFreeEnergyTempLbl = new JLabel(MenuBundle.getValue("BEACON_FREEENERGYTEMP_LBL"));
    beaconFreeEnergyTempLbl.setDisplayedMnemonic(KeyEvent.VK_B);
    beaconFreeEnergyTempLbl.setLabelFor(itsBeaconFEngTempTxFld);

    JPanel ReactionLabelPanel = new JPanel(new GridLayout(0, 1));
    JPanel ReactionFldPanel = new JPanel(new GridLayout(0, 1));

    JPanel fldPanel1 = new JPanel(new FlowLayout(FlowLayout.LEFT));
    fldPanel1.add(itsNucleicAcidConcTextFld);
    fldPanel1.add(NMLbl_1);
    ReactionLabelPanel.add(NAConcLbl);
    ReactionFldPanel.add(fldPanel1);

    JPanel fldPanel2 = new JPanel(new FlowLayout(FlowLayout.LEFT));
    fldPanel2.add(itsMonovalentIonTextFld);
    // A new label is needed because NMLbl_2 is added to the equivalent row, and a Swing component
    // can have only one parent.
    fldPanel2.add(new JLabel(MenuBundle.getValue("MMOLES_LBL")));
    ReactionLabelPanel.add(monovalentIonLbl);
    ReactionFldPanel.add(fldPanel2);

    JPanel fldPanel3 = new JPanel(new FlowLayout(FlowLayout.LEFT));
    fldPanel3.add(itsFreeMgConcTextFld);
    fldPanel3.add(new JLabel(MenuBundle.getValue("MMOLES_LBL")));
    ReactionLabelPanel.add(freeMgLbl);
    ReactionFldPanel.add(fldPanel3);

    JPanel fldPanel4 = new JPanel(new FlowLayout(FlowLayout.LEFT));
    fldPanel4.add(itsEquivNaTextFld);
    fldPanel4.add(NMLbl_2);
    ReactionLabelPanel.add(naEquiLbl);
    ReactionFldPanel.add(fldPanel4);

    JPanel fldPanel5 = new JPanel(new FlowLayout(FlowLayout.LEFT));
    fldPanel5.add(itsFreeEnergyTempTextFld);
    fldPanel5.add(CDegreeLbl);
    ReactionLabelPanel.add(freeEnergyTempLbl);
    ReactionFldPanel.add(fldPanel5);
    
    // Add the new panel for Beacon Reference free energyTemperature
    JPanel beaconFldPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    beaconFldPanel.add(itsBeaconFEngTempTxFld);
    // Copies the text into a new label, because CDegreeLbl already belongs to the temperature row.
    beaconFldPanel.add(new JLabel(CDegreeLbl.getText()));
    // The beacon row is added only when APP_INDEX is 1, and it is disabled unless the app mode is
    // 0. The field is still built, reset and saved in every case.
    if (PApplication.APP_INDEX == 1)
    {
      ReactionLabelPanel.add(beaconFreeEnergyTempLbl);
      ReactionFldPanel.add(beaconFldPanel);
      if (itsParentFrame.getApp().getAppMode() != 0)
      {
        beaconFreeEnergyTempLbl.setEnabled(false);
        itsBeaconFEngTempTxFld.setEnabled(false);
      }
    }

    // Lays the strut, label column and field column out left to right.
    ReactionPanel.setLayout(new BoxLayout(ReactionPanel, BoxLayout.X_AXIS));
    JPanel horStrutPanel = new JPanel();
    horStrutPanel.add(Box.createHorizontalStrut(2));
    ReactionPanel.add(horStrutPanel);
    ReactionPanel.add(ReactionLabelPanel);
    ReactionPanel.add(ReactionFldPanel);
    ReactionPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.
        createEmptyBorder(5, 5, 5, 5), BorderFactory.createRaisedBevelBorder()));
    return ReactionPanel;
  }

  /**
   * Builds the button row, with Default on the left and the OK/Cancel/Help grid on the right, and
   * makes OK the root pane's default button.
   */
  private JPanel btnPanel() {
    char[] ignoredChar = {'H', 'D'};
    int[] ignoredKeys = {KeyEvent.VK_ESCAPE};
    itsTKFldFocusManager.setIgnoreChars(ignoredChar);
    itsTKFldFocusManager.setIgnoreKeyEvents(ignoredKeys);
    TKFldMouseListener tfm = new TKFldMouseListener();
    itsHelpBtn.addMouseListener(tfm);
    itsDefaultBtn.addMouseListener(tfm);
    JPanel btnPanel = new JPanel(new BorderLayout());
    btnPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
    JPanel btnSubPanel = new JPanel(new GridLayout(1, 3,
        5, 5));
    TKFldMouseListener helpBtnActivator = new TKFldMouseListener();
    itsDefaultBtn.addMouseListener(helpBtnActivator);
    itsHelpBtn.addMouseListener(helpBtnActivator);
    // A JButton's action command defaults to its label text, which is what actions compares
    // against DIALOG_BUTTON_DEFAULT.
    itsDefaultBtn.addActionListener(itsBtnListener);
    itsDefaultBtn.setMnemonic(KeyEvent.VK_D);
    // Keeps Enter bound to OK, which is set as the root default button below.
    itsDefaultBtn.setDefaultCapable(false);
    btnSubPanel.add(itsOkBtn);
    btnSubPanel.add(itsCancelBtn);
    btnSubPanel.add(itsHelpBtn);
    itsOkBtn.grabFocus();
    getRootPane().setDefaultButton(itsOkBtn);

    btnPanel.add(itsDefaultBtn, BorderLayout.WEST);
    btnPanel.add(btnSubPanel, BorderLayout.EAST);
    return btnPanel;
  }

  /**
   * Resets each field to the default it was built with. The parameter object is not touched until
   * OK calls setValues.
   */
  private void defaultValues() {
    try {
      itsBeaconFEngTempTxFld.setValue(itsBeaconFEngTempTxFld.getDefaultValue());
      itsFreeEnergyTempTextFld.setValue(itsFreeEnergyTempTextFld.getDefaultValue());
      itsMonovalentIonTextFld.setValue(itsMonovalentIonTextFld.getDefaultValue());
      itsNucleicAcidConcTextFld.setValue(itsNucleicAcidConcTextFld.getDefaultValue());
      itsFreeMgConcTextFld.setValue(itsFreeMgConcTextFld.getDefaultValue());
    }
    catch (TKOutOfRangeException e) {
      e.printStackTrace();
    }
  }

  /**
   * Only the focus owner is validated here, because the other fields are checked when they lose
   * focus. If it is invalid, the method returns false so the dialog stays open. Otherwise it
   * copies all five values into the parameter object. A TKOutOfRangeException is only printed, and
   * true is still returned.
   */
  private boolean setValues() {
    try {
      Component component = getFocusOwner();
      if (component instanceof PJTextField) {
        boolean res = ( (PJTextField) component).validateText();
        if (!res) {
          // The value returned by getValue is not used.
          if (component instanceof IntegerField) {
            ( (IntegerField) component).getValue();
          }
          if (component instanceof FloatField) {
            ( (FloatField) component).getValue();
          }

          return res;
        }
      }
      itsReactionConditionParam.setBeaconTemperature(itsBeaconFEngTempTxFld.getValue());
      itsReactionConditionParam.setTemperature(itsFreeEnergyTempTextFld.getValue());
      itsReactionConditionParam.setMgConc(itsFreeMgConcTextFld.getValue());
      itsReactionConditionParam.setNucleicAcidConc(itsNucleicAcidConcTextFld.getValue());
      itsReactionConditionParam.setMonovalentConc(itsMonovalentIonTextFld.getValue());
    }
    catch (TKOutOfRangeException e) {
      e.printStackTrace();
    }
    return true;
  }

  /**
   * Tells the buttons apart by comparing the action command with the localized label strings. OK
   * hides the dialog only if setValues succeeds. Default leaves the dialog open. Help opens the
   * help page named by the bundle index plus ".htm".
   */
  protected void actions(ActionEvent ae) {
    if (ae.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_OK"))) {
      boolean res = setValues();
      if (res) {
        // Recomputes the display from the values that were just committed.
        calSaltEqui();
        setVisible(false);
        itsOption = 0;
      }
    }
    if (ae.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_DEFAULT"))) {
      defaultValues();
      calSaltEquiDefault();
      itsOption = DEFAULT_OPTION;
    }
    if (ae.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_HELP"))) {
      try {
        itsHelpDialog = new HelpDialog(itsParentFrame, FileBundle.getValue("REACTIONCONDITIONS_HELP_INDEX") + ".htm");
        itsHelpDialog.showHelp();
      }
      catch (Exception ex) {
        ex.printStackTrace();
      }
    }
  }

  /**
   * Returns the field that receives initial focus.
   */
  public Component getIntiatorComponent() {

    return itsNucleicAcidConcTextFld;
  }

  // Recomputes the Na-equivalent field whenever the monovalent or Mg field changes.
  class TextDocumentListener implements DocumentListener {
    /**
     * Attribute changes also trigger the same full recompute.
     */
    public void changedUpdate(DocumentEvent e) {
      updateNaEqui();
    }

    public void removeUpdate(DocumentEvent e) {
      updateNaEqui();
    }

    public void insertUpdate(DocumentEvent e) {
      updateNaEqui();
    }

    /**
     * Runs on every keystroke. Unlike calSaltEqui, it clears the display when either field is
     * empty or fails validateText, instead of keeping the old value. It uses the same formula on
     * the raw text.
     */
    private void updateNaEqui() {
      DecimalFormat df = new DecimalFormat();
      df.setMaximumFractionDigits(2);
      try {
        if (itsMonovalentIonTextFld.getText().equals("") ||
            itsFreeMgConcTextFld.getText().equals("")) {
          itsEquivNaTextFld.setText("");
          return;
        }
        float naConc = 0;
        float mgConc = 0;
        try {
          naConc = SequenceUtils.parseFloatSafe(itsMonovalentIonTextFld.getText());
          mgConc = SequenceUtils.parseFloatSafe(itsFreeMgConcTextFld.getText());
        } catch (Exception e) {}
        if (!itsMonovalentIonTextFld.validateText() || !itsFreeMgConcTextFld.validateText()) {
          itsEquivNaTextFld.setText("");
          return;
        }
        float equivNa = naConc * 0.001f + 4 * (float) Math.sqrt(mgConc * 0.001f);
        String equivNaStr = df.format(equivNa * 1000);
        itsEquivNaTextFld.setText(equivNaStr);
      } catch (Exception e) {}
    }
  }

}
