/*
 * Pairs a numeric contact type with its text, both fixed at construction and read back through
 * getters; Serializable, so standard Java serialization can write it out.
 */
package com.drasalix.romanblack.MultiContactsPlugin.entities;

import java.io.Serializable;

/**
 * One typed contact of a person: 0 name, 1 phone, 2 email, 4 address, 5 avatar, 6 category.
 */
public class Contact implements Serializable {

    private final int type;
    private final String description;

    public Contact(int type, String description) {
        this.type = type;
        this.description = description;
    }

    public int getType() {
        return type;
    }

    public String getDescription() {
        return description;
    }
}
