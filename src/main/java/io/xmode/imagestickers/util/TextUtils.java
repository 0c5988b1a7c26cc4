/*
 * Provides a null-or-empty check and conversion between Date and text in one US-locale pattern,
 * using a single formatter shared by both date methods.
 */
package io.xmode.imagestickers.util;

import android.support.annotation.Nullable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TextUtils {

    private static final String DATE_FORMAT = "MM/dd/yyyy h:mm a";
    private static final SimpleDateFormat dateFormatter = new SimpleDateFormat(DATE_FORMAT, Locale.US);

    public static boolean isEmpty(@Nullable CharSequence str) {
        return str == null || str.length() == 0;
    }

    // format date
    public static String formatDate(Date date) {
        return dateFormatter.format(date);
    }

    // parse string date
    public static Date parseDate(String dateString) {
        try {
            return dateFormatter.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
            // An unparseable string returns the current time instead of null, so callers cannot
            // tell a failed parse from a real value.
            return new Date();
        }
    }

}
