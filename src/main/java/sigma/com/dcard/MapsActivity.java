package sigma.com.dcard;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Hands the place in the "lat" and "lon" extras to the device's map app as a geo: URI.
 */
public class MapsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String place = getIntent().getStringExtra("lat") + "," + getIntent().getStringExtra("lon");
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + place + "?q=" + place)));
        finish();
    }
}
