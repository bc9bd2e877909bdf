/*
 * Holds one model row: ids for the model, ton and product, a display order and visibility flag,
 * service days and hours, three prices, a remark, and create and last-modify user and time. The
 * fields are public, so code can bypass the setters, which only assign and do no checks.
 */
package com.fenlarix.common.entity;

import java.io.Serializable;
import java.sql.Timestamp;

public class BbsCommModel
  implements Serializable
{
  /**
   * A fixed serial ID keeps stored instances compatible across compatible field changes.
   */
  private static final long serialVersionUID = 1L;

  public int modelId;
  public String modelNo;
  public String modelName;
  public int tonId;
  public int productId;
  public int showOrder;
  /**
   * A byte rather than a boolean, so any value from -128 to 127 is accepted.
   */
  public byte isShow;
  public int servDays;
  public int servHour;
  /**
   * Prices are doubles with no check that min is at most max or that values are positive; unset
   * prices read 0.0.
   */
  public double maxPrice;
  public double minPrice;
  public double salePrice;
  public String remark;
  public int createUserId;
  /**
   * Timestamps start null and are never filled in here, so readers must handle null.
   */
  public Timestamp createDate;
  public int lastModifyUserId;
  public Timestamp lastModifyDate;

  public void setModelId(int val)
  {
    this.modelId = val;
  }

  public int getModelId() {
    return this.modelId;
  }

  public void setModelNo(String val) {
    this.modelNo = val;
  }

  public String getModelNo() {
    return this.modelNo; }

  public void setModelName(String val) {
    this.modelName = val;
  }

  public String getModelName() {
    return this.modelName; }

  public void setProductId(int val) {
    this.productId = val;
  }

  public int getProductId() {
    return this.productId; }

  public void setTonId(int val) {
    this.tonId = val;
  }

  public int getTonId() {
    return this.tonId; }

  public void setShowOrder(int val) {
    this.showOrder = val;
  }

  public int getShowOrder() {
    return this.showOrder; }

  public void setIsShow(byte val) {
    this.isShow = val;
  }

  public byte getIsShow() {
    return this.isShow; }

  public void setServDays(int val) {
    this.servDays = val;
  }

  public int getServDays() {
    return this.servDays; }

  public void setServHour(int val) {
    this.servHour = val;
  }

  public int getServHour() {
    return this.servHour; }

  public void setMaxPrice(double val) {
    this.maxPrice = val;
  }

  public double getMaxPrice() {
    return this.maxPrice; }

  public void setMinPrice(double val) {
    this.minPrice = val;
  }

  public double getMinPrice() {
    return this.minPrice; }

  public void setRemark(String val) {
    this.remark = val;
  }

  public String getRemark() {
    return this.remark; }

  public void setCreateUserId(int val) {
    this.createUserId = val;
  }

  public int getCreateUserId() {
    return this.createUserId; }

  public void setCreateDate(Timestamp val) {
    this.createDate = val;
  }

  public Timestamp getCreateDate() {
    return this.createDate; }

  /**
   * Create and modify pairs are set separately; nothing updates lastModifyDate when other fields
   * change.
   */
  public void setLastModifyUserId(int val) {
    this.lastModifyUserId = val;
  }

  public int getLastModifyUserId() {
    return this.lastModifyUserId; }

  public void setLastModifyDate(Timestamp val) {
    this.lastModifyDate = val;
  }

  public Timestamp getLastModifyDate() {
    return this.lastModifyDate;
  }
}
