/*
 * Sorts consultation records by add date text descending, then by id descending; there is no catch
 * here, so a null add date throws out of compare.
 */
package com.fenlarix.common.comparator;

import com.fenlarix.common.entity.JkConsultation;

import java.util.Comparator;

public class ComparatorconsultationRecode
  implements Comparator
{
  public int compare(Object o1, Object o2)
  {
    JkConsultation em1 = (JkConsultation)o1;
    JkConsultation em2 = (JkConsultation)o2;

    int result = em2.getAddDate().toString().compareTo(em1.getAddDate().toString());

    if (result == 0) {
      result = em2.getId() - em1.getId();
    }
    return result;
  }
}
