/*
 * Drives the registration screen under Robolectric against the shared stub service. Each click of
 * the save button reports only the first field that fails validation; a valid save shows a
 * "Success" dialog whose button stores the customer in the "UserData" preferences and opens
 * Navigation. When the service cannot be reached, a toast appears and nothing is stored. The photo
 * path goes through Camactivity, which takes the picture and finishes the same save. The confirm
 * and assertSavedAndOpened helpers are shared by both success paths, and @Before points WebService
 * at the stub before every test.
 */
package sigma.com.dcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    /**
     * Base URL of the stub, kept so the photo test can fetch the uploaded image from it
     * afterwards.
     */
    private String service;

    @Before
    public void service() throws Exception {
        // The first call starts the stub; later calls in the same JVM reuse its URL from a system
        // property and only reset WebService.serviceUrl.
        service = StubService.use();
    }

    private static EditText field(Activity activity, int id) {
        return (EditText) activity.findViewById(id);
    }

    /**
     * The ids map as name, mobile, address and Aadhar number, the same mapping the validation test
     * relies on.
     */
    private static void fill(Activity activity, String name, String mobile, String address, String aadhar) {
        field(activity, R.id.editText).setText(name);
        field(activity, R.id.editText2).setText(mobile);
        field(activity, R.id.editText3).setText(address);
        field(activity, R.id.editText4).setText(aadhar);
    }

    /** Waits for the "Success" dialog, presses its button and returns the screen it opened. */
    private static Intent confirm(Activity activity) throws InterruptedException {
        // The dialog appears only after the request completes, so this polls the looper; it fails
        // with "timed out" if no dialog ever shows.
        StubService.until(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Success", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs whatever the click posted to the main looper, so the started activity is recorded
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Null if nothing was started, in which case assertSavedAndOpened fails with a
        // NullPointerException rather than an assertion message.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void assertSavedAndOpened(Intent next, String mobile) {
        assertEquals(Navigation.class.getName(), next.getComponent().getClassName());
        assertEquals("register", next.getStringExtra("from"));
        // Mode 0 is MODE_PRIVATE, so this is the same preferences file the app writes.
        SharedPreferences pref = RuntimeEnvironment.getApplication().getSharedPreferences("UserData", 0);
        assertEquals(mobile, pref.getString("Mobile", ""));
        assertEquals("A", pref.getString("Status", ""));
    }

    @Test
    public void firstFailingFieldGetsItsError() {
        Register register = Robolectric.setupActivity(Register.class);
        // The order is mobile, name, address, Aadhar. After each error the test fills that field
        // so the next click moves on. The fourth value has only 11 digits, so at i = 4 the same
        // Aadhar field fails again with the second message, and no value is set because i equals
        // values.length.
        int[] ids = {R.id.editText2, R.id.editText, R.id.editText3, R.id.editText4, R.id.editText4};
        String[] errors = {"Enter Mobile Number", "Enter User Name", "Enter Address", "Enter Aadhar No.", "Enter Correct Aadhar No."};
        String[] values = {"9811100000", "Lata", "5 Ring Road", "12345678901"};
        for (int i = 0; i < ids.length; i++) {
            register.findViewById(R.id.button).performClick();
            assertEquals(errors[i], field(register, ids[i]).getError().toString());
            if (i < values.length) {
                field(register, ids[i]).setText(values[i]);
            }
        }
        // The photo button runs the same validation, so with the short Aadhar number it neither
        // opens the camera nor shows a dialog.
        register.findViewById(R.id.button2).performClick();
        assertEquals("Enter Correct Aadhar No.", field(register, R.id.editText4).getError().toString());
        assertNull(shadowOf(register).getNextStartedActivity());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void saveStoresTheCustomerAndOpensNavigation() throws Exception {
        Register register = Robolectric.setupActivity(Register.class);
        fill(register, "Kiran", "9811122233", "9 Ring Road", "111122223333");
        register.findViewById(R.id.button).performClick();
        assertSavedAndOpened(confirm(register), "9811122233");
        // Asks the stub directly, which shows the registration reached the service and not just
        // the local preferences.
        assertTrue(WebService.Userlogin("9811122233", "Userlogin").contains("\"A\""));
    }

    @Test
    public void noReplySavesNothingAndKeepsTheForm() throws Exception {
        // Binding port 0 and closing at once leaves a port with no listener, so the save's
        // connection fails.
        try (ServerSocket closed = new ServerSocket(0)) {
            WebService.serviceUrl = "http://127.0.0.1:" + closed.getLocalPort() + "/";
        }
        Register register = Robolectric.setupActivity(Register.class);
        fill(register, "Nisha", "9811144455", "4 Ring Road", "777788889999");
        register.findViewById(R.id.button).performClick();
        StubService.until(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Registration failed, try again", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        // An empty default means no Status key was written.
        assertEquals("", RuntimeEnvironment.getApplication().getSharedPreferences("UserData", 0).getString("Status", ""));
        assertNull(shadowOf(register).getNextStartedActivity());
    }

    @Test
    public void photoIsTakenAndSentWithTheRegistration() throws Exception {
        Register register = Robolectric.setupActivity(Register.class);
        fill(register, "Meena", "9811133344", "2 Lake Road", "444455556666");
        // With valid fields the photo button hands off to Camactivity and finishes Register, so
        // the save is completed from the camera screen.
        register.findViewById(R.id.button2).performClick();
        Intent toCamera = shadowOf(register).getNextStartedActivity();
        assertEquals(Camactivity.class.getName(), toCamera.getComponent().getClassName());
        assertEquals("register", toCamera.getStringExtra("from"));
        assertTrue(register.isFinishing());

        // Granted before setup so Camactivity can launch the capture immediately instead of asking
        // for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Camactivity cam = Robolectric.buildActivity(Camactivity.class, toCamera).setup().get();
        ShadowActivity.IntentForResult camera = shadowOf(cam).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals(Utils.REQCODE, camera.requestCode);
        // Robolectric records a for-result start in both lists; taking it here means the later
        // getNextStartedActivity in confirm returns Navigation.
        assertEquals(camera.intent, shadowOf(cam).getNextStartedActivity());
        // A small opaque bitmap returned as the "data" extra, the way ACTION_IMAGE_CAPTURE hands
        // back a thumbnail when no output URI is given.
        Bitmap photo = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xFF336699);
        shadowOf(cam).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));

        assertSavedAndOpened(confirm(cam), "9811133344");
        // The upload is stored under Icons and named as the name followed by the mobile number,
        // with a .png suffix.
        assertEquals(200, StubService.get(service + "Icons/Meena9811133344.png"));
    }
}
