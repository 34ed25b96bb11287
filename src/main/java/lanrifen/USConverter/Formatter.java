/*
 * Turns doubles into display strings, choosing between locale-style and scientific notation.
 * getNumberFormat takes the decimal count from preferences according to the caller's prefsFrom
 * tag, and the locale from pref_number_format. It then records that locale's decimal separator in
 * the static decimalChar and in shared preferences. formatNumberToString calls it before using the
 * exponent format, whose output is localised with decimalChar, so that order must hold.
 */
package lanrifen.USConverter;

import android.content.Context;
import android.content.SharedPreferences;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

abstract class Formatter {

    /**
     * Set by every getNumberFormat call and read by formatNumberToString; it is shared by all
     * callers, so it reflects the last format built.
     */
    static char decimalChar = '.';

    /**
     * Builds a scientific pattern with the configured number of optional digits, e.g. 3 gives
     * "0.###E0", so 123456 prints as 1.235E5. It always writes a dot, which callers replace with
     * decimalChar.
     */
    public static DecimalFormat getExponentFormat(Context context, SharedPreferences prefs, String prefsFrom) {
        StringBuilder nSignificantDigitsAsc = new StringBuilder();
        // Stays 5 when the stored preference is not a number, since the empty catch swallows the
        // parse error; a tag containing "main" takes the main setting even if it also contains
        // "currency".
        int nSignificantDigits = 5;
        try {
            if (prefsFrom.contains("main")) {
                nSignificantDigits = Integer.parseInt(prefs.getString("pref_decimals_main", "2"));
            } else if (!(prefsFrom.contains("currency") || prefsFrom.contains("conversion_rate"))) {
                nSignificantDigits = Integer.parseInt(prefs.getString("pref_decimals_details", "5"));
            } else {
                nSignificantDigits = 2;
            }
        } catch (Exception ignored) {
        }

        for (int i = 0; i < nSignificantDigits; i++) {
            nSignificantDigitsAsc.append("#");
        }

        return new DecimalFormat("0." + nSignificantDigitsAsc + "E0", DecimalFormatSymbols.getInstance(Locale.US));
    }

    public static NumberFormat getNumberFormat(Context context, SharedPreferences prefs, String prefsFrom) {
        // Kept only when pref_number_format holds a code that the switch does not list.
        NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.getDefault());
        String decimalsString;
        String numberFormatCode;
        String language;

        if (prefsFrom.contains("main")) {
            decimalsString = prefs.getString("pref_decimals_main", "2");
        } else if (prefsFrom.contains("currency") || prefsFrom.contains("conversion_rate")) {
            decimalsString = "2";
        } else {
            decimalsString = prefs.getString("pref_decimals_details", "5");
        }
        int decimals = 5;
        try {
            decimals = Integer.parseInt(decimalsString);
        } catch (Exception ignored) {
        }

        numberFormatCode = prefs.getString("pref_number_format", "format_us");
        language = prefs.getString("pref_language", "def");
        switch (numberFormatCode) {
            case "format_us":
                numberFormat = NumberFormat.getNumberInstance(Locale.US);
                break;
            case "format_de":
                numberFormat = NumberFormat.getNumberInstance(Locale.GERMAN);
                break;
            case "format_fr":
                numberFormat = NumberFormat.getNumberInstance(Locale.FRENCH);
                break;
            case "format_app_lang":
                // A language preference of "def" falls back to the device locale.
                numberFormat = NumberFormat.getNumberInstance(language.equals("def") ? Locale.getDefault() : new Locale(language));
                break;
        }

        // 12.3 formats as "12" plus the separator plus "3", so index 2 is the locale's decimal
        // separator; exponent output is rewritten with it below. It is read before the decimals
        // are set, so zero decimals still show the separator.
        String roundedEvalString = numberFormat.format(12.3);
        decimalChar = roundedEvalString.charAt(2);
        numberFormat.setMaximumFractionDigits(decimals);
        numberFormat.setRoundingMode(RoundingMode.HALF_UP);
        // Written on every call to the package-named preferences, not to the prefs argument.
        context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit().putString("decimal_char", String.valueOf(decimalChar)).apply();

        return numberFormat;
    }

    public static String formatNumberToString(Context context, SharedPreferences prefs, double inputVal, String prefsFrom) {

        // Must run before the exponent format is used, because it updates decimalChar for the
        // chosen locale.
        NumberFormat numberFormat = getNumberFormat(context, prefs, prefsFrom);
        DecimalFormat exponentFormat = getExponentFormat(context, prefs, prefsFrom);

        // use exponent notation for very large values and for very small values;
        // unless temperature units are selected (prefs from "temp")
        double cutoffMin = 0.000001;
        if (prefsFrom.contains("main")) {
            cutoffMin = 0.0001;
        } else if (prefsFrom.contains("currency")) {
            // With a cutoff of 0.0, no positive amount counts as too small, so currency values
            // only switch to exponent form above cutoffMax.
            cutoffMin = 0.0;
        }
        double cutoffMax = 10000000.0;

        // Temperatures always print in plain form, and so does zero below. For example, on the
        // main screen with two decimals, 0.00005 is below 0.0001 and prints through "0.##E0" as
        // 5E-5. From a details screen with five decimals and the German format, 12345678.9 exceeds
        // 10000000 and becomes 1,23457E7.
        if (prefsFrom.contains("temp")) {
            return numberFormat.format(inputVal);
        } else {
            if (inputVal == 0.0) {
                return numberFormat.format(inputVal);
            } else {
                return ((inputVal > cutoffMax) || (inputVal < cutoffMin))
                        ? exponentFormat.format(inputVal).replace('.', decimalChar)
                        : numberFormat.format(inputVal);
            }
        }
    }
}
