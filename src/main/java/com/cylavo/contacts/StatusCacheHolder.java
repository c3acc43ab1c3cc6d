/*
 * Holds the single StatusCache, created on first use of this holder.
 */
package com.cylavo.contacts;

class StatusCacheHolder {
    static StatusCache instance = new StatusCache();
}
