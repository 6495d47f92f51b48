/*
 * Data holder carrying a single public prefix string, null until set.
 */
package com.drasalix.masterapp.model;

public class PrefixResponse {
    public String prefix;
}
