package com.braderen.ad.manager;

import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.utility.SequenceUtils;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.probe.gui.ADProbePanel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Exports the BLAST results of one selected sequence to files in owner.fileSelected, and records
 * the sequences or probes with no usable output in owner.failedAccNoList.
 */
class BlastSeqThread extends Thread {

    private final SelectedSeqInfo blastInfo;
    private final ADBlastManagerClosure3 owner;

	BlastSeqThread(ADBlastManagerClosure3 aThread, SelectedSeqInfo anInfo)
    {
        owner = aThread;
		blastInfo = anInfo;
	}

	public void run()
    {
		try {
			String outputXML = "";
            List selectedProbeNoList = null;

            int ssCount = 0;
            int asCount = 0;
            int probeNo;

            int selectedRow = -1;
            int[] selectRow = null;
            selectRow = ((ADProbePanel)owner.manager.itsTopFrame.getProbePanel()).getTable().getSelectedRows();
            // Defaults to the "not searched" status, so a blast type not handled below counts as
            // having no result.
            String accNumStr = IAppParameters.SEARCH_STATUS[0];
            String fileType = owner.manager.getOutputFormat(blastInfo.getSeqNo(), owner.blastType);

            // blast types: 0 = BLAST, 1 = Project BLAST, 101 = amplicon BLAST, 102 = primer pair BLAST, 103 = probe BLAST
            if(owner.blastType == 1)
                accNumStr = (String)owner.manager.itsTopFrame.getSearchStatusTable().getModel().getValueAt(blastInfo.getTableIndex(),GUIConstants.PROJECTBLAST_COLUMN_INDEX-1);
            else if(owner.blastType == 0)
                accNumStr = (String)owner.manager.itsTopFrame.getSearchStatusTable().getModel().getValueAt(blastInfo.getTableIndex(),GUIConstants.BLAST_COLUMN_INDEX);
            else if(owner.blastType == 101)
                accNumStr = (String)owner.manager.itsTopFrame.getSearchStatusTable().getModel().getValueAt(blastInfo.getTableIndex(),GUIConstants.AMPBLAST_COLUMN_INDEX);
            else if(owner.blastType == 102)
                accNumStr = (String)owner.manager.itsTopFrame.getSearchStatusTable().getModel().getValueAt(blastInfo.getTableIndex(),GUIConstants.PPBLAST_COLUMN_INDEX);
            else if(owner.blastType == 103){
                        // 10 = re-sequencing mode
                        if(PApplication.itsSeqModule.getAppMode() != IAppParameters.RESEQUENCING_MODE)
                                accNumStr = (String) owner.manager.itsTopFrame.getSearchStatusTable().getModel().getValueAt(blastInfo.getTableIndex(), 2);
                        else
                                accNumStr = (String) owner.manager.itsTopFrame.getReseqResultsTable().getModel().getValueAt(blastInfo.getTableIndex(), 1);
                }

            // When the sequence has no search status, it is recorded as failed, and the flag goes
            // to 1 unless XML was already found.
            if(accNumStr.equals(IAppParameters.SEARCH_STATUS[0])){

                if(owner.manager.isBlastPerf != 2)
                    owner.manager.isBlastPerf = 1;
                owner.failedAccNoList.add(blastInfo.getAccNo());
            }

            // if there is no BLAST or Project BLAST searched for the seq then ignore that sequence
            if(!accNumStr.equals(IAppParameters.SEARCH_STATUS[0])){

                // if selected function is BLAST or Project BLAST don't collect probelist, since it is based on sequence
                if(owner.blastType == 0 ||
                        owner.blastType == 1){

                    selectedProbeNoList = new ArrayList();
                    probeNo = owner.manager.getBlastIdForCompleteSequence(blastInfo.getSeqNo(), owner.blastType);
                    selectedProbeNoList.add(new Integer(probeNo));
                }else if(owner.blastType == 102 ||
                                owner.blastType == 101){

                    probeNo = owner.manager.getSelectedPPairNo(blastInfo.getSeqNo());

                    selectedProbeNoList = new ArrayList();
                    selectedProbeNoList.add(new Integer(probeNo));
                }else{
                    if(owner.isAllSelected){
                        // get all probeno from selected sequence
                        selectedProbeNoList = owner.manager.getSelectedProbeNo(blastInfo.getSeqNo(), true);
                    }
                    else{
                        // get only selected, probeno from selected sequence
                        selectedProbeNoList = owner.manager.getSelectedProbeNo(blastInfo.getSeqNo(), false);
                    }
                }

                // get blast result from database for individual probe of the sequence
                for(int cnt1 = 0; cnt1 < selectedProbeNoList.size(); cnt1++){
                    probeNo = ((Integer)selectedProbeNoList.get(cnt1)).intValue();

                    // other blast types search for the result of the selected sequence and probe id
                    if(owner.blastType != 0 && owner.blastType != 1){

                        // For the per-probe types each probe's result replaces outputXML; the flag
                        // is judged on the fileType of this result.
                        outputXML = "" + DBModuleFactory.getBlastModuleInstance().
                        getBlastResultPg(blastInfo.getSeqNo(), PApplication.itsSeqModule.getAppMode(), owner.blastType, probeNo);

                        if(outputXML.indexOf("<?xml") != -1)
                            fileType = "XML";
                        else
                            fileType = "HTML";

                        if(outputXML.equals("") && owner.manager.isBlastPerf != 2){

                            owner.manager.isBlastPerf = 1;
                        }else if(fileType.equals("XML"))
                            owner.manager.isBlastPerf = 2;

                        // clean up empty result XML
                        if(outputXML.length() > 0 && fileType.equals("XML"))
                            outputXML = owner.manager.processOutputXML(outputXML);
                    }
                    // if selected function is BLAST or Project BLAST , then search for xml using blastId instead of probeId
                    else{

                        // For BLAST and Project BLAST the result is appended, though the list
                        // holds exactly one id, so it runs only once.
                        outputXML = outputXML + DBModuleFactory.getBlastModuleInstance().
                        getBlastResultPg(probeNo);

                        if(outputXML.indexOf("<?xml") != -1){

                            fileType = "XML";
                        }else
                            fileType = "HTML";

                        if(outputXML.equals("") && owner.manager.isBlastPerf != 2)
                            owner.manager.isBlastPerf = 1;
                        else if(fileType.equals("XML"))
                            owner.manager.isBlastPerf = 2;
                        else if(fileType.equals("HTML"))
                             owner.manager.isBlastPerf = 1;
                    }

                    String xmlFileName = ""; // xml file name
                    StringBuffer xmlFile = new StringBuffer();

                    // remove * symbol used for lower case index identification
                    for(int cnt2 = 0; cnt2 < blastInfo.getAccNo().length(); cnt2++){

                        if(blastInfo.getAccNo().charAt(cnt2) == '*')
                            continue;
                        else
                            xmlFile.append(blastInfo.getAccNo().charAt(cnt2));
                    }

                    if(owner.blastType != 103){
                        xmlFile = owner.manager.getXMLFileNameToBeExported(xmlFile, owner.blastType);

                        // modify exported xml file name is project blast
                        if(owner.blastType == 1){

                            if(fileType.equals("HTML"))
                                xmlFile = new StringBuffer(blastInfo.getAccNo());
                        }
                    }else{

                        // in case of export XMLs for probe only
                                if(!owner.isAllSelected && cnt1 == 0){
                                        // In the probe-only case the counters start from the
                                        // selected row; the AS count is taken relative to the row
                                        // count divided by 2, e.g. row 7 of 10 gives 2, so the
                                        // first AS suffix is _AS3.
                                        ssCount = owner.manager.itsTopFrame.getProbePanel().getTable().getSelectedRow();
                                        asCount = owner.manager.itsTopFrame.getProbePanel().getTable().getSelectedRow() - owner.manager.itsTopFrame.getProbePanel().getTable().getRowCount()/2;
                                }

                        // modify exported xml file name is probe blast
                        // by adding _SS1, _SS2... for SS probes and _AS1, _AS2... for AS probes
                        if(owner.manager.getProbeType(blastInfo.getSeqNo(), probeNo ) == 0){

                            // Probe type 0 takes an _SS suffix and any other type takes _AS; when
                            // exporting from the tiling probe tab the suffix is left off.
                            ssCount++;
                            if(!owner.isExportTilProbeRsltTab)
                                xmlFile.append(new StringBuffer().append("_SS").
                                        append(ssCount).toString());
                        }
                        else{
                            asCount++;
                            if(!owner.isExportTilProbeRsltTab)
                                xmlFile.append(new StringBuffer().append("_AS").
                                        append(asCount).toString());
                        }
                    }

                    // A file is written only for non-HTML output of a searched sequence while the
                    // flag is not 1; once the flag is 1, the rest of the probes in this sequence
                    // go to the failed list.
                    if(!fileType.equals("HTML")
                            && fileType != null && !accNumStr.equals(IAppParameters.SEARCH_STATUS[0]) &&
                            owner.manager.isBlastPerf != 1){

                        xmlFileName = new StringBuffer().append(owner.fileSelected).append(System.getProperty("file.separator")).append(xmlFile).append(".xml").toString();
                        File fileName = new File(xmlFileName);
                        // Creating the file first means it exists even when the write adds
                        // nothing.
                        if( !fileName.exists())
                            fileName.createNewFile();

                        SequenceUtils.writeTextFile(outputXML, xmlFileName);
                        owner.prgBarModel.updateCurrentValue(1);
                    }else{

                        // if seq is selected form probe result tab
                        if(owner.blastType != 103){
                            // add accession no
                            owner.failedAccNoList.add(blastInfo.getAccNo());
                        }else{
                            // specifically for probe blast; 9 = tiling probes mode
                                    if(owner.manager.itsTopFrame.getApp().getAppMode() == IAppParameters.TILING_MODE &&
                                   owner.manager.itsTopFrame.getSeqInfoTabPane().getSelectedIndex() == GUIConstants.TILING_PROBE_SEARCH_TAB )
                                      owner.failedAccNoList.add(blastInfo.getAccNo());
                             else
                                      // add accession no + probe no
                                          owner.failedAccNoList.add(xmlFile);
                        }

                        if(owner.manager.isBlastPerf != 2)
                            owner.manager.isBlastPerf = 1;
                    }

                } // End of for(int cnt1 = 0; cnt1 < selectedProbeNoList.size(); cnt1++)
            }
		} catch (Exception ex) { ex.printStackTrace(); }
	} // End of run()
}
