/*
 * One row-to-item conversion; the mappers here return null for rows they skip.
 */
package com.cylavo.contacts;

interface RowMapper
{

    public abstract ContactDataItem mapRow();
}
