/*
 * Job that BLASTs one project sequence against every other sequence in the same list. executeJob
 * writes the other sequences to a FASTA file and formats that file into a database named after the
 * sequence number. It then runs the query against the database and deletes the intermediate files,
 * keeping the query and its result in memory. saveResult, called separately, stores that result
 * and updates the status row through the job handler's sequence table.
 */
package com.braderen.oligoproject.blast.manager;

import com.braderen.common.blast.data.BlastResult;
import com.braderen.common.blast.data.BlastSearchInfo;
import com.braderen.common.blast.data.ProjectBlastParameter;
import com.braderen.common.blast.utility.BlastUtils;
import com.braderen.common.general.control.IJob;
import com.braderen.common.sequence.data.NSequence;
import com.braderen.oligoproject.blast.control.BlastQuery;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class ProjectBlast implements IJob {

  /**
   * Relative folder, resolved against the working directory, that holds the FASTA and database
   * files.
   */
  private static final String PRG_INSTALL_DIR = "UserMacBlast";

  private static final String FORMATDB_PRG_NAME = "formatdb";

  private static final String BLAST_PRG_NAME = "blastall";
  
  private static final String DEFAULT_DATABASE_FILENAME = "Database";

  private List itsNSequenceList;

  private int itsSeqNo;

  private ProjectBlastParameter itsBlastParameter;

  private String itsQueryFileName;

  private int itsIndex;

  private NSequence itsSeqObj;

  private ProjectBlastSearchJobHandler itsJobHandler;

  BlastQuery itsQuery;

  public ProjectBlast(ProjectBlastSearchJobHandler jobHandler,
          List sequenceList, int seqNum, ProjectBlastParameter blastParameter) {
      itsJobHandler = jobHandler;
      itsNSequenceList = sequenceList;
      itsSeqNo = seqNum;
      itsBlastParameter = blastParameter;
  }

  /**
   * The steps must run in this order: the FASTA file has to exist before formatting, and the
   * formatted database before the search.
   */
  public void executeJob() {
      createDatabaseFile();
      createDatabase();
      performBlastOnSequence();
      releaseUsedResources();
  }

  /**
   * Fixed estimate, the same for every list size.
   */
  public int getAppxTimeDuration() {
      return 1000;
  }

  public Object getJobResult() {
      return null;
  }

  private void createDatabaseFile() {
      try {
          String separator = System.getProperty("file.separator");
          // For sequence 12 and a "/" separator, the file is UserMacBlast/Database12.fa.
          itsQueryFileName = new StringBuffer()
                  .append(PRG_INSTALL_DIR)
                  .append(separator)
                  .append(DEFAULT_DATABASE_FILENAME)
                  .append(itsSeqNo)
                  .append(".fa")
                  .toString();
          FileOutputStream out = new FileOutputStream(
                  itsQueryFileName);
          String newLine = "\n";
          for (int i = 0; i < itsNSequenceList.size(); i++) {
              NSequence nsequence = (NSequence) itsNSequenceList.get(i);
              // The query sequence is left out of the database so it cannot match itself. If no
              // entry has itsSeqNo, itsSeqObj stays null and the search step throws
              // NullPointerException.
              if (nsequence.getSeqNo() == itsSeqNo) {
                  itsSeqObj = nsequence;
                  itsIndex = i;
              } else {
                  // Each record is ">" plus the accession, a newline, the raw base bytes on one
                  // line, and another newline.
                  String header = new StringBuffer().append(">").append(
                          nsequence.getAccNo()).append(newLine).toString();
                  out.write(header.getBytes());
                  out
                          .write(nsequence.getBases().getStream().toByteArray());
                  out.write(newLine.getBytes());
              }
          }
          out.close();
      } catch (FileNotFoundException e) {
          e.printStackTrace();
      } catch (IOException e) {
          e.printStackTrace();
      }
  }

  private boolean createDatabase() {
      // Sequence 12 gets the database name "12DB".
      String databaseName = new StringBuffer().append(itsSeqNo).append("DB").toString();
      boolean created = false;
      try {
          created = BlastUtils.runFormatDb(itsQueryFileName,databaseName);
      } catch (IOException ioexception) {
          ioexception.printStackTrace();
      } catch (Exception exception) {
          exception.printStackTrace();
      }
      // The name is stored on the parameter even when formatting fails, and the FASTA file is
      // removed either way.
      itsBlastParameter.setDataBase(databaseName);
      File file = new File(itsQueryFileName);
      if (file.exists())
          file.delete();
      return created;
  }

  private void performBlastOnSequence() {
      BlastSearchInfo searchinfo = new BlastSearchInfo(4, 7, itsSeqObj.getLength(), 100,-1,10,itsBlastParameter.getThresholdValue());
      itsQuery = new BlastQuery(itsSeqObj.getBases(), 2, itsSeqObj.getSeqNo(),
              itsBlastParameter, itsSeqObj.getAccNo(),searchinfo);
      // After load, itsQuery holds the outcome, and saveResult reads it, so saveResult must run
      // after executeJob.
      itsQuery.load(null);
  }

  public void saveResult() {
      itsQuery.save();
      // Success is judged by the message key. Both branches update the job handler's table: one
      // row is found by the result's sequence number, the other by the query's.
      if(itsQuery.getDownLoadMsgKey().equals(
              "BLAST_SEARCH_SUCCESS")){
          BlastResult blastres = (BlastResult)itsQuery.result();
          itsQuery.updateStatus(itsJobHandler.getSeqTableModel(),
                  itsJobHandler.getSeqTableIndex(blastres.getSeqNo()));          
      }
      else
          itsQuery.updateStatus(itsJobHandler.getSeqTableModel(),itsJobHandler.getSeqTableIndex(itsSeqObj.getSeqNo()));
          
  }

  private void releaseUsedResources() {
      String separator = System.getProperty("file.separator");
      // Removes the formatdb outputs named "<seqNo>DB" with .nhr, .nin and .nsq under
      // UserMacBlast, plus whatever deleteSearchFiles removes for this number.
      BlastUtils.deleteSearchFiles(itsSeqNo);
      String headerFile = new StringBuffer().append(PRG_INSTALL_DIR).append(separator).append(
              itsSeqNo).append("DB").append(".nhr").toString();
      File file = new File(headerFile);
      if (file.exists())
          file.delete();
      String indexFile = new StringBuffer().append(PRG_INSTALL_DIR).append(separator).append(
              itsSeqNo).append("DB").append(".nin").toString();
      File file1 = new File(indexFile);
      if (file1.exists())
          file1.delete();
      String sequenceFile = new StringBuffer().append(PRG_INSTALL_DIR).append(separator).append(
              itsSeqNo).append("DB").append(".nsq").toString();
      File file2 = new File(sequenceFile);
      if (file2.exists())
          file2.delete();
      System.gc();
  }
}
