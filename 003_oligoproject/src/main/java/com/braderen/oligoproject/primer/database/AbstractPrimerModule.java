/*
 * Base class for database modules that store primer pairs. It defines the sense and antisense
 * column names used to build the primer table. It binds a PrimerPair's fields to numbered
 * parameters of a prepared statement. It also rebuilds a PrimerPair from one result-set row.
 * Column names come from the inherited getColumnName for table index 0. Subclasses supply lookups
 * by sequence and primer-pair number, and the overloads here return null or 0 when a subclass does
 * not override them.
 */
package com.braderen.oligoproject.primer.database;

import com.braderen.common.primer.data.PrimerPair;
import com.braderen.oligoproject.general.database.AbstractOligoModule;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;

public abstract class AbstractPrimerModule extends AbstractOligoModule {
  /**
   * The relative-position names are used as literal strings and are not mapped through
   * getColumnName.
   */
  private static final String REL_POS_SENSE = "RELPOSSENSE";
  private static final String REL_POS_ANTISENSE = "RELPOSANTISENSE";
  /**
   * Row 0 is the sense primer and row 1 the antisense primer, with 11 names each. The field stays
   * null until initializeColNamesArr runs.
   */
  protected String itsPrimerCol[][];

  public AbstractPrimerModule(){
  }

  /**
   * intializes the column names array to create the primer table
   */
  public void initializeColNamesArr(){
    // Both rows keep the same field order, so index i names the same property for either strand;
    // index 4, for example, is the Tm column. The antisense GC key is ANTISENSEGCPER, the same key
    // getPrimerPair reads.
    itsPrimerCol = new String[][]{
              {getColumnName(0,"SENSERATING"),
               getColumnName(0,"SENSESEQBASE"),
              getColumnName(0,"SENSEPOS"),
              getColumnName(0,"SENSELENGTH"),
              getColumnName(0,"SENSETM"),
              getColumnName(0,"SENSEGCPER"),
              getColumnName(0,"SENSEHPDGINTR"),
              getColumnName(0,"SENSEDIMERDGINTR"),
		    getColumnName(0,"SENSERUNLENGTH"),
		    getColumnName(0,"SENSEGCCLAMP"),
		    REL_POS_SENSE},
              {getColumnName(0,"ANTIRATING"),
               getColumnName(0,"ANTISEQBASE"),
              getColumnName(0,"ANTIPOS"),
              getColumnName(0,"ANTILENGTH"),
              getColumnName(0,"ANTITM"),
              getColumnName(0,"ANTISENSEGCPER"),
              getColumnName(0,"ANTIHPDGINTR"),
              getColumnName(0,"ANTIDIMERDGINTR"),
		    getColumnName(0,"ANTIRUNLENGTH"),
		    getColumnName(0,"ANTIGCCLAMP"),
		    REL_POS_ANTISENSE},
         };
  }

  /**
   * Subclasses implement these lookups. The overloads further down that also take a seqNo are the
   * ones that have defaults here.
   */
  public abstract String getPrimerSeq(int primerPairNo, boolean isSense);
  public abstract PrimerPair getPrimerPair(int seqNo);
  public abstract String getSearchError(int seqNo);
  public abstract int getPrimerPairNum(int seqNo);

  /**
   * Returns null unless a subclass overrides it.
   */
  public ResultSet getAltRSWithRelPos(int seqNo){
    return null;
  }

  /**
   * Binds parameters 3 to 45 only, so the caller must bind 1 and 2 and must list the columns in
   * this same order in its SQL. A primerDataObj that is not a PrimerPair throws ClassCastException
   * before the try block. A null pair throws NullPointerException, which the SQLException catch
   * does not handle.
   */
  protected void setQueryParam(PreparedStatement preparedStatement,
			       Object primerDataObj){
    PrimerPair objPrimerPair = (PrimerPair) primerDataObj;
    try{
      // The sense primer fills 3 to 19, which is 17 values: rating, bases, start, length, Tm, GC
      // percent, then the hairpin and dimer energies, run length, GC clamp, 3' end energy and the
      // bond counts.
      preparedStatement.setFloat(3,objPrimerPair.getSensePrimer().getRating());
      preparedStatement.setString(4, objPrimerPair.getSensePrimer().getBases());
      preparedStatement.setInt(5, objPrimerPair.getSensePrimer().getstartPos());
      preparedStatement.setInt(6, objPrimerPair.getSensePrimer().getLength());
      preparedStatement.setFloat(7,objPrimerPair.getSensePrimer().getTm());
      preparedStatement.setFloat(8,objPrimerPair.getSensePrimer().getGCPer());
      preparedStatement.setFloat(9,objPrimerPair.getSensePrimer().getHPDgIntr());
      preparedStatement.setFloat(10,objPrimerPair.getSensePrimer().getHPDg3End());
      preparedStatement.setFloat(11,objPrimerPair.getSensePrimer().getDimerDgIntr());
      preparedStatement.setFloat(12,objPrimerPair.getSensePrimer().getDimerDg3End());
      preparedStatement.setInt(13,objPrimerPair.getSensePrimer().getRunLength());
      preparedStatement.setInt(14,objPrimerPair.getSensePrimer().getGCClamp());
      preparedStatement.setFloat(15, objPrimerPair.getSensePrimer().get3EndDg());
      preparedStatement.setInt(16,objPrimerPair.getSensePrimer().getHPBondIntr());
      preparedStatement.setInt(17,objPrimerPair.getSensePrimer().getHPBond3End());
      preparedStatement.setInt(18,objPrimerPair.getSensePrimer().getDimerBondIntr());
      preparedStatement.setInt(19,objPrimerPair.getSensePrimer().getDimerBond3End());
      // The antisense values repeat the sense order 17 positions later; Tm, for example, sits at 7
      // for sense and at 24 for antisense.
      preparedStatement.setFloat(20,objPrimerPair.getAntiSensePrimer().getRating());
      preparedStatement.setString(21,objPrimerPair.getAntiSensePrimer().getBases());
      preparedStatement.setInt(22, objPrimerPair.getAntiSensePrimer().getstartPos());
      preparedStatement.setInt(23, objPrimerPair.getAntiSensePrimer().getLength());
      preparedStatement.setFloat(24, objPrimerPair.getAntiSensePrimer().getTm());
      preparedStatement.setFloat(25, objPrimerPair.getAntiSensePrimer().getGCPer());
      preparedStatement.setFloat(26, objPrimerPair.getAntiSensePrimer().getHPDgIntr());
      preparedStatement.setFloat(27, objPrimerPair.getAntiSensePrimer().getHPDg3End());
      preparedStatement.setFloat(28, objPrimerPair.getAntiSensePrimer().getDimerDgIntr());
      preparedStatement.setFloat(29, objPrimerPair.getAntiSensePrimer().getDimerDg3End());
      preparedStatement.setInt(30,objPrimerPair.getAntiSensePrimer().getRunLength());
      preparedStatement.setInt(31,objPrimerPair.getAntiSensePrimer().getGCClamp());
      preparedStatement.setFloat(32,objPrimerPair.getAntiSensePrimer().get3EndDg());
      preparedStatement.setInt(33,objPrimerPair.getAntiSensePrimer().getHPBondIntr());
      preparedStatement.setInt(34,objPrimerPair.getAntiSensePrimer().getHPBond3End());
      preparedStatement.setInt(35,objPrimerPair.getAntiSensePrimer().getDimerBondIntr());
      preparedStatement.setInt(36,objPrimerPair.getAntiSensePrimer().getDimerBond3End());
      // Parameters 37 to 41 hold the pair and product values. The ambiguous-base value is bound as
      // a float.
      preparedStatement.setFloat(37,objPrimerPair.getPairRating());
      preparedStatement.setInt(38,objPrimerPair.getProdLength());
      preparedStatement.setFloat(39,objPrimerPair.getProdTm());
      preparedStatement.setFloat(40,objPrimerPair.getProdTaOpt());
      preparedStatement.setFloat(41,objPrimerPair.getAmbiguousBases());
      // Parameters 42 to 45 hold the cross-dimer energies and bond counts between the two primers.
      preparedStatement.setFloat(42, objPrimerPair.getCrossDimerDgIntr());
      preparedStatement.setInt(43, objPrimerPair.getCrossDimerBondsIntr());
      preparedStatement.setFloat(44, objPrimerPair.getCrossDimerDg3End());
      preparedStatement.setInt(45, objPrimerPair.getCrossDimerBonds3End());
      
      
    }catch(SQLException sqlE){
      sqlE.printStackTrace();
    }
  }

  /**
   * Reads the row the cursor is on now, so the caller must position it first. It also reads SEQNO,
   * PRIMERPAIRNO, CHECKED and STATUS, which setQueryParam does not bind, and it does not read the
   * relative-position columns. Any SQLException from a getter goes to the caller.
   */
  protected PrimerPair getPrimerPair(ResultSet rs) throws SQLException{
    PrimerPair primerPair = new PrimerPair();
    // The table-0 name map is fetched once per call and reused for every lookup below.
    HashMap colNamesMap = getColNamesMap(0);
    primerPair.setSeqNo(rs.getInt(getColumnName(colNamesMap,"SEQNO")));
    primerPair.setPrimerPairNo(rs.getInt(getColumnName(colNamesMap,"PRIMERPAIRNO")));

    // The sense fields are read in the same order that setQueryParam binds them.
    primerPair.getSensePrimer().setRating(rs.getFloat(getColumnName(colNamesMap,"SENSERATING")));
    primerPair.getSensePrimer().setBases(rs.getString(getColumnName(colNamesMap,"SENSESEQBASE")));
    primerPair.getSensePrimer().setStartPos(rs.getInt(getColumnName(colNamesMap,"SENSEPOS")));
    primerPair.getSensePrimer().setLength(rs.getInt(getColumnName(colNamesMap,"SENSELENGTH")));
    primerPair.getSensePrimer().setTm(rs.getFloat(getColumnName(colNamesMap,"SENSETM")));
    primerPair.getSensePrimer().setGCPer(rs.getFloat(getColumnName(colNamesMap,"SENSEGCPER")));
    primerPair.getSensePrimer().setHPDgIntr(rs.getFloat(getColumnName(colNamesMap,"SENSEHPDGINTR")));
    primerPair.getSensePrimer().setHPDg3End(rs.getFloat(getColumnName(colNamesMap,"SENSEHPDG3END")));
    primerPair.getSensePrimer().setDimerDgIntr(rs.getFloat(getColumnName(colNamesMap,"SENSEDIMERDGINTR")));
    primerPair.getSensePrimer().setDimerDg3End(rs.getFloat(getColumnName(colNamesMap,"SENSEDIMERDG3END")));
    primerPair.getSensePrimer().setRunLength(rs.getInt(getColumnName(colNamesMap,"SENSERUNLENGTH")));
    primerPair.getSensePrimer().setGCClamp(rs.getInt(getColumnName(colNamesMap,"SENSEGCCLAMP")));
    primerPair.getSensePrimer().set3EndDg(rs.getFloat(getColumnName(colNamesMap,"SENSE3ENDDG")));
    primerPair.getSensePrimer().setHPBondIntr(rs.getInt(getColumnName(colNamesMap,"SENSEHPBONDINTR")));
    primerPair.getSensePrimer().setHPBond3End(rs.getInt(getColumnName(colNamesMap,"SENSEHPBOND3END")));
    primerPair.getSensePrimer().setDimerBondIntr(rs.getInt(getColumnName(colNamesMap,"SENSEDIMERBONDINTR")));
    primerPair.getSensePrimer().setDimerBond3End(rs.getInt(getColumnName(colNamesMap,"SENSEDIMERBOND3END")));

    // The antisense fields follow the sense order field by field.
    primerPair.getAntiSensePrimer().setRating(rs.getFloat(getColumnName(colNamesMap,"ANTIRATING")));
    primerPair.getAntiSensePrimer().setBases(rs.getString(getColumnName(colNamesMap,"ANTISEQBASE")));
    primerPair.getAntiSensePrimer().setStartPos(rs.getInt(getColumnName(colNamesMap,"ANTIPOS")));
    primerPair.getAntiSensePrimer().setLength(rs.getInt(getColumnName(colNamesMap,"ANTILENGTH")));
    primerPair.getAntiSensePrimer().setTm(rs.getFloat(getColumnName(colNamesMap,"ANTITM")));
    primerPair.getAntiSensePrimer().setGCPer(rs.getFloat(getColumnName(colNamesMap,"ANTISENSEGCPER")));
    primerPair.getAntiSensePrimer().setHPDgIntr(rs.getFloat(getColumnName(colNamesMap,"ANTIHPDGINTR")));
    primerPair.getAntiSensePrimer().setHPDg3End(rs.getFloat(getColumnName(colNamesMap,"ANTIHPDG3END")));
    primerPair.getAntiSensePrimer().setDimerDgIntr(rs.getFloat(getColumnName(colNamesMap,"ANTIDIMERDGINTR")));
    primerPair.getAntiSensePrimer().setDimerDg3End(rs.getFloat(getColumnName(colNamesMap,"ANTIDIMERDG3END")));
    primerPair.getAntiSensePrimer().setRunLength(rs.getInt(getColumnName(colNamesMap,"ANTIRUNLENGTH")));
    primerPair.getAntiSensePrimer().setGCClamp(rs.getInt(getColumnName(colNamesMap,"ANTIGCCLAMP")));
    primerPair.getAntiSensePrimer().set3EndDg(rs.getFloat(getColumnName(colNamesMap,"ANTI3ENDDG")));
    primerPair.getAntiSensePrimer().setHPBondIntr(rs.getInt(getColumnName(colNamesMap,"ANTIHPBONDINTR")));
    primerPair.getAntiSensePrimer().setHPBond3End(rs.getInt(getColumnName(colNamesMap,"ANTIHPBOND3END")));
    primerPair.getAntiSensePrimer().setDimerBondIntr(rs.getInt(getColumnName(colNamesMap,"ANTIDIMERBONDINTR")));
    primerPair.getAntiSensePrimer().setDimerBond3End(rs.getInt(getColumnName(colNamesMap,"ANTIDIMERBOND3END")));

    // The pair and product values match parameters 37 to 41 of setQueryParam.
    primerPair.setPairRating(rs.getFloat(getColumnName(colNamesMap,"PAIRRATING")));
    primerPair.setProdLength(rs.getInt(getColumnName(colNamesMap,"PRODLENGTH")));
    primerPair.setProdTm(rs.getFloat(getColumnName(colNamesMap,"PRODTM")));
    primerPair.setProdTaOpt(rs.getFloat(getColumnName(colNamesMap,"PRODTAOPT")));
    primerPair.setAmbiguousBases(rs.getFloat(getColumnName(colNamesMap,"AMBIGUOUSBASES")));

    // The cross-dimer values match parameters 42 to 45 of setQueryParam.
    primerPair.setCrossDimerDgIntr(rs.getFloat(getColumnName(colNamesMap,"CROSSDIMERDGINTR")));
    primerPair.setCrossDimerBondsIntr(rs.getInt(getColumnName(colNamesMap,"CROSSDIMERBONDSINTR")));
    primerPair.setCrossDimerDg3End(rs.getFloat(getColumnName(colNamesMap,"CROSSDIMERDG3END")));
    primerPair.setCrossDimerBonds3End(rs.getInt(getColumnName(colNamesMap,"CROSSDIMERBONDS3END")));
    // CHECKED and STATUS have no counterpart in setQueryParam, so their values come from whatever
    // else writes these columns.
    primerPair.setChecked(rs.getInt(getColumnName(colNamesMap,"CHECKED")));
    primerPair.setStatus(rs.getString(getColumnName(colNamesMap,"STATUS")));

    return primerPair;
  }
  /**
   * The default returns null for any input.
   */
  public String getPrimerSeq(int primerPairNum, boolean isSense, int seqNo) {
    return null;
  }
  /**
   * The default returns null for any input.
   */
  public PrimerPair getPrimerPair(int primerPairNum, int seqNo) {
    return null;
  }
  /**
   * The default returns 0 for any input.
   */
  public int getPrimerPairNum(int primerPairNum, int seqNo) {
    return 0;
  }
  /**
   * The default returns null for any input.
   */
  public String getSearchError(int primerPairNum, int seqNo) {
    return null;
  }

  /**
   * The default returns null unless a subclass overrides it.
   */
  public ResultSet getAltRSWithRelPos(int seqNo,int primerPairNo){
    return null ;
  }

 /**
  * The default returns null for any primer pair number.
  */
 public List getPrimerValuesList(int primerPairNo) {
    return null;  
  }
}
