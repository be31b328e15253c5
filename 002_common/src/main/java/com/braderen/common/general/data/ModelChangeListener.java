/*
 * Callback that SearchProgressModel invokes, passing itself, after progress changes.
 */
package com.braderen.common.general.data;

public interface ModelChangeListener
{
	public void modelChanged(SearchProgressModel eventObj);
}
