/*
 * Stores broadcast notices per login user in a greenDAO table and reads them back newest first by
 * Time. save deletes the user's oldest notices before inserting a new one, keeping the count
 * capped. Other methods page through notices, count unread ones, write back a changed notice, and
 * delete by key or by message id. When the application has no DaoSession, every method does
 * nothing, returns an empty list or returns 0.
 */
package com.nordadex.ptt.data.db;

import com.nordadex.ptt.base_gw.MyApp;
import com.nordadex.ptt.data.db.greendao.BroadCastNoticeBeanDao;
import com.nordadex.ptt.data.db.greendao.DaoSession;
import com.nordadex.ptt.data.pojo.BroadCastNoticeBean;

import java.util.ArrayList;
import java.util.List;

import thc.utils.StringUtil;

public class BroadCastDaoHelp {


    /**
     * Returns null when the application has no DaoSession; every method in this class checks for
     * that before using it.
     */
    public static BroadCastNoticeBeanDao getDao() {
        DaoSession daoSession = MyApp.getInstance().getDaoSession();
        if (daoSession != null) {
            return daoSession.getBroadCastNoticeBeanDao();
        } else {
            return null;
        }
    }

    public static void save(BroadCastNoticeBean bean) {
        //保持广播数据到本地
        //每一条记录 最多保持20第广播信息,如果超过20条则将最前面的记录删除
        List<BroadCastNoticeBean> data = select(bean.getLoginUid());
        if (StringUtil.isNotEmpty(data)) {
            if (data.size() >= 20) {
                // Removes size-19 entries, taken from the end of select's list ordered by Time
                // descending. With 20 stored one is removed, and with 25 six are, so after the
                // insert at most 20 remain.
                for (int i = 0; i <= data.size() - 20; i++) {
                    delete(data.get(data.size() - 1 - i).getTabId());
                }
            }
        }

        BroadCastNoticeBeanDao dao = getDao();
        if (dao != null) {
            // A bean whose key already exists replaces that row instead of adding one.
            dao.insertOrReplace(bean);
        }
    }

    /**
     * 查询全部广播
     */
    public static List<BroadCastNoticeBean> select(String loginUid) {
        BroadCastNoticeBeanDao dao = getDao();
        List<BroadCastNoticeBean> list = new ArrayList<>();
        if (dao != null) {
            list = dao.queryBuilder().where(BroadCastNoticeBeanDao.Properties.LoginUid.eq(loginUid))
                    .orderDesc(BroadCastNoticeBeanDao.Properties.Time)
                    .build().list();
        }
        return list;
    }

    /**
     * 分页查询广播信息
     *
     * @param page     页面
     * @param offset   查询条数
     * @param loginUid 登录用户id
     */
    public static List<BroadCastNoticeBean> select(int page, int offset, String loginUid) {
        BroadCastNoticeBeanDao dao = getDao();
        List<BroadCastNoticeBean> list = new ArrayList<>();
        if (dao != null) {
            // page is zero-based: page 2 with offset 10 skips 20 rows and returns rows 21 to 30 of
            // the newest-first order.
            list = dao.queryBuilder().where(BroadCastNoticeBeanDao.Properties.LoginUid.eq(loginUid))
                    .offset(page * offset)
                    .limit(offset)
                    .orderDesc(BroadCastNoticeBeanDao.Properties.Time)
                    .build().list();
        }
        return list;
    }


    //更新设置已读
    public static void updateRead(BroadCastNoticeBean bean) {
        BroadCastNoticeBeanDao dao = getDao();
        if (dao != null) {
            // Writes every field of the bean back to the row with the same key, not only the read
            // flag.
            dao.update(bean);
        }
    }

    //统计未读数量
    public static long getUnRead(String loginUid) {
        BroadCastNoticeBeanDao dao = getDao();
        if (dao != null) {
            // Matches the Read column against the string "false", so rows holding any other value
            // are not counted.
            return dao.queryBuilder().where(BroadCastNoticeBeanDao.Properties.LoginUid.eq(loginUid),
                    BroadCastNoticeBeanDao.Properties.Read.eq("false")).count();
        }
        return 0;

    }

    /**
     * 删除广播
     *
     * @param id 广播id
     */
    public static void delete(Long id) {
        BroadCastNoticeBeanDao dao = getDao();
        if (dao != null) {
            dao.deleteByKey(id);
        }
    }
    //根据msgId删除数据
    public static void deleteByMsgId(String loginUid,String msgId) {
        BroadCastNoticeBeanDao dao = getDao();
        if (dao != null) {

            // Deletes in the database only; entities already loaded into the session's identity
            // scope stay cached.
            dao.queryBuilder()
                    .where(
                            BroadCastNoticeBeanDao.Properties.LoginUid.eq(loginUid),
                            BroadCastNoticeBeanDao.Properties.MsgId.eq(msgId))
                    .buildDelete().executeDeleteWithoutDetachingEntities();

        }
    }
}
