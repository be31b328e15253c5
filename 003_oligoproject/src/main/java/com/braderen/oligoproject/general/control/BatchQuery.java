/*
 * Holds an ordered list of queries and hands them out one at a time through an index. getNextQuery
 * returns the query at the index and moves on only while a later query exists. Further calls
 * therefore return the last query again, and hasNextQuery turns false once the last query is
 * reached.
 */
package com.braderen.oligoproject.general.control;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BatchQuery {
	private List itsQueryList;

	private int itsIndex;

	private boolean isNextQuery;

	public BatchQuery() {
		this.isNextQuery = true;
		this.itsQueryList = new ArrayList();
		this.itsIndex = 0;
	}

	public AccessQuery getNextQuery() {
		int index = this.itsIndex;
		// E.g. with three queries, calls return indexes 0, 1 and 2 with the flag true, true and
		// then false; on an empty list, get throws.
		if (this.itsQueryList.size() > this.itsIndex + 1) {
			this.isNextQuery = true;
			this.itsIndex += 1;
		} else {
			this.isNextQuery = false;
		}
		return (AccessQuery) this.itsQueryList.get(index);
	}

	public void addQuery(AccessQuery query) {
		this.itsQueryList.add(query);
	}

	public void removeQuery(AccessQuery query) {
		this.itsQueryList.remove(query);
	}

	public int getQuerySize() {
		return this.itsQueryList.size();
	}

	public Iterator getIterator() {
		return this.itsQueryList.iterator();
	}

	public boolean isEmpty() {
		return this.itsQueryList.isEmpty();
	}

	public boolean hasNextQuery() {
		return this.isNextQuery;
	}

	public void setIndex(int index) {
		this.itsIndex = index;
	}

	public void setNextQuery(boolean nextQuery) {
		this.isNextQuery = nextQuery;
	}

	public String toString() {
		return this.itsQueryList.toString();
	}
}
