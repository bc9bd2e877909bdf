/*
 * Serializable row of an administrative-region tree (行政区划): each region points to its parent
 * through parentAreaId and records its level, node path and tree display name, together with
 * display order, an enabled flag, a first letter, a UUID and a remark. There are only getters and
 * setters, so nothing here keeps parent, level and path consistent; whoever fills the object must
 * do that.
 */
package com.fenlarix.common.entity;

import java.io.Serializable;

/**
 * 行政区划
 */
public class WcmCommonRegion implements Serializable {
	private static final long serialVersionUID = 1L;
	private int showOrder;// 显示顺序
	private int isUse;// 是否启用
	private String firstLetter;// 首字母
	private String uuid;// UUID
	/**
	 * The only boxed field: it starts null and getId unboxes it, so getId throws
	 * NullPointerException until setId has been called.
	 */
	private Integer id;// 标识
	private String areaName;// 区域名称
	/**
	 * Primitive, so a region whose parent was never set reads 0.
	 */
	private int parentAreaId;// 上级区域标识
	private String nodePath;// 当前区域路径
	private String nodeFullName;// 树形显示名称
	private int levelId;// 当前区域层级
	private String remark;// 备注
	
	public int getShowOrder() {
		return showOrder;
	}
	public void setShowOrder(int showOrder) {
		this.showOrder = showOrder;
	}
	public int getIsUse() {
		return isUse;
	}
	public void setIsUse(int isUse) {
		this.isUse = isUse;
	}
	public String getFirstLetter() {
		return firstLetter;
	}
	public void setFirstLetter(String firstLetter) {
		this.firstLetter = firstLetter;
	}
	public String getUuid() {
		return uuid;
	}
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}
	public String getAreaName() {
		return areaName;
	}
	public void setParentAreaId(int parentAreaId) {
		this.parentAreaId = parentAreaId;
	}
	public int getParentAreaId() {
		return parentAreaId;
	}
	public void setNodePath(String nodePath) {
		this.nodePath = nodePath;
	}
	public String getNodePath() {
		return nodePath;
	}
	public void setNodeFullName(String nodeFullName) {
		this.nodeFullName = nodeFullName;
	}
	public String getNodeFullName() {
		return nodeFullName;
	}
	public void setLevelId(int levelId) {
		this.levelId = levelId;
	}
	public int getLevelId() {
		return levelId;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getRemark() {
		return remark;
	}
	 
}
