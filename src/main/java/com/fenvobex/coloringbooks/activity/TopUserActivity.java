/*
 * Lists users in the order the server returns them. One request fills the list, and the adapter's
 * rows handle opening a profile.
 */
package com.fenvobex.coloringbooks.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import coloringpages.coloringbookforme.coloringbooks.R;

import com.fenvobex.coloringbooks.AdultColoringBookAplication;
import com.fenvobex.coloringbooks.adapter.TopUserAdapter;
import com.fenvobex.coloringbooks.model2.UserStatsResponse;

/**
 * The users in the server's score order; a row opens the profile.
 */
public class TopUserActivity extends BaseActivity {
    RecyclerView rvTopUsers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_user);
        getLogo().setText(R.string.top_users);
        rvTopUsers = findViewById(R.id.rvTopUsers);
        rvTopUsers.setLayoutManager(new LinearLayoutManager(this));
        AdultColoringBookAplication.service().getTopUser().enqueue(new MainThreadCallback<UserStatsResponse>() {
            @Override
            void onSuccess(UserStatsResponse body) {
                // The adapter is created once, when the response arrives; until then the list is
                // empty.
                rvTopUsers.setAdapter(new TopUserAdapter(TopUserActivity.this, body.getUsers()));
            }
        });
    }
}
