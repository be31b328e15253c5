/*
 * Migrates an existing database schema to the current table definitions, choosing its steps from
 * the stored version number passed to the constructor. Most steps follow one pattern: copy a table
 * into TEMP and drop it, create the table again from its definition in itsTableQueryMap, copy each
 * TEMP row into it with new or converted columns, then drop TEMP. Each step removes its table name
 * from the map, and removeTables removes names that must not be created. createNewTables then
 * creates every table still listed, so the map is state shared between calls and the order of
 * calls matters. The populate methods run last and fill new tables from data that earlier steps
 * converted.
 */
package com.braderen.ad.database;

import com.braderen.common.general.data.IAppParameters;
import com.braderen.oligoproject.general.database.PAppDataBase;

import data.blast.HomologyRegion;
import data.primer.ReactionConditions;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Does all of its work from the constructor, so one instance performs one migration and holds no
 * useful state afterwards.
 */
public class Update {

    /**
     * Version boundaries. Stored versions below 2.1 take the oldest path, versions from 2.1 up to
     * but not including 4.0 take the second, and versions from 4.0 onward take the later branches.
     */
    private static final float UPDATE_1 = 2.1f;
    private static final float UPDATE_2 = 4.0f;

    /**
     * Maps each table name to its CREATE statement. createTableNameMap fills it and the steps
     * empty it one by one, because createNewTables runs whatever entries remain.
     */
    private HashMap itsTableQueryMap = new HashMap();

    /**
     * Table names paired by position with the definitions list returned for TABLE_DEFINITIONS, so
     * the two orders must match. The 23 names here also cap how many definitions can be mapped.
     */
    private String[] itsTableNameArray = new String[]{"NSEQUENCE", "REPEATREGIONS",
                                                      "NSEQUENCEDETAILS", "SNPINFO",
                                                      "FEATUREINFO", "FEATURESSELECTED",
                                                      "FEATURESUSED", "BLASTRESULT",
                                                      "SEQBLASTINFO", "PRIMERBLASTINFO",
                                                      "CROSSHOMOLOGYSEQS",
                                                      "CHOMOLOGYSTATUSTBL",
                                                      "CROSSHOMOLOGYSEQSPARAMS",
                                                      "RCONDITIONS", "SEARCHPARAMS",
                                                      "EXPPRIMERRESULT", "EXPPRIMERERROR",
                                                      "PROBEPROPERTIES", "PROBEERROR",
                                                      "PROBESEARCHTYPE",
                                                      "BLASTSEARCHPARAMETERS",
                                                      "BLASTUSEDPARAMETERS", "PROJECTINFO"};

    /**
     * Integer codes of the old SNPSTATUS column, which getSNPStatus turns into text. SNP_BASE is
     * the start value written to NSEQUENCEDETAILS and shares the value 0 with SNP_NOTEXIST.
     */
    public static final int SNP_BASE = 0;
    public static final int SNP_NOTEXIST = 0;
    public static final int SNP_EXIST_UNSELECTED = 1;
    public static final int SNP_EXIST_SELECTED = 2;

    /**
     * Single-letter codes of the old search status columns, which getSearchStatus maps to
     * IAppParameters.SEARCH_STATUS entries. The letters do not follow the array order: D goes to
     * index 3 and E to index 4.
     */
    private static final String SEARCH_NP = "A";
    private static final String SEARCH_VERY_GOOD = "B";
    private static final String SEARCH_GOOD = "C";
    private static final String SEARCH_ERROR = "D";
    private static final String SEARCH_POOR = "E";

    /**
     * Performs the whole migration during construction. An SQLException from most update steps
     * propagates to the caller and stops the later steps. The populate and feature steps print
     * their errors and carry on.
     */
    public Update(float version) throws SQLException , Exception {
        updateDB(version);
    }

    /**
     * The map must be built before any step reads it. Only one branch runs. A stored version of
     * exactly 4.1f takes the last branch, and any other version of 4.1 or above matches no branch,
     * so nothing is changed.
     */
    private void updateDB(float versionNo) throws SQLException {
        createTableNameMap();

        // update tables depending upon the existing version No

        if (versionNo < UPDATE_1) {
            // Tables are rebuilt before removeTables and createNewTables so that each step has
            // already taken its own name out of the map. Otherwise createNewTables would run those
            // definitions again.
            updateNSequenceTable(versionNo);
            updatePrimerResult();
            updatePrimerError();
            updateProbeProp();
            updateBlastProp();
            // Must follow updateBlastProp, because below 2.1 the blast id of each homology row is
            // looked up in the SEQBLASTINFO rows that updateBlastProp has just written.
            updateCHomology(versionNo);
            updateRCondTable();

            // Below 2.1 this also drops the old BEACONERROR and BEACONRESULT tables. For every
            // version it removes the names SNPINFO, PROBEERROR, PROBESEARCHTYPE and EXPPRIMERERROR
            // from the map.
            removeTables(versionNo);
            createNewTables();

            // Populating comes last because the target tables exist only after createNewTables,
            // and populateFeatureInfo reads the converted SNPSTATUS text in NSEQUENCE.
            // populateFeaturesSelected then reads FEATUREINFO and drops the old SNPINFO, so these
            // three must keep this order.
            populateNSequenceDetails();
            populateFeatureInfo();
            populateFeaturesSelected();
        } else if (versionNo >= UPDATE_1 && versionNo < UPDATE_2) {

            // From 2.1 the blast and cross-homology tables are not rebuilt. removeTables takes
            // their names out of the map, so createNewTables leaves those tables as they are.
            updateNSequence(versionNo);
            updateExpPrimerResult(versionNo);
            updateExpPrimerError(versionNo);
            updateProbeProperties(versionNo);
            updateProbeError(versionNo);
            updateProbeSearchType(versionNo);
            // Remove existing   tables
            removeTables(versionNo);
            // Create the new tables
            createNewTables();
            populateNSequenceDetails();
            populateFeatureInfo();
            populateFeaturesSelected();
        } else if (versionNo >= UPDATE_2 && versionNo < 4.1f) {
            // The 4.0 branch rebuilds its tables in place and never calls createNewTables. The
            // only table created fresh is the cross-homology parameters table, made by
            // creatCHomologyParamTbl.
            updateNSequence(versionNo);
            updateSeqBlastInfo();
            // From 4.0 the blast id is copied from the stored rows, so this call does not depend
            // on updateSeqBlastInfo having run first.
            updateCHomology(versionNo);       
            updateBlastSearchParameters(versionNo);
            updateExpPrimerResult(versionNo);
            updateExpPrimerError(versionNo);
            updateProbeProperties(versionNo);
            updateProbeError(versionNo);
            updateProbeSearchType(versionNo);        
            updateFeatureInfo();
            updateFeaturesSelected();        
            updateNSequenceDetails();
            removeTables(versionNo); 
            creatCHomologyParamTbl();
        }else if (versionNo == 4.1f) {
            // Exactly 4.1 rebuilds just three tables. No table is created from the map, so the
            // entries left in itsTableQueryMap go unused.
            updateNSequence( versionNo );
            updateNSequenceDetails();
            updateBlastSearchParameters(versionNo);
        }
    }

    /**
     * Rebuilds EXPPRIMERRESULT with 48 columns, copying 47 of them from the old rows and adding
     * MODE. Used from 2.1, where the old column names already match the ones read here.
     */
    private void updateExpPrimerResult(float versionNo) throws SQLException {
        // Create a temp table and copy the existing values to the temp table
        createTempTable("EXPPRIMERRESULT");

        // The definition is read from the map and then removed, so the createNewTables call that
        // follows in updateDB does not run it a second time.
        String query = (String)itsTableQueryMap.get("EXPPRIMERRESULT");

        // remove the name from the table Name Query Map
        itsTableQueryMap.remove("EXPPRIMERRESULT");

        // create the table EXPPRIMERRESULT with table definition of new version
        PAppDataBase.getDatabase().executeUpdate(query);
        query = "SELECT * FROM TEMP";

        ResultSet results =
            PAppDataBase.getDatabase().executeQuery(query);
        // Forty-eight placeholders grouped by five, one for each setter index used below.
        query =
                "INSERT INTO EXPPRIMERRESULT VALUES (?,?,?,?,?, ?,?,?,?,?, ?,?,?,?,?, ?,?,?,?,?, ?,?,?,?,?, ?,?,?,?,?, ?,?,?,?,?, ?,?,?,?,?, ?,?,?,?,?, ?,?,?)";
        PreparedStatement preparedStmt =
            PAppDataBase.getDatabase().getPreparedStatement(query);

        // Values are set by position, so each index must follow the column order of the new table
        // definition.
        while (results.next()) {
            preparedStmt.setInt(1, results.getInt("SEQNO"));
            preparedStmt.setInt(2, results.getInt("PRIMERPAIRNO"));
            preparedStmt.setFloat(3, results.getFloat("SENSERATING"));
            preparedStmt.setString(4, results.getString("SENSESEQBASE"));
            preparedStmt.setInt(5, results.getInt("SENSEPOS"));
            preparedStmt.setInt(6, results.getInt("SENSELENGTH"));
            preparedStmt.setFloat(7, results.getFloat("SENSETM"));
            preparedStmt.setFloat(8, results.getFloat("SENSEGCPER"));

            preparedStmt.setFloat(9, results.getFloat("SENSEHPDGINTR"));
            preparedStmt.setFloat(10, results.getFloat("SENSEHPDG3END"));

            preparedStmt.setFloat(11, results.getFloat("SENSEDIMERDGINTR"));
            preparedStmt.setFloat(12, results.getInt("SENSEDIMERDG3END"));

            preparedStmt.setInt(13, results.getInt("SENSERUNLENGTH"));
            preparedStmt.setInt(14, results.getInt("SENSEGCCLAMP"));
            preparedStmt.setFloat(15, results.getFloat("SENSE3ENDDG"));

            preparedStmt.setInt(16, results.getInt("SENSEHPBONDINTR"));
            preparedStmt.setInt(17, results.getInt("SENSEHPBOND3END"));
            preparedStmt.setInt(18, results.getInt("SENSEDIMERBONDINTR"));

            preparedStmt.setInt(19, results.getInt("SENSEDIMERBOND3END"));

            preparedStmt.setFloat(20, results.getFloat("ANTIRATING"));
            preparedStmt.setString(21, results.getString("ANTISEQBASE"));
            preparedStmt.setInt(22, results.getInt("ANTIPOS"));
            preparedStmt.setInt(23, results.getInt("ANTILENGTH"));
            preparedStmt.setFloat(24, results.getFloat("ANTITM"));
            preparedStmt.setFloat(25, results.getFloat("ANTISENSEGCPER"));

            preparedStmt.setFloat(26, results.getFloat("ANTIHPDGINTR"));
            preparedStmt.setFloat(27, results.getFloat("ANTIHPDG3END"));

            preparedStmt.setFloat(28, results.getFloat("ANTIDIMERDGINTR"));
            preparedStmt.setFloat(29, results.getFloat("ANTIDIMERDG3END"));

            preparedStmt.setInt(30, results.getInt("ANTIRUNLENGTH"));
            preparedStmt.setInt(31, results.getInt("ANTIGCCLAMP"));
            preparedStmt.setFloat(32, results.getFloat("ANTI3ENDDG"));

            preparedStmt.setInt(33, results.getInt("ANTIHPBONDINTR"));
            preparedStmt.setInt(34, results.getInt("ANTIHPBOND3END"));
            preparedStmt.setInt(35, results.getInt("ANTIDIMERBONDINTR"));
            preparedStmt.setInt(36, results.getInt("ANTIDIMERBOND3END"));

            preparedStmt.setFloat(37, results.getFloat("PAIRRATING"));
            preparedStmt.setInt(38, results.getInt("PRODLENGTH"));
            preparedStmt.setFloat(39, results.getFloat("PRODTM"));
            preparedStmt.setFloat(40, results.getFloat("PRODTAOPT"));
            preparedStmt.setFloat(41, results.getFloat("AMBIGUOUSBASES"));

            preparedStmt.setFloat(42, results.getFloat("CROSSDIMERDGINTR"));
            preparedStmt.setInt(43, results.getInt("CROSSDIMERBONDSINTR"));
            preparedStmt.setFloat(44, results.getFloat("CROSSDIMERDG3END"));
            preparedStmt.setInt(45, results.getInt("CROSSDIMERBONDS3END"));

            // CHECKED is read as a boolean but stored as 1 or 0.
            boolean isChecked = results.getBoolean("CHECKED");
            int check;
            if (isChecked)
                check = 1;
            else
                check = 0;

            preparedStmt.setInt(46, check);
            preparedStmt.setString(47, results.getString("STATUS"));
            // MODE exists only in tables from 4.0; older rows get 2. A 3.0 database therefore
            // writes 2 for every row, while a 4.0 database keeps each row's stored MODE.
            int mode = 2;
            if (versionNo >= 4.0f)
                mode = results.getInt("MODE");
            preparedStmt.setInt(48, mode);
            preparedStmt.executeUpdate();
        }
        preparedStmt.close();
        results.close();
        dropTable("TEMP");
    }

    /**
     * Rebuilds EXPPRIMERERROR, keeping SEQNO and ERROR and adding MODE as the third column.
     */
    private void updateExpPrimerError(float versionNo) throws SQLException {
        // Create a temp table and copy the existing values to the temp table
        createTempTable("EXPPRIMERERROR");

        String query = (String)itsTableQueryMap.get("EXPPRIMERERROR");

        // remove the name from the table Name Query Map
        itsTableQueryMap.remove("EXPPRIMERERROR");

        // create the table EXPPRIMERERROR with table definition of new version
        PAppDataBase.getDatabase().executeUpdate(query);
        query = "SELECT * FROM TEMP";

        ResultSet results =
            PAppDataBase.getDatabase().executeQuery(query);
        query = "INSERT INTO EXPPRIMERERROR VALUES (?,?,?)";
        PreparedStatement preparedStmt =
            PAppDataBase.getDatabase().getPreparedStatement(query);

        while (results.next()) {
            preparedStmt.setInt(1, results.getInt("SEQNO"));
            preparedStmt.setString(2, results.getString("ERROR"));
            // Same MODE rule as in updateExpPrimerResult: 2 below 4.0, the stored value from 4.0.
            int mode = 2;
            if (versionNo >= 4.0f)
                mode = results.getInt("MODE");
            preparedStmt.setInt(3 , mode);
            preparedStmt.executeUpdate();
        }
        preparedStmt.close();
        results.close();
        dropTable("TEMP");
    }

    /**
     * Gives each NSEQUENCE row a NSEQUENCEDETAILS row whose second column repeats SEQNO and whose
     * third is SNP_BASE, so sequence 7 gets (7, 7, 0). NSEQUENCEDETAILS must already exist, which
     * createNewTables ensures in both branches that call this. An SQLException is printed and ends
     * the loop, keeping the rows inserted so far.
     */
    private void populateNSequenceDetails() {
        try {

            ResultSet result;

            PreparedStatement preparedStmt;
            result = PAppDataBase.getDatabase().executeQuery("SELECT SEQNO FROM NSEQUENCE"); 
            preparedStmt =PAppDataBase.getDatabase().getPreparedStatement("INSERT INTO NSEQUENCEDETAILS VALUES(?,?,?)" );          
            while (result.next()) {
                preparedStmt.setInt( 1, result.getInt( "SEQNO" ) );
                preparedStmt.setInt( 2, result.getInt( "SEQNO" ));
                preparedStmt.setInt( 3, SNP_BASE );
                preparedStmt.executeUpdate();
            }
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }
    
        /**
         * Rebuilds NSEQUENCEDETAILS for 4.0 and 4.1, copying SEQNO, MSEQNO and STARTFROM
         * unchanged. Errors are printed rather than thrown, so the migration goes on after a
         * failure here.
         */
        private void updateNSequenceDetails() {
           try {
            createTempTable( "NSEQUENCEDETAILS" );
            String query = (String)itsTableQueryMap.get("NSEQUENCEDETAILS");
            itsTableQueryMap.remove("NSEQUENCEDETAILS");
            PAppDataBase.getDatabase().executeUpdate( query );
            query = "Select * from Temp";
            ResultSet rs = PAppDataBase.getDatabase().executeQuery( query );
            PreparedStatement preparedStmt;
            query = "INSERT INTO NSEQUENCEDETAILS VALUES(?,?,?)";
            preparedStmt =PAppDataBase.getDatabase().getPreparedStatement( query );
            while(rs.next() ){
              preparedStmt.setInt( 1,rs.getInt( "SEQNO" ) );
              preparedStmt.setInt( 2,rs.getInt( "MSEQNO" ) );
              preparedStmt.setInt( 3,rs.getInt( "STARTFROM" ) );
              preparedStmt.executeUpdate();
            }
            
            preparedStmt.close(); 
             rs.close();
            dropTable( "TEMP" );            
            } catch(SQLException e ) {
                e.printStackTrace();
            }
        }

    /**
     * Turns each row of the old SNPINFO table into a FEATUREINFO row of type Snp. LOCATION fills
     * three columns, as text in column 5 and as both start and end, so an SNP at 120 gets "120",
     * 120, 120. The sense type is -1, and the name and description are empty. Any exception is
     * printed and stops the remaining rows.
     */
    private void populateFeatureInfo() {
        try {
            String query = "";
            ResultSet rs = null;
            int seqno;
            PreparedStatement preparedStmt;
            query = "SELECT SEQNO,SNPNO,BASE,LOCATION FROM SNPINFO";
            rs = PAppDataBase.getDatabase().executeQuery(query);
            query =
                    "INSERT INTO FEATUREINFO VALUES(?,?,?,?,?, ?,?,?,?,?, ?)";
            preparedStmt =
                    PAppDataBase.getDatabase().getPreparedStatement(query);
            int oldSeqNo = -1;

            while (rs.next()) {
                seqno = rs.getInt("SEQNO");
                preparedStmt.setInt(1, seqno);
                preparedStmt.setInt(2, rs.getInt("SNPNO"));
                preparedStmt.setString(3, "Snp");
                preparedStmt.setString(4, "");
                preparedStmt.setString(5,
                        rs.getInt("LOCATION") + "");
                preparedStmt.setInt(6, rs.getInt("LOCATION"));
                preparedStmt.setInt(7, rs.getInt("LOCATION"));
                preparedStmt.setString(8, rs.getString("BASE"));
                preparedStmt.setInt(9, -1);
                preparedStmt.setString(10, "");
                // Only the SNP numbered 1 can start selected, taking its status from NSEQUENCE;
                // every other SNP of the sequence is stored unselected. For sequence 3 marked
                // Selected with SNPs 1 and 2, SNP 1 gets true and SNP 2 gets false.
                if (rs.getInt("SNPNO") == 1)
                    preparedStmt.setBoolean(11,
                            getSnpStatusFromNSeqTable(seqno));
                else
                    preparedStmt.setBoolean(11, false);
                preparedStmt.executeUpdate();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

      /**
       * Rebuilds FEATUREINFO for the 4.0 branch as a column-for-column copy of its eleven columns.
       * Errors are printed, not thrown.
       */
      private void updateFeatureInfo() {
        try {
            String query = "";
            ResultSet rs = null;
            PreparedStatement preparedStmt; 
            createTempTable("FEATUREINFO");
            query = (String)itsTableQueryMap.get("FEATUREINFO");
            itsTableQueryMap.remove("FEATUREINFO");
            PAppDataBase.getDatabase().executeUpdate(query); 
            query = "Select * from Temp";
            rs = PAppDataBase.getDatabase().executeQuery(query);
            query =
                    "INSERT INTO FEATUREINFO VALUES(?,?,?,?,?, ?,?,?,?,?, ?)";
            preparedStmt =PAppDataBase.getDatabase().getPreparedStatement( query);
            while(rs.next()){
                  preparedStmt.setInt( 1, rs.getInt( "SEQNO" ) );
                  preparedStmt.setInt( 2, rs.getInt( "FEATURENO" ) );
                  preparedStmt.setString( 3, rs.getString( "FEATURETYPE" ) );
                  preparedStmt.setString( 4, rs.getString( "FEATURENAME" ));
                  preparedStmt.setString( 5, rs.getString( "LOCATIONDESC" ) );
                  preparedStmt.setInt( 6,rs.getInt( "STARTPOS" ));
                  preparedStmt.setInt( 7,rs.getInt( "ENDPOS" ) );
                  preparedStmt.setString( 8,rs.getString( "BASES" ) );
                  preparedStmt.setInt( 9,rs.getInt( "SENSETYPE" ) );
                  preparedStmt.setString( 10, rs.getString( "DESCRIPTION" ) );
                  preparedStmt.setBoolean( 11,rs.getBoolean( "STATUS" ) );
                  preparedStmt.executeUpdate();
            }
            
            preparedStmt.close();
            rs.close();
            dropTable( "TEMP" );

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    /**
     * Adds a FEATURESSELECTED row, with the fixed value 6 in its third column, for each
     * FEATUREINFO row whose STATUS is true. Only SNPs that populateFeatureInfo marked selected are
     * listed.
     */
    private void populateFeaturesSelected() {
        try {
            String query = "";
            ResultSet rs = null;
            int seqno;
            int featureNo;
            PreparedStatement preparedStmt;
            query =
                    "SELECT SEQNO , FEATURENO FROM FEATUREINFO WHERE STATUS = TRUE";
            rs = PAppDataBase.getDatabase().executeQuery(query);
            query = "INSERT INTO FEATURESSELECTED VALUES(?,?,?)";
            preparedStmt =
                    PAppDataBase.getDatabase().getPreparedStatement(query);
            while (rs.next()) {
                seqno = rs.getInt("SEQNO");
                featureNo = rs.getInt("FEATURENO");
                preparedStmt.setInt(1, seqno);
                preparedStmt.setInt(2, featureNo);
                preparedStmt.setInt(3 , 6);
                preparedStmt.executeUpdate();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // SNPINFO is dropped even when the copy above failed, since the drop sits outside the try.
        // After it, populateFeatureInfo has no source table to read.
        dropTable("SNPINFO");
    }


     /**
      * Rebuilds FEATURESSELECTED for the 4.0 branch, copying SEQNO, FEATURENO and MODE.
      */
     private void updateFeaturesSelected() {
        try {
            String query = "";
            ResultSet rs = null; 
            PreparedStatement preparedStmt; 
            createTempTable("FEATURESSELECTED");
            query = (String)itsTableQueryMap.get("FEATURESSELECTED");
            itsTableQueryMap.remove("FEATURESSELECTED");
            PAppDataBase.getDatabase().executeUpdate(query);
            query = "Select * from Temp";
            rs = PAppDataBase.getDatabase().executeQuery(query);
            query = "INSERT INTO FEATURESSELECTED VALUES(?,?,?)";
            preparedStmt =PAppDataBase.getDatabase().getPreparedStatement( query );
            while(rs.next()){
               preparedStmt.setInt( 1,rs.getInt( "SEQNO" ) );
               preparedStmt.setInt( 2,rs.getInt( "FEATURENO" ) );
               preparedStmt.setInt( 3,rs.getInt( "MODE" ) ); 
               preparedStmt.executeUpdate();
            }
            
            preparedStmt.close();
            rs.close();
            dropTable( "TEMP" );
                
            } catch(SQLException e ) {
                e.printStackTrace();
            }
        }

    /**
     * Returns true when NSEQUENCE holds a row for seqNo whose SNPSTATUS is "Selected", the text
     * getSNPStatus writes for code 2. The #SEQNO# marker is replaced through the query manager
     * with the number as a string. An error while reading the result is printed and reported as
     * false.
     */
    private boolean getSnpStatusFromNSeqTable(int seqNo) {
        boolean hasSnpSelected = false;
        String query =
            "SELECT * FROM NSEQUENCE WHERE SEQNO = #SEQNO# AND SNPSTATUS = 'Selected'";

        HashMap params = new HashMap();
        params.put("#SEQNO#",seqNo + "");

        query = PAppDataBase.getQueryManager().getQuery(query , params);

        ResultSet rs =
            PAppDataBase.getDatabase().executeQuery(query);
        try {
            if (rs.next())
                hasSnpSelected = true;
        } catch (SQLException exercp) {
            exercp.printStackTrace();
        }
        return hasSnpSelected;
    }


    /**
     * Pairs each definition with the table name at the same index. A definition beyond the 23
     * names raises an index exception, which is caught and printed after the first 23 are mapped.
     * With fewer definitions the later names stay unmapped, and a get for them returns null.
     */
    private void createTableNameMap() {
        String query = "";
        try {
            List tableDefinitions =
                PAppDataBase.getQueryManager().getTableDefinitions("TABLE_DEFINITIONS");

            for (int index = 0; index < tableDefinitions.size(); index++) {
                query = (String)tableDefinitions.get(index);
                itsTableQueryMap.put((String)itsTableNameArray[index], query);
            }
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    /**
     * Converts NSEQUENCE from a database older than 2.1 into the 40-column layout. The three old
     * letter statuses go through getSearchStatus. Blast status columns 12 to 14 and the later
     * status columns start as SEARCH_STATUS[0].
     */
    private void updateNSequenceTable(float versionNo) throws SQLException {
        String query;
        // Default search status to update
        String searchStatusToUpdate = IAppParameters.SEARCH_STATUS[0];

        // Create a temp table and copy the existing values
        createTempTable("NSEQUENCE");

        // get the table definition for the current table from the table name query map
        query = (String)itsTableQueryMap.get("NSEQUENCE");

        // remove the name from the table Name Query Map
        itsTableQueryMap.remove("NSEQUENCE");

        // create the table NSEQUENCE with table definition
        PAppDataBase.getDatabase().executeUpdate(query);

        // The copy in TEMP keeps the old column layout, so the loop reads old column names and
        // writes new positions.
        query = "Select * from Temp";
        ResultSet rs =
            PAppDataBase.getDatabase().executeQuery(query);

        query =
                "INSERT INTO NSEQUENCE VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        PreparedStatement preparedStmt =
            PAppDataBase.getDatabase().getPreparedStatement(query);

        while (rs.next()) {
            preparedStmt.setInt(1, rs.getInt("SEQNO"));
            preparedStmt.setString(2, rs.getString("ACCNNO"));
            preparedStmt.setInt(3, rs.getInt("ORIGFORMAT"));
            preparedStmt.setString(4, rs.getString("DEFINITION"));
            preparedStmt.setInt(5, rs.getInt("SOURCE"));
            preparedStmt.setInt(6, rs.getInt("SEQLENGTH"));
            preparedStmt.setInt(7, rs.getInt("GINUMBER"));
            String bases = "";
            try {
                // The old BASES column holds bytes decoded as US-ASCII. If the value is not a byte
                // array or decoding fails, the error is printed and the sequence is stored as an
                // empty string.
                bases = new String((byte[])rs.getObject("BASES"), "US-ASCII");
            } catch (Exception e) {
                e.printStackTrace();
            }
            preparedStmt.setString(8, bases);

            // Convert the search status for primers,probes and blast from the old nseq table
            preparedStmt.setString(9,
                    getSearchStatus(rs.getString("PRIMERSEARCHSTATUS")));
            preparedStmt.setString(10,
                    getSearchStatus(rs.getString("PROBESEARCHSTATUS")));
            preparedStmt.setString(11,
                    getSearchStatus(rs.getString("BLASTSEARCHSTATUS")));

            // but for the following the value to be set is not taken from the table , but from paramter defined
            preparedStmt.setString(12, searchStatusToUpdate);
            preparedStmt.setString(13, searchStatusToUpdate);
            preparedStmt.setString(14, searchStatusToUpdate);
            // Old integer SNP codes become text: 2 gives "Selected", 1 gives "Not selected", and 0
            // or any other code gives an empty string.
            preparedStmt.setString(15,
                    getSNPStatus(rs.getInt("SNPSTATUS")));
            int gnSearchStatus = 0;

            // The only caller passes a version below 2.1, so each of these 4.0 tests takes its
            // default. GNSEARCHSTATUS, SEQTYPE and SEQSTATUS get 0, SEQMODE gets 2, and the proxy
            // location is empty.
            if (versionNo >= 4.0f)
                gnSearchStatus =
                        rs.getInt("GNSEARCHSTATUS");
            preparedStmt.setInt(16, gnSearchStatus);

            int seqType = 0;
            if (versionNo >= 4.0f)
                seqType = rs.getInt("SEQTYPE");
            preparedStmt.setInt(17, seqType);
            int seqMode = 2;
            if (versionNo >= 4.0f)
                seqMode = rs.getInt("SEQMODE");
            preparedStmt.setInt(18 , seqMode);
            String proxyFileLocation = "";
            if (versionNo >= 4.0f)
                proxyFileLocation = rs.getString("PROXYFILELOCATION");
            preparedStmt.setString(19 , proxyFileLocation);
            int seqStatus = 0;
            if (versionNo >= 4.0f)
                seqStatus = rs.getInt("SEQSTATUS");
            preparedStmt.setInt(20, seqStatus);
            // Same pattern for the tiling and genome columns 21 to 32: SEARCH_STATUS[0] unless the
            // version is 4.0 or higher.
            String statusToUpdate = IAppParameters.SEARCH_STATUS[0];
            
            // from version 4 on take the stored values else default as not performed
            if (versionNo >= UPDATE_2)
                statusToUpdate = rs.getString("TILINGBLASTSEARCHSTATUS");
            preparedStmt.setString(21, statusToUpdate);
            statusToUpdate = IAppParameters.SEARCH_STATUS[0];
            if (versionNo >= UPDATE_2)
                statusToUpdate = rs.getString("GENOMEBLASTSEARCHSTATUS");
            preparedStmt.setString(22, statusToUpdate);
            if (versionNo >= UPDATE_2)
                statusToUpdate =
                        rs.getString("TILINGPRIMERSEARCHSTATUS");
            preparedStmt.setString(23, statusToUpdate);
            if (versionNo >= UPDATE_2)
                statusToUpdate =
                        rs.getString("GENOMEPRIMERSEARCHSTATUS");
            preparedStmt.setString(24, statusToUpdate);
            if (versionNo >= UPDATE_2)
                statusToUpdate =
                        rs.getString("TILINGPROBESEARCHSTATUS");
            preparedStmt.setString(25, statusToUpdate);
            if (versionNo >= UPDATE_2)
                statusToUpdate =
                        rs.getString("GENOMEPROBESEARCHSTATUS");
            preparedStmt.setString(26, statusToUpdate);
            if (versionNo >= UPDATE_2)
                statusToUpdate =
                        rs.getString("TILINGPPAIRBLASTSRCHSTATUS");
            preparedStmt.setString(27, statusToUpdate);
            if (versionNo >= UPDATE_2)
                statusToUpdate =
                        rs.getString("GENOMEPPAIRBLASTSRCHSTATUS");
            preparedStmt.setString(28, statusToUpdate);
            if (versionNo >= UPDATE_2)
                statusToUpdate =
                        rs.getString("TILINGAMPBLASTSRCHSTATUS");
            preparedStmt.setString(29, statusToUpdate);
            if (versionNo >= UPDATE_2)
                statusToUpdate =
                        rs.getString("GENOMEAMPBLASTSRCHSTATUS");
            preparedStmt.setString(30, statusToUpdate);
            if (versionNo >= UPDATE_2)
                statusToUpdate =
                        rs.getString("TILINGPROBEBLASTSRCHSTATUS");
            preparedStmt.setString(31, statusToUpdate);
            if (versionNo >= UPDATE_2)
                statusToUpdate =
                        rs.getString("GENOMEPROBEBLASTSRCHSTATUS");
            preparedStmt.setString(32, statusToUpdate);
            // Columns 33 to 39 have no source in older tables and all start as SEARCH_STATUS[0].
            // Column 40 is an empty string.
            preparedStmt.setString(33 ,IAppParameters.SEARCH_STATUS[0] ) ;
            preparedStmt.setString(34 , IAppParameters.SEARCH_STATUS[0]);
            preparedStmt.setString(35 ,IAppParameters.SEARCH_STATUS[0]);
            preparedStmt.setString(36 , IAppParameters.SEARCH_STATUS[0]);
            preparedStmt.setString(37 , IAppParameters.SEARCH_STATUS[0]);
            preparedStmt.setString(38 , IAppParameters.SEARCH_STATUS[0]);
            preparedStmt.setString(39 , IAppParameters.SEARCH_STATUS[0]);
            preparedStmt.setString( 40, "" );
            preparedStmt.executeUpdate();

        }

        preparedStmt.close();
        rs.close();
        dropTable("TEMP"); 
    }
    /**
     * Rebuilds NSEQUENCE for versions from 2.1, where SNPSTATUS is already text and BASES is read
     * as a string. Columns 12 to 15 are copied for every such version, so those old columns must
     * exist from 2.1. The 4.0 tests choose between copying and defaults for the rest.
     */
    private void updateNSequence( float versionNo) throws SQLException{
           String query;
           String searchStatusToUpdate = IAppParameters.SEARCH_STATUS[0];

           createTempTable( "NSEQUENCE" );
           query = (String)itsTableQueryMap.get("NSEQUENCE");
           itsTableQueryMap.remove("NSEQUENCE");
           PAppDataBase.getDatabase().executeUpdate( query );

           query = "Select * from Temp";
           ResultSet rs = PAppDataBase.getDatabase().executeQuery( query );
           PreparedStatement preparedStmt;
           query = "INSERT INTO NSEQUENCE VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
           preparedStmt =PAppDataBase.getDatabase().getPreparedStatement( query );
           while(rs.next()){
             preparedStmt.setInt(1,rs.getInt( "SEQNO" ));
             preparedStmt.setString(2,rs.getString( "ACCNNO" ) );
             preparedStmt.setInt(3, rs.getInt( "ORIGFORMAT" ) );
             preparedStmt.setString(4, rs.getString( "DEFINITION" ) );
             preparedStmt.setInt(5,  rs.getInt( "SOURCE" ) );
             preparedStmt.setInt(6,  rs.getInt( "SEQLENGTH" ) );
             preparedStmt.setInt(7,  rs.getInt( "GINUMBER" ) );
 
             String bases = "";
             try {
                 bases = new String(rs.getString( "BASES" ));
             } catch (Exception e) {
                 e.printStackTrace();
             }
             preparedStmt.setString( 8, bases );

             // Below 4.0 the primer, probe and blast statuses are set to SEARCH_STATUS[0] rather
             // than copied; from 4.0 the stored values are kept.
             if(versionNo >= UPDATE_2 ){
                 preparedStmt.setString( 9, rs.getString( "PRIMERSEARCHSTATUS" ) );
                 preparedStmt.setString( 10, rs.getString( "PROBESEARCHSTATUS" ) );
                 preparedStmt.setString( 11, rs.getString( "BLASTSEARCHSTATUS" ) );
             }else{
                 preparedStmt.setString( 9, searchStatusToUpdate );
                 preparedStmt.setString( 10, searchStatusToUpdate );
                 preparedStmt.setString( 11, searchStatusToUpdate );
             }

             preparedStmt.setString(12, rs.getString( "PPAIRBLASTSEARCHSTATUS" ));
             preparedStmt.setString( 13, rs.getString( "AMPLICONBLASTSEARCHSTATUS" ) );
             preparedStmt.setString( 14, rs.getString( "PROBEBLASTSEARCHSTATUS" ) );
             preparedStmt.setString( 15, rs.getString( "SNPSTATUS" ) );
             int gnSearchStatus = 0;
             if(versionNo >= UPDATE_2 )
                 gnSearchStatus = rs.getInt( "GNSEARCHSTATUS" );
              preparedStmt.setInt( 16 , gnSearchStatus );
             int seqType = 0;
             if(versionNo >= UPDATE_2 )
                 seqType = rs.getInt( "SEQTYPE" );
             preparedStmt.setInt( 17 ,seqType);
             int seqMode = 2;
             if(versionNo >= UPDATE_2 )
                 seqMode = rs.getInt( "SEQMODE" );
             preparedStmt.setInt( 18 ,seqMode );
             String proxyFileLocation = "";
             if(versionNo >= UPDATE_2 )
                 proxyFileLocation = rs.getString( "PROXYFILELOCATION" );
             preparedStmt.setString( 19 ,proxyFileLocation);
             int seqStatus = 0;
             if(versionNo >= UPDATE_2 )
                 seqStatus =rs.getInt( "SEQSTATUS" );
             preparedStmt.setInt( 20 ,seqStatus);
             // statusToUpdate is reset once and after that only overwritten from 4.0. Below 4.0,
             // columns 21 to 32 therefore all carry SEARCH_STATUS[0], while from 4.0 each column
             // takes its own stored value.
             String statusToUpdate = IAppParameters.SEARCH_STATUS[0];

             if(versionNo >= UPDATE_2 )
                  statusToUpdate = rs.getString( "TILINGBLASTSEARCHSTATUS" );
             preparedStmt.setString( 21, statusToUpdate );
              statusToUpdate = IAppParameters.SEARCH_STATUS[0];

             if(versionNo >= UPDATE_2 )
                  statusToUpdate = rs.getString( "GENOMEBLASTSEARCHSTATUS" );
             preparedStmt.setString( 22 ,statusToUpdate );

             if(versionNo >= UPDATE_2 )
                  statusToUpdate = rs.getString( "TILINGPRIMERSEARCHSTATUS" );
             preparedStmt.setString( 23 ,statusToUpdate);

             if(versionNo >= UPDATE_2 )
                 statusToUpdate =   rs.getString( "GENOMEPRIMERSEARCHSTATUS" );
             preparedStmt.setString( 24 ,statusToUpdate );

             if(versionNo >= UPDATE_2 )
                  statusToUpdate =  rs.getString("TILINGPROBESEARCHSTATUS" );
             preparedStmt.setString( 25 ,statusToUpdate);

             if(versionNo >= UPDATE_2 )
                  statusToUpdate = rs.getString( "GENOMEPROBESEARCHSTATUS" );
             preparedStmt.setString( 26 ,statusToUpdate );

             if(versionNo >= UPDATE_2 )
                  statusToUpdate = rs.getString("TILINGPPAIRBLASTSRCHSTATUS" ) ;
             preparedStmt.setString( 27, statusToUpdate );

             if(versionNo >= UPDATE_2 )
                  statusToUpdate = rs.getString( "GENOMEPPAIRBLASTSRCHSTATUS" );
             preparedStmt.setString( 28 ,statusToUpdate );

             if(versionNo >= UPDATE_2 )
                 statusToUpdate =  rs.getString("TILINGAMPBLASTSRCHSTATUS");
             preparedStmt.setString( 29 ,statusToUpdate );

             if(versionNo >= UPDATE_2 )
                  statusToUpdate = rs.getString("GENOMEAMPBLASTSRCHSTATUS" );
             preparedStmt.setString( 30 ,statusToUpdate);

             if(versionNo >= UPDATE_2 )
                 statusToUpdate = rs.getString( "TILINGPROBEBLASTSRCHSTATUS");
             preparedStmt.setString( 31, statusToUpdate );

             if(versionNo >= UPDATE_2 )
                  statusToUpdate =   rs.getString( "GENOMEPROBEBLASTSRCHSTATUS" );
             preparedStmt.setString( 32 ,statusToUpdate);
             // resequencing and project statuses exist only from version 4.1
             if(versionNo < 4.1f){
                 preparedStmt.setString(33, IAppParameters.SEARCH_STATUS[0]);
                 preparedStmt.setString(34, IAppParameters.SEARCH_STATUS[0]);
                 preparedStmt.setString(35, IAppParameters.SEARCH_STATUS[0]);
                 preparedStmt.setString(36, IAppParameters.SEARCH_STATUS[0]);
                 preparedStmt.setString(37, IAppParameters.SEARCH_STATUS[0]);
                 preparedStmt.setString(38, IAppParameters.SEARCH_STATUS[0]);
                 preparedStmt.setString(39, IAppParameters.SEARCH_STATUS[0]);
             }else if(versionNo == 4.1f){                 
                 preparedStmt.setString(33, rs.getString("RESEQUENCINGBLASTSRCHSTATUS" ));
                 preparedStmt.setString(34, rs.getString("RESEQUENCINGPRIMERSEARCHSTATUS" ));
                 preparedStmt.setString(35, rs.getString("RESEQUENCINGPROBESEARCHSTATUS" ));
                 preparedStmt.setString(36, rs.getString("RESEQUENCINGPPAIRBLASTSRCHSTATUS" ));
                 preparedStmt.setString(37, rs.getString("RESEQUENCINGAMPBLASTSRCHSTATUS" ));
                 preparedStmt.setString(38, rs.getString("RESEQUENCINGPROBEBLASTSRCHSTATUS" ));  
                 preparedStmt.setString(39, rs.getString("PROJECTBLASTSEARCHSTATUS" ));
             }
             // Column 40 starts empty for every version.
             preparedStmt.setString( 40, "" );
             preparedStmt.executeUpdate();
            }  

           // close the pstatement as well as the recordset
           preparedStmt.close();
           rs.close();

           // Drop the temp table
           dropTable( "TEMP" );        
    }

    /**
     * Converts the old PRIMERRESULT table, found in databases below 2.1, into a new
     * EXPPRIMERRESULT. createTempTable drops the old table, and only the new name is created. Old
     * column names are mapped to new positions, and MODE is fixed at 2.
     */
    private void updatePrimerResult() throws SQLException {
        // Create a temp table and copy the existing values to the temp table
        createTempTable("PRIMERRESULT");

        // The definition is looked up under the new name, not PRIMERRESULT, and then removed so
        // that createNewTables does not create it again.
        String query = (String)itsTableQueryMap.get("EXPPRIMERRESULT");

        // remove the name from the table Name Query Map
        itsTableQueryMap.remove("EXPPRIMERRESULT");

        // create the table EXPPRIMERRESULT with table definition of new version
        PAppDataBase.getDatabase().executeUpdate(query);
        query = "SELECT * FROM TEMP";

        ResultSet results =
            PAppDataBase.getDatabase().executeQuery(query);
        query =
                "INSERT INTO EXPPRIMERRESULT VALUES (?,?,?,?,?, ?,?,?,?,?, ?,?,?,?,?, ?,?,?,?,?, ?,?,?,?,?, ?,?,?,?,?, ?,?,?,?,?, ?,?,?,?,?, ?,?,?,?,?, ?,?,?)";
        PreparedStatement preparedStmt =
            PAppDataBase.getDatabase().getPreparedStatement(query);

        while (results.next()) {
            preparedStmt.setInt(1, results.getInt("SEQNO"));
            preparedStmt.setInt(2, results.getInt("PRIMERPAIRNO"));
            preparedStmt.setFloat(3, results.getFloat("SENSERATING"));
            preparedStmt.setString(4, results.getString("SENSESEQBASE"));
            preparedStmt.setInt(5, results.getInt("SENSEPOS"));
            preparedStmt.setInt(6, results.getInt("SENSELENGTH"));
            preparedStmt.setFloat(7, results.getFloat("SENSETM"));
            preparedStmt.setFloat(8, results.getFloat("SENSEGCPER"));

            preparedStmt.setFloat(9, results.getFloat("SENSEHAIRPINDG"));
            preparedStmt.setFloat(10,
                    results.getFloat("SENSE3ENDHAIRPINDG"));

                          preparedStmt.setFloat(11,
                                  results.getFloat("SENSEDIMERDG"));
                          preparedStmt.setFloat(12,
                                  results.getInt("SENSE3ENDDIMERDG"));

                          preparedStmt.setInt(13,
                                  results.getInt("SENSERUNLENGTH"));
                          preparedStmt.setInt(14, results.getInt("SENSEGCCLAMP"));
                          preparedStmt.setFloat(15,
                                  results.getFloat("SENSE3ENDDG"));

            preparedStmt.setInt(16, results.getInt("SENSEHAIRBOND"));
            preparedStmt.setInt(17,
                    results.getInt("SENSE3ENDHAIRBOND"));
                          preparedStmt.setInt(18,
                                  results.getInt("SENSEDIMERBOND"));
                          preparedStmt.setInt(19,
                                  results.getInt("SENSE3ENDDIMERBOND"));

            preparedStmt.setFloat(20, results.getFloat("ANTIRATING"));
            preparedStmt.setString(21, results.getString("ANTISEQBASE"));
            preparedStmt.setInt(22, results.getInt("ANTIPOS"));
            preparedStmt.setInt(23, results.getInt("ANTILENGTH"));
            preparedStmt.setFloat(24, results.getFloat("ANTITM"));
            preparedStmt.setFloat(25, results.getFloat("ANTISENSEGCPER"));

            preparedStmt.setFloat(26,
                    results.getFloat("ANTIHAIRPINDG"));
            preparedStmt.setFloat(27,
                    results.getFloat("ANTI3ENDHAIRPINDG"));

                          preparedStmt.setFloat(28,
                                  results.getFloat("ANTIDIMERDG"));
                          preparedStmt.setFloat(29,
                                  results.getFloat("ANTI3ENDDIMERDG"));

                          preparedStmt.setInt(30,
                                  results.getInt("ANTIRUNLENGTH"));
                          preparedStmt.setInt(31, results.getInt("ANTIGCCLAMP"));
                          preparedStmt.setFloat(32,
                                  results.getFloat("ANTI3ENDDG"));

            preparedStmt.setInt(33, results.getInt("ANTIHAIRBOND"));
            preparedStmt.setInt(34,
                    results.getInt("ANTI3ENDHAIRBOND"));
            preparedStmt.setInt(35, results.getInt("ANTIDIMERBOND"));
                       preparedStmt.setInt(36,
                               results.getInt("ANTI3ENDDIMERBOND"));

            preparedStmt.setFloat(37, results.getFloat("PAIRRATING"));
            preparedStmt.setInt(38, results.getInt("PRODLENGTH"));
            preparedStmt.setFloat(39, results.getFloat("PRODTM"));
            preparedStmt.setFloat(40, results.getFloat("PRODTAOPT"));
            preparedStmt.setFloat(41, results.getFloat("AMBIGUOUSBASES"));

                          // Both pairs of cross-dimer slots, 42/43 and 44/45, take the same old
                          // CROSSDIMERDG and CROSSDIMERBONDS values.
                          preparedStmt.setFloat(42,
                                  results.getFloat("CROSSDIMERDG"));
                          preparedStmt.setInt(43,
                                  results.getInt("CROSSDIMERBONDS"));
                          preparedStmt.setFloat(44,
                                  results.getFloat("CROSSDIMERDG"));
                          preparedStmt.setInt(45,
                                  results.getInt("CROSSDIMERBONDS"));

            boolean isChecked = results.getBoolean("CHECKED");
            int check;
            if (isChecked)
                check = 1;
            else
                check = 0;

            preparedStmt.setInt(46, check);
            preparedStmt.setString(47, results.getString("STATUS"));
            preparedStmt.setInt(48, 2);
            preparedStmt.executeUpdate();
        }
        preparedStmt.close();
        results.close();
        dropTable("TEMP");
    }

    /**
     * Converts the old PRIMERERROR table into a new EXPPRIMERERROR, adding MODE 2 to each row.
     */
    private void updatePrimerError() throws SQLException {
        // Create a temp table and copy the existing values to the temp table
        createTempTable("PRIMERERROR");

        String query = (String)itsTableQueryMap.get("EXPPRIMERERROR");

        // remove the name from the table Name Query Map
        itsTableQueryMap.remove("EXPPRIMERERROR");

        // create the table EXPPRIMERERROR with table definition of new version
        PAppDataBase.getDatabase().executeUpdate(query);
        query = "SELECT * FROM TEMP";

        ResultSet results =
            PAppDataBase.getDatabase().executeQuery(query);
        query = "INSERT INTO EXPPRIMERERROR VALUES (?,?,?)";
        PreparedStatement preparedStmt =
            PAppDataBase.getDatabase().getPreparedStatement(query);

        while (results.next()) {
            preparedStmt.setInt(1, results.getInt("SEQNO"));
            preparedStmt.setString(2, results.getString("ERROR"));
            preparedStmt.setInt(3, 2);
            preparedStmt.executeUpdate();
        }
        preparedStmt.close();
        results.close();
        dropTable("TEMP");
    }

    /**
     * Rebuilds PROBEPROPERTIES from a database below 2.1, mapping the older column names to
     * positions 10 to 17. Each row gets a blast status of SEARCH_STATUS[0] and MODE 2.
     */
    private void updateProbeProp() throws SQLException {
        String query = "";
        ResultSet rs = null;
        PreparedStatement preparedStmt;
        String tableName = "PROBEPROPERTIES";

        createTempTable(tableName);

        query = (String)itsTableQueryMap.get(tableName);
        itsTableQueryMap.remove(tableName);
        PAppDataBase.getDatabase().executeUpdate(query);
        query = "Select * from Temp ";
        rs = PAppDataBase.getDatabase().executeQuery(query);
        query =
                "INSERT INTO PROBEPROPERTIES VALUES (?,?,?,?,?, ?,?,?,?,?, ?,?,?,?,?, ?,?,?,?,?, ?,?)";

        preparedStmt =
                PAppDataBase.getDatabase().getPreparedStatement(query);

        while (rs.next()) {
            preparedStmt.setInt(1, rs.getInt("SEQNO"));
            preparedStmt.setInt(2, rs.getInt("PROBENO"));
            preparedStmt.setInt(3, rs.getInt("TYPE"));
            preparedStmt.setFloat(4, rs.getFloat("RATING"));
            preparedStmt.setString(5, rs.getString("SEQBASE"));
            preparedStmt.setInt(6, rs.getInt("STARTPOS"));
            preparedStmt.setInt(7, rs.getInt("LENGTH"));
            preparedStmt.setFloat(8, rs.getFloat("TM"));
            preparedStmt.setFloat(9, rs.getFloat("GCPER"));
            preparedStmt.setFloat(10, rs.getFloat("HAIRPINDGINTL"));
             preparedStmt.setFloat( 11, rs.getFloat( "HAIRPINDG3END" ));
             preparedStmt.setInt( 12, rs.getInt( "HAIRPINBONDINTERNAL" ));
             preparedStmt.setInt( 13, rs.getInt( "HAIRPINBOND3END" ));
             preparedStmt.setFloat( 14, rs.getInt( "DIMERDGINT" ));
             preparedStmt.setFloat( 15, rs.getFloat( "DIMERDG3END" ));
             preparedStmt.setInt( 16, rs.getInt( "DIMERBONDINTERNAL" ));
             preparedStmt.setInt( 17, rs.getInt( "DIMERBOND3END" ));
            preparedStmt.setInt(18, rs.getInt("RUNLENGTH"));
            if (rs.getBoolean("CHECKED"))
                preparedStmt.setInt(19, 1);
            else
                preparedStmt.setInt(19, 0);
            preparedStmt.setString(20, rs.getString("STATUS"));
            preparedStmt.setString(21, IAppParameters.SEARCH_STATUS[0]); // blast search status
            preparedStmt.setInt(22, 2);
            preparedStmt.executeUpdate();
        }

        preparedStmt.close();
        dropTable("TEMP");
    }

    /**
     * Rebuilds RCONDITIONS. Each stored object of the old ReactionConditions class is replaced
     * with the class from com.braderen.common.oligo.data.
     */
    private void updateRCondTable() throws SQLException {
        String query = "";
        ResultSet rs = null;
        PreparedStatement preparedStmt;
        createTempTable("RCONDITIONS");
        query = (String)itsTableQueryMap.get("RCONDITIONS");
        itsTableQueryMap.remove("RCONDITIONS");
        PAppDataBase.getDatabase().executeUpdate(query);

        query = "Select * from Temp ";
        rs = PAppDataBase.getDatabase().executeQuery(query);
        query = "INSERT INTO RCONDITIONS VALUES (?,?,?)";
        preparedStmt =
                PAppDataBase.getDatabase().getPreparedStatement(query);
        while (rs.next()) {
            preparedStmt.setInt(1, rs.getInt("SEQNO"));
            preparedStmt.setInt(2, rs.getInt("RCONDITIONTYPE"));
            // The stored object is read with getObject and cast to the older ReactionConditions. A
            // value of any other class throws ClassCastException, which is not caught here and
            // stops the migration.
            preparedStmt.setObject(3, getRCond((ReactionConditions)rs.getObject("REACTIONCONDITION")));
            preparedStmt.executeUpdate();
        }
        preparedStmt.close();
        dropTable("TEMP");
    }

    /**
     * Splits the old SEQBRESULT table into SEQBLASTINFO and BLASTRESULT, both created fresh from
     * their definitions. Each old row gets a new blast id that links its SEQBLASTINFO row to its
     * BLASTRESULT row. Genome and database start empty, and the sixth column is 0.
     */
    private void updateBlastProp() throws SQLException {
        String query = "";
        ResultSet rs = null;
        PreparedStatement preparedStmt;
        // The old table name differs from both new ones. Its rows stay in TEMP while both new
        // tables are created.
        createTempTable("SEQBRESULT");
        query = (String)itsTableQueryMap.get("SEQBLASTINFO");
        itsTableQueryMap.remove("SEQBLASTINFO");
        PAppDataBase.getDatabase().executeUpdate(query);

        query = (String)itsTableQueryMap.get("BLASTRESULT");
        itsTableQueryMap.remove("BLASTRESULT");
        PAppDataBase.getDatabase().executeUpdate(query);

        query = "Select * from Temp ";
        rs = PAppDataBase.getDatabase().executeQuery(query);
        query = "INSERT INTO SEQBLASTINFO VALUES(?,?,?,?,?, ?)";
        preparedStmt =
                PAppDataBase.getDatabase().getPreparedStatement(query);
        query = "INSERT INTO BLASTRESULT VALUES(?,?)";

        PreparedStatement blastResultPS =
            PAppDataBase.getDatabase().getPreparedStatement(query);
        int newBlastId;
        while (rs.next()) {
            int seqNo = rs.getInt("SEQNO");
            // The id is recomputed for each row from BLASTRESULT, and each row's insert below
            // raises the maximum. Three rows going into an empty table get ids 1, 2 and 3.
            newBlastId = getNextBlastId();

            preparedStmt.setInt(1, seqNo);
            preparedStmt.setInt(2, rs.getInt("ALIGNMENTTYPE"));
            preparedStmt.setInt(3, newBlastId);
            preparedStmt.setString(4, "");
            preparedStmt.setString(5, "");
            preparedStmt.setInt(6, 0);
            preparedStmt.executeUpdate();

            String blastResult = "";
            try {
                // BLASTRESPG holds bytes decoded as US-ASCII. On failure, an empty result is
                // stored under the id so the link still exists.
                blastResult = new String((byte[])rs.getObject("BLASTRESPG"), "US-ASCII");
            } catch (Exception e) {
                e.printStackTrace();
            }
            blastResultPS.setInt(1, newBlastId);
            blastResultPS.setString(2, blastResult);
            blastResultPS.executeUpdate();
        }
        preparedStmt.close();
        blastResultPS.close();
        dropTable("TEMP");
    }

    /**
     * Rebuilds CROSSHOMOLOGYSEQS for versions below 2.1 and for the 4.0 branch. The first column
     * becomes a blast id: below 2.1 it is looked up by SEQNO, and from 4.0 it is copied. Homology
     * regions are copied from 4.0; below that they are converted to the newer class by getHRegion.
     */
    private void updateCHomology(float versionNo) throws SQLException{
       String query = "";
       ResultSet rs = null;
       PreparedStatement preparedStmt;
       createTempTable("CROSSHOMOLOGYSEQS");
       query = (String)itsTableQueryMap.get("CROSSHOMOLOGYSEQS");
       itsTableQueryMap.remove("CROSSHOMOLOGYSEQS");
       PAppDataBase.getDatabase().executeUpdate(query);

       query = "Select * from Temp ";
       rs = PAppDataBase.getDatabase().executeQuery(query);
       query = "INSERT INTO CROSSHOMOLOGYSEQS VALUES (?,?,?,?,?,?,?,?,?)";
       preparedStmt =
               PAppDataBase.getDatabase().getPreparedStatement(query);
       while(rs.next()) {
           // A version from 2.1 up to 4.0 would keep 0 here, but updateDB calls this method only
           // below 2.1 and from 4.0.
           int blastId = 0;
           if(versionNo < UPDATE_1 ) 
              blastId = getBlastId(rs.getInt("SEQNO"));           
           if(versionNo >= UPDATE_2 )
              blastId = rs.getInt( "BLASTID" );  
           preparedStmt.setInt( 1, blastId );
           preparedStmt.setInt( 2, rs.getInt( "HSEQNO" ));
           // CHECKED is stored as 1 or 0.
           boolean checked = rs.getBoolean("CHECKED");
           int chk = 1;
           if(!checked)
               chk = 0;
           preparedStmt.setInt( 3, chk);
           preparedStmt.setString( 4, rs.getString( "REFERENCE" ));
           preparedStmt.setString( 5, rs.getString( "DEFINITION" ));
           preparedStmt.setString( 6, rs.getString( "SCORE" ));
           preparedStmt.setString( 7, rs.getString( "EVALUE" ));
           if(versionNo >= UPDATE_2 ){
              preparedStmt.setObject( 8, rs.getObject( "HREGIONS" ));             
           }else
           {  
              preparedStmt.setObject( 8, getHRegion((List)rs.getObject( "HREGIONS" )));
           }
           
           // identities value is set to 0
           preparedStmt.setFloat(9 , 0);
           preparedStmt.executeUpdate();
       }
       preparedStmt.close();
       dropTable("TEMP");       
    }

    /**
     * Copies tableName into a new table TEMP and drops the original. Column names and type names
     * come from JDBC getColumns, result columns 4 and 6. For SEQNO INTEGER and ERROR VARCHAR the
     * text is ",SEQNO INTEGER,ERROR VARCHAR", and deleteCharAt(0) removes the leading comma. With
     * no metadata rows the buffer is empty and deleteCharAt(0) throws. The name TEMP is fixed, so
     * each caller must drop TEMP before the next call.
     */
    private void createTempTable(String tableName) throws SQLException {
        ArrayList list = new ArrayList();
        ArrayList columnType = new ArrayList();
        ResultSet rs =
            PAppDataBase.getDatabase().getConnection().getMetaData().getColumns(null,
                                                                                null,
                                                                                tableName,
                                                                                null);
        while (rs.next()) {
            list.add(rs.getString(4));
            columnType.add((rs.getString(6)));
        }

        String query = "CREATE TABLE TEMP (";
        StringBuffer str = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            str =
                    str.append("," + list.get(i)).append(" " + columnType.get(i));
        }
        str.deleteCharAt(0);
        query = query + str.toString() + " )";
        PAppDataBase.getDatabase().executeUpdate(query);
        // The copy needs TEMP to have the same columns in the same order as the source. getColumns
        // supplies this, since it orders its rows by column position.
        query = "INSERT INTO TEMP SELECT * FROM " + tableName;
        PAppDataBase.getDatabase().executeUpdate(query);
        // Dropping the original lets the caller create the table again under the same name from
        // the new definition.
        query = "DROP TABLE " + tableName;
        PAppDataBase.getDatabase().executeUpdate(query);
    }

    /**
     * Builds the newer ReactionConditions from the older one. Salt concentration becomes
     * monovalent concentration, and primer concentration becomes nucleic acid concentration.
     * Beacon temperature, Mg concentration and temperature copy across. A null stored object
     * throws NullPointerException here.
     */
    private com.braderen.common.oligo.data.ReactionConditions getRCond(ReactionConditions reactionCondition) {
        com.braderen.common.oligo.data.ReactionConditions reactionCond =
            new com.braderen.common.oligo.data.ReactionConditions(0);
        reactionCond.setBeaconTemperature(reactionCondition.getBeaconTemperature());
        reactionCond.setMgConc(reactionCondition.getMgConc());
        reactionCond.setMonovalentConc(reactionCondition.getSaltConc());
        reactionCond.setNucleicAcidConc(reactionCondition.getPrimerConc());
        reactionCond.setTemperature(reactionCondition.getTemperature());
        return reactionCond;
    }

        /**
         * Converts each older HomologyRegion in the list into the newer class, copying checked,
         * e-value and the from and to positions. The result keeps the input order. A list holding
         * any other type throws ClassCastException.
         */
        private List getHRegion( List hRegions){
            List hReg = new ArrayList();
            for (Iterator iter = hRegions.iterator(); iter.hasNext(); ){
                HomologyRegion hRegOld = (HomologyRegion)iter.next();
                com.braderen.common.blast.data.HomologyRegion hRegNew = new com.braderen.common.blast.data.HomologyRegion();
                hRegNew.setChecked( hRegOld.isChecked() );
                hRegNew.setEVal( hRegOld.getEVal() );
                hRegNew.setFromVal( hRegOld.getFromVal() );
                hRegNew.setToVal(hRegOld.getToVal());
                // initialize the identities values to 0
                hRegNew.setIdentities(0);
                hReg.add(hRegNew);
            }
            return hReg;
        }

    /**
     * Drops the named table through executeUpdate. It is used for TEMP after each copy and for the
     * tables the migration retires.
     */
    private void dropTable(String tableName) {
        String query = "DROP TABLE  " + tableName;
        PAppDataBase.getDatabase().executeUpdate(query);
    }

    /**
     * Drops PROJECTINFO; versionNo is not read.
     */
    private void removeProjectInfoTables(float versionNo) {
        dropTable("PROJECTINFO");
    }

        /**
         * Takes names out of itsTableQueryMap so the following createNewTables skips them. Only
         * below 2.1 does it drop tables, BEACONERROR and BEACONRESULT. From 2.1 it only removes
         * names, which leaves the listed blast, homology, feature and other tables as they are
         * instead of creating them.
         */
        private void removeTables(float versionNo) {
              itsTableQueryMap.remove("SNPINFO");
              itsTableQueryMap.remove("PROBEERROR");
              itsTableQueryMap.remove("PROBESEARCHTYPE");
              itsTableQueryMap.remove("EXPPRIMERERROR");

              if(versionNo < UPDATE_1 )
              {
                  dropTable("BEACONERROR");
                  dropTable("BEACONRESULT");
              }
              else if ((versionNo >= UPDATE_1 ) && (versionNo < UPDATE_2))
              {
                   itsTableQueryMap.remove("BLASTRESULT");
                   itsTableQueryMap.remove("SEQBLASTINFO");
                   itsTableQueryMap.remove("CROSSHOMOLOGYSEQS");
                   itsTableQueryMap.remove("CHOMOLOGYSTATUSTBL");
                   itsTableQueryMap.remove("PRIMERBLASTINFO");
                   itsTableQueryMap.remove("SEARCHPARAMS");
                   itsTableQueryMap.remove("PROJECTINFO");
                   itsTableQueryMap.remove("EXPPRIMERERROR");
                   itsTableQueryMap.remove("EXPPRIMERRESULT");
                   itsTableQueryMap.remove("PROBEPROPERTIES");
                   itsTableQueryMap.remove("RCONDITIONS");                  

              }
              else if (versionNo>= UPDATE_2){
                  itsTableQueryMap.remove("BLASTRESULT");
                  itsTableQueryMap.remove("SEQBLASTINFO");
                  itsTableQueryMap.remove("CROSSHOMOLOGYSEQS");
                  itsTableQueryMap.remove("CHOMOLOGYSTATUSTBL");
                  itsTableQueryMap.remove("PRIMERBLASTINFO");
                  itsTableQueryMap.remove("SEARCHPARAMS");
                  itsTableQueryMap.remove("PROJECTINFO");
                  itsTableQueryMap.remove("EXPPRIMERERROR");
                  itsTableQueryMap.remove("EXPPRIMERRESULT");
                  itsTableQueryMap.remove("PROBEPROPERTIES");
                  itsTableQueryMap.remove("RCONDITIONS");   
                  itsTableQueryMap.remove( "FEATUREINFO" );
                  itsTableQueryMap.remove( "FEATURESSELECTED" );
                  itsTableQueryMap.remove( "FEATURESUSED" );                  
              }

        }

    /**
     * Runs every definition still in the map. HashMap iteration has no set order, so these tables
     * are created in no particular sequence.
     */
    private void createNewTables() {
        String query = "";
        for (Iterator iter = itsTableQueryMap.values().iterator();
             iter.hasNext(); ) {
            query = (String)iter.next();
            PAppDataBase.getDatabase().executeUpdate(query);
        }
    }

    /**
     * Creates only CROSSHOMOLOGYSEQSPARAMS from its definition. It serves the 4.0 branch, which
     * does not call createNewTables.
     */
    private void creatCHomologyParamTbl(){
        Iterator iter = itsTableQueryMap.values().iterator();
        String query = (String)itsTableQueryMap.get("CROSSHOMOLOGYSEQSPARAMS");
        PAppDataBase.getDatabase().executeUpdate(query);
    }

    /**
     * The text "Selected" written here is what getSnpStatusFromNSeqTable later queries for when it
     * decides which SNPs start selected.
     */
    private String getSNPStatus(int type) {
        String snpStatus = "";
        switch (type) {
        case SNP_NOTEXIST:
            snpStatus = "";
            break;
        case SNP_EXIST_UNSELECTED:
            snpStatus = "Not selected";
            break;
        case SNP_EXIST_SELECTED:
            snpStatus = "Selected";
            break;
        default:
            break;
        }
        return snpStatus;
    }

    /**
     * Maps an old letter code to an IAppParameters.SEARCH_STATUS entry. "E" gives index 4 and "D"
     * gives index 3, and an unknown letter falls back to index 0 like "A". A null status throws
     * NullPointerException because equals is called on it.
     */
    private String getSearchStatus(String status) {
        String searchStatus = "";
        if (status.equals(SEARCH_NP))
              searchStatus = IAppParameters.SEARCH_STATUS[0];
        else if (status.equals(SEARCH_VERY_GOOD))
              searchStatus = IAppParameters.SEARCH_STATUS[1];
        else if (status.equals(SEARCH_GOOD))
              searchStatus = IAppParameters.SEARCH_STATUS[2];
        else if (status.equals(SEARCH_POOR))
              searchStatus = IAppParameters.SEARCH_STATUS[4];
        else if (status.equals(SEARCH_ERROR))
              searchStatus = IAppParameters.SEARCH_STATUS[3];
        else
              searchStatus = IAppParameters.SEARCH_STATUS[0];
        return searchStatus;
    }


    /**
     * Returns one more than the largest BLASTID in BLASTRESULT. On an empty table MAX yields SQL
     * NULL, which getInt reads as 0, so the first id is 1; with a maximum of 7 the next id is 8.
     */
    private int getNextBlastId() throws SQLException{
        String query = "";
        query = "SELECT MAX(BLASTID) FROM BLASTRESULT"; 
        PAppDataBase.getDatabase().executeUpdate(query);
        ResultSet rs =
            PAppDataBase.getDatabase().executeQuery(query);        
        int maxBlastId = 0;
        if( rs.next()){  
            maxBlastId = rs.getInt( 1 );        
        }  
        return maxBlastId +1 ;
    }
    
    /**
     * Returns the BLASTID that SEQBLASTINFO holds for seqNo, or 1 when there is none. When a
     * sequence has several rows, the first row returned is used.
     */
    private int getBlastId( int seqNo ) throws SQLException{
          String query = "SELECT BLASTID FROM SEQBLASTINFO WHERE SEQNO = " +seqNo;
          ResultSet rs;         
          rs = PAppDataBase.getDatabase().executeQuery(query);
          int blastId = 1;
          if( rs.next() ){
              blastId = rs.getInt( "BLASTID" );   
          }  
          return blastId;
    }

    /**
     * Rebuilds PROBEERROR, keeping SEQNO and ERROR. MODE is copied from 4.0 and set to 2 below.
     */
    private void updateProbeError(float versionNo) throws SQLException{
      createTempTable( "PROBEERROR");
      String query = (String)itsTableQueryMap.get("PROBEERROR");
      itsTableQueryMap.remove("PROBEERROR");
      PAppDataBase.getDatabase().executeUpdate(query);
      query = "SELECT * FROM TEMP";
      ResultSet rs = PAppDataBase.getDatabase().executeQuery(query);
      PreparedStatement preparedStmt;
      query = "INSERT INTO PROBEERROR VALUES (?,?,?)";
      preparedStmt =PAppDataBase.getDatabase().getPreparedStatement(query);
      while (rs.next()) {
          preparedStmt.setInt(1, rs.getInt("SEQNO"));
          preparedStmt.setString(2, rs.getString("ERROR"));
          int mode = 2;
          if (versionNo >= UPDATE_2)
              mode = rs.getInt("MODE");
          preparedStmt.setInt(3, mode);
          preparedStmt.executeUpdate();
      }
      preparedStmt.close();
      rs.close();
      dropTable("TEMP");
    }

    /**
     * Rebuilds PROBESEARCHTYPE, copying SEARCHTYPE and PROBETYPE, with MODE as the fourth column
     * under the same 4.0 rule.
     */
    private void updateProbeSearchType(float versionNo) throws SQLException{
      createTempTable("PROBESEARCHTYPE");
      String query = (String)itsTableQueryMap.get("PROBESEARCHTYPE");
      itsTableQueryMap.remove("PROBESEARCHTYPE");
      PAppDataBase.getDatabase().executeUpdate(query);
      query = "SELECT * FROM TEMP";
      ResultSet rs = PAppDataBase.getDatabase().executeQuery(query);
      PreparedStatement preparedStmt;
      query = "INSERT INTO PROBESEARCHTYPE VALUES (?,?,?,?)";
      preparedStmt =PAppDataBase.getDatabase().getPreparedStatement(query);
      while (rs.next()) {
          preparedStmt.setInt(1, rs.getInt("SEQNO"));
          preparedStmt.setString(2, rs.getString("SEARCHTYPE"));
          preparedStmt.setInt(3, rs.getInt("PROBETYPE"));
          int mode = 2;
          if (versionNo >= UPDATE_2)
              mode = rs.getInt("MODE");
          preparedStmt.setInt(4, mode);
          preparedStmt.executeUpdate();
      }
      preparedStmt.close();
      rs.close();
      dropTable("TEMP");
    }

    /**
     * Rebuilds PROBEPROPERTIES for versions from 2.1, whose column names use the shorter HP forms.
     * BLASTSTATUS and MODE are copied from 4.0, with SEARCH_STATUS[0] and 2 as the defaults below.
     */
    private void updateProbeProperties(float versionNo) throws SQLException {
        String query = "";
        ResultSet rs = null;
        PreparedStatement preparedStmt;
        String tableName = "PROBEPROPERTIES";
        createTempTable(tableName);
        query = (String)itsTableQueryMap.get(tableName);
        itsTableQueryMap.remove(tableName);
        PAppDataBase.getDatabase().executeUpdate(query);
        query = "Select * from Temp ";
        rs = PAppDataBase.getDatabase().executeQuery(query);
        query =
                "INSERT INTO PROBEPROPERTIES VALUES (?,?,?,?,?, ?,?,?,?,?, ?,?,?,?,?, ?,?,?,?,?, ?,?)";
        preparedStmt = PAppDataBase.getDatabase().getPreparedStatement(query);
        while (rs.next()) {
            preparedStmt.setInt(1, rs.getInt("SEQNO"));
            preparedStmt.setInt(2, rs.getInt("PROBENO"));
            preparedStmt.setInt(3, rs.getInt("TYPE"));
            preparedStmt.setFloat(4, rs.getFloat("RATING"));
            preparedStmt.setString(5, rs.getString("SEQBASE"));
            preparedStmt.setInt(6, rs.getInt("STARTPOS"));
            preparedStmt.setInt(7, rs.getInt("LENGTH"));
            preparedStmt.setFloat(8, rs.getFloat("TM"));
            preparedStmt.setFloat(9, rs.getFloat("GCPER"));
            preparedStmt.setFloat(10, rs.getFloat("HPDGINTR"));
            preparedStmt.setFloat(11, rs.getFloat("HPDG3END"));
            preparedStmt.setInt(12, rs.getInt("HPBONDINTR"));
            preparedStmt.setInt(13, rs.getInt("HPBOND3END"));
            preparedStmt.setFloat(14, rs.getInt("DIMERDGINTR"));
            preparedStmt.setFloat(15, rs.getFloat("DIMERDG3END"));
            preparedStmt.setInt(16, rs.getInt("DIMERBONDINTR"));
            preparedStmt.setInt(17, rs.getInt("DIMERBOND3END"));
            preparedStmt.setInt(18, rs.getInt("RUNLENGTH"));
            if (rs.getBoolean("CHECKED"))
                preparedStmt.setInt(19, 1);
            else
                preparedStmt.setInt(19, 0);
            preparedStmt.setString(20, rs.getString("STATUS"));
            String blastSearchStatus = IAppParameters.SEARCH_STATUS[0];
            if(versionNo >= UPDATE_2)
                  blastSearchStatus = rs.getString("BLASTSTATUS");
            preparedStmt.setString(21, blastSearchStatus); // blast search status
            int mode = 2;
            if(versionNo >= UPDATE_2)
                  mode = rs.getInt("MODE");
            preparedStmt.setInt(22, mode);
            preparedStmt.executeUpdate();
        }
        preparedStmt.close();
        dropTable("TEMP");
    }

    /**
     * Rebuilds BLASTSEARCHPARAMETERS for 4.0 and 4.1, copying the stored options. Fixed values go
     * into column 10 (0.0), column 15 ("html") and column 16 (0.0).
     */
    private void updateBlastSearchParameters(float versionNo) throws SQLException{
        createTempTable( "BLASTSEARCHPARAMETERS");
        String query = (String)itsTableQueryMap.get("BLASTSEARCHPARAMETERS");
        itsTableQueryMap.remove("BLASTSEARCHPARAMETERS");
        PAppDataBase.getDatabase().executeUpdate(query);

        query = "SELECT * FROM TEMP";
        ResultSet rs = PAppDataBase.getDatabase().executeQuery(query);
        PreparedStatement preparedStmt;

        query = "INSERT INTO BLASTSEARCHPARAMETERS VALUES(?,?,?, ?,?,? ,?,?,? ,?,?,?, ?,?,?,?)";
        preparedStmt =PAppDataBase.getDatabase().getPreparedStatement(query);

        while(rs.next() ){
          preparedStmt.setInt(1, rs.getInt("SEQNO"));
          preparedStmt.setString(2, rs.getString("SEARCHTYPE"));
          // BLASTSEARCHMODE is read only for version 4.1, otherwise a default value is set.
          if(versionNo != 4.1f)
              preparedStmt.setInt(3 ,0 );
          else
              preparedStmt.setInt( 3 , rs.getInt( "BLASTSEARCHMODE" ));
          preparedStmt.setString(4, rs.getString("GENOMENAME"));
          preparedStmt.setString(5, rs.getString("PROGRAM"));
          preparedStmt.setString(6, rs.getString("DATABASE"));
          preparedStmt.setBoolean(7, rs.getBoolean("ISLAUNCHRESULT"));
          preparedStmt.setString(8, rs.getString("ADVANCEDOPTIONS"));
          preparedStmt.setFloat(9, rs.getFloat("EXPECT"));
          preparedStmt.setDouble(10, 0.0);
          preparedStmt.setBoolean(11, rs.getBoolean("ISFILTER"));
          preparedStmt.setInt(12, rs.getInt("DESCRIPTION"));
          preparedStmt.setInt(13, rs.getInt("ALIGNMENT"));
          preparedStmt.setBoolean(14, rs.getBoolean("ISNCBIGI"));
          preparedStmt.setString(15, "html");
          preparedStmt.setFloat(16, 0.0f);
          preparedStmt.executeUpdate();
        }
         preparedStmt.close();
         rs.close();
         dropTable( "TEMP" );
      
    }

    /**
     * Rebuilds SEQBLASTINFO for the 4.0 branch, copying the seven stored columns and adding an
     * eighth set to 0.
     */
    private void updateSeqBlastInfo()throws SQLException{
      createTempTable("SEQBLASTINFO");
      String query = (String)itsTableQueryMap.get("SEQBLASTINFO");
      itsTableQueryMap.remove("SEQBLASTINFO");
      PAppDataBase.getDatabase().executeUpdate(query);
      query = "SELECT * FROM TEMP";
      ResultSet rs = PAppDataBase.getDatabase().executeQuery(query);
      PreparedStatement preparedStmt;
      query = "INSERT INTO SEQBLASTINFO VALUES(?,?,?,?,?,?,?,?)";
      preparedStmt =PAppDataBase.getDatabase().getPreparedStatement(query);
      while(rs.next()){
          preparedStmt.setInt(1,rs.getInt("SEQNO") );
          preparedStmt.setInt(2, rs.getInt("ALIGNMENTTYPE"));
          preparedStmt.setInt(3, rs.getInt("BLASTID"));
          preparedStmt.setString(4 ,rs.getString("GENOME"));
          preparedStmt.setString( 5, rs.getString("DATABASE"));
          preparedStmt.setInt (6, rs.getInt("BLASTGROUP"));
          preparedStmt.setInt( 7,rs.getInt("MODE")  );
          preparedStmt.setInt( 8, 0 );
          preparedStmt.executeUpdate();
      }
      preparedStmt.close();
      rs.close();
      dropTable( "TEMP"); 
    }
}
