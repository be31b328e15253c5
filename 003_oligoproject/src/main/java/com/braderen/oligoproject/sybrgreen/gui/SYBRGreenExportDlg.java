/*
 * Lets the user choose what to export for SYBR Green primer pairs. It offers a primer-pair column
 * panel, a sequence column panel and an output-file panel, stacked above a button row. The panels
 * start from a parameter map read from a serialized file, or from built-in defaults when that file
 * cannot be read. The export button checks the output path, copies the panel choices into an
 * ExportInfo, writes the parameter map back to the same file and hides the dialog with itsOption
 * set to OK; the caller then reads the result through getExportInfo. The constructor's order
 * matters, because initializeComponents builds the panels that setLayout then places.
 */
package com.braderen.oligoproject.sybrgreen.gui;

import com.braderen.common.general.GeneralBundle;
import com.braderen.common.general.data.ExportOutputInfo;
import com.braderen.common.primer.data.PrimerExpParameters;
import com.braderen.common.sequence.data.SequenceExportParameters;
import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.data.ExportInfo;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.gui.OutputOptPanel;
import com.braderen.oligoproject.general.gui.PAbstractDlg;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.primer.gui.PrimerPairExpPanel;
import com.braderen.oligoproject.sequence.gui.SequenceExpPanel;
import com.braderen.toolkit300.help.HelpDialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class SYBRGreenExportDlg extends PAbstractDlg {
	/**
	 * Counter shared by the constants below: each initializer takes the current value and then
	 * increments it, giving OUTPUT_PARAM 0, SEQ_PARAM 1 and PRIMER_PARAM 2. These numbers are the
	 * Integer keys of the saved parameter map, so renumbering them would make an existing saved
	 * file hand entries to the wrong panels.
	 */
	private static int itsBase = 0;
	public static final int OUTPUT_PARAM = itsBase++;
	public static final int SEQ_PARAM = itsBase++;
	public static final int PRIMER_PARAM = itsBase++;
	private ExportInfo itsExportInfo;
	private JButton itsSelectAllBtn;
	private JButton itsClearAllBtn;
	private JTabbedPane itsBeaconTabPane;
    OutputOptPanel itsOutputOptPanel;
	private SequenceExpPanel itsSeqExpPanel;
	private PrimerPairExpPanel itsPrimerExpPanel;
	/**
	 * Chooses which parameter panel is shown and saved. Only case 0 (primer pairs) is handled, and
	 * this class never assigns the field, so it stays 0.
	 */
	private int itsExpDlgFor;
	private String itsHelpIndex = "";
	private final boolean SHOW_INTERNAL_FREE_ENGS = false;
	private final boolean SHOW__ONLY_INTERNAL_FREE_ENGS = true;
	
	private int itsSelectedPanelIndex = 0;
	private JTabbedPane itsPrimerTabPane;
	
	public SYBRGreenExportDlg(TopFrame parent,String helpFileName){
		super(parent);
		itsParentFrame = parent;
		// The default output path is the working directory, then the OUT_FILES_FOLDER bundle
		// value, then DEFAULT_OUTPUT_FILE; its folder is created up front if missing.
		String defaultFileName = System.getProperty("user.dir")+
		System.getProperty("file.separator")+FileBundle.getValue("OUT_FILES_FOLDER")+System.getProperty("file.separator")+FileBundle.getValue("DEFAULT_OUTPUT_FILE");
		itsHelpIndex = helpFileName;
		File file = new File(defaultFileName);
		if (!file.getParentFile().exists())
			file.getParentFile().mkdirs();
		initializeComponents();
		setLayout();
		pack();
		getRootPane().setDefaultButton(itsOkBtn);
		itsOkBtn.grabFocus();
		// Add a WindowListener to handle when the dialog is activated.
		addWindowListener(new WindowAdapter(){
			// Both the first opening and each later activation put keyboard focus in the output
			// file name field.
			public void windowActivated(WindowEvent e){
				itsOutputOptPanel.getOutputFileTextFld().requestFocus();
		}
		public void windowOpened(WindowEvent e){
			itsOutputOptPanel.getOutputFileTextFld().requestFocus();
		}
		});
	}

	protected void initializeComponents(){
	  // The panels are built before the superclass setup. The OK button is relabelled as the
	  // export button but keeps the OK action command that actions() tests for.
	  createPanels();
	  super.initializeComponents();
          itsExportInfo = new ExportInfo();
	  itsOkBtn.setText(MenuBundle.getValue("EXPORT_DLG_BTN"));
	  itsOkBtn.setActionCommand(MenuBundle.getValue("DIALOG_BUTTON_OK"));
	  // These buttons get no explicit action command, so Swing uses their label text, which is the
	  // same bundle value that actions() compares against.
	  itsSelectAllBtn = new JButton(MenuBundle.getValue("EDIT_SELECTALL"));
	  itsSelectAllBtn.setMnemonic(KeyEvent.VK_A);
	  itsClearAllBtn = new JButton(MenuBundle.getValue("CLEARALL_BTN"));
	  itsClearAllBtn.setMnemonic(KeyEvent.VK_C);

	  itsSelectAllBtn.addActionListener(itsBtnListener);
	  itsClearAllBtn.addActionListener(itsBtnListener);

	  itsSelectAllBtn.setDefaultCapable(false);
	  itsClearAllBtn.setDefaultCapable(false);
	}
	private void createPanels(){
	    HashMap tmp = null;
	    HashMap seqHeaderHashMap = null;
	    // Column-name maps fetched with argument 0 supply the selectable columns for the sequence
	    // and primer panels.
	    seqHeaderHashMap = PApplication.itsSeqModule.getColNamesMap(0);

	    setTitle(MSGBundle.getValue("EXPORT_PRIMER_TITLE"));
	    // The map is keyed by the Integer constants; a missing entry reaches the panel
	    // constructors as null.
	    HashMap map = (HashMap) readExportParam(FileBundle.getValue(
	        "PRIMER_EXPORT_PARAM"));

	    SequenceExportParameters seqExpParams = new SequenceExportParameters();
	    itsOutputOptPanel = new OutputOptPanel( (ExportOutputInfo) map.get(new
	                                              Integer(OUTPUT_PARAM)), itsParentFrame);

	    SequenceExportParameters tmpExpParams = (SequenceExportParameters)
	          map.get(new Integer(SEQ_PARAM));
	    itsSeqExpPanel = new SequenceExpPanel( (SequenceExportParameters)
	                                             tmpExpParams,
	                                             seqHeaderHashMap );

	      tmp = DBModuleFactory.getSYBRGreenPrimerModule().getColNamesMap(0);

          itsPrimerExpPanel = new PrimerPairExpPanel( (PrimerExpParameters) map.
	                                                get(new Integer(PRIMER_PARAM)), false, tmp);


	}
	/**
	 * Called only after checkPath succeeds. Fills itsExportInfo with the output settings, the
	 * chosen sequence columns and both panels' header lists (sequence first, then primer). It also
	 * builds a fresh parameter map from the panels' current settings.
	 */
	private void setValues(){
	    itsOutputOptPanel.setValues();
	    itsSeqExpPanel.setValues();
             itsPrimerExpPanel.setValues();


	     itsExportInfo.setExportOutputInfo(itsOutputOptPanel.getExportOutputInfo());
	     itsExportInfo.put(new Integer(SEQ_PARAM),itsSeqExpPanel.getSequenceDBColsList());

	    itsExportInfo.addHeaderList(itsSeqExpPanel.getHeaderList());
	    itsExportInfo.addHeaderList(itsPrimerExpPanel.getHeaderList());

	    HashMap map = new HashMap();
	    map.put(new Integer(OUTPUT_PARAM), itsOutputOptPanel.getExportOutputInfo());
	    map.put(new Integer(SEQ_PARAM),itsSeqExpPanel.getSequenceExpParams());

	    // In case 0, the primer columns are added and the full map, including the primer settings,
	    // is saved for the next time the dialog opens. Any other value saves nothing.
	    switch(itsExpDlgFor){
	        case 0:
	            itsPrimerExpPanel.setValues();
	            itsExportInfo.put(new Integer(PRIMER_PARAM),itsPrimerExpPanel.getPrimerDBColsList());
	            map.put(new Integer(PRIMER_PARAM),itsPrimerExpPanel.getPrimerExpParams());
	            writeExportParam(map,FileBundle.getValue("PRIMER_EXPORT_PARAM"));
	            break;
	        default:
	            break;
	    }
	}
        public ExportInfo getExportInfo(){
          return itsExportInfo;
        }
	protected void actions(ActionEvent evt){
		// A failed path check returns early, leaving the dialog open and itsExportInfo unchanged.
		if(evt.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_OK"))){//OK
                  if (!itsOutputOptPanel.checkPath()) return;
                  setValues();
                  itsOption = JOptionPane.OK_OPTION;
                  setVisible(false);
		}

		if(evt.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_HELP"))){//Help
			try{
				// The help file name is the help index plus .htm; any failure is only printed, and
				// the dialog stays usable.
				itsHelpDialog = new HelpDialog(itsParentFrame, itsHelpIndex + ".htm");
				itsHelpDialog.showHelp();
			}catch(Exception e){
				e.printStackTrace();
			}
		}

		if(evt.getActionCommand().equals(MenuBundle.getValue("EDIT_SELECTALL"))){//Select All
			selectAll(true);
		}

		if(evt.getActionCommand().equals(MenuBundle.getValue("CLEARALL_BTN"))){//Clear All
			selectAll(false);
		}
	}

	protected void setLayout(){
          JPanel paramPanel = new JPanel();
          paramPanel.setLayout(new BoxLayout(paramPanel, BoxLayout.Y_AXIS));
          // The panels stack from top to bottom: the primer panel (case 0 only), then the sequence
          // panel, then the output panel. The buttons go to the south edge.
          switch(itsExpDlgFor) {

                       case 0:
                              paramPanel.add(primerPanel());
                              break;

                       default:
                              break;

          }
          paramPanel.add(itsSeqExpPanel);
          paramPanel.add(itsOutputOptPanel);
	  getContentPane().add(paramPanel);
	  getContentPane().add(btnPanel(),BorderLayout.SOUTH);
	}

	//create beacon panel
	private JTabbedPane beaconPanel(){
		itsBeaconTabPane = new JTabbedPane();
		itsBeaconTabPane.add(MenuBundle.getValue("PRIMER__PAIR_BORDER_TITLE"), itsPrimerExpPanel);
		return itsBeaconTabPane;
	}

    /**
     * PrimerPairExpPanel is itself a JTabbedPane, so it is returned as is.
     */
    private JTabbedPane primerPanel()
    {
	  return itsPrimerExpPanel;
    }

	private void selectAll(boolean command){
		// Tab 0 is treated as the primer list and any other tab as the product list; the sequence
		// columns are toggled in both cases.
		if(itsPrimerExpPanel.getSelectedIndex() == 0)
			itsPrimerExpPanel.selectAllPrimers(command);
		else
			itsPrimerExpPanel.selectAllProduct(command);

		itsSeqExpPanel.selectAll(command);
	}

	/**
	 * The path is the working directory, then DATA_FILES_FOLDER, then fileName. Any exception,
	 * such as a missing or unreadable file, is swallowed and leaves obj null, which triggers the
	 * defaults below.
	 */
	private Object readExportParam(String fileName){
		ObjectInputStream out;
		Object obj=null;
		try{
			out = new ObjectInputStream(new FileInputStream(new StringBuffer().append(System.getProperty("user.dir")).append(System.getProperty("file.separator")).append(FileBundle.getValue("DATA_FILES_FOLDER")).append(System.getProperty("file.separator")).append(fileName).toString()));
			obj=out.readObject();
			out.close();
		}catch(Exception ex){}

		if (obj == null){
			HashMap map = new HashMap();
			SequenceExportParameters seqParams = new SequenceExportParameters();

			map.put(new Integer(SEQ_PARAM), seqParams);

			// The defaults are file format index 0, the Excel spreadsheet program, the bundle
			// output extension and the default output path, plus new sequence and primer parameter
			// objects.
			int fileFormatIndex=0;

			//analysis program
			String program = GeneralBundle.getValue("SPREADSHEET_PROGRAM_EXCEL");
			String fileExt=FileBundle.getValue("OUTPUT_EXTENSION");
			String outputFileName=new StringBuffer().append(System.getProperty("user.dir")).append(System.getProperty("file.separator")).append(FileBundle.getValue("OUT_FILES_FOLDER")).append(System.getProperty("file.separator")).append(FileBundle.getValue("DEFAULT_OUTPUT_FILE")).toString();
			File file = new File(outputFileName);
			if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
			ExportOutputInfo outputInfo = new ExportOutputInfo(fileFormatIndex,program,fileExt,outputFileName);
			map.put(new Integer(OUTPUT_PARAM), outputInfo);

			PrimerExpParameters calcParams = new PrimerExpParameters();
			map.put(new Integer(PRIMER_PARAM), calcParams);

			obj=map;
		}
		return obj;
	}

	/**
	 * Overwrites the file at the same path that readExportParam reads. An IOException is only
	 * printed, so the export still goes ahead without saved settings.
	 */
	private void writeExportParam(Object obj,String fileName){
		ObjectOutputStream out;
		try{
			out = new ObjectOutputStream(new FileOutputStream(new StringBuffer().append(System.getProperty("user.dir")).append(System.getProperty("file.separator")).append(FileBundle.getValue("DATA_FILES_FOLDER")).append(System.getProperty("file.separator")).append(fileName).toString()));
			out.writeObject(obj);
			out.close();

		}catch(IOException ex){
			ex.printStackTrace();
		}
	}

	/**
	 * Select All and Clear All sit at the left, and Export, Cancel and Help at the right; the glue
	 * added without a constraint goes into the BorderLayout center.
	 */
	private JPanel btnPanel(){
		JPanel leftBtnPanel = new JPanel();
		leftBtnPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		leftBtnPanel.add(itsSelectAllBtn);
		leftBtnPanel.add(itsClearAllBtn);

		JPanel rightBtnPanel = new JPanel();
		rightBtnPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		rightBtnPanel.add(itsOkBtn);
		rightBtnPanel.add(itsCancelBtn);
		rightBtnPanel.add(itsHelpBtn);

		JPanel btnPanel = new JPanel();
		btnPanel.setLayout(new BorderLayout());
		btnPanel.add(leftBtnPanel,BorderLayout.WEST);
		btnPanel.add(Box.createHorizontalGlue());
		btnPanel.add(rightBtnPanel,BorderLayout.EAST);

		return btnPanel;
	}


        public void setHelpFileName(String helpFileName){
          itsHelpIndex = helpFileName;
        }

        /**
         * Returns the output file field, the same component the window listener focuses.
         */
        public Component getIntiatorComponent(){
          return itsOutputOptPanel.getOutputFileTextFld();
        }

}
