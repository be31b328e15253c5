package com.braderen.common.beacon.analysis;

import com.braderen.common.beacon.BeaconBundle;
import com.braderen.common.beacon.data.Beacon;
import com.braderen.common.beacon.data.ManualBeaconParameters;
import com.braderen.common.general.GeneralBundle;
import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.exception.MessageException;
import com.braderen.common.general.utility.MessageDialog;
import com.braderen.common.general.utility.SequenceUtils;
import com.braderen.common.oligo.control.HomologyAvoidRegions;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.primer.data.PrimerPair;
import com.braderen.common.probe.analysis.ReverseComplementProbeSearch;
import com.braderen.common.probe.data.Probe;
import com.braderen.common.snp.data.Snp;

import java.io.IOException;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.util.List;

/**
 * Find manual molecular beacon probe for PCR.
 */
public class ManualBeaconSearch extends BeaconSearcher {

    private ManualBeaconParameters manualParams;

    private int stemLength;

    private String beaconSeq;
    
    /** Defines whether whole sequence is used to search probes or not */
	private boolean wholeSequenceMode = false;
	
    /**
     * Molecular Beacon Probe Analysis constructor.
     * 
     * @param origSeq Original sequence
     * @param snp SNP data
     * @param model Model of sequence search progress.
     * @param params Manual molecular beacon search parameters.
     * @param conditions Reaction conditions.
     * @param selectedSeqInfo Sequence information for which search is run.
     * @param primerPair PCR primer pair
     */
    public ManualBeaconSearch(String origSeq, Snp snp,
            SearchProgressModel model,
            ManualBeaconParameters params,
            ReactionConditions conditions,
            SelectedSeqInfo selectedSeqInfo,
            PrimerPair primerPair) {

        super(origSeq, snp, model, params, conditions,
              selectedSeqInfo, primerPair,
              new HomologyAvoidRegions());
        manualParams = params;
        beaconSeq = manualParams.getBeaconSeq();
        stemLength = manualParams.getStemLen();
        
        // With no primer pair, the whole sequence is searched instead of the amplicon, and scoring
        // against primers is skipped.
        if (this.primerPair == null) {
        	//the user wants to design beacon for the whole sequence, not amplicon or probe only
        	wholeSequenceMode = true;
        }
    }

    /**
     * Public method to search for oligos.
     * 
     * @return Number of error messages that occurred during search.
     */
    public int search() {

        int seqPosition;

        seqPosition = itsSelectedSeqInfo.getSeqLength() / 2;
        if(wholeSequenceMode){
        	// Whole-sequence mode shows progress at a quarter of the length instead of half.
        	seqPosition = itsSelectedSeqInfo.getSeqLength() / 4;
        }
        itsSearchPrgModel.updateCurrentValue(seqPosition);

        // The sequence must hold at least two minimum-length oligos.
        if (itsOrigSeqLen < (2 * itsMinLen)) {
            setErrorMsg((BeaconBundle.getValue("BCN_ADD_ERR_SMLSEQ") + itsOrigSeqLen)
                    + ").");
            return (itsNumErrorMsgs);
        }

        int start,end;
        if(wholeSequenceMode){
        	start = 1;
        	end = itsOrigSeq.length();
        }else{
        	/* search within the amplicon only */
        	start = primerPair.getSensePrimer().getstartPos() + primerPair.getSensePrimer().getLength() + stemLength + 6;
        	end = primerPair.getAntiSensePrimer().getstartPos() - (primerPair.getAntiSensePrimer().getLength() + stemLength + 6);
        }

        if (end <= start) {
            setErrorMsg(BeaconBundle.getValue("SMALL_MANUUAL_BEACON_AMPLICON"));
        } else {
            itsBaseSeq = itsOrigSeq.substring(start - 1, end);

            // Beacon sequence without its stems.
            String loopSeq = beaconSeq.substring(stemLength, beaconSeq.length() - stemLength);
            itsNumErrorMsgs = verifyBeaconInBases(loopSeq);
            if (itsNumErrorMsgs != 0) return itsNumErrorMsgs;

            ReverseComplementProbeSearch probeSearcher = new ReverseComplementProbeSearch(
                    itsOrigSeq, itsSnp, itsSearchPrgModel,
                    manualParams, conditions, itsSelectedSeqInfo, loopSeq);

            probeSearcher.setTemperature(conditions.getBeaconTemperature());

            itsNumErrorMsgs = probeSearcher.searchSubsequence(start, end);

            if (itsNumErrorMsgs == 0) {
                Probe probe = probeSearcher.getProbe();
                MfoldFoldingClient gClient = new MfoldFoldingClient(
                        itsSearchPrgModel, itsSelectedSeqInfo);

                try {
                    // The ';' ends the sequence sent to the folding service.
                    gClient.runFolding(beaconSeq + ";", manualParams.getEMailAdd());
                } catch (UnknownHostException uhe) {
                    itsSearchPrgModel.setDone();
                    itsSearchPrgModel.setConnOff();
                    MessageDialog.updateMessage(BeaconBundle.getValue(
                            "USER_OFFLINE"));
                    return (itsNumErrorMsgs);
                } catch (MessageException mex) {
                    itsNumErrorMsgs = 1;
                    itsSearchPrgModel.setDone();
                    itsSearchPrgModel.setConnOff();
                    MessageDialog.updateMessage(GeneralBundle.getValue(
                            "INVALID_FILE_EXCEPTION"));
                    return (itsNumErrorMsgs);
                } catch (IOException ioe) {
                    setErrorMsg(BeaconBundle.getValue("IO_EXCEPTION"));
                    return (itsNumErrorMsgs);
                } catch (Exception e) {
                    setErrorMsg(BeaconBundle.getValue("IO_EXCEPTION"));
                    return (itsNumErrorMsgs);
                }

                Beacon beacon = new Beacon(itsSelectedSeqInfo.getSeqNo(), probe);

                beacon.setBeaconSeq(beaconSeq);
                beacon.setStructure(gClient.getStructureTexts()[0]);
                beacon.setBeaconTm(gClient.getTmValues()[0]);
                beacon.setAllStructure(gClient.getAllText()[0]);

                beacon.setStem(beaconSeq.substring(0, stemLength));
                if(!wholeSequenceMode){
    	            beacon = scoreBeacon(beacon, 
    	                                 primerPair.getProdTaOpt());
            } 
                beacons.add(beacon);
                
//              Annotate the hairpins for the list of beacons
      		  annotateHairpins(beacons);  		  
                            
            }
        }

        itsSearchPrgModel.updateCurrentValue(seqPosition);
        return itsNumErrorMsgs;
    }

    /**
     * Check if probe sequence input by the user exists in the amplicon
     * sequence. The sequence or its reverse complement should exist in
     * the amplicon sequence.
     * 
     * @param beaconSeq beacon sequence input by the user
     * @return the current number of error messages; one if the check failed
     */
    private int verifyBeaconInBases(String beaconSeq) {
        if ((itsBaseSeq.indexOf(beaconSeq) == -1) &&
                (itsBaseSeq.indexOf(SequenceUtils.reverseComplement(beaconSeq)) == -1)) {
            itsNumErrorMsgs = 1;
            itsSearchPrgModel.setShowEndMsg(false);
            itsSearchPrgModel.setDone();
            String messageKey = "BEACON_NOT_FOUND_IN_AMPL";
            if(wholeSequenceMode){
            	messageKey = "BEACON_NOT_FOUND";
            }
            MessageDialog.updateMessage(BeaconBundle.getValue(messageKey));
        }
        return itsNumErrorMsgs;
    }

    /**
     * Scores a molecular beacon.
     * @param beacon The beacon to check.
     * @param optimalPrimerTa Optimal annealing temperature of the primer pair.
     * @return The scored beacon.
     */
    public Beacon scoreBeacon(Beacon beacon, float optimalPrimerTa) {
        // The cross dimer is the most negative energy of the beacon against either primer, never
        // above 0.
        beacon.setCrossDimerDg(minPrimerDimerDg(primerPair, beaconSeq));

        try {
            // Divisor used when converting demerits into a rating.
            float maxDemerit = 7.0f;
            // Upper bound of the demerits added by this scoring.
            float maxDemerits = 3.0f;

            // Calculate demerits weight based on cross dimer delta G.
            float crossDimerWt = 0.999f / manualParams.getCrossDimerDGlimit();

            // Calculate Tm demerits for beacon.
            float beaconTmWt = 0.999f / manualParams.getBeaconTmTolerance();
            // The acceptable beacon Tm is the primer Ta plus the ideal offset, plus or minus the
            // tolerance.
            float tempLower = optimalPrimerTa + manualParams.getIdealBeaconTm() - manualParams.getBeaconTmTolerance();
            float tempUpper = optimalPrimerTa + manualParams.getIdealBeaconTm() + manualParams.getBeaconTmTolerance();
            float targetTemperature = optimalPrimerTa + manualParams.getIdealBeaconTm();

            float messageStatus = 0.0f;
            boolean isBeaconValid = true;
            if (!MfoldFoldingClient.isValidBeacon(beacon)) {
                isBeaconValid = false;
                // An invalid folding adds almost one full demerit.
                messageStatus += 0.999f;
            }

            float beaconTm = beacon.getBeaconTm();
            float crossDimerTerm = crossDimerWt * beacon.getCrossDimerDg();
            // Squaring makes the cross-dimer term grow with the energy's size whatever its sign;
            // an energy at the limit gives about 1.
            crossDimerTerm *= crossDimerTerm;

            // Add Tm weighting and Demerit calculation.
            float tmDiff = beaconTmWt * (beaconTm - targetTemperature);
            float beaconDemerits = crossDimerTerm + tmDiff * tmDiff + messageStatus;

            // If the demerits reach the max demerits, then keep them just below it.
            if (beaconDemerits >= maxDemerits) {
                // Clamped to 2.99, so this scoring never adds 3 or more demerits.
                beaconDemerits = maxDemerits - 0.01f;
            }
            // Calculate additional cumulative demerits.
            beacon.setBeaconSelDemerit(beaconDemerits + beacon.getDemerit());
            beacon.setDemerit(beaconDemerits + beacon.getDemerit());

            // Calculate rating based upon demerits.
            float rating = (float) (100.0 * (1.0 - Math.sqrt(beacon.getDemerit()
                    / maxDemerit)));
            // If the beacon is not valid, then ensure beacon with rating less
            // than fifty.
            if ((isBeaconValid == false) && (rating >= 50.0f)) {
                // An invalid beacon is always rated below 50.
                rating = 49.0f;
            }

            // Rounds the rating through oneDecimalFormat.
            rating = oneDecimalFormat.parse(oneDecimalFormat.format(rating))
                    .floatValue();

            beacon.setBeaconRating(rating);
            beacon.setStatus(SequenceUtils.getSearchStatus(rating));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return (beacon);
    }

    /**
     * Get the minimum delta G between probe and either or both primers.
     * @param primerPair PCR primer pair
     * @param beaconSeq beacon sequence
     * @return minimum delta G.
     */
    private float minPrimerDimerDg(PrimerPair primerPair, String beaconSeq) {
        float e0 = 0.0f;
        float minDg;
        float probeDg = 0.0f;
        float revPrimerDg = 0.0f;

        String probePrimerBazes[] = new String[2];
        probePrimerBazes[0] = beaconSeq;
        probePrimerBazes[1] = primerPair.getSensePrimer().getBases();

        probeDg = alignEnergy(0, 1, probePrimerBazes, 0, probePrimerBazes[0].length(), 0, probePrimerBazes[1].length(), true);
        minDg = (probeDg <= e0) ? probeDg : e0;
        probePrimerBazes[1] = primerPair.getAntiSensePrimer().getBases();
        revPrimerDg = alignEnergy(0, 1, probePrimerBazes, 0, probePrimerBazes[0].length(), 0, probePrimerBazes[1].length(), true);
        minDg = (revPrimerDg <= minDg) ? revPrimerDg : minDg;
        try {
            minDg = oneDecimalFormat.parse(oneDecimalFormat.format(minDg))
                    .floatValue();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return minDg;
    }

    /**
     * Getter method for beacons list.
     * 
     * @return Returns the beacons.
     */
    public List getBeacons() {
        return beacons;
    }

    /**
     * @param primerPair The primerPair to set.
     */
    public void setPrimerPair(PrimerPair primerPair) {
        this.primerPair = primerPair;
    }
}
