package sigma.com.dcard;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app as a person opens it: its launcher activity, Splash, under Robolectric, with
 * WebService at its default address (the stand-in service from stubs/). After Splash's 2-second
 * delay it prints which screen opened. Not a test: the README names the command that runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void open() {
        Splash splash = Robolectric.setupActivity(Splash.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        if (next != null) {
            System.out.println("Splash opened " + next.getComponent().getShortClassName());
        } else {
            TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
            System.out.println("Splash showed: " + message.getText());
        }
    }
}
