/*
 * Shows the temperature chart layout with its own action bar title, adding nothing else to what
 * BaseActivity provides.
 */
package lanrifen.USConverter;

import android.os.Bundle;

import java.util.Objects;

public class TempChartActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_temp_chart);

        // set the title
        Objects.requireNonNull(getSupportActionBar()).setTitle(getString(R.string.temp_chart));
    }
}
