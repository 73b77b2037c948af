// Stand-in for the outside library `atirek.pothiwala.utility`, written for this app: rewrites a
// date string from one pattern to another.
package atirek.pothiwala.utility.helper;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateHelper {

    /** date read with fromPattern and written with toPattern; "" when missing or not matching. */
    public static String getDate(String date, String fromPattern, String toPattern) {
        if (date == null || fromPattern == null || toPattern == null) {
            return "";
        }
        try {
            String text = date.trim();
            SimpleDateFormat from = new SimpleDateFormat(fromPattern, Locale.US);
            from.setLenient(false);
            ParsePosition position = new ParsePosition(0);
            Date parsed = from.parse(text, position);
            if (parsed == null || position.getIndex() != text.length()) {
                return "";
            }
            return new SimpleDateFormat(toPattern, Locale.getDefault()).format(parsed);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }
}
