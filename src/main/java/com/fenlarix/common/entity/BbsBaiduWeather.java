/*
 * Holds one weather record as plain text: a city, a current temperature and a date, plus four
 * numbered forecast slots. Each slot has a date, day and night picture URLs, weather, wind, and a
 * minimum and maximum temperature. Every instance field except the int id is a String. The
 * accessors only read or write their field, with no parsing, range checks or trimming, so callers
 * must validate values such as temperatures themselves. The class is Serializable, so an instance
 * can be stored or sent as a whole.
 */
package com.fenlarix.common.entity;

import java.io.Serializable;

public class BbsBaiduWeather
  implements Serializable
{
  /**
   * Kept fixed so serialized instances stay readable after field changes; a field added later
   * simply stays null or 0 when an older stream is read.
   */
  private static final long serialVersionUID = 1L;
  /**
   * Numeric key, 0 until set.
   */
  private int id;
  private String cityName;
  private String temperature;
  /**
   * Held as text; nothing here ties its format to the tempDate fields.
   */
  private String date;
  /**
   * Slot 1 of four parallel forecast groups; slots 1 to 4 share the same seven field names with a
   * trailing number, so adding a field means adding it to all four slots plus their accessors.
   */
  private String tempDate1;
  private String tempDayPictureUrl1;
  private String tempNightPictureUrl1;
  private String tempWeather1;
  private String tempWind1;
  /**
   * Min and max are separate strings that are never compared, so a min above the max is not
   * rejected.
   */
  private String temperatureMin1;
  private String temperatureMax1;
  private String tempDate2;
  private String tempDayPictureUrl2;
  private String tempNightPictureUrl2;
  private String tempWeather2;
  private String tempWind2;
  private String temperatureMin2;
  private String temperatureMax2;
  private String tempDate3;
  private String tempDayPictureUrl3;
  private String tempNightPictureUrl3;
  private String tempWeather3;
  private String tempWind3;
  private String temperatureMin3;
  private String temperatureMax3;
  /**
   * Slot 4 is the last; there is no array or list, so these fields fix the number of slots.
   */
  private String tempDate4;
  private String tempDayPictureUrl4;
  private String tempNightPictureUrl4;
  private String tempWeather4;
  private String tempWind4;
  private String temperatureMin4;
  private String temperatureMax4;
  /**
   * Text identifier kept alongside id; the two are set independently and nothing here keeps them
   * in step.
   */
  private String uuid;

  /**
   * Getters return the stored reference as is, and setters accept null, which simply clears the
   * field.
   */
  public int getId()
  {
    return this.id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public String getCityName() {
    return this.cityName;
  }

  public void setCityName(String cityName) {
    this.cityName = cityName;
  }

  public String getDate() {
    return this.date;
  }

  public void setDate(String date) {
    this.date = date;
  }

  /**
   * The uuid is never generated here; it stays null until setUuid is called.
   */
  public String getUuid() {
    return this.uuid;
  }

  public void setUuid(String uuid) {
    this.uuid = uuid;
  }

  public String getTemperature() {
    return this.temperature;
  }

  /**
   * Stored exactly as given; nothing converts it to a number, so any unit or sign in the text
   * stays in place.
   */
  public void setTemperature(String temperature) {
    this.temperature = temperature;
  }

  /**
   * Slot 1 accessors; slots 2 to 4 below repeat this pattern field for field.
   */
  public String getTempDate1() {
    return this.tempDate1;
  }

  public void setTempDate1(String tempDate1) {
    this.tempDate1 = tempDate1;
  }

  public String getTempDayPictureUrl1() {
    return this.tempDayPictureUrl1;
  }

  public void setTempDayPictureUrl1(String tempDayPictureUrl1) {
    this.tempDayPictureUrl1 = tempDayPictureUrl1;
  }

  public String getTempNightPictureUrl1() {
    return this.tempNightPictureUrl1;
  }

  public void setTempNightPictureUrl1(String tempNightPictureUrl1) {
    this.tempNightPictureUrl1 = tempNightPictureUrl1;
  }

  public String getTempWeather1() {
    return this.tempWeather1;
  }

  public void setTempWeather1(String tempWeather1) {
    this.tempWeather1 = tempWeather1;
  }

  public String getTempWind1() {
    return this.tempWind1;
  }

  public void setTempWind1(String tempWind1) {
    this.tempWind1 = tempWind1;
  }

  public String getTemperatureMin1() {
    return this.temperatureMin1;
  }

  public void setTemperatureMin1(String temperatureMin1) {
    this.temperatureMin1 = temperatureMin1;
  }

  public String getTemperatureMax1() {
    return this.temperatureMax1;
  }

  public void setTemperatureMax1(String temperatureMax1) {
    this.temperatureMax1 = temperatureMax1;
  }

  /**
   * Slot 2 accessors.
   */
  public String getTempDate2() {
    return this.tempDate2;
  }

  public void setTempDate2(String tempDate2) {
    this.tempDate2 = tempDate2;
  }

  public String getTempDayPictureUrl2() {
    return this.tempDayPictureUrl2;
  }

  public void setTempDayPictureUrl2(String tempDayPictureUrl2) {
    this.tempDayPictureUrl2 = tempDayPictureUrl2;
  }

  public String getTempNightPictureUrl2() {
    return this.tempNightPictureUrl2;
  }

  public void setTempNightPictureUrl2(String tempNightPictureUrl2) {
    this.tempNightPictureUrl2 = tempNightPictureUrl2;
  }

  public String getTempWeather2() {
    return this.tempWeather2;
  }

  public void setTempWeather2(String tempWeather2) {
    this.tempWeather2 = tempWeather2;
  }

  public String getTempWind2() {
    return this.tempWind2;
  }

  public void setTempWind2(String tempWind2) {
    this.tempWind2 = tempWind2;
  }

  public String getTemperatureMin2() {
    return this.temperatureMin2;
  }

  public void setTemperatureMin2(String temperatureMin2) {
    this.temperatureMin2 = temperatureMin2;
  }

  public String getTemperatureMax2() {
    return this.temperatureMax2;
  }

  public void setTemperatureMax2(String temperatureMax2) {
    this.temperatureMax2 = temperatureMax2;
  }

  /**
   * Slot 3 accessors.
   */
  public String getTempDate3() {
    return this.tempDate3;
  }

  public void setTempDate3(String tempDate3) {
    this.tempDate3 = tempDate3;
  }

  public String getTempDayPictureUrl3() {
    return this.tempDayPictureUrl3;
  }

  public void setTempDayPictureUrl3(String tempDayPictureUrl3) {
    this.tempDayPictureUrl3 = tempDayPictureUrl3;
  }

  public String getTempNightPictureUrl3() {
    return this.tempNightPictureUrl3;
  }

  public void setTempNightPictureUrl3(String tempNightPictureUrl3) {
    this.tempNightPictureUrl3 = tempNightPictureUrl3;
  }

  public String getTempWeather3() {
    return this.tempWeather3;
  }

  public void setTempWeather3(String tempWeather3) {
    this.tempWeather3 = tempWeather3;
  }

  public String getTempWind3() {
    return this.tempWind3;
  }

  public void setTempWind3(String tempWind3) {
    this.tempWind3 = tempWind3;
  }

  public String getTemperatureMin3() {
    return this.temperatureMin3;
  }

  public void setTemperatureMin3(String temperatureMin3) {
    this.temperatureMin3 = temperatureMin3;
  }

  public String getTemperatureMax3() {
    return this.temperatureMax3;
  }

  public void setTemperatureMax3(String temperatureMax3) {
    this.temperatureMax3 = temperatureMax3;
  }

  /**
   * Slot 4 accessors, for the last slot.
   */
  public String getTempDate4() {
    return this.tempDate4;
  }

  public void setTempDate4(String tempDate4) {
    this.tempDate4 = tempDate4;
  }

  public String getTempDayPictureUrl4() {
    return this.tempDayPictureUrl4;
  }

  public void setTempDayPictureUrl4(String tempDayPictureUrl4) {
    this.tempDayPictureUrl4 = tempDayPictureUrl4;
  }

  public String getTempNightPictureUrl4() {
    return this.tempNightPictureUrl4;
  }

  public void setTempNightPictureUrl4(String tempNightPictureUrl4) {
    this.tempNightPictureUrl4 = tempNightPictureUrl4;
  }

  public String getTempWeather4() {
    return this.tempWeather4;
  }

  public void setTempWeather4(String tempWeather4) {
    this.tempWeather4 = tempWeather4;
  }

  public String getTempWind4() {
    return this.tempWind4;
  }

  public void setTempWind4(String tempWind4) {
    this.tempWind4 = tempWind4;
  }

  public String getTemperatureMin4() {
    return this.temperatureMin4;
  }

  public void setTemperatureMin4(String temperatureMin4) {
    this.temperatureMin4 = temperatureMin4;
  }

  /**
   * Last accessor; equals and hashCode are not overridden, so two records with the same field
   * values are still distinct in sets and maps.
   */
  public String getTemperatureMax4() {
    return this.temperatureMax4;
  }

  public void setTemperatureMax4(String temperatureMax4) {
    this.temperatureMax4 = temperatureMax4;
  }
}
