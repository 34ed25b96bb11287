/*
 * Runs the app's menu, home-page, settings, rate-reminder and upgrade paths under Robolectric and
 * checks the intents, preferences and static flags they leave behind. The pick helper inflates the
 * options menu into a throwaway PopupMenu, selects one item and pops the intent that started,
 * which assertStarts then checks by target class and one string extra. The tests share state
 * through the app's private preferences file, written directly to set up a case or read back to
 * check one, and through static flags on MainActivity, BaseActivity and DressActivity.
 */
package lanrifen.USConverter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.widget.CheckBox;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MenuAndSettingsTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The file is named after the package and opened in private mode; the assertions below rely on
     * the screens reading and writing this same file.
     */
    private final SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);

    /** Picks the item of the inflated options menu and returns the intent that it started. */
    private static Intent pick(BaseActivity activity, int item) {
        // The PopupMenu only supplies an empty Menu for onCreateOptionsMenu to inflate into; it is
        // never shown, so no anchor view is needed.
        PopupMenu popup = new PopupMenu(activity, null);
        activity.onCreateOptionsMenu(popup.getMenu());
        activity.onOptionsItemSelected(popup.getMenu().findItem(item));
        // getNextStartedActivity removes the intent it returns, so each pick sees only what its
        // own selection started; it gives null when nothing started, and assertStarts then fails
        // with a NullPointerException.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void assertStarts(Intent intent, Class<?> screen, String extra, String value) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // getStringExtra gives null for an absent extra, so passing null as value asserts the
        // screen is started without that extra.
        assertEquals(value, intent.getStringExtra(extra));
    }

    @Test
    public void menuItemsOpenTheirScreensWithTheirExtras() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Weight and the conversions home both open ConversionsActivity and differ only in the
        // type extra; the about entry sets the page extra instead.
        assertStarts(pick(main, R.id.weight), ConversionsActivity.class, "type", "weight");
        assertStarts(pick(main, R.id.conversions), ConversionsActivity.class, "type", "conversions_home");
        assertStarts(pick(main, R.id.currency), CurrencyActivity.class, "type", "currency");
        assertStarts(pick(main, R.id.shoes), DressActivity.class, "type", "shoes");
        assertStarts(pick(main, R.id.geometry), GeometryActivity.class, "type", "geometry");
        assertStarts(pick(main, R.id.percentage), PercentageActivity.class, "type", "percentage");
        assertStarts(pick(main, R.id.temp_chart), TempChartActivity.class, "type", null);
        assertStarts(pick(main, R.id.us_timezones), TimeUSZoneActivity.class, "type", null);
        assertStarts(pick(main, R.id.about), HelpActivity.class, "page", "about");
        assertStarts(pick(main, R.id.settings), SettingsActivity.class, "type", null);

        // The home (up) button on a help page is expected to finish that activity.
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, new Intent().putExtra("page", "help")).setup().get();
        shadowOf(help).clickMenuItem(android.R.id.home);
        assertTrue(help.isFinishing());
    }

    @Test
    public void shareOffersTheStoreLinkOfThisPackage() {
        Intent chooser = pick(Robolectric.setupActivity(MainActivity.class), R.id.share);
        // The chooser carries the real ACTION_SEND intent in its EXTRA_INTENT extra.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Only the ending is checked: the text must end with the store details query for this
        // package name.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=lanrifen.USConverter"));
    }

    @Test
    public void storedHomePageSendsMainActivityThere() {
        GeometryActivity geometry = Robolectric.buildActivity(GeometryActivity.class, new Intent().putExtra("type", "geometry")).setup().get();
        ((CheckBox) geometry.findViewById(R.id.set_home_checkbox)).performClick();
        assertStarts(shadowOf(Robolectric.setupActivity(MainActivity.class)).getNextStartedActivity(), GeometryActivity.class, "type", "geometry");

        // A home page written straight into preferences is honoured too; fuel is expected to open
        // in ConversionsActivity with type fuel.
        prefs.edit().putString("home_page", "fuel").commit();
        assertStarts(shadowOf(Robolectric.setupActivity(MainActivity.class)).getNextStartedActivity(), ConversionsActivity.class, "type", "fuel");

        ((CheckBox) geometry.findViewById(R.id.set_home_checkbox)).performClick();
        // The second click unticks the box; the value is expected to become the empty string
        // rather than be removed, which the null default would reveal.
        assertEquals("", prefs.getString("home_page", null));
    }

    @Test
    public void settingsReachMainActivityAndTheColourRestartsTheApp() {
        Robolectric.setupActivity(MainActivity.class);
        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        // The settings screen's PreferenceFragment sits in the content view, so it is found by
        // android.R.id.content.
        PreferenceFragment fragment = (PreferenceFragment) settings.getFragmentManager().findFragmentById(android.R.id.content);

        // The lowest decimals that the lists offer still give results.
        for (String key : new String[] {"pref_decimals_main", "pref_decimals_details"}) {
            ListPreference decimals = (ListPreference) fragment.findPreference(key);
            // Entry value 0 is the first choice of each list, which the comment above calls the
            // lowest.
            decimals.setValue(decimals.getEntryValues()[0].toString());
        }
        // The decimals change is recorded in a static flag on MainActivity.
        assertTrue(MainActivity.decimalsChanged);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        MainActivityTest.type(main, R.id.editTextLeft, "1");
        // With the lowest setting, 1 in the left field is expected to give 1.6, a single decimal
        // place.
        assertEquals("1.6", MainActivityTest.text(main, R.id.editTextRight));
        ConversionsActivity weight = ConversionsActivityTest.convert(ConversionsActivityTest.start("weight").get(), 2, "3");
        // Converting 3 on the weight screen, row 4 is expected as 6.6 lb, again with one decimal.
        assertEquals("6.6 lb", ConversionsActivityTest.row(weight, 4));

        ((ListPreference) fragment.findPreference("pref_color")).setValue("green");
        // Picking a colour only schedules a restart, held in a static flag on BaseActivity.
        assertTrue(BaseActivity.scheduledRestart);

        // Finishing the settings screen carries out the restart: MainActivity starts with
        // FLAG_ACTIVITY_CLEAR_TASK and the flag is reset, so it happens once.
        settings.finish();
        Intent restart = shadowOf(settings).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertFalse(BaseActivity.scheduledRestart);

        Robolectric.buildActivity(DressActivity.class, new Intent().putExtra("type", "dress")).setup();
        // A screen opened after the change is expected to use the green accent, exposed through a
        // static on DressActivity.
        assertEquals(context.getColor(R.color.green_accent), DressActivity.headerColor);
    }

    @Test
    public void rateReminderShowsOnTheThirtiethStartAndRateOpensTheStore() {
        // Starting from 28, the two starts below are the 29th and 30th, and only the second is
        // expected to show the reminder.
        prefs.edit().putInt("use_count", 28).commit();
        Robolectric.setupActivity(MainActivity.class);
        assertNull(ShadowDialog.getLatestDialog());

        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        AlertDialog reminder = (AlertDialog) ShadowDialog.getLatestDialog();
        reminder.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // AlertDialog delivers button clicks through a handler message on the main looper, so the
        // looper is idled before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=lanrifen.USConverter", store.getDataString());
        assertTrue(prefs.getBoolean("app_rated", false));
    }

    @Test
    public void upgradeMessageShowsOnceAfterAnUpdate() {
        // The broadcast is delivered on the main looper, so it is idled for the receiver to store
        // app_updated.
        context.sendBroadcast(new Intent(Intent.ACTION_MY_PACKAGE_REPLACED));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(prefs.getBoolean("app_updated", false));

        Robolectric.setupActivity(MainActivity.class);
        Dialog upgrade = ShadowDialog.getLatestDialog();
        assertEquals(context.getString(R.string.upgrade_message), ((TextView) upgrade.findViewById(android.R.id.message)).getText().toString());
        // Showing the message is expected to record 63 as the previous version and clear the
        // static appUpdated flag.
        assertEquals(63, prefs.getInt("prev_app_version", 0));
        assertFalse(BaseActivity.appUpdated);

        Robolectric.setupActivity(MainActivity.class);
        // A second start adds no dialog, so the upgrade message shows once per update.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }
}
