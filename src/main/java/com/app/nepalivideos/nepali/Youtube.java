package com.app.nepalivideos.nepali;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.nepalivideos.nepali.fragment.RecentListAdapter;

import java.util.ArrayList;

/**
 * The player: plays the video whose id is the url extra and lists the related videos it was given.
 */
public class Youtube extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube);
        WebView webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl("https://www.youtube.com/embed/" + getIntent().getStringExtra("url"));
        ((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("title"));
        ((TextView) findViewById(R.id.description)).setText(getIntent().getStringExtra("description"));
        ArrayList<Bean> related = (ArrayList<Bean>) getIntent().getSerializableExtra("relatedList");
        if (related != null) {
            ListView list = findViewById(R.id.list);
            list.setAdapter(new RecentListAdapter(this, R.layout.custom_list_layout, related));
        }
        findViewById(R.id.favourite).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatabaseHandler(Youtube.this).addFavourite((Bean) getIntent().getSerializableExtra("bean"));
            }
        });
    }
}
