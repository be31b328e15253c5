/*
 * Base for managers tied to a TopFrame: subclasses supply the load, search, delete, export and
 * clear actions, and this class holds the shared frame, table model, print manager and report.
 * generateReport runs report preparation and pagination on a worker thread while a progress dialog
 * is shown, then prints or previews. The code after showDlg reads the failure flag and
 * itsPrintManager, both written by the worker, so it depends on showDlg not returning before the
 * worker calls setDone. updateWarningMessage turns a module's concentration values into a warning
 * text.
 */
package com.braderen.oligoproject.general.manager;

import com.braderen.app.report.AppReport;
import com.braderen.common.general.data.ProgressBarModel;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;
import com.braderen.oligoproject.primer.database.AbstractPrimerModule;
import com.braderen.oligoproject.print.manager.PrintManager;
import com.braderen.toolkit300.utility.ProgressDlg;

import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.table.TableModel;

public abstract class AbstractManager {
	protected PrintManager itsPrintManager;
	protected AppReport itsAppReport;
	public final int PRINT_ACTION = 1;
	public final int PRINT_PREF_ACTION = 2;
	public final int PRINT_PREV_ACTION = 3;
	public TopFrame itsTopFrame;
	public TableModel itsTableModel;

	public abstract void deleteAll();

	public abstract void export();

	public abstract void load();

	public abstract void delete();

	public abstract void search();

	public abstract void clearResults();

	public AbstractManager(TopFrame topFrame) {
		itsTopFrame = topFrame;

	}

	public PDefaultTableModel getModel() {
		return (PDefaultTableModel) itsTableModel;
	}

	/**
	 * Base version does nothing and returns true; generateReport ignores the result and passes
	 * itsAppReport, as currently set, to the PrintManager.
	 */
	public boolean prepareAppReportRoot(List primerInfo, String title,
			ProgressBarModel PrgBarModel) {

		return true;
	}

	public void generateReport(String title, int action) {
		final String title1 = title;
		final int action1 = action;
		final ProgressBarModel prgBarModel = new ProgressBarModel(0, 100);
		// One-element array so the anonymous worker can report a failure back to this method.
		final boolean[] failed = new boolean[1];
		ProgressDlg prgDlg2 = new ProgressDlg(itsTopFrame, prgBarModel,
				title1, true);
		prgDlg2.disableCancelBtn();
		Thread thread = new Thread() {
			public void run() {
				try {
					
						// Prepares the report for the sequences currently selected in the frame,
						// then paginates it into a new PrintManager.
						prepareAppReportRoot(itsTopFrame.getSelectedSeqInfo(), title1, prgBarModel);
					itsPrintManager = new PrintManager(itsAppReport, itsTopFrame);
					itsPrintManager.paginate(prgBarModel);

				} catch (Exception e) {
					// On any failure the progress model is still marked done, so the dialog can
					// finish, and the print step is skipped.
					failed[0] = true;
					prgBarModel.setDone();
					JOptionPane.showMessageDialog(itsTopFrame, e
							.getLocalizedMessage(), PApplication.APP_TITLE,
							JOptionPane.ERROR_MESSAGE);
					prgBarModel.setDone();
					e.printStackTrace();
					return;
				}
				if (!prgBarModel.isIntrupted()) {
					prgBarModel.updateCurrentValue(30);
					prgBarModel.setDone();
				}

			}
		};

		// Priority 3 is below Thread.NORM_PRIORITY (5).
		thread.setPriority(3);
		thread.start();

		prgDlg2.showDlg();
		// If preparation threw, no print action is taken.
		if (failed[0]) {
			return;
		}
		// Both PRINT_PREF_ACTION and PRINT_PREV_ACTION open a preview; any other action value does
		// nothing.
		switch (action1) {
		case PRINT_ACTION: {
			itsPrintManager.print(true);
			break;
		}
		case PRINT_PREF_ACTION: {
			itsPrintManager.printPreview();
			break;
		}
		case PRINT_PREV_ACTION: {
			itsPrintManager.printPreview();
			break;
		}
		

		}

	}

	/**
	 * returns a warning message if a primer concentration is below the
	 * target concentration, otherwise an empty string
	 *
	 * @param PModule
	 * @param fieldIndex
	 * @return String
	 */
	public String updateWarningMessage(AbstractPrimerModule PModule,
			int fieldIndex) {
		String warningMessage = "";

		float SenseConc, AntiSenseConc, TargetConc;

		String warningMessage1 = "For success at the reaction temperature of ";
		String warningMessage2 = "\u00baC, please increase";

		String warningMessage3 = " primer concentration.";
		// An empty list gives the empty string; otherwise entries 0, 1 and 2 are read as sense,
		// anti-sense and target concentrations, parsed from their text.
		List priVValuesList = PModule.getPrimerValuesList(fieldIndex);
		if (priVValuesList.size() > 0) {
			SenseConc = new Float(priVValuesList.get(0).toString()).floatValue();
			AntiSenseConc = new Float(priVValuesList.get(1).toString())
					.floatValue();
			TargetConc = new Float(priVValuesList.get(2).toString()).floatValue();
			// A value equal to the target does not count as low. Example: sense 0.2, anti-sense
			// 0.5, target 0.3 gives "For success at the reaction temperature of 0.3ºC, please
			// increase sense primer concentration."
			if (SenseConc < TargetConc && AntiSenseConc < TargetConc)
				return warningMessage1 + TargetConc + warningMessage2
						+ " concentration of either or both primers.";
			else if (SenseConc < TargetConc) {
				return warningMessage1 + TargetConc + warningMessage2 + " sense"
						+ warningMessage3;
			} else if (AntiSenseConc < TargetConc)
				return warningMessage1 + TargetConc + warningMessage2
						+ " anti-sense" + warningMessage3;

		}
		return warningMessage;
	}
}
