/*
 * Builds one MessageDao and one InfoDao for a session. Each uses its own clone of the master's
 * config, so the identity scope belongs to this session alone. Both DAOs are then registered by
 * entity class for the base session's generic operations.
 */
package com.draribex.customer.messageDao;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * 持有各个DAO的会话
 */
public class DaoSession extends AbstractDaoSession {

    private final MessageDao messageDao;
    private final InfoDao infoDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Cloning leaves the master's config untouched while this session gets an identity scope
        // of the given type. get returns null for a DAO class the master never registered.
        DaoConfig messageDaoConfig = daoConfigMap.get(MessageDao.class).clone();
        messageDaoConfig.initIdentityScope(type);
        DaoConfig infoDaoConfig = daoConfigMap.get(InfoDao.class).clone();
        infoDaoConfig.initIdentityScope(type);

        messageDao = new MessageDao(messageDaoConfig, this);
        infoDao = new InfoDao(infoDaoConfig, this);

        registerDao(Message.class, messageDao);
        registerDao(Info.class, infoDao);
    }

    public MessageDao getMessageDao() {
        return messageDao;
    }

    public InfoDao getInfoDao() {
        return infoDao;
    }
}
