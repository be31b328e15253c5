/*
 * Models one nucleotide sequence record: identifiers, definition text, the bases held in a
 * BigString, integer codes for source, format, type, mode and analysis status, plus a feature list
 * and CDS info. A new instance starts as an NCBI, complete, default-mode, not-analysed mRNA
 * sequence of Eukaryota. setBases and the copy constructor recompute the stored length from the
 * bases, while setLength writes it directly, so the two can differ. The copy constructor copies
 * the scalar fields, shares the bases and CDS info objects, and gives the copy its own feature
 * list holding the same feature objects. showBases and toString build text views for display.
 */
package com.braderen.common.sequence.data;

import com.braderen.common.general.data.BigString;

import java.util.ArrayList;
import java.util.List;

public class NSequence {

	/**
	 * The byte cast leaves the value 0, so BASE is simply int 0. COMPLETE_SEQ and the analysis
	 * status codes are counted from it.
	 */
	private static final int BASE = (byte) 0;

	/**
	 * Source codes: LOCAL_SEQ is 0 and NCBI_SEQ is 1.
	 */
	public static final int LOCAL_SEQ = 0;
	public static final int NCBI_SEQ = LOCAL_SEQ + 1;

	/**
	 * Format codes continue counting after NCBI_SEQ, giving GENBANK 2, FASTA 3 and GENBANK_LIKE 4,
	 * so no format code equals a source code.
	 */
	public static final int GENBANK = NCBI_SEQ + 1;
	public static final int FASTA = GENBANK + 1;
	public static final int GENBANK_LIKE = FASTA + 1;

	/**
	 * Sequence type codes run 0, 1, 2 in the order complete, primer fragment, probe fragment.
	 */
	public static final int COMPLETE_SEQ = BASE;
	public static final int PRIMER_FRAGMENT_SEQ = COMPLETE_SEQ + 1;
	public static final int PROBE_FRAGMENT_SEQ = PRIMER_FRAGMENT_SEQ + 1;

	/**
	 * Status codes are NOTDONE 0, DONE 1 and TILLINGPROBE_ANALYSIS_DONE 2. The mode codes below
	 * are fixed literals, and DEFAULT_MODE shares the value 2 with TILLINGPROBE_ANALYSIS_DONE.
	 */
	public static final int GENOME_ANALYSIS_DONE = BASE + 1;
	public static final int GENOME_ANALYSIS_NOTDONE = BASE;
	public static final int TILLINGPROBE_ANALYSIS_DONE = GENOME_ANALYSIS_DONE + 1;
	public static final int GENOME_MODE = 7;
	public static final int TILING_MODE = 8;
	public static final int DEFAULT_MODE = 2;
	private int itsSeqNo;
	private String itsAccNo;
	private int itsGINo;
	private int itsOriginalFormat;
	private String itsDefinition;
	private int itsSource = NCBI_SEQ;
	private BigString itsBases = new BigString();
	private int itsSeqType = COMPLETE_SEQ;
	private int itsSeqMode = DEFAULT_MODE;
	private String itsProxyFileLocation = "";
	private int itsSeqStatus = GENOME_ANALYSIS_NOTDONE;
	private int itsGNSearchStatus = 0;
	private String itsSnpStatus = "";
	public static final int SNP_SEQ = 5;
	public static final int SNP = 6;

	/**
	 * After setBases or the copy constructor this matches itsBases.length(). setLength overrides
	 * it without touching the bases.
	 */
	private int itsLength;
	private int itsMSeqNo;
	private int itsStartFrom;

	private String itsPrimerStatus;
	private String itsProbeStatus;
	private String itsOriginalAccNo;


	private List itsFeatureList=new ArrayList();
	private CDSInfo itsCDSInfo=new CDSInfo();
	public static final String MOLECULETYPE_DNA="DNA";
	public static final String MOLECULETYPE_mRNA="MRNA";

	private String itsMoleculeType=MOLECULETYPE_mRNA;

	public static final String ORGANISM_EUK ="Eukaryota"; // default value
	public static final String ORGANISM_BACTERIA ="Bacteria";
	public static final String ORGANISM_ARCHAEA ="Archaea";
	private String itsOrganism=ORGANISM_EUK;

	//added to set the Seq Length
	public void setLength(int length){
		this.itsLength=length;
	}
	public int getLength(){
		return itsLength ;
	}

	public void setSeqType(int seqType){
		this.itsSeqType=seqType;
	}

	public int getSeqType(){
		return this.itsSeqType;
	}

	public void setGNSearchStatus(int status){
		itsGNSearchStatus=status;
	}

	public int getGNSearchStatus(){
		return itsGNSearchStatus;
	}
	public NSequence() {
	}
	public void setSeqMode(int seqMode ){
		this.itsSeqMode=seqMode;

	}

	public void setSeqStatus(int seqStatus){
		this.itsSeqStatus=seqStatus;
	}

	public int getSeqStatus(){
		return this.itsSeqStatus;

	}
	public void setProxyFileLocation(String path){
		this.itsProxyFileLocation=path;
	}
	public void setSnpStatus(String snpStatus){
		this.itsSnpStatus = snpStatus;
	}
	public int getSeqMode(){
		return itsSeqMode;
	}
	public String getProxyFileLocation(){
		return this.itsProxyFileLocation;
	}

	public String getSnpStatus(){
		return this.itsSnpStatus;
	}
	/**
	 * Appends every element of the given list in its order and keeps duplicates. A null list makes
	 * ArrayList.addAll throw NullPointerException.
	 */
	public void addFeatures(List features){
		this.itsFeatureList.addAll(features);
	}

	public List getFeatureList(){
		return this.itsFeatureList ;
	}

	/**
	 * Copies field by field through the source's getters. itsProxyFileLocation and
	 * itsOriginalAccNo are not copied, so they keep their defaults of "" and null.
	 */
	public NSequence(NSequence sequence){
		this.itsGINo=sequence.getGINo();
		this.itsGNSearchStatus = sequence.getGNSearchStatus();
		this.itsMSeqNo=sequence.getMSeqNo();
		this.itsOriginalFormat=sequence.getOriginalFormat();
		this.itsSeqNo=sequence.getSeqNo();
		this.itsSeqType=sequence.getSeqType();
		this.itsSeqMode=sequence.getSeqMode();
		this.itsSource=sequence.getSource();
		itsStartFrom=sequence.getStartFrom();
		itsSeqStatus=sequence.getSeqStatus();

		// The copy holds the same BigString as the source, so changes through either sequence's
		// bases are seen by both. Length is recomputed from the bases rather than taken from
		// getLength.
		this.itsBases=sequence.getBases();
		this.itsLength=itsBases.length();
		this.itsCDSInfo=sequence.getCDSInfo();
		this.itsAccNo=sequence.getAccNo();
		this.itsDefinition=sequence.getDefinition();
		this.itsMoleculeType=sequence.getMoleculeType();
		this.itsOrganism=sequence.getOrganism();
		this.itsSnpStatus = sequence.getSnpStatus();

		// A fresh ArrayList means adding or removing features on the copy leaves the source's list
		// unchanged, but both lists hold the same feature objects.
		this.itsFeatureList=new ArrayList(sequence.getFeatureList());
		this.itsPrimerStatus=sequence.getPrimerStatus();
		this.itsProbeStatus=sequence.getProbeStatus();
	}

	public void setSeqNo(int seqNo){
		this.itsSeqNo=seqNo;
	}
	public void setAccNo(String accNo){
		this.itsAccNo=accNo;
	}
	public void setOriginalFormat(int originalFormat){
		this.itsOriginalFormat=originalFormat;
	}
	public void setDefinition(String definition){
		this.itsDefinition=definition;
	}
	public void setSource(int source){
		this.itsSource=source;
	}

	public int getSeqNo(){
		return itsSeqNo;
	}
	public String getAccNo(){
		return itsAccNo;
	}
	public int getGINo(){
		return itsGINo;
	}
	public int getOriginalFormat(){
		return itsOriginalFormat;
	}
	public String getDefinition(){
		return itsDefinition;
	}
	public int getSource(){
		return itsSource;
	}


	public void setGINo(int gINo){
		this.itsGINo=gINo;
	}

	/**
	 * Keeps itsLength in step with the new bases. A null argument throws NullPointerException at
	 * length().
	 */
	public void setBases(BigString bases){
		this.itsBases=bases;
		this.itsLength=itsBases.length();
	}
	public BigString getBases(){
		return itsBases;
	}

	// Lists the bases 80 per line, each line prefixed with its 1-based start position
	public String showBases(){
		// For 170 bases the loop runs for i = 0, 80 and 160 and produces "1\t" with 80 bases,
		// "81\t" with 80 bases and "161\t" with 10 bases. Math.min clips the last line. An empty
		// sequence gives "". The buffer capacity only sizes the initial allocation, and
		// StringBuffer grows as needed.
		final int l = itsBases.length();
		final StringBuffer sb = new StringBuffer(l + l % 80 + 1);
		int i;

		for( i = 0; i < l; i += 80 )
			sb.append( ( i + 1 ) + "\t" + itsBases.substring( i, Math.min( i + 80, l ) ) + "\n" );

		return sb.toString();
	}
	public void setCDSInfo(CDSInfo cdsInfo){
		this.itsCDSInfo=cdsInfo;
	}
	public CDSInfo getCDSInfo(){
		return itsCDSInfo;
	}

	public void setMoleculeType(String str){
		this.itsMoleculeType=str;
	}
	public String getMoleculeType(){
		return itsMoleculeType;
	}
	public void setOrganism(String str){
		this.itsOrganism=str;
	}
	public String getOrganism(){
		return this.itsOrganism;
	}

	public void setMseqNo(int mSeqNo){
		this.itsMSeqNo=mSeqNo;
	}
	public int getMSeqNo(){
		return  itsMSeqNo;
	}
	public void setStartFrom(int startFrom){
		this.itsStartFrom=startFrom;
	}
	public int getStartFrom(){
		return itsStartFrom;
	}


	public String getPrimerStatus(){
		return this.itsPrimerStatus;
	}
	public String getProbeStatus(){
		return this.itsProbeStatus;
	}
	public void setPrimerStatus(String primerStatus){
		this.itsPrimerStatus = primerStatus;
	}
	public void setProbeStatus(String probeStatus){
		this.itsProbeStatus = probeStatus;
	}
	public void setOriginalAccno(String seqName){
		this.itsOriginalAccNo=seqName;
	}
	public String getOriginalAccNo(){
		return itsOriginalAccNo;
	}
	
	/**
	 * Prints only the number of bases, not the bases themselves. Use showBases for the bases.
	 */
	public String toString(){
		return( new StringBuffer( "\nSeq No          : " )
				.append( itsSeqNo )
				.append( "\nAccession No    : " ).append( itsAccNo )
			   .append("\nStartFrom       : ").append(itsStartFrom)
			   .append( "\nGI No           : " ).append( itsGINo )
			   .append( "\nOriginal Format : " ).append( itsOriginalFormat )
			   .append( "\nDefinition      : " ).append( itsDefinition )
			   .append( "\nSource          : " ).append( itsSource )
			   .append( "\nFeatureList    : " ).append( itsFeatureList.toString() )
			   .append( "\nBases           : " ).append( itsBases.length() )
			   .append("\n CDS Info :").append(itsCDSInfo)
			   .append("\nitsMoleculeType :").append(itsMoleculeType)
			   .append("\nOrganism :").append(itsOrganism)
			   .toString() );
	}

	public static void main( String[] args ) {
		NSequence ns = new NSequence();
	}
}
