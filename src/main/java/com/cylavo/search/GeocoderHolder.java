/*
 * Holds the single Geocoder, created when this class is first initialized.
 */
package com.cylavo.search;

class GeocoderHolder {
    static Geocoder instance = new Geocoder();
}
