/*
 * Holds the single GroupCache, created when this holder class is first initialized.
 */
package com.cylavo.contacts;

class GroupCacheHolder {
    static GroupCache instance = new GroupCache();
}
