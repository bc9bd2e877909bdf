/*
 * Sorts strings in natural String order; a non-String or null argument throws.
 */
package com.fenlarix.common.comparator;

import java.util.Comparator;

public class ComparatorString
  implements Comparator
{
  public int compare(Object o1, Object o2)
  {
    String em1 = (String)o1;
    String em2 = (String)o2;

    int result = em1.compareTo(em2);
    return result;
  }
}
