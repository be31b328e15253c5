/*
 * Runs one blastn search as an external blastall process and exposes its output file as a reader.
 * runBlast calls startBlast, whose worker thread writes the query sequence to a file, builds the
 * command line, drains the child's standard output, waits for it to exit and opens the output
 * file. Meanwhile runBlast polls the worker and kills the process after two minutes. The worker
 * and the calling thread share process, reader and aborted, so getReader gives a usable reader
 * only after runBlast has returned without throwing. Nothing resets aborted, so once a run has
 * failed, every later runBlast on the same instance also throws.
 */
package com.braderen.common.blast.utility;

import com.braderen.common.blast.data.BlastParameter;
import com.braderen.common.general.data.BigString;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class BlastProcess {

	/**
	 * Relative directory, resolved against the working directory, that holds blastall, the
	 * databases, the query files and the default output files.
	 */
	private static final String workDirName="UserMacBlast";
	private static final String formatDbName="formatdb";
	private static final String blastAllName="blastall";
	private static final String queryPrefix="Query";
	private static final String outputPrefix="Output";

	/**
	 * The child process and the output reader are set by the worker thread and read by runBlast
	 * and getReader on the calling thread.
	 */
	Process process;
	BufferedReader reader;

	private Thread worker;
	/**
	 * Set by the worker on any exception and never cleared.
	 */
	boolean aborted=false;

	public void runBlast(final BlastParameter parameter,final BigString bases, final int seqNo) throws IOException,Exception {
		boolean timedOut=false;

		startBlast(parameter,bases,seqNo);

		//wait until thread is scheduled
		Thread.sleep(200);

		long startTime = System.currentTimeMillis();

		// Polls every 500 ms until the worker ends. Past the limit, destroy is repeated on each
		// poll, and killing the child lets the worker's read loop and waitFor return, so this loop
		// can end.
		while(worker.isAlive()) {
			long time = System.currentTimeMillis() - startTime;

			//timeout after 2 minutes
			if(time>=120000) {
				process.destroy();
				timedOut = true;
			}

			Thread.sleep(500);
		}

		if(timedOut) {
			// A timed-out worker may still have opened the output file, so the reader is dropped
			// here and getReader cannot hand out partial output.
			reader = null;
		}

		if(aborted || timedOut) {
			throw new IOException("Abnormal Termination of BLAST Process.");
		}
	}

	protected void startBlast(final BlastParameter parameter,final BigString bases,final int seqNo) throws IOException, Exception {
		worker = new Thread() {
			public void run() {
				try {
					String query;
					String filter;
					String alignments,description;

					String filename,outputFileName;
					String multiplier="";
					String dbName="";

					InputStream error;
					String fileSeparator = java.lang.System.getProperty("file.separator");

					// Example: seqNo 3 with separator '/' gives UserMacBlast/Query3.fa.
					query = queryPrefix + seqNo + ".fa";
					query = workDirName + fileSeparator + query;
					saveToFile(bases,query);

					filter = "F";
					if(parameter.getFilter()) {
						filter="T";
					}


					// Searches other than type 6 use 100 for both -b and -v and write to
					// UserMacBlast/Output<seqNo>.htm.
					alignments = "100";
					description=alignments;
					outputFileName=outputPrefix+seqNo+".htm";
					filename = workDirName + fileSeparator + outputFileName;

					// Search type 6 takes -b and -v from the parameter and writes
					// Output/Output.htm relative to the working directory. It also searches the
					// database last named by FormatDb, so formatDatabase must have run first.
					if(parameter.getSearchType() == 6)
					{
						alignments = parameter.getAlignment();
						description= parameter.getDescription();
						outputFileName = outputPrefix + fileSeparator + outputPrefix + ".htm";
						filename=outputFileName;
						dbName=FormatDb.currentDbName;
					} else {
						dbName=parameter.getDataBase();
					}

					// Any other output format adds no flag and leaves multiplier empty.
					if(parameter.getOutputFormat().equals("XML"))
						multiplier=" -m 7";
					else if(parameter.getOutputFormat().equals("HTML"))
						multiplier=" -T T";


					/* Run the blast command prompt */

					List command = new ArrayList();
					// Example, for type other than 6, database nt, seqNo 3 and separator '/':
					// UserMacBlast/blastall -p blastn -d UserMacBlast/nt -i UserMacBlast/Query3.fa
					// ... -o UserMacBlast/Output3.htm.
					command.add(workDirName + fileSeparator + blastAllName);
					command.add("-p");
					command.add("blastn");
					command.add("-d");
					command.add(workDirName + fileSeparator + dbName);
					command.add("-i");
					command.add(query);
					command.add("-e");
					command.add(String.valueOf(parameter.getExpect()));
					command.add("-F");
					command.add(filter);
					command.add("-b");
					command.add(alignments);
					command.add("-v");
					command.add(description);
					command.add("-o");
					command.add(filename);
					// Extra flags are split on whitespace so that each one becomes its own
					// argument.
					addTokens(command, multiplier);
					addTokens(command, String.valueOf(parameter.getAdvCommmand()));

					// Passing an array hands each argument to the child as is, with no shell
					// parsing.
					process = Runtime.getRuntime().exec((String[]) command.toArray(new String[command.size()]));
					// Standard output is read to end of stream so the child cannot block on a full
					// pipe. The loop ends only once the child closes that stream.
					error = new BufferedInputStream(process.getInputStream());
					while(error.read() != -1) ;
					process.waitFor();			
					// Opened only after the child has exited, so the file holds the complete
					// output.
					reader = new BufferedReader(new FileReader(filename));

				} catch(IOException ex) {
					// Any failure leaves reader null and sets aborted, which runBlast turns into
					// an IOException.
					reader = null;
					aborted=true;
					ex.printStackTrace();
				} catch(Exception er) {
					reader = null;
					aborted=true;
					er.printStackTrace();
				}
			}
		};
		worker.start();
	}	
	
	public BufferedReader getReader()
	{
		return reader;
	}

	/**
	 * Splits text on StringTokenizer's default whitespace delimiters and appends each token. For
	 * example, " -m 7" adds "-m" and "7", and an empty string adds nothing.
	 */
	private static void addTokens(List list, String text) {
		StringTokenizer tokenizer = new StringTokenizer(text);
		while(tokenizer.hasMoreTokens()) {
			list.add(tokenizer.nextToken());
		}
	}
	

	/**
	 * Writes the whole byte content of the BigString's stream to the path, replacing any existing
	 * file.
	 */
	protected void saveToFile(BigString bs, String dir)throws IOException {
		FileOutputStream fos = new FileOutputStream(dir);
		/* Get the Stream */
		ByteArrayOutputStream bos = bs.getStream();
		fos.write(bos.toByteArray());
		fos.close();
	}

}
