package com.braderen.common.blast.data;

import java.util.HashMap;

/**
 * This class gets the list of DBs
 * and convert into HashMap with the information
 * of local or desktop blast with the corresponding collection type
 *
 */
public class LocalDBModel {

	// stores the converted local db hashmap
	// key : DB name
	// value : collection id
	private HashMap itsLocalDBHashMap;

	/**
	 * Public marker for a database with no group, equal to the value stored in itsNull.
	 */
	public static final int NONE = -1;

	/**
	 * Group ids follow the constructor's documented scheme: 1 human, 2 microbial, 3 other.
	 */
	private final Integer itsHuman = new Integer(1);
	private final Integer itsMicrob = new Integer(2);
	private final Integer itsOther = new Integer(3);

	/**
	 * Stored for every database missing from the passed map, so each listed database always has an
	 * entry.
	 */
	private final Integer itsNull = new Integer(-1);

	// list of DB of local or desktop blast
	private String[] itsDBString;

	/**
	 * Creates an object of LocalDBModel
	 * 
	 * @param dbs
	 *            - list of DBS
	 * @param hMap -
	 *            genomename & collection id (1-human, 2-microbial, 3-other, for
	 *            Download)
	 */
	public LocalDBModel(String[] dbs, HashMap hMap) {
		// The constructor builds a new map, so changes to hMap after construction do not reach
		// this model.
		itsLocalDBHashMap = new HashMap();
		itsDBString = dbs;
		addToHashMap(hMap);
	}

	/**
	 * For every DB in the list, finds the corresponding ID from the passed in
	 * HashMap and adds it to the current model's HashMap
	 * 
	 * @param hMap -
	 *            the hash map with db name as key and group id as value
	 */
	public void addToHashMap(HashMap hMap) {

		// A null database list or null hMap fails here with a NullPointerException.
		for (int i = 0; i < itsDBString.length; i++) {
			if (hMap.containsKey(itsDBString[i])) {
				Integer grp = (Integer) hMap.get(itsDBString[i]);
				itsLocalDBHashMap.put(itsDBString[i], grp);
			} else {
				itsLocalDBHashMap.put(itsDBString[i], itsNull);
			}
		}

	}

	/**
	 * Gets the db list passed for this model
	 * 
	 * @return String[] - list of DB
	 */
	public String[] getDBArr() {
		return itsDBString;
	}

	/**
	 * once the download/update is complete the model should be updated the id
	 * and HashMap
	 * 
	 * @param dbName -
	 *            name of the DB to be replaced
	 * @param group -
	 *            group for this DB
	 */
	public void replaceToLocalDBHashMap(String dbName, Integer group) {
		// Also adds dbName when it was not in the original list, so the map can hold more keys
		// than getDBArr returns.
		itsLocalDBHashMap.put(dbName, group);
	}

	/**
	 * Gets the hashmap with key: db and value: group (collection id)
	 * 
	 * @return HashMap - db name hashmap
	 */
	public HashMap getLocalHashMap() {
		// Returns the model's own map, so changes by the caller change the model.
		return itsLocalDBHashMap;
	}

}
