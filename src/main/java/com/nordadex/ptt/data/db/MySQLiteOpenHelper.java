package com.nordadex.ptt.data.db;

import android.content.Context;

import com.nordadex.ptt.data.db.greendao.DaoMaster;

import org.greenrobot.greendao.database.Database;

/**
 * Opens the app's greenDAO database. An upgrade keeps the stored rows: it only creates the tables
 * that the older schema did not have.
 */
public class MySQLiteOpenHelper extends DaoMaster.OpenHelper {

    public MySQLiteOpenHelper(Context context, String name) {
        super(context, name);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        DaoMaster.createAllTables(db, true);
    }
}
