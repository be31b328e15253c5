/*
 * Base for BLAST helpers whose subclasses produce the bases to submit; search info lists are
 * looked up by the search type's decimal string, so getBlastSearchInfo(3) reads key "3" and gives
 * null when absent.
 */
package com.braderen.common.blast.data;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbstractBlastUtility {
  protected Map itsBlastSearchInfoMap = new HashMap();
  public abstract String getBasesForBlast(int requestType, BlastSearchInfo blastSearchInfo) throws Exception;

  public List getBlastSearchInfo(int searchType) {
   return (List) itsBlastSearchInfoMap.get(searchType+"");
  }
}
