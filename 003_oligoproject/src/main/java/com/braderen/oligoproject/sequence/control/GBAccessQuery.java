/*
 * Downloads one record by accession number, parses it, checks it with a verifier and hands it to
 * the sequence module. query builds the request string. load parses the reader's response and
 * records a status message and key. save stores the first parsed sequence only when that key is
 * FILE_DL_SUCCESS. The status fields and itsResult carry state from load to save, so load must run
 * first.
 */
package com.braderen.oligoproject.sequence.control;

import com.braderen.common.general.data.BigString;
import com.braderen.common.general.exception.DetailedException;
import com.braderen.common.sequence.control.SequenceReader;
import com.braderen.common.sequence.data.NSequence;
import com.braderen.oligoproject.QueryBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.control.AccessQuery;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.List;

public class GBAccessQuery 
extends AccessQuery{
	private String itsAccessionNo;
	private NSequence itsResult;
	private AbstractVerifier itsVerifier;
	private int itsSequenceMode;

	public GBAccessQuery(String accessionNo,AbstractVerifier verifier,int sequenceMode){
		super(QueryBundle.getValue("GB_QUERY_ADDRESS"),QueryBundle.getValue("GB_QUERY_PARAM"),"",accessionNo+"-"+"FILE_DL_NOT_START","FILE_DL_NOT_START");
		itsVerifier = verifier;
		itsAccessionNo = accessionNo;
		itsSequenceMode = sequenceMode;
	}

	/**
	 * Assumes a result is present; if itsResult is null, this throws.
	 */
	public void clearResult(){
		itsResult.setBases(new BigString());

		itsResult = null;
	}

	public void setAccessionNo(String accessionNo){
		itsAccessionNo = accessionNo;
	}

	
	public String getAccessionNo(){
		return itsAccessionNo;
	}

	public Object result(){
		return itsResult;
	}

	public String toString(){
		return itsAccessionNo;
	}

	/**
	 * Joins the address, the parameter and the accession number without adding any separator.
	 */
	public String query(){
		StringBuffer sb = new StringBuffer();
		sb.append(itsServerAddress);
		sb.append(itsQueryParam);
		sb.append(itsAccessionNo);

		return sb.toString(); 
	}

	public void load(BufferedReader br){
		itsDownLoadMsg=itsAccessionNo+"- "+"FILE_DL_NOT_START";
		itsDownLoadMsgKey="FILE_DL_NOT_START";

		// On an interrupted thread the status stays at not-started and parsing is skipped.
		if(Thread.currentThread().isInterrupted()) return;

		SequenceReader gbParser = new SequenceReader(br);
		try{

				List list = gbParser.read(NSequence.NCBI_SEQ,itsSequenceMode);

				for(int i=0;i<list.size();i++){
						NSequence nseq = (NSequence)list.get(i);
						nseq.getAccNo();
								// Every parsed sequence must pass. The first failure throws, the
								// catch below records it, and no result is kept.
								if(!itsVerifier.verify(nseq))
								throw new DetailedException(itsVerifier.getErrorMsg(),itsVerifier.getErrorKey());

					};
				// Only the first sequence becomes the result. An empty list keeps the not-started
				// status.
				if(!list.isEmpty()){
						itsResult = (NSequence) list.get(0);
					
						itsDownLoadMsg=itsAccessionNo+"- "+"FILE_DL_SUCCESS";
						itsDownLoadMsgKey="FILE_DL_SUCCESS";
				}
		
		}catch(com.braderen.common.general.exception.SimpleException po){
			itsDownLoadMsg=itsAccessionNo+"- "+QueryBundle.getValue("FILE_INV_FORMAT");
			itsDownLoadMsgKey = "FILE_INV_FORMAT";
		}catch(DetailedException dce){
			itsDownLoadMsg=getAccessionNo()+"- "+dce.getText();
			itsDownLoadMsgKey = dce.getDetail();
		}catch(IOException ioe){
			ioe.printStackTrace();

			itsDownLoadMsg=itsAccessionNo+"- "+"FILE_DL_NOT_START";
			itsDownLoadMsgKey="FILE_DL_NOT_START";

		}finally{
			try{
				br.close();
			}catch(IOException ioe){
				ioe.printStackTrace();
			}
		}
	}

	public void save(){
		// If adding fails, the error is printed and the result stays set.
		if(itsDownLoadMsgKey.equals("FILE_DL_SUCCESS"))
				if(itsResult!=null){
				try{
					PApplication.itsSeqModule.addSequence(itsResult);
					clearResult();
				}catch (Exception e){

					e.printStackTrace();
				}
		}
	}
};
