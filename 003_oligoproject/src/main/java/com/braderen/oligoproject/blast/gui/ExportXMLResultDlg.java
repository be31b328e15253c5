/*
 * Shows the dialog that picks the export folder and the probe choice, and hands them back to the
 * caller. The constructor must call initializeComponents before setLayout, because setLayout
 * places the fields that initializeComponents creates. The dialog only hides on OK, so the caller
 * can still read getOutputFile and getAllRBtnStatus afterwards. itsOption is 0 once the folder has
 * been accepted. Cancel and Help come from the inherited dialog; Help opens the page named by the
 * help index passed in.
 */
package com.braderen.oligoproject.blast.gui;

import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.general.gui.PAbstractDlg;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.toolkit300.help.HelpDialog;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * Asks for the folder that the BLAST results are exported to as XML files, one file per sequence
 * or probe, and for a probe export whether all probes or only the selected ones are exported.
 */
public class ExportXMLResultDlg extends PAbstractDlg
{
  private JRadioButton itsAllRBtn;
  private JRadioButton itsSelectedRBtn;
  private JTextField itsFolderTextFld;
  private JButton itsBrowseBtn;
  private String itsHelpIndex = "";

  public ExportXMLResultDlg(TopFrame parent, String help)
  {
    super(parent);
    itsHelpIndex = help;
    initializeComponents();
    setLayout();
    pack();
    // Enter anywhere in the dialog presses the export button. The browse button is kept out of
    // this role below.
    getRootPane().setDefaultButton(itsOkBtn);
  }

  protected void initializeComponents()
  {
    super.initializeComponents();
    itsOkBtn.setText(MenuBundle.getValue("EXPORT_DLG_BTN"));
    // The label now reads as an export label, but the action command stays the OK key, because
    // actions() recognises OK by that command and not by the button text.
    itsOkBtn.setActionCommand(MenuBundle.getValue("DIALOG_BUTTON_OK"));
    itsAllRBtn = new JRadioButton(MenuBundle.getValue("XML_ALL_PROBES_RBTN"), true);
    itsSelectedRBtn = new JRadioButton(MenuBundle.getValue("XML_SELECTED_PROBES_RBTN"));
    ButtonGroup group = new ButtonGroup();
    group.add(itsAllRBtn);
    group.add(itsSelectedRBtn);
    // The default folder is the working directory plus the separator plus OUT_FILES_FOLDER, in a
    // field 30 columns wide.
    itsFolderTextFld = new JTextField(System.getProperty("user.dir") + System.getProperty("file.separator")
        + FileBundle.getValue("OUT_FILES_FOLDER"), 30);
    itsBrowseBtn = new JButton(MenuBundle.getValue("SELECTFILE_BTN"));
    // The browse button is not default-capable, so it never takes the Enter key from the export
    // button.
    itsBrowseBtn.setDefaultCapable(false);
    // Its presses go to the same inherited listener that the browse branch of actions() is written
    // for.
    itsBrowseBtn.addActionListener(itsBtnListener);
  }

  protected void setLayout()
  {
    JPanel rBtnPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    rBtnPanel.add(itsAllRBtn);
    rBtnPanel.add(itsSelectedRBtn);
    JPanel folderPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    JLabel folderLbl = new JLabel(MenuBundle.getValue("EXPORT_TO_FOLDER"));
    folderLbl.setLabelFor(itsFolderTextFld);
    folderPanel.add(folderLbl);
    folderPanel.add(itsFolderTextFld);
    folderPanel.add(itsBrowseBtn);
    JPanel basePanel = new JPanel();
    basePanel.setLayout(new BoxLayout(basePanel, BoxLayout.Y_AXIS));
    basePanel.add(rBtnPanel);
    basePanel.add(folderPanel);
    basePanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),
        MenuBundle.getValue("BLAST_XML_RESULT")));
    JPanel btnPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    btnPanel.add(itsOkBtn);
    btnPanel.add(itsCancelBtn);
    btnPanel.add(itsHelpBtn);
    getContentPane().add(basePanel);
    getContentPane().add(btnPanel, BorderLayout.SOUTH);
  }

  protected void actions(ActionEvent ev)
  {
    if(ev.getSource() == itsBrowseBtn){
      // The chooser opens at the folder now typed in the field and accepts folders only.
      // Cancelling it leaves the text as it was.
      JFileChooser chooser = new JFileChooser(itsFolderTextFld.getText());
      chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
      if(chooser.showDialog(this, MenuBundle.getValue("DIALOG_BUTTON_OK")) == JFileChooser.APPROVE_OPTION)
        itsFolderTextFld.setText(chooser.getSelectedFile().getAbsolutePath());
    }
    if(ev.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_OK"))){
      // The folder must exist or be made; otherwise the dialog stays open.
      File folder = new File(itsFolderTextFld.getText().trim());
      // Blank text is rejected first. After that, mkdirs runs only when the path is not already a
      // directory, and it creates any missing parents. For example, with C:\out present and
      // C:\out\new absent, the folder is created and accepted. A path that names a file fails both
      // tests.
      if(itsFolderTextFld.getText().trim().equals("") || !(folder.isDirectory() || folder.mkdirs())){
        JOptionPane.showMessageDialog(this, MSGBundle.getValue("EX_FILENAME_INVALID"),
            MSGBundle.getValue("EX_INVALID_PATH_FILE_TITLE"), JOptionPane.ERROR_MESSAGE);
        itsFolderTextFld.grabFocus();
        return;
      }
      // The dialog is hidden, not disposed, so the field and the radio buttons can still be read.
      itsOption = 0;
      setVisible(false);
    }
    if(ev.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_HELP"))){
      // The page name is the help index from the constructor with ".htm" added.
      itsHelpDialog = new HelpDialog(itsParentFrame, itsHelpIndex + ".htm");
      itsHelpDialog.showHelp();
    }
  }

  /**
   * The probe choice is enabled only for a probe export outside the tiling probe tab.
   */
  public void UpdateRBtn(boolean enable, int searchType)
  {
    // Both buttons change together, and the current selection is kept, so getAllRBtnStatus still
    // returns the last choice while they are disabled.
    itsAllRBtn.setEnabled(enable);
    itsSelectedRBtn.setEnabled(enable);
  }

  public String getOutputFile()
  {
    // The text is trimmed in the same way as in the OK check, so the caller gets the path that was
    // checked.
    return itsFolderTextFld.getText().trim();
  }

  public ExportXMLResultDlg getParams()
  {
    return this;
  }

  /**
   * True when all probes of the selected sequences are exported, false for the selected probes.
   */
  public boolean getAllRBtnStatus()
  {
    return itsAllRBtn.isSelected();
  }
}
