/*
 * Opens every screen with the extra its menu entry uses and checks the title each one shows in its
 * action bar. The open helper builds the explicit intent, takes the activity to its resumed state
 * and reads the support action bar's title. The conversion types run through a loop that finds
 * each expected title in the string resource named after the type.
 */
package lanrifen.USConverter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.DateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** Opens the screen with its extra as its menu item does and returns its action bar title. */
    private String open(Class<? extends Activity> screen, String extra, String value) {
        // The intent names the screen explicitly; the extra is added only when one is given, so
        // screens opened with null get none.
        Intent intent = new Intent(context, screen);
        if (extra != null) {
            intent.putExtra(extra, value);
        }
        // setup takes the activity to resumed and visible; the cast fails for any screen that is
        // not an AppCompatActivity, whose support action bar holds the title.
        AppCompatActivity activity = (AppCompatActivity) Robolectric.buildActivity(screen, intent).setup().get();
        // String.valueOf turns the CharSequence title into a String for assertEquals, giving the
        // text null when no title is set.
        return String.valueOf(activity.getSupportActionBar().getTitle());
    }

    @Test
    public void everyScreenOpensFromItsStartWithItsTitle() {
        // Today's rate date keeps the currency screen from fetching rates.
        context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit()
                .putString("currency_rate_date", DateFormat.getDateTimeInstance().format(new Date())).commit();

        assertEquals(context.getString(R.string.app_name), open(MainActivity.class, null, null));
        String[] types = {"weight", "volume", "pressure", "torque", "energy", "time", "storage", "cooking", "area",
                "speed", "liquids", "length", "distance", "fuel", "light", "flow", "temperature"};
        for (String type : types) {
            // getIdentifier returns 0 when no string of that name exists, and getString(0) then
            // throws, failing the loop at that type.
            int title = context.getResources().getIdentifier(type, "string", context.getPackageName());
            assertEquals(context.getString(title), open(ConversionsActivity.class, "type", type));
        }
        // The conversions home is expected to keep the app name as its title, like MainActivity.
        assertEquals(context.getString(R.string.app_name), open(ConversionsActivity.class, "type", "conversions_home"));
        assertEquals(context.getString(R.string.currency), open(CurrencyActivity.class, "type", "currency"));
        assertEquals(context.getString(R.string.dress), open(DressActivity.class, "type", "dress"));
        assertEquals(context.getString(R.string.shoes), open(DressActivity.class, "type", "shoes"));
        assertEquals(context.getString(R.string.geo_geometry), open(GeometryActivity.class, "type", "geometry"));
        assertEquals(context.getString(R.string.tip_discount), open(PercentageActivity.class, "type", "percentage"));
        assertEquals(context.getString(R.string.length_chart), open(LengthChartActivity.class, null, null));
        assertEquals(context.getString(R.string.temp_chart), open(TempChartActivity.class, null, null));
        assertEquals(context.getString(R.string.volume_chart), open(VolumeChartActivity.class, null, null));
        assertEquals(context.getString(R.string.weight_chart), open(WeightChartActivity.class, null, null));
        assertEquals(context.getString(R.string.us_timezones), open(TimeUSZoneActivity.class, null, null));
        assertEquals(context.getString(R.string.us_state_times), open(TimeUSStateActivity.class, null, null));
        // HelpActivity's title follows its page extra: about, help or thanks.
        assertEquals(context.getString(R.string.pref_about_title), open(HelpActivity.class, "page", "about"));
        assertEquals(context.getString(R.string.help), open(HelpActivity.class, "page", "help"));
        assertEquals(context.getString(R.string.thanks), open(HelpActivity.class, "page", "thanks"));
        assertEquals(context.getString(R.string.settings), open(SettingsActivity.class, null, null));
    }
}
