package com.app.nepalivideos.nepali;

import android.app.ActionBar;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.app.nepalivideos.nepali.fragment.FavouriteFragment;
import com.app.nepalivideos.nepali.fragment.LatestFragment;
import com.app.nepalivideos.nepali.fragment.RecentFragment;

import java.util.ArrayList;

/**
 * Holds the Latest, Recent and Favourite tabs and the search field that filters the Latest tab.
 */
public class MainActivity extends FragmentActivity implements ActionBar.TabListener {
    // Filled by LatestFragment with every fetched video.
    public ArrayList<Bean> arrayList = new ArrayList<Bean>();
    LatestFragment latestFragment = new LatestFragment();
    Fragment[] fragments = {latestFragment, new RecentFragment(), new FavouriteFragment()};
    String[] titles = {"Latest", "Recent", "Favourite"};
    ViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // After a restart the fragment manager brings back its own tabs; search must reach the shown one.
        for (int i = 0; i < fragments.length; i++) {
            Fragment restored = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + i);
            if (restored != null) fragments[i] = restored;
        }
        latestFragment = (LatestFragment) fragments[0];
        pager = findViewById(R.id.pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }
        });
        final ActionBar actionBar = getActionBar();
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
        for (String title : titles) {
            actionBar.addTab(actionBar.newTab().setText(title).setTabListener(this));
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                actionBar.setSelectedNavigationItem(position);
            }
        });
        EditText search = findViewById(R.id.search);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                latestFragment.filterList(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
        pager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
    }

    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
    }
}
