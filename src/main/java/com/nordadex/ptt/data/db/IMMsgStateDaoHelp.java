/*
 * Tracks one progress state for each pair of login user and message id, using the STATE_
 * constants. A row is created or updated for each state except STATE_SUC, which deletes the row
 * instead. So a message that succeeded and one that was never tracked both read back as
 * STATE_None. Empty user or message ids make each method return early with STATE_None, null or no
 * change.
 */
package com.nordadex.ptt.data.db;

import android.text.TextUtils;

import com.nordadex.ptt.base_gw.MyApp;
import com.nordadex.ptt.data.db.greendao.DaoSession;
import com.nordadex.ptt.data.db.greendao.IMMsgStateDao;
import com.nordadex.ptt.data.im.IMMsgState;

public class IMMsgStateDaoHelp {

    private static IMMsgStateDao getIMDao() {
        DaoSession daoSession = MyApp.getInstance().getDaoSession();
        return daoSession != null ? daoSession.getIMMsgStateDao() : null;
    }

    public static final int STATE_None = 0;
    public static final int STATE_Start = 1;
    public static final int STATE_Ing = 2;
    public static final int STATE_Fail = -1;
    public static final int STATE_SUC = 200;


    /**
     * A missing row, or a row with no stored state, also yields STATE_None.
     */
    public static int getState(String loginUId, String msgId) {
        if (TextUtils.isEmpty(loginUId) || TextUtils.isEmpty(msgId))
            return STATE_None;
        IMMsgState mc = queryImMsgState(loginUId, msgId);
        if (mc != null) {
            if (mc.getState() != null)
                return mc.getState();
        }
        return STATE_None;
    }

    public static IMMsgState queryImMsgState(String loginUId, String msgId) {
        if (TextUtils.isEmpty(loginUId) || TextUtils.isEmpty(msgId)) return null;
        IMMsgStateDao imd = getIMDao();
        if (imd == null) return null;
        return imd
                .queryBuilder()
                .where(IMMsgStateDao.Properties.LoginUId.eq(loginUId),
                        IMMsgStateDao.Properties.MsgId.eq(msgId))
                .unique();
    }

    /**
     * Stores the remote topic and snd on an existing state row only and never creates one, so
     * updateState must have created the row first.
     */
    public static void updateImMsgRemoteTop(String loginUId, String msgId, String remoteTopic, String snd) {
        if (TextUtils.isEmpty(loginUId) || TextUtils.isEmpty(msgId))
            return;
        IMMsgStateDao imd = getIMDao();
        if (imd == null) return;
        IMMsgState mc = imd
                .queryBuilder()
                .where(IMMsgStateDao.Properties.LoginUId.eq(loginUId),
                        IMMsgStateDao.Properties.MsgId.eq(msgId))
                .unique();
        if (mc != null) {
            mc.setRemoteTopic(remoteTopic);
            mc.setSndBeanJson(snd);
            imd.update(mc);
        }
    }

    /**
     * newState is unboxed for the STATE_SUC check, so it must not be null.
     */
    public static void updateState(String loginUId, String msgId, Integer newState) {
        if (TextUtils.isEmpty(loginUId) || TextUtils.isEmpty(msgId))
            return;
        IMMsgStateDao imd = getIMDao();
        if (imd == null) return;
        if (newState == STATE_SUC) {
            if (imd != null)
                imd
                        .queryBuilder()
                        .where(IMMsgStateDao.Properties.LoginUId.eq(loginUId),
                                IMMsgStateDao.Properties.MsgId.eq(msgId))
                        .buildDelete()
                        .executeDeleteWithoutDetachingEntities();
            return;
        }
        IMMsgState mc = imd
                .queryBuilder()
                .where(IMMsgStateDao.Properties.LoginUId.eq(loginUId),
                        IMMsgStateDao.Properties.MsgId.eq(msgId))
                .unique();
        // New rows get a key of "loginUId_msgId", for example "u1_m7", built from the same pair
        // the lookups match on.
        if (mc == null) {
            mc = new IMMsgState();
            mc.setLoginUId(loginUId);
            mc.setMsgId(msgId);
            mc.setMsgKeyUnique(loginUId + "_" + msgId);
        }
        mc.setState(newState);
        if (imd != null)
            imd.insertOrReplace(mc);
    }

}
