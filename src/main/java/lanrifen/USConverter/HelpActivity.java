/*
 * Shows one of three text pages, about, help or thanks, chosen by the intent's "page" extra.
 * onCreate sets the action bar title and fills the text views from string resources. The options
 * menu is emptied, so the page shows no menu items.
 */
package lanrifen.USConverter;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Layout;
import android.view.Menu;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import java.util.Objects;

public class HelpActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);

        ActionBar actionBar = getSupportActionBar();
        Intent helpIntent = getIntent();
        String helpPage = helpIntent.getStringExtra("page");
        TextView helpTextView = findViewById(R.id.help_page_content1);
        TextView disclaimerTextView = findViewById(R.id.help_page_disclaimer);
        TextView thanksTextView = findViewById(R.id.help_page_thanks);

        // Inter-word justification needs API 29, so older devices keep the default alignment.
        if (Build.VERSION.SDK_INT >= 29) {
            helpTextView.setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
            disclaimerTextView.setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
            thanksTextView.setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
        }

        // A missing extra throws NullPointerException. An unknown value matches no case, leaving
        // the title and texts as the layout defines them.
        switch (Objects.requireNonNull(helpPage)) {
            case "about":
                Objects.requireNonNull(actionBar).setTitle(getString(R.string.pref_about_title));
                // Builds "v7.0, " followed by two resource strings, with the version number fixed
                // in code.
                String helpAboutText = String.format("v%s, %s, %s", "7.0", getString(R.string.app_ver_text), getString(R.string.pref_about_summary));
                helpTextView.setText(helpAboutText);
                helpTextView.append("\n\n");
                helpTextView.append(getString(R.string.thanks_text));
                break;
            case "help":
                Objects.requireNonNull(actionBar).setTitle(getString(R.string.help));
                String helpHelpText = getResources().getString(R.string.help_text) + "\n";
                String disclaimerText = getResources().getString(R.string.disclaimer_text);
                helpTextView.setText(helpHelpText);
                helpTextView.setEms(2);
                // Only the help page fills the disclaimer view.
                disclaimerTextView.setText(disclaimerText);
                break;
            case "thanks":
                Objects.requireNonNull(actionBar).setTitle(getString(R.string.thanks));
                String helpThanksText = getResources().getString(R.string.thanks_text);
                helpTextView.setText(helpThanksText);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Clearing after the inherited call removes any items it added; returning true still lets
        // the now-empty menu be shown.
        super.onCreateOptionsMenu(menu);
        // Clear menu
        menu.clear();
        return true;
    }


}
