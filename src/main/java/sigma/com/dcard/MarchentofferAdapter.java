package sigma.com.dcard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * A merchant's discount tiers, one row a tier.
 */
public class MarchentofferAdapter extends ArrayAdapter<Getmarchentdiscountdata> {

    public MarchentofferAdapter(Context context, int resource) {
        super(context, resource);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        viewHolder holder;
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = layoutInflater.inflate(R.layout.marchent_offer_row, parent, false);
            holder = new viewHolder();
            holder.txtfrom = (TextView) view.findViewById(R.id.textView);
            holder.txtto = (TextView) view.findViewById(R.id.textView2);
            holder.txtdiscount = (TextView) view.findViewById(R.id.textView3);
            holder.txtvalid = (TextView) view.findViewById(R.id.textView4);
            view.setTag(holder);
        } else {
            holder = (viewHolder) view.getTag();
        }
        Getmarchentdiscountdata discountdata = getItem(position);
        holder.txtfrom.setText(discountdata.getFromamount() + " Rs.");
        holder.txtto.setText(discountdata.getToamount() + " Rs.");
        holder.txtdiscount.setText(discountdata.getDiscount() + " %");
        holder.txtvalid.setText(discountdata.getValiddate());
        return view;
    }

    static class viewHolder {
        TextView txtfrom, txtto, txtdiscount, txtvalid;
    }
}
