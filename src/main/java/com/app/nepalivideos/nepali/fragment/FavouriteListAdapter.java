/*
 * Binds Bean items into custom_list_layout rows, fetching each thumbnail from img.youtube.com with
 * the bean's url value as the video id, and supports title search. It keeps two references:
 * filterList is the full set given at construction, and arrayList is what getCount, getItem and
 * getView read. The filter builds a list of matches from filterList and swaps it into arrayList.
 * LatestFragment passes its showlist here, so items it appends later appear without a new adapter.
 */
package com.app.nepalivideos.nepali.fragment;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.nepalivideos.nepali.Bean;
import com.app.nepalivideos.nepali.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class FavouriteListAdapter extends ArrayAdapter<Bean> implements Filterable{
    Context context;
    int resources;
    ArrayList<Bean> arrayList;
    CustomFilter filter;
    ArrayList<Bean> filterList;

    public FavouriteListAdapter(@NonNull Context context, @LayoutRes int resource, @NonNull ArrayList<Bean> objects) {
        super(context, resource, objects);
        // Both fields start as the caller's own list object, so items the caller adds show up in
        // both until a search publishes a separate list.
        this.arrayList = objects;
        this.context = context;
        this.resources = resource;
        this.filterList=objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when the ListView offers one, and inflates a new one only
        // otherwise.
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.custom_list_layout, null, true);
        }
        Bean bean = arrayList.get(position);
        ImageView imageView = convertView.findViewById(R.id.image);
        Picasso.with(context).load("https://img.youtube.com/vi/"+bean.getUrl().toString()+"/sddefault.jpg").into(imageView);
        TextView titleText = convertView.findViewById(R.id.title);
        titleText.setText(bean.getTitle());
        TextView durationText = convertView.findViewById(R.id.duration);
        durationText.setText(bean.getDuration());
        TextView createdText = convertView.findViewById(R.id.created);
        TextView urlText = convertView.findViewById(R.id.url);
        TextView descriptionText = convertView.findViewById(R.id.description);
        return convertView;
    }
    @Override
    public int getCount() {
        // The count comes from arrayList rather than the base ArrayAdapter's storage, so during a
        // search the ListView sees only the matches.
        return arrayList.size();
    }

    @Override
    public Bean getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public Filter getFilter() {
        // Created once on first use and then reused for every search.
        if (filter == null) {
            filter = new CustomFilter();
        }
        return filter;
    }

    class CustomFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // A null or empty query gives back the full list.
            if (constraint != null && constraint.length() > 0) {
                // Both the query and each title are upper-cased, so matching ignores case: "dance"
                // matches "Folk Dance".
                constraint = constraint.toString().toUpperCase();
                ArrayList<Bean> filters = new ArrayList<Bean>();

                for (int i = 0; i < filterList.size(); i++) {

                    if (filterList.get(i).getTitle().toUpperCase().contains(constraint)) {

                        filters.add(filterList.get(i));
                    }
                }
                results.count = filters.size();
                results.values = filters;

            } else {
                results.count = filterList.size();
                // Returns filterList itself, not a copy, so clearing the search makes arrayList
                // and filterList the same object again.
                results.values = filterList;
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

            // Filter runs performFiltering on a worker thread and this method on the main thread,
            // so swapping the list here is in step with drawing.
            arrayList = (ArrayList<Bean>) results.values;
            notifyDataSetChanged();
        }
    }
}
