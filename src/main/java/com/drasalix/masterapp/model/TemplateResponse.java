/*
 * Serializable wrapper around a list of Serializable CategoryTemplate entries.
 */
package com.drasalix.masterapp.model;

import java.io.Serializable;
import java.util.List;

public class TemplateResponse implements Serializable {
    public List<CategoryTemplate> templates;
}
