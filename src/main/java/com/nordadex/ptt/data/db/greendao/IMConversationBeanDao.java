/*
 * Maps IMConversationBean objects to rows of the im_chat_Conversation SQLite table through
 * greenDAO's AbstractDao, with a Long row id as key. createTable and dropTable manage the schema.
 * The two bindValues methods write the twenty bean fields into statement parameters 1 to 20.
 * readKey and the readEntity methods read them back from cursor columns offset+0 to offset+19. The
 * column order in createTable, the bind indexes, the cursor offsets and the Properties ordinals
 * must all agree, with parameter n matching column n-1. After an insert, updateKeyAfterInsert
 * writes the new row id into the bean, so getKey and hasKey report it.
 */
package com.nordadex.ptt.data.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.nordadex.ptt.data.im.IMConversationBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The Long type argument is the key type, taken from tab_Id; a null tab_Id marks a bean that has
 * no row yet.
 */
public class IMConversationBeanDao extends AbstractDao<IMConversationBean, Long> {

    /**
     * createTable and dropTable spell the table name as a quoted literal rather than using this
     * constant, so renaming the table means changing all three.
     */
    public static final String TABLENAME = "im_chat_Conversation";

    public IMConversationBeanDao(DaoConfig config) {
        super(config);
    }

    /**
     * Same as the config-only constructor, but also passes the session to AbstractDao.
     */
    public IMConversationBeanDao(DaoConfig config, DaoSession session) {
        super(config, session);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // The trailing space in "IF NOT EXISTS " keeps the concatenated SQL valid; with false the
        // statement fails if the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // In SQLite, an INTEGER PRIMARY KEY AUTOINCREMENT column aliases the row id, so inserting
        // NULL into _id assigns a fresh id. PARAM_B is UNIQUE, so a second row with the same
        // non-null param_b breaks the constraint. SQLite still allows many rows whose PARAM_B is
        // NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"im_chat_Conversation\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: tab_Id
                "\"CONV_ID\" TEXT," + // 1: convId
                "\"CONV_NAME\" TEXT," + // 2: convName
                "\"CONV_HEAD\" TEXT," + // 3: convHead
                "\"MSG_COUNT\" INTEGER," + // 4: msgCount
                "\"UN_READ_COUNT\" INTEGER," + // 5: unReadCount
                "\"LOGIN_UID\" TEXT," + // 6: loginUId
                "\"CONV_TYPE\" INTEGER," + // 7: convType
                "\"LM_SND_ID\" TEXT," + // 8: lmSndId
                "\"LM_SND_NAME\" TEXT," + // 9: lmSndName
                "\"LM_SND_CONTENT\" TEXT," + // 10: lmSndContent
                "\"LM_TYPE\" INTEGER," + // 11: lmType
                "\"LM_TIME\" INTEGER," + // 12: lmTime
                "\"LM_TIME_STR\" TEXT," + // 13: lmTimeStr
                "\"LM_ID\" INTEGER," + // 14: lmId
                "\"LM_CID\" TEXT," + // 15: lmCId
                "\"PARAM_A\" TEXT," + // 16: param_a
                "\"PARAM_B\" TEXT UNIQUE ," + // 17: param_b
                "\"PARAM_C\" TEXT," + // 18: param_c
                "\"PARAM_D\" TEXT);"); // 19: param_d
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent raises an SQL error instead of
        // doing nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"im_chat_Conversation\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, IMConversationBean entity) {
        // Statements are reused across entities. Without clearing, a field that is null on this
        // bean would keep the previous bean's value. Parameters left unbound after the clear are
        // written as SQL NULL.
        stmt.clearBindings();

        // A null tab_Id leaves parameter 1 as NULL, which lets SQLite choose the key on insert.
        Long tab_Id = entity.getTab_Id();
        if (tab_Id != null) {
            stmt.bindLong(1, tab_Id);
        }

        String convId = entity.getConvId();
        if (convId != null) {
            stmt.bindString(2, convId);
        }

        String convName = entity.getConvName();
        if (convName != null) {
            stmt.bindString(3, convName);
        }

        String convHead = entity.getConvHead();
        if (convHead != null) {
            stmt.bindString(4, convHead);
        }

        // Integer fields are widened to long for bindLong. For example, msgCount 12 is bound at
        // index 5, stored in MSG_COUNT, and read back by getInt at offset+4.
        Integer msgCount = entity.getMsgCount();
        if (msgCount != null) {
            stmt.bindLong(5, msgCount);
        }

        // Example of the index shift: unReadCount 3 goes to parameter 6, lands in UN_READ_COUNT
        // (column 5), and readEntity restores it from offset+5.
        Integer unReadCount = entity.getUnReadCount();
        if (unReadCount != null) {
            stmt.bindLong(6, unReadCount);
        }

        String loginUId = entity.getLoginUId();
        if (loginUId != null) {
            stmt.bindString(7, loginUId);
        }

        Integer convType = entity.getConvType();
        if (convType != null) {
            stmt.bindLong(8, convType);
        }

        String lmSndId = entity.getLmSndId();
        if (lmSndId != null) {
            stmt.bindString(9, lmSndId);
        }

        String lmSndName = entity.getLmSndName();
        if (lmSndName != null) {
            stmt.bindString(10, lmSndName);
        }

        String lmSndContent = entity.getLmSndContent();
        if (lmSndContent != null) {
            stmt.bindString(11, lmSndContent);
        }

        Integer lmType = entity.getLmType();
        if (lmType != null) {
            stmt.bindLong(12, lmType);
        }

        // lmTime is a Long and keeps the full 64-bit range, unlike the Integer counters, which are
        // read back with getInt.
        Long lmTime = entity.getLmTime();
        if (lmTime != null) {
            stmt.bindLong(13, lmTime);
        }

        String lmTimeStr = entity.getLmTimeStr();
        if (lmTimeStr != null) {
            stmt.bindString(14, lmTimeStr);
        }

        Long lmId = entity.getLmId();
        if (lmId != null) {
            stmt.bindLong(15, lmId);
        }

        String lmCId = entity.getLmCId();
        if (lmCId != null) {
            stmt.bindString(16, lmCId);
        }

        String param_a = entity.getParam_a();
        if (param_a != null) {
            stmt.bindString(17, param_a);
        }

        // This value feeds the UNIQUE PARAM_B column, so binding a value already held by another
        // row makes the insert fail.
        String param_b = entity.getParam_b();
        if (param_b != null) {
            stmt.bindString(18, param_b);
        }

        String param_c = entity.getParam_c();
        if (param_c != null) {
            stmt.bindString(19, param_c);
        }

        // Parameter 20 is the last one; it matches the twentieth column, PARAM_D, and cursor
        // offset+19.
        String param_d = entity.getParam_d();
        if (param_d != null) {
            stmt.bindString(20, param_d);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, IMConversationBean entity) {
        // Mirrors the DatabaseStatement overload one binding at a time for the raw Android
        // statement type; any change to columns or indexes must be made in both overloads.
        stmt.clearBindings();

        // As above, a null key is left unbound so SQLite can assign one on insert.
        Long tab_Id = entity.getTab_Id();
        if (tab_Id != null) {
            stmt.bindLong(1, tab_Id);
        }

        String convId = entity.getConvId();
        if (convId != null) {
            stmt.bindString(2, convId);
        }

        String convName = entity.getConvName();
        if (convName != null) {
            stmt.bindString(3, convName);
        }

        String convHead = entity.getConvHead();
        if (convHead != null) {
            stmt.bindString(4, convHead);
        }

        Integer msgCount = entity.getMsgCount();
        if (msgCount != null) {
            stmt.bindLong(5, msgCount);
        }

        Integer unReadCount = entity.getUnReadCount();
        if (unReadCount != null) {
            stmt.bindLong(6, unReadCount);
        }

        String loginUId = entity.getLoginUId();
        if (loginUId != null) {
            stmt.bindString(7, loginUId);
        }

        Integer convType = entity.getConvType();
        if (convType != null) {
            stmt.bindLong(8, convType);
        }

        String lmSndId = entity.getLmSndId();
        if (lmSndId != null) {
            stmt.bindString(9, lmSndId);
        }

        String lmSndName = entity.getLmSndName();
        if (lmSndName != null) {
            stmt.bindString(10, lmSndName);
        }

        String lmSndContent = entity.getLmSndContent();
        if (lmSndContent != null) {
            stmt.bindString(11, lmSndContent);
        }

        Integer lmType = entity.getLmType();
        if (lmType != null) {
            stmt.bindLong(12, lmType);
        }

        Long lmTime = entity.getLmTime();
        if (lmTime != null) {
            stmt.bindLong(13, lmTime);
        }

        String lmTimeStr = entity.getLmTimeStr();
        if (lmTimeStr != null) {
            stmt.bindString(14, lmTimeStr);
        }

        Long lmId = entity.getLmId();
        if (lmId != null) {
            stmt.bindLong(15, lmId);
        }

        String lmCId = entity.getLmCId();
        if (lmCId != null) {
            stmt.bindString(16, lmCId);
        }

        String param_a = entity.getParam_a();
        if (param_a != null) {
            stmt.bindString(17, param_a);
        }

        // The same UNIQUE constraint on PARAM_B applies to values bound through this overload.
        String param_b = entity.getParam_b();
        if (param_b != null) {
            stmt.bindString(18, param_b);
        }

        String param_c = entity.getParam_c();
        if (param_c != null) {
            stmt.bindString(19, param_c);
        }

        String param_d = entity.getParam_d();
        if (param_d != null) {
            stmt.bindString(20, param_d);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only the key column at offset+0 is read; a NULL there gives a null key rather than 0,
        // because getLong would return 0 for NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public IMConversationBean readEntity(Cursor cursor, int offset) {
        // Arguments follow the bean constructor's parameter order, which must match the column
        // order. Each isNull check keeps SQL NULL as a Java null rather than the 0 or null that
        // getInt or getLong would give. The offset lets the row start at any cursor column, for
        // example after columns of a joined table.
        IMConversationBean entity = new IMConversationBean(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // tab_Id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // convId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // convName
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // convHead
                cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // msgCount
                cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // unReadCount
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // loginUId
                cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // convType
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // lmSndId
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // lmSndName
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // lmSndContent
                cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // lmType
                cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12), // lmTime
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // lmTimeStr
                cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14), // lmId
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // lmCId
                cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // param_a
                cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // param_b
                cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // param_c
                cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19)  // param_d
        );
        // Returns a new object on every call; the three-argument readEntity below fills an
        // existing one instead.
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, IMConversationBean entity, int offset) {
        // Every field is overwritten, including with null where the column is NULL, so no value
        // from the bean's earlier state survives.
        entity.setTab_Id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setConvId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setConvName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setConvHead(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // The INTEGER columns msgCount, unReadCount, convType and lmType are read with getInt,
        // while tab_Id, lmTime and lmId use getLong.
        entity.setMsgCount(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setUnReadCount(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setLoginUId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setConvType(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setLmSndId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setLmSndName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setLmSndContent(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setLmType(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setLmTime(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
        entity.setLmTimeStr(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setLmId(cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14));
        entity.setLmCId(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setParam_a(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setParam_b(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setParam_c(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setParam_d(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(IMConversationBean entity, long rowId) {
        // Stores the SQLite row id on the bean so later calls to getKey and hasKey see the
        // persisted key. The same value is returned as the key.
        entity.setTab_Id(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(IMConversationBean entity) {
        // A null entity gives a null key rather than an exception.
        if (entity != null) {
            return entity.getTab_Id();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(IMConversationBean entity) {
        // Unlike getKey, this dereferences the entity directly, so the caller must pass a non-null
        // bean. The result is false until an id has been set, either by the caller or by
        // updateKeyAfterInsert.
        return entity.getTab_Id() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true declares that rows of this table may be updated in place, not only
        // inserted and deleted.
        return true;
    }

    /**
     * Properties of entity IMConversationBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The only property flagged as primary key; its column is "_id" rather than a name derived
         * from the field.
         */
        public final static Property Tab_Id = new Property(0, Long.class, "tab_Id", true, "_id");
        public final static Property ConvId = new Property(1, String.class, "convId", false, "CONV_ID");
        public final static Property ConvName = new Property(2, String.class, "convName", false, "CONV_NAME");
        public final static Property ConvHead = new Property(3, String.class, "convHead", false, "CONV_HEAD");
        /**
         * The Java types declared here (Integer, Long, String) match the getters used in
         * bindValues and the cursor getters used in readEntity.
         */
        public final static Property MsgCount = new Property(4, Integer.class, "msgCount", false, "MSG_COUNT");
        public final static Property UnReadCount = new Property(5, Integer.class, "unReadCount", false, "UN_READ_COUNT");
        public final static Property LoginUId = new Property(6, String.class, "loginUId", false, "LOGIN_UID");
        public final static Property ConvType = new Property(7, Integer.class, "convType", false, "CONV_TYPE");
        public final static Property LmSndId = new Property(8, String.class, "lmSndId", false, "LM_SND_ID");
        public final static Property LmSndName = new Property(9, String.class, "lmSndName", false, "LM_SND_NAME");
        public final static Property LmSndContent = new Property(10, String.class, "lmSndContent", false, "LM_SND_CONTENT");
        public final static Property LmType = new Property(11, Integer.class, "lmType", false, "LM_TYPE");
        public final static Property LmTime = new Property(12, Long.class, "lmTime", false, "LM_TIME");
        public final static Property LmTimeStr = new Property(13, String.class, "lmTimeStr", false, "LM_TIME_STR");
        public final static Property LmId = new Property(14, Long.class, "lmId", false, "LM_ID");
        public final static Property LmCId = new Property(15, String.class, "lmCId", false, "LM_CID");
        public final static Property Param_a = new Property(16, String.class, "param_a", false, "PARAM_A");
        /**
         * Refers to the column declared UNIQUE, so an equality query on it matches at most one
         * non-null row.
         */
        public final static Property Param_b = new Property(17, String.class, "param_b", false, "PARAM_B");
        public final static Property Param_c = new Property(18, String.class, "param_c", false, "PARAM_C");
        /**
         * Ordinal 19 is the highest, so a row spans offsets 0 to 19, twenty columns in all.
         */
        public final static Property Param_d = new Property(19, String.class, "param_d", false, "PARAM_D");
    }

}
