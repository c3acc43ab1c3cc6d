/*
 * Builds a new list of every known calling app, in a fixed order with the SIP entry first. Each
 * entry pairs a package name with a fallback label.
 */
package com.cylavo.search;

import java.util.ArrayList;

public class CallAppRegistry {
	public static ArrayList<CallApp> getCallApps() {
		ArrayList<CallApp> list = new ArrayList<>();
		// SipApp overrides the package-based lookups, so this package string is never queried.
		list.add(new SipApp("__local.sip", "SIP"));
		list.add(new ViberApp("com.viber.voip", "Viber"));
		list.add(new SkypeApp("com.skype.raider", "Skype"));
		list.add(new FringApp("com.fring", "Fring"));
		list.add(new MobileVoipApp("finarea.MobileVoip", "MobileVOIP"));
		list.add(new GrooveIpApp("com.gvoip", "GrooVe IP"));
		list.add(new GrooveIpLiteApp("com.snrblabs.grooveip", "GrooVe IP Lite"));
		list.add(new GroundwireApp("cz.acrobits.softphone.aliengroundwire", "Acrobits Groundwire"));
		list.add(new SoftphoneApp("cz.acrobits.softphone.alien", "Acrobits Softphone"));
		list.add(new Media5App("com.media5corp.m5f.Media5fone", "Media5-fone"));
		return list;
	}
}
