/*
 * Models a person as a list of Contact entries, each tagged with an integer type. Every lookup
 * method scans the list in insertion order and uses the first contact whose type equals the code
 * it checks, so later contacts of the same type are ignored by these getters.
 */
package com.drasalix.romanblack.MultiContactsPlugin.entities;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Describes a person as a list of typed contacts.
 */
public class Person implements Serializable {

    /**
     * All lookups iterate this list, so it must be non-null; the constructor ensures that until
     * setContacts replaces it.
     */
    private ArrayList<Contact> contacts = null;
    private String phone;
    
    /**
     * Constructs the Person object.
     */
    public Person() {
        contacts = new ArrayList<>();
    }

    public String getName() {
        for (Contact contact : contacts) {
            if (contact.getType() == 0) {
                return contact.getDescription();
            }
        }
        return null;
    }

    public boolean hasAvatar() {
        for (Contact contact : contacts) {
            if (contact.getType() == 5) {
                return true;
            }
        }
        return false;
    }

    public boolean hasName() {
        for (Contact contact : contacts) {
            // Unlike getName, an empty description does not count here, so the scan goes on to a
            // later type-0 contact; with descriptions "" then "Ann", hasName is true while getName
            // returns "".
            if (contact.getType() == 0 && contact.getDescription().length() != 0) {
                return true;
            }
        }
        return false;
    }

    public String getAvatarUrl() {
        for (Contact contact : contacts) {
            if (contact.getType() == 5) {
                return contact.getDescription();
            }
        }
        return null;
    }

    public void addContact(Contact contact) {
        contacts.add(contact);
    }

    public ArrayList<Contact> getContacts() {
        // Returns the live list, so callers adding to it change what the getters find.
        return contacts;
    }

    public void setContacts(ArrayList<Contact> contacts) {
        this.contacts = contacts;
    }

    public String getCategory() {
        for (Contact contact : contacts) {
            if (contact.getType() == 6) {
                return contact.getDescription();
            }
        }
        return null;
    }

    public String getPhone() {
        for (Contact contact : contacts) {
            if (contact.getType() == 1) {
                return contact.getDescription();
            }
        }
        // Reached only when no type-1 contact exists.
        return phone;
    }

    public String getEmail() {
        for (Contact contact : contacts) {
            if (contact.getType() == 2) {
                return contact.getDescription();
            }
        }
        return null;
    }

    public String getAddress() {
        for (Contact contact : contacts) {
            if (contact.getType() == 4) {
                return contact.getDescription();
            }
        }
        return null;
    }
}
