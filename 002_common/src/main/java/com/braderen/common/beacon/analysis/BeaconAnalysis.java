/*
 * Specializes the oligo analyzer for beacons: the constructor moves the shared calculator to the
 * beacon temperature, and the methods post-process the superclass's self-dimer and repeat-run
 * results or parse a text hairpin report. getHairpins splits the report into lines, tracks the
 * latest dG read, and turns each line holding '|' plus the three lines after it into an
 * HTML-wrapped Hairpin. The repeat-run methods shift every start position by a caller-given
 * offset, then sort.
 */
package com.braderen.common.beacon.analysis;

import com.braderen.common.oligo.analysis.OligoAnalyzer;
import com.braderen.common.oligo.data.Dimer;
import com.braderen.common.oligo.data.Hairpin;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.oligo.data.RepeatRun;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public class BeaconAnalysis extends OligoAnalyzer
{
	
	DecimalFormat energyFormat = new DecimalFormat("###0.#;-##0.#");
	/** 
	 * Creates an analyser working at the beacon temperature of the given conditions.
	 * @param cond
	 */
	public BeaconAnalysis(ReactionConditions cond) 
	{
		super(cond);
		// Runs after super(cond), so any temperature set during superclass construction is
		// replaced and every later calculation in this instance uses the beacon temperature.
		calculator.setTemperature(cond.getBeaconTemperature());
	}

	public List dropDimerByBond(StringBuffer sb, String s)
	{
		List list = new ArrayList();
		
		list = super.findSelfDimers(sb);
		// Sorting first means the dimer removed below is the first match in Dimer's natural order,
		// and the list is returned in that order.
		Collections.sort(list);
		
		for(Dimer d : (List<Dimer>)list )
		{
			if (d.getBondString().equals(s))
			{
				// At most one dimer whose bond string equals s is removed, and break leaves the
				// loop before the iterator advances again; with no match the sorted list comes
				// back whole.
				list.remove(d);
				break;
			}
		}
		
		return list;
	}

	public List getHairpins(StringBuffer sb, boolean isSense)
	{
		List lst = new ArrayList();		
		
      	// Holds the last dG read, so each hairpin takes the dG from the nearest 'dG =' line at or
      	// before its '|' line; before any such line it is 0.
      	float energy = 0;
      	String temp = "";

      	for(Iterator i = splitLines(sb.toString()).iterator();i.hasNext();)
      	{
      		temp = (String)i.next();
      		if (temp.indexOf("dG =") > -1)
      		{
      			energy = parseDeltaG(temp);
      		}
      		if (temp.indexOf("|") > -1)
      		{
      			StringBuffer sbuff = new StringBuffer();
      			sbuff.append(temp);

          		// These three lines are consumed here, so the outer loop never checks them for 'dG
          		// =' or '|'; with fewer than three left, next() throws NoSuchElementException.
          		for(int j=0;j<3;j++)
          		{
          			temp = (String)i.next();
          			sbuff.append(temp);
          		}

         		sbuff = toHtml(sbuff,isSense);
         		lst.add(new Hairpin(sbuff.toString(),null,null,"",energy,false,5,5, ""));
      		}
      	}
      	
   		if (lst.isEmpty()==false)
   		{
   			// The first hairpin parsed is discarded whenever any was found; an empty result stays
   			// empty.
   			lst.remove(0);
   		}
   		return lst;
	}
	
	public List getRepeatRunsOffset(StringBuffer sb, int offset)
	{
		List lst = new ArrayList();
		
		lst = super.findSingleBaseRepeats(sb);
		
		RepeatRun r;
		for (ListIterator i = lst.listIterator();i.hasNext();)
		{
			r = (RepeatRun)i.next();
			// Mutates the RepeatRun objects from the superclass, e.g. a run at 3 with offset 20
			// moves to 23; sorting comes after the shift.
			r.setStartPos(r.getStartPos() + offset );
		}
		
		Collections.sort(lst);		
		
		return lst;
	}
	
	public List getRepeatRunsShifted(StringBuffer sb, int offset)
	{
		List lst = new ArrayList();
		
		lst = super.findDinucleotideRepeats(sb);
		
		RepeatRun r;
		for (ListIterator i = lst.listIterator();i.hasNext();)
		{
			r = (RepeatRun)i.next();
			r.setStartPos(r.getStartPos() + offset );
		}
		
		Collections.sort(lst);		

		return lst;
	}
	
	/**
	 * Cuts at each system line separator, searching from start+1; since start becomes the
	 * separator's index, every piece after the first begins with the separator, and text after the
	 * last separator is never added. With "\n", "a\nb\nc" gives "a" and "\nb".
	 */
	private List splitLines(String seq)
	{
		List list = new ArrayList();
		StringBuffer sb = new StringBuffer(seq);
		
      	int seqLength = seq.length();
      	int start=0, end=0;

      	int buffStart=start;
      	while (start < seqLength)
      	{
         	end = seq.indexOf(System.getProperty("line.separator"),start+1);
 
         	if ((end==-1) || (end >= seqLength))
         	{
            	break;
         	}

         	list.add(seq.substring(start, end));
         	start = end;
      	}
	
		return list;
	}
	
   /**
    * Reads the number between "dG =" and the next "&nbsp"; if either marker is missing, substring
    * throws. An unparsable number gives 0 and prints a stack trace.
    */
   public float parseDeltaG(String s)
   {
   	  String temp = s.substring(s.indexOf("dG ="),s.indexOf("&nbsp"));
   	  // Drops the four characters of "dG =", so "dG = -3.2&nbsp" leaves " -3.2", which parseFloat
   	  // reads as -3.2 because it ignores surrounding whitespace.
   	  temp = temp.substring(4);
      float dG = 0;
      try
      {
         dG = Float.parseFloat(temp);
      }
      catch (NumberFormatException nfe)
      {
         nfe.printStackTrace();
      }
      catch (Exception ex)
      {
         ex.printStackTrace();
      }

      return dG;
   }   

	private StringBuffer toHtml(StringBuffer sb, boolean isSense)
	{
      String color = "";
   
		if (isSense == true)
          	color = "Blue";
		else color = "#960033";
    
		StringBuffer html = new StringBuffer(new StringBuffer().append("<HTML><BODY><PRE><Font face = \"Courier New\" Color = ").append(color).append(">").toString());      
      	html.append(sb.toString());
      	html.append("</Font></PRE></BODY></HTML>");
		
		return html;
	}
}
