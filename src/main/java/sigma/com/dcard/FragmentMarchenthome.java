/*
 * Shows the merchant's discount tiers in a list topped by an auto-scrolling image slider. On
 * creation it starts an AsyncTask that reads the mobile number saved under "Mobile" in the
 * "UserData" preferences and asks the web service for that merchant's discounts. It parses two
 * arrays from one reply: "Response" into Getmarchentdiscountdata rows of a MarchentofferAdapter,
 * and "Responseslider" into image URLs. On the UI thread it then adds the slider as a list header
 * and calls init, which wires a ViewPager and indicator and starts a Timer that advances the
 * pages; onDestroyView cancels that timer.
 */
package sigma.com.dcard;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import me.relex.circleindicator.CircleIndicator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentMarchenthome extends Fragment {

    String MobileNo;
    String displayText;
    public static String Location;
    public static String Category;
    public static String OTP = "";
    public static String Responsemobile = "";

    ListView listView;
    MarchentofferAdapter adapter;
    private static JSONArray jsonArray;
    private static JSONObject jsonObject;
    View headerView;
    /**
     * Static, like currentPage, so the pager from the latest init call is the one the timer's
     * Runnable moves.
     */
    private static ViewPager mPager;
    /**
     * Index of the next page to show; being static, it carries over between instances.
     */
    private static int currentPage = 0;
    /**
     * Copy of Imageurl handed to SliderAdapter, cleared and refilled on each init.
     */
    private ArrayList<String> sliderImages = new ArrayList<String>();
    ArrayList<String> Imageurl = new ArrayList<>();
    /**
     * Set by init and cancelled in onDestroyView; null until the first reply has been shown.
     */
    Timer swipeTimer;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_marchentorder, container, false);
        listView = (ListView) view.findViewById(R.id.listView);




        // Started on every view creation, so returning to this fragment reloads both the discounts
        // and the slider.
        AsyncCallWS task = new AsyncCallWS();
        task.execute();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

            }
        });



        return view;
    }



    /**
     * Factory that stores text under "section_number" in the arguments.
     */
    public static FragmentMarchenthome newInstance(String text) {

        FragmentMarchenthome f = new FragmentMarchenthome();
        Bundle b = new Bundle();
        b.putString("section_number", text);

        f.setArguments(b);

        return f;
    }

    @Override
    public void onResume() {

        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // The slider's timer goes with the view it moves.
        if (swipeTimer != null) {
            swipeTimer.cancel();
        }
        super.onDestroyView();
    }

    public static boolean isNetworkAvaliable(Context ctx) {
        ConnectivityManager connectivityManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null &&
                connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED
                ||
                connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null &&
                        connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED;
    }



    public class AsyncCallWS extends AsyncTask<String, Void, Void> {



        String Fromamount, Toamount, Discount, Mobile, ValidDate;

        ArrayList<String>  Url = new ArrayList<>();



        @Override
        protected void onPreExecute() {

        }


        @Override
        protected Void doInBackground(String... params) {

            // Reads preferences through the list's Context from the background thread; an empty
            // string is sent when no mobile was saved.
            final SharedPreferences prefs = listView.getContext().getSharedPreferences("UserData", Context.MODE_PRIVATE);
            Mobile = prefs.getString("Mobile", "");
            // Cleared first so a repeated load does not append the old slider URLs again.
            Imageurl.clear();

            displayText = WebService.Marchentoffer(Mobile, "Getmerchantdiscount");

            if (displayText != "" && displayText != null) {
                try {
                    jsonObject = new JSONObject(displayText);

                    jsonArray = jsonObject.getJSONArray("Response");
                    adapter = new MarchentofferAdapter(listView.getContext(), R.layout.marchent_offer_row);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonrowdata ;

                        jsonrowdata = jsonArray.getJSONObject(i);

                        Fromamount = jsonrowdata.getString("From");
                        Toamount = jsonrowdata.getString("To");
                        Discount = jsonrowdata.getString("Discount");
                        ValidDate = jsonrowdata.getString("Validdate");

                        Getmarchentdiscountdata getmarchentdiscountdata = new Getmarchentdiscountdata(Fromamount, Toamount, Discount, ValidDate);

                        adapter.add(getmarchentdiscountdata);
                    }


                    // Both arrays share one try: if "Response" or any of its rows fails to parse,
                    // "Responseslider" is never read and the slider falls back to the default
                    // image.
                    jsonArray = jsonObject.getJSONArray("Responseslider");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonrowdata ;

                        jsonrowdata = jsonArray.getJSONObject(i);

                        // The reply's Image value is appended to a fixed host prefix, so the reply
                        // carries paths, not full URLs.
                        Imageurl.add("http://store.example/" + jsonrowdata.getString("Image"));

                    }


                } catch (JSONException e) {

                    e.printStackTrace();
                }
            }
            return null;
        }



        @Override
        protected void onPostExecute(Void result) {
            // The fragment left its screen before the reply came: there is nothing to fill.
            if (getView() == null) {
                return;
            }

            // The header is inflated only now, because init looks up the pager and indicator
            // inside headerView.
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            headerView = inflater.inflate(R.layout.activity_imageslider, null, false);


            listView.setAdapter(adapter);
            listView.addHeaderView(headerView);

            // An empty slider array, or a parse failure before it, leaves one default image so the
            // slider still has a page.
            if(Imageurl.size() == 0){
                Imageurl.add("http://store.example/StoreImage/uploadIco.png");

            }

                // Must run after headerView is set above, since init reads its child views.
                init();


        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }






    /**
     * Runs on the UI thread from onPostExecute, so the Handler below binds to the main looper and
     * Timer ticks reach the pager through it.
     */
    private void init() {
        sliderImages.clear();
        for(int i =0;i<Imageurl.size();i++){

            sliderImages.add(Imageurl.get(i));



        }

        mPager = (ViewPager) headerView.findViewById(R.id.pager);
        mPager.setAdapter(new SliderAdapter(getActivity(), sliderImages));

        CircleIndicator indicator = (CircleIndicator)headerView.findViewById(R.id.indicator);

        indicator.setViewPager(mPager);


        // Auto-advance the slider periodically on the UI thread
        final Handler handler = new Handler();
        // currentPage is static and post-incremented. It shows each image in turn, then wraps back
        // to 0.
        final Runnable Update = new Runnable() {
            public void run() {
                if (currentPage >= sliderImages.size()) {
                    currentPage = 0;
                }
                // With 3 images the pages go 0, 1, 2; on the next tick currentPage is 3, is reset,
                // and page 0 shows again.
                mPager.setCurrentItem(currentPage++, true);
            }
        };
        // First tick after 4500 ms, then one every 5500 ms, each on the Timer's own thread.
        swipeTimer = new Timer();
        swipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(Update);
            }
        }, 4500, 5500);
    }

    }
