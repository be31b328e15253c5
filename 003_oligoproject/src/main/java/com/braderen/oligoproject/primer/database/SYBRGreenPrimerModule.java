/*
 * Stores and reads SYBR Green primer-pair results per sequence number through named query
 * templates taken from the query manager section held in itsSectionName. Writes go through add,
 * which first calls delete to clear the pair, error and mutant rows and then inserts numbered
 * pairs; addMutantPrimers and addPrimerSearchError add mutant and error rows afterwards. Reads
 * pick the checked pair with #PP_CHECKED# set to "1", or the alternates with "0". getDataVector
 * turns the checked row into table rows using the itsPrimerCol layout built by
 * initializeColNamesArr. Failures are printed and swallowed, so callers get defaults such as an
 * empty vector, "", -1 or null.
 */
package com.braderen.oligoproject.primer.database;

import com.braderen.common.general.utility.SequenceUtils;
import com.braderen.common.oligo.data.TPrimerPair;
import com.braderen.common.primer.data.Primer;
import com.braderen.common.primer.data.PrimerPair;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.database.PAppDataBase;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

/**
 * Uses itsSectionName, itsPrimerCol, getColumnName, getColNamesMap, setQueryParam and the
 * getPrimerPair(ResultSet) overload, none of which are declared in this class, so they come from
 * AbstractPrimerModule or above.
 */
public class SYBRGreenPrimerModule
    extends AbstractPrimerModule {

  /**
   * Table index passed to getColumnName for the mutant primer columns. Pair columns use index 0
   * and the error column uses index 1.
   */
  public final int MUT_TBL_INDEX = 10;

  public SYBRGreenPrimerModule() {
    // Every query lookup in this class passes this section name, so it decides which set of
    // templates the methods run.
    itsSectionName = "SYBRPRIMER";
  }

  /**
   * Replaces all stored pairs for seqNo. delete runs first and also clears that sequence's error
   * and mutant rows, so addMutantPrimers and addPrimerSearchError must be called after add, not
   * before. Each element must be a PrimerPair. A ClassCastException or SQL failure ends the loop
   * inside the catch, so pairs already inserted stay and the earlier delete is not undone.
   */
  public void add(List primerPairList, int seqNo) {
    int i;

    delete(seqNo);
    try {
      for (i = 0; i < primerPairList.size(); i++) {
        PrimerPair primerPair = (PrimerPair) primerPairList.get(i);
        // A fresh template lookup and prepared statement are made for every pair in the list.
        String querySTMT = PAppDataBase.getQueryManager().getQuery(itsSectionName,
            "ADD_PROPS_QRY");
        PreparedStatement preparedStatement = PAppDataBase.getDatabase().
            getPreparedStatement(querySTMT);
        preparedStatement.setInt(1, seqNo);
        // Pair numbers are 1-based list positions, so a list of three pairs is stored as numbers
        // 1, 2 and 3.
        preparedStatement.setInt(2, i + 1);
        // Parameters 1, 2, 46 and 47 are set in this method. setQueryParam fills the parameters in
        // between from the pair.
        setQueryParam(preparedStatement, primerPair);
        preparedStatement.setInt(46, primerPair.getChecked());
        preparedStatement.setString(47, primerPair.getStatus());
         preparedStatement.executeUpdate();
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * adds the Mutant Primers
   * @param mutPrimer Primer[]
   * @param seqNo int
   * @param snpMut List
   */
  public void addMutantPrimers(Primer mutPrimer[], int seqNo, List snpMut) {
    int i;

    boolean wildMut = false;
    try {
      // No delete is done here. Rows are numbered i+1 exactly as in add, and snpMut must hold at
      // least mutPrimer.length Integer entries.
      for (i = 0; i < mutPrimer.length; i++) {
        // A value of 0 marks the primer as wild (flag true), and any other value marks it as
        // mutant. For example, snpMut [0, 1] stores the first primer with true and the second with
        // false.
        if (((Integer) snpMut.get(i)).intValue() == 0) {
          wildMut = true;
        }
        else {
          wildMut = false;
        }
        Primer mutantPrimer = mutPrimer[i];
        String querySTMT = PAppDataBase.getQueryManager().getQuery(itsSectionName,
            "ADD_MUT_PROPS_QRY");
        PreparedStatement preparedStatement = PAppDataBase.getDatabase().
            getPreparedStatement(querySTMT);
        preparedStatement.setInt(1, seqNo);
        preparedStatement.setInt(2, i + 1);
        setMutantQueryParam(preparedStatement, mutantPrimer, wildMut);
        preparedStatement.executeUpdate();
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Fills parameters 3 to 20 of the mutant insert. The caller has already set 1 (sequence number)
   * and 2 (row number). An exception here is printed and not rethrown, so addMutantPrimers still
   * goes on to executeUpdate.
   */
  private void setMutantQueryParam(PreparedStatement preparedStatement,
                                   Primer primer, boolean mutSeqType) {
    try {
      preparedStatement.setFloat(3, primer.getRating());
      preparedStatement.setString(4, primer.getBases());
      preparedStatement.setInt(5, primer.getstartPos());
      preparedStatement.setInt(6, primer.getLength());
      preparedStatement.setFloat(7, primer.getTm());
      preparedStatement.setFloat(8, primer.getGCPer());
      preparedStatement.setFloat(9, primer.getHPDgIntr());
      preparedStatement.setFloat(10, primer.getHPDg3End());
      preparedStatement.setFloat(11, primer.getDimerDgIntr());
      preparedStatement.setFloat(12, primer.getDimerDg3End());
      preparedStatement.setInt(13, primer.getRunLength());
      preparedStatement.setInt(14, primer.getGCClamp());
      preparedStatement.setFloat(15, primer.get3EndDg());
      preparedStatement.setInt(16, primer.getHPBondIntr());
      preparedStatement.setInt(17, primer.getHPBond3End());
      preparedStatement.setInt(18, primer.getDimerBondIntr());
      preparedStatement.setInt(19, primer.getDimerBond3End());
      // The wild/mutant flag from addMutantPrimers goes into the last parameter.
      preparedStatement.setBoolean(20, mutSeqType);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Clears one sequence's rows with three separate statements: pair properties, then search error,
   * then mutant primers. The sequence number is put into the template text through the #SEQNO# map
   * rather than bound as a prepared-statement parameter.
   */
  public void delete(int seqNo) {
    // PRIMER PAIR TABLE
    String querySTMT = PAppDataBase.getQueryManager().getQuery(itsSectionName,
        "DELETE_PROPS_QRY");
    HashMap map = new HashMap();
    map.put("#SEQNO#", seqNo + "");
    // The two-argument getQuery overload takes the template text plus the placeholder map and
    // returns the statement that is actually executed.
    querySTMT = PAppDataBase.getQueryManager().getQuery(querySTMT, map);
    PAppDataBase.getDatabase().executeUpdate(querySTMT);

    querySTMT = PAppDataBase.getQueryManager().getQuery(itsSectionName,
        "DELETE_ERR_QRY");
    map = new HashMap();
    map.put("#SEQNO#", seqNo + "");
    querySTMT = PAppDataBase.getQueryManager().getQuery(querySTMT
        , map);
    PAppDataBase.getDatabase().executeUpdate(querySTMT);
    // MUTANT PRIMER TABLE
    querySTMT = PAppDataBase.getQueryManager().getQuery(itsSectionName,
        "DELETE_MUT_PROPS_QRY");
    map = new HashMap();
    map.put("#SEQNO#", seqNo + "");
    querySTMT = PAppDataBase.getQueryManager().getQuery(querySTMT
        , map);
    PAppDataBase.getDatabase().executeUpdate(querySTMT);
  }

  /**
   * Builds the table shown for a sequence's checked pair. It has two or three primer rows of 13
   * cells each (label, 10 values, 2 blanks), followed by a 13-cell product row. The result is
   * empty when no checked row exists.
   */
  public Vector getDataVector(int seqNo) {
    String querySTMT = "";
    Object colValue = null;

    // When isFeatureUsed(seqNo, 6, -1) is true, the SNP best-pair template is used. The mutant
    // layout later reads itsPrimerCol[2] from this same result set, so that query must return the
    // mutant columns too.
    if (!DBModuleFactory.getSeqFeatureModule().isFeatureUsed(seqNo,
        6, -1)) {
      querySTMT = PAppDataBase.getQueryManager().getQuery(itsSectionName,
          "GET_BEST_PROPS_QRY");
    }
    else {
      querySTMT = PAppDataBase.getQueryManager().getQuery(itsSectionName,
          "GET_SNP_BEST_PROPS_QRY");
    }
    HashMap map = new HashMap();
    map.put("#SEQNO#", seqNo + "");
    // "1" selects the checked (best) pair.
    map.put("#PP_CHECKED#", "1");
    querySTMT = PAppDataBase.getQueryManager().getQuery(querySTMT, map);
    Vector dataVector = new Vector();
    Vector rowVector[];
    try {
      ResultSet resultSet = PAppDataBase.getDatabase().executeQuery(querySTMT);
      // If the query returns no row, nothing is added and the empty vector is returned.
      if (resultSet.next()) { // only the first row is used
        // Vector to store values from all columns
        rowVector = new Vector[] {
            new Vector(), new Vector(), new Vector()};
        // Forward and Reverse Sense/AntiSense
        int seqTypeCnt = 2;
        boolean mutantType = false;
        // The same feature test is repeated to choose the three-row layout. mutantType comes from
        // a separate query on the checked pair's MUTANTTYPE.
        if (DBModuleFactory.getSeqFeatureModule().isFeatureUsed(seqNo,
            6, -1)) {
          seqTypeCnt = 3;
          mutantType = getMutantType(seqNo);
          // With mutantType true the rows are Wild-Sense, Mutant-Sense, AntiSense. Otherwise they
          // are Sense, Wild-AntiSense, Mutant-AntiSense, so the mutant row always sits next to the
          // strand it replaces.
          if (mutantType) {
            rowVector[0].add("Wild-Sense");
            rowVector[1].add("Mutant-Sense");
            rowVector[2].add("AntiSense");
          }
          else {
            rowVector[0].add("Sense");
            rowVector[1].add("Wild-AntiSense");
            rowVector[2].add("Mutant-AntiSense");
          }
        }
        else {
          rowVector[0].add("Sense");
          rowVector[1].add("AntiSense");
        }
        // Column source per row: normally row n reads itsPrimerCol[n], so 0 is sense, 1 is
        // antisense and 2 is mutant. In the mutant-sense layout, row 1 reads the mutant columns
        // (index 2) and row 2 reads the antisense columns (index 1).
        for (int seqType = 0; seqType < seqTypeCnt; seqType++) {
          // The 10 iterations must match the 10 names in each itsPrimerCol row. Values land at
          // cells 1 to 10, after the label in cell 0.
          for (int i = 0; i < 10; i++) {
            if (seqTypeCnt == 3 && seqType == 1 && mutantType) { // MUT-SENSE
              colValue = resultSet.getObject(itsPrimerCol[seqType + 1][i]);
              rowVector[seqType].add(SequenceUtils.
                                     formatValue(colValue));
            }
            else if (seqTypeCnt == 3 && seqType == 2 && mutantType) { // Anti-Sense
              colValue = resultSet.getObject(itsPrimerCol[seqType - 1][i]);
              rowVector[seqType].add(SequenceUtils.
                                     formatValue(colValue));
            }
            else {
              colValue = resultSet.getObject(itsPrimerCol[seqType][i]);
              rowVector[seqType].add(SequenceUtils.
                                     formatValue(colValue));
            }
          }
          // The two blank cells pad each primer row to 13 cells, the same width as the product
          // row.
          rowVector[seqType].add("");
          rowVector[seqType].add("");
          dataVector.add(rowVector[seqType]);
        }
        // Name lookups below go through the table-0 column map, keyed by logical names such as
        // "SENSEHPDG3END".
        HashMap allColumn = getColNamesMap(0);
        // getFloat returns 0 for an SQL NULL, so a missing value takes part in the minimum as 0.
        float hpDG = resultSet.getFloat( (String)
                                        getColumnName(allColumn,
            "SENSEHPDG3END")); // min of HPDG3END / HPDGINTR
        float hpDgIntr = resultSet.getFloat( (String)
                                            getColumnName(allColumn,
            "SENSEHPDGINTR"));
        hpDG = Math.min(hpDG, hpDgIntr);
        // Only the Sense and AntiSense rows are corrected. In the mutant-sense layout, AntiSense is
        // row 2, so it receives the antisense minima, and the mutant row keeps its raw values.
        rowVector[0].set(7, SequenceUtils.formatFloat(hpDG)); // update Sense
        hpDG = resultSet.getFloat( (String)
                                  getColumnName(allColumn,
            "SENSEDIMERDG3END"));
        hpDgIntr = resultSet.getFloat( (String)
                                      getColumnName(allColumn,
                                                    "SENSEDIMERDGINTR"));
        hpDG = Math.min(hpDG, hpDgIntr);
        // Cell 8 holds column 7 (the internal dimer value) and is likewise replaced by min(3' end,
        // internal).
        rowVector[0].set(8, SequenceUtils.formatFloat(hpDG)); // update Sense
        hpDG = resultSet.getFloat( (String)
                                  getColumnName(allColumn,
            "ANTIHPDG3END")); // min of HPDG3END / HPDGINTR
        hpDgIntr = resultSet.getFloat( (String)
                                      getColumnName(allColumn,
            "ANTIHPDGINTR"));
        hpDG = Math.min(hpDG, hpDgIntr);
        // Without the SNP feature mutantType stays false, so this targets row 1, the plain
        // AntiSense row.
        rowVector[mutantType ? 2 : 1].set(7, SequenceUtils.formatFloat(hpDG)); // update AntiSense
        hpDG = resultSet.getFloat( (String)
                                  getColumnName(allColumn,
            "ANTIDIMERDG3END"));
        hpDgIntr = resultSet.getFloat( (String)
                                      getColumnName(allColumn,
                                                    "ANTIDIMERDGINTR"));
        hpDG = Math.min(hpDG, hpDgIntr);
        rowVector[mutantType ? 2 : 1].set(8, SequenceUtils.formatFloat(hpDG)); // update AntiSense
        // Product Information
        Vector productVector = new Vector();
        productVector.add("Product");
        productVector.add(SequenceUtils.
                          formatValue(resultSet.getObject(
            (String) getColumnName(allColumn,
                                   "PAIRRATING"))));
        productVector.add("");
        productVector.add("");
        productVector.add(SequenceUtils.
                          formatValue(resultSet.getObject(
            (String) getColumnName(allColumn,
                                   "PRODLENGTH"))));
        productVector.add(SequenceUtils.
                          formatValue(resultSet.getObject(
            (String) getColumnName(allColumn,
                                   "PRODTM"))));
        productVector.add("");
        productVector.add("");
        productVector.add("");
        productVector.add("");
        productVector.add("");
        productVector.add(SequenceUtils.
                          formatValue(resultSet.getObject(
            (String) getColumnName(allColumn,
                                   "PRODTAOPT"))));
        // The cross-dimer cell uses the same minimum rule. Reading internal before 3' end does not
        // change the result, because min is symmetric.
        hpDG = resultSet.getFloat( (String)
                                  getColumnName(allColumn,
            "CROSSDIMERDGINTR"));
        hpDgIntr = resultSet.getFloat( (String)
                                      getColumnName(allColumn,
            "CROSSDIMERDG3END"));
        hpDG = Math.min(hpDG, hpDgIntr);
        productVector.add(SequenceUtils.formatFloat(hpDG));
        dataVector.add(productVector);
      }
    }
    catch (Exception e) {
      // An exception partway through returns whatever rows were already added. For example, the
      // primer rows may be returned without the product row.
      e.printStackTrace();
    }
    return dataVector;
  }

  /**
   * Returns the bases of the checked pair's sense primer or, when isSense is false, its antisense
   * primer. Returns "" when there is no checked row or on an SQL error. This always uses the
   * non-SNP template.
   */
  public String getPrimerSeq(int seqNo, boolean isSense) {
    String rowRS = "";
    try {
      String querySTMT = PAppDataBase.getQueryManager().getQuery(itsSectionName,
          "GET_BEST_BASES_QRY");
      HashMap map = new HashMap();
      map.put("#SEQNO#", seqNo + "");
      map.put("#PP_CHECKED#", "1");
      querySTMT = PAppDataBase.getQueryManager().getQuery(querySTMT, map);
      ResultSet rs = PAppDataBase.getDatabase().executeQuery(querySTMT);
      if (rs.next()) {
        if (isSense) {
          rowRS = rs.getString(getColumnName(0, "SENSESEQBASE"));
        }
        else {
          rowRS = rs.getString(getColumnName(0, "ANTISEQBASE")); // AntiSense
        }
      }
    }
    catch (SQLException sqle) {
      sqle.printStackTrace();
    }
    return rowRS;
  }

  /* get all ALT pairs excluding the BEST pair */
  public ResultSet getAlternateRS(int seqNo) {
    // Unlike the best-pair readers, this has no catch. The open ResultSet is returned for the
    // caller to iterate.
    String querySTMT;
    if (DBModuleFactory.getSeqFeatureModule().isFeatureUsed(seqNo,
        6, -1)) { // single pair alternate
      querySTMT = PAppDataBase.getQueryManager().getQuery(itsSectionName,
          "GET_SNP_ALT_PROPS_QRY");
    }
    else {
      querySTMT = PAppDataBase.getQueryManager().getQuery(itsSectionName,
          "GET_ALT_PROPS_QRY");
    }
    HashMap map = new HashMap();
    map.put("#SEQNO#", seqNo + "");
    // "0" selects the unchecked pairs, which makes them the alternates.
    map.put("#PP_CHECKED#", "0");
    querySTMT = PAppDataBase.getQueryManager().getQuery(querySTMT, map);
    return PAppDataBase.getDatabase().executeQuery(querySTMT);
  }

  /**
   * Converts every stored pair of the sequence, with no checked filter, into TPrimerPair
   * start/length fields in stored row order. A failure returns the pairs converted so far.
   */
  public List getTPrimerPairList(int seqNo) {
    List primerPairs = new ArrayList();
    TPrimerPair tprimerpair;

    try {
      String querySTMT = PAppDataBase.getQueryManager().getQuery(itsSectionName,
          "GET_ALL_PROPS_QRY");
      HashMap map = new HashMap();
      map.put("#SEQNO#", seqNo + "");

      querySTMT = PAppDataBase.getQueryManager().getQuery(querySTMT, map);
      ResultSet rs = PAppDataBase.getDatabase().executeQuery(querySTMT);
      HashMap allColumn = getColNamesMap(0);
      while (rs.next()) {
        tprimerpair = new TPrimerPair();
        // The stored sense position is reduced by one. For example, SENSEPOS 25 gives iB0 24.
        tprimerpair.iB0 = rs.getInt(getColumnName(allColumn, "SENSEPOS"))
            - 1; //primer_left;
        tprimerpair.iL0 = rs.getInt(
            getColumnName(allColumn, "SENSELENGTH")); // primer_left_length;
        // iL1 must be set before iB1, because iB1 is derived from it.
        tprimerpair.iL1 = rs.getInt(
            getColumnName(allColumn, "ANTILENGTH")); // primer_right_length;
        // The antisense start is the stored position minus the primer length. For example, ANTIPOS
        // 200 with length 20 gives iB1 180.
        tprimerpair.iB1 = rs.getInt(
            getColumnName(allColumn, "ANTIPOS")) - tprimerpair.iL1; //primer_right;
        primerPairs.add(tprimerpair);
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    return primerPairs;
  }

  /**
   * Returns the checked pair's number, or -1 when there is no checked row or on an SQL error.
   */
  public int getPrimerPairNum(int seqNo) {
    int primerPairNo = -1;
    String querySTMT = PAppDataBase.getQueryManager().getQuery(itsSectionName,
        "GET_PPNO_QRY");
    HashMap map = new HashMap();
    map.put("#SEQNO#", seqNo + "");
    map.put("#PP_CHECKED#", "1");
    querySTMT = PAppDataBase.getQueryManager().getQuery(querySTMT, map);
    ResultSet resultSet = PAppDataBase.getDatabase().executeQuery(querySTMT);

    try {
      if (resultSet.next()) {
        primerPairNo = resultSet.getInt(getColumnName(0, "PRIMERPAIRNO"));
      }
    }
    catch (SQLException sqle) {
      sqle.printStackTrace();
    }
    return primerPairNo;
  }

  /**
   * Never returns null. When no checked row exists, the freshly constructed PrimerPair is returned
   * as is. This always uses the non-SNP best-pair template.
   */
  public PrimerPair getPrimerPair(int seqNo) {
    PrimerPair primerPair = new PrimerPair();
    String querySTMT = "";

    try {
      querySTMT = PAppDataBase.getQueryManager().getQuery(itsSectionName,
          "GET_BEST_PROPS_QRY");
      HashMap map = new HashMap();
      map.put("#SEQNO#", seqNo + "");
      map.put("#PP_CHECKED#", "1");
      querySTMT = PAppDataBase.getQueryManager().getQuery(querySTMT, map);

      ResultSet rs = PAppDataBase.getDatabase().executeQuery(querySTMT);
      // as only 1 row
      if (rs.next()) {
        primerPair = getPrimerPair(rs);
      }
    }
    catch (SQLException sqle) {
      sqle.printStackTrace();
    }
    return primerPair;
  }

  /**
   * Moves the checked flag between pair numbers with two updates of one template, whose parameters
   * are (flag, seqNo, pair number). fromPPNo is cleared first and toPPNo set second, so when both
   * numbers are equal the pair ends up checked.
   */
  public void updateSelectedPrimerPair(int seqNo, int fromPPNo, int toPPNo) {
    try {
      String querySTMT = PAppDataBase.getQueryManager().getQuery(itsSectionName,
          "UPDATE_CHK_PROPS_QRY");
      // Set to be false
      PreparedStatement preparedStatement = PAppDataBase.getDatabase().
          getPreparedStatement(querySTMT);
      preparedStatement.setInt(1, 0);
      preparedStatement.setInt(2, seqNo);
      preparedStatement.setInt(3, fromPPNo);
      preparedStatement.executeUpdate();
      // Set to be selected
      preparedStatement = PAppDataBase.getDatabase().getPreparedStatement(
          querySTMT);
      preparedStatement.setInt(1, 1);
      preparedStatement.setInt(2, seqNo);
      preparedStatement.setInt(3, toPPNo);
      preparedStatement.executeUpdate();
    }
    catch (SQLException sqle) {
      sqle.printStackTrace();
    }
  }

  /**
   * Updates the existing error row, and inserts one when the update touched no rows. The two
   * templates bind their parameters in different orders: (error, seqNo) for the update and (seqNo,
   * error) for the insert.
   */
  public void addPrimerSearchError(int seqNo, String error) {
    int rs = 0;
    String querySTMT = PAppDataBase.getQueryManager().getQuery(itsSectionName,
        "UPDATE_ERR_QRY");
    try {
      PreparedStatement preparedStatement = PAppDataBase.getDatabase().
          getPreparedStatement(querySTMT);
      preparedStatement.setString(1, error);
      preparedStatement.setInt(2, seqNo);
      // If the update throws, rs keeps its initial 0, so the insert below is still attempted.
      rs = preparedStatement.executeUpdate();
    }
    catch (SQLException sqle) {
      sqle.printStackTrace();
    }
    if (rs == 0) { // no rows updated so need to add new
      String querySTMT1 = PAppDataBase.getQueryManager().getQuery(itsSectionName,
          "ADD_ERR_QRY");
      try {
        PreparedStatement preparedStatement = PAppDataBase.getDatabase().
            getPreparedStatement(querySTMT1);
        preparedStatement.setInt(1, seqNo);
        preparedStatement.setString(2, error);
        preparedStatement.executeUpdate();
      }
      catch (SQLException sqle) {
        sqle.printStackTrace();
      }
    }
  }

  /**
   * Reads the error text from the table-1 column mapping. Returns "" when no error row exists or
   * on an SQL error.
   */
  public String getSearchError(int seqNo) {
    String error = "";
    try {
      String queryStmt = PAppDataBase.getQueryManager().getQuery(itsSectionName,
          "GET_ERR_QRY");
      HashMap map = new HashMap();
      map.put("#SEQNO#", seqNo + "");
      queryStmt = PAppDataBase.getQueryManager().getQuery(queryStmt, map);
      ResultSet rs = PAppDataBase.getDatabase().executeQuery(queryStmt);
      // as only 1 row
      if (rs.next()) {
        error = rs.getString(getColumnName(1, "ERROR"));
      }
    }
    catch (SQLException sqle) {
      sqle.printStackTrace();
    }
    return error;
  }

  /**
   * List.toString brackets are rewritten to fit the template. Column names [A, B] become " A, B "
   * for #COLUMNSSET#, and sequence numbers [3, 7] become "(3, 7)" for #SEQNOSET#. This variant
   * restricts output to checked pairs. Returns null on failure.
   */
  public ResultSet getExportRS(List columnNamesList, List seqNoList) {
    ResultSet savedRS = null;
    try {
      String colNames = columnNamesList.toString().replace('[', ' ');
      colNames = colNames.replace(']', ' ');
      String seqNos = seqNoList.toString().replace('[', '(');
      seqNos = seqNos.replace(']', ')');

      String queryStmt = PAppDataBase.getQueryManager().getQuery(itsSectionName,
          "EXPORT_PROPS_QRY");
      HashMap map = new HashMap();
      map.put("#COLUMNSSET#", colNames);
      map.put("#PP_CHECKED#", "1");
      map.put("#SEQNOSET#", seqNos);
      queryStmt = PAppDataBase.getQueryManager().getQuery(queryStmt, map);
      savedRS = PAppDataBase.getDatabase().executeQuery(queryStmt);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    return savedRS;
  }

  /**
   * Same substitution as getExportRS, but no #PP_CHECKED# value is supplied, so the template is
   * filled without a checked-pair filter.
   */
  public ResultSet getAllExportRS(List columnNamesList, List seqNoList) {
    ResultSet savedRS = null;
    try {
      String colNames = columnNamesList.toString().replace('[', ' ');
      colNames = colNames.replace(']', ' ');
      String seqNos = seqNoList.toString().replace('[', '(');
      seqNos = seqNos.replace(']', ')');

      String queryStmt = PAppDataBase.getQueryManager().getQuery(itsSectionName,
          "EXPORT_PROPS_ALL_QRY");
      HashMap map = new HashMap();
      map.put("#COLUMNSSET#", colNames);
      map.put("#SEQNOSET#", seqNos);
      queryStmt = PAppDataBase.getQueryManager().getQuery(queryStmt, map);
      savedRS = PAppDataBase.getDatabase().executeQuery(queryStmt);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    return savedRS;
  }

  /**
   * Same substitution as getAllExportRS, applied to the error export template.
   */
  public ResultSet getExportErrorRS(List columnNamesList, List seqNoList) {
    ResultSet savedRS = null;
    try {
      String colNames = columnNamesList.toString().replace('[', ' ');
      colNames = colNames.replace(']', ' ');
      String seqNos = seqNoList.toString().replace('[', '(');
      seqNos = seqNos.replace(']', ')');

      String queryStmt = PAppDataBase.getQueryManager().getQuery(itsSectionName,
          "EXPORT_ERROR_QRY");
      HashMap map = new HashMap();
      map.put("#COLUMNSSET#", colNames);
      map.put("#SEQNOSET#", seqNos);
      queryStmt = PAppDataBase.getQueryManager().getQuery(queryStmt, map);
      savedRS = PAppDataBase.getDatabase().executeQuery(queryStmt);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    return savedRS;
  }

  /**
   * Same column-name handling as the other exports, applied to the not-perf template.
   */
  public ResultSet getExportNotPerfRS(List columnNamesList, List seqNoList) {
    ResultSet savedRS = null;
    try {
      String colNames = columnNamesList.toString().replace('[', ' ');
      colNames = colNames.replace(']', ' ');
      // The sequence numbers are formatted through SequenceUtils.formatIdList rather than List.toString, as the other
      // export methods do.
      String seqNos = SequenceUtils.
          formatIdList(seqNoList).replace('[', '(');
      seqNos = seqNos.replace(']', ')');

      String queryStmt = PAppDataBase.getQueryManager().getQuery(itsSectionName,
          "EXPORT_NOTPERF_QRY");
      HashMap map = new HashMap();
      map.put("#COLUMNSSET#", colNames);
      map.put("#SEQNOSET#", seqNos);
      queryStmt = PAppDataBase.getQueryManager().getQuery(queryStmt, map);
      savedRS = PAppDataBase.getDatabase().executeQuery(queryStmt);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    return savedRS;
  }

  /**
   * Picks one of four templates. printWhat 39 selects a properties template and any other value
   * selects a parameters template; showPE selects the BLAST variant of either. All four get the
   * checked-pair filter.
   */
  public ResultSet getPrintRS(List columnNamesList, List seqNoList,
                              boolean showPE, int printWhat) {
    ResultSet savedRS = null;
    try {
      String colNames = columnNamesList.toString().replace('[', ' ');
      colNames = colNames.replace(']', ' ');
      String seqNos = seqNoList.toString().replace('[', '(');
      seqNos = seqNos.replace(']', ')');
      String queryStmt;
      if (printWhat == 39) { // properties report
        if (showPE) {
          queryStmt = PAppDataBase.getQueryManager().getQuery(itsSectionName,
              "PRINT_PROPS_BLAST_QRY");
        }
        else {
          queryStmt = PAppDataBase.getQueryManager().getQuery(itsSectionName,
              "PRINT_PROPS_QRY");
        }
      }
      else {
        if (showPE) {
          queryStmt = PAppDataBase.getQueryManager().getQuery(itsSectionName,
              "PRINT_PARAMS_BLAST_QRY");
        }
        else {
          queryStmt = PAppDataBase.getQueryManager().getQuery(itsSectionName,
              "PRINT_PARAMS_QRY");
        }
      }
      HashMap map = new HashMap();
      map.put("#COLUMNSSET#", colNames);
      map.put("#PP_CHECKED#", "1");
      map.put("#SEQNOSET#", seqNos);
      queryStmt = PAppDataBase.getQueryManager().getQuery(queryStmt, map);
      savedRS = PAppDataBase.getDatabase().executeQuery(queryStmt);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    return savedRS;
  }

  /**
   * Every returned row overwrites the result, so the last row's MUTANTTYPE wins. Returns false
   * when there are no rows or on an SQL error. The column is read by its literal name rather than
   * through getColumnName.
   */
  public boolean getMutantType(int seqNo) {
    // returns the chosen type-W or M the ones that are not chosen will be not perf.
    ResultSet rs;
    String querySTMT;
    boolean mutantType = false;
    try {
      querySTMT = PAppDataBase.getQueryManager().getQuery(itsSectionName,
          "GET_MUTANT_TYPE_QRY");
      HashMap map = new HashMap();
      map.put("#SEQNO#", seqNo + "");
      map.put("#PP_CHECKED#", "1");
      querySTMT = PAppDataBase.getQueryManager().getQuery(querySTMT, map);
      rs = PAppDataBase.getDatabase().executeQuery(querySTMT);
      while (rs.next()) {
        mutantType = rs.getBoolean("MUTANTTYPE");
      }
    }
    catch (SQLException sqle) {
      sqle.printStackTrace();
    }
    return mutantType;
  }

  /**
   * Same last-row-wins rule as the single-argument version, but restricted to one pair through
   * #PRIMERPAIRNO# instead of the checked flag.
   */
  public boolean getMutantType(int seqNo, int primerPairNo) {
    // returns the chosen type-W or M the ones that are not chosen will be not perf.
    ResultSet rs;
    String querySTMT;
    boolean mutantType = false;
    try {
      querySTMT = PAppDataBase.getQueryManager().getQuery(itsSectionName,
          "GET_MUTANT_TYPE_FOR_PP_QRY");
      HashMap map = new HashMap();
      map.put("#SEQNO#", seqNo + "");
      map.put("#PRIMERPAIRNO#", primerPairNo + "");
      querySTMT = PAppDataBase.getQueryManager().getQuery(querySTMT, map);
      rs = PAppDataBase.getDatabase().executeQuery(querySTMT);
      while (rs.next()) {
        mutantType = rs.getBoolean("MUTANTTYPE");
      }
    }
    catch (SQLException sqle) {
      sqle.printStackTrace();
    }
    return mutantType;
  }

  /**
   * Each row must keep exactly 10 names in this order, because getDataVector reads indexes 0 to 9
   * into cells 1 to 10. Index 6 and 7 values are overwritten there with minima for the sense and
   * antisense rows, but the mutant row keeps its raw internal values.
   */
  public void initializeColNamesArr() {
    // This is the mapping view column names to db column names
    // index from 0 to length-1 ( i.e 0 to 9 ) each row corresponds to Sense, AntiSense, Mutant resp.
    itsPrimerCol = new String[][] {
        {
        getColumnName(0, "SENSERATING"),
        getColumnName(0, "SENSESEQBASE"),
        getColumnName(0, "SENSEPOS"),
        getColumnName(0, "SENSELENGTH"),
        getColumnName(0, "SENSETM"),
        getColumnName(0, "SENSEGCPER"),
        getColumnName(0, "SENSEHPDGINTR"), // ignored
        getColumnName(0, "SENSEDIMERDGINTR"), // ignored
        getColumnName(0, "SENSERUNLENGTH"),
        getColumnName(0, "SENSEGCCLAMP")},
        {getColumnName(0, "ANTIRATING"),
        getColumnName(0, "ANTISEQBASE"),
        getColumnName(0, "ANTIPOS"),
        getColumnName(0, "ANTILENGTH"),
        getColumnName(0, "ANTITM"),
        getColumnName(0, "ANTISENSEGCPER"),
        getColumnName(0, "ANTIHPDGINTR"), // ignored
        getColumnName(0, "ANTIDIMERDGINTR"), // ignored
        getColumnName(0, "ANTIRUNLENGTH"),
        getColumnName(0, "ANTIGCCLAMP")},
        {getColumnName(MUT_TBL_INDEX, "MUTANTRATING"),
        getColumnName(MUT_TBL_INDEX, "MUTANTSEQBASE"),
        getColumnName(MUT_TBL_INDEX, "MUTANTPOS"),
        getColumnName(MUT_TBL_INDEX, "MUTANTLENGTH"),
        getColumnName(MUT_TBL_INDEX, "MUTANTTM"),
        getColumnName(MUT_TBL_INDEX, "MUTANTGCPER"),
        getColumnName(MUT_TBL_INDEX, "MUTANTHPDGINTR"),
        getColumnName(MUT_TBL_INDEX, "MUTANTDIMERDGINTR"),
        getColumnName(MUT_TBL_INDEX, "MUTANTRUNLENGTH"),
        getColumnName(MUT_TBL_INDEX, "MUTANTGCCLAMP")}
    };
  }

}
