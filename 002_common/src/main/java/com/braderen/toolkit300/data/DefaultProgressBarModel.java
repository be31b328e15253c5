package com.braderen.toolkit300.data;

/**
 * State of a long task, shared by the worker thread that runs it and the dialog or timer that
 * shows it: range, current value, message, whether the user interrupted it and whether it is
 * done. The worker polls isIntrupted() and always ends with setDone().
 */
public class DefaultProgressBarModel
{
    protected volatile int itsMinValue;
    protected volatile int itsMaxValue;
    protected volatile int itsCurrentValue;
    protected volatile String itsMessage = "";
    protected volatile boolean isIntrupted;
    protected volatile boolean isDone;
    /**
     * True by default, so the end message shows unless the worker turns it off.
     */
    private volatile boolean isShowEndMsg = true;

    public int getMaxValue()
    {
        return itsMaxValue;
    }

    public void setMaxValue(int maxValue)
    {
        itsMaxValue = maxValue;
    }

    public int getCurrentValue()
    {
        return itsCurrentValue;
    }

    /**
     * Adds delta to the current value and returns the new value.
     */
    public synchronized int updateCurrentValue(int delta)
    {
        itsCurrentValue += delta;
        return itsCurrentValue;
    }

    public String getMessage()
    {
        return itsMessage;
    }

    public void setMessage(String message)
    {
        itsMessage = message;
    }

    public boolean isIntrupted()
    {
        return isIntrupted;
    }

    public void setIntrupted()
    {
        isIntrupted = true;
    }

    public boolean isDone()
    {
        return isDone;
    }

    public void setDone()
    {
        isDone = true;
    }

    public boolean isShowEndMsg()
    {
        return isShowEndMsg;
    }

    public void setShowEndMsg(boolean showEndMsg)
    {
        isShowEndMsg = showEndMsg;
    }
}
