/*
 * Sort keys shared by ranked search entries: rank, lastTime, count, starred.
 */
package com.cylavo.search;

class RankedBase
{

    int rank;
    long lastTime;
    int count;
    boolean starred;

    RankedBase()
    {
    }
}
