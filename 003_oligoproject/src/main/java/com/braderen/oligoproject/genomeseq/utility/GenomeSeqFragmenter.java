/*
 * Cuts one stored sequence into fragment sequences, reading the bases from a proxy file on disk in
 * one of three modes set by the probe parameters. Mode 2 takes ranges from a user file, mode 3
 * takes fixed-length windows, and mode 4 takes ranges from gene or exon feature locations. The
 * constructor opens the file, skips its definition line, builds the range list, places the first
 * fragment and then sums the task length. Callers loop on hasMoreFragments and getNextFragement,
 * which share the cursor fields itsIndex, itsStartPosition and itsFragmentLength, and call close
 * when done.
 */
package com.braderen.oligoproject.genomeseq.utility;

import com.braderen.common.general.data.BigString;
import com.braderen.common.general.data.Range;
import com.braderen.common.general.exception.LocalizedException;
import com.braderen.common.genomeprobe.data.GenomeProbeParameters;
import com.braderen.common.sequence.data.NSequence;
import com.braderen.common.sequence.data.SeqFeature;
import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.general.database.DBModuleFactory;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeSet;

public  class GenomeSeqFragmenter extends SequenceFragmenter{
    
	/**
	 * Position in itsRangeList of the fragment about to be read in modes 2 and 4;
	 * moveToNextFragment advances it.
	 */
	private int itsIndex=0;
	/**
	 * Sorted, duplicate-free ranges copied from a TreeSet; only filled in modes 2 and 4, and only
	 * read in those modes.
	 */
	private List itsRangeList;
	/**
	 * Byte count of the definition line including its newline; every seek adds it because the
	 * bases start right after that line.
	 */
	private int itsDefLength=0;
	private GenomeProbeParameters itsProbeParameters;
	/**
	 * Opened by init and kept open across all fragment reads until close.
	 */
	RandomAccessFile	itsReader;
	
	
	public GenomeSeqFragmenter(NSequence nSequence, GenomeProbeParameters theProbeParameters)
   		throws LocalizedException
	{
		super(nSequence);
		itsProbeParameters=theProbeParameters;
		// init must run first, because calculateTaskLength iterates the range list that init
		// fills.
		init();
		calculateTaskLength();
	}
	protected void init()throws LocalizedException
	{
		try
		{
			// Path is user.dir / PROXY_FILES_FOLDER / project.identifier / the sequence's proxy
			// location.
			String proxyfileName=System.getProperty("user.dir") + System.getProperty("file.separator")+
				 					  FileBundle.getValue("PROXY_FILES_FOLDER") + System.getProperty("file.separator")+
			                          System.getProperty("project.identifier") + System.getProperty("file.separator") +
									  itsNSequence.getProxyFileLocation();
			
			itsReader=new RandomAccessFile(proxyfileName,"r");
			// Must run before any bases are read so that itsDefLength is known.
			moveSeqPointer();
			
			switch(itsProbeParameters.getFragementMode())
			{
				// ranges listed in a file
				case 2:
					itsRangeList=getFragmentRangeFrmFile(itsProbeParameters.getFileName());
					if(hasMoreFragments())
					{
						Range theRange=(Range)itsRangeList.get(itsIndex);
						// A range's ends may come in either order, since complement ranges are
						// built end first; the lower end minus one turns a 1-based position into a
						// 0-based offset, so Range(120,101) gives start 100.
						itsStartPosition=Math.min(theRange.getStartPos(),theRange.getEndPos())-1;
						itsFragmentLength=theRange.getRangeGap();
					}
				break;
					
				// fixed-length fragments over the whole sequence
				case 3:
					itsStartPosition=0;
					// Windows of getFragLen bases are taken from offset 0, with no range list.
					itsFragmentLength=itsProbeParameters.getFragLen();
				break;

				// ranges taken from the sequence annotations
				case 4:
					itsRangeList=getAnnotationRangeList();
					if(hasMoreFragments())
					{
						Range theRange=(Range)itsRangeList.get(itsIndex);
						itsStartPosition=Math.min(theRange.getStartPos(),theRange.getEndPos())-1;
						itsFragmentLength=theRange.getRangeGap();
					}
				break;
			    default :
			}
		}
	catch(IOException ex)
		{
			// Any I/O failure while opening or positioning the proxy file is reported as LocalizedException(5).
			close();
			throw new LocalizedException(5);
		}
		catch(LocalizedException ex)
		{
			// A failed definition-line read or range list also lets go of the proxy file.
			close();
			throw ex;
		}
	}

	// releases the proxy file, once the fragments are read or the set-up has failed
	public void close()
	{
		try
		{
			if(itsReader!=null)
				itsReader.close();
		}
		catch(IOException ex)
		{
			ex.printStackTrace();
		}
	}
		
	// skips the definition line and records its length
	private void moveSeqPointer() throws IOException , LocalizedException
	{
			// The definition line length counts every byte through and including the first
			// newline. A file with no newline throws LocalizedException(5).
			char cBegin=' ';
			itsDefLength=0;
			int iBegin=-1;
			while((iBegin=itsReader.read())!=-1)
			{
				cBegin=(char)iBegin;
				++itsDefLength;
				if(cBegin=='\n')
					return ;
			}
			
				if(iBegin==-1)
					throw new LocalizedException(5);
	}
				
	protected void calculateTaskLength()
	{
		float perFragemtTime=0;
		switch(itsProbeParameters.getFragementMode())
		{
			case 4:
			case 2: 
			
				// Task length is the sum of the range gaps, falling back to the full sequence
				// length when that sum is zero.
				itsTaskLength=0;
				for(java.util.Iterator it=itsRangeList.iterator();it.hasNext();)
					itsTaskLength+=((Range)it.next()).getRangeGap();
				if(itsTaskLength==0)
					itsTaskLength=itsNSequence.getLength();
			 break;
			case 3		   :
		       itsTaskLength=itsNSequence.getLength();
		   break;
			
			 default:
		}
	}

	public boolean hasMoreFragments()
	{
		// Modes 2 and 4 compare the index to the list size; other modes check that the whole
		// window fits. With length 1000 and window 300, starts 0, 300 and 600 pass, while 900
		// fails (1200 > 1000), so the last 100 bases are never returned.
		if(itsProbeParameters.getFragementMode()==2 || itsProbeParameters.getFragementMode()==4)
		{
			if(itsIndex<itsRangeList.size())
				return true;
			else
				return false;
		}
		else
			if(itsStartPosition + itsFragmentLength<=itsNSequence.getLength())
				return true;
			else
				return false;
			
	}
	
	public NSequence getNextFragement()
	{
		NSequence theSequence=new NSequence(itsNSequence);
		theSequence.setMseqNo(itsNSequence.getSeqNo());
		theSequence.setOriginalFormat(3);
		theSequence.setSource(0);
		theSequence.setGNSearchStatus(0);
		theSequence.setStartFrom(itsStartPosition);
		theSequence.setBases(getBasesFrmFile());
		// The definition must be set before moveToNextFragment, since it reads the range at the
		// current itsIndex.
		if(itsProbeParameters.getFragementMode()==2 ||  itsProbeParameters.getFragementMode()==4)
			theSequence.setDefinition("Fragment from " + ((Range)itsRangeList.get(itsIndex)).getDescription()+ " of Accession NO : " + itsNSequence.getAccNo());
		else
			theSequence.setDefinition("Fragment from " + (theSequence.getStartFrom()+1) + " of Accession NO : " + itsNSequence.getAccNo());
		// Advancing after the read leaves the cursor on the next fragment for the following call.
		moveToNextFragment();
		return theSequence;
	}

	public void moveToNextFragment()
	{
		switch(itsProbeParameters.getFragementMode())
		{
			case 3:
				itsStartPosition+=itsFragmentLength;
			break;
			case 2  :
			case 4:	
				// After the last range, the index equals the list size and start and length stay
				// unchanged, so hasMoreFragments returns false.
				itsIndex++;
				if(hasMoreFragments())
				{
					Range theRange=(Range)itsRangeList.get(itsIndex);
					itsStartPosition=Math.min(theRange.getStartPos(),theRange.getEndPos())-1;
					itsFragmentLength=theRange.getRangeGap();
				}
	
			default	: 
		}
		
	}
	
		
	public BigString getBasesFrmFile()
	{
		BigString basesString=new BigString();
		try{
			// A fragment that would run past the end of the file gives an empty BigString; read
			// errors are printed rather than thrown.
			if(itsDefLength + itsStartPosition <=itsReader.length())
			{
				if(itsStartPosition + itsFragmentLength + itsDefLength  <= itsReader.length())
				{
					// Each base is taken as one byte after the definition line: with a 50-byte
					// definition line and start 100, the seek goes to byte 150.
					itsReader.seek(itsDefLength + itsStartPosition);
					byte[] bArr=new byte[itsFragmentLength];
					itsReader.read(bArr);
					basesString.add(bArr);
				}
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
							
		return basesString;
	}
	
  	
	public List getFragmentRangeFrmFile(String theFileName) throws  LocalizedException
	{
		List rangeList=new ArrayList();
		// The TreeSet orders the ranges and drops any that Range's ordering treats as equal.
		Set theRangeSet=new TreeSet();	
		BufferedReader bufRead=null;
    	String strFile="";
    	try
		{
			bufRead =new BufferedReader(new FileReader(theFileName));
			String line="";
			String lineSep=System.getProperty("line.separator");
      		
 			while((line=bufRead.readLine())!=null)
			{
 				line=line.trim();
  				// After trim, a blank line equals the trimmed line separator and is skipped.
  				if(!line.equals("\n") && !line.equals("\r") && !(line.equals(lineSep.trim())))
				{
					// Each line gives its start and end split on comma, tab, hyphen or space, e.g.
					// "101-250" or "101,250"; later tokens are ignored, and a line with only one
					// number ends in code 3.
					StringTokenizer tokenizer=new StringTokenizer(line,",\t- ");
					int startPos=Integer.parseInt(tokenizer.nextToken().trim());
					int endPos=Integer.parseInt(tokenizer.nextToken().trim());
					// Both positions must lie within 1 and the sequence length, or the whole file
					// is rejected with LocalizedException(1).
					if(startPos>itsNSequence.getLength() || startPos<=0 || endPos <=0 || endPos>itsNSequence.getLength())
					{
						throw new LocalizedException(1);
					}
					else
					{
						Range theRange=new Range(startPos,endPos);
						// Ranges whose getRangeGap exceeds 10000 are dropped without error.
						if(theRange.getRangeGap()<=10000)
							theRangeSet.add(theRange);
					}
				}
			}
			
			rangeList.addAll(theRangeSet);
			// A file that yields no usable range fails with LocalizedException(3).
			if(rangeList.size()==0)
				throw new LocalizedException(3);
		}
		catch(LocalizedException ex)
		{
			 // A LocalizedException is rethrown unchanged so its code survives. Parse and I/O failures become code 3.
			 throw ex;
		}
		catch(Exception ex)
		{
			throw new LocalizedException(3);
		}
		finally
		{
			try
			{
				if(bufRead!=null)
					bufRead.close();
			}
			catch(IOException ex)
			{
				ex.printStackTrace();
			}
		}
	
		return rangeList;
	}
	
 	public List getAnnotationRangeList() throws LocalizedException
	{
		List theRangeList=new ArrayList();
		Set theFragmentSet=new TreeSet();
		
		 // Both feature types are requested only when the annotation type is "both".
		 String[] featureAnnotations={"gene","exon"};
		
		try
		{
			List source_features_list=null;
			if(itsProbeParameters.getAnnotationType().equals("both"))
				source_features_list=DBModuleFactory.getSeqFeatureModule().getFeatureList(itsNSequence.getSeqNo(),featureAnnotations);
			else
				source_features_list=DBModuleFactory.getSeqFeatureModule().getFeatureList(itsNSequence.getSeqNo(),itsProbeParameters.getAnnotationType());	
			
			// The code for an empty feature list depends on the type: 4 for both, 9 for gene, 10
			// for exon; any other type goes on and ends in code 6.
			if(source_features_list.size()==0 && itsProbeParameters.getAnnotationType().equals("both"))
				throw new LocalizedException(4);
			if(source_features_list.size()==0 && itsProbeParameters.getAnnotationType().equals("gene"))	
				throw new LocalizedException(9);
			if(source_features_list.size()==0 && itsProbeParameters.getAnnotationType().equals("exon"))
				throw new LocalizedException(10);
			   for(int i=0;i<source_features_list.size();i++)
			   {
				   // Each feature location gives at most one range, and the set merges ranges
				   // shared by several features.
				   java.util.List rangeList=parseDescription(((SeqFeature)source_features_list.get(i)).getLocationDescription());
				   theFragmentSet.addAll(rangeList);
			   }
			   
			theRangeList.addAll(theFragmentSet);
			// Features that all fail to parse or exceed the size limit end in LocalizedException(6).
			if(theRangeList.size()==0)
				throw new LocalizedException(6);
		}
		catch(LocalizedException ex)
		{
			throw ex;
		}
		catch(Exception ex)
		{
			throw new LocalizedException(6);
		}
		return theRangeList;
	}
   
   protected List parseDescription(String theDescription)
	{
	  	List theRangeList=new ArrayList();
		Range theRange=null;
		String theStr="";
		String theLocation=theDescription.toUpperCase();
		boolean isComplimented=false;
		try
		{
  			// Locations made of joined parts give no range at all.
  			if(theLocation.indexOf("JOIN")!=-1)
				return theRangeList;
  			
			if(theLocation.indexOf("COMPLEMENT")!=-1)
			{
				// For a complement, the text between the first "(" and the last ")" is kept and
				// the range is later built as (end, start).
				theLocation=theDescription.substring(theLocation.indexOf("COMPLEMENT")+"COMPLEMENT".length());
				isComplimented=true;
				if(theDescription.toUpperCase().indexOf("(")!=-1 && theDescription.toUpperCase().indexOf(")")!=-1)
				{
					theLocation=theDescription.substring(theDescription.toUpperCase().indexOf("(")+1,theDescription.toUpperCase().lastIndexOf(")"));
				}
 			}
 			// This branch handles locations that still contain "(": the start is read from after
 			// "(" (or from the string start) up to the first dot, and the end from after the last
 			// dot up to the following ")"; with no ")" nothing is added.
 			if(theLocation.toUpperCase().indexOf("(")!=-1)
			{
				if(theLocation.toUpperCase().indexOf(".")!=-1)
				{
					int dotIndex=theLocation.toUpperCase().indexOf(".");
	                int lastDot=theLocation.toUpperCase().lastIndexOf(".");
					int startPos =0;
					int endPos=0;
					
					if (dotIndex > theLocation.toUpperCase().indexOf("("))
					{
						theStr=theLocation.substring(theLocation.toUpperCase().indexOf("(")+1,dotIndex).trim();
						startPos=Integer.parseInt(theStr);	
					}
					else 
					{
						theStr=theLocation.substring(0,dotIndex).trim();
						startPos=Integer.parseInt(theStr);	
					}
					if(theLocation.indexOf(")")!=-1)
					{
						int close_braketPos=theLocation.indexOf(")",lastDot);
						if(close_braketPos!=-1)
						{
							theStr=theLocation.substring(lastDot+1,close_braketPos).trim();
							endPos=Integer.parseInt(theStr);
						}
						else
						{
								theStr=theLocation.substring(lastDot+1).trim();
								endPos=Integer.parseInt(theStr);								
						}
							
						if(isComplimented) 	
							theRange=new Range(endPos,startPos);
						else
							theRange=new Range(startPos,endPos);
						if(theRange.getRangeGap()<=10000)
							theRangeList.add(theRange);
					 }
				  }
 			}
			else
			{
				// Partial-end markers are stripped: "<100..>250" becomes "100.. 250", which yields
				// Range(100,250).
				if(theLocation.toUpperCase().indexOf("<")!=-1)
					theLocation=theLocation.substring(theLocation.toUpperCase().indexOf("<")+1);
				if(theLocation.toUpperCase().indexOf(">")!=-1)
				{
					theLocation=theLocation.replace('>',' ');
				}
				// The delimiter set is just the '.' character, so "100..250" and "100.250" split
				// the same way.
				StringTokenizer tokenizer=new StringTokenizer(theLocation,"..");
				if(tokenizer.hasMoreTokens())
				{
					int startPos=Integer.parseInt(tokenizer.nextToken().trim());
					int endPos=Integer.parseInt(tokenizer.nextToken().trim());
					if(isComplimented) 	
						theRange=new Range(endPos,startPos);
					else
						theRange=new Range(startPos,endPos);
					if(theRange.getRangeGap()<=10000)
						theRangeList.add(theRange);
				}
			}
				
		}
  		catch(Exception ex)
		{
			// A location that fails to parse gives an empty list, so one bad feature does not
			// abort the others.
			return new ArrayList();
		}
		
	 	return theRangeList;
	}     		

	public static void  main(String args[]) throws Exception{
        
		
	}

}
