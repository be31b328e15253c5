package com.braderen.oligoproject.blast.control;

import com.braderen.common.blast.data.GenomeGroupNode;
import com.braderen.common.blast.data.GenomeNode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads one BLAST search tree file of the Data folder (MainBlast.xml, MainBlastForPP.xml or
 * SpecialBlast.xml) for BlastDataModel. The file looks like this:
 * <pre>
 * &lt;BlastSearches url="remote BLAST CGI URL" localUrl="path on a local BLAST server"&gt;
 *   &lt;SearchType name="Human Genome BLAST" advID="1" rid="request prefix without a genome"&gt;
 *     &lt;Group name="Mammals"&gt;
 *       &lt;Genome name="Human" advID="1" defDb="1" filter="..." humanRepeats="..."&gt;
 *         &lt;Database name="Ref RNA" rid="CMD=Put&amp;amp;..."/&gt;
 *       &lt;/Genome&gt;
 *     &lt;/Group&gt;
 *   &lt;/SearchType&gt;
 *   &lt;Advanced id="1" ncbiGi="on" outputFormat="HTML" defaults="advOptions=,expect=10,..."&gt;
 *     &lt;List name="expect"&gt;0.1|1|10&lt;/List&gt;  (gapCost lists also carry type="score index")
 *   &lt;/Advanced&gt;
 * &lt;/BlastSearches&gt;
 * </pre>
 * Nodes are found by their name, so each SearchType, Group and Genome name is used once per file.
 */
public class BlastQueryHandler {

    private Document itsDocument;
    /**
     * Picks the form getRidQuery returns; set it before querying.
     */
    private boolean isNRBLAST;

    public BlastQueryHandler(String xmlPath) throws Exception {
        // The whole file is parsed once and kept. A parse or I/O error ends construction.
        itsDocument = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(xmlPath));
    }

    /**
     * New tree nodes for the children of the named node: search types under "SupportedGenomeGroups",
     * groups under a search type, genomes under a group. A genome gives an empty array.
     */
    public DefaultMutableTreeNode[] getChildList(String nodeName) {
        // "SupportedGenomeGroups" names the root, not an element of the file. An unknown name
        // gives null, not an empty array.
        Element parent = nodeName.equals("SupportedGenomeGroups") ? itsDocument.getDocumentElement() : findNamed(nodeName);
        if (parent == null) {
            return null;
        }
        List list = new ArrayList();
        NodeList children = parent.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            // Whitespace text and comments between tags are skipped.
            if (!(children.item(i) instanceof Element)) {
                continue;
            }
            Element child = (Element) children.item(i);
            if (child.getTagName().equals("SearchType") || child.getTagName().equals("Group")) {
                list.add(new GenomeGroupNode(child.getAttribute("name"), getInt(child, "advID")));
            } else if (child.getTagName().equals("Genome")) {
                // This searches all descendants in document order, so the database names keep
                // their file order.
                NodeList dbs = child.getElementsByTagName("Database");
                String[] dbNames = new String[dbs.getLength()];
                for (int j = 0; j < dbNames.length; j++) {
                    dbNames[j] = ((Element) dbs.item(j)).getAttribute("name");
                }
                // The genome keeps its element so that getRidQuery, getFilter and getHumanRepeats
                // can read it later.
                list.add(new GenomeNode(dbNames, child.getAttribute("name"), getInt(child, "advID"), child, getInt(child, "defDb")));
            }
        }
        // Children with other tags, such as Database, don't become nodes.
        return (DefaultMutableTreeNode[]) list.toArray(new DefaultMutableTreeNode[list.size()]);
    }

    public void setIsNRBLAST(boolean isNR) {
        isNRBLAST = isNR;
    }

    /**
     * The nr databases are NCBI database names and go as DATABASE; a genome database is a display
     * name whose request prefix is its rid attribute.
     */
    public String getRidQuery(String dbName, GenomeNode genome) {
        if (isNRBLAST) {
            // dbName "nr" gives "CMD=Put&PROGRAM=blastn&DATABASE=nr".
            return "CMD=Put&PROGRAM=blastn&DATABASE=" + dbName;
        }
        NodeList dbs = ((Element) genome.getXMLRef()).getElementsByTagName("Database");
        for (int i = 0; i < dbs.getLength(); i++) {
            if (((Element) dbs.item(i)).getAttribute("name").equals(dbName)) {
                return ((Element) dbs.item(i)).getAttribute("rid");
            }
        }
        // An unknown database name gives an empty prefix.
        return "";
    }

    public String getRidQuery(GenomeGroupNode searchType) {
        // A name that isn't in the file throws NullPointerException here.
        return findNamed(searchType.getName()).getAttribute("rid");
    }

    public String[] getExpectArr(int advId) {
        return getList(advId, "expect", null);
    }

    public String[] getOrganismArr(int advId) {
        return getList(advId, "organism", null);
    }

    public String[] getRepeatsArr(int advId) {
        return getList(advId, "repeats", null);
    }

    public String[] getRepeatsValuesArr(int advId) {
        return getList(advId, "repeatsValues", null);
    }

    public String[] getScoreArr(int advId) {
        return getList(advId, "score", null);
    }

    public String[] getMaxSeqArr(int advId) {
        return getList(advId, "maxSeq", null);
    }

    public String[] getDescriptionArr(int advId) {
        return getList(advId, "description", null);
    }

    public String[] getWordSizeArr(int advId) {
        return getList(advId, "wordSize", null);
    }

    public String[] getGapCostArr(int advId, int costType) {
        // costType is matched against the type attribute as decimal text, so 2 matches type="2".
        return getList(advId, "gapCost", String.valueOf(costType));
    }

    public String getFilter(GenomeNode genome) {
        return ((Element) genome.getXMLRef()).getAttribute("filter");
    }

    public String getHumanRepeats(GenomeNode genome) {
        return ((Element) genome.getXMLRef()).getAttribute("humanRepeats");
    }

    public String getNcbiGi(int advId) {
        return getAdvanced(advId).getAttribute("ncbiGi");
    }

    public String getOutputFormat(int advId) {
        return getAdvanced(advId).getAttribute("outputFormat");
    }

    /**
     * "key=value" fields joined by commas, in the order BlastDataModel.getDefaultAdvParam reads them.
     */
    public String getDefaultValues(int advId) {
        return getAdvanced(advId).getAttribute("defaults");
    }

    public String getURLString() {
        return itsDocument.getDocumentElement().getAttribute("url");
    }

    public String getLocalURLString() {
        return itsDocument.getDocumentElement().getAttribute("localUrl");
    }

    private Element findNamed(String name) {
        String[] tags = {"SearchType", "Group", "Genome"};
        for (int t = 0; t < tags.length; t++) {
            NodeList nodes = itsDocument.getElementsByTagName(tags[t]);
            for (int i = 0; i < nodes.getLength(); i++) {
                // The first match wins, searching SearchType, then Group, then Genome. A Group
                // that shares a SearchType's name is never reached.
                if (((Element) nodes.item(i)).getAttribute("name").equals(name)) {
                    return (Element) nodes.item(i);
                }
            }
        }
        return null;
    }

    private Element getAdvanced(int advId) {
        NodeList nodes = itsDocument.getElementsByTagName("Advanced");
        for (int i = 0; i < nodes.getLength(); i++) {
            // An Advanced element without an id matches advId 0.
            if (getInt((Element) nodes.item(i), "id") == advId) {
                return (Element) nodes.item(i);
            }
        }
        // An unknown id gives an empty element outside the document. Attribute reads then return
        // "" and lists are empty, never null.
        return itsDocument.createElement("Advanced");
    }

    /**
     * The '|'-separated values of the named list, or an empty array when the list is absent.
     */
    private String[] getList(int advId, String listName, String type) {
        NodeList lists = getAdvanced(advId).getElementsByTagName("List");
        for (int i = 0; i < lists.getLength(); i++) {
            Element list = (Element) lists.item(i);
            if (list.getAttribute("name").equals(listName) && (type == null || list.getAttribute("type").equals(type))) {
                // Trimming keeps the line breaks around the list out of the first and last value.
                // "0.1|1|10" gives {"0.1", "1", "10"}, while an empty list gives one empty string.
                // Spaces around '|' stay in the values.
                return list.getTextContent().trim().split("\\|");
            }
        }
        return new String[0];
    }

    private int getInt(Element element, String attribute) {
        String value = element.getAttribute(attribute);
        // An absent attribute reads as 0; a non-numeric one throws NumberFormatException.
        return value.length() == 0 ? 0 : Integer.parseInt(value);
    }
}
