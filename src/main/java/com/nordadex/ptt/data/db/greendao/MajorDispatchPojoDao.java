/*
 * Maps MajorDispatchPojo objects to the SQLite table MajorDispatchPojo using greenDAO's
 * AbstractDao, keyed by a Long stored in _id. For inserts and updates, bindValues copies eleven
 * fields into statement positions 1 to 11. readKey and both readEntity overloads read the fields
 * back from a cursor by position, and updateKeyAfterInsert records the generated row id on the
 * entity. Besides the numeric key, the string id has its own UNIQUE column, so the table holds at
 * most one row per non-null id. When a field is added or removed, the column order, Properties
 * ordinals, bind positions and cursor offsets must all change together.
 */
package com.nordadex.ptt.data.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.nordadex.ptt.data.pojo.MajorDispatchPojo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MajorDispatchPojo".
*/
public class MajorDispatchPojoDao extends AbstractDao<MajorDispatchPojo, Long> {

    /**
     * Table name for queries built on this DAO; createTable and dropTable spell it out again in
     * their SQL.
     */
    public static final String TABLENAME = "MajorDispatchPojo";

    /**
     * Properties of entity MajorDispatchPojo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key _id; each ordinal is the cursor offset in readEntity and
         * one less than the bind position in bindValues.
         */
        public final static Property Tab_id = new Property(0, Long.class, "tab_id", true, "_id");
        /**
         * This string id is separate from the Long key in _id, and its column is UNIQUE, so a
         * second row with the same non-null id is rejected.
         */
        public final static Property Id = new Property(1, String.class, "id", false, "ID");
        public final static Property Name = new Property(2, String.class, "Name", false, "NAME");
        public final static Property BindingUId = new Property(3, String.class, "bindingUId", false, "BINDING_UID");
        public final static Property BingingName = new Property(4, String.class, "bingingName", false, "BINGING_NAME");
        public final static Property LoginUid = new Property(5, String.class, "loginUid", false, "LOGIN_UID");
        public final static Property IsOnLine = new Property(6, Integer.class, "isOnLine", false, "IS_ON_LINE");
        public final static Property Param1 = new Property(7, String.class, "param1", false, "PARAM1");
        public final static Property Param2 = new Property(8, String.class, "param2", false, "PARAM2");
        public final static Property Param3 = new Property(9, String.class, "param3", false, "PARAM3");
        public final static Property Param4 = new Property(10, String.class, "param4", false, "PARAM4");
    }


    public MajorDispatchPojoDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Both constructors defer to AbstractDao; this one also passes the DaoSession.
     */
    public MajorDispatchPojoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The IF NOT EXISTS prefix is added only when requested; without it, creating an existing
        // table makes SQLite raise an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns are listed in ordinal order because readEntity reads by position; AUTOINCREMENT
        // lets SQLite assign _id when none is bound.
        db.execSQL("CREATE TABLE " + constraint + "\"MajorDispatchPojo\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: tab_id
                "\"ID\" TEXT UNIQUE ," + // 1: id
                "\"NAME\" TEXT," + // 2: Name
                "\"BINDING_UID\" TEXT," + // 3: bindingUId
                "\"BINGING_NAME\" TEXT," + // 4: bingingName
                "\"LOGIN_UID\" TEXT," + // 5: loginUid
                "\"IS_ON_LINE\" INTEGER," + // 6: isOnLine
                "\"PARAM1\" TEXT," + // 7: param1
                "\"PARAM2\" TEXT," + // 8: param2
                "\"PARAM3\" TEXT," + // 9: param3
                "\"PARAM4\" TEXT);"); // 10: param4
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // The IF EXISTS prefix makes dropping a missing table a no-op; without it SQLite raises an
        // error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MajorDispatchPojo\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MajorDispatchPojo entity) {
        // Resets every position first, because later fields are bound only when non-null, and a
        // reused statement would otherwise carry values over from the previous entity.
        stmt.clearBindings();
 
        // A null tab_id leaves position 1 unbound, so an insert lets SQLite choose the key.
        Long tab_id = entity.getTab_id();
        if (tab_id != null) {
            stmt.bindLong(1, tab_id);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
 
        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(3, Name);
        }
 
        String bindingUId = entity.getBindingUId();
        if (bindingUId != null) {
            stmt.bindString(4, bindingUId);
        }
 
        String bingingName = entity.getBingingName();
        if (bingingName != null) {
            stmt.bindString(5, bingingName);
        }
 
        String loginUid = entity.getLoginUid();
        if (loginUid != null) {
            stmt.bindString(6, loginUid);
        }
 
        // isOnLine is an Integer widened to long here and read back with getInt.
        Integer isOnLine = entity.getIsOnLine();
        if (isOnLine != null) {
            stmt.bindLong(7, isOnLine);
        }
 
        String param1 = entity.getParam1();
        if (param1 != null) {
            stmt.bindString(8, param1);
        }
 
        String param2 = entity.getParam2();
        if (param2 != null) {
            stmt.bindString(9, param2);
        }
 
        String param3 = entity.getParam3();
        if (param3 != null) {
            stmt.bindString(10, param3);
        }
 
        String param4 = entity.getParam4();
        if (param4 != null) {
            stmt.bindString(11, param4);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MajorDispatchPojo entity) {
        // Mirrors the DatabaseStatement overload for Android's SQLiteStatement; positions and null
        // checks must stay in step between the two.
        stmt.clearBindings();
 
        Long tab_id = entity.getTab_id();
        if (tab_id != null) {
            stmt.bindLong(1, tab_id);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
 
        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(3, Name);
        }
 
        String bindingUId = entity.getBindingUId();
        if (bindingUId != null) {
            stmt.bindString(4, bindingUId);
        }
 
        String bingingName = entity.getBingingName();
        if (bingingName != null) {
            stmt.bindString(5, bingingName);
        }
 
        String loginUid = entity.getLoginUid();
        if (loginUid != null) {
            stmt.bindString(6, loginUid);
        }
 
        Integer isOnLine = entity.getIsOnLine();
        if (isOnLine != null) {
            stmt.bindLong(7, isOnLine);
        }
 
        String param1 = entity.getParam1();
        if (param1 != null) {
            stmt.bindString(8, param1);
        }
 
        String param2 = entity.getParam2();
        if (param2 != null) {
            stmt.bindString(9, param2);
        }
 
        String param3 = entity.getParam3();
        if (param3 != null) {
            stmt.bindString(10, param3);
        }
 
        String param4 = entity.getParam4();
        if (param4 != null) {
            stmt.bindString(11, param4);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from this entity's first column; a NULL _id yields null rather than a
        // number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public MajorDispatchPojo readEntity(Cursor cursor, int offset) {
        // offset locates this entity's columns within the cursor row; for example, with offset 3,
        // id is read from column 4 and isOnLine from column 9.
        MajorDispatchPojo entity = new MajorDispatchPojo(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // tab_id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // bindingUId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // bingingName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // loginUid
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // isOnLine
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // param1
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // param2
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // param3
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // param4
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MajorDispatchPojo entity, int offset) {
        // Overwrites every field of the given object from the cursor, so a NULL column sets that
        // field back to null.
        entity.setTab_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBindingUId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBingingName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLoginUid(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIsOnLine(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setParam1(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setParam2(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setParam3(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setParam4(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(MajorDispatchPojo entity, long rowId) {
        // Stores the row id SQLite assigned on insert, giving the entity the key that getKey and
        // hasKey then report.
        entity.setTab_id(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(MajorDispatchPojo entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getTab_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(MajorDispatchPojo entity) {
        // Dereferences entity without a null check, so callers must pass a non-null object; a null
        // tab_id means no key has been assigned yet.
        return entity.getTab_id() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true marks these entities as changeable in place, as the setter-based
        // readEntity overload does.
        return true;
    }
    
}
