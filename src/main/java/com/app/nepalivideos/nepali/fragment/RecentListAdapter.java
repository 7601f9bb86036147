/*
 * Binds Bean items into custom_list_layout rows with a thumbnail from img.youtube.com, and
 * supports title search the same way FavouriteListAdapter does. It also makes each thumbnail a
 * button that opens Youtube with that row's item and six randomly picked items from the list as it
 * stands at click time. RecentFragment and FavouriteFragment use it, changing their list in place
 * and then calling notifyDataSetChanged.
 */
package com.app.nepalivideos.nepali.fragment;

import android.content.Context;
import android.content.Intent;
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
import com.app.nepalivideos.nepali.Youtube;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Random;

public class RecentListAdapter extends ArrayAdapter<Bean> implements Filterable{
    Context context;
    int resources;
    ArrayList<Bean> arrayList;
    CustomFilter filter;
    ArrayList<Bean> filterList;
    Bean bean;
    ImageView imageView;
    /**
     * A single list owned by the adapter and reused by every thumbnail click, so it is cleared
     * before each fill.
     */
    ArrayList <Bean> relatedList=new ArrayList<>();

    public RecentListAdapter(@NonNull Context context, @LayoutRes int resource, @NonNull ArrayList<Bean> objects) {
        super(context, resource, objects);
        this.arrayList = objects;
        this.context = context;
        this.resources = resource;
        // arrayList and filterList start as the caller's own list, so the caller's in-place
        // refills reach both.
        this.filterList = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when the ListView has no recycled row to reuse.
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.custom_list_layout, null, true);
        }
        // bean and imageView are fields shared by every row, so each bind overwrites them.
        bean = arrayList.get(position);
        // Keep the row's own item; the shared field changes as other rows are bound.
        final Bean clickedBean = bean;
        imageView = convertView.findViewById(R.id.image);
        // A new listener is set on every bind, replacing the one left on a recycled view from its
        // earlier position.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Youtube.class);
                intent.putExtra("url", "" + clickedBean.getUrl());
                intent.putExtra("description", "" + clickedBean.getDescription());
                intent.putExtra("title", "" + clickedBean.getTitle());
                intent.putExtra("bean", clickedBean);
                relatedList.clear();

                // Six picks in all, for i from 0 to 5, with repeats possible.
                for (int i = 0; i <= 5; i++){
                    Random rand = new Random();
                    // arrayList is read at click time, so during a search the picks come only from
                    // the matches; nextInt gives 0 to size minus one.
                    int num = rand.nextInt(arrayList.size());
                    relatedList.add(arrayList.get(num));

                }

                intent.putExtra("relatedList", relatedList);
                context.startActivity(intent);
            }
        });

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
        // Reads arrayList rather than the base class's storage, so the count follows search
        // results.
        return arrayList.size();
    }

    @Override
    public Bean getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public Filter getFilter() {
        // Created on first use and kept for later searches.
        if (filter == null) {
            filter = new CustomFilter();
        }
        return filter;
    }

    class CustomFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // A null or empty query restores the full list.
            if (constraint != null && constraint.length() > 0) {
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
                // The full list object itself, so clearing a search makes arrayList and filterList
                // the same object again.
                results.values = filterList;
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

            // Replaces the field that the row count and items are read from.
            arrayList = (ArrayList<Bean>) results.values;
            // Runs on the main thread after performFiltering finishes on a worker thread.
            notifyDataSetChanged();
        }
    }
}
