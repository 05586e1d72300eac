package sigma.com.dcard;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * List of Detail items with prefix search. categorylist is the caller's list and is cleared
 * and refilled by filter. arraylist is a full copy taken at construction, used as the source for
 * every filter.
 */
public class ListAdaptercategory extends BaseAdapter {

    Context mContext;
    LayoutInflater inflater;
    private List<Detail> categorylist = null;
    private ArrayList<Detail> arraylist;
    public String searchstring = "";

    public ListAdaptercategory(Context context,
                                 List<Detail> categorylist) {
        mContext = context;
        this.categorylist = categorylist;
        inflater = LayoutInflater.from(mContext);
        this.arraylist = new ArrayList<Detail>();
        this.arraylist.addAll(categorylist);
    }

    public class ViewHolder {
        TextView name;
        TextView namehindi;

    }

    @Override
    public int getCount() {
        return categorylist.size();
    }

    @Override
    public Detail getItem(int position) {
        return categorylist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }



    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.category_row, parent, false);
            holder.name = (TextView) view.findViewById(R.id.textView4);
            holder.namehindi = (TextView) view.findViewById(R.id.textView5);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // filter stores searchstring lowercased with the default locale, and it is compared here
        // against the name lowercased the same way. An empty
        // searchstring always matches and gives a zero-length span, so nothing is coloured.
        String lowername = categorylist.get(position).getNameineng().toLowerCase(Locale.getDefault());
        // Highlight the matched part of the English name
        if (lowername.contains(searchstring)) {

            // Positions found in the lowercased copy are applied to the original name.
            int startPos = lowername.indexOf(searchstring);
            int endPos = startPos  + this.searchstring.length();
            Spannable spanText = Spannable.Factory.getInstance().newSpannable(categorylist.get(position).getNameineng());
            spanText.setSpan(new ForegroundColorSpan(Color.parseColor("#009688")), startPos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.name.setText(spanText, TextView.BufferType.SPANNABLE);
        }
        else
        {
            System.out.println("else search text" +lowername);
            holder.name.setText(categorylist.get(position).getNameineng());
        }

        holder.namehindi.setText(categorylist.get(position).getNameinhindi());
        return view;
    }


    /**
     * Shows only items whose English name starts with charText, ignoring case under the default
     * locale. An empty string restores every item from arraylist.
     */
    public void filter(String charText) {
        this.searchstring = charText.toLowerCase(Locale.getDefault());
        charText = charText.toLowerCase(Locale.getDefault());

        // The visible list is emptied first and rebuilt from the full copy, so each filter starts
        // from all items rather than from the last result.
        categorylist.clear();
        if (charText.length() == 0) {
            categorylist.addAll(arraylist);
        } else {
            for (Detail category : arraylist) {
                if (category.getNameineng().toLowerCase(Locale.getDefault()).startsWith(charText, 0)) {
                    categorylist.add(category);

                }
            }
        }


        notifyDataSetChanged();
    }

}
