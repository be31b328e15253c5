/*
 * Collects the settings for a tiling primer search in a modal dialog. It loads the stored
 * TilingPrimerParameters for the first selected sequence and builds range-checked number fields
 * from them. On Search it copies the field values back into that same object and, when
 * itsAnalysisType is 0, stores it again. The constructor runs readPrimerParam,
 * initializeComponents and setLayout in that order, because the layout methods place fields that
 * initializeComponents creates. RBtnItemListener switches which temperature fields are enabled and
 * which gap or overlap card is shown. ProdLenDocListener updates the amplicon count limit and the
 * overlap upper bound while the user types, and AdvancePrimerSearchDlg edits the same parameter
 * object.
 */
package com.braderen.oligoproject.tiling.gui;

import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.tiling.data.TilingPrimerParameters;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.gui.PAbstractDlg;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.primer.PrimerBundle;
import com.braderen.oligoproject.primer.gui.AdvancePrimerSearchDlg;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.FloatField;
import com.braderen.toolkit300.utility.IntegerField;
import com.braderen.toolkit300.utility.PJTextField;
import com.braderen.toolkit300.utility.TKFldMouseListener;
import com.braderen.toolkit300.utility.TKOutOfRangeException;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.FocusManager;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * The inherited itsOption ends as PRIMER_PARAM after a successful search or DEFAULT_OPTION after
 * Default, so the caller can tell how the dialog was left.
 */
public class TilingPrimerSearchDlg
    extends PAbstractDlg {

    /*instance pair parameter panels */
    JPanel aGapPairParamPanel;
    JPanel aOverlapPairParamPanel;
    /**
     * Uses a CardLayout holding the "GAP_PARAM" and "OVERLAP_PARAM" cards; ampliconLengthparam
     * creates it and RBtnItemListener flips between the cards.
     */
    JPanel itsOptionalParamPanel;
    int aPairParamPanel = 0;
    /**
     * Width of the widest row caption, applied as the preferred size of the row labels so that the
     * value columns of the different panels line up.
     */
    Dimension itsMaxLblSize = new JLabel(MenuBundle.getValue("TILING_AMPLICON_RADIOBTN")).getPreferredSize();
    Dimension itsCRangeSize = new JLabel(MenuBundle.getValue("C_RANGE_LBL")).getPreferredSize();

    private JCheckBox itsAvoidRepeatChkBox;
    /**
     * Constructor flag that decides whether the avoid-repeat check box can be enabled at all;
     * defaultValues and setValues both look at the box's enabled state that follows from it.
     */
    private boolean isRepeatMayAvoid;
    /**
     * Column count given to every numeric field, so all input boxes have the same width.
     */
    private final int COL_SIZE = 6;
    /**
     * Digit limit passed to each FloatField constructor for the temperature values.
     */
    private final int MAX_DIGITES = 6;
    /**
     * Also passed to AdvancePrimerSearchDlg.showAdvanceParamDlg to open its per-primer page, while
     * PRIMER_PAIR_PARAM opens its primer-pair page.
     */
    public static final int PRIMER_PARAM = 0;
    public static final int PRIMER_PAIR_PARAM = 1;
    /**
     * The primer length spread must be strictly below this value: 18 to 42 (spread 24) is
     * accepted, but 18 to 43 (spread 25) makes actions show OUT_OF_RANGE_DIFF.
     */
    private final int LENGTH_RANGE = 25;
    public static final int DEFAULT_OPTION = 2;

    private JButton itsDefaultButton;
    private JRadioButton itsOptTARadioBtn;

    private JRadioButton itsOptTMRadioBtn;

    private JRadioButton itsMode1RadioBtn;
    private JRadioButton itsMode2RadioBtn;
    private JLabel itsLenRangeLbl;

    private FloatField itsTargetTATextFld;
    private FloatField itsTargetTMTextFld;
    private FloatField itsTaToleranceTextFld;
    private FloatField itsTmToleranceTextFld;
    private IntegerField itsMinPrimerLenTextFld;
    private IntegerField itsMaxPrimerLenTextFld;
    private IntegerField itsProdGapTol;
    private IntegerField itsProdGap;

    private IntegerField itsProdOverlap;
    private IntegerField itsProdOverlapTol;
    private IntegerField itsProductTextFld;
    private IntegerField itsProductTolTextFld;
    private IntegerField itsMaxBasesFromEndTextFld;
    private IntegerField itsPrimerNoTxtFld;

    /**
     * The live parameter object that setValues writes into and that is shared with itsAdvanceDlg;
     * getParameters returns this same instance.
     */
    private TilingPrimerParameters itsTilingSearchParams;
    /**
     * Copy taken in readPrimerParam before any editing, so callers can compare the values from
     * before the dialog opened with the edited ones.
     */
    private TilingPrimerParameters itsPrevTilingSearchParams;

    private AdvancePrimerSearchDlg itsAdvanceDlg;
    private JButton itsAdvanceBtn;
    private JButton itsPrimerAdvanceBtn;

    private String itsHelpIndex = "";

    private String itsHelpAdvIndex = "";
    /**
     * Selects the behaviour: 0 shows editable fields and saves the result, while 1 changes the
     * title, reads params by getMSeqNo, shows many values as plain labels and disables the mode,
     * default and repeat controls.
     */
    private int itsAnalysisType;

	/**
	 * Returns the edited object itself rather than a copy; after a TKOutOfRangeException while the
	 * fields were built it is the fresh default object created in that catch block.
	 */
	public Object getParameters() {
    	return itsTilingSearchParams;
 	}

	public TilingPrimerParameters getPreviousSearchParameters(){
        return itsPrevTilingSearchParams;
    }

    /**
     * itsAnalysisType must be set before readPrimerParam, which uses it to choose the sequence
     * number. Multiplex is always turned off, even for stored parameters. The window listener is
     * added only after the components exist.
     */
    public TilingPrimerSearchDlg(TopFrame pTopFrame, boolean isSearchRepeatMayAvoid,
					String pHelpIndex, String pHelpAdvIndex,int pAnalysisType) {
        super(pTopFrame, MSGBundle.getValue("TILING_PRIMER_DLG_TITLE"));
		itsAnalysisType=pAnalysisType;
		itsTilingSearchParams=(TilingPrimerParameters)readPrimerParam();
		itsTilingSearchParams.setMultiplex(false);
		itsHelpIndex = pHelpIndex;
		itsHelpAdvIndex = pHelpAdvIndex;
		isRepeatMayAvoid = isSearchRepeatMayAvoid;
		if(itsAnalysisType==1)
			setTitle(MSGBundle.getValue("FRAGMENT_TILING_DLG_TITLE"));
        // initializeComponents must run before setLayout, because modePanel and the panels it
        // calls add the fields and buttons created there.
        initializeComponents();
        setLayout();
        pack();
        addWindowListener(new TilingPrimerSearchDlgClosure(this));
   }

	/**
	 * Sizes the dialog and then makes it modal, fixed-size and centred on screen. For example, a
	 * 600x400 dialog on a 1920x1080 screen is placed at (660, 340). The constructor calls it, so
	 * the dialog is already modal when it is first shown.
	 */
	public void pack(){
		super.pack();
		setModal(true);
	 	setResizable(false);
		Dimension scrSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension size = getSize();
		setLocation(scrSize.width/2 - size.width/2, scrSize.height/2 - size.height/2);
	}
    /**
     * The mode and parameter panels fill the centre and the button row sits at the bottom; both
     * builders need the components from initializeComponents.
     */
    protected void setLayout() {

        getContentPane().add(modePanel(), BorderLayout.CENTER);
        getContentPane().add(btnPanel(), BorderLayout.SOUTH);
    }

    /**
     * Each IntegerField and FloatField gets the current value, lower bound, upper bound and
     * default from itsTilingSearchParams. A stored value outside its range throws
     * TKOutOfRangeException, which is handled by the catch block at the end. Only min and max
     * primer length, gap, gap tolerance and amplicon length get a ProdLenDocListener.
     */
    protected void initializeComponents(){
        super.initializeComponents();
		try {
			itsAdvanceBtn = new JButton(MenuBundle.getValue("ADVANCE_BTN"));
			itsPrimerAdvanceBtn = new JButton(MenuBundle.getValue("ADVANCE_BTN"));
			itsAvoidRepeatChkBox = new JCheckBox("Avoid Repetitive Sequence ");
			itsAvoidRepeatChkBox.setMnemonic(KeyEvent.VK_C);
			itsAvoidRepeatChkBox.setEnabled(isRepeatMayAvoid);
			// The box shows the stored avoid-repeat choice only when repeats may be avoided;
			// otherwise it is left unchecked and disabled.
			if (isRepeatMayAvoid)
				itsAvoidRepeatChkBox.setSelected(itsTilingSearchParams.isAvoidRepeatRegions());
			else
				itsAvoidRepeatChkBox.setSelected(false);
			// The advanced dialog is built on the same parameter object before the fields, so
			// values it sets and values set here end up in one object.
			itsAdvanceDlg = new AdvancePrimerSearchDlg(itsTilingSearchParams, this, itsHelpIndex, itsHelpAdvIndex);
			itsMinPrimerLenTextFld = new IntegerField(itsTilingSearchParams.getMinLength(),
									  itsTilingSearchParams.getMinLengthLR(),
									  itsTilingSearchParams.getMinLengthUR(),
									  itsTilingSearchParams.getMinLengthDefault());
			itsMinPrimerLenTextFld.validateOnFocusLost(true);
			itsMinPrimerLenTextFld.setColumns(COL_SIZE);
			//Listener on Min primer textfield to check value of prodlen , prodlen tol and primer length
			itsMinPrimerLenTextFld.getDocument().addDocumentListener(new ProdLenDocListener());
			itsMaxPrimerLenTextFld = new IntegerField(itsTilingSearchParams.getMaxLength(),
									  itsTilingSearchParams.getMaxLengthLR(),
									  itsTilingSearchParams.getMaxLengthUR(),
									  itsTilingSearchParams.getMaxLengthDefault());
			itsMaxPrimerLenTextFld.validateOnFocusLost(true);
			itsMaxPrimerLenTextFld.setColumns(COL_SIZE);
			//Listener on max primer textfield to check value of prodlen and prodlen tol
			itsMaxPrimerLenTextFld.getDocument().addDocumentListener(new ProdLenDocListener());
			itsProdGap = new IntegerField(itsTilingSearchParams.getProdGap(),
										  itsTilingSearchParams.getProdGapLR(),
										  itsTilingSearchParams.getProdGapUR(),
										  itsTilingSearchParams.getProdGapDefault());
			itsProdGap.validateOnFocusLost(true);
			itsProdGap.setColumns(COL_SIZE);
			//Listener on gap textfield
			itsProdGap.getDocument().addDocumentListener(new ProdLenDocListener());
			itsProdGapTol = new IntegerField(itsTilingSearchParams.getProdGapTol(),
										  itsTilingSearchParams.getProdGapTolLR(),
										  itsTilingSearchParams.getProdGapTolUR(),
										  itsTilingSearchParams.getProdGapTolDefault());
			itsProdGapTol.validateOnFocusLost(true);
			itsProdGapTol.setColumns(COL_SIZE);
			itsProdGapTol.getDocument().addDocumentListener(new ProdLenDocListener());

			//Initialize temperature related components
			itsOptTARadioBtn = new JRadioButton();
			itsOptTMRadioBtn = new JRadioButton();
			itsMode1RadioBtn = new JRadioButton();
			itsMode2RadioBtn = new JRadioButton();
			itsTargetTATextFld = new FloatField(itsTilingSearchParams.getIdealTa(),
												itsTilingSearchParams.getIdealTaLR(),
												itsTilingSearchParams.getIdealTaUR(),
												itsTilingSearchParams.getIdealTaDefault(),
												MAX_DIGITES);
			itsTargetTATextFld.validateOnFocusLost(true);
			itsTargetTATextFld.setColumns(COL_SIZE);
			itsTargetTMTextFld = new FloatField(itsTilingSearchParams.getIdealTm(),
												itsTilingSearchParams.getIdealTmLR(),
												itsTilingSearchParams.getIdealTmUR(),
												itsTilingSearchParams.getIdealTmDefault(),
												MAX_DIGITES);
			itsTargetTMTextFld.validateOnFocusLost(true);
			itsTargetTMTextFld.setColumns(COL_SIZE);
			itsTaToleranceTextFld = new FloatField(itsTilingSearchParams.getTaTolrence(),
												   itsTilingSearchParams.getTaTolrenceLR(),
												   itsTilingSearchParams.getTaTolrenceUR(),
												   itsTilingSearchParams.getDefaultTaTolrence(),
												   MAX_DIGITES);
			itsTaToleranceTextFld.validateOnFocusLost(true);
			itsTaToleranceTextFld.setColumns(COL_SIZE);
			itsTmToleranceTextFld = new FloatField(itsTilingSearchParams.getTmTolerance(),
												   itsTilingSearchParams.getTmToleranceLR(),
												   itsTilingSearchParams.getTmToleranceUR(),
												   itsTilingSearchParams.getTmToleranceDefault(),
												   MAX_DIGITES);
			itsTmToleranceTextFld.validateOnFocusLost(true);
			itsTmToleranceTextFld.setColumns(COL_SIZE);
			// Exactly one temperature pair is active: the Ta target and tolerance are enabled when
			// Tm optimisation is off, and the Tm pair when it is on, matching the radio that is
			// selected.
			itsOptTARadioBtn.setSelected(!itsTilingSearchParams.getOptimizeTm());
			itsTargetTATextFld.setEnabled(!itsTilingSearchParams.getOptimizeTm());
			itsTaToleranceTextFld.setEnabled(!itsTilingSearchParams.getOptimizeTm());
			itsOptTMRadioBtn.setSelected(itsTilingSearchParams.getOptimizeTm());
			itsTargetTMTextFld.setEnabled(itsTilingSearchParams.getOptimizeTm());
			itsTmToleranceTextFld.setEnabled(itsTilingSearchParams.getOptimizeTm());
			//Initialize Product length and product length tol related components
			itsProductTextFld = new IntegerField(itsTilingSearchParams.getProductLen(),
					itsTilingSearchParams.getProductLenLR(),
					itsTilingSearchParams.getProductLenUR(),
					itsTilingSearchParams.getProductLenDefault());
			itsProductTextFld.validateOnFocusLost(true);
			itsProductTextFld.setColumns(COL_SIZE);
			itsProductTextFld.getDocument().addDocumentListener(new ProdLenDocListener());
			itsProductTolTextFld = new IntegerField(itsTilingSearchParams.getProductLenTol(),
					itsTilingSearchParams.getProductLenTolLR(),
					itsTilingSearchParams.getProductLenTolUR(),
					itsTilingSearchParams.getProductLenTolDefault());
			itsProductTolTextFld.validateOnFocusLost(true);
			itsProductTolTextFld.setColumns(COL_SIZE);
			//Initialize prod overlap and prod overlap tol
			int prodLen = itsTilingSearchParams.getProductLen();
			itsProdOverlap = new IntegerField(Math.min(itsTilingSearchParams.getProdOverlap(), (prodLen / 2)),
					itsTilingSearchParams.getProdOverlapLR(),
					(prodLen / 2),
					itsTilingSearchParams.getProdOverlapDefault());
			itsProdOverlap.validateOnFocusLost(true);
			itsProdOverlap.setColumns(COL_SIZE);
			itsProdOverlapTol = new IntegerField(itsTilingSearchParams.getProdOverlapTol(),
					itsTilingSearchParams.getProdOverlapTolLR(),
					itsTilingSearchParams.getProdOverlapTolUR(),
					itsTilingSearchParams.getProdOverlapTolDefault());
			itsProdOverlapTol.validateOnFocusLost(true);
			itsProdOverlapTol.setColumns(COL_SIZE);

			itsPrimerNoTxtFld = new IntegerField(itsTilingSearchParams.getAlternateOligoCount(),
												 itsTilingSearchParams.getAltOligoCountLR(),
												 itsTilingSearchParams.getAltOligoCountUR(),
												 itsTilingSearchParams.getAltOligoCountDefault());
			itsPrimerNoTxtFld.validateOnFocusLost(true);
			itsPrimerNoTxtFld.setColumns(COL_SIZE);
			//Listener on Optimization properties radio button and Mode radio button
			RBtnItemListener rbtnItemListener = new RBtnItemListener();
			itsOptTARadioBtn.addItemListener(rbtnItemListener);
			itsOptTMRadioBtn.addItemListener(rbtnItemListener);
			//Mode radio button
			itsMode1RadioBtn.addItemListener(rbtnItemListener);
			itsMode2RadioBtn.addItemListener(rbtnItemListener);
			//Initiate Default & Search buttons
			itsDefaultButton = new JButton(MenuBundle.getValue("DIALOG_BUTTON_DEFAULT"));
			itsDefaultButton.setMnemonic(KeyEvent.VK_D);
			// The Search label is also the action command that actions compares against, so the
			// text and the comparison must stay the same.
			itsOkBtn = new JButton(MenuBundle.getValue("DIALOG_BUTTON_SEARCH"));
			itsHelpBtn.setMaximumSize(itsOkBtn.getPreferredSize());
			itsHelpBtn.setPreferredSize(itsOkBtn.getPreferredSize());
			//Only the search button may be the default button
			itsCancelBtn.setDefaultCapable(false);
			itsHelpBtn.setDefaultCapable(false);
			itsDefaultButton.setDefaultCapable(false);
			//Set default button
			getRootPane().setDefaultButton(itsOkBtn);
			itsOkBtn.grabFocus();
		} catch (TKOutOfRangeException exp){
			exp.printStackTrace();
			// The stored values are out of range, so the components are built again from the
			// built-in defaults of TilingPrimerParameters.
			itsTilingSearchParams = new TilingPrimerParameters();
			itsTilingSearchParams.setMultiplex(false);
			// The recursive call rebuilds every component from the defaults and sets the focus
			// order itself; the return keeps setFocusOrder from running a second time.
			initializeComponents();
			return;
		}//End of catch
		//set the focuse order of componets
		setFocusOrder();
	}

    /**
     * Installs the inherited field focus manager as the current Swing manager and gives it 'H',
     * 'D' and Escape as ignored input. The Default and Search buttons use the inherited
     * itsBtnListener, and the help and default buttons get a TKFldMouseListener. Default sits on
     * the left, and Search, Cancel and Help sit on the right with 5-pixel gaps.
     */
    private JPanel btnPanel(){
        FocusManager.setCurrentManager(itsTKFldFocusManager);
        JPanel btnPanel = new JPanel();
        btnPanel.setLayout(new BorderLayout());
        JPanel btnStd = new JPanel();
        btnStd.setLayout(new BoxLayout(btnStd, BoxLayout.X_AXIS));
        JPanel defaultBtnPanel = new JPanel();
        defaultBtnPanel.add(itsDefaultButton);
        btnStd.add(itsOkBtn);
        btnStd.add(Box.createRigidArea(new Dimension(5, 5)));
        btnStd.add(itsCancelBtn);
        btnStd.add(Box.createRigidArea(new Dimension(5, 5)));
        btnStd.add(itsHelpBtn);
        btnStd.add(Box.createRigidArea(new Dimension(5, 5)));
        itsDefaultButton.addActionListener(itsBtnListener);
		// Defaults cannot be restored when itsAnalysisType is 1.
		if(itsAnalysisType==1)
			itsDefaultButton.setEnabled(false);
        itsOkBtn.addActionListener(itsBtnListener);
        btnPanel.add(defaultBtnPanel, BorderLayout.WEST);
        btnPanel.add(btnStd, BorderLayout.EAST);
        char[] ignoreChars = { 'H', 'D' };
        int[] keyEvents = { KeyEvent.VK_ESCAPE };
        itsTKFldFocusManager.setIgnoreChars(ignoreChars);
        itsTKFldFocusManager.setIgnoreKeyEvents(keyEvents);
        TKFldMouseListener mouseListener = new TKFldMouseListener();
        itsHelpBtn.addMouseListener(mouseListener);
        itsDefaultButton.addMouseListener(mouseListener);
        return btnPanel;
    }


    /**
     * Dispatches on the button text. Search first runs setValues, then checks that the primer
     * length spread is below LENGTH_RANGE. Unless the entire sequence is searched, it also
     * requires the minimum amplicon to be longer than twice the shortest primer. Example: primers
     * 18–25 and amplicon 300±50 give a spread of 7, a minimum amplicon of 250 and 2×18 = 36, so
     * the dialog closes with PRIMER_PARAM.
     */
    protected void actions(ActionEvent actionEvent) {
        if (actionEvent.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_SEARCH"))) {
            if (setValues()) {
                if (Math.abs(
						itsTilingSearchParams.getMaxLength() -
						itsTilingSearchParams.getMinLength()) < LENGTH_RANGE )
				{
                    int min = Math.min(itsTilingSearchParams.getMinLength(),
									   itsTilingSearchParams.getMaxLength());
                    // setValues stored min and max product length as amplicon minus and plus
                    // tolerance, so this is the amplicon minus its tolerance.
                    int minProdLen = Math.min(itsTilingSearchParams.getMinProductLen(),
											  itsTilingSearchParams.getMaxProductLen());
                    // When the whole sequence is the target, the amplicon-versus-primer check is
                    // skipped and the dialog closes at once.
                    if (!itsTilingSearchParams.getEntireSeq()) {
                        if (minProdLen > (min * 2)) {
                            itsOption = PRIMER_PARAM;
							// Parameters are written back only for analysis type 0; for type 1 the
							// caller gets them only through getParameters.
							if(itsAnalysisType==0)
								writePrimerParam();
                            dispose();
                        } else {
                            JOptionPane.showMessageDialog(getParent(),MSGBundle.getValue("SMALL_PROD_LEN"), PApplication.APP_TITLE,JOptionPane.INFORMATION_MESSAGE);
                        } // End of Inner if-else block
                    } else {
						if(itsAnalysisType==0)
                            writePrimerParam();
						itsOption = PRIMER_PARAM;
                        dispose();
                    } // End of outer if-else block
                } else {
                    JOptionPane.showMessageDialog(getParent(),new StringBuffer().append(MSGBundle.getValue("OUT_OF_RANGE_DIFF")).append(
					" ").append(LENGTH_RANGE).toString(), PApplication.APP_TITLE,
                                                  JOptionPane.INFORMATION_MESSAGE);
                    // After the spread message, focus goes back to the minimum length field so the
                    // user can correct it.
                    itsMinPrimerLenTextFld.grabFocus();
                }
            }
        } // End of Search button
        // Default keeps the dialog open and sets itsOption to DEFAULT_OPTION. It first recomputes
        // the amplicon limit from the current fields, then resets the advanced values and finally
        // resets this dialog's fields.
        if ( actionEvent.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_DEFAULT"))) {
			//Update in max prod length n limit
			chngMaxAmpliconNLimit();
			itsAdvanceDlg.defaultAllAdvValues();
            defaultValues();
            itsOption = DEFAULT_OPTION;
        } //end of default button
        if ( actionEvent.getActionCommand().equals(MenuBundle.getValue(
                "DIALOG_BUTTON_HELP"))) {
            // Opens help at itsHelpIndex; any failure is printed and the dialog stays as it was.
            try {
                itsHelpDialog = new HelpDialog(itsParentFrame, itsHelpIndex);
                itsHelpDialog.showHelp();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each field goes back to the default given when it was built. Changing the radio selection
     * fires RBtnItemListener, which re-enables the matching temperature fields. Setting the
     * amplicon field fires ProdLenDocListener, which can lower the overlap maximum before the
     * overlap default is applied. One catch covers all steps, so a TKOutOfRangeException stops
     * every reset after it. The amplicon mode radios are not reset.
     */
    public void defaultValues() {
        try {
			itsOptTARadioBtn.setSelected(!itsTilingSearchParams.getDefaultOptimizeTm());
			itsOptTMRadioBtn.setSelected(itsTilingSearchParams.getDefaultOptimizeTm());
			//targetTM
			itsTargetTMTextFld.setValue(itsTargetTMTextFld.getDefaultValue());
			//targetTA
			itsTargetTATextFld.setValue(itsTargetTATextFld.getDefaultValue());
			//TM Tol.
			itsTmToleranceTextFld.setValue(itsTmToleranceTextFld.getDefaultValue());
			//TA Tol.
			itsTaToleranceTextFld.setValue(itsTaToleranceTextFld.getDefaultValue());
			//Primer Length MIN
			itsMinPrimerLenTextFld.setValue(itsMinPrimerLenTextFld.getDefaultValue());
			//Primer Length Max
			itsMaxPrimerLenTextFld.setValue(itsMaxPrimerLenTextFld.getDefaultValue());
			//Product Gap
			itsProdGap.setValue(itsProdGap.getDefaultValue());
			//Product Gap Tol
			itsProdGapTol.setValue(itsProdGapTol.getDefaultValue());
			//Alternate Primer Library
			itsPrimerNoTxtFld.setValue(itsPrimerNoTxtFld.getDefaultValue());
			//Amplicon length
			itsProductTextFld.setValue(itsProductTextFld.getDefaultValue());
			//Amplicon length Tol
			itsProductTolTextFld.setValue(itsProductTolTextFld.getDefaultValue());
			//Amplicon overlap
			itsProdOverlap.setValue(itsProdOverlap.getDefaultValue());
			//Amplicon Overlap Tol
			itsProdOverlapTol.setValue(itsProdOverlapTol.getDefaultValue());
			//Avoid Repeat
			if (itsAvoidRepeatChkBox.isEnabled())
				itsAvoidRepeatChkBox.setSelected(true);

		} catch (TKOutOfRangeException e) {
			e.printStackTrace();
		}//End of catch

    }
    /**
     * Copies every field into itsTilingSearchParams and returns false only if the focused field
     * fails validation or the gap check fails. Values written before the gap check stay in the
     * object when it returns false. A TKOutOfRangeException during copying is printed, the copying
     * stops there, and true is still returned.
     */
    public boolean setValues() {
        try {
			// The focused field may hold typed text not yet checked, since checking happens on
			// focus loss, so it is validated here first.
			Component obj = getFocusOwner();
			boolean result = true;
			if (obj instanceof PJTextField) {
				PJTextField txtFld = (PJTextField) obj;
				result = txtFld.validateText();
				if (result == false) {
					if (obj instanceof IntegerField){
						int val = ((IntegerField)obj).getValue();
					}
					if (obj instanceof FloatField){
						float val = ((FloatField)obj).getValue();
					}
					return result;
				}
			}
			//TM radio Optimization
			itsTilingSearchParams.setOptimizeTm(itsOptTMRadioBtn.isSelected());
			//Target Tm
			itsTilingSearchParams.setIdealTm(itsTargetTMTextFld.getValue());
			//Target Ta
			itsTilingSearchParams.setIdealTa(itsTargetTATextFld.getValue());
			//Tm Tolerance
			itsTilingSearchParams.setTmTolerance(itsTmToleranceTextFld.getValue());
			//Ta Tolerance
			itsTilingSearchParams.setTaTolrence(itsTaToleranceTextFld.getValue());
			//Primer length MIn Max
			itsTilingSearchParams.setMinLength(Math.min(itsMinPrimerLenTextFld.
								getValue(),
								itsMaxPrimerLenTextFld.getValue()));
			itsTilingSearchParams.setMaxLength(Math.max(itsMinPrimerLenTextFld.
								getValue(),
								itsMaxPrimerLenTextFld.getValue()));
			//Alternate Primer Library
			itsTilingSearchParams.setAlternateOligoCount(itsPrimerNoTxtFld.getValue());
			// Product length
			int maxProdLen = itsProductTextFld.getValue() +
			itsProductTolTextFld.getValue();
			int minProdLen = itsProductTextFld.getValue() -
							itsProductTolTextFld.getValue();
			itsTilingSearchParams.setMinProductLen(minProdLen);
			itsTilingSearchParams.setMaxProductLen(maxProdLen);
			itsTilingSearchParams.setProductLen(itsProductTextFld.getValue());
			itsTilingSearchParams.setProductLenTol(itsProductTolTextFld.getValue());
			// check for gap length
			try{
				// In distinct-amplicon mode the smallest gap, gap minus tolerance, must not fall
				// below the gap field's lower range. For example, gap 20 with tolerance 30 gives
				// -10; the message is shown and focus moves to the gap field.
				if(itsMode2RadioBtn.isSelected()) {
					int minGap = itsProdGap.getValue()-itsProdGapTol.getValue();
					if(itsTilingSearchParams.getProdGapLR()>minGap) {
						JOptionPane.showMessageDialog(getParent(),MSGBundle.
														getValue("ADJACENT_AMP_DIFF"),
														PApplication.APP_TITLE,
														JOptionPane.INFORMATION_MESSAGE);
						itsProdGap.grabFocus();
						return false;
					}
				}
			}catch(Exception exp){
				exp.printStackTrace();
			}//end of exp
			// Distinct mode stores the gap and its range (gap ± tolerance) and sets fragment mode
			// 0; overlapping mode stores the overlap and its range and sets fragment mode 1. Only
			// the selected mode's values are written.
			if(itsMode2RadioBtn.isSelected()) {
				// Gap length
				itsTilingSearchParams.setProdGap(itsProdGap.getValue());
				itsTilingSearchParams.setProdGapTol(itsProdGapTol.getValue());
				int minGap = itsProdGap.getValue()-itsProdGapTol.getValue();
				int maxGap = itsProdGap.getValue()+itsProdGapTol.getValue();
				itsTilingSearchParams.setMaxGapLength(maxGap);
				itsTilingSearchParams.setMinGapLength(minGap);
				itsTilingSearchParams.setFragmentMode(0);
			}//end of itsMode2RadioBtn
			if(itsMode1RadioBtn.isSelected()) {
				// Overlap length
				int minOverlap = itsProdOverlap.getValue() - itsProdOverlapTol.
				getValue();
				int maxOverlap = itsProdOverlap.getValue() + itsProdOverlapTol.
				getValue();
				itsTilingSearchParams.setMaxOverlapLength(maxOverlap);
				itsTilingSearchParams.setMinOverlapLength(minOverlap);
				itsTilingSearchParams.setProdOverlap(itsProdOverlap.getValue());
				itsTilingSearchParams.setProdOverlapTol(itsProdOverlapTol.getValue());
				itsTilingSearchParams.setFragmentMode(1);
			}//end of itsMode1RadioBtn
			//Avoid Repetitive sequence -Common property
			if(itsAnalysisType==0) {
				if (itsAvoidRepeatChkBox.isEnabled()) {
					itsTilingSearchParams.setAvoidRepeatRegions(
							itsAvoidRepeatChkBox.isSelected());
				} else {
					itsTilingSearchParams.setAvoidRepeatRegions(false);
				}
			}
			itsTilingSearchParams.setAvoidCHomology(false);
			itsTilingSearchParams.setAvoidTemplateStruct(false);
			itsTilingSearchParams.setSearchLocation(2);
			// The advanced dialog copies its own values last, into the same parameter object.
			itsAdvanceDlg.setAdvanceValues();
        } catch (TKOutOfRangeException exp) {
			exp.printStackTrace();
        }
        return true;
    }
    /**
     * Builds the amplicon type radios, with distinct first, above the primer and primer-pair
     * panels. The stored fragment mode 0 selects distinct and any other value selects overlapping.
     * That selection must come after ampliconLengthparam, because it fires RBtnItemListener, which
     * shows a card of itsOptionalParamPanel. In analysis type 1 both radios are disabled, so the
     * stored mode cannot change.
     */
    private JPanel modePanel() {
        // create radio button
        itsMode1RadioBtn.setMargin(new Insets(0, 2, 0, 2));
        itsMode1RadioBtn.setText("Overlapping Amplicon");
        itsMode1RadioBtn.setMnemonic(KeyEvent.VK_I);
        itsMode2RadioBtn.setMargin(new Insets(0, 2, 0, 2));
        itsMode2RadioBtn.setText("Distinct Amplicon");
        itsMode2RadioBtn.setMnemonic(KeyEvent.VK_S);
        ButtonGroup bGroup = new ButtonGroup();
        bGroup.add(itsMode1RadioBtn);
        bGroup.add(itsMode2RadioBtn);
        //Create panel to display radio button
        JPanel modetypePanel = new JPanel();
        modetypePanel.setLayout(new BoxLayout(modetypePanel, BoxLayout.X_AXIS));
        modetypePanel.add(getPanel(itsMode2RadioBtn));
        modetypePanel.add(getPanel(itsMode1RadioBtn));
		JPanel outerPanel=new JPanel();
		outerPanel.setLayout(new BoxLayout(outerPanel,BoxLayout.Y_AXIS));
		outerPanel.setAlignmentX(LEFT_ALIGNMENT);
		modetypePanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),
																	"Amplicon type selection"));
		outerPanel.add(modetypePanel);
        //Add over All panel
        outerPanel.add(basicParamPanel());
        outerPanel.add(ampliconLengthparam());
        if(itsTilingSearchParams.getFragementMode() == 0 ) {
            itsMode2RadioBtn.setSelected(true);
            itsMode1RadioBtn.setSelected(false);
		} else {
            itsMode2RadioBtn.setSelected(false);
            itsMode1RadioBtn.setSelected(true);
        }

		if(itsAnalysisType==1) {
			itsMode2RadioBtn.setEnabled(false);
			itsMode1RadioBtn.setEnabled(false);
		}
        return outerPanel;
    }

    /**
     * Lays out the Tm and Ta radios and the primer length row in three columns: captions, target
     * values with unit, and tolerances or the maximum length. In analysis type 1 the target
     * temperatures and primer lengths appear as plain labels built from the field values, while
     * the tolerance fields remain fields.
     */
    private JPanel basicParamPanel()
    {
        // Advance Button
        itsAdvanceBtn.setMnemonic(KeyEvent.VK_V);
        itsAdvanceBtn.setDefaultCapable(false);
        // Before opening the per-primer advanced page, the focused field is validated; an invalid
        // value keeps the advanced dialog closed.
        itsAdvanceBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                boolean result = true;
                Component obj = getFocusOwner();
                if (obj instanceof PJTextField) {
                    PJTextField txtFld = (PJTextField) obj;
                    result = txtFld.validateText();
				try{
					if (result == false) {
						if (obj instanceof IntegerField){
							int val = ((IntegerField)obj).getValue();
						}
						if (obj instanceof FloatField){
							float val = ((FloatField)obj).getValue();
                        }
					}//end of if
				}catch(TKOutOfRangeException exp){
					exp.printStackTrace();
				}//end of catch
                }//end of if
                if (result) {
                    itsAdvanceDlg.showAdvanceParamDlg(PRIMER_PARAM);
                }//end of if
            } //end of actionPerformed method
        }//end of inner class
        );//end of addActionListener

        itsOptTARadioBtn.setMargin(new Insets(0, 2, 0, 2));
        itsOptTARadioBtn.setText(MenuBundle.getValue("TARGET_TA_RADIOBTN"));
        itsOptTARadioBtn.setMnemonic(KeyEvent.VK_A);
        itsOptTMRadioBtn.setMargin(new Insets(0, 2, 0, 2));
        itsOptTMRadioBtn.setText(MenuBundle.getValue("TARGET_TM_RADIOBTN"));
        itsOptTMRadioBtn.setMnemonic(KeyEvent.VK_M);
        ButtonGroup group = new ButtonGroup();
        group.add(itsOptTARadioBtn);
        group.add(itsOptTMRadioBtn);
        itsTargetTATextFld.setColumns(COL_SIZE);
        //TA Degree
		JLabel taDegreeLbl = new JLabel(MenuBundle.getValue("C_RANGE_LBL"));
		JLabel taDegreeSymLbl = new JLabel(MenuBundle.getValue("C_DEGREE_LBL"));
        //TM Tolerance range
        itsTaToleranceTextFld.setColumns(COL_SIZE);
        itsTargetTMTextFld.setColumns(COL_SIZE);
		itsTmToleranceTextFld.setColumns(COL_SIZE);
		//Primer length
		JLabel tmLenLbl = new JLabel(MenuBundle.getValue("LENGTH_RANGE_LBL"));
		// Keyboard mnemonics are given only when the length fields are editable, that is for
		// analysis type 0.
		if(itsAnalysisType==0)
			tmLenLbl.setDisplayedMnemonic(KeyEvent.VK_L);
		tmLenLbl.setLabelFor(itsMinPrimerLenTextFld);
		tmLenLbl.setPreferredSize(itsMaxLblSize);
		//Primer Range
		JLabel primerRange = new JLabel(MenuBundle.getValue("TO_LBL"));
		if(itsAnalysisType==0)
			primerRange.setDisplayedMnemonic(KeyEvent.VK_O);
		primerRange.setLabelFor(itsMaxPrimerLenTextFld);
		JLabel primer3 = new JLabel(MenuBundle.getValue("BP_LBL"));
		itsMinPrimerLenTextFld.setColumns(COL_SIZE);
		itsMaxPrimerLenTextFld.setColumns(COL_SIZE);

		JPanel labelPanel = new JPanel(new GridLayout(0,1));
		labelPanel.add(getPanel(itsOptTMRadioBtn));
		labelPanel.add(getPanel(itsOptTARadioBtn));
		labelPanel.add(getPanel(tmLenLbl));

		//Panel for Tm & Degree symbol
		JPanel panel1 = null;
		if(itsAnalysisType==0){
			panel1 = getPanel(itsTargetTMTextFld);
		}else{
			try {
				// Only the number is displayed; the label is sized like the field so both analysis
				// types keep the same column widths.
				Float tempObj = new Float(itsTargetTMTextFld.getValue());
				JLabel tempLbl = new JLabel(tempObj.toString());
				tempLbl.setPreferredSize(itsTargetTMTextFld.getPreferredSize());
				panel1 = getPanel(tempLbl);
			} catch (TKOutOfRangeException e) {
				e.printStackTrace();
			}//end to catch
		}
		panel1.add(new JLabel(MenuBundle.getValue("C_RANGE_LBL")));
		JPanel panel12 = getPanel(itsTmToleranceTextFld);
		panel12.add(new JLabel(MenuBundle.getValue("C_DEGREE_LBL")));

		//Panel for Ta & Degree symbol
		JPanel panel2 = null;
		if(itsAnalysisType==0){
			panel2 = getPanel(itsTargetTATextFld);
		}else{
			try {
				Float tempObj = new Float(itsTargetTATextFld.getValue());
				JLabel tempLbl = new JLabel(tempObj.toString());
				tempLbl.setPreferredSize(itsTargetTATextFld.getPreferredSize());
				panel2 = getPanel(tempLbl);
			} catch (TKOutOfRangeException e) {
				e.printStackTrace();
			}//end of catch
		}
		panel2.add(taDegreeLbl);
		JPanel panel22 = getPanel(itsTaToleranceTextFld);
		panel22.add(taDegreeSymLbl);

		//Panel for Primer min range
		JPanel panel3 = null;
		if(itsAnalysisType==0)
			panel3 = getPanel(itsMinPrimerLenTextFld);
		else{
			try {
				Integer tempObj = new Integer(itsMinPrimerLenTextFld.getValue());
				JLabel tempLbl = new JLabel(tempObj.toString());
				tempLbl.setPreferredSize(itsMinPrimerLenTextFld.getPreferredSize());
				panel3 = getPanel(tempLbl);
			} catch (TKOutOfRangeException e) {
				e.printStackTrace();
			}//end to catch
		}
		panel3.add(primerRange);

		//Panel for Primer Max Range
		JPanel panel4 = null;
		if(itsAnalysisType==0)
			panel4 = getPanel(itsMaxPrimerLenTextFld);
		else{
			try {
				Integer tempObj = new Integer(itsMaxPrimerLenTextFld.getValue());
				JLabel tempLbl = new JLabel(tempObj.toString());
				tempLbl.setPreferredSize(itsMaxPrimerLenTextFld.getPreferredSize());
				panel4 = getPanel(tempLbl);
			} catch (TKOutOfRangeException e) {
				e.printStackTrace();
			}//end to catch
		}
		panel4.add(primer3);

		JPanel panel1Panel = new JPanel(new GridLayout(0,1));
		panel1Panel.add(panel1);
		panel1Panel.add(panel2);
		panel1Panel.add(panel3);

		JPanel panel2Panel = new JPanel(new GridLayout(0,1));
		panel2Panel.add(panel12);
		panel2Panel.add(panel22);
		panel2Panel.add(panel4);


		JPanel rowPanel = new JPanel();
		rowPanel.setLayout(new BoxLayout(rowPanel, BoxLayout.X_AXIS));
		rowPanel.add(labelPanel);
		rowPanel.add(panel1Panel);
		rowPanel.add(panel2Panel);

		JPanel tmAdvancePanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		tmAdvancePanel.add(itsAdvanceBtn);

		JPanel primerParamPanel = new JPanel();
		primerParamPanel.setLayout(new BoxLayout(primerParamPanel, BoxLayout.Y_AXIS));
		primerParamPanel.add(rowPanel);

		// In analysis type 1 the check box is disabled whatever isRepeatMayAvoid allowed.
		if(itsAnalysisType==1)
			itsAvoidRepeatChkBox.setEnabled(false);

		JPanel chkPanel = getPanel(itsAvoidRepeatChkBox);

		JPanel chkBoxPanel = new JPanel();
		chkBoxPanel.setLayout(new BoxLayout(chkBoxPanel, BoxLayout.X_AXIS));
		chkBoxPanel.add(chkPanel);
		// A Swing component has only one parent, so adding the button here takes it out of
		// tmAdvancePanel; the button shows next to the check box.
		chkBoxPanel.add(itsAdvanceBtn);

		primerParamPanel.add(chkBoxPanel);
		primerParamPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),
																	"Primer parameters"));
		//In fragment analysis the chosen Target TM/TA option cannot be switched
		if (itsOptTARadioBtn.isSelected()) {
			if (itsAnalysisType == 1) {
				itsOptTMRadioBtn.setEnabled(false);
			}
		}

		if (itsOptTMRadioBtn.isSelected()) {
			if (itsAnalysisType == 1)
				itsOptTARadioBtn.setEnabled(false);
		}
        //Finally return the panel
        return primerParamPanel;
    }

    /**
     * Builds the amplicon length row above the gap/overlap card panel and the pair advanced
     * button. In analysis type 1 the row shows length plus tolerance as one label, for example 300
     * and 50 shown as 350, and the tolerance column is filled with empty labels sized like the
     * field and unit.
     */
    private JPanel ampliconLengthparam()
    {
        itsPrimerAdvanceBtn.setMnemonic(KeyEvent.VK_N);
        itsPrimerAdvanceBtn.setDefaultCapable(false);
        // Same validation as the per-primer advanced button, but opens the primer-pair page.
        itsPrimerAdvanceBtn.addActionListener(new ActionListener() {
            public void actionPerformed( ActionEvent e)
            {
                boolean result = true;
                Component obj = getFocusOwner();
                if (obj instanceof PJTextField){
                    PJTextField txtFld = (PJTextField) obj;
                    result = txtFld.validateText();
                   try {
						if(result == false) {
							if (obj instanceof IntegerField){
								obj = (IntegerField)obj;
								((IntegerField)obj).getValue();
							}
							if (obj instanceof FloatField){
								obj = (FloatField)obj;
								((FloatField)obj).getValue();
							}
						}
				} catch (TKOutOfRangeException exp) {
					exp.printStackTrace();
				}
                }
                if (result) {
                    itsAdvanceDlg.showAdvanceParamDlg(PRIMER_PAIR_PARAM);
                }

            } //end actionPerformed
        } );

		String lableStr = "";
		// The ± sign appears only when the tolerance field is shown, that is for analysis type 0.
		if(itsAnalysisType==0)
			lableStr=new StringBuffer().append(MenuBundle.getValue("BP_LBL")).append(" ").
												   append(MenuBundle.getValue(
												   "PLUS_MINUS")).toString();
		else
			lableStr= MenuBundle.getValue("BP_LBL");
        JLabel prodLenTolLbl = new JLabel(lableStr);
        prodLenTolLbl.setDisplayedMnemonic(513);
        prodLenTolLbl.setLabelFor(itsProductTolTextFld);
        // The label is always sized for the "bp ±" text, so the column keeps its width when only
        // "bp" is displayed.
        prodLenTolLbl.setPreferredSize(new JLabel(
		new StringBuffer().append(MenuBundle.getValue("BP_LBL")).
												 append(" ").append(MenuBundle.
		getValue("PLUS_MINUS")).toString()).getPreferredSize());

        JLabel prod3Lbl = new JLabel(MenuBundle.getValue("BP_LBL"));

		JLabel prodLenTolbpLbl = new JLabel(MenuBundle.getValue("BP_LBL"));

        //Maximum Amplicon length
        JLabel maxInner = new JLabel(PrimerBundle.
                                               getValue("AMPLICON_RADIOBTN"));
		if(itsAnalysisType==0)
			maxInner.setDisplayedMnemonic(KeyEvent.VK_P);
        maxInner.setLabelFor(itsProductTextFld);
        maxInner.setPreferredSize(itsMaxLblSize);
		JPanel panel1 = null;

		if(itsAnalysisType==0)
			panel1 = getPanel(itsProductTextFld);
		else{
			try {
				Integer tempObj = new Integer(itsProductTextFld.getValue()+itsProductTolTextFld.getValue());
				JLabel tempLbl = new JLabel(tempObj.toString());
				tempLbl.setPreferredSize(itsProductTextFld.getPreferredSize());
				panel1 = getPanel(tempLbl);
			} catch (TKOutOfRangeException e) {
				e.printStackTrace();
			}//end to catch
		}
		panel1.add(prodLenTolLbl);

		JPanel panel2 = null;
		if(itsAnalysisType==0){
			panel2 = getPanel(itsProductTolTextFld);
			panel2.add(prodLenTolbpLbl);

		}else {
			JLabel tempLbl = new JLabel();
			tempLbl.setPreferredSize(itsProductTolTextFld.getPreferredSize());
			panel2 = getPanel(tempLbl);
			JLabel tempLbl1 = new JLabel();
			tempLbl1.setPreferredSize(prodLenTolbpLbl.getPreferredSize());
			panel2.add(tempLbl1);
		}//end if-else

		JPanel prodPanel = new JPanel(new GridLayout(0,1));
		prodPanel.add(getPanel(maxInner));

		JPanel gapPanel1 = new JPanel(new GridLayout(0,1));
		gapPanel1.add(panel1);

		JPanel gapPanel2 = new JPanel(new GridLayout(0,1));
		gapPanel2.add(panel2);

		JPanel rowPanel = new JPanel();
		rowPanel.setLayout(new BoxLayout(rowPanel, BoxLayout.X_AXIS));
		rowPanel.add(prodPanel);
		rowPanel.add(gapPanel1);
		rowPanel.add(gapPanel2);

		JPanel primerAdvancePanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		primerAdvancePanel.add(itsPrimerAdvanceBtn);

		// The gap card is added first, so CardLayout shows it until RBtnItemListener selects the
		// overlap card.
		itsOptionalParamPanel = new JPanel();
		itsOptionalParamPanel.setLayout(new CardLayout());
		itsOptionalParamPanel.add(pairGapParamPanel(),"GAP_PARAM");
		itsOptionalParamPanel.add(pairOverlapParamPanel(),"OVERLAP_PARAM");

		JPanel ampliconPanel = new JPanel();
		ampliconPanel.setLayout(new BoxLayout(ampliconPanel, BoxLayout.Y_AXIS));
		ampliconPanel.add(rowPanel);
		ampliconPanel.add(itsOptionalParamPanel);
		ampliconPanel.add(primerAdvancePanel);
		ampliconPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),
																	"Primer pair parameters"));
    return ampliconPanel;
    }

    /**
     * Builds the gap row for distinct amplicons: caption, gap value with its units, and the gap
     * tolerance. In analysis type 1 the values appear as labels. itsLenRangeLbl is assigned here
     * and again in pairOverlapParamPanel, so after layout the field refers to the overlap caption.
     */
    private JPanel pairGapParamPanel(){
        JLabel gapLbl = new JLabel(MenuBundle.getValue("BP_LBL"));
		JLabel freeLbl = new JLabel(MenuBundle.getValue(
				"BP_LBL"));

        JLabel prodGapTolLbl = new JLabel(new StringBuffer().append(MenuBundle.getValue("BP_LBL")).
                                                   append(" ").append(MenuBundle.getValue("PLUS_MINUS")).toString());
        // The tolerance label's mnemonic moves focus to the gap tolerance field.
        prodGapTolLbl.setDisplayedMnemonic(KeyEvent.VK_T);
        prodGapTolLbl.setLabelFor(itsProdGapTol);

		JPanel panel3 = null;
		if(itsAnalysisType==0)
			panel3 = getPanel(itsProdGap);
		else{
			try {
				Integer tempObj = new Integer(itsProdGap.getValue());
				JLabel tempLbl = new JLabel(tempObj.toString());
				tempLbl.setPreferredSize(itsProdGap.getPreferredSize());
				panel3 = getPanel(tempLbl);
			} catch (TKOutOfRangeException e) {
				e.printStackTrace();
			}//end to catch
		}
		panel3.add(gapLbl);
		panel3.add(prodGapTolLbl);

		JPanel panel4 = null;
		if(itsAnalysisType==0)
			panel4 = getPanel(itsProdGapTol);
		else{
			try {
				Integer tempObj = new Integer(itsProdGapTol.getValue());
				JLabel tempLbl = new JLabel(tempObj.toString());
				tempLbl.setPreferredSize(itsProdGapTol.getPreferredSize());
				panel4 = getPanel(tempLbl);
			} catch (TKOutOfRangeException e) {
				e.printStackTrace();
			}//end to catch
		}
		// the bp label moves from the gap row to the tolerance row
		panel4.add(gapLbl);

        // The caption gets its mnemonic only in analysis type 0, but it always names the gap field
        // as its target.
        itsLenRangeLbl = new JLabel("Gap Between Adjacent Amplicons:");
        if(itsAnalysisType==0)
			itsLenRangeLbl.setDisplayedMnemonic(KeyEvent.VK_G);
        itsLenRangeLbl.setLabelFor(itsProdGap);
        itsLenRangeLbl.setPreferredSize(itsMaxLblSize);

		JPanel panelWithLable = new JPanel(new GridLayout(0,1));
		panelWithLable.add(getPanel(itsLenRangeLbl));

		JPanel panel1PanelWithLable = new JPanel(new GridLayout(0,1));
		panel1PanelWithLable.add(panel3);

		JPanel panel2PanelWithLable = new JPanel(new GridLayout(0,1));
		panel2PanelWithLable.add(panel4);

        aGapPairParamPanel = new JPanel();
        aGapPairParamPanel.setLayout(new BoxLayout(aGapPairParamPanel,
                BoxLayout.X_AXIS));
		aGapPairParamPanel.add(panelWithLable);
		aGapPairParamPanel.add(panel1PanelWithLable);
		aGapPairParamPanel.add(panel2PanelWithLable);

    return aGapPairParamPanel;
    }

    /**
     * Builds the overlap row for overlapping amplicons in the same three-column form as the gap
     * row, with the overlap field's upper bound kept at half the amplicon length by
     * updateOverlapUR.
     */
    private JPanel pairOverlapParamPanel(){
		JLabel gapLbl = new JLabel(new StringBuffer().append(MenuBundle.getValue(
				"BP_LBL")).
												 append(" ").append(MenuBundle.
				getValue("PLUS_MINUS")).toString());
		gapLbl.setDisplayedMnemonic(KeyEvent.VK_T);
		gapLbl.setLabelFor(itsProdOverlapTol);

		JLabel freeLbl = new JLabel(MenuBundle.getValue(
				"BP_LBL"));

		JLabel pairOverlapLbl = new JLabel(MenuBundle.getValue(
				"BP_LBL"));

		JPanel panel3 = null;
		if(itsAnalysisType==0)
			panel3 = getPanel(itsProdOverlap);
		else{
			try {
				Integer tempObj = new Integer(itsProdOverlap.getValue());
				JLabel tempLbl = new JLabel(tempObj.toString());
				tempLbl.setPreferredSize(itsProdOverlap.getPreferredSize());
				panel3 = getPanel(tempLbl);
			} catch (TKOutOfRangeException e) {
				e.printStackTrace();
			}//end to catch
		}
		panel3.add(gapLbl);

		JPanel panel4 = null;
		if(itsAnalysisType==0)
			panel4 = getPanel(itsProdOverlapTol);
		else{
			try {
				Integer tempObj = new Integer(itsProdOverlapTol.getValue());
				JLabel tempLbl = new JLabel(tempObj.toString());
				tempLbl.setPreferredSize(itsProdOverlapTol.getPreferredSize());
				panel4 = getPanel(tempLbl);
			} catch (TKOutOfRangeException e) {
				e.printStackTrace();
			}//end to catch
		}
		panel4.add(pairOverlapLbl);

        // Unlike the gap caption, this mnemonic is set for both analysis types.
        itsLenRangeLbl = new JLabel("Overlap Between Adjacent Amplicons:");
                itsLenRangeLbl.setDisplayedMnemonic(KeyEvent.VK_J);
        itsLenRangeLbl.setLabelFor(itsProdOverlap);
        itsLenRangeLbl.setPreferredSize(itsMaxLblSize);

		JPanel panelWithLable = new JPanel(new GridLayout(0,1));
		panelWithLable.add(getPanel(itsLenRangeLbl));

		JPanel panel1PanelWithLable = new JPanel(new GridLayout(0,1));
		panel1PanelWithLable.add(panel3);

		JPanel panel2PanelWithLable = null;
		panel2PanelWithLable = new JPanel(new GridLayout(0,1));
		panel2PanelWithLable.add(panel4);

        aOverlapPairParamPanel = new JPanel();
        aOverlapPairParamPanel.setLayout(new BoxLayout(aOverlapPairParamPanel, BoxLayout.X_AXIS));
        aOverlapPairParamPanel.add(panelWithLable);
        aOverlapPairParamPanel.add(panel1PanelWithLable);
        aOverlapPairParamPanel.add(panel2PanelWithLable);
        // CardLayout sets the visibility of its cards when show is called, so this initial hidden
        // state is replaced once the overlap card is chosen.
        aOverlapPairParamPanel.setVisible(false);
    return aOverlapPairParamPanel;
    }

    public static void main(String[] args)
    {
    }

    /**
     * Saves the parameters under the first selected sequence's getSeqNo with key 0. It reads
     * element 0, so at least one sequence must be selected.
     */
    private void writePrimerParam(){
		java.util.List list = itsParentFrame.getSelectedSeqInfo();
		SelectedSeqInfo info = (SelectedSeqInfo)list.get(0);
		DBModuleFactory.getSearchParamsModule().add(info.getSeqNo(),0,itsTilingSearchParams);
	}
    /**
     * Type 1 looks the parameters up under getMSeqNo instead of getSeqNo. Any failure of the
     * lookup, or a missing entry, falls back to a new default object. A copy is kept as the
     * previous parameters before the dialog changes anything.
     */
    private TilingPrimerParameters readPrimerParam(){
		java.util.List list = itsParentFrame.getSelectedSeqInfo();
		SelectedSeqInfo info = (SelectedSeqInfo)list.get(0);
		int seqno = info.getSeqNo();
		if(itsAnalysisType==1)
			seqno=info.getMSeqNo();
		TilingPrimerParameters params = null;
		try{
			params = (TilingPrimerParameters)DBModuleFactory.getSearchParamsModule().getParam(seqno,0);
		}catch(Exception exp){
		}
		if(params ==null){
			params = new TilingPrimerParameters();
		}
		itsPrevTilingSearchParams = new TilingPrimerParameters(params);
		return params;
 	}

    /**
     * Wraps a component in a left-aligned FlowLayout panel, so each cell keeps the component's
     * preferred size instead of stretching it.
     */
    private JPanel getPanel(Component obj)
    {
        JPanel ampliconPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        ampliconPanel.add(obj);
    return ampliconPanel;
    }//end getpanel

    /**
     * Returns the target temperature field of the selected optimisation: the Tm field when Tm is
     * selected, otherwise the Ta field.
     */
    public Component getIntiatorComponent()
    {
        Component obj = null;
        if(itsOptTMRadioBtn.isSelected()){
            obj = itsTargetTMTextFld;
        }
        else{
          obj = itsTargetTATextFld;
        }
        return obj;
    }//end getIntiatorComponent

    /**
     * The temperature branches run on any state change of their button, selection or deselection,
     * while the mode branches run only when a mode radio becomes selected. The mode texts compared
     * here must match the strings set in modePanel. After a card switch the focus chain is
     * rebuilt, because it differs between gap and overlap fields.
     */
    private class RBtnItemListener implements ItemListener {
        public void itemStateChanged(ItemEvent event) {
            try {
                JRadioButton source = (JRadioButton) event.getSource();
                if (source.getText().equals(MenuBundle.getValue(
                        "TARGET_TA_RADIOBTN"))) {
                    itsTargetTATextFld.setEnabled(true);
                    itsTaToleranceTextFld.setEnabled(true);
                    itsTmToleranceTextFld.setEnabled(false);
                    itsTargetTMTextFld.setEnabled(false);
                }//end of source radiobutton A
                if (source.getText().equals(MenuBundle.getValue(
                                                      "TARGET_TM_RADIOBTN"))) {
                    itsTmToleranceTextFld.setEnabled(true);
                    itsTargetTMTextFld.setEnabled(true);
                    itsTargetTATextFld.setEnabled(false);
                    itsTaToleranceTextFld.setEnabled(false);
                }//end of source radiobutton M
                if(source.getText().equals("Distinct Amplicon") && source.isSelected()) {
					((CardLayout)itsOptionalParamPanel.getLayout()).show(itsOptionalParamPanel,"GAP_PARAM");
					setFocusOrder();
				}
				if(source.getText().equals("Overlapping Amplicon") && source.isSelected()) {
					((CardLayout)itsOptionalParamPanel.getLayout()).show(itsOptionalParamPanel,"OVERLAP_PARAM");
					setFocusOrder();
				}
            } catch (Exception exp) {
				exp.printStackTrace();
			}
        }//end of itemStateChanged method
    }//end of inner class
	// Listener fired when primer length, amplicon length or gap fields change
    class ProdLenDocListener implements DocumentListener {
        /**
         * Parses the whole text after each insertion. Text that is not a number throws, and the
         * exception is printed. A value inside the allowed range recomputes the amplicon limit,
         * and an amplicon value also recalculates the overlap bound; for example, typing 500 sets
         * the overlap maximum to 250.
         */
        public void insertUpdate(DocumentEvent e){
            try {
                String strVal = e.getDocument().getText(0,
                                              e.getDocument().getLength());
                // An empty field, for example while the user clears it, is skipped so that only
                // complete numbers trigger updates.
                if (strVal.length() > 0) {
                	boolean refreshOverlapUR=false;
                    int isValueChanged    = Integer.parseInt(strVal);
                    int minValueAllowed   = 0;
                    int maxValueAllowed   = 0;

                    if (e.getDocument().equals(itsMinPrimerLenTextFld.getDocument()) ||
                        e.getDocument().equals(itsMaxPrimerLenTextFld.getDocument()) ) {
                        minValueAllowed   = itsMinPrimerLenTextFld.getMinimumValue();
                        maxValueAllowed   = itsMinPrimerLenTextFld.getMaximumValue();
                    }//end of caseif
                    else if ( e.getDocument().equals(itsProductTextFld.getDocument()) ) {
                        minValueAllowed   = itsProductTextFld.getMinimumValue();
                        maxValueAllowed   = itsProductTextFld.getMaximumValue();
                        refreshOverlapUR=true;
                    }//end of case-
					if( ( minValueAllowed <= isValueChanged ) && ( isValueChanged <= maxValueAllowed ) ) {
						//update max amplicon limit and, for amplicon length, the overlap upper range
						chngMaxAmpliconNLimit();
						if(refreshOverlapUR) {
							updateOverlapUR();
						}
                    }
                }//end of if
            } //end of try
            catch (Exception exception) {
                exception.printStackTrace();
            }
        }//end of DocumentInsertUpdate method

        /**
         * Same check as insertUpdate, run after characters are deleted. Deleting from 500 to 50
         * re-evaluates 50 and, if 50 is in range, lowers the overlap bound to 25.
         */
        public void removeUpdate(DocumentEvent e){
            try {
                String strVal = e.getDocument().getText(0,e.getDocument().
                        getLength());
                if (strVal.length() > 0) {
                    boolean refreshOverlapUR=false;
                    int isValueChanged = Integer.parseInt(strVal);
                    int minValueAllowed = 0;
                    int maxValueAllowed = 0;

                    if (e.getDocument().equals(itsMinPrimerLenTextFld.getDocument()) ||
                        e.getDocument().equals(itsMaxPrimerLenTextFld.getDocument()) ) {
                        minValueAllowed = itsMinPrimerLenTextFld.getMinimumValue();
                        maxValueAllowed = itsMinPrimerLenTextFld.getMaximumValue();
                    }//end of caseif
                    else if (e.getDocument().equals(itsProductTextFld.getDocument())){
                        minValueAllowed = itsProductTextFld.getMinimumValue();
                        maxValueAllowed = itsProductTextFld.getMaximumValue();
                        refreshOverlapUR=true;
                    } else if (e.getDocument().equals(itsProductTolTextFld.getDocument())){
                        minValueAllowed = itsProductTolTextFld.getMinimumValue();
                        maxValueAllowed = itsProductTolTextFld.getMaximumValue();
                        refreshOverlapUR=true;
                    }//end of case-
                    if ((minValueAllowed <= isValueChanged) &&
                        (isValueChanged <= maxValueAllowed)) {
                        //update max amplicon limit and, for amplicon length, the overlap upper range
                        chngMaxAmpliconNLimit();
						if(refreshOverlapUR) {
							updateOverlapUR();
                        }
                    }
                }//end of if
            } //end of try
            catch (Exception exception) {
                exception.printStackTrace();
            }
        } //end of RemoveUpdate method

        /**
         * Attribute changes do not alter the text, so nothing is recalculated.
         */
        public void changedUpdate(DocumentEvent e){
        }
    }//end of inner class

	/**
	 * Chains keyboard focus from the Tm field through temperatures, primer lengths, the repeat box
	 * and the advanced button to the amplicon fields. After the amplicon tolerance the chain goes
	 * to the gap fields in distinct mode or to the overlap fields otherwise, and then ends at the
	 * pair advanced button.
	 */
	private void setFocusOrder(){
		itsTargetTMTextFld.setNextFocusableComponent(itsTmToleranceTextFld);
		itsTmToleranceTextFld.setNextFocusableComponent(itsTargetTATextFld);
		itsTargetTATextFld.setNextFocusableComponent(itsTaToleranceTextFld);
		itsTaToleranceTextFld.setNextFocusableComponent(itsMinPrimerLenTextFld);
		itsMinPrimerLenTextFld.setNextFocusableComponent(itsMaxPrimerLenTextFld);
		itsMaxPrimerLenTextFld.setNextFocusableComponent(itsAvoidRepeatChkBox);
		itsAvoidRepeatChkBox.setNextFocusableComponent(itsAdvanceBtn);
		if(itsMode2RadioBtn.isSelected()) {
			itsAdvanceBtn.setNextFocusableComponent(itsProductTextFld);
			itsProductTextFld.setNextFocusableComponent(itsProductTolTextFld);
			itsProductTolTextFld.setNextFocusableComponent(itsProdGap);
			itsProdGap.setNextFocusableComponent(itsProdGapTol);
			itsProdGapTol.setNextFocusableComponent(itsPrimerAdvanceBtn);
		} else {
			itsAdvanceBtn.setNextFocusableComponent(itsProductTextFld);
			itsProductTextFld.setNextFocusableComponent(itsProductTolTextFld);
			itsProductTolTextFld.setNextFocusableComponent(itsProdOverlap);
			itsProdOverlap.setNextFocusableComponent(itsProdOverlapTol);
			itsProdOverlapTol.setNextFocusableComponent(itsPrimerAdvanceBtn);
		}
	}

	/**
	 * Writes the smaller primer length and the amplicon length into the parameter object first,
	 * then reads getMaxAmpliconNDefault and applies it both here and in the advanced dialog. The
	 * default is therefore read after these two values change. Exceptions are printed and leave
	 * later steps undone.
	 */
	protected void chngMaxAmpliconNLimit(){
		try {
			int prodLen = itsProductTextFld.getValue();
			itsTilingSearchParams.setMinLength(Math.min(itsMinPrimerLenTextFld.
				getValue(),
				itsMaxPrimerLenTextFld.getValue()));
			itsTilingSearchParams.setProductLen(prodLen);
			itsTilingSearchParams.setMaxAmpliconN(itsTilingSearchParams.
				getMaxAmpliconNDefault());
			itsAdvanceDlg.setMaxAmpliconN(itsTilingSearchParams.getMaxAmpliconNDefault());
		}
		catch(Exception exp) {
			exp.printStackTrace();
		}
	}
	/**
	 * Lowers the overlap value before lowering its maximum, so the field never holds a value above
	 * its new bound. For example, amplicon 400 with overlap 250 becomes overlap 200 with maximum
	 * 200; amplicon 401 also gives 200.
	 */
	protected void updateOverlapUR()
	{
		try
		{
			int prodLen = itsProductTextFld.getValue();
			if(itsProdOverlap.getValue()>(prodLen/2))
				itsProdOverlap.setValue(prodLen/2);
			itsProdOverlap.setMaximumValue((prodLen/2));

		}catch(Exception exp)
		{
			exp.printStackTrace();
		}
	}
}//end of class
