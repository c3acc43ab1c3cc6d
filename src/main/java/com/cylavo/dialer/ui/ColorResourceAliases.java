/*
 * Maps color resource names to fallback names; a static block fills the map once, when the class
 * loads. A value can itself be a key, so entries chain. For example, dialer_key_7_text_secondary2
 * maps to dialer_key_text_secondary2, which maps to dialer_key_text_secondary, which maps to
 * dialer_key_text. No code here changes the map after loading.
 */
package com.cylavo.dialer.ui;

import java.util.HashMap;

public class ColorResourceAliases {

    /**
     * Raw type: every key and value put here is a String, so callers must cast what get returns.
     */
    public static final HashMap aliases = new HashMap();

    static {
        // The show-dialpad and call-log-handle button text colors both fall back to
        // btn_text_default.
        aliases.put("btn_text_show_dialpad", "btn_text_default");
        aliases.put("btn_text_call_log_handle", "btn_text_default");

        // Primary and secondary key text both fall back to dialer_key_text, while secondary2 goes
        // through secondary first.
        aliases.put("dialer_key_text_primary", "dialer_key_text");
        aliases.put("dialer_key_text_secondary", "dialer_key_text");
        aliases.put("dialer_key_text_secondary2", "dialer_key_text_secondary");
        // Each of the twelve dial keys, digits 0 to 9 plus s and p, has its own primary, secondary
        // and secondary2 name. Every one of them resolves to the matching shared dialer_key_text_*
        // entry above.
        aliases.put("dialer_key_1_text_primary", "dialer_key_text_primary");
        aliases.put("dialer_key_2_text_primary", "dialer_key_text_primary");
        aliases.put("dialer_key_3_text_primary", "dialer_key_text_primary");
        aliases.put("dialer_key_4_text_primary", "dialer_key_text_primary");
        aliases.put("dialer_key_5_text_primary", "dialer_key_text_primary");
        aliases.put("dialer_key_6_text_primary", "dialer_key_text_primary");
        aliases.put("dialer_key_7_text_primary", "dialer_key_text_primary");
        aliases.put("dialer_key_8_text_primary", "dialer_key_text_primary");
        aliases.put("dialer_key_9_text_primary", "dialer_key_text_primary");
        aliases.put("dialer_key_0_text_primary", "dialer_key_text_primary");
        aliases.put("dialer_key_s_text_primary", "dialer_key_text_primary");
        aliases.put("dialer_key_p_text_primary", "dialer_key_text_primary");
        aliases.put("dialer_key_1_text_secondary", "dialer_key_text_secondary");
        aliases.put("dialer_key_2_text_secondary", "dialer_key_text_secondary");
        aliases.put("dialer_key_3_text_secondary", "dialer_key_text_secondary");
        aliases.put("dialer_key_4_text_secondary", "dialer_key_text_secondary");
        aliases.put("dialer_key_5_text_secondary", "dialer_key_text_secondary");
        aliases.put("dialer_key_6_text_secondary", "dialer_key_text_secondary");
        aliases.put("dialer_key_7_text_secondary", "dialer_key_text_secondary");
        aliases.put("dialer_key_8_text_secondary", "dialer_key_text_secondary");
        aliases.put("dialer_key_9_text_secondary", "dialer_key_text_secondary");
        aliases.put("dialer_key_0_text_secondary", "dialer_key_text_secondary");
        aliases.put("dialer_key_s_text_secondary", "dialer_key_text_secondary");
        aliases.put("dialer_key_p_text_secondary", "dialer_key_text_secondary");
        aliases.put("dialer_key_1_text_secondary2", "dialer_key_text_secondary2");
        aliases.put("dialer_key_2_text_secondary2", "dialer_key_text_secondary2");
        aliases.put("dialer_key_3_text_secondary2", "dialer_key_text_secondary2");
        aliases.put("dialer_key_4_text_secondary2", "dialer_key_text_secondary2");
        aliases.put("dialer_key_5_text_secondary2", "dialer_key_text_secondary2");
        aliases.put("dialer_key_6_text_secondary2", "dialer_key_text_secondary2");
        aliases.put("dialer_key_7_text_secondary2", "dialer_key_text_secondary2");
        aliases.put("dialer_key_8_text_secondary2", "dialer_key_text_secondary2");
        aliases.put("dialer_key_9_text_secondary2", "dialer_key_text_secondary2");
        aliases.put("dialer_key_0_text_secondary2", "dialer_key_text_secondary2");
        aliases.put("dialer_key_s_text_secondary2", "dialer_key_text_secondary2");
        aliases.put("dialer_key_p_text_secondary2", "dialer_key_text_secondary2");

        // Resolves like the two button entries at the top.
        aliases.put("btn_text_on_content_bg", "btn_text_default");
    }
}
