/*
 * Builds a dialog for choosing which FRET probe, primer pair and sequence columns to export and
 * where the output goes. When the panels are created, saved choices are read from a serialized map
 * in the data files folder. If that read fails, defaults are built instead, and each panel starts
 * from its own entry in the map. On OK the output path is checked, every panel copies its widgets
 * into its parameters, and the column and header lists are gathered into an ExportInfo. The
 * updated map is then serialized back to the same file, and the caller reads the result through
 * getExportInfo once the dialog is hidden.
 */
package com.braderen.oligoproject.fret.gui;

import com.braderen.common.fret.data.FRETExpParameters;
import com.braderen.common.general.GeneralBundle;
import com.braderen.common.general.data.ExportOutputInfo;
import com.braderen.common.primer.data.PrimerExpParameters;
import com.braderen.common.sequence.data.SequenceExportParameters;
import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.fret.FRETMenuBundle;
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
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class FRETExportDlg extends PAbstractDlg {

    /**
     * Counter that numbers the constants below during class initialization; it must stay declared
     * above them, because static initializers run in text order.
     */
    private static int itsBase = 0; 

    /**
     * These give 0 for output, 1 for sequence, 2 for primer and 3 for FRET. They key both the
     * saved parameter map and the column lists put into ExportInfo, so reordering them would make
     * the casts in createPanels fail on a map saved earlier.
     */
    public static final int OUTPUT_PARAM = itsBase++; 
    public static final int SEQ_PARAM = itsBase++; 
    public static final int PRIMER_PARAM = itsBase++; 
    public static final int FRET_PARAM = itsBase++; 

    private JButton itsSelectAllBtn;
    private JButton itsClearAllBtn; 

    OutputOptPanel itsOutputOptPanel; 
    private SequenceExpPanel itsSeqExpPanel; 
    private FRETExpPanel itsFRETExpPanel;
    private PrimerPairExpPanel itsPrimerPairExpPanel; 

    private String itsHelpIndex; 
    private final boolean SHOW_NOT_ONLY_INTERNAL_FREE_ENGS = false; 

    private JTabbedPane itsFRETTabPane; 

    /**
     * Result returned by getExportInfo: a fresh instance from initializeComponents, filled only by
     * setValues on OK.
     */
    private ExportInfo itsExportInfo; 

    public FRETExportDlg( TopFrame parentFrame, String helpIndex ) {
        super( parentFrame );
        itsParentFrame = parentFrame; 
        itsHelpIndex = helpIndex; 
        initializeComponents(); 
        setLayout(); 
        pack(); 
        // Moves keyboard focus to the output file field when the window first opens and again each
        // time it is activated.
        addWindowListener(new WindowAdapter() {
            public void windowActivated(WindowEvent e) {
                itsOutputOptPanel.getOutputFileTextFld().requestFocus(); 
            }

            public void windowOpened(WindowEvent e) {
                itsOutputOptPanel.getOutputFileTextFld().requestFocus(); 
            }
        }); 
    }

    protected void initializeComponents ( ) {
        // The panels are built before the base class initializes its own components, so they
        // already exist when that runs; the constructor's later call to setLayout places them.
        createPanels();
        super.initializeComponents(); 
        itsExportInfo = new ExportInfo(); 
        itsOkBtn.setText( MenuBundle.getValue( "EXPORT_DLG_BTN" ) ); 
        // The button shows the export label but keeps the OK string as its action command, which
        // is the string actions compares against.
        itsOkBtn.setActionCommand( MenuBundle.getValue( "DIALOG_BUTTON_OK" ) );
        itsSelectAllBtn = new JButton( MenuBundle.getValue( "EDIT_SELECTALL" ) );
        itsSelectAllBtn.setMnemonic( KeyEvent.VK_A );

        itsClearAllBtn = new JButton( MenuBundle.getValue( "CLEARALL_BTN" ) );
        itsClearAllBtn.setMnemonic( KeyEvent.VK_C );

        // Both buttons share the base dialog's listener; with no explicit action command a JButton
        // reports its text, so actions recognizes them by the same bundle strings.
        itsSelectAllBtn.addActionListener( itsBtnListener );
        itsClearAllBtn.addActionListener( itsBtnListener );
        // Marked as not default-capable, so neither one is meant to act as the dialog's default
        // button.
        itsSelectAllBtn.setDefaultCapable( false );
        itsClearAllBtn.setDefaultCapable( false );
    }

    private void createPanels() {
        // Each panel's column-name map comes from its database module, requested with argument 0.
        HashMap allSequenceCols = PApplication.itsSeqModule.getColNamesMap( 0 ); 
        this.setTitle(FRETMenuBundle.getValue( "EXP_FRET_TITLE" ));         
        // Never null: readExportParam returns a default map when the saved file cannot be read.
        HashMap exportParamMap = (HashMap) readExportParam( FileBundle.getValue( "FRET_EXPORT_PARAM" )); 

        //Output options area
        itsOutputOptPanel = new OutputOptPanel ((ExportOutputInfo) exportParamMap.get(new Integer(OUTPUT_PARAM)), itsParentFrame );  
        itsSeqExpPanel = new SequenceExpPanel( (SequenceExportParameters) exportParamMap.get(new Integer(SEQ_PARAM)), allSequenceCols );

        HashMap allFRETCols = DBModuleFactory.getFRETProbeModuleInstance().getColNamesMap( 0 ); 
        itsFRETExpPanel =  new FRETExpPanel( (FRETExpParameters) exportParamMap.get(new Integer(FRET_PARAM)), allFRETCols);
        HashMap allPrimerCols = DBModuleFactory.getFRETPrimerModule().getColNamesMap( 0 ); 
        itsPrimerPairExpPanel = new PrimerPairExpPanel( (PrimerExpParameters) exportParamMap.get(new Integer(PRIMER_PARAM)), false, allPrimerCols ); 
    }

    private void setValues() {
        // Each panel's setValues runs before its lists or parameters are read, so what is exported
        // and saved matches the current widget state.
        itsOutputOptPanel.setValues(); 
        itsSeqExpPanel.setValues();
        itsExportInfo.setExportOutputInfo( itsOutputOptPanel.getExportOutputInfo() );
        itsExportInfo.put( new Integer( SEQ_PARAM ), itsSeqExpPanel.getSequenceDBColsList() );
        // Headers are appended in the order sequence, then FRET probe, then primer pair, which
        // fixes their order in ExportInfo; column lists are stored under the same constants used
        // as map keys.
        itsExportInfo.addHeaderList( itsSeqExpPanel.getHeaderList() );
        // A new map is built here rather than reusing the one read at startup; it holds the four
        // parameter objects under their constants.
        HashMap exportParamMap = new HashMap();

        exportParamMap.put( new Integer( OUTPUT_PARAM ), itsOutputOptPanel.getExportOutputInfo() );
        exportParamMap.put( new Integer( SEQ_PARAM ), itsSeqExpPanel.getSequenceExpParams());
        itsPrimerPairExpPanel.setValues(); 
        itsFRETExpPanel.setValues();
        itsExportInfo.put( new Integer( PRIMER_PARAM ), itsPrimerPairExpPanel.getPrimerDBColsList() );
        itsExportInfo.put( new Integer( FRET_PARAM ), itsFRETExpPanel.getProbeDBColsList() );
        itsExportInfo.addHeaderList( itsFRETExpPanel.getHeaderList() );
        itsExportInfo.addHeaderList( itsPrimerPairExpPanel.getHeaderList() );
        exportParamMap.put( new Integer( PRIMER_PARAM ), itsPrimerPairExpPanel.getPrimerExpParams());
        exportParamMap.put( new Integer( FRET_PARAM ), itsFRETExpPanel.getFRETProbeExpParams()); 
        // Saving here lets the next dialog start from these choices; a write failure is only
        // printed, and the export still goes ahead.
        writeExportParam( exportParamMap, FileBundle.getValue( "FRET_EXPORT_PARAM" )); 
    }

    protected void actions( ActionEvent e ) {
        // The checks are separate ifs, not else-if, so each command string is compared in turn.
        if ( e.getActionCommand().equals( MenuBundle.getValue( "DIALOG_BUTTON_OK" )) ) {
            //check if output file and path are valid
            if ( !itsOutputOptPanel.checkPath() ) return; 
            // if they are valid, set values for all parts of export dialog
            setValues(); 
            // Reached only with a valid path; an invalid one returns early, leaving the dialog
            // open and itsOption unchanged.
            itsOption = javax.swing.JOptionPane.OK_OPTION;
            setVisible( false );  
        }
        if ( e.getActionCommand().equals( MenuBundle.getValue( "DIALOG_BUTTON_HELP" )) ) {
            try{
                // The help page name is the index passed to the constructor plus ".htm"; any
                // failure opening it is printed and the dialog stays as it was.
                itsHelpDialog = new HelpDialog( itsParentFrame, itsHelpIndex + ".htm" );
                itsHelpDialog.showHelp();
            } catch ( Exception ex ) {
                ex.printStackTrace(); 
            }
        }		
        if ( e.getActionCommand().equals( MenuBundle.getValue( "EDIT_SELECTALL" ) ) ) {
            selectAll( true ); 
        }
        if ( e.getActionCommand().equals( MenuBundle.getValue( "CLEARALL_BTN" ) ) ) {
            selectAll( false ); 
        }		
    }
    /**
     * Stacks the probe and primer tabs, the sequence column panel and the output options from top
     * to bottom, with the button row along the bottom edge.
     */
    protected void setLayout() {
        JPanel panel = new JPanel(); 
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS)); 
        panel.add(fretProbePanel()); 
        panel.add(itsSeqExpPanel);        
        panel.add(itsOutputOptPanel); 
        getContentPane().add(panel); 

        getContentPane().add(btnPanel(), BorderLayout.SOUTH); 

    }
     private JTabbedPane fretProbePanel() {
        itsFRETTabPane = new JTabbedPane(); 
        // Tab 0 is the FRET probe panel and tab 1 the primer pair panel; selectAll depends on this
        // order.
        itsFRETTabPane.add(FRETMenuBundle.getValue( "EXP_FRET_PROBE_BORDER_TITLE" ), itsFRETExpPanel);         
        itsFRETTabPane.add(MenuBundle.getValue( "PRIMER__PAIR_BORDER_TITLE" ), itsPrimerPairExpPanel);         
        return itsFRETTabPane; 

    }
    private void selectAll( boolean selectAll )  {
        
        // Only the visible tab is changed. On tab 0 the probe columns are set; otherwise the
        // primer pair panel's own selected index picks primers at 0 and product columns for any
        // other value. The sequence columns are set in every case.
        if (itsFRETTabPane.getSelectedIndex()==0) {
            itsFRETExpPanel.selectAll( selectAll ); 
        }
        else if (itsPrimerPairExpPanel.getSelectedIndex() == 0 )
        itsPrimerPairExpPanel.selectAllPrimers( selectAll ); 
        else
            itsPrimerPairExpPanel.selectAllProduct( selectAll );

        itsSeqExpPanel.selectAll( selectAll ); 


    }
    private Object readExportParam( String sParamFileName ) {
        Object objRead = null;
        try {
            // The file sits under the working directory's data files folder, the same path
            // writeExportParam writes to.
            ObjectInputStream from = new ObjectInputStream( new FileInputStream( System.getProperty( "user.dir" ) +
                        System.getProperty( "file.separator" ) + FileBundle.getValue( "DATA_FILES_FOLDER" ) +
                        System.getProperty( "file.separator" ) + sParamFileName ) );
            objRead = from.readObject();
            from.close();
        } catch( Exception e ) {} 
        if ( objRead == null ) {
            objRead = new HashMap(); 
            ((HashMap)objRead).put( new Integer( SEQ_PARAM ), new SequenceExportParameters() );
            //create default output export values
            int outputType = 0;
            // Default output is type 0 with the Excel spreadsheet program from the bundle, the
            // bundled output extension, and the default file name in the working directory's
            // output folder.
            String spreadsheetExportProgram = GeneralBundle.getValue( "SPREADSHEET_PROGRAM_EXCEL" );
            String outputFormat = FileBundle.getValue( "OUTPUT_EXTENSION" );
            String fullName = System.getProperty( "user.dir" ) +
                System.getProperty( "file.separator" ) +
                FileBundle.getValue( "OUT_FILES_FOLDER" ) +
                System.getProperty( "file.separator" ) +
                FileBundle.getValue( "DEFAULT_OUTPUT_FILE" );
            File saveFil = new File( fullName );
            File filDir = saveFil.getParentFile();
            // Creates the output folder if it is absent, so the default file path can be written
            // to later.
            if ( !filDir.exists() ) {
                filDir.mkdirs();
            }
            String outputFile = fullName;
            ((HashMap)objRead).put( new Integer( OUTPUT_PARAM ), new ExportOutputInfo( outputType, spreadsheetExportProgram, outputFormat, outputFile ) );
            ((HashMap)objRead).put( new Integer( PRIMER_PARAM ), new PrimerExpParameters() );
            ((HashMap)objRead).put( new Integer( FRET_PARAM ), new FRETExpParameters() );
        }
        return objRead; 
    }	
    private void writeExportParam( Object p, String sParamFileName ) {
        try {
            // Overwrites the file that readExportParam reads; only IOException is caught, and it
            // is printed.
            ObjectOutputStream to = new ObjectOutputStream( new FileOutputStream(
                        System.getProperty( "user.dir" ) +	
                        System.getProperty( "file.separator" ) + 
                        FileBundle.getValue( "DATA_FILES_FOLDER" ) + 
                        System.getProperty( "file.separator" ) + sParamFileName ) );
            to.writeObject( p );
            to.close();
        }	catch( IOException e ) {
            e.printStackTrace();
        }
    }
    private JPanel btnPanel() {
        JPanel selectionPnl = new JPanel();
        selectionPnl.setLayout( new FlowLayout( FlowLayout.LEFT ) );
        selectionPnl.add( itsSelectAllBtn );
        selectionPnl.add( itsClearAllBtn );

        JPanel dialogBtnPnl = new JPanel();
        dialogBtnPnl.setLayout( new FlowLayout( FlowLayout.LEFT ) );
        dialogBtnPnl.add( itsOkBtn );
        dialogBtnPnl.add( itsCancelBtn );
        dialogBtnPnl.add( itsHelpBtn );

        JPanel pBtnPnl = new JPanel();
        pBtnPnl.setLayout( new BorderLayout() );
        // The selection buttons sit at the left and OK, Cancel and Help at the right; the glue is
        // added with no constraint, so BorderLayout puts it in the center.
        pBtnPnl.add(selectionPnl,  BorderLayout.WEST  );
        pBtnPnl.add( Box.createHorizontalGlue() );
        pBtnPnl.add( dialogBtnPnl,BorderLayout.EAST  );
        return pBtnPnl; 
    }

    /**
     * Holds the chosen columns and headers only after OK; otherwise it is the instance from
     * initializeComponents, untouched by setValues.
     */
    public ExportInfo getExportInfo() {
        return itsExportInfo; 
    }

    public static void main (String[] args) {
        
    }

    /**
     * Returns the output file field, the same component that gets focus when the window opens or
     * is activated.
     */
    public Component getIntiatorComponent() {
        return itsOutputOptPanel.getOutputFileTextFld(); 
    }
}
