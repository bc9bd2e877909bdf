/*
 * Sorts part orders by distance ascending, then by last modify date descending, then by id
 * descending.
 */
package com.fenlarix.common.comparator;

import com.fenlarix.common.entity.BbsResourcesPublicPartOrders;

import java.util.Comparator;

public class ComparatorNearPublicPartsOrders
  implements Comparator
{
  public int compare(Object o1, Object o2)
  {
    BbsResourcesPublicPartOrders em1 = (BbsResourcesPublicPartOrders)o1;
    BbsResourcesPublicPartOrders em2 = (BbsResourcesPublicPartOrders)o2;
    // The difference is cast to int, so fractional gaps under 1, such as 1.2 against 1.7, count as
    // a tie.
    int result = (int)(em1.getDistance() - em2.getDistance());

    if (result == 0) {
      try {
        result = em2.getLastModifyDate().toString().compareTo(em1.getLastModifyDate().toString());
      }
      catch (Exception localException) {
      }
      if (result == 0)
        result = em2.getId() - em1.getId();
    }
    return result;
  }
}
