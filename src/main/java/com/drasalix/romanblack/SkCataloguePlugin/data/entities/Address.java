package com.drasalix.romanblack.SkCataloguePlugin.data.entities;

import java.util.HashMap;
import java.util.Set;

/**
 * Used to store address data.
 *
 */
public class Address {

  /**
   * Starts as an empty string rather than null, so the getter returns "" until a code is set.
   */
  private String postalCode = "";
  /**
   * Each map is keyed by language code. Adding a second value for the same code replaces the
   * first.
   */
  private HashMap<String, String> country = new HashMap<String, String>();
  private HashMap<String, String> city = new HashMap<String, String>();
  private HashMap<String, String> addressLine = new HashMap<String, String>();

  /**
   * Returns postal code.
   *
   * @return Postal code
   */
  public String getPostalCode() {
    return postalCode;
  }

  /**
   * Sets postal code value.
   *
   * @param postalCode Postal code
   */
  public void setPostalCode(String postalCode) {
    this.postalCode = postalCode;
  }

  /**
   * Returns country name, preferring Russian, then English, then the first stored language.
   *
   * @return Country name
   */
  public String getCountry() {
    String ret;
    if (country.containsKey(BaseEntity.LANG_RU)) {
      ret = country.get(BaseEntity.LANG_RU);
    } else if (country.containsKey(BaseEntity.LANG_EN)) {
      ret = country.get(BaseEntity.LANG_EN);
    } else {      
      // A HashMap does not keep insertion order, so when neither ru nor en is stored, which
      // language comes back is unspecified. With no country added, index 0 throws
      // ArrayIndexOutOfBoundsException.
      Set<String> keys = country.keySet();
      ret = country.get(keys.toArray()[0]);
    }
    return ret;
  }

  /**
   * Returns country name on specific language.
   *
   * @param lang Specific language
   * @return Country name
   */
  public String getCountry(String lang) {
    // A missing language falls back to getCountry(), so the result may be in another language than
    // asked.
    return country.containsKey(lang) ? country.get(lang) : getCountry();
  }
  
  /**
   * Adds country name on specific langauge code
   * @param lang Language code
   * @param value Country name
   */
  public void addCountry(String lang, String value) {
    try {
      country.put(lang, value);
    } catch (Throwable e) {
      return;
    }
  }

  /**
   * Returns city name, preferring Russian, then English, then the first stored language.
   *
   * @return City name
   */
  public String getCity() {
    String ret;
    if (city.containsKey(BaseEntity.LANG_RU)) {
      ret = city.get(BaseEntity.LANG_RU);
    } else if (city.containsKey(BaseEntity.LANG_EN)) {
      ret = city.get(BaseEntity.LANG_EN);
    } else {      
      // Same fallback as getCountry(): the language is arbitrary without ru or en, and the call
      // throws when no city was added.
      Set<String> keys = city.keySet();
      ret = city.get(keys.toArray()[0]);
    }
    return ret;
  }

  /**
   * Returns city name on specific language.
   *
   * @param lang Specific language
   * @return City name
   */
  public String getCity(String lang) {
    return city.containsKey(lang) ? city.get(lang) : getCity();
  }
  
  /**
   * Adds city name on specific langauge code
   * @param lang Language code
   * @param value City name
   */
  public void addCity(String lang, String value) {
    try {
      city.put(lang, value);
    } catch (Throwable e) {
      return;
    }
  }

  /**
   * Returns address line, preferring Russian, then English, then the first stored language.
   *
   * @return Address line
   */
  public String getAddressLine() {
    String ret;
    if (addressLine.containsKey(BaseEntity.LANG_RU)) {
      ret = addressLine.get(BaseEntity.LANG_RU);
    } else if (addressLine.containsKey(BaseEntity.LANG_EN)) {
      ret = addressLine.get(BaseEntity.LANG_EN);
    } else {
      // Same rule for address lines: the language is arbitrary without ru or en, and the call
      // throws when the map is empty.
      Set<String> keys = addressLine.keySet();
      ret = addressLine.get(keys.toArray()[0]);
    }
    return ret;
  }

  /**
   * Returns address line on specific language.
   *
   * @param lang Specific language
   * @return Address line
   */
  public String getAddressLine(String lang) {
    return addressLine.containsKey(lang) ? addressLine.get(lang) : getAddressLine();
  }
  
  /**
   * Adds address line name on specific langauge code
   * @param lang Language code
   * @param value Address line
   */
  public void addAddressLine(String lang, String value) {
    try {
      addressLine.put(lang, value);
    } catch (Throwable e) {
      return;
    }
  }
}
