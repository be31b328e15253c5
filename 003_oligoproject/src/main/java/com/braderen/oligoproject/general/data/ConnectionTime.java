package com.braderen.oligoproject.general.data;

import java.io.Serializable;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * Holds the connection count and the time of a connection attempt
*/

public class ConnectionTime implements Serializable
{
	/**
	 * A count cap. No check against it appears in this class.
	 */
	public static final int MAX_CONN_COUNT = 3;
    private Calendar itsTime;    
    private int itsConnCount;

    public ConnectionTime()
    {
        itsTime = Calendar.getInstance(
        						TimeZone.getTimeZone("EST"));
        itsConnCount = 0;
    }
    
    /**
     * Assign connection Count
     * @param theCount the connection Count
    */
    public void setConnCount(int theCount)
    {
        itsConnCount = theCount;
    }
    
    /**
     * Returns connection count
     * @return <code>int</code>, the connection count
    */ 
    public int getConnCount()
    {
        return itsConnCount;
    }

    /**
     * Increments connection count by 1
     */ 
    public void incrementConnCount()
    {
        itsConnCount++;
    }
    
    /**
     * Assigns time
     * @param theTime time 
    */
    public void setTime(Calendar theTime)
    {
        itsTime = theTime;
        // The Calendar passed in is changed in place to EST, which also affects the caller's
        // object.
        itsTime.setTimeZone(TimeZone.getTimeZone(
        										"EST"));
    }
    
    /**
     * Returns Time
     * @return <code>Calendar</code>, time 
    */ 
    public Calendar getTime()
    {
        return itsTime;
    }
}
