/*
 * Lists merchant offers in a ListView with the same flow as the home list, but against the offer
 * web service methods and the offer row layout. onCreateView reads "from": "register", "splash"
 * and "navigation" start a full load. Any other value stores "loc" and "category" in static fields
 * and starts a load filtered by category. Each task parses the reply's "Response" array into
 * Getmerchentdata rows of a new Listofferadapter and sets it on the list from onPostExecute, on
 * the UI thread. Tapping a row opens Marchentdetail with the texts shown in that row.
 */
package sigma.com.dcard;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Fragmentoffer extends Fragment {

    String MobileNo;
    /**
     * Raw reply of the last call, shared by both tasks of this instance.
     */
    String displayText;
    /**
     * Static and written in onCreateView; the filter task reads Category through
     * Fragmentoffer.Category, so the most recently created instance decides the filter.
     */
    public static String Location;
    public static String Category;
    public static String OTP = "";
    public static String Responsemobile = "";
    ListView listView;
    /**
     * Each parse builds a fresh adapter; the list only shows it after onPostExecute.
     */
    Listofferadapter adapter;
    private static JSONArray jsonArray;
    private static JSONObject jsonObject;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_offer, container, false);
        // The caller must put a "from" string in the arguments; without it filter is null and the
        // first equalsIgnoreCase call throws.
        String filter = getArguments().getString("from");
        listView = (ListView) view.findViewById(R.id.listView);


        if (filter.equalsIgnoreCase("register")) {

            AsyncCallWS task = new AsyncCallWS();
            task.execute();


        } else if (filter.equalsIgnoreCase("splash")) {

            AsyncCallWS task = new AsyncCallWS();
            task.execute();


        } else if (filter.equalsIgnoreCase("navigation")) {

            AsyncCallWS task = new AsyncCallWS();
            task.execute();


        } else {

            // Filtered path: of the two values stored here, only Category is sent by
            // AsyncCallWSfilteroffer.
            Location = getArguments().getString("loc");
            Category = getArguments().getString("category");

            AsyncCallWSfilteroffer task = new AsyncCallWSfilteroffer();
            task.execute();
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // Extras are read from the tapped row's TextViews, so the row views must contain
                // these ids; textView8 goes out as "id" and textView6 as "mobile".
                TextView name = (TextView) view.findViewById(R.id.textView);
                TextView address = (TextView) view.findViewById(R.id.textView2);
                TextView url = (TextView) view.findViewById(R.id.textView7);
                TextView storeid = (TextView) view.findViewById(R.id.textView8);
                TextView mobile = (TextView) view.findViewById(R.id.textView6);

                Intent intent = new Intent(getActivity(), Marchentdetail.class);

                intent.putExtra("name", name.getText().toString());
                intent.putExtra("address", address.getText().toString());
                intent.putExtra("url", url.getText().toString());
                intent.putExtra("id", storeid.getText().toString());
                intent.putExtra("mobile", mobile.getText().toString());
                startActivity(intent);
            }
        });

        return view;
    }

    @Override
    public void onResume() {

        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Same check as FragmentHome: true when mobile or Wi-Fi is CONNECTED, each null check guarding
     * only its own getState call.
     */
    public static boolean isNetworkAvaliable(Context ctx) {
        ConnectivityManager connectivityManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null &&
                connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED
                ||
                connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null &&
                        connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED;
    }

    /**
     * Loads all offers. jsonArray and jsonObject are static and shared by every load in any
     * instance.
     */
    public class AsyncCallWS extends AsyncTask<String, Void, Void> {

        /**
         * Row scratch fields; Category here hides the fragment's static Category inside this task.
         */
        String Name, Mobile, Email, Address, Category, Area, Image, Latitude, Longitude, Discount, Marhantid;

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Void doInBackground(String... params) {

            // Runs off the UI thread; the reply lands in the fragment's displayText.
            displayText = WebService.Viewoffer("Viewoffer");

            if (displayText != "" && displayText != null) {
                try {
                    // A JSONException ends parsing: rows added before it stay in the new adapter,
                    // and if it comes before the adapter is created, the old adapter stays in
                    // place.
                    jsonObject = new JSONObject(displayText);

                    jsonArray = jsonObject.getJSONArray("Response");

                    adapter = new Listofferadapter(listView.getContext(), R.layout.fragment_offer_row);
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject jsonrowdata;

                        jsonrowdata = jsonArray.getJSONObject(i);

                        // Every key must be present; a missing one throws and drops this and all
                        // later rows.
                        Marhantid = jsonrowdata.getString("Marhantid");
                        Name = jsonrowdata.getString("Name");
                        Mobile = jsonrowdata.getString("Mobile");
                        Email = jsonrowdata.getString("Email");
                        Address = jsonrowdata.getString("Address");
                        Category = jsonrowdata.getString("Category");
                        Area = jsonrowdata.getString("Area");
                        Image = jsonrowdata.getString("Image");
                        Latitude = jsonrowdata.getString("Latitude");
                        Longitude = jsonrowdata.getString("Longitude");
                        Discount = jsonrowdata.getString("Discount");

                        Getmerchentdata getmerchentdata = new Getmerchentdata(Marhantid, Name, Mobile, Email, Address, Category, Area, Image, Latitude, Longitude, Discount);

                        adapter.add(getmerchentdata);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }



        @Override
        protected void onPostExecute(Void result) {
            // Runs on the UI thread after the parse, so the finished adapter is attached in one
            // step.
            listView.setAdapter(adapter);


        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }


    public class AsyncCallWSfilteroffer extends AsyncTask<String, Void, Void> {

        /**
         * Category1 avoids hiding Fragmentoffer.Category, which the request needs.
         */
        String Name, Mobile, Email, Address, Category1, Area, Image, Latitude, Longitude, Discount, Marhantid;

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Void doInBackground(String... params) {

            // Sends the category stored by onCreateView just before this task started.
            displayText = WebService.Filteroffer(Fragmentoffer.Category, "Filteroffer");

            if (displayText != "" && displayText != null) {
                try {
                    jsonObject = new JSONObject(displayText);

                    jsonArray = jsonObject.getJSONArray("Response");

                    // Same parse as AsyncCallWS, into a fresh Listofferadapter.
                    adapter = new Listofferadapter(listView.getContext(), R.layout.fragment_offer_row);
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject jsonrowdata;

                        jsonrowdata = jsonArray.getJSONObject(i);

                        Marhantid = jsonrowdata.getString("Marhantid");
                        Name = jsonrowdata.getString("Name");
                        Mobile = jsonrowdata.getString("Mobile");
                        Email = jsonrowdata.getString("Email");
                        Address = jsonrowdata.getString("Address");
                        Category1 = jsonrowdata.getString("Category");
                        Area = jsonrowdata.getString("Area");
                        Image = jsonrowdata.getString("Image");
                        Latitude = jsonrowdata.getString("Latitude");
                        Longitude = jsonrowdata.getString("Longitude");
                        Discount = jsonrowdata.getString("Discount");

                        Getmerchentdata getmerchentdata = new Getmerchentdata(Marhantid, Name, Mobile, Email, Address, Category1, Area, Image, Latitude, Longitude, Discount);

                        adapter.add(getmerchentdata);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            listView.setAdapter(adapter);
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }
}
