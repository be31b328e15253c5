/*
 * Presets search type 5, expect "10", filter off and genome type 2, and builds no request string.
 */
package com.braderen.common.blast.data;

public class UserMachBlastParameter extends BlastParameter
{
  public UserMachBlastParameter()
  {
    itsSearchType = 5;
    itsExpect = "10";
    setFilter(false);
    itsGenomeType = 2;
  }

  public String getRIDParam()
  {
    return null;
  }

}
