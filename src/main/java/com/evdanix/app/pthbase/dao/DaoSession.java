/*
 * Gives one DAO per entity for a single session. The constructor clones each config that DaoMaster
 * registered and gives the clone an identity scope of the requested type. It then builds the DAO
 * on that clone and registers the DAO under its entity class, so that the generic entity calls of
 * the session reach the right table. clear empties all six caches. Callers fetch the DAOs with the
 * getters after construction.
 */
package com.evdanix.app.pthbase.dao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig pTHTitleDaoConfig;
    private final DaoConfig pTHContentDaoConfig;
    private final DaoConfig pTHContentDetailDaoConfig;
    private final DaoConfig userSubscribeDaoConfig;
    private final DaoConfig pTHGroupDaoConfig;
    private final DaoConfig msgInfoDaoConfig;

    private final PTHTitleDao pTHTitleDao;
    private final PTHContentDao pTHContentDao;
    private final PTHContentDetailDao pTHContentDetailDao;
    private final UserSubscribeDao userSubscribeDao;
    private final PTHGroupDao pTHGroupDao;
    private final MsgInfoDao msgInfoDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Cloning gives this session its own cache. Two sessions made from the same DaoMaster
        // therefore never hand out each other's cached objects.
        pTHTitleDaoConfig = daoConfigMap.get(PTHTitleDao.class).clone();
        // The type comes from newSession. With IdentityScopeType.Session, entities read through
        // this DAO are cached by key until clear is called.
        pTHTitleDaoConfig.initIdentityScope(type);

        pTHContentDaoConfig = daoConfigMap.get(PTHContentDao.class).clone();
        pTHContentDaoConfig.initIdentityScope(type);

        pTHContentDetailDaoConfig = daoConfigMap.get(PTHContentDetailDao.class).clone();
        pTHContentDetailDaoConfig.initIdentityScope(type);

        userSubscribeDaoConfig = daoConfigMap.get(UserSubscribeDao.class).clone();
        userSubscribeDaoConfig.initIdentityScope(type);

        pTHGroupDaoConfig = daoConfigMap.get(PTHGroupDao.class).clone();
        pTHGroupDaoConfig.initIdentityScope(type);

        msgInfoDaoConfig = daoConfigMap.get(MsgInfoDao.class).clone();
        msgInfoDaoConfig.initIdentityScope(type);

        // The DAOs are built only after their configs have their scopes, and each one receives
        // this session so it can reach the session's other DAOs.
        pTHTitleDao = new PTHTitleDao(pTHTitleDaoConfig, this);
        pTHContentDao = new PTHContentDao(pTHContentDaoConfig, this);
        pTHContentDetailDao = new PTHContentDetailDao(pTHContentDetailDaoConfig, this);
        userSubscribeDao = new UserSubscribeDao(userSubscribeDaoConfig, this);
        pTHGroupDao = new PTHGroupDao(pTHGroupDaoConfig, this);
        msgInfoDao = new MsgInfoDao(msgInfoDaoConfig, this);

        // registerDao maps the entity class to its DAO. This lets AbstractDaoSession's insert,
        // update, load and delete calls on a plain entity find the table.
        registerDao(PTHTitle.class, pTHTitleDao);
        registerDao(PTHContent.class, pTHContentDao);
        registerDao(PTHContentDetail.class, pTHContentDetailDao);
        registerDao(UserSubscribe.class, userSubscribeDao);
        registerDao(PTHGroup.class, pTHGroupDao);
        registerDao(MsgInfo.class, msgInfoDao);
    }
    
    /**
     * Drops every cached entity. After rows change outside these DAOs, for example through raw
     * SQL, later loads could otherwise return stale objects.
     */
    public void clear() {
        pTHTitleDaoConfig.clearIdentityScope();
        pTHContentDaoConfig.clearIdentityScope();
        pTHContentDetailDaoConfig.clearIdentityScope();
        userSubscribeDaoConfig.clearIdentityScope();
        pTHGroupDaoConfig.clearIdentityScope();
        msgInfoDaoConfig.clearIdentityScope();
    }

    public PTHTitleDao getPTHTitleDao() {
        return pTHTitleDao;
    }

    public PTHContentDao getPTHContentDao() {
        return pTHContentDao;
    }

    public PTHContentDetailDao getPTHContentDetailDao() {
        return pTHContentDetailDao;
    }

    public UserSubscribeDao getUserSubscribeDao() {
        return userSubscribeDao;
    }

    public PTHGroupDao getPTHGroupDao() {
        return pTHGroupDao;
    }

    public MsgInfoDao getMsgInfoDao() {
        return msgInfoDao;
    }

}
