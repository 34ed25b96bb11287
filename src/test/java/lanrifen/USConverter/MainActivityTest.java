/*
 * Robolectric tests of MainActivity's paired boxes, where typing into one box rewrites its
 * partner, and of Formatter.formatNumberToString under the decimals and number format settings.
 * The helper type focuses a box before setting its text because the screen converts only from the
 * focused box, as the second test shows.
 */
package lanrifen.USConverter;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);

    /** Focuses the box as a tap does and types the text into it. */
    static EditText type(MainActivity activity, int box, String text) {
        EditText editText = activity.findViewById(box);
        editText.requestFocus();
        editText.setText(text);
        return editText;
    }

    static String text(MainActivity activity, int box) {
        return ((EditText) activity.findViewById(box)).getText().toString();
    }

    @Test
    public void eachPairConvertsBothWaysAsTheUserTypes() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // With the default two decimals results are rounded and trailing zeros dropped: 1 gives
        // 1.61, and 1 kg gives 2.2, not 2.20.
        type(main, R.id.editTextC, "100");
        assertEquals("212", text(main, R.id.editTextF));
        type(main, R.id.editTextF, "-40");
        assertEquals("-40", text(main, R.id.editTextC));
        type(main, R.id.editTextLeft, "1");
        assertEquals("1.61", text(main, R.id.editTextRight));
        type(main, R.id.editTextRight, "10");
        assertEquals("6.21", text(main, R.id.editTextLeft));
        // The two boxes read 5 and 6 as 5 ft 6 in, 1.524 + 0.1524 = 1.6764 m, shown as 1.68, and
        // 1.68 splits back into 5 and 6.
        type(main, R.id.editTextFtMain, "5");
        type(main, R.id.editTextFtFraction, "6");
        assertEquals("1.68", text(main, R.id.editTextM));
        type(main, R.id.editTextM, "1.68");
        assertEquals("5", text(main, R.id.editTextFtMain));
        assertEquals("6", text(main, R.id.editTextFtFraction));
        type(main, R.id.editTextLb, "10");
        assertEquals("4.54", text(main, R.id.editTextKg));
        type(main, R.id.editTextKg, "1");
        assertEquals("2.2", text(main, R.id.editTextLb));
        type(main, R.id.editTextOz, "1");
        assertEquals("28.35", text(main, R.id.editTextGm));
        type(main, R.id.editTextGm, "100");
        assertEquals("3.53", text(main, R.id.editTextOz));
        type(main, R.id.editTextFloz, "1");
        assertEquals("29.57", text(main, R.id.editTextMl));
        type(main, R.id.editTextMl, "100");
        assertEquals("3.38", text(main, R.id.editTextFloz));
        type(main, R.id.editTextGal, "1");
        assertEquals("3.79", text(main, R.id.editTextLit));
        type(main, R.id.editTextLit, "10");
        assertEquals("2.64", text(main, R.id.editTextGal));
        // The fuel pairs are reciprocal: 30 mpg gives 7.84 L/100 km and 10 L/100 km gives 23.52,
        // while 30 mpg gives 12.75 km/L and 10 km/L gives 23.52.
        type(main, R.id.editTextMpg2, "30");
        assertEquals("7.84", text(main, R.id.editTextL100Km));
        type(main, R.id.editTextL100Km, "10");
        assertEquals("23.52", text(main, R.id.editTextMpg2));
        type(main, R.id.editTextMpg, "30");
        assertEquals("12.75", text(main, R.id.editTextKml));
        type(main, R.id.editTextKml, "10");
        assertEquals("23.52", text(main, R.id.editTextMpg));
        // 5.5 in editTextmMol gives 99.1 and 180.18 back gives 10, a factor of 18.018.
        type(main, R.id.editTextmMol, "5.5");
        assertEquals("99.1", text(main, R.id.editTextmgdl));
        type(main, R.id.editTextmgdl, "180.18");
        assertEquals("10", text(main, R.id.editTextmMol));
    }

    @Test
    public void textSetBeforeAnyBoxHasFocusConvertsNothing() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ((EditText) main.findViewById(R.id.editTextLb)).setText("10");
        assertEquals("", text(main, R.id.editTextKg));
    }

    @Test
    public void partialEntryEmptiesThePartnerAndClearEmptiesOnlyItsRow() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        type(main, R.id.editTextC, "100");
        // A partial entry such as "-." is not a number, so the partner is emptied instead of left
        // at 212.
        type(main, R.id.editTextC, "-.");
        assertEquals("", text(main, R.id.editTextF));
        type(main, R.id.editTextLeft, "1");
        type(main, R.id.editTextLb, "1");
        // The clear button empties only the Left/Right pair; the pound row keeps its 0.45 even
        // though it was typed last.
        main.findViewById(R.id.buttonClear).performClick();
        assertEquals("", text(main, R.id.editTextLeft));
        assertEquals("", text(main, R.id.editTextRight));
        assertEquals("0.45", text(main, R.id.editTextKg));
    }

    @Test
    public void formatterFollowsTheDecimalsAndNumberFormatSettings() {
        // Stored before the screen starts; with three decimals 1 gives 1.609.
        settings.edit().putString("pref_decimals_main", "3").commit();
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        type(main, R.id.editTextLeft, "1");
        assertEquals("1.609", text(main, R.id.editTextRight));

        settings.edit().putString("pref_number_format", "format_de").commit();
        // format_de groups with dots and separates decimals with a comma, and the three decimals
        // from pref_decimals_main still apply: 1234.5678 becomes 1.234,568.
        assertEquals("1.234,568", Formatter.formatNumberToString(context, settings, 1234.5678, "main"));
        settings.edit().putString("pref_number_format", "format_fr").commit();
        assertEquals("0,5", Formatter.formatNumberToString(context, settings, 0.5, "main"));
        // Exponent form outside the cut-offs, with the format's separator, but never for temperature.
        assertEquals("1,235E8", Formatter.formatNumberToString(context, settings, 123456789, "main"));
        // Small values also switch to exponent form in the main context: 0.00005 becomes 5E-5.
        assertEquals("5E-5", Formatter.formatNumberToString(context, settings, 0.00005, "main"));
        assertEquals("-40", Formatter.formatNumberToString(context, settings, -40, "main temp"));
        settings.edit().putString("pref_number_format", "format_de").commit();
        assertEquals("1.234,5", Formatter.formatNumberToString(context, settings, 1234.5, "main temp"));
        settings.edit().putString("pref_number_format", "format_us").commit();
        // With format_us the output stays 1.235E8 even under a German default locale, so the
        // setting and not the device picks the separators; the finally block restores the locale
        // for later tests.
        Locale device = Locale.getDefault();
        try {
            Locale.setDefault(Locale.GERMANY);
            assertEquals("1.235E8", Formatter.formatNumberToString(context, settings, 123456789, "main"));
        } finally {
            Locale.setDefault(device);
        }
        // The details context has a lower cut-off than main: 0.00005 stays plain there, 0.0000005
        // turns to 5E-7, and zero prints as 0, not in exponent form.
        assertEquals("0.00005", Formatter.formatNumberToString(context, settings, 0.00005, "details"));
        assertEquals("5E-7", Formatter.formatNumberToString(context, settings, 0.0000005, "details"));
        assertEquals("0", Formatter.formatNumberToString(context, settings, 0, "details"));
        // Currency keeps two decimals whatever the setting.
        assertEquals("1.23", Formatter.formatNumberToString(context, settings, 1.2345, "currency"));
        // A stored zero decimals still formats.
        settings.edit().putString("pref_decimals_details", "0").commit();
        // With zero decimals 2.6 rounds to 3 and shows no separator.
        assertEquals("3", Formatter.formatNumberToString(context, settings, 2.6, "details"));
    }
}
