package sigma.com.dcard;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/*** This activity will show the complete details of the orders that has been placed by the customers with the shops.*/
public class Userorderdetail extends AppCompatActivity {

    /**
     * Only inflates the layout; nothing is read from the launching intent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userorderdetail);
    }
}
