/*
 * Shop screen with three offer buttons sharing one click handler. A click starts a purchase of the
 * id in the button's tag. The billing result updates the stored preferences only when paid, and
 * then shows a thank-you toast; otherwise a not-paid toast.
 */
package com.fenvobex.coloringbooks.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import billing.StoreBilling;

import coloringpages.coloringbookforme.coloringbooks.R;

import com.fenvobex.coloringbooks.preferences.AppPreferences;

/**
 * The shop: unlock all pages, unlock UNLOCK_COUNT more VIP pages, remove ads. Each offer button
 * carries its product id as its tag; the preferences change only on a paid answer.
 */
public class ShopingActivity extends AppCompatActivity implements View.OnClickListener, StoreBilling.PurchaseListener {

    public static final String UNLOCK_ALL = "unlock_all";
    public static final String UNLOCK_SOME = "unlock_some";
    public static final int UNLOCK_COUNT = 10;

    private AppPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop);
        preferences = new AppPreferences(this);
        // The three buttons share this activity as listener; each one's tag must hold its product
        // id.
        for (int id : new int[]{R.id.btn_unlock_all, R.id.btn_unlock_some, R.id.btn_remove_ads}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // The tag must be a String, or this cast throws.
        StoreBilling.purchase((String) v.getTag(), this);
    }

    @Override
    public void onPurchaseFinished(String productId, boolean paid) {
        if (!paid) {
            Toast.makeText(this, R.string.shop_not_paid, Toast.LENGTH_SHORT).show();
            return;
        }
        if (UNLOCK_ALL.equals(productId)) preferences.setUnlockAll(true);
        else if (UNLOCK_SOME.equals(productId)) preferences.setUnlockAvailable(preferences.getUnlockAvailable() + UNLOCK_COUNT);
        else preferences.setRemoveAds(true);
        Toast.makeText(this, R.string.shop_thanks, Toast.LENGTH_SHORT).show();
    }
}
