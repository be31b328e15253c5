/*
 * Builds a blastn request string that names the current database directly through DATALIB and ends
 * with an empty SEQUENCE value. It also holds a map of databases to genomes, which callers set and
 * read.
 */
package com.braderen.common.blast.data;

import java.io.Serializable;
import java.util.HashMap;

public class StandaloneBlastParam extends BlastParameter implements Serializable
{
  static final long serialVersionUID = -1897710027035627512L;

  /**
   * Six expect choices; DEFAULT_EXPECT_INDEX 3 selects "10".
   */
  public final static String[] EXPECT_LIST =
      {"0.0001",
       "0.01",
       "1",
       "10",
       "100",
       "1000"};

  // The index of the EXPECT_LIST array that has the default value
  // for the expect value.
  public static int DEFAULT_EXPECT_INDEX = 3;
                                           
  // The index of the DATABASE_ARR array that has the default value
  // for the database.
  public static int DEFAULT_DATABASE_INDEX = 0;

  /**
   * Starts empty; setDBGenomeMap stores the caller's map in its place rather than copying it.
   */
  private HashMap itsDBGenomeMap = new HashMap();

  public StandaloneBlastParam()
  {
  }

  public String getRIDParam()
  {
    StringBuffer query_buffer = new StringBuffer();
    query_buffer.append("PROGRAM=blastn");
    query_buffer.append("&DATALIB=").append(getDataBase());
    // The advanced options are not trimmed here, so spaces at either end also become '+'.
    query_buffer.append("&OTHER_ADVANCED=").append(
        getAdvCmd().replace(' ', '+'));
    query_buffer.append("&EXPECT=").append(getExpect());
    query_buffer.append("&DESCRIPTIONS=").append(getDescription());
    query_buffer.append("&ALIGNMENTS=").append(getAlignment());
    query_buffer.append("&ALIGNMENT_VIEW=").append(0);
    if (getFilter() == true)
      query_buffer.append("&FILTER=L");
    query_buffer.append("&SEQUENCE=");
    return query_buffer.toString();
  }

  public void setDBGenomeMap(HashMap map)
  {
    itsDBGenomeMap = map;
  }

  public HashMap getDBGenomeMap()
  {
    return itsDBGenomeMap;
  }
}
