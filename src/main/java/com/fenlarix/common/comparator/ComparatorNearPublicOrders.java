/*
 * Sorts used-item records by add date text ascending, breaking ties by update date descending.
 */
package com.fenlarix.common.comparator;

import com.fenlarix.common.entity.WcmCmsUsed;

import java.util.Comparator;

public class ComparatorNearPublicOrders
  implements Comparator
{
  public int compare(Object o1, Object o2)
  {
    WcmCmsUsed em1 = (WcmCmsUsed)o1;
    WcmCmsUsed em2 = (WcmCmsUsed)o2;
    int result = 0;

    if (result == 0) {
      try {
        result = em1.getAddDate().toString().compareTo(em2.getAddDate().toString());
        if (result == 0)
          result = em2.getUpdateDate().toString().compareTo(em1.getUpdateDate().toString());
      }
      catch (Exception localException) {
        // Reached when a date read throws; result is still 0 then, so ids decide, e.g. 9 sorts
        // before 5.
        if (result == 0)
          result = em2.getId() - em1.getId();
      }
    }
    return result;
  }
}
