/*
 * Sorts member op-log records by id descending, so higher ids come first.
 */
package com.fenlarix.common.comparator;

import com.fenlarix.common.entity.BbsMemberOpLogs;

import java.util.Comparator;

public class ComparatorOplogs
  implements Comparator
{
  public int compare(Object o1, Object o2)
  {
    BbsMemberOpLogs em1 = (BbsMemberOpLogs)o1;
    BbsMemberOpLogs em2 = (BbsMemberOpLogs)o2;
    int result = 0;

    if (result == 0)
      try {
        // Ids 4 and 10 give 10 - 4 = 6, so 10 sorts ahead; any exception leaves a tie.
        result = (int)(em2.getId() - em1.getId());
      }
      catch (Exception localException)
      {
      }
    return result;
  }
}
