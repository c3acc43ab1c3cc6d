/*
 * Holds the single ProviderGeocoder, created when this class is first initialized.
 */
package com.cylavo.search;

class ProviderGeocoderHolder {
	static ProviderGeocoder instance = new ProviderGeocoder();
}
