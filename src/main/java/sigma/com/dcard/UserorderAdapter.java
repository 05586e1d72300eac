package sigma.com.dcard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * The customer's orders, one row an order.
 */
public class UserorderAdapter extends ArrayAdapter<Getuserorderdata> {

    public UserorderAdapter(Context context, int resource) {
        super(context, resource);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        viewHolder holder;
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = layoutInflater.inflate(R.layout.user_order_row, parent, false);
            holder = new viewHolder();
            holder.txtorderid = (TextView) view.findViewById(R.id.textView);
            holder.txtamount = (TextView) view.findViewById(R.id.textView2);
            holder.txtdiscount = (TextView) view.findViewById(R.id.textView3);
            holder.txtaditionaldiscount = (TextView) view.findViewById(R.id.textView4);
            holder.txttotal = (TextView) view.findViewById(R.id.textView5);
            holder.txtpaymentmode = (TextView) view.findViewById(R.id.textView6);
            holder.txtstatus = (TextView) view.findViewById(R.id.textView7);
            holder.txtdate = (TextView) view.findViewById(R.id.textView8);
            view.setTag(holder);
        } else {
            holder = (viewHolder) view.getTag();
        }
        Getuserorderdata orderdata = getItem(position);
        holder.txtorderid.setText("Order " + orderdata.getOrderid());
        holder.txtamount.setText("Amount: " + orderdata.getAmount() + " Rs.");
        holder.txtdiscount.setText("Discount: " + orderdata.getDiscount() + " Rs.");
        holder.txtaditionaldiscount.setText("Additional discount: " + orderdata.getAditionaldiscount() + " Rs.");
        holder.txttotal.setText("Total: " + orderdata.getTotalamount() + " Rs.");
        holder.txtpaymentmode.setText(orderdata.getPaymentmode());
        holder.txtstatus.setText(orderdata.getStatus());
        holder.txtdate.setText(orderdata.getDate());
        return view;
    }

    static class viewHolder {
        TextView txtorderid, txtamount, txtdiscount, txtaditionaldiscount, txttotal, txtpaymentmode, txtstatus, txtdate;
    }
}
