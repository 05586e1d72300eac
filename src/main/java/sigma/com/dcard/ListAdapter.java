/*
 * Shows merchant rows with name, address, coordinates, phone, image path, merchant id and a
 * discount line, and loads each merchant picture with Picasso. Items come in through add, which
 * stores them both in the adapter's own list and in the ArrayAdapter store, while getCount,
 * getItem and getView read only the own list. getView inflates a row once, caches its child views
 * in a viewHolder and wires the map and call buttons, then rebinds every text on each call. The
 * button handlers read the coordinates and phone number back out of the row's text views, not from
 * the data item.
 */
package sigma.com.dcard;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ListAdapter extends ArrayAdapter {
    /**
     * An item reaches the rows only through this overload, because getCount and getItem read list;
     * anything put into the ArrayAdapter store some other way is counted by neither.
     */
    public void add(Getmerchentdata object) {
        super.add(object);
        list.add(object);
    }

    List list = new ArrayList();

    public ListAdapter(Context context, int resource) {
        super(context, resource);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        final viewHolder holder;

        // A recycled row already has its holder and click listeners, so inflation, view lookups
        // and listener wiring happen once per row view, not once per position.
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = layoutInflater.inflate(R.layout.fragment_home_row, parent, false);
            holder = new viewHolder();
            holder.txt_name = (TextView) view.findViewById(R.id.textView);
            holder.txtaddress = (TextView) view.findViewById(R.id.textView2);
            holder.textView3 = (TextView) view.findViewById(R.id.textView3);
            holder.textView4 = (TextView) view.findViewById(R.id.textView4);
            holder.textView5 = (TextView) view.findViewById(R.id.textView5);
            holder.textView6 = (TextView) view.findViewById(R.id.textView6);
            holder.textView7 = (TextView) view.findViewById(R.id.textView7);
            holder.textView8 = (TextView) view.findViewById(R.id.textView8);
            holder.imageView = (ImageView) view.findViewById(R.id.imageView);
            holder.imageView2 = (ImageView) view.findViewById(R.id.imageView2);
            holder.imageView3 = (ImageView) view.findViewById(R.id.imageView3);
            // The listener belongs to the row view, not to a position, but it reads textView3 and
            // textView4 at click time; since those are rebound below on every getView, a recycled
            // row opens the map for the merchant it shows now.
            holder.imageView3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent i = new Intent(ListAdapter.this.getContext(), MapsActivity.class);
                    i.putExtra("lat",holder.textView3.getText().toString().trim());
                    i.putExtra("lon",holder.textView4.getText().toString().trim());
                    ListAdapter.this.getContext().startActivity(i);

                }
            });
            holder.imageView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Before Android 6.0 the permission is granted at install, so the call starts
                    // at once; from 6.0 on CALL_PHONE must be checked at run time.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        Intent callIntent = new Intent(Intent.ACTION_CALL);
                        // A mobile of " 9876543210 " becomes the URI tel:9876543210 after
                        // trimming.
                        callIntent.setData(Uri.parse("tel:"+holder.textView6.getText().toString().trim()));
                        ListAdapter.this.getContext().startActivity(callIntent);
                    } else {

                        int permissionCheck = ContextCompat.checkSelfPermission(ListAdapter.this.getContext(),
                                Manifest.permission.CALL_PHONE);


                        if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                            Intent callIntent = new Intent(Intent.ACTION_CALL);
                            callIntent.setData(Uri.parse("tel:"+holder.textView6.getText().toString().trim()));
                            ListAdapter.this.getContext().startActivity(callIntent);
                        } else {

                            // The context must be an Activity here or the cast throws. Request
                            // code 1 goes to that activity's permission result callback; this tap
                            // places no call, so a later tap after granting does.
                            ActivityCompat.requestPermissions((Activity) ListAdapter.this.getContext(), new String[]{Manifest.permission.CALL_PHONE}, 1);
                        }
                        return;
                    }

                        }
            });

            view.setTag(holder);
        } else {
            holder = (viewHolder) view.getTag();
        }
        // Every field is set on every call, including textView5 below, so nothing from a recycled
        // row's earlier merchant remains.
        Getmerchentdata getmerchentdata = (Getmerchentdata) this.getItem(position);
        holder.txt_name.setText(getmerchentdata.getName());
        holder.txtaddress.setText(getmerchentdata.getAddress());
        holder.textView3.setText(getmerchentdata.getLatitude());
        holder.textView4.setText(getmerchentdata.getLongitude());
        holder.textView6.setText(getmerchentdata.getMobile());
        holder.textView7.setText(getmerchentdata.getImage());
        holder.textView8.setText(getmerchentdata.getMarhantid());
        if(getmerchentdata.getDiscount() != null)
        {
            // A discount of "20" reads "Upto 20% Off"; null gives an empty line.
            holder.textView5.setText("Upto " + getmerchentdata.getDiscount() + "% Off");
        }
        else
        {
            holder.textView5.setText("");
        }



        // An empty path is not handed to Picasso, which refuses it; the row then shows no image.
        if (getmerchentdata.getImage() == null || getmerchentdata.getImage().isEmpty()) {
            // Cancelling drops any load still pending from the row's previous merchant, which
            // could otherwise finish later and fill this row with the wrong picture.
            Picasso.with(getContext()).cancelRequest(holder.imageView);
            holder.imageView.setImageDrawable(null);
        } else {
            Picasso.with(getContext()).load(getmerchentdata.getImage()).into(holder.imageView);
        }

        return view;

    }
    /**
     * Child views looked up once when a row is inflated and reused on every later bind of that
     * row.
     */
    static class viewHolder {
        TextView txt_name;
        TextView txtaddress, textView3, textView4, textView6, textView7, textView8,textView5;
        ImageView imageView,imageView2,imageView3;

       }
}
