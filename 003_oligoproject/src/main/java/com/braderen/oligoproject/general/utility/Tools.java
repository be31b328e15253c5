/*
 * Static helpers that read a status column of a Swing TableModel for each selected sequence,
 * finding its row by the SelectedSeqInfo table index. They either check for, or collect, sequences
 * whose status is blank, SEARCH_STATUS[0] or SEARCH_STATUS[3]. They can also build per-sequence
 * range arrays from template-structure results fetched through DBModuleFactory.
 */
package com.braderen.oligoproject.general.utility;

import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.tempstruct.data.TemplateStruct;
import com.braderen.oligoproject.general.database.DBModuleFactory;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.TableModel;

/**
 * This class contains static utilty methods.
 */
public class Tools
{
	/**
	 * Values of getSeqArr's type argument that select which array it returns.
	 */
	public static final int MIN_LEN_ARRAY = 0;
	public static final int MAX_LEN_ARRAY = 1;
	/**
	 * Placed in both arrays for a sequence whose status equals SEARCH_STATUS[0].
	 */
	public static final int TEMPLATE_SEARCH_NOT_PERFORMED = -1;
	
	/**
	 * Builds both arrays in one pass, with one entry per selected sequence in list order, then
	 * returns the one chosen by type. Any type other than MIN_LEN_ARRAY yields the maximum array.
	 * For other statuses, the method loads the TemplateStruct for the sequence number and takes
	 * its rangeFrom and rangeTo.
	 */
	public static int[] getSeqArr(TableModel model,List selectedSeqNoList,
			                         int col,int type)
	{
		int[] minLen = new int[selectedSeqNoList.size()];
		int[] maxLen = new int[selectedSeqNoList.size()];    
		
		for (int i = 0; i < selectedSeqNoList.size(); i++)
		{			
			SelectedSeqInfo info = 
				                (SelectedSeqInfo)selectedSeqNoList.get(i);
			String strStatus = (String)model.getValueAt(
					                                info.getTableIndex(),col);
			if (strStatus.equals(IAppParameters.SEARCH_STATUS[0]))
			{
				minLen[i] = TEMPLATE_SEARCH_NOT_PERFORMED;
				maxLen[i] = TEMPLATE_SEARCH_NOT_PERFORMED;
			}
			else
			{
				TemplateStruct templateStruct = 
					                       DBModuleFactory.getTemplateStructModule().getResult(info.getSeqNo());
				minLen[i] = templateStruct.getRangeFrom();
				maxLen[i] = templateStruct.getRangeTo();
			}
		}
		if  (type == MIN_LEN_ARRAY)
		{
			return minLen;
		}
		return maxLen;
	}
	
	/**
	 * Returns false at the first sequence whose status is blank, SEARCH_STATUS[0] or
	 * SEARCH_STATUS[3]. An empty selection returns true.
	 */
	public static boolean isSearchDoneOnSeq(TableModel model,List selectedSeqNoList,
            int col)
	{
		for (int i = 0; i < selectedSeqNoList.size(); i++)
		{			
			SelectedSeqInfo info = 
				          (SelectedSeqInfo)selectedSeqNoList.get(i);
			String strStatus = (String)model.getValueAt(
                                    info.getTableIndex(),col);
			if (strStatus.trim().length() <= 0 ||  
					strStatus.equals(IAppParameters.SEARCH_STATUS[0])||
					strStatus.equals(IAppParameters.SEARCH_STATUS[3]))
				return false;
		}
		return true;
	}
	
	/**
	 * Uses the same status test as isSearchDoneOnSeq, but collects the getAccNo value of every
	 * matching sequence instead of stopping.
	 */
	public static List findNotPerformedInColumnIndex(TableModel model,
			                   List selectedSeqList,int colIndex)
	{
		List seqNoList = new ArrayList();
		for (int i = 0; i < selectedSeqList.size(); i++)
		{			
			SelectedSeqInfo info = (SelectedSeqInfo)selectedSeqList.get(i);			
			String strStatus = (String)model.getValueAt(
				                   info.getTableIndex(),colIndex);
			
			if (strStatus.trim().length() <= 0 ||  
				strStatus.equals(IAppParameters.SEARCH_STATUS[0])||
				strStatus.equals(IAppParameters.SEARCH_STATUS[3]))
				seqNoList.add(info.getAccNo());
		}
		return seqNoList;		
	}	
	
	/**
	 * Uses the same test as findNotPerformedInColumnIndex, but returns sequence numbers as Integer
	 * objects instead of getAccNo values.
	 */
	public static List findSearchNotPerformedInColumnIndex(TableModel model,
            List selectedSeqList,int colIndex)
	{
		List seqNoList = new ArrayList();
		for (int i = 0; i < selectedSeqList.size(); i++)
		{			
			SelectedSeqInfo info = (SelectedSeqInfo)selectedSeqList.get(i);			
			String strStatus = (String)model.getValueAt(
				                         info.getTableIndex(),colIndex);
			if (strStatus.trim().length() <= 0 ||  
				strStatus.equals(IAppParameters.SEARCH_STATUS[0])||
				strStatus.equals(IAppParameters.SEARCH_STATUS[3]))
				seqNoList.add(new Integer(info.getSeqNo()));
		}
		return seqNoList;		
	}		
}
