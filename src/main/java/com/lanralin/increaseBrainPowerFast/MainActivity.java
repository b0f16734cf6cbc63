/*
 * Builds the home screen list from DataBaseHelper and switches between every item and only the
 * favourites with two buttons. The selection field remembers which list is showing. showList sets
 * that field and builds a fresh ItemAdapter, which also receives the selection. onResume rebuilds
 * the list with the remembered selection. onCreate never calls showList, so the first display
 * comes from that onResume.
 */
package com.lanralin.increaseBrainPowerFast;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanralin.increaseBrainPowerFast.adapters.ItemAdapter;
import com.lanralin.increaseBrainPowerFast.helper.DataBaseHelper;
import com.lanralin.increaseBrainPowerFast.interfaces.Extras;

/**
 * The launcher: lists all items or only the favourites. Tapping a row opens ItemDetailActivity.
 */
public class MainActivity extends Activity {
    private DataBaseHelper db;
    private RecyclerView rvItems;
    /**
     * Starts at ALL_LIST, so the first onResume shows every item.
     */
    private int selection = Extras.ALL_LIST;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // On a new install this copies the shipped database
        db = new DataBaseHelper(this);
        rvItems = findViewById(R.id.rvItems);
        rvItems.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.btnAll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showList(Extras.ALL_LIST);
            }
        });
        findViewById(R.id.btnFavourites).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showList(Extras.FAVOURITE_LIST);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the list, so favourites changed on the detail screen show
        showList(selection);
    }

    // Shows Extras.ALL_LIST or Extras.FAVOURITE_LIST
    private void showList(int selection) {
        // Stored before the adapter is built so a later onResume reloads the same list rather than
        // falling back to all items.
        this.selection = selection;
        rvItems.setAdapter(new ItemAdapter(this, selection == Extras.FAVOURITE_LIST
                ? db.getAllFavouritesRecords() : db.getAllRecords(), selection));
    }
}
