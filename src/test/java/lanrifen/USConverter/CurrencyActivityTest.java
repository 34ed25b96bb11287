/*
 * Robolectric tests of CurrencyActivity against a rates server on this machine. A free port is
 * picked when the class loads and written into currency.url before any CurrencyApi exists; a test
 * that needs rates writes them to a temp file and starts the server process on that port, and
 * @After stops it. Results come from a background thread, so nextToast polls toasts while idling
 * the main looper, and the stored rates are read back from the app's private preferences.
 */
package lanrifen.USConverter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.DateFormat;
import java.time.Duration;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class CurrencyActivityTest {

    /** The feed's 30 currencies in the order of currency_units_array after EUR. */
    private static final String RATES = "USD 1.2;JPY 130;BGN 1.9558;CZK 27.368;DKK 7.4462;GBP 0.9043;HUF 368.0;PLN 4.6225;"
            + "RON 4.8751;SEK 10.4225;CHF 1.0684;ISK 165.0;NOK 11.1495;TRY 9.7418;AUD 1.6673;BRL 6.768;CAD 1.5658;"
            + "CNY 7.8531;HKD 9.0735;IDR 17306.12;ILS 3.9993;INR 87.0865;KRW 1326.92;MXN 25.0028;MYR 4.8648;NZD 1.7677;"
            + "PHP 56.685;SGD 1.5988;THB 36.598;ZAR 19.2322";
    private static final int PORT = freePort();

    static {
        // CurrencyApi builds its client once and caches it, so the property has to be set before
        // the first screen asks for it; a static block runs when the class loads, ahead of every
        // test.
        System.setProperty("currency.url", "http://127.0.0.1:" + PORT + "/");
    }

    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    private Process ratesServer;

    private static int freePort() {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the stand-in of stubs/ on the test's port, serving the rates file. */
    private void startRatesServer(Path ratesFile) throws Exception {
        ratesServer = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/RatesServer.java",
                String.valueOf(PORT), ratesFile.toString()).redirectErrorStream(true).start();
        // Blocks until the process prints a line or closes its output, so the test goes on only
        // once the server has produced output.
        new BufferedReader(new InputStreamReader(ratesServer.getInputStream())).readLine();
    }

    @After
    public void stopRatesServer() throws Exception {
        if (ratesServer != null) {
            // Waiting for the process to end frees the port before the next test, which may rely
            // on nothing listening there.
            ratesServer.destroy();
            ratesServer.waitFor();
        }
    }

    /** Lets the io thread fetch and the main looper deliver, until the next toast shows. */
    private static String nextToast(int shown) throws InterruptedException {
        // Up to 200 rounds of 50 ms, about 10 s; the loop ends as soon as more than shown toasts
        // exist, and if none comes the latest older toast, or null, is returned.
        for (int i = 0; i < 200 && ShadowToast.shownToastCount() == shown; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    private static void convert(CurrencyActivity screen, int currency, String amount) {
        ((Spinner) screen.findViewById(R.id.unitSpinner)).setSelection(currency);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ((EditText) screen.findViewById(R.id.inputValue)).setText(amount);
    }

    private static String row(CurrencyActivity screen, int position) {
        ListView list = screen.findViewById(R.id.listViewResults);
        View item = list.getAdapter().getView(position, null, list);
        return ((TextView) item.findViewById(R.id.textViewResult)).getText() + " " + ((TextView) item.findViewById(R.id.textViewUnit)).getText();
    }

    @Test
    public void ratesAreFetchedStoredInBothOrdersAndFollowARefresh() throws Exception {
        Path ratesFile = File.createTempFile("rates", ".txt").toPath();
        Files.writeString(ratesFile, RATES.replace(';', '\n'));
        startRatesServer(ratesFile);

        CurrencyActivity screen = Robolectric.buildActivity(CurrencyActivity.class, new Intent().putExtra("type", "currency")).setup().get();
        // A refresh while the start's fetch is pending: one response fills the list.
        shadowOf(screen).clickMenuItem(R.id.currency);
        assertEquals(context.getString(R.string.currency_updated), nextToast(0));
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        // 31 entries: EUR at 1.0 first, then the 30 feed currencies in feed order, each as
        // CODE:rate with the rate as a double, so JPY 130 becomes 130.0; the sorted copy orders
        // them by code, with EUR just before GBP.
        assertEquals(31, prefs.getString("currency_rates", "").split(";").length);
        assertTrue(prefs.getString("currency_rates", "").startsWith("EUR:1.0;USD:1.2;JPY:130.0;BGN:1.9558;"));
        assertTrue(prefs.getString("currency_rates_sorted", "").startsWith("AUD:1.6673;BGN:1.9558;BRL:6.768;"));
        assertTrue(prefs.getString("currency_rates_sorted", "").contains(";EUR:1.0;GBP:0.9043;"));
        String note = ((TextView) screen.findViewById(R.id.conversion_notes)).getText().toString();
        assertEquals(context.getString(R.string.currency_note) + " " + prefs.getString("currency_rate_date", ""), note);

        convert(screen, 1, "120");
        // 120 of unit 1, USD at 1.2, is 100 EUR, and 100 EUR at 130 is 13,000 JPY.
        assertEquals("100 EUR", row(screen, 0));
        assertEquals("13,000 JPY", row(screen, 2));

        // With USD at 1.5 after the refresh, 150 gives 100 EUR, so the new rate replaced the
        // first; one toast is already counted, hence nextToast(1).
        Files.writeString(ratesFile, RATES.replace("USD 1.2", "USD 1.5").replace(';', '\n'));
        shadowOf(screen).clickMenuItem(R.id.currency);
        assertEquals(context.getString(R.string.currency_updated), nextToast(1));
        ((EditText) screen.findViewById(R.id.inputValue)).setText("150");
        assertEquals("100 EUR", row(screen, 0));
    }

    @Test
    public void failedFetchShowsTheErrorAndKeepsTheBuiltInRates() throws Exception {
        CurrencyActivity screen = Robolectric.buildActivity(CurrencyActivity.class, new Intent().putExtra("type", "currency")).setup().get();
        // No server is started here, so the fetch to the test port fails; the built-in rates still
        // turn 1.1704 of unit 1 into 1 EUR and 122.09 JPY.
        assertEquals(context.getString(R.string.error_updating_currency), nextToast(0));
        convert(screen, 1, "1.1704");
        assertEquals("1 EUR", row(screen, 0));
        assertEquals("122.09 JPY", row(screen, 2));
    }

    @Test
    public void eachOrderConvertsAndKeepsItsOwnSelectedCurrency() {
        // Today's rate date keeps the screen from fetching.
        prefs.edit().putString("currency_rate_date", DateFormat.getDateTimeInstance().format(new Date())).commit();
        CurrencyActivity screen = Robolectric.buildActivity(CurrencyActivity.class, new Intent().putExtra("type", "currency")).setup().get();
        convert(screen, 1, "1.1704");
        assertEquals("122.09 JPY", row(screen, 2));
        ((EditText) screen.findViewById(R.id.inputValue)).setText("1,5");
        assertEquals("- JPY", row(screen, 2));

        // The non-default choice lists the currencies by code, with JPY at index 16 and EUR and
        // USD at rows 8 and 29; 122.09 JPY gives 1 EUR and 1.17 USD, 1.1704 at two decimals.
        screen.findViewById(R.id.radioButtonNonDefault).performClick();
        convert(screen, 16, "122.09");
        assertEquals("JPY - Japanese Yen", ((Spinner) screen.findViewById(R.id.unitSpinner)).getSelectedItem().toString());
        assertEquals("1 EUR", row(screen, 8));
        assertEquals("1.17 USD", row(screen, 29));

        screen.findViewById(R.id.radioButtonDefault).performClick();
        // Back in the default order the spinner returns to index 1, the currency chosen there
        // before, instead of keeping the JPY choice.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(1, ((Spinner) screen.findViewById(R.id.unitSpinner)).getSelectedItemPosition());
    }
}
