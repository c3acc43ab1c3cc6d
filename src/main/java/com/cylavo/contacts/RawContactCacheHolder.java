/*
 * Holds the single RawContactCache, built when this holder is first initialized.
 */
package com.cylavo.contacts;

class RawContactCacheHolder {
    static RawContactCache instance = new RawContactCache();
}
