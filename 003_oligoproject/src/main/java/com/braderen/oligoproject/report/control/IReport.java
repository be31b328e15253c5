package com.braderen.oligoproject.report.control;

import java.io.IOException;

/**
 * Contract for reports: a header and footer returned as strings, a body that may fail with I/O,
 * and a generate step.
 */
public interface IReport {

	/**
	 * Generates the report
	 **/
	public void generateReport();
	
	/**
	 * Creates the header
	 **/
	public String createHeader();
	
	/**
	 * Creates the body
	 *
	 * @exception IOException if an I/O error occurs
	 **/
	public void createBody() throws java.io.IOException;
	
	/**
	 * Creates the footer and returns the string for the footer
	 **/
	public String createFooter();
}
