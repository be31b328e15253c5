/*
 * Checks that a sequence has an open reading frame and records its coding range. Sequences in
 * format 2 are judged by their CDS features. Other sequences get a whole-length CDSInfo when their
 * first and last three bases match the configured start and stop codons.
 */
package com.braderen.oligoproject.sequence.control;

import com.braderen.common.general.data.BigString;
import com.braderen.common.sequence.data.CDSInfo;
import com.braderen.common.sequence.data.CodonInfoParameters;
import com.braderen.common.sequence.data.Feature;
import com.braderen.common.sequence.data.NSequence;
import com.braderen.oligoproject.MSGBundle;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

public class ORFVerifier 
extends AbstractVerifier{
	/**
	 * Each character is a separate delimiter, so a location such as <1..>450 splits into the
	 * tokens 1 and 450.
	 */
	private final String CDS_RANGE_DELIMITERS=".<>&lt;&gt;";
	private final int CODON_SIZE=3;
	protected CodonInfoParameters itsCodonInfoParams;

	public ORFVerifier(){
		super();
		itsErrorMsg = MSGBundle.getValue("NO_START_STOP");
		itsErrorKey = "NO_START_STOP";
		itsCodonInfoParams = new CodonInfoParameters();
	}
	
	public boolean verify(NSequence nsequence){
		BigString bs = nsequence.getBases();
		int start=0;
		int end=bs.length()-1;
		//genbank 서열은 CDS feature로 검사한다.
		if(nsequence.getOriginalFormat()==2){
				return verifyCDS(nsequence);
		};
		
		List startCodons = itsCodonInfoParams.getStartCodonList();
		List stopCodons = itsCodonInfoParams.getStopCodonList();
		
		boolean bStart;
		boolean bEnd;
		if(startCodons.size()==0){
			bStart=true;
		}else{
			bStart = isCodonFound(bs,startCodons,start);
		}

		if(stopCodons.size()==0){
			bEnd=true;
		}else{
			// The stop codon is read from the last three bases, for example substring(27, 30) for
			// a 30-base sequence.
			bEnd = isCodonFound(bs,stopCodons,bs.length()-CODON_SIZE);
		}

			if(bStart && bEnd){
				int length = nsequence.getBases().length();
				nsequence.setCDSInfo(new CDSInfo(1,length,length));
			}
		// Sequences outside format 2 are never rejected here; a failed codon check only leaves
		// CDSInfo unset.
		return true;
	}

	private boolean isCodonFound(BigString bs,List codons,int start){
		boolean bResult = false;

		for(int i=0;i<codons.size();i++){
			String codon = codons.get(i).toString().trim();

			// Comparison is exact after trimming, so case must match.
			if(bs.substring(start,start+CODON_SIZE).trim().equals(codon)){
				bResult = true;
				break;
			}
		};
		return bResult;
	}

	/**
		CDS feature의 위치를 읽어 CDSInfo를 설정한다.
	*/
	private boolean verifyCDS(NSequence nsequence){
		boolean bError=false;
			
			int cdsCount=0;
	
			try{
			List list = nsequence.getFeatureList();
			Iterator iter = list.iterator();
			int start=0,end=0;
			start=1;
			end=nsequence.getBases().length();
			while(iter.hasNext()){
				Feature feature = (Feature)iter.next();
				if(feature.getFeatureKey().toUpperCase(Locale.ENGLISH).indexOf("CDS")!=-1){
					//CDS가 두개를 넘는 서열은 배제한다.
					if(++cdsCount>2){
						bError = true;
						break;
					};

					String rangeString =  feature.getLocationDescription();


					StringTokenizer st = new StringTokenizer(rangeString,CDS_RANGE_DELIMITERS);

					// A location with fewer than two numbers throws, and the catch turns that into
					// rejection.
					start=Integer.parseInt(st.nextToken());
					end=Integer.parseInt(st.nextToken());
					// Each CDS overwrites the previous CDSInfo, so with two CDS features the
					// second one's range is kept.
					nsequence.setCDSInfo(new CDSInfo(start,end,nsequence.getBases().length()));
				}
			};
			}catch(Exception e){
				bError= true;
			}
			
			// A sequence with no CDS feature, or with more than two, is rejected.
			if(bError || cdsCount==0){
				return false;
			};
		return true;
	}
	
	public void setCodonInfoParams(CodonInfoParameters params){
		itsCodonInfoParams = params;
	}
};
