/*
 * Exercises MainActivity's list under Robolectric, reading rows through the RecyclerView and
 * checking what the database holds after clicks. The controller is kept so a test can pause and
 * resume the activity and see onResume rebuild the adapter. The tests check three things. The
 * row's heart writes a favourite to the database and updates the icon. The favourites button
 * narrows the list. Tapping a row starts ItemDetailActivity with the row's id and the list's
 * selection.
 */
package com.lanralin.increaseBrainPowerFast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanralin.increaseBrainPowerFast.helper.DataBaseHelper;
import com.lanralin.increaseBrainPowerFast.interfaces.Extras;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private RecyclerView list;

    @Before
    public void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        list = activity.findViewById(R.id.rvItems);
    }

    // The laid out row at the given position
    private View row(int position) {
        // Runs pending main-looper work so the RecyclerView has laid out its rows, since
        // findViewHolderForAdapterPosition gives null for a row not yet laid out.
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String title(int position) {
        return ((TextView) row(position).findViewById(R.id.tvTitle)).getText().toString();
    }

    @Test
    public void startShowsEveryTip() {
        assertEquals(8, list.getAdapter().getItemCount());
        assertEquals("Sleep enough", title(0));
    }

    @Test
    public void heartMakesAFavouriteThatTheFavouritesListShows() {
        View row = row(0);
        row.findViewById(R.id.llFavoriteClcik).performClick();
        assertTrue(new DataBaseHelper(activity).getRecordUsingid("1").isFavorite());
        ImageView icon = row.findViewById(R.id.ivFavorite);
        assertEquals(R.drawable.ic_detail_favourite_icon, shadowOf(icon.getDrawable()).getCreatedFromResId());

        activity.findViewById(R.id.btnFavourites).performClick();
        // Row 1 was just made a favourite and joins 2 and 5 from the shipped data, so the
        // favourites list has three rows, ordered by id.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Sleep enough", title(0));
        assertEquals("Eat for your brain", title(2));

        // A favourite changed elsewhere shows when the list comes back
        new DataBaseHelper(activity).updateFavourite("2", false);
        // Pausing then resuming triggers onResume, which rebuilds the adapter with the remembered
        // favourites selection, so the count drops from 3 to 2, leaving ids 1 and 5.
        controller.pause().resume();
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void rowTapOpensItsDetailInTheListsSelection() {
        activity.findViewById(R.id.btnFavourites).performClick();
        // The shipped favourites are 2 and 5, so position 1 is id 5, which the intent must carry.
        row(1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ItemDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("5", intent.getStringExtra(Extras.DATA));
        assertEquals(Extras.FAVOURITE_LIST, intent.getIntExtra(Extras.SELECTION, -1));
    }
}
