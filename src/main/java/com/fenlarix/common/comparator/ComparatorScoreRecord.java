/*
 * Sorts score records by create date text descending, falling back to id descending if the
 * comparison throws.
 */
package com.fenlarix.common.comparator;

import com.fenlarix.common.entity.BbsScoreRecord;
import com.fenlarix.platform.tools.JEREHCommDateTools;

import java.util.Comparator;

public class ComparatorScoreRecord
  implements Comparator
{
  public int compare(Object o1, Object o2)
  {
    BbsScoreRecord em1 = (BbsScoreRecord)o1;
    BbsScoreRecord em2 = (BbsScoreRecord)o2;
    int result = 0;

    if (result == 0)
      try {
        // A null create date is filled with the value from getCurrentTimestampDate and stored in
        // the record itself, so sorting alters the objects being sorted.
        if (em1.getCreateDate() == null) em1.setCreateDate(JEREHCommDateTools.getCurrentTimestampDate());
        if (em2.getCreateDate() == null) em2.setCreateDate(JEREHCommDateTools.getCurrentTimestampDate());
        result = em2.getCreateDate().toString().compareTo(em1.getCreateDate().toString());
      } catch (Exception localException) {
        if (result == 0)
          result = em2.getId() - em1.getId();
      }
    return result;
  }
}
