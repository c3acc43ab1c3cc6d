/*
 * Maps the primary and secondary dial key text shadows to dialer_key_text_shadow, once at class
 * load.
 */
package com.cylavo.dialer.ui;

import java.util.HashMap;

public class ShadowResourceAliases {

    public static final HashMap aliases = new HashMap();

    static {
        aliases.put("dialer_key_text_shadow_primary", "dialer_key_text_shadow");
        aliases.put("dialer_key_text_shadow_secondary", "dialer_key_text_shadow");
    }
}
