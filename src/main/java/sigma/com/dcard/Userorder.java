/*
 * Lists the orders for the mobile number saved in the "UserData" preferences. onCreate replaces
 * the action bar title with a white TextView, makes every row open Userorderdetail, and starts
 * AsyncCallWS. In the background the task calls WebService.Customerorder, turns each element of
 * the reply's "Response" array into a Getuserorderdata added to a new UserorderAdapter, and
 * onPostExecute attaches that adapter to the list on the UI thread.
 */
package sigma.com.dcard;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Userorder extends AppCompatActivity {
    String displayText;
    UserorderAdapter adapter;
    ListView listView;
    /**
     * Static, so they are shared by every instance and overwritten on each load.
     */
    private static JSONObject jsonObject;
    private static JSONArray jsonArray;


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userorder);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setTitle("User Order");

        // The title is drawn by this TextView, which copies the current title text, 20 units in
        // size with a 10 px left margin.
        TextView tv = new TextView(getApplicationContext());
        //Create the LayoutParams
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, //Width of TextView
                ViewGroup.LayoutParams.WRAP_CONTENT); //Height of TextView
        //Apply the layout parameters to TextView widget
        lp.setMargins(10,0, 0, 0);// left, top, right,bottom
        tv.setLayoutParams(lp);
        //Set the text, otherwise we can not see the TextView
        tv.setText(getSupportActionBar().getTitle());
        //Set the text color, otherwise we can not see the text
        tv.setTextColor(Color.WHITE);
        //Set the size of text
        tv.setTextSize(20);
        //Apply the options to the Toolbar
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        //Now set the view
        getSupportActionBar().setCustomView(tv);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        listView = (ListView) findViewById(R.id.listView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // No position or order data is put on the Intent, so every row opens the same
                // detail screen with no extras.
                startActivity(new Intent(Userorder.this, Userorderdetail.class));
            }
        });
        AsyncCallWS task = new AsyncCallWS();
        task.execute();


    }

    public static boolean isNetworkAvaliable(Context ctx) {
        ConnectivityManager conMgr = (ConnectivityManager) ctx
                .getSystemService(CONNECTIVITY_SERVICE);

        if ((conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && conMgr
                .getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED)
                || (conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null && conMgr
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED)) {
            return true;
        }
        return false;
    }
    public boolean onSupportNavigateUp(){
        finish();//here our  activity will be finished
        return true;
    }
    public class AsyncCallWS extends AsyncTask<String, Void, Void> {

        /**
         * Hold the current row's values while the loop builds each order object.
         */
        String Orderid, Mobile, Name, Amount, Discount, Aditionaldiscount, Totalamount, Paymentmode, Status,Date;
        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Void doInBackground(String... params) {

            SharedPreferences pref = getSharedPreferences("UserData", MODE_PRIVATE);
            // The saved number is sent to the server first; the loop then overwrites Mobile with
            // each row's own value.
            Mobile = pref.getString("Mobile", "");

            displayText=(WebService.Customerorder(Mobile,"","Customerorder"));



            // The adapter is built only for a non-empty reply; otherwise it stays null, and
            // onPostExecute sets a null adapter, leaving the list empty.
            if (displayText != "" && displayText != null) {
                try {
                    jsonObject = new JSONObject(displayText);
                    jsonArray = jsonObject.getJSONArray("Response");
                    // A new adapter is filled here off the UI thread but is attached only in
                    // onPostExecute, so the list never sees it change while filling.
                    adapter = new UserorderAdapter(Userorder.this, R.layout.user_order_row);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonrowdata = jsonArray.getJSONObject(i);


                        // getString throws for a missing key, which ends the loop; rows already
                        // added stay in the adapter and are still shown.
                        Orderid = jsonrowdata.getString("Orderid");
                        Mobile = jsonrowdata.getString("Mobile");
                        Name = jsonrowdata.getString("Name");
                        Amount = jsonrowdata.getString("Amount");
                        Discount = jsonrowdata.getString("Discount");
                        Aditionaldiscount = jsonrowdata.getString("Aditionaldiscount");
                        Totalamount = jsonrowdata.getString("Totalamount");
                        Paymentmode = jsonrowdata.getString("Paymentmode");
                        Status = jsonrowdata.getString("Status");
                        Date= jsonrowdata.getString("Date");


                        final Getuserorderdata objorder = new Getuserorderdata(Orderid,Mobile, Name, Amount, Discount, Aditionaldiscount, Totalamount,Paymentmode, Status,Date);


                        adapter.add(objorder);


                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            // Runs on the UI thread after doInBackground returns, which is where the list may be
            // touched.
            listView.setAdapter(adapter);
        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }
    }
}
