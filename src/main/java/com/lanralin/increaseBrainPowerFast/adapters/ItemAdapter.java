/*
 * Shows a list of ItemModel rows, each with a title and a favourite icon, in a RecyclerView.
 * Tapping the favourite area flips the item's flag in memory, swaps the icon and writes the new
 * value through DataBaseHelper.updateFavourite. Tapping anywhere else on the row opens
 * ItemDetailActivity with the item's id and the selection mode given to the constructor. The
 * adapter keeps the caller's list object, so flag changes show up in that list too.
 */
package com.lanralin.increaseBrainPowerFast.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanralin.increaseBrainPowerFast.ItemDetailActivity;
import com.lanralin.increaseBrainPowerFast.R;
import com.lanralin.increaseBrainPowerFast.helper.DataBaseHelper;
import com.lanralin.increaseBrainPowerFast.interfaces.Extras;
import com.lanralin.increaseBrainPowerFast.models.ItemModel;
import com.lanralin.increaseBrainPowerFast.utils.Constant;

import java.util.ArrayList;

public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ViewHolder> {
    Context context;
    DisplayMetrics metrics = new DisplayMetrics();
    /**
     * Set once by the constructor and passed unchanged as Extras.SELECTION on every row click.
     */
    private int mSelection;
    /**
     * Holds the caller's list by reference, so favourite toggles change the same ItemModel objects
     * the caller holds.
     */
    private final ArrayList<ItemModel> items;
    private final OnItemClickListener listener = null;
    private int lastPosition = -1;

    public ItemAdapter(Context context, ArrayList<ItemModel> items, int selection) {
        this.context = context;
        this.items = items;
        this.mSelection = selection;
    }

    public interface OnItemClickListener {
        void onItemClick(ItemModel itemModel);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false applies its layout params while leaving it to
        // RecyclerView to add the view.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Holders are recycled, so each bind sets fresh click listeners that capture the item now
        // at this position.
        holder.bind(items.get(position), listener);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView name;
        private ImageView image;
        private LinearLayout ll_favourite;

        /**
         * Each holder builds its own helper, and that constructor runs createDatabase, which
         * copies the asset file only when the database file is missing.
         */
        final DataBaseHelper db = new DataBaseHelper(context);

        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tvTitle);
            image = itemView.findViewById(R.id.ivFavorite);

            ll_favourite = itemView.findViewById(R.id.llFavoriteClcik);
        }

        public void bind(final ItemModel item, final OnItemClickListener listener) {

            // The icon is set on every bind because a recycled view still shows the previous row's
            // image.
            if (item.isFavorite()) {
                image.setImageResource(R.drawable.ic_detail_favourite_icon);
            } else {
                image.setImageResource(R.drawable.ic_detail_unfavourite_icon);
            }
            ll_favourite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The flag is read at click time, so repeated taps alternate: a favourite item
                    // turns to the unfavourite icon, flag false, column "0".
                    if (item.isFavorite()) {
                        image.setImageResource(R.drawable.ic_detail_unfavourite_icon);
                        item.setFavorite(false);

                        // The database is written after the in-memory change; updateFavourite
                        // stores "1" or "0".
                        db.updateFavourite(item.getId(), false);
                    } else {
                        image.setImageResource(R.drawable.ic_detail_favourite_icon);
                        item.setFavorite(true);
                        db.updateFavourite(item.getId(), true);
                    }
                }
            });
            name.setText(item.getTitle());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shared static counter, raised once for each row opened.
                    Constant.rowOpenCount++;
                    Intent intent = new Intent(context, ItemDetailActivity.class);
                    // This flag lets startActivity work even when context is not an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra(Extras.DATA, item.getId());

                    intent.putExtra(Extras.SELECTION, mSelection);

                    context.startActivity(intent);
                }
            });
        }

    }

}
