/*
 * Thread that, when run, deletes the selected sequence by its number through the application's
 * shared sequence module.
 */
package com.braderen.ad.manager;

import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.oligoproject.app.PApplication;

class TilingProbeManagerClosure4
  extends Thread
{
  private final SelectedSeqInfo aSelSeqInfo;
  private final Thread outer;
  
  TilingProbeManagerClosure4(Thread outer, SelectedSeqInfo selSeqInfo)
  {
    this.outer = outer;
    aSelSeqInfo = selSeqInfo;
  }
  
  public void run()
  {
    // The delete happens on this thread only when started with start(), not run().
    PApplication.itsSeqModule.delete(aSelSeqInfo.getSeqNo());
  }
}
