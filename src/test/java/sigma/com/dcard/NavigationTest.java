package sigma.com.dcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {
    private Navigation navigation;

    @Before
    public void open() throws Exception {
        StubService.use();
        Intent start = new Intent(RuntimeEnvironment.getApplication(), Navigation.class).putExtra("from", "splash");
        navigation = Robolectric.buildActivity(Navigation.class, start).setup().get();
    }

    /** The list on show, once it holds that many rows. */
    private ListView rows(int count) throws InterruptedException {
        StubService.until(() -> {
            ListView list = (ListView) navigation.findViewById(R.id.listView);
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() == count;
        });
        return (ListView) navigation.findViewById(R.id.listView);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private void assertOpensDetail(ListView list, View row, String name, String id) {
        list.performItemClick(row, 0, 0);
        Intent detail = shadowOf(navigation).getNextStartedActivity();
        assertEquals(Marchentdetail.class.getName(), detail.getComponent().getClassName());
        assertEquals(name, detail.getStringExtra("name"));
        assertEquals(id, detail.getStringExtra("id"));
    }

    @Test
    public void merchantListShowsEveryMerchantWithItsImage() throws Exception {
        ListView list = rows(4);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Spice Garden", text(row, R.id.textView));
        assertEquals("12 MG Road, Indore", text(row, R.id.textView2));
        assertEquals("Upto 20% Off", text(row, R.id.textView5));
        assertEquals("Upto 0% Off", text(list.getAdapter().getView(3, null, list), R.id.textView5));
        StubService.until(() -> ((ImageView) row.findViewById(R.id.imageView)).getDrawable() != null);
        assertOpensDetail(list, row, "Spice Garden", "1");
    }

    @Test
    public void rowIconsOpenTheMapAndCallOnlyWithPermission() throws Exception {
        ListView list = rows(4);
        View row = list.getAdapter().getView(1, null, list);
        row.findViewById(R.id.imageView3).performClick();
        Intent map = shadowOf(navigation).getNextStartedActivity();
        assertEquals(MapsActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("22.7177", map.getStringExtra("lat"));
        assertEquals("75.8545", map.getStringExtra("lon"));

        MapsActivity maps = Robolectric.buildActivity(MapsActivity.class, map).setup().get();
        assertEquals("geo:22.7177,75.8545?q=22.7177,75.8545", shadowOf(maps).getNextStartedActivity().getDataString());
        assertTrue(maps.isFinishing());

        row.findViewById(R.id.imageView2).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(navigation).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertEquals(Manifest.permission.CALL_PHONE, request.requestedPermissions[0]);
        assertFalse(Intent.ACTION_CALL.equals(shadowOf(navigation).getNextStartedActivity().getAction()));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        row.findViewById(R.id.imageView2).performClick();
        Intent call = shadowOf(navigation).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:9000000002", call.getDataString());
    }

    @Test
    public void offersListsMerchantsWithOffers() throws Exception {
        rows(4);
        shadowOf(navigation).clickMenuItem(R.id.offers);
        ListView list = rows(3);
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Urban Threads", text(row, R.id.textView));
        assertEquals("25% off", text(row, R.id.txtdiscount));
        assertOpensDetail(list, row, "Urban Threads", "2");
    }

    private void pick(String prefix, String category) {
        shadowOf(navigation).clickMenuItem(R.id.category);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editText)).setText(prefix);
        ListView categories = (ListView) dialog.findViewById(R.id.listView);
        assertEquals(1, categories.getAdapter().getCount());
        View row = categories.getAdapter().getView(0, null, categories);
        assertEquals(category, text(row, R.id.textView4));
        categories.performItemClick(row, 0, 0);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void pickedCategoryFiltersTheListOnShow() throws Exception {
        rows(4);
        pick("gro", "Grocery");
        ListView merchants = rows(1);
        assertEquals("Fresh Basket", text(merchants.getAdapter().getView(0, null, merchants), R.id.textView));

        shadowOf(navigation).clickMenuItem(R.id.offers);
        rows(3);
        pick("me", "Medical");
        rows(0);
        pick("cl", "Clothing");
        ListView offers = rows(1);
        assertEquals("25% off", text(offers.getAdapter().getView(0, null, offers), R.id.txtdiscount));
    }

    @Test
    public void categoryFilterNarrowsByPrefixAndHighlightsTheMatch() {
        ArrayList<Detail> categories = new ArrayList<Detail>(Arrays.asList(
                new Detail(0, "Clothing", "कपड़े"), new Detail(1, "Cafe", "कैफ़े"), new Detail(2, "Grocery", "किराना")));
        ListAdaptercategory adapter = new ListAdaptercategory(navigation, categories);
        adapter.filter("c");
        assertEquals(2, adapter.getCount());
        adapter.filter("cl");
        assertEquals(1, adapter.getCount());
        View row = adapter.getView(0, null, null);
        assertEquals("कपड़े", text(row, R.id.textView5));
        Spanned name = (Spanned) ((TextView) row.findViewById(R.id.textView4)).getText();
        ForegroundColorSpan span = name.getSpans(0, name.length(), ForegroundColorSpan.class)[0];
        assertEquals(0, name.getSpanStart(span));
        assertEquals(2, name.getSpanEnd(span));
        adapter.filter("ro");
        assertEquals(0, adapter.getCount());
        adapter.filter("");
        assertEquals(3, adapter.getCount());
    }
}
