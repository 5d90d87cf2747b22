/*
 * Static formatters that turn a second count or epoch milliseconds into the short text shown on
 * screen.
 */
package com.elbetor.guessproject.helper;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeHelper {

    /**
     * Minutes and two-digit seconds: 125 gives "2:05".
     */
    public static String formatSeconds(int seconds) {
        return String.format("%d:%02d", seconds / 60, seconds % 60);
    }

    public static String formatDate(long millis) {
        // Uses the default time zone and locale.
        return new SimpleDateFormat("dd.MM.yyyy HH:mm").format(new Date(millis));
    }
}
