/*
 * Tests Person's typed lookups over Contact entries added in order. Each getter answers with the
 * first contact of its type, and a type never added gives null. An empty name is still returned
 * but does not count as having a name.
 */
package com.drasalix.romanblack.MultiContactsPlugin.entities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PersonTest {

    @Test
    public void answersFromTypedContacts() {
        Person person = new Person();
        person.addContact(new Contact(0, "Anna Smirnova"));
        person.addContact(new Contact(1, "+7 495 000 00 00"));
        person.addContact(new Contact(2, "anna@example.com"));
        person.addContact(new Contact(4, "Moscow, Tverskaya 1"));
        person.addContact(new Contact(5, "http://img/anna.png"));
        person.addContact(new Contact(6, "Friends"));
        // A second type-0 contact comes after the first, and getName must still give the first
        // one.
        person.addContact(new Contact(0, "Second name"));

        assertEquals("Anna Smirnova", person.getName());
        assertTrue(person.hasName());
        assertEquals("+7 495 000 00 00", person.getPhone());
        assertEquals("anna@example.com", person.getEmail());
        assertEquals("Moscow, Tverskaya 1", person.getAddress());
        assertTrue(person.hasAvatar());
        assertEquals("http://img/anna.png", person.getAvatarUrl());
        assertEquals("Friends", person.getCategory());
    }

    @Test
    public void emptyNameIsReturnedButDoesNotCount() {
        Person person = new Person();
        // Only an empty name is added, so the phone and avatar lookups find nothing.
        person.addContact(new Contact(0, ""));

        assertEquals("", person.getName());
        assertFalse(person.hasName());
        assertFalse(person.hasAvatar());
        assertNull(person.getAvatarUrl());
        assertNull(person.getPhone());
    }
}
