package com.braderen.common.taqman.analysis;

import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.utility.MessageDialog;
import com.braderen.common.general.utility.SequenceUtils;
import com.braderen.common.oligo.control.HomologyAvoidRegions;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.probe.analysis.ReverseComplementProbeSearch;
import com.braderen.common.probe.data.Probe;
import com.braderen.common.snp.data.Snp;
import com.braderen.common.taqman.TaqManBundle;
import com.braderen.common.taqman.data.TaqMan;
import com.braderen.common.taqman.data.TaqManParameters;

import java.text.ParseException;
import java.util.Iterator;
import java.util.List;

/**
 * Finds all TaqMans between two user-selected positions of the sequence
 */

public class ManualTaqManSearch extends TaqManSearch
{
	private TaqManParameters params;
	private String targetBases;
	private boolean insideAmplicon=false;

	public ManualTaqManSearch(String origSeq, Snp snp,
    	      SearchProgressModel model, TaqManParameters params,
    	      ReactionConditions rxnConditions, SelectedSeqInfo ssi, int expectedLen, 
              String tB, boolean ia)
	{
		super(origSeq, snp, model, params, rxnConditions, ssi, expectedLen, new HomologyAvoidRegions());
			this.params=params;
	        targetBases=tB;
	        insideAmplicon=ia;
	}

	/**
	 * returns number of errorMessages
	 */
	public int designBetween(int startPos, int endPos)
	{
		initialize();
		// Bumped once per call, so repeated calls on the same object raise the rating scale each
		// time.
		demeritScale++;
		// watch for short sequence
		if (itsOrigSeqLen < 2 * itsMinLen) {
			setErrorMsg(TaqManBundle.getValue("TAQMAN_ADD_ERR_SMLSEQ")+
          		itsOrigSeqLen+").");
		}else if(endPos <= startPos){
			setErrorMsg(TaqManBundle.getValue("SMALL_MANUUAL_TAQMAN_AMPLICON"));
		} else{
			//get base seq from user specification of templates:
			itsBaseSeq = itsOrigSeq.substring(startPos-1, endPos);
			// The search stops here without searching if targetBases is absent in both
			// orientations.
			if(checkTargetPresent(targetBases)!=0) return itsNumErrorMsgs;

			//search within template:
			ReverseComplementProbeSearch rcps = new ReverseComplementProbeSearch(itsOrigSeq, itsSnp, 
			                          itsSearchPrgModel, params, conditions, itsSelectedSeqInfo, targetBases);
			
			itsNumErrorMsgs=rcps.searchSubsequence(startPos, endPos);
			if(itsNumErrorMsgs==0){
				// Probes are added only when the subsequence search reports no errors.
				addProbes(rcps.collectProbes());
			}
			
		}

		return itsNumErrorMsgs;
	}

	
	//return 0 if the target bases or their reverse complement are found, else the error count
	private int checkTargetPresent(String targetBases) {
		if ((itsBaseSeq.indexOf(targetBases) == -1)
				&&(itsBaseSeq.indexOf(SequenceUtils.reverseComplement(targetBases)) == -1)) {
			itsNumErrorMsgs=1;
			// The end message is suppressed and the run is marked done, so the progress dialog
			// closes showing only the not-found message.
			itsSearchPrgModel.setShowEndMsg(false);
			itsSearchPrgModel.setDone();

			String msg = TaqManBundle.getValue("TAQMAN_NOT_FOUND");
			if (insideAmplicon) {
				   msg = TaqManBundle.getValue("TAQMAN_NOT_FOUND_IN_AMPL");
			}
			MessageDialog.updateMessage(msg);
		}
		return itsNumErrorMsgs;
	}
	

	
	//add probes to all probes:
	public void addProbes(List pbs){
		for(Iterator iter=pbs.iterator(); iter.hasNext();){
			Probe pb=(Probe) iter.next();
			TaqMan taqMan= new TaqMan(pb);
			penalizeProbe(taqMan);
			taqMans.add(taqMan);
		}
	}
	
	//penalize probe starting with G:
	private void penalizeProbe(TaqMan p){
		float penalty=0.01f;
		// A probe starting with G gets a penalty of 1; any other probe gets 0.01.
		if(p.getBases().startsWith("G")) penalty=1;
		updateRating(p, penalty);
	}
	
	private void updateRating(TaqMan pro, float scale) {
		try {
		  //+ with the old demerit score
		  pro.setDemerit(scale + pro.getDemerit());
		  // can't allow any one primer to get rating below limit from repeated bumps
		  if (pro.getDemerit() >= demeritScale) {
		    pro.setDemerit(demeritScale - 0.1f);
		  }
		  // A demerit of 0 gives 100, and a demerit equal to a quarter of demeritScale gives 50.
		  float mr = (float) (100 * (1 - Math.sqrt(pro.getDemerit() / demeritScale)));
		  // keep ratings showing same # of digits
		  float r = oneDecimalFormat.parse(oneDecimalFormat.format(mr)).floatValue();
		  pro.setRating(r);
		  pro.setStatus(SequenceUtils.getSearchStatus(r));
		} catch (ParseException e) {
		  // shouldn't occur, so just give stack trace
		  e.printStackTrace();
		}
	}
	
	public void scoreProbe(TaqMan atm){
		// Adds half of demeritScale. On a fresh demerit of 0, this gives 100*(1-sqrt(0.5)), about
		// 29.3.
		updateRating(atm, demeritScale/2);
	}
}
