/*
 * Plain holder for one presence row as StatusCache reads it.
 */
package com.cylavo.contacts;

public class StatusEntry {
    public long dataId;
    public int mode;
    public int protocol;
    public String handle;
}
