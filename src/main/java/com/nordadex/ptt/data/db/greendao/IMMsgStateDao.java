/*
 * Maps IMMsgState objects to rows of the SQLite table im_chat_msg_state through greenDAO's
 * AbstractDao, using a Long key stored in the _id column. Writes go through bindValues, which
 * copies the entity's twelve fields into statement positions 1 to 12. Reads go through readKey and
 * the two readEntity methods, which pull the same fields back by cursor position. After an insert,
 * updateKeyAfterInsert stores the generated row id on the entity so that getKey and hasKey see it.
 * The column order in createTable, the Properties ordinals, the bind positions and the cursor
 * offsets all describe one layout and must be changed together.
 */
package com.nordadex.ptt.data.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.nordadex.ptt.data.im.IMMsgState;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "im_chat_msg_state".
*/
public class IMMsgStateDao extends AbstractDao<IMMsgState, Long> {

    /**
     * Table name for queries built on this DAO; the SQL strings in createTable and dropTable
     * repeat it literally, so renaming it means editing them as well.
     */
    public static final String TABLENAME = "im_chat_msg_state";

    /**
     * Properties of entity IMMsgState.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal, which equals the cursor offset used in
         * readEntity and is one less than the bind position in bindValues; the true flag marks _id
         * as the primary key.
         */
        public final static Property Tab_Id = new Property(0, Long.class, "tab_Id", true, "_id");
        public final static Property LoginUId = new Property(1, String.class, "loginUId", false, "LOGIN_UID");
        public final static Property MsgId = new Property(2, String.class, "msgId", false, "MSG_ID");
        public final static Property State = new Property(3, Integer.class, "state", false, "STATE");
        /**
         * The column is declared UNIQUE, so two rows cannot share the same non-null value, while
         * SQLite still allows several rows where it is NULL.
         */
        public final static Property MsgKeyUnique = new Property(4, String.class, "msgKeyUnique", false, "MSG_KEY_UNIQUE");
        public final static Property Param_a = new Property(5, String.class, "param_a", false, "PARAM_A");
        public final static Property Param_b = new Property(6, String.class, "param_b", false, "PARAM_B");
        public final static Property Param_c = new Property(7, String.class, "param_c", false, "PARAM_C");
        public final static Property Param_d = new Property(8, String.class, "param_d", false, "PARAM_D");
        public final static Property Param_e = new Property(9, String.class, "param_e", false, "PARAM_E");
        public final static Property Param_f = new Property(10, String.class, "param_f", false, "PARAM_F");
        public final static Property Param_G = new Property(11, String.class, "param_G", false, "PARAM_G");
    }


    /**
     * Both constructors hand all setup to AbstractDao; the second also passes the DaoSession
     * along.
     */
    public IMMsgStateDao(DaoConfig config) {
        super(config);
    }
    
    public IMMsgStateDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing when the table already exists; with
        // false SQLite raises an error for an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Properties ordinals; AUTOINCREMENT on _id means a row
        // inserted without a bound _id gets a new id that is never reused from deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"im_chat_msg_state\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: tab_Id
                "\"LOGIN_UID\" TEXT," + // 1: loginUId
                "\"MSG_ID\" TEXT," + // 2: msgId
                "\"STATE\" INTEGER," + // 3: state
                "\"MSG_KEY_UNIQUE\" TEXT UNIQUE ," + // 4: msgKeyUnique
                "\"PARAM_A\" TEXT," + // 5: param_a
                "\"PARAM_B\" TEXT," + // 6: param_b
                "\"PARAM_C\" TEXT," + // 7: param_c
                "\"PARAM_D\" TEXT," + // 8: param_d
                "\"PARAM_E\" TEXT," + // 9: param_e
                "\"PARAM_F\" TEXT," + // 10: param_f
                "\"PARAM_G\" TEXT);"); // 11: param_G
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes SQLite raise an error; with true the
        // drop is skipped quietly.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"im_chat_msg_state\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, IMMsgState entity) {
        // Null fields are skipped below, so without this reset a reused statement would keep a
        // value bound for the previous entity where the current one has null.
        stmt.clearBindings();
 
        Long tab_Id = entity.getTab_Id();
        // Bind positions are 1-based, so ordinal 0 (_id) goes to position 1; leaving _id unbound
        // on insert lets SQLite generate the key.
        if (tab_Id != null) {
            stmt.bindLong(1, tab_Id);
        }
 
        String loginUId = entity.getLoginUId();
        if (loginUId != null) {
            stmt.bindString(2, loginUId);
        }
 
        String msgId = entity.getMsgId();
        if (msgId != null) {
            stmt.bindString(3, msgId);
        }
 
        Integer state = entity.getState();
        if (state != null) {
            // The Integer is widened to long for binding, and readEntity reads it back with
            // getInt.
            stmt.bindLong(4, state);
        }
 
        String msgKeyUnique = entity.getMsgKeyUnique();
        if (msgKeyUnique != null) {
            stmt.bindString(5, msgKeyUnique);
        }
 
        String param_a = entity.getParam_a();
        if (param_a != null) {
            stmt.bindString(6, param_a);
        }
 
        String param_b = entity.getParam_b();
        if (param_b != null) {
            stmt.bindString(7, param_b);
        }
 
        String param_c = entity.getParam_c();
        if (param_c != null) {
            stmt.bindString(8, param_c);
        }
 
        String param_d = entity.getParam_d();
        if (param_d != null) {
            stmt.bindString(9, param_d);
        }
 
        String param_e = entity.getParam_e();
        if (param_e != null) {
            stmt.bindString(10, param_e);
        }
 
        String param_f = entity.getParam_f();
        if (param_f != null) {
            stmt.bindString(11, param_f);
        }
 
        String param_G = entity.getParam_G();
        if (param_G != null) {
            stmt.bindString(12, param_G);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, IMMsgState entity) {
        // Same binding as the DatabaseStatement overload, but for Android's SQLiteStatement; the
        // two must stay identical in positions and null handling.
        stmt.clearBindings();
 
        Long tab_Id = entity.getTab_Id();
        if (tab_Id != null) {
            stmt.bindLong(1, tab_Id);
        }
 
        String loginUId = entity.getLoginUId();
        if (loginUId != null) {
            stmt.bindString(2, loginUId);
        }
 
        String msgId = entity.getMsgId();
        if (msgId != null) {
            stmt.bindString(3, msgId);
        }
 
        Integer state = entity.getState();
        if (state != null) {
            stmt.bindLong(4, state);
        }
 
        String msgKeyUnique = entity.getMsgKeyUnique();
        if (msgKeyUnique != null) {
            stmt.bindString(5, msgKeyUnique);
        }
 
        String param_a = entity.getParam_a();
        if (param_a != null) {
            stmt.bindString(6, param_a);
        }
 
        String param_b = entity.getParam_b();
        if (param_b != null) {
            stmt.bindString(7, param_b);
        }
 
        String param_c = entity.getParam_c();
        if (param_c != null) {
            stmt.bindString(8, param_c);
        }
 
        String param_d = entity.getParam_d();
        if (param_d != null) {
            stmt.bindString(9, param_d);
        }
 
        String param_e = entity.getParam_e();
        if (param_e != null) {
            stmt.bindString(10, param_e);
        }
 
        String param_f = entity.getParam_f();
        if (param_f != null) {
            stmt.bindString(11, param_f);
        }
 
        String param_G = entity.getParam_G();
        if (param_G != null) {
            stmt.bindString(12, param_G);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is this entity's first column, so it is read at offset + 0; checking isNull
        // first keeps a NULL _id as null rather than a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public IMMsgState readEntity(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor, which lets its columns
        // follow others in a wider row; with offset 5, tab_Id comes from column 5 and state from
        // column 8.
        IMMsgState entity = new IMMsgState(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // tab_Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // loginUId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // msgId
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // state
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // msgKeyUnique
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // param_a
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // param_b
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // param_c
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // param_d
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // param_e
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // param_f
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // param_G
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, IMMsgState entity, int offset) {
        // Refills an existing object using the same offsets as the constructor version; every
        // field is overwritten, so a NULL column clears a value the object held before.
        entity.setTab_Id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLoginUId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMsgId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setState(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setMsgKeyUnique(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setParam_a(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setParam_b(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setParam_c(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setParam_d(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setParam_e(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setParam_f(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setParam_G(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(IMMsgState entity, long rowId) {
        // rowId is the id SQLite assigned to the inserted row; writing it back gives the entity
        // its key, so later updates and deletes by key can find the row.
        entity.setTab_Id(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(IMMsgState entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getTab_Id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(IMMsgState entity) {
        // Unlike getKey this dereferences entity directly, so the entity must not be null; a null
        // tab_Id means the entity has no key yet.
        return entity.getTab_Id() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Reports that entities of this type can be changed in place, which the setter-based
        // readEntity overload relies on.
        return true;
    }
    
}
