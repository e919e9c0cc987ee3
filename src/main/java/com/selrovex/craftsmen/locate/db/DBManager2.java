/*
 * Reads the province, city, area and street tables of the same city database. Each level is
 * filtered by its parent's code and ordered by code. Every public method maps the two-column rows
 * from query into the entity of its level. query goes through DBManager.open, so the asset copy
 * also happens here if DBManager has not run first, and each call opens and closes its own
 * connection. An unknown parent code yields an empty list.
 */
package com.selrovex.craftsmen.locate.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selrovex.craftsmen.locate.entity.Area;
import com.selrovex.craftsmen.locate.entity.City;
import com.selrovex.craftsmen.locate.entity.Province;
import com.selrovex.craftsmen.locate.entity.Street;

import java.util.ArrayList;
import java.util.List;

/**
 * 省、市、区县、街道四级（城市数据库 assets/city.db，见 DBManager）
 */
public class DBManager2 {
    private Context context;

    public DBManager2(Context context) {
        // The application context is kept so an instance does not hold on to an activity.
        this.context = context.getApplicationContext();
    }

    public List<Province> getAllProvinces() {
        List<Province> result = new ArrayList<>();
        // No selection arguments are passed, because this query has no placeholders.
        for (String[] row : query("SELECT code, name FROM province ORDER BY code", null)) {
            result.add(new Province(row[0], row[1]));
        }
        return result;
    }

    public List<City> getAllCitiesByProvinceCode(String provinceCode) {
        List<City> result = new ArrayList<>();
        // The code is passed as a selection argument, so it is bound as a value rather than
        // spliced into the SQL.
        for (String[] row : query("SELECT code, name FROM city WHERE province_code = ? ORDER BY code", new String[]{provinceCode})) {
            result.add(new City(row[0], row[1]));
        }
        return result;
    }

    public List<Area> getAllAreasByCityCode(String cityCode) {
        List<Area> result = new ArrayList<>();
        for (String[] row : query("SELECT code, name FROM area WHERE city_code = ? ORDER BY code", new String[]{cityCode})) {
            result.add(new Area(row[0], row[1]));
        }
        return result;
    }

    public List<Street> getAllStreetsByAreaCode(String areaCode) {
        List<Street> result = new ArrayList<>();
        for (String[] row : query("SELECT code, name FROM street WHERE area_code = ? ORDER BY code", new String[]{areaCode})) {
            result.add(new Street(row[0], row[1]));
        }
        return result;
    }

    /**
     * Each row is {code, name} in the SELECT's column order. Callers read indexes 0 and 1, so any
     * new query must select the code first.
     */
    private List<String[]> query(String sql, String[] args) {
        List<String[]> rows = new ArrayList<>();
        SQLiteDatabase db = DBManager.open(context);
        try (Cursor cursor = db.rawQuery(sql, args)) {
            while (cursor.moveToNext()) {
                rows.add(new String[]{cursor.getString(0), cursor.getString(1)});
            }
        } finally {
            // Closed after the cursor, even when reading throws.
            db.close();
        }
        return rows;
    }
}
