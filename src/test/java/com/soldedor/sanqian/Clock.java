package com.soldedor.sanqian;

import java.util.TimeZone;

/** Moves the local time of the code under test by the default time zone, and puts it back. */
final class Clock {
    private static final TimeZone REAL = TimeZone.getDefault();

    /** Sets the default time zone so that it is hour:minute local time now. */
    static void at(int hour, int minute) {
        long utcMinute = System.currentTimeMillis() / 60000 % 1440;
        long offset = ((hour * 60 + minute - utcMinute) % 1440 + 1440) % 1440;
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT+%02d:%02d", offset / 60, offset % 60)));
    }

    static void reset() {
        TimeZone.setDefault(REAL);
    }
}
