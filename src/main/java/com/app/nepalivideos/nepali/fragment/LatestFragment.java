/*
 * Downloads the whole video catalogue as a JSON array, keeps it in arrayList, and reveals it ten
 * items at a time in showlist, which backs a FavouriteListAdapter. GetJson fetches and parses off
 * the main thread; its onPostExecute shows the first page and copies the full catalogue into
 * MainActivity's arrayList. The button appends the next page and scrolls to it. Tapping a row
 * records it as recent through DatabaseHandler and opens Youtube with that item, its fields and
 * six randomly picked items. filterList lets a caller search the shown rows by title.
 */
package com.app.nepalivideos.nepali.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.app.nepalivideos.nepali.Bean;
import com.app.nepalivideos.nepali.CustomProgress;
import com.app.nepalivideos.nepali.DatabaseHandler;
import com.app.nepalivideos.nepali.MainActivity;
import com.app.nepalivideos.nepali.R;
import com.app.nepalivideos.nepali.Youtube;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class LatestFragment extends Fragment{
    StringBuilder result;
    FavouriteListAdapter adapter;
    ListView lv;
    /**
     * Rows actually shown; always a prefix of arrayList, grown only by setInShowList.
     */
    ArrayList<Bean> showlist=new ArrayList<Bean>();
    /**
     * Set true when the view is built and on resume; it gates showing and hiding the progress
     * dialog.
     */
    boolean activityStatus=false;
    Button button;
    Context context;
    ArrayList<Bean> arrayList;
    public static final String TAG = MainActivity.class.getSimpleName();
    static int page = 0;
    /**
     * Page size used by setInShowList; being static, it is shared by every instance.
     */
    static int offset = 10;
    ArrayList <Bean> relatedList=new ArrayList<>();
    DatabaseHandler databaseHandler;

    public void filterList(String text)
    {
        // Must be called only after onCreateView has created the adapter; the search then runs
        // asynchronously.
        adapter.getFilter().filter(text);
    }
    public LatestFragment(){
        super();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_latest, null, false);
        activityStatus=true;
        context = getActivity();
        databaseHandler = new DatabaseHandler(context);
        // A fresh list each time the view is built, filled by the GetJson task started below.
        arrayList = new ArrayList<Bean>();
        lv=view.findViewById(R.id.lv);
        // The task starts before the adapter exists, but it touches showlist and the adapter only
        // in onPostExecute on the main thread, which runs after this method returns.
        new GetJson().execute();
        adapter = new FavouriteListAdapter(context, R.layout.custom_list_layout, showlist);
        lv.setAdapter(adapter);
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(context, Youtube.class);
                    // The adapter's item is the row shown at this position, also after a search.
                    intent.putExtra("url", "" + adapter.getItem(position).getUrl());
                    intent.putExtra("description", "" + adapter.getItem(position).getDescription());
                    intent.putExtra("title", "" + adapter.getItem(position).getTitle());
                    intent.putExtra("bean", adapter.getItem(position));
                    // One list is reused for every tap, so it is emptied first.
                    relatedList.clear();

                    // The loop runs for i from 0 to 5, six picks in all, and the same item may be
                    // picked more than once.
                    for (int i=0;i<=5;i++) {
                        Random rand = new Random();
                        int num = rand.nextInt(showlist.size());
                        relatedList.add(arrayList.get(num));
                    }
                    intent.putExtra("relatedList",relatedList);
                    // The tapped item is stored as recent before the player starts.
                    databaseHandler.addRecent(adapter.getItem(position));
                    startActivity(intent);

                }
            });


        button=view.findViewById(R.id.button1);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Size is read before appending so the scroll targets the last row of the previous
                // page.
                int size = showlist.size();
                setInShowList();
                lv.smoothScrollToPositionFromTop(size - 1, size);

            }
        });
        return view;

    }
    // Moves the next page of up to "offset" loaded items into the shown list.
    private void setInShowList(){
        // Example: with 25 items loaded and 20 shown, max starts at 30 and is capped to 25, so
        // five are added; with 25 already shown, none are.
        int size=showlist.size(),max=size+offset;
        if(arrayList.size()<(size+offset))
            max=arrayList.size();
        for(int i=0;i<max-size;i++){
            try {
                showlist.add(arrayList.get(size+i));
            }
            catch (IndexOutOfBoundsException e){
                e.printStackTrace();
            }
        }
        adapter.notifyDataSetChanged();
    }
    @Override
    public void onPause() {
        super.onPause();
    }
    @Override
    public void onResume() {
        super.onResume();
        activityStatus=true;
    }
    private class GetJson extends AsyncTask<Void, Void, Void> {
        CustomProgress progress;

        @Override
        protected void onPreExecute() {
            // A new dialog is made on each run, but it is shown only while activityStatus is true.
            progress = new CustomProgress(context);
            try {
                if (activityStatus)
                    progress.showProgress();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {

                URL url = new URL("http://videos.example/video_api/get_video_nepali.php");
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                InputStream in = new BufferedInputStream(urlConnection.getInputStream());

                BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                // result is a field, reset here so a second run does not append to old text.
                result = new StringBuilder();
                String line;
                // readLine drops line breaks, so the lines are joined without them, which JSON
                // parsing tolerates.
                while ((line = reader.readLine()) != null) {
                    result.append(line);
                }
                reader.close();
                urlConnection.disconnect();

                String response = result.toString();
                Log.e(TAG, "PARSING errorrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrr" + response);

                // Expects a top-level array whose objects all have duration, created_at, title,
                // url and description; getString throws on a missing key, which ends the loop and
                // keeps only the items parsed before it.
                JSONArray jsonArray = new JSONArray(response);
                Log.d("jsonsize", "" + jsonArray.length());

                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject video = jsonArray.getJSONObject(i);

                    // The Bean constructor takes duration, created date, title, url and
                    // description in that order.
                    arrayList.add(new Bean(video.getString("duration"), video.getString("created_at"), video.getString("title"), video.getString("url"), video.getString("description")));
                }
            } catch (Exception e) {
                // Network and parse failures are only printed; onPostExecute still runs with
                // whatever arrayList holds, possibly nothing.
                e.printStackTrace();
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void aVoid) {
            // Shows the first page of up to ten items.
            setInShowList();
            // The fragment has no activity once its screen has been destroyed.
            if (getActivity() != null) {
                ((MainActivity)getActivity()).arrayList.clear();
                ((MainActivity)getActivity()).arrayList.addAll(arrayList);
            }
            // Hidden under the same activityStatus check used when it was shown.
            try {
                if (activityStatus)
                    progress.hideProgress();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
