package com.app.nepalivideos.nepali;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * Keeps the watched videos (recent) and the favourites, each row holding all fields of a Bean.
 */
public class DatabaseHandler extends SQLiteOpenHelper {
    private static final String COLUMNS = "(id INTEGER PRIMARY KEY, duration TEXT, created_at TEXT, title TEXT, url TEXT, description TEXT)";

    public DatabaseHandler(Context context) {
        super(context, "videos.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE recent " + COLUMNS);
        db.execSQL("CREATE TABLE favourite " + COLUMNS);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    // Records a watched video.
    public void addRecent(Bean bean) {
        insert("recent", bean);
    }

    public void addFavourite(Bean bean) {
        insert("favourite", bean);
    }

    // Watched videos, oldest first.
    public ArrayList<Bean> getRecentData() {
        return read("recent");
    }

    public ArrayList<Bean> getFavouriteData() {
        return read("favourite");
    }

    private void insert(String table, Bean bean) {
        ContentValues values = new ContentValues();
        values.put("duration", bean.duration);
        values.put("created_at", bean.created_at);
        values.put("title", bean.title);
        values.put("url", bean.url);
        values.put("description", bean.description);
        getWritableDatabase().insert(table, null, values);
    }

    private ArrayList<Bean> read(String table) {
        ArrayList<Bean> list = new ArrayList<Bean>();
        Cursor cursor = getReadableDatabase().query(table, null, null, null, null, null, "id");
        while (cursor.moveToNext()) {
            list.add(new Bean(cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5)));
        }
        cursor.close();
        return list;
    }
}
