/*
 * Stores chat messages and per-conversation summaries in the app's greenDAO session, kept apart by
 * the logged-in user id. A saved message first gets a conversation id from its receiver type and
 * sender. Then the conversation's oldest messages are trimmed so that, with the new one, at most
 * IM_RECORD_MAX_SIZE remain, and then the message is inserted. updateConvBean then folds that
 * message into the conversation row as its latest message and raises the unread count. Trimming or
 * deleting a conversation also removes voice files and received chat files from disk. When the
 * session is missing, writes are skipped and queries return null or an empty list.
 */
package com.nordadex.ptt.data.db;

import android.text.TextUtils;

import com.nordadex.ptt.base_gw.MyApp;
import com.nordadex.ptt.data.db.greendao.DaoSession;
import com.nordadex.ptt.data.db.greendao.IMConversationBeanDao;
import com.nordadex.ptt.data.db.greendao.IMMsgContentDBBeanDao;
import com.nordadex.ptt.data.im.IMConversationBean;
import com.nordadex.ptt.data.im.IMMsgContentDBBean;
import com.nordadex.ptt.model_signal.contracts.YDContracts;
import com.nordadex.ptt.model_signal.data.im.MsgIMContentBean;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import thc.utils.StringUtil;

public class IMDaoHelp {

    /**
     * Cap on messages kept per conversation; trimming runs before each insert so the count after
     * the insert stays at or below this value.
     */
    public static final int IM_RECORD_MAX_SIZE = 100;

    /**
     * Returns null when the application has no DaoSession; each caller then skips its work.
     */
    private static IMMsgContentDBBeanDao getIMDao() {
        DaoSession daoSession = MyApp.getInstance().getDaoSession();
        return daoSession != null ? daoSession.getIMMsgContentDBBeanDao() : null;
    }

    private static IMConversationBeanDao getConvDao() {
        DaoSession daoSession = MyApp.getInstance().getDaoSession();
        return daoSession != null ? daoSession.getIMConversationBeanDao() : null;
    }


    /**
     * Converts a message into its database bean, stores it, and returns the bean even when no
     * session was available to store it. For map-group messages the conversation id and name come
     * from the message's group id and name, because the overload below reads them from the bean
     * for that type.
     */
    public static IMMsgContentDBBean saveChatRecord(String loginUId, MsgIMContentBean mc) {

        IMMsgContentDBBean mi = new IMMsgContentDBBean();
        IMMsgContentDBBean.copy(mc, mi);
        if (mc.getReceiveUType() == YDContracts.MsgUserType.USER_TYPE_MapGroup) {
            mi.setConvId(mc.getGid());
            mi.setConvName(mc.getgName());
        }
        // Must be set before delegating, because the overload builds the bean's unique key from
        // the bean's own login id.
        mi.setLoginUId(loginUId);
        saveChatRecord(loginUId, mi);
        return mi;
    }

    /**
     * The conversation id is the receiving group for group messages and the preset conversation
     * for map groups. For one-to-one and dispatch messages it is the other party: if "u1" is
     * logged in and sends to "u2", convId is "u2"; if "u2" sends to "u1", convId is still "u2".
     * Any other receiver type leaves convId null. loginUId must be non-null for the one-to-one
     * branch.
     */
    public static void saveChatRecord(String loginUId, IMMsgContentDBBean mc) {
        String convId = null;
        String convName = null;
        if (mc.getReceiveUType() == YDContracts.MsgUserType.USER_TYPE_Group) {
            convId = mc.getReceiveId();
            convName = mc.getReceiveName();
        } else if (mc.getReceiveUType() == YDContracts.MsgUserType.USER_TYPE_MapGroup) {
            convId = mc.getConvId();
            convName = mc.getConvName();
        } else if (mc.getReceiveUType() == YDContracts.MsgUserType.USER_TYPE_User || mc.getReceiveUType() == YDContracts.MsgUserType.USER_TYPE_Dispatch) {
            if (loginUId.equals(mc.getSendId())) {
                convId = mc.getReceiveId();
                convName = mc.getReceiveName();
            } else {
                convId = mc.getSendId();
                convName = mc.getSendName();
            }
        }
        mc.setConvId(convId);
        mc.setConvName(convName);
        // Trimming runs before the insert, so the new message is never among the rows removed.
        deleteLastChatRecordBy(loginUId, convId);
        IMMsgContentDBBeanDao imd = getIMDao();
        if (imd == null) return;
        mc.setBeanUniqueKey(mc.getMsgId(), mc.getLoginUId());
        imd.insertOrReplace(mc);
    }

    /**
     * Deletes one message row by its primary key; files on disk are not touched here.
     */
    public static void delete(Long tab_id) {
        IMMsgContentDBBeanDao imd = getIMDao();
        if (imd != null)
            imd.deleteByKey(tab_id);
    }

    /**
     * Records arrive oldest first, so indexes 0 to size-100 are the oldest. Removing them deletes
     * size-99 rows and leaves 99, and the new message brings the total back to 100. For example,
     * 100 stored records lose only index 0, and 105 lose indexes 0 through 5.
     */
    public static void deleteLastChatRecordBy(String loginUId, String convId) {
        List<IMMsgContentDBBean> listTemps = queryAllChatRecord(loginUId, convId);
        if (StringUtil.isNotEmpty(listTemps)) {
            if (listTemps.size() >= IM_RECORD_MAX_SIZE) {
                for (int i = 0; i <= listTemps.size() - IM_RECORD_MAX_SIZE; i++) {
                    IMMsgContentDBBean imInfo = listTemps.get(i);
                    delete(imInfo.getTab_Id());
                    // Voice messages keep their audio file path in the url field.
                    if (imInfo.getMsgType() == YDContracts.MsgType.MSG_TYPE_PTT_Voice || imInfo.getMsgType() == YDContracts.MsgType.MSG_TYPE_IM_ChatVoice) {
                        String path = imInfo.getUrl();
                        if (StringUtil.isNotEmpty(path)) {
                            File f = new File(path);
                            if (f.exists())
                                f.delete();
                        }
                    } else if (imInfo.getMsgType() == YDContracts.MsgType.MSG_TYPE_IM_ChatFile) {
                        // Chat files keep their local path in content; files the logged-in user
                        // sent stay on disk.
                        String path = imInfo.getContent();
                        if (StringUtil.isNotEmpty(path)) {
                            File f = new File(path);
                            if (f.exists())
                                if (!TextUtils.equals(imInfo.getSendId(), loginUId)) {//发送的不在这里删除
                                    f.delete();
                                }
                        }
                    }
                }
            }
        }
    }

    /**
     * Writes a conversation row as given, without touching messages or recomputing its
     * last-message fields.
     */
    public static void saveConvRecordOlny(IMConversationBean cb) {

        IMConversationBeanDao imd = getConvDao();
        if (imd == null) return;
        cb.setBeanUniqueKey(cb.getConvId(), cb.getLoginUId());
        imd.insertOrReplace(cb);
    }

    /**
     * Loads the conversation for the message's login user and conversation id, or starts a new
     * one, then overwrites its last-message fields from mc. mc should already carry the
     * conversation id and row id, as they are after saveChatRecord.
     */
    public static IMConversationBean updateConvBean(IMMsgContentDBBean mc) {
        String loginUId = mc.getLoginUId();
        String convId = mc.getConvId();
        String convName = mc.getConvName();
        long tabId = mc.getTab_Id();
        IMConversationBeanDao imd = getConvDao();
        if (imd == null) return null;
        IMConversationBean convBean = imd.queryBuilder()
                .where(IMConversationBeanDao.Properties.LoginUId.eq(loginUId),
                        IMConversationBeanDao.Properties.ConvId.eq(convId))
                .unique();
        if (convBean == null)
            convBean = new IMConversationBean();
        convBean.setLoginUId(loginUId);
        convBean.setConvId(convId);
        // Dispatch code and name are replaced only when the message has them, so a message without
        // them keeps the earlier values.
        if (!TextUtils.isEmpty(mc.getDispatchCode())) {
            convBean.setDispatchCode(mc.getDispatchCode());
        }
        if (!TextUtils.isEmpty(convName))
            convBean.setConvName(convName);
        // For one-to-one chats the type is the peer's type: the receiver's when the user sent the
        // message, the sender's when the user received it.
        if (mc.getReceiveUType() == YDContracts.MsgUserType.USER_TYPE_Group)
            convBean.setConvType(mc.getReceiveUType());
        else if (mc.getReceiveUType() == YDContracts.MsgUserType.USER_TYPE_User) {
            if (loginUId.equals(mc.getSendId())) {
                convBean.setConvType(mc.getReceiveUType());
            } else
                convBean.setConvType(mc.getSendUType());
        } else
            convBean.setConvType(mc.getReceiveUType());
        convBean.setLmId(tabId);
        convBean.setLmSndId(mc.getSendId());
        convBean.setLmSndName(mc.getSendName());
        convBean.setLmType(mc.getMsgType());
        convBean.setLmTime(mc.getTime());
        convBean.setLmTimeStr(mc.getTimeStr());
        convBean.setLmSndContent(mc.getContent());
        convBean.setLmCId(mc.getMsgId());
        // Only messages from someone else raise the unread count; the user's own messages leave it
        // as it is.
        if (!loginUId.equals(convBean.getLmSndId())) {
            convBean.setUnReadCount(convBean.getUnReadCount() + 1);
        }
        convBean.setBeanUniqueKey(convBean.getConvId(), convBean.getLoginUId());
        imd.insertOrReplace(convBean);
        return convBean;
    }

    /**
     * Clears the unread count of an existing conversation; a missing conversation is not created.
     */
    public static void updateConvRead(String loginUId, String convId) {
        IMConversationBeanDao imd = getConvDao();
        if (imd == null) return;
        IMConversationBean convBean = imd.queryBuilder()
                .where(IMConversationBeanDao.Properties.LoginUId.eq(loginUId),
                        IMConversationBeanDao.Properties.ConvId.eq(convId))
                .unique();
        if (convBean != null) {
            convBean.setUnReadCount(0);
            imd.update(convBean);
        }
    }

    /**
     * Matches on Param_b against "loginUId_convId", for example "u1_c9", rather than on ConvId.
     * There are three distinct results: an empty string when no conversation matches, the last
     * message id as text when there are unread messages, and null when none are unread or no
     * session exists.
     */
    public static String queryConvLastUnReadMsg(String loginUId, String convId) {
        IMConversationBeanDao imd = getConvDao();
        if (imd == null) return null;

        IMConversationBean convBean = imd.queryBuilder()
                .where(IMConversationBeanDao.Properties.LoginUId.eq(loginUId),
                        IMConversationBeanDao.Properties.Param_b.eq(loginUId + "_" + convId))
                .unique();
        if (convBean == null) return "";
        if (convBean.getUnReadCount() > 0) {
            return String.valueOf(convBean.getLmCId());
        } else {
            return null;
        }
    }


    /**
     * Returns the conversations of one user, the one with the newest last message first.
     */
    public static List<IMConversationBean> queryConvList(String loginUId) {
        IMConversationBeanDao imd = getConvDao();
        if (imd == null) return new ArrayList<>();
        return imd
                .queryBuilder()
                .where(IMConversationBeanDao.Properties.LoginUId.eq(loginUId))
                .orderDesc(IMConversationBeanDao.Properties.LmTime)
                .list();
    }

    /**
     * Voice files and received chat files are deleted first, because the message rows that hold
     * their paths are bulk-deleted afterwards. Then the conversation row and all of its message
     * rows are removed.
     */
    public static void deleteRecordByCid(String loginUId, String convId) {

        List<IMMsgContentDBBean> listTemps = queryAllChatRecord(loginUId, convId);
        if (StringUtil.isNotEmpty(listTemps)) {
            if (listTemps.size() > 0) {
                for (int i = 0; i < listTemps.size(); i++) {
                    IMMsgContentDBBean imInfo = listTemps.get(i);
                    if (imInfo.getMsgType() == YDContracts.MsgType.MSG_TYPE_PTT_Voice || imInfo.getMsgType() == YDContracts.MsgType.MSG_TYPE_IM_ChatVoice) {
                        String path = imInfo.getUrl();
                        if (StringUtil.isNotEmpty(path)) {
                            File f = new File(path);
                            if (f.exists())
                                f.delete();
                        }
                    } else if (imInfo.getMsgType() == YDContracts.MsgType.MSG_TYPE_IM_ChatFile) {
                        String path = imInfo.getContent();
                        if (StringUtil.isNotEmpty(path)) {
                            File f = new File(path);
                            if (f.exists())
                                if (!TextUtils.equals(imInfo.getSendId(), loginUId)) {//发送的不在这里删除
                                    f.delete();
                                }
                        }
                    }
                }
            }
        }

        // These bulk deletes run in SQL without loading rows, and entities already loaded into the
        // session are not detached.
        IMConversationBeanDao bdao = getConvDao();
        if (bdao != null)
            bdao
                    .queryBuilder()
                    .where(IMConversationBeanDao.Properties.LoginUId.eq(loginUId),
                            IMConversationBeanDao.Properties.ConvId.eq(convId))
                    .buildDelete()
                    .executeDeleteWithoutDetachingEntities();
        IMMsgContentDBBeanDao imd = getIMDao();
        if (imd != null)
            imd
                    .queryBuilder()
                    .where(IMMsgContentDBBeanDao.Properties.LoginUId.eq(loginUId),
                            IMMsgContentDBBeanDao.Properties.ConvId.eq(convId))
                    .buildDelete()
                    .executeDeleteWithoutDetachingEntities();

    }

    /**
     * 分页查询聊天记录
     *
     * @param loginUId
     * @param convId
     * @param currNum
     * @param showNum
     */
    public static List<IMMsgContentDBBean> queryChatRecord(String loginUId, String convId, int currNum, int showNum) {
        // currNum is a zero-based page index of showNum messages, counted from the newest; the
        // page is then reversed so it reads oldest to newest. With currNum 1 and showNum 20, the
        // 20 newest are skipped and messages 21 to 40 are returned in ascending time.
        IMMsgContentDBBeanDao imd = getIMDao();
        if (imd == null) return new ArrayList<>();
        List<IMMsgContentDBBean> list = imd
                .queryBuilder()
                .where(IMMsgContentDBBeanDao.Properties.LoginUId.eq(loginUId),
                        IMMsgContentDBBeanDao.Properties.ConvId.eq(convId))
                .orderDesc(IMMsgContentDBBeanDao.Properties.Time)
                .offset(currNum * showNum)
                .limit(showNum)
                .list();
        Collections.reverse(list);//逆序列表
        return list;
    }

    /**
     * Returns every message of the conversation, oldest first; deleteLastChatRecordBy relies on
     * this order to remove the oldest.
     */
    public static List<IMMsgContentDBBean> queryAllChatRecord(String loginUId, String convId) {
        IMMsgContentDBBeanDao imd = getIMDao();
        if (imd == null) return new ArrayList<>();
        List<IMMsgContentDBBean> list = imd
                .queryBuilder()
                .where(IMMsgContentDBBeanDao.Properties.LoginUId.eq(loginUId),
                        IMMsgContentDBBeanDao.Properties.ConvId.eq(convId))
                .orderDesc(IMMsgContentDBBeanDao.Properties.Time)
                .build()
                .list();

        Collections.reverse(list);//逆序列表
        return list;
    }

    /**
     * Replaces the matching message's content with the local path, which is where chat-file
     * deletion later looks for the file; if no row matches, nothing changes.
     */
    public static void updateImFileDownloadMsgContent(String loginUid, String msgId, String path) {
        IMMsgContentDBBeanDao imd = getIMDao();
        if (imd == null) return;
        IMMsgContentDBBean im = imd.queryBuilder()
                .where(IMMsgContentDBBeanDao.Properties.LoginUId.eq(loginUid),
                        IMMsgContentDBBeanDao.Properties.MsgId.eq(msgId))
                .build()
                .unique();

        if (im != null) {
            im.setContent(path);
            imd.updateInTx(im);
        }
    }

    /**
     * 根据id查询消息体
     * @param loginUid
     * @param msgId
     * @return
     */
    public static IMMsgContentDBBean queryMsgById(String loginUid, String msgId) {
        // Returns null when no session exists or when no message with this id is stored for the
        // user.
        IMMsgContentDBBeanDao imd = getIMDao();
        if (imd == null) return null;
        return imd.queryBuilder()
                .where(IMMsgContentDBBeanDao.Properties.LoginUId.eq(loginUid),
                        IMMsgContentDBBeanDao.Properties.MsgId.eq(msgId))
                .build()
                .unique();
    }
}
