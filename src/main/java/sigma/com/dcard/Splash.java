/*
 * Launch screen that waits two seconds and then routes the user. When a mobile or Wi-Fi network is
 * connected, it reads "Mobile" and "Status" from the "UserData" preferences and opens
 * MainActivity, Navigation or Marchenthome; otherwise it shows a dialog that leads to network
 * settings. The posted runnable is held by a Handler field so that onDestroy can cancel it if the
 * screen is closed during the delay.
 */
package sigma.com.dcard;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

public class Splash extends AppCompatActivity {

    /**
     * Kept as a field so onDestroy can remove the runnable posted in onCreate.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        handler.postDelayed(new Runnable() {

            /*
             * Showing splash screen with a timer. This will be useful when you
             * want to show case your app logo / company
             */

            @Override
            public void run() {

                // Connectivity is checked only once, when the delayed task fires after 2000 ms;
                // nothing re-posts it after a visit to settings.
                boolean go = isNetworkAvaliable(Splash.this);
                if (go) {

                    SharedPreferences pref = getSharedPreferences("UserData", MODE_PRIVATE);
                    // Missing keys read as "", which sends a first-time user to MainActivity.
                    String mobile = pref.getString("Mobile", "");
                    String Status = pref.getString("Status", "");
                    if(mobile == null || mobile == "" ){
                        Intent i = new Intent(getApplicationContext(), MainActivity.class);
                        startActivity(i);
                        finish();
                    }else {
                        // Status is compared ignoring case: "U" and "A" both open Navigation with
                        // from "splash", "M" opens Marchenthome, and any other value, including
                        // "", falls through to MainActivity.
                        if (Status.equalsIgnoreCase("U")) {
                            Intent i = new Intent(getApplicationContext(), Navigation.class);
                            i.putExtra("from","splash");
                            startActivity(i);
                            finish();
                        }else if(Status.equalsIgnoreCase("A")){
                            Intent i = new Intent(getApplicationContext(), Navigation.class);
                            i.putExtra("from","splash");
                            startActivity(i);
                            finish();
                        }else if(Status.equalsIgnoreCase("M")){
                            Intent i = new Intent(getApplicationContext(), Marchenthome.class);
                            startActivity(i);
                            finish();
                        }else {
                            Intent i = new Intent(getApplicationContext(), MainActivity.class); // Main Activity
                            startActivity(i);
                            finish();
                        }
                    }

                } else {


                    AlertDialog.Builder builder;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        builder = new AlertDialog.Builder(Splash.this, android.R.style.Theme_Material_Light_Dialog);
                    } else {
                        builder = new AlertDialog.Builder(Splash.this);
                    }
                    // setCancelable(false) stops the back key from dismissing the dialog, so the
                    // only way out is the button.
                    builder.setMessage("Internet connection is not enable. Go to network setting to enable internet")
                            .setCancelable(false)
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent networkSettingsIntent = new Intent();
                                    networkSettingsIntent.setAction(Intent.ACTION_MAIN);
                                    // Names a system settings activity by explicit package and
                                    // class. Devices that lack it open the wireless settings.
                                    networkSettingsIntent.setClassName("com.android.phone", "com.android.phone.NetworkSetting");
                                    try {
                                        startActivity(networkSettingsIntent);
                                    } catch (ActivityNotFoundException e) {
                                        startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                                    }
                                }
                            })


                            .show();


                }
            }
        }, 2000);
    }

    @Override
    protected void onDestroy() {
        // A screen left within the delay routes nowhere.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Same test as in Register: only a CONNECTED mobile or Wi-Fi network counts.
     */
    public static boolean isNetworkAvaliable(Context ctx) {
        ConnectivityManager conMgr = (ConnectivityManager) ctx
                .getSystemService(Splash.CONNECTIVITY_SERVICE);

        if ((conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && conMgr
                .getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED)
                || (conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null && conMgr
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED)) {
            return true;
        }

        return false;
    }

}
