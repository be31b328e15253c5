/*
 * Rewrites a search URL by merging in extra query parameters configured for each organism and
 * database. A lazily created single instance loads a '#'-separated file into a map keyed by
 * organism and database. rewriteUrlFor looks up the parameter string for a pair. When one exists,
 * rewriteUrl parses both parameter lists into ValuePair objects, sorts them and merges them, so
 * configured values replace matching ones from the URL. A rewritten result ends with an empty
 * QUERY parameter. runTests prints the rewrites of ten sample URLs.
 */
package com.braderen.common.blast.utility;

import com.braderen.common.blast.data.HashKey;
import com.braderen.common.blast.data.ValuePair;
import com.braderen.toolkit300.activation.IApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

public class UrlParameters {

	String userDir = System.getProperty("user.dir");
	String fileSeparator = java.lang.System.getProperty("file.separator");
	/**
	 * Data file path: the working directory, then the DATA_FOLDER resource value, then
	 * URLParameters.dat.
	 */
	String filePath = userDir + fileSeparator +IApplication.RES_FILES.getString("DATA_FOLDER")
	+fileSeparator + "URLParameters.dat";
	/**
	 * Created on the first rewriteUrlFor call. The file is read only at that point, so later edits
	 * to it are not seen.
	 */
	private static UrlParameters instance;

	/**
	 * Maps HashKey(organism, database) to the raw parameter string for that pair.
	 */
	HashMap parameters = new HashMap();
	final static String SEPARATOR=""+'#';

	private UrlParameters() {
		loadParameters();
	}

	private void loadParameters()
	{		
		File inputFile = new File(filePath);
		try {
			String nextLine=null;
			BufferedReader bReader = new BufferedReader(new FileReader(inputFile));

			StringTokenizer tokenizer = null;
			while((nextLine = bReader.readLine()) != null)
			{
				// Lines starting with '^' and blank lines are skipped.
				if( nextLine.startsWith("^") || (nextLine.trim()).length() < 1)
					continue;
				// Each line is read as organism#database#parameters: "human # nt # a=1&b=2" maps
				// (human, nt) to "a=1&b=2". A later line with the same pair replaces the earlier
				// value. A line with fewer than three fields throws, and the catch below then
				// stops loading, keeping only the entries already put. A missing file leaves the
				// map empty.
				tokenizer = new StringTokenizer (nextLine, UrlParameters.SEPARATOR);
				while(tokenizer.hasMoreTokens())
				{
					String organism = tokenizer.nextToken();
					String database = tokenizer.nextToken();
					parameters.put(new HashKey(organism.trim(),database.trim()),tokenizer.nextToken().trim());
				}
			}
			bReader.close();
		} catch(Exception e) {
			e.printStackTrace();			
		}
	}

	/**
	 * Returns the empty string, not null, when the pair has no entry.
	 */
	public String getParameter(HashKey key)
	{
		String value = "";		
		if(parameters.containsKey(key)) {			
			value = (String)parameters.get(key);			
		} else {			
			value = "";			
		}
		return value;	
	}

	public String rewriteUrl(String inputUrl,String addedVars)
	{
		Vector urlVars = new Vector();
		Vector addedVarsVector = new Vector();
		Vector finalVector = new Vector();
		StringTokenizer tVars;
		StringTokenizer tValues;

		String variable,value;
		String returnUrl;

		boolean vectorsCompleted = false;

		//Get the host name by taking sub string eg:"http://www.ncbi.nlm.nih.gov/blast/Blast.cgi"
		int ind1 = inputUrl.indexOf("?");
		String hostName = null;
		if(ind1 != -1) {
			hostName = inputUrl.substring(0,ind1);
		}

		//Get the vars and values in the URL
		inputUrl = inputUrl.substring(ind1 + 1);
		// With no '?', ind1 is -1 and substring(0) keeps the whole input as the parameter list.
		// The tokenizer starts with whitespace delimiters, but each nextToken("&") switches it to
		// '&'. Each piece is then split at '=', so "x=1&y=" gives (x, 1) and (y, ""), and only the
		// text up to any second '=' is kept as the value.
		tVars = new StringTokenizer (inputUrl);
		while (tVars.hasMoreTokens())
		{
			tValues = new StringTokenizer(tVars.nextToken("&"));

			variable = tValues.nextToken("=");
			try {
				value = tValues.nextToken("=");
				urlVars.add(new ValuePair(variable,value));
			}
			catch(Exception E) {				
				// A missing value throws NoSuchElementException, which is caught here to store an
				// empty value.
				urlVars.add(new ValuePair(variable,""));				
			}
		}

		// A null added list is treated as empty.
		if(addedVars == null)
			addedVars = "";

		tVars = new StringTokenizer(addedVars);
		while(tVars.hasMoreTokens())
		{
			tValues =  new StringTokenizer(tVars.nextToken("&"));

			variable = tValues.nextToken("=");
			try {
				value = tValues.nextToken("=");
			}
			catch(Exception E) {			
				value = "";				
			}
			addedVarsVector.add(new ValuePair(variable,value));
		}

		// Both lists are put into ValuePair's natural order so they can be merged in a single
		// pass.
		Collections.sort(addedVarsVector);
		Collections.sort(urlVars);

		// cumbersome code for comparing attribute values and setting the final string(Merging of vectors )		
		for(int addedVarsIndex = 0;  addedVarsIndex < addedVarsVector.size(); addedVarsIndex ++)
		{
			vectorsCompleted = false;

			ValuePair addedVarsAttribValue = (ValuePair)addedVarsVector.elementAt(addedVarsIndex);
			// urlVarIndex never advances, so each step looks at the head of urlVars. A URL pair
			// that compares equal is replaced by the added pair and dropped. A larger added pair
			// first emits and removes the smaller URL pairs, dropping any named QUERY in any case.
			// A smaller added pair is emitted at once, and the URL pair waits for the next added
			// pair.
			for(int urlVarIndex = 0; urlVarIndex < urlVars.size() + 1; )
			{
				// Once urlVars is empty, the current added pair and all later ones are copied
				// unchanged after this loop, and the merge stops.
				if(urlVars.size()  == 0 )
				{
					vectorsCompleted = true;
					break;
				}
				ValuePair urlVarAttribValue = (ValuePair)urlVars.elementAt(urlVarIndex);
				if(addedVarsAttribValue.compareTo(urlVarAttribValue) == 0)
				{
					finalVector.add(addedVarsAttribValue);
					urlVars.remove(urlVarIndex);
					break;					
				}
				else if(addedVarsAttribValue.compareTo(urlVarAttribValue) < 0)
				{
					finalVector.add(addedVarsAttribValue);
					break;					
				}
				else if(addedVarsAttribValue.compareTo(urlVarAttribValue) > 0)
				{
					if(!(urlVarAttribValue.getVariable().toUpperCase(Locale.ENGLISH).equals("QUERY") ))
					{
						finalVector.add(urlVarAttribValue);
					}
					urlVars.remove(urlVarIndex);
					continue;
				}
			}

			if(vectorsCompleted)
			{
				for(int k = addedVarsIndex; k < addedVarsVector.size(); k++)
				{
					finalVector.add(addedVarsVector.elementAt(k));
				}
				break;
			}			
		}

		// URL pairs left after the merge are appended as they are, without the QUERY filter.
		for(Iterator iter=urlVars.iterator();iter.hasNext();)
		{
			finalVector.add(iter.next());
		}

		StringBuffer finalString = new StringBuffer();
		Iterator iter=finalVector.iterator();
		// finalVector must hold at least one pair, since next() throws NoSuchElementException when
		// both lists are empty. Pairs are written using their toString and joined by '&'.
		finalString.append((ValuePair)iter.next());
		while(iter.hasNext()) {
			finalString.append("&");
			finalString.append((ValuePair)iter.next());
		}
		returnUrl = null;

		// The host part is restored only when the input contained a '?'.
		if(ind1 != -1)
			returnUrl = hostName + "?" + finalString.toString();
		else
			returnUrl = finalString.toString();
		// The trailing empty QUERY parameter makes any text the caller appends become the query
		// value.
		return returnUrl + "&QUERY=";
	}

	/**
	 * If the organism and database pair has no entry or an empty one, url is returned unchanged,
	 * without the QUERY suffix.
	 */
	public static String rewriteUrlFor(String org, String db, String url)
	{
		if(instance == null) {
			instance = new UrlParameters();
		}

		String params= instance.getParameter(new HashKey(org,db));

		if(params.length() < 1)
			return url;

		return instance.rewriteUrl(url,params);
	}	

	/**
	 * Prints ten sample rewrites to standard output. The results depend on which organism and
	 * database pairs the data file holds, and the first call also loads that file. Case 9 has no
	 * '?', so its whole string is parsed as parameters, and case 4 leaves the URL's own parameter
	 * list empty.
	 */
	public static void runTests(String []args)
	{
		String inputURL = "http://www.ncbi.nlm.nih.gov/blast/Blast.cgi?"; // Input URL

		String newVarString1 = "var1=x1&var2=x2&var3=x3&var4=";//String for merging
		String newVarString2 = "var1=x1&var1=x2&var4=x4&var5=x5";
		String newVarString3 = " var4=x4&var5=x5&var6=x6";
		String newVarString4 = ""; //To merge empty strings		
		String newVarString5 = "var1=x1&var2=x2&var3=x3";
		String mixedUpVars = "var1=x1&var1=x2";			// for havinf slightly mixed vaues in The original URL:
		String missingEqual = "var1=&var1=x2"; // equal
		String missingEqual2 = "var1=x1&var1=x2";	// equal in modified URL

		// TEST CASE 1
		String input = inputURL + newVarString1;
		System.out.println("Input URL : " + input);
		System.out.println("New Url: "+ rewriteUrlFor("A","B",input));		
		System.out.println("");

		// TEST CASE 2 
		System.out.println("Test Case 2");
		input = inputURL + newVarString2;
		System.out.println("Input URL : " + input);
		System.out.println("New Url: "+ rewriteUrlFor("A","B",input));
		System.out.println("");


		// TEST CASE 3

		System.out.println("Test Case 3");
		input = inputURL + newVarString3;
		System.out.println("inputURL : " + input);
		System.out.println("New Url: "+ rewriteUrlFor("X","y", input));
		System.out.println("");


		// TEST CASE 4
		System.out.println("Test Case 4");
		input = inputURL + newVarString4;
		System.out.println("inputURL : " + input);
		System.out.println("New URL : "+ rewriteUrlFor("A","B",input));
		System.out.println("");

		// TEST CASE 5
		System.out.println("Test Case 5");
		input = inputURL + newVarString5;		
		System.out.println("New Url :" + rewriteUrlFor("R","S",input));
		System.out.println("");

		// TEST CASE 6
		System.out.println("Test Case 6");
		input = inputURL + mixedUpVars;
		System.out.println("inputURL : " + input);
		System.out.println("New Url :" + rewriteUrlFor("U","V",input));
		System.out.println("");

		// TEST CASE 7
		System.out.println("Test Case 7");
		System.out.println("Value of parameter in input URL missing");
		input = inputURL + missingEqual;
		System.out.println("inputURL : " + input);
		System.out.println("New Url :" + rewriteUrlFor("A","B",input));
		System.out.println("");

		// TEST CASE 8
		System.out.println("Test Case 8");
		System.out.println("Value of parameter in modified URL missing");
		input = inputURL + missingEqual2;
		System.out.println("inputURL : " + input);
		System.out.println("New Url :" + rewriteUrlFor("U","V",input));
		System.out.println("");

		// TEST CASE 9
		System.out.println("Test Case 9");
		System.out.println("Host in URL missing");
		input = mixedUpVars;
		System.out.println("inputURL : " + input);
		System.out.println("New Url :" + rewriteUrlFor("A","B",input));
		System.out.println("");

		// TEST CASE 10
		System.out.println("Test Case 10");
		System.out.println("Organism or Database name not present in file");
		input = inputURL + mixedUpVars;
		System.out.println("inputURL : " + input);
		System.out.println("New Url :" + rewriteUrlFor("A","C",input));
		System.out.println("");
	}
}
