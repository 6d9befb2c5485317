/*
 * Lists the entries of ExitActivity.appList in a vertical RecyclerView through AppListAdapter,
 * reading the list once when the screen is created.
 */
package com.pro.stylt.girlfriendmaker.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DefaultItemAnimator;

import com.zalderia.wallpaper.adapter.AppListAdapter;
import com.pro.stylt.girlfriendmaker.R;

public class ListAppActivity extends AppCompatActivity {
    RecyclerView recyclerView;

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.app_list_play_layout);
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        this.recyclerView = findViewById(R.id.recyler_view);
        // When appList is empty, no layout manager or adapter is attached, so the RecyclerView
        // shows nothing.
        if (ExitActivity.appList.size() > 0) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            AppListAdapter appListAdapter = new AppListAdapter(getApplicationContext(), ExitActivity.appList);
            this.recyclerView.setLayoutManager(linearLayoutManager);
            this.recyclerView.setItemAnimator(new DefaultItemAnimator());
            this.recyclerView.setAdapter(appListAdapter);
        }
    }

    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
