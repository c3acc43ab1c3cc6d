/*
 * Maps drawable resource names to fallback names; a static block fills the map once, when the
 * class loads. A value can itself be a key, so some names resolve in steps. For example,
 * ic_tab_call_missed maps to ic_call_missed_big and then to ic_call_missed, and
 * ic_call_rejected_big maps to ic_call_rejected and then to ic_call_incoming.
 */
package com.cylavo.dialer.ui;

import java.util.HashMap;

public class DrawableResourceAliases {

    public static final HashMap aliases = new HashMap();
    
    static {
        aliases.put("btn_show_dialpad", "btn_default");
        aliases.put("ic_sym_tel", "ic_sym_tel_mobile");

        // All twelve dial keys, digits 0 to 9 plus s and p, share btn_dialer_key as their
        // fallback.
        aliases.put("btn_dialer_key_1", "btn_dialer_key");
        aliases.put("btn_dialer_key_2", "btn_dialer_key");
        aliases.put("btn_dialer_key_3", "btn_dialer_key");
        aliases.put("btn_dialer_key_4", "btn_dialer_key");
        aliases.put("btn_dialer_key_5", "btn_dialer_key");
        aliases.put("btn_dialer_key_6", "btn_dialer_key");
        aliases.put("btn_dialer_key_7", "btn_dialer_key");
        aliases.put("btn_dialer_key_8", "btn_dialer_key");
        aliases.put("btn_dialer_key_9", "btn_dialer_key");
        aliases.put("btn_dialer_key_0", "btn_dialer_key");
        aliases.put("btn_dialer_key_s", "btn_dialer_key");
        aliases.put("btn_dialer_key_p", "btn_dialer_key");

        aliases.put("ic_dial", "ic_dialer");

        aliases.put("ic_call_incoming_big", "ic_call_incoming");
        aliases.put("ic_call_missed_big", "ic_call_missed");
        aliases.put("ic_call_outgoing_big", "ic_call_outgoing");
        // Rejected and not-answered calls reuse the incoming and outgoing icons, and their big
        // variants resolve through them.
        aliases.put("ic_call_rejected", "ic_call_incoming");
        aliases.put("ic_call_rejected_big", "ic_call_rejected");
        aliases.put("ic_call_not_answered", "ic_call_outgoing");
        aliases.put("ic_call_not_answered_big", "ic_call_not_answered");
        
        aliases.put("tab_bar", "title_bar");
        
        // The twelve T9 letter backgrounds share t9_letter_bg and are keyed like the dial keys.
        aliases.put("t9_letter_bg_1", "t9_letter_bg");
        aliases.put("t9_letter_bg_2", "t9_letter_bg");
        aliases.put("t9_letter_bg_3", "t9_letter_bg");
        aliases.put("t9_letter_bg_4", "t9_letter_bg");
        aliases.put("t9_letter_bg_5", "t9_letter_bg");
        aliases.put("t9_letter_bg_6", "t9_letter_bg");
        aliases.put("t9_letter_bg_7", "t9_letter_bg");
        aliases.put("t9_letter_bg_8", "t9_letter_bg");
        aliases.put("t9_letter_bg_9", "t9_letter_bg");
        aliases.put("t9_letter_bg_0", "t9_letter_bg");
        aliases.put("t9_letter_bg_s", "t9_letter_bg");
        aliases.put("t9_letter_bg_p", "t9_letter_bg");

        aliases.put("ic_tab_call_missed", "ic_call_missed_big");
        aliases.put("ic_tab_call_incoming", "ic_call_incoming_big");
        aliases.put("ic_tab_call_outgoing", "ic_call_outgoing_big");
        // The middle and last tabs fall back to the first tab's drawable.
        aliases.put("tab_middle", "tab_first");
        aliases.put("tab_last", "tab_first");
    }
}
