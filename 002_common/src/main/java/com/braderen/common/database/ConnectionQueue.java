/*
 * Blocking first-in first-out queue: enqueue appends an item and wakes one waiter, while dequeue
 * waits while empty, then removes and returns the oldest item.
 */
package com.braderen.common.database;

import java.util.Vector;

public class ConnectionQueue {

	private Vector items = new Vector();

	public synchronized void enqueue(Object item) {
		items.add(item);
		notify();
	}

	public synchronized Object dequeue() {
		while (items.size()==0){
			try {
				wait( );
			} catch ( InterruptedException e ) {
				e.printStackTrace( );
			}
		}
		Object item = items.elementAt(0);
		items.removeElementAt(0);
		return item ;
	}
}
