/*
 * Shows the pages the user has colored, as stored in AppPreferences, through ImageGallaxyAdapter.
 * onCreate reads the stored list and resets AdultColoringBookAplication.currentSelection to an
 * empty string. onCreateView builds the adapter from that list, and onResume reads the list again
 * and hands it to the adapter.
 */
package com.fenvobex.coloringbooks.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import coloringpages.coloringbookforme.coloringbooks.R;

import com.fenvobex.coloringbooks.AdultColoringBookAplication;
import com.fenvobex.coloringbooks.adapter.ImageGallaxyAdapter;
import com.fenvobex.coloringbooks.preferences.AppPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the entries returned by AppPreferences.getColoredPages in a single column.
 */
public class OnlineGallaxyFragment extends Fragment {
    List<String> items;

    public static OnlineGallaxyFragment newInstance() {
        return new OnlineGallaxyFragment();
    }

    /**
     * Created in onCreate and reused by onResume for every later read.
     */
    private AppPreferences preferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = new AppPreferences(getContext());
        items = preferences.getColoredPages();
        AdultColoringBookAplication.currentSelection = "";
    }

    /**
     * Kept as a field so onResume can replace its list.
     */
    ImageGallaxyAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_fragment_online_gallaxy, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.recyleView);
        // Nothing colored yet: an empty list, which onResume replaces with the stored one.
        adapter = new ImageGallaxyAdapter(getActivity(), items != null ? items : new ArrayList<String>());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));

        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Any scroll state change turns the adapter's animations off for good; this class
                // has no code that turns them back on.
                adapter.setAnimationSuppressed(true);
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume: the list shows the pages colored since the screen opened.
        items = preferences.getColoredPages();
        if (items != null && adapter != null) {
            // The adapter's filenames field is replaced directly, and notifyDataSetChanged rebinds
            // every row. A null result from preferences skips this step, so the old list stays on
            // screen.
            adapter.filenames = items;
            adapter.notifyDataSetChanged();
        }
    }
}
