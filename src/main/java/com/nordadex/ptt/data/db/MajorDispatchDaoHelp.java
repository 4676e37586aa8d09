/*
 * Keeps a local table of dispatch entries, each with an id, a binding user id, a login user id and
 * an online flag. A full save replaces the whole table, and later presence changes update the
 * online flag for one entry or for all of them. Lookups return null, false or an empty list when
 * the session is missing or nothing matches.
 */
package com.nordadex.ptt.data.db;

import com.nordadex.ptt.base_gw.MyApp;
import com.nordadex.ptt.data.db.greendao.DaoSession;
import com.nordadex.ptt.data.db.greendao.MajorDispatchPojoDao;
import com.nordadex.ptt.data.pojo.MajorDispatchPojo;

import java.util.ArrayList;
import java.util.List;

public class MajorDispatchDaoHelp {

    private static MajorDispatchPojoDao getDao() {
        DaoSession daoSession = MyApp.getInstance().getDaoSession();
        return daoSession != null ? daoSession.getMajorDispatchPojoDao() : null;
    }


    /**
     * Clears every row first, including rows of other login users, then inserts the new list in
     * one transaction; an empty list leaves the table empty.
     */
    public static void save(List<MajorDispatchPojo> poses) {
        MajorDispatchPojoDao imd = getDao();
        if (imd == null) return;
        if (imd != null) {
            imd.deleteAll();
            imd.insertOrReplaceInTx(poses);
        }
    }

    /**
     * Never returns null; the result is an empty list when there is no session.
     */
    public static List<MajorDispatchPojo> queryListAll(String loginUid) {
        MajorDispatchPojoDao bd = getDao();
        List<MajorDispatchPojo> delist = new ArrayList<>();
        if (bd != null)
            delist = bd.queryBuilder().where(MajorDispatchPojoDao.Properties.LoginUid.eq(loginUid)).build().list();
        return delist == null ? new ArrayList<>() : delist;
    }

    public static MajorDispatchPojo queryPojo(String id) {
        MajorDispatchPojoDao bd = getDao();
        if (bd != null)
            return bd.queryBuilder().where(MajorDispatchPojoDao.Properties.Id.eq(id)).build().unique();
        return null;
    }

    public static boolean checkHasDispatchByBindingId(String id) {
        MajorDispatchPojo mp = queryPojoByBindingId(id);
        return mp != null;
    }

    public static MajorDispatchPojo queryPojoByBindingId(String id) {
        MajorDispatchPojoDao bd = getDao();
        if (bd != null)
            return bd.queryBuilder().where(MajorDispatchPojoDao.Properties.BindingUId.eq(id)).build().unique();

        return null;
    }

    /**
     * Returns false both for an unknown id and for an offline entry; the online test uses
     * isOnLineFinal rather than the raw flag.
     */
    public static boolean checkMajorDispatchOnLine(String uid) {
        MajorDispatchPojoDao bd = getDao();
        if (bd != null) {
            MajorDispatchPojo mp = bd.queryBuilder().where(MajorDispatchPojoDao.Properties.Id.eq(uid)).unique();
            return mp != null && mp.isOnLineFinal();
        }
        return false;
    }

    /**
     * Marks every stored entry offline and writes all of them back in one transaction.
     */
    public static void updateMajorDispatchOffLineAll() {
        MajorDispatchPojoDao bd = getDao();
        if (bd != null) {
            List<MajorDispatchPojo> pojos = bd.queryBuilder().build().list();
            for (MajorDispatchPojo p : pojos) {
                p.setOnLine(false);
            }
            bd.insertOrReplaceInTx(pojos);
        }
    }


    /**
     * For an existing entry only the online flag changes and bindingUId is ignored. An unknown uid
     * gets a new entry with id, flag and binding id, without a login user id being set.
     */
    public static void updateMajorDispatchOnLine(String uid, String bindingUId, boolean on) {
        MajorDispatchPojoDao bd = getDao();
        if (bd != null) {
            MajorDispatchPojo mp = bd.queryBuilder().where(MajorDispatchPojoDao.Properties.Id.eq(uid)).unique();
            if (mp != null) {
                mp.setOnLine(on);
                bd.update(mp);
            } else {
                mp = new MajorDispatchPojo();
                mp.setId(uid);
                mp.setOnLine(on);
                mp.setBindingUId(bindingUId);
                bd.insertOrReplace(mp);
            }
        }
    }

    /**
     * Changes the binding of an existing entry only; an unknown uid is ignored.
     */
    public static void updateMajorDispatchPojo(String uid, String bindUid) {
        MajorDispatchPojoDao bd = getDao();
        if (bd == null) return;
        MajorDispatchPojo mp = bd.queryBuilder().where(MajorDispatchPojoDao.Properties.Id.eq(uid)).unique();
        if (mp != null) {
            mp.setBindingUId(bindUid);
            bd.update(mp);
        }
    }


}
