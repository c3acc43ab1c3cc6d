/*
 * Holds the one ContactDataLoader, created when getInstance first initializes this class.
 */
package com.cylavo.contacts;

class ContactDataLoaderHolder {
    static ContactDataLoader instance = new ContactDataLoader();
}
