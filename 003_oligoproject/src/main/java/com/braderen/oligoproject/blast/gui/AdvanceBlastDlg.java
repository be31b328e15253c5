/*
 * Dialog for editing the advanced and output options of a BLAST search, held in a shared
 * BlastParameter. The constructor builds the basic controls, copies the parameter's values into
 * them, then assembles the panels. When the search type is 4, the layout step also creates the
 * organism, Entrez, repeat and alignment controls, and swaps in a new filter checkbox. OK writes
 * the controls back into the same parameter object, Default resets only the controls, and Help
 * opens a help window from the file and index given to the constructor.
 */
package com.braderen.oligoproject.blast.gui;

import com.braderen.common.blast.data.BlastParameter;
import com.braderen.common.blast.data.IBlast;
import com.braderen.common.blast.data.NCBIBlastParam;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.general.gui.AbstractAdvDlg;
import com.braderen.toolkit300.help.HelpDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class AdvanceBlastDlg
   extends AbstractAdvDlg
{
  // Labels
  protected JLabel       itsLimitEntrezLbl;
  // text flied
  protected JTextField   itsLimitEntrezTxt;
  // combox Box
  protected JComboBox    itsOrganismCombobox;
  protected JCheckBox    itsHumanRepeatChkBox;
  protected JComboBox    itsAlignmentCombobox;
  // buttons
  protected JButton      itsDefaultBtn;
  // TextFields
  protected JTextField   itsAdvOptionTxtFld;
  protected JTextField   itsAlignTxFld;
  // checkbox
  protected JCheckBox    itsNcbiGiChkBox;
  protected JCheckBox    itsDefaultFilterChkBox;
  protected JComboBox    itsExpectCmbBox;
  // combobox
  protected JComboBox    itsDescriptionComboBox;

  /**
   * Read while the dialog is built and written only by setValues on OK; the caller sees the
   * changes because it holds the same object.
   */
  protected BlastParameter  itsBlastParam;

  private String         itsHelpFileName;
  private String         itsHelpFileIndex;

  /**
   * Only defaultValues reads itsDlgFor. Any value other than FOR_SEQ_BLAST gets the second set of
   * defaults: expect "0.01" and the second description.
   */
  public static final int FOR_SEQ_BLAST     = 1;
  public static final int FOR_PRI_AMP_BLAST = 2;
  private int             itsDlgFor          = FOR_SEQ_BLAST;

  public AdvanceBlastDlg(JDialog p_parentDlg,BlastParameter p_blstParam,
                         String helpFileName, String helpFileIndex)
  {
    super(p_parentDlg,MenuBundle.getValue("ADV_SEARCH_TITLE"));
    itsBlastParam = p_blstParam;
    itsHelpFileName = helpFileName;
    itsHelpFileIndex = helpFileIndex;
    // The parent dialog's own parent must be a JFrame, otherwise this cast throws
    // ClassCastException; that frame later owns the help window.
    itsParentFrame  = (JFrame)p_parentDlg.getParent();

    // Order matters: initValues creates the expect combo box that the panels add, and setLayout
    // must run before pack so the packed size covers every panel.
    initializeComponents();
    initValues();
    setLayout();
    pack();

    this.addWindowListener(new WindowAdapter()
    {
      public void windowClosing(WindowEvent e)
      {
        closeDialog();
      }

      public void windowOpened(WindowEvent e)
      {
        // Set Focus
        if (itsBlastParam.getSearchType() == 4)
        {
          itsLimitEntrezTxt.requestFocus();
        }
        else
        {
          itsAdvOptionTxtFld.requestFocus();
        }
      }
    });
  }

  protected void initializeComponents()
  {
    super.initializeComponents();
    itsDefaultBtn = new JButton(MenuBundle.getValue("DIALOG_BUTTON_DEFAULT"));
    itsDefaultBtn.addActionListener(itsBtnListener);
    itsDefaultBtn.setDefaultCapable(false);
    itsDefaultBtn.setMnemonic(KeyEvent.VK_D);

    // Read-only display of the chosen description, disabled but drawn in black on the dialog
    // background so it reads like a label.
    itsAlignTxFld = new JTextField(itsBlastParam.getDescription(),6);
    itsAlignTxFld.setEditable(false);
    itsAlignTxFld.setEnabled(false);
    itsAlignTxFld.setBackground(getBackground());
    itsAlignTxFld.setDisabledTextColor(Color.black);

    itsDescriptionComboBox = new JComboBox(IBlast.DESCRIPTION_VALUE_LIST);
    // Keeps the read-only field equal to the selected description. Every later selection,
    // including those made in initValues and defaultValues, rewrites its text.
    itsDescriptionComboBox.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        itsAlignTxFld.setText((String)itsDescriptionComboBox.
            getSelectedItem());
      }
    });

    itsAdvOptionTxtFld = new JTextField(6);
    itsAdvOptionTxtFld.setText(itsBlastParam.getAdvCmd());
    itsDefaultFilterChkBox = new JCheckBox(MenuBundle.getValue("FILTER_LBL"));
    itsDefaultFilterChkBox.setMnemonic(KeyEvent.VK_F);
    itsNcbiGiChkBox = new JCheckBox(MenuBundle.getValue("NCBI_GI_CHKBOX"));
    itsNcbiGiChkBox.setMnemonic(KeyEvent.VK_N);
  }

  protected void initValues()
  {
    // Copies the stored values into the controls; nothing is written back here.
    itsDefaultFilterChkBox.setSelected(itsBlastParam.getFilter());
    itsNcbiGiChkBox.setSelected(itsBlastParam.getNcbiGi());
    // The next line selects the description, which fires the combo box listener and replaces this
    // alignment text with the description.
    itsAlignTxFld.setText(itsBlastParam.getAlignment());
    itsDescriptionComboBox.setSelectedItem(itsBlastParam.getDescription());
    // Created here rather than in initializeComponents because its choices come from the
    // parameter; the panels built later in setLayout add this instance.
    itsExpectCmbBox = new JComboBox(itsBlastParam.getExpectArr());
    itsExpectCmbBox.setSelectedItem(itsBlastParam.getExpect());
  }

  /**
   * Changes only the controls; itsBlastParam is untouched unless OK follows. itsDlgFor is read at
   * click time, so a setDlgFor call after construction still changes which defaults apply here.
   */
  protected void defaultValues()
  {
    if (itsDlgFor == FOR_SEQ_BLAST)
    {
      itsExpectCmbBox.setSelectedItem("10");
      itsDescriptionComboBox.setSelectedIndex(2);
    }
    else
    {
      itsExpectCmbBox.setSelectedItem("0.01");
      itsDescriptionComboBox.setSelectedIndex(1);
    }
    itsAdvOptionTxtFld.setText("");
    itsNcbiGiChkBox.setSelected(true);
    itsDefaultFilterChkBox.setSelected(false);
    itsAlignTxFld.setText((String) itsDescriptionComboBox.getSelectedItem());

    // These controls exist only when search type 4 built the NCBI panel, so the same test guards
    // them here and in setValues.
    if (itsBlastParam.getSearchType() == 4)
    {
      itsHumanRepeatChkBox.setSelected(false);
      itsAlignmentCombobox.setSelectedIndex(1);
      itsOrganismCombobox.setSelectedIndex(0);
      itsLimitEntrezTxt.setText("");
    }
  }

  protected void setValues()
  {
    // Spaces in the free-form options become '+', e.g. "-W 7 -q -1" is stored as "-W+7+-q+-1".
    itsBlastParam.setAdvCmd(itsAdvOptionTxtFld.getText().replace(' ','+'));
    itsBlastParam.setExpect((String) itsExpectCmbBox.getSelectedItem());
    itsBlastParam.setFilter(itsDefaultFilterChkBox.isSelected());
    // For search type 4 this alignment is overwritten below by the alignment combo box value, so
    // the later write wins.
    itsBlastParam.setAlignment(itsAlignTxFld.getText());
    itsBlastParam.setDescription((String) itsDescriptionComboBox.getSelectedItem());
    itsBlastParam.setNcbiGi(itsNcbiGiChkBox.isSelected());
    // Only search type 4 has these controls. The organism is written through an NCBIBlastParam
    // cast, which throws ClassCastException if the parameter is another subclass.
    if (itsBlastParam.getSearchType() == 4)
    {
      itsBlastParam.setHumanRepeat(itsHumanRepeatChkBox.isSelected());
      itsBlastParam.setAlignment((String)itsAlignmentCombobox.getSelectedItem());
      ((NCBIBlastParam) itsBlastParam).setOrganismName(
          (String)itsOrganismCombobox.getSelectedItem());
    }
  }

  protected void actions(ActionEvent e)
  {
    // Buttons are told apart by their localized label text, so each command matches only if the
    // button was labelled from the same bundle key.
    String cmd = e.getActionCommand();
    if (cmd.equals(MenuBundle.getValue("DIALOG_BUTTON_OK")))
    {
      setValues();
      // Result code the base dialog exposes after the dialog closes; it is set only on the OK
      // path, after the values are saved.
      itsOption = 0;
      dispose();

    }
    else if (cmd.equals(MenuBundle.getValue("DIALOG_BUTTON_DEFAULT")))
    { //default
      defaultValues();
    }
    else if (cmd.equals(MenuBundle.getValue("DIALOG_BUTTON_HELP")))
    { //help
      itsHelpDialog = new HelpDialog(itsParentFrame,itsHelpFileName,
                                     itsHelpFileIndex);
      itsHelpDialog.showHelp();
    }
  }

  /*****************************************************************************
   * Advance option panel.
   *****************************************************************************/
  protected JPanel createAdvanceOptionPanel()
  {
    JLabel label = new JLabel(MenuBundle.getValue("ADV_OPTIONS_TITLE"));
    label.setDisplayedMnemonic(KeyEvent.VK_A);
    label.setLabelFor(itsAdvOptionTxtFld);

    JLabel label2 = new JLabel(MenuBundle.getValue("EXPECT_LBL"));
    label2.setDisplayedMnemonic(KeyEvent.VK_E);
    label2.setLabelFor(itsExpectCmbBox);
    // The expect label takes the alignment label's width, so the expect column lines up with the
    // alignment column in the output panel below.
    label2.setPreferredSize(new JLabel(MenuBundle.getValue("ALIGNMENT_LBL")).
                            getPreferredSize());

    JPanel chkPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    chkPanel.add(label);
    chkPanel.add(itsAdvOptionTxtFld);
    // Empty label used as a horizontal spacer between the two field groups.
    chkPanel.add(new JLabel(""));
    chkPanel.add(label2);
    chkPanel.add(itsExpectCmbBox);

    JPanel filterPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    filterPanel.add(itsDefaultFilterChkBox);
    itsDefaultBtn.setMnemonic(KeyEvent.VK_D);

    JPanel panel = new JPanel();
    panel.setLayout(new BoxLayout(panel,BoxLayout.Y_AXIS));
    panel.add(chkPanel);
    panel.add(filterPanel);
    panel.setBorder(BorderFactory.createTitledBorder(BorderFactory.
        createEtchedBorder(),
        MenuBundle.getValue("ADV_OPTION_BORDER_TITLE")));
    return (panel);
  }

  /*****************************************************************************
   * Initilise the NCBI blast advanced dialog box components.
   *****************************************************************************/
  private void initNCBIComp()
  {
    // Called only for search type 4, from getAvanceOptionPanel during setLayout, so these fields
    // stay null for other types.
    itsLimitEntrezTxt = new JTextField(6);
    itsOrganismCombobox = new JComboBox(IBlast.ORG_NAME_ARRAY);
    itsOrganismCombobox.setSelectedItem(((NCBIBlastParam)itsBlastParam).
                                        getOrganismName());
    itsHumanRepeatChkBox = new JCheckBox(MenuBundle.getValue("HUMANREPEATS_CHKBOX"));
    itsHumanRepeatChkBox.setSelected(itsBlastParam.isHumanRepeat());

    itsDescriptionComboBox.setSelectedItem(itsBlastParam.getDescription());

    // The alignment combo box offers the same value list as the description combo box.
    itsAlignmentCombobox = new JComboBox(IBlast.DESCRIPTION_VALUE_LIST);
    itsAlignmentCombobox.setSelectedItem(itsBlastParam.getAlignment());
    itsAlignmentCombobox.setPreferredSize(itsAdvOptionTxtFld.getPreferredSize());

    // Replaces the filter checkbox made in initializeComponents, with a different label and
    // mnemonic C. The new instance is the one laid out and the one read by setValues and
    // defaultValues.
    itsDefaultFilterChkBox = new JCheckBox(MenuBundle.getValue("FILTER_CHKBOX"));
    itsDefaultFilterChkBox.setSelected(itsBlastParam.getFilter());
    itsLimitEntrezLbl = new JLabel(MenuBundle.getValue("LIMIT_ENTREZ_QUERY"));

    itsHumanRepeatChkBox.setMnemonic(KeyEvent.VK_R);
    itsLimitEntrezLbl.setDisplayedMnemonic(KeyEvent.VK_L);
    itsLimitEntrezLbl.setLabelFor(itsLimitEntrezTxt);
    itsDefaultFilterChkBox.setMnemonic(KeyEvent.VK_C);
  }

  /****************************************************************************
   * Advance option panel for NCBI Blast.
   *****************************************************************************/
  protected JPanel createNCBIAdvanceOptionPanel()
  {
    initNCBIComp();

    JLabel label = new JLabel(MenuBundle.getValue("ADV_OPTIONS_TITLE"));
    label.setDisplayedMnemonic(KeyEvent.VK_A);
    label.setLabelFor(itsAdvOptionTxtFld);
    // First-column labels share the Entrez label's width so the three rows start their fields at
    // the same offset.
    label.setPreferredSize(itsLimitEntrezLbl.getPreferredSize());

    JLabel label2 = new JLabel(MenuBundle.getValue("EXPECT_LBL"));
    label2.setDisplayedMnemonic(KeyEvent.VK_E);
    label2.setLabelFor(itsExpectCmbBox);
    JLabel label3 = new JLabel(MenuBundle.getValue("ALIGNMENT_LBL"));
    label2.setPreferredSize(label3.getPreferredSize());

    JLabel label4 = new JLabel(MenuBundle.getValue("OR_LBL"));
    label4.setDisplayedMnemonic(KeyEvent.VK_O);
    label4.setLabelFor(itsOrganismCombobox);
    label4.setPreferredSize(label3.getPreferredSize());

    JPanel entremp = new JPanel();
    entremp.setLayout(new FlowLayout());
    entremp.add(itsLimitEntrezLbl);
    entremp.add(itsLimitEntrezTxt);
    entremp.add(new JLabel(""));
    entremp.add(label4);
    entremp.add(itsOrganismCombobox);

    JPanel chkPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    chkPanel.add(label);
    chkPanel.add(itsAdvOptionTxtFld);
    chkPanel.add(new JLabel(""));
    chkPanel.add(label2);
    chkPanel.add(itsExpectCmbBox);

    JPanel filterPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    filterPanel.add(itsDefaultFilterChkBox);

    //--- filter checkbox width
    double templblwidth = itsLimitEntrezTxt.getPreferredSize().getWidth() +
                          new JLabel(" ").getPreferredSize().getWidth() +
                          label3.getPreferredSize().getWidth();
    // The filter checkbox is as wide as the Entrez text field, a one-space label and the alignment
    // label together, which pushes the human repeat checkbox towards the organism column. For
    // example, 70 + 3 + 62 gives 135 pixels, truncated to an int.
    int lblWidth = (int) (templblwidth);

    //---- height
    int lblHeight = (int) (itsLimitEntrezTxt.getPreferredSize().getHeight());
    Dimension lblDim = new Dimension(lblWidth, lblHeight);
    itsDefaultFilterChkBox.setPreferredSize(lblDim);
    JLabel filterLbl = new JLabel("Filter:");
    // The literal "Filter:" label takes the Entrez label width so it sits in the first column.
    filterLbl.setPreferredSize(itsLimitEntrezLbl.getPreferredSize());

    filterPanel.add(filterLbl);
    filterPanel.add(itsDefaultFilterChkBox);
    filterPanel.add(new JLabel(""));
    filterPanel.add(itsHumanRepeatChkBox);

    itsDefaultBtn.setMnemonic(KeyEvent.VK_D);

    JPanel panel = new JPanel();
    panel.setLayout(new BoxLayout(panel,BoxLayout.Y_AXIS));
    panel.add(entremp);
    panel.add(chkPanel);
    panel.add(filterPanel);
    panel.setBorder(BorderFactory.createTitledBorder(BorderFactory.
        createEtchedBorder(),
        MenuBundle.getValue("ADV_OPTION_BORDER_TITLE")));

    return (panel);
  }

  /*****************************************************************************
   * Format option panel.
   *****************************************************************************/
  protected JPanel createFormatOptionsPanel()
  {
    JPanel panel = new JPanel();
    panel.setLayout(new BoxLayout(panel,BoxLayout.Y_AXIS));

    JLabel label4 = new JLabel(MenuBundle.getValue("ALIGNMENT_LBL"));
    label4.setLabelFor(itsAlignTxFld);

    JLabel label3 = new JLabel(MenuBundle.getValue("DESCRIPTION_LBL"));
    label3.setDisplayedMnemonic(KeyEvent.VK_S);
    label3.setLabelFor(itsDescriptionComboBox);

    // The description label matches the first-column label of the options panel above: the Entrez
    // label for search type 4, the advanced-options label otherwise.
    if (itsBlastParam.getSearchType() == 4)
    {
      label3.setPreferredSize(new JLabel(MenuBundle.getValue("LIMIT_ENTREZ_QUERY")).
                              getPreferredSize());
      // Only the type 4 alignment combo box gets a mnemonic; the plain alignment field is disabled
      // and cannot take focus that way.
      label4.setDisplayedMnemonic(KeyEvent.VK_M);
      label4.setLabelFor(itsAlignmentCombobox);
    }
    else
    {
      label3.setPreferredSize(new JLabel(MenuBundle.getValue("ADV_OPTIONS_TITLE")).
                              getPreferredSize());
    }
    // The description combo box takes the advanced-options field's size so the two stack evenly.
    itsDescriptionComboBox.setPreferredSize(itsAdvOptionTxtFld.
                                            getPreferredSize());

    JPanel chkPanel = new JPanel();
    chkPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
    chkPanel.add(label3);
    chkPanel.add(itsDescriptionComboBox);
    chkPanel.add(new JLabel(""));
    chkPanel.add(label4);
    // Type 4 shows the selectable alignment combo box, which must already exist from the options
    // panel; other types show the read-only field that mirrors the description.
    if (itsBlastParam.getSearchType() == 4)
    {
      chkPanel.add(itsAlignmentCombobox);
    }
    else
    {
      chkPanel.add(itsAlignTxFld);
    }

    JPanel filterPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    filterPanel.add(itsNcbiGiChkBox);

    panel.add(chkPanel);
    panel.add(filterPanel);
    panel.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue(
        "OUTPUT_OPTION_BORDER_TITLE")));
    return (panel);
  }

  /*****************************************************************************
   * Button panel.
   *****************************************************************************/
  protected JPanel createAdvanceButtonPanel()
  {

    JPanel okPanel = new JPanel(new BorderLayout());
    // OK, Cancel and Help share one row of equal-width cells with 5-pixel gaps, while Default sits
    // alone on the left.
    JPanel okCanPanel = new JPanel(new GridLayout(1,3,5,5));
    okCanPanel.setBorder(BorderFactory.createEmptyBorder(5,0,5,5));
    okCanPanel.add(itsOkBtn);
    okCanPanel.add(itsCancelBtn);
    okCanPanel.add(itsHelpBtn);

    JPanel dfltPanel = new JPanel();
    dfltPanel.add(itsDefaultBtn);
    JPanel panel = new JPanel(new BorderLayout());

    panel.add(dfltPanel, BorderLayout.WEST);
    panel.add(okCanPanel, BorderLayout.EAST);
    okPanel.add(panel, BorderLayout.EAST);
    return (panel);
  }

  /*****************************************************************************
   * layout
   *****************************************************************************/
  protected void setLayout()
  {

    // The options panel must be built first, because for search type 4 it creates the alignment
    // combo box that createFormatOptionsPanel adds next.
    this.getContentPane().add(getAvanceOptionPanel(), BorderLayout.NORTH);
    this.getContentPane().add(createFormatOptionsPanel(), BorderLayout.CENTER);
    this.getContentPane().add(createAdvanceButtonPanel(), BorderLayout.SOUTH);
  }
  
  /*****************************************************************************
   * AnvanceOption  Panel
   ****************************************************************************/
  protected JPanel getAvanceOptionPanel(){
      JPanel optionPanel = null;
      // Search type 4 picks the NCBI panel, whose construction also creates the NCBI-only controls
      // used elsewhere in the dialog.
      if (itsBlastParam.getSearchType() == 4)
      {
          optionPanel = createNCBIAdvanceOptionPanel();      
      }
      else
      {
          optionPanel = createAdvanceOptionPanel();
      }
      
      return optionPanel;
  }

  /**
   * Affects only the defaults applied by the Default button; the initial values always come from
   * itsBlastParam.
   */
  public void setDlgFor(int dlgFor)
  {
    itsDlgFor = dlgFor;
  }

  /*****************************************************************************
   * Returns the component initiating dialog call
   ****************************************************************************/
  protected Component getIntiatorComponent()
  {
    return ( itsAdvOptionTxtFld);
  }
}
