package com.braderen.common.blast.control;

import com.braderen.common.general.data.BigString;

import java.io.IOException;
import java.util.List;

/**
 * Source of parsed blast results. There is a list to hold the homologyBean sequences. Since the sequence is
 *  parsed in a multi-threaded environment a getOutput method to get the output.
 * 
 */
public interface BlastResultSource {
	/**
	 * Returns a list of summary output
	 */
	List getSummary() throws IOException, Exception;
	
	/**
	 * Returns an integer constant indicating the different genome types.
	 */
	int getGenomeType();
	
	/**
	 *  Returns a list of Homology Sequences
	 */
	List getSequences() ;
	
	/**
	 * This returns the raw text read so far, with its anchor spacing normalised, for display
	 * beside the parsed results.
	 */
	BigString getOutput();
	/**
	 * Each call checks the calling thread's interrupt flag, so parsing stops early once that
	 * thread is interrupted.
	 */
	boolean isInterrupted();

}
