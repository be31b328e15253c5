/*
 * Builds a titled panel where the user picks a spreadsheet program and an output file for export,
 * and keeps the file name's extension consistent with that choice. The constructor reads the
 * starting program and file from the shared ExportOutputInfo, and setValues later writes the
 * user's choices back into it. The browse button, the combo box listener and setOutputFile all
 * pass the name through the same extension rules. Callers are expected to call checkPath before
 * setValues, so the name has been validated and the file created first.
 */
package com.braderen.oligoproject.general.gui;

import com.braderen.common.general.GeneralBundle;
import com.braderen.common.general.data.ExportOutputInfo;
import com.braderen.common.general.utility.ExportFileFilter;
import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.toolkit300.utility.PFileChooser;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * This class creates the panel to get the output file information.
 */

public class OutputOptPanel extends JPanel {

	private JFrame itsParentFrame; // To link to parent frame.
	private ExportOutputInfo itsExportOutputInfo; // Export Output Information.
	private JButton itsBrowseBtn;

	private JComboBox itsSpreadsheetCmbBox;
	private JTextField itsOutputFileTextFld;
	private String itsOutputFile;

	public static final int SIZE_FOR_PROBE = 30;
	public static final int SIZE_FOR_PRIMER = 20;

	/**
	 * Column width of the file text field. The two-argument constructor keeps this value of 20.
	 */
	private int itsFileTexFldtSize = 20;

	public OutputOptPanel(ExportOutputInfo pExportOutputInfo,
			JFrame pParentFrame) {
		itsParentFrame = pParentFrame;
		itsExportOutputInfo = pExportOutputInfo;

		initializeComponents();
		outputPanel();
	}

	/**
	 * itsFileTexFldtSize is set before initializeComponents, because that method sizes the text
	 * field from it.
	 */
	public OutputOptPanel(ExportOutputInfo pExportOutputInfo,
			JFrame pParentFrame, int pFileTextFieldSize) {
		itsParentFrame = pParentFrame;
		itsExportOutputInfo = pExportOutputInfo;
		itsFileTexFldtSize = pFileTextFieldSize;

		initializeComponents();
		outputPanel();
	}

	/**
	 * Must run after initializeComponents, since it only lays out components that method has
	 * already created.
	 */
	private void outputPanel() {
		JLabel titleLbl = new JLabel(MenuBundle.getValue("EXPORT_TO_FILE"));
		titleLbl.setLabelFor(itsOutputFileTextFld);

		JPanel row1Pnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
		row1Pnl.add(titleLbl);
		row1Pnl.add(itsOutputFileTextFld);
		row1Pnl.add(itsBrowseBtn);

		// Create the Panel to contain the spreadsheet combo box.
		JPanel row2Pnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JLabel csLbl = new JLabel(MenuBundle.getValue("SPREADSHEET_PRG"));
		csLbl.setLabelFor(itsSpreadsheetCmbBox);
		csLbl.setDisplayedMnemonic('S');
		row2Pnl.add(csLbl);
		row2Pnl.add(itsSpreadsheetCmbBox);

		// Give titleLbl the preferred size of csLbl to make the fields
		// appear aligned !
		titleLbl.setPreferredSize(csLbl.getPreferredSize());

		// Create the combo boxes panels column with boxLayout.
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

		// The program row is added first, so it sits above the file row.
		add(row2Pnl);
		add(row1Pnl);

		setBorder(BorderFactory.createTitledBorder(BorderFactory
				.createEtchedBorder(), MenuBundle.getValue("OUTPUT_FILE")));
	}

	/**
	 * initializeComponents() Creates all the controls used by this panel.
	 */
	private void initializeComponents() {
		// Browse Button.
		itsBrowseBtn = new JButton(MenuBundle.getValue("SELECTFILE_BTN"));
		itsBrowseBtn.setMnemonic('W');

		itsBrowseBtn.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent pEvent) {
				selectFile();
			}
		});
		// Keeps the browse button from becoming the dialog's default button, so pressing Enter
		// does not open the file chooser.
		itsBrowseBtn.setDefaultCapable(false);

		// Create File Text Field.
		itsOutputFileTextFld = new JTextField(itsFileTexFldtSize);

		// Create the Spreadsheet combo box.
		// Spread Sheet list of programs.
		String csProgram[] = {
				GeneralBundle.getValue("SPREADSHEET_PROGRAM_EXCEL"),
				GeneralBundle.getValue("SPREADSHEET_PROGRAM_OTHER") };
		// For a non-editable JComboBox, setSelectedItem ignores a stored name that is not in the
		// list, leaving the first entry selected. The listener is attached only after this call,
		// so the initial selection does not rewrite the file name.
		itsSpreadsheetCmbBox = new JComboBox(csProgram);

		// Set the default Spreadsheet program.
		itsSpreadsheetCmbBox.setSelectedItem(itsExportOutputInfo
				.getExportProgramName());

		// Swap the file extension when the spreadsheet program changes.
		itsSpreadsheetCmbBox.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent pEvent) {
				String lFileName = "";

				if (((String) itsSpreadsheetCmbBox.getSelectedItem())
						.equals(GeneralBundle
								.getValue("SPREADSHEET_PROGRAM_EXCEL"))) {
					lFileName = itsOutputFileTextFld.getText();

					String xlsExtension = FileBundle
							.getValue("EXPORT_OTHER_RESULT_EXTENSION");
					// Swaps only a trailing extension, turning EXPORT_OTHER_RESULT_EXTENSION into
					// EXPORT_RESULT_EXTENSION. A name with any other ending is left unchanged.
					if (lFileName.endsWith(xlsExtension)) {
						lFileName = lFileName.substring(0, lFileName
								.indexOf(xlsExtension))
								+ FileBundle.getValue("EXPORT_RESULT_EXTENSION");
					}
				} else {
					lFileName = itsOutputFileTextFld.getText();
					
					String xlsExtension = FileBundle
					.getValue("EXPORT_RESULT_EXTENSION");
					
					if (lFileName.endsWith(xlsExtension)) {
						lFileName = lFileName.substring(0, lFileName
								.indexOf(xlsExtension))
								+ FileBundle
								.getValue("EXPORT_OTHER_RESULT_EXTENSION");
					}
				}
				
				// For the Excel choice, setOutputFile still appends EXPORT_RESULT_EXTENSION if the
				// name has no such extension anywhere.
				setOutputFile(lFileName);
				
				//Display the output file name on the screen
				itsOutputFileTextFld.setText(lFileName);
			}
		});

		// Set the Output file information.
		itsOutputFile = itsExportOutputInfo.getExportFile(); // Set the previous
		// output file.
		itsOutputFileTextFld.setText(itsOutputFile);
	}	// initializeComponents().

	/**
	 * Appends EXPORT_RESULT_EXTENSION only when the Excel program is selected and the text
	 * contains that extension nowhere. Other programs keep the name as given, even an empty one.
	 */
	public void setOutputFile(String pOutputFile) {
		if ((pOutputFile.indexOf(FileBundle
				.getValue("EXPORT_RESULT_EXTENSION")) == -1)
				&& ((String) itsSpreadsheetCmbBox.getSelectedItem())
						.equals(GeneralBundle
								.getValue("SPREADSHEET_PROGRAM_EXCEL"))) {
			pOutputFile = pOutputFile
					+ FileBundle.getValue("EXPORT_RESULT_EXTENSION");
		}
		itsOutputFile = pOutputFile;
	}

	/**
	 * Copies the field text through the extension rule into ExportOutputInfo, together with the
	 * selected program name, and always stores format 0.
	 */
	public void setValues() {
		setOutputFile(itsOutputFileTextFld.getText());
		itsExportOutputInfo.setExportFile(itsOutputFile);
		itsExportOutputInfo.setExportProgramName((String) itsSpreadsheetCmbBox
				.getSelectedItem());
		itsExportOutputInfo.setExportFormat(0);
	}

	private void selectFile() {
		PFileChooser lFileChooser = ((TopFrame) itsParentFrame)
				.createFileChooser(0, "");

		String lFSep = System.getProperty("file.separator");
		String lOutputFile = "";
		ExportFileFilter lFileFilter = new ExportFileFilter();

		if (((String) itsSpreadsheetCmbBox.getSelectedItem())
				.equals(GeneralBundle.getValue("SPREADSHEET_PROGRAM_EXCEL"))) {
			lFileChooser.removeChoosableFileFilter(lFileChooser
					.getFileFilter());
			// Proposes a default under the working directory. For example, user.dir "/home/u"
			// gives "/home/u/" + OUT_FILES_FOLDER + "/" + DEFAULT_OUTPUT_FILE.
			lOutputFile = System.getProperty("user.dir") + lFSep
					+ FileBundle.getValue("OUT_FILES_FOLDER") + lFSep
					+ FileBundle.getValue("DEFAULT_OUTPUT_FILE");
			lFileFilter.setXlsFormat(true);
		} else {
			lFileFilter.setXlsFormat(false);
			lFileChooser.removeChoosableFileFilter(lFileChooser
					.getFileFilter());
			lOutputFile = System.getProperty("user.dir") + lFSep
					+ FileBundle.getValue("OUT_FILES_FOLDER") + lFSep
					+ FileBundle.getValue("DEFAULT_CSV_OUTPUT_FILE");
		}

		File lFile = new File(lOutputFile);
		// Creates the output folder if needed, so the chooser can open in it. The parent is never
		// null here, because the path is built with separators.
		if (!lFile.getParentFile().exists())
			lFile.getParentFile().mkdirs();

		lFileChooser.setFileFilter(lFileFilter);
		lFileChooser.setSelectedFile(new File(lOutputFile));

		int lCodeValue = lFileChooser.showSaveDialog(itsParentFrame);
		if (lCodeValue == JFileChooser.APPROVE_OPTION) {
			String lname = lFileChooser.getSelectedFile().getAbsoluteFile()
					.toString();

			if (((String) itsSpreadsheetCmbBox.getSelectedItem())
			.equals(GeneralBundle.getValue("SPREADSHEET_PROGRAM_EXCEL"))) {
				// Checks with indexOf, so the extension is added only when it appears nowhere in
				// the chosen path.
				if (lname.indexOf(FileBundle
						.getValue("EXPORT_RESULT_EXTENSION")) == -1)
					lname = lname
							+ FileBundle
									.getValue("EXPORT_RESULT_EXTENSION");
			} else {
				// With the export filter still active, ".csv" is added if missing. Under any other
				// filter, ".txt" is added only when the name contains no dot at all, e.g. "out"
				// becomes "out.txt" but "out.dat" is kept.
				if (lFileChooser.getFileFilter() instanceof ExportFileFilter) {
					if (lname.indexOf(".csv") == -1)
						lname += ".csv";
				} else {
					if (lname.indexOf(".") == -1)
						lname += ".txt";
				}
			}
			setOutputFile(lname);
			itsOutputFileTextFld.setText(lname);
		}
	}

	public String getSpreadsheetPrg() {
		return (String) itsSpreadsheetCmbBox.getSelectedItem();
	}

	/**
	 * Returns false for a blank name, a declined overwrite, or a name the file system rejects,
	 * showing a message each time. The name gets ".xls" or ".csv" appended unless it already ends
	 * with it, in any case. Returns true once the file exists or has just been created.
	 */
	public boolean checkPath() {
		boolean isValid = true;
		String lFileName = itsOutputFileTextFld.getText().trim();

		if (lFileName.trim().equals("")) {
			JOptionPane.showMessageDialog(itsParentFrame,
					MSGBundle.getValue("EX_FILENAME_BLANK"), MSGBundle
							.getValue("EX_INVALID_PATH_FILE_TITLE"),
					JOptionPane.ERROR_MESSAGE);
			itsOutputFileTextFld.grabFocus();
			return false;
		}
		
		if (((String) itsSpreadsheetCmbBox.getSelectedItem())
		.equals(GeneralBundle.getValue("SPREADSHEET_PROGRAM_EXCEL"))) {
			if (!lFileName.toUpperCase(Locale.ENGLISH).endsWith(".XLS"))
				lFileName += ".xls";
		} else {
			if (!lFileName.toUpperCase(Locale.ENGLISH).endsWith(".CSV"))
				lFileName += ".csv";
		}
		
		try {
			File lFile = new File(lFileName);

			if (lFile.exists()) {
				String lMessage = lFileName + " "
						+ MSGBundle.getValue("REPLACE_EXIST_FILE");
				String lTitle = MSGBundle.getValue("CONFIRM_FILE_REPLACE");
				int lSelection = JOptionPane.showConfirmDialog(itsParentFrame,
						lMessage, lTitle, JOptionPane.YES_NO_OPTION);

				// YES_OPTION is 0. Closing the dialog returns -1, which counts as "no".
				if (lSelection != 0) {
					itsOutputFileTextFld.grabFocus();
					return false;
				}
			}

			// Creates an empty file when none exists. If the file is already there, createNewFile
			// returns false without throwing, so an approved replacement still passes.
			lFile.createNewFile();
		} catch (Exception e) {
			JOptionPane.showMessageDialog(itsParentFrame,
					MSGBundle.getValue("EX_FILENAME_INVALID"), MSGBundle
							.getValue("EX_INVALID_PATH_FILE_TITLE"),
					JOptionPane.ERROR_MESSAGE);
			isValid = false;
		}
		// Writes the extended name back to the field even when the check failed in the catch
		// block.
		itsOutputFileTextFld.setText(lFileName);
		return isValid;
	}

	public ExportOutputInfo getExportOutputInfo() {
		return itsExportOutputInfo;
	}

	public Component getOutputFileTextFld() {
		return itsOutputFileTextFld;
	}
}
