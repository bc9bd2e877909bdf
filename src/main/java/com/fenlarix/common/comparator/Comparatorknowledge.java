/*
 * Sorts news items by add date text descending, then by id descending, e.g. ids 3 and 9 tie-break
 * to 9 first; a null add date makes compare throw.
 */
package com.fenlarix.common.comparator;

import com.fenlarix.common.entity.JkNews;

import java.util.Comparator;

public class Comparatorknowledge
  implements Comparator
{
  public int compare(Object o1, Object o2)
  {
    JkNews em1 = (JkNews)o1;
    JkNews em2 = (JkNews)o2;

    int result = em2.getAddDate().toString().compareTo(em1.getAddDate().toString());

    if (result == 0) {
      result = em2.getId() - em1.getId();
    }
    return result;
  }
}
