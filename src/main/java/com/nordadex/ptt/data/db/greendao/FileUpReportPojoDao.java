/*
 * Maps FileUpReportPojo objects to rows of the SQLite table tab_file_upload_record through
 * greenDAO's AbstractDao. Properties describes each column with an ordinal. createTable and
 * dropTable manage the schema. The two bindValues overloads write an entity's fields into
 * statement parameters, and readKey and the readEntity overloads rebuild entities from a cursor.
 * updateKeyAfterInsert copies the new row id back into the entity. Every method relies on one
 * shared numbering: a field with ordinal N is the Nth column in the CREATE TABLE statement, cursor
 * column offset+N, and bind parameter N+1, so a column can only be added or moved by changing all
 * of them together.
 */
package com.nordadex.ptt.data.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.nordadex.ptt.data.pojo.FileUpReportPojo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "tab_file_upload_record".
 */
public class FileUpReportPojoDao extends AbstractDao<FileUpReportPojo, Long> {

    /**
     * The SQL strings in createTable and dropTable spell the table name out instead of using this
     * constant, so renaming the table means changing those strings too.
     */
    public static final String TABLENAME = "tab_file_upload_record";

    /**
     * Properties of entity FileUpReportPojo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds ordinal, Java type, Java property name, primary-key flag and column
         * name. Tab_Id is the only one flagged as primary key, and it maps to the "_id" column.
         */
        public final static Property Tab_Id = new Property(0, Long.class, "tab_Id", true, "_id");
        public final static Property UniqueKey = new Property(1, String.class, "uniqueKey", false, "UNIQUE_KEY");
        public final static Property LoginUId = new Property(2, String.class, "loginUId", false, "LOGIN_UID");
        public final static Property FileType = new Property(3, Integer.class, "fileType", false, "FILE_TYPE");
        public final static Property FileTypeStr = new Property(4, String.class, "fileTypeStr", false, "FILE_TYPE_STR");
        public final static Property UpReportType = new Property(5, Integer.class, "upReportType", false, "UP_REPORT_TYPE");
        public final static Property FileName = new Property(6, String.class, "fileName", false, "FILE_NAME");
        public final static Property FilePath = new Property(7, String.class, "filePath", false, "FILE_PATH");
        public final static Property FilePathThumb = new Property(8, String.class, "filePathThumb", false, "FILE_PATH_THUMB");
        /**
         * Boolean fields have no SQLite type of their own. This one is stored in an INTEGER column
         * as 1 or 0 by bindValues and read back by readEntity as true for any non-zero value.
         */
        public final static Property HasIMP = new Property(9, Boolean.class, "hasIMP", false, "HAS_IMP");
        public final static Property FileSize = new Property(10, Long.class, "fileSize", false, "FILE_SIZE");
        public final static Property FileDuration = new Property(11, Integer.class, "fileDuration", false, "FILE_DURATION");
        public final static Property FileGroupId = new Property(12, String.class, "fileGroupId", false, "FILE_GROUP_ID");
        public final static Property FileId = new Property(13, String.class, "fileId", false, "FILE_ID");
        /**
         * This and the next four properties use primitive types, unlike the wrapper types above.
         * They match the NOT NULL columns in createTable and are always bound, never skipped.
         */
        public final static Property InGroupIndex = new Property(14, int.class, "inGroupIndex", false, "IN_GROUP_INDEX");
        public final static Property Position = new Property(15, int.class, "position", false, "POSITION");
        public final static Property FileRecordStartTime = new Property(16, long.class, "fileRecordStartTime", false, "FILE_RECORD_START_TIME");
        public final static Property FileRecordEndTime = new Property(17, long.class, "fileRecordEndTime", false, "FILE_RECORD_END_TIME");
        public final static Property ShootTime = new Property(18, long.class, "shootTime", false, "SHOOT_TIME");
        public final static Property UpReportPriority = new Property(19, Integer.class, "upReportPriority", false, "UP_REPORT_PRIORITY");
        public final static Property UploadState = new Property(20, Integer.class, "uploadState", false, "UPLOAD_STATE");
        public final static Property UploadStateStr = new Property(21, String.class, "uploadStateStr", false, "UPLOAD_STATE_STR");
        public final static Property Progress = new Property(22, Integer.class, "progress", false, "PROGRESS");
        public final static Property FileLastModifiedTime = new Property(23, Long.class, "fileLastModifiedTime", false, "FILE_LAST_MODIFIED_TIME");
        public final static Property FileUpReportTime = new Property(24, Long.class, "fileUpReportTime", false, "FILE_UP_REPORT_TIME");
        public final static Property Desc = new Property(25, String.class, "desc", false, "DESC");
        public final static Property FileUpServer = new Property(26, String.class, "fileUpServer", false, "FILE_UP_SERVER");
        public final static Property FileUpBucket = new Property(27, String.class, "fileUpBucket", false, "FILE_UP_BUCKET");
        public final static Property FileUpUrl = new Property(28, String.class, "fileUpUrl", false, "FILE_UP_URL");
        /**
         * The column names for the four Param_ properties contain a double underscore, so queries
         * should take columnName from these Property objects rather than build the name by hand.
         */
        public final static Property Param_A = new Property(29, String.class, "param_A", false, "PARAM__A");
        public final static Property Param_B = new Property(30, String.class, "param_B", false, "PARAM__B");
        public final static Property Param_C = new Property(31, String.class, "param_C", false, "PARAM__C");
        public final static Property Param_D = new Property(32, String.class, "param_D", false, "PARAM__D");
    }


    /**
     * Builds the DAO from a DaoConfig alone, without a session.
     */
    public FileUpReportPojoDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the single-argument constructor, but also hands the DaoSession to AbstractDao.
     */
    public FileUpReportPojoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix goes on both the table and the index statement. With ifNotExists true, a
        // repeated call leaves an existing table and index alone. With false, SQLite raises an
        // error if either already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Properties ordinals. "_id" is INTEGER PRIMARY KEY, so
        // it aliases the SQLite rowid: when no value is bound, SQLite assigns one, and
        // AUTOINCREMENT keeps deleted ids from being reused. The following unique index on
        // UNIQUE_KEY makes a second insert with an existing non-null key fail with a constraint
        // error. SQLite still allows any number of rows whose UNIQUE_KEY is NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"tab_file_upload_record\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: tab_Id
                "\"UNIQUE_KEY\" TEXT," + // 1: uniqueKey
                "\"LOGIN_UID\" TEXT," + // 2: loginUId
                "\"FILE_TYPE\" INTEGER," + // 3: fileType
                "\"FILE_TYPE_STR\" TEXT," + // 4: fileTypeStr
                "\"UP_REPORT_TYPE\" INTEGER," + // 5: upReportType
                "\"FILE_NAME\" TEXT," + // 6: fileName
                "\"FILE_PATH\" TEXT," + // 7: filePath
                "\"FILE_PATH_THUMB\" TEXT," + // 8: filePathThumb
                "\"HAS_IMP\" INTEGER," + // 9: hasIMP
                "\"FILE_SIZE\" INTEGER," + // 10: fileSize
                "\"FILE_DURATION\" INTEGER," + // 11: fileDuration
                "\"FILE_GROUP_ID\" TEXT," + // 12: fileGroupId
                "\"FILE_ID\" TEXT," + // 13: fileId
                "\"IN_GROUP_INDEX\" INTEGER NOT NULL ," + // 14: inGroupIndex
                "\"POSITION\" INTEGER NOT NULL ," + // 15: position
                "\"FILE_RECORD_START_TIME\" INTEGER NOT NULL ," + // 16: fileRecordStartTime
                "\"FILE_RECORD_END_TIME\" INTEGER NOT NULL ," + // 17: fileRecordEndTime
                "\"SHOOT_TIME\" INTEGER NOT NULL ," + // 18: shootTime
                "\"UP_REPORT_PRIORITY\" INTEGER," + // 19: upReportPriority
                "\"UPLOAD_STATE\" INTEGER," + // 20: uploadState
                "\"UPLOAD_STATE_STR\" TEXT," + // 21: uploadStateStr
                "\"PROGRESS\" INTEGER," + // 22: progress
                "\"FILE_LAST_MODIFIED_TIME\" INTEGER," + // 23: fileLastModifiedTime
                "\"FILE_UP_REPORT_TIME\" INTEGER," + // 24: fileUpReportTime
                "\"DESC\" TEXT," + // 25: desc
                "\"FILE_UP_SERVER\" TEXT," + // 26: fileUpServer
                "\"FILE_UP_BUCKET\" TEXT," + // 27: fileUpBucket
                "\"FILE_UP_URL\" TEXT," + // 28: fileUpUrl
                "\"PARAM__A\" TEXT," + // 29: param_A
                "\"PARAM__B\" TEXT," + // 30: param_B
                "\"PARAM__C\" TEXT," + // 31: param_C
                "\"PARAM__D\" TEXT);"); // 32: param_D
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_tab_file_upload_record_UNIQUE_KEY ON \"tab_file_upload_record\"" +
                " (\"UNIQUE_KEY\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping the table also removes its UNIQUE_KEY index. Without IF EXISTS, calling this on
        // a database that lacks the table throws.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"tab_file_upload_record\"";
        db.execSQL(sql);
    }

    /**
     * Fills the insert or update statement through greenDAO's Database wrapper. The
     * SQLiteStatement overload below binds the same values in the same order, so any change here
     * must be made there as well.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, FileUpReportPojo entity) {
        // Resetting every parameter to NULL first matters when the statement is reused. A field
        // skipped below because it is null would otherwise keep the previous entity's value.
        stmt.clearBindings();
 
        // Parameter 1 is the key. For a new entity, tab_Id is null and stays unbound, so the
        // insert sends NULL and SQLite picks the row id.
        Long tab_Id = entity.getTab_Id();
        if (tab_Id != null) {
            stmt.bindLong(1, tab_Id);
        }
 
        // A null uniqueKey is stored as NULL, which the unique index does not treat as a duplicate
        // of other NULLs.
        String uniqueKey = entity.getUniqueKey();
        if (uniqueKey != null) {
            stmt.bindString(2, uniqueKey);
        }
 
        String loginUId = entity.getLoginUId();
        if (loginUId != null) {
            stmt.bindString(3, loginUId);
        }
 
        Integer fileType = entity.getFileType();
        if (fileType != null) {
            stmt.bindLong(4, fileType);
        }
 
        String fileTypeStr = entity.getFileTypeStr();
        if (fileTypeStr != null) {
            stmt.bindString(5, fileTypeStr);
        }
 
        Integer upReportType = entity.getUpReportType();
        if (upReportType != null) {
            stmt.bindLong(6, upReportType);
        }
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(7, fileName);
        }
 
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(8, filePath);
        }
 
        String filePathThumb = entity.getFilePathThumb();
        if (filePathThumb != null) {
            stmt.bindString(9, filePathThumb);
        }
 
        Boolean hasIMP = entity.getHasIMP();
        if (hasIMP != null) {
            // Encodes the Boolean as 1 or 0. A null hasIMP leaves the column NULL, which
            // readEntity turns back into null rather than false.
            stmt.bindLong(10, hasIMP ? 1L: 0L);
        }
 
        Long fileSize = entity.getFileSize();
        if (fileSize != null) {
            stmt.bindLong(11, fileSize);
        }
 
        Integer fileDuration = entity.getFileDuration();
        if (fileDuration != null) {
            stmt.bindLong(12, fileDuration);
        }
 
        String fileGroupId = entity.getFileGroupId();
        if (fileGroupId != null) {
            stmt.bindString(13, fileGroupId);
        }
 
        String fileId = entity.getFileId();
        if (fileId != null) {
            stmt.bindString(14, fileId);
        }
        // These five fields are primitives and are bound without a null check, matching their NOT
        // NULL columns. A field never set on the entity is written as 0.
        stmt.bindLong(15, entity.getInGroupIndex());
        stmt.bindLong(16, entity.getPosition());
        // The start time, end time and shoot time are bound as 64-bit longs and stored in plain
        // INTEGER columns without conversion.
        stmt.bindLong(17, entity.getFileRecordStartTime());
        stmt.bindLong(18, entity.getFileRecordEndTime());
        stmt.bindLong(19, entity.getShootTime());
 
        // Each Integer below is widened to long by bindLong. Every int value fits, so the stored
        // value matches the field exactly.
        Integer upReportPriority = entity.getUpReportPriority();
        if (upReportPriority != null) {
            stmt.bindLong(20, upReportPriority);
        }
 
        Integer uploadState = entity.getUploadState();
        if (uploadState != null) {
            stmt.bindLong(21, uploadState);
        }
 
        String uploadStateStr = entity.getUploadStateStr();
        if (uploadStateStr != null) {
            stmt.bindString(22, uploadStateStr);
        }
 
        Integer progress = entity.getProgress();
        if (progress != null) {
            stmt.bindLong(23, progress);
        }
 
        Long fileLastModifiedTime = entity.getFileLastModifiedTime();
        if (fileLastModifiedTime != null) {
            stmt.bindLong(24, fileLastModifiedTime);
        }
 
        Long fileUpReportTime = entity.getFileUpReportTime();
        if (fileUpReportTime != null) {
            stmt.bindLong(25, fileUpReportTime);
        }
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(26, desc);
        }

        String fileUpServer = entity.getFileUpServer();
        if (fileUpServer != null) {
            stmt.bindString(27, fileUpServer);
        }

        String fileUpBucket = entity.getFileUpBucket();
        if (fileUpBucket != null) {
            stmt.bindString(28, fileUpBucket);
        }

        String fileUpUrl = entity.getFileUpUrl();
        if (fileUpUrl != null) {
            stmt.bindString(29, fileUpUrl);
        }
 
        String param_A = entity.getParam_A();
        if (param_A != null) {
            stmt.bindString(30, param_A);
        }
 
        String param_B = entity.getParam_B();
        if (param_B != null) {
            stmt.bindString(31, param_B);
        }
 
        String param_C = entity.getParam_C();
        if (param_C != null) {
            stmt.bindString(32, param_C);
        }
 
        String param_D = entity.getParam_D();
        if (param_D != null) {
            // Parameter 33 is the last one, which matches the 33 columns. A new column needs its
            // bind here at index ordinal+1.
            stmt.bindString(33, param_D);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, but on Android's native SQLiteStatement.
     * Both must use the same indexes and the same null handling.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, FileUpReportPojo entity) {
        // Clears the parameters for the same reason as the other overload: a skipped null field
        // must not inherit a value left from the previous use.
        stmt.clearBindings();
 
        Long tab_Id = entity.getTab_Id();
        if (tab_Id != null) {
            stmt.bindLong(1, tab_Id);
        }
 
        String uniqueKey = entity.getUniqueKey();
        if (uniqueKey != null) {
            stmt.bindString(2, uniqueKey);
        }
 
        String loginUId = entity.getLoginUId();
        if (loginUId != null) {
            stmt.bindString(3, loginUId);
        }
 
        Integer fileType = entity.getFileType();
        if (fileType != null) {
            stmt.bindLong(4, fileType);
        }
 
        String fileTypeStr = entity.getFileTypeStr();
        if (fileTypeStr != null) {
            stmt.bindString(5, fileTypeStr);
        }
 
        Integer upReportType = entity.getUpReportType();
        if (upReportType != null) {
            stmt.bindLong(6, upReportType);
        }
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(7, fileName);
        }
 
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(8, filePath);
        }
 
        String filePathThumb = entity.getFilePathThumb();
        if (filePathThumb != null) {
            stmt.bindString(9, filePathThumb);
        }
 
        Boolean hasIMP = entity.getHasIMP();
        if (hasIMP != null) {
            // Same 1/0 encoding as the other overload. Any change to how this Boolean is stored
            // must match the getShort != 0 check in both readEntity methods.
            stmt.bindLong(10, hasIMP ? 1L: 0L);
        }
 
        Long fileSize = entity.getFileSize();
        if (fileSize != null) {
            stmt.bindLong(11, fileSize);
        }
 
        Integer fileDuration = entity.getFileDuration();
        if (fileDuration != null) {
            stmt.bindLong(12, fileDuration);
        }
 
        String fileGroupId = entity.getFileGroupId();
        if (fileGroupId != null) {
            stmt.bindString(13, fileGroupId);
        }
 
        String fileId = entity.getFileId();
        if (fileId != null) {
            stmt.bindString(14, fileId);
        }
        // Primitive fields are bound unconditionally here too, at indexes 15 to 19, matching
        // ordinals 14 to 18.
        stmt.bindLong(15, entity.getInGroupIndex());
        stmt.bindLong(16, entity.getPosition());
        stmt.bindLong(17, entity.getFileRecordStartTime());
        stmt.bindLong(18, entity.getFileRecordEndTime());
        stmt.bindLong(19, entity.getShootTime());
 
        Integer upReportPriority = entity.getUpReportPriority();
        if (upReportPriority != null) {
            stmt.bindLong(20, upReportPriority);
        }
 
        Integer uploadState = entity.getUploadState();
        if (uploadState != null) {
            stmt.bindLong(21, uploadState);
        }
 
        String uploadStateStr = entity.getUploadStateStr();
        if (uploadStateStr != null) {
            stmt.bindString(22, uploadStateStr);
        }
 
        Integer progress = entity.getProgress();
        if (progress != null) {
            stmt.bindLong(23, progress);
        }
 
        Long fileLastModifiedTime = entity.getFileLastModifiedTime();
        if (fileLastModifiedTime != null) {
            stmt.bindLong(24, fileLastModifiedTime);
        }
 
        Long fileUpReportTime = entity.getFileUpReportTime();
        if (fileUpReportTime != null) {
            stmt.bindLong(25, fileUpReportTime);
        }
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(26, desc);
        }

        String fileUpServer = entity.getFileUpServer();
        if (fileUpServer != null) {
            stmt.bindString(27, fileUpServer);
        }

        String fileUpBucket = entity.getFileUpBucket();
        if (fileUpBucket != null) {
            stmt.bindString(28, fileUpBucket);
        }

        String fileUpUrl = entity.getFileUpUrl();
        if (fileUpUrl != null) {
            stmt.bindString(29, fileUpUrl);
        }
 
        String param_A = entity.getParam_A();
        if (param_A != null) {
            stmt.bindString(30, param_A);
        }
 
        String param_B = entity.getParam_B();
        if (param_B != null) {
            stmt.bindString(31, param_B);
        }
 
        String param_C = entity.getParam_C();
        if (param_C != null) {
            stmt.bindString(32, param_C);
        }
 
        String param_D = entity.getParam_D();
        if (param_D != null) {
            // Final parameter; it must stay at 33 to line up with the PARAM__D column.
            stmt.bindString(33, param_D);
        }
    }

    /**
     * Called after an insert with the rowid SQLite returned. Because "_id" aliases the rowid, this
     * value is the primary key. Storing it on the entity lets later update or delete calls find
     * the row. Example: an entity inserted with a null tab_Id that SQLite gives rowid 7 leaves
     * with tab_Id 7, and 7 is returned.
     */
    @Override
    protected final Long updateKeyAfterInsert(FileUpReportPojo entity, long rowId) {
        entity.setTab_Id(rowId);
        return rowId;
    }
    
    /**
     * Returns null both for a null argument and for an entity that has not been inserted yet,
     * since its tab_Id is still null.
     */
    @Override
    public Long getKey(FileUpReportPojo entity) {
        if(entity != null) {
            return entity.getTab_Id();
        } else {
            return null;
        }
    }

    /**
     * Reports whether the entity already has a primary key. Unlike getKey, it reads from entity
     * directly, so a null argument throws NullPointerException.
     */
    @Override
    public boolean hasKey(FileUpReportPojo entity) {
        return entity.getTab_Id() != null;
    }

    /**
     * Returning true tells AbstractDao that entities of this type may be updated in place.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * offset is the index of this entity's first column in the cursor, and the key sits in that
     * first column. With offset 0, the key is read from column 0. A NULL there gives null, not 0.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }
    
    /**
     * Builds a new entity by passing all 33 values to FileUpReportPojo's constructor in ordinal
     * order. That argument order must match the constructor's parameter order exactly, because
     * neighbouring parameters share types and a swap would still compile. Example: with offset 4,
     * "_id" is read from column 4 and PARAM__D from column 36.
     */
    @Override
    public FileUpReportPojo readEntity(Cursor cursor, int offset) {
        FileUpReportPojo entity = new FileUpReportPojo(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // tab_Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uniqueKey
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // loginUId
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // fileType
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // fileTypeStr
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // upReportType
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // fileName
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // filePath
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // filePathThumb
            cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0, // hasIMP
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // fileSize
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // fileDuration
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // fileGroupId
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // fileId
            cursor.getInt(offset + 14), // inGroupIndex
            cursor.getInt(offset + 15), // position
            cursor.getLong(offset + 16), // fileRecordStartTime
            cursor.getLong(offset + 17), // fileRecordEndTime
            cursor.getLong(offset + 18), // shootTime
            cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19), // upReportPriority
            cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20), // uploadState
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // uploadStateStr
            cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22), // progress
            cursor.isNull(offset + 23) ? null : cursor.getLong(offset + 23), // fileLastModifiedTime
            cursor.isNull(offset + 24) ? null : cursor.getLong(offset + 24), // fileUpReportTime
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // desc
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // fileUpServer
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // fileUpBucket
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // fileUpUrl
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // param_A
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // param_B
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // param_C
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32) // param_D
        );
        // The entity is returned as read, with tab_Id already set from the cursor, so it can be
        // updated or deleted without another lookup.
        return entity;
    }
     
    /**
     * Overwrites all 33 fields of an existing entity from the cursor row starting at offset,
     * including tab_Id. Any changes on that object not yet saved are lost.
     */
    @Override
    public void readEntity(Cursor cursor, FileUpReportPojo entity, int offset) {
        // The key is read with the same null check as readKey, so a row read here and a key read
        // there agree.
        entity.setTab_Id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUniqueKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLoginUId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFileType(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setFileTypeStr(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUpReportType(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setFileName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setFilePath(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setFilePathThumb(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        // Reads the Boolean back from its INTEGER column: NULL gives null, 0 gives false, and any
        // other stored number gives true.
        entity.setHasIMP(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0);
        entity.setFileSize(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setFileDuration(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setFileGroupId(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setFileId(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        // The five primitive columns are read without an isNull check. This relies on them being
        // NOT NULL, so their values go straight to the setters.
        entity.setInGroupIndex(cursor.getInt(offset + 14));
        entity.setPosition(cursor.getInt(offset + 15));
        entity.setFileRecordStartTime(cursor.getLong(offset + 16));
        entity.setFileRecordEndTime(cursor.getLong(offset + 17));
        entity.setShootTime(cursor.getLong(offset + 18));
        // From here on, the nullable columns again map NULL to null before calling each setter.
        // The wrapper-typed setters accept that null, so an unset value survives a save and reload
        // unchanged.
        entity.setUpReportPriority(cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19));
        entity.setUploadState(cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20));
        entity.setUploadStateStr(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setProgress(cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22));
        entity.setFileLastModifiedTime(cursor.isNull(offset + 23) ? null : cursor.getLong(offset + 23));
        entity.setFileUpReportTime(cursor.isNull(offset + 24) ? null : cursor.getLong(offset + 24));
        entity.setDesc(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setFileUpServer(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setFileUpBucket(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setFileUpUrl(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setParam_A(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setParam_B(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setParam_C(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        // The last column read is offset+32, the 33rd column. The cursor must therefore hold at
        // least offset+33 columns, or this read fails.
        entity.setParam_D(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
    }
}
