package com.drasalix.romanblack.SkCataloguePlugin.data.entities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

/**
 * Used to store company data.
 *
 */
public class Company extends BaseEntity {
  
  private HashMap<String, String> shortName = new HashMap<String, String>();
  /**
   * Both addresses start as empty Address objects. Their country, city and address line getters
   * throw until a value is added, while getPostalCode returns "".
   */
  private Address actualAddress = new Address();
  private Address legalAddress = new Address();
  private String webSite = "";
  private String eMail = "";
  private HashMap<String, String> description = new HashMap<String, String>();
  private HashMap<String, String> logoUrl = new HashMap<String, String>();
  private HashMap<String, String> logoResPath = new HashMap<String, String>();
  /**
   * These id lists start empty and accept duplicates and nulls. Nothing here checks that the ids
   * refer to existing entities.
   */
  private ArrayList<String> investorIds = new ArrayList<String>();
  private ArrayList<String> teamMembersIds = new ArrayList<String>();
  
  /**
   * Returns short company name, preferring Russian, then English, then the first stored language.
   * @return Short company name
   */
  public String getShortName() {
    String ret;
    if (shortName.containsKey(LANG_RU)) {
      ret = shortName.get(LANG_RU);
    } else if (shortName.containsKey(LANG_EN)) {
      ret = shortName.get(LANG_EN);
    } else {      
      // When neither ru nor en is present, HashMap iteration picks the language, so which one
      // comes back is unspecified. An empty map throws ArrayIndexOutOfBoundsException at index 0.
      Set<String> keys = shortName.keySet();
      ret = shortName.get(keys.toArray()[0]);
    }
    return ret;
  }

  /**
   * Returns short company name on specific language.
   * @param lang Specific language
   * @return Short company name
   */
  public String getShortName(String lang) {
    // An unknown language falls back to getShortName(), so the text may come back in Russian or
    // English instead.
    return shortName.containsKey(lang) ? shortName.get(lang) : getShortName();
  }
  
  /**
   * Adds short company name on specific langauge code
   * @param lang Language code
   * @param value Short company name
   */
  public void addShortName(String lang, String value) {
    try {
      shortName.put(lang, value);
    } catch (Throwable e) {
      return;
    }
  }
  
  /**
   * Returns actual address.
   * 
   * @return Actual address
   */
  public Address getActualAddress() {
    // Returns the stored object itself, so edits made through it change this company.
    return actualAddress;
  }

  /**
   * Sets actual address.
   * 
   * @param actualAddress Actual address
   */
  public void setActualAddress(Address actualAddress) {
    // Passing null here makes later calls on the getActualAddress() result fail with
    // NullPointerException.
    this.actualAddress = actualAddress;
  }

  /**
   * Returns legal address.
   * 
   * @return Legal address
   */
  public Address getLegalAddress() {
    return legalAddress;
  }

  /**
   * Sets legal address.
   * 
   * @param legalAddress Legal address
   */
  public void setLegalAddress(Address legalAddress) {
    this.legalAddress = legalAddress;
  }
  
  /**
   * Returns company's web-site.
   * 
   * @return web-site
   */
  public String getWebSite() {
    return webSite;
  }

  /**
   * Sets company's site value.
   * 
   * @param webSite web-site
   */
  public void setWebSite(String webSite) {
    this.webSite = webSite;
  }
  
  /**
   * Returns company's e-mail.
   * 
   * @return e-mail
   */
  public String geteMail() {
    return eMail;
  }

  /**
   * Sets a new company e-mail.
   * 
   * @param eMail e-mail
   */
  public void seteMail(String eMail) {
    this.eMail = eMail;
  }

  /**
   * Returns company description, preferring Russian, then English, then the first stored language.
   * @return Company description
   */
  public String getDescription() {
    String ret;
    if (description.containsKey(LANG_RU)) {
      ret = description.get(LANG_RU);
    } else if (description.containsKey(LANG_EN)) {
      ret = description.get(LANG_EN);
    } else {      
      // Same fallback rule as the short name: arbitrary language without ru or en, and an
      // exception when the map is empty.
      Set<String> keys = description.keySet();
      ret = description.get(keys.toArray()[0]);
    }
    return ret;
  }

  /**
   * Returns company description on specific language.
   * @param lang Specific language
   * @return Company description
   */
  public String getDescription(String lang) {
    return description.containsKey(lang) ? description.get(lang) : getDescription();
  }
  
  /**
   * Adds company description on specific langauge code
   * @param lang Language code
   * @param value Company description
   */
  public void addDescription(String lang, String value) {
    try {
      description.put(lang, value);
    } catch (Throwable e) {
      return;
    }
  }

  /**
   * Returns company logo url, preferring Russian, then English, then the first stored language.
   * @return Company logo url
   */
  public String getLogoUrl() {
    String ret;
    if (logoUrl.containsKey(LANG_RU)) {
      ret = logoUrl.get(LANG_RU);
    } else if (logoUrl.containsKey(LANG_EN)) {
      ret = logoUrl.get(LANG_EN);
    } else {
      // Same fallback rule applies to logo URLs. With no URL added for any language, this throws.
      Set<String> keys = logoUrl.keySet();
      ret = logoUrl.get(keys.toArray()[0]);
    }
    return ret;
  }

  /**
   * Returns company logo url on specific language.
   * @param lang Specific language
   * @return Company logo url
   */
  public String getLogoUrl(String lang) {
    return logoUrl.containsKey(lang) ? logoUrl.get(lang) : getLogoUrl();
  }
  
  /**
   * Adds company logo url on specific langauge code
   * @param lang Language code
   * @param value Company logo url
   */
  public void addLogoUrl(String lang, String value) {
    try {
      logoUrl.put(lang, value);
    } catch (Throwable e) {
      return;
    }
  }

  /**
   * Returns company logo resource path, preferring Russian, then English, then the first stored language.
   * @return Company logo resource path
   */
  public String getLogoResPath() {
    String ret;
    if (logoResPath.containsKey(LANG_RU)) {
      ret = logoResPath.get(LANG_RU);
    } else if (logoResPath.containsKey(LANG_EN)) {
      ret = logoResPath.get(LANG_EN);
    } else {      
      // Same fallback rule applies to logo resource paths. An empty map throws here.
      Set<String> keys = logoResPath.keySet();
      ret = logoResPath.get(keys.toArray()[0]);
    }
    return ret;
  }

  /**
   * Returns company logo resource path on specific language.
   * @param lang Specific language
   * @return Company logo resource path
   */
  public String getLogoResPath(String lang) {
    return logoResPath.containsKey(lang) ? logoResPath.get(lang) : getLogoResPath();
  }

  /**
   * Adds company logo resource path on specific langauge code
   * @param lang Language code
   * @param value Company logo resource path
   */
  public void addLogoResPath(String lang, String value) {
    try {
      logoResPath.put(lang, value);
    } catch (Throwable e) {
      return;
    }
  }
  
  /**
   * Returns ArrayList of company's investors' ids.
   * 
   * @return ArrayList of company's investors' ids.
   */
  public ArrayList<String> getInvestorIds() {
    // The live list is returned, so callers who add or remove ids change this company directly.
    return investorIds;
  }

  /**
   * Adds a new company's investor's id.
   * 
   * @param id Investor's id
   */
  public void addInvestorId(String id) {
    this.investorIds.add(id);
  }

  /**
   * Returns ArrayList of team members' ids.
   * 
   * @return ArrayList of team members' ids.
   */
  public ArrayList<String> getTeamMembersIds() {
    // Like the investor ids, this returns the backing list, not a copy.
    return teamMembersIds;
  }

  /**
   * Adds a new team member id.
   * 
   * @param id Team member id
   */
  public void addTeamMemberId(String id) {
    this.teamMembersIds.add(id);
  }
}
