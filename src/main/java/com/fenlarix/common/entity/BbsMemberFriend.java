/*
 * Stores one friend link: the owning member's id, the friend's id and profile values, a remark, a
 * contact flag, a join time and a paging total. It is a serializable bean whose accessors only
 * store and return values. Nothing derives one field from another or checks that memberId differs
 * from friendMemberId. score, prestige, isMingren and totalCount are private and change only
 * through their setters, while the other fields are public and may also be written directly.
 */
package com.fenlarix.common.entity;

import java.io.Serializable;
import java.sql.Timestamp;

public class BbsMemberFriend  implements Serializable {

	private static final long serialVersionUID = 1L;
	
	public int            id;
	public int 			  memberId;
	
	//好友信息
	public int 			  friendMemberId;
	public String         friendMemberName;
	public String         friendMemberFace;
	/**
	 * A boolean, so only two states exist, and an unset value reads as false, the same as an
	 * explicit false.
	 */
	public boolean        friendMemberSex;
	public String 		  friendMemberPhone;
	public String         friendMemberAreaName;
    public String		  friendMemberContactName;
    public String 		  friendMemberMinShortName;
    public String         friendMemberAreaFullName;
    public String         friendMemberIntro;
    public String         friendMemberAccountId;
    public String         friendMemberProfessionName;
    /**
     * score and prestige default to 0 and are plain ints with no range check in their setters.
     */
    private int           score;
    private int           prestige;
    private boolean       isMingren;
	
    public String   remark;
	
	/**
	 * The field and its getter share the name isContact, which Java allows. Bean introspection
	 * pairs isContact() with setContact(boolean) as a property named contact, not isContact.
	 */
	public boolean isContact;
	
	public Timestamp  	 joinDate;
	
	//分页总数
	private int  totalCount;
	
	
	public int getScore() {
		return score;
	}
	public void setScore(int score) {
		this.score = score;
	}
	public int getPrestige() {
		return prestige;
	}
	public void setPrestige(int prestige) {
		this.prestige = prestige;
	}
	public String getFriendMemberMinShortName() {
		return friendMemberMinShortName;
	}
	/**
	 * Parameter name aside, the value is stored in friendMemberMinShortName.
	 */
	public void setFriendMemberMinShortName(String friendMemberMinTitle) {
		this.friendMemberMinShortName = friendMemberMinTitle;
	}
	public String getFriendMemberAreaFullName() {
		return friendMemberAreaFullName;
	}
	public void setFriendMemberAreaFullName(String friendMemberAreaFullName) {
		this.friendMemberAreaFullName = friendMemberAreaFullName;
	}
	public String getFriendMemberAccountId() {
		return friendMemberAccountId;
	}
	public void setFriendMemberAccountId(String friendMemberAccountId) {
		this.friendMemberAccountId = friendMemberAccountId;
	}
	public String getFriendMemberIntro() {
		return friendMemberIntro;
	}
	public void setFriendMemberIntro(String friendMemberIntro) {
		this.friendMemberIntro = friendMemberIntro;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getMemberId() {
		return memberId;
	}
	public void setMemberId(int memberId) {
		this.memberId = memberId;
	}
	public int getFriendMemberId() {
		return friendMemberId;
	}
	public void setFriendMemberId(int friendMemberId) {
		this.friendMemberId = friendMemberId;
	}
	public String getFriendMemberName() {
		return friendMemberName;
	}
	public void setFriendMemberName(String friendMemberName) {
		this.friendMemberName = friendMemberName;
	}
	public String getFriendMemberFace() {
		return friendMemberFace;
	}
	public void setFriendMemberFace(String friendMemberFace) {
		this.friendMemberFace = friendMemberFace;
	}
	/**
	 * Named get rather than is, unlike isContact and isMingren; both forms are valid JavaBeans
	 * readers for a primitive boolean property.
	 */
	public boolean getFriendMemberSex() {
		return friendMemberSex;
	}
	public void setFriendMemberSex(boolean friendMemberSex) {
		this.friendMemberSex = friendMemberSex;
	}
	public String getFriendMemberPhone() {
		return friendMemberPhone;
	}
	public void setFriendMemberPhone(String friendMemberPhone) {
		this.friendMemberPhone = friendMemberPhone;
	}
	public String getFriendMemberAreaName() {
		return friendMemberAreaName;
	}
	public void setFriendMemberAreaName(String friendMemberAreaName) {
		this.friendMemberAreaName = friendMemberAreaName;
	}
	public boolean isContact() {
		return isContact;
	}
	public void setContact(boolean isContact) {
		this.isContact = isContact;
	}
	
	public String getFriendMemberContactName() {
		return friendMemberContactName;
	}
	public void setFriendMemberContactName(String friendMemberContactName) {
		this.friendMemberContactName = friendMemberContactName;
	}
	/**
	 * Returns the stored Timestamp object, not a copy, so changing it through setTime also changes
	 * this record.
	 */
	public Timestamp getJoinDate() {
		return joinDate;
	}
	public void setJoinDate(Timestamp joinDate) {
		this.joinDate = joinDate;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public int getTotalCount() {
		return totalCount;
	}
	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}
	public String getFriendMemberProfessionName() {
		return friendMemberProfessionName;
	}
	public void setFriendMemberProfessionName(String friendMemberProfessionName) {
		this.friendMemberProfessionName = friendMemberProfessionName;
	}
	/**
	 * Same naming as isContact: introspection sees a property named mingren.
	 */
	public boolean isMingren() {
		return isMingren;
	}
	public void setMingren(boolean isMingren) {
		this.isMingren = isMingren;
	}
	
	
}
