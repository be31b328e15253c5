package com.braderen.common.taqman.data;

/**
 * Holds an array of primer indexes by reference; the array passed in is neither copied nor
 * checked.
 */
public class PrimerIndexes
{
    //  Index of primers.
    private int[] itsPrimerIndexArr=null;

    /**
     * Primer index data.
     *
     * @param int[] thePrimerIndexArr.
     */
    public PrimerIndexes(int[] thePrimerIndexArr)
    {
        itsPrimerIndexArr = thePrimerIndexArr;
    }

    /**
     * Gets primer index array.
     *
     * @return int[]
     */
    public int[] getPrimerIndexArr()
    {
        return itsPrimerIndexArr;
    }

    /**
     * Returns primers.
     *
     * @return String.
     */
    public String toString()
    {
        String primerIndexStr = "";

        // Throws NullPointerException if the object was built with a null array.
        for (int i = 0; i < itsPrimerIndexArr.length; i++)
        {
            // Each index is padded with a space on both sides, so {3, 7} prints as " 3  7 ".
            primerIndexStr = primerIndexStr + " " + itsPrimerIndexArr[i] + " ";
        }

        return primerIndexStr;
    }
}
