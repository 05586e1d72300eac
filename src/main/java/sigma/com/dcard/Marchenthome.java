package sigma.com.dcard;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Merchant home, opened for a saved status "M": shows the merchant's own discount tiers.
 */
public class Marchenthome extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, FragmentMarchenthome.newInstance("marchent")).commit();
    }
}
