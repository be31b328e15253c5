/*
 * Writes query results as tab-separated lines to the export file, optionally starting each row
 * with three well cells (plate, row, column). Rows are either written straight from a ResultSet by
 * addContent and addSearchMessage, or first grouped by the column-1 key into itsSeqDataMap and
 * itsSeqErrorMap by addContentToMap and addSearchMsgToMap. The grouped rows are then written in a
 * caller-given key order by exportSortedResults or exportReseqProbeResults. Data rows take
 * consecutive well positions from itsWPlatePrimerCount, while error rows print the error label in
 * all three well cells. addExportHeader must run before addContentToMap when primer export
 * parameters are set, and close must come last.
 */
package com.braderen.oligoproject.general.utility;

import com.braderen.common.general.data.ExportOutputInfo;
import com.braderen.common.general.data.ProgressBarModel;
import com.braderen.common.general.data.WellID;
import com.braderen.common.general.utility.AbstractExporter;
import com.braderen.common.general.utility.SequenceUtils;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.PApplication;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class TextFileExporter extends AbstractExporter
{
	/**
	 * Every cell, including the last one in a row, is followed by this separator, so each line
	 * ends with a trailing tab.
	 */
	public static final String COL_SEPERATOR = "\t";

	/**
	 * 1-based running well index passed to getWellId. Only data rows advance it, and the count
	 * carries over between calls.
	 */
	private int itsWPlatePrimerCount = 1;

	private PrintWriter itsWriter;

	private ExportOutputInfo itsExportOutputInfo;

	private List itsHeaderList;

	/**
	 * Maps the column-1 value, as an Integer, to a list of rows. Each row is a list of cell
	 * objects.
	 */
	private Map itsSeqDataMap = new TreeMap();

	private Map itsSeqErrorMap = new TreeMap();

	public TextFileExporter(ExportOutputInfo exportOutputInfo, boolean hasWellID,
			ProgressBarModel prgBarModel) throws IOException
	{
		this.itsExportOutputInfo = exportOutputInfo;
		this.hasWellID = hasWellID;
		this.itsPrgBarModel = prgBarModel;
		File file = new File(this.itsExportOutputInfo.getExportFile());

		// An existing export file is removed before the writer is opened, so the output starts
		// empty.
		if (file.exists())
		{
			file.delete();
		}

		FileWriter fileWriter = new FileWriter(file);
		itsWriter = new PrintWriter(fileWriter);
	}

	public void addExportHeader(List aHeaderList)
	{
		// The list is kept because addContentToMap finds the amplicon column by its position in
		// this list.
		this.itsHeaderList = aHeaderList;
		for (String str : (List<String>) aHeaderList)
		{
			itsWriter.print(str + COL_SEPERATOR);
		}
		itsWriter.println();
	}

	public void addContent(ResultSet rs)
	{
		try
		{
			ResultSetMetaData rsmd = rs.getMetaData();
			int columnNo = rsmd.getColumnCount();
			Object obj;
			int i;
			WellID wellID;
			StringBuffer wellBuff;
			// Stops early if the progress model reports an interruption. Each written row advances
			// the progress by 1.
			while (rs.next() && !itsPrgBarModel.isIntrupted())
			{
				if (hasWellID)
				{
					// Post-increment: the first data row gets well 1, the next gets well 2, and so
					// on.
					wellID = itsWPInfoGenerator.getWellId(itsWPlatePrimerCount++);
					wellBuff = new StringBuffer();
					wellBuff.append(wellID.getPlateId()).append(COL_SEPERATOR).append(
							wellID.getRowNo()).append(COL_SEPERATOR).append(
							wellID.getColNo()).append(COL_SEPERATOR);
					itsWriter.print(wellBuff.toString());
				}
				obj = new Object();

				for (i = 1; i <= columnNo; i++)
				{
					obj = rs.getObject(i);
					// Null cells become empty strings, and other values are formatted by
					// SequenceUtils.formatValue.
					String outPutCell = obj != null ? SequenceUtils.formatValue(obj) : "";
					itsWriter.print(outPutCell + COL_SEPERATOR);
				}
				itsWriter.println();
				itsPrgBarModel.updateCurrentValue(1);
			}
		}
		catch (Exception exep)
		{
			// Any error is only printed. Rows already written stay in the writer, and the method
			// returns normally.
			exep.printStackTrace();
		}
	}

	public void addSearchMessage(ResultSet rs)
	{
		try
		{
			ResultSetMetaData rsmd = rs.getMetaData();
			int columnNo = rsmd.getColumnCount();
			String outPutCell;
			Object obj;
			int i;
			while (rs.next() && !itsPrgBarModel.isIntrupted())
			{
				if (hasWellID)
				{
					String wellNo = "";
	                // Error rows fill the three well cells from getErrorLabel() and do not advance
	                // itsWPlatePrimerCount, so data rows keep consecutive wells.
	                wellNo += itsWPInfoGenerator.getErrorLabel()+COL_SEPERATOR;
	                wellNo += itsWPInfoGenerator.getErrorLabel()+COL_SEPERATOR;
	                wellNo += itsWPInfoGenerator.getErrorLabel()+COL_SEPERATOR;
					itsWriter.print(wellNo.toString());
				}					
				obj = new Object();

				for (i = 1; i <= columnNo; i++)
				{
					obj = rs.getObject(i);
					outPutCell = SequenceUtils.formatValue(obj);
					itsWriter.print(outPutCell + COL_SEPERATOR);
				}
				itsWriter.println();
				itsPrgBarModel.updateCurrentValue(1);
			}

		}
		catch (Exception exep)
		{
			exep.printStackTrace();
		}
	}

	/**
	 * Writes one line per inner list, using each element's toString as a cell.
	 */
	public void addSearchMessage(List aMsgList)
	{
		Iterator iter = aMsgList.iterator();
		List msgList;
		Object obj;
		String outPutCell;
		while (iter.hasNext() && !itsPrgBarModel.isIntrupted())
		{

			if (hasWellID)
			{
				String wellNo = "";
				wellNo += itsWPInfoGenerator.getErrorLabel()+COL_SEPERATOR;
                wellNo += itsWPInfoGenerator.getErrorLabel()+COL_SEPERATOR;
                wellNo += itsWPInfoGenerator.getErrorLabel()+COL_SEPERATOR;
				itsWriter.print(wellNo.toString());
			}
			msgList = (List) iter.next();
			Iterator subIter = msgList.iterator();
			while (subIter.hasNext())
			{
				obj = subIter.next();
				outPutCell = obj.toString();
				itsWriter.print(outPutCell + COL_SEPERATOR);
			}
			itsWriter.println();
			itsPrgBarModel.updateCurrentValue(1);
		}

	}

	/**
	 * Must be the last call, because rows printed before it may still be buffered.
	 */
	public void close() throws IOException
	{
		itsWriter.flush();
		itsWriter.close();
	}

	public String getErrorMsg()
	{
		StringBuffer bufMessage = new StringBuffer();
		bufMessage.append(PApplication.APP_NAME).append(" ").append(
				MSGBundle.getValue("EXCEL_NOT_FOUND"));

		return bufMessage.toString();
	}

	public String getErrorTitle()
	{
		return MSGBundle.getValue("EXCEL_ERROR_TITLE");
	}

	/**
	 * Writes the grouped rows for each key in the given list order. A key found in itsSeqDataMap
	 * is written as data rows; otherwise its rows are taken from itsSeqErrorMap. Progress advances
	 * once per key, not once per row.
	 */
	public void exportSortedResults(List list)
	{
		try
		{
			int loop = 0;

			for (int i = 0; i < list.size()
					&& !itsPrgBarModel.isIntrupted(); i++)
			{
				List values = (List) itsSeqDataMap.get(list.get(i));
				if (values != null)
					exportSearchResults(values);
				else
				{
					values = (List) itsSeqErrorMap.get(list.get(i));
					exportErrResults(values);
				}
				itsPrgBarModel.updateCurrentValue(1);
			}
		}
		catch (Exception exep)
		{
			exep.printStackTrace();
		}
	}

	/**
	 * Unlike exportSortedResults, one key can write both data and error rows, with data first. A
	 * key found in neither map writes nothing but still advances progress.
	 */
	public void exportReseqProbeResults(List list)
	{
		try
		{
			int loop = 0;

			for (int i = 0; i < list.size()
					&& !itsPrgBarModel.isIntrupted(); i++)
			{
				List values = (List) itsSeqDataMap.get(list.get(i));
				if (values != null)
					exportSearchResults(values);

				List errValues = (List) itsSeqErrorMap.get(list.get(i));
				if (errValues != null)
					exportErrResults(errValues);
				itsPrgBarModel.updateCurrentValue(1);
			}
		}
		catch (Exception exep)
		{
			exep.printStackTrace();
		}
	}

	/**
	 * Each inner list becomes one output line, and its well cells come from the next well index.
	 */
	private void exportSearchResults(List values)
	{
		String wellNo;
		WellID wellID;
		String outPutCell;
		Object obj;
		for (int i = 0; i < values.size(); i++)
		{

			if (hasWellID)
			{
				wellID = itsWPInfoGenerator.getWellId(itsWPlatePrimerCount++);
				wellNo = wellID.getPlateId() + "\t" + wellID.getRowNo()
						+ "\t" + wellID.getColNo() + "\t";
				itsWriter.print(wellNo);
			}
			List valueList = (List) values.get(i);
			obj = new Object();
			for (int j = 0; j < valueList.size(); j++)
			{
				obj = valueList.get(j);
				outPutCell = obj != null ? SequenceUtils.formatValue(obj) : "";
				itsWriter.print(outPutCell + COL_SEPERATOR);
			}
			itsWriter.println();
		}
	}

	/**
	 * Error rows print the error label three times instead of a well position, and they leave
	 * itsWPlatePrimerCount unchanged.
	 */
	private void exportErrResults(List list)
	{
		for (int i = 0; i < list.size(); i++)
		{
			if (hasWellID)
			{
				String wellNo = "";
				wellNo += itsWPInfoGenerator.getErrorLabel() + "\t";
                wellNo += itsWPInfoGenerator.getErrorLabel() + "\t";
                wellNo += itsWPInfoGenerator.getErrorLabel()+ "\t";
				itsWriter.print(wellNo);
			}
			List valueList = (List) list.get(i);
			Object obj = new Object();
			for (int j = 0; j < valueList.size(); j++)
			{
				obj = valueList.get(j);
				String outPutCell = obj != null ? SequenceUtils.formatValue(obj) : "";
				itsWriter.print(outPutCell + COL_SEPERATOR);
			}
			itsWriter.println();
		}
	}

	/**
	 * Groups consecutive rows by their column-1 value. When the value changes, the finished group
	 * is stored under the previous key and a new list is started. Rows must therefore arrive
	 * ordered by that column, because a key that reappears later replaces its earlier group.
	 * Example: keys 7, 7, 9 give 7 -> two rows and 9 -> one row.
	 */
	public void addContentToMap(ResultSet rs)
	{
		try
		{
			int loop = 0;
			ResultSetMetaData rsmd = rs.getMetaData();
			int columnNo = rsmd.getColumnCount();
			List resultValueList = new ArrayList();
			Integer previousSeqNo = null;
			while (rs.next())
			{
				List valueList = new ArrayList();

				Object obj = rs.getObject(1);
				if (previousSeqNo == null)
				{
					// The first row seeds the current key, so the first comparison does not start
					// a new group.
					previousSeqNo = new Integer(rs.getInt(1));
				}
				if (!obj.equals(previousSeqNo))
				{
					itsSeqDataMap.put(previousSeqNo, resultValueList);
					previousSeqNo = new Integer(rs.getInt(1));
					resultValueList = new ArrayList();
				}
				
				// With primer parameters, cells are taken from column 5 onward, and the amplicon
				// is the part of BASES from SENSEPOS to ANTIPOS, counted 1-based and inclusive.
				// Example: SENSEPOS 3 and ANTIPOS 6 give substring(2, 6), which is bases 3 to 6.
				if (itsExportOutputInfo.getPrimerExpParameters() != null)
				{
					boolean hasAmpliconAdded = false; 
					int senseposIndex = 0;
					int antiposIndex = 0;
					int n = 0;
					senseposIndex = rs.getInt("SENSEPOS");
					antiposIndex = rs.getInt("ANTIPOS");
					String s = rs.getString("BASES").substring(
							senseposIndex - 1, antiposIndex);
					for (int i = 5; i <= columnNo; i++)
					{
						obj = rs.getObject(i);			
						try
						{						
								// insert the amplicon bases once at its header position, then re-read this column
								if (!hasAmpliconAdded
										&& itsExportOutputInfo
												.getPrimerExpParameters()
												.isAmpliconBases()
										&& itsHeaderList.get(i - 5)
												.equals(MenuBundle
														.getValue("EXPORT_AMPLICON_BASES")))
								{
									valueList
											.add(s);
									// Stepping i back makes the loop revisit this column, so the
									// amplicon is inserted before the column's own value rather
									// than in its place. hasAmpliconAdded stops a second
									// insertion. Header entry k lines up with result column k+5.
									i--;
									hasAmpliconAdded = true;
									continue;									
								}								
						}
						catch (Exception e)
						{
							// If the header list is unset or shorter than the columns, the
							// exception is printed and the column value is still added.
							e.printStackTrace();
						}
						valueList.add(obj);			
					}
				}
				// Without primer parameters, every column after the key column is kept.
				if (itsExportOutputInfo.getPrimerExpParameters() == null)
				{
					for (int i = 2; i <= columnNo; i++)
					{
						obj = rs.getObject(i);
						valueList.add(obj);
					}
				}
				resultValueList.add(valueList);
				// Storing the group after every row ensures the last group is in the map when the
				// loop ends.
				itsSeqDataMap.put(previousSeqNo, resultValueList);
			}
		}
		catch (Exception exep)
		{
			exep.printStackTrace();
		}
	}

	/**
	 * Uses the same grouping as addContentToMap, but fills itsSeqErrorMap and always keeps columns
	 * 2 onward.
	 */
	public void addSearchMsgToMap(ResultSet rs)
	{
		try
		{
			int loop = 0;
			ResultSetMetaData rsmd = rs.getMetaData();
			int columnNo = rsmd.getColumnCount();
			List resultValueList = new ArrayList();
			Integer previousSeqNo = null;
			while (rs.next())
			{
				List valueList = new ArrayList();

				Object obj = rs.getObject(1);
				if (previousSeqNo == null)
				{
					previousSeqNo = new Integer(rs.getInt(1));
				}
				if (!obj.equals(previousSeqNo))
				{
					itsSeqErrorMap.put(previousSeqNo, resultValueList);
					previousSeqNo = new Integer(rs.getInt(1));
					resultValueList = new ArrayList();
				}
				for (int i = 2; i <= columnNo; i++)
				{
					obj = rs.getObject(i);
					valueList.add(obj);
				}
				resultValueList.add(valueList);
				itsSeqErrorMap.put(previousSeqNo, resultValueList);
			}
		}
		catch (Exception exep)
		{
			exep.printStackTrace();
		}
	}
}
