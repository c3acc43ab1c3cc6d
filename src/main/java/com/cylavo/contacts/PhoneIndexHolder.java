/*
 * Holds the PhoneIndex, which is built when getInstance first touches this class.
 */
package com.cylavo.contacts;

class PhoneIndexHolder {
    static PhoneIndex instance = new PhoneIndex();
}
