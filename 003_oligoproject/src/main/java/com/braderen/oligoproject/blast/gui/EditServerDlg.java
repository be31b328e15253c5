package com.braderen.oligoproject.blast.gui;

import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.general.gui.AbstractAdvDlg;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.toolkit300.help.HelpDialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * EditServerDlg is used to take the Resource/ServerName
 * 
 */
public class EditServerDlg extends AbstractAdvDlg {
    /** message label*/
    private JLabel itsMsgLbl;

    /** ServerTextField */
    JTextField itsServerTextField;

    /** HelpFile Name */
    private String itsHelpFileName;

    /**
     * Creates serverDialog
     *
     * @param apTopFrame	TopFrame of the application
     * @param asLblText    String: label text
     * @param asTitle String: title of the serverdialog
     * @param asServerName 	String: default server name
     * @param asHelpFileName  	String: Name of the HelpFile
     */
    public EditServerDlg(TopFrame apTopFrame, String asLblText, String asTitle, String asServerName, String asHelpFileName) {
        // The label passed to the constructor is lost, because initializeComponents makes a new
        // label; setValues then sets its text.
        super(apTopFrame, asTitle);
        itsMsgLbl = new JLabel(asLblText);
        itsHelpFileName = asHelpFileName;
        this.itsParentFrame = apTopFrame;

        initializeComponents();
        // Must follow initializeComponents, which creates the label and field this fills in.
        setValues(asLblText, asServerName);
        setLayout();
        pack();
        addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent aeWindowE) {
                    closeDialog();
                }

                // Puts keyboard focus in the server field when the dialog opens.
                public void windowOpened(WindowEvent aeWindowE) {
                    itsServerTextField.requestFocus();
                }
            });
    }

    /**
     * Creates Components
     */
    protected void initializeComponents() {
        super.initializeComponents();
        itsMsgLbl = new JLabel();
        itsServerTextField = new JTextField();
        itsServerTextField.setColumns(25);
    }

    /**
     * sets the values message label and field text
     *
     * @param asLabelText  String: message label
     * @param asFieldText  String: server name
     *
     */
    private void setValues(String asLabelText, String asFieldText) {
        itsMsgLbl.setText(asLabelText);
        itsServerTextField.setText(asFieldText);
    }

    /**
     * Sets the Layout for the dialog
     */
    protected void setLayout() {
        getContentPane().add(inputPanel(), BorderLayout.CENTER);
        getContentPane().add(createButtonPanel(), BorderLayout.SOUTH);
    }

    /**
     * Creates input panel containing Component
     *
     * @return  JPanel
     */
    private JPanel inputPanel() {
        JPanel loInputPanel = new JPanel();
        loInputPanel.setLayout(new GridLayout(0, 1));
        loInputPanel.add(itsMsgLbl);
        loInputPanel.add(itsServerTextField);
        loInputPanel.setBorder(BorderFactory.createEmptyBorder(10, 20, 10, 10));

        return loInputPanel;
    }

    /**
     * Creates button panel containing ok, cancel and help button
     *
     * @return  JPanel
     */
    private JPanel createButtonPanel() {
        // Keeps Cancel from being the default button, so Enter does not trigger it.
        itsCancelBtn.setDefaultCapable(false);

        JPanel loButtonPanel = new JPanel();
        loButtonPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
        loButtonPanel.add(itsOkBtn);
        loButtonPanel.add(Box.createRigidArea(new Dimension(5, 5)));
        loButtonPanel.add(itsCancelBtn);
        loButtonPanel.add(Box.createRigidArea(new Dimension(5, 5)));
        loButtonPanel.add(itsHelpBtn);
        loButtonPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        return loButtonPanel;
    }

    /**
     * Defines Actions for the dialog buttons
     *
     * @param aoActionEvent	ActionEvent
     */
    protected void actions(ActionEvent aoActionEvent) {
        // Buttons are matched by their localized label, so the action commands must equal the
        // bundle texts.
        if (aoActionEvent.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_OK"))) {
            // A name made only of spaces counts as empty and is refused.
            if (itsServerTextField.getText().trim().length() > 0) {
                itsOption = JOptionPane.YES_OPTION;
                // itsOption is set before dispose so the caller can tell the dialog was confirmed
                // with text.
                dispose();
            } else {
                String msg = MSGBundle.getValue("VALID_HOSTADD");
                String[] args_arr = {MenuBundle.getValue("DIALOG_BUTTON_OK"), MenuBundle.getValue("DIALOG_BUTTON_HELP")};
                int retTmp = JOptionPane.showOptionDialog(itsParentFrame, msg, MSGBundle.getValue(
                            "INVALID_HOST_TITLE"), JOptionPane.YES_NO_OPTION,
                        JOptionPane.ERROR_MESSAGE, null, args_arr, args_arr[0]);

                // Index 1 is the Help choice in args_arr; help failures here are ignored.
                if (retTmp == 1) {
                    try {
                        itsHelpDialog = new HelpDialog(itsParentFrame, itsHelpFileName);
                        itsHelpDialog.showHelp();
                    } catch (Exception e) {
                    }
                }
            }
        } else if (aoActionEvent.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_HELP"))) {
            try {
                itsHelpDialog = new HelpDialog(itsParentFrame, itsHelpFileName);
                itsHelpDialog.showHelp();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns Server Name
     *
     * @return  String: server name
     */
    public String getServerAddress() {
        // Returned trimmed, matching the non-blank check on OK.
        return itsServerTextField.getText().trim();
    }

    /**
     * Returns Intiator Component
     *
     * @return  Component
     */
    protected Component getIntiatorComponent() {
        return itsServerTextField;
    }
}
