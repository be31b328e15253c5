/*
 * Stores and reads primer pair results for one sequence number, using named queries that the query
 * manager looks up under the section name set in the constructor. Each query is filled either by
 * substituting placeholders such as #SEQNO#, #PP_CHECKED#, #COLUMNSSET# and #SEQNOSET#, or by
 * binding PreparedStatement parameters. add replaces all pairs of a sequence by deleting first and
 * then inserting one row per pair. Most readers take the row whose checked flag is 1;
 * getAlternateRS takes rows flagged 0, and updateSelectedPrimerPair moves the flag from one pair
 * to another. Every method prints and swallows its own exceptions, so callers receive defaults
 * such as an empty string, -1, a new PrimerPair, an empty Vector or null instead of an error.
 */
package com.braderen.oligoproject.invitroprimer.database;

import com.braderen.common.general.utility.SequenceUtils;
import com.braderen.common.primer.data.PrimerPair;
import com.braderen.common.taggedprimers.data.TaggedPrimer;
import com.braderen.oligoproject.general.database.PAppDataBase;
import com.braderen.oligoproject.primer.database.AbstractPrimerModule;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

/**
 * Primer module for the in vitro primer section; all lookups go through the inherited
 * itsSectionName, itsPrimerCol and getColumnName.
 */
public class InvitroPrimerModule extends AbstractPrimerModule {

    public InvitroPrimerModule() {
        // Every getQuery(itsSectionName, ...) call in this class resolves its query key inside
        // this section, so the value must match the section that holds ADD_PROPS_QRY,
        // GET_BEST_PROPS_QRY and the other keys used below.
        itsSectionName = "INVITROPRIMER";
    }

    /**
     * Fills itsPrimerCol with 11 display columns per primer, row 0 for the sense primer and row 1
     * for the anti-sense primer, in the order getDataVector shows them. It must run before
     * getDataVector; otherwise itsPrimerCol is unset, the loop there throws, and the exception is
     * caught, so an empty Vector comes back.
     */
    public void initializeColNamesArr() {
        itsPrimerCol = new String[][]{
                {getColumnName(0, "SENSERATING"),
                        getColumnName(0, "SENSESEQBASE"),
                        getColumnName(0, "SENSEPOS"),
                        getColumnName(0, "SENSELENGTH"),
                        getColumnName(0, "SENSETM"),
                        getColumnName(0, "SENSEGSPTM"),
                        getColumnName(0, "SENSEGCPER"),
                        getColumnName(0, "SENSEHPDGINTR"),
                        getColumnName(0, "SENSEDIMERDGINTR"),
                        getColumnName(0, "SENSERUNLENGTH"),
                        getColumnName(0, "SENSEGCCLAMP")},
                {getColumnName(0, "ANTIRATING"),
                        getColumnName(0, "ANTISEQBASE"),
                        getColumnName(0, "ANTIPOS"),
                        getColumnName(0, "ANTILENGTH"),
                        getColumnName(0, "ANTITM"),
                        getColumnName(0, "ANTIGSPTM"),
                        getColumnName(0, "ANTISENSEGCPER"),
                        getColumnName(0, "ANTIHPDGINTR"),
                        getColumnName(0, "ANTIDIMERDGINTR"),
                        getColumnName(0, "ANTIRUNLENGTH"),
                        getColumnName(0, "ANTIGCCLAMP")}
        };
    }

    public void add(List aObjList, int aSeqNo) {
    }

    /**
     * Writes every pair in aObjList for aSeqNo, numbering the pairs 1, 2, 3 and so on in list
     * order. The query is looked up and prepared again for each pair. Parameters 1 and 2 hold the
     * sequence and pair numbers, 3 to 49 come from setQueryParam, and 50 and 51 hold the checked
     * flag and status. An exception stops the loop, so pairs already written stay and later ones
     * are not written.
     */
    public void add(List aObjList, int aSeqNo, int aStatusFlag) {
        PrimerPair lPrimerPair;
        PreparedStatement lPreStmt;

        // Deleting first removes the old property rows and the stored search error for this
        // sequence. Without it, re-running a search would mix old pair numbers with new ones.
        delete(aSeqNo);
        try {
            for (int lPos = 0; lPos < aObjList.size(); lPos++) {
                lPrimerPair = (PrimerPair) aObjList.get(lPos);
                String lQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "ADD_PROPS_QRY");
                lPreStmt = PAppDataBase.getDatabase().getPreparedStatement(lQuery);

                lPreStmt.setInt(1, aSeqNo);
                // Pair numbers are 1-based: the element at list index 2 is stored as pair 3.
                lPreStmt.setInt(2, (lPos + 1));
                setQueryParam(lPreStmt, lPrimerPair);
                // Parameters 50 and 51 are bound after setQueryParam because it only covers 3 to
                // 49; the order of placeholders in ADD_PROPS_QRY must match these indexes.
                lPreStmt.setInt(50, lPrimerPair.getChecked());
                lPreStmt.setString(51, lPrimerPair.getStatus());

                PAppDataBase.getDatabase().executeUpdate(lPreStmt);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Binds parameters 3 to 49 in a fixed layout: 3 to 21 for the sense primer, 22 to 40 for the
     * anti-sense primer in the same field order, and 41 to 49 for pair-level values. Both primers
     * are cast to TaggedPrimer to get the tagged name and Tm. A ClassCastException is not a
     * SQLException, so it escapes this catch and ends add's loop through add's own catch.
     */
    protected void setQueryParam(PreparedStatement aPreStmt, Object aObj) {
        PrimerPair lPrimerPair = (PrimerPair) aObj;

        try {
            // Sense block: within each primer block, offset 0 is rating, 1 bases, 2 tagged name, 3
            // start position, 4 length, 5 tagged Tm and 6 plain Tm, and the remaining offsets hold
            // the dG and bond counts.
            aPreStmt.setFloat(3, lPrimerPair.getSensePrimer().getRating());
            aPreStmt.setString(4, lPrimerPair.getSensePrimer().getBases());
            aPreStmt.setString(5, ((TaggedPrimer) lPrimerPair.getSensePrimer()).getTaggedName());
            aPreStmt.setInt(6, lPrimerPair.getSensePrimer().getstartPos());
            aPreStmt.setInt(7, lPrimerPair.getSensePrimer().getLength());
            aPreStmt.setFloat(8, ((TaggedPrimer) lPrimerPair.getSensePrimer()).getTaggedTm());
            aPreStmt.setFloat(9, lPrimerPair.getSensePrimer().getTm());
            aPreStmt.setFloat(10, lPrimerPair.getSensePrimer().getGCPer());
            aPreStmt.setFloat(11, lPrimerPair.getSensePrimer().getHPDgIntr());
            aPreStmt.setFloat(12, lPrimerPair.getSensePrimer().getHPDg3End());
            aPreStmt.setFloat(13, lPrimerPair.getSensePrimer().getDimerDgIntr());
            aPreStmt.setFloat(14, lPrimerPair.getSensePrimer().getDimerDg3End());
            aPreStmt.setInt(15, lPrimerPair.getSensePrimer().getRunLength());
            aPreStmt.setInt(16, lPrimerPair.getSensePrimer().getGCClamp());
            aPreStmt.setFloat(17, lPrimerPair.getSensePrimer().get3EndDg());
            aPreStmt.setInt(18, lPrimerPair.getSensePrimer().getHPBondIntr());
            aPreStmt.setInt(19, lPrimerPair.getSensePrimer().getHPBond3End());
            aPreStmt.setInt(20, lPrimerPair.getSensePrimer().getDimerBondIntr());
            aPreStmt.setInt(21, lPrimerPair.getSensePrimer().getDimerBond3End());
            // The anti-sense block repeats the sense layout shifted by 19 parameters, so sense
            // rating at 3 corresponds to anti-sense rating at 22.
            aPreStmt.setFloat(22, lPrimerPair.getAntiSensePrimer().getRating());
            aPreStmt.setString(23, lPrimerPair.getAntiSensePrimer().getBases());
            aPreStmt.setString(24, ((TaggedPrimer) lPrimerPair.getAntiSensePrimer()).getTaggedName());
            aPreStmt.setInt(25, lPrimerPair.getAntiSensePrimer().getstartPos());
            aPreStmt.setInt(26, lPrimerPair.getAntiSensePrimer().getLength());
            aPreStmt.setFloat(27, ((TaggedPrimer) lPrimerPair.getAntiSensePrimer()).getTaggedTm());
            aPreStmt.setFloat(28, lPrimerPair.getAntiSensePrimer().getTm());
            aPreStmt.setFloat(29, lPrimerPair.getAntiSensePrimer().getGCPer());
            aPreStmt.setFloat(30, lPrimerPair.getAntiSensePrimer().getHPDgIntr());
            aPreStmt.setFloat(31, lPrimerPair.getAntiSensePrimer().getHPDg3End());
            aPreStmt.setFloat(32, lPrimerPair.getAntiSensePrimer().getDimerDgIntr());
            aPreStmt.setFloat(33, lPrimerPair.getAntiSensePrimer().getDimerDg3End());
            aPreStmt.setInt(34, lPrimerPair.getAntiSensePrimer().getRunLength());
            aPreStmt.setInt(35, lPrimerPair.getAntiSensePrimer().getGCClamp());
            aPreStmt.setFloat(36, lPrimerPair.getAntiSensePrimer().get3EndDg());
            aPreStmt.setInt(37, lPrimerPair.getAntiSensePrimer().getHPBondIntr());
            aPreStmt.setInt(38, lPrimerPair.getAntiSensePrimer().getHPBond3End());
            aPreStmt.setInt(39, lPrimerPair.getAntiSensePrimer().getDimerBondIntr());
            aPreStmt.setInt(40, lPrimerPair.getAntiSensePrimer().getDimerBond3End());
            // Pair-level values: rating, product length, Tm and optimal annealing temperature,
            // ambiguous bases, and the cross-dimer dG and bond counts for the internal and 3' end
            // cases.
            aPreStmt.setFloat(41, lPrimerPair.getPairRating());
            aPreStmt.setInt(42, lPrimerPair.getProdLength());
            aPreStmt.setFloat(43, lPrimerPair.getProdTm());
            aPreStmt.setFloat(44, lPrimerPair.getProdTaOpt());
            aPreStmt.setFloat(45, lPrimerPair.getAmbiguousBases());
            aPreStmt.setFloat(46, lPrimerPair.getCrossDimerDgIntr());
            aPreStmt.setInt(47, lPrimerPair.getCrossDimerBondsIntr());
            aPreStmt.setFloat(48, lPrimerPair.getCrossDimerDg3End());
            aPreStmt.setInt(49, lPrimerPair.getCrossDimerBonds3End());
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Deletes both the property rows and the search error row for aSeqNo. Both queries reuse the
     * same placeholder map. If the first delete throws, the second is skipped.
     */
    public void delete(int aSeqNo) {
        try {
            String lQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "DELETE_PROPS_QRY");
            HashMap lHash = new HashMap();
            lHash.put("#SEQNO#", aSeqNo + "");
            String lQry = PAppDataBase.getQueryManager().getQuery(lQuery, lHash);
            PAppDataBase.getDatabase().executeUpdate(lQry);

            lQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "DELETE_ERR_QRY");
            lQry = PAppDataBase.getQueryManager().getQuery(lQuery, lHash);
            PAppDataBase.getDatabase().executeUpdate(lQry);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds display rows from the first checked row for aSeqNo: a Sense row, an Anti-sense row
     * and a Product row, each with 15 cells. When no checked row exists, the Vector comes back
     * empty.
     */
    public Vector getDataVector(int aSeqNo) {
        String lQuery = "", lQry = "";
        ResultSet lRS = null;

        Vector lPrimersVec, lRetValVec = new Vector();

        try {
            lQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_BEST_PROPS_QRY");
            HashMap lHash = new HashMap();
            lHash.put("#SEQNO#", aSeqNo + "");
            lHash.put("#PP_CHECKED#", "1");
            lQry = PAppDataBase.getQueryManager().getQuery(lQuery, lHash);
            lRS = PAppDataBase.getDatabase().executeQuery(lQry);

            // Only the first matching row is read; any further checked rows for the same sequence
            // are ignored.
            if (lRS.next()) {
                Vector[] lPrimerVecArr = new Vector[2];
                lPrimerVecArr[0] = new Vector();
                lPrimerVecArr[1] = new Vector();

                lPrimerVecArr[0].add("Sense");
                lPrimerVecArr[1].add("Anti-sense");

                for (int lPrimNum = 0; lPrimNum < 2; lPrimNum++) {
                    int lSenseLen = 0;
                    // Each primer row starts as label, then the 11 columns from itsPrimerCol at
                    // indexes 1 to 11: rating, bases, position, length, Tm, tagged Tm, GC percent,
                    // hairpin dG, dimer dG, run length and GC clamp.
                    for (int lCol = 0; lCol < 11; lCol++) {
                        Object lObj = lRS.getObject(itsPrimerCol[lPrimNum][lCol]);
                        // The test compares against the bare column names. Highlighting and the
                        // base-count cell therefore apply only when getColumnName returns those
                        // names unchanged; otherwise the count stays 0.
                        if (itsPrimerCol[lPrimNum][lCol].equals("SENSESEQBASE")) {
                            // The count is taken from the plain bases before they are replaced by
                            // highlighted HTML, whose markup would make the string longer.
                            lSenseLen = SequenceUtils.formatValue(lObj).length();
                            lObj = getHighlightPrimerBases(lRS, itsPrimerCol[lPrimNum][lCol], "SENSELENGTH", "#0000ff");
                        } else if (itsPrimerCol[lPrimNum][lCol].equals("ANTISEQBASE")) {
                            lSenseLen = SequenceUtils.formatValue(lObj).length();
                            lObj = getHighlightPrimerBases(lRS, itsPrimerCol[lPrimNum][lCol], "ANTILENGTH", "#960033");
                        }
                        lPrimerVecArr[lPrimNum].add(SequenceUtils.formatValue(lObj));
                    }
                    lPrimerVecArr[lPrimNum].add("");
                    lPrimerVecArr[lPrimNum].add("");
                    // After two empty cells are appended at indexes 12 and 13, inserting at index
                    // 4 shifts everything from the length column onward one place right. The final
                    // layout is: 0 label, 1 rating, 2 bases, 3 position, 4 base count, 5 length, 6
                    // Tm, 7 tagged Tm, 8 GC percent, 9 hairpin dG, 10 dimer dG, 11 run length, 12
                    // GC clamp, 13 and 14 empty.
                    lPrimerVecArr[lPrimNum].add(4, lSenseLen + "");

                    lRetValVec.add(lPrimerVecArr[lPrimNum]);
                }

                // Indexes 9 and 10 are overwritten with the lower of the 3' end and internal dG.
                // For example, 3' end -2.1 and internal -4.5 give -4.5, replacing the
                // internal-only values placed by the loop.
                float lHPDg = Math.min(lRS.getFloat(getColumnName(0, "SENSEHPDG3END")), lRS.getFloat(getColumnName(0, "SENSEHPDGINTR")));
                lPrimerVecArr[0].set(9, SequenceUtils.formatFloat(lHPDg));
                float lDimerDg = Math.min(lRS.getFloat(getColumnName(0, "SENSEDIMERDG3END")), lRS.getFloat(getColumnName(0, "SENSEDIMERDGINTR")));
                lPrimerVecArr[0].set(10, SequenceUtils.formatFloat(lDimerDg));

                lHPDg = Math.min(lRS.getFloat(getColumnName(0, "ANTIHPDG3END")), lRS.getFloat(getColumnName(0, "ANTIHPDGINTR")));
                lPrimerVecArr[1].set(9, SequenceUtils.formatFloat(lHPDg));
                lDimerDg = Math.min(lRS.getFloat(getColumnName(0, "ANTIDIMERDG3END")), lRS.getFloat(getColumnName(0, "ANTIDIMERDGINTR")));
                lPrimerVecArr[1].set(10, SequenceUtils.formatFloat(lDimerDg));

                // Empty cells keep the product row aligned with the primer rows.
                lPrimersVec = new Vector();
                // Product cells are placed to line up with the primer layout: 1 pair rating, 4
                // product length, 6 product Tm, 13 optimal annealing temperature and 14 the lower
                // of the two cross-dimer dG values, giving 15 cells like the primer rows.
                lPrimersVec.add("Product");
                lPrimersVec.add(SequenceUtils.formatValue(lRS.getObject(getColumnName(0, "PAIRRATING"))));
                lPrimersVec.add("");
                lPrimersVec.add("");
                lPrimersVec.add(SequenceUtils.formatValue(lRS.getObject(getColumnName(0, "PRODLENGTH"))));
                lPrimersVec.add("");
                lPrimersVec.add(SequenceUtils.formatValue(lRS.getObject(getColumnName(0, "PRODTM"))));
                lPrimersVec.add("");
                lPrimersVec.add("");
                lPrimersVec.add("");
                lPrimersVec.add("");
                lPrimersVec.add("");
                lPrimersVec.add("");
                lPrimersVec.add(SequenceUtils.formatValue(lRS.getObject(getColumnName(0, "PRODTAOPT"))));

                lDimerDg = Math.min(lRS.getFloat(getColumnName(0, "CROSSDIMERDGINTR")), lRS.getFloat(getColumnName(0, "CROSSDIMERDG3END")));
                lPrimersVec.add(SequenceUtils.formatFloat(lDimerDg));

                lRetValVec.add(lPrimersVec);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return lRetValVec;
    }

    // Returns the sense (aPrimerStatus true) or anti-sense primer sequence for a given sequence.
    public String getPrimerSeq(int aSeqNo, boolean aPrimerStatus) {
        // Reads the raw, unhighlighted bases from the checked row. The result stays an empty
        // string when no checked row exists or a step throws.
        String lQuery, lQry, lPrimerSeq = "";
        ResultSet lRS = null;
        try {
            lQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_BEST_BASES_QRY");
            HashMap lHash = new HashMap();
            lHash.put("#SEQNO#", aSeqNo + "");
            lHash.put("#PP_CHECKED#", "1");
            lQry = PAppDataBase.getQueryManager().getQuery(lQuery, lHash);
            lRS = PAppDataBase.getDatabase().executeQuery(lQry);

            if (lRS.next()) {
                if (aPrimerStatus) {
                    lPrimerSeq = lRS.getString(getColumnName(0, "SENSESEQBASE"));
                } else {
                    lPrimerSeq = lRS.getString(getColumnName(0, "ANTISEQBASE"));
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return lPrimerSeq;
    }

    /**
     * Returns the rows of pairs whose checked flag is 0, that is, the alternatives to the current
     * choice. The ResultSet is handed back unread.
     */
    public ResultSet getAlternateRS(int aSeqNo) {
        String lQry = "";
        try {
            lQry = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_ALT_PROPS_QRY");
            HashMap lHash = new HashMap();
            lHash.put("#SEQNO#", aSeqNo + "");
            lHash.put("#PP_CHECKED#", "0");
            lQry = PAppDataBase.getQueryManager().getQuery(lQry, lHash);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return PAppDataBase.getDatabase().executeQuery(lQry);
    }

    /**
     * Returns the pair number of the checked pair for aSeqNo. If any step throws, the result stays
     * -1.
     */
    public int getPrimerPairNum(int aSeqNo) {
        int lPrimerPairNo = -1;
        String lQuery, lQry;
        ResultSet lRS = null;
        try {
            lQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_PPNO_QRY");
            HashMap lHash = new HashMap();
            lHash.put("#SEQNO#", aSeqNo + "");
            lHash.put("#PP_CHECKED#", "1");
            lQry = PAppDataBase.getQueryManager().getQuery(lQuery, lHash);
            lRS = PAppDataBase.getDatabase().executeQuery(lQry);
            // The return value of next() is not tested; the following getInt relies on a checked
            // row being present.
            lRS.next();
            lPrimerPairNo = lRS.getInt(getColumnName(0, "PRIMERPAIRNO"));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return lPrimerPairNo;
    }

    // Returns PrimerPair Object for a given sequence
    public PrimerPair getPrimerResult(int aSeqNo) {
        // Copies every untagged primer field plus the pair values, checked flag and status from
        // the checked row into a new PrimerPair. The tagged name and tagged Tm written by
        // setQueryParam are not read back. With no checked row, the freshly constructed PrimerPair
        // is returned unchanged.
        PrimerPair lPrimerPair = new PrimerPair();
        ResultSet lRS;
        String lQry, lQuery;
        try {
            lQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_BEST_PROPS_QRY");
            HashMap lHash = new HashMap();
            lHash.put("#SEQNO#", aSeqNo + "");
            lHash.put("#PP_CHECKED#", "1");
            lQry = PAppDataBase.getQueryManager().getQuery(lQuery, lHash);
            lRS = PAppDataBase.getDatabase().executeQuery(lQry);

            if (lRS.next()) {
                lPrimerPair.setSeqNo(lRS.getInt(getColumnName(0, "SEQNO")));
                lPrimerPair.setPrimerPairNo(lRS.getInt(getColumnName(0, "PRIMERPAIRNO")));

                // Sense fields are read from the same columns whose values setQueryParam bound at
                // parameters 3 to 21.
                lPrimerPair.getSensePrimer().setRating(lRS.getFloat(getColumnName(0, "SENSERATING")));
                lPrimerPair.getSensePrimer().setBases(lRS.getString(getColumnName(0, "SENSESEQBASE")));
                lPrimerPair.getSensePrimer().setStartPos(lRS.getInt(getColumnName(0, "SENSEPOS")));
                lPrimerPair.getSensePrimer().setLength(lRS.getInt(getColumnName(0, "SENSELENGTH")));
                lPrimerPair.getSensePrimer().setTm(lRS.getFloat(getColumnName(0, "SENSETM")));
                lPrimerPair.getSensePrimer().setGCPer(lRS.getFloat(getColumnName(0, "SENSEGCPER")));
                lPrimerPair.getSensePrimer().setHPDgIntr(lRS.getFloat(getColumnName(0, "SENSEHPDGINTR")));
                lPrimerPair.getSensePrimer().setHPDg3End(lRS.getFloat(getColumnName(0, "SENSEHPDG3END")));
                lPrimerPair.getSensePrimer().setDimerDgIntr(lRS.getFloat(getColumnName(0, "SENSEDIMERDGINTR")));
                lPrimerPair.getSensePrimer().setDimerDg3End(lRS.getFloat(getColumnName(0, "SENSEDIMERDG3END")));
                lPrimerPair.getSensePrimer().setRunLength(lRS.getInt(getColumnName(0, "SENSERUNLENGTH")));
                lPrimerPair.getSensePrimer().setGCClamp(lRS.getInt(getColumnName(0, "SENSEGCCLAMP")));
                lPrimerPair.getSensePrimer().set3EndDg(lRS.getFloat(getColumnName(0, "SENSE3ENDDG")));
                lPrimerPair.getSensePrimer().setHPBondIntr(lRS.getInt(getColumnName(0, "SENSEHPBONDINTR")));
                lPrimerPair.getSensePrimer().setHPBond3End(lRS.getInt(getColumnName(0, "SENSEHPBOND3END")));
                lPrimerPair.getSensePrimer().setDimerBondIntr(lRS.getInt(getColumnName(0, "SENSEDIMERBONDINTR")));
                lPrimerPair.getSensePrimer().setDimerBond3End(lRS.getInt(getColumnName(0, "SENSEDIMERBOND3END")));

                // The anti-sense GC column is named ANTISENSEGCPER, as in initializeColNamesArr,
                // not ANTIGCPER.
                lPrimerPair.getAntiSensePrimer().setRating(lRS.getFloat(getColumnName(0, "ANTIRATING")));
                lPrimerPair.getAntiSensePrimer().setBases(lRS.getString(getColumnName(0, "ANTISEQBASE")));
                lPrimerPair.getAntiSensePrimer().setStartPos(lRS.getInt(getColumnName(0, "ANTIPOS")));
                lPrimerPair.getAntiSensePrimer().setLength(lRS.getInt(getColumnName(0, "ANTILENGTH")));
                lPrimerPair.getAntiSensePrimer().setTm(lRS.getFloat(getColumnName(0, "ANTITM")));
                lPrimerPair.getAntiSensePrimer().setGCPer(lRS.getFloat(getColumnName(0, "ANTISENSEGCPER")));
                lPrimerPair.getAntiSensePrimer().setHPDgIntr(lRS.getFloat(getColumnName(0, "ANTIHPDGINTR")));
                lPrimerPair.getAntiSensePrimer().setHPDg3End(lRS.getFloat(getColumnName(0, "ANTIHPDG3END")));
                lPrimerPair.getAntiSensePrimer().setDimerDgIntr(lRS.getFloat(getColumnName(0, "ANTIDIMERDGINTR")));
                lPrimerPair.getAntiSensePrimer().setDimerDg3End(lRS.getFloat(getColumnName(0, "ANTIDIMERDG3END")));
                lPrimerPair.getAntiSensePrimer().setRunLength(lRS.getInt(getColumnName(0, "ANTIRUNLENGTH")));
                lPrimerPair.getAntiSensePrimer().setGCClamp(lRS.getInt(getColumnName(0, "ANTIGCCLAMP")));
                lPrimerPair.getAntiSensePrimer().set3EndDg(lRS.getFloat(getColumnName(0, "ANTI3ENDDG")));
                lPrimerPair.getAntiSensePrimer().setHPBondIntr(lRS.getInt(getColumnName(0, "ANTIHPBONDINTR")));
                lPrimerPair.getAntiSensePrimer().setHPBond3End(lRS.getInt(getColumnName(0, "ANTIHPBOND3END")));
                lPrimerPair.getAntiSensePrimer().setDimerBondIntr(lRS.getInt(getColumnName(0, "ANTIDIMERBONDINTR")));
                lPrimerPair.getAntiSensePrimer().setDimerBond3End(lRS.getInt(getColumnName(0, "ANTIDIMERBOND3END")));

                lPrimerPair.setPairRating(lRS.getFloat(getColumnName(0, "PAIRRATING")));
                lPrimerPair.setProdLength(lRS.getInt(getColumnName(0, "PRODLENGTH")));
                lPrimerPair.setProdTm(lRS.getFloat(getColumnName(0, "PRODTM")));
                lPrimerPair.setProdTaOpt(lRS.getFloat(getColumnName(0, "PRODTAOPT")));
                lPrimerPair.setAmbiguousBases(lRS.getFloat(getColumnName(0, "AMBIGUOUSBASES")));
                lPrimerPair.setCrossDimerDgIntr(lRS.getFloat(getColumnName(0, "CROSSDIMERDGINTR")));
                lPrimerPair.setCrossDimerBondsIntr(lRS.getInt(getColumnName(0, "CROSSDIMERBONDSINTR")));
                lPrimerPair.setCrossDimerDg3End(lRS.getFloat(getColumnName(0, "CROSSDIMERDG3END")));
                lPrimerPair.setCrossDimerBonds3End(lRS.getInt(getColumnName(0, "CROSSDIMERBONDS3END")));
                lPrimerPair.setChecked(lRS.getInt(getColumnName(0, "CHECKED")));
                lPrimerPair.setStatus(lRS.getString(getColumnName(0, "STATUS")));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return lPrimerPair;
    }

    /**
     * Moves the checked flag: the first update sets the flag to 0 on aCurrPrimerPairNo and the
     * second sets it to 1 on aUserSelPPNo. Parameters are flag, sequence number and pair number.
     * For example, current 2 and selected 5 leave pair 2 at 0 and pair 5 at 1. If both numbers are
     * equal, the pair ends at 1 because the clearing runs first. If the first update throws, the
     * second is skipped.
     */
    public void updateSelectedPrimerPair(int aSeqNo, int aCurrPrimerPairNo, int aUserSelPPNo) {
        PreparedStatement lPreStmt;
        String lQuery;

        try {
            lQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "UPDATE_CHK_PROPS_QRY");
            lPreStmt = PAppDataBase.getDatabase().getPreparedStatement(lQuery);
            lPreStmt.setInt(1, 0);
            lPreStmt.setInt(2, aSeqNo);
            lPreStmt.setInt(3, aCurrPrimerPairNo);
            lPreStmt.executeUpdate();

            lQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "UPDATE_CHK_PROPS_QRY");
            lPreStmt = PAppDataBase.getDatabase().getPreparedStatement(lQuery);

            lPreStmt.setInt(1, 1);
            lPreStmt.setInt(2, aSeqNo);
            lPreStmt.setInt(3, aUserSelPPNo);
            lPreStmt.executeUpdate();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /*
     *  Adds given search error for a current sequence.
     *  @param  aSeqNo SeqNo variable
     *  @param  aError Search error for a current sequence.
    */
    public void addPrimerSearchError(int aSeqNo, String aError) {
        // Updates the stored error first and inserts a new row only when no row was updated. This
        // keeps at most one error row per sequence for this method's writes.
        String lQuery;
        int lIsExists = 0;
        PreparedStatement lPreStmt;
        try {
            lQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "UPDATE_ERR_QRY");
            lPreStmt = PAppDataBase.getDatabase().getPreparedStatement(lQuery);
            lPreStmt.setString(1, aError);
            lPreStmt.setInt(2, aSeqNo);
            // executeUpdate returns the number of rows changed. If the update throws, lIsExists
            // stays 0, so the insert is still attempted.
            lIsExists = lPreStmt.executeUpdate();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (lIsExists == 0) {
            try {
                lQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "ADD_ERR_QRY");
                lPreStmt = PAppDataBase.getDatabase().getPreparedStatement(lQuery);
                lPreStmt.setInt(1, aSeqNo);
                lPreStmt.setString(2, aError);
                lPreStmt.executeUpdate();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /* Retrieve search error for a given sequence.
* @param aSeqNo SeqNo variable
* @returns Search Error for a given sequence
*/
    public String getSearchError(int aSeqNo) {
        // Reads the error column from the error query. The value 1 passed to getColumnName here
        // contrasts with 0 used for the property columns. Returns an empty string when no error
        // row exists or a step throws.
        String lQry, lQuery;
        String lSearchErr = "";
        ResultSet lRS = null;

        try {
            lQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_ERR_QRY");
            HashMap lHash = new HashMap();
            lHash.put("#SEQNO#", aSeqNo + "");
            lQry = PAppDataBase.getQueryManager().getQuery(lQuery, lHash);
            lRS = PAppDataBase.getDatabase().executeQuery(lQry);
            if (lRS.next()) {
                lSearchErr = lRS.getString(getColumnName(1, "ERROR"));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return lSearchErr;
    }

    /**
     * Selects the checked row and maps it with the inherited getPrimerPair(ResultSet) overload. A
     * new PrimerPair is returned when no row matches. Only SQLException is caught here, so other
     * exceptions reach the caller.
     */
    public PrimerPair getPrimerPair(int aSeqNo) {
        String lQry = "", lQuery = "";
        ResultSet lRS;

        PrimerPair lPrimerPair = new PrimerPair();
        try {
            lQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_BEST_PROPS_QRY");
            HashMap lHash = new HashMap();
            lHash.put("#SEQNO#", aSeqNo + "");
            lHash.put("#PP_CHECKED#", "1");
            lQry = PAppDataBase.getQueryManager().getQuery(lQuery, lHash);
            lRS = PAppDataBase.getDatabase().executeQuery(lQry);
            if (lRS.next()) {
                lPrimerPair = getPrimerPair(lRS);
            }
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
        return lPrimerPair;
    }

    /**
     * Exports the checked rows for several sequences with caller-chosen columns. Returns null if
     * building or running the query throws.
     */
    public ResultSet getExportRS(List aColNameList, List aSeqNoList) {
        String lColNames, lSeqNoStr, lQry, lQuery;
        try {
            // List.toString gives a form like "[SENSETM, ANTITM]"; replacing both brackets with
            // spaces leaves " SENSETM, ANTITM ", a comma-separated list that fills #COLUMNSSET#.
            // The sequence list [3, 7] becomes " 3, 7 " for #SEQNOSET#. An empty list becomes two
            // spaces.
            lColNames = aColNameList.toString().replace('[', ' ');
            lColNames = lColNames.replace(']', ' ');
            lSeqNoStr = aSeqNoList.toString().replace('[', ' ');
            lSeqNoStr = lSeqNoStr.replace(']', ' ');

            lQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "EXPORT_PROPS_QRY");
            HashMap lHash = new HashMap();
            lHash.put("#COLUMNSSET#", lColNames);
            lHash.put("#PP_CHECKED#", "1");
            lHash.put("#SEQNOSET#", lSeqNoStr);
            lQry = PAppDataBase.getQueryManager().getQuery(lQuery, lHash);
            return PAppDataBase.getDatabase().executeQuery(lQry);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Exports stored search errors for the given sequences, built the same way as getExportRS but
     * with no checked-flag placeholder. Returns null on failure.
     */
    public ResultSet getExportErrorRS(List aColNameList, List aSeqNoList) {
        String lColNames, lSeqNoStr, lQry, lQuery;
        try {
            lColNames = aColNameList.toString().replace('[', ' ');
            lColNames = lColNames.replace(']', ' ');
            lSeqNoStr = aSeqNoList.toString().replace('[', ' ');
            lSeqNoStr = lSeqNoStr.replace(']', ' ');

            lQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "EXPORT_ERR_QRY");
            HashMap lHash = new HashMap();
            lHash.put("#COLUMNSSET#", lColNames);
            lHash.put("#SEQNOSET#", lSeqNoStr);
            lQry = PAppDataBase.getQueryManager().getQuery(lQuery, lHash);

            return PAppDataBase.getDatabase().executeQuery(lQry);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Same construction as getExportErrorRS, using the EXPORT_NOTPERF_QRY query and no
     * checked-flag placeholder. Returns null on failure.
     */
    public ResultSet getExportNotPerfRS(List aColNameList, List aSeqNoList) {
        String lColNames, lSeqNoStr, lQry, lQuery;
        try {
            lColNames = aColNameList.toString().replace('[', ' ');
            lColNames = lColNames.replace(']', ' ');
            lSeqNoStr = aSeqNoList.toString().replace('[', ' ');
            lSeqNoStr = lSeqNoStr.replace(']', ' ');

            lQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "EXPORT_NOTPERF_QRY");
            HashMap lHash = new HashMap();
            lHash.put("#COLUMNSSET#", lColNames);
            lHash.put("#SEQNOSET#", lSeqNoStr);
            lQry = PAppDataBase.getQueryManager().getQuery(lQuery, lHash);

            return PAppDataBase.getDatabase().executeQuery(lQry);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the bases from aPrimerSeqBaseCol passed through buildHighlightedHtml, with the
     * primer length read from aPrimerLenCol and aColor. getDataVector passes different colors for
     * the sense and anti-sense primers.
     */
    private String getHighlightPrimerBases(ResultSet aRS, String aPrimerSeqBaseCol, String aPrimerLenCol, String aColor) {
        String lPrimerBases = "";
        try {
            lPrimerBases = SequenceUtils.formatValue(aRS.getObject(aPrimerSeqBaseCol));
            // If reading the bases succeeds but this call throws, the plain formatted bases are
            // returned. If reading the bases throws, the result is an empty string.
            lPrimerBases = SequenceUtils.buildHighlightedHtml(lPrimerBases, aRS.getInt(aPrimerLenCol), aColor);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return lPrimerBases;
    }
}
