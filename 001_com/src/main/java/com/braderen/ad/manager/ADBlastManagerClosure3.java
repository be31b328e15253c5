/*
 * Exports BLAST results on a background thread: for each selected sequence it starts a
 * BlastSeqThread and joins it before starting the next, so only one worker runs at a time. The
 * workers share this object's failedAccNoList and the manager's isBlastPerf flag, which is reset
 * to 0 here before any worker starts. After the loop, if any failures were recorded and the flag
 * is 1, a list of the failed accession numbers is appended to the application's message document.
 * setDone is called when the loop finishes, failures or not.
 */
package com.braderen.ad.manager;

import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.data.ProgressBarModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.gui.GUIConstants;

import java.util.List;

class ADBlastManagerClosure3 extends Thread {

    final int blastType;
    final List failedAccNoList;
    final boolean isAllSelected;
    final boolean isExportTilProbeRsltTab;
    final String fileSelected;
    final ProgressBarModel prgBarModel;
    final ADBlastManager manager;

    ADBlastManagerClosure3(ADBlastManager aManager, int aBlastType, List aList, boolean anIsAllSelected, boolean anIsExportTilProbeRsltTab, String aFileSelected, ProgressBarModel aPrgBarModel)
    {
        manager = aManager;
        blastType = aBlastType;
        failedAccNoList = aList;
        isAllSelected= anIsAllSelected;
        isExportTilProbeRsltTab= anIsExportTilProbeRsltTab;
        fileSelected = aFileSelected;
        prgBarModel = aPrgBarModel;
    }

    public void run()
    {
        int selectedTableCnts = manager.itsTopFrame.getSelectedSeqInfo().size();
        manager.isBlastPerf = 0;

        Thread currentThread = null;
        // The size of the selected-sequence list is read again on every pass, not taken from the
        // count saved above.
        for(int cnt = 0; cnt < manager.itsTopFrame.getSelectedSeqInfo().size(); cnt++){

            SelectedSeqInfo info = (SelectedSeqInfo) manager.itsTopFrame.getSelectedSeqInfo().get(cnt);
            // create a thread for each seq selected from sequence list
            currentThread = new BlastSeqThread(this, info);
            currentThread.start();
            // A thread that has already ended by this point is counted and the loop moves on to
            // the remaining sequences.
            if(!currentThread.isAlive()){
                prgBarModel.updateCurrentValue(1);
                continue;
            }

            try{
                // Whether the worker is still alive or has already ended, the progress bar moves
                // by 1 for each sequence.
                Thread.sleep(5);
                prgBarModel.updateCurrentValue(1);
            }catch(Exception ex){ ex.printStackTrace(); }

            try{
                // wait for thread to complete
                currentThread.join();
            }catch(Exception ex){ ex.printStackTrace(); }
        }

        // show failed accession no as a list
        if(failedAccNoList.size() > 0 && manager.isBlastPerf == 1){
            // Builds a comma-separated list. For [A, B] the loop gives ", A, B", and dropping the
            // first character leaves " A, B", whose leading space sits after the colon in the
            // message.
            String accNoListStr = "";
            for(int cnt = 0; cnt < failedAccNoList.size(); cnt ++){
                accNoListStr = accNoListStr + ", " + failedAccNoList.get(cnt);
            }

            if(accNoListStr.startsWith(","))
                accNoListStr = accNoListStr.substring(1, accNoListStr.length());

            String searchType = "";
            String searchTypeStr = "";
            // 1 = Project BLAST
            if(blastType == 1)
                searchTypeStr = " Project BLAST";
            else
                searchTypeStr = " BLAST";

            String SequenceStr = "";
                // app modes: 10 = re-sequencing, 9 = tiling probes, 7 = restriction fragments
                if(manager.itsTopFrame.getApp().getAppMode() == IAppParameters.RESEQUENCING_MODE){
                        if(manager.itsTopFrame.getSeqInfoTabPane().getSelectedIndex() == GUIConstants.RESEQUENCING_RESULTS_TAB)
                            SequenceStr = " base position(s)";
                        else
                            SequenceStr = " sequence(s)";
                }else if(manager.itsTopFrame.getApp().getAppMode() == IAppParameters.TILING_MODE ){
                        SequenceStr = " sub sequence(s)";
            }else if(manager.itsTopFrame.getApp().getAppMode() == IAppParameters.GENOME_MODE ){
                        SequenceStr = " fragment(s)";
            }else
                        SequenceStr = " sequence(s)";

            // Produces, for example, "No Project BLAST XML output is available for following
            // sequence(s):" followed by a new line and " A, B".
            PApplication.itsMessageDoc.appendNormal("No" + searchTypeStr + " XML output is available for following" + SequenceStr + ":\n" +
                    accNoListStr);
        }
        prgBarModel.setDone();
    }
}
