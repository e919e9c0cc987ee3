/*
 * Supplies city rows from a SQLite file shipped in the app's assets. open copies the asset to the
 * app's database path and opens that copy read-only. The copy runs again on a later call only
 * while no copy has succeeded in this process or the file has gone. Each query opens, reads and
 * closes its own connection and returns CityPinyin objects in pinyin order. open is shared with
 * DBManager2, so either class can trigger the copy.
 */
package com.selrovex.craftsmen.locate.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selrovex.craftsmen.locate.entity.CityPinyin;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 城市数据库（assets/city.db，进程内首次使用时复制到应用的数据库目录）：城市列表与搜索
 */
public class DBManager {
    static final String DB_NAME = "city.db";
    /**
     * Static and changed only inside the synchronized static open, so it is shared by every
     * instance in the process.
     */
    private static boolean copied;

    private Context context;

    public DBManager(Context context) {
        // The application context is kept so an instance does not hold on to an activity.
        this.context = context.getApplicationContext();
    }

    /**
     * 打开城市数据库（只读）
     */
    static synchronized SQLiteDatabase open(Context context) {
        File file = context.getDatabasePath(DB_NAME);
        // The first call in each process always copies the file again, replacing any earlier copy.
        if (!copied || !file.exists()) {
            // Creates the database directory, which may not exist yet; without it the
            // FileOutputStream below cannot create the file.
            file.getParentFile().mkdirs();
            try (InputStream in = context.getAssets().open(DB_NAME);
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException e) {
                // A failure leaves copied false, so the next open tries the copy again.
                throw new IllegalStateException("city database not readable", e);
            }
            copied = true;
        }
        return SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
    }

    /**
     * 全部城市，按拼音排序
     */
    public List<CityPinyin> getAllCities() {
        return query("SELECT name, pinyin, province FROM city ORDER BY pinyin", null);
    }

    /**
     * 名称包含关键字或拼音以关键字开头的城市
     */
    public List<CityPinyin> searchCity(String keyword) {
        // Example: keyword "Bei" matches names containing "Bei" and pinyins starting with "bei".
        // The keyword must be non-null, since toLowerCase would throw.
        return query("SELECT name, pinyin, province FROM city WHERE name LIKE ? OR pinyin LIKE ? ORDER BY pinyin",
                new String[]{"%" + keyword + "%", keyword.toLowerCase() + "%"});
    }

    private List<CityPinyin> query(String sql, String[] args) {
        List<CityPinyin> result = new ArrayList<>();
        SQLiteDatabase db = open(context);
        try (Cursor cursor = db.rawQuery(sql, args)) {
            while (cursor.moveToNext()) {
                result.add(new CityPinyin(cursor.getString(0), cursor.getString(1), cursor.getString(2)));
            }
        } finally {
            // Closed in finally after the cursor, so the connection does not outlive the query
            // even if reading throws.
            db.close();
        }
        return result;
    }
}
