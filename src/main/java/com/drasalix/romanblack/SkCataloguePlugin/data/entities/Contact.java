package com.drasalix.romanblack.SkCataloguePlugin.data.entities;

import java.util.HashMap;
import java.util.Set;

/**
 * Used to store contact data.
 *
 */
public class Contact extends BaseEntity{
  
  private HashMap<String, String> jobPosition = new HashMap<String, String>();
  private HashMap<String, String> biography = new HashMap<String, String>();
  /**
   * Avatar fields are single strings, not keyed by language, and they default to "".
   */
  private String avatarUrl = "";
  private String avatarResPath = "";

  /**
   * Returns job position, preferring Russian, then English, then the first stored language.
   * @return Job position
   */
  public String getJobPosition() {
    String ret;
    if (jobPosition.containsKey(LANG_RU)) {
      ret = jobPosition.get(LANG_RU);
    } else if (jobPosition.containsKey(LANG_EN)) {
      ret = jobPosition.get(LANG_EN);
    } else {
      // Without ru or en, the language is whatever HashMap iteration yields first. With no job
      // position added, index 0 throws ArrayIndexOutOfBoundsException.
      Set<String> keys = jobPosition.keySet();
      ret = jobPosition.get(keys.toArray()[0]);
    }
    return ret;
  }

  /**
   * Returns job position on specific language.
   * @param lang Specific language
   * @return Contact's job position
   */
  public String getJobPosition(String lang) {
    // A missing language falls back to the ru, then en, then arbitrary order of getJobPosition().
    return jobPosition.containsKey(lang) ? jobPosition.get(lang) : getJobPosition();
  }
  
  /**
   * Adds contact's job position on specific langauge code
   * @param lang Language code
   * @param value Contact's job position
   */
  public void addJobPosition(String lang, String value) {
    try {
      jobPosition.put(lang, value);
    } catch (Throwable e) {
      return;
    }
  }

  /**
   * Returns contact's biography, preferring Russian, then English, then the first stored language.
   * @return Contact's biography
   */
  public String getBiography() {
    String ret;
    if (biography.containsKey(LANG_RU)) {
      ret = biography.get(LANG_RU);
    } else if (biography.containsKey(LANG_EN)) {
      ret = biography.get(LANG_EN);
    } else {      
      // Same fallback and empty-map rule for biography: arbitrary language without ru or en, and
      // an exception when nothing was added.
      Set<String> keys = biography.keySet();
      ret = biography.get(keys.toArray()[0]);
    }
    return ret;
  }

  /**
   * Returns contact's biography on specific language.
   * @param lang Specific language
   * @return Contact's biography
   */
  public String getBiography(String lang) {
    // A missing language falls back to getBiography(), which may answer in another language or
    // throw if nothing is stored.
    return biography.containsKey(lang) ? biography.get(lang) : getBiography();
  }
  
  /**
   * Adds contact's biography on specific langauge code
   * @param lang Language code
   * @param value Contact's biography
   */
  public void addBiography(String lang, String value) {
    try {
      biography.put(lang, value);
    } catch (Throwable e) {
      return;
    }
  }

  /**
   * Returns avatar URL.
   * 
   * @return Avatar URL
   */
  public String getAvatarUrl() {
    return avatarUrl;
  }

  /**
   * Sets avatar URL.
   * 
   * @param avatarUrl Avatar URL
   */
  public void setAvatarUrl(String avatarUrl) {
    this.avatarUrl = avatarUrl;
  }

  /**
   * Returns avatar resource path.
   * @return Avatar resource path
   */
  public String getAvatarResPath() {
    return avatarResPath;
  }

  /**
   * Sets avatar resource path.
   * @param avatarResPath Avatar resource path
   */
  public void setAvatarResPath(String avatarResPath) {
    this.avatarResPath = avatarResPath;
  }
}
