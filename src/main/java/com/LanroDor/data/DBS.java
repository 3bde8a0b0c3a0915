/*
 * Keeps a small local SQLite store of banned news sources (id, name, url) and of liked news ids. A
 * single DBS, reached through getInstance, opens one writable handle in its constructor, and every
 * query and write goes through that handle. banneSource, unbanneSource, likeNews and unlikeNews
 * change the tables, while isSourceBanned, bannedSources and isNewsLiked read them.
 */
package com.LanroDor.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.LanroDor.models.Source;

import java.util.ArrayList;

public class DBS extends SQLiteOpenHelper {
    public static  final String dbname = "db";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade, which only reruns onCreate: missing
     * tables get created, and existing tables and rows are left untouched.
     */
    public static  final int dbversion = 4;
    SQLiteDatabase db;
    private static DBS mInstance = null;

    /**
     * Created lazily on the first call with the application context, so the shared instance never
     * holds on to an Activity.
     */
    public static DBS getInstance(Context ctx) {
        if (mInstance == null) {
            mInstance = new DBS(ctx.getApplicationContext());
        }
        return mInstance;
    }

    public Context context = null;
    public DBS(Context c) {
        super(c, dbname, null, dbversion);
        this.context = c.getApplicationContext();
        // Opening here makes onCreate or onUpgrade run during construction, on whichever thread
        // first calls getInstance.
        db = getWritableDatabase();
    }


    @Override
    public void onCreate(SQLiteDatabase d) {
        d.execSQL("CREATE TABLE IF NOT EXISTS `BANNEDSOURCES` (`id`INTEGER PRIMARY KEY,`name`TEXT,`url`TEXT)");
        d.execSQL("CREATE TABLE IF NOT EXISTS `LikeNews` (`id`INTEGER PRIMARY KEY)");
    }
    @Override
    public void onUpgrade(SQLiteDatabase e, int olversion, int newversion) {
        onCreate(e);
    }





    /**
     * Checking first keeps a second ban of the same id from hitting the primary key; a repeat call
     * leaves the stored name and url unchanged.
     */
    public  void banneSource(Source source){
        if (!isSourceBanned(source.getId())){
            ContentValues cn = new ContentValues();
            cn.put("id",source.getId());
            cn.put("name",source.getName());
            cn.put("url",source.getUrl());
            db.insert("BANNEDSOURCES",null,cn);

        }}

    public void unbanneSource(Source s){
        String req = "DELETE FROM BANNEDSOURCES WHERE id="+s.getId();
        db.execSQL(req);
    }

    /**
     * True when at least one row has this id.
     */
    public boolean isSourceBanned(int id){
        Cursor cursor = null;
        String req = "SELECT * FROM BANNEDSOURCES WHERE id= "+id;
        boolean result = false;
        try{
            cursor = db.rawQuery(req,new String[]{});
            result = cursor.moveToNext();
        }finally {
            cursor.close();
        }

        return result;
    }

    public ArrayList<Source> bannedSources() {

        Cursor cursor = null;
        ArrayList<Source> list = new ArrayList<>();
        // Highest id first.
        String req = "SELECT * FROM BANNEDSOURCES ORDER BY id DESC";
        try{
            cursor = db.rawQuery(req,new String[]{});
            while (cursor.moveToNext()){
                Source s = new Source();
                // The id is read as text and parsed back to an int.
                s.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                s.setName(cursor.getString(cursor.getColumnIndex("name")));
                s.setUrl(cursor.getString(cursor.getColumnIndex("url")));
                list.add(s);
            }
        }finally {
            cursor.close();
        }
        return list;}

    public boolean isNewsLiked(int id){
        Cursor cursor = null;
        String req = "SELECT * FROM LikeNews WHERE id= "+id;
        boolean result = false;
        try{
            cursor = db.rawQuery(req,new String[]{});
            result = cursor.moveToNext();
        }finally {
            cursor.close();
        }
        return result;
    }

    /**
     * The id is quoted, but the INTEGER column stores it as a number. Inserting an id already
     * present violates the primary key, and execSQL throws SQLException.
     */
    public void likeNews(int id){
        String req = "INSERT INTO LikeNews (id) values " +
                "('" + id + "') ";
        db.execSQL(req);
    }
    /**
     * Deleting an id that is not stored changes nothing and raises no error.
     */
    public void unlikeNews(int id){
        String req = "DELETE FROM LikeNews WHERE id="+id;
        db.execSQL(req);
    }
}
