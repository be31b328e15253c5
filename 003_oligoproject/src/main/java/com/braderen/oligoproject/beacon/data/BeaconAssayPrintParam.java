/*
 * Collects the report layout for a beacon assay printout. The constructor creates one
 * print-parameter object per part (beacon, primer, sequence, advanced), and getReportInfo asks
 * each to rebuild its selected column lists. It then files those lists into a ReportInfo under
 * fixed integer keys. The search-parameter option passed in reaches the beacon and primer objects
 * and decides whether parameter columns are stored at all. The blast flag decides whether the
 * blast entries are copied in, and author and comments from the advanced parameters are written
 * onto the inherited project print info before it is stored.
 */
package com.braderen.oligoproject.beacon.data;

import com.braderen.common.print.data.AdvPrintParameters;
import com.braderen.oligoproject.general.data.ReportInfo;
import com.braderen.oligoproject.primer.data.PrimerPrintParameters;
import com.braderen.oligoproject.print.data.IOligoAssayPrintParam;
import com.braderen.oligoproject.print.data.OligoAssayPrintParam;
import com.braderen.oligoproject.sequence.data.SequencePrintParameters;

import java.io.Serializable;
import java.util.HashMap;

/**
 * This class contains parameters specific to printing of the Beacon assay
 */
public class BeaconAssayPrintParam extends OligoAssayPrintParam implements
		IOligoAssayPrintParam, Serializable {
	/**
	 * serial version id
	 */
	static final long serialVersionUID = -8394267057387820990L;

	private boolean isBlastParamToInclude = false;

	private int itsSearchParamToInclude = 39;

	private BeaconPrintParameters itsBeaconPrintParam;

	/**
	 * Each part object is created once here and reused for every report, so flags and column maps
	 * set on them, for example through getProbeParameters, persist between calls.
	 */
	public BeaconAssayPrintParam() {
		itsBeaconPrintParam = new BeaconPrintParameters();
		itsPrimerPrintParam = new PrimerPrintParameters();
		itsSeqPrintParam = new SequencePrintParameters();
		itsAdvPrintParam = new AdvPrintParameters();
	}

	/**
	 * Builds a fresh ReportInfo on every call; the selection lists are recomputed each time, so
	 * flag changes made since the previous call take effect here.
	 */
	public ReportInfo getReportInfo(int searchParameterWithWarn,
			boolean includeBlast) {

		// These calls must come before any getter below, because addSelColumn is what creates the
		// lists; the beacon object also needs both of its column-name maps set beforehand, or it
		// fails dereferencing a null map.
		itsBeaconPrintParam.addSelColumn(searchParameterWithWarn);
		itsPrimerPrintParam.addSelColumn(searchParameterWithWarn);
		itsSeqPrintParam.addSelColumn();

		ReportInfo reportInfo = new ReportInfo();
		// Keys are fixed positions that the reader of ReportInfo relies on; each block keeps its
		// column list, header list and unit list under separate keys, for example beacon columns
		// under 4 with headers under 8 and units under 9.
		reportInfo.put(new Integer(2),
				itsSeqPrintParam.getSequenceDBColsList());// Sequence columns
		reportInfo.put(new Integer(50),
				itsSeqPrintParam.getHeaderList());// Sequence column headers
		reportInfo
				.put(new Integer(3),
						itsPrimerPrintParam.getPrimerDBColsList());// Primer
		// columns

		reportInfo.put(
				new Integer(4),
				itsBeaconPrintParam.getBeaconDBColsList());// Beacon
		// columns

		reportInfo
				.put(new Integer(10),
						itsPrimerPrintParam.getSenseDBColsList());// sense
		// primer
		// columns
		reportInfo
				.put(
						new Integer(11),
						itsPrimerPrintParam.getAntiSenseDBColsList());// antisense
		// primer
		// columns
		reportInfo
				.put(
						new Integer(12),
						itsPrimerPrintParam.getProductDBColsList());// Product
		// columns
		reportInfo
				.put(
						new Integer(13),
						itsPrimerPrintParam.getSenseHeaderList());// sense
		// primer headers
		reportInfo
				.put(
						new Integer(14),
						itsPrimerPrintParam.getAntiSenseHeaderList());// antisense
		// primer headers
		reportInfo
				.put(
						new Integer(15),
						itsPrimerPrintParam.getProductHeaderList());// Product
		// headers
		reportInfo
				.put(
						new Integer(16),
						itsPrimerPrintParam.getSenseUnitsList());// sense
		// primer units
		reportInfo
				.put(
						new Integer(17),
						itsPrimerPrintParam.getAntiSenseUnitsList());// antisense
		// primer units

		reportInfo.put(
				new Integer(18),
				itsPrimerPrintParam.getProductUnitsList());// Product
		// units

		reportInfo.addHeaderList(itsBeaconPrintParam.getHeaderList());// Beacon
		// column
		// headers
		reportInfo.addHeaderList(itsPrimerPrintParam.getHeaderList());// Primer
		// column
		// headers
		reportInfo.put(new Integer(8),
				itsBeaconPrintParam.getHeaderList());// Beacon column headers
		reportInfo.put(new Integer(9),
				itsBeaconPrintParam.getBeaconUnitsList());// Beacon column units

		// parameter columns are left out for search parameter option 39
		if (searchParameterWithWarn != 39) {
			reportInfo.put(new Integer(19),
					itsBeaconPrintParam.getBeaconParamDBColList());// Beacon
			// parameter
			// columns
			reportInfo.put(new Integer(20),
					itsBeaconPrintParam.getParamHeaderList());// Beacon parameter
			// headers
			reportInfo.put(new Integer(21),
					itsBeaconPrintParam.getParamUnitsList());// Beacon parameter
			// units

			reportInfo
					.put(
							new Integer(22),
							// Primer search option parameter columns
							itsPrimerPrintParam
									.getPrimerSearchOptionsParamDBColNamesList());
			reportInfo
					.put(
							new Integer(23),
							itsPrimerPrintParam
									.getPrimerSearchOptionsParamHeaderList());
			reportInfo
					.put(
							new Integer(24),
							itsPrimerPrintParam
									.getPrimerSearchOptionsParamUnitsList());

			reportInfo
					.put(
							new Integer(25),
							// Primer parameter columns
							itsPrimerPrintParam.getPrimerParamDBColNamesList());
			reportInfo
					.put(
							new Integer(26),
							itsPrimerPrintParam.getPrimerParamHeaderList());
			reportInfo.put(
					new Integer(27),
					itsPrimerPrintParam.getPrimerParamUnitsList());

			reportInfo
					.put(
							new Integer(28),
							// Primer advanced parameter columns
							itsPrimerPrintParam
									.getPrimerAdvParamDBColNamesList());
			reportInfo
					.put(
							new Integer(29),
							itsPrimerPrintParam.getPrimerAdvParamHeaderList());
			reportInfo
					.put(
							new Integer(30),
							itsPrimerPrintParam.getPrimerAdvParamUnitsList());

			reportInfo
					.put(
							new Integer(31),
							// Product parameter columns
							itsPrimerPrintParam
									.getProductParamDBColNamesList());
			reportInfo
					.put(
							new Integer(32),
							itsPrimerPrintParam.getProductParamHeaderList());
			reportInfo
					.put(
							new Integer(33),
							itsPrimerPrintParam.getProductParamUnitsList());

			reportInfo
					.put(
							new Integer(34),
							// Product advanced parameter columns
							itsPrimerPrintParam
									.getProductAdvParamDBColNamesList());
			reportInfo
					.put(
							new Integer(35),
							itsPrimerPrintParam.getProductAdvParamHeaderList());
			reportInfo
					.put(
							new Integer(36),
							itsPrimerPrintParam.getProductAdvParamUnitsList());

		}

		// prepareBlastSearchParams is inherited; only keys 47, 48 and 49 of the map it returns are
		// copied into the report.
		if (includeBlast) {
			HashMap blastSearchParams = prepareBlastSearchParams();

			reportInfo.put(
					new Integer(47),
					blastSearchParams
							.get(new Integer(47)));// selected
			// dbs
			// for
			// the
			// project

			reportInfo.put(
					new Integer(48),
					blastSearchParams
							.get(new Integer(48)));// selected
			// blast
			// cols

			reportInfo.put(
					new Integer(49),
					blastSearchParams
							.get(new Integer(49)));// blast
			// column
			// headers

		}

		// This changes the shared project print info object itself, so the author and comments
		// stay set on it after the call, not only inside this report.
		itsProjectPrintInfo.setAuthor(itsAdvPrintParam.getAuthorName());
		itsProjectPrintInfo.setComments(itsAdvPrintParam.getComments());

		reportInfo.put(new Integer(46),
				itsProjectPrintInfo);

		return reportInfo;
	}

	public int getAssayName() {
		return -1;
	}

	/**
	 * Hands out the same beacon parameter object that getReportInfo reads, so callers configure
	 * its flags and column maps through this reference.
	 */
	public Object getProbeParameters() {
		return itsBeaconPrintParam;
	}

}
