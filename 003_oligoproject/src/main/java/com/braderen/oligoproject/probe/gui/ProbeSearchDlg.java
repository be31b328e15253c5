/*
 * Lets the user choose a probe length class and its search parameters, and saves the choice to a
 * data file. The constructor loads a serialized ProbeParameterFactory, or a fresh one if loading
 * fails, then builds the widgets and the layout from it. Six exclusive radio buttons map to
 * parameter type codes: 18-24→0, 25-34→3, 35-44→4, 45-54→6, 55-64→7 and 65-74→5. A ProbeTypePanel
 * holds the parameters of the selected class, and ProbeTypeListener swaps them in when the
 * selection changes. On Search, actions validates the panel, stores the type and parameters in the
 * factory, checks the length span, then hides the dialog and writes the factory back to disk.
 */
package com.braderen.oligoproject.probe.gui;

import com.braderen.common.general.utility.SequenceUtils;
import com.braderen.common.probe.data.ProbeParameterFactory;
import com.braderen.common.probe.data.ProbeParameters;
import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.gui.PAbstractDlg;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.probe.ProbeBundle;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.TKFldMouseListener;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;

/**
 * Modal-style probe search dialog; itsOption records how it was left (SEARCH_OPTION or
 * DEFAULT_OPTION here) and getParameters hands the factory's current parameters to the caller.
 */
public class ProbeSearchDlg extends PAbstractDlg {
    /**
     * Number of sequences the dialog was opened for; set from the constructor argument.
     */
    private int itsNumSelectedSeqs = 1;
    /**
     * File name of the serialized factory, resolved inside the data files folder under the working
     * directory by readParamsMap and writeProbeParam.
     */
    private String itsParamFileName = FileBundle.getValue("PROBE_PARAM");
    private static final int BASE = 0;
    /**
     * Option codes stored in itsOption; value 2 is not used among these.
     */
    public static final int SEARCH_OPTION = BASE;
    public static final int CANCEL_OPTION = BASE + 1;
    public static final int DEFAULT_OPTION = BASE + 3;
    private final int MAX_DIGITES = 6;
    private final int MAX_SIZE_TEXTFIEDLD = MAX_DIGITES;
    /**
     * Upper bound, exclusive, on the difference between the maximum and minimum probe length
     * accepted by Search.
     */
    private final int LENGTH_RANGE = 25;
    private final int LENGTHRANGEDIFF18MER = 25;
    private final int LENGTHRANGEDIFF40MER = 10;
    private final int LENGTHRANGEDIFF70MER = 10;
    private JRadioButton its18MerRbtn;
    private JRadioButton its25MerRbtn;
    private JRadioButton its35MerRbtn;
    private JRadioButton its45MerRbtn;
    private JRadioButton its55MerRbtn;
    private JRadioButton its65MerRbtn;
    /**
     * Radio button labels; the same text is also used as the length part of the parameter panel
     * title.
     */
    private String its18MerStr = new String("18-24 ");
    private String its25MerStr = new String("25-34 ");
    private String its35MerStr = new String("35-44 ");
    private String its45MerStr = new String("45-54 ");
    private String its55MerStr = new String("55-64 ");
    private String its65MerStr = new String("65-74 ");
    private JPanel aPrFinalPanel;
    private JButton itsDefaultBtn;
    /**
     * SNP count passed in; a value of 1 or 2 restricts the choice to the two shortest length
     * classes.
     */
    private int itsSnpCount;
    private ProbeParameters itsProbeSearchParams;
    /**
     * Persistent store of parameters per type code plus the current type; read at construction and
     * written after a successful search.
     */
    ProbeParameterFactory itsProbeParameterFactory;
    private boolean hasBlastResult;
    private boolean hasSNPResult;
    private int SNPCOUNT;
    private boolean isMultiplexEnabled = false;
    private JComboBox itsProbeTypeCmbBx;
    /**
     * Panel that edits the parameters of the selected length class; created in
     * initializeComponents and reused for every class.
     */
    private ProbeTypePanel itsMERPanel;
    private JPanel itsTmCardPanel = new JPanel();
    private JPanel itsTabCardPanel = new JPanel();
    private String itsHelpIndex = "";
    private String itsAdvHelpIndex = "";

    /**
     * The call order matters: readParamsMap must fill itsProbeParameterFactory before
     * initializeComponents reads its type, and initializeComponents must create the buttons and
     * itsMERPanel before setLayout places them.
     */
    public ProbeSearchDlg(TopFrame fr, int numSelectedSeqs, int SNPCOUNT,
                          boolean hasBlastResult, boolean hasSNPResult,
                          String helpIndex, String advHelpIndex) {
        super(fr, MSGBundle.getValue("PROBE_DLG_TITLE"));
        this.itsSnpCount = SNPCOUNT;
        this.hasBlastResult = hasBlastResult;
        this.hasSNPResult = hasSNPResult;
        this.itsNumSelectedSeqs = numSelectedSeqs;

        itsHelpIndex = helpIndex;
        itsAdvHelpIndex = advHelpIndex;

        itsProbeParameterFactory = readParamsMap();
        initializeComponents();
        setLayout();

        // OS-specific adjustment of the dialog
        if (PApplication.itsOS == 2)
            SequenceUtils.setMnemonicsForDialog(this);

        // focus the initiating component once the dialog opens
        this.addWindowListener(new WindowAdapter() {

            // Focus goes to the first field of the parameter panel only for the types
            // getIntiatorComponent handles; otherwise nothing is focused.
            public void windowOpened(WindowEvent e) {
                Component c = getIntiatorComponent();
                if (c != null) c.requestFocus();
            }
        });
        // Packing after setLayout sizes the dialog to the panels just added.
        this.pack();
    }

    /**
     * sets the layout for the SearchProbeDialog
     */
    public void setLayout() {
        // Label of the stored length class, e.g. type 6 gives "45-54 "; an unknown type leaves it
        // empty.
        String selLen = "";

        switch (itsProbeParameterFactory.getParameterType()) {
            case 0:
                selLen = its18MerStr;
                break;
            case 3:
                selLen = its25MerStr;
                break;
            case 4:
                selLen = its35MerStr;
                break;
            case 5:
                selLen = its65MerStr;
                break;
            case 6:
                selLen = its45MerStr;
                break;
            case 7:
                selLen = its55MerStr;
            default:
                break;
        }

        JPanel radiobtnpanel = new JPanel(new FlowLayout());

        aPrFinalPanel = new JPanel();
        aPrFinalPanel.setLayout(new BorderLayout());
        aPrFinalPanel.add(itsTmCardPanel, BorderLayout.NORTH);
        aPrFinalPanel.add(new JSeparator(), BorderLayout.CENTER);
        aPrFinalPanel.add(itsTabCardPanel, BorderLayout.SOUTH);
        radiobtnpanel.add(aPrFinalPanel, 0);

        // Built from the radio buttons created in initializeComponents, so that method must have
        // run first.
        JPanel combopanel = ComboBoxPanel();
        combopanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Design probes of length (in bp)"));
        String label = ProbeBundle.getValue("SEARCH_PARAMETERS") + " (" + selLen + ")";
        radiobtnpanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), label));

        JPanel tmppanel = new JPanel();
        tmppanel.setLayout(new BoxLayout(tmppanel, BoxLayout.Y_AXIS));
        tmppanel.add(combopanel);
        // The selected class label is passed on so the parameter panel can show it.
        tmppanel.add(itsMERPanel.getFinalPanel(1, selLen));

        getContentPane().add(tmppanel, BorderLayout.CENTER);
        getContentPane().add(btnPanel(), BorderLayout.SOUTH);

    }

    /**
     * returns the probe parameters
     */
    public Object getParameters() {
        // Reflects the type last set on the factory, which actions updates on a successful search.
        return itsProbeParameterFactory.getCurrParameter();
    }

    protected void initializeComponents() {
        super.initializeComponents();

        String tmpToolTip = "";

        String strProbeType = "";
        its18MerRbtn = new JRadioButton(its18MerStr);
        its25MerRbtn = new JRadioButton(its25MerStr);
        its35MerRbtn = new JRadioButton(its35MerStr);
        its45MerRbtn = new JRadioButton(its45MerStr);
        its55MerRbtn = new JRadioButton(its55MerStr);
        its65MerRbtn = new JRadioButton(its65MerStr);

        its18MerRbtn.setMnemonic('1');
        its25MerRbtn.setMnemonic('2');
        its35MerRbtn.setMnemonic('3');
        its45MerRbtn.setMnemonic('4');
        its55MerRbtn.setMnemonic('5');
        its65MerRbtn.setMnemonic('6');

        its18MerRbtn.setMargin(new java.awt.Insets(0, 10, 0, 2));

        // The group keeps exactly one button selected at a time, which the if-chains in actions
        // and the listener rely on to find a single type.
        ButtonGroup rdbtngrp = new ButtonGroup();
        rdbtngrp.add(its18MerRbtn);
        rdbtngrp.add(its25MerRbtn);
        rdbtngrp.add(its35MerRbtn);
        rdbtngrp.add(its45MerRbtn);
        rdbtngrp.add(its55MerRbtn);
        rdbtngrp.add(its65MerRbtn);

        //create buttons
        itsDefaultBtn = new JButton(MenuBundle.getValue("DIALOG_BUTTON_DEFAULT"));
        // A JButton's action command defaults to its text, so actions compares against this same
        // search label to recognise the button.
        itsOkBtn.setText(MenuBundle.getValue("DIALOG_BUTTON_SEARCH"));
        // with an SNP count of 1 or 2 only the two shortest probe lengths are available
        if ((itsSnpCount == 2) || (itsSnpCount == 1)) {
            its35MerRbtn.setEnabled(false);
            its45MerRbtn.setEnabled(false);
            its55MerRbtn.setEnabled(false);
            its65MerRbtn.setEnabled(false);
            // Only types 0 and 3 survive; any other stored type, e.g. 5 (65-74) with an SNP count
            // of 1, falls back to 18-24 and the factory is reset to type 0.
            switch (itsProbeParameterFactory.getParameterType()) {
            case 0:
                its18MerRbtn.setSelected(true);
                itsProbeParameterFactory.setParameterType(0);
                break;
            case 3:
                its25MerRbtn.setSelected(true);
                itsProbeParameterFactory.setParameterType(3);
                break;
            default:
                its18MerRbtn.setSelected(true);
                itsProbeParameterFactory.setParameterType(0);
                break;
            }

        } else {
            // select the button of the stored probe type

            switch (itsProbeParameterFactory.getParameterType()) {
            case 0:
                its18MerRbtn.setSelected(true);
                break;
            case 3:
                its25MerRbtn.setSelected(true);
                break;
            case 4:
                its35MerRbtn.setSelected(true);
                break;
            case 5:
                its65MerRbtn.setSelected(true);
                break;
            case 6:
                its45MerRbtn.setSelected(true);
                break;
            case 7:
                its55MerRbtn.setSelected(true);
                break;
            default:
                break;
            }
        }

        // Created after the SNP check, which may reset the type, so it takes the parameters of the
        // length class selected.
        itsMERPanel = new ProbeTypePanel(itsProbeParameterFactory.getCurrParameter(), this, this.itsBtnListener,
                                         this.itsTKFldFocusManager, this.getFocusOwner(), hasBlastResult, hasSNPResult,
                                         this.itsSnpCount, true, itsHelpIndex, itsAdvHelpIndex);

        // Listeners are attached after the initial setSelected calls, so those selections do not
        // trigger a reinitialisation of the parameter panel.
        ProbeTypeListener aListener = new ProbeTypeListener();
        its18MerRbtn.addItemListener(aListener);
        its25MerRbtn.addItemListener(aListener);
        its35MerRbtn.addItemListener(aListener);
        its45MerRbtn.addItemListener(aListener);
        its55MerRbtn.addItemListener(aListener);
        its65MerRbtn.addItemListener(aListener);
    }

    protected JPanel btnPanel() {
        JPanel tempPanel = new JPanel();
        tempPanel.setLayout(new BorderLayout());

        JPanel pnlBtn = new JPanel();
        pnlBtn.setLayout(new BoxLayout(pnlBtn, BoxLayout.X_AXIS));

        JPanel pnlDefault = new JPanel();
        pnlDefault.add(itsDefaultBtn);
        itsDefaultBtn.setMnemonic('D');

        // Search, Cancel and Help in a single panel
        pnlBtn.add(itsOkBtn);
        // Fixed 5-pixel gaps separate the buttons in the horizontal box.
        pnlBtn.add(Box.createRigidArea(new java.awt.Dimension(5, 5)));
        pnlBtn.add(itsCancelBtn);
        pnlBtn.add(Box.createRigidArea(new java.awt.Dimension(5, 5)));
        pnlBtn.add(itsHelpBtn);
        pnlBtn.add(Box.createRigidArea(new java.awt.Dimension(5, 5)));

        // The help button takes the search button's size so the row is even.
        itsHelpBtn.setMaximumSize(itsOkBtn.getPreferredSize());
        itsHelpBtn.setPreferredSize(itsOkBtn.getPreferredSize());

        // Pressing Enter activates Search; the Default button is kept from becoming the default
        // button.
        this.getRootPane().setDefaultButton(itsOkBtn);
        itsDefaultBtn.addActionListener(itsBtnListener);
        itsDefaultBtn.setDefaultCapable(false);

        tempPanel.add(pnlDefault, BorderLayout.WEST);
        tempPanel.add(pnlBtn, BorderLayout.EAST);
        // keys ignored by the field focus manager
        char ignoreChars[] = { 'H', 'D' };
        // Escape, together with the H and D mnemonics, is excluded from the field focus manager's
        // key handling.
        int ignoreKeyCodes[] = { KeyEvent.VK_ESCAPE };
        itsTKFldFocusManager.setIgnoreChars(ignoreChars);
        itsTKFldFocusManager.setIgnoreKeyEvents(ignoreKeyCodes);

        // One shared mouse listener is attached to Cancel, Help and Default.
        TKFldMouseListener fldMouseListener = new TKFldMouseListener();
        itsCancelBtn.addMouseListener(fldMouseListener);
        itsHelpBtn.addMouseListener(fldMouseListener);
        itsDefaultBtn.addMouseListener(fldMouseListener);

        return tempPanel;
    }

    /*
    * returns the search type (A)
    */
    public String getSearchType() {
        // Always reports the search type as "A".
        return "A";
    }

    /**
     * handles the Search, Default and Help button actions
     */
    public void actions(ActionEvent e) {
        // Starts at 0, so type 0 is used if no radio button is selected.
        int tmpParamType = 0;
        if (e.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_SEARCH"))) {
            // When the panel rejects its values nothing else happens and the dialog stays open.
            if (itsMERPanel.setValues()) {
                // set the parameters of the ProbeParameterFactory
                if (its18MerRbtn.isSelected()) {
                    tmpParamType = 0;
                }
                if (its25MerRbtn.isSelected()) {
                    tmpParamType = 3;
                }
                if (its35MerRbtn.isSelected()) {
                    tmpParamType = 4;
                }
                if (its45MerRbtn.isSelected()) {
                    tmpParamType = 6;

                }
                if (its55MerRbtn.isSelected()) {
                    tmpParamType = 7;

                }
                if (its65MerRbtn.isSelected()) {
                    tmpParamType = 5;
                }
                // The factory gets the new type and parameters before the range check, so an
                // out-of-range attempt still changes them in memory, but they are not written to
                // disk.
                itsProbeParameterFactory.setParameterType(tmpParamType);
                itsProbeParameterFactory.setProbeParametere(itsMERPanel.getParameters(), tmpParamType);
                boolean flag;
                // Accepts a span below LENGTH_RANGE: min 18 and max 40 gives 22 and passes; min 18
                // and max 45 gives 27 and shows the message. Math.abs makes the order of min and
                // max irrelevant.
                flag = Math.abs((itsMERPanel.getParameters().getMaxLength() -
                        itsMERPanel.getParameters().getMinLength())) < LENGTH_RANGE;
                if (flag) {
                    // Hides the dialog, records SEARCH_OPTION and persists the factory so the next
                    // dialog opens with these values.
                    setVisible(false);
                    this.itsOption = com.braderen.oligoproject.probe.gui.ProbeSearchDlg.SEARCH_OPTION;
                    itsProbeParameterFactory.setParameterType(tmpParamType);
                    itsProbeParameterFactory.setProbeParametere(itsMERPanel.getParameters(), tmpParamType);
                    writeProbeParam();
                } else {
                	// The message ends with the allowed difference reported by the parameter
                	// panel, and focus then moves to the length range field.
                	JOptionPane
					.showMessageDialog(this.getParent(), MSGBundle.getValue("OUT_OF_RANGE_DIFF_PROBE") + " "
							+ itsMERPanel.getLengthRangeDiff() + ".", PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
                    itsMERPanel.setFocusOnLengthRangeField();
                }
            }
        }
        // Default only resets the panel's fields and records DEFAULT_OPTION; the dialog stays open
        // and nothing is saved.
        if (e.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_DEFAULT"))) {
            itsMERPanel.defaultValues();
            this.itsOption = com.braderen.oligoproject.probe.gui.ProbeSearchDlg.DEFAULT_OPTION;
        }
        if (e.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_HELP"))) {
            try {
                // Opens help at the topic given to the constructor; any failure is only printed.
                itsHelpDialog = new HelpDialog(itsParentFrame, itsHelpIndex);
                itsHelpDialog.showHelp();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

    }

    /**
     * Serializes the whole factory to working directory / data files folder / itsParamFileName; an
     * IOException is printed and not reported to the user.
     */
    protected void writeProbeParam() {
        try {
            ObjectOutputStream oos = new ObjectOutputStream(
                    new FileOutputStream(new StringBuffer()
                                         .append(System.getProperty("user.dir"))
                                         .append(System.getProperty("file.separator"))
                                         .append(FileBundle.getValue("DATA_FILES_FOLDER"))
                                         .append(System.getProperty("file.separator"))
                                         .append(itsParamFileName).toString()));

            oos.writeObject(itsProbeParameterFactory);
            oos.close();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }

    }

    /**
     * Loads the factory from the same path writeProbeParam uses. Any failure, such as a missing
     * file or an object of another class, yields a new default factory instead.
     */
    protected ProbeParameterFactory readParamsMap() {
        ProbeParameterFactory pFactory;
        try {
            ObjectInputStream ois = new ObjectInputStream(
                    new FileInputStream(new StringBuffer()
                                        .append(System.getProperty("user.dir"))
                                        .append(System.getProperty("file.separator"))
                                        .append(FileBundle.getValue("DATA_FILES_FOLDER"))
                                        .append(System.getProperty("file.separator"))
                                        .append(itsParamFileName).toString()));

            pFactory = (ProbeParameterFactory) ois.readObject();
            ois.close();

        } catch (Exception ex) {
            pFactory = new ProbeParameterFactory();
        }
        // readObject can return null if null was serialized, so this case also gets a default
        // factory.
        if (pFactory == null) {
            pFactory = new ProbeParameterFactory();
        }
        // Also caches the current parameters in itsProbeSearchParams as a side effect.
        itsProbeSearchParams = pFactory.getCurrParameter();

        return pFactory;
    }

    /**
     * creates the panel holding the probe length radio buttons
     */
    public JPanel ComboBoxPanel() {
        JPanel pnl = new JPanel();
        pnl.add(its18MerRbtn);

        JPanel panel = new JPanel();
        // One row with as many columns as components, so the six buttons get equal width.
        panel.setLayout(new GridLayout(1, 0));
        // A Swing component has only one parent, so adding the button here moves it out of pnl,
        // which is then discarded.
        panel.add(its18MerRbtn);
        panel.add(its25MerRbtn);
        panel.add(its35MerRbtn);
        panel.add(its45MerRbtn);
        panel.add(its55MerRbtn);
        panel.add(its65MerRbtn);

        return panel;
    }

    /**
     * it returns the component used for intiation Of Focus
     */
    public Component getIntiatorComponent() {
        // Types 0, 3, 4 and 5 focus the panel's first field; types 6 and 7 fall to null, so no
        // focus is requested.
        switch (itsProbeParameterFactory.getParameterType()) {
        case 0:
        case 3:
        case 4:
        case 5:
            return itsMERPanel.getFirstComponent();
        default:;
        }
        return null;
    }

    /**
     * this class is used for listening the events from the probe length radio buttons
     *
     */
    private class ProbeTypeListener implements ItemListener {
        HashMap aMap = new HashMap();

        /**
         * Runs on every state change, so switching buttons fires it twice, once for the deselected
         * and once for the selected button. Each run reads the type from the button currently
         * selected, not from the event.
         */
        public void itemStateChanged(ItemEvent e) {
            String newParam = "";
            String aFieldLbl = "";
            int aType = 0;
            newParam = ((JRadioButton) e.getItem()).getText();

            if (its18MerRbtn.isSelected()) {
                aType = 0;
            }
            if (its25MerRbtn.isSelected()) {
                aType = 3;
            }
            if (its35MerRbtn.isSelected()) {
                aType = 4;

            }
            if (its45MerRbtn.isSelected()) {
                aType = 6;
            }
            if (its55MerRbtn.isSelected()) {
                aType = 7;

            }
            if (its65MerRbtn.isSelected()) {
                aType = 5;
            }
            // The result is ignored here, unlike in actions, so the switch goes ahead whatever it
            // returns.
            itsMERPanel.setValues();
            // Loads the stored parameters for the new type into the panel, with the label of the
            // button that fired the event.
            itsMERPanel.reInitializeComponents(itsProbeParameterFactory.getProbeParametere(aType),
                                               ((JRadioButton) e.getItem()).getText());
        }
    }
}
