/*
 * Sorts topics by create date text descending, breaking ties by id descending; a null create date
 * throws out of compare.
 */
package com.fenlarix.common.comparator;

import com.fenlarix.common.entity.BbsTopic;

import java.util.Comparator;

public class ComparatorTopic
  implements Comparator
{
  public int compare(Object o1, Object o2)
  {
    BbsTopic em1 = (BbsTopic)o1;
    BbsTopic em2 = (BbsTopic)o2;

    int result = em2.getCreateDate().toString().compareTo(em1.getCreateDate().toString());

    if (result == 0) {
      result = em2.getId() - em1.getId();
    }
    return result;
  }
}
