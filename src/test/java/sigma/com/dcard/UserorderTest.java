/*
 * Checks the customer order list against the stub service. With a saved mobile number, the screen
 * must load two orders, show the second order's eight fields in their text views, and open
 * Userorderdetail when that row is clicked.
 */
package sigma.com.dcard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserorderTest {

    @Test
    public void ordersOfTheSavedMobileOpenTheirDetail() throws Exception {
        StubService.use();
        RuntimeEnvironment.getApplication().getSharedPreferences("UserData", 0).edit()
                .putString("Mobile", "9800000001").putString("Status", "U").commit();
        Userorder orders = Robolectric.setupActivity(Userorder.class);
        ListView list = (ListView) orders.findViewById(R.id.listView);
        // Waits for both orders, since the adapter may first appear empty or be set after setup
        // returns.
        StubService.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        View row = list.getAdapter().getView(1, null, list);
        // The total is the amount minus the discount and the additional discount: 3000 - 450 - 0 =
        // 2550.
        String[] shown = {"Order 1002", "Amount: 3000 Rs.", "Discount: 450 Rs.", "Additional discount: 0 Rs.",
                "Total: 2550 Rs.", "Card", "Pending", "2026-12-01"};
        int[] ids = {R.id.textView, R.id.textView2, R.id.textView3, R.id.textView4, R.id.textView5, R.id.textView6,
                R.id.textView7, R.id.textView8};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(shown[i], ((TextView) row.findViewById(ids[i])).getText().toString());
        }
        // Clicks position 1 with id 1, the same second row that was checked above.
        list.performItemClick(row, 1, 1);
        assertEquals(Userorderdetail.class.getName(),
                shadowOf(orders).getNextStartedActivity().getComponent().getClassName());
    }
}
