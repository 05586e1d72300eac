package sigma.com.dcard;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Customer home. It shows the merchant list for the "from" it was opened with; its action bar
 * switches to the merchant or offer list, opens the orders, and picks a category that filters the
 * list on show.
 */
public class Navigation extends AppCompatActivity {

    /** True while the offer list is on show, so a picked category filters offers. */
    boolean offers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        show(FragmentHome.newInstance(getIntent().getStringExtra("from")));
    }

    private void show(Fragment fragment) {
        offers = fragment instanceof Fragmentoffer;
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
    }

    private static Fragment offerlist(String from) {
        Fragmentoffer f = new Fragmentoffer();
        Bundle b = new Bundle();
        b.putString("from", from);
        f.setArguments(b);
        return f;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.navigation, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.merchants:
                show(FragmentHome.newInstance("navigation"));
                return true;
            case R.id.offers:
                show(offerlist("navigation"));
                return true;
            case R.id.orders:
                startActivity(new Intent(this, Userorder.class));
                return true;
            case R.id.category:
                pickCategory();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A search field over the categories; typing narrows them by prefix and a pick shows the list
     * on show filtered by that category ("from" = "category" takes the lists' filter path).
     */
    private void pickCategory() {
        String[] eng = getResources().getStringArray(R.array.category_eng);
        String[] hindi = getResources().getStringArray(R.array.category_hindi);
        List<Detail> categories = new ArrayList<Detail>();
        for (int i = 0; i < eng.length; i++) {
            categories.add(new Detail(i, eng[i], hindi[i]));
        }
        final ListAdaptercategory adapter = new ListAdaptercategory(this, categories);
        View view = getLayoutInflater().inflate(R.layout.dialog_category, null);
        ListView listView = (ListView) view.findViewById(R.id.listView);
        listView.setAdapter(adapter);
        final AlertDialog dialog = new AlertDialog.Builder(this).setTitle(R.string.category).setView(view).show();
        ((EditText) view.findViewById(R.id.editText)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                adapter.filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Fragment fragment = offers ? offerlist("category") : FragmentHome.newInstance("category");
                fragment.getArguments().putString("category", adapter.getItem(position).getNameineng());
                dialog.dismiss();
                show(fragment);
            }
        });
    }
}
