/*
 * Uses the completion popup of AutoCompleteTextView with its own adapter, whose Filter calls
 * suggestions on the typed text. The list keeps the typed name and swaps in each known domain that
 * begins with the text after the first '@'. publishResults replaces the adapter's list as a whole
 * and refreshes or hides the popup.
 */
package duia.com.ssx.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * An e-mail input that offers the whole address while the user types: the part before '@'
 * joined with each common mail domain that starts with what follows the '@' so far.
 */
public class EmailAutoCompleteTextView extends AutoCompleteTextView {

    /**
     * Suggestions appear in this order.
     */
    private static final String[] DOMAINS = {
            "qq.com", "163.com", "126.com", "sina.com", "sohu.com", "139.com", "yeah.net",
            "hotmail.com", "gmail.com", "foxmail.com", "outlook.com"
    };

    public EmailAutoCompleteTextView(Context context) {
        super(context);
        init();
    }

    public EmailAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EmailAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Suggestions start after a single character.
        setThreshold(1);
        setAdapter(new DomainAdapter());
    }

    /** The addresses offered for the typed text (empty when the text is empty or ends the domain). */
    static List<String> suggestions(String typed) {
        // A null or blank input gives an empty list.
        List<String> result = new ArrayList<String>();
        if (typed == null || typed.trim().length() == 0) {
            return result;
        }
        typed = typed.trim();
        int at = typed.indexOf('@');
        // Only the first '@' splits the text, so "a@b@c" looks for domains starting with "b@c" and
        // finds none.
        String name = at < 0 ? typed : typed.substring(0, at);
        String domainStart = at < 0 ? "" : typed.substring(at + 1).toLowerCase();
        // Text that starts with '@' has no name, so nothing is offered.
        if (name.length() == 0) {
            return result;
        }
        for (String domain : DOMAINS) {
            if (domain.startsWith(domainStart) && !domain.equals(domainStart)) {
                result.add(name + "@" + domain);
            }
        }
        return result;
    }

    private class DomainAdapter extends BaseAdapter implements Filterable {

        /**
         * Replaced as a whole by publishResults, never changed in place.
         */
        private List<String> items = new ArrayList<String>();

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public String getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The platform dropdown row layout has a TextView as its root, which the cast relies
            // on.
            TextView view = (TextView) (convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_dropdown_item_1line, parent, false));
            view.setText(items.get(position));
            return view;
        }

        @Override
        public Filter getFilter() {
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    // Filter runs this on a worker thread; suggestions only reads DOMAINS and the
                    // text it is given.
                    List<String> list = suggestions(constraint == null ? null : constraint.toString());
                    FilterResults results = new FilterResults();
                    results.values = list;
                    results.count = list.size();
                    return results;
                }

                @Override
                @SuppressWarnings("unchecked")
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    items = (List<String>) results.values;
                    // With no results the data set is invalidated, so the popup closes.
                    if (results.count > 0) {
                        notifyDataSetChanged();
                    } else {
                        notifyDataSetInvalidated();
                    }
                }
            };
        }
    }
}
