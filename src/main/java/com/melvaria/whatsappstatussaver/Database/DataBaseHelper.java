/*
 * Stores named image blobs in one SQLite table inside Files.db and hands them back as cursors or
 * decoded bitmaps. SQLiteOpenHelper calls onCreate the first time the database is opened and
 * onUpgrade when DATABASE_VERSION rises. Every query method opens the database through
 * getWritableDatabase. The cursors returned by getListContents, getItemID and getdata stay open
 * until the caller closes them. lock_fragment reads rows by column position, so the column order
 * set in onCreate matters.
 */
package com.melvaria.whatsappstatussaver.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

public class DataBaseHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME= "Files.db";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on the next open, and onUpgrade
     * drops every stored picture.
     */
    public static final int DATABASE_VERSION= 1;
    public static final String TABLE_NAME= "pictures";
    public static final String COL1= "ID";
    public static final String COL2= "Name";
    public static final String COL3= "image";


    public DataBaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Columns are created in the order ID, Name, image, so SELECT * yields them at indexes 0,
        // 1 and 2. AUTOINCREMENT gives each new row an ID larger than any used before.
        String createTable= "CREATE TABLE "+ TABLE_NAME + " ( "+COL1+" INTEGER PRIMARY KEY AUTOINCREMENT, "+
                COL2+" TEXT, "+
                COL3+" BLOB )";
        db.execSQL(createTable);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The upgrade keeps no data: the table is dropped and then rebuilt empty by onCreate.
        db.execSQL("DROP TABLE IF  EXISTS " + TABLE_NAME);
        onCreate(db);

    }

    public boolean addData(String name, byte[] image){
        SQLiteDatabase db= this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(COL2, name);
        cv.put(COL3, image);

        // insert returns the new row ID, or -1 when the insert fails, and -1 becomes false here.
        long result = db.insert(TABLE_NAME, null, cv);
        if(result == -1){
            return false;
        }
        else{
            Log.d("ret","inserted");
            return true;
        }
    }

    public Cursor getListContents(){
        SQLiteDatabase db= this.getWritableDatabase();
        // No ORDER BY, so rows come back in whatever order SQLite returns them.
        String query="SELECT * FROM " + TABLE_NAME;
        Cursor data= db.rawQuery(query, null);
        return data;
    }
    /**
     * Returns the ID of every row whose Name equals name exactly. Duplicate names give several
     * rows, and an unknown name gives an empty cursor.
     */
    public Cursor getItemID(String name){
        SQLiteDatabase db= this.getWritableDatabase();
        String query= "SELECT " + COL1 + " FROM " + TABLE_NAME
                + " WHERE " + COL2+ " = ?" ;
        Cursor data= db.rawQuery(query, new String[]{name});
        return data;
    }
    /**
     * Runs the same query as getItemID.
     */
    public Cursor getdata(String name){
        SQLiteDatabase db = this.getWritableDatabase();
        String query = "SELECT " + COL1 + " FROM " + TABLE_NAME
                + " WHERE " + COL2 + " = ?";
        Cursor data = db.rawQuery(query, new String[]{name});
        return data;
    }
    /**
     * Deletes a row only when both its ID and its Name match. A mismatched pair deletes nothing
     * and reports nothing.
     */
    public void deletedata(int id, String name){
        SQLiteDatabase db = this.getWritableDatabase();
        String query = "DELETE FROM " + TABLE_NAME
                +" WHERE "+COL1+" = ?"
                + " AND " +COL2 + " = ?";
        db.execSQL(query, new Object[]{id, name});
    }
    public Bitmap getimage(int image_id){
        SQLiteDatabase db = this.getWritableDatabase();
         Bitmap bitmap = null;
        String query = "SELECT * FROM " + TABLE_NAME + " WHERE " + COL1 + " = ?";
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(image_id)});
        // Only the first matching row is read. When no row has image_id, the method returns null.
        if (cursor.moveToNext()){

            byte[] image = cursor.getBlob(cursor.getColumnIndex(COL3));
            // decodeByteArray returns null if the bytes are not a decodable image, so callers get
            // null in that case too.
            bitmap = BitmapFactory.decodeByteArray(image, 0, image.length);

        }
        cursor.close();
        return bitmap;
    }
}
