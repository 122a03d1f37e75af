/*
 * Keeps one read-only SQLite connection per database name, opened from the app's database
 * directory. If the file is not there yet, it is first copied from the asset with the same name.
 * init must run once before getInstance returns non-null, and getDatabase reopens a name whose
 * cached connection has been closed.
 */
package com.lannolor.hrdapp.common.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;

/**
 * 管理随应用发布的数据库（assets 中的 hrd.db）：首次使用时复制到应用的数据库目录并打开，之后一直复用
 */
public class DatabaseManager {

    private static DatabaseManager instance;

    private final Context context;
    private final HashMap<String, SQLiteDatabase> databases = new HashMap<>();

    private DatabaseManager(Context context) {
        // Holding the application context keeps the singleton from tying itself to an activity's
        // lifetime.
        this.context = context.getApplicationContext();
    }

    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new DatabaseManager(context);
        }
    }

    public static synchronized DatabaseManager getInstance() {
        return instance;
    }

    public synchronized SQLiteDatabase getDatabase(String name) {
        SQLiteDatabase db = databases.get(name);
        // A connection that was closed elsewhere is replaced, not returned.
        if (db == null || !db.isOpen()) {
            File file = context.getDatabasePath(name);
            // The copy runs only when the file is absent, so a file already present is opened as
            // it is.
            if (!file.exists()) {
                copyAsset(name, file);
            }
            db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
            databases.put(name, db);
        }
        return db;
    }

    private void copyAsset(String name, File file) {
        // Creates the database directory, which may not exist yet, before the stream opens the
        // file.
        file.getParentFile().mkdirs();
        try (InputStream in = context.getAssets().open(name); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            // A copy failure becomes an unchecked exception, so getDatabase throws instead of
            // opening a file that is not there.
            throw new IllegalStateException("cannot copy " + name, e);
        }
    }
}
