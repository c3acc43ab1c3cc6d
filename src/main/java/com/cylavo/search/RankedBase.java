package com.cylavo.search;

/**
 * Sort keys read directly by the comparators. Nothing here sets them.
 */
class RankedBase
{

    int frequency;
    long id;
    int timesContacted;
    boolean pinned;

    RankedBase()
    {
    }
}
