/*
 * Static helpers around the local BLAST tools: formatting a FASTA file into a database, running
 * one search, and deleting or copying the files those steps leave behind. runSearch first checks
 * that a type-6 database exists and makes sure the output folder exists. It then runs a
 * BlastProcess and, for type 6, removes that search's temporary files before handing back the
 * reader. The paths built here match the ones BlastProcess and FormatDb write under UserMacBlast,
 * so the file naming in the three classes has to change together.
 */
package com.braderen.common.blast.utility;

import com.braderen.common.blast.data.BlastParameter;
import com.braderen.common.general.data.BigString;
import com.braderen.oligoproject.FileBundle;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class BlastUtils {

	private static final String workDirName="UserMacBlast";
	private static final String formatDbName="formatdb";
	private static final String blastAllName="blastall";
	private static final String queryPrefix="Query";
	private static final String outputPrefix="Output";


	/**
	 * Delegates to a new FormatDb, which also records the formatted name in FormatDb.currentDbName
	 * for later type-6 searches.
	 */
	public static boolean runFormatDb(String fastaFile, String fileName) throws IOException, Exception
	{
		FormatDb formatDb = new FormatDb();		
		return formatDb.formatDatabase(fastaFile, fileName);
	}


	public static BufferedReader runSearch(BlastParameter parameter, BigString bases, int seqNo) throws IOException, Exception
	{
		String fileSeparator = java.lang.System.getProperty("file.separator");

		// A type-6 search needs the .nsq file that formatdb writes for the current database. If
		// that file is missing or empty, the method returns null without running BLAST.
		if(parameter.getSearchType() == 6)
		{
			File tempFile = new File(workDirName + fileSeparator + FormatDb.currentDbName + ".nsq");
			if( !tempFile.exists() || tempFile.length() == 0 ) {
				
				return null;
			}
		}
		
		//check for out file directory		
		File outDir = new File(System.getProperty("user.dir") + System.getProperty("file.separator") + FileBundle.getValue("OUT_FILES_FOLDER"));
		if( !outDir.exists() ) {
			// mkdir creates only the last folder level, and its result is not checked.
			outDir.mkdir();
		}

		BlastProcess blast = new BlastProcess();
		// runBlast throws IOException on failure or timeout, so any reader returned below comes
		// from a completed run.
		blast.runBlast(parameter,bases, seqNo);
		if( parameter.getSearchType() == 6)
		{
			// Removes the query file. Type 6 writes its output to Output/Output.htm, which is not
			// among the deleted paths, so the returned reader's file remains.
			deleteSearchFiles(seqNo);
		}

		return blast.getReader();
	}

	/**
	 * Deletes the query file, the default HTML output and the XML output named for seqNo; files
	 * that do not exist are skipped.
	 */
	public static void deleteSearchFiles(int seqNo)
	{
		String fileSeparator =java.lang.System.getProperty("file.separator"); 
		String fileName = workDirName+fileSeparator+queryPrefix+seqNo+".fa";
		File file = new File(fileName);
		if(file.exists())
		{
			file.delete();
		}

		fileName = workDirName+fileSeparator+outputPrefix+seqNo+".htm";
		file= new File(fileName);
		if(file.exists())
		{
			file.delete();
		}

		fileName = FileBundle.getValue("OUT_FILES_FOLDER")+fileSeparator+outputPrefix+seqNo+".xml";
		file= new File(fileName);
		if(file.exists())
		{
			file.delete();
		}			
	}

	/**
	 * Removes the .nsq, .nhr and .nin files that formatdb produces for dbName. FormatDb itself
	 * deletes the copied FASTA file.
	 */
	public static void deleteDatabaseFiles(String dbName)
	{
		String fileSeparator =java.lang.System.getProperty("file.separator");

		String fileName = workDirName + fileSeparator + dbName;
		File file = new File(fileName);

		fileName = workDirName + fileSeparator + dbName + ".nsq";
		file = new File(fileName);
		if(file.exists())
		{
			file.delete();
		}

		fileName = workDirName + fileSeparator + dbName + ".nhr";
		file = new File(fileName);
		if(file.exists())
		{
			file.delete();
		}

		fileName = workDirName + fileSeparator + dbName + ".nin";
		file = new File(fileName);
		if(file.exists())
		{
			file.delete();
		}
	}
	public static void deleteFile(String fileName)
	{
		File file = new File(fileName);
		if(file.exists())
		{
			file.delete();
		}
	}
	/**
	 * Writes the BigString's bytes to the path, replacing any existing file.
	 */
	public static void writeFile(BigString bs,String dir)throws IOException {
		FileOutputStream fos = new FileOutputStream(dir);
		ByteArrayOutputStream bos = bs.getStream();
		fos.write(bos.toByteArray());
		fos.close();
	}

	/**
	 * Writes a FASTA header ">(Copy of seqName)" followed by the sequence bytes. The description
	 * is added to the header only when it already contains "Copy of ": name A1 with description
	 * "Copy of X" gives ">(Copy of A1)Copy of X". A null description throws NullPointerException.
	 */
	public static void writeCopyOfSequence(String seqName, String seqDecript,BigString mSequence,String dir ) throws IOException
	{
		String seqDescription = seqDecript; 
		FileOutputStream fos = new FileOutputStream(dir);

		ByteArrayOutputStream bos = mSequence.getStream();

		// The sequence bytes are taken here, before bos is reused for the header stream.
		byte[] targetBytes = bos.toByteArray();

		BigString targetBs = null;
		if(seqDescription.indexOf("Copy of ")!= -1)
		{
			targetBs = new BigString(">(Copy of "+seqName+")"+seqDescription+"\n");
		}
		else
		{
			targetBs = new BigString(">(Copy of "+seqName+")\n");
		} 

		bos = targetBs.getStream();
		fos.write(bos.toByteArray());
		fos.write(targetBytes);
		fos.close();	
	}
	/**
	 * Copies in 1024-byte chunks. read returns -1 at end of file, which ends the loop.
	 */
	public static void copyFile(File in, File out) 
	throws IOException 
	{
		InputStream fis  = new FileInputStream(in);
		OutputStream fos = new FileOutputStream(out);
		byte[] buf = new byte[1024];
		int i = 0;
		while ((i = fis.read(buf)) > 0) 
		{
			fos.write(buf, 0, i);
		}
		fis.close();
		fos.close();
	}

	/**
	 * Only seqNo is used.
	 */
	public static void cleanUpSearch(BlastParameter param, int seqNo)
	{
		deleteSearchFiles(seqNo);
	}
}
