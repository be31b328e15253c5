/*
 * Turns a FASTA file into a BLAST nucleotide database by running the external formatdb tool on a
 * worker thread. formatDatabase starts the worker, waits for it under a 30-second limit on the
 * child process, and reports success through the failed flag. The worker copies the FASTA file
 * into UserMacBlast under a space-free name, runs formatdb on that copy and then deletes it. It
 * records the name in the static currentDbName, which BlastProcess and BlastUtils read for search
 * type 6.
 */
package com.braderen.common.blast.utility;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FormatDb {

	private static final String workDirName="UserMacBlast";
	private static final String formatDbName="formatdb";
	/**
	 * Shared by all instances. It is set at the start of each format run, before success is known,
	 * so a failed run still changes it.
	 */
	public static String currentDbName;

	private Process formatProcess;
	private Thread worker;
	
	/**
	 * Set by the worker on any exception during the copy or the format step, and read by
	 * formatDatabase after the worker ends.
	 */
	boolean failed=false;

	public boolean formatDatabase(String fastaFile, String fileName) throws IOException, Exception
	{
		try {
			File tempFile = new File(fastaFile);
			startFormatDb(fastaFile,fileName);

			//wait until thread is scheduled
			Thread.sleep(300);

			long startTime = System.currentTimeMillis();

			// Polls every 100 ms. After 30000 ms, destroy is called on every poll until the worker
			// ends. The method returns false if the format step fails.
			while(worker.isAlive()) {
				long time = System.currentTimeMillis() - startTime;

				//timeout after 30 seconds
				if(time>=30000) {
					formatProcess.destroy();
				}

				Thread.sleep(100);
			}

		} catch (InterruptedException e) {
			e.printStackTrace();
			return false;
		} catch (Throwable e) {
			return false;
		}

		return !failed;
	}
	protected void startFormatDb(final String fastaFile, final String fileName) throws IOException, Exception
	{
		worker = new Thread() {
			public void run()
			{
				String dbName = fileName;
				String fileSeparator = java.lang.System.getProperty("file.separator");
				// Example: "my db" becomes "my_db". The same name is used for the copy, for the -n
				// output base and for currentDbName.
				StringBuffer tempString = new StringBuffer(fileName);
				/* Replace blank spaces by '_' */
				if(fileName.indexOf(" ") > -1)
				{						
					for(int i = 0 ;i < fileName.length();i++ )
					{
						if(tempString.charAt(i) == ' ')
							tempString.setCharAt(i,'_');
					}
					dbName = tempString.toString();
				}	
				FormatDb.currentDbName = dbName;
				File source = new File(fastaFile);
				File target = new File(workDirName+fileSeparator + dbName);

				try {
					copyFile(source,target);
					// -n and -i both point at the copied file, so the database files are written
					// next to it under the same base name; -p F marks the input as nucleotide.
					String[] command = new String[] {
						workDirName+fileSeparator+formatDbName,
						"-n", workDirName+fileSeparator+dbName,
						"-i", workDirName+fileSeparator+dbName,
						"-p", "F"
					};

					formatProcess = Runtime.getRuntime().exec(command);
					// Standard output is read to end of stream so the child cannot block on a full
					// pipe before waitFor.
					InputStream error = formatProcess.getInputStream();

					while(error.read() != -1) ;
					formatProcess.waitFor();
				} catch(IOException ex) {
					// Failures return only after the finally block has removed the copy.
					failed=true;
					return;
				} catch(Exception er) {
					failed=true;
					return;
				} finally {
					//Clean up Temp DB File
					String tempDbFile = workDirName + fileSeparator + dbName;
					deleteFile(tempDbFile);
				}
			}
		};
		worker.start();
	}

	public void deleteFile(String fileName)
	{
		File file = new File(fileName);
		if(file.exists())
		{
			file.delete();
		}
	}
	private void copyFile(File in, File out) throws IOException 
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
}
