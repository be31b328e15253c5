package com.braderen.common.tempstruct.control;

import com.braderen.common.tempstruct.data.BondedBasePair;
import com.braderen.common.tempstruct.data.TemplateStruct;
import com.braderen.common.tempstruct.exception.InvalidRnamlFileException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads the RNAML file of a folding result (as the mfold/Quikfold server writes it) into a
 * TemplateStruct.
 * <p>
 * Format read: an XML document with the root element "rnaml"; each "base-pair" element holds a
 * "base-id-5p" and a "base-id-3p" element, each with a "position" (1-based) of the paired base.
 * The first "free-energy" element, if any, gives the dG of the structure. The pairs are kept in the
 * order of the file. A document that does not parse, has another root or a pair without both
 * positions is refused with InvalidRnamlFileException.
 */
public class RnamlReader implements TemplateStructReader {

	public RnamlReader() {
	}

	public TemplateStruct read(InputStream in) throws InvalidRnamlFileException, IOException {
		Document document;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// Turns off loading of a DTD the document names, so a missing DTD does not fail the
			// parse. A parser without this feature throws here, and every file is then refused as
			// InvalidRnamlFileException.
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			document = factory.newDocumentBuilder().parse(in);
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			throw new InvalidRnamlFileException(e.getMessage());
		}
		if (!document.getDocumentElement().getTagName().equals("rnaml")) {
			throw new InvalidRnamlFileException(document.getDocumentElement().getTagName());
		}
		List basePairs = new ArrayList();
		// getElementsByTagName searches the whole document in document order, so how pairs are
		// nested doesn't matter.
		NodeList pairs = document.getElementsByTagName("base-pair");
		TemplateStruct struct = new TemplateStruct();
		try {
			for (int i = 0; i < pairs.getLength(); i++) {
				Element pair = (Element) pairs.item(i);
				basePairs.add(new BondedBasePair(position(pair, "base-id-5p"), position(pair, "base-id-3p")));
			}
			NodeList energy = document.getElementsByTagName("free-energy");
			if (energy.getLength() > 0) {
				struct.setDG(Float.parseFloat(energy.item(0).getTextContent().trim()));
			}
		} catch (RuntimeException e) {
			throw new InvalidRnamlFileException(e.getMessage());
		}
		struct.setBasePairsList(basePairs);
		return struct;
	}

	private int position(Element pair, String end) {
		// Only the first matching element is read; others are ignored.
		Element baseId = (Element) pair.getElementsByTagName(end).item(0);
		return Integer.parseInt(baseId.getElementsByTagName("position").item(0).getTextContent().trim());
	}
}
