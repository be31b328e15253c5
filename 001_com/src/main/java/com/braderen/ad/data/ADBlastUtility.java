/*
 * Gives the BLAST code the base string to search for a record, based on what the search targets: a
 * whole sequence, an amplicon cut from a sequence, a primer pair, or a probe. The constructor
 * pairs search targets with their parameter objects in the inherited map. getBasesForBlast reads
 * the target code and hands off to a private helper, which loads its bases from the sequence,
 * primer or probe database modules.
 */
package com.braderen.ad.data;

import com.braderen.common.blast.data.AbstractBlastUtility;
import com.braderen.common.blast.data.BlastSearchInfo;
import com.braderen.common.primer.data.PrimerPair;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.primer.database.ExpPrimerModule;
import com.braderen.oligoproject.probe.database.ExpProbeModule;

import java.util.List;

public class ADBlastUtility extends AbstractBlastUtility {

    public ADBlastUtility(List blastForList, List blastParamList) {
	// The lists are paired by index, so blastParamList needs at least as many entries as
	// blastForList.
	for (int i = 0; i < blastForList.size(); i++) {
	    itsBlastSearchInfoMap.put(blastForList.get(i), blastParamList.get(i));
	}
    }

    public String getBasesForBlast(int recKey, BlastSearchInfo blastSearchInfo) throws Exception {
	BlastSearchInfo searchInfo = blastSearchInfo;
	String bases = "";
	// 100: sequence, 101: amplicon, 102: primer pair, 103: probe
	switch (searchInfo.getBlastFor()) {
	case 100:
	    bases = PApplication.itsSeqModule.getBases(recKey);
	    break;
	case 101:
	    bases = getBasesForAmplicon(recKey, searchInfo);
	    break;
	case 102:
	    bases = getBasesForPrimerPair(recKey, searchInfo);
	    break;
	case 103:
	    // For probes, the primer-pair number from the search info is passed as the probe number.
	    bases = getBasesForProbe(recKey, searchInfo.getPPairNo());
	    break;
	}
	return bases;
    }

    private String getBasesForPrimerPair(int ppairKey, BlastSearchInfo blastSearchInfo) {
	String bases = "";
	String spPrimer = "";
	String aspPrimer = "";
	ExpPrimerModule primerModule = DBModuleFactory.getExpPrimerModule();
	PrimerPair pPair = primerModule.getPrimerPair(ppairKey);
	spPrimer = pPair.getSensePrimer().getBases();
	aspPrimer = pPair.getAntiSensePrimer().getBases();
	// The two primers are joined with ';', for example "ACGTAC" and "TTGACC" give "ACGTAC;TTGACC".
	bases = spPrimer + ";" + aspPrimer;
	return bases;
    }

    private String getBasesForAmplicon(int ampliconKey, BlastSearchInfo blastSearchInfo)
	    throws Exception {
	String bases = "";
	int spPrimerStartPos = 0;
	int aspPrimerStartPos = 0;

	bases = PApplication.itsSeqModule.getNSequenceObj(ampliconKey).getBases().toString();
	ExpPrimerModule primerModule = DBModuleFactory.getExpPrimerModule();
	PrimerPair pPair = primerModule.getPrimerPair(ampliconKey);
	spPrimerStartPos = pPair.getSensePrimer().getstartPos();
	aspPrimerStartPos = pPair.getAntiSensePrimer().getstartPos();
	// Start positions are 1-based, and the antisense start is used as an inclusive end. For
	// example, sense start 5 and antisense start 120 give substring(4, 120), which is bases 5 to
	// 120.
	bases = bases.substring((spPrimerStartPos - 1), aspPrimerStartPos);
	return bases;
    }

    private String getBasesForProbe(int recKey, int probeNo) {
	String bases = "";
	ExpProbeModule expProbeMod = DBModuleFactory.getExpProbeModuleInstance();

	bases = expProbeMod.getProbeSeq(recKey, probeNo);
	return bases;
    }

}
