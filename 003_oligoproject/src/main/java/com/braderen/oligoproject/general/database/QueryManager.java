package com.braderen.oligoproject.general.database;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * <p>Description: Holds the SQL templates of the query file (QUERIES/SECTION NAME/QUERY KEY), read
 * once and kept read-only, and builds the column maps of the modules from the tables file.</p>
 */
public class QueryManager {

  /**
   * A token is letters, digits or underscores between two # marks, e.g. #SEQ_NO#.
   */
  private static final Pattern TOKEN = Pattern.compile("#[A-Za-z0-9_]+#");

  /**
   * section name -> (query key -> SQL template), both in document order
   */
  private LinkedHashMap itsSections = new LinkedHashMap();

  public QueryManager(InputStream queryXml) throws Exception {
    Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(queryXml);
    // Sections are found at any depth, in document order.
    NodeList sections = doc.getElementsByTagName("SECTION");
    for (int i = 0; i < sections.getLength(); i++) {
      Element section = (Element) sections.item(i);
      LinkedHashMap queries = new LinkedHashMap();
      // Only the QUERY elements inside this section are read.
      NodeList queryNodes = section.getElementsByTagName("QUERY");
      for (int j = 0; j < queryNodes.getLength(); j++) {
        Element query = (Element) queryNodes.item(j);
        // A repeated KEY keeps the text of the last one but the position of the first.
        queries.put(query.getAttribute("KEY"), query.getTextContent().trim());
      }
      // A repeated section NAME replaces the earlier section's queries.
      itsSections.put(section.getAttribute("NAME"), queries);
    }
  }

  /**
   * Returns the template of the key in the section, or null (logged) when there is none.
   */
  public String getQuery(String section, String key) {
    Map queries = (Map) itsSections.get(section);
    // An unknown section and an unknown key both give null.
    String query = queries == null ? null : (String) queries.get(key);
    if (query == null) {
      System.err.println("QueryManager: no query " + key + " in section " + section);
    }
    return query;
  }

  public String accessQuery(String section, String key) {
    return getQuery(section, key);
  }

  /**
   * Puts each value of params (keyed by its #TOKEN#) in the template as plain text; a token of the
   * template that has no value becomes NULL.
   */
  public String getQuery(String query, Map params) {
    if (query == null) {
      return null;
    }
    String result = query;
    Matcher matcher = TOKEN.matcher(query);
    while (matcher.find()) {
      // Tokens with no value become NULL before any value is put in; replace changes every
      // occurrence of the token.
      if (!params.containsKey(matcher.group())) {
        System.err.println("QueryManager: no value for " + matcher.group() + ", NULL used");
        result = result.replace(matcher.group(), "NULL");
      }
    }
    // Values go in as literal text with no quoting or escaping; a null value becomes the text
    // "null". A key without # marks replaces any matching text.
    for (Iterator it = params.entrySet().iterator(); it.hasNext();) {
      Map.Entry entry = (Map.Entry) it.next();
      result = result.replace((String) entry.getKey(), String.valueOf(entry.getValue()));
    }
    return result;
  }

  /**
   * Returns the CREATE statements of the section in document order.
   */
  public List getTableDefinitions(String section) {
    // The section must exist; an unknown name throws, unlike getQuery.
    return new ArrayList(((Map) itsSections.get(section)).values());
  }

  /**
   * Returns, for the TABLE element named tableName, table index -> (column key -> column name),
   * each inner map also holding "TABLENAME"; empty when doc is null.
   */
  public HashMap getTabColNamesMap(Document doc, String tableName) {
    HashMap tabColNames = new HashMap();
    if (doc == null) {
      return tabColNames;
    }
    // Every TABLE with the name is read, so two such tables merge into one map.
    NodeList tables = doc.getElementsByTagName("TABLE");
    for (int i = 0; i < tables.getLength(); i++) {
      Element table = (Element) tables.item(i);
      if (!table.getAttribute("NAME").equals(tableName)) {
        continue;
      }
      NodeList indexes = table.getElementsByTagName("INDEX");
      for (int j = 0; j < indexes.getLength(); j++) {
        Element index = (Element) indexes.item(j);
        HashMap colNames = new HashMap();
        // TABLENAME is put first, so a COLUMN with KEY "TABLENAME" overwrites it.
        colNames.put("TABLENAME", index.getAttribute("TABLENAME"));
        NodeList columns = index.getElementsByTagName("COLUMN");
        for (int k = 0; k < columns.getLength(); k++) {
          Element column = (Element) columns.item(k);
          colNames.put(column.getAttribute("KEY"), column.getAttribute("NAME"));
        }
        // NO must be an integer or this throws NumberFormatException; a repeated NO replaces the
        // earlier index.
        tabColNames.put(Integer.valueOf(index.getAttribute("NO")), colNames);
      }
    }
    return tabColNames;
  }
}
