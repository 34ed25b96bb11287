/*
 * Drives the size tables, the geometry and percentage calculators, the charts, the help pages and
 * the two US time screens under Robolectric, checking the text their views show after scripted
 * input. Input goes through small helpers: type focuses a field before setting its text, and
 * select changes a spinner and then idles the main looper so posted selection callbacks run.
 * Output is read with text for single views and shown, which flattens a view tree into its
 * TextView texts one per line. Two tests recreate the activity through its controller to check
 * values survive, and the state screen's click handlers are called directly.
 */
package lanrifen.USConverter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * setup takes the activity through create, start, resume and visible; the controller is
     * returned so a test can recreate the activity later.
     */
    private static <T extends Activity> ActivityController<T> open(Class<T> screen, String extra, String value) {
        return Robolectric.buildActivity(screen, new Intent().putExtra(extra, value)).setup();
    }

    private static <T extends Activity> T start(Class<T> screen, String extra, String value) {
        return open(screen, extra, value).get();
    }

    /** Focuses the field as a tap does and types the text into it. */
    private static void type(Activity screen, int field, String text) {
        EditText editText = screen.findViewById(field);
        // The tests expect the other fields to be worked out from the focused one, so focus is
        // requested before the text is set.
        editText.requestFocus();
        editText.setText(text);
    }

    /**
     * Also reads EditText and Button, which extend TextView.
     */
    private static String text(Activity screen, int view) {
        return ((TextView) screen.findViewById(view)).getText().toString();
    }

    /** All the text that the view and its children show, one line each. */
    private static String shown(View view) {
        // A group contributes its children's text in child order; a leaf TextView gives its text
        // plus a newline, and any other leaf gives nothing. A row of TextViews showing US, UK and
        // EU yields US\nUK\nEU\n.
        if (view instanceof ViewGroup) {
            StringBuilder all = new StringBuilder();
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(shown(((ViewGroup) view).getChildAt(i)));
            }
            return all.toString();
        }
        return view instanceof TextView ? ((TextView) view).getText() + "\n" : "";
    }

    private static String tableRow(DressActivity screen, int position) {
        ListView list = screen.findViewById(R.id.listViewDressShoes);
        // The row is built from the adapter with no view to reuse, so any position can be read
        // whether or not the ListView has laid it out.
        return shown(list.getAdapter().getView(position, null, list));
    }

    private static void select(Activity screen, int spinner, int position) {
        ((Spinner) screen.findViewById(spinner)).setSelection(position);
        // A Spinner reports a new selection through a message posted to the main looper, so the
        // clock is moved 100 ms and due tasks run before the result is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void sizeTablesFollowTheRadioButtons() {
        DressActivity shoes = start(DressActivity.class, "type", "shoes");
        // Row 0 is the header naming the three size systems; row 1 is the first size: US 7, UK 6,
        // EU 40.
        assertEquals("US\nUK\nEU\n", tableRow(shoes, 0));
        assertEquals("7\n6\n40\n", tableRow(shoes, 1));
        // Switching to toddler sizes changes both the table header and the rows.
        shoes.findViewById(R.id.radioToddler).performClick();
        assertEquals(context.getString(R.string.toddler), text(shoes, R.id.dress_table_header));
        assertEquals("10\n9\n27\n", tableRow(shoes, 7));

        DressActivity dress = start(DressActivity.class, "type", "dress");
        // The dress screen has no toddler button, so findViewById gives null.
        assertNull(dress.findViewById(R.id.radioToddler));
        dress.findViewById(R.id.radioKids).performClick();
        assertEquals(context.getString(R.string.kids), text(dress, R.id.dress_table_header));
        assertEquals("4\n3-4 yrs\n104\n", tableRow(dress, 1));
        // The non-default button swaps in another kids table, changing row 1 to 2, 6 and 32.
        dress.findViewById(R.id.radioButtonNonDefault).performClick();
        assertEquals("2\n6\n32\n", tableRow(dress, 1));
    }

    @Test
    public void geometryFieldsFollowTheFocusedOne() {
        ActivityController<GeometryActivity> controller = open(GeometryActivity.class, "type", "geometry");
        GeometryActivity geometry = controller.get();
        type(geometry, R.id.editTextRadius, "2");
        // Radius 2 gives diameter 4; the expected 12.56 for area and circumference matches pi
        // taken as 3.14 (3.14 × 2 × 2), not 12.566 rounded.
        assertEquals("4", text(geometry, R.id.editTextDia));
        assertEquals("12.56", text(geometry, R.id.editTextArea));
        assertEquals("12.56", text(geometry, R.id.editTextCircum));
        // Editing the area works backwards: 28.26 / 3.14 = 9, so the radius becomes 3.
        type(geometry, R.id.editTextArea, "28.26");
        assertEquals("3", text(geometry, R.id.editTextRadius));
        type(geometry, R.id.editTextTriBase, "4");
        type(geometry, R.id.editTextTriHeight, "3");
        // Base 4 and height 3 give 4 × 3 / 2 = 6.
        assertEquals("6", text(geometry, R.id.editTextTriArea));
        type(geometry, R.id.editTextTriBase2, "4");
        type(geometry, R.id.editTextTriSide2, "3");
        type(geometry, R.id.editTextTriAngle2, "30");
        // Two sides and an angle of 30 degrees give 4 × 3 × sin 30° / 2 = 3.
        assertEquals("3", text(geometry, R.id.editTextTriArea2));
        type(geometry, R.id.editTextRectWidth, "4");
        type(geometry, R.id.editTextRectHeight, "3");
        assertEquals("12", text(geometry, R.id.editTextRectArea));
        type(geometry, R.id.editTextPentSide, "2");
        // A regular pentagon's area is about 1.720477 × side², so side 2 gives 6.88191, and typing
        // that area back gives side 2.
        assertEquals("6.88191", text(geometry, R.id.editTextPentArea));
        type(geometry, R.id.editTextPentArea, "6.88191");
        assertEquals("2", text(geometry, R.id.editTextPentSide));
        type(geometry, R.id.editTextHexSide, "2");
        // A regular hexagon's area is 3√3 / 2 × side², so side 2 gives about 10.3923, and the
        // reverse gives 2 again.
        assertEquals("10.3923", text(geometry, R.id.editTextHexArea));
        type(geometry, R.id.editTextHexArea, "10.3923");
        assertEquals("2", text(geometry, R.id.editTextHexSide));

        geometry.findViewById(R.id.buttonClearCircle).performClick();
        assertEquals("", text(geometry, R.id.editTextRadius) + text(geometry, R.id.editTextDia) + text(geometry, R.id.editTextArea));
        // Clearing the circle empties only its three fields; the rectangle keeps its area of 12.
        assertEquals("12", text(geometry, R.id.editTextRectArea));
        // Recreated, as on rotation, the fields come back.
        assertEquals("12", text(controller.recreate().get(), R.id.editTextRectArea));
    }

    @Test
    public void discountAndTipFollowTheFieldsAndTheSeekBars() {
        ActivityController<PercentageActivity> controller = open(PercentageActivity.class, "type", "percentage");
        PercentageActivity percentage = controller.get();
        type(percentage, R.id.editTextPrice, "80");
        type(percentage, R.id.editTextDiscountPercent, "12.5");
        // 12.5% of 80 is 10; the percent field must keep 12.5 as typed, even though a seek bar
        // holds only whole numbers.
        assertEquals("12.5", text(percentage, R.id.editTextDiscountPercent));
        assertEquals("10", text(percentage, R.id.editTextDiscount));
        type(percentage, R.id.editTextDiscountPercent, "25");
        // Typing 25 moves the discount seek bar to 25, and the amounts follow: 20 off 80 leaves
        // 60.
        assertEquals(25, ((SeekBar) percentage.findViewById(R.id.seekBarDiscount)).getProgress());
        assertEquals("20", text(percentage, R.id.editTextDiscount));
        assertEquals("60", text(percentage, R.id.editTextPriceAfterDiscount));
        type(percentage, R.id.editTextPriceAfterDiscount, "40");
        // Editing the final price works backwards: 40 out of 80 is a 50% discount, and the seek
        // bar follows.
        assertEquals("50", text(percentage, R.id.editTextDiscountPercent));
        assertEquals(50, ((SeekBar) percentage.findViewById(R.id.seekBarDiscount)).getProgress());

        type(percentage, R.id.editTextBill, "50");
        // No tip percent is typed, so the expected tip of 5 on a bill of 50 means the screen
        // starts at 10%; the total is 55.
        assertEquals("5", text(percentage, R.id.editTextTip));
        assertEquals("55", text(percentage, R.id.editTextBillAndTipAmount));
        type(percentage, R.id.editTextTipPercent, "12.5");
        assertEquals("12.5", text(percentage, R.id.editTextTipPercent));
        // 12.5% of 50 gives a tip of 6.25.
        assertEquals("6.25", text(percentage, R.id.editTextTip));
        ((SeekBar) percentage.findViewById(R.id.seekBarTip)).setProgress(20);
        // Moving the seek bar to 20 writes 20 into the percent field and recomputes: a tip of 10
        // and a total of 60.
        assertEquals("20", text(percentage, R.id.editTextTipPercent));
        assertEquals("10", text(percentage, R.id.editTextTip));
        assertEquals("60", text(percentage, R.id.editTextBillAndTipAmount));

        percentage.findViewById(R.id.buttonClearTip).performClick();
        assertEquals("", text(percentage, R.id.editTextBill) + text(percentage, R.id.editTextTip));
        // Clearing the tip half leaves the discount half untouched, and recreating the activity
        // keeps the price of 80.
        assertEquals("80", text(percentage, R.id.editTextPrice));
        assertEquals("80", text(controller.recreate().get(), R.id.editTextPrice));
    }

    @Test
    public void chartsShowTheirTables() {
        // The charts need no extra, so open gets an empty name and value; each window is flattened
        // with shown and searched for one expected cell.
        assertTrue(shown(start(LengthChartActivity.class, "", "").getWindow().getDecorView()).contains("2.54 cm"));
        assertTrue(shown(start(TempChartActivity.class, "", "").getWindow().getDecorView()).contains("98.6"));
        assertTrue(shown(start(VolumeChartActivity.class, "", "").getWindow().getDecorView()).contains("236.6 mL"));
        assertTrue(shown(start(WeightChartActivity.class, "", "").getWindow().getDecorView()).contains("453.6 g"));
    }

    @Test
    public void helpPagesShowTheirTexts() {
        HelpActivity about = start(HelpActivity.class, "page", "about");
        // The about text joins the version, the app version text and the about summary with
        // commas, then a blank line and the thanks text.
        assertEquals("v7.0, " + context.getString(R.string.app_ver_text) + ", " + context.getString(R.string.pref_about_summary)
                + "\n\n" + context.getString(R.string.thanks_text), text(about, R.id.help_page_content1));
        HelpActivity help = start(HelpActivity.class, "page", "help");
        // The help text is expected to end with a newline, with the disclaimer in a separate view.
        assertEquals(context.getString(R.string.help_text) + "\n", text(help, R.id.help_page_content1));
        assertEquals(context.getString(R.string.disclaimer_text), text(help, R.id.help_page_disclaimer));
        assertEquals(context.getString(R.string.thanks_text), text(start(HelpActivity.class, "page", "thanks"), R.id.help_page_content1));
    }

    @Test
    public void oneTimeShowsInAllSixZones() {
        TimeUSZoneActivity zones = start(TimeUSZoneActivity.class, "", "");
        select(zones, R.id.timezone_us_spinner, 1);
        select(zones, R.id.hr_spinner_tz, 2);
        select(zones, R.id.min_spinner_tz, 30);
        zones.findViewById(R.id.radio_pm_tz).performClick();
        // Spinners are set by position, not value; with PM the expected results run from 04:30 PM
        // down to 11:30 AM, one hour earlier for each view in the order read.
        assertEquals("04:30 PM\n03:30 PM\n02:30 PM\n01:30 PM\n12:30 PM\n11:30 AM\n", text(zones, R.id.result_est) + "\n"
                + text(zones, R.id.result_cst) + "\n" + text(zones, R.id.result_mst) + "\n" + text(zones, R.id.result_pst) + "\n"
                + text(zones, R.id.result_ast) + "\n" + text(zones, R.id.result_hst) + "\n");
    }

    @Test
    public void stateTimesConvertDownAndUpAndAskForBothStates() {
        TimeUSStateActivity states = start(TimeUSStateActivity.class, "", "");
        // The handler is called directly with a null view; before both states are chosen it is
        // expected to show only a toast asking for them.
        states.onClickTimeStateDown(null);
        assertEquals(context.getString(R.string.select_both_states) + "!", ShadowToast.getTextOfLatestToast());

        // Position 43 of the source list and position 5 of the destination list are expected to be
        // Texas and California, as the warnings below show.
        select(states, R.id.states_us_spinner_src, 43);
        select(states, R.id.hr_spinner_state_src, 2);
        select(states, R.id.min_spinner_state_src, 15);
        states.findViewById(R.id.radio_pm_state_src).performClick();
        select(states, R.id.states_us_spinner_dest, 5);
        states.findViewById(R.id.radio_am_state_dest).performClick();
        states.onClickTimeStateDown(null);
        // The conversion sets the destination spinners, so the looper is idled for their posted
        // selections before they are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The warnings name CST and PST, two hours apart, and the expected destination time is
        // 1:15 PM.
        assertEquals("1", ((Spinner) states.findViewById(R.id.hr_spinner_state_dest)).getSelectedItem().toString());
        assertEquals("15", ((Spinner) states.findViewById(R.id.min_spinner_state_dest)).getSelectedItem().toString());
        assertTrue(((RadioButton) states.findViewById(R.id.radio_pm_state_dest)).isChecked());
        assertEquals(context.getString(R.string.most_part_of) + " Texas (TX) " + context.getString(R.string.follows) + " CST",
                text(states, R.id.textView_time_us_state_warning_src));
        assertEquals("California (CA) " + context.getString(R.string.follows) + " PST", text(states, R.id.textView_time_us_state_warning_dest));

        select(states, R.id.hr_spinner_state_dest, 5);
        states.findViewById(R.id.radio_am_state_dest).performClick();
        states.onClickTimeStateUp(null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The up conversion works the other way, so the source is expected at 8 AM, the same two
        // hours later than the destination.
        assertEquals("8", ((Spinner) states.findViewById(R.id.hr_spinner_state_src)).getSelectedItem().toString());
        assertTrue(((RadioButton) states.findViewById(R.id.radio_am_state_src)).isChecked());
    }
}
