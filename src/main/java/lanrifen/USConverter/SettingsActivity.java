package lanrifen.USConverter;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceFragment;

import java.util.Objects;

/**
 * The preferences that the other screens read: colour theme, decimals, number format and keyboard
 * hiding. Each change is saved at once to the default SharedPreferences.
 */
public class SettingsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Objects.requireNonNull(getSupportActionBar()).setTitle(R.string.settings);
        // The fragment replaces the content root, so this screen needs no layout of its own.
        getFragmentManager().beginTransaction().replace(android.R.id.content, new SettingsFragment()).commit();
    }

    /**
     * After a colour change the app starts again at MainActivity, so every screen shows the new
     * colour.
     */
    @Override
    public void finish() {
        // Cleared first, so that a later finish does not restart the app again.
        if (scheduledRestart) {
            scheduledRestart = false;
            // CLEAR_TASK drops every screen built in the old colour, and it only takes effect
            // together with NEW_TASK.
            startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        }
        super.finish();
    }

    public static class SettingsFragment extends PreferenceFragment {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.preferences);
        }
    }
}
