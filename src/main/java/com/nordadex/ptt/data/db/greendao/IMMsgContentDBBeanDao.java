/*
 * Maps IMMsgContentDBBean objects to and from rows of the im_chat_msg SQLite table through
 * greenDAO's AbstractDao, keyed by the Long held in the _id column. createTable and dropTable
 * manage the schema. The two bindValues overloads copy an entity's 25 fields into statement
 * parameters 1 to 25. The two readEntity overloads copy them back out of a cursor from a given
 * offset. Column order must agree in four places: the Properties ordinals, the CREATE TABLE text,
 * the bind indexes (ordinal plus one) and the cursor positions (offset plus ordinal). After an
 * insert, updateKeyAfterInsert writes the generated row id back into the entity so later key
 * lookups see it.
 */
package com.nordadex.ptt.data.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.nordadex.ptt.data.im.IMMsgContentDBBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "im_chat_msg".
 */
public class IMMsgContentDBBeanDao extends AbstractDao<IMMsgContentDBBean, Long> {

    /**
     * Table name shared by the CREATE and DROP statements below, where it is always wrapped in
     * double quotes.
     */
    public static final String TABLENAME = "im_chat_msg";

    /**
     * Properties of entity IMMsgContentDBBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {

        /**
         * Ordinal 0 and the only property flagged as primary key (the true argument), stored in
         * column _id. Each ordinal in this class is the zero-based column position: bindValues
         * binds it at ordinal plus one and readEntity reads it at offset plus ordinal.
         */
        public static final Property Tab_Id = new Property(0, Long.class, "tab_Id", true, "_id");
        public static final Property LoginUId = new Property(1, String.class, "loginUId", false, "LOGIN_UID");

        public static final Property TimeStr  = new Property(2, String.class, "timeStr", false, "TIME_STR");

        /**
         * Declared as Integer rather than int, so a row can hold NULL here and it reads back as
         * null.
         */
        public static final Property Read  = new Property(3, Integer.class, "read", false, "READ");
        public static final Property SendHead = new Property(4, String.class, "sendHead", false, "SEND_HEAD");
        public static final Property ConvId = new Property(5, String.class, "convId", false, "CONV_ID");

        public static final Property ConvName = new Property(6, String.class, "convName", false, "CONV_NAME");

        public static final Property MsgId = new Property(7, String.class, "msgId", false, "MSG_ID");

        /**
         * Long counterpart of TimeStr, stored as an SQL INTEGER.
         */
        public static final Property Time = new Property(8, Long.class, "time", false, "TIME");

        public static final Property MsgType = new Property(9, Integer.class, "msgType", false, "MSG_TYPE");

        public static final Property SendId = new Property(10, String.class, "sendId", false, "SEND_ID");
        public static final Property SendName = new Property(11, String.class, "sendName", false, "SEND_NAME");

        public static final Property ReceiveId = new Property(12, String.class, "receiveId", false, "RECEIVE_ID");
        public static final Property ReceiveName = new Property(13, String.class, "receiveName", false, "RECEIVE_NAME");

        public static final Property SendUType = new Property(14, Integer.class, "sendUType", false, "SEND_UTYPE");
        public static final Property ReceiveUType = new Property(15, Integer.class, "receiveUType", false, "RECEIVE_UTYPE");


        /**
         * Ordinal 16, so with a cursor offset of 0 it is read from position 16, and with an offset
         * of 5 from position 21.
         */
        public static final Property Content = new Property(16, String.class, "content", false, "CONTENT");

        public static final Property Url = new Property(17, String.class, "url", false, "URL");
        public static final Property FileLength = new Property(18, Long.class, "fileLength", false, "FILE_LENGTH");

        public static final Property ThumbUrl = new Property(19, String.class, "thumbUrl", false, "THUMB_URL");
        public static final Property PlayTimer = new Property(20, Integer.class, "playTimer", false, "PLAY_TIMER");

        /**
         * The only column besides _id with a constraint: createTable marks PARAM_A as UNIQUE, so
         * two rows may not share the same non-null value, although SQLite allows several NULLs.
         */
        public static final Property Param_a=new Property(21, String.class, "param_a", false, "PARAM_A");
        public static final Property Param_b=new Property(22, String.class, "param_b", false, "PARAM_B");
        public static final Property Param_c=new Property(23, String.class, "param_c", false, "PARAM_C");
        /**
         * Last property, ordinal 24, which gives 25 columns in all and matches bind index 25.
         */
        public static final Property Param_d=new Property(24, String.class, "param_d", false, "PARAM_D");

    }


    /**
     * Builds the DAO from the table configuration alone, with no session attached.
     */
    public IMMsgContentDBBeanDao(DaoConfig config) {
        super(config);
    }

    /**
     * Same as the single-argument constructor but also hands the session to AbstractDao.
     */
    public IMMsgContentDBBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The trailing space in "IF NOT EXISTS " keeps it apart from the quoted table name. With
        // ifNotExists false, calling this when the table already exists makes SQLite raise an
        // error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so an insert that leaves it NULL gets a new id
        // from SQLite. No other column is NOT NULL, which lets every bindValues branch skip null
        // fields.
        db.execSQL("CREATE TABLE " + constraint + "\""+TABLENAME+"\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: tab_Id
                "\"LOGIN_UID\" TEXT," + // 1: loginUId
                "\"TIME_STR\" TEXT," + // 2: timeStr
                "\"READ\" INTEGER," + // 3: read
                "\"SEND_HEAD\" TEXT," + // 4: sendHead
                "\"CONV_ID\" TEXT," + // 5: convId
                "\"CONV_NAME\" TEXT," + // 6: convName
                "\"MSG_ID\" TEXT," + // 7: msgId
                "\"TIME\" INTEGER," + // 8: time
                "\"MSG_TYPE\" INTEGER," + // 9: msgType
                "\"SEND_ID\" TEXT," + // 10: sendId
                "\"SEND_NAME\" TEXT," + // 11: sendName
                "\"RECEIVE_ID\" TEXT," + // 12: receiveId
                "\"RECEIVE_NAME\" TEXT," + // 13: receiveName
                "\"SEND_UTYPE\" INTEGER," + // 14: sendUType
                "\"RECEIVE_UTYPE\" INTEGER," + // 15: receiveUType
                "\"CONTENT\" TEXT," + // 16: content
                "\"URL\" TEXT," + // 17: url
                "\"FILE_LENGTH\" INTEGER," + // 18: fileLength
                "\"THUMB_URL\" TEXT," + // 19: thumbUrl
                "\"PLAY_TIMER\" INTEGER," + // 20: playTimer
                "\"PARAM_A\" TEXT UNIQUE ," +// 21: param_a
                "\"PARAM_B\" TEXT," +// 22: param_b
                "\"PARAM_C\" TEXT," +// 23: param_c
                "\"PARAM_D\" TEXT);"); // 24: param_d

    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true this yields DROP TABLE IF EXISTS "im_chat_msg"; without it, dropping
        // a missing table fails in SQLite.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + TABLENAME + "\"";
        db.execSQL(sql);
    }

    /**
     * Writes one entity into a prepared statement whose parameters follow column order. For
     * example, param_d has ordinal 24 and is bound at index 25.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, IMMsgContentDBBean entity) {
        // Clearing first matters because statements are reused across entities: a skipped null
        // field must end up NULL, not keep the previous entity's value.
        stmt.clearBindings();

        Long tab_Id = entity.getTab_Id();
        if (tab_Id != null) {
            // When tab_Id is null the first parameter stays NULL, which lets AUTOINCREMENT pick
            // the id on insert.
            stmt.bindLong(1, tab_Id);
        }

        String loginUId = entity.getLoginUId();
        if (loginUId != null) {
            stmt.bindString(2, loginUId);
        }

        String timeStr = entity.getTimeStr();
        if (timeStr != null) {
            stmt.bindString(3, timeStr);
        }

        Integer read = entity.getRead();
        if (read != null) {
            // Integer fields have no int binder and are widened to long through bindLong;
            // readEntity narrows them back with getInt.
            stmt.bindLong(4, read);
        }

        String sendHead = entity.getSendHead();
        if (sendHead != null) {
            stmt.bindString(5, sendHead);
        }

        String convId = entity.getConvId();
        if (convId != null) {
            stmt.bindString(6, convId);
        }

        String convName = entity.getConvName();
        if (convName != null) {
            stmt.bindString(7, convName);
        }

        String msgId = entity.getMsgId();
        if (msgId != null) {
            stmt.bindString(8, msgId);
        }

        Long time = entity.getTime();
        if (time != null) {
            // Long fields such as time are bound directly; a null time stays NULL, not 0.
            stmt.bindLong(9, time);
        }

        Integer msgType = entity.getMsgType();
        if (msgType != null) {
            stmt.bindLong(10, msgType);
        }

        String sendId = entity.getSendId();
        if (sendId != null) {
            stmt.bindString(11, sendId);
        }

        String sendName = entity.getSendName();
        if (sendName != null) {
            stmt.bindString(12, sendName);
        }

        String receiveId = entity.getReceiveId();
        if (receiveId != null) {
            stmt.bindString(13, receiveId);
        }

        String receiveName = entity.getReceiveName();
        if (receiveName != null) {
            stmt.bindString(14, receiveName);
        }

        Integer sendUType = entity.getSendUType();
        if (sendUType != null) {
            stmt.bindLong(15, sendUType);
        }

        Integer receiveUType = entity.getReceiveUType();
        if (receiveUType != null) {
            stmt.bindLong(16, receiveUType);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(17, content);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(18, url);
        }

        Long fileLength = entity.getFileLength();
        if (fileLength != null) {
            // fileLength is a Long, so values beyond the int range are kept as they are.
            stmt.bindLong(19, fileLength);
        }

        String thumbUrl = entity.getThumbUrl();
        if (thumbUrl != null) {
            stmt.bindString(20, thumbUrl);
        }

        Integer playTimer = entity.getPlayTimer();
        if (playTimer != null) {
            stmt.bindLong(21, playTimer);
        }

        String param_a = entity.getParam_a();
        if (param_a != null) {
            // param_a feeds the UNIQUE column, so inserting a value already stored in another row
            // violates the constraint.
            stmt.bindString(22, param_a);
        }

        String param_b = entity.getParam_b();
        if (param_b != null) {
            stmt.bindString(23, param_b);
        }
        String param_c = entity.getParam_c();
        if (param_c != null) {
            stmt.bindString(24, param_c);
        }
        String param_d = entity.getParam_d();
        if (param_d != null) {
            // Index 25 is the last placeholder; the statement must have exactly as many parameters
            // as there are Properties.
            stmt.bindString(25, param_d);
        }

    }

    /**
     * Same bindings as the DatabaseStatement overload, written against Android's SQLiteStatement.
     * A change to one overload's indexes or fields has to be repeated in the other, or the two
     * paths will write different columns.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, IMMsgContentDBBean entity) {
        // Cleared for the same reason as in the other overload: leftover bindings from a reused
        // statement would otherwise fill null fields.
        stmt.clearBindings();

        Long tab_Id = entity.getTab_Id();
        if (tab_Id != null) {
            stmt.bindLong(1, tab_Id);
        }

        String loginUId = entity.getLoginUId();
        if (loginUId != null) {
            stmt.bindString(2, loginUId);
        }

        String timeStr = entity.getTimeStr();
        if (timeStr != null) {
            stmt.bindString(3, timeStr);
        }

        Integer read = entity.getRead();
        if (read != null) {
            stmt.bindLong(4, read);
        }

        String sendHead = entity.getSendHead();
        if (sendHead != null) {
            stmt.bindString(5, sendHead);
        }

        String convId = entity.getConvId();
        if (convId != null) {
            stmt.bindString(6, convId);
        }

        String convName = entity.getConvName();
        if (convName != null) {
            stmt.bindString(7, convName);
        }

        String msgId = entity.getMsgId();
        if (msgId != null) {
            stmt.bindString(8, msgId);
        }

        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(9, time);
        }

        Integer msgType = entity.getMsgType();
        if (msgType != null) {
            stmt.bindLong(10, msgType);
        }

        String sendId = entity.getSendId();
        if (sendId != null) {
            stmt.bindString(11, sendId);
        }

        String sendName = entity.getSendName();
        if (sendName != null) {
            stmt.bindString(12, sendName);
        }

        String receiveId = entity.getReceiveId();
        if (receiveId != null) {
            stmt.bindString(13, receiveId);
        }

        String receiveName = entity.getReceiveName();
        if (receiveName != null) {
            stmt.bindString(14, receiveName);
        }

        Integer sendUType = entity.getSendUType();
        if (sendUType != null) {
            stmt.bindLong(15, sendUType);
        }

        Integer receiveUType = entity.getReceiveUType();
        if (receiveUType != null) {
            stmt.bindLong(16, receiveUType);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(17, content);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(18, url);
        }

        Long fileLength = entity.getFileLength();
        if (fileLength != null) {
            stmt.bindLong(19, fileLength);
        }

        String thumbUrl = entity.getThumbUrl();
        if (thumbUrl != null) {
            stmt.bindString(20, thumbUrl);
        }

        Integer playTimer = entity.getPlayTimer();
        if (playTimer != null) {
            stmt.bindLong(21, playTimer);
        }

        String param_a = entity.getParam_a();
        if (param_a != null) {
            stmt.bindString(22, param_a);
        }

        String param_b = entity.getParam_b();
        if (param_b != null) {
            stmt.bindString(23, param_b);
        }
        String param_c = entity.getParam_c();
        if (param_c != null) {
            stmt.bindString(24, param_c);
        }
        String param_d = entity.getParam_d();
        if (param_d != null) {
            // Final binding, index 25 for param_d, matching the other overload.
            stmt.bindString(25, param_d);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the _id column at the given offset and returns null for a NULL _id instead of
        // 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public IMMsgContentDBBean readEntity(Cursor cursor, int offset) {
        // Arguments are passed positionally, so their order must match IMMsgContentDBBean's
        // all-fields constructor exactly. The offset lets these 25 columns sit after other columns
        // in a joined cursor.
        IMMsgContentDBBean entity = new IMMsgContentDBBean( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // tab_Id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // loginUId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // timeStr
                cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // read
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // sendHead
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // convId
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // convName
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // msgId
                cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // time
                cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // msgType
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // sendId
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // sendName
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // receiveId
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // receiveName
                cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // sendUType
                cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // receiveUType
                cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // content
                cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // Url
                cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18), // FileLength
                cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // ThumbUrl
                cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20), // PlayTimer
                cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // Param_a
                cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // Param_b
                cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // Param_c
                cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24) // param_d
        );
        // A fresh entity is returned; no cache lookup happens here.
        return entity;
    }



    /**
     * Refills an existing entity from the cursor. Every field is assigned, including nulls, so
     * nothing from its earlier state survives.
     */
    @Override
    public void readEntity(Cursor cursor, IMMsgContentDBBean entity, int offset) {
        // A NULL _id clears the entity's key, which makes hasKey return false afterwards.
        entity.setTab_Id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLoginUId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTimeStr(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRead(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setSendHead(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setConvId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setConvName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setMsgId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTime(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setMsgType(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setSendId(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setSendName(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setReceiveId(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setReceiveName(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setSendUType(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setReceiveUType(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setContent(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setUrl(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setFileLength(cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18));
        entity.setThumbUrl(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setPlayTimer(cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20));

        entity.setParam_a(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setParam_b(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setParam_c(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        // param_d comes last, at offset plus 24, matching bind index 25.
        entity.setParam_d(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));

    }



    /**
     * rowId is the id SQLite reports for the new row. Storing it in tab_Id lets later update and
     * delete calls on the same object find the row, and the same value is returned as the key.
     */
    @Override
    protected final Long updateKeyAfterInsert(IMMsgContentDBBean entity, long rowId) {
        entity.setTab_Id(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(IMMsgContentDBBean entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getTab_Id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(IMMsgContentDBBean entity) {
        // True once tab_Id is set, either by the caller or by updateKeyAfterInsert. The entity is
        // dereferenced without a null check here.
        return entity.getTab_Id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that entities of this type can be updated in place,
        // which is what the in-place readEntity overload serves.
        return true;
    }
    
}
