/*
 * Displays one item loaded from DataBaseHelper by the id passed in Extras.DATA, and lets the user
 * toggle its favourite flag or move to a neighbouring item. The item field always holds the row on
 * screen, because show reloads it from the database and every click handler reads its id, so both
 * the favourite toggle and stepping go through show. Next and Previous pass the selection from
 * Extras.SELECTION to the helper so stepping stays inside that list, and a returned id of 0 leaves
 * the screen unchanged.
 */
package com.lanralin.increaseBrainPowerFast;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanralin.increaseBrainPowerFast.helper.DataBaseHelper;
import com.lanralin.increaseBrainPowerFast.interfaces.Extras;
import com.lanralin.increaseBrainPowerFast.models.ItemModel;

/**
 * Shows one item. Next and Previous step through the list it was opened from (see Extras).
 */
public class ItemDetailActivity extends Activity {
    private DataBaseHelper db;
    private int selection;
    private ItemModel item;
    private TextView tvTitle;
    private TextView tvDescription;
    private ImageView ivFavorite;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_detail);
        db = new DataBaseHelper(this);
        tvTitle = findViewById(R.id.tvTitle);
        tvDescription = findViewById(R.id.tvDescription);
        ivFavorite = findViewById(R.id.ivFavorite);
        // Defaults to ALL_LIST when the caller sends no selection, so stepping then walks every
        // item.
        selection = getIntent().getIntExtra(Extras.SELECTION, Extras.ALL_LIST);
        show(getIntent().getStringExtra(Extras.DATA));

        ivFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writes the flipped flag first, then reloads the row so item and the icon both
                // reflect what is stored, not a locally changed copy.
                db.updateFavourite(item.getId(), !item.isFavorite());
                show(item.getId());
            }
        });
        findViewById(R.id.btnNext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is held as a String but the helper takes an int, so it must be numeric or
                // parseInt throws NumberFormatException.
                step(db.getNextItemId(selection, Integer.parseInt(item.getId())));
            }
        });
        findViewById(R.id.btnPrevious).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                step(db.getPrevItemId(selection, Integer.parseInt(item.getId())));
            }
        });
    }

    // Reads the item from the database and shows it
    private void show(String id) {
        // item is replaced on every call, so the handlers above always act on the row last shown.
        item = db.getRecordUsingid(id);
        tvTitle.setText(item.getTitle());
        tvDescription.setText(item.getDescription());
        ivFavorite.setImageResource(item.isFavorite()
                ? R.drawable.ic_detail_favourite_icon : R.drawable.ic_detail_unfavourite_icon);
    }

    // 0 means there is no such item, so the current one stays
    private void step(int id) {
        // For example, Next on id 5 in the favourites list gets 0, and the title stays as it was.
        if (id != 0) {
            show(String.valueOf(id));
        }
    }
}
