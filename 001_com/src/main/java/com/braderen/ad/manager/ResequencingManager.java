/*
 * Manages resequencing probe results inside the top frame: it starts probe searches, loads stored
 * probes into the oligo panel, shows their secondary structure, exports results and deletes
 * entries. A search collects parameters through a ResequencingDlg and hands the selected sequences
 * to a ReseqSearchAnaManager. Export and delete each run their work on a separate thread while a
 * modal-style progress dialog is shown on the calling thread, sharing a ProgressBarModel that the
 * worker marks done. Most methods read the first entry of the top frame's selected sequence list,
 * so they expect at least one sequence to be selected.
 */
package com.braderen.ad.manager;

import com.braderen.ad.ADFileBundle;
import com.braderen.ad.ADMSGBundle;
import com.braderen.ad.ADMenuBundle;
import com.braderen.ad.gui.ExportDlg;
import com.braderen.common.database.Database;
import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.data.ProgressBarModel;
import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.utility.SequenceUtils;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.oligo.data.SecStructure;
import com.braderen.common.resequencing.data.ReseqProbeParameters;
import com.braderen.common.sequence.data.NSequence;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.control.Export;
import com.braderen.oligoproject.general.data.ExportInfo;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.general.gui.ViewSecStructDlg;
import com.braderen.oligoproject.general.manager.OligoManager;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;
import com.braderen.oligoproject.general.utility.RowComparator;
import com.braderen.oligoproject.resequencing.ResequencingBundle;
import com.braderen.oligoproject.resequencing.gui.ResequencingDlg;
import com.braderen.oligoproject.resequencing.manager.ReseqSearchAnaManager;
import com.braderen.toolkit300.utility.ProgressDlg;

import java.awt.Cursor;
import java.awt.Frame;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.table.TableModel;

/**
 * Works through itsTopFrame and itsOligoPanel, inherited from OligoManager, for every table, tab,
 * status bar and cursor it touches.
 */
public class ResequencingManager extends OligoManager {
	/**
	 * Built once and reused by search() to switch the frame between waiting and normal cursors.
	 */
	private Cursor itsWaitCursor = new Cursor(Frame.WAIT_CURSOR);
	private Cursor itsDefaultCursor = new Cursor(Frame.DEFAULT_CURSOR);

	public ResequencingManager(TopFrame topFrame) {
		super(topFrame);
	}

	public void showAlternetResults() {

	}

	public void showSecStructure(int row, TableModel model) {

	}

	/**
	 * View the secondary Structure details of the selected probes.
	 */
	public void showSecStructure() {
		// Brings the probe tab forward before reading the probe table; get(0) below throws if no
		// sequence is selected.
		itsTopFrame.setSelectedResultTab(GUIConstants.PROBE_TAB);
		JTable table = itsOligoPanel.getTable();
		SelectedSeqInfo selSeq = (SelectedSeqInfo) itsTopFrame
				.getSelectedSeqInfo().get(0);
		String firstProbe = "";
		String secondProbe = "";
		itsTopFrame.getStatusBar().setStatusBarLbl(
				MenuBundle.getValue("VIEW_SEC_STRUCT_DLG"));
		// A value of -1 marks a strand slot with no probe; for example a selected row whose column
		// 13 holds 1 ends as firstProbe "" and strandTypes {-1, 1}.
		int[] strandTypes = { -1, -1 };
		if (DBModuleFactory.getExpProbeModuleInstance().getProbeType(
				selSeq.getSeqNo()) == 1) {
			// probe type 1: the first two rows are shown together
			firstProbe = (String) table.getValueAt(0, 2);
			secondProbe = (String) table.getValueAt(1, 2);
			// Strand types come from model column 13 while probe text comes from view column 2;
			// this branch needs at least two rows in the table.
			strandTypes[0] = (Integer) table.getModel().getValueAt(0, 13);
			strandTypes[1] = (Integer) table.getModel().getValueAt(1, 13);
		} else {
			// With no selected row the first row is used.
			int selectedRow = table.getSelectedRow();
			if (selectedRow < 0) {
				selectedRow = 0;
			}
			// Strand 0 fills the first slot; any other strand value fills the second slot and is
			// recorded as 1.
			if (((Integer) table.getModel().getValueAt(selectedRow, 13))
					.intValue() == 0) {
				firstProbe = (String) table.getValueAt(selectedRow, 2);
				strandTypes[0] = 0;
			} else {
				secondProbe = (String) table.getValueAt(selectedRow, 2);
				strandTypes[1] = 1;
			}
		}
		secondaryStruct(selSeq, firstProbe, secondProbe, strandTypes);
		// Reset only after secondaryStruct has built and shown the dialog.
		itsTopFrame.getStatusBar().setStatusBarLbl(
				MSGBundle.getValue("READY"));
	}

	/**
	 * Opens the secondary structure dialog for the given probes.
	 */
	private void secondaryStruct(SelectedSeqInfo selSeq, String firstProbe,
			String secondProbe, int[] strandTypes) {
		ReactionConditions rConds;
		// on the results tab the conditions belong to the M sequence number
		if (itsTopFrame.getSeqInfoTabPane().getSelectedIndex() == GUIConstants.RESEQUENCING_RESULTS_TAB) {
			rConds = (ReactionConditions) DBModuleFactory
					.getRCondModuleInstance().getParam(selSeq.getMSeqNo(), 0);
		} else {
			rConds = (ReactionConditions) DBModuleFactory
					.getRCondModuleInstance().getParam(selSeq.getSeqNo(), 0);
		}
		SecStructure secStructure = new SecStructure(rConds,
				selSeq.getAccNo(), firstProbe, secondProbe);
		// The help page name is the bundle's index value with ".htm" appended.
		new ViewSecStructDlg(itsTopFrame, secStructure, strandTypes, 3,
				ADFileBundle.getValue("PROBE_SEC_STRUCTURE_HELP_INDEX")
						+ ".htm",
				ADMenuBundle.getValue("PROBE_SECSTRUCT_TITLE")).showDlg();
	}

	/**
	 * Method used to generate the Reports.
	 */
	public void generateReport() {

	}

	/**
	 * Clears the probe results from the DB and panel.
	 */
	public void clearResults() {
		((PDefaultTableModel) itsTopFrame.getReseqResultsTable().getModel())
				.deleteAllRows();
		// Both the results table and its row header model are emptied so their row counts stay
		// equal.
		itsTopFrame.getReseqTblRowHeaderModel().deleteAllRows();
	}

	/**
	 * Performs search on the selected rows
	 */
	public void search() {

		// The wait cursor is restored here only when nothing is selected, the sequence is too
		// short or the dialog is cancelled; after a started analysis this method leaves the
		// cursor as it is.
		itsTopFrame.setCursor(itsWaitCursor);
		itsTopFrame.setSelectedResultTab(GUIConstants.PROBE_TAB);
		List selectedRows = itsTopFrame.getSelectedSeqInfo();
		// Returning here keeps the get(0) below from throwing on an empty selection.
		if (selectedRows.isEmpty()) {
			itsTopFrame.setCursor(itsDefaultCursor);
			return;
		}

		SelectedSeqInfo selSeq = (SelectedSeqInfo) itsTopFrame
				.getSelectedSeqInfo().get(0);

		// Sequences shorter than 10 bases are refused with an information message before any
		// dialog opens.
		if (selSeq.getSeqLength() < 10) {
			JOptionPane.showMessageDialog(itsTopFrame, ADMSGBundle
					.getValue("RESEQUENCING_SEQ_LENGTH_SEARCH_DENY_MSG"),
					PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
			itsTopFrame.setCursor(itsDefaultCursor);
			return;
		}
		SequenceUtils.getSelectionState(selectedRows);

		try {
			if (selectedRows.size() > 0) {
				SelectedSeqInfo selectedSeqInfo = (SelectedSeqInfo) selectedRows
						.get(0);

				PApplication.itsSeqModule.getBases(selectedSeqInfo
						.getSeqNo());

				// Repeat masking is offered only when the first selected sequence has at least one
				// repeat region.
				boolean isRepeatMasked = true;
				// check for repeat regions for the first seq
				int firstSeqNo = 0;
				List fragList = new ArrayList();
				fragList = PApplication.itsSeqModule.getRepeatRegions(selSeq
						.getSeqNo());

				if (fragList.size() <= 0) {
					isRepeatMasked = false;
				}

				JTable table = itsTopFrame.getSearchStatusTable();
				String status = "";
				// On the results tab no status is read and status stays empty.
				if (itsTopFrame.getSeqInfoTabPane().getSelectedIndex() != GUIConstants.RESEQUENCING_RESULTS_TAB) {
					status = (String) table.getModel().getValueAt(
							table.getSelectedRow(),
							GUIConstants.SNPSTATUS_COLUMN_INDEX);
				}

				boolean isPrintSearchParams = false;
				// Search parameters are printed unless the status equals SEARCH_STATUS[0] or
				// SEARCH_STATUS[3].
				if (!status.equals(IAppParameters.SEARCH_STATUS[0])
						&& !status
								.equals(IAppParameters.SEARCH_STATUS[3])) {
					isPrintSearchParams = true;
				}

				// The dialog is sized from the first selected sequence's length, while the
				// analysis below receives every selected row.
				ResequencingDlg resequencingDlg = new ResequencingDlg(itsTopFrame,
						isRepeatMasked, isPrintSearchParams, ADFileBundle
										.getValue("RESEQ_PROBE_PARAM_HELP_INDEX")
								+ ".htm", ADFileBundle
								.getValue("RESEQ_PROBE_ADV_PARAM_HELP_INDEX"),
						selectedSeqInfo.getSeqLength());

				// A return value of 0 starts the analysis; any other value only restores the
				// default cursor.
				int userAction = resequencingDlg.showDlg();
				if (userAction == 0) {
					itsTopFrame.getStatusBar().setStatusBarLbl(
							MenuBundle.getValue("PERFORM_RESEQ_ANALYSIS"));
					// Switches to tab index 1 before the analysis begins.
					itsTopFrame.getSeqInfoTabPane().setSelectedIndex(1);
					ReactionConditions rConds = itsTopFrame.getApp()
							.getReactionConditions();

					// Labels passed to the progress model for the values it reports during the
					// search.
					String[] params = {
							MenuBundle.getValue("RESEQ_PROBE"),
							MenuBundle.getValue("ACCESSIONNUMBER_LABEL"),
							MenuBundle
									.getValue("TILING_PROBE_FOUND"),
							MenuBundle.getValue("TIME_ESTIMATED") };
					SearchProgressModel progressModel = new SearchProgressModel(
							MenuBundle.getValue("RESEQ_PROBE"),
							MenuBundle.getValue("RESEQ_PROBE_ERR"), params);
					progressModel.setSearchType("B");
					ReseqProbeParameters rProbeParams = resequencingDlg
							.getReseqProbeParameters();
					// The analysis gets the search status table's model so it can work with the
					// per-sequence status rows.
					ReseqSearchAnaManager resequencingManager = new ReseqSearchAnaManager(
							itsTopFrame, selectedRows, progressModel, rConds,
							itsTopFrame.getSearchStatusTable().getModel(),
							PApplication.itsSeqModule.getAppMode(),
							rProbeParams);
					resequencingManager.analyze();

				} else

				{
					itsTopFrame.setCursor(itsDefaultCursor);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Loads the probe Results from the DB onto the TablePanel
	 */
	public void load() {
		// Expects at least one selected sequence; the probe rows and the stored search error are
		// both read for its sequence number.
		SelectedSeqInfo selSeq = (SelectedSeqInfo) itsTopFrame
				.getSelectedSeqInfo().get(0);

		String errorMessage = "";
		Vector rowList = new Vector();
		rowList = (Vector) DBModuleFactory.getExpProbeModuleInstance()
				.getDataVector(selSeq.getSeqNo());
		errorMessage = DBModuleFactory.getExpProbeModuleInstance()
				.getSearchError(selSeq.getSeqNo());
		// sorted with column 3
		Collections.sort(rowList, new RowComparator(3, 3) {
			public int compare(Object _obj1, Object _obj2) {
				// Starting at 1 makes a pair whose type matches no branch compare as greater.
				int result = 1;

				Class type1 = _obj1.getClass();
				Class superType1 = type1.getSuperclass();

				// _obj2 is cast to the type found for _obj1, so both arguments must be of the same
				// kind or a ClassCastException ends the sort.
				if (_obj1 instanceof String) {
					result = ((String) _obj1).compareToIgnoreCase((String) _obj2);
				}

				else if (superType1 == (numberClass == null ? numberClass = loadClass("java.lang.Number")
								: numberClass)) {
					result = compare((Number) _obj1, (Number) _obj2);
				} else if (superType1 == (dateClass == null ? dateClass = loadClass("java.util.Date")
								: dateClass)) {
					result = compare((Date) _obj1, (Date) _obj2);
				} else if (superType1 == (booleanClass == null ? booleanClass = loadClass("java.lang.Boolean")
								: booleanClass)) {
					result = compare((Boolean) _obj1, (Boolean) _obj2);
				} else if (_obj1 instanceof Vector) {
					result = ((String) ((Vector) _obj1).get(0))
							.compareToIgnoreCase((String) ((Vector) _obj2).get(0));
				}

				else if (_obj1 instanceof Comparable) {
					// Any other Comparable falls back to its own natural order.
					result = ((Comparable) _obj1).compareTo(_obj2);
				}

				// When the inherited itsNewColIndex equals itsLastColIndex every result is
				// negated, so the whole order is reversed.
				if (itsNewColIndex == itsLastColIndex)
					result = -1 * result;

				return result;
			}

			// Compares by double value, so Integer 2 against Double 2.5 gives -1 and equal values
			// give 0.
			public int compare(Number _n1D, Number _n2D) {
				double n1 = _n1D.doubleValue();
				double n2 = _n2D.doubleValue();
				if (n1 < n2) {
					return -1;
				} else if (n1 > n2) {
					return 1;
				} else {
					return 0;
				}
			}

			// Orders dates by their millisecond time values.
			public int compare(Date _d1, Date _d2) {
				long n1 = _d1.getTime();
				long n2 = _d2.getTime();
				if (n1 < n2) {
					return -1;
				} else if (n1 > n2) {
					return 1;
				} else {
					return 0;
				}
			}

			// Equal values give 0; otherwise false sorts before true.
			public int compare(Boolean _b1, Boolean _b2) {
				boolean b1 = _b1.booleanValue();
				if (b1 == _b2.booleanValue()) {
					return 0;
				}
				if (b1) {
					return 1;
				} else {
					return -1;
				}
			}

		});

		// The sorted rows replace the panel's model data and the stored error text is shown with
		// them.
		itsOligoPanel.getModel().setModel(rowList);
		itsOligoPanel.setError(errorMessage);
		JTable table = itsOligoPanel.getTable();
		// The first row is selected only when there is at least one row, since row 0 would not
		// exist otherwise.
		if (table.getRowCount() > 0) {
			table.addRowSelectionInterval(0, 0);
		}
	}

	/**
	 * Exports probe results into user specified file
	 */
	public void export() {
		ExportDlg exportDlg = new ExportDlg(itsTopFrame, 1, ADFileBundle
				.getValue("PROBE_EXPORT_HELP_INDEX"));

		List selectedRows = itsTopFrame.getSelectedSeqInfo();
		// An empty selection ends the export with a message before any list is read.
		if (selectedRows.size() == 0) {
			JOptionPane.showMessageDialog(itsTopFrame, ADMSGBundle
					.getValue("NO_RESULTS_FOR_EXPORT"),
					PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		boolean isSearchAdapterPanel = false;
		SelectedSeqInfo selectedSeqInfo = (SelectedSeqInfo) selectedRows
				.get(0);
		List selectedSeqNoEndPosition = null;
		if (selectedRows.size() > 0) {
			// On tabs 0 and 1 exactly one sequence may be exported, and its fragment list is
			// fetched in ascending order; on other tabs the selected infos themselves are
			// exported.
			if (itsTopFrame.getSeqInfoTabPane().getSelectedIndex() == 1
					|| itsTopFrame.getSeqInfoTabPane().getSelectedIndex() == 0) {
				if (selectedRows.size() > 1) {
					JOptionPane.showMessageDialog(itsTopFrame, ADMSGBundle
							.getValue("SELECT_CRITERIA_FOR_RESEQ_EXPORT"),
							PApplication.APP_TITLE,
							JOptionPane.INFORMATION_MESSAGE);
					return;
				} else {
					selectedSeqNoEndPosition = PApplication.itsSeqModule
							.getNSeqFragList(selectedSeqInfo.getSeqNo(),
									PApplication.itsSeqModule.getAppMode(),
									2, "ASC");
				}
			} else {
				// Tells fetchAndExportSortedData to cast list entries to SelectedSeqInfo instead
				// of NSequence.
				isSearchAdapterPanel = true;
				selectedSeqNoEndPosition = itsTopFrame.getSelectedSeqInfo();
			}
		}
		// Final copies so the anonymous export thread can capture them.
		final List seqNumberEndPositions = selectedSeqNoEndPosition;
		final boolean isSearchAdapterPanelDef = isSearchAdapterPanel;

		if (exportDlg.showDlg() == 0) {
			// The maximum starts at the list size and is reset inside fetchAndExportSortedData.
			final ProgressBarModel model = new ProgressBarModel(0,
					seqNumberEndPositions.size());
			ProgressDlg progressDlg = new ProgressDlg(itsTopFrame, model,
					ADMenuBundle.getValue("EXPORT_PROBE_TITLE"), true);
			final ExportInfo exportInfo = exportDlg.getExportInfo();
			itsTopFrame.getStatusBar().setStatusBarLbl(
					ResequencingBundle.getValue("EXPORTING_PROBE"));
			// Each path through run() ends with model.setDone(), which lets the progress dialog
			// shown below close even after a failure.
			Thread exportProbes = new Thread() {
				public void run() {
					try {
						fetchAndExportSortedData(exportInfo, model,
								seqNumberEndPositions, isSearchAdapterPanelDef);
					} catch (Exception e) {
						e.printStackTrace();
						String errMessage = e.getLocalizedMessage();
						if (errMessage == null) {
							errMessage = e.toString();
						}
						// break the message before the first '(' if there is one
						int startIndex = errMessage.indexOf('(');
						if (startIndex < 0) {
							startIndex = errMessage.length();
						}
						StringBuffer tmpBuffer = new StringBuffer(errMessage
								.substring(0, startIndex));
						tmpBuffer.append("\n");
						tmpBuffer.append(errMessage.substring(startIndex));

						model.setDone();
						JOptionPane.showMessageDialog(itsTopFrame, tmpBuffer
								.toString(), PApplication.APP_TITLE,
								JOptionPane.ERROR_MESSAGE);
						model.setDone();
						return;
					}
					model.setDone();
				}
			};
			// The worker starts before the dialog is shown, so the dialog observes a model that
			// may already be advancing.
			exportProbes.start();
			progressDlg.showDlg();
		}
	}

	/**
	 * Perform the fetching and exporting the probe results in sorted fashion.
	 * 
	 * @param exportInfo:
	 *            Export Information
	 * @param progressBarModel:
	 *            Progress Bar Model
	 * @param seqNumberEndPositions:
	 *            List of the selected sequences or sequence fragments
	 * @param isSearchAdapterPanel:
	 *            true if the list holds SelectedSeqInfo entries, else NSequence
	 *            entries
	 * @throws Exception
	 */
	protected void fetchAndExportSortedData(ExportInfo exportInfo,
			ProgressBarModel progressBarModel, List seqNumberEndPositions,
			boolean isSearchAdapterPanel) throws Exception {
		Export export = null;

		// Replaces the first export header with the base position label; the header list must be
		// non-empty and is changed in place inside exportInfo.
		exportInfo.getHeaderList().remove(0);
		exportInfo.getHeaderList().add(0,
				MenuBundle.getValue("BASE_POSITION").trim());
		exportInfo.getExportOutputInfo().isExportBestOligo();
		export = new Export(itsTopFrame, exportInfo.getExportOutputInfo(),
				exportInfo.getHeaderList(), progressBarModel);
		// Copied into a new list so the added column below does not change the list held by
		// exportInfo.
		List seqValues = new ArrayList(exportInfo.getParamsList(new Integer(
				ExportDlg.SEQ_PARAM)));
		// The map exporter keys each row on its first column (the sequence number) and leaves it out.
		seqValues.add(0, "NSEQUENCE.SEQNO");
		List probeValues = exportInfo.getParamsList(new Integer(
				ExportDlg.PROBE_PARAM));

		// The result query selects the sequence columns followed by the probe columns.
		List exportParams = new ArrayList();
		exportParams.addAll(seqValues);
		exportParams.addAll(probeValues);

		// The error query uses the same sequence columns with an " Error " column in place of the
		// probe columns.
		List exportErrParams = new ArrayList();
		exportErrParams.addAll(seqValues);
		exportErrParams.add(" Error ");

		// Sequence columns plus a literal "not searched" text column.
		List exportNotSearchedParams = new ArrayList();
		exportNotSearchedParams.addAll(seqValues);
		exportNotSearchedParams.add(" 'Probe " + MSGBundle.getValue("NOT_SEARCHED") + "'");

		// All three lists receive the same sequence numbers in the same order.
		List seqNumbers = new ArrayList();
		List errSeqNumbers = new ArrayList();
		List sortedSeqNumbers = new ArrayList();
		int batchSize = 100;
		// The list holds SelectedSeqInfo entries from the search adapter panel or NSequence
		// fragments otherwise, as chosen in export().
		if (isSearchAdapterPanel) {
			for (int i = 0; i < seqNumberEndPositions.size(); i++) {
				SelectedSeqInfo selectedSeqInfo = (SelectedSeqInfo) seqNumberEndPositions
						.get(i);
				selectedSeqInfo.getProbeStatus();

				errSeqNumbers.add(selectedSeqInfo.getSeqNoObj());
				seqNumbers.add(selectedSeqInfo.getSeqNoObj());
				sortedSeqNumbers.add(selectedSeqInfo.getSeqNoObj());
			}
		} else {
			for (int i = 0; i < seqNumberEndPositions.size(); i++) {
				NSequence nseq = (NSequence) seqNumberEndPositions
						.get(i);
				Integer seqNo = new Integer(nseq.getSeqNo());

				errSeqNumbers.add(seqNo);
				seqNumbers.add(seqNo);
				sortedSeqNumbers.add(seqNo);
			}
		}

		ResultSet dumpList = null;
		// For 250 sequences the maximum is 250 + 250 + 300 = 800; each batch below passes 100 to
		// updateCurrentValue, so the two loops add 300 each.
		int maxValue = seqNumbers.size() + errSeqNumbers.size() + 300;
		progressBarModel.setMaxValue(maxValue);
		if (seqNumbers.size() > 0) {
			// dumping all the result values into into a TreeMap
			for (int i = 0; i < seqNumbers.size()
					&& !progressBarModel.isIntrupted(); i = i + batchSize) {
				List batchSeqNumbers = new ArrayList();
				batchSeqNumbers.addAll(seqNumbers.subList(i, Math.min(i
						+ batchSize, seqNumbers.size())));
				dumpList = DBModuleFactory.getExpProbeModuleInstance()
						.getAllExportRS(exportParams, batchSeqNumbers);
				// Each batch's result set is merged into the exporter's map before the next query.
				export.addContentToMap(dumpList);
				progressBarModel.updateCurrentValue(batchSize);
			}

		}
		if (errSeqNumbers.size() > 0) {
			// dumping all the error message into into a TreeMap
			for (int i = 0; i < errSeqNumbers.size()
					&& !progressBarModel.isIntrupted(); i = i + batchSize) {
				ArrayList batchSeqNumbers = new ArrayList();
				batchSeqNumbers.addAll(errSeqNumbers.subList(i, Math.min(i
						+ batchSize, errSeqNumbers.size())));
				dumpList = null;
				if (batchSeqNumbers.size() > 0) {
					dumpList = DBModuleFactory.getExpProbeModuleInstance()
							.getExportErrorRS(exportErrParams,
									batchSeqNumbers);
					export.addSearchMsgToMap(dumpList);
				}
				progressBarModel.updateCurrentValue(batchSize);
			}
		}

		// Rows are written only after both maps are filled, in the order of sortedSeqNumbers,
		// using the application mode as the search order.
		int searchOrder = PApplication.itsSeqModule.getAppMode();
		export.exportSortedResults(sortedSeqNumbers, searchOrder);

		// Finishes the export, then resets the status bar and marks progress done; run() in
		// export() calls setDone again afterwards.
		export.exportComplete();
		itsTopFrame.getStatusBar().setStatusBarLbl(
				ResequencingBundle.getValue("READY"));
		progressBarModel.setDone();
	}

	/**
	 * Deleting all entries is not supported here.
	 */
	public void deleteAll() {
		// Always throws, whichever tab is active.
		throw new UnsupportedOperationException(
				"Delete All operation yet not supported");
	}

	/**
	 * Delete the selected probes.
	 */
	public void delete() {
		String message = MSGBundle.getValue("DELETE_CONFIRM");
		String title = MenuBundle.getValue("CONFIRM_DELETE_TITLE");
		JTable table;
		PDefaultTableModel parentModel;
		// Outside the results tab the search status rows are deleted; on the results tab
		// base-position rows are deleted with their own confirmation text and title.
		if (itsTopFrame.getSeqInfoTabPane().getSelectedIndex() != GUIConstants.RESEQUENCING_RESULTS_TAB) {
			table = itsTopFrame.getSearchStatusTable();
			parentModel = (PDefaultTableModel) itsTopFrame
					.getSearchStatusTable().getModel();
		} else {
			table = itsTopFrame.getReseqResultsTable();
			parentModel = (PDefaultTableModel) table.getModel();
			message = MSGBundle.getValue("DELETE_CONFIRM_BASE_POSITION");
			title = MenuBundle.getValue("CONFIRM_DELETE_BASE_TITLE");

		}
		// if the app is activated then only proceed
		// else display the info dlg and return
		if (itsTopFrame.getApp().isActivated()) {
			// When no project is open the method returns without any message.
			if (Database.IS_OPEN_PROJECT) {
				int[] rows = table.getSelectedRows();
				int selectedIndex = 0;
				// Keeps the first selected row, or the single selected row, so the selection can
				// be restored after deletion; with no selection this is -1.
				if (table.getSelectedRowCount() > 1) {
					selectedIndex = rows[0];
				} else {
					selectedIndex = table.getSelectedRow();
				}

				List seqNumberEndPositions = itsTopFrame.getSelectedSeqInfo();

				Iterator seqNoEndPosIterator = seqNumberEndPositions
						.iterator();
				Vector deleteDataVector = new Vector();

				// Gathers the model row at each selected sequence's tableIndex, so every such
				// index must be valid for parentModel's data vector.
				while (seqNoEndPosIterator.hasNext()) {
					SelectedSeqInfo selectedSeqInfo = (SelectedSeqInfo) seqNoEndPosIterator
							.next();
					deleteDataVector.add(parentModel.getDataVector().get(
							selectedSeqInfo.getTableIndex()));

				}
				if (JOptionPane.showConfirmDialog(itsTopFrame, message, title,
						JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
					itsTopFrame.setCursor(new Cursor(Frame.WAIT_CURSOR));
					// The progress maximum counts the selected sequences together with their
					// fragments.
					int maxSeqCount = PApplication.itsSeqModule
							.getTotalCountOfSeqWithFrags(seqNumberEndPositions);
					final ProgressBarModel model = new ProgressBarModel(0,
							maxSeqCount);
					ProgressDlg progressDlg = new ProgressDlg(itsTopFrame,
							model, MenuBundle.getValue("DEL_SEQ_TITLE"), true);
					// The deletion runs on its own thread; the table refresh below runs only after
					// progressDlg.showDlg() returns.
					new ResequencingManagerClosure3(this, model, parentModel,
							seqNumberEndPositions, deleteDataVector).start();

					progressDlg.showDlg();

					// update the UI
					if (itsTopFrame.getSeqInfoTabPane().getSelectedIndex() != GUIConstants.RESEQUENCING_RESULTS_TAB) {
						((PDefaultTableModel) itsTopFrame
								.getSearchStatusTable().getModel())
								.fireTableDataChanged();
						itsTopFrame.getSeqManager().getRowHeaderModel()
								.fireTableDataChanged();
					} else {
						((PDefaultTableModel) itsTopFrame
								.getReseqResultsTable().getModel())
								.fireTableDataChanged();
						itsTopFrame.getReseqTblRowHeaderModel()
								.fireTableDataChanged();
					}
					// When the table has no rows left, the frame's results are cleared as well.
					if (table.getRowCount() == 0) {
						itsTopFrame.clearResults();
					}
					itsTopFrame.setAction();

					// scroll the table to the selected position
					int[] selIndices = new int[1];
					selIndices[0] = selectedIndex;
					itsTopFrame.setSelectedRows(selIndices);
					itsTopFrame.showResultsPerSeq();
					itsTopFrame.scrollRectVisible();
				}
			}
		} else {
			itsTopFrame.displayDemoMessage();
		}
	}

	// class objects looked up by name for the row comparator in load()
	static Class numberClass;

	static Class dateClass;

	static Class booleanClass;

	/**
	 * Turns ClassNotFoundException into NoClassDefFoundError, an unchecked Error, so the
	 * comparator can call it without declaring a checked exception.
	 */
	static Class loadClass(String s) {
		try {
			return Class.forName(s);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e
					.getMessage());
		}
	}

}
