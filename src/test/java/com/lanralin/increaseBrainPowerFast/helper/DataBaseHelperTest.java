/*
 * Checks DataBaseHelper against the shipped database. A new helper must copy it, and favourite
 * changes must be stored and seen by every query. Next and previous must stay within a selection
 * and return 0 past its ends. Each query must close the connection it replaces, and onUpgrade must
 * remove the copied file so the next helper starts from the shipped data. ids turns a result list
 * into its id strings so whole orders can be compared at once. The helper keeps a static
 * connection field named db, which the handle test reads by reflection.
 */
package com.lanralin.increaseBrainPowerFast.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.lanralin.increaseBrainPowerFast.interfaces.Extras;
import com.lanralin.increaseBrainPowerFast.models.ItemModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

// Each test starts on a new install: Robolectric gives every test a fresh data folder
@RunWith(RobolectricTestRunner.class)
public class DataBaseHelperTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static List<String> ids(ArrayList<ItemModel> items) {
        List<String> ids = new ArrayList<>();
        for (ItemModel item : items) {
            ids.add(item.getId());
        }
        return ids;
    }

    @Test
    public void newHelperCopiesTheShippedDatabase() {
        DataBaseHelper helper = new DataBaseHelper(context);
        // The helper's own connection, asked first, sees the copied table too
        assertEquals(4, helper.getPrevItemId(Extras.ALL_LIST, 5));
        ArrayList<ItemModel> all = helper.getAllRecords();
        assertEquals(List.of("1", "2", "3", "4", "5", "6", "7", "8"), ids(all));
        assertEquals("Sleep enough", all.get(0).getTitle());
        assertTrue(all.get(0).getDescription().startsWith("Most adults"));
        assertFalse(all.get(0).isFavorite());
        // Row 2 ships as a favourite while row 1 does not, and the other tests rely on the
        // favourites being 2 and 5.
        assertTrue(all.get(1).isFavorite());
    }

    @Test
    public void favouriteSetAndUnsetIsStored() {
        DataBaseHelper helper = new DataBaseHelper(context);
        assertEquals(List.of("2", "5"), ids(helper.getAllFavouritesRecords()));
        helper.updateFavourite("3", true);
        assertTrue(helper.getRecordUsingid("3").isFavorite());
        assertEquals(List.of("2", "3", "5"), ids(helper.getAllFavouritesRecords()));
        // The other connection sees the change as well
        assertEquals(3, helper.getPrevItemId(Extras.FAVOURITE_LIST, 5));
        helper.updateFavourite("3", false);
        assertFalse(helper.getRecordUsingid("3").isFavorite());
        assertEquals(List.of("2", "5"), ids(helper.getAllFavouritesRecords()));
    }

    @Test
    public void nextAndPreviousStayInTheSelection() {
        DataBaseHelper helper = new DataBaseHelper(context);
        // Sets the shared handle that getNextItemId reads through
        helper.getAllRecords();
        assertEquals(3, helper.getNextItemId(Extras.ALL_LIST, 2));
        assertEquals(5, helper.getNextItemId(Extras.FAVOURITE_LIST, 2));
        // 5 is the last favourite and 8 the last item, so neither has a next and the helper
        // returns 0, which ItemDetailActivity treats as staying put.
        assertEquals(0, helper.getNextItemId(Extras.FAVOURITE_LIST, 5));
        assertEquals(0, helper.getNextItemId(Extras.ALL_LIST, 8));
        assertEquals(4, helper.getPrevItemId(Extras.ALL_LIST, 5));
        assertEquals(2, helper.getPrevItemId(Extras.FAVOURITE_LIST, 5));
        assertEquals(0, helper.getPrevItemId(Extras.FAVOURITE_LIST, 2));
        assertEquals(0, helper.getPrevItemId(Extras.ALL_LIST, 1));
    }

    @Test
    public void eachQueryClosesTheHandleItReplaces() throws Exception {
        DataBaseHelper helper = new DataBaseHelper(context);
        Field field = DataBaseHelper.class.getDeclaredField("db");
        field.setAccessible(true);
        helper.getAllRecords();
        // get(null) works only because the field is static, and the handle read here is the one
        // getAllRecords left behind.
        SQLiteDatabase first = (SQLiteDatabase) field.get(null);
        helper.getRecordUsingid("1");
        assertFalse(first.isOpen());
        // Even with the first handle closed, the next-item lookup still finds 2 after 1, so it
        // reads through the newer connection.
        assertEquals(2, helper.getNextItemId(Extras.ALL_LIST, 1));
    }

    @Test
    public void upgradeCopiesTheAssetAfresh() {
        DataBaseHelper helper = new DataBaseHelper(context);
        helper.updateFavourite("3", true);
        // Called directly with versions 1 to 2. Afterwards the database file is gone, so the next
        // helper copies the asset again and the favourite set on 3 is lost.
        helper.onUpgrade(helper.getReadableDatabase(), 1, 2);
        assertFalse(context.getDatabasePath(DataBaseHelper.DATABASE_NAME).exists());
        assertFalse(new DataBaseHelper(context).getRecordUsingid("3").isFavorite());
    }
}
