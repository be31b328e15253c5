/*
 * Turns a 1-based running well number into plate, row-letter and column strings, using the plate,
 * row and column limits of the given WellPlateInfo.
 */
package com.braderen.common.general.utility;

import com.braderen.common.general.data.WellID;
import com.braderen.common.general.data.WellPlateInfo;

/**
 * Maps a number into its equivalent well id calculating for multi-plates
 *
 */
public class WellIdMapper {
	public static final String ROW_LABELS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";

	private WellPlateInfo plateInfo = null;

	public WellIdMapper(WellPlateInfo inputWellPlateInfo) {
		plateInfo = inputWellPlateInfo;
	}

	/**
	 * @param columnNo
	 * @return
	 */
	public WellID getWellId(int columnNo) 
	{
		// With plate limit 96, column limit 12 and row limit 8: 13 gives plate 1, row B, column 1;
		// 96 gives plate 1, H12; 97 gives plate 2, A1.
		int tempPlateId = columnNo / plateInfo.getPlateIdLimit();
		int tempRowNo = columnNo / plateInfo.getColNoLimit();
		int tempColNoLbl = columnNo % plateInfo.getColNoLimit();

		// An exact multiple of a limit belongs to the plate or row it closes, hence the decrement
		// before the shift to 1-based numbering.
		if ((columnNo % plateInfo.getPlateIdLimit()) == 0) 
		{
			tempPlateId--;
		}
		tempPlateId++;

		if ((columnNo % plateInfo.getColNoLimit()) == 0) 
		{
			tempRowNo--;
		} 

		tempRowNo++;

		tempRowNo = (tempRowNo % plateInfo.getRowNoLimit());

		if (tempRowNo == 0) 
		{
			tempRowNo = plateInfo.getRowNoLimit();
		}

		// The row limit must not exceed 26, the length of ROW_LABELS, or charAt throws.
		String rowNoLbl = new StringBuffer().append(ROW_LABELS.charAt(tempRowNo - 1)).append("").toString();

		if (tempColNoLbl == 0) 
		{
			tempColNoLbl = plateInfo.getColNoLimit();
		} 
		WellID wellId = new WellID();
		wellId.setPlateId(new StringBuffer().append(tempPlateId).append("").toString());

		wellId.setRowNo(rowNoLbl);
		wellId.setColNo(new StringBuffer().append(tempColNoLbl).append("").toString());
		return wellId;
	}

	public String getErrorLabel()
	{
		return plateInfo.getErrorLabel();
	}
	public static void main(String[] args) {
		// The loop starts at 0, which yields plate 0 with the last row letter and the last column.
		WellPlateInfo tempPlateInfo = new WellPlateInfo(96, 12, 8, "*");
		WellIdMapper y = new WellIdMapper(tempPlateInfo);
		for (int i = 0; i <= 10; i++) 
		{
			WellID x = y.getWellId(i);
			System.out.println(x);
		}
	}
}
