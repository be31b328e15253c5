package com.braderen.oligoproject.print.control;

import com.braderen.oligoproject.print.data.PrintReportFooter;
import com.braderen.oligoproject.print.data.PrintReportHeader;

import java.util.List;

/**
 * Adapter interface for all report models.
 */
public interface IReportAdapter {

	/**
	 * Builds the probe rows, given the primer pair count as text.
	 */
	List probeModel(String pPrimerPairCount);

	List primerPairsModel();

	PrintReportHeader headerModel();

	PrintReportFooter footerModel();

	List sequenceModel();

	List reactionCondModel();

	List oligosPosModel();

	/**
	 * To get the comments entered for the current report.
	 */
	String getComments();

	/**
	 * To get the tabular data to be printed in the report
	 * 
	 * @return- the tabular data in the form of list.
	 */
	List getTableDataList();

	/**
	 * Length of the sequence the report describes.
	 */
	int getSeqLength();
}
