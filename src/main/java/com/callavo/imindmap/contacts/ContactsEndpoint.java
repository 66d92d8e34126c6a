/*
 * Holds the contacts server base URL, overridable by the imindmap.server system property.
 */
package com.callavo.imindmap.contacts;

public final class ContactsEndpoint {

    public static String baseUrl = System.getProperty("imindmap.server", "https://contacts.example");
}
