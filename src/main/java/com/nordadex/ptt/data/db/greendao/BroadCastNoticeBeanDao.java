/*
 * Maps BroadCastNoticeBean objects to a 13-column SQLite table through greenDAO. Properties fixes
 * each field's ordinal and column name, and createTable and dropTable manage the table. The two
 * bindValues overloads write an entity into an insert or update statement in that same order,
 * while readKey and both readEntity methods read it back from a cursor, starting at a given column
 * offset. The key is tabId, which updateKeyAfterInsert fills with the row id SQLite assigns.
 */
package com.nordadex.ptt.data.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.nordadex.ptt.data.pojo.BroadCastNoticeBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BROAD_CAST_NOTICE_BEAN".
*/
public class BroadCastNoticeBeanDao extends AbstractDao<BroadCastNoticeBean, Long> {

    /**
     * createTable and dropTable spell this name out in their SQL instead of using the constant, so
     * renaming the table means changing all three.
     */
    public static final String TABLENAME = "BROAD_CAST_NOTICE_BEAN";

    /**
     * Properties of entity BroadCastNoticeBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 12 must equal the column's position in createTable, the bind index minus
         * one in bindValues, and the cursor offset in readEntity; the true flag marks tabId as the
         * primary key, stored in column _id.
         */
        public final static Property TabId = new Property(0, Long.class, "tabId", true, "_id");
        public final static Property LoginUid = new Property(1, String.class, "loginUid", false, "LOGIN_UID");
        /**
         * int.class properties become NOT NULL columns and are always bound, while Long and String
         * ones may be null.
         */
        public final static Property MsgType = new Property(2, int.class, "msgType", false, "MSG_TYPE");
        public final static Property MsgId = new Property(3, String.class, "msgId", false, "MSG_ID");
        public final static Property SendId = new Property(4, String.class, "sendId", false, "SEND_ID");
        public final static Property SendName = new Property(5, String.class, "sendName", false, "SEND_NAME");
        public final static Property SendUType = new Property(6, int.class, "sendUType", false, "SEND_UTYPE");
        public final static Property ReceiveId = new Property(7, String.class, "receiveId", false, "RECEIVE_ID");
        public final static Property ReceiveName = new Property(8, String.class, "receiveName", false, "RECEIVE_NAME");
        public final static Property ReceiveUType = new Property(9, int.class, "receiveUType", false, "RECEIVE_UTYPE");
        public final static Property Time = new Property(10, Long.class, "time", false, "TIME");
        public final static Property Content = new Property(11, String.class, "content", false, "CONTENT");
        /**
         * Stored as INTEGER 1 or 0, since SQLite has no boolean type.
         */
        public final static Property Read = new Property(12, boolean.class, "read", false, "READ");
    }


    public BroadCastNoticeBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * This constructor also attaches the DaoSession that created the DAO.
     */
    public BroadCastNoticeBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table and its rows are left as they are, which is
        // what an upgrade that only adds new tables needs.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite hand out an _id larger than any used before when a row is
        // inserted with _id NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"BROAD_CAST_NOTICE_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: tabId
                "\"LOGIN_UID\" TEXT," + // 1: loginUid
                "\"MSG_TYPE\" INTEGER NOT NULL ," + // 2: msgType
                "\"MSG_ID\" TEXT," + // 3: msgId
                "\"SEND_ID\" TEXT," + // 4: sendId
                "\"SEND_NAME\" TEXT," + // 5: sendName
                "\"SEND_UTYPE\" INTEGER NOT NULL ," + // 6: sendUType
                "\"RECEIVE_ID\" TEXT," + // 7: receiveId
                "\"RECEIVE_NAME\" TEXT," + // 8: receiveName
                "\"RECEIVE_UTYPE\" INTEGER NOT NULL ," + // 9: receiveUType
                "\"TIME\" INTEGER," + // 10: time
                "\"CONTENT\" TEXT," + // 11: content
                "\"READ\" INTEGER NOT NULL);"); // 12: read
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL fail with an SQL
        // error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BROAD_CAST_NOTICE_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Fills the statement from the entity: parameter n receives the property with ordinal n - 1,
     * because SQL parameters count from 1. Nullable fields are bound only when non-null, and a
     * skipped parameter stays NULL.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, BroadCastNoticeBean entity) {
        // Needed because greenDAO reuses prepared statements: without clearing, a null field would
        // keep the value bound for the previous entity.
        stmt.clearBindings();
 
        Long tabId = entity.getTabId();
        if (tabId != null) {
            // A null tabId leaves _id NULL, so an insert gets a fresh autoincrement id.
            stmt.bindLong(1, tabId);
        }
 
        String loginUid = entity.getLoginUid();
        if (loginUid != null) {
            stmt.bindString(2, loginUid);
        }
        // Primitive ints are always bound, so an unset msgType is stored as 0.
        stmt.bindLong(3, entity.getMsgType());
 
        String msgId = entity.getMsgId();
        if (msgId != null) {
            stmt.bindString(4, msgId);
        }
 
        String sendId = entity.getSendId();
        if (sendId != null) {
            stmt.bindString(5, sendId);
        }
 
        String sendName = entity.getSendName();
        if (sendName != null) {
            stmt.bindString(6, sendName);
        }
        stmt.bindLong(7, entity.getSendUType());
 
        String receiveId = entity.getReceiveId();
        if (receiveId != null) {
            stmt.bindString(8, receiveId);
        }
 
        String receiveName = entity.getReceiveName();
        if (receiveName != null) {
            stmt.bindString(9, receiveName);
        }
        stmt.bindLong(10, entity.getReceiveUType());
 
        // time is a boxed Long, so an entity without a time keeps TIME NULL instead of 0.
        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(11, time);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(12, content);
        }
        // true becomes 1 and false becomes 0, matching readEntity's test getShort != 0.
        stmt.bindLong(13, entity.isRead() ? 1L: 0L);
    }

    /**
     * Same binding for the Android SQLiteStatement type; any change to column order must be made
     * in both overloads.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BroadCastNoticeBean entity) {
        stmt.clearBindings();
 
        Long tabId = entity.getTabId();
        if (tabId != null) {
            stmt.bindLong(1, tabId);
        }
 
        String loginUid = entity.getLoginUid();
        if (loginUid != null) {
            stmt.bindString(2, loginUid);
        }
        stmt.bindLong(3, entity.getMsgType());
 
        String msgId = entity.getMsgId();
        if (msgId != null) {
            stmt.bindString(4, msgId);
        }
 
        String sendId = entity.getSendId();
        if (sendId != null) {
            stmt.bindString(5, sendId);
        }
 
        String sendName = entity.getSendName();
        if (sendName != null) {
            stmt.bindString(6, sendName);
        }
        stmt.bindLong(7, entity.getSendUType());
 
        String receiveId = entity.getReceiveId();
        if (receiveId != null) {
            stmt.bindString(8, receiveId);
        }
 
        String receiveName = entity.getReceiveName();
        if (receiveName != null) {
            stmt.bindString(9, receiveName);
        }
        stmt.bindLong(10, entity.getReceiveUType());
 
        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(11, time);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(12, content);
        }
        stmt.bindLong(13, entity.isRead() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor; column 0 is _id, and
        // NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public BroadCastNoticeBean readEntity(Cursor cursor, int offset) {
        // Arguments follow ordinal order, each read from column offset + ordinal; for example,
        // with offset 13, msgType is read from column 15 and read from column 25.
        BroadCastNoticeBean entity = new BroadCastNoticeBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // tabId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // loginUid
            cursor.getInt(offset + 2), // msgType
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // msgId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // sendId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // sendName
            cursor.getInt(offset + 6), // sendUType
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // receiveId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // receiveName
            cursor.getInt(offset + 9), // receiveUType
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // time
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // content
            cursor.getShort(offset + 12) != 0 // read
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity from the cursor, setting nullable fields to
     * null where the column is NULL, so no earlier value survives.
     */
    @Override
    public void readEntity(Cursor cursor, BroadCastNoticeBean entity, int offset) {
        entity.setTabId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLoginUid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMsgType(cursor.getInt(offset + 2));
        entity.setMsgId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSendId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSendName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSendUType(cursor.getInt(offset + 6));
        entity.setReceiveId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setReceiveName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setReceiveUType(cursor.getInt(offset + 9));
        entity.setTime(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setContent(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        // Any non-zero stored value reads as true, not just 1.
        entity.setRead(cursor.getShort(offset + 12) != 0);
     }
    
    /**
     * Called after an insert: copies the new row id into tabId, so later update or delete calls on
     * the same object find its row.
     */
    @Override
    protected final Long updateKeyAfterInsert(BroadCastNoticeBean entity, long rowId) {
        entity.setTabId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(BroadCastNoticeBean entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getTabId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BroadCastNoticeBean entity) {
        // false when tabId is null, as for an object built without an id and not yet inserted.
        return entity.getTabId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
