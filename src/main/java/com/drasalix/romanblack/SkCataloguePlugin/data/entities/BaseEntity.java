package com.drasalix.romanblack.SkCataloguePlugin.data.entities;

import java.util.Date;
import java.util.HashMap;
import java.util.Set;

/**
 * Basic entity contains base information about an project company or contact.
 *
 */
public class BaseEntity {

  /**
   * These are not final, so reassigning either code changes the preferred language in every entity
   * getter that reads it.
   */
  public static String LANG_RU = "ru";
  public static String LANG_EN = "en";
  private String id = "";                    // identifier
  /**
   * Null until setLastChangeDate runs. The Date reference is stored as given, not copied.
   */
  private Date lastChangeDate = null;        // last change of object
  private HashMap<String, String> name = new HashMap<String, String>();
  /**
   * Entities start valid, and only setValid changes this.
   */
  private boolean valid = true;

  /**
   * Returns object's identifier.
   *
   * @return Object's identifier
   */
  public String getId() {
    return id;
  }

  /**
   * Sets object's identifier.
   *
   * @param id Object's identifier
   */
  public void setId(String id) {
    this.id = id;
  }

  /**
   * Returns date of the last change of object.
   *
   * @return Last change date
   */
  public Date getLastChangeDate() {
    return lastChangeDate;
  }

  /**
   * Sets date of the last change of object.
   *
   * @param lastChangeDate Last change date
   */
  public void setLastChangeDate(Date lastChangeDate) {
    this.lastChangeDate = lastChangeDate;
  }

  /**
   * Returns object's name, preferring Russian, then English, then the first stored language.
   *
   * @return Object's name
   */
  public String getName() {
    String ret;
    if (name.containsKey(LANG_RU)) {
      ret = name.get(LANG_RU);
    } else if (name.containsKey(LANG_EN)) {
      ret = name.get(LANG_EN);
    } else {
      // HashMap key order is unspecified, so the fallback language is arbitrary. With no name
      // added, index 0 throws ArrayIndexOutOfBoundsException.
      Set<String> keys = name.keySet();
      ret = name.get(keys.toArray()[0]);
    }
    return ret;
  }

  /**
   * Returns objects's name on specific language.
   *
   * @param lang Specific language
   * @return Object's name
   */
  public String getName(String lang) {
    return name.containsKey(lang) ? name.get(lang) : getName();
  }
  
  /**
   * Adds name on specific langauge code
   * @param lang Language code
   * @param value Object's name
   */
  public void addName(String lang, String value) {
    try {
      name.put(lang, value);
    } catch (Throwable e) {
      return;
    }
  }

  public boolean isValid() {
    return valid;
  }

  public void setValid(boolean valid) {
    this.valid = valid;
  }
}
