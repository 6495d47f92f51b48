/*
 * Serializable record of four string attributes; lines is text, not a number.
 */
package com.drasalix.masterapp.model;

import java.io.Serializable;

public class TemplateField implements Serializable {
    public String type;
    public String name;
    public String value;
    public String lines;
}
