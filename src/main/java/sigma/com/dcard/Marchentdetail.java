/*
 * Shows one merchant's name, address and mobile, taken from intent extras, under a custom one-line
 * action bar title, then fetches that merchant's offers in the background. AsyncCallWS calls the
 * web service with the merchant id, parses each offer into parallel lists and, back on the main
 * thread, adds two table rows per offer. When at least one offer was read, init builds an
 * auto-advancing image slider from the first offer's images. Imageurl and remark are filled on the
 * worker thread and read on the main thread only after doInBackground returns, and onDestroy stops
 * the slider timer.
 */
package sigma.com.dcard;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import me.relex.circleindicator.CircleIndicator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Marchentdetail extends AppCompatActivity {


    String displayText, url, name,address,id,mobile;
    /**
     * Index of the next slider page the timer moves to, advanced by the Update runnable in init.
     */
    private static int currentPage = 0;
    /**
     * Scratch slots for the four image names of the row being parsed; each row overwrites them,
     * and only row 0's values are used.
     */
    private static final String[] IMAGE_NAMES = new String[4];
    private ArrayList<String> sliderImages = new ArrayList<String>();
    private static JSONArray jsonArray;
    private static JSONObject jsonObject;
    private static ViewPager mPager;
    /**
     * Full image URLs for the slider, built from the first offer in doInBackground and copied into
     * sliderImages by init.
     */
    ArrayList<String> Imageurl = new ArrayList<String>();
    ArrayList<String> remark = new ArrayList<String>();
    Timer swipeTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_marchentdetail);
        name=getIntent().getStringExtra("name");
        address=getIntent().getStringExtra("address");
        url=getIntent().getStringExtra("url");
        id=getIntent().getStringExtra("id");

        mobile=getIntent().getStringExtra("mobile");

        getSupportActionBar().setDisplayShowTitleEnabled(true);

        // The title is set first so the custom view below can read it back with getTitle.
        getSupportActionBar().setTitle(name);
        TextView tv = new TextView(getApplicationContext());

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        lp.setMargins(10, 0, 0, 0);

        tv.setLayoutParams(lp);

       tv.setText(getSupportActionBar().getTitle());

        tv.setTextColor(Color.WHITE);

        tv.setTextSize(20);

        // Width is in pixels; with a single line and end ellipsis, a long merchant name is cut
        // with an ellipsis.
        tv.setWidth(150);
        tv.setSingleLine(true);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setLines(1);
        // setDisplayOptions replaces all display flags and leaves only the custom view; home-as-up
        // is turned back on after it, since setting it earlier would have been cleared.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(tv);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        final TextView textView = (TextView) findViewById(R.id.textView);
        textView.setText(name);
        TextView txtaddress = (TextView) findViewById(R.id.textView2);
        TextView txtmobile = (TextView) findViewById(R.id.textView3);
        txtmobile.setText(mobile);
        txtaddress.setText(address);

        // doInBackground runs on a worker thread, and onPostExecute, which adds the table rows and
        // starts the slider, runs back on the main thread.
        AsyncCallWS task=new AsyncCallWS();
        task.execute();

    }
    /**
     * Runs on the main thread from onPostExecute, after Imageurl is complete; it builds the slider
     * and starts the timer that moves it.
     */
    private void init() {
        for (int i = 0; i < Imageurl.size(); i++) {

            sliderImages.add(Imageurl.get(i));

        }

        mPager = (ViewPager) findViewById(R.id.pager);
        mPager.setAdapter(new SliderAdapter(Marchentdetail.this, sliderImages));
        CircleIndicator indicator = (CircleIndicator) findViewById(R.id.indicator);
        indicator.setViewPager(mPager);

        // Auto start of viewpager
        final Handler handler = new Handler();
        // With three images the pages go 0, 1, 2; then currentPage reaches 3, so the pager jumps
        // back to 0 and currentPage is set to 1, ready for page 1 next.
        final Runnable Update = new Runnable() {
            public void run() {
                if (currentPage >= Imageurl.size()) {

                    mPager.setCurrentItem(0, true);
                    currentPage = 1;

                } else {

                    mPager.setCurrentItem(currentPage++, true);

                }
            }
        };
        swipeTimer = new Timer();
        swipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The TimerTask runs on the timer's own thread; posting to the handler, created on
                // the main thread in init, makes the page change happen on the main thread. The
                // first tick comes after 4.5 seconds, then one every 5.5 seconds.
                handler.post(Update);
            }
        }, 4500, 5500);

    }
    public class AsyncCallWS extends AsyncTask<String, Void, Void> {
        /**
         * From, To, Discount and validdate hold the current row's values; the lists collect one
         * entry per offer, index-aligned with remark.
         */
        String  From,To,Discount,validdate;
        ArrayList<String> from = new ArrayList<String>();
        ArrayList<String> to = new ArrayList<String>();
        ArrayList<String> discount= new ArrayList<String>();
        ArrayList<String> valid= new ArrayList<String>();
        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Void doInBackground(String... params) {

            // Blocks on the network with the merchant id and the operation name Getofferdiscount;
            // the reply is expected as a JSON object whose Response array holds one object per
            // offer.
            displayText=WebService.Marchentoffer(id,"Getofferdiscount");
            if(displayText != "" && displayText != null)
            {
                try {
                    jsonObject = new JSONObject(displayText);
                    jsonArray = jsonObject.getJSONArray("Response");
                    // getString throws JSONException for a missing key. The catch below ends
                    // parsing at that point, and entries added before it are kept. A row's values
                    // are all read before any list grows, so the lists keep the same length.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonrowdata = jsonArray.getJSONObject(i);
                        From = jsonrowdata.getString("From");
                        To = jsonrowdata.getString("To");
                        Discount = jsonrowdata.getString("Discount");
                        String Remark = jsonrowdata.getString("Remark");
                        validdate = jsonrowdata.getString("Validdate");
                        from.add(From);
                        to.add(To);
                        discount.add(Discount);
                        remark.add(Remark);
                        valid.add(validdate);
                        // Read for every row, so a missing image key also ends parsing at that
                        // row, after its text fields were already added.
                        IMAGE_NAMES[0] = jsonrowdata.getString("Image1");
                        IMAGE_NAMES[1] = jsonrowdata.getString("Image2");
                        IMAGE_NAMES[2] = jsonrowdata.getString("Image3");
                        IMAGE_NAMES[3] = jsonrowdata.getString("Image4");
                        // Slider images are taken from the first offer only
                        if (i == 0) {

                            // The first image falls back to the placeholder icon when blank, while
                            // the other three are skipped, so a fully parsed first offer gives the
                            // slider one to four pages.
                            if (!IMAGE_NAMES[0].equals(null) && !IMAGE_NAMES[0].equals("")) {

                                Imageurl.add("http://store.example/" + IMAGE_NAMES[0]);

                            } else {
                                Imageurl.add("http://store.example/StoreImage/uploadIco.png");
                            }
                            if (!IMAGE_NAMES[1].equals(null) && !IMAGE_NAMES[1].equals("")) {


                                Imageurl.add("http://store.example/" + IMAGE_NAMES[1]);

                            }
                            if (!IMAGE_NAMES[2].equals(null) && !IMAGE_NAMES[2].equals(""))

                            {


                                Imageurl.add("http://store.example/" + IMAGE_NAMES[2]);

                            }
                            if (!IMAGE_NAMES[3].equals(null) && !IMAGE_NAMES[3].equals(""))

                            {

                                Imageurl.add("http://store.example/" + IMAGE_NAMES[3]);

                            }
                        }
                    }

                } catch (JSONException e) {
                    // The stack trace is printed and the task returns normally; onPostExecute
                    // still shows whatever rows were parsed.
                    e.printStackTrace();
                }
            }
                return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // With no offer parsed, no table rows are added and init is not called, so no slider
            // or timer is created.
            if(from.size()>0) {
                TableLayout layoutMain = (TableLayout) findViewById(R.id.linearlayout);
                for (int i = 0; i < from.size(); i++) {
                    TableRow tableRow = new TableRow(Marchentdetail.this);
                    TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
                    tableRow.setLayoutParams(layoutParams); // TableLayout is the parent view
                    // Width 0 with weights splits the row by weight: From and To take 2 of 5 parts
                    // each, and Discount takes 1.
                    TableRow.LayoutParams layoutParams1 = new TableRow.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 2.0f);
                    TextView txtfrom = new TextView(Marchentdetail.this);
                    txtfrom.setLayoutParams(layoutParams1); // TableRow is the parent view
                    txtfrom.setPadding(5, 15, 0, 15);
                    txtfrom.setBackgroundResource(R.drawable.tableborder);
                    // From "500", To "1000" and Discount "10" show as "500 Rs.", "1000 Rs." and
                    // "10 %".
                    txtfrom.setText(from.get(i) + " Rs.");
                    txtfrom.setTextColor(Color.parseColor("#ffffff"));
                    tableRow.addView(txtfrom); // Add the TextView in TableRow

                    TextView txtto = new TextView(Marchentdetail.this);
                    txtto.setLayoutParams(layoutParams1); // TableRow is the parent view
                    txtto.setBackgroundResource(R.drawable.tableborder);
                    tableRow.addView(txtto);
                    txtto.setPadding(5, 15, 0, 15);
                    txtto.setTextColor(Color.parseColor("#ffffff"));
                    txtto.setText(to.get(i) + " Rs.");
                    TableRow.LayoutParams layoutParams2 = new TableRow.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);

                    TextView txtdiscount = new TextView(Marchentdetail.this);
                    txtdiscount.setLayoutParams(layoutParams2); // TableRow is the parent view
                    txtdiscount.setPadding(5, 15, 0, 15);
                    tableRow.addView(txtdiscount);
                    txtdiscount.setBackgroundResource(R.drawable.tableborder);
                    txtdiscount.setText(discount.get(i) + " %");
                    txtdiscount.setTextColor(Color.parseColor("#ffffff"));


                    layoutMain.addView(tableRow);

                    // Each offer's remark gets its own full-width row under the amounts row, on a
                    // translucent white background.
                    TableRow tableRow1 = new TableRow(Marchentdetail.this);
                    tableRow1.setLayoutParams(layoutParams); // TableLayout is the parent view
                    tableRow1.setBackgroundColor(Color.parseColor("#55FFFFFF"));
                    TextView txtremark = new TextView(Marchentdetail.this);
                    txtremark.setLayoutParams(layoutParams); // TableRow is the parent view
                    txtremark.setPadding(15, 15, 10, 15);
                    txtremark.setBackgroundResource(R.drawable.tableborder);
                    txtremark.setText(remark.get(i));
                    txtremark.setTextColor(Color.parseColor("#800000"));
                    txtremark.setTextSize(15);
                    tableRow1.addView(txtremark); // Add the TextView in TableRow


                    layoutMain.addView(tableRow1);
                }

                init();
            }

        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }
    }

    @Override
    protected void onDestroy() {
        // The slider's timer goes with the screen.
        if (swipeTimer != null) {
            swipeTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

}
