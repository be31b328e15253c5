/*
 * Steps an int array through its distinct arrangements in place, treating the highest index as
 * most significant, so the order is lexicographic when read from the end. next returns true limit
 * times: the first call keeps the starting arrangement and each later call permutes it. After that
 * it returns false until count is reset.
 */
package com.braderen.common.general.utility;

import java.util.Arrays;

class PermutationBase
{
  protected int count = 0;  /* 0 to limit. */
  protected int limit;      /* Total Permutation Count. */

  protected int[] elements;  /* array of elements to permute.  */

  protected boolean hasMore;


  public PermutationBase()
  {
  }

  public PermutationBase(int[] e, int limit)
  {
    elements = e;
    this.limit = limit;
  }


  /**
   * Move to the next permutation.
   */
  public boolean next()
  {
    if (count == limit)
      hasMore = false;
    else
    {
      if (count > 0)
        permuteElements();
      count++;
      hasMore = true;
    }

    return (hasMore);
  }


  /**
   * Return the enumeration elements.
   */
  public int[] getElements() { return(elements); }


  /**
   * Find the next permutation by reordering elements[0..n].
   */
  protected void permuteElements()
  {
    int i,m,q,p = 0,temp;
    // m becomes the first index whose value is smaller than some earlier value, so
    // elements[0..m-1] is nondecreasing. limit must not exceed the number of distinct
    // arrangements, or the last arrangement leaves m at elements.length.
    for (m=1; m < elements.length; m++)
    {
      for (q=0; q<m; q++)
      {
        if (elements[m] < elements[q])
        {
          p = q;
          break;
        }
      }
      if (p == q)
        break;
    }
    for (q=0; q < m; q++)
    {
      if (elements[p] > elements[q] && elements[q] > elements[m])
      {
        p = q;
        break;
      }
    }
    temp = elements[p];
    elements[p] = elements[m];
    elements[m] = temp;

    // Writing the sorted prefix back in reverse makes it nonincreasing from index 0, the smallest
    // order; from {3,2,1} the calls give {2,3,1}, {3,1,2}, {1,3,2}, {2,1,3} and {1,2,3}.
    int[] copyArray = new int[m];
    System.arraycopy(elements, 0, copyArray, 0, m);
    Arrays.sort(copyArray);

    for (i = 0, q = m-1; q >= 0; i++,q--)
        elements[q] = copyArray[i];
  }

  public int getLimit() { return(limit); }
}
