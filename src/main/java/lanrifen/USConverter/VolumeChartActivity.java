/*
 * Displays the volume chart layout and sets the action-bar title; the class adds no behaviour of
 * its own.
 */
package lanrifen.USConverter;

import android.os.Bundle;

import java.util.Objects;

public class VolumeChartActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_volume_chart);
        Objects.requireNonNull(getSupportActionBar()).setTitle(getString(R.string.volume_chart));
    }
}
