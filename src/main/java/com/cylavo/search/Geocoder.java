/*
 * Formats phone numbers for display through the shared phone number utility and remembers results
 * in an 800-entry LRU cache keyed by the raw number. getInstance hands out the single instance
 * held by GeocoderHolder.
 */
package com.cylavo.search;

import com.cylavo.dialer.TheApp;

public class Geocoder {
    android.support.v4.util.LruCache cache = new android.support.v4.util.LruCache(800);
    public static Geocoder getInstance() { return GeocoderHolder.instance; }
    public String formatNumber(String number,com.google.i18n.phonenumbers.Phonenumber.PhoneNumber phoneNumber,boolean offline){
        String formatted = number;
        if(number == null) return formatted;
        if(number.length() < 5) return formatted;
        // The cache is locked only around get and put, so two threads can format the same number
        // at the same time.
        synchronized (cache){
            formatted = (String)cache.get(number);
        }
        // On a cache miss while offline, nothing is parsed or cached and null is returned. A parse
        // failure stores the raw number, so that number is not parsed again.
        if(formatted == null){
            if(!offline){
                try{
                    if(phoneNumber == null)
                        phoneNumber = new com.google.i18n.phonenumbers.Phonenumber.PhoneNumber();
                    else phoneNumber.clear();
                    TheApp.phoneUtil
                            .parseAndKeepRawInput(number, TheApp.countryCode, phoneNumber);
                    formatted = TheApp.phoneUtil
                            .formatInOriginalFormat(phoneNumber, "");
                }catch(Exception e){
                    formatted = number;
                }
                synchronized (cache){
                    cache.put(number, formatted);
                }
            }
        }
        return formatted;
    }
}
