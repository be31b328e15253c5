package com.braderen.oligoproject.report.gui;

import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.general.utility.PCustomFileFilter;
import com.braderen.oligoproject.report.ReportBundle;
import com.braderen.oligoproject.report.data.Report;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.AbstractDlg;
import com.braderen.toolkit300.utility.PFileChooser;
import com.braderen.toolkit300.utility.StringField;
import com.braderen.toolkit300.utility.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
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
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Report window.
 */
public class ReportDlg extends AbstractDlg
{
	// variables
  private Report itsReport = readParams();  /** report information */
  private JButton itsBrowseBtn;             /** Button to perform file select action */
  private JButton itsDefaultBtn;						/** Button to assign default values of fields */
  private JCheckBox itsParamChkBox;         /** Search Parameter check box */
  private JCheckBox itsRConditionChkBox;    /** Restriction conditions value check box */
  private JTextField itsPathTxtFld;         /** Report file path field */
  private StringField itsAuthorNameTxtFld;  /** Author name field ( optional ) */

  /**
   * Constructor
   * @param theParentFrame Parent frame of the dialog
   */
  public ReportDlg( final JFrame theParentFrame )
  {
    // set the title of the dialog
    super( theParentFrame, ReportBundle.getValue( "REPORT_DLG_TITLE" ) );

    // Components must exist before setLayout adds them, and pack must come last so the size fits
    // the finished layout.
    initializeComponents();
    setLayout();
    pack();

    // assigning window adapter
    this.addWindowListener
    (
      new WindowAdapter()
      {
				public void windowClosing( final WindowEvent theEvent )
				{
				  closeDialog();
				}
      }
    );
  }

  /**
   * Initialize different components.
   */
  protected void initializeComponents()
  {
    super.initializeComponents();
    itsBrowseBtn = new JButton( MenuBundle.getValue( "SELECTFILE_BTN" ) );
    itsDefaultBtn = new JButton( MenuBundle.getValue( "DIALOG_BUTTON_DEFAULT" ) );
    // Both check boxes start from the stored report values, not from the Report constants.
    itsParamChkBox = new JCheckBox( ReportBundle.getValue("REPORT_PARAM_CHKBOX"), itsReport.isSearchParams() );
    itsParamChkBox.setMnemonic( KeyEvent.VK_S );
    itsRConditionChkBox = new JCheckBox( ReportBundle.getValue("REPORT_RCOND_CHKBOX"), itsReport.isRConditions() );
    itsRConditionChkBox.setMnemonic( KeyEvent.VK_R );
    itsAuthorNameTxtFld = new StringField();
    itsPathTxtFld = new StringField();
    itsPathTxtFld.setText( itsReport.getReportPath() );
    itsPathTxtFld.setColumns( 30 );
    // The author name must be 2 to 40 characters; this is enforced only when Ok is pressed,
    // through validateText.
    itsAuthorNameTxtFld.setMinimumCharacters(2);
    itsAuthorNameTxtFld.setMaximumCharacters(40);
    itsAuthorNameTxtFld.setText( itsReport.getAuthorName() );
    itsAuthorNameTxtFld.setColumns( 23 );
    itsAuthorNameTxtFld.setMessage( ReportBundle.getValue( "REPORT_AUTHOR" ) );
    itsBrowseBtn.setDefaultCapable( false );
    itsDefaultBtn.setDefaultCapable( false );
    itsDefaultBtn.setMnemonic( KeyEvent.VK_D );
    itsBrowseBtn.setMnemonic( KeyEvent.VK_B );
    itsBrowseBtn.addActionListener( itsBtnListener );
    itsDefaultBtn.addActionListener( itsBtnListener );
  }

  /**
   * Create path panel and other panels to add inside this panel.
   * @return panel created.
   */
  private JPanel createInfoPanel()
  {
    // create file path panel.
    final JPanel pathPanel = new JPanel();
    pathPanel.setBorder( BorderFactory.createTitledBorder(
    											 ReportBundle.getValue( "REPORT_FILE_BORDERTITLE" ) ) );
    pathPanel.add( itsPathTxtFld );
    pathPanel.add( itsBrowseBtn );

    // create author name panel
    final JPanel authorPanel = new JPanel( new FlowLayout( FlowLayout.LEFT ) );
    final JLabel label = new JLabel( ReportBundle.getValue("REPORT_AUTHOR_NAME") );
    label.setLabelFor( itsAuthorNameTxtFld );
    label.setDisplayedMnemonic( KeyEvent.VK_A );
    authorPanel.add( label );
    authorPanel.add( itsAuthorNameTxtFld );

    // add search params and restrictino conditions check boxes
    final JPanel checkPanel = new JPanel();
    checkPanel.setLayout( new VerticalFlowLayout() );
    checkPanel.add( itsParamChkBox );
    checkPanel.add( itsRConditionChkBox );
    final JPanel mainPanel = new JPanel();
    mainPanel.setLayout( new BoxLayout( mainPanel, BoxLayout.Y_AXIS ) );
    mainPanel.add( pathPanel );
    mainPanel.add( authorPanel );
    mainPanel.add( checkPanel );
    mainPanel.setBorder( BorderFactory.createRaisedBevelBorder( ) );
    return ( mainPanel );
  }

  /**
   * Creates the buttons panel which should be placed at window bottom.
   * At this place the button panel contains Default, Ok, Cancel and Help buttons.
   * @return the panel created.
   */
  private JPanel createButtons()
  {
  	// create panel for Ok, Cancel and Help buttons.
  	final JPanel buttonPanel = new JPanel( new GridLayout( 1, 3, 5, 5 ));
    buttonPanel.add( itsOkBtn );
    buttonPanel.add( itsCancelBtn );
   	buttonPanel.add( itsHelpBtn );

   	// add button panel with default button
   	final JPanel panel = new JPanel( new BorderLayout() );
   	// Container.add returns the added component, so itsDefaultBtn itself is placed WEST and the
   	// new wrapper panel is discarded.
   	panel.add( new JPanel( ).add( itsDefaultBtn ), BorderLayout.WEST );
   	panel.add( buttonPanel, BorderLayout.EAST );
   	panel.setBorder( BorderFactory.createEmptyBorder( 5, 5, 5, 5 ) );

  	return ( panel );
  }

  /**
   * Sets layout for the dialog window.
   */
  protected void setLayout()
  {
    getContentPane().add( createInfoPanel(), BorderLayout.CENTER );
    getContentPane().add( createButtons(), BorderLayout.SOUTH );
  }

  /**
   * Perform action listeners tasks.
   * @param theEvent Action event performed.
   */
  protected void actions( final ActionEvent theEvent )
  {
    // Steps on Ok run in order: validate the author, then checkPath, which may prompt, reopen the
    // chooser or create the file. Only after both pass are the fields copied, persisted and the
    // dialog disposed.
    if ( theEvent.getSource().equals( itsOkBtn ) )
    {
    	if ( itsAuthorNameTxtFld.validateText() )
    	{
    		if ( checkPath() )
    		{
		      setValues();
		      writeParams();
		      dispose();
    		}
    	}
    }
    else if ( theEvent.getSource().equals( itsDefaultBtn ) )
    {
    	defaultValues();
    }
    else if ( theEvent.getSource().equals( itsBrowseBtn ) )
    {
  		selectFile();
    }
    else if ( theEvent.getSource().equals( itsHelpBtn ) )
    {
      new HelpDialog( itsParentFrame, "Introduction.html" ).showHelp();
    }
  }

  /**
   * Set the appopriate values to variables.
   */
  private void setValues()
  {
  	// These must run before writeParams so that the serialized object holds what the dialog shows.
  	itsReport.setAuthorName( itsAuthorNameTxtFld.getText() );
  	itsReport.setReportPath( itsPathTxtFld.getText() );
  	itsReport.setRConditions( itsRConditionChkBox.isSelected() );
  	itsReport.setSearchParams( itsParamChkBox.isSelected() );
  }

  /**
   * Assign default values to variables.
   */
  private void defaultValues()
  {
  	itsAuthorNameTxtFld.setText( "" );
  	itsPathTxtFld.setText( itsReport.getDefaultPath() );
  	itsRConditionChkBox.setSelected( Report.RCONDITIONS_SHOWN );
  	itsParamChkBox.setSelected( Report.SEARCHPARAM_SHOWN );
  }

  /**
   * Writes report information to disk.
   */
  private void writeParams()
  {
    try
    {
      // This settings file is separate from the report output path: working directory,
      // DATA_FILES_FOLDER, then REPORTFILE. The read path in readParams must be built the same
      // way.
      final StringBuffer strBuffer = new StringBuffer().append( System.getProperty("user.dir") );
      strBuffer.append( System.getProperty("file.separator") );
      strBuffer.append( FileBundle.getValue("DATA_FILES_FOLDER") );
      strBuffer.append( System.getProperty("file.separator") );
      strBuffer.append( ReportBundle.getValue("REPORTFILE") );
      final ObjectOutputStream oos = new ObjectOutputStream
      				   ( new FileOutputStream( strBuffer.toString() ) );
      oos.writeObject( itsReport );
      oos.close();
    }
    catch( IOException ex )
    {
    	// A write failure is only printed, and the dialog still closes with the in-memory values
    	// kept.
    	ex.printStackTrace();
    }
  }

  /**
   * Reads report information from disk.
   * @return object having filled report information.
   */
  private Report readParams()
  {
    // This runs from a field initializer before the constructor body, while itsReport is still
    // null. Any failure here, such as a missing file, unreadable data or an unknown class,
    // therefore falls back to a default Report.
    try
    {
      final StringBuffer strBuffer = new StringBuffer().append( System.getProperty("user.dir") );
      strBuffer.append( System.getProperty("file.separator") );
      strBuffer.append( FileBundle.getValue("DATA_FILES_FOLDER") );
      strBuffer.append( System.getProperty("file.separator") );
      strBuffer.append( ReportBundle.getValue("REPORTFILE") );
      final ObjectInputStream ois = new ObjectInputStream
                                    ( new FileInputStream( strBuffer.toString() ) );
      // The field is assigned directly as well as returned, so the initializer stores the same
      // object.
      itsReport = ( Report ) ois.readObject();
      ois.close();
    }
    catch( Exception ex )
    {
    	if ( itsReport == null )
    	{
      	itsReport = new Report();
    	}
    }
    return ( itsReport );
  }

  /**
   * Method to open viewer and select directory and file
   */
  private void selectFile()
  {
    // Creating a filter to filter files before showing
    final PFileChooser fileChooser = new PFileChooser();
    String extnString = "";
    // This removes the chooser's current filter so that only the report-extension filter is
    // offered.
    fileChooser.removeChoosableFileFilter( fileChooser.getFileFilter() );
    final String[] extn = { ReportBundle.getValue( "REPORT_EXTENSION1" ),
    												ReportBundle.getValue( "REPORT_EXTENSION2" ) };
    fileChooser.setFileFilter( new PCustomFileFilter( extn, ReportBundle.getValue( "REPORT_EXTN_DESCP" ) ) );
  	// set the selected file name
  	extnString = itsReport.getDefaultPath();
  	fileChooser.setSelectedFile( new File( extnString ) );
    final int value = fileChooser.showSaveDialog( itsParentFrame );
    if ( value == JFileChooser.APPROVE_OPTION )
    {
    	final File selectedFile = fileChooser.getSelectedFile();
	    String path = selectedFile.getAbsoluteFile().toString();
	    // This test matches either extension anywhere in the path and is case-sensitive. checkPath
	    // later applies the case-insensitive end-of-name test when Ok is pressed.
	    if ( ( path.indexOf( ReportBundle.getValue( "REPORT_EXTENSION1" ) ) == -1 ) &&
	    	   ( path.indexOf( ReportBundle.getValue( "REPORT_EXTENSION2" ) ) == -1 ) )
	    {
	    	path += ReportBundle.getValue( "REPORT_EXTENSION1" );
	    }
	    itsPathTxtFld.setText( path );
    }
  }

  /**
   * Check for path validation - checks file name and extension name
   * @return true if the path is valid.
   */
  private boolean checkPath()
  {
  	// The path is trimmed once here, and the trimmed form is what gets written back to the field.
  	String path = itsPathTxtFld.getText().trim();
  	boolean result = true;
  	// perform blank check
  	if ( path.trim().equals( "" ) )
  	{
  		JOptionPane.showMessageDialog( itsParentFrame, 
  																	 MSGBundle.getValue( "EX_FILENAME_BLANK" ),
                                     MSGBundle.getValue( "EX_INVALID_PATH_FILE_TITLE" ),
                                     JOptionPane.ERROR_MESSAGE );
      itsPathTxtFld.grabFocus();
      return ( false );
  	}
  	// perform case insensitive input path checking
  	if ( !( path.toUpperCase( Locale.ENGLISH ).endsWith( 
  						ReportBundle.getValue( "REPORT_EXTENSION1" ).toUpperCase( Locale.ENGLISH ) ) ) &&
  			!( path.toUpperCase( Locale.ENGLISH ).endsWith( 
  					ReportBundle.getValue( "REPORT_EXTENSION2" ).toUpperCase( Locale.ENGLISH ) ) ) )
    {
  		// automatically add the required extension
    	path += ReportBundle.getValue( "REPORT_EXTENSION1" );
    }
    try
    {
    	final File file = new File( path );
			// For an existing file, Yes accepts it. No reopens the chooser and returns false, so
			// Ok must be pressed again. Cancel returns false. Closing the prompt returns none of
			// these options, so it falls through to createNewFile, which yields false for an
			// existing file without a message.
			if ( file.exists() )
			{
			  // The given file name exist in the given directory, so it should be replaced?
        final String msg = new StringBuffer( path ).append( " " ).append(
        				   MSGBundle.getValue( "REPLACE_EXIST_FILE" ) ).toString();
        final String title = MSGBundle.getValue( "CONFIRM_FILE_REPLACE" );
        final int choice = JOptionPane.showConfirmDialog( itsParentFrame, msg, title,
                                                         JOptionPane.YES_NO_CANCEL_OPTION );
        if ( choice == JOptionPane.YES_OPTION )
        {
           // replace the existing file
           return ( true );
        }
        else if ( choice == JOptionPane.NO_OPTION )
        {
           selectFile();
           return ( false );
        }
        else if ( choice == JOptionPane.CANCEL_OPTION )
        {
           return ( false );
        }
      }
      // create a new file
      result = file.createNewFile();
    }
    catch( Exception ex )
    {
    	// Reached, for example, when the parent directory does not exist or cannot be written.
    	JOptionPane.showMessageDialog( itsParentFrame, 
      															MSGBundle.getValue( "EX_FILENAME_INVALID" ),
        														MSGBundle.getValue( "EX_INVALID_PATH_FILE_TITLE" ), 
                                    JOptionPane.ERROR_MESSAGE );
    	result = false;
    }
    // The field gets the extension-appended path even when the result is false, so a later Ok
    // works on the corrected name.
    itsPathTxtFld.setText( path );
    return ( result );
  }

  /**
   * Get the report information.
   * @return report information object.
   */
  public Report getReport()
  {
    return ( itsReport );
  }

  /**
   * Activation of the window
   * @param args arguments
   */
  public static void main( final String[] args )
  {
    // This opens the dialog with a new frame that is never shown as its owner.
    final JFrame frame = new JFrame();
    final ReportDlg param = new ReportDlg( frame );
    param.showDlg();
  }
}
