/*
 * Orders products by the text of pub date and model name, descending, with id descending when a
 * read throws.
 */
package com.fenlarix.common.comparator;

import com.fenlarix.common.entity.WcmCmsProduct;

import java.util.Comparator;

public class ComparatorProduct
  implements Comparator
{
  public int compare(Object o1, Object o2)
  {
    WcmCmsProduct em1 = (WcmCmsProduct)o1;
    WcmCmsProduct em2 = (WcmCmsProduct)o2;
    int result = 0;

    if (result == 0) {
      try {
        result = em2.getPubDate().toString().compareTo(em1.getPubDate().toString());
        // When both reads succeed the model-name result is returned; if this line throws, a
        // nonzero pub-date result stands.
        result = em2.getModelName().toString().compareTo(em1.getModelName().toString());
      }
      catch (Exception localException) {
        if (result == 0)
          result = em2.getId() - em1.getId();
      }
    }
    return result;
  }
}
