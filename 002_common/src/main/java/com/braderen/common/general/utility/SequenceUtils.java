/*
 * Static helpers for DNA sequence strings, number formatting, selection lists, Swing tables and
 * mnemonics, and HTML labels. Sequence helpers work on upper-case A, C, G, T and N; depending on
 * the method, other characters become N or are left unchanged. Formatting and parsing share the
 * static df and nf formatters. removeContained reports its result through the static removedNames
 * field, so callers read that field after the call. buildHighlightedHtml and stripHtml form a
 * pair: stripHtml finds the cell text by the SIZE=3> marker that buildHighlightedHtml writes.
 */
package com.braderen.common.general.utility;

import com.braderen.common.blast.data.CHomologySeq;
import com.braderen.common.general.GeneralBundle;
import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.oligo.data.RepeatRegion;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.JComponent;
import javax.swing.JTable;

public class SequenceUtils
{

    public static String fontFace = "Courier New";
    /**
     * Overwritten by each removeContained call with the comma-separated names it removed.
     */
    public static String removedNames = "";
    /**
     * At least one integer digit and one to five fraction digits: 3 gives "3.0" and 1.234567 gives
     * "1.23457".
     */
    public static java.text.DecimalFormat df = new java.text.DecimalFormat("#0.0####");
    /**
     * Default-locale formatter, so output and parsing follow the platform locale; for example,
     * 12345 gives "12,345" under an English locale.
     */
    public static NumberFormat nf  = NumberFormat.getInstance(); 
	
    public static final String[] snpStatusLabels = {"Sense","Anti-sense","Wild", "Mutant"};	
    public static final String blueColor = "#0000ff";
    public static final String redColor = "#960033";
    public static final String whiteColor = "#FFFFFF";
    public static final String navyColor = "#0A246A";
	
	public SequenceUtils()
	{
    }
    
	//Remove the elements contained in exceptList from fromList and record their names in removedNames
	public static List removeContained(List exceptList, List fromList)
	{
		
  
		// fromList is changed in place through the iterator, so it must support removal, and
		// removed entries are cast to String.
		Iterator ite = fromList.iterator();
		removedNames = "";
		
		while(ite.hasNext()){
			
			Object gene = ite.next();
			if (exceptList.contains(gene))
			{
                removedNames = removedNames + (String)gene + ", ";
				ite.remove();
				
			}
		}
		
            		
		// Cuts at the last comma to drop the trailing separator: removing x and y builds "x, y, "
		// and leaves "x, y".
		if (removedNames.lastIndexOf(",") != -1)		
			removedNames = removedNames.substring(0, removedNames.lastIndexOf(","));
		
		return fromList;
	}    
	
    public static String toValidSequence(String sequence) {
        
        StringBuffer sbf = new StringBuffer(sequence);
        
        int len = sbf.length();
        String validString = new String("ACTGN");
        
        
        for (int i=0; i < len; i++) {
            
            // Matching is case-sensitive, so lower-case bases also become N and "ACgT" gives
            // "ACNT". The length never changes, so len stays valid.
            if (validString.indexOf(sbf.charAt(i)) < 0)
                sbf.replace(i, i + 1, "N");
            
        }

        return sbf.toString();
    }
    
	public static Set collectHomologyRegions(List hSeqs)
	{
		int size = hSeqs.size();
		// The TreeSet merges and sorts the regions and drops duplicates, so the region objects
		// must be mutually comparable.
		TreeSet tempSet = new TreeSet();
		for (int i = 0; i < size; i++)
		{
			tempSet.addAll(((CHomologySeq)hSeqs.get(i)).getRegionsSet());
		}
		
		return tempSet;		
	}
	
	
	public static Set collectRepeatRegions(List collectedRepeatRegions)
	{
		int size = collectedRepeatRegions.size();
		// Same merge as collectHomologyRegions, over each repeat region's set.
		TreeSet tempSet = new TreeSet();
		for (int i = 0; i < size; i++)
		{
			tempSet.addAll(((RepeatRegion)collectedRepeatRegions.get(i)).getRegionSet());
		}
		
		return tempSet;		
	}
	
	public static String formatFloat(float data)
	{
		// The float is widened to double first, and 0.1f still prints as "0.1" because df keeps at
		// most five fraction digits.
		return df.format(data);
	}
	
	public static String formatDouble(double data)
	{
	  return df.format(data);
	}
	
	public static String formatValue(Object value)
	{
	  String retString = "";
	  if (value instanceof Number)
	  {
		  retString = nf.format(value); 
      }
      else
      {
      	// A null value is not a Number and reaches toString, which throws NullPointerException.
      	retString = value.toString();
      }  
      
      return retString;
	}	
  
	public static void writeTextFile(String content, String fileName) throws IOException
	{
	    File file = new File(fileName);
	    // Missing parent directories are created, and a name without a parent path is written in
	    // the working directory. An existing file is overwritten.
	    if (file.getParentFile() != null && !file.getParentFile().exists())
	    { 
		    file.getParentFile().mkdirs();	        
	    }
	    BufferedWriter out = new BufferedWriter(new FileWriter(file));
	    out.write(content); out.close();
	}
	
	public static void copyToClipboard(String xxx)
	{
		if (xxx != null)
		{
			StringSelection ss = new StringSelection(xxx);
			// The selection serves as both the clipboard contents and the clipboard owner.
			Toolkit.getDefaultToolkit().getSystemClipboard().setContents(ss, ss);
		}
	}
	
	public static String formatInt(int data)
	{				
	  return nf.format(data);
	}
	
	public static float parseFloatSafe(String str)
	{
		float value = 0;
		try
		{
		  // nf.parse reads a leading number in the default locale, so "12abc" gives 12. Unparsable
		  // or null input prints a stack trace and returns 0.
		  value = nf.parse(str).floatValue();
		}
		catch (Exception exc)
		{
			exc.printStackTrace();
		}
		
		return value;
	}
    
	//Complement one base
	public static char complementBase(char base) 
	{
		// Anything other than upper-case A, T, C or G, including lower case, becomes N.
		if (base == 'A')
			return 'T';
		else if (base == 'T')
			return 'A';
		else if (base == 'C')
			return 'G';
		else if (base == 'G')
			return 'C';
		else if (base == 'N')
			return 'N';
		else
			return 'N';		
	}	
	
	public static String reverseComplement(String seq)
	{
		StringBuffer buffer = new StringBuffer(seq);
	
		buffer.reverse();
	
		for (int i=0; i < buffer.length(); i++)
		{
     
			// Unlike complementBase, other characters are kept as they are: "AACg" reverses to
			// "gCAA" and becomes "gGTT".
			switch (buffer.charAt(i))
			{
				case 'A':
					buffer.setCharAt(i, 'T');
					break;
				case 'T':
					buffer.setCharAt(i, 'A');
					break;
				case 'G':
					buffer.setCharAt(i, 'C');
					break;
				case 'C':
					buffer.setCharAt(i, 'G');
					break;
			}
		}
	  
		return buffer.toString();
	}
  
	public static String reverseString(String seq)
	{
		StringBuffer buffer = new StringBuffer(seq);
	
		buffer.reverse();
	  
		return buffer.toString();
	}    
	
	public static String complementString(String seq)
	{
		StringBuffer buffer = new StringBuffer(seq);		
		
		for (int i=0; i < buffer.length(); i++)
		{
			switch (buffer.charAt(i))
			{
				case 'A':
					buffer.setCharAt(i, 'T');
					break;
				case 'T':
					buffer.setCharAt(i, 'A');
					break;
				case 'G':
					buffer.setCharAt(i, 'C');
					break;
				case 'C':
					buffer.setCharAt(i, 'G');
					break;
			}
		}
		
		return buffer.toString();
	}
	
	/** *******************************************************************
	 Function Name: getSelectionState
	 
	 Description out: Return 0 -> All deselected, 1 --> All selected, 2--> others
	
	*********************************************************************/  	
	public static int getSelectionState(List list)
	{
		int selNum = 0;
		int unselNum = 0;
		
        for (int i = 0; i < list.size(); i++)
        {
            if ((((SelectedSeqInfo)list.get(i)).getSnpStatus()).equals("Selected"))
            {
            	selNum++;
            }
			else
			{
				unselNum++;
			}	
		}
		
		// An empty list returns 0 because this test comes first. A status counts as selected only
		// when it equals "Selected" exactly.
		if (unselNum == list.size())
		{
			return 0;	
		}
		if (selNum == list.size())
		{
			return 1;	
		}
		return 2;
	}
	
    public String listLongSequences(List seqs)
    {
    	// MAX_LENGTH_RANGE must parse as an int. The result is the list's toString form, such as
    	// "[A1, B2]", or an empty string when no sequence is longer.
    	int maxLen = Integer.parseInt(GeneralBundle.getRBInstance().getString("MAX_LENGTH_RANGE"));
		List accNos = new ArrayList();
		int size = seqs.size();	
		
		for (int i = 0; i < size; i++)
		{
			if(((SelectedSeqInfo)seqs.get(i)).getSeqLength() > maxLen)
	    	{
		    	accNos.add(((SelectedSeqInfo)seqs.get(i)).getAccNo());
	    	}	
	    }
	    
	    if (!accNos.isEmpty())
	    {
	    	return accNos.toString();	
	    }
	    else
	    {
	    	return "";
	    }		
    }  

    public static String getSearchStatus(float pcntCoverageValue)
    {
    	String ret = IAppParameters.SEARCH_STATUS[1];
    	
	    // Below 50 maps to index 4, 50 up to 75 maps to index 2, and 75 or more keeps index 1; for
	    // example, 60 gives index 2. NaN fails both tests and also gets index 1.
	    if (pcntCoverageValue < 50)
	   	{
		    ret = IAppParameters.SEARCH_STATUS[4];
	   	}
	    else if (pcntCoverageValue < 75)	
	   	{
		    ret = IAppParameters.SEARCH_STATUS[2];
	   	}
		
		return ret;
    }
    
    public static boolean isSelected(SelectedSeqInfo info)
    {
		if ((info.getSnpStatus()).equals("Selected"))
		{
			return true;
		}
		else
		{
			return false;
		}	
    }
    
	public static void main(String[] args)
	{        
	}
    
    public static int getScreenDimension(double rate, boolean isHeightRate)
	{ 
		Dimension n = Toolkit.getDefaultToolkit().getScreenSize();
		
		if(isHeightRate)
		{
			return (int)(rate * n.height);
		}
		else
		{
			// The product is truncated: a rate of 0.5 on a 1080-pixel height gives 540.
			return (int)(rate * n.width);
		}		
	}
	
	public static String getSnpStatusLabel(int discrimStatus)
	{
		String name = "";

		switch (discrimStatus)
		{
			case 0:
				name = snpStatusLabels[0]; 
				break;		
			case 1:
				name = snpStatusLabels[1];
				break;
			// Codes 2 and 4 share the Wild label and codes 3 and 5 share the Mutant label; any
			// other code gives an empty string.
			case 2:	
			case 4:	
				name = snpStatusLabels[2];
				break;			
			case 3:	
			case 5:				
				name = snpStatusLabels[3];
				break;
			default: 	break;
		}
		
		return name;
	}	
	
	public static void setMnemonicsForDialog(javax.swing.JDialog dialog)
	{	
		int size = dialog.getContentPane().getComponentCount();
		for (int i = 0; i < size; i++)
		{
			// Each content-pane child is cast to JComponent, so a plain AWT component there throws
			// ClassCastException.
			setMnemonics((JComponent)dialog.getContentPane().getComponent(i));
		}
	}

	public static void setMnemonics(javax.swing.JComponent jcomp) 
	{    
		Component[] components = jcomp.getComponents();
		for(int i = 0; i < components.length; i++)
		{
			// Every label and button in the tree gets the same mnemonic key code, and each
			// JComponent is searched recursively.
			if (components[i] instanceof javax.swing.JLabel)
			{ 
		    	((javax.swing.JLabel)components[i]).setDisplayedMnemonic(150);
			}
			else if (components[i] instanceof javax.swing.AbstractButton)
			{ 
		    	((javax.swing.AbstractButton)components[i]).setMnemonic(150);
			}		

			if (components[i] instanceof javax.swing.JComponent)
			{ 
	      		setMnemonics((javax.swing.JComponent)components[i]);
			}         		
		}
    } 	
    
	public static String replaceAllOccurrences(String sequence, String fromStr, String toStr)
	{
		int toLen =  fromStr.length();
		StringBuffer buf = new StringBuffer(sequence);
		
		int loc = -1;
		// The search resumes after the inserted text, so a replacement that contains fromStr is
		// not matched again, and it always moves forward, so an empty fromStr also ends.
		while((loc = buf.toString().indexOf(fromStr, loc+1)) != -1)
		{
			// toLen is the length of fromStr. Tracing "AAA" with "A" replaced by "BB", the matches
			// at 0, 2 and 4 give "BBAA", "BBBBA" and "BBBBBB".
			buf.replace(loc,loc+toLen, toStr) ;		
			loc += Math.max(toStr.length(), 1) - 1;
		}
		
		return buf.toString();
	}
    
    
	public static String formatIdList(List idList)
	{
		if (idList.isEmpty())
		{
		    // An empty list gets -1 added, which changes the caller's list, so the list must be
		    // modifiable and the result is "(-1)". A list [3, 7] gives "(3, 7)".
		    idList.add(new Integer(-1));	
		}
		
		return (idList.toString()).replace('[', '(').replace(']',')');
	}
    
    
	public static boolean areSelectedRowsValid(JTable table, int statusColumn)
	{
		int[] selRows = table.getSelectedRows();

		for (int i = 0; i < selRows.length; i++)
		{
			// The status cell must hold a String. A blank value, SEARCH_STATUS[0] or
			// SEARCH_STATUS[3] makes the method return false, and an empty selection returns true.
			String value = (String)table.getModel().getValueAt(selRows[i], statusColumn);
            
			//not yet determined or invalid state
            
			if ((value.trim().length() > 0) && (!value.equals(IAppParameters.SEARCH_STATUS[0])) && (!value.equals(IAppParameters.SEARCH_STATUS[3])))
			{
				continue;
			}
			else
			{
				return false;	
			}
		} 
        
		return true;		
	}

    public static int baseToIndex(char base)
	{
		// Upper- or lower-case A, C, G and T map to 1 to 4; every other character, including
		// lower-case n, maps to 5.
		switch(base)
		{
			case 'A':
			case 'a':
				return 1;
			case 'C':
			case 'c':
				return 2;
			case 'G':
			case 'g':
			    return 3;
			case 'T':
			case 't':
				return 4;
			case 'N':
				return 5;
			default:
				return 5;
		}		
	}
	
	public static char indexToBase(int idx)
	{
		// Inverse of baseToIndex for 1 to 4, always returning upper case; any other index gives N.
		switch(idx)
		{
			case 1:
				return 'A';
			case 2:
				return 'C';
			case 3:
				return 'G';
			case 4:
				return 'T';
			default:
			    return 'N';
		}		
	}

	public static String intsToSequence(int[] intArray)
	{
	    StringBuffer seqBuffer = new StringBuffer("");
		
		for (int i = 0; i < intArray.length; i++)
        {
			// Uses the same codes as indexToBase, so {1,4,5} gives "ATN".
			switch(intArray[i])
			{
				case 1:
					seqBuffer.append('A');
					break;
				case 2:
					seqBuffer.append('C');
					break;
				case 3:
					seqBuffer.append('G');
					break;
				case 4:
					seqBuffer.append('T');
					break;
				default:
					seqBuffer.append('N');
					break;
			}
		}
		
		return seqBuffer.toString().trim();		
	}
	
	public static int countSelected(List seqs)
	{
		int count = 0;
		
        for (int i = 0; i < seqs.size(); i++)
        {
            if ((((SelectedSeqInfo)seqs.get(i)).getSnpStatus()).equals("Selected"))
            {
            	count++;
            }
		}
		
		return count;
	}


    // Builds an HTML table whose left cell (all but the last rightStart characters) is underlined and italic
    public static String buildHighlightedHtml(String xxx, int rightStart, String fontColorStr)
    {
	    String temp = "";
	    String fontHeader = "<FONT face = \"";

		// stripHtml locates the cell text by the SIZE=3> that ends this header, so the two methods
		// must change together.
		fontHeader = fontHeader + fontFace + "\" SIZE=3>";
	    
	    // rightStart counts the characters at the end that stay plain, and a value larger than the
	    // string clamps index to 0. "ACGTAC" with 2 gives left "ACGT" and right "AC". A negative
	    // rightStart makes substring throw.
	    int index = xxx.length() - rightStart;
	    

	    
    	if (index <= 0)
	    {
		    index = 0;
		}
		
		String leftStr = xxx.substring(0, index);
		
	    String rightStr = xxx.substring(index);		
		
	    String selectedColor = whiteColor;
	    if(fontColorStr.equals(whiteColor))
		{
			selectedColor = navyColor;
		}	
		
    	temp = "<html><table border=0 cellspacing=0 cellpadding=0 ><tr><td color= " + fontColorStr + " valign=TOP><U><I>" + fontHeader +	leftStr + "</FONT></U></I></td>";
	    temp = temp + "<td color= " + fontColorStr + ">" + fontHeader + rightStr + "</FONT></TD></TR></table></html>";
	    
	    return temp;
    }

    // Extracts the upper-cased text of the two cells built by buildHighlightedHtml
    public static String stripHtml(String xxx)
    {
        String tag = "HTML";
        String endStr = "SIZE=3>";
        String startTag = "<";
        
	    String temp = "";
	    
	    temp = xxx.toUpperCase(Locale.ENGLISH);
        
	    String left = "";
	    String mid = "";
	    String right = "";
	    
	    // Input without HTML is returned upper-cased. Otherwise the text after each of the first
	    // two SIZE=3> markers, up to the next tag, is joined, so the example from
	    // buildHighlightedHtml gives "ACGTAC".
	    if(temp.indexOf(tag) != -1)
	    {
	        temp = temp.substring(temp.indexOf(endStr) + endStr.length());
	        
	        left = left + temp.substring(0, temp.indexOf(startTag));
	        
	        temp = temp.substring(temp.indexOf(startTag));
	        
	        temp = temp.substring(temp.indexOf(endStr) + endStr.length());
	        
	        mid = mid + temp.substring(0, temp.indexOf(startTag));
	        
	        return left + mid;
	    }
	    
	    return temp;
    }    
}
