package com.cylavo.search;

import com.cylavo.dialer.TheApp;

/**
 * Caches up to 800 lookups keyed by the raw number string.
 */
public class Geocoder {
    local.support.v4.c.c cache = new local.support.v4.c.c(800);
    public static Geocoder getInstance() { return GeocoderHolder.instance; }
    /**
     * Null or under-5-char numbers come back unchanged, and offline cache misses return null. A
     * failed lookup caches the number itself, so it is not retried.
     */
    public String geocode(String number,local.a.p phoneNumber,boolean offline){
        String geocode = number;
        if(number == null) return geocode;
        if(number.length() < 5) return geocode;
        synchronized (cache){
            geocode = (String)cache.a(number);
        }
        if(geocode == null){
            if(!offline){
                try{
                    if(phoneNumber == null)
                        phoneNumber = new local.a.p();
                    else phoneNumber.t();
                    TheApp.phoneUtil
                            .b(number, TheApp.countryCode, phoneNumber);
                    geocode = TheApp.phoneUtil
                            .b(phoneNumber, "");
                }catch(Exception e){
                    geocode = number;
                }
                synchronized (cache){
                    cache.a(number, geocode);
                }
            }
        }
        return geocode;
    }
}
