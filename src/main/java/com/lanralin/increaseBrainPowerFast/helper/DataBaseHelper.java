/*
 * Ships a prebuilt SQLite file in assets and copies it into the app's database folder the first
 * time a helper is constructed. Most query methods then reopen a read-write handle through
 * openDatabase and read or write through it. Rows become ItemModel objects, with the favourite
 * flag kept as the text "0" or "1". getNextItemId and getPrevItemId find neighbouring ids in id
 * order, across all rows or only favourites. The required order is constructor, then
 * createDatabase, then any query.
 */
package com.lanralin.increaseBrainPowerFast.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.lanralin.increaseBrainPowerFast.interfaces.Extras;
import com.lanralin.increaseBrainPowerFast.models.ItemModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class DataBaseHelper extends SQLiteOpenHelper {
    /**
     * Static, so every instance shares the handle opened last. Each query method reopens it
     * through openDatabase, which closes the old one. getNextItemId relies on an earlier call
     * having set it.
     */
    private static SQLiteDatabase db;
    /**
     * Used to open the bundled asset in copyDataBase.
     */
    private final Context mContext;

    public static final String TABLE_NAME = "valentine";
    public static final String TITLE = "valentinetitle";
    public static final String DESC = "valentinedesc";
    public static final String ISFAVOURITE = "isfavourite";
    /**
     * Navigation reads ids with Integer.parseInt and compares them with > and <, so this column
     * must hold integer text.
     */
    public static final String _ID = "valentineid";

    /**
     * The same name is used for the asset and for the file in the database folder.
     */
    public static final String DATABASE_NAME = "recipe.db";
    /**
     * The folder SQLiteOpenHelper creates DATABASE_NAME in, because getReadableDatabase creates
     * the file there and copyDataBase overwrites it.
     */
    public final String DATABASE_PATH;
    /**
     * Raising this makes onUpgrade delete the file when the helper next opens it.
     */
    public static final int DATABASE_VERSION = 1;


    public DataBaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        mContext = context;
        // The folder of getDatabasePath plus a trailing slash, so DATABASE_PATH + DATABASE_NAME
        // gives the full file path.
        DATABASE_PATH = context.getDatabasePath(DATABASE_NAME).getParent() + "/";
        // Every new helper checks for the file and may copy it, doing file I/O on the calling
        // thread.
        createDatabase();
    }

    // creates empty database in system and rewrites it with your own database
    public void createDatabase() {
        // Only checks that the file exists, not what it holds.
        boolean dbExist = checkDataBase();
        if (!dbExist) {
            // Opening through the helper makes sure the database folder exists before copyDataBase
            // opens a FileOutputStream in it.
            getReadableDatabase();
            // Closes that connection, so no query later runs on the empty schema it holds.
            close();
            try {
                copyDataBase();
            } catch (IOException e) {
                // The IOException becomes an unchecked Error, so the constructor fails and the
                // caller gets no helper.
                throw new Error("Error copying database");
            }
        }

    }

    // check database already exist or not
    private boolean checkDataBase() {
        boolean checkDB = false;
        try {
            String myPath = DATABASE_PATH + DATABASE_NAME;
            File dbfile = new File(myPath);
            checkDB = dbfile.exists();
        } catch (SQLiteException e) {
        }
        return checkDB;
    }

    // copies your database from your local assets-folder to the just created empty database in the system folder, from where it can be accessed and handled.
    public void copyDataBase() throws IOException {
        String outFileName = DATABASE_PATH + DATABASE_NAME;
        // FileOutputStream truncates the file that getReadableDatabase created, so the asset bytes
        // replace it completely.
        OutputStream myOutput = new FileOutputStream(outFileName);
        InputStream myInput = mContext.getAssets().open(DATABASE_NAME);
        byte[] buffer = new byte[1024];
        int length;
        // Copies 1024 bytes at a time until read returns -1 at the end of the asset.
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }
        myInput.close();
        myOutput.flush();
        myOutput.close();

    }

    // delete the database file
    public void db_delete() {
        File file = new File(DATABASE_PATH + DATABASE_NAME);
        if (file.exists()) {
            file.delete();
            System.out.println("delete database file.");
        }
    }

    // open the database
    public void openDatabase() throws SQLException {
        String myPath = DATABASE_PATH + DATABASE_NAME;
        // db is static, so this also closes a handle that another helper instance opened.
        if (db != null)
            db.close();
        // Opens read-write without the create flag, so it throws when the file is missing.
        db = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
    }

    // closing the database
    public synchronized void closeDataBase() throws SQLException {
        if (db != null)
            db.close();
        // super.close closes the connection the helper manages, which createDatabase and
        // getPrevItemId open through getReadableDatabase.
        super.close();
    }

    /**
     * Left empty because the schema and rows come from the copied asset file.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    // delete database when the version goes up
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only an increase deletes the file. The next construction finds it missing and copies the
        // asset again.
        if (newVersion > oldVersion) {
            Log.v("Database Upgrade", "Database version higher than old.");
            db_delete();
        }
    }

    // return list of all records
    public ArrayList<ItemModel> getAllRecords() {
        openDatabase();
        // No ORDER BY, so rows come back in whatever order SQLite returns.
        Cursor c = db.rawQuery("SELECT * FROM " + TABLE_NAME, null);
        ArrayList<ItemModel> arrModel = new ArrayList<>();
        // An empty table gives an empty list, not null.
        if (c.getCount() != 0) {
            if (c.moveToFirst()) {
                do {
                    ItemModel model = new ItemModel();
                    model.setId(c.getString(c.getColumnIndex(_ID)));
                    model.setTitle(c.getString(c.getColumnIndex(TITLE)));
                    model.setDescription(c.getString(c.getColumnIndex(DESC)));

                    boolean isfavorite;
                    // Only the exact text "0" counts as false, so any other value, "1" included,
                    // means favourite. A null in this column would throw NullPointerException
                    // here.
                    if (c.getString(c.getColumnIndex(ISFAVOURITE)).equals("0")) {
                        isfavorite = false;
                    } else {
                        isfavorite = true;
                    }
                    model.setFavorite(isfavorite);
                    arrModel.add(model);
                } while (c.moveToNext());
            }
        }
        c.close();
        return arrModel;
    }

    // update favourite column
    public void updateFavourite(String _id, Boolean val) {
        System.out.println("update id:"+_id+"\t Val:"+val);
        openDatabase();
        ContentValues cv = new ContentValues();
        // val is unboxed here, so passing null throws NullPointerException.
        if (val) {
            cv.put(ISFAVOURITE, "1");
        } else {
            cv.put(ISFAVOURITE, "0");
        }
        // The id is bound as an argument. If no row matches, nothing changes and the returned row
        // count is ignored.
        db.update(TABLE_NAME, cv, _ID + " = ?", new String[]{_id});
    }

    // return the record with the given id
    public ItemModel getRecordUsingid(String _id) {
        openDatabase();
        // If no row matches, an empty ItemModel is returned, not null. If several rows match, each
        // pass overwrites the same model, so the last one wins.
        Cursor c = db.query(TABLE_NAME, null, _ID + " = ?", new String[]{_id}, null, null, null);
        ItemModel model = new ItemModel();
        if (c.getCount() != 0) {
            if (c.moveToFirst()) {
                do {
                    model.setId(c.getString(c.getColumnIndex(_ID)));
                    model.setTitle(c.getString(c.getColumnIndex(TITLE)));
                    model.setDescription(c.getString(c.getColumnIndex(DESC)));

                    boolean isfavorite;
                    if (c.getString(c.getColumnIndex(ISFAVOURITE)).equals("0")) {
                        isfavorite = false;
                    } else {
                        isfavorite = true;
                    }
                    model.setFavorite(isfavorite);
                } while (c.moveToNext());
            }
        }
        c.close();
        return model;
    }


    // get count of database
    public int getCount() {
        // Any exception, such as a missing file, is printed and the method returns 0.
        int count = 0;
        try {
            openDatabase();
            String qry = "SELECT * FROM " + TABLE_NAME;
            // Counts by fetching every row and reading the cursor's size.
            Cursor cursor=db.rawQuery(qry,null);
            count = cursor.getCount();
            cursor.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    // return favourite record list of database
    public ArrayList<ItemModel> getAllFavouritesRecords() {
        openDatabase();
        // Matches only the text "1", while getAllRecords treats any non-"0" value as a favourite.
        Cursor c = db.query(TABLE_NAME, null, ISFAVOURITE + " =? ", new String[]{"1"}, null, null, null);
        ArrayList<ItemModel> arrModel = new ArrayList<>();
        if (c.getCount() != 0) {
            if (c.moveToFirst()) {
                do {
                    ItemModel model = new ItemModel();
                    model.setId(c.getString(c.getColumnIndex(_ID)));
                    model.setTitle(c.getString(c.getColumnIndex(TITLE)));
                    model.setDescription(c.getString(c.getColumnIndex(DESC)));

                    boolean isfavorite;
                    if (c.getString(c.getColumnIndex(ISFAVOURITE)).equals("0")) {
                        isfavorite = false;
                    } else {
                        isfavorite = true;
                    }
                    model.setFavorite(isfavorite);
                    arrModel.add(model);
                } while (c.moveToNext());
            }
        }
        c.close();
        return arrModel;
    }

    // get next Id, 0 if there is none
    public int getNextItemId(int selection, int _id) {
        // Returns 0 when there is none. Selection FAVOURITE_LIST limits the search to favourites,
        // and any other value searches all rows. The smallest larger id is used.
        int nextId = 0;
        String sId = "";
        // Any selection other than FAVOURITE_LIST searches every row; the else-if branch is its
        // exact complement.
        if (selection != Extras.FAVOURITE_LIST)
            sId = "SELECT " + _ID + " FROM " + TABLE_NAME + " WHERE " + _ID + " > " + String.valueOf(_id) + " order by " + _ID;
        else if (selection == Extras.FAVOURITE_LIST)
            sId = "SELECT " + _ID + " FROM " + TABLE_NAME + " where " + ISFAVOURITE + " = 1 " + "and " + _ID + " > " + String.valueOf(_id) + " order by " + _ID;

        System.out.println("cId:"+_id+"\t Sid:"+sId);
        // Uses the static handle from the last openDatabase call without reopening it.
        Cursor cursor = db.rawQuery(sId, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            // The ascending order puts the smallest larger id first. With ids 3, 5 and 8: 5 gives
            // 8, and 8 gives 0 because no row is larger.
            nextId = Integer.parseInt(cursor.getString(cursor.getColumnIndex(_ID)));
        }
        cursor.close();

        return nextId;
    }

    // get prev Id, 0 if there is none
    public int getPrevItemId(int selection, int _id) {
        // Mirrors getNextItemId with descending order. With ids 3, 5 and 8: 5 gives 3, and 3 gives
        // 0.
        int prevId = 0;
        String sId = "";
        if (selection != Extras.FAVOURITE_LIST)
            sId = "SELECT " + _ID + " FROM " + TABLE_NAME + " where " + _ID + " < " + String.valueOf(_id) + " order by " + _ID + " desc";
        else if (selection == Extras.FAVOURITE_LIST)
            sId = "SELECT " + _ID + " FROM " + TABLE_NAME + " where " + ISFAVOURITE + " = 1 " + "and " + _ID + " < " + String.valueOf(_id) + " order by " + _ID + " desc";

        // Uses the helper's own connection rather than the static db, so no earlier openDatabase
        // call is needed.
        Cursor cursor = getReadableDatabase().rawQuery(sId, null);

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            prevId = Integer.parseInt(cursor.getString(cursor.getColumnIndex(_ID)));
        }
        cursor.close();

        return prevId;
    }
}
