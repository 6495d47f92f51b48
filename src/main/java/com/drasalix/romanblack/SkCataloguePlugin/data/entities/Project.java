package com.drasalix.romanblack.SkCataloguePlugin.data.entities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

/**
 * Used to store project data.
 *
 */
public class Project extends BaseEntity {

  /**
   * Holds only a company id. Nothing here checks that a matching Company exists.
   */
  private String companyId = "";
  /**
   * Cluster codes accept duplicates and are kept in the order they were added.
   */
  private ArrayList<String> clusterCodes = new ArrayList<String>();
  private String managerContactId = "";
  /**
   * The language maps start empty, so each no-argument getter throws until a value is added for
   * some language.
   */
  private HashMap<String, String> annotation = new HashMap<String, String>();
  private HashMap<String, String> investmentOpportunities = new HashMap<String, String>();
  private HashMap<String, String> marketDescription = new HashMap<String, String>();
  private HashMap<String, String> slidesharePresentationUrl = new HashMap<String, String>();
  private HashMap<String, String> slidesharePresentationResPath =
          new HashMap<String, String>();
  /**
   * The sums are kept as text. Nothing here parses, validates or adds them, and each defaults to
   * "".
   */
  private String grantSum = "";
  private String investmentsSum = "";              
  private String financingNeedsSum = "";
  /**
   * Defaults to false and is independent of grantSum, so a sum may be set while this stays false.
   */
  private boolean grantReceived = false;

  /**
   * Returns company id.
   * @return Company id
   */
  public String getCompanyId() {
    return companyId;
  }

  /**
   * Sets a new company id.
   * @param companyId Company id
   */
  public void setCompanyId(String companyId) {
    this.companyId = companyId;
  }

  /**
   * Returns ArrayList of project's cluster codes.
   *
   * @return ArrayList of cluster codes.
   */
  public ArrayList<String> getClusterCodes() {
    // Returns the backing list, so changes made by callers affect this project.
    return clusterCodes;
  }

  /**
   * Adds cluster code to ArrayList cluster codes.
   *
   * @param value Cluster code
   */
  public void addClusterCode(String value) {
    this.clusterCodes.add(value);
  }

  /**
   * Returns id of manager contact.
   * 
   * @return id of manager contact
   */
  public String getManagerContactId() {
    return managerContactId;
  }

  /**
   * Sets manager contact id.
   * 
   * @param managerContactId id of manager contact
   */
  public void setManagerContactId(String managerContactId) {
    this.managerContactId = managerContactId;
  }

  /**
   * Returns project's annotation, preferring Russian, then English, then the first stored language.
   * @return Project's annotation
   */
  public String getAnnotation() {
    String ret;
    if (annotation.containsKey(LANG_RU)) {
      ret = annotation.get(LANG_RU);
    } else if (annotation.containsKey(LANG_EN)) {
      ret = annotation.get(LANG_EN);
    } else {
      // With neither ru nor en stored, HashMap iteration order picks the language, so which one
      // returns is unspecified. An empty map throws ArrayIndexOutOfBoundsException at index 0.
      Set<String> keys = annotation.keySet();
      ret = annotation.get(keys.toArray()[0]);
    }
    return ret;
  }

  /**
   * Returns project's annotation on specific language.
   * @param lang Specific language
   * @return Project's annotation
   */
  public String getAnnotation(String lang) {
    // Falls back to getAnnotation() when the language is absent, so the result may be in another
    // language, and it throws if nothing is stored.
    return annotation.containsKey(lang) ? annotation.get(lang) : getAnnotation();
  }
  
  /**
   * Adds project's annotation on specific langauge code
   * @param lang Language code
   * @param value Project's annotation
   */
  public void addAnnotation(String lang, String value) {
    try {
      annotation.put(lang, value);
    } catch (Throwable e) {
      return;
    }
  }

  /**
   * Returns project's investment opportunities, preferring Russian, then English, then the first stored language.
   * @return Project's investment opportunities
   */
  public String getInvestmentOpportunities() {
    String ret;
    if (investmentOpportunities.containsKey(LANG_RU)) {
      ret = investmentOpportunities.get(LANG_RU);
    } else if (investmentOpportunities.containsKey(LANG_EN)) {
      ret = investmentOpportunities.get(LANG_EN);
    } else {
      // Same fallback rule as getAnnotation(): arbitrary language without ru or en, and an
      // exception when the map is empty.
      Set<String> keys = investmentOpportunities.keySet();
      ret = investmentOpportunities.get(keys.toArray()[0]);
    }
    return ret;
  }

  /**
   * Returns project's investment opportunities on specific language.
   * @param lang Specific language
   * @return Project's investment opportunities
   */
  public String getInvestmentOpportunities(String lang) {
    // An absent language falls back to the ru, then en, then arbitrary order.
    return investmentOpportunities.containsKey(lang) ? investmentOpportunities.get(lang) : getInvestmentOpportunities();
  }
  
  /**
   * Adds project's investment opportunities on specific langauge code
   * @param lang Language code
   * @param value Project's investment opportunities
   */
  public void addInvestmentOpportunities(String lang, String value) {
    try {
      investmentOpportunities.put(lang, value);
    } catch (Throwable e) {
      return;
    }
  }

  /**
   * Returns project's market description, preferring Russian, then English, then the first stored language.
   * @return Project's market description
   */
  public String getMarketDescription() {
    String ret;
    if (marketDescription.containsKey(LANG_RU)) {
      ret = marketDescription.get(LANG_RU);
    } else if (marketDescription.containsKey(LANG_EN)) {
      ret = marketDescription.get(LANG_EN);
    } else {
      Set<String> keys = marketDescription.keySet();
      // Same fallback and empty-map rule as the other per-language fields.
      ret = marketDescription.get(keys.toArray()[0]);
    }
    return ret;
  }

  /**
   * Returns project's market description on specific language.
   * @param lang Specific language
   * @return Project's market description
   */
  public String getMarketDescription(String lang) {
    // A missing language falls back to getMarketDescription(), possibly in a different language.
    return marketDescription.containsKey(lang) ? 
      marketDescription.get(lang) : getMarketDescription();
  }
  
  /**
   * Adds project's market description on specific langauge code
   * @param lang Language code
   * @param value Project's market description
   */
  public void addMarketDescription(String lang, String value) {
    try {
      marketDescription.put(lang, value);
    } catch (Throwable e) {
      return;
    }
  }

  /**
   * Returns SlideShare presentation url.
   * 
   * @return SlideShare presentation url
   */
  public String getSlidesharePresentationUrl() {
    String ret;
    if (slidesharePresentationUrl.containsKey(LANG_RU)) {
      ret = slidesharePresentationUrl.get(LANG_RU);
    } else if (slidesharePresentationUrl.containsKey(LANG_EN)) {
      ret = slidesharePresentationUrl.get(LANG_EN);
    } else {
      Set<String> keys = slidesharePresentationUrl.keySet();
      // The URL is also kept per language. Without ru or en the choice is arbitrary, and with none
      // stored this throws.
      ret = slidesharePresentationUrl.get(keys.toArray()[0]);
    }
    return ret;
  }
  
  /**
   * Returns SlideShare presentation url on specific language.
   * 
   * @param lang Specific language
   * @return SlideShare presentation url
   */
  public String getSlidesharePresentationUrl(String lang) {
    // A missing language falls back to getSlidesharePresentationUrl(), so a URL for another
    // language may be returned.
    return slidesharePresentationUrl.containsKey(lang) ? 
      slidesharePresentationUrl.get(lang) : getSlidesharePresentationUrl();
  }
  
  /**
   * Adds SlideShare presentation url on specific language code.
   * 
   * @param lang Language code
   * @param value SlideShare presentation url
   */
  public void addSlidesharePresentationUrl(String lang, String value) {
    try {
      slidesharePresentationUrl.put(lang, value);
    } catch (Throwable e) {
      return;
    }
  }

  /**
   * Returns SlideShare presentation resource path.
   * 
   * @return SlideShare presentation resource path
   */
  public String getSlidesharePresentationResPath() {
    String ret;
    if (slidesharePresentationResPath.containsKey(LANG_RU)) {
      ret = slidesharePresentationResPath.get(LANG_RU);
    } else if (slidesharePresentationResPath.containsKey(LANG_EN)) {
      ret = slidesharePresentationResPath.get(LANG_EN);
    } else {
      Set<String> keys = slidesharePresentationResPath.keySet();
      // Same rule for resource paths: an arbitrary language when neither ru nor en exists, and an
      // exception on an empty map.
      ret = slidesharePresentationResPath.get(keys.toArray()[0]);
    }
    return ret;
  }
  
  /**
   * Returns SlideShare presentation resource path on specific language.
   * 
   * @param lang Specific language
   * @return SlideShare presentation resource path
   */
  public String getSlidesharePresentationResPath(String lang) {
    // An absent language falls back to getSlidesharePresentationResPath(), which may return a path
    // stored under another language.
    return slidesharePresentationResPath.containsKey(lang) ? 
      slidesharePresentationResPath.get(lang) : getSlidesharePresentationResPath();
  }
  
  /**
   * Adds SlideShare presentation resource path on specific language code.
   * 
   * @param lang Language code
   * @param value SlideShare presentation resource path
   */
  public void addSlidesharePresentationResPath(String lang, String value) {
    try {
      slidesharePresentationResPath.put(lang, value);
    } catch (Throwable e) {
      return;
    }
  }

  /**
   * Returns the sum of grant.
   * 
   * @return the sum of grant
   */
  public String getGrantSum() {
    return grantSum;
  }

  /**
   * Sets the sum of grant.
   * 
   * @param grantSum the sum of grant
   */
  public void setGrantSum(String grantSum) {
    this.grantSum = grantSum;
  }

  /**
   * Returns the project investments sum.
   * 
   * @return the project investments sum
   */
  public String getInvestmentsSum() {
    return investmentsSum;
  }

  /**
   * Sets the sum of the project investments.
   * 
   * @param investmentsSum the sum of the project investments
   */
  public void setInvestmentsSum(String investmentsSum) {
    this.investmentsSum = investmentsSum;
  }

  /**
   * Returns the sum of the project financing needs.
   * 
   * @return the sum of the project financing needs
   */
  public String getFinancingNeedsSum() {
    return financingNeedsSum;
  }

  /**
   * Sets the sum of the project financing needs.
   * 
   * @param financingNeedsSum the sum of the project financing needs
   */
  public void setFinancingNeedsSum(String financingNeedsSum) {
    this.financingNeedsSum = financingNeedsSum;
  }

  /**
   * Returns the flag of already received grant.
   * 
   * @return the flag of already received grant
   */
  public boolean isGrantReceived() {
    return grantReceived;
  }

  /**
   * Sets the flag of already received grant.
   * 
   * @param grantReceived the flag of already received grant
   */
  public void setGrantReceived(boolean grantReceived) {
    this.grantReceived = grantReceived;
  }
}
