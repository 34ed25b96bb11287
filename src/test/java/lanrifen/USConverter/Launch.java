/*
 * Opens one screen the way the system would, from system properties naming the activity and its
 * extras, then prints its visible text and spinner choices and writes a PNG of the window. For
 * CurrencyActivity it first pumps the main looper for a few seconds so fetched rates can arrive
 * before anything is read.
 */
package lanrifen.USConverter;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start: opens the screen named by -Dactivity (extras from -Dtype and -Dpage) as Android
 * would, prints what it shows and saves a screenshot under target/. Run by the README's command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void start() throws Exception {
        String name = System.getProperty("activity", "MainActivity");
        // The name is looked up in this package; an unknown name, or a class that is not an
        // AppCompatActivity, throws here.
        Class<? extends AppCompatActivity> screen = Class.forName("lanrifen.USConverter." + name).asSubclass(AppCompatActivity.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        // Only extras given as properties are added, so a screen started without -Dtype gets no
        // type extra.
        for (String extra : new String[]{"type", "page"}) {
            if (System.getProperty(extra) != null) {
                intent.putExtra(extra, System.getProperty(extra));
            }
        }
        AppCompatActivity activity = Robolectric.buildActivity(screen, intent).setup().get();
        // The currency screen fetches its rates on the io thread; their results come on the main looper.
        for (int i = 0; i < 50 && name.equals("CurrencyActivity"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== " + name + ": " + activity.getSupportActionBar().getTitle());
        print(activity.getWindow().getDecorView());

        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; the native graphics mode lets draw
        // produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // E.g. -Dactivity=ConversionsActivity -Dtype=weight writes
        // target/ConversionsActivity-weight.png; the target directory must already exist.
        String file = "target/" + name + (System.getProperty("type") == null ? "" : "-" + System.getProperty("type")) + ".png";
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file);
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
        // Hidden or gone subtrees were skipped above; a TextView without an id prints nothing, a
        // Spinner prints its selection even without an id, and its children are never visited
        // since it matches before ViewGroup.
        if (view instanceof TextView && !id.isEmpty()) {
            System.out.println(id + ": " + ((TextView) view).getText());
        } else if (view instanceof Spinner) {
            System.out.println(id + ": " + ((Spinner) view).getSelectedItem());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
