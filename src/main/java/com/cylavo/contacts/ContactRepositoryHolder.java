/*
 * Holds the one ContactRepository, created when getInstance first initializes this class.
 */
package com.cylavo.contacts;

class ContactRepositoryHolder {
    static ContactRepository instance = new ContactRepository();
}
