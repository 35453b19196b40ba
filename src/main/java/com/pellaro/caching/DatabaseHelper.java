/*
 * SQLite cache in catalogue.db, reached through the synchronized getHelper singleton built on the
 * application context. Records are stored as Gson JSON strings next to their id, and the online
 * flag keeps the session copy apart from the offline copy. The config row, each user's login row
 * and each category row are replaced on save by deleting before inserting. Any version change
 * drops every table and recreates the schema, discarding all cached data.
 */
package com.pellaro.caching;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.pellaro.dclist.Category;

import java.util.ArrayList;
import java.util.List;

/**
 * Local cache: the client config, categories (online = 1 for the online session's cache, 0 for
 * data kept for offline mode), promos, sellers, popular products, the cart and the logins.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "catalogue.db";
    /**
     * Created lazily by the first getHelper call and shared from then on.
     */
    private static DatabaseHelper instance;

    private DatabaseHelper(Context context) {
        super(context, DB_NAME, null, 1);
    }

    public static synchronized DatabaseHelper getHelper(Context context) {
        if (instance == null) {
            // The application context is kept so the singleton does not hold on to an Activity.
            instance = new DatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // No table has a primary key or unique constraint. Uniqueness comes only from the
        // delete-then-insert in insertCategories, saveLoginCredentials and insertConfig.
        db.execSQL("CREATE TABLE config (config TEXT, version INTEGER)");
        db.execSQL("CREATE TABLE category (id INTEGER, json TEXT, online INTEGER)");
        db.execSQL("CREATE TABLE promo (id INTEGER, json TEXT, online INTEGER)");
        db.execSQL("CREATE TABLE seller (id INTEGER, json TEXT, online INTEGER)");
        db.execSQL("CREATE TABLE popular_product (id INTEGER, json TEXT, online INTEGER)");
        db.execSQL("CREATE TABLE cart (id INTEGER, json TEXT)");
        db.execSQL("CREATE TABLE login (username TEXT, password TEXT, json TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // All seven tables are dropped, including cart and login, so saved logins and cart lines
        // are lost on upgrade.
        for (String table : new String[]{"config", "category", "promo", "seller", "popular_product", "cart", "login"}) {
            db.execSQL("DROP TABLE IF EXISTS " + table);
        }
        onCreate(db);
    }

    public int getCategoryCount() {
        // Counts the offline copy (online = 0); getCategoryCountOnline below counts the online
        // copy.
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), "category", "online = ?", new String[]{"0"});
    }

    public int getCategoryCountOnline() {
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), "category", "online = ?", new String[]{"1"});
    }

    /**
     * Existing rows with the same id and flag are deleted before each insert. Re-inserting id 5
     * with online true replaces only the online row and leaves the offline one. All writes share
     * one transaction, so an exception midway rolls back every change.
     */
    public void insertCategories(List<Category> categories, boolean online) {
        SQLiteDatabase db = getWritableDatabase();
        Gson gson = new Gson();
        db.beginTransaction();
        try {
            for (Category category : categories) {
                String[] args = {String.valueOf(category.getCategoryId()), online ? "1" : "0"};
                db.delete("category", "id = ? AND online = ?", args);
                ContentValues values = new ContentValues();
                values.put("id", category.getCategoryId());
                values.put("json", gson.toJson(category));
                values.put("online", online ? 1 : 0);
                db.insert("category", null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** The categories kept for offline mode. */
    public ArrayList<Category> getCategories() {
        ArrayList<Category> list = new ArrayList<>();
        Gson gson = new Gson();
        // rowid follows insertion order. Because an updated category is deleted and re-inserted,
        // it moves to the end of this list.
        try (Cursor c = getReadableDatabase().rawQuery("SELECT json FROM category WHERE online = ? ORDER BY rowid", new String[]{"0"})) {
            while (c.moveToNext()) {
                list.add(gson.fromJson(c.getString(0), Category.class));
            }
        }
        return list;
    }

    /** The login answer (JSON) stored for this user and password, or null. */
    public String GetLoginCredenetials(String user, String pass) {
        // Both values must equal the stored ones exactly, since SQLite's default text comparison
        // is case-sensitive.
        try (Cursor c = getReadableDatabase().rawQuery("SELECT json FROM login WHERE username = ? AND password = ?", new String[]{user, pass})) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    public void saveLoginCredentials(String user, String pass, String json) {
        SQLiteDatabase db = getWritableDatabase();
        // Deleting by username first keeps at most one row per user, so saving a new password
        // replaces the old entry.
        db.delete("login", "username = ?", new String[]{user});
        ContentValues values = new ContentValues();
        values.put("username", user);
        values.put("password", pass);
        values.put("json", json);
        db.insert("login", null, values);
    }

    public void insertConfig(String config, int version) {
        SQLiteDatabase db = getWritableDatabase();
        // The table holds a single row, so the previous one is removed first.
        db.delete("config", null, null);
        ContentValues values = new ContentValues();
        values.put("config", config);
        values.put("version", version);
        db.insert("config", null, values);
    }

    /** The stored client config JSON, or null. */
    public String getConfig() {
        try (Cursor c = getReadableDatabase().rawQuery("SELECT config FROM config", null)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    public void deleteConfig() {
        getWritableDatabase().delete("config", null, null);
    }

    public void deleteAllCartData() {
        getWritableDatabase().delete("cart", null, null);
    }

    /**
     * This and the three methods below remove only online rows; offline copies remain for offline
     * mode.
     */
    public void deleteCategoryOnline() {
        deleteOnline("category");
    }

    public void deletePromoOnline() {
        deleteOnline("promo");
    }

    public void deleteSellersOnline() {
        deleteOnline("seller");
    }

    public void deletePopularProductOnline() {
        deleteOnline("popular_product");
    }

    /**
     * Deletes rows with online = 1 from the named table, leaving rows with online = 0.
     */
    private void deleteOnline(String table) {
        getWritableDatabase().delete(table, "online = ?", new String[]{"1"});
    }
}
