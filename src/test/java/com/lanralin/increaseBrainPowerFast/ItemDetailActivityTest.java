/*
 * Drives ItemDetailActivity under Robolectric against the shipped database, opening it with an
 * intent and checking the title after clicks. open sets the component so the intent targets the
 * activity, and setup runs it through create, start and resume before any assertion. The first
 * test checks that Previous and Next stay inside the favourites and stop at its ends, and that
 * tapping the icon flips both the drawable and the stored flag. The second test checks stepping
 * across all items when no selection is sent.
 */
package com.lanralin.increaseBrainPowerFast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanralin.increaseBrainPowerFast.helper.DataBaseHelper;
import com.lanralin.increaseBrainPowerFast.interfaces.Extras;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ItemDetailActivityTest {
    private Activity activity;

    private void open(Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), ItemDetailActivity.class);
        activity = Robolectric.buildActivity(ItemDetailActivity.class, intent).setup().get();
    }

    private String title() {
        return ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    @Test
    public void favouritesStepAmongFavouritesAndTheIconToggles() {
        // Favourites are ids 2 and 5 in the shipped data, so Previous from 2 and Next from 5 both
        // get 0 and leave the title unchanged.
        open(new Intent().putExtra(Extras.DATA, "2").putExtra(Extras.SELECTION, Extras.FAVOURITE_LIST));
        assertEquals("Move every day", title());
        click(R.id.btnPrevious);
        assertEquals("Move every day", title());
        click(R.id.btnNext);
        assertEquals("Eat for your brain", title());
        click(R.id.btnNext);
        assertEquals("Eat for your brain", title());

        ImageView icon = activity.findViewById(R.id.ivFavorite);
        assertEquals(R.drawable.ic_detail_favourite_icon, shadowOf(icon.getDrawable()).getCreatedFromResId());
        click(R.id.ivFavorite);
        assertEquals(R.drawable.ic_detail_unfavourite_icon, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // A new helper reads the database itself, which shows the click was written and not only
        // drawn.
        assertFalse(new DataBaseHelper(activity).getRecordUsingid("5").isFavorite());
    }

    @Test
    public void withoutASelectionEveryTipIsAStep() {
        open(new Intent().putExtra(Extras.DATA, "2"));
        click(R.id.btnNext);
        assertEquals("Drink water", title());
        click(R.id.btnPrevious);
        // Next from 2 went to 3, so two Previous clicks land on id 1, the first tip.
        click(R.id.btnPrevious);
        assertEquals("Sleep enough", title());
        assertEquals("Most adults", ((TextView) activity.findViewById(R.id.tvDescription)).getText().toString().substring(0, 11));
    }
}
