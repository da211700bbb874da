/*
 * Fills a grid with four fixed period entries under the top-pictures heading. Each entry pairs a
 * label resource with one of the top_* strings that TopCategoryActivity later compares its title
 * against to choose which top-picture request to send.
 */
package com.fenvobex.coloringbooks.activity;

import android.os.Bundle;
import android.widget.GridView;

import coloringpages.coloringbookforme.coloringbooks.R;

import com.fenvobex.coloringbooks.adapter.CategoryGridAdapter;
import com.fenvobex.coloringbooks.model2.NameValue;

import java.util.ArrayList;

/**
 * The top periods, each opening the top pictures of that period (TopCategoryActivity). Inferred
 * from the names: nothing in the first commit built the NameValue list; the periods are those of
 * the top-picture endpoints, which nothing else calls (label shown, value passed on as title).
 */
public class CategoryActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        getLogo().setText(R.string.top_pictures);
        // The add order fixes the cell order: day, week, month, all. Each value must stay equal to
        // a string TopCategoryActivity compares with; any other value falls through to its
        // all-time request.
        ArrayList<NameValue> periods = new ArrayList<>();
        periods.add(new NameValue(getString(R.string.period_day), getString(R.string.top_day)));
        periods.add(new NameValue(getString(R.string.period_week), getString(R.string.top_week)));
        periods.add(new NameValue(getString(R.string.period_month), getString(R.string.top_month)));
        periods.add(new NameValue(getString(R.string.period_all), getString(R.string.top_all)));
        ((GridView) findViewById(R.id.gvPeriods)).setAdapter(new CategoryGridAdapter(this, periods));
    }
}
