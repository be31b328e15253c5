package com.braderen.common.blast.control;

import com.braderen.toolkit300.proxy.URL;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Iterator;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeSet;

/**
 * This class reads data from a URL. The class then parses the data by tokens
 * in each line and adds the tokens to a TreeSet. A String [] is returned with
 * the sorted unique tokens.
 *
 */
public class RemoteTokenReader {
	
	private String sourceUrl;
	
	/**
	 * The string is only stored here; it is not parsed as a URL until fetchTokens runs.
	 */
	public RemoteTokenReader(String sourceStr) {
		this.sourceUrl = sourceStr;
	}
	
	/**
	 * This method connects to the URL. It then reads lines which starts with the 
	 * passed delimiter. The tokens in each line (except the first) are added to a TreeSet.  The 
	 * String[] is returned which contains the sorted elements having no duplicates.
	 * 
	 * @param delimiter
	 * @return
	 * @throws IOException
	 */
	public String [] fetchTokens(String delimiter) throws IOException,Exception {
		
		String [] outputString ;
		
		// The TreeSet drops duplicate tokens and keeps them in natural String order, so the
		// returned array is sorted and unique.
		Set set = new TreeSet();
		URL url = new URL(sourceUrl);
		
		BufferedReader reader = new BufferedReader (new InputStreamReader(url.openStream()));
		
		String line, token="";
		
		while((line = reader.readLine())!=null) {
			// Only lines starting with the delimiter count, and their first space-separated token
			// is dropped as the line's label.
			if(line.startsWith(delimiter)) {
				StringTokenizer tokens = new StringTokenizer(line,	" " , false);
				// This cannot throw, because a line that starts with a non-empty delimiter has at
				// least one token.
				tokens.nextToken();
				while(tokens.hasMoreTokens()) {
					set.add(tokens.nextToken());
				}
			}
		}
		
		// an array of size equal to the size of the set
		outputString = new String[set.size()];
		
		// iterator to iterate through the TreeSet
		Iterator it = set.iterator();
		// The iterator yields exactly set.size() elements, so next() never runs past the end.
		for(int c=0;c<outputString.length;c++) {
			outputString[c] = it.next().toString();
		}
		
		return outputString;	
	}
}
