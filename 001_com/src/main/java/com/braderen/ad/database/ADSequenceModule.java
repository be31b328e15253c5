/*
 * Stores, reads and deletes sequence records and their fragments by running named queries from
 * PAppDataBase's query manager, on top of the inherited SequenceModule. Each insert takes a number
 * from nextSeqNo and uses it to write feature rows through the feature module, a forty-parameter
 * property row and a detail row that ties the record to a parent number and a start offset. The
 * read methods fill #NAME# placeholders with the status columns for the current itsAppMode and
 * hand back either open result sets or lists of NSequence objects. Deletion goes from a sequence
 * to its fragments and then to each dependent module, and list deletes are split into IN lists of
 * at most 500 numbers. The two progress-effort helpers count fragments in the same chunks of 500.
 */
package com.braderen.ad.database;

import com.braderen.common.general.data.BigString;
import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.sequence.data.NSequence;
import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.database.PAppDataBase;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.sequence.database.SequenceModule;

import java.io.File;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Relies on the inherited itsAppMode to choose status columns and on itsSectionName for the delete
 * and fragment queries, while the insert and most read queries name the SEQUENCE section directly.
 * It declares no fields, so all state sits in the database and in the NSequence objects passed in.
 */
public class ADSequenceModule extends SequenceModule{		


	/**
	 * Adds the sequence, then stores the repeat regions under aNSeq.getSeqNo() and its definition
	 * as they stand after addSequence has run. Being synchronized, the two steps on one module
	 * instance are not interleaved with another add.
	 */
	public synchronized void addSequence(NSequence aNSeq , List aRepeatRegion) throws SQLException{
		addSequence(aNSeq);
		// An empty repeat-region list skips the second step entirely.
		if(aRepeatRegion.size()>0)
			addRepeatRegions(aNSeq.getSeqNo(),aNSeq.getDefinition(),aRepeatRegion);
	}
	
	/**
	 * Inserts one top-level sequence unless its accession number fails isValidAccnNo. The lock on
	 * this instance stops two adds through the same module from interleaving the number taken from
	 * nextSeqNo with the inserts that use it. SQL failures from the property insert reach the
	 * caller as SQLException.
	 */
	public synchronized void addSequence(NSequence aNSeq) throws SQLException{
		
									
		// A rejected accession number takes this branch: the proxy file is removed from disk, an
		// error line goes to the shared message document, no database row is written and no
		// sequence number is assigned.
		if(!isValidAccnNo(aNSeq.getAccNo())){
			StringBuffer	lStrBuff =  new StringBuffer();						
						
			// The proxy path is user.dir, then the PROXY_FILES_FOLDER bundle value, then the
			// project.identifier property, then the sequence's own proxy file location, joined
			// with the platform separator; deleteSequence builds the same path.
			lStrBuff.append(System.getProperty("user.dir"));
			lStrBuff.append(System.getProperty("file.separator"));
			lStrBuff.append(FileBundle.getValue("PROXY_FILES_FOLDER"));
			lStrBuff.append(System.getProperty("file.separator"));
			lStrBuff.append(System.getProperty("project.identifier"));
			lStrBuff.append(System.getProperty("file.separator"));
			lStrBuff.append(aNSeq.getProxyFileLocation());
						
			File lProxyFile		= new File(lStrBuff.toString());
			// Only an existing file is deleted; a missing file raises no error and the result of
			// delete is not checked.
			if(lProxyFile.exists())
				lProxyFile.delete();
			lProxyFile	= null;
			PApplication.itsMessageDoc.appendError("Accession Number: "+aNSeq.getAccNo()+" already exists."+System.getProperty("line.separator"));			
		}
		else{
			
			// The number is assigned before anything is written, because the feature rows, the
			// property row and the detail row are all keyed by it.
			aNSeq.setSeqNo(nextSeqNo());
			/*
			 * Adding the feature information and the general information about the sequence.
			 */
			boolean lIsFeatureInfo	= DBModuleFactory.getSeqFeatureModule().addFeatures(aNSeq.getSeqNo(),aNSeq.getFeatureList());
			// The default feature selection is set only when addFeatures reports that feature
			// information was stored; the same flag later decides the SNP status column.
			if(lIsFeatureInfo)
				DBModuleFactory.getSeqFeatureModule().setDefFeatureSel(aNSeq.getSeqNo());
			
			//adds the corresponding sequence's properties			
			String lQuery = PAppDataBase.getQueryManager().getQuery("SEQUENCE","ADD_PROPS_QRY");
			// Parameters are bound by index, not in textual order, so every number must match the
			// column order of ADD_PROPS_QRY. The same forty-parameter layout is repeated in
			// addFragemnetSeq and updateFragmentInfo, so any change to that query needs all three
			// updated.
			PreparedStatement lPStmt = PAppDataBase.getDatabase().getPreparedStatement(lQuery);
			lPStmt.setInt(1,aNSeq.getSeqNo());
			lPStmt.setInt(3,aNSeq.getOriginalFormat());
			lPStmt.setString(4,aNSeq.getDefinition());
			lPStmt.setInt(5,aNSeq.getSource());
			// The length column here comes from getLength, whereas the fragment inserts use the
			// length of the bases.
			lPStmt.setInt(6,aNSeq.getLength());
			lPStmt.setInt(7,aNSeq.getGINo());
			
			// Original format 3 gets a local accession number generated from the new sequence
			// number instead of the supplied one; every other format keeps getAccNo.
			if(aNSeq.getOriginalFormat() == 3)
				lPStmt.setString(2,nextLocalAccNo(aNSeq.getSeqNo()));
			else
				lPStmt.setString(2,aNSeq.getAccNo());
			
			// The whole bases string is bound as a single String parameter.
			lPStmt.setString(8,aNSeq.getBases().toString());
			/* Search status columns start with the initial status */
			lPStmt.setString(9,IAppParameters.SEARCH_STATUS[0]);
			lPStmt.setString(10,IAppParameters.SEARCH_STATUS[0]);
			lPStmt.setString(11,IAppParameters.SEARCH_STATUS[0]);
			lPStmt.setString(12,IAppParameters.SEARCH_STATUS[0]);
			lPStmt.setString(13,IAppParameters.SEARCH_STATUS[0]);
			lPStmt.setString(14,IAppParameters.SEARCH_STATUS[0]);
			
			// The sequence's own SNP status is stored only when feature information was stored;
			// otherwise the column starts at the initial search status.
			if(lIsFeatureInfo && aNSeq.getSnpStatus()!="")
				lPStmt.setString(15,aNSeq.getSnpStatus());	/*	SNP Feature Status */
			else
				lPStmt.setString(15,IAppParameters.SEARCH_STATUS[0]);	/*	SNP Feature Status */
			
			lPStmt.setInt(16,aNSeq.getGNSearchStatus());	/*	GN Search Status */
			lPStmt.setInt(17,aNSeq.getSeqType());			/*	Sequence Type Status */
			lPStmt.setInt(18,aNSeq.getSeqMode());			/*	Proxy Mode */
			lPStmt.setString(19,aNSeq.getProxyFileLocation());	/*	Proxy File Location */
			lPStmt.setInt(20,aNSeq.getSeqStatus());			/*	Sequence Status */
			// Parameters 21 through 39 also start at SEARCH_STATUS[0], so a new row begins with
			// all of these status columns at the initial value.
			lPStmt.setString(21,IAppParameters.SEARCH_STATUS[0]);
			lPStmt.setString(22,IAppParameters.SEARCH_STATUS[0]);
			lPStmt.setString(23,IAppParameters.SEARCH_STATUS[0]);
			lPStmt.setString(24,IAppParameters.SEARCH_STATUS[0]);
			lPStmt.setString(25,IAppParameters.SEARCH_STATUS[0]);
			lPStmt.setString(26,IAppParameters.SEARCH_STATUS[0]);
			lPStmt.setString(27,IAppParameters.SEARCH_STATUS[0]);
			lPStmt.setString(28,IAppParameters.SEARCH_STATUS[0]);
			lPStmt.setString(29,IAppParameters.SEARCH_STATUS[0]);
			lPStmt.setString(30,IAppParameters.SEARCH_STATUS[0]);
			lPStmt.setString(31,IAppParameters.SEARCH_STATUS[0]);
			lPStmt.setString(32,IAppParameters.SEARCH_STATUS[0]);
			lPStmt.setString(33,IAppParameters.SEARCH_STATUS[0]);
			lPStmt.setString(34,IAppParameters.SEARCH_STATUS[0]);
			lPStmt.setString(35,IAppParameters.SEARCH_STATUS[0]);
			lPStmt.setString(36,IAppParameters.SEARCH_STATUS[0]);
			lPStmt.setString(37,IAppParameters.SEARCH_STATUS[0]);
			lPStmt.setString(38,IAppParameters.SEARCH_STATUS[0]);
			lPStmt.setString(39,IAppParameters.SEARCH_STATUS[0]);
			
			// The last parameter is bound to an empty string instead of being left unset, because
			// every parameter of a prepared statement must be set before it runs.
			lPStmt.setString(40,"");
			
			// A top-level sequence is recorded as its own parent with start offset 0; fragments
			// written through addFragemnetSeq keep whatever parent and offset the caller set.
			aNSeq.setMseqNo(aNSeq.getSeqNo());
			aNSeq.setStartFrom(0);		
			// The detail row is written before the property row. addSeqDetail catches and prints
			// its own exceptions, so a failed detail insert does not stop the property insert.
			addSeqDetail(aNSeq);			
			lPStmt.executeUpdate();
			lPStmt.close();
			
		}
	}
		
		
	/**
	 * Returns the open result set of GET_PRIMER_PROBE_FRAG for parent aMSeqno and leaves closing
	 * it to the caller. Any exception, from building the query to running it, is printed and
	 * yields null, so callers must check for null.
	 */
	public ResultSet getNSeqRS(int aMSeqno,int aStatus){
		
		try{
			String lQuery = PAppDataBase.getQueryManager().getQuery("SEQUENCE","GET_PRIMER_PROBE_FRAG");
			Map lMpValues		= new HashMap();
			
			// Each placeholder is bound to the status column for the current mode, and +"" turns
			// each getColumnName result into a String. The default branch and STANDARD_MODE give
			// the same names, so an unlisted mode reads the standard columns. For example,
			// GENOME_MODE binds #PRIMERSTATUS# from GENOMEPRIMERSEARCHSTATUS.
			switch (itsAppMode) {
			   default:				   		
			    		lMpValues.put("#PRIMERSTATUS#",getColumnName(0,"PRIMERSEARCHSTATUS")+"");
			    		lMpValues.put("#PROBESTATUS#",getColumnName(0,"PROBESEARCHSTATUS")+"");
			    		lMpValues.put("#PPBLASTSTATUS#",getColumnName(0,"PPAIRBLASTSEARCHSTATUS")+"");
			    		lMpValues.put("#PROBEBLASTSTATUS#",getColumnName(0,"PROBEBLASTSEARCHSTATUS")+"");
			    		lMpValues.put("#AMPLBLASTSTATUS#",getColumnName(0,"AMPLICONBLASTSEARCHSTATUS")+"");
			    		lMpValues.put("#SEQBLASTSTATUS#",getColumnName(0,"BLASTSEARCHSTATUS")+"");
			    		break;
			   case IAppParameters.STANDARD_MODE:			   			   		
			    		lMpValues.put("#PRIMERSTATUS#",getColumnName(0,"PRIMERSEARCHSTATUS")+"");
				    	lMpValues.put("#PROBESTATUS#",getColumnName(0,"PROBESEARCHSTATUS")+"");
				    	lMpValues.put("#PPBLASTSTATUS#",getColumnName(0,"PPAIRBLASTSEARCHSTATUS")+"");
				    	lMpValues.put("#PROBEBLASTSTATUS#",getColumnName(0,"PROBEBLASTSEARCHSTATUS")+"");
				    	lMpValues.put("#AMPLBLASTSTATUS#",getColumnName(0,"AMPLICONBLASTSEARCHSTATUS")+"");
				    	lMpValues.put("#SEQBLASTSTATUS#",getColumnName(0,"BLASTSEARCHSTATUS")+"");				    	
			    		break;
			   case IAppParameters.GENOME_MODE:			   	
			    		lMpValues.put("#PRIMERSTATUS#",getColumnName(0,"GENOMEPRIMERSEARCHSTATUS")+"");
				    	lMpValues.put("#PROBESTATUS#",getColumnName(0,"GENOMEPROBESEARCHSTATUS")+"");
				    	lMpValues.put("#PPBLASTSTATUS#",getColumnName(0,"GENOMEPPAIRBLASTSRCHSTATUS")+"");
				    	lMpValues.put("#PROBEBLASTSTATUS#",getColumnName(0,"GENOMEPROBEBLASTSRCHSTATUS")+"");
				    	lMpValues.put("#AMPLBLASTSTATUS#",getColumnName(0,"GENOMEAMPBLASTSRCHSTATUS")+"");
				    	lMpValues.put("#SEQBLASTSTATUS#",getColumnName(0,"GENOMEBLASTSEARCHSTATUS")+"");				    	
			    		break;
			   case IAppParameters.TILING_MODE:			   						   		
			    		lMpValues.put("#PRIMERSTATUS#",getColumnName(0,"TILINGPRIMERSEARCHSTATUS")+"");
				    	lMpValues.put("#PROBESTATUS#",getColumnName(0,"TILINGPROBESEARCHSTATUS")+"");
				    	lMpValues.put("#PPBLASTSTATUS#",getColumnName(0,"TILINGPPAIRBLASTSRCHSTATUS")+"");
				    	lMpValues.put("#PROBEBLASTSTATUS#",getColumnName(0,"TILINGPROBEBLASTSRCHSTATUS")+"");
				    	lMpValues.put("#AMPLBLASTSTATUS#",getColumnName(0,"TILINGAMPBLASTSRCHSTATUS")+"");
				    	lMpValues.put("#SEQBLASTSTATUS#",getColumnName(0,"TILINGBLASTSEARCHSTATUS")+"");				    	
			    		break;
			   case IAppParameters.RESEQUENCING_MODE:			   						   		
			    		lMpValues.put("#PRIMERSTATUS#",getColumnName(0,"RESEQUENCINGPRIMERSEARCHSTATUS")+"");
				    	lMpValues.put("#PROBESTATUS#",getColumnName(0,"RESEQUENCINGPROBESEARCHSTATUS")+"");
				    	lMpValues.put("#PPBLASTSTATUS#",getColumnName(0,"RESEQUENCINGPPAIRBLASTSRCHSTATUS")+"");
				    	lMpValues.put("#PROBEBLASTSTATUS#",getColumnName(0,"RESEQUENCINGPROBEBLASTSRCHSTATUS")+"");
				    	lMpValues.put("#AMPLBLASTSTATUS#",getColumnName(0,"RESEQUENCINGAMPBLASTSRCHSTATUS")+"");
				    	lMpValues.put("#SEQBLASTSTATUS#",getColumnName(0,"RESEQUENCINGBLASTSRCHSTATUS")+"");		
			    		break;
			}			
			
			// #SEQTYPE# is always 0, while #FRAG_SEQTYPE# is " 2" for genome and resequencing, "
			// 1" for tiling, and absent from the map in any other mode.
			lMpValues.put("#SEQTYPE#"," 0");
			if(itsAppMode==IAppParameters.GENOME_MODE || itsAppMode==IAppParameters.RESEQUENCING_MODE)
				lMpValues.put("#FRAG_SEQTYPE#"," 2");
			else if(itsAppMode==IAppParameters.TILING_MODE)
				lMpValues.put("#FRAG_SEQTYPE#"," 1");
			// The parent number is the only value in the map that comes from the arguments.
			lMpValues.put("#MSEQNO#",aMSeqno+"");
			
			lQuery = PAppDataBase.getQueryManager().getQuery(lQuery, lMpValues);
			
			return PAppDataBase.getDatabase().executeQuery(lQuery);			
			
		}catch(Exception exp){		
			exp.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Lists the fragments of parent aParentSeq as NSequence objects filled from the listed columns
	 * only, without bases. Unlike the four-argument overload, tiling mode binds #FRAG_SEQTYPE# to
	 * the caller's aSeqType instead of 1. aSeqNo is bound to #SORT_COL# and aPrimerStatus to
	 * #STATUS# unchanged. Returns an empty list when no row comes back and null after any
	 * exception.
	 */
	public List getNSeqFragList(int aParentSeq,int aStatus,int aSeqNo,String aPrimerStatus,int aSeqType){
		
		try{
			String lQuery = PAppDataBase.getQueryManager().getQuery("SEQUENCE","GET_FRAG");
			Map lMpValues		= new HashMap();
			
			switch (itsAppMode) {
			   default:				   		
			    		lMpValues.put("#PRIMERSTATUS#",getColumnName(0,"PRIMERSEARCHSTATUS")+"");
			    		lMpValues.put("#PROBESTATUS#",getColumnName(0,"PROBESEARCHSTATUS")+"");
			    		lMpValues.put("#PPBLASTSTATUS#",getColumnName(0,"PPAIRBLASTSEARCHSTATUS")+"");
			    		lMpValues.put("#PROBEBLASTSTATUS#",getColumnName(0,"PROBEBLASTSEARCHSTATUS")+"");
			    		lMpValues.put("#AMPLBLASTSTATUS#",getColumnName(0,"AMPLICONBLASTSEARCHSTATUS")+"");
			    		lMpValues.put("#SEQBLASTSTATUS#",getColumnName(0,"BLASTSEARCHSTATUS")+"");
			    		break;
			   case IAppParameters.STANDARD_MODE:			   			   		
			    		lMpValues.put("#PRIMERSTATUS#",getColumnName(0,"PRIMERSEARCHSTATUS")+"");
				    	lMpValues.put("#PROBESTATUS#",getColumnName(0,"PROBESEARCHSTATUS")+"");
				    	lMpValues.put("#PPBLASTSTATUS#",getColumnName(0,"PPAIRBLASTSEARCHSTATUS")+"");
				    	lMpValues.put("#PROBEBLASTSTATUS#",getColumnName(0,"PROBEBLASTSEARCHSTATUS")+"");
				    	lMpValues.put("#AMPLBLASTSTATUS#",getColumnName(0,"AMPLICONBLASTSEARCHSTATUS")+"");
				    	lMpValues.put("#SEQBLASTSTATUS#",getColumnName(0,"BLASTSEARCHSTATUS")+"");				    	
			    		break;
			   case IAppParameters.GENOME_MODE:			   	
			    		lMpValues.put("#PRIMERSTATUS#",getColumnName(0,"GENOMEPRIMERSEARCHSTATUS")+"");
				    	lMpValues.put("#PROBESTATUS#",getColumnName(0,"GENOMEPROBESEARCHSTATUS")+"");
				    	lMpValues.put("#PPBLASTSTATUS#",getColumnName(0,"GENOMEPPAIRBLASTSRCHSTATUS")+"");
				    	lMpValues.put("#PROBEBLASTSTATUS#",getColumnName(0,"GENOMEPROBEBLASTSRCHSTATUS")+"");
				    	lMpValues.put("#AMPLBLASTSTATUS#",getColumnName(0,"GENOMEAMPBLASTSRCHSTATUS")+"");
				    	lMpValues.put("#SEQBLASTSTATUS#",getColumnName(0,"GENOMEBLASTSEARCHSTATUS")+"");				    	
			    		break;
			   case IAppParameters.TILING_MODE:			   						   		
			    		lMpValues.put("#PRIMERSTATUS#",getColumnName(0,"TILINGPRIMERSEARCHSTATUS")+"");
				    	lMpValues.put("#PROBESTATUS#",getColumnName(0,"TILINGPROBESEARCHSTATUS")+"");
				    	lMpValues.put("#PPBLASTSTATUS#",getColumnName(0,"TILINGPPAIRBLASTSRCHSTATUS")+"");
				    	lMpValues.put("#PROBEBLASTSTATUS#",getColumnName(0,"TILINGPROBEBLASTSRCHSTATUS")+"");
				    	lMpValues.put("#AMPLBLASTSTATUS#",getColumnName(0,"TILINGAMPBLASTSRCHSTATUS")+"");
				    	lMpValues.put("#SEQBLASTSTATUS#",getColumnName(0,"TILINGBLASTSEARCHSTATUS")+"");				    	
			    		break;
			   case IAppParameters.RESEQUENCING_MODE:			   						   		
			    		lMpValues.put("#PRIMERSTATUS#",getColumnName(0,"RESEQUENCINGPRIMERSEARCHSTATUS")+"");
				    	lMpValues.put("#PROBESTATUS#",getColumnName(0,"RESEQUENCINGPROBESEARCHSTATUS")+"");
				    	lMpValues.put("#PPBLASTSTATUS#",getColumnName(0,"RESEQUENCINGPPAIRBLASTSRCHSTATUS")+"");
				    	lMpValues.put("#PROBEBLASTSTATUS#",getColumnName(0,"RESEQUENCINGPROBEBLASTSRCHSTATUS")+"");
				    	lMpValues.put("#AMPLBLASTSTATUS#",getColumnName(0,"RESEQUENCINGAMPBLASTSRCHSTATUS")+"");
				    	lMpValues.put("#SEQBLASTSTATUS#",getColumnName(0,"RESEQUENCINGBLASTSRCHSTATUS")+"");		
			    		break;
			}			
			
			// Genome and resequencing bind " 2"; tiling binds aSeqType with a leading space, so
			// aSeqType 3 becomes " 3"; other modes leave #FRAG_SEQTYPE# out.
			if(itsAppMode==IAppParameters.GENOME_MODE || itsAppMode==IAppParameters.RESEQUENCING_MODE)
				lMpValues.put("#FRAG_SEQTYPE#"," 2");
			else if(itsAppMode==IAppParameters.TILING_MODE)
				lMpValues.put("#FRAG_SEQTYPE#"," "+aSeqType+"");
			
			lMpValues.put("#MSEQNO#",aParentSeq+"");			
			lMpValues.put("#SORT_COL#",aSeqNo+"");
			lMpValues.put("#STATUS#",aPrimerStatus);
			
			lQuery = PAppDataBase.getQueryManager().getQuery(lQuery, lMpValues);
			ResultSet lrsFrag		= PAppDataBase.getDatabase().executeQuery(lQuery);
			List lSeqFragList		= new ArrayList();
			NSequence lObjSeq		= null;
			
			// Each row becomes a new NSequence. Every GUIConstants index is shifted by one because
			// JDBC numbers columns from 1, so the query's result columns must stay in the order
			// those constants describe.
			while(lrsFrag.next()){
				
				lObjSeq				= new NSequence();					
				lObjSeq.setAccNo(lrsFrag.getString(GUIConstants.ACCNNO_COLUMN_INDEX+1));
				lObjSeq.setSeqNo(lrsFrag.getInt(GUIConstants.SEQNO_COLUMN_INDEX+1));							
				lObjSeq.setLength(lrsFrag.getInt(GUIConstants.LENGTH_COLUMN_INDEX+1));
				lObjSeq.setSource(lrsFrag.getInt(GUIConstants.SOURCE_COLUMN_INDEX+1));
				lObjSeq.setMseqNo(lrsFrag.getInt(GUIConstants.MSEQNO_COLUMN_INDEX+1));
				lObjSeq.setStartFrom(lrsFrag.getInt(GUIConstants.START_FROM_COLUMN_INDEX+1));
				lObjSeq.setSeqMode(lrsFrag.getInt(GUIConstants.SEQMODE_COLUMN_INDEX+1));
				lObjSeq.setSnpStatus(lrsFrag.getString(GUIConstants.SNPSTATUS_COLUMN_INDEX+1));
				lObjSeq.setPrimerStatus(lrsFrag.getString(GUIConstants.PRIMER_COLUMN_INDEX+1));	
				lObjSeq.setProbeStatus(lrsFrag.getString(GUIConstants.PROBE_COLUMN_INDEX+1));
				lSeqFragList.add(lObjSeq);
				lObjSeq = null;			
			}			
			return lSeqFragList;
			
		}catch(Exception exp){		
			exp.printStackTrace();
		}
		return null;
	}
	
	
	/**
	 * Same as the five-argument overload except that tiling mode always binds fragment type 1.
	 * Genome and resequencing both bind 2, and other modes omit #FRAG_SEQTYPE#. Returns an empty
	 * list when no row matches and null after any exception.
	 */
	public List getNSeqFragList(int aParentSeq,int aStatus,int aSeqNo,String aPrimerStatus){
		
		try{
			String lQuery = PAppDataBase.getQueryManager().getQuery("SEQUENCE","GET_FRAG");
			Map lMpValues		= new HashMap();
			
			switch (itsAppMode) {
			   default:				   		
			    		lMpValues.put("#PRIMERSTATUS#",getColumnName(0,"PRIMERSEARCHSTATUS")+"");
			    		lMpValues.put("#PROBESTATUS#",getColumnName(0,"PROBESEARCHSTATUS")+"");
			    		lMpValues.put("#PPBLASTSTATUS#",getColumnName(0,"PPAIRBLASTSEARCHSTATUS")+"");
			    		lMpValues.put("#PROBEBLASTSTATUS#",getColumnName(0,"PROBEBLASTSEARCHSTATUS")+"");
			    		lMpValues.put("#AMPLBLASTSTATUS#",getColumnName(0,"AMPLICONBLASTSEARCHSTATUS")+"");
			    		lMpValues.put("#SEQBLASTSTATUS#",getColumnName(0,"BLASTSEARCHSTATUS")+"");
			    		break;
			   case IAppParameters.STANDARD_MODE:			   			   		
			    		lMpValues.put("#PRIMERSTATUS#",getColumnName(0,"PRIMERSEARCHSTATUS")+"");
				    	lMpValues.put("#PROBESTATUS#",getColumnName(0,"PROBESEARCHSTATUS")+"");
				    	lMpValues.put("#PPBLASTSTATUS#",getColumnName(0,"PPAIRBLASTSEARCHSTATUS")+"");
				    	lMpValues.put("#PROBEBLASTSTATUS#",getColumnName(0,"PROBEBLASTSEARCHSTATUS")+"");
				    	lMpValues.put("#AMPLBLASTSTATUS#",getColumnName(0,"AMPLICONBLASTSEARCHSTATUS")+"");
				    	lMpValues.put("#SEQBLASTSTATUS#",getColumnName(0,"BLASTSEARCHSTATUS")+"");				    	
			    		break;
			   case IAppParameters.GENOME_MODE:			   	
			    		lMpValues.put("#PRIMERSTATUS#",getColumnName(0,"GENOMEPRIMERSEARCHSTATUS")+"");
				    	lMpValues.put("#PROBESTATUS#",getColumnName(0,"GENOMEPROBESEARCHSTATUS")+"");
				    	lMpValues.put("#PPBLASTSTATUS#",getColumnName(0,"GENOMEPPAIRBLASTSRCHSTATUS")+"");
				    	lMpValues.put("#PROBEBLASTSTATUS#",getColumnName(0,"GENOMEPROBEBLASTSRCHSTATUS")+"");
				    	lMpValues.put("#AMPLBLASTSTATUS#",getColumnName(0,"GENOMEAMPBLASTSRCHSTATUS")+"");
				    	lMpValues.put("#SEQBLASTSTATUS#",getColumnName(0,"GENOMEBLASTSEARCHSTATUS")+"");				    	
			    		break;
			   case IAppParameters.TILING_MODE:			   						   		
			    		lMpValues.put("#PRIMERSTATUS#",getColumnName(0,"TILINGPRIMERSEARCHSTATUS")+"");
				    	lMpValues.put("#PROBESTATUS#",getColumnName(0,"TILINGPROBESEARCHSTATUS")+"");
				    	lMpValues.put("#PPBLASTSTATUS#",getColumnName(0,"TILINGPPAIRBLASTSRCHSTATUS")+"");
				    	lMpValues.put("#PROBEBLASTSTATUS#",getColumnName(0,"TILINGPROBEBLASTSRCHSTATUS")+"");
				    	lMpValues.put("#AMPLBLASTSTATUS#",getColumnName(0,"TILINGAMPBLASTSRCHSTATUS")+"");
				    	lMpValues.put("#SEQBLASTSTATUS#",getColumnName(0,"TILINGBLASTSEARCHSTATUS")+"");				    	
			    		break;
			   case IAppParameters.RESEQUENCING_MODE:			   						   		
			    		lMpValues.put("#PRIMERSTATUS#",getColumnName(0,"RESEQUENCINGPRIMERSEARCHSTATUS")+"");
				    	lMpValues.put("#PROBESTATUS#",getColumnName(0,"RESEQUENCINGPROBESEARCHSTATUS")+"");
				    	lMpValues.put("#PPBLASTSTATUS#",getColumnName(0,"RESEQUENCINGPPAIRBLASTSRCHSTATUS")+"");
				    	lMpValues.put("#PROBEBLASTSTATUS#",getColumnName(0,"RESEQUENCINGPROBEBLASTSRCHSTATUS")+"");
				    	lMpValues.put("#AMPLBLASTSTATUS#",getColumnName(0,"RESEQUENCINGAMPBLASTSRCHSTATUS")+"");
				    	lMpValues.put("#SEQBLASTSTATUS#",getColumnName(0,"RESEQUENCINGBLASTSRCHSTATUS")+"");		
			    		break;
			}			
			
			if(itsAppMode==IAppParameters.GENOME_MODE)
				lMpValues.put("#FRAG_SEQTYPE#"," 2");
			else if(itsAppMode==IAppParameters.TILING_MODE)
				lMpValues.put("#FRAG_SEQTYPE#"," 1");
			else if(itsAppMode==IAppParameters.RESEQUENCING_MODE)
				lMpValues.put("#FRAG_SEQTYPE#"," 2");
			
			lMpValues.put("#MSEQNO#",aParentSeq+"");			
			lMpValues.put("#SORT_COL#",aSeqNo+"");
			lMpValues.put("#STATUS#",aPrimerStatus);
			
			lQuery = PAppDataBase.getQueryManager().getQuery(lQuery, lMpValues);
			ResultSet lrsFrag		= PAppDataBase.getDatabase().executeQuery(lQuery);
			List lSeqFragList		= new ArrayList();
			NSequence lObjSeq		= null;
			
			// Rows are mapped column for column as in the five-argument overload, in the order the
			// query returns them.
			while(lrsFrag.next()){
				
				lObjSeq				= new NSequence();					
				lObjSeq.setAccNo(lrsFrag.getString(GUIConstants.ACCNNO_COLUMN_INDEX+1));
				lObjSeq.setSeqNo(lrsFrag.getInt(GUIConstants.SEQNO_COLUMN_INDEX+1));							
				lObjSeq.setLength(lrsFrag.getInt(GUIConstants.LENGTH_COLUMN_INDEX+1));
				lObjSeq.setSource(lrsFrag.getInt(GUIConstants.SOURCE_COLUMN_INDEX+1));
				lObjSeq.setMseqNo(lrsFrag.getInt(GUIConstants.MSEQNO_COLUMN_INDEX+1));
				lObjSeq.setStartFrom(lrsFrag.getInt(GUIConstants.START_FROM_COLUMN_INDEX+1));
				lObjSeq.setSeqMode(lrsFrag.getInt(GUIConstants.SEQMODE_COLUMN_INDEX+1));
				lObjSeq.setSnpStatus(lrsFrag.getString(GUIConstants.SNPSTATUS_COLUMN_INDEX+1));
				lObjSeq.setPrimerStatus(lrsFrag.getString(GUIConstants.PRIMER_COLUMN_INDEX+1));	
				lObjSeq.setProbeStatus(lrsFrag.getString(GUIConstants.PROBE_COLUMN_INDEX+1));
				lSeqFragList.add(lObjSeq);
				lObjSeq = null;			
			}			
			return lSeqFragList;
			
		}catch(Exception exp){		
			exp.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Returns the open result set of GET_SEL_SEQ for the single sequence aSeqno. It uses the same
	 * mode-dependent status columns as the other readers but no sequence-type placeholders, and
	 * returns null after any exception.
	 */
	public ResultSet getNewNSeqRS(int aSeqno){
		
		try{
			
			String lQuery = PAppDataBase.getQueryManager().getQuery("SEQUENCE","GET_SEL_SEQ");
			Map lMpValues		= new HashMap();
			
			switch (itsAppMode) {
			   default:				   		
			    		lMpValues.put("#PRIMERSTATUS#",getColumnName(0,"PRIMERSEARCHSTATUS")+"");
			    		lMpValues.put("#PROBESTATUS#",getColumnName(0,"PROBESEARCHSTATUS")+"");
			    		lMpValues.put("#PPBLASTSTATUS#",getColumnName(0,"PPAIRBLASTSEARCHSTATUS")+"");
			    		lMpValues.put("#PROBEBLASTSTATUS#",getColumnName(0,"PROBEBLASTSEARCHSTATUS")+"");
			    		lMpValues.put("#AMPLBLASTSTATUS#",getColumnName(0,"AMPLICONBLASTSEARCHSTATUS")+"");
			    		lMpValues.put("#SEQBLASTSTATUS#",getColumnName(0,"BLASTSEARCHSTATUS")+"");
			    		break;
			   case IAppParameters.STANDARD_MODE:			   			   		
			    		lMpValues.put("#PRIMERSTATUS#",getColumnName(0,"PRIMERSEARCHSTATUS")+"");
				    	lMpValues.put("#PROBESTATUS#",getColumnName(0,"PROBESEARCHSTATUS")+"");
				    	lMpValues.put("#PPBLASTSTATUS#",getColumnName(0,"PPAIRBLASTSEARCHSTATUS")+"");
				    	lMpValues.put("#PROBEBLASTSTATUS#",getColumnName(0,"PROBEBLASTSEARCHSTATUS")+"");
				    	lMpValues.put("#AMPLBLASTSTATUS#",getColumnName(0,"AMPLICONBLASTSEARCHSTATUS")+"");
				    	lMpValues.put("#SEQBLASTSTATUS#",getColumnName(0,"BLASTSEARCHSTATUS")+"");				    	
			    		break;
			   case IAppParameters.GENOME_MODE:			   	
			    		lMpValues.put("#PRIMERSTATUS#",getColumnName(0,"GENOMEPRIMERSEARCHSTATUS")+"");
				    	lMpValues.put("#PROBESTATUS#",getColumnName(0,"GENOMEPROBESEARCHSTATUS")+"");
				    	lMpValues.put("#PPBLASTSTATUS#",getColumnName(0,"GENOMEPPAIRBLASTSRCHSTATUS")+"");
				    	lMpValues.put("#PROBEBLASTSTATUS#",getColumnName(0,"GENOMEPROBEBLASTSRCHSTATUS")+"");
				    	lMpValues.put("#AMPLBLASTSTATUS#",getColumnName(0,"GENOMEAMPBLASTSRCHSTATUS")+"");
				    	lMpValues.put("#SEQBLASTSTATUS#",getColumnName(0,"GENOMEBLASTSEARCHSTATUS")+"");				    	
			    		break;
			   case IAppParameters.TILING_MODE:			   						   		
			    		lMpValues.put("#PRIMERSTATUS#",getColumnName(0,"TILINGPRIMERSEARCHSTATUS")+"");
				    	lMpValues.put("#PROBESTATUS#",getColumnName(0,"TILINGPROBESEARCHSTATUS")+"");
				    	lMpValues.put("#PPBLASTSTATUS#",getColumnName(0,"TILINGPPAIRBLASTSRCHSTATUS")+"");
				    	lMpValues.put("#PROBEBLASTSTATUS#",getColumnName(0,"TILINGPROBEBLASTSRCHSTATUS")+"");
				    	lMpValues.put("#AMPLBLASTSTATUS#",getColumnName(0,"TILINGAMPBLASTSRCHSTATUS")+"");
				    	lMpValues.put("#SEQBLASTSTATUS#",getColumnName(0,"TILINGBLASTSEARCHSTATUS")+"");				    	
			    		break;
			   case IAppParameters.RESEQUENCING_MODE:			   						   		
			    		lMpValues.put("#PRIMERSTATUS#",getColumnName(0,"RESEQUENCINGPRIMERSEARCHSTATUS")+"");
				    	lMpValues.put("#PROBESTATUS#",getColumnName(0,"RESEQUENCINGPROBESEARCHSTATUS")+"");
				    	lMpValues.put("#PPBLASTSTATUS#",getColumnName(0,"RESEQUENCINGPPAIRBLASTSRCHSTATUS")+"");
				    	lMpValues.put("#PROBEBLASTSTATUS#",getColumnName(0,"RESEQUENCINGPROBEBLASTSRCHSTATUS")+"");
				    	lMpValues.put("#AMPLBLASTSTATUS#",getColumnName(0,"RESEQUENCINGAMPBLASTSRCHSTATUS")+"");
				    	lMpValues.put("#SEQBLASTSTATUS#",getColumnName(0,"RESEQUENCINGBLASTSRCHSTATUS")+"");		
			    		break;
			}														
			lMpValues.put("#SEQNO#",aSeqno+"");			
			lQuery = PAppDataBase.getQueryManager().getQuery(lQuery, lMpValues);
			
			return PAppDataBase.getDatabase().executeQuery(lQuery);
			
		}catch(Exception aExcep){		
			aExcep.printStackTrace();
		}
		
		return null;
				
	}	
	
	/**
	 * Returns every row of GET_ALL_SEQ with the current mode's status columns; #FRAG_SEQTYPE# is
	 * never bound here. The result set stays open for the caller, or null is returned after any
	 * exception.
	 */
	public ResultSet getNSeqRS(){
		
		try{					
			
			String lQuery = PAppDataBase.getQueryManager().getQuery("SEQUENCE","GET_ALL_SEQ");
			Map lMpValues		= new HashMap();
			
			switch (itsAppMode) {
			   default:				   		
			    		lMpValues.put("#PRIMERSTATUS#",getColumnName(0,"PRIMERSEARCHSTATUS")+"");
			    		lMpValues.put("#PROBESTATUS#",getColumnName(0,"PROBESEARCHSTATUS")+"");
			    		lMpValues.put("#PPBLASTSTATUS#",getColumnName(0,"PPAIRBLASTSEARCHSTATUS")+"");
			    		lMpValues.put("#PROBEBLASTSTATUS#",getColumnName(0,"PROBEBLASTSEARCHSTATUS")+"");
			    		lMpValues.put("#AMPLBLASTSTATUS#",getColumnName(0,"AMPLICONBLASTSEARCHSTATUS")+"");
			    		lMpValues.put("#SEQBLASTSTATUS#",getColumnName(0,"BLASTSEARCHSTATUS")+"");
			    		break;
			   case IAppParameters.STANDARD_MODE:			   			   		
			    		lMpValues.put("#PRIMERSTATUS#",getColumnName(0,"PRIMERSEARCHSTATUS")+"");
				    	lMpValues.put("#PROBESTATUS#",getColumnName(0,"PROBESEARCHSTATUS")+"");
				    	lMpValues.put("#PPBLASTSTATUS#",getColumnName(0,"PPAIRBLASTSEARCHSTATUS")+"");
				    	lMpValues.put("#PROBEBLASTSTATUS#",getColumnName(0,"PROBEBLASTSEARCHSTATUS")+"");
				    	lMpValues.put("#AMPLBLASTSTATUS#",getColumnName(0,"AMPLICONBLASTSEARCHSTATUS")+"");
				    	lMpValues.put("#SEQBLASTSTATUS#",getColumnName(0,"BLASTSEARCHSTATUS")+"");				    	
			    		break;
			   case IAppParameters.GENOME_MODE:			   	
			    		lMpValues.put("#PRIMERSTATUS#",getColumnName(0,"GENOMEPRIMERSEARCHSTATUS")+"");
				    	lMpValues.put("#PROBESTATUS#",getColumnName(0,"GENOMEPROBESEARCHSTATUS")+"");
				    	lMpValues.put("#PPBLASTSTATUS#",getColumnName(0,"GENOMEPPAIRBLASTSRCHSTATUS")+"");
				    	lMpValues.put("#PROBEBLASTSTATUS#",getColumnName(0,"GENOMEPROBEBLASTSRCHSTATUS")+"");
				    	lMpValues.put("#AMPLBLASTSTATUS#",getColumnName(0,"GENOMEAMPBLASTSRCHSTATUS")+"");
				    	lMpValues.put("#SEQBLASTSTATUS#",getColumnName(0,"GENOMEBLASTSEARCHSTATUS")+"");				    	
			    		break;
			   case IAppParameters.TILING_MODE:			   						   		
			    		lMpValues.put("#PRIMERSTATUS#",getColumnName(0,"TILINGPRIMERSEARCHSTATUS")+"");
				    	lMpValues.put("#PROBESTATUS#",getColumnName(0,"TILINGPROBESEARCHSTATUS")+"");
				    	lMpValues.put("#PPBLASTSTATUS#",getColumnName(0,"TILINGPPAIRBLASTSRCHSTATUS")+"");
				    	lMpValues.put("#PROBEBLASTSTATUS#",getColumnName(0,"TILINGPROBEBLASTSRCHSTATUS")+"");
				    	lMpValues.put("#AMPLBLASTSTATUS#",getColumnName(0,"TILINGAMPBLASTSRCHSTATUS")+"");
				    	lMpValues.put("#SEQBLASTSTATUS#",getColumnName(0,"TILINGBLASTSEARCHSTATUS")+"");				    	
			    		break;
			   case IAppParameters.RESEQUENCING_MODE:			   						   		
			    		lMpValues.put("#PRIMERSTATUS#",getColumnName(0,"RESEQUENCINGPRIMERSEARCHSTATUS")+"");
				    	lMpValues.put("#PROBESTATUS#",getColumnName(0,"RESEQUENCINGPROBESEARCHSTATUS")+"");
				    	lMpValues.put("#PPBLASTSTATUS#",getColumnName(0,"RESEQUENCINGPPAIRBLASTSRCHSTATUS")+"");
				    	lMpValues.put("#PROBEBLASTSTATUS#",getColumnName(0,"RESEQUENCINGPROBEBLASTSRCHSTATUS")+"");
				    	lMpValues.put("#AMPLBLASTSTATUS#",getColumnName(0,"RESEQUENCINGAMPBLASTSRCHSTATUS")+"");
				    	lMpValues.put("#SEQBLASTSTATUS#",getColumnName(0,"RESEQUENCINGBLASTSRCHSTATUS")+"");		
			    		break;
			}			
			
			// This is the same type value that getNSeqRS(int,int) binds.
			lMpValues.put("#SEQTYPE#"," 0");
			
			lQuery = PAppDataBase.getQueryManager().getQuery(lQuery, lMpValues); 			
			return PAppDataBase.getDatabase().executeQuery(lQuery);			
			
		}catch(Exception exp){		
			exp.printStackTrace();
		}
		return null;
	}	
	
	/**
	 * Removes the sequence through deleteSequence, then asks each dependent module from
	 * DBModuleFactory (RCond, ExpPrimer, Blast, BlastParameter, ExpProbe, SearchParams) to delete
	 * its rows for the same number. Fragments of a type-0 sequence and their own dependent rows
	 * have already gone inside deleteSequence.
	 */
	public void delete(int aSeqNo) {	
		
		deleteSequence(aSeqNo);
		DBModuleFactory.getRCondModuleInstance().delete(aSeqNo);
		DBModuleFactory.getExpPrimerModule().delete(aSeqNo);
		DBModuleFactory.getBlastModuleInstance().delete(aSeqNo);
		DBModuleFactory.getBlastParameterModule().delete(aSeqNo);
		DBModuleFactory.getExpProbeModuleInstance().delete(aSeqNo);
		DBModuleFactory.getSearchParamsModule().delete(aSeqNo);
	}
	
	/**
	 * Loads the record without bases to decide what else must go: the proxy file when the sequence
	 * mode is 7, and all fragments when the sequence type is 0. Only then are the sequence's own
	 * rows deleted. If no row exists, the blank NSequence returned by getNSeqObjWithoutBases
	 * drives these checks.
	 */
	protected void deleteSequence(int aSeqNo){
		
		NSequence lObjNSequence = getNSeqObjWithoutBases(aSeqNo);
				
		// Any failure while building the path or deleting the file is swallowed, so the database
		// deletes that follow still run.
		if(lObjNSequence.getSeqMode() == 7){
			try{
			 	StringBuffer	lStrBuff =  new StringBuffer();						
				
				lStrBuff.append(System.getProperty("user.dir"));
				lStrBuff.append(System.getProperty("file.separator"));
				lStrBuff.append(FileBundle.getValue("PROXY_FILES_FOLDER"));
				lStrBuff.append(System.getProperty("file.separator"));
				lStrBuff.append(System.getProperty("project.identifier"));
				lStrBuff.append(System.getProperty("file.separator"));
				lStrBuff.append(lObjNSequence.getProxyFileLocation());
				
				File lProxyFile 	= new File(lStrBuff.toString());
				if(lProxyFile.exists())
					lProxyFile.delete();
				lProxyFile	= null;
			}
			catch(Exception aexcep){}
		}
			
		// Only a type-0 sequence has the fragments listed under its number deleted, along with
		// their dependent module rows.
		if(lObjNSequence.getSeqType()== 0){	
					
			deleteAllSeqFragements(aSeqNo);
		}		
		deleteSeqFrmNSequence(aSeqNo);
	}
	
	/**
	 * Deletes the property row, fragment-table row and repeat-region rows for one sequence number,
	 * then its feature information through the feature module. All three queries are read from
	 * itsSectionName, so that section must define these keys.
	 */
	public void deleteSeqFrmNSequence(int aSeqNo){		
					
		String lQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName,"DELETE_PROPS_QRY");	
		Map lMpValues = new HashMap();
		lMpValues.put("#SEQNO#",aSeqNo+"");
		lQuery = PAppDataBase.getQueryManager().getQuery(lQuery, lMpValues);
		PAppDataBase.getDatabase().executeUpdate(lQuery);
		
		lQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName,"DELETE_SEQFRAGMENTS_QRY");		
		lMpValues = new HashMap();
		lMpValues.put("#SEQNO#",aSeqNo+"");
		lQuery = PAppDataBase.getQueryManager().getQuery(lQuery, lMpValues);
		PAppDataBase.getDatabase().executeUpdate(lQuery);
		
		// The repeat-region query reuses the map that already holds #SEQNO#.
		lQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName,"DELETE_REPEAT_RGN_PROPS_QRY");	
		lQuery = PAppDataBase.getQueryManager().getQuery(lQuery,lMpValues);
		PAppDataBase.getDatabase().executeUpdate(lQuery);
		
		DBModuleFactory.getSeqFeatureModule().delete(aSeqNo);/*Delete Feature Information*/
	}
	
	
	
	/**
	 * Handles many sequences at once: per chunk it deletes properties, fragment rows and repeat
	 * regions, then it deletes feature rows once for the whole list.
	 */
	public void deleteSeqFrmNSequence(List aSeqNoList){
		/*
		 * The selected sequences are deleted in chunks of at most 500 sequence numbers per IN clause.
		 */
		
		if(aSeqNoList.size() > 0){						
			// lMax bounds the inner loop and lBy advances the outer loop; they must stay equal, or
			// numbers between chunks are skipped or deleted twice.
			int lMax		=	500;
			int lBy			=	500;
			String lElm 	=	" ";
			
			// For 1200 numbers the loop runs at offsets 0, 500 and 1000, issuing the three deletes
			// three times with 500, 500 and 200 numbers.
			for(int lCnt=0; lCnt < aSeqNoList.size(); lCnt = lCnt + lBy) {
				int lInCnt=0;
				// Divides the list into sublists of size 500.
				for(lInCnt=0; (lCnt+lInCnt) < aSeqNoList.size() && lInCnt < lMax; lInCnt++){
					 // Each element must be an Integer; anything else fails the cast with a
					 // ClassCastException that this method does not catch.
					 lElm 	= lElm+(((Integer)aSeqNoList.get(lCnt+lInCnt)).intValue()+",");					
				}
				// The trailing comma is cut, so numbers 4 and 9 turn the buffer " 4,9," into "
				// 4,9".
				int lSize			= lElm.length()-1;  
				String lElements	= new String(lElm.substring(0, lSize));  
				
				// Deleting the corresponding sequence's properties to the deleted sequences  				
				String lQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName,"DELETE_MULTIPLE_PROPS_QRY");		
				Map lMpValues = new HashMap();
				lMpValues.put("#SEQNO#",lElements);
				lQuery = PAppDataBase.getQueryManager().getQuery(lQuery, lMpValues);
				PAppDataBase.getDatabase().executeUpdate(lQuery);
				
				// Deleting the corresponding sequence's fragment to the deleted sequences 
				lQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName,"DELETE_MULTIPLE_SEQFRAGMENTS_QRY");		
				lMpValues = new HashMap();
				lMpValues.put("#SEQNO#",lElements);
				lQuery = PAppDataBase.getQueryManager().getQuery(lQuery, lMpValues);
				PAppDataBase.getDatabase().executeUpdate(lQuery);
				
				// The repeat-region delete reuses the map that holds the same list of numbers.
				lQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName,"DELETE_MULTI_REPEAT_RGN_QRY");		
				lQuery = PAppDataBase.getQueryManager().getQuery(lQuery, lMpValues);		
				PAppDataBase.getDatabase().executeUpdate(lQuery);
				
				// The buffer goes back to a single space so the next chunk starts a new list.
				lInCnt = 0;				
				lElm 	 = " ";	
			}					
		}
		// Runs even when the list is empty, and once for the whole list rather than once per
		// chunk.
		DBModuleFactory.getSeqFeatureModule().delete(aSeqNoList);/* Delete Feature Information */
	}
	
	/**
	 * Returns, as Integer objects, the numbers that GET_FRAGEMENT_SEQNO_QRY yields for parent
	 * aSeqNo. It never returns null: after a failure it returns the numbers read so far, possibly
	 * none.
	 */
	public List getFragementSeqNoList(int aSeqNo){

		List lMpSeqNos		= new ArrayList();
		try{
				
			String lQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName,"GET_FRAGEMENT_SEQNO_QRY");
			Map lMpValues = new HashMap();
			lMpValues.put("#MSEQNO#",aSeqNo+"");
			lQuery = PAppDataBase.getQueryManager().getQuery(lQuery, lMpValues);		
			ResultSet rs	= PAppDataBase.getDatabase().executeQuery(lQuery);
	
			while(rs.next()){
				lMpSeqNos.add(new Integer(rs.getInt(1)));
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}
		return lMpSeqNos;
	}
	
	
	/**
	 * Works like the one-argument form but uses GET_OLIGOSEARCH_FRAG_SEQNO_QRY and also binds
	 * aMode to #SEQTYPE#. It still returns a list, possibly empty, rather than null after a
	 * failure.
	 */
	public List getFragementSeqNoList(int aSeqNo , int aMode){

		List lMpSeqNos		= new ArrayList();
		try{
				
			String lQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName,"GET_OLIGOSEARCH_FRAG_SEQNO_QRY");
			Map lMpValues = new HashMap();
			lMpValues.put("#MSEQNO#",aSeqNo+"");
			lMpValues.put("#SEQTYPE#",aMode+"");
			lQuery = PAppDataBase.getQueryManager().getQuery(lQuery, lMpValues);		
			ResultSet rs	= PAppDataBase.getDatabase().executeQuery(lQuery);
	
			while(rs.next()){
				lMpSeqNos.add(new Integer(rs.getInt(1)));
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}
		return lMpSeqNos;
	}
	
	
	
	/**
	 * Deletes every fragment of aSeqNo together with its rows in the Blast, BlastParameter,
	 * SearchParams, RCond, ExpPrimer and ExpProbe modules, using each module's list-based delete.
	 * An empty fragment list still reaches each of these calls.
	 */
	public void deleteAllSeqFragements(int aSeqNo){
		
		List lSeqNOList		= getFragementSeqNoList(aSeqNo);
		
		DBModuleFactory.getBlastModuleInstance().delete(lSeqNOList);
		DBModuleFactory.getBlastParameterModule().delete(lSeqNOList);
		deleteSeqFrmNSequence(lSeqNOList);		
		DBModuleFactory.getSearchParamsModule().delete(lSeqNOList);
		DBModuleFactory.getRCondModuleInstance().delete(lSeqNOList);
		DBModuleFactory.getExpPrimerModule().delete(lSeqNOList);
		DBModuleFactory.getExpProbeModuleInstance().delete(lSeqNOList);			
	}
	
	
	/**
	 * Runs the same cascade over the fragments that the two-argument getFragementSeqNoList returns
	 * for aSeqType.
	 */
	public void deleteAllSeqFragements(int aSeqNo , int aSeqType){
		
		List lSeqNOList		= getFragementSeqNoList(aSeqNo,aSeqType);
		
		DBModuleFactory.getBlastModuleInstance().delete(lSeqNOList);
		DBModuleFactory.getBlastParameterModule().delete(lSeqNOList);
		deleteSeqFrmNSequence(lSeqNOList);		
		DBModuleFactory.getSearchParamsModule().delete(lSeqNOList);
		DBModuleFactory.getRCondModuleInstance().delete(lSeqNOList);
		DBModuleFactory.getExpPrimerModule().delete(lSeqNOList);
		DBModuleFactory.getExpProbeModuleInstance().delete(lSeqNOList);			
	}
	
	
	

	/**
	 * Deletes only the fragment-table row for pSeqNo and leaves properties, features and dependent
	 * module rows in place.
	 */
	protected void deleteSeqFragement(int pSeqNo){		
					
		String lQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName,"DELETE_SEQFRAGMENTS_QRY");		
		Map lMpValues = new HashMap();
		lMpValues.put("#SEQNO#",pSeqNo+"");
		lQuery = PAppDataBase.getQueryManager().getQuery(lQuery, lMpValues);
		PAppDataBase.getDatabase().executeUpdate(lQuery);
	}	
	
	/**
	 * Loads a full record, bases included, from GET_SEQ_QRY, whose select list must match
	 * positions 1 to 16. It always returns an object: with no matching row or after an error the
	 * caller gets an NSequence with its constructor defaults, so a missing record cannot be
	 * spotted by a null check.
	 */
	public NSequence getNSequenceObj(int aSeqNo){
	
		NSequence lObjSeq	= new NSequence();
		try{				
			
			String lQuery = PAppDataBase.getQueryManager().getQuery("SEQUENCE","GET_SEQ_QRY");			
			Map lMpValues = new HashMap();
			lMpValues.put("#SEQNO#",aSeqNo+"");
			lQuery = PAppDataBase.getQueryManager().getQuery(lQuery, lMpValues);
						
			ResultSet lrsSeq	= PAppDataBase.getDatabase().executeQuery(lQuery);
			if(lrsSeq.next()){
				lObjSeq.setSeqNo(lrsSeq.getInt(1));
				lObjSeq.setAccNo(lrsSeq.getString(2));	
				lObjSeq.setOriginalFormat(lrsSeq.getInt(3));
				lObjSeq.setDefinition(lrsSeq.getString(4));						
				lObjSeq.setSource(lrsSeq.getInt(5));
				lObjSeq.setGINo(lrsSeq.getInt(6));			
				// The bases are wrapped in a BigString, the type addSequence reads them from.
				lObjSeq.setBases(new BigString(lrsSeq.getString(7)));
				lObjSeq.setGNSearchStatus(lrsSeq.getInt(8));
				lObjSeq.setSeqType(lrsSeq.getInt(9));
				lObjSeq.setSeqMode(lrsSeq.getInt(10));
				lObjSeq.setProxyFileLocation(lrsSeq.getString(11));
				lObjSeq.setSeqStatus(lrsSeq.getInt(12));
				lObjSeq.setLength(lrsSeq.getInt(13));
				lObjSeq.setSnpStatus(lrsSeq.getString(14));
				lObjSeq.setMseqNo(lrsSeq.getInt(15));
				lObjSeq.setStartFrom(lrsSeq.getInt(16));
			}
			
		}catch(Exception exp){		
			exp.printStackTrace();
		}
		
		return lObjSeq;		
	}
	
	
	/**
	 * Copies the parent number and start offset from GET_SEQDETAIL_QRY into the given object; if
	 * no row matches, the object keeps its previous values.
	 */
	private void setSequenceDetail(NSequence aObjSeq){
		
		try{
			String lQuery = PAppDataBase.getQueryManager().getQuery("SEQUENCE","GET_SEQDETAIL_QRY");
			Map lMpValues = new HashMap();
			lMpValues.put("#SEQNO#",aObjSeq.getSeqNo()+"");
			lQuery = PAppDataBase.getQueryManager().getQuery(lQuery, lMpValues);
			
			ResultSet lrsDetail		=  PAppDataBase.getDatabase().executeQuery(lQuery);
			
			// Only the first row is read.
			if(lrsDetail.next()){
				
				aObjSeq.setMseqNo(lrsDetail.getInt(1));
				aObjSeq.setStartFrom(lrsDetail.getInt(2));
			}
			
		}catch(Exception exp){
			exp.printStackTrace();
		}
	}
	
	
	/**
	 * Inserts a fragment under a new number and returns that number. Unlike addSequence it skips
	 * the accession check, stores the accession as given even for format 3, takes the length from
	 * the bases and sets no default feature selection. The detail row uses the parent number and
	 * offset already on aObjSeq, so the caller must set them first. Exceptions are printed, and
	 * the number returned is whatever aObjSeq holds at that point.
	 */
	public int addFragemnetSeq(NSequence aObjSeq){
		
		try{
		
			aObjSeq.setSeqNo(nextSeqNo());
			
			/*
			 * Adding the feature information and the general information about the sequence.
			 */
			boolean lIsFeatureInfo	= DBModuleFactory.getSeqFeatureModule().addFeatures(aObjSeq.getSeqNo(),aObjSeq.getFeatureList());						
			
			//adds the corresponding sequence's properties			
			String lQuery = PAppDataBase.getQueryManager().getQuery("SEQUENCE","ADD_PROPS_QRY");
			PreparedStatement lPStmt = PAppDataBase.getDatabase().getPreparedStatement(lQuery);
			lPStmt.setInt(1,aObjSeq.getSeqNo());
			lPStmt.setInt(3,aObjSeq.getOriginalFormat());
			lPStmt.setString(4,aObjSeq.getDefinition());
			lPStmt.setInt(5,aObjSeq.getSource());
			// For bases of length 250 the length column is 250, whatever getLength would report.
			lPStmt.setInt(6,aObjSeq.getBases().length());
			lPStmt.setInt(7,aObjSeq.getGINo());									
			lPStmt.setString(2,aObjSeq.getAccNo());			
			lPStmt.setString(8,aObjSeq.getBases().toString());
			/* Search status columns start with the initial status */
			lPStmt.setString(9,IAppParameters.SEARCH_STATUS[0]);
			lPStmt.setString(10,IAppParameters.SEARCH_STATUS[0]);
			lPStmt.setString(11,IAppParameters.SEARCH_STATUS[0]);
			lPStmt.setString(12,IAppParameters.SEARCH_STATUS[0]);
			lPStmt.setString(13,IAppParameters.SEARCH_STATUS[0]);
			lPStmt.setString(14,IAppParameters.SEARCH_STATUS[0]);
			// Here only the feature flag decides, so when features exist the SNP status is stored
			// exactly as the object holds it.
			if(lIsFeatureInfo)			
				lPStmt.setString(15,aObjSeq.getSnpStatus());	/*	SNP Feature Status */			
			else
				lPStmt.setString(15,IAppParameters.SEARCH_STATUS[0]);	
			
			lPStmt.setInt(16,aObjSeq.getGNSearchStatus());	/*	GN Search Status */
			lPStmt.setInt(17,aObjSeq.getSeqType());			/*	Sequence Type Status */
			lPStmt.setInt(18,aObjSeq.getSeqMode());			/*	Proxy Mode */
			lPStmt.setString(19,aObjSeq.getProxyFileLocation());	/*	Proxy File Location */
			lPStmt.setInt(20,aObjSeq.getSeqStatus());			/*	Sequence Status */
			lPStmt.setString(21,IAppParameters.SEARCH_STATUS[0]);
			lPStmt.setString(22,IAppParameters.SEARCH_STATUS[0]);
			lPStmt.setString(23,IAppParameters.SEARCH_STATUS[0]);
			lPStmt.setString(24,IAppParameters.SEARCH_STATUS[0]);
			lPStmt.setString(25,IAppParameters.SEARCH_STATUS[0]);
			lPStmt.setString(26,IAppParameters.SEARCH_STATUS[0]);
			lPStmt.setString(27,IAppParameters.SEARCH_STATUS[0]);
			lPStmt.setString(28,IAppParameters.SEARCH_STATUS[0]);
			lPStmt.setString(29,IAppParameters.SEARCH_STATUS[0]);
			lPStmt.setString(30,IAppParameters.SEARCH_STATUS[0]);
			lPStmt.setString(31,IAppParameters.SEARCH_STATUS[0]);
			lPStmt.setString(32,IAppParameters.SEARCH_STATUS[0]);
			lPStmt.setString(33,IAppParameters.SEARCH_STATUS[0]);
			lPStmt.setString(34,IAppParameters.SEARCH_STATUS[0]);
			lPStmt.setString(35,IAppParameters.SEARCH_STATUS[0]);
			lPStmt.setString(36,IAppParameters.SEARCH_STATUS[0]);
			lPStmt.setString(37,IAppParameters.SEARCH_STATUS[0]);
			lPStmt.setString(38,IAppParameters.SEARCH_STATUS[0]);
			lPStmt.setString(39,IAppParameters.SEARCH_STATUS[0]);
			
			lPStmt.setString(40,"");
			
			addSeqDetail(aObjSeq);
			lPStmt.executeUpdate();
		
		}catch(Exception exp){
			exp.printStackTrace();
		}
		return aObjSeq.getSeqNo();
	}
	
	/**
	 * Rewrites a fragment under its existing number, so callers that hold the number stay valid.
	 * deleteSequence clears its rows, its proxy file and, for type 0, its own fragments; then the
	 * feature, property and detail rows are written again from aObjSeq. Only SQLException is
	 * caught; other exceptions propagate.
	 */
	public void updateFragmentInfo(NSequence aObjSeq){
	
		try{
	
			/*
			 * Deleting the records from the different tables for the fragment.
			 */
			deleteSequence(aObjSeq.getSeqNo());
			// The ExpPrimer rows for this number are cleared here, because deleteSequence does not
			// call the dependent modules for the sequence itself.
			DBModuleFactory.getExpPrimerModule().delete(aObjSeq.getSeqNo());
			
			/*
			 * Adding the feature information and the general information about the sequence.
			 */
			boolean lIsFeatureInfo	= DBModuleFactory.getSeqFeatureModule().addFeatures(aObjSeq.getSeqNo(),aObjSeq.getFeatureList());						
		
			//adds the corresponding sequence's properties			
			String lQuery = PAppDataBase.getQueryManager().getQuery("SEQUENCE","ADD_PROPS_QRY");
			PreparedStatement lPStmt = PAppDataBase.getDatabase().getPreparedStatement(lQuery);
			lPStmt.setInt(1,aObjSeq.getSeqNo());
			lPStmt.setInt(3,aObjSeq.getOriginalFormat());
			lPStmt.setString(4,aObjSeq.getDefinition());
			lPStmt.setInt(5,aObjSeq.getSource());
			lPStmt.setInt(6,aObjSeq.getBases().length());
			lPStmt.setInt(7,aObjSeq.getGINo());									
			lPStmt.setString(2,aObjSeq.getAccNo());			
			lPStmt.setString(8,aObjSeq.getBases().toString());		
			/* Search status columns start with the initial status */
			lPStmt.setString(9,IAppParameters.SEARCH_STATUS[0]);
			lPStmt.setString(10,IAppParameters.SEARCH_STATUS[0]);
			lPStmt.setString(11,IAppParameters.SEARCH_STATUS[0]);
			lPStmt.setString(12,IAppParameters.SEARCH_STATUS[0]);
			lPStmt.setString(13,IAppParameters.SEARCH_STATUS[0]);
			lPStmt.setString(14,IAppParameters.SEARCH_STATUS[0]);
			if(lIsFeatureInfo)			
				lPStmt.setString(15,aObjSeq.getSnpStatus());	/*	SNP Feature Status */			
			else
				lPStmt.setString(15,IAppParameters.SEARCH_STATUS[0]);	
			
			lPStmt.setInt(16,aObjSeq.getGNSearchStatus());	/*	GN Search Status */
			lPStmt.setInt(17,aObjSeq.getSeqType());			/*	Sequence Type Status */
			lPStmt.setInt(18,aObjSeq.getSeqMode());			/*	Proxy Mode */
			lPStmt.setString(19,aObjSeq.getProxyFileLocation());	/*	Proxy File Location */
			lPStmt.setInt(20,aObjSeq.getSeqStatus());			/*	Sequence Status */
			lPStmt.setString(21,IAppParameters.SEARCH_STATUS[0]);
			lPStmt.setString(22,IAppParameters.SEARCH_STATUS[0]);
			lPStmt.setString(23,IAppParameters.SEARCH_STATUS[0]);
			lPStmt.setString(24,IAppParameters.SEARCH_STATUS[0]);
			lPStmt.setString(25,IAppParameters.SEARCH_STATUS[0]);
			lPStmt.setString(26,IAppParameters.SEARCH_STATUS[0]);
			lPStmt.setString(27,IAppParameters.SEARCH_STATUS[0]);
			lPStmt.setString(28,IAppParameters.SEARCH_STATUS[0]);
			lPStmt.setString(29,IAppParameters.SEARCH_STATUS[0]);
			lPStmt.setString(30,IAppParameters.SEARCH_STATUS[0]);
			lPStmt.setString(31,IAppParameters.SEARCH_STATUS[0]);
			lPStmt.setString(32,IAppParameters.SEARCH_STATUS[0]);
			lPStmt.setString(33,IAppParameters.SEARCH_STATUS[0]);
			lPStmt.setString(34,IAppParameters.SEARCH_STATUS[0]);
			lPStmt.setString(35,IAppParameters.SEARCH_STATUS[0]);
			lPStmt.setString(36,IAppParameters.SEARCH_STATUS[0]);
			lPStmt.setString(37,IAppParameters.SEARCH_STATUS[0]);
			lPStmt.setString(38,IAppParameters.SEARCH_STATUS[0]);
			lPStmt.setString(39,IAppParameters.SEARCH_STATUS[0]);
			
			lPStmt.setString(40,"");
			
			addSeqDetail(aObjSeq);
			lPStmt.executeUpdate();
		
		}
		catch(SQLException lSQLExp){
			lSQLExp.printStackTrace();
		}
	}
	
	
	/**
	 * Writes the detail row that links aNSeq's number to its parent number and start offset; all
	 * three must be set on aNSeq before the call. Failures are printed and swallowed.
	 */
	public void addSeqDetail(NSequence aNSeq){
		
		try{
						
			String lQuery = PAppDataBase.getQueryManager().getQuery("SEQUENCE","ADD_DETAIL_PROPS_QRY");
			PreparedStatement lPStmt = PAppDataBase.getDatabase().getPreparedStatement(lQuery);
			lPStmt.setInt(1,aNSeq.getSeqNo());
			lPStmt.setInt(2,aNSeq.getMSeqNo());
			lPStmt.setInt(3,aNSeq.getStartFrom());						
			lPStmt.executeUpdate();			
			
		}catch(Exception exp){
			exp.printStackTrace();
		}
	}
	
	
	/**
	 * Computes a progress-bar effort for deleting the selected sequences: one unit per selected
	 * sequence plus their fragment count, turned into chunks of 500 once that count reaches 500.
	 * Each selection is loaded without bases, and only those with GN search status 1 count toward
	 * the fragments.
	 */
	public int getTotalCountOfSeqWithFrags(List aSeqInfoList){
		// The leading 0 keeps the list from ever being empty: with numbers 12 and 15 both at
		// status 1 the text grows to "0,12,15," and is cut to "0,12,15"; with none it ends as "0".
		String lSeqNos	= "0,";
		
		SelectedSeqInfo lObjSelSeqInfo = null;
		NSequence lObjNSequence = null;
		
		int lEffort	=	0;	// Effort to calculate progress bar.	
		int lChunkCntr	= 0;
		float lChunkCntrF;
		
		for(int lCnt=0; lCnt<aSeqInfoList.size(); lCnt++){
			lObjSelSeqInfo = (SelectedSeqInfo)aSeqInfoList.get(lCnt);			
					
			lObjNSequence = getNSeqObjWithoutBases(lObjSelSeqInfo.getSeqNo());						
			
			if(lObjNSequence.getGNSearchStatus() == 1){				
				lSeqNos = lSeqNos + lObjSelSeqInfo.getSeqNo()+",";
			}				
		}
		//eliminate the last comma 
		lSeqNos = lSeqNos.substring(0,lSeqNos.length()-1);
		
		try{			
			
			String lQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName,"GET_FRAGEMENT_COUNT_QRY");
			Map lMpValues = new HashMap();
			lMpValues.put("#MSEQNO#",lSeqNos);
			lQuery = PAppDataBase.getQueryManager().getQuery(lQuery, lMpValues);		
			ResultSet lrsCnt	= PAppDataBase.getDatabase().executeQuery(lQuery);
			// Counts from all result rows are summed.
			while(lrsCnt.next()){				
				lChunkCntr += lrsCnt.getInt(1);
			}
		}catch(Exception exp){
			exp.printStackTrace();			
		}		
		
		lChunkCntrF = 0;
		// Example: 1200 fragments give 1200/500 = 2.4, rounded up to 3; with 4 selected sequences
		// the effort is 3 + 4 = 7. Counts below 500 are used unchanged, so 499 fragments add 499.
		if(lChunkCntr >= 500){		
			lChunkCntrF = (float)lChunkCntr/500;
			lChunkCntr = (int)Math.ceil(lChunkCntrF);				
		}
		lEffort = lChunkCntr + aSeqInfoList.size();
		return lEffort;
	}
	
	/**
	 * Effort for deleting one sequence: 0 unless its GN search status is 1, otherwise its fragment
	 * count, turned into chunks of 500 once it reaches 500. For example, 1730 fragments give 3.46,
	 * rounded up to 4, and 320 fragments give 320. Unlike getTotalCountOfSeqWithFrags, the
	 * sequence itself adds nothing.
	 */
	public int getTaskEffortForSeqDeletion(int aSelectSeqNo){
		
		NSequence lObjNSequence = null;		
		int lEffort				= 0;	// Effort to calculate progress bar.			
		String lSeqNos			= "0,";
		float lChunkCntrF		= 0;
		
		lObjNSequence = getNSeqObjWithoutBases(aSelectSeqNo);				
		
		if(lObjNSequence.getGNSearchStatus() == 1){
			// For sequence 42 the list becomes "0,42", the same form the multi-sequence count
			// uses.
			lSeqNos = lSeqNos + aSelectSeqNo;			
		
			try{			
							
				String lQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName,"GET_FRAGEMENT_COUNT_QRY");
				Map lMpValues = new HashMap();
				lMpValues.put("#MSEQNO#",lSeqNos);
				lQuery = PAppDataBase.getQueryManager().getQuery(lQuery, lMpValues);		
				ResultSet lrsCnt	= PAppDataBase.getDatabase().executeQuery(lQuery);			
				while(lrsCnt.next()){				
					lEffort += lrsCnt.getInt(1);
				}
			}catch(Exception exp){
				exp.printStackTrace();			
			}														
			
			// For 1000 fragments this gives exactly 2, since ceil leaves a whole quotient as it
			// is.
			if(lEffort >= 500){		
				lChunkCntrF = (float)lEffort/500;
				lEffort = (int)Math.ceil(lChunkCntrF);				
			}										
		}						
		
		return lEffort;
	}
	
	
	/**
	 * Loads the twelve header columns of a sequence, leaving out its bases, SNP status, parent
	 * number and start offset. As in getNSequenceObj, a missing row or an error yields a blank
	 * NSequence rather than null.
	 */
	public NSequence getNSeqObjWithoutBases(int aSeqNo){
	
		NSequence lObjSeq	= new NSequence();
		try{				
			
			String lQuery = PAppDataBase.getQueryManager().getQuery("SEQUENCE","GET_NSEQ_WITHOUT_BASES_QRY");
			Map lMpValues = new HashMap();
			lMpValues.put("#SEQNO#",aSeqNo+"");
			lQuery = PAppDataBase.getQueryManager().getQuery(lQuery, lMpValues);		
			ResultSet lrsSeq	= PAppDataBase.getDatabase().executeQuery(lQuery);
			if(lrsSeq.next()){
				lObjSeq.setSeqNo(lrsSeq.getInt(1));
				lObjSeq.setAccNo(lrsSeq.getString(2));	
				lObjSeq.setOriginalFormat(lrsSeq.getInt(3));
				lObjSeq.setDefinition(lrsSeq.getString(4));						
				lObjSeq.setSource(lrsSeq.getInt(5));
				lObjSeq.setGINo(lrsSeq.getInt(6));			
				lObjSeq.setGNSearchStatus(lrsSeq.getInt(7));
				lObjSeq.setSeqType(lrsSeq.getInt(8));
				lObjSeq.setSeqMode(lrsSeq.getInt(9));
				lObjSeq.setProxyFileLocation(lrsSeq.getString(10));
				lObjSeq.setSeqStatus(lrsSeq.getInt(11));
				lObjSeq.setLength(lrsSeq.getInt(12));
			}
			
		}catch(Exception exp){		
			exp.printStackTrace();
		}
		
		return lObjSeq;		
	}
	
	/**
	 * Delegates unchanged to SequenceModule.
	 */
	public String nextLocalAccNo(int pSeqNo){
		return super.nextLocalAccNo(pSeqNo);
	}

	/**
	 * Delegates to SequenceModule; addSequence and addFragemnetSeq take their new numbers through
	 * this method.
	 */
	public int nextSeqNo() throws SQLException{
		return super.nextSeqNo();
	}
		
	
	/**
	Returns all records that are required for the re-sequencing results.
	**/	
	public ResultSet getReseqResultsRS(int pSeqNo){
		
		// Always uses the resequencing status columns and fragment type 2, whatever itsAppMode is.
		// Returns the open result set for parent pSeqNo, or null after any exception.
		try{					
			
			String lQuery = PAppDataBase.getQueryManager().getQuery("SEQUENCE","GET_RESEQ_RESULTS");
			Map lMpValues		= new HashMap();			
			lMpValues.put("#PRIMERSTATUS#",getColumnName(0,"RESEQUENCINGPRIMERSEARCHSTATUS")+"");
			lMpValues.put("#PROBESTATUS#",getColumnName(0,"RESEQUENCINGPROBESEARCHSTATUS")+"");
			lMpValues.put("#PPBLASTSTATUS#",getColumnName(0,"RESEQUENCINGPPAIRBLASTSRCHSTATUS")+"");
			lMpValues.put("#PROBEBLASTSTATUS#",getColumnName(0,"RESEQUENCINGPROBEBLASTSRCHSTATUS")+"");
			lMpValues.put("#AMPLBLASTSTATUS#",getColumnName(0,"RESEQUENCINGAMPBLASTSRCHSTATUS")+"");
			lMpValues.put("#SEQBLASTSTATUS#",getColumnName(0,"RESEQUENCINGBLASTSRCHSTATUS")+"");				    		
			lMpValues.put("#FRAG_SEQTYPE#"," 2");
			
			lMpValues.put("#MSEQNO#",pSeqNo+"");
			lQuery = PAppDataBase.getQueryManager().getQuery(lQuery, lMpValues); 
			
			return PAppDataBase.getDatabase().executeQuery(lQuery);
			
		}catch(Exception exp){		
			exp.printStackTrace();
		}
		return null;
	}
		
	/**
	 * Copies feature rows from each source sequence to its paired target: lSeqNoList[i] pairs with
	 * lFSeqNoList[i], so the second list must be at least as long as the first. If either list is
	 * empty it returns at once. FEATUREINFO and FEATURESSELECTED rows are copied with their
	 * feature numbers kept and only the sequence number replaced. The first exception ends the
	 * whole copy and is printed, not rethrown.
	 */
	public void updateCopiedSeq(List lSeqNoList, List lFSeqNoList){
		
		String lSql;
		int lSeqNo;
		int lFSeqNo;
		ResultSet lRsFeature;
		int lFeatureNo=-1;
		String lFeatureType;
		String lFeatureName;
		String lLocationDesc;
		int lStartPos=-1;
		int lEndPos=-1;
		String lBases;
		int lSenseType=1;
		String lDescription;
		boolean lStatus=true;
		PreparedStatement lPStmtInsert;
		
		ResultSet lRsFeatSelected;
		int lMode;
		
		try {
			if(lSeqNoList.size()==0 || lFSeqNoList.size()==0) 
				return;
			for(int lCnt=0; lCnt<lSeqNoList.size(); lCnt++){
				lSeqNo	= ((Integer)lSeqNoList.get(lCnt)).intValue();
				lFSeqNo	= ((Integer)lFSeqNoList.get(lCnt)).intValue();
				
				// Copying details from FEATUREINFO table.
				lSql = new StringBuffer().append("SELECT * FROM FEATUREINFO WHERE SEQNO = ").append(lSeqNo).toString();
				lRsFeature	= PAppDataBase.getDatabase().executeQuery(lSql);
				while(lRsFeature.next()){					
					lFeatureNo	= lRsFeature.getInt("FEATURENO");
					lFeatureType= lRsFeature.getString("FEATURETYPE");
					lFeatureName= lRsFeature.getString("FEATURENAME");
					lLocationDesc= lRsFeature.getString("LOCATIONDESC");
					lStartPos	= lRsFeature.getInt("STARTPOS"); 
					lEndPos		= lRsFeature.getInt("ENDPOS");
					lBases		= lRsFeature.getString("BASES");
					lSenseType	= lRsFeature.getInt("SENSETYPE");
					lDescription= lRsFeature.getString("DESCRIPTION");					
					lStatus		= lRsFeature.getBoolean("STATUS");
					
					// Text values are bound as parameters so quotes in them cannot break the statement.
					lSql		= "INSERT INTO FEATUREINFO VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ? )";
					// The INSERT names no columns, so the eleven values are bound in table column
					// order: target number, feature number, type, name, location, start, end,
					// bases, sense, description, status.
					lPStmtInsert = PAppDataBase.getDatabase().getPreparedStatement(lSql);
					lPStmtInsert.setInt(1,lFSeqNo);
					lPStmtInsert.setInt(2,lFeatureNo);
					lPStmtInsert.setString(3,lFeatureType);
					lPStmtInsert.setString(4,lFeatureName);
					lPStmtInsert.setString(5,lLocationDesc);
					lPStmtInsert.setInt(6,lStartPos);
					lPStmtInsert.setInt(7,lEndPos);
					lPStmtInsert.setString(8,lBases);
					lPStmtInsert.setInt(9,lSenseType);
					lPStmtInsert.setString(10,lDescription);
					lPStmtInsert.setBoolean(11,lStatus);
					lPStmtInsert.executeUpdate();
					// Each row gets its own prepared statement, closed straight after its insert.
					lPStmtInsert.close();
				}
				
				// Copying details from FEATURESSELECTED table.
				lSql = new StringBuffer().append("SELECT * FROM FEATURESSELECTED WHERE SEQNO = ").append(lSeqNo).toString();
				lRsFeatSelected	= PAppDataBase.getDatabase().executeQuery(lSql);
				while(lRsFeatSelected.next()){					
					lFeatureNo		= lRsFeatSelected.getInt("FEATURENO");
					lMode			= lRsFeatSelected.getInt("MODE");					
					// FEATURESSELECTED rows hold only numbers, so the insert is built as text;
					// target 57, feature 3 and mode 1 give VALUES (57,3,1 ).
					lSql			= new StringBuffer().append("INSERT INTO FEATURESSELECTED VALUES (").append(lFSeqNo).append(",")
					                 .append(lFeatureNo) .append(",")
									 .append(lMode).append(" )").toString();						
					PAppDataBase.getDatabase().executeUpdate(lSql);
				}
							
			}
			
		} catch (Exception lAExcep) {			
			lAExcep.printStackTrace();
		}
	}
	
	
	/**
	 * Returns column 1 of GET_ORIGINALACCNO_QRY, or column 2 when the first is null or empty. With
	 * no row, or after an error, the result is the empty string.
	 */
	public String getOriginalAccNo(int aSeqNo){
		String lAccno="";
		try{
			
			String lQuery = PAppDataBase.getQueryManager().getQuery("SEQUENCE","GET_ORIGINALACCNO_QRY");			
			Map lMpValues = new HashMap();
			lMpValues.put("#SEQNO#",aSeqNo+"");
			lQuery = PAppDataBase.getQueryManager().getQuery(lQuery, lMpValues);
			
			ResultSet lrsSeq	= PAppDataBase.getDatabase().executeQuery(lQuery);			
			if(lrsSeq.next()){				
				lAccno	= lrsSeq.getString(1);
				if(lAccno == null || lAccno.equals("")){
					lAccno	= lrsSeq.getString(2);
				}
			}			
		}
		catch(Exception e){
			e.printStackTrace();
		}
		return lAccno;
	}
	
	/**
	Returns all records that are required for the tiling results.
	**/
	public ResultSet getTilingResultsRS(int pSeqNo){
		
		// Always uses the tiling status columns whatever itsAppMode is, and binds #FRAG_SEQTYPE#
		// to 2, whereas getNSeqRS binds 1 in tiling mode. Returns the open result set for parent
		// pSeqNo, or null after any exception.
		try{					
			
			String lQuery = PAppDataBase.getQueryManager().getQuery("SEQUENCE","GET_TILING_RESULTS");
			Map lMpValues		= new HashMap();
			
			lMpValues.put("#PRIMERSTATUS#",getColumnName(0,"TILINGPRIMERSEARCHSTATUS")+"");
			lMpValues.put("#PROBESTATUS#",getColumnName(0,"TILINGPROBESEARCHSTATUS")+"");
			lMpValues.put("#PPBLASTSTATUS#",getColumnName(0,"TILINGPPAIRBLASTSRCHSTATUS")+"");
			lMpValues.put("#PROBEBLASTSTATUS#",getColumnName(0,"TILINGPROBEBLASTSRCHSTATUS")+"");
			lMpValues.put("#AMPLBLASTSTATUS#",getColumnName(0,"TILINGAMPBLASTSRCHSTATUS")+"");
			lMpValues.put("#SEQBLASTSTATUS#",getColumnName(0,"TILINGBLASTSEARCHSTATUS")+"");				    		
			lMpValues.put("#FRAG_SEQTYPE#"," 2");
			
			lMpValues.put("#MSEQNO#",pSeqNo+"");
			lQuery = PAppDataBase.getQueryManager().getQuery(lQuery, lMpValues); 
			
			return PAppDataBase.getDatabase().executeQuery(lQuery);	
			
		}catch(Exception exp){		
			exp.printStackTrace();
		}
		return null;
	}		
}
