/*
 * Fills a grid with one text cell per category pair, showing the key in upper case. Tapping a cell
 * opens TopCategoryActivity with the pair's value as its title, then calls
 * AdultColoringBookAplication.onNavigation.
 */
package com.fenvobex.coloringbooks.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import coloringpages.coloringbookforme.coloringbooks.R;

import com.fenvobex.coloringbooks.AdultColoringBookAplication;
import com.fenvobex.coloringbooks.activity.CategoryActivity;
import com.fenvobex.coloringbooks.activity.TopCategoryActivity;
import com.fenvobex.coloringbooks.model2.NameValue;

import java.util.ArrayList;

public class CategoryGridAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<NameValue> categories;

    public CategoryGridAdapter(Context context, ArrayList<NameValue> categories) {

        this.context = context;

        this.categories = categories;
    }

    @Override
    public int getCount() {

        return categories.size();
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public Object getItem(int position) {

        return categories.get(position);
    }

    @Override
    public View getView(int position, View rowView, ViewGroup parent) {

        // Each call inflates a new row with no parent, so the incoming rowView is always replaced.
        rowView = LayoutInflater.from(context).inflate(R.layout.layout_item_grid2, null);
        TextView button = rowView
                .findViewById(R.id.category);

        button.setText(categories.get(position).getKey().toUpperCase());

        // The handler casts context to CategoryActivity, so the adapter must be built with that
        // activity or a tap throws ClassCastException.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int[] screenLocation = new int[2];
                // The location array holds {500, 0}: x is raised from 0 to 500 and y stays 0.
                screenLocation[0] += 500;
                String title =  categories.get(position).getValue();

                TopCategoryActivity.startFromLocation(screenLocation, (CategoryActivity)context, title);

                AdultColoringBookAplication.onNavigation();


            }
        });

        return rowView;
    }
}
