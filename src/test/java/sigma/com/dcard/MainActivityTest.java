package sigma.com.dcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void service() throws Exception {
        StubService.use();
    }

    private MainActivity signIn(String mobile) {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ((EditText) activity.findViewById(R.id.editText)).setText(mobile);
        activity.findViewById(R.id.button).performClick();
        return activity;
    }

    private Intent routed(String mobile) throws InterruptedException {
        MainActivity activity = signIn(mobile);
        StubService.until(activity::isFinishing);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void knownNumbersAreSavedAndRoutedAsSplashDoes() throws Exception {
        SharedPreferences pref = RuntimeEnvironment.getApplication().getSharedPreferences("UserData", 0);
        Intent customer = routed("9800000001");
        assertEquals(Navigation.class.getName(), customer.getComponent().getClassName());
        assertEquals("splash", customer.getStringExtra("from"));
        assertEquals("9800000001", pref.getString("Mobile", ""));
        assertEquals("U", pref.getString("Status", ""));

        assertEquals(Marchenthome.class.getName(), routed("9000000002").getComponent().getClassName());
        assertEquals("M", pref.getString("Status", ""));
    }

    @Test
    public void unknownNumberOpensRegisterWithTheNumber() throws Exception {
        Intent register = routed("9123456789");
        assertEquals(Register.class.getName(), register.getComponent().getClassName());
        Register screen = Robolectric.buildActivity(Register.class, register).setup().get();
        assertEquals("9123456789", ((EditText) screen.findViewById(R.id.editText2)).getText().toString());
        assertEquals("", RuntimeEnvironment.getApplication().getSharedPreferences("UserData", 0).getString("Mobile", ""));
    }

    @Test
    public void emptyNumberOrNoReplyStaysOnTheScreen() throws Exception {
        MainActivity empty = signIn("");
        assertEquals("Enter Mobile Number", ((EditText) empty.findViewById(R.id.editText)).getError().toString());
        assertNull(shadowOf(empty).getNextStartedActivity());

        WebService.serviceUrl = "http://127.0.0.1:1/";
        MainActivity offline = signIn("9800000001");
        StubService.until(() -> ShadowToast.getLatestToast() != null);
        assertFalse(offline.isFinishing());
        assertNull(shadowOf(offline).getNextStartedActivity());
    }
}
