/*
 * Lists the favourite videos stored through DatabaseHandler and opens the Youtube activity for a
 * tapped row. The list is read when the view is built and read again in onResume, so changes made
 * while the player was open show on return. The adapter and the click listener share the same
 * arrayList object, so the tapped position always matches the row drawn there.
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

public class FavouriteFragment extends Fragment {
    ListView lv;
    private DatabaseHandler db;
    private RecentListAdapter arrayAdapter;
    ArrayList<Bean> arrayList = new ArrayList<Bean>();
    public FavouriteFragment() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recent, null, false);

        db = new DatabaseHandler(getActivity());

        lv = view.findViewById(R.id.list);
        // This list object becomes the adapter's backing list below; later updates must change it
        // in place rather than assign a new list.
        arrayList = db.getFavouriteData();
        arrayAdapter = new RecentListAdapter(getActivity(),R.layout.custom_list_layout,arrayList);
        lv.setAdapter(arrayAdapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getContext(),Youtube.class);
                // Concatenating with "" turns a null field into the text "null", so the extra is
                // never a null String.
                intent.putExtra("url",""+arrayList.get(position).getUrl());
                intent.putExtra("description",""+arrayList.get(position).getDescription());
                intent.putExtra("title",""+arrayList.get(position).getTitle());
                // putExtra accepts the whole Bean only because Bean is Serializable or Parcelable.
                intent.putExtra("bean",arrayList.get(position));
                startActivity(intent);

            }
        });


        return view;

    }
    @Override
    public void onResume() {
        super.onResume();
        // Cleared and refilled instead of reassigned, because the adapter holds this exact object;
        // notifyDataSetChanged then redraws the rows from it.
        arrayList.clear();
        arrayList.addAll(db.getFavouriteData());
        arrayAdapter.notifyDataSetChanged();
    }
}
