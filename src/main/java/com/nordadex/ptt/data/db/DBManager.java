/*
 * Opens the writable database "gwsd_db" through MySQLiteOpenHelper and returns a new greenDAO
 * DaoSession over it; each call creates a new helper, DaoMaster and session.
 */
package com.nordadex.ptt.data.db;

import android.content.Context;

import com.nordadex.ptt.data.db.greendao.DaoMaster;
import com.nordadex.ptt.data.db.greendao.DaoSession;

import org.greenrobot.greendao.database.Database;

public class DBManager {

    /**
     * 初始化DB
     */
    public static DaoSession initDB(Context context) {
        MySQLiteOpenHelper mySQLiteOpenHelper = new MySQLiteOpenHelper(context, "gwsd_db");
        Database database = mySQLiteOpenHelper.getWritableDb();
        DaoMaster daoMaster = new DaoMaster(database);
        return daoMaster.newSession();
    }
}
