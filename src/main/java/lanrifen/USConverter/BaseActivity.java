/*
 * Shared base of the app's screens: onCreate applies the colour saved under pref_color before the
 * window is built and gives every screen but MainActivity an Up arrow. onOptionsItemSelected
 * routes each menu item, by its group or by its id, to a show helper or a direct startActivity
 * call, and the target learns its kind from a "type" or "page" extra. showUpgradeMessage and
 * showRating save their flags in the package-named private SharedPreferences, the same file
 * UpdateReceiver writes.
 */
package lanrifen.USConverter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.util.Objects;

/**
 * Common base of every screen: the colour theme, the options menu that opens the other screens,
 * and the rate, share and upgrade messages. State is kept in the app's private preferences.
 */
public class BaseActivity extends AppCompatActivity {

    // Loaded by MainActivity from "app_updated"; the other screens only read it.
    static boolean appUpdated;
    // Set after a colour change, so leaving the settings restarts the app in the new colour.
    static boolean scheduledRestart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate builds the window.
        switch (PreferenceManager.getDefaultSharedPreferences(this).getString("pref_color", "blue")) {
            case "green":
                setTheme(R.style.AppTheme_Green);
                break;
            case "red":
                setTheme(R.style.AppTheme_Red);
                break;
            case "purple":
                setTheme(R.style.AppTheme_Purple);
                break;
        }
        super.onCreate(savedInstanceState);
        // Every screen but MainActivity gets an Up arrow, which the android.R.id.home case below
        // answers by finishing it; requireNonNull throws if the theme gives the screen no action
        // bar.
        if (!(this instanceof MainActivity)) {
            Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The conversion, size and help items are named by their type or page.
        if (item.getGroupId() == R.id.conversion_types) {
            // The group check runs before the id switch, so items of that group never reach it;
            // the item's resource entry name becomes the type, e.g. an item declared with the id
            // length sends "length".
            showConversion(getResources().getResourceEntryName(item.getItemId()));
            return true;
        }
        switch (item.getItemId()) {
            // Finishing the screen returns to whichever screen lies under it in the back stack.
            case android.R.id.home:
                finish();
                return true;
            case R.id.conversions:
                showConversionHome();
                return true;
            case R.id.currency:
                showCurrency();
                return true;
            case R.id.dress:
            case R.id.shoes:
                // Both ids open DressActivity, which gets "dress" or "shoes", the entry names of
                // these ids, as its type.
                showDress(getResources().getResourceEntryName(item.getItemId()));
                return true;
            case R.id.geometry:
                showGeometry();
                return true;
            case R.id.percentage:
                showPercentage();
                return true;
            case R.id.length_chart:
                startActivity(new Intent(this, LengthChartActivity.class));
                return true;
            case R.id.temp_chart:
                startActivity(new Intent(this, TempChartActivity.class));
                return true;
            case R.id.volume_chart:
                startActivity(new Intent(this, VolumeChartActivity.class));
                return true;
            case R.id.weight_chart:
                startActivity(new Intent(this, WeightChartActivity.class));
                return true;
            case R.id.us_timezones:
                startActivity(new Intent(this, TimeUSZoneActivity.class));
                return true;
            case R.id.us_state_times:
                startActivity(new Intent(this, TimeUSStateActivity.class));
                return true;
            case R.id.help:
            case R.id.about:
            case R.id.thanks:
                // All three open HelpActivity, and the "page" extra, "help", "about" or "thanks",
                // tells it which page to show.
                startActivity(new Intent(this, HelpActivity.class).putExtra("page", getResources().getResourceEntryName(item.getItemId())));
                return true;
            case R.id.settings:
                startActivity(new Intent(this, SettingsActivity.class));
                return true;
            case R.id.share:
                // Sends the app's name and a store link built from the package name as plain text
                // through the system chooser, so the user picks the app that shares it.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name) + ": https://play.google.com/store/apps/details?id=" + getPackageName());
                startActivity(Intent.createChooser(shareIntent, getString(R.string.share)));
                return true;
            case R.id.rate:
                showRating(true);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Every conversion kind opens the same ConversionsActivity, which tells them apart only by the
     * "type" extra.
     */
    void showConversion(String type) {
        startActivity(new Intent(this, ConversionsActivity.class).putExtra("type", type));
    }

    void showConversionHome() {
        showConversion("conversions_home");
    }

    void showCurrency() {
        startActivity(new Intent(this, CurrencyActivity.class).putExtra("type", "currency"));
    }

    void showDress(String type) {
        startActivity(new Intent(this, DressActivity.class).putExtra("type", type));
    }

    void showGeometry() {
        startActivity(new Intent(this, GeometryActivity.class).putExtra("type", "geometry"));
    }

    void showPercentage() {
        startActivity(new Intent(this, PercentageActivity.class).putExtra("type", "percentage"));
    }

    /**
     * Tells what is new in this version. It stores the version and clears the update flag, so it
     * shows once.
     */
    void showUpgradeMessage() {
        // apply() writes to disk in the background, and the static copy is cleared here as well,
        // since that copy and not the file is what the screens read.
        getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putInt("prev_app_version", 63).putBoolean("app_updated", false).apply();
        appUpdated = false;
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.app_name))
                .setMessage(getString(R.string.upgrade_message))
                .setPositiveButton(getString(R.string.close), null)
                .show();
    }

    /**
     * Opens the app's store page, from the rate reminder (false) or the menu (true), and stops the
     * reminder.
     */
    void showRating(boolean fromMenu) {
        // The flag is saved before the store is opened, so it stays set even if no app can open
        // the market link and startActivity throws.
        getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putBoolean("app_rated", true).apply();
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
    }

    void hideSoftKeyboard(Activity activity) {
        // Only a focused view gives the window token needed to hide the keyboard; with nothing
        // focused the call does nothing.
        View view = activity.getCurrentFocus();
        if (view != null) {
            ((InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
