/*
 * Fills an in-memory HSQLDB table with one primer-pair row, hands the ResultSet to the XMLExporter
 * of a Report built from a ReportInfo, and marshals the resulting AppReport with JAXB against
 * /xsd/AppReport.xsd, so a tree the schema rejects fails the marshal. The asserts then look in the
 * XML text for the accession, the oligo, both primer titles and the named values with their units.
 */
package com.braderen.oligoproject.general.utility;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.braderen.common.general.data.ProgressBarModel;
import com.braderen.oligoproject.general.control.Report;
import com.braderen.oligoproject.general.data.ReportInfo;
import com.braderen.oligoproject.print.data.ProjectPrintInfo;

import java.io.StringWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;

import javax.xml.XMLConstants;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;
import javax.xml.validation.SchemaFactory;

import org.junit.jupiter.api.Test;

class XMLExporterTest {

	@Test
	void primerReportIsSchemaValidWithExportedValues() throws Exception {
		Connection conn = DriverManager.getConnection("jdbc:hsqldb:mem:xmlexport", "SA", "");
		Statement st = conn.createStatement();
		st.execute("CREATE TABLE RESULT(ACCNNO VARCHAR(20), DEFINITION VARCHAR(80), SEQLENGTH INTEGER, SENSESEQ VARCHAR(40), SENSEPOS INTEGER, SENSELEN INTEGER, SENSETM DOUBLE,"
				+ " ANTISENSESEQ VARCHAR(40), ANTISENSETM DOUBLE, PRODUCTLEN INTEGER)");
		PreparedStatement insert = conn.prepareStatement("INSERT INTO RESULT VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
		// The values follow the column order of RESULT, since the insert sets them by position 1
		// to 10.
		Object[] row = {"AB000001", "Test gene", 500, "ACGTGCTAGCTAGGCTAGCA", 101, 20, 60.5, "TTGCAGCTAGCTAGGATCGA", 61.2, 120};
		for (int i = 0; i < row.length; i++)
			insert.setObject(i + 1, row[i]);
		insert.execute();
		ResultSet rs = st.executeQuery("SELECT * FROM RESULT");

		ReportInfo info = new ReportInfo();
		info.put(new Integer(2), list("NSEQUENCE.ACCNNO", "NSEQUENCE.DEFINITION", "NSEQUENCE.SEQLENGTH"));
		// The test expects the first three names to be read as sequence, start and length columns,
		// and the fourth, SENSETYPE, which RESULT lacks, to come out as the oligo's Name.
		info.put("OLIGOS_DB_COL_NAMES", list("SENSESEQ", "SENSEPOS", "SENSELEN", "SENSETYPE"));
		info.put("RC_HEADERS", list("Na+ Conc"));
		info.put("RC_VALUES", list("50.0"));
		info.put("RC_UNITS", list("mM"));
		info.put("SENSE_PRIMER_DB_COL", "SENSESEQ");
		info.put("ANTISENSE_PRIMER_DB_COL", "ANTISENSESEQ");
		info.put(new Integer(10), list("EXPPRIMER.SENSESEQ", "EXPPRIMER.SENSETM"));
		info.put(new Integer(14), list("Sequence", "Tm"));
		info.put(new Integer(17), list("na", "C"));
		// The lists under 11, 13 and 16 line up by position, so column ANTISENSETM, name Tm and
		// unit C give the expected Tm entry with value 61.2; 10, 14, 17 and 12, 15, 18 pair up the
		// same way.
		info.put(new Integer(11), list("EXPPRIMER.ANTISENSESEQ", "EXPPRIMER.ANTISENSETM"));
		info.put(new Integer(13), list("Sequence", "Tm"));
		info.put(new Integer(16), list("na", "C"));
		info.put(new Integer(12), list("EXPPRIMER.PRODUCTLEN"));
		info.put(new Integer(15), list("Amplicon Length"));
		info.put(new Integer(18), list("bp"));
		info.put(new Integer(46), new ProjectPrintInfo("Demo", "AB000001", "Primer Report"));

		XMLExporter exporter = (XMLExporter) new Report(null, info, new ProgressBarModel(0, 100)).getExporter();
		// The connection is closed right after, so the exporter must take all it needs from rs in
		// this call.
		exporter.createAppReportRoot(rs, null, null);
		conn.close();

		Marshaller marshaller = JAXBContext.newInstance("com.braderen.app.report").createMarshaller();
		marshaller.setSchema(SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI)
				.newSchema(XMLExporter.class.getResource("/xsd/AppReport.xsd")));
		StringWriter xml = new StringWriter();
		marshaller.marshal(exporter.getAppReport(), xml);
		String doc = xml.toString();
		// The whole XML is passed as the failure message, to show what was produced instead.
		assertTrue(doc.contains("<AccessionNo>AB000001</AccessionNo>"), doc);
		assertTrue(doc.contains("<Oligo><Name>SENSETYPE</Name><Sequence>ACGTGCTAGCTAGGCTAGCA</Sequence><StartPosition>101</StartPosition><Length>20</Length></Oligo>"), doc);
		assertTrue(doc.contains("<Title>Forward Primer - ACGTGCTAGCTAGGCTAGCA</Title>"), doc);
		assertTrue(doc.contains("<Title>Reverse Primer - TTGCAGCTAGCTAGGATCGA</Title>"), doc);
		assertTrue(doc.contains("<Name>Tm</Name><Unit>C</Unit><Value>61.2</Value>"), doc);
		assertTrue(doc.contains("<Name>Amplicon Length</Name><Unit>bp</Unit><Value>120</Value>"), doc);
		assertTrue(doc.contains("<Name>Na+ Conc</Name><Unit>mM</Unit><Value>50.0</Value>"), doc);
	}

	private static ArrayList list(Object... items) {
		return new ArrayList(Arrays.asList(items));
	}
}
