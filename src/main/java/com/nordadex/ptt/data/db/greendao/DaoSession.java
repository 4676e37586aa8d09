/*
 * Opens one greenDAO session over a database and gives access to six DAOs, one per stored entity
 * type. The constructor takes each DAO's shared config from the supplied map, clones it and gives
 * the clone an identity scope of the requested type. It then builds each DAO on its clone with
 * this session as owner, and registers it under its entity class. Callers obtain DAOs through the
 * getters, and clear() empties every identity scope the session holds.
 */
package com.nordadex.ptt.data.db.greendao;

import com.nordadex.ptt.data.im.IMConversationBean;
import com.nordadex.ptt.data.im.IMMsgContentDBBean;
import com.nordadex.ptt.data.im.IMMsgState;
import com.nordadex.ptt.data.pojo.BroadCastNoticeBean;
import com.nordadex.ptt.data.pojo.FileUpReportPojo;
import com.nordadex.ptt.data.pojo.MajorDispatchPojo;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {
    /**
     * Per-session config copies; each one carries the identity scope that its DAO reads and
     * clear() empties.
     */
    private final DaoConfig iMConversationBeanDaoConfig;
    private final DaoConfig iMMsgContentDBBeanDaoConfig;
    private final DaoConfig iMMsgStateDaoConfig;
    private final DaoConfig broadCastNoticeBeanDaoConfig;
    private final DaoConfig fileUpReportPojoDaoConfig;
    private final DaoConfig majorDispatchPojoDaoConfig;

    /**
     * Built once in the constructor, so every caller of a getter shares the same DAO instance and
     * its cached entities.
     */
    private final IMConversationBeanDao iMConversationBeanDao;
    private final IMMsgContentDBBeanDao iMMsgContentDBBeanDao;
    private final IMMsgStateDao iMMsgStateDao;
    private final BroadCastNoticeBeanDao broadCastNoticeBeanDao;
    private final FileUpReportPojoDao fileUpReportPojoDao;
    private final MajorDispatchPojoDao majorDispatchPojoDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The map must contain all six DAO classes: a missing key makes get return null and clone
        // throw a NullPointerException. The scope is set up on the clone, so the map's shared
        // entry keeps no session-specific cache.
        iMConversationBeanDaoConfig = daoConfigMap.get(IMConversationBeanDao.class).clone();
        iMConversationBeanDaoConfig.initIdentityScope(type);

        iMMsgContentDBBeanDaoConfig = daoConfigMap.get(IMMsgContentDBBeanDao.class).clone();
        iMMsgContentDBBeanDaoConfig.initIdentityScope(type);

        iMMsgStateDaoConfig = daoConfigMap.get(IMMsgStateDao.class).clone();
        iMMsgStateDaoConfig.initIdentityScope(type);

        broadCastNoticeBeanDaoConfig = daoConfigMap.get(BroadCastNoticeBeanDao.class).clone();
        broadCastNoticeBeanDaoConfig.initIdentityScope(type);

        fileUpReportPojoDaoConfig = daoConfigMap.get(FileUpReportPojoDao.class).clone();
        fileUpReportPojoDaoConfig.initIdentityScope(type);

        majorDispatchPojoDaoConfig = daoConfigMap.get(MajorDispatchPojoDao.class).clone();
        majorDispatchPojoDaoConfig.initIdentityScope(type);

        // DAOs are built only after their configs have identity scopes, since each DAO takes its
        // config here; passing this ties the DAO to this session.
        iMConversationBeanDao = new IMConversationBeanDao(iMConversationBeanDaoConfig, this);
        iMMsgContentDBBeanDao = new IMMsgContentDBBeanDao(iMMsgContentDBBeanDaoConfig, this);
        iMMsgStateDao = new IMMsgStateDao(iMMsgStateDaoConfig, this);
        broadCastNoticeBeanDao = new BroadCastNoticeBeanDao(broadCastNoticeBeanDaoConfig, this);
        fileUpReportPojoDao = new FileUpReportPojoDao(fileUpReportPojoDaoConfig, this);
        majorDispatchPojoDao = new MajorDispatchPojoDao(majorDispatchPojoDaoConfig, this);

        // Registering under the entity class lets the generic AbstractDaoSession methods, such as
        // insert or delete given only an entity, look up the matching DAO.
        registerDao(IMConversationBean.class, iMConversationBeanDao);
        registerDao(IMMsgContentDBBean.class, iMMsgContentDBBeanDao);
        registerDao(IMMsgState.class, iMMsgStateDao);
        registerDao(BroadCastNoticeBean.class, broadCastNoticeBeanDao);
        registerDao(FileUpReportPojo.class, fileUpReportPojoDao);
        registerDao(MajorDispatchPojo.class, majorDispatchPojoDao);
    }
    
    /**
     * Dropping the cached objects means later loads read rows from the database again instead of
     * returning instances already held in memory.
     */
    public void clear() {
        iMConversationBeanDaoConfig.clearIdentityScope();
        iMMsgContentDBBeanDaoConfig.clearIdentityScope();
        iMMsgStateDaoConfig.clearIdentityScope();
        broadCastNoticeBeanDaoConfig.clearIdentityScope();
        fileUpReportPojoDaoConfig.clearIdentityScope();
        majorDispatchPojoDaoConfig.clearIdentityScope();
    }

    /**
     * Returns the DAO for IMConversationBean rows.
     */
    public IMConversationBeanDao getIMConversationBeanDao() {
        return iMConversationBeanDao;
    }

    public IMMsgContentDBBeanDao getIMMsgContentDBBeanDao() {
        return iMMsgContentDBBeanDao;
    }

    public IMMsgStateDao getIMMsgStateDao() {
        return iMMsgStateDao;
    }

    public BroadCastNoticeBeanDao getBroadCastNoticeBeanDao() {
        return broadCastNoticeBeanDao;
    }

    public FileUpReportPojoDao getFileUpReportPojoDao() {
        return fileUpReportPojoDao;
    }

    /**
     * Returns the DAO for MajorDispatchPojo rows.
     */
    public MajorDispatchPojoDao getMajorDispatchPojoDao() {
        return majorDispatchPojoDao;
    }

}
