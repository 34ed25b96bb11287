package lanrifen.USConverter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Marks the app as updated when a new version is installed, so MainActivity shows the upgrade
 * message.
 */
public class UpdateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Only sets the flag, in the same private file that showUpgradeMessage clears; the message
        // waits for MainActivity.
        context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit().putBoolean("app_updated", true).apply();
    }
}
