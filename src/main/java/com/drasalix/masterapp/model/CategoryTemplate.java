/*
 * Serializable pairing of an integer category id with its template field list.
 */
package com.drasalix.masterapp.model;

import java.io.Serializable;
import java.util.List;

public class CategoryTemplate implements Serializable {
    public List<TemplateField> template;
    public int categoryid;
}
