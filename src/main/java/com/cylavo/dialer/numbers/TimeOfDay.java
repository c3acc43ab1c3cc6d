/*
 * Hour and minute of a day, converted to and from minutes since midnight, so 605 is 10:05.
 */
package com.cylavo.dialer.numbers;

public class TimeOfDay {
	public int hour;
	public int minute;

	int toMinutes() {
		return hour * 60 + minute;
	}

	void setFromMinutes(int minutes){
		hour = minutes / 60;
		minute = minutes % 60;
	}
	
}
