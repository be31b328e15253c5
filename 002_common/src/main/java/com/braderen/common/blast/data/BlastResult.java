/*
 * Collects what one BLAST search produced for a numbered sequence: the result page source, the
 * best results and an optional homology list. It also carries labels such as genome, database and
 * mode that describe the search.
 */
package com.braderen.common.blast.data;

import com.braderen.common.general.data.BigString;

import java.util.ArrayList;
import java.util.List;

public class BlastResult {
	private int itsSeqNo;
	private String itsSearchStatus = "";
	private BigString itsResultPageSrc;
	private List itsBestBlastResultList;

	private List itsCHomologyList;

	private int itsBlastType;
	private int itsAlignmentType;

	public int itsBlastFor = BlastParameterList.BLAST_COMPLETE_SEQUENCE;
	/**
	 * -1 until setPPairNo is called; itsMode below starts at -1 the same way.
	 */
	public int itsPPairNo = -1;

	protected String itsGenome = "";
	
	private String itsDatabase = "";
	private int itsMode = -1;
	
	/**
	 * Creates the page source and the best-result list up front, so their getters never return
	 * null on a new result; the homology list stays null until setCHomologyList.
	 */
	public BlastResult(int itsSeqNo) {
		this.itsSeqNo = itsSeqNo;
		itsResultPageSrc = new BigString();
		itsBestBlastResultList = new ArrayList();
	}

	public int getSeqNo() {
		return itsSeqNo;
	}

	/**
	 * Returns the held BigString itself, so changes made through it show in this result.
	 */
	public BigString getResultPageSrc() {
		return itsResultPageSrc;
	}

	public List getBestResultList() {
		return itsBestBlastResultList;
	}

	public void setSearchStatus(String status) {
		itsSearchStatus = status;
	}

	public String getSearchStatus() {
		return itsSearchStatus;
	}

	public void setSeqNo(int seqNo) {
		itsSeqNo = seqNo;
	}

	public void setResultPageSrc(BigString pageSrc) {
		itsResultPageSrc = pageSrc;
	}

	public void setBestResultList(List bestResultList) {
		itsBestBlastResultList = bestResultList;
	}

	public void setCHomologyList(List cHomologyList) {
		itsCHomologyList = cHomologyList;
	}

	public List getCHomologyList() {
		return itsCHomologyList;
	}

	public int getBlastType() {
		return itsBlastType;
	}

	public void setBlastType(int index) {
		itsBlastType = index;
	}

	public int getAlignmentType() {
	return itsAlignmentType;
}

	public void setAlignmentType(int itsAlignmentType) {
		this.itsAlignmentType = itsAlignmentType;
	}
	
	public int getBlastFor() {
		return itsBlastFor;
	}

	public void setBlastFor(int blastFor) {
		this.itsBlastFor = blastFor;
	}

	public int getPPairNo() {
		return itsPPairNo;
	}

	public void setPPairNo(int pairNo) {
		itsPPairNo = pairNo;
	}


	public void setGenome(String genome) {
		itsGenome = genome;
	}

	public String getGenome() {
		return itsGenome;
	}
	
	public String getDataBase(){
		return itsDatabase;
	}
	
	public void setDataBase(String db){
		itsDatabase = db;
	}
	
	public int getMode(){
		return itsMode;
	}
	
	public void setMode(int mode){
		itsMode = mode;
	}
/**
 * Each label is appended straight after the previous value with no separator, so sequence 3 prints
 * as "Seq No           : 3BLAST Result Scr : ..." on one line; the homology list and the later
 * fields are left out.
 */
public String toString() {
		StringBuffer buff = new StringBuffer();
		buff.append("Seq No           : ")
			.append(itsSeqNo)
			.append("BLAST Result Scr : ")
			.append(itsResultPageSrc)
			.append("BLAST Best Result: ")
			.append(itsBestBlastResultList);
		return buff.toString();
	}
}
