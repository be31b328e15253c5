/*
 * Modal dialog for editing the advanced resequencing probe limits: two hairpin and two self-dimer
 * free-energy limits, plus the maximum run length. It reads them from the parent ResequencingDlg's
 * ReseqProbeParameters. The constructor first copies the current values into a snapshot, then
 * builds range-checked fields and lays them out in aligned label, field and unit columns above a
 * button row. actions dispatches on the button caption: OK validates and re-snapshots, Default
 * loads the defaults, Cancel restores the snapshot, and Help opens help. showDlg blocks until the
 * dialog is hidden and then returns the last option a handler stored.
 */
package com.braderen.oligoproject.resequencing.gui;

import com.braderen.common.general.utility.SequenceUtils;
import com.braderen.common.resequencing.data.ReseqProbeParameters;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.gui.PAbstractDlg;
import com.braderen.oligoproject.probe.ProbeBundle;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.FloatField;
import com.braderen.toolkit300.utility.IntegerField;
import com.braderen.toolkit300.utility.PJTextField;
import com.braderen.toolkit300.utility.TKOutOfRangeException;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

/**
 *This class represents the GUI the advance dialog for resequencing.
 */
public class ReseqAdvDlg extends PAbstractDlg {

  /**Previous parameters */
  private float[] itsPreviousParamFloat = new float[5];
  /**
   * Snapshot of the maximum run length, kept beside the float snapshot. The float array holds the
   * four energy limits at BASE..BASE+3, in this order: hairpin 3' end, hairpin internal,
   * self-dimer 3' end, self-dimer internal.
   */
  private int itsPreviousParamInt;

  /**Base index into the previous float parameters */
  private final static int BASE = 0;
  /** OK option */
  public static final int OK_OPTION = 0;
  /** cancel option*/
  public static final int CANCEL_OPTION = 1;
  /** It represents the option of default values */
  public static final int DEFAULT_OPTION = 3;

  /** maximun allowable characters in TextField of dialog */
  private final int MAX_SIZE_TEXTFIEDLD = 6;
  /** maximun size of text for Digits in TextField */
  private final int MAX_DIGITES = 6;

  /** The option selected by user*/
  private int option = CANCEL_OPTION;

  /** help button*/
  private JButton itsHelpBtn;
  /** Default button*/
  private JButton itsDefaultBtn;
  /** help index */
  private String itsHelpIndex;
  /**
   * Parameter object taken from the parent dialog. It supplies each field's current value, lower
   * and upper bound, and default.
   */
  private ReseqProbeParameters itsResequencingParams;

  /** User selected hairpin */
  protected FloatField itsHairpin3EndDGlimTextFld;
  /** User selected internal dimer */
  protected FloatField itsInternalSelfDimerDGlimTextFld;
  /** User selected internal hairpin */
  protected FloatField itsInternalHairpinDGlimTextFld;
  /** User selected self dimer 3' end */
  protected FloatField itsSelfDimer3EndDGlimTextFld;
  /** Maximum runlength */
  protected IntegerField itsMaxRunLenTextFld;

  /**
   * Passed with itsHelpIndex to HelpDialog when Help is pressed.
   */
  private String itsAnchorTag;

  /**
   *Constructs a object of this class with the given parameters.
   * @param aParentDialog Parent resequencing dialog
   * @param aHelpIndex The help index string
   * @param aAnchorTag The help anchor tag
   */

  public ReseqAdvDlg(JDialog aParentDialog, String aHelpIndex, String aAnchorTag) {
    super(aParentDialog, MSGBundle.getValue("ADV_SEARCH_TITLE"));
    itsHelpIndex = aHelpIndex;
    itsAnchorTag = aAnchorTag;
    // The owner must be a ResequencingDlg, or this cast throws ClassCastException before anything
    // is built.
    itsResequencingParams = ( (ResequencingDlg) aParentDialog).getReseqProbeParameters();
    // The snapshot is taken before the fields exist, so Cancel can later restore what the dialog
    // opened with.
    updatePreviousValues();
    this.setModal(true);
    // Must run before setLayout, because createPanel reads every field built here.
    initializeComponent();
    setLayout();
    addWindowListener(new WindowAdapter() {
      public void windowOpened(WindowEvent e) {
        // When the window opens, focus goes to whatever component the superclass reports, if there
        // is one.
        Component initiator = getIntiatorComponent();
        if (initiator != null) {
          initiator.requestFocus();
        }
      }
    });
    setResizable(true);
    pack();
    // The window-close button goes through the inherited closeDialog. That cannot change the
    // private option, so showDlg returns whatever was last stored.
    this.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        closeDialog();
      }
    });
  }

  /**
   * Each field is built from its parameter's current value, lower bound, upper bound and default.
   * The float fields are also given a width of MAX_SIZE_TEXTFIEDLD.
   */
  public void initializeComponent() {

    super.initializeComponents();

    // If any constructor throws, the fields after it stay null, and createPanel will then fail
    // when it calls setColumns on them.
    try {
      // hairpin dg 3 end
      itsHairpin3EndDGlimTextFld = new FloatField(itsResequencingParams.
                                                  getHairpin3EndDG(),
                                                  itsResequencingParams.
                                                  getHPDG3EndLR(),
                                                  itsResequencingParams.
                                                  getHPDG3EndUR(),
                                                  itsResequencingParams.
                                                  getHPDG3EndDefault(),
                                                  MAX_SIZE_TEXTFIEDLD);
      // self dimer dg internal
      itsInternalSelfDimerDGlimTextFld = new FloatField(itsResequencingParams.
          getSelfDimerInternalDG(),
          itsResequencingParams.
          getDimerDGIntrLR(),
          itsResequencingParams.
          getDimerDGIntrUR(),
          itsResequencingParams.
          getDimerDGIntrDefault(),
          MAX_SIZE_TEXTFIEDLD);
      // Only the internal self-dimer, internal hairpin and run-length fields validate on focus
      // loss. The two 3'-end fields don't, and createPanel disables them.
      itsInternalSelfDimerDGlimTextFld.validateOnFocusLost(true);
      // Hairpin dg internal
      itsInternalHairpinDGlimTextFld = new FloatField(itsResequencingParams.
          getHairpinInternalDG(),
          itsResequencingParams.
          getHPDGIntrLR(),
          itsResequencingParams.
          getHPDGIntrUR(),
          itsResequencingParams.
          getHPDGIntrDefault(),
          MAX_SIZE_TEXTFIEDLD);
      itsInternalHairpinDGlimTextFld.validateOnFocusLost(true);
      // max run length
      itsMaxRunLenTextFld = new IntegerField(itsResequencingParams.
                                             getMaxRunLen(),
                                             itsResequencingParams.
                                             getMaxRunLenLR(),
                                             itsResequencingParams.
                                             getMaxRunLenUR(),
                                             itsResequencingParams.
                                             getMaxRunLenDefault());
      itsMaxRunLenTextFld.validateOnFocusLost(true);
      // self dimer dg 3 end
      itsSelfDimer3EndDGlimTextFld = new FloatField(itsResequencingParams.
          getSelfDimer3EndDG(),
          itsResequencingParams.
          getDimerDG3EndLR(),
          itsResequencingParams.
          getDimerDG3EndUR(),
          itsResequencingParams.
          getDimerDG3EndDefault(),
          MAX_SIZE_TEXTFIEDLD);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * This no-argument method places the form at BorderLayout.NORTH of the content pane and the
   * button row at SOUTH.
   */
  public void setLayout() {
    this.getContentPane().add(createPanel(), BorderLayout.NORTH);
    this.getContentPane().add(btnPanel(), BorderLayout.SOUTH);
  }

  /**
   * Only the field that owns focus is validated. If focus is on a button or another
   * non-PJTextField, the method returns true without checking any field.
   */
  public boolean setValues() {
    boolean result = true;
    try {
      Component component = this.getFocusOwner();
      if (! (component instanceof PJTextField)) {
        return true;
      }
      result = ( (PJTextField) component).validateText();
      // A passing validation returns at once. On failure the result stays false; getValue's
      // result is discarded.
      if (result == true) {
        return result;
      }

      // A TKOutOfRangeException from the validation calls is caught below and turned into false.
      if (component instanceof IntegerField) {
        ( (IntegerField) component).getValue();
      }
      if (component instanceof FloatField) {
        ( (FloatField) component).getValue();
      }

    }
    catch (TKOutOfRangeException e) {
      e.printStackTrace();
      result = false;
    }

    return result;
  }

  /**
   * There are three GridLayout columns of five rows each, so row n of the labels, fields and units
   * lines up. The rows are: internal hairpin, hairpin 3' end, internal self-dimer, self-dimer 3'
   * end, run length.
   */
  private JPanel createPanel() {

    JLabel label;
    JPanel container = new JPanel();
    container.setLayout(new FlowLayout(FlowLayout.LEFT));

    // Max Hairpin deltaG (kcal/mol)
    label = new JLabel(MenuBundle.getValue("MAX_HAIRPIN_LBL"));
    // setLabelFor makes the Alt+A mnemonic move focus to the hairpin 3'-end field.
    label.setDisplayedMnemonic(KeyEvent.VK_A);
    label.setLabelFor(this.itsHairpin3EndDGlimTextFld);
    JLabel mhDGJLbl = new JLabel(MenuBundle.getValue("KCAL_LBL"));
    JLabel isDJLbl = new JLabel(MenuBundle.getValue("KCAL_LBL"));
    JLabel mhFJLbl = new JLabel(MenuBundle.getValue("KCAL_LBL"));
    itsHairpin3EndDGlimTextFld.setColumns(MAX_SIZE_TEXTFIEDLD);
    // Selected Internal Hairpin delta G (kcal/mol)
    JLabel sihLbl = new JLabel(MenuBundle.getValue("INT_HAIRPIN_LBL"));
    sihLbl.setDisplayedMnemonic(KeyEvent.VK_I);
    sihLbl.setLabelFor(this.itsInternalHairpinDGlimTextFld);
    JLabel sihDGJLbl = new JLabel(MenuBundle.getValue("KCAL_LBL"));
    itsInternalHairpinDGlimTextFld.setColumns(MAX_SIZE_TEXTFIEDLD);
    // self Dimer dg 3 end
    JLabel sdLbl = new JLabel(MenuBundle.getValue("SELF_DIMER_LBL"));
    sdLbl.setDisplayedMnemonic(KeyEvent.VK_S);
    sdLbl.setLabelFor(this.itsSelfDimer3EndDGlimTextFld);
    itsSelfDimer3EndDGlimTextFld.setColumns(MAX_SIZE_TEXTFIEDLD);
    // Internal Self Dimer delta G (kcal/mol)
    JLabel isdLbl = new JLabel(MenuBundle.getValue("INTERNAL_SELF_DIMER_LBL"));
    isdLbl.setDisplayedMnemonic(KeyEvent.VK_E);
    isdLbl.setLabelFor(this.itsInternalSelfDimerDGlimTextFld);
    JLabel noTimJLbl = new JLabel(MenuBundle.getValue(
        "MAX_AMBIGUOUSBASES_TOLERABLE"));
    itsInternalSelfDimerDGlimTextFld.setColumns(MAX_SIZE_TEXTFIEDLD);
    // Maximum run length
    JLabel runLbl = new JLabel(MenuBundle.getValue("RUNREPEAT_LBL"));
    runLbl.setDisplayedMnemonic(KeyEvent.VK_R);
    runLbl.setLabelFor(itsMaxRunLenTextFld);
    JLabel bpsJLbl = new JLabel(MenuBundle.getValue("BP_LBL"));
    itsMaxRunLenTextFld.setColumns(MAX_SIZE_TEXTFIEDLD);

    // Create the left panel
    JPanel leftPanel = new JPanel(new GridLayout(5, 1, 0, 14));
    // Create the middle panel
    JPanel middlePanel = new JPanel(new GridLayout(5, 1, 0, 10));
    // Create the right panel
    JPanel rightPanel = new JPanel(new GridLayout(5, 1, 0, 14));
    // Add the labels - Left
    leftPanel.add(sihLbl);
    leftPanel.add(label);
    // Row 2 (hairpin 3' end) and row 4 (self-dimer 3' end) are disabled in all three columns: the
    // label here, the field below and the unit labels isDJLbl and mhFJLbl.
    label.setEnabled(false);
    sdLbl.setEnabled(false);
    leftPanel.add(isdLbl);
    leftPanel.add(sdLbl);
    leftPanel.add(runLbl);
    // Add the edit texts of the values - middle
    middlePanel.add(itsInternalHairpinDGlimTextFld);
    middlePanel.add(itsHairpin3EndDGlimTextFld);
    middlePanel.add(itsInternalSelfDimerDGlimTextFld);
    middlePanel.add(itsSelfDimer3EndDGlimTextFld);
    middlePanel.add(itsMaxRunLenTextFld);
    // These two fields can't be edited, but setDefaultValues and setPreviousValues still write
    // into them.
    itsHairpin3EndDGlimTextFld.setEnabled(false);
    itsSelfDimer3EndDGlimTextFld.setEnabled(false);
    // Add the units - Right
    rightPanel.add(sihDGJLbl);
    // The unit labels are added in row order, so isDJLbl lands on row 2 and mhFJLbl on row 4, the
    // two rows disabled below.
    rightPanel.add(isDJLbl);
    rightPanel.add(mhDGJLbl);
    rightPanel.add(mhFJLbl);
    rightPanel.add(bpsJLbl);
    isDJLbl.setEnabled(false);
    mhFJLbl.setEnabled(false);
    // To keep 3 panels in one line
    JPanel finalPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    finalPanel.add(leftPanel);
    finalPanel.add(middlePanel);
    finalPanel.add(rightPanel);

    finalPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.
        createEtchedBorder(),
        ProbeBundle.getValue(
        "ADV_PROBE_BORDER")));
    return finalPanel;
  }

  private JPanel btnPanel() {
    this.itsHelpBtn = new JButton(MenuBundle.getValue("DIALOG_BUTTON_HELP"));
    this.itsHelpBtn.setMnemonic(KeyEvent.VK_H);
    this.itsHelpBtn.addActionListener(itsBtnListener);
    itsDefaultBtn = new JButton(MenuBundle.getValue("DIALOG_BUTTON_DEFAULT"));
    itsDefaultBtn.setMnemonic(KeyEvent.VK_D);
    itsDefaultBtn.addActionListener(itsBtnListener);
    // OK is the root pane's default button, so Enter in the dialog triggers it.
    getRootPane().setDefaultButton(itsOkBtn);
    this.itsOkBtn.addActionListener(itsBtnListener);
    this.itsCancelBtn.addActionListener(itsBtnListener);
    char[] mnemonicChar = {
        'H', 'D'};
    int[] mnemonicInt = {
        KeyEvent.VK_ESCAPE};

    // Escape closes the dialog as cancel
    ActionListener actionListener = new ActionListener() {
      public void actionPerformed(ActionEvent actionEvent) {
        option = CANCEL_OPTION;
        dispose();
      }
    };

    // After this, add and setLayout calls on the dialog itself are no longer forwarded to the
    // content pane. setLayout above reaches the content pane explicitly through getContentPane, so
    // it is unaffected.
    setRootPaneCheckingEnabled(false);
    this.getRootPane().registerKeyboardAction(actionListener,
                                              KeyStroke.getKeyStroke(
        KeyEvent.VK_ESCAPE, 0),
        (JComponent.WHEN_IN_FOCUSED_WINDOW));

    JPanel btnPanel = new JPanel();
    // GridLayout has one fixed row, so its column count follows the five components. The blank
    // label is a spacer between Default and OK/Cancel/Help.
    btnPanel.setLayout(new GridLayout(1, 6, 5, 0));
    btnPanel.add(itsDefaultBtn);
    btnPanel.add(new JLabel());
    btnPanel.add(itsOkBtn);
    btnPanel.add(itsCancelBtn);
    btnPanel.add(this.itsHelpBtn);
    btnPanel.setBorder(BorderFactory.createEmptyBorder(5, 3, 5, 3));
    return btnPanel;
  }

  /**
   * Called at construction and after a valid OK. Cancel restores the values stored here.
   */
  private void updatePreviousValues() {

    try {
      // Store previous values
      itsPreviousParamFloat[BASE] = itsResequencingParams.getHairpin3EndDG();
      itsPreviousParamFloat[BASE + 1] = itsResequencingParams.
          getHairpinInternalDG();
      itsPreviousParamFloat[BASE + 2] = itsResequencingParams.
          getSelfDimer3EndDG();
      itsPreviousParamFloat[BASE + 3] = itsResequencingParams.
          getSelfDimerInternalDG();
      itsPreviousParamInt = itsResequencingParams.getMaxRunLen();
    }
    catch (Exception e) {
      e.printStackTrace();
    }

  }

  /**
   * Writes the snapshot back as text: floats go through SequenceUtils.formatFloat, and the run
   * length is written as a plain integer.
   */
  private void setPreviousValues() {

    // update previous values
    itsHairpin3EndDGlimTextFld.setText(SequenceUtils.formatFloat(itsPreviousParamFloat[BASE]));
    itsInternalHairpinDGlimTextFld.setText(SequenceUtils.formatFloat(itsPreviousParamFloat[BASE + 1]));
    itsSelfDimer3EndDGlimTextFld.setText(SequenceUtils.formatFloat(itsPreviousParamFloat[BASE + 2]));
    itsInternalSelfDimerDGlimTextFld.setText(SequenceUtils.formatFloat(itsPreviousParamFloat[BASE +
        3]));
    itsMaxRunLenTextFld.setText(Integer.toString(itsPreviousParamInt));
  }

  public void setDefaultValues() {

    // The parameters are fetched again from the owner dialog, so the defaults come from the
    // parent's current parameter object.
    itsResequencingParams = ( (ResequencingDlg) getParent()).
        getReseqProbeParameters();
    try {
      // If any setValue throws TKOutOfRangeException, the fields after it keep their old values.
      itsInternalHairpinDGlimTextFld.setValue(itsResequencingParams.
                                              getHPDGIntrDefault());
      itsHairpin3EndDGlimTextFld.setValue(itsResequencingParams.
                                          getHPDG3EndDefault());
      itsInternalSelfDimerDGlimTextFld.setValue(itsResequencingParams.
          getDimerDGIntrDefault());
      itsSelfDimer3EndDGlimTextFld.setValue(itsResequencingParams.
                                            getDimerDG3EndDefault());
      itsMaxRunLenTextFld.setValue(itsResequencingParams.
                                   getMaxRunLenDefault());
    }
    catch (TKOutOfRangeException e) {
      e.printStackTrace();
    }

  }

  /* ***********************************************************************
   * Function to handle all the list of button actions                     *
   * ***********************************************************************
   */
  protected void actions(ActionEvent e) {

    // A JButton's action command defaults to its caption, so these comparisons work only while the
    // button texts match these bundle values.
    if (e.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_OK"))) {
      // The dialog is hidden, not disposed, so showDlg returns while the dialog stays reusable
      // with its fields intact.
      if (setValues() == true) {
        // Ok button selected with valid values
        // update previous values
        updatePreviousValues();
        this.setVisible(false);
        option = OK_OPTION;
      }

    }

    // Defaults are loaded but the dialog stays open; showDlg would return DEFAULT_OPTION only if
    // the dialog is then closed by the window-close button.
    if (e.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_DEFAULT"))) {
      setDefaultValues();
      option = DEFAULT_OPTION;
    }

    // Cancel restores the snapshot first and then validates the focused field. The dialog closes
    // only if that check passes.
    if (e.getActionCommand().equals(MenuBundle.getValue(
        "DIALOG_BUTTON_CANCEL"))) {
      // Update the  previous values
      setPreviousValues();
      // Check out the values setVAlues() return righ values or not.
      if (setValues() == true) {
        option = CANCEL_OPTION;
        // if the value is in right format then close this dialog box
        dispose();
      }
    }

    // help button clicked then new  dialog has been created for help
    if (e.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_HELP"))) {
      try {
        // itsHelpDialog and itsParentFrame are inherited. Any failure while building or showing
        // help is printed and the dialog stays open.
        itsHelpDialog = new HelpDialog(itsParentFrame, itsHelpIndex,
                                       itsAnchorTag);
        itsHelpDialog.showHelp();
      }
      catch (Exception e1) {
        e1.printStackTrace();
      }
    }
  }

  /**
   * This method shows the Dialog containing list of advance parameter for resequencing.
   * @return returns the Option that was send by the user.
   */
  public int showDlg() {
    // When PApplication.itsOS is 2, SequenceUtils applies mnemonics before showing. Otherwise the
    // dialog is shown as is.
    if (PApplication.itsOS == 2) {
      SequenceUtils.setMnemonicsForDialog(this);
      setVisible(true);
    }
    else {
      // Because the dialog is modal, setVisible blocks here until a handler hides or disposes it.
      // If the dialog is shown again, option keeps its previous value until a handler changes it.
      setVisible(true);
    }
    // Returns the local option field that the button handlers set.
    return option;
  }

}
