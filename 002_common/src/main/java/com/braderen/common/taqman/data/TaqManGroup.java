package com.braderen.common.taqman.data;

/**
 * Ordered by demerit alone, ascending, so two groups with equal demerit compare as equal even if
 * their indexes differ.
 */
public class TaqManGroup implements Comparable
{
    //  Index of taqman truples.
    private byte[] itsTaqManIndexArr;
    /**
     * Indexes are stored as bytes to save memory; only values from -128 to 127 survive, and 200
     * would be read back as -56.
     */
    private float itsDemerit;

    public int[] getTaqManIndexArr()
    {
        //
        // Move into a new array so we don't cast the reference stuff

        int arrayLen = itsTaqManIndexArr.length;
        // Returns a fresh int copy on each call, so callers cannot change the stored indexes
        // through it.
        int[] taqManIndexArr = new int[arrayLen];

        for (int i = 0; i < itsTaqManIndexArr.length; i++)
        {
            taqManIndexArr[i] = (int) itsTaqManIndexArr[i];
        }

        return taqManIndexArr;
    }

    public float getDemerit()
    {
        return itsDemerit;
    }

    /**
     * TaqMan group data.
     *
     * @param int[] theTaqManIndexArr.
     */
    public TaqManGroup(int[] theTaqManIndexArr, float theDemerit)
    {
        //
        // Move into a new array so we don't cast the reference stuff

        int arrayLen = theTaqManIndexArr.length;
        // The input is copied, so changing the caller's array afterwards leaves this group
        // unchanged.
        itsTaqManIndexArr = new byte[arrayLen];

        for (int i = 0; i < arrayLen; i++)
        {
            itsTaqManIndexArr[i] = (byte) theTaqManIndexArr[i];
        }

        itsDemerit = theDemerit;
    }

    public void setTaqManGroup(int[] theTaqManIndexArr, float theDemerit)
    {
        //
        // Copy into the existing array

        int arrayLen = theTaqManIndexArr.length;

        // Reuses the existing array: an input longer than the stored one throws
        // ArrayIndexOutOfBoundsException, and a shorter one leaves the old trailing entries in
        // place.
        for (int i = 0; i < arrayLen; i++)
        {
            itsTaqManIndexArr[i] = (byte) theTaqManIndexArr[i];
        }

        itsDemerit = theDemerit;
    }

    /**
     * CompareTo.
     *
     * @param Object o. To be compared with this
     * @return int 1 Lhs is bigger. 0 equal.-1 Lhs is smaller
     */
    public int compareTo(Object o)
    {
        TaqManGroup other = (TaqManGroup) o;

        // A NaN demerit never equals anything and is never less, so it compares as greater than
        // every other value.
        if (itsDemerit == other.itsDemerit)
        {
            return 0;
        }
        return (itsDemerit < other.itsDemerit) ? -1 : 1;
    }

    /**
     * Returns probes.
     *
     * @return String.
     */
    public String toString()
    {
        String taqManIndexStr = "\n";

        for (int i = 0; i < itsTaqManIndexArr.length; i++)
        {
            taqManIndexStr = taqManIndexStr + itsTaqManIndexArr[i] + " ";
        }
        taqManIndexStr = taqManIndexStr + itsDemerit;

        return taqManIndexStr;
    }

    public static void main(String[] args)
    {
        int[] a =
            {
                0,1,1
            };

        // Changing a[0] after construction does not reach the group, because the constructor
        // copied the array.
        new TaqManGroup(a, 0.0f);
        a[0] = 10;
    }
}
