/*
 * Sorts product orders by add date text descending, then by id descending.
 */
package com.fenlarix.common.comparator;

import com.fenlarix.common.entity.WcmCmsProductOrder;

import java.util.Comparator;

public class ComparatorResourcesMessage
  implements Comparator
{
  public int compare(Object o1, Object o2)
  {
	  WcmCmsProductOrder em1 = (WcmCmsProductOrder)o1;
	  WcmCmsProductOrder em2 = (WcmCmsProductOrder)o2;
    int result = 0;

    if (result == 0) {
      try {
        result = em2.getAddDate().toString().compareTo(em1.getAddDate().toString());
      }
      catch (Exception localException) {
      }
      // Also reached when the date read threw, e.g. on a null date, which leaves result at 0.
      if (result == 0)
        result = em2.getId() - em1.getId();
    }
    return result;
  }
}
