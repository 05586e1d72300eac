package sigma.com.dcard;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sign-in screen. The mobile number is looked up on the service: a customer's or merchant's number
 * is saved in "UserData" and opens the screen Splash opens for that status, an unknown one opens
 * Register with the number prefilled.
 */
public class MainActivity extends AppCompatActivity {

    EditText etmobile;
    String MobileNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        etmobile = (EditText) findViewById(R.id.editText);
        Button btn = (Button) findViewById(R.id.button);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (etmobile.length() == 0) {
                    etmobile.setError("Enter Mobile Number");
                } else {
                    MobileNo = etmobile.getText().toString().trim();
                    AsyncCallWS task = new AsyncCallWS();
                    task.execute();
                }
            }
        });
    }

    /**
     * Returns the number's status, "" for an unknown number, or null when the service gave no
     * reply.
     */
    private class AsyncCallWS extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            String displayText = WebService.Userlogin(MobileNo, "Userlogin");
            if (displayText == null || displayText.isEmpty()) {
                return null;
            }
            String status = "";
            try {
                JSONArray jsonArray = new JSONObject(displayText).getJSONArray("result");
                for (int i = 0; i < jsonArray.length(); i++) {
                    status = jsonArray.getJSONObject(i).getString("Status");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
            return status;
        }

        @Override
        protected void onPostExecute(String status) {
            if (status == null) {
                Toast.makeText(MainActivity.this, "No reply from the server, try again", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent i;
            if (status.isEmpty()) {
                i = new Intent(MainActivity.this, Register.class);
                i.putExtra("MobileNo", MobileNo);
            } else {
                SharedPreferences.Editor editor = getSharedPreferences("UserData", MODE_PRIVATE).edit();
                editor.putString("Mobile", MobileNo);
                editor.putString("Status", status);
                editor.apply();
                i = new Intent(MainActivity.this, status.equalsIgnoreCase("M") ? Marchenthome.class : Navigation.class);
                i.putExtra("from", "splash");
            }
            startActivity(i);
            finish();
        }
    }
}
