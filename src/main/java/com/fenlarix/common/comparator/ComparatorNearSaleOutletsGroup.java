/*
 * Sorts regions by id ascending: ids 3 and 8 give 3 - 8 = -5, so 3 comes first.
 */
package com.fenlarix.common.comparator;

import com.fenlarix.common.entity.WcmCommonRegion;

import java.util.Comparator;

public class ComparatorNearSaleOutletsGroup
  implements Comparator
{
  public int compare(Object o1, Object o2)
  {
    WcmCommonRegion em1 = (WcmCommonRegion)o1;
    WcmCommonRegion em2 = (WcmCommonRegion)o2;

    return em1.getId() - em2.getId();
  }
}
