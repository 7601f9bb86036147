/*
 * Lists the recently watched videos stored through DatabaseHandler and opens the Youtube activity
 * for a tapped row. Rows appear in the reverse of the order getRecentData returns. The list is
 * read when the view is built and read again in onResume, where the reversal happens. The adapter
 * and the click listener share one list object, so positions always line up.
 */
package com.app.nepalivideos.nepali.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.nepalivideos.nepali.Bean;
import com.app.nepalivideos.nepali.DatabaseHandler;
import com.app.nepalivideos.nepali.R;
import com.app.nepalivideos.nepali.Youtube;

import java.util.ArrayList;
import java.util.Collections;

public class RecentFragment extends Fragment {
    ListView lv;
    private DatabaseHandler db;
    private RecentListAdapter arrayAdapter;
    ArrayList<Bean> arrayList = new ArrayList<Bean>();
    public RecentFragment() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recent, null, false);

        db = new DatabaseHandler(getActivity());

        lv = view.findViewById(R.id.list);
        // Not reversed here; onResume runs after onCreateView and reverses it before the user sees
        // the list.
        arrayList = db.getRecentData();
        arrayAdapter = new RecentListAdapter(getActivity(),R.layout.custom_list_layout,arrayList);
        lv.setAdapter(arrayAdapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getContext(),Youtube.class);
                // Concatenating with "" turns a null field into the text "null" rather than a null
                // extra.
                intent.putExtra("url",""+arrayList.get(position).getUrl());
                intent.putExtra("description",""+arrayList.get(position).getDescription());
                intent.putExtra("title",""+arrayList.get(position).getTitle());
                intent.putExtra("bean",arrayList.get(position));
                startActivity(intent);

            }
        });


        return view;

    }
    @Override
    public void onResume() {
        super.onResume();
        // Refilled in place because the adapter holds this same object; assigning a new list would
        // leave the adapter showing stale rows.
        arrayList.clear();
        arrayList.addAll(db.getRecentData());
        // Reverses the database order, so getRecentData's last entry becomes the top row.
        Collections.reverse(arrayList);
        arrayAdapter.notifyDataSetChanged();
    }
}
