/*
 * Robolectric tests that drive ConversionsActivity as a user would, picking the input unit in the
 * spinner and typing into the input box, then reading the result rows back from the list's
 * adapter. Every test uses the shared helpers start, convert and row.
 */
package lanrifen.USConverter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ConversionsActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    static ActivityController<ConversionsActivity> start(String type) {
        return Robolectric.buildActivity(ConversionsActivity.class, new Intent().putExtra("type", type)).setup();
    }

    /** Chooses the input unit and types the value, as the user does. */
    static ConversionsActivity convert(ConversionsActivity screen, int unit, String value) {
        ((Spinner) screen.findViewById(R.id.unitSpinner)).setSelection(unit);
        // Spinner selection callbacks arrive through the main looper, so without this wait the
        // screen would still hold the previous unit when the text changes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ((EditText) screen.findViewById(R.id.inputValue)).setText(value);
        return screen;
    }

    static String row(ConversionsActivity screen, int position) {
        ListView list = screen.findViewById(R.id.listViewResults);
        // Building the row straight from the adapter reads any position, even one scrolled off
        // screen.
        View item = list.getAdapter().getView(position, null, list);
        return ((TextView) item.findViewById(R.id.textViewResult)).getText() + " " + ((TextView) item.findViewById(R.id.textViewUnit)).getText();
    }

    @Test
    public void factorListConvertsThroughTheBaseUnit() {
        // One of the unit at index 2 gives 1,000 g, 2.20462 lb and 0.001 t, three forms of one
        // kilogram.
        ConversionsActivity weight = convert(start("weight").get(), 2, "1");
        assertEquals("1,000 g", row(weight, 1));
        assertEquals("2.20462 lb", row(weight, 4));
        assertEquals("0.001 t", row(weight, 7));
        assertEquals(11, ((ListView) weight.findViewById(R.id.listViewResults)).getAdapter().getCount());
    }

    @Test
    public void temperatureComesFromItsOwnListWithTheGasMarks() {
        ConversionsActivity temperature = convert(start("temperature").get(), 0, "100");
        assertEquals(View.VISIBLE, temperature.findViewById(R.id.gasmarkTable).getVisibility());
        // 100 °C gives 212 °F, 373.15 K and 0 °De; the reverse inputs below check that 0 of unit 4
        // returns 100 °C and that -40 of unit 1 lands on -40 °C, where both scales meet.
        assertEquals("212 °F", row(temperature, 1));
        assertEquals("373.15 K", row(temperature, 2));
        assertEquals("0 °De", row(temperature, 4));
        convert(temperature, 4, "0");
        assertEquals("100 °C", row(temperature, 0));
        convert(temperature, 1, "-40");
        assertEquals("-40 °C", row(temperature, 0));
    }

    @Test
    public void fuelComesFromItsOwnList() {
        ConversionsActivity fuel = convert(start("fuel").get(), 0, "10");
        // 10 km/L gives 23.52146 mpg (US) and 10 L/100 km; then 5 L/100 km gives 20 km/L, since
        // 100 / 5 = 20, so the reciprocal units work both ways.
        assertEquals("23.52146 mpg (US)", row(fuel, 1));
        assertEquals("10 L/100 km", row(fuel, 3));
        convert(fuel, 3, "5");
        assertEquals("20 km/L", row(fuel, 0));
    }

    @Test
    public void unitAndInputComeBackAndClearEmptiesThem() {
        ActivityController<ConversionsActivity> first = start("weight");
        convert(first.get(), 4, "2.5");
        // The first screen goes through pause, stop and destroy before a second weight screen
        // starts, which must bring back unit 4 and "2.5", shown as 1.13398 kg.
        first.pause().stop().destroy();

        ConversionsActivity again = start("weight").get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, ((Spinner) again.findViewById(R.id.unitSpinner)).getSelectedItemPosition());
        assertEquals("2.5", ((EditText) again.findViewById(R.id.inputValue)).getText().toString());
        assertEquals("1.13398 kg", row(again, 2));

        // ClearInputText is called directly with a null view; an empty box shows "-" in every row
        // instead of a number.
        again.ClearInputText(null);
        assertEquals("", ((EditText) again.findViewById(R.id.inputValue)).getText().toString());
        assertEquals("- kg", row(again, 2));
    }

    @Test
    public void blankInputShowsADashInEveryRow() {
        ConversionsActivity length = start("length").get();
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 9; i++) {
            assertTrue(row(length, i).startsWith("- "));
        }
    }

    @Test
    public void storageBaseTwoUsesBinaryFactors() {
        ConversionsActivity storage = start("storage").get();
        assertEquals(View.VISIBLE, storage.findViewById(R.id.radioGroupDefaultOrCustom).getVisibility());
        convert(storage, 3, "1");
        assertEquals("1,000 kB", row(storage, 2));
        // After switching to the non-default base the value is entered again so the rows are
        // worked out anew: 1 of unit 3 gives 1,000 kB in base ten and 1,024 KiB in base two.
        storage.findViewById(R.id.radioButtonNonDefault).performClick();
        convert(storage, 3, "1");
        assertEquals("1,024 KiB", row(storage, 2));
    }

    @Test
    public void energyQuadIsTenToTheFifteenBtu() {
        ConversionsActivity energy = convert(start("energy").get(), 7, "1");
        assertEquals(context.getString(R.string.energy_note), ((TextView) energy.findViewById(R.id.conversion_notes)).getText().toString());
        // One of unit 7 is 1E15 BTU and 1.05506E18 J, both in exponent form because they lie
        // beyond the formatter's cut-offs.
        assertEquals("1.05506E18 J", row(energy, 0));
        assertEquals("1E15 BTU", row(energy, 6));
    }

    @Test
    public void keyboardHidesFiveSecondsAfterTheLastEditUnlessTurnedOff() {
        for (boolean hide : new boolean[]{true, false}) {
            PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("pref_hide_keyboard", hide).commit();
            ConversionsActivity screen = start("speed").get();
            EditText input = screen.findViewById(R.id.inputValue);
            // hideSoftKeyboard acts only on a focused view, so focus is set by hand before the
            // keyboard is shown.
            shadowOf(screen).setCurrentFocus(input);
            InputMethodManager keyboard = (InputMethodManager) screen.getSystemService(Context.INPUT_METHOD_SERVICE);
            keyboard.showSoftInput(input, 0);
            input.setText("1");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            assertTrue(shadowOf(keyboard).isSoftInputVisible());
            // Still shown at 4 s but hidden by 6 s only when the setting is on, which places the
            // timer between the two.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertEquals(!hide, shadowOf(keyboard).isSoftInputVisible());
        }
    }
}
