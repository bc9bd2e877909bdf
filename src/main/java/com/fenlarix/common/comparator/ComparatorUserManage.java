/*
 * Sorts user-management records by id descending: ids 2 and 6 give 6 - 2 = 4, so 6 sorts first.
 */
package com.fenlarix.common.comparator;

import com.fenlarix.common.entity.JkUserManage;

import java.util.Comparator;

public class ComparatorUserManage
  implements Comparator
{
  public int compare(Object o1, Object o2)
  {
    JkUserManage em1 = (JkUserManage)o1;
    JkUserManage em2 = (JkUserManage)o2;
    int result = 0;

    if (result == 0) {
      result = em2.getId() - em1.getId();
    }
    return result;
  }
}
