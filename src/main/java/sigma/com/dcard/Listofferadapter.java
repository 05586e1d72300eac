/*
 * Shows offer rows for merchants, each with name, address, coordinates, phone, image path,
 * merchant id and a dark red discount label, and loads the picture with Picasso. Items enter
 * through add and are served from the adapter's own list. Rows are inflated once, their child
 * views are cached in a viewHolder on the view's tag, and every shown field is rebound on each
 * getView.
 */
package sigma.com.dcard;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class Listofferadapter extends ArrayAdapter {
    List list = new ArrayList();
    public Listofferadapter(Context context, int resource) {
        super(context, resource);
    }
    /**
     * Rows come from list only, because getCount and getItem read it; this overload is what fills
     * it, in addition to the ArrayAdapter store.
     */
    public void add(Getmerchentdata object) {
        super.add(object);
        list.add(object);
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
        viewHolder holder;

        // Inflation and view lookups happen only for a new row; a recycled row reuses the holder
        // saved in its tag.
        if (convertView==null)
        {
            LayoutInflater layoutInflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = layoutInflater.inflate(R.layout.fragment_offer_row,parent,false);
            holder = new viewHolder();
            holder.txt_name = (TextView)view.findViewById(R.id.textView);
            holder.txtaddress=(TextView)view.findViewById(R.id.textView2);
            holder.textView3=(TextView)view.findViewById(R.id.textView3);
            holder.textView4=(TextView)view.findViewById(R.id.textView4);
            holder.textView5=(TextView)view.findViewById(R.id.textView5);
           holder.textView6=(TextView)view.findViewById(R.id.textView6);
            holder.textView7=(TextView)view.findViewById(R.id.textView7);
            holder.textView8=(TextView)view.findViewById(R.id.textView8);
            holder.imageView=(ImageView)view.findViewById(R.id.imageView);
            holder.txtdiscount=(TextView)view.findViewById(R.id.txtdiscount);

            view.setTag(holder);
        }
        else
        {
            holder = (viewHolder)view.getTag();
        }
        // The cast holds because list is filled only by add, which accepts Getmerchentdata.
        Getmerchentdata getofferdata=(Getmerchentdata)this.getItem(position);
        holder.txt_name.setText(getofferdata.getName());
        holder.txtaddress.setText(getofferdata.getAddress());
        holder.textView3.setText(getofferdata.getLatitude());
        holder.textView4.setText(getofferdata.getLongitude());
        holder.textView6.setText(getofferdata.getMobile());
        holder.textView7.setText(getofferdata.getImage());
        holder.textView8.setText(getofferdata.getMarhantid());
        // A discount of "15" shows as "15% off"; no discount shows nothing.
        holder.txtdiscount.setText(getofferdata.getDiscount() == null ? "" : getofferdata.getDiscount()+"% off");
        holder.txtdiscount.setTextColor(Color.parseColor("#800000"));
        // Picasso is only handed a non-empty image path. For a null or empty path, imageView is
        // cleared, so a recycled row does not keep another offer's picture.
        if (getofferdata.getImage()== null ||getofferdata.getImage().isEmpty()){
            // Cancelling first stops a load started for this row's earlier offer from landing
            // after the image is cleared.
            Picasso.with(getContext()).cancelRequest(holder.imageView);
            holder.imageView.setImageDrawable(null);
        }
       else {
            Picasso.with(getContext()).load(getofferdata.getImage()).into(holder.imageView);

        }



     return view;
    }
    /**
     * Child views cached per inflated row; txtdiscount is the offer label, and the others mirror
     * the merchant fields.
     */
    static class viewHolder
    {
        TextView txt_name;
        TextView txtaddress,textView3,textView4,textView5,textView6,textView7,textView8,txtdiscount;
        ImageView imageView;
       }
}
