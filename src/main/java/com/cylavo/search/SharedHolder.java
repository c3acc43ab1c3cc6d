/*
 * Holds one ContactSearch, created when this class is first initialized.
 */
package com.cylavo.search;

class SharedHolder
{
	static ContactSearch instance = new ContactSearch();
}
