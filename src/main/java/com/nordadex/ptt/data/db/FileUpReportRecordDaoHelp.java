/*
 * Keeps greenDAO records of files for upload and reporting, queried per login user and filtered by
 * report type 1, 2 or both through getWhereConditionByQueryType. Writers insert or replace rows,
 * raise one row's priority above all others, or set its state and progress, stamping the report
 * time on success or start. Readers return capped lists: pending rows by priority then record
 * start time, in-progress and succeeded rows newest report time first, and unfinished rows by
 * last-modified time. deleteFirstTimeTask prunes the oldest type-2 groups, removing their files
 * and thumbnails from disk before their rows. Without a DaoSession the methods do nothing or
 * return an empty list, null or 0.
 */
package com.nordadex.ptt.data.db;

import android.database.Cursor;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.nordadex.ptt.base_gw.MyApp;
import com.nordadex.ptt.data.db.greendao.DaoSession;
import com.nordadex.ptt.data.db.greendao.FileUpReportPojoDao;
import com.nordadex.ptt.data.pojo.FileUpReportPojo;
import com.nordadex.ptt.poc_sdkoperation.LogHelpSDKOpt;
import com.nordadex.ptt.poc_sdkoperation.profession.SystemTimeOpt;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.WhereCondition;

import thc.utils.constant.CommonConstant;

public class FileUpReportRecordDaoHelp {
    /**
     * Returns null when the application has no DaoSession; the public methods then skip their
     * work.
     */
    private static FileUpReportPojoDao getDao() {
        DaoSession daoSession = MyApp.getInstance().getDaoSession();
        if (daoSession != null) {
            return daoSession.getFileUpReportPojoDao();
        } else {
            return null;
        }
    }


    /**
     * Behaves like save(FileUpReportPojo): a row with the same key is replaced.
     */
    public static void insertOrReplace(FileUpReportPojo dbdata) {
        FileUpReportPojoDao dao = getDao();
        if (dao == null) return;

        if (dao != null) {
            dao.insertOrReplace(dbdata);
        }
    }

    public static void save(FileUpReportPojo dbdata) {
        FileUpReportPojoDao dao = getDao();
        if (dao == null) return;

        if (dao != null) {
            dao.insertOrReplace(dbdata);
        }
    }

    /**
     * Writes the whole list in one transaction.
     */
    public static void save(List<FileUpReportPojo> dbdata) {
        FileUpReportPojoDao dao = getDao();
        if (dao == null) return;

        if (dao != null) {
            dao.insertOrReplaceInTx(dbdata);
        }
    }

    /**
     * Returns null when there is no DAO or no matching row; greenDAO's unique() throws when more
     * than one row has the key.
     */
    public static FileUpReportPojo getPojoByUniqueKey(String uniqueKey) {
        FileUpReportPojoDao dao = getDao();
        if (dao != null) {
            return dao.queryBuilder().where(FileUpReportPojoDao.Properties.UniqueKey.eq(uniqueKey)).unique();
        }
        return null;
    }


    public static final int QUERY_REPORT_TYPE_NORM = 1;
    public static final int QUERY_REPORT_TYPE_H1 = 2;
    public static final int QUERY_REPORT_TYPE_ALL = 3;    //查询上报类型

    /**
     * NORM matches type 1 and H1 matches type 2. ALL, or any other value, matches both.
     */
    private static WhereCondition getWhereConditionByQueryType(int queryFileUploadType) {
        if (queryFileUploadType == QUERY_REPORT_TYPE_H1) {
            return FileUpReportPojoDao.Properties.UpReportType.eq(2);//查询上报,H1
        } else if (queryFileUploadType == QUERY_REPORT_TYPE_NORM) {
            return FileUpReportPojoDao.Properties.UpReportType.eq(1);//查询上报,普通格式
        } else {
            return FileUpReportPojoDao.Properties.UpReportType.in(1, 2);//查询上报,全部
        }

    }


    public static List<FileUpReportPojo> listAll(String loginUid, int limit, int queryFileUploadType) {
        FileUpReportPojoDao dao = getDao();
        List<FileUpReportPojo> list = new ArrayList<>();

        if (dao != null) {
            WhereCondition reportTypeWhereCondition = getWhereConditionByQueryType(queryFileUploadType);
            // Conditions from separate where calls are ANDed. Rows come back oldest
            // FileRecordStartTime first, at most limit of them.
            list = dao.queryBuilder()
                    .where(FileUpReportPojoDao.Properties.LoginUId.eq(loginUid))
                    .where(reportTypeWhereCondition)
                    .orderAsc(FileUpReportPojoDao.Properties.FileRecordStartTime)
                    .limit(limit)
                    .build().list();
        }

        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }


    //根据状态和过滤条件查询出对应的数据 按优先级进行排序
    public static List<FileUpReportPojo> listNeedUpReport(String loginUid, boolean uploadRepeat, int limit, int queryFileUploadType) {
        FileUpReportPojoDao dao = getDao();
        List<FileUpReportPojo> list = new ArrayList<>();
        if (dao != null) {
            WhereCondition uploadRepeatCondition;

            // With uploadRepeat, failed rows are returned again along with rows that have no state
            // or STATE_START; without it, failed rows are left out.
            if (uploadRepeat) {
                //需要重复上报 包含 没有状态 以及状态为-1、1 的数据
                uploadRepeatCondition = dao.queryBuilder().or(
                        FileUpReportPojoDao.Properties.UploadState.isNull(),
                        FileUpReportPojoDao.Properties.UploadState.in(CommonConstant.CommonState.STATE_FAIL, CommonConstant.CommonState.STATE_START)
                );
            } else {
                //不需要
                uploadRepeatCondition = dao.queryBuilder().or(
                        FileUpReportPojoDao.Properties.UploadState.isNull(),
                        FileUpReportPojoDao.Properties.UploadState.in(CommonConstant.CommonState.STATE_START)
                );
            }

            WhereCondition reportTypeWhereCondition = getWhereConditionByQueryType(queryFileUploadType);

            //按优先级降序，如果有相同的优先级那么按时间升序，所以查询得时候应该先降序得时候升序
            list = dao.queryBuilder()
                    .where(dao.queryBuilder().and(FileUpReportPojoDao.Properties.LoginUId.eq(loginUid),
                            reportTypeWhereCondition,
                            uploadRepeatCondition))
                    .orderDesc(FileUpReportPojoDao.Properties.UpReportPriority)
                    .orderAsc(FileUpReportPojoDao.Properties.FileRecordStartTime)
                    .limit(limit)
                    .build().list();
        }


        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    //查询上传中数据
    public static List<FileUpReportPojo> listIng(String loginUid, int limit, int queryFileUploadType) {
        FileUpReportPojoDao dao = getDao();
        List<FileUpReportPojo> list = new ArrayList<>();
        if (dao != null) {

            WhereCondition reportTypeWhereCondition = getWhereConditionByQueryType(queryFileUploadType);
            // Only STATE_ING rows are returned, most recently reported first.
            list = dao.queryBuilder()
                    .where(FileUpReportPojoDao.Properties.LoginUId.eq(loginUid))
                    .where(FileUpReportPojoDao.Properties.UploadState.in(CommonConstant.CommonState.STATE_ING), reportTypeWhereCondition)
                    .orderDesc(FileUpReportPojoDao.Properties.FileUpReportTime)
                    .limit(limit)
                    .build().list();

        } else {
            list = new ArrayList<>();
        }
        return list;
    }

    //查询已完成数据
    public static List<FileUpReportPojo> listSucceed(String loginUid, int limit, int queryFileUploadType) {
        FileUpReportPojoDao dao = getDao();
        List<FileUpReportPojo> list = new ArrayList<>();

        if (dao != null) {
            WhereCondition reportTypeWhereCondition = getWhereConditionByQueryType(queryFileUploadType);
            // Only STATE_SUCCESS rows are returned, most recently reported first; updateState sets
            // that time when a row succeeds.
            list = dao.queryBuilder()
                    .where(FileUpReportPojoDao.Properties.LoginUId.eq(loginUid))
                    .where(FileUpReportPojoDao.Properties.UploadState.in(CommonConstant.CommonState.STATE_SUCCESS), reportTypeWhereCondition)
                    .orderDesc(FileUpReportPojoDao.Properties.FileUpReportTime)
                    .limit(limit)
                    .build().list();
        }

        return list;
    }

    public static List<FileUpReportPojo> listNoSucceed(String loginUid, int limit, int queryFileUploadType) {
        FileUpReportPojoDao dao = getDao();
        List<FileUpReportPojo> list = new ArrayList<>();
        if (dao != null) {
            WhereCondition reportTypeWhereCondition = getWhereConditionByQueryType(queryFileUploadType);
            // isNull is needed because SQL's NOT IN is never true for NULL, so rows without a
            // state would otherwise be dropped.
            list = dao.queryBuilder()
                    .where(dao.queryBuilder().and(FileUpReportPojoDao.Properties.LoginUId.eq(loginUid),
                            reportTypeWhereCondition,
                            dao.queryBuilder().or(FileUpReportPojoDao.Properties.UploadState.isNull(),
                                    FileUpReportPojoDao.Properties.UploadState.notIn(CommonConstant.CommonState.STATE_SUCCESS)
                            )))
                    .orderDesc(FileUpReportPojoDao.Properties.FileLastModifiedTime,
                            FileUpReportPojoDao.Properties.UpReportPriority)
                    .limit(limit)
                    .build().list();
        }

        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }


    /**
     * Loads every row of the table, for all users, sorted by priority, and takes the first.
     * Returns 0 when the DAO is null or the table is empty.
     */
    public static int getMaxPriority(FileUpReportPojoDao uploadDao) {
        if (uploadDao == null) {
            return 0;
        }
        List<FileUpReportPojo> list = uploadDao.queryBuilder()
                .orderDesc(FileUpReportPojoDao.Properties.UpReportPriority)
                .list();
        if (list.size() > 0) {
            return list.get(0).getUpReportPriority();
        } else {
            return 0;
        }

    }


    /**
     * Sets the row to one above the table-wide maximum, so a maximum of 4 gives 5 and
     * listNeedUpReport returns the row before the others. The key must match exactly one row.
     */
    public static void updatePriorityMax(String key) {
        FileUpReportPojoDao dao = getDao();
        if (dao != null) {
            int maxPriority = getMaxPriority(dao);
            FileUpReportPojo fileUploadPojo = dao.queryBuilder()
                    .where(FileUpReportPojoDao.Properties.UniqueKey.eq(key)).unique();
            fileUploadPojo.setUpReportPriority(maxPriority + 1);
            dao.update(fileUploadPojo);
        }
    }

    /**
     * 更新状态
     *
     * @param key      主键
     * @param state    状态
     * @param progress 进度
     */
    public static void updateState(String key, int state, int progress) {
        FileUpReportPojoDao dao = getDao();
        if (dao != null) {
            FileUpReportPojo pojo = dao.queryBuilder()
                    .where(FileUpReportPojoDao.Properties.UniqueKey.eq(key)).unique();
            if (pojo != null) {
                pojo.setUploadState(state);
                pojo.setProgress(progress);
                // The report time is stamped only on STATE_SUCCESS or STATE_START. Other states
                // keep the earlier time, which listIng and listSucceed sort by.
                if (CommonConstant.CommonState.STATE_SUCCESS == state || CommonConstant.CommonState.STATE_START == state) {
                    pojo.setFileUpReportTime(SystemTimeOpt.currentTimeMillisSync());
                }
                dao.update(pojo);
            }

        }
    }


    /**
     * 删除
     *
     * @param key 主键
     */
    public static void deleteByUniqueKey(String key) {
        FileUpReportPojoDao dao = getDao();
        if (dao != null) {
            // Deletes in the database only; loaded entities stay in the session's identity scope.
            dao.queryBuilder().where(FileUpReportPojoDao.Properties.UniqueKey.eq(key)).buildDelete().executeDeleteWithoutDetachingEntities();
        }
    }


    //删除最早的一批查询上报任务及其文件
    public static void deleteFirstTimeTask(String loginUId) {
        FileUpReportPojoDao dao = getDao();
        if (dao == null) {
            return;
        }
        // Column names come from the DAO properties, but the table name is a literal that has to
        // match the entity's table.
        String fieldGroupId = FileUpReportPojoDao.Properties.FileGroupId.columnName;
        String fieldSelectAllList = fieldGroupId + "," + FileUpReportPojoDao.Properties.ShootTime.columnName;
        String fieldTableName = "tab_file_upload_record";
        String fieldUserId = FileUpReportPojoDao.Properties.LoginUId.columnName;
        String fieldType = FileUpReportPojoDao.Properties.UpReportType.columnName;
        String fieldOrderBy = FileUpReportPojoDao.Properties.ShootTime.columnName;
        // Lists each of the user's type-2 file groups once, ordered by ShootTime ascending so the
        // oldest groups come first.
        String deleteListSQLString = "SELECT " + fieldSelectAllList
                + " FROM " + fieldTableName
                + " WHERE " + fieldUserId + "=?"
                + " AND " + fieldType + "=2 "    //查询上报
                + " GROUP BY " + fieldGroupId
                + " ORDER BY " + fieldOrderBy + " ASC";

        // The cursor is read to its end and closed before any deletion.
        Cursor cursor = getDao().getDatabase().rawQuery(deleteListSQLString, new String[]{loginUId});
        List<String> groupAllList = new ArrayList<>();
        while (cursor.moveToNext()) {
            groupAllList.add(cursor.getString(cursor.getColumnIndex(fieldGroupId)));
        }
        cursor.close();


        LogHelpSDKOpt.logAndroidDebug("deleteFirstTimeTask==groupAllList==size:" + groupAllList.size() + "," + JSONObject.toJSONString(groupAllList));
        // No groups means there is nothing to delete.
        if (groupAllList.size() == 0) {
            return;
        }
        List<String> deleteTaskGroupList = new ArrayList<>();
        // With more than 3 groups, the oldest third is deleted, rounded down: 10 groups remove 3
        // and 4 groups remove 1. With 1 to 3 groups only the oldest goes.
        if (groupAllList.size() > 3) {
            int needCheckSize = groupAllList.size() / 3;
            for (int i = 0; i < needCheckSize; i++) {
                deleteTaskGroupList.add(groupAllList.get(i));
            }
        } else {
            deleteTaskGroupList.add(groupAllList.get(0));
        }

        LogHelpSDKOpt.logAndroidDebug("deleteTaskGroupList==size:" + deleteTaskGroupList.size() + "," + JSONObject.toJSONString(deleteTaskGroupList));
        // Matches on group id alone, with no user or type filter. The rows are loaded before they
        // are deleted because the file paths come from them.
        List<FileUpReportPojo> deleteFileIdList = dao.queryBuilder()
                .where(FileUpReportPojoDao.Properties.FileGroupId.in(deleteTaskGroupList))
                .build().list();

        // Files and thumbnails are removed from disk first; an empty path or a missing file is
        // skipped, and the result of delete is ignored.
        for (FileUpReportPojo reportPojo : deleteFileIdList) {
            if (!TextUtils.isEmpty(reportPojo.getFilePath())) {
                File file = new File(reportPojo.getFilePath());
                if (file.exists()) {
                    file.delete();
                }
            }

            if (!TextUtils.isEmpty(reportPojo.getFilePathThumb())) {
                File file = new File(reportPojo.getFilePathThumb());
                if (file.exists()) {
                    file.delete();
                }
            }

        }


        // The rows of the same groups are then removed in one delete statement.
        dao.queryBuilder().where(FileUpReportPojoDao.Properties.FileGroupId.in(deleteTaskGroupList)).buildDelete()
                .executeDeleteWithoutDetachingEntities();

        LogHelpSDKOpt.logAndroidDebug("deleteFileIdList==size:" + deleteFileIdList.size() + "," + JSONObject.toJSONString(deleteFileIdList));
    }


}
