package sigma.com.dcard;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import me.relex.circleindicator.CircleIndicator;

@RunWith(RobolectricTestRunner.class)
public class MerchantTest {

    @Before
    public void service() throws Exception {
        StubService.use();
    }

    /** Live slider timer threads. */
    private static long timers() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).count();
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void detailShowsOffersAsTableRowsAndASlider() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), Marchentdetail.class)
                .putExtra("name", "Spice Garden").putExtra("address", "12 MG Road, Indore")
                .putExtra("id", "1").putExtra("mobile", "9000000001");
        long timers = timers();
        ActivityController<Marchentdetail> screen = Robolectric.buildActivity(Marchentdetail.class, start).setup();
        Marchentdetail detail = screen.get();
        assertEquals("Spice Garden", text(detail.findViewById(R.id.textView)));
        assertEquals("12 MG Road, Indore", text(detail.findViewById(R.id.textView2)));
        assertEquals("9000000001", text(detail.findViewById(R.id.textView3)));

        TableLayout table = (TableLayout) detail.findViewById(R.id.linearlayout);
        StubService.until(() -> table.getChildCount() == 4);
        ViewGroup tier = (ViewGroup) table.getChildAt(2);
        assertEquals("1001 Rs.", text(tier.getChildAt(0)));
        assertEquals("3000 Rs.", text(tier.getChildAt(1)));
        assertEquals("20 %", text(tier.getChildAt(2)));
        assertEquals("Weekdays only", text(((ViewGroup) table.getChildAt(1)).getChildAt(0)));

        ViewPager pager = (ViewPager) detail.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(2, ((CircleIndicator) detail.findViewById(R.id.indicator)).getChildCount());
        int first = pager.getCurrentItem();
        StubService.until(() -> pager.getCurrentItem() != first);
        screen.destroy();
        StubService.until(() -> timers() <= timers);
    }

    @Test
    public void merchantHomeShowsItsOwnTiersUnderTheSlider() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("UserData", 0).edit()
                .putString("Mobile", "9000000002").putString("Status", "M").commit();
        long timers = timers();
        ActivityController<Marchenthome> screen = Robolectric.buildActivity(Marchenthome.class).setup();
        Marchenthome home = screen.get();
        StubService.until(() -> {
            ListView list = (ListView) home.findViewById(R.id.listView);
            return list != null && list.getHeaderViewsCount() == 1;
        });
        ListView list = (ListView) home.findViewById(R.id.listView);
        assertEquals(3, list.getAdapter().getCount());
        ViewGroup tier = (ViewGroup) list.getAdapter().getView(2, null, list);
        assertEquals("5001 Rs.", text(tier.getChildAt(0)));
        assertEquals("20000 Rs.", text(tier.getChildAt(1)));
        assertEquals("25 %", text(tier.getChildAt(2)));
        assertEquals("2027-01-15", text(tier.getChildAt(3)));
        assertEquals(1, ((ViewPager) home.findViewById(R.id.pager)).getAdapter().getCount());
        screen.destroy();
        StubService.until(() -> timers() <= timers);
    }
}
