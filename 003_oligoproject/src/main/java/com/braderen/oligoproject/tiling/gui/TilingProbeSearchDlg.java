/*
 * Dialog for tiling probe search parameters, kept per selected sequence. The constructor loads the
 * sequence's TilingProbeParameterFactory from the search-parameter store (or a new one), builds
 * six length-range radio buttons and a TilingProbeTypePanel holding the editable fields, then lays
 * them out. Changing the radio selection commits the panel's fields and reloads the panel with the
 * factory's parameters for that range. Search validates the panel, stores its parameters in the
 * factory under the selected type code, checks the length spread and, if it passes, hides the
 * dialog and writes the factory back to the store. The calls must run in the order readParamsMap,
 * initializeComponents, setLayout, because each needs what the one before it creates.
 */
package com.braderen.oligoproject.tiling.gui;

import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.utility.SequenceUtils;
import com.braderen.common.tiling.data.TilingProbeParameterFactory;
import com.braderen.common.tiling.data.TilingProbeParameters;
import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.gui.PAbstractDlg;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.probe.ProbeBundle;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.TKFldMouseListener;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

 /**
 * This class controls all the actions that take place with respect to the
 * Parameters Dialog. It has attributes of its sub-panel classes and is 
 * responsible for arrangement of all these panels in it.
 */

@SuppressWarnings("unchecked")
public class TilingProbeSearchDlg extends PAbstractDlg {
    /**
	 * hold the data TilingProbeParameters.
	 */
	private TilingProbeParameters itsTilingProbeParameters = new TilingProbeParameters();
    private int itsNumSelectedSeqs = 1;
    
    private TopFrame itsTopFrame;
    private String itsParamFileName = FileBundle.getValue("GENOME_PROBE_PARAM");
    
    public static final boolean AVOID_REPEAT_REGIONS = true;
    
    /**
     * BASE is both the index of the selected sequence that is read (the first one) and the base of
     * the option flags: search 0, cancel 1, default 3.
     */
    private static final int BASE = 0;
    /** The search option flag.*/
    public static final int SEARCH_OPTION = BASE;
    
    /** The cancel option flag. */
    public static final int CANCEL_OPTION = SEARCH_OPTION + 1;

    /** The default option flag. */
    public static final int DEFAULT_OPTION = SEARCH_OPTION + 3;
	
	private final int MAX_DIGITES = 6;
	private final int MAX_SIZE_TEXTFIEDLD=6;
	/**
	 * Exclusive upper bound on the absolute difference between max and min probe length. For
	 * example, min 18 and max 42 differ by 24 and pass, while max 43 differs by 25 and is
	 * rejected.
	 */
	private final int LENGTH_RANGE = 25;
	private final int LENGTHRANGEDIFF18MER = 25;
	private final int LENGTHRANGEDIFF40MER = 10;
	private final int LENGTHRANGEDIFF70MER = 10;

    /**
     * Each button stands for a parameter-type code in the factory: 18-24→0, 25-34→3, 35-44→4,
     * 45-54→6, 55-64→7, 65-74→5. The same mapping is written out in setLayout,
     * initializeComponents, actions and the item listener, so all four must change together.
     */
    public JRadioButton its18MerRbtn;
    public JRadioButton its25MerRbtn;
    public JRadioButton its35MerRbtn;
    public JRadioButton its45MerRbtn;
    public JRadioButton its55MerRbtn;
    public JRadioButton its65MerRbtn;
    /**
     * These range strings label the buttons and also name the range shown by the final panel built
     * in setLayout.
     */
    private String its18MerStr   = new String("18-24");
    private String its25MerStr   = new String("25-34");
    private String its35MerStr   = new String("35-44");
    private String its45MerStr   = new String("45-54");
    private String its55MerStr   = new String("55-64");
    private String its65MerStr   = new String("65-74");
    private String itsCustomized = new String("By Position");
	
    private String itsModeName     = itsCustomized;
    
	private JPanel  aPrFinalPanel;
    private JButton itsDefaultBtn;
	
    /**
     * When this is 1 or 2, initializeComponents keeps only the two shortest ranges enabled.
     */
    private int itsSnpCount;

	/**
	 * Working parameter set: loaded by readParamsMap, holds parameters per type plus the current
	 * type, and is persisted by writeProbeParam.
	 */
	public TilingProbeParameterFactory itsTilingProbeParameterFactory;
	/**
	 * Built from the loaded factory with its copy constructor and returned by
	 * getPrevSearchParameters.
	 */
	public TilingProbeParameterFactory itsPrevTilingProbeParameterFactory;
	private boolean hasSNPResult;
	private int SNPCOUNT ;
	private boolean hasBlastResult;

	/**
	 * Created in initializeComponents; setLayout, actions and the item listener all assume it
	 * exists.
	 */
	private TilingProbeTypePanel itsMERPanel;
	private JPanel itsTmCardPanel = new JPanel();
	
	private JPanel itsTabCardPanel = new JPanel();
	
	private JPanel itsFinalPanel = new JPanel();
	private JPanel itsFinalCustomizedPanel = new JPanel();
	
	private JPanel itsFinalTopPanel = new JPanel();
	private JPanel itsFinalCustomizedTopPanel = new JPanel();
	private JPanel itsTopPanel = new JPanel();
	
	private JPanel itsAnalyseCardPanel = new JPanel();
	
	private String itsHelpIndex = "";
    private String itsAdvHelpIndex = "";
    private int itsSequenceLength =0;
    /**
     * A value of 1 disables the Default button; it is also passed to the final panel.
     */
    private int itsAnalysisType;
    
    private boolean isRepeatMayAvoid;
	
	public TilingProbeSearchDlg(TopFrame anApp,String helpIndex, String advHelpIndex, 
		int AnalysisType, boolean maskRepeats) {
		
		super(anApp, MSGBundle.getValue("TILING_PROB_DLG_TITLE"));
		itsAnalysisType = AnalysisType;	
		itsTopFrame = anApp;
		
		itsSequenceLength = ((SelectedSeqInfo) itsTopFrame.getSelectedSeqInfo().get(BASE)).getSeqLength();
		
		itsHelpIndex = helpIndex;
		itsAdvHelpIndex = advHelpIndex;
		
		isRepeatMayAvoid = maskRepeats;
		// The factory must be loaded before initializeComponents, which hands its current
		// parameter to the panel and selects a button from its type.
		itsTilingProbeParameterFactory = readParamsMap();
		initializeComponents();
		setLayout();
		if(PApplication.itsOS == 2)
	 		SequenceUtils.setMnemonicsForDialog(this);

		// On opening, focus goes to the component returned by getIntiatorComponent, if there is
		// one.
		addWindowListener(new WindowAdapter () {
			public void windowOpened(WindowEvent e) {
				Component con = getIntiatorComponent();
				if(con != null){
					con.requestFocus();
				}
			}
		});

		// Sizes the dialog to the preferred size of the panels added by setLayout.
		pack();		
	}

	/**
	 * Stacks the panel's main fields, the row of range buttons and the final panel vertically in
	 * the center, with the buttons in the south. The switch maps the saved type code back to its
	 * range label. An unlisted code leaves the label empty.
	 */
	public void setLayout(){
		String type="";
		switch(itsTilingProbeParameterFactory.getParameterType()){
    		case 0:
    			type = its18MerStr;
    			break;
    		case 3:
    			type = its25MerStr;
    			break;
    		case 4:
    			type = its35MerStr;
    			break;
    		case 5:
    			type = its65MerStr;
    			break;
    		case 6:
    			type = its45MerStr;
    			break;
    		case 7:
    			type = its55MerStr;
    			break;
    	}
		JPanel p1 = itsMERPanel.getTilingProbePanel();
		JPanel comboBox = ComboBoxPanel();
		comboBox.setBorder(BorderFactory.createTitledBorder
				(BorderFactory.createEtchedBorder(),
				"Design probes of length (in bp)"));
		String s = new StringBuffer().append(ProbeBundle.getValue("SEARCH_PARAMETERS")).append(" (").append(type).append(" mer)").toString();
		JPanel leftPanel = new JPanel();
		leftPanel.setLayout(new BoxLayout(leftPanel,BoxLayout.Y_AXIS));
		leftPanel.add(p1);
		leftPanel.add(comboBox);	
		leftPanel.add(itsMERPanel.getFinalPanel(1, type,0,itsTopFrame,itsAnalysisType));
		getContentPane().add(leftPanel,"Center");
		
		getContentPane().add(btnPanel(),"South");
	}
	
	public Object getParameters() {
		
		// Returns the factory's current parameter, not the itsTilingProbeParameters field.
		return itsTilingProbeParameterFactory.getCurrParameter();
	}
	
	public JPanel ComboBoxPanel() {
		JPanel comboBoxPanel = new JPanel();
		// GridLayout(1,0) puts the six buttons in a single row of equal-width columns.
		comboBoxPanel.setLayout(new GridLayout(1,0));
		comboBoxPanel.add(its18MerRbtn);
		comboBoxPanel.add(its25MerRbtn);
		comboBoxPanel.add(its35MerRbtn);
		comboBoxPanel.add(its45MerRbtn);
		comboBoxPanel.add(its55MerRbtn);
		comboBoxPanel.add(its65MerRbtn);
		return comboBoxPanel;
	}
	
	protected void initializeComponents(){
		// Runs after the superclass setup and uses the inherited itsOkBtn, itsBtnListener and
		// itsTKFldFocusManager.
		super.initializeComponents();
		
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
		
		// Only the outermost buttons get a 4-pixel outer margin, so the row has padding at both
		// ends.
		its18MerRbtn.setMargin(new Insets(0,4,0,0));
		its25MerRbtn.setMargin(new Insets(0,0,0,0));
		its35MerRbtn.setMargin(new Insets(0,0,0,0));
		its45MerRbtn.setMargin(new Insets(0,0,0,0));
		its55MerRbtn.setMargin(new Insets(0,0,0,0));
		its65MerRbtn.setMargin(new Insets(0,0,0,4));
		
		// The group allows at most one range to be selected at a time.
		ButtonGroup TilingProbeType = new ButtonGroup();
		TilingProbeType.add(its18MerRbtn);
		TilingProbeType.add(its25MerRbtn);
		TilingProbeType.add(its35MerRbtn);
		TilingProbeType.add(its45MerRbtn);
		TilingProbeType.add(its55MerRbtn);
		TilingProbeType.add(its65MerRbtn);
	
		itsDefaultBtn = new JButton(MenuBundle.getValue("DIALOG_BUTTON_DEFAULT"));
		// The OK button's text becomes the search label, which actions() compares against to
		// detect a search.
		itsOkBtn.setText(MenuBundle.getValue("DIALOG_BUTTON_SEARCH"));
		int seqIndex = BASE + 1;
		itsMERPanel = new TilingProbeTypePanel(itsTilingProbeParameterFactory.getCurrParameter(),this,
				itsBtnListener,itsTKFldFocusManager,this.getFocusOwner(),itsHelpIndex,itsAdvHelpIndex, isRepeatMayAvoid);
		
		// With a count of 1 or 2, only 18-24 and 25-34 stay enabled, and any saved type other than
		// 0 or 3 is forced to 0. Otherwise the button for the saved type is selected, and an
		// unlisted type leaves none selected.
		if((itsSnpCount != 2) && (itsSnpCount != 1)){//all lengths stay enabled
	    		switch(itsTilingProbeParameterFactory.getParameterType()){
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
		    	}
		}
		else{
			its35MerRbtn.setEnabled(false);
			its45MerRbtn.setEnabled(false);
			its55MerRbtn.setEnabled(false);
			its65MerRbtn.setEnabled(false);
			switch(itsTilingProbeParameterFactory.getParameterType()){
	    		case 0:
	    			its18MerRbtn.setSelected(true);
	    			itsTilingProbeParameterFactory.setParameterType(0);
	    			break;
	    		case 3:
	    			its25MerRbtn.setSelected(true);
	    			itsTilingProbeParameterFactory.setParameterType(3);
	    			break;
	    		default:
	    			its18MerRbtn.setSelected(true);
	    			itsTilingProbeParameterFactory.setParameterType(0);
	    			break;
			}
			
		}
		
		// Listeners are attached after the initial setSelected calls, so the initial selection
		// does not trigger a panel reload.
		TilingProbeTypeListener rbtnListener = new TilingProbeTypeListener();
		its18MerRbtn.addItemListener(rbtnListener);
		its25MerRbtn.addItemListener(rbtnListener);
		its35MerRbtn.addItemListener(rbtnListener);
		its45MerRbtn.addItemListener(rbtnListener);
		its55MerRbtn.addItemListener(rbtnListener);
		its65MerRbtn.addItemListener(rbtnListener);
	}

	protected JPanel btnPanel(){
		
		JPanel btnPanel = new JPanel();
		btnPanel.setLayout(new BorderLayout());
		JPanel tempPanel = new JPanel();
		
		tempPanel.setLayout(new BoxLayout(tempPanel, BoxLayout.X_AXIS));
		JPanel aPanel = new JPanel();
		aPanel.add(itsDefaultBtn);
		// For analysis type 1, Default is disabled.
		if(itsAnalysisType == 1){
			itsDefaultBtn.setEnabled(false);
		}
		itsDefaultBtn.setMnemonic('D');
		
		tempPanel.add(itsOkBtn);
		tempPanel.add(Box.createRigidArea(new Dimension(5,5)));
		tempPanel.add(itsCancelBtn);
		tempPanel.add(Box.createRigidArea(new Dimension(5,5)));
		tempPanel.add(itsHelpBtn);
		tempPanel.add(Box.createRigidArea(new Dimension(5,5)));
		// Help is given the Search button's preferred size so the two match.
		itsHelpBtn.setMaximumSize(itsOkBtn.getPreferredSize());
		itsHelpBtn.setPreferredSize(itsOkBtn.getPreferredSize());
	    
		// Enter triggers Search. Default is made non-default-capable so it never takes that role.
		getRootPane().setDefaultButton(itsOkBtn);
		itsDefaultBtn.addActionListener(itsBtnListener);
        itsDefaultBtn.setDefaultCapable(false);
        btnPanel.add(aPanel,"West");
		btnPanel.add(tempPanel,"East");
		// The focus manager is told to ignore the H and D characters and the Escape key.
		char[] focTravChars = {'H','D'}; 
    	int[] focTravKeyEvnts = {KeyEvent.VK_ESCAPE};
    
    	itsTKFldFocusManager.setIgnoreChars(focTravChars);
    	itsTKFldFocusManager.setIgnoreKeyEvents(focTravKeyEvnts);
    	TKFldMouseListener tkFldMouseListener =  new TKFldMouseListener();
    	itsCancelBtn.addMouseListener(tkFldMouseListener);
    	itsHelpBtn.addMouseListener(tkFldMouseListener);
		itsDefaultBtn.addMouseListener(tkFldMouseListener);
	
		return btnPanel;
	}
	
	public String getSearchType(){
		return "A";
	}
	
	public void actions(ActionEvent e) {
		// Starts at 1, which no button maps to, so it stays 1 if no range is selected.
		int type = 1;
		if(e.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_SEARCH"))){
			// Nothing else happens unless the panel accepts its field values.
			if(itsMERPanel.setValues()){
			
				if(its18MerRbtn.isSelected())
					type = 0;
			
				if(its25MerRbtn.isSelected())
					type = 3;
			
				if(its35MerRbtn.isSelected())
					type = 4;
			
				if(its45MerRbtn.isSelected())
					type = 6;
			
				if(its55MerRbtn.isSelected())
					type = 7;
			
				if(its65MerRbtn.isSelected())
					type = 5;
			
				// The parameters are stored in the factory under the type before the range check,
				// so a rejected search still leaves them in memory, but they are not persisted.
				itsTilingProbeParameterFactory.setTilingProbeParametere(itsMERPanel.getParameters(),type);
	                 
				if(Math.abs(itsMERPanel.getParameters().getMaxLength() 
	                		- itsMERPanel.getParameters().getMinLength()) < LENGTH_RANGE){
					setVisible(false);
					itsOption = SEARCH_OPTION;
					// Marks the stored type as current and persists the factory, so the next
					// dialog for this sequence opens on this range.
					itsTilingProbeParameterFactory.setParameterType(type);
					writeProbeParam();
				}
				else{
					// The dialog stays open. The message ends with the panel's allowed difference,
					// and focus returns to the length field.
					JOptionPane.showMessageDialog(getParent(),MSGBundle.getValue(
	                					"OUT_OF_RANGE_DIFF_PROBE") + " " + itsMERPanel.getLengthRangeDiff() +".",PApplication.APP_TITLE,JOptionPane.INFORMATION_MESSAGE);
	            			itsMERPanel.setFocusOnLengthRangeField();
				}	
			}//setvalues
		}
		
		if(e.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_DEFAULT"))){
			// Resets only the panel fields. Nothing is stored, and the dialog stays open.
			itsMERPanel.defaultValues();
			itsOption = DEFAULT_OPTION;
		}
		
		if(e.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_HELP"))){
			try {
				itsHelpDialog = new HelpDialog(itsParentFrame,itsHelpIndex);
				itsHelpDialog.showHelp();
			} catch(Exception exc) {
				exc.printStackTrace();
			}
		}
	  }// end of method
	
	private JPanel getPanel(Component comp){
		JPanel aPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aPanel.add(comp);
		return aPanel;
	}
	
	/**
	 * Stores the factory under the first selected sequence's number in slot 0, as writeProbeParam
	 * does. Errors are printed, not rethrown.
	 */
	protected void aTilingProbeParameterFactory(){
		try {
			SelectedSeqInfo sinfo = (SelectedSeqInfo) itsTopFrame.getSelectedSeqInfo().get(BASE);
			DBModuleFactory.getSearchParamsModule().add(sinfo.getSeqNo(),0,itsTilingProbeParameterFactory);
		} catch(Exception e){e.printStackTrace();}
		
	}
	
	protected TilingProbeParameterFactory readParamsMap(){
		Object aParam = null;
		int seqNo = ((SelectedSeqInfo) itsTopFrame.getSelectedSeqInfo().get(BASE)).getSeqNo();
		TilingProbeParameterFactory obj = null;
		try {
			// Slot 0 of the first selected sequence holds this dialog's factory.
			aParam = DBModuleFactory.getSearchParamsModule().getParam(seqNo,0);
			obj = (TilingProbeParameterFactory) aParam;
		} catch(Exception e){obj = new TilingProbeParameterFactory();}
		if (obj == null)
			obj = new TilingProbeParameterFactory();
		// The previous-state copy and itsTilingProbeParameters are taken from whatever factory was
		// finally chosen.
		itsPrevTilingProbeParameterFactory = new TilingProbeParameterFactory(obj);
		itsTilingProbeParameters = obj.getCurrParameter();
		return obj;
	}

	public TilingProbeParameterFactory getPrevSearchParameters() {
		
		return itsPrevTilingProbeParameterFactory;
	}
	
	protected void writeProbeParam() {
		try {
			SelectedSeqInfo sinfo = (SelectedSeqInfo) itsTopFrame.getSelectedSeqInfo().get(BASE);
			// Saves to the same sequence number and slot that readParamsMap reads from.
			DBModuleFactory.getSearchParamsModule().add(sinfo.getSeqNo(),0,itsTilingProbeParameterFactory);
		} catch(Exception e){e.printStackTrace();}
	}
	
	// Stores the current panel values and reloads the panel for the selected probe length.
	private class TilingProbeTypeListener implements ItemListener{
		/**
		 * Fires on every item event, so switching ranges runs it for both the deselected and the
		 * selected button. The type comes from whichever button currently reports selected (0 if
		 * none), and the label comes from the event's button.
		 */
		public void itemStateChanged(ItemEvent e){
			String prevSeq = "";
			String seq ="";
			int type = 0;		
			seq = ((JRadioButton)e.getItem()).getText();
			JRadioButton rb =(JRadioButton)e.getSource();
			if(its18MerRbtn.isSelected())
				type = 0;
			if(its25MerRbtn.isSelected())
				type = 3;
			if(its35MerRbtn.isSelected())
				type = 4;
			if(its45MerRbtn.isSelected())
				type = 6;
			if(its55MerRbtn.isSelected())
				type = 7;
			if(its65MerRbtn.isSelected())
				type = 5;	
			// The current field values are committed first (the result is ignored), then the panel
			// is reloaded with the factory's parameters for the type.
			itsMERPanel.setValues();
			itsMERPanel.reInitializeComponents(
					itsTilingProbeParameterFactory.getTilingProbeParameters(type),
					((JRadioButton) e.getItem()).getText());
		} 
	}
}
