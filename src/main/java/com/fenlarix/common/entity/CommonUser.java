/*
 * Holds one user's account, profile, birth and residence places, company, per-user min and max
 * limits, and several int settings as a serializable bean. Every accessor stores or returns its
 * field unchanged, so nothing here checks that a Min is below its Max, transforms passwords, or
 * fills defaults beyond Java's 0, 0.0, false and null.
 */
package com.fenlarix.common.entity;

import java.io.Serializable;
import java.sql.Timestamp;

public class CommonUser implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Both an int id and a string uuid identify the user; neither is generated here.
	 */
	private int id;
	private String uuid;
	private String usern;
	/**
	 * password and loginPassword are two separate strings held as given in this object; being
	 * non-transient, both are written out whenever it is serialized.
	 */
	private String password;
	private String loginPassword;
	private String name;
	/**
	 * sex is an int whose code values are not defined in this class.
	 */
	private int sex;
	/**
	 * birthdays is a java.sql.Timestamp, so it carries a time of day as well; it is null until
	 * set.
	 */
	private Timestamp birthdays;
	private String blood;
	private String headImg;
	private String email;
	private String tel;
	private String homeTel;
	/**
	 * The born and live groups each split a place into province, city, area and free address
	 * strings, set one at a time with no cross-checks.
	 */
	private String bornProvince;
	private String bornCity;
	private String bornArea;
	private String bornAddress;
	private String liveProvince;
	private String liveCity;
	private String liveArea;
	private String liveAddress;
	private int companyId;
	/**
	 * pcpMax, pcpMin, pdpMax and pdpMin are ints while the glu and ear limits are doubles, so only
	 * the latter can hold fractional bounds; each value in a pair has its own setter, and nothing
	 * orders Min against Max.
	 */
	private int pcpMax;
	private int pcpMin;
	private int pdpMax;
	private int pdpMin;
	private double gluMax;
	private double gluMin;
	private double earMax;
	private double earMin;
	/**
	 * isNote is an int, not a boolean, so any int value is accepted.
	 */
	private int isNote;
	/**
	 * upTime, locusDataup and warningDataup are plain ints whose units and allowed values are not
	 * fixed by this class.
	 */
	private int upTime;
	private int locusDataup;
	private int warningDataup;
	/**
	 * locusId and warningId are stored beside the matching Dataup fields; nothing here ties one to
	 * the other.
	 */
	private int locusId;
	private int warningId;
	/**
	 * quit is a boolean exposed as isQuit and setQuit, false until set.
	 */
	private boolean quit;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getUsern() {
		return usern;
	}

	public void setUsern(String usern) {
		this.usern = usern;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getLoginPassword() {
		return loginPassword;
	}

	public void setLoginPassword(String loginPassword) {
		this.loginPassword = loginPassword;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public Timestamp getBirthdays() {
		return birthdays;
	}

	public void setBirthdays(Timestamp birthdays) {
		this.birthdays = birthdays;
	}

	public String getBlood() {
		return blood;
	}

	public void setBlood(String blood) {
		this.blood = blood;
	}

	public String getHeadImg() {
		return headImg;
	}

	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getHomeTel() {
		return homeTel;
	}

	public void setHomeTel(String homeTel) {
		this.homeTel = homeTel;
	}

	public String getBornProvince() {
		return bornProvince;
	}

	public void setBornProvince(String bornProvince) {
		this.bornProvince = bornProvince;
	}

	public String getBornCity() {
		return bornCity;
	}

	public void setBornCity(String bornCity) {
		this.bornCity = bornCity;
	}

	public String getBornArea() {
		return bornArea;
	}

	public void setBornArea(String bornArea) {
		this.bornArea = bornArea;
	}

	public String getBornAddress() {
		return bornAddress;
	}

	public void setBornAddress(String bornAddress) {
		this.bornAddress = bornAddress;
	}

	public String getLiveProvince() {
		return liveProvince;
	}

	public void setLiveProvince(String liveProvince) {
		this.liveProvince = liveProvince;
	}

	public String getLiveCity() {
		return liveCity;
	}

	public void setLiveCity(String liveCity) {
		this.liveCity = liveCity;
	}

	public String getLiveArea() {
		return liveArea;
	}

	public void setLiveArea(String liveArea) {
		this.liveArea = liveArea;
	}

	public String getLiveAddress() {
		return liveAddress;
	}

	public void setLiveAddress(String liveAddress) {
		this.liveAddress = liveAddress;
	}

	public int getCompanyId() {
		return companyId;
	}

	public void setCompanyId(int companyId) {
		this.companyId = companyId;
	}

	public int getPcpMax() {
		return pcpMax;
	}

	public void setPcpMax(int pcpMax) {
		this.pcpMax = pcpMax;
	}

	public int getPcpMin() {
		return pcpMin;
	}

	public void setPcpMin(int pcpMin) {
		this.pcpMin = pcpMin;
	}

	public int getPdpMax() {
		return pdpMax;
	}

	public void setPdpMax(int pdpMax) {
		this.pdpMax = pdpMax;
	}

	public int getPdpMin() {
		return pdpMin;
	}

	public void setPdpMin(int pdpMin) {
		this.pdpMin = pdpMin;
	}

	public double getGluMax() {
		return gluMax;
	}

	public void setGluMax(double gluMax) {
		this.gluMax = gluMax;
	}

	public double getGluMin() {
		return gluMin;
	}

	public void setGluMin(double gluMin) {
		this.gluMin = gluMin;
	}

	public double getEarMax() {
		return earMax;
	}

	public void setEarMax(double earMax) {
		this.earMax = earMax;
	}

	public double getEarMin() {
		return earMin;
	}

	public void setEarMin(double earMin) {
		this.earMin = earMin;
	}

	public int getIsNote() {
		return isNote;
	}

	public void setIsNote(int isNote) {
		this.isNote = isNote;
	}

	public int getUpTime() {
		return upTime;
	}

	public void setUpTime(int upTime) {
		this.upTime = upTime;
	}

	public int getLocusDataup() {
		return locusDataup;
	}

	public void setLocusDataup(int locusDataup) {
		this.locusDataup = locusDataup;
	}

	public int getWarningDataup() {
		return warningDataup;
	}

	public void setWarningDataup(int warningDataup) {
		this.warningDataup = warningDataup;
	}

	public int getLocusId() {
		return locusId;
	}

	public void setLocusId(int locusId) {
		this.locusId = locusId;
	}

	public int getWarningId() {
		return warningId;
	}

	public void setWarningId(int warningId) {
		this.warningId = warningId;
	}

	public boolean isQuit() {
		return quit;
	}

	public void setQuit(boolean quit) {
		this.quit = quit;
	}
}
