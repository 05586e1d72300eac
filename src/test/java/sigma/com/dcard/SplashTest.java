/*
 * Checks where the splash screen sends the user after its delay, and its offline dialog. launch
 * saves a mobile number and status to the "UserData" preferences, starts Splash, advances the
 * paused main looper two seconds and returns the activity it started. That is MainActivity,
 * Navigation or Marchenthome, or null when nothing was started. With no network, the dialog's
 * button must open the wireless settings, the only settings screen made resolvable here.
 */
package sigma.com.dcard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    private Intent launch(String mobile, String status) {
        RuntimeEnvironment.getApplication().getSharedPreferences("UserData", 0).edit()
                .putString("Mobile", mobile).putString("Status", status).commit();
        Splash splash = Robolectric.setupActivity(Splash.class);
        // Moves the looper clock forward so a start that Splash posts with a delay has run by the
        // time the intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void routesBySavedUser() {
        // An empty mobile number leads to MainActivity, here with status "U".
        assertEquals(MainActivity.class.getName(), launch("", "U").getComponent().getClassName());
        Intent customer = launch("9800000001", "U");
        assertEquals(Navigation.class.getName(), customer.getComponent().getClassName());
        assertEquals("splash", customer.getStringExtra("from"));
        // A lowercase "a" also reaches Navigation, while the unknown status "X" below falls back
        // to MainActivity.
        assertEquals(Navigation.class.getName(), launch("9800000002", "a").getComponent().getClassName());
        assertEquals(Marchenthome.class.getName(), launch("9000000001", "M").getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), launch("9800000003", "X").getComponent().getClassName());
    }

    @Test
    public void offlineShowsTheNetworkDialog() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing both mobile and Wi-Fi network info makes the device appear offline.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        // Offline, Splash starts nothing and only shows the dialog.
        assertEquals(null, launch("9800000001", "U"));
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Internet connection is not enable. Go to network setting to enable internet", message.getText().toString());

        // This device has no com.android.phone network settings, only the wireless settings.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ResolveInfo wireless = new ResolveInfo();
        wireless.activityInfo = new ActivityInfo();
        wireless.activityInfo.packageName = "com.android.settings";
        wireless.activityInfo.name = "com.android.settings.WirelessSettings";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Settings.ACTION_WIRELESS_SETTINGS), wireless);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The start is read from the application shadow, which records starts made through the
        // application context.
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
    }
}
