/*
 * Shows a list of merchants in a ListView, fetched from a web service on a background AsyncTask.
 * onCreateView reads the "from" argument that newInstance stores. "register", "splash" and
 * "navigation" start a full load. Any other value reads "loc" and "category" from the arguments
 * and starts a load filtered by category. Each task turns every entry of the reply's "Response"
 * array into a Getmerchentdata row of a new ListAdapter, then sets that adapter on the list on the
 * UI thread. Tapping a row copies the texts shown in that row into extras and opens
 * Marchentdetail.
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

public class FragmentHome extends Fragment {

    String MobileNo;
    /**
     * Raw reply of the last web service call, written by whichever task ran last.
     */
    String displayText;
    /**
     * Static, so the filter task reads the values set in onCreateView through
     * FragmentHome.Category; a second instance would overwrite them.
     */
    public static String Location;
    public static String Category;
    ListView listView;
    /**
     * A new adapter is built on each parse, and the list only sees it once onPostExecute calls
     * setAdapter.
     */
    ListAdapter adapter;
    private static JSONArray jsonArray;
    private static JSONObject jsonObject;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Requires a "from" argument, as newInstance stores; with none, filter is null and the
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

            // Only this branch reads "loc" and "category", so a filtered list needs a "from" value
            // other than the three above plus these keys.
            Location = getArguments().getString("loc");
            Category = getArguments().getString("category");

            AsyncCallWSfilter task = new AsyncCallWSfilter();
            task.execute();
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // The extras come from the tapped row's own TextViews, not from the adapter's
                // data, so the row views must keep these ids filled; textView8 goes out as "id"
                // and textView6 as "mobile".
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

    /**
     * Factory that puts text under "from"; onCreateView uses it to choose between the full and the
     * filtered load.
     */
    public static FragmentHome newInstance(String text) {

        FragmentHome f = new FragmentHome();
        Bundle b = new Bundle();
        b.putString("from", text);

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

    /**
     * True when either the mobile or the Wi-Fi network reports CONNECTED; && binds tighter than
     * ||, so each null check guards only its own type's getState call.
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
     * Loads every merchant. jsonArray and jsonObject are static, so concurrent loads in any
     * instance overwrite each other's parse state.
     */
    public class AsyncCallWS extends AsyncTask<String, Void, Void> {





        /**
         * Parse scratch reused for each row. The field Category hides the fragment's static
         * Category, so inside this task the name means the row's value.
         */
        String Name, Mobile, Email, Address, Category, Area, Image, Latitude, Longitude, Discount, Marhantid;

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Void doInBackground(String... params) {

            // Blocks on the network off the UI thread; the reply is stored in the fragment's
            // displayText.
            displayText = WebService.Viewmerchant("Viewmerchant");

            if (displayText != "" && displayText != null) {
                try {
                    // If the JSON fails at a row, the catch leaves the new adapter with the rows
                    // added so far; if it fails before the adapter is created, adapter keeps its
                    // earlier value.
                    jsonObject = new JSONObject(displayText);

                    jsonArray = jsonObject.getJSONArray("Response");

                    adapter = new ListAdapter(listView.getContext(), R.layout.fragment_home_row);
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject jsonrowdata ;


                        jsonrowdata = jsonArray.getJSONObject(i);

                        // getString throws JSONException when a key is missing, which ends the
                        // loop for this and all later rows.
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

                        Getmerchentdata  getmerchentdata =  new Getmerchentdata(Marhantid,Name,Mobile,Email,Address,Category,Area,Image,Latitude,Longitude,Discount);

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
            // Runs on the UI thread after doInBackground returns, which is why the adapter is
            // attached here and not in the loop.
            listView.setAdapter(adapter);


        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }



    public class AsyncCallWSfilter extends AsyncTask<String, Void, Void> {





        /**
         * Category1 keeps the row's category apart from FragmentHome.Category, which the request
         * below needs.
         */
        String Name, Mobile, Email, Address, Category1, Area, Image, Latitude, Longitude, Discount, Marhantid;

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Void doInBackground(String... params) {



            // Of the two stored filter values only Category is sent; onCreateView set it just
            // before starting this task.
            displayText = WebService.Filtermerchant(FragmentHome.Category, "Filtermarchent");

            if (displayText != "" && displayText != null) {
                try {
                    // From here on the parse matches AsyncCallWS field by field.
                    jsonObject = new JSONObject(displayText);

                    jsonArray = jsonObject.getJSONArray("Response");

                    adapter = new ListAdapter(listView.getContext(), R.layout.fragment_home_row);
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject jsonrowdata ;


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

                        Getmerchentdata  getmerchentdata =  new Getmerchentdata(Marhantid,Name,Mobile,Email,Address,Category1,Area,Image,Latitude,Longitude,Discount);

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
