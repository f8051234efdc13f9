/*
 * Sets up one greenDAO session over a single SQLiteDatabase, holding a DAO for each of five entity
 * tables. The constructor takes each DAO's config from the passed map, clones it and gives the
 * clone an identity scope of the requested type. It then builds the DAO on that clone with this
 * session and registers it under its entity class. clear() empties all five identity scopes, so
 * later loads build new entity objects instead of returning cached ones. The map must contain a
 * config for each of the five DAO classes; a missing entry makes get return null and the clone
 * call throw.
 */
package com.dalnoria.touchassistant.dao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * Holds one DAO per entity, each with its own identity scope.
 *
 * @see de.greenrobot.dao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * The session keeps its cloned configs so that clear() can reach each DAO's identity scope
     * afterwards.
     */
    private final DaoConfig stringConfigDaoConfig;
    private final DaoConfig intConfigDaoConfig;
    private final DaoConfig booleanConfigDaoConfig;
    private final DaoConfig funcDaoConfig;
    private final DaoConfig themeDaoConfig;

    private final StringConfigDao stringConfigDao;
    private final IntConfigDao intConfigDao;
    private final BooleanConfigDao booleanConfigDao;
    private final FuncDao funcDao;
    private final ThemeDao themeDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The identity scope is initialized on the clone rather than on the map entry, so each
        // session sets up its own scope.
        stringConfigDaoConfig = daoConfigMap.get(StringConfigDao.class).clone();
        stringConfigDaoConfig.initIdentityScope(type);

        intConfigDaoConfig = daoConfigMap.get(IntConfigDao.class).clone();
        intConfigDaoConfig.initIdentityScope(type);

        booleanConfigDaoConfig = daoConfigMap.get(BooleanConfigDao.class).clone();
        booleanConfigDaoConfig.initIdentityScope(type);

        funcDaoConfig = daoConfigMap.get(FuncDao.class).clone();
        funcDaoConfig.initIdentityScope(type);

        themeDaoConfig = daoConfigMap.get(ThemeDao.class).clone();
        themeDaoConfig.initIdentityScope(type);

        stringConfigDao = new StringConfigDao(stringConfigDaoConfig, this);
        intConfigDao = new IntConfigDao(intConfigDaoConfig, this);
        booleanConfigDao = new BooleanConfigDao(booleanConfigDaoConfig, this);
        funcDao = new FuncDao(funcDaoConfig, this);
        themeDao = new ThemeDao(themeDaoConfig, this);

        // Registering under the entity class lets AbstractDaoSession's generic entity methods find
        // the matching DAO by the object's type.
        registerDao(StringConfig.class, stringConfigDao);
        registerDao(IntConfig.class, intConfigDao);
        registerDao(BooleanConfig.class, booleanConfigDao);
        registerDao(Func.class, funcDao);
        registerDao(Theme.class, themeDao);
    }
    
    /**
     * Only the cached objects are dropped; the DAOs and configs stay, so the session can still be
     * used after this call.
     */
    public void clear() {
        stringConfigDaoConfig.getIdentityScope().clear();
        intConfigDaoConfig.getIdentityScope().clear();
        booleanConfigDaoConfig.getIdentityScope().clear();
        funcDaoConfig.getIdentityScope().clear();
        themeDaoConfig.getIdentityScope().clear();
    }

    public StringConfigDao getStringConfigDao() {
        return stringConfigDao;
    }

    public IntConfigDao getIntConfigDao() {
        return intConfigDao;
    }

    public BooleanConfigDao getBooleanConfigDao() {
        return booleanConfigDao;
    }

    public FuncDao getFuncDao() {
        return funcDao;
    }

    public ThemeDao getThemeDao() {
        return themeDao;
    }

}
