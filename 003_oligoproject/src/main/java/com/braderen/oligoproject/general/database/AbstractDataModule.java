package com.braderen.oligoproject.general.database;

import java.util.HashMap;

/**
 * <p>Description: ConcreteModuleClasses such as AlphaPrimerModule, BeaconModule etc which performs
 * operation that are specific for a particuler revision of the application should subclass this
 * class. This module defines methods which are specific to a perticuler version of the application. </p>
 *
 */
public abstract class AbstractDataModule {
	
  /**
   * Subclasses decide what pType selects; a module with nothing to remove may implement this as a
   * no-op.
   */
  public abstract void delete(int pType);
  
  /**
   * Section name passed to the QueryManager to look up this module's queries, so each subclass
   * sets it in its constructor before any query method runs.
   */
  protected String itsSectionName;

  /**
   * mapping between table index and the column names map of that table
   */
  protected HashMap itsColNamesMap;

    /**
     * Not a table index, although its value equals ERROR_TBL_INDEX.
     */
    public static final int FIRST = 1;
	/**
	 * table index used as Hashmap key to get application properties
	 */
	  public static final int PROPS_TBL_INDEX = 0;
	  /**
	   * table index used as Hashmap key to get error message
	   */
	  public static final int ERROR_TBL_INDEX = 1;
	  /**
	   * table index used as Hashmap key to get status column names.
	   */
	  public static final int STATUS_TBL_INDEX = 2;

	  /**
	   * table index used as Hashmap key to get CHROMOSOME PARAMS column names.
	   */
	  public static final int CHOMOLOGY_TBL_INDEX = 3;
	  
	  /**
	   * table index used as Hashmap key to get sequence blast result & status column names.
	   */
	  public static final int SEQ_BLAST_RESULT_TBL_INDEX = 4;

	  /**
	   * Shares the value 1 with FIRST and ERROR_TBL_INDEX, so it must not be used as a key in
	   * itsColNamesMap.
	   */
	  public static final int USED_PROPS_TBL_QRY = 1;
	  
	  /**
	   * table index used as Hashmap key to get primer blast result & status column names.
	   */
	  public static final int PRIMER_BLAST_RESULT_TBL_INDEX = 5;
	  
		/**
		 * Used to set number of sequences deleted at time 
		 */
		public static final int BULK_DELETION_NO =500;
	  
  /**
   * Returns column name mapping object for database table or section (specified by tableIndex)
   *
   * @param	 tableIndex: an index of table whose column names are required
   * @return HashMap: represents Database Table column names
   */
  public HashMap getColNamesMap(Object tableIndex) {
      // The key must have the same type as the stored keys; an Integer key will not match a String
      // key of the same digits. Returns null for an unknown index and throws NullPointerException
      // if no map has been set.
      return (HashMap)itsColNamesMap.get(tableIndex);
  }

  /**
   * Boxes the index so it matches maps keyed by Integer, as getColumnName(int, String) expects.
   */
  public HashMap getColNamesMap(int tableIndex) {
      return (HashMap)itsColNamesMap.get(new Integer(tableIndex));
  }

  /**
   * The map is stored as given and not copied, so later changes by the caller show up here.
   */
  public void setColNamesMap(HashMap iColNamesMap){
     itsColNamesMap = iColNamesMap;
  }

  /**
    * @param colKey: a tokenized string value whose column configuration information is required.
    * @return String: column name of related table:
    */
   public String getColumnName(HashMap colNamesMap, String colKey) {
     // Returns null when colKey is not configured; throws NullPointerException if colNamesMap is
     // null.
     return (String) colNamesMap.get(colKey);
   }

  /**
   * An unmapped tableIndex gives a null map and so a NullPointerException in the call below.
   */
  public String getColumnName(int tableIndex, String colKey) {
    HashMap colNamesMap = getColNamesMap(tableIndex);
     return getColumnName(colNamesMap,colKey);
  }

}
