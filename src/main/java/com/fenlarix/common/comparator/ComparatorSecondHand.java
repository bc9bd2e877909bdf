/*
 * Sorts used-item records by id descending only: ids 7 and 12 give 12 - 7 = 5, so 12 comes first.
 */
package com.fenlarix.common.comparator;

import com.fenlarix.common.entity.WcmCmsUsed;

import java.util.Comparator;

public class ComparatorSecondHand
  implements Comparator
{
  public int compare(Object o1, Object o2)
  {
    WcmCmsUsed em1 = (WcmCmsUsed)o1;
    WcmCmsUsed em2 = (WcmCmsUsed)o2;
    int result = 0;

    if (result == 0) {
      result = em2.getId() - em1.getId();
    }
    return result;
  }
}
