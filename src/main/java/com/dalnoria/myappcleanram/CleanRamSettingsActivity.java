/*
 * Lets the user pick apps that the clean must skip. The whitelist is kept in default shared
 * preferences as one '#'-joined string; getWhiteList splits it and saveWhiteList joins it back.
 * onCreate loads it into whiteList, shows a progress view as the list's empty view and starts a
 * loader. The loader's callbacks later install the adapter and the click listener, which read and
 * change whiteList and use iconLoader. iconLoader is released on destroy.
 */
package com.dalnoria.myappcleanram;

import android.animation.LayoutTransition;
import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.dalnoria.overlay.adapter.ItemListAdapter;
import com.dalnoria.touchassistant.pro.BaseBackActivity;
import com.dalnoria.touchassistant.pro.R;
import com.dalnoria.touchassistant.pro.apps.AppInfo;
import com.dalnoria.touchassistant.util.AppIconLoader;

import java.util.ArrayList;
import java.util.Arrays;

public class CleanRamSettingsActivity extends BaseBackActivity {

    ArrayList<String> whiteList;
    AppIconLoader iconLoader;

    ListView listView;
    ItemListAdapter<AppInfo> adapter;

    /**
     * An empty or missing value splits into a one-element list holding the empty string, so the
     * result is never empty. Each call returns a new mutable list.
     */
    public static ArrayList<String> getWhiteList(Context context) {
        String whiteListString = PreferenceManager.getDefaultSharedPreferences(context)
                .getString("KEY_CLEANRAM_WHITE_LIST", "");
        String[] array = whiteListString.split("#");
        return new ArrayList<String>(Arrays.asList(array));
    }

    /**
     * [a, b] is stored as "a#b" because the trailing separator is removed; an empty list stores an
     * empty string. commit writes synchronously.
     */
    public static void saveWhiteList(Context context, ArrayList<String> list) {
        StringBuilder sb = new StringBuilder();
        for (String string : list) {
            sb.append(string).append('#');
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("KEY_CLEANRAM_WHITE_LIST", sb.toString()).commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        whiteList = getWhiteList(this);
        listView = new ListView(this);
        listView.setFastScrollEnabled(true);
        FrameLayout rootView = new FrameLayout(this);
        rootView.addView(listView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // The inflated progress layout becomes the frame's second child, which setEmptyView picks
        // up by index, so it must be added after the list view.
        View.inflate(this, R.layout.applist_progressbar, rootView);
        // Animates the swap between the progress view and the filled list.
        rootView.setLayoutTransition(new LayoutTransition());
        setContentView(rootView);
        listView.setEmptyView(rootView.getChildAt(1));
        iconLoader = new AppIconLoader(getApplicationContext());
        getLoaderManager().initLoader(0, null, new WhiteListLoaderCallbacks(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        iconLoader.release();
    }
}
