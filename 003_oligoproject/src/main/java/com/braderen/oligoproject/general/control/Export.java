/*
 * Writes search results to a file through an AbstractExporter chosen from the export settings: a
 * text exporter when the program name matches the Excel or other-spreadsheet entry, and XML
 * otherwise. The constructor picks the exporter, sets the progress message and, unless told not
 * to, writes the header list first. The export methods then forward result sets, lists and
 * messages to the exporter. exportComplete comes last: it closes the exporter and opens the file
 * in the associated program for Excel. Otherwise, when the OS name starts with linux, it runs
 * oocalc on the file. Either way it marks the progress model done.
 */
package com.braderen.oligoproject.general.control;

import com.braderen.common.general.GeneralBundle;
import com.braderen.common.general.data.ExportOutputInfo;
import com.braderen.common.general.data.ProgressBarModel;
import com.braderen.common.general.utility.AbstractExporter;
import com.braderen.common.general.utility.WellIdMapper;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.general.utility.TextFileExporter;
import com.braderen.oligoproject.general.utility.XMLExporter;
import com.braderen.toolkit300.utility.LaunchApp;

import java.awt.Component;
import java.io.IOException;
import java.sql.ResultSet;
import java.util.List;
import java.util.Locale;

import javax.swing.JOptionPane;

public class Export {
	protected Component itsParent;

	protected AbstractExporter itsExporter;

	protected ExportOutputInfo itsExportOutputInfo;

	protected List itsHeaderList;

	protected ProgressBarModel itsPrgBarModel;

	public Export(Component parent,
			ExportOutputInfo exportOutputInfo, List headerList,
			ProgressBarModel prgBarModel) throws IOException {
		// Writes the header by default.
		this(parent, exportOutputInfo, headerList,
				prgBarModel, true);
	}

	public Export(Component parent,
			ExportOutputInfo exportOutputInfo, List headerList,
			ProgressBarModel prgBarModel, boolean addHeader)
			throws IOException {
		this.itsParent = parent;
		this.itsExportOutputInfo = exportOutputInfo;
		this.itsHeaderList = headerList;
		this.itsPrgBarModel = prgBarModel;
		initExporter();
		// The progress message is set before any header is written.
		this.itsPrgBarModel.setMessage(MSGBundle.getValue("EXPORTING_RESULT"));
		if (addHeader)
			addExportHeader(this.itsHeaderList);
	}

	public void addExportHeader(List headerList) {
		this.itsExporter.addExportHeader(headerList);
	}

	// spreadsheet programs get a text file, everything else XML
	protected void initExporter() throws IOException {
		// The flag passed to both exporter kinds is true for any export format other than 0.
		boolean bool = false;
		if (this.itsExportOutputInfo.getExportFormat() != 0)
			bool = true;
		if ((this.itsExportOutputInfo.getExportProgramName().equals(
				GeneralBundle.getValue("SPREADSHEET_PROGRAM_EXCEL")))
				|| (this.itsExportOutputInfo.getExportProgramName()
						.equals(GeneralBundle
								.getValue("SPREADSHEET_PROGRAM_OTHER"))))
			this.itsExporter = new TextFileExporter(this.itsExportOutputInfo,
					bool, this.itsPrgBarModel);
		else
			this.itsExporter = new XMLExporter(this.itsExportOutputInfo, bool);
		// The well ID mapper is built from the well plate info and is set for either exporter
		// kind.
		this.itsExporter.setWPlateInfoGenerator(new WellIdMapper(
				this.itsExportOutputInfo.getWellPlateInfo()));
	}

	public ExportOutputInfo getExportOutputInfo() {
		return this.itsExportOutputInfo;
	}

	public AbstractExporter getExporter() {
		return this.itsExporter;
	}

	public List getHeaderStr() {
		return this.itsHeaderList;
	}

	public void exportSortedResults(List results) {
		this.itsExporter.exportSortedResults(results);
	}

	public void exportSortedResults(List results, int resultType) {
		// Result types 9 and 10 both go to the reseq probe export and need a TextFileExporter, or
		// the cast throws; other types write nothing.
		switch (resultType) {
		case 9:
			((TextFileExporter) this.itsExporter).exportReseqProbeResults(results);
			break;
		case 10:
			((TextFileExporter) this.itsExporter).exportReseqProbeResults(results);
			break;
		default:
			break;
		}
	}

	public void addContentToMap(ResultSet resultSet) {
		this.itsExporter.addContentToMap(resultSet);
	}

	public void addSearchMsgToMap(ResultSet resultSet) {
		this.itsExporter.addSearchMsgToMap(resultSet);
	}

	public void exportProps(ResultSet resultSet) {
		this.itsExporter.addContent(resultSet);
	}

	public void exportSearchMessage(ResultSet resultSet) {
		this.itsExporter.addSearchMessage(resultSet);
	}

	public void exportSearchMessage(List messages) {
		this.itsExporter.addSearchMessage(messages);
	}

	public void exportComplete() throws IOException {
		this.itsExporter.close();
		// For Excel, the file is opened through its file association. If the result ends in the
		// association error, progress is marked done and the exporter's error message is shown in
		// an error dialog.
		if (this.itsExportOutputInfo.getExportProgramName().equals(
				GeneralBundle.getValue("SPREADSHEET_PROGRAM_EXCEL"))) {
			if (new LaunchApp().launchApplication(
					this.itsExportOutputInfo.getExportFile()).endsWith(
					LaunchApp.ERROR_IN_ASSOCIATION)) {
				this.itsPrgBarModel.setDone();
				JOptionPane.showMessageDialog(this.itsParent,
						this.itsExporter.getErrorMsg(),
						this.itsExporter.getErrorTitle(), 0);
			}
		} else if (System.getProperty("os.name").toLowerCase(Locale.ENGLISH)
				.startsWith("linux"))
			try {
				// the file is passed as a single argument so paths with spaces stay intact
				Runtime.getRuntime().exec(
						new String[] { "oocalc",
								String.valueOf(this.itsExportOutputInfo.getExportFile()) });
			} catch (Exception e) {
				// A failed launch is only printed; progress is still marked done below.
				e.printStackTrace();
			}
		this.itsPrgBarModel.setDone();
	}
}
