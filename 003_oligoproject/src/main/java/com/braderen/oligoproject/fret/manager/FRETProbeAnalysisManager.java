/*
 * Designs FRET probe pairs and matching PCR primers for sequences picked in the table, and records
 * each outcome in the database modules and the table model. execute() chooses one of three paths.
 * The automatic path finds probe pairs, then primers around them, then builds probe–primer groups
 * for each sequence. The import path evaluates supplied primers, then searches probes between
 * them. The manual path (analysis type 8) evaluates user-given primers and/or probes. Steps pass
 * results through shared fields such as itsTProbePairList, itsProbesList, itsFinalProbePairList,
 * itsPPairList, itsPPairsNumList, itsSeqOffSet and itsSnp, so they must run in the order the
 * drivers call them.
 */
package com.braderen.oligoproject.fret.manager;

import com.braderen.common.fret.AbstractRBundle;
import com.braderen.common.fret.FRETProbeBundle;
import com.braderen.common.fret.analysis.FRETProbeGroupFinder;
import com.braderen.common.fret.analysis.FRETProbePairSearch;
import com.braderen.common.fret.analysis.FRETProbeSearch;
import com.braderen.common.fret.data.EvaluateFRETSearchParameters;
import com.braderen.common.fret.data.FRETOptPrimerParameters;
import com.braderen.common.fret.data.FRETProbe;
import com.braderen.common.fret.data.FRETProbeGroup;
import com.braderen.common.fret.data.FRETProbeParameters;
import com.braderen.common.fret.data.FRETSearchParameters;
import com.braderen.common.general.GeneralBundle;
import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.utility.SequenceUtils;
import com.braderen.common.oligo.control.AvoidRegions;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.oligo.data.TProbe;
import com.braderen.common.oligo.data.TProbePair;
import com.braderen.common.primer.analysis.FRETPrimerPairSearch;
import com.braderen.common.primer.analysis.FRETPrimerDesigner;
import com.braderen.common.primer.data.PrimerPair;
import com.braderen.common.snp.data.Snp;
import com.braderen.common.tempstruct.data.TemplateStruct;
import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.fret.FRETMenuBundle;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.general.manager.OligoAnalysisManager;

import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;

import javax.swing.table.TableModel;

public class FRETProbeAnalysisManager extends OligoAnalysisManager implements Serializable {

	/**
	 * SNP for the current sequence, reloaded by searchFretProbes and manualSearch; getOrgSeq
	 * shifts its location by the offset when it trims the sequence around it.
	 */
	Snp itsSnp;
	FRETProgressBarManager itsProgressManager;
	/**
	 * Handed to every FRETPrimerPairSearch built here.
	 */
	AbstractRBundle itsProbeBundle = new FRETProbeBundle();	
	/**
	 * Set by searchProbePairs from the sequence's SNP status and read by both primerSearch
	 * methods, so searchProbePairs must run first; the manual path never sets it, so there it
	 * keeps its initial false.
	 */
	boolean isSNPSelected = false;	
	/**
	 * Partner probes from the SNP pair finder, passed together with the pairs to searchWithProbes.
	 */
	protected List itsMutantProbesList;
	/**
	 * Created by searchFRET or searchProbePairs; searchFretProbes reuses the same finder
	 * afterwards to build the final groups.
	 */
	protected FRETProbeGroupFinder itsGroupAnalysis;
	/**
	 * Current candidate probe pairs; each primer search replaces it with only the pairs for which
	 * primers were found.
	 */
	protected List itsTProbePairList;
	/**
	 * Pair list captured by the evaluate methods; createFinalProbePairList indexes it in step with
	 * the requested groups and tests each entry against the narrowed itsTProbePairList.
	 */
	protected List itsTempFPGroupList;
	/**
	 * Primer pair results that are stored, and that are scanned for the rating of the first
	 * group's selected primer.
	 */
	protected List itsPPairList;
	/**
	 * One list of primer pair numbers per kept group, in result order; element 0 of each list
	 * becomes that group's selected primer.
	 */
	protected List itsPPairsNumList;
	/**
	 * FRETProbeGroup objects to store; element 0 supplies the probe status and the selected primer
	 * number shown in the table.
	 */
	protected List itsFinalProbePairList;
	protected List itsProbesList;
	int itsRedundantResults = 0;
	/**
	 * Zero-based start of the searched subsequence within the stored sequence, passed to the
	 * searches and group builders.
	 */
	protected int itsSeqOffSet = 0;
	/**
	 * Parameters given by the caller; the evaluation constructor leaves this null.
	 */
	protected FRETSearchParameters itsFretSearchParams;
	/**
	 * Parameters loaded from the saved file; the evaluation steps use them as the base they then
	 * adjust.
	 */
	protected FRETSearchParameters itsLastFRETSearchParams;
	/**
	 * Only set by the evaluation constructor; evaluatePrimer tests it for null to decide whether
	 * to swap in saved primer parameters.
	 */
	protected EvaluateFRETSearchParameters itsEvalFRETParams;	
	/**
	 * The evaluation methods replace this with the saved probe parameters and then mutate it, so
	 * its object can change during a run.
	 */
	protected FRETProbeParameters itsProbeParams ;
	protected FRETOptPrimerParameters itsPrimerParams;
	/**
	 * The next three values are copied from the current probe parameters before itsProbeParams is
	 * replaced, then written back onto the replacement.
	 */
	private float itsCDimerDgLimit;
	private float itsTmDiff;
	private float itsTmTolerance;
	/**
	 * Imported primer sequences, taken from entry Integer(1) of the primers map; stays empty when
	 * nothing is imported.
	 */
	private List itsPrimerSeqList = new ArrayList();
	/**
	 * Set by evaluatePrimer and read by assosiateEvalPrimersProbes, so a successful evaluatePrimer
	 * call must come first.
	 */
	private FRETPrimerDesigner itsEvalPrimerAnalysis;
	
	/**
	 * Builds a manager for a plain search with caller-supplied parameters; saved parameters are
	 * also loaded for later use by the evaluation steps.
	 */
	public FRETProbeAnalysisManager(List selInfoList, SearchProgressModel progModel, 
			ReactionConditions rConds, TableModel model, 
			FRETSearchParameters searchParam) {
		super(selInfoList, progModel, rConds, model);
		itsSnp = new Snp();
		itsFretSearchParams = searchParam;
		itsProbeParams = itsFretSearchParams.getFRETProbeParameters();
		itsPrimerParams = itsFretSearchParams.getFRETOptPrimerParameters();
		itsProgressManager = new FRETProgressBarManager(progModel);
		itsLastFRETSearchParams = readFRETParam();
	}
	
	/**
	 * Same as the first constructor, plus the imported primer sequences stored under key
	 * Integer(1).
	 */
	public FRETProbeAnalysisManager(List selInfoList, SearchProgressModel progModel, 
			ReactionConditions rConds, TableModel model, 
			FRETSearchParameters searchParam, HashMap primersHash) {
		super(selInfoList, progModel, rConds, model);
		itsSnp = new Snp();
		itsFretSearchParams = searchParam;
		itsProbeParams = itsFretSearchParams.getFRETProbeParameters();
		itsPrimerParams = itsFretSearchParams.getFRETOptPrimerParameters();
		itsPrimerSeqList = (List) primersHash.get(new Integer(1));
		itsProgressManager = new FRETProgressBarManager(progModel);
		itsLastFRETSearchParams = readFRETParam();
	}
	
	/**
	 * Builds a manager for evaluating given primers or probes; the analysis type passed to the
	 * superclass later selects the path in execute().
	 */
	public FRETProbeAnalysisManager(List selInfoList, SearchProgressModel progModel, 
			ReactionConditions rConds, TableModel model, int analysisType, 
			EvaluateFRETSearchParameters fretEvalParams,  HashMap primersHash) {
		super(selInfoList, progModel, rConds, model, analysisType);
		itsSnp = new Snp();
		itsEvalFRETParams = fretEvalParams;
		itsProbeParams = itsEvalFRETParams.getFRETParameters();
		itsPrimerParams = itsEvalFRETParams.getFRETOptPrimerParameters();
		itsProgressManager = new FRETProgressBarManager(progModel);
		itsLastFRETSearchParams = readFRETParam();
		// The map is only read when importing is switched on; otherwise itsPrimerSeqList keeps its
		// empty list.
		if (itsPrimerParams.isImportPrimers()) 
			itsPrimerSeqList = (List) primersHash.get(new Integer(1));
	}
	
	/**
	 * FRET probe analysis 
	 * 
	 */
	public void execute() {
		// Type 4 and every type other than 8 take the same import-or-search path; only type 8 goes
		// to the manual evaluation.
		switch (itsAnalysisType) {
		case 4:
			if (itsPrimerParams.isImportPrimers()) {
				importSYBRPrimers();
			} else {
				search();
			}
			break;
		case 8:
			manualFRETSearch();
			break;
		default: 
			if (itsPrimerParams.isImportPrimers()) {
				importSYBRPrimers();
			} else {
				search();
			}
		}
	}
	
	/**
	 * Set up FRET Probe search parameters and evaluate 
	 * imported SYBR primers
	 * 
	 */
	public void importSYBRPrimers() {

		boolean status = false;
		List primerPairList = new ArrayList();
		List probesList = new ArrayList();
		
		// Only the first selected sequence is processed on this path.
		SelectedSeqInfo seqInfo = (SelectedSeqInfo) getSelSeqInfoList().get(0);
		setSelectedSeqInfo(seqInfo);
		String orgSeq = getSeqFromDB(seqInfo.getSeqNo());
		primerPairList = new ArrayList();
		probesList = new ArrayList();		

		// evaluatePrimer returns null after a fatal error or an exception, and
		// checkForSearchStatus then stops this path without counting the sequence again.
		primerPairList = evaluatePrimer(orgSeq, itsPrimerSeqList);
		status = checkForSearchStatus(primerPairList);
		if (!status) return;
		
		// Over all evaluated pairs, keeps the smallest sense start and the largest antisense start
		// minus its length. For example, pairs with sense starts 120 and 95 and antisense (start,
		// length) of (400, 20) and (380, 22) give startPos 95 and endPos 380.
		int startPos = Integer.MAX_VALUE; 
		int endPos = 0;
		int prodLength = 0;
		int primLength = Integer.MAX_VALUE;
		for (int i=0; i < primerPairList.size(); i++){
			
			PrimerPair pp = (PrimerPair) primerPairList.get(i);
			if (startPos > pp.getSensePrimer().getstartPos()) {
				startPos = pp.getSensePrimer().getstartPos();
			}
			int primEndPos = pp.getAntiSensePrimer().getstartPos() - 
			pp.getAntiSensePrimer().getLength();
			if (endPos < primEndPos) {
				endPos = primEndPos;
			}
			if (prodLength < pp.getProdLength()) {
				prodLength = pp.getProdLength();
			}
			if (primLength > pp.getSensePrimer().getLength()) {
				primLength = pp.getSensePrimer().getLength();	
			}
			if (primLength > pp.getAntiSensePrimer().getLength()){
				primLength = pp.getAntiSensePrimer().getLength();
			}
		}
		// set start and end positions
		startPos += 10;
		// With the example above, the probe window becomes 105 to 379.
		endPos -= 1;	
		// The import flag is set when this runs from execute(), so searchFRET builds the
		// primer-aware probe search and gives it these pairs.
		probesList = searchFRET(orgSeq, startPos, 
				endPos, primerPairList);
		status = checkForSearchStatus(probesList);
		if (!status) return;
		// Matches the found probes to the evaluated primers and, on success, stores the results.
		assosiateEvalPrimersProbes(primerPairList);
		
		itsSearchPrgModel.setDone();
	}
	/**
	 * FRET Probe and Primer search:
	 * No manual selection
	 * 
	 */
	public void search() {
		try {
			// Waits 200 ms before the first sequence.
			Thread.sleep(200);
			Iterator selSeqIter = getSelSeqInfoList().iterator();
			
			// Stops early once the progress model reports that searching should not continue.
			while (selSeqIter.hasNext() && itsSearchPrgModel.getContinueSearch()) {
				SelectedSeqInfo seqInfo = (SelectedSeqInfo) selSeqIter.next();
				setSelectedSeqInfo(seqInfo);
				searchFretProbes();
			}
		} catch (Exception ex) {
			// An exception ends the loop for all remaining sequences; setDone below still runs.
			ex.printStackTrace();
		}
		itsSearchPrgModel.setDone();
	}
	
	/**
	 * FRET Probe and Primer search:
	 * Manual FRET probe and/or primer selection
	 * 
	 */
	public void manualFRETSearch(){
		try {
			Thread.sleep(200);
			// Any exception is printed, and the progress model is still marked done.
			manualSearch();
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		itsSearchPrgModel.setDone();
	}
	
	/**
	 * Set up FRET Probe and/or Primers for manual evaluation
	 * 
	 */
	public void manualSearch(){		
		
		boolean status = false;
		List primerPairList = new ArrayList();
		List probesList = new ArrayList();
		
		// Only the first selected sequence is evaluated; offset 0 means the whole stored sequence
		// is used, without the trimming done by getOrgSeq.
		SelectedSeqInfo seqInfo = (SelectedSeqInfo) getSelSeqInfoList().get(0);
		setSelectedSeqInfo(seqInfo);		
		itsSeqOffSet = 0;
		itsSnp = getSnpFromDB(itsSelSeqInfo);		
		String orgSeq = getSeqFromDB(seqInfo.getSeqNo());	
		primerPairList = new ArrayList();
		probesList = new ArrayList();
		List primerSeqList = null;
		
		// The primers to evaluate are either the imported list or the two sequences held in the
		// request array.
		if (itsEvalFRETParams.isEvalPPair()){
			
			primerSeqList = new ArrayList();
			if (itsPrimerParams.isImportPrimers()) {
				primerSeqList = itsPrimerSeqList;
			} else {
				String[] request = itsEvalFRETParams.getPPairSeq();
				primerSeqList.add(request[0]);
				primerSeqList.add(request[1]);
			}
			
			primerPairList = evaluatePrimer(orgSeq, primerSeqList);
			status = checkForSearchStatus(primerPairList);
			if (!status) return;
		}
		
		// When no probe is given, probes are searched between the inner ends of the first primer
		// pair. For example, a sense start of 100 with length 20 and an antisense start of 300
		// with length 22 give 120+10=130 to 278-1=277. This depends on the primer branch above
		// having yielded at least one pair.
		if (!itsEvalFRETParams.isEvalProbePair() && 
				!itsEvalFRETParams.isEvalProbe()){
			
			int startSearchPos; 
			int endSearchPos;
			
			PrimerPair pp = (PrimerPair) primerPairList.get(0);					
			startSearchPos = pp.getSensePrimer().getstartPos() + 
					pp.getSensePrimer().getLength() ;
			endSearchPos = pp.getAntiSensePrimer().getstartPos() - 
					pp.getAntiSensePrimer().getLength();
			// The probe Tm target is derived from this pair before the search runs.
			setFRETProbeSearchParams(pp);
			// set start and end positions
			startSearchPos += 10;
			endSearchPos -= 1;
			probesList = searchFRET(orgSeq,
						startSearchPos, endSearchPos, primerPairList);

			status = checkForSearchStatus(probesList);
			if (!status) return;
			assosiateEvalPrimersProbes(primerPairList);		
		}
		
		// If both probe flags are set, both evaluations run and the later one's result replaces
		// probesList.
		if (itsEvalFRETParams.isEvalProbePair()){
			
			probesList = evaluateFRETProbePair(orgSeq);
			status = checkForSearchStatus(probesList);
			if (!status) return;	
		}
		
		if (itsEvalFRETParams.isEvalProbe()){
			
			probesList = evaluateFRETProbe(orgSeq);
			status = checkForSearchStatus(probesList);
			if (!status) return;
		}
		
		// When no primers are supplied, primers are designed around the evaluated probes and the
		// results are stored; exceptions are printed and setDone is still reached.
		if (!itsEvalFRETParams.isEvalPPair()){
			
			try{
				primerPairList = primerSearch(orgSeq, probesList);
				status = checkForSearchStatus(primerPairList);
				if (!status) return;
				// save results of the manual FRET probe search
				saveProbesPrimers(); 
			} catch (Exception ex){
				ex.printStackTrace();
			}
		}
		
		// With both probes and primers supplied, the evaluated groups become the final list before
		// they are matched with the primers.
		if (itsEvalFRETParams.isEvalProbePair() &&
				itsEvalFRETParams.isEvalPPair()) {
			itsFinalProbePairList = new ArrayList(probesList);
			assosiateEvalPrimersProbes(primerPairList);
		}
		
		itsSearchPrgModel.setDone();
	}
	
	/**
	 * Save results of the manual FRET probe search
	 * 
	 */
	public void saveProbesPrimers() {
		
		// Nothing is written when no group survived; itsPPairList must already be set by a primer
		// step.
		if (!itsFinalProbePairList.isEmpty()) {
	
			int seqNo = itsSelSeqInfo.getSeqNo();        
			int tableIndex = itsSelSeqInfo.getTableIndex();
			String selPrimerStatus = "";
			
			float score = 0;
			// Status comes from the first group. The loop takes the rating of the primer pair
			// whose number equals the group's selected number; if several match, the last one
			// wins, and if none match the score stays 0.
			FRETProbeGroup pg = (FRETProbeGroup) itsFinalProbePairList.get(0);
			for (int i = 0; i < itsPPairList.size(); i++) {
				PrimerPair pp = (PrimerPair) itsPPairList.get(i);
				if (pp.getPrimerPairNo() == pg.getSelectedPrimerNo()) {
					score = pp.getPairRating();
				}
			}
			selPrimerStatus = SequenceUtils.getSearchStatus(score);
			
			// The homology setting is stored as 1 or 0.
			int status = 0;
			if (itsPrimerParams.isAvoidCHomology()) {
				status = 1;
			} 

			// Replaces this sequence's stored results: records homology status, clears earlier
			// BLAST results and feature usage, then adds primers, parameters, probes and reaction
			// conditions.
			DBModuleFactory.getBlastModuleInstance().addCHomologyStatus(seqNo, 4, status);	    
			DBModuleFactory.getBlastModuleInstance().deletePrimerBlastResult(seqNo, 4);
			DBModuleFactory.getSeqFeatureModule().deleteFeatureUsage(seqNo, 5);
			DBModuleFactory.getFRETPrimerModule().add(itsPPairList, seqNo);
			PApplication.itsSeqModule.updateSearchStatus(seqNo, "FRETPRIMERSTATUS", selPrimerStatus);
			itsTableModel.setValueAt(selPrimerStatus, tableIndex, GUIConstants.PRIMER_COLUMN_INDEX);
			// Saves the current itsProbeParams and itsPrimerParams, which the evaluation steps may
			// have replaced and changed.
			DBModuleFactory.getFRETParameterModule().add(itsProbeParams, seqNo, null);
			DBModuleFactory.getPrimerParameterModule().add(itsPrimerParams, seqNo, 4, null);
			DBModuleFactory.getFRETProbeModuleInstance().addFRETProbe(seqNo, itsProbesList, itsFinalProbePairList);
			DBModuleFactory.getRCondModuleInstance().add(seqNo, 8, itsRConds);		
			
			String selProbeStatus = pg.getStatus();
			PApplication.itsSeqModule.updateSearchStatus(seqNo, "FRETPROBESTATUS", selProbeStatus);	
			// The processed count is only raised here when results were stored.
			itsSearchPrgModel.incrementNumSeqsProcessed(1);
			itsTableModel.setValueAt(selProbeStatus, tableIndex, GUIConstants.FRET_COLUMN_INDEX);
		}
	}
	
	/**
	 * Evaluate reguested FRET Probe pairs 
	 * @param orgSeq:String primary sequence
	 * 
	 * @return List of best FRET probe pairs
	 */
	private List evaluateFRETProbePair(String orgSeq){
		
		List probePairList = null;
		int seqLen = itsSelSeqInfo.getSeqLength();
		int seqOffSet = 0;
		
		// User-entered extra Tm, tolerance and dimer limit are captured before the saved
		// parameters take over at the next step.
		itsTmDiff = itsProbeParams.getAddFRETProbeTm();
		itsTmTolerance = itsProbeParams.getAddFRETProbeTmTol();
		itsCDimerDgLimit = itsProbeParams.getMulMaxDG();
		
		itsProbeParams = itsLastFRETSearchParams.getFRETProbeParameters();
		// Probe ideal Tm is the primer ideal Tm plus the extra, and the tolerances add the same
		// way. For example, a primer ideal of 60 plus 8 gives 68, and tolerances of 2 plus 1 give
		// 3.
		itsProbeParams.setIdealTm(itsPrimerParams.getIdealTm() +
				itsTmDiff); 
		itsProbeParams.setTmTolerance(itsPrimerParams.getTmTolerance() + 
				itsTmTolerance);
		// The 3'-end hairpin and self-dimer limits are set to the internal limits.
		itsProbeParams.setHairpin3EndDG(itsProbeParams.getHairpinInternalDG());
		itsProbeParams.setSelfDimerDG3EndDG(itsProbeParams.getSelfDimerInternalDG());
		itsProbeParams.setAddFRETProbeTm(itsTmDiff); 
		itsProbeParams.setAddFRETProbeTmTol(itsTmTolerance); 
		itsProbeParams.setMulMaxDG(itsCDimerDgLimit);
		itsPrimerParams.setMultiplex(false); 
		itsProbeParams.setAvoidCHomology(false);
		
		// The adjusted parameters are put into itsEvalFRETParams, which is the object the pair
		// search receives.
		itsEvalFRETParams.setFRETParameters(itsProbeParams);
		itsEvalFRETParams.setFRETOptPrimerParameters(itsPrimerParams);
		// The search uses a fresh Snp, offset 0 and the requested probe sequences.
		FRETProbePairSearch
		probeAnalysis = new FRETProbePairSearch(orgSeq, new Snp(), 
				itsProgressManager.getDefaultProgressModel(seqLen, 0), 
						itsEvalFRETParams, itsRConds, 
						itsSelSeqInfo, seqOffSet, 
						itsEvalFRETParams.getFRETProbeSeq(), 
						itsEvalFRETParams.isEvalPPair());
		int status = probeAnalysis.searchProbePairs(
				itsSelSeqInfo.getSeqNo());
		// searchProbePairs returns -1 for a fatal error shown to the user and ends the run, 0 for success,
		// and anything else for a per-sequence failure that is recorded.
		if (status == -1) {//If Error
			itsSearchPrgModel.setShowEndMsg(false);
			itsSearchPrgModel.setDone();
			com.braderen.common.general.utility.MessageDialog.updateMessage(
					probeAnalysis.getErrorMessage());
			return probePairList;
		} else if (status == 0) {
			probePairList = probeAnalysis.getProbeGroups();
			itsProbesList = probeAnalysis.getProbeList();
			itsTProbePairList = makeTProbePairList(probePairList, seqOffSet, itsProbeParams.getMinLength());
			// Both fields refer to the same list until a primer search replaces itsTProbePairList.
			itsTempFPGroupList = itsTProbePairList;
		} else {//Search fails due to some errors
			// Any other status records the rejection summary, counts the sequence, and returns
			// null.
			saveProbeErr(probeAnalysis.buildRejectionSummary());
			itsSearchPrgModel.incrementNumErrorMsgs(1);
			itsSearchPrgModel.incrementNumSeqsProcessed(1);
		}
		return probePairList;
	}
	
	/**
	 * Evaluate reguested FRET Probes 
	 * @param orgSeq:String primary sequence
	 * 
	 * @return List of best FRET probes
	 */
	private List evaluateFRETProbe(String orgSeq) {

		List probePairList = null;		

		int seqLen = itsSelSeqInfo.getSeqLength()/5;
		int seqLength = itsSelSeqInfo.getSeqLength();
		int seqOffSet = 0;
		// Same capture-then-restore pattern as in evaluateFRETProbePair.
		itsTmDiff = itsProbeParams.getAddFRETProbeTm();
		itsTmTolerance = itsProbeParams.getAddFRETProbeTmTol();
		itsCDimerDgLimit = itsProbeParams.getMulMaxDG();	
		
		itsProbeParams = itsLastFRETSearchParams.getFRETProbeParameters();
		// Empty avoid list, so no homology regions are excluded.
		ArrayList al = new ArrayList();
		AvoidRegions avoidRegions = new com.braderen.common.oligo.control.HomologyAvoidRegions();
		avoidRegions.addAvoidedRegions(0,al);
		
		itsProbeParams.setIdealTm(itsPrimerParams.getIdealTm() +
				itsTmDiff);
		// Tolerance is the primer's getTaTolrence value plus the extra probe tolerance.
		itsProbeParams.setTmTolerance(itsPrimerParams.getTaTolrence() + 
				itsTmTolerance);
		itsProbeParams.setHairpin3EndDG(itsProbeParams.getHairpinInternalDG());
		itsProbeParams.setSelfDimerDG3EndDG(itsProbeParams.getSelfDimerInternalDG());
		itsProbeParams.setAddFRETProbeTm(itsTmDiff); 
		itsProbeParams.setAddFRETProbeTmTol(itsTmTolerance); 
		itsProbeParams.setMulMaxDG(itsCDimerDgLimit);
	
		itsEvalFRETParams.setFRETParameters(itsProbeParams);
		FRETProbePairSearch
		probeAnalysis = new FRETProbePairSearch(orgSeq, new Snp(), 
				itsProgressManager.getDefaultProgressModel(seqLength, 0), 
						itsEvalFRETParams, itsRConds, 
						itsSelSeqInfo, seqOffSet, 
						itsEvalFRETParams.getFRETProbeSeq(), 
						itsEvalFRETParams.isEvalPPair());
		// First evaluates the requested probe; on success a partner probe is searched near it.
		int status = probeAnalysis.searchProbePairs(itsSelSeqInfo.getSeqNo());
		if (status == 0) {
			FRETProbe mProbe = new FRETProbe(probeAnalysis.getFirstProbe());
			int startSNP = 0;
			int endSNP = 0;
			// For type 0 the probe runs rightward from its start, otherwise it ends at its start.
			// With start 200, length 25 and max length 30, type 0 gives 165 to 260 and any other
			// type gives 140 to 235.
			if (mProbe.getType() == 0){
				
				startSNP = mProbe.getstartPos() 
				- 5 - itsProbeParams.getMaxLength();
				endSNP = mProbe.getstartPos() + mProbe.getLength()
				+ 5 + itsProbeParams.getMaxLength();
			} else{
				
				startSNP = mProbe.getstartPos() 
				- mProbe.getLength() - 5 - itsProbeParams.getMaxLength(); 
				endSNP = mProbe.getstartPos() + 5 
				+ itsProbeParams.getMaxLength();  
			}
			// Room for primers is checked: with a minimum primer length of 18, the window 165 to
			// 260 needs 137 to 279 to lie inside the sequence.
			int startPrimerPos = startSNP - itsPrimerParams.getMinLength() - 10; 
			int endPrimerPos = endSNP + itsPrimerParams.getMinLength() + 1;
						
			// A probe too near either end ends the whole run with a message instead of recording a
			// per-sequence error.
			if (startPrimerPos <0 || endPrimerPos > orgSeq.length()) {//If Error
				itsSearchPrgModel.setShowEndMsg(false);
				itsSearchPrgModel.setDone();
				com.braderen.common.general.utility.MessageDialog.updateMessage(
				"Sense/Anti-sense primer cannot be found: The specified probe is too close to either the 5' or the 3' end of the template");
				return probePairList;
			}
			// Searches the window using itsSnp and itsSeqOffSet, which manualSearch has reset to
			// 0.
			FRETProbeSearch
			pa = new FRETProbeSearch(orgSeq, itsSnp, 
					itsProgressManager.getDefaultProgressModel(seqLength, 0),
					itsProbeParams, itsRConds, itsSelSeqInfo, itsPrimerParams, 
					itsSeqOffSet, avoidRegions);
			
				int selStatus = pa.searchBetween(startSNP, endSNP);
				if (selStatus == -1) {//If Error
					itsSearchPrgModel.setShowEndMsg(false);
					itsSearchPrgModel.setDone();
					com.braderen.common.general.utility.MessageDialog.updateMessage(pa.getErrorMessage());
					return probePairList;
				}
							
			
			// Candidate partners are built for the requested probe's type.
			List primerList = pa.buildProbes(mProbe.getType());
			// No candidates: the error is recorded and the sequence is counted.
			if (primerList.size() < 1) {
				saveProbeErr(pa.getErrorMsg());
				itsSearchPrgModel.incrementNumErrorMsgs(1);
				itsSearchPrgModel.incrementNumSeqsProcessed(1);
				return probePairList;
			} 
			// Pairs the requested probe with each candidate; the resulting groups are then read
			// back.
			probeAnalysis.pairProbeWithList(mProbe, primerList);
			probePairList = probeAnalysis.getProbeGroups();
			if(probePairList.size() != 0) {	
			
				itsProbesList = probeAnalysis.getProbeList();	
				itsTProbePairList = makeTProbePairList(probePairList, seqOffSet, itsProbeParams.getMinLength());
				itsTempFPGroupList = itsTProbePairList;
				return probePairList;
			} else {
				saveProbeErr(probeAnalysis.buildRejectionSummary());
				itsSearchPrgModel.incrementNumErrorMsgs(1);
				itsSearchPrgModel.incrementNumSeqsProcessed(1);
				// An empty group list returns null rather than the empty list.
				return null;
			}
		} else if (status == -1) {//If Error
			itsSearchPrgModel.setShowEndMsg(false);
			itsSearchPrgModel.setDone();
			com.braderen.common.general.utility.MessageDialog.updateMessage(
					probeAnalysis.getErrorMessage());
			return probePairList;
		}
		return probePairList;
	}
	
	/**
	 * Search FRET probe pairs between the given positions
	 * @param orgSeq:String primary sequence
	 * @param startPos:start position of the search
	 * @param endPos:end position of the search
	 * @param primerList:List of primer pairs used with imported primers
	 * 
	 * @return List of FRET probe pairs
	 */
	public List searchFRET(String orgSeq, int startPos, int endPos, List primerList) {
		
		// Empty avoid list, so no homology regions are excluded from the probe search.
		ArrayList al = new ArrayList();
		AvoidRegions avoidRegions = new com.braderen.common.oligo.control.HomologyAvoidRegions();
		avoidRegions.addAvoidedRegions(0,al);
		int seqLen = itsSelSeqInfo.getSeqLength();
		FRETProbeSearch pa = null;
		
		// When importing, the primer-aware constructor receives the primer pairs as well.
		if (!itsPrimerParams.isImportPrimers()){
			pa = new FRETProbeSearch(orgSeq, itsSnp, 
					itsProgressManager.getDefaultProgressModel(seqLen, 0),
					itsProbeParams, itsRConds, itsSelSeqInfo, itsPrimerParams, 
					itsSeqOffSet, avoidRegions);
		}else {
			pa = new FRETProbeSearch(orgSeq, itsSnp, 
					itsProgressManager.getDefaultProgressModel(seqLen, 0),
					itsProbeParams, itsRConds, itsSelSeqInfo, itsPrimerParams, 
					itsSeqOffSet, avoidRegions, primerList);
		}
		
		// -1 is fatal: the run ends with a message and null is returned.
		if (pa.searchBetween(startPos, endPos) == -1) {//If Error
			itsSearchPrgModel.setShowEndMsg(false);
			itsSearchPrgModel.setDone();
			com.braderen.common.general.utility.MessageDialog.updateMessage(pa.getErrorMessage());
			return null;
		}

		// Only the first candidate set is used; a pair needs at least two probes.
		TreeSet probeTreeSet[] = pa.getOligoSets();
		if (probeTreeSet[0].size() < 2) {
			saveProbeErr(pa.getErrorMsg());
			itsSearchPrgModel.incrementNumErrorMsgs(1);
			itsSearchPrgModel.incrementNumSeqsProcessed(1);
			return null;
		}
		// An interruption returns null without recording an error or counting the sequence.
		if (itsSearchPrgModel.isIntrupted())
			return null;
		
		// Re-sorted with ProbesPositionComparator; because it returns 0 for equal iB and iL, only
		// one probe per such value pair is kept.
		TreeSet posSortedprobeTreeSet = new TreeSet(new ProbesPositionComparator());
		posSortedprobeTreeSet.addAll(probeTreeSet[0]);	
		itsGroupAnalysis = new FRETProbeGroupFinder(posSortedprobeTreeSet, itsRConds, itsProbeParams,
					itsPrimerParams, pa);
		
		itsGroupAnalysis.findPairs();
		if (itsSearchPrgModel.isIntrupted())
			return null;
		itsTProbePairList = itsGroupAnalysis.getPairs();
		
		// No pairs: the rejections are recorded and the whole run is marked done.
		if (itsTProbePairList.isEmpty()) {
			saveProbeErr(itsGroupAnalysis.describeRejections());
			itsSearchPrgModel.incrementNumErrorMsgs(1);
			itsSearchPrgModel.incrementNumSeqsProcessed(1);
			itsSearchPrgModel.setDone();
			return null;
		}
		
		// Analysis type 8 passes -1 to the group builder; other types pass 0 when sense probes are
		// output and 1 otherwise.
		if (itsAnalysisType == 8) {				
			itsFinalProbePairList = itsGroupAnalysis.buildProbeGroups(itsSeqOffSet, 
					itsSelSeqInfo.getSeqNo(), -1);
		} else {
			if (itsProbeParams.isOutputSenseProbe()) {
				itsFinalProbePairList = itsGroupAnalysis.buildProbeGroups(itsSeqOffSet, 
						itsSelSeqInfo.getSeqNo(), 0);
			} else {
				itsFinalProbePairList = itsGroupAnalysis.buildProbeGroups(itsSeqOffSet, 
						itsSelSeqInfo.getSeqNo(), 1);
			}
		}
		itsProbesList = itsGroupAnalysis.getPrimerProbes();
		// Returns the pair list; the built groups are left in itsFinalProbePairList.
		return itsTProbePairList;
	}
	
	/**
	 * Make associations between FRET Probe Groups and their Primers
	 * @param probePrimerList:List of requested FRET Probe-Primer pairs
	 *  
	 */
	public void assosiateEvalPrimersProbes(List probePrimerList) {
		// Needs itsEvalPrimerAnalysis from evaluatePrimer and the final groups from the probe
		// step.
		itsProbesList = itsEvalPrimerAnalysis.selectProbesFromGroups(probePrimerList, 
				itsFinalProbePairList, itsProbesList);
		// On success primers, final groups and ordered primer numbers are taken from the designer
		// and stored; otherwise savePrimerErr also marks the probe search as failed.
		if (itsProbesList.size() > 0) {
			itsPPairList = itsEvalPrimerAnalysis.genResultData();			
			itsFinalProbePairList = itsEvalPrimerAnalysis.getFoundProbePairs();
			itsPPairsNumList = itsEvalPrimerAnalysis.getOrderedResults();
			saveProbesPrimers();
		}
		else {
			savePrimerErr(itsEvalPrimerAnalysis.describeFailures());
			itsSearchPrgModel.incrementNumErrorMsgs(1);
			itsSearchPrgModel.incrementNumSeqsProcessed(1);
		}
	}	
	
	/**
	 * Set up FRET Probe parameters
	 * @param primerPair:Primer pair
	 *  
	 */
	private void setFRETProbeSearchParams(PrimerPair primerPair){
		
		float tmAdd;
		float idealTm;
		float tmTolerance;
		
		// The probe Tm target is built around the mean primer Tm, widened by the primers' Tm
		// spread. For example, Tms of 58 and 60 give mean 59 and spread 2; an extra of 8 gives
		// ideal 67, and tolerances of 1.5 and 1 give 2+1.5+1=4.5.
		tmAdd = (primerPair.getSensePrimer().getTm() + 
		primerPair.getAntiSensePrimer().getTm()) / 2;
		tmTolerance = Math.abs(primerPair.getSensePrimer().getTm() - 
		primerPair.getAntiSensePrimer().getTm());

		idealTm = tmAdd + itsProbeParams.getAddFRETProbeTm();
		tmTolerance += itsPrimerParams.getTmTolerance() + 
		itsProbeParams.getAddFRETProbeTmTol();

		itsProbeParams.setIdealTm(idealTm);
		itsProbeParams.setTmTolerance(tmTolerance);
		itsProbeParams.setHairpin3EndDG(itsProbeParams.getHairpinInternalDG());	
		itsProbeParams.setSelfDimerDG3EndDG(itsProbeParams.getSelfDimerInternalDG());	
		itsProbeParams.setAvoidCHomology(false);
		// The probe search location follows the primer search location.
		itsProbeParams.setExpProbeSearchLocation(itsPrimerParams.getSearchLocation());
	}
	
	/**
	 * Set up FRET Primer parameters to evaluate requested Products.
	 *  
	 */
	private void setEvaluatePrimerParams(){
		//set params to evaluate the requested primer pairs over the whole sequence
		itsPrimerParams.setSearchLocation(2);
		// The remaining settings turn off homology, template structure and multiplex checks, allow
		// 100 alternates at effort 30, and span the BP range from 1 to the sequence length.
		itsPrimerParams.setAvoidCHomology(false);
		itsPrimerParams.setAvoidTemplateStruct(false);
		itsPrimerParams.setAlternateOligoCount(100);
		itsPrimerParams.setSearchEffort(30);
		itsPrimerParams.setMultiplex(false);
		itsPrimerParams.setBPStartRange(1);
		itsPrimerParams.setBPEndRange(itsSelSeqInfo.getSeqLength());
	}
	
	/**
	 * Evaluate selected or imported primers
	 * @param orgSeq:String primary sequence
	 * @param primerPairList List of requested primer sequences
	 * 
	 * @return List of best FRET primers 
	 *  
	 */
	private List evaluatePrimer(String orgSeq, List primerPairList) {
		
		List pPairList = null;
		try {
			boolean isImportPrimers = itsPrimerParams.isImportPrimers();
			// Only for the evaluation constructor: primer parameters are replaced by the saved
			// ones, the import flag is carried over, and the whole-sequence settings are applied.
			if (itsEvalFRETParams != null) {
				itsPrimerParams = itsLastFRETSearchParams.getFRETOptPrimerParameters();
				itsPrimerParams.setImportPrimers(isImportPrimers);
				setEvaluatePrimerParams();
			}			
			// Template structure and homology data are loaded only when their flags are set; after
			// setEvaluatePrimerParams both flags are off.
			TemplateStruct tempStruct = new TemplateStruct();
			if (itsPrimerParams.isAvoidTemplateStruct()) {
				tempStruct = DBModuleFactory.getTemplateStructModule().getResult(itsSelSeqInfo.getSeqNo());
			}
			
			List cHomologySeqs = new ArrayList();
			if (itsPrimerParams.isAvoidCHomology()) {
				cHomologySeqs = DBModuleFactory.getBlastModuleInstance().getCHomologySeqList(itsSelSeqInfo.getSeqNo());
			}
			
			AvoidRegions avoidRegions = new com.braderen.common.oligo.control.HomologyAvoidRegions();
			avoidRegions.addAvoidedRegions(0,cHomologySeqs);
			int seqLen = itsSelSeqInfo.getSeqLength();
			
			itsEvalPrimerAnalysis = new FRETPrimerDesigner(orgSeq, itsSnp, 
					itsProgressManager.getDefaultProgressModel(seqLen, 1), itsPrimerParams,
					itsProbeParams, itsRConds, itsSelSeqInfo, itsSeqOffSet, avoidRegions, tempStruct, primerPairList);
			int status = itsEvalPrimerAnalysis.runSearch();
			
			// On success a designed search returns getPrimerPairs and an import returns
			// getResultPairs.
			if (status == 0) {
				if (!itsPrimerParams.isImportPrimers()) {
					pPairList = itsEvalPrimerAnalysis.getPrimerPairs();
				} else {
					pPairList = itsEvalPrimerAnalysis.getResultPairs();
				}
			} else {
				// -1 ends the run with a message; other non-zero statuses return null silently,
				// and so does an exception.
				if (status == -1) {//If Error
					itsSearchPrgModel.setShowEndMsg(false);
					itsSearchPrgModel.setDone();
					com.braderen.common.general.utility.MessageDialog.updateMessage(itsEvalPrimerAnalysis.getErrorMessage());
				}
			}
		} catch (Exception ex) { 
			ex.printStackTrace(); 
		}
		return pPairList;
	}
	
	/**
	 * Check search status
	 * @param probePairList:List of requested FRET probe pairs
	 * 
	 * @return boolean
	 *  
	 */
	private boolean checkForSearchStatus(List probePairList){
		// Null gives false without touching the counts; an empty list or a stop request counts the
		// sequence as processed and gives false.
		if (probePairList == null) return false;
		else if (probePairList.isEmpty() || 
				!itsSearchPrgModel.getContinueSearch()){
			itsSearchPrgModel.incrementNumSeqsProcessed(1);
			return false;
		}
		return true;
	}
	
	/**
	 * Search FRET probe and primers consequtively 
	 * 
	 */
	private void searchFretProbes() throws Exception {
	
		// The offset is reset before getOrgSeq, which may set it again for a range or SNP window.
		itsSeqOffSet = 0;
		// The SNP must be loaded before getOrgSeq, which reads its location and shifts it by the
		// offset.
		itsSnp = getSnpFromDB(itsSelSeqInfo);
		String orgSeq = getOrgSeq();
		// The search option is chosen from the trimmed length.
		setSearchOption(orgSeq.length());
		// Primers are searched only if probe pairs were found; each step records its own error and
		// counts the sequence.
		if (!searchProbePairs(orgSeq) ||
				!primerSearch(orgSeq))
			return;	
		// A probe search over the trimmed sequence is given to the existing group finder before
		// the final groups are built.
		FRETProbeSearch
		pAnalysis = new FRETProbeSearch(orgSeq, itsRConds, itsProbeParams.getMinLength());
		itsGroupAnalysis.setSequence(pAnalysis);
		// Combines the pairs that kept primers with their ordered primer numbers into the final
		// groups.
		itsFinalProbePairList = itsGroupAnalysis.buildPrimerGroups(itsTProbePairList, 
				itsPPairsNumList, itsSeqOffSet, 
				itsProbeParams.isOutputSenseProbe(), itsSelSeqInfo.getSeqNo());
		itsProbesList = itsGroupAnalysis.getPrimerProbes();
		// An interruption returns without storing anything or counting the sequence.
		if (itsSearchPrgModel.isIntrupted())
			return;
		if (!itsFinalProbePairList.isEmpty()) {
			int seqNo = itsSelSeqInfo.getSeqNo();
			int tableIndex = itsSelSeqInfo.getTableIndex();
			String selPrimerStatus = "";
			
			float score = 0;
			FRETProbeGroup pg = (FRETProbeGroup) itsFinalProbePairList.get(0);
			for (int i = 0; i < itsPPairList.size(); i++) {
				PrimerPair pp = (PrimerPair) itsPPairList.get(i);
				if (pp.getPrimerPairNo() == pg.getSelectedPrimerNo()) {
					score = pp.getPairRating();
				}
			}
			selPrimerStatus = SequenceUtils.getSearchStatus(score);
			
			int status = 0;
			if (itsPrimerParams.isAvoidCHomology()) {
				status = 1;
			} 
			
			DBModuleFactory.getBlastModuleInstance().addCHomologyStatus(seqNo, 4, status);	    	
			DBModuleFactory.getBlastModuleInstance().deletePrimerBlastResult(seqNo, 4);
			DBModuleFactory.getSeqFeatureModule().deleteFeatureUsage(seqNo, 5);
			DBModuleFactory.getFRETPrimerModule().add(itsPPairList, seqNo);
			PApplication.itsSeqModule.updateSearchStatus(seqNo, "FRETPRIMERSTATUS", selPrimerStatus);
			itsTableModel.setValueAt(selPrimerStatus, tableIndex, GUIConstants.PRIMER_COLUMN_INDEX);
			// Stores the parameter objects held by itsFretSearchParams, not the current fields.
			DBModuleFactory.getFRETParameterModule().add(itsFretSearchParams.getFRETProbeParameters(), seqNo, null);
			DBModuleFactory.getPrimerParameterModule().add(itsFretSearchParams.getFRETOptPrimerParameters(), seqNo, 4, null);
			DBModuleFactory.getFRETProbeModuleInstance().addFRETProbe(seqNo, itsProbesList, itsFinalProbePairList);
			DBModuleFactory.getRCondModuleInstance().add(seqNo, 8, itsRConds);		
			DBModuleFactory.getSeqFeatureModule().saveFeatureUsageResults(seqNo, 5);
			saveBlastParametersUsage(seqNo);
			
			String selProbeStatus = pg.getStatus();
			
			PApplication.itsSeqModule.updateSearchStatus(seqNo, "FRETPROBESTATUS", selProbeStatus);	    	
			itsTableModel.setValueAt(selProbeStatus, tableIndex, GUIConstants.FRET_COLUMN_INDEX);
		} else {		
			// No final group: the finder's rejections are recorded.
			saveProbeErr(itsGroupAnalysis.describeRejections());
		}
		// Counted once on both the success path and the rejection path.
		itsSearchPrgModel.incrementNumSeqsProcessed(1);
	}

	/**
	 * Save user selected parameters for BLAST search
	 * 
	 */
	private void saveBlastParametersUsage(int seqNo) {
		// Usage is cleared first and re-added only when homology was avoided.
		DBModuleFactory.getBlastParameterModule().deleteUsage(seqNo, 5);
		if (itsPrimerParams.isAvoidCHomology()) {
			DBModuleFactory.getBlastParameterModule().addUsage(seqNo, 5);
		}
			
	}
	
	/**
	 * Save primer search error
	 * 
	 */
	private void savePrimerErr(String errMsg) {
		
		int seqNo = itsSelSeqInfo.getSeqNo();
		int tableIndex = itsSelSeqInfo.getTableIndex();	
	
		// Clears stored primers and records the message with status SEARCH_STATUS[3]; the probe
		// rows are also cleared and marked with the same status and a fixed bundle message.
		DBModuleFactory.getFRETPrimerModule().delete(seqNo);
		DBModuleFactory.getFRETPrimerModule().addPrimerSearchError(seqNo, errMsg);
		PApplication.itsSeqModule.updateSearchStatus(seqNo, "FRETPRIMERSTATUS", IAppParameters.SEARCH_STATUS[3]);
		itsTableModel.setValueAt(IAppParameters.SEARCH_STATUS[3], tableIndex, GUIConstants.PRIMER_COLUMN_INDEX);
		DBModuleFactory.getBlastModuleInstance().deleteCHomologyStatus(seqNo, 4);
	    DBModuleFactory.getBlastModuleInstance().deletePrimerBlastResult(seqNo, 4);
	    DBModuleFactory.getFRETProbeModuleInstance().delete(seqNo);	   
	    DBModuleFactory.getSeqFeatureModule().deleteFeatureUsage(seqNo, 5);
		DBModuleFactory.getFRETProbeModuleInstance().addSearchError(seqNo, FRETMenuBundle.getValue("NO_FRET_OPT_PRIMER_MSG"));
		PApplication.itsSeqModule.updateSearchStatus(seqNo, "FRETPROBESTATUS", IAppParameters.SEARCH_STATUS[3]);	    
		itsTableModel.setValueAt(IAppParameters.SEARCH_STATUS[3], tableIndex, GUIConstants.FRET_COLUMN_INDEX);

	}
	
	
	/**
	 * Save probe search error
	 * 
	 */
	private void saveProbeErr(String errMsg) {

		int seqNo = itsSelSeqInfo.getSeqNo();
		int tableIndex = itsSelSeqInfo.getTableIndex();		

		// Replaces stored probes with the error message and sets the probe status to
		// SEARCH_STATUS[3].
		DBModuleFactory.getFRETProbeModuleInstance().delete(seqNo);	    
		DBModuleFactory.getFRETProbeModuleInstance().addSearchError(seqNo, errMsg);	
		
		PApplication.itsSeqModule.updateSearchStatus(seqNo, "FRETPROBESTATUS", IAppParameters.SEARCH_STATUS[3]);	    
		itsTableModel.setValueAt(IAppParameters.SEARCH_STATUS[3], tableIndex, GUIConstants.FRET_COLUMN_INDEX);
		
		// Clears homology, BLAST, feature and primer data, and sets the primer status to
		// SEARCH_STATUS[0].
		DBModuleFactory.getBlastModuleInstance().deleteCHomologyStatus(seqNo, 4);
		DBModuleFactory.getBlastModuleInstance().deletePrimerBlastResult(seqNo, 4);
		DBModuleFactory.getSeqFeatureModule().deleteFeatureUsage(seqNo, 5);
		DBModuleFactory.getFRETPrimerModule().delete(seqNo);	    
		
		PApplication.itsSeqModule.updateSearchStatus(seqNo, "FRETPRIMERSTATUS", IAppParameters.SEARCH_STATUS[0]);	    
		itsTableModel.setValueAt(IAppParameters.SEARCH_STATUS[0], tableIndex, GUIConstants.PRIMER_COLUMN_INDEX);
	}
	
	private String getOrgSeq() {
		// The length cap comes from the general bundle and is applied after any trimming.
		int maxSeqLength = Integer.parseInt(GeneralBundle.getValue("MAX_LENGTH_RANGE"));
		String orgSeq = getSeqFromDB(itsSelSeqInfo.getSeqNo());
				
		// Search location 5 uses a one-based inclusive range. For example, start 101 and end 600
		// give offset 100 and substring(100, 600), which is 500 bases; the bounds are swapped when
		// reversed and clamped to the sequence.
		if (itsPrimerParams.getSearchLocation() == 5) {	// check for BP range	
			int startBP = itsPrimerParams.getBPStartRange();
			int endBP = itsPrimerParams.getBPEndRange();
			itsSeqOffSet = startBP - 1;
			// When importing, the range is ignored and the whole sequence is kept.
			if (itsPrimerParams.isImportPrimers()) {
				startBP = 1;
				endBP = orgSeq.length();
				itsSeqOffSet = startBP - 1;
			}
			if (startBP > endBP) {
				int temp = startBP;
				startBP = endBP;
				endBP = temp;
				itsSeqOffSet = startBP - 1;
			}
			orgSeq = orgSeq.substring(Math.max(startBP-1, 0), Math.min(endBP, orgSeq.length()));
		} else if (itsSelSeqInfo.getSnpStatus().toUpperCase(Locale.ENGLISH).equals
				("Selected".toUpperCase(Locale.ENGLISH))) {
			// Keeps up to the larger product length on each side of the SNP. With location 500 and
			// length 300, startBP is 200, the substring is 200 to 800, the offset is 200, and the
			// SNP moves to 300.
			int loc = itsSnp.getSNPLocation();
			int prodLen = Math.max(itsPrimerParams.getMaxProductLen(), itsPrimerParams.getMinProductLen());
			int startBP = Math.max(1, loc - prodLen);
			orgSeq = orgSeq.substring(startBP, Math.min(orgSeq.length(), loc + prodLen));
			itsSeqOffSet = Math.max(startBP, 0);
			itsSnp.setSNPLocation(itsSnp.getSNPLocation() - itsSeqOffSet);
		} else {
			itsSeqOffSet = 0;
		}
		// Truncation only cuts the tail, so the offset set above still holds.
		if (orgSeq.length() > maxSeqLength) {
			orgSeq = orgSeq.substring(0, maxSeqLength);
		}
		return orgSeq;
	}
	
	/**
	 * Search for FRET Probe pairs
	 * @return Boolean:TRUE if Probe pairs are found, otherwise returns FALSE
	 *
	 */
	private boolean searchProbePairs(String orgSeq) {
		int seqLen = itsSelSeqInfo.getSeqLength();
		ArrayList al = new ArrayList();
		AvoidRegions avoidRegions = new com.braderen.common.oligo.control.HomologyAvoidRegions();
		avoidRegions.addAvoidedRegions(0,al);
		FRETProbeSearch
		probeAnalysis = new FRETProbeSearch(orgSeq, itsSnp, 
				itsProgressManager.getDefaultProgressModel(seqLen, 0), 
						itsProbeParams, itsRConds, itsSelSeqInfo, itsPrimerParams, 
						itsSeqOffSet, avoidRegions);
		// Searches the whole passed sequence rather than a window.
		probeAnalysis.search();
		TreeSet probeTreeSet[] = probeAnalysis.getOligoSets();
		
		// Reset for each sequence from the exact status text.
		isSNPSelected = false;

		if (itsSelSeqInfo.getSnpStatus().equals("Selected")) {
			isSNPSelected = true;
		}
		// Without a SNP, pairs come from all candidates in position order, as in searchFRET, but
		// are collected with finishAndGetPairs.
		if (!isSNPSelected) {
			if (probeTreeSet[0].size() < 2) {
				saveProbeErr(probeAnalysis.getErrorMsg());
				itsSearchPrgModel.incrementNumErrorMsgs(1);
				itsSearchPrgModel.incrementNumSeqsProcessed(1);
				return false;
			}
			
			if (itsSearchPrgModel.isIntrupted())
				return false;
			
			TreeSet posSortedprobeTreeSet = new TreeSet(new ProbesPositionComparator());
			posSortedprobeTreeSet.addAll(probeTreeSet[0]);	
			itsGroupAnalysis = new FRETProbeGroupFinder(posSortedprobeTreeSet, itsRConds, itsProbeParams,
					itsPrimerParams, probeAnalysis);
			
			itsGroupAnalysis.findPairs();
			if (itsSearchPrgModel.isIntrupted())
				return false;
			itsTProbePairList = itsGroupAnalysis.finishAndGetPairs();
			
		} else {			
			// With a SNP, any error message fails the sequence; pairs come from anchor, wild-type
			// and mutant probe sets, and partner probes are kept for the primer search.
			if(probeAnalysis.getNumErrorMsg() != 0){
				saveProbeErr(probeAnalysis.getErrorMsg());
				itsSearchPrgModel.incrementNumErrorMsgs(1);
				itsSearchPrgModel.incrementNumSeqsProcessed(1);
				return false;
			}
			if (itsSearchPrgModel.isIntrupted())
				return false;
			
			itsGroupAnalysis = new FRETProbeGroupFinder(probeAnalysis.getAnchorProbes(),
					probeAnalysis.getWildProbes(), probeAnalysis.getMutantProbes(), itsRConds,					
					itsProbeParams, itsPrimerParams, probeAnalysis);			
			itsGroupAnalysis.findSnpPairs();				

			if (itsSearchPrgModel.isIntrupted())
				return false;
			
			itsTProbePairList = itsGroupAnalysis.finishAndGetPairs();
			itsMutantProbesList = itsGroupAnalysis.getPartnerProbes();
		}

		// No pairs: the rejections are recorded and the sequence is counted.
		if (itsTProbePairList.isEmpty()) {
			saveProbeErr(itsGroupAnalysis.describeRejections());
			itsSearchPrgModel.incrementNumErrorMsgs(1);
			itsSearchPrgModel.incrementNumSeqsProcessed(1);
			return false;
		}

		return true;
	}

	
	/**
	 * @return Boolean:TRUE if Primers are found, otherwise returns FALSE
	 *  
	 */
	private boolean primerSearch(String orgSeq) throws Exception {
		
		// Template structure and homology sequences are loaded only when their flags are set.
		TemplateStruct tempStruct = new TemplateStruct();
		if (itsPrimerParams.isAvoidTemplateStruct()) {
			tempStruct = DBModuleFactory.getTemplateStructModule().getResult(itsSelSeqInfo.getSeqNo());
		}
		
		List cHomologySeqs = new ArrayList();
		if (itsPrimerParams.isAvoidCHomology()) {
			cHomologySeqs = DBModuleFactory.getBlastModuleInstance().getCHomologySeqList(itsSelSeqInfo.getSeqNo());
		}
		
		AvoidRegions avoidRegions = new com.braderen.common.oligo.control.HomologyAvoidRegions();	
		avoidRegions.addAvoidedRegions(0,cHomologySeqs);
		int seqLen = itsSelSeqInfo.getSeqLength();
		FRETPrimerPairSearch primerAnalysis = new FRETPrimerPairSearch(orgSeq, itsSnp, itsProgressManager.getDefaultProgressModel
				(seqLen, 1),
				itsPrimerParams, itsProbeParams, itsRConds, itsSelSeqInfo, 
				itsSeqOffSet, itsProbeBundle, avoidRegions, tempStruct);
		
		// With a SNP, the mutant partner probes are searched together with the pairs.
		if (!isSNPSelected) {			
			primerAnalysis.runSearch(itsTProbePairList);
		} else {
			primerAnalysis.searchWithProbes(itsTProbePairList, itsMutantProbesList);
		}
		
		if (itsSearchPrgModel.isIntrupted())  
			return false;	
		// Any primer error message fails the sequence, even if some pairs succeeded.
		if (primerAnalysis.getNumErrorMsg() > 0){
			savePrimerErr(primerAnalysis.getErrorMsg());
			itsSearchPrgModel.incrementNumErrorMsgs(1);
			itsSearchPrgModel.incrementNumSeqsProcessed(1);
			return false;
		}else
			itsTProbePairList = primerAnalysis.getFoundProbePairs();
		if (itsTProbePairList.size() < 1) {
			savePrimerErr(primerAnalysis.describeFailures());
			itsSearchPrgModel.incrementNumErrorMsgs(1);
			itsSearchPrgModel.incrementNumSeqsProcessed(1);
			return false;
		} 
		// Results that searchFretProbes then combines with the pairs and stores.
		itsPPairList = primerAnalysis.genResultData();
		itsPPairsNumList = primerAnalysis.getOrderedResults();
		return true;
	}
	
	/**
	 * Set Primer Ideal Tm for further Primer search
	 *  
	 */
	private void setPrimerIdealTm(){
		// Uses the lowest and highest probe Tm over all pairs. For example, pairs of 66/68 and
		// 67/70 give min 66 and max 70; an extra of 8 gives ideal 58, and tolerances of 2 and 1
		// give 2+1+4=7.
		List pairList = new ArrayList();
		float minTm = Float.MAX_VALUE;
		float maxTm = 0;
		
		for (int i = 0; i < itsTProbePairList.size(); i++) {
			TProbePair pp = (TProbePair) itsTProbePairList.get(i);
			if (minTm > pp.itsTm0) 
				minTm = pp.itsTm0;
			if (minTm > pp.itsTm1) 
				minTm = pp.itsTm1;
			if (maxTm < pp.itsTm0) 
				maxTm = pp.itsTm0;
			if (maxTm < pp.itsTm1) 
				maxTm = pp.itsTm1;
		}
		itsPrimerParams.setIdealTm(minTm - itsProbeParams.getAddFRETProbeTm()); 
		itsPrimerParams.setTmTolerance(itsPrimerParams.getTmTolerance() +
				itsProbeParams.getAddFRETProbeTmTol() + 
				(maxTm - minTm));
	}
	
	/**
	 * Primer Search for further Evaluation
	 *  
	 */
	private List primerSearch(String orgSeq, List groupList) 
		throws Exception {
		//set params to search primers over the whole sequence
		itsPrimerParams.setSearchLocation(2);
		// Must run before the search replaces itsTProbePairList, because it reads the probe Tms
		// from it.
		setPrimerIdealTm();
		itsPrimerParams.setMultiplex(false);
		TProbePair pp = (TProbePair) itsTProbePairList.get(0); 
		itsPrimerParams.setAvoidCHomology(false);
		itsPrimerParams.setAvoidTemplateStruct(false);
		itsPrimerParams.setAlternateOligoCount(100);
		itsPrimerParams.setSearchEffort(30);
		itsPrimerParams.setBPStartRange(1);
		itsPrimerParams.setBPEndRange(itsSelSeqInfo.getSeqLength());
		
		TemplateStruct tempStruct = new TemplateStruct();
		ArrayList cHomologySeqs = new ArrayList();	
		AvoidRegions avoidRegions = new com.braderen.common.oligo.control.HomologyAvoidRegions();	
		avoidRegions.addAvoidedRegions(0,cHomologySeqs);
	
		int seqLen = itsSelSeqInfo.getSeqLength();
		// The offset is reset, matching the whole-sequence range set above.
		itsSeqOffSet = 0;
		FRETPrimerPairSearch primerAnalysis = new FRETPrimerPairSearch(orgSeq, itsSnp, itsProgressManager.getDefaultProgressModel(seqLen, 1),
				itsPrimerParams, itsProbeParams, itsRConds, itsSelSeqInfo, 
				itsSeqOffSet, itsProbeBundle, avoidRegions, tempStruct);
		
		if (!isSNPSelected) {
			primerAnalysis.runSearch(itsTProbePairList);
		}
		
		if (itsSearchPrgModel.isIntrupted())  
			return null;	
		if (primerAnalysis.getNumErrorMsg() > 0){
			savePrimerErr(primerAnalysis.getErrorMsg());
			itsSearchPrgModel.incrementNumErrorMsgs(1);
			itsSearchPrgModel.incrementNumSeqsProcessed(1);
			return null;
		}else
			itsTProbePairList = primerAnalysis.getFoundProbePairs();
		if (itsTProbePairList.size() < 1) {
			savePrimerErr(primerAnalysis.describeFailures());
			itsSearchPrgModel.incrementNumErrorMsgs(1);
			itsSearchPrgModel.incrementNumSeqsProcessed(1);
			return null;
		}

		itsPPairList = primerAnalysis.genResultData();
		itsPPairsNumList = primerAnalysis.getOrderedResults();
		// Final groups are built before the primer pairs are returned.
		createFinalProbePairList(groupList);
		
		return itsPPairList;
	}
	
	/**
	 * Create final Probe-Primer pairs for further evaluation
	 * @param groupList:list of requested probe groups
	 * 
	 */
	public void createFinalProbePairList(List groupList) {
		// groupList and itsTempFPGroupList must line up by index; both come from the same group
		// list in the evaluate methods.
		itsFinalProbePairList = new ArrayList();
	    int val = 0;
	    for (int i = 0; i < groupList.size(); ++i) {
	    	FRETProbeGroup group = (FRETProbeGroup) groupList.get(i);
	    	TProbePair tp = (TProbePair) itsTempFPGroupList.get(i);
	    	// val counts the kept groups and indexes itsPPairsNumList, so that list's order must
	    	// match the order of the surviving pairs.
	    	if (isGroupAssosiated(tp)) {
	    		
	    		group.setNumber(val);
	    		group.setPPairNumsList((List) itsPPairsNumList.get(val));
	    		int primNumber = Integer.parseInt(((List) itsPPairsNumList.get(val)).get(0).toString());
	    		group.setSelectedPrimerNo(primNumber);
	    		itsFinalProbePairList.add(group);
	    		val++;
	    	}
	    }
	    ((FRETProbeGroup)itsFinalProbePairList.get(0)).setChecked(1);
	}

	/**
	 * Check whether Probe-Primer group has assosiation in requested list
	 * @param tp:tprobe pair
	 * 
	 * @return boolean
	 */
	public boolean isGroupAssosiated(TProbePair tp) {
		
	    // A pair matches when all four fields iB0, iB1, iL0 and iL1 are equal; the first match
	    // ends the scan.
	    for (int i = 0; i < itsTProbePairList.size(); ++i) {
	    	TProbePair tp2 = (TProbePair) itsTProbePairList.get(i);
	    	if ((tp2.iB0 == tp.iB0) && (tp2.iB1 == tp.iB1))
	    		if ((tp2.iL0 == tp.iL0) && (tp2.iL1 == tp.iL1))
	    			return true;
	    }
	    return false;
	}
	
	/**
	 * Create Probe Pairs
	 * @param probePairList:FRET Probe pairs
	 * @param offset:offset position in the sequence
	 * @param minLength: minimum probe length
	 *  
	 * TProbe List
	 */
	List makeTProbePairList(List probePairList, int offset, int minLength) {
		FRETProbe fPosProbe1 = null;
		FRETProbe fNegProbe1 = null;
		
		List probeFPList = new ArrayList();
		for (int i = 0; i < probePairList.size(); i++) {
			FRETProbeGroup pn = (FRETProbeGroup) probePairList.get(i);
			// Probe numbers at index 1 and 0 are looked up in itsProbesList, so that list must be
			// set first.
			List numlist = pn.getProbeNumsLis();
			FRETProbe fprobe1 = getProbeFrmList(itsProbesList,
					(Integer) numlist.get(1));
			FRETProbe fprobe2 = getProbeFrmList(itsProbesList,
					(Integer) numlist.get(0));

			// The probe with type 1 goes to fNegProbe1 and the other to fPosProbe1.
			if(fprobe1.getProbeType() == 1){
				fNegProbe1 = fprobe1;
				fPosProbe1 = fprobe2;
			}else{
				fNegProbe1 = fprobe2;
				fPosProbe1 = fprobe1;
			}
			
			TProbe probe1 = null;
			TProbe probe2 = null;
			
			// The output-sense flag decides which of the two probes comes first in the pair.
			if (itsProbeParams.isOutputSenseProbe()) {
				probe1 = new TProbe(fNegProbe1, minLength, offset);
				probe2 = new TProbe(fPosProbe1, minLength, offset);
			} else {
				probe1 = new TProbe(fPosProbe1, minLength, offset);
				probe2 = new TProbe(fNegProbe1, minLength, offset);
			}
			// The group's demerit is carried over to the pair.
			TProbePair tp = new TProbePair(probe1, probe2, pn.getDemerit());
			probeFPList.add(tp);			
		}
		return probeFPList;
	}

	/**
	 * Get probe by number
	 * @param fretList:List of FRET Probes
	 * @param probeNumber: number of searched probe
	 *  
	 * @return FRETProbe, or null if no probe has that number
	 */
	FRETProbe getProbeFrmList(List fretList, Integer probeNumber) {
		FRETProbe fp = null;
		// Linear scan returning the first probe with a matching number.
		for (int i = 0; i < fretList.size(); i++) {
			fp = (FRETProbe) fretList.get(i);
			if (probeNumber.intValue() == fp.getProbeNo()) {
				return fp;
			}
		}
		return null;
	}

	/**
	 * Set progress update factor 
	 */
	private void setProgressUpdateFactor() {
		int totalProg = 1 + 1 + (itsProbeParams.getAlternateOligoCount() + 1) +
				1 + 1;
		int progress = itsSelSeqInfo.getSeqLength() / totalProg;
		
	}
	
	private void setSearchOption(int seqLength) {
		int searchLocation = itsPrimerParams.getSearchLocation();
		// Location 7 maps both probe and primer location to 0 and location 8 maps them to 1; both
		// take precedence over a SNP.
		if (searchLocation == 7) {
			itsProbeParams.setExpProbeSearchLocation(0);
			itsPrimerParams.setSearchLocation(0);
		} else if (searchLocation == 8) {
			itsProbeParams.setExpProbeSearchLocation(1);
			itsPrimerParams.setSearchLocation(1);
		} else if (itsSnp.getSNPLocation() > 0 && itsSnp.getSNPLocation() <= seqLength) {
			itsProbeParams.setExpProbeSearchLocation(4);
			itsPrimerParams.setSearchLocation(4);
		} else {
			itsProbeParams.setExpProbeSearchLocation(itsPrimerParams.getSearchLocation());
		}
	}

	private FRETSearchParameters readFRETParam() {
		String strPath = FRETMenuBundle.getValue("FRET_SEARCH_PARAM");		
		ObjectInputStream inStream = null;
		FRETSearchParameters fretSearchParams = null;
		try {			
			// Reads the file named in the FRET bundle, in the data folder under the working
			// directory.
			inStream = new ObjectInputStream(new FileInputStream(System.getProperty("user.dir") + 
					System.getProperty("file.separator") + 
					FileBundle.getValue("DATA_FILES_FOLDER") +
					System.getProperty("file.separator") + strPath));
			fretSearchParams = (FRETSearchParameters) inStream.readObject();
			inStream.close();
		} catch (Exception e) {}
		if (fretSearchParams == null) {
			fretSearchParams = new FRETSearchParameters();
		}
		return fretSearchParams;
	}
	
	/**
	 * Orders probes by start position, then by length
	 *  
	 */
	class ProbesPositionComparator implements Comparator {
		public int compare(Object o1, Object o2) {

			TProbe p1 = (TProbe) o1;
			TProbe p2 = (TProbe) o2;
			// Returns 0 only when both iB and iL are equal, so a TreeSet using this comparator
			// keeps a single entry for each such pair of values.
			if (p1.iB == p2.iB) {
				if (p1.iL == p2.iL) {
					return 0;
				} else if (p1.iL < p2.iL) {
					return -1;
				} else {
					return 1;
				}
			} else if (p1.iB < p2.iB) {
				return -1;
			} else {
				return 1;
			}
		}
	} // End Cmp
}
