/*
 * Per-session holder of the six greenDAO DAOs. The constructor takes the config map built by
 * DaoMaster and clones each entry, so identity-scope caches belong to this session alone. It then
 * builds one DAO per config and registers each DAO under its entity class. The getters return
 * those same DAO instances for the session's life, and clear empties the caches of all six
 * configs.
 */
package com.solravio.taigongexpert.entity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoSession extends AbstractDaoSession {

    /**
     * The cloned configs are kept as fields so that clear can reach each one's identity scope
     * after construction.
     */
    private final DaoConfig articleKeyDaoConfig;
    private final DaoConfig dataSearchDaoConfig;
    private final DaoConfig goldCoinQuestionSearchDaoConfig;
    private final DaoConfig projectSearchDaoConfig;
    private final DaoConfig tenderNoticeHistoryDaoConfig;
    private final DaoConfig tenderNoticeSearchKeyDaoConfig;

    private final ArticleKeyDao articleKeyDao;
    private final DataSearchDao dataSearchDao;
    private final GoldCoinQuestionSearchDao goldCoinQuestionSearchDao;
    private final ProjectSearchDao projectSearchDao;
    private final TenderNoticeHistoryDao tenderNoticeHistoryDao;
    private final TenderNoticeSearchKeyDao tenderNoticeSearchKeyDao;

    /**
     * daoConfigMap must hold an entry for all six Dao classes. Map.get returns null for a missing
     * class, and the chained clone() call then throws NullPointerException.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Cloning means initIdentityScope attaches a cache to this session's copy, while the
        // config in DaoMaster's map stays without one. As a result, two sessions never share
        // cached entities.
        articleKeyDaoConfig = daoConfigMap.get(ArticleKeyDao.class).clone();
        // With IdentityScopeType.None no cache is made. With Session, loaded entities are cached
        // by key.
        articleKeyDaoConfig.initIdentityScope(type);

        dataSearchDaoConfig = daoConfigMap.get(DataSearchDao.class).clone();
        dataSearchDaoConfig.initIdentityScope(type);

        goldCoinQuestionSearchDaoConfig = daoConfigMap.get(GoldCoinQuestionSearchDao.class).clone();
        goldCoinQuestionSearchDaoConfig.initIdentityScope(type);

        projectSearchDaoConfig = daoConfigMap.get(ProjectSearchDao.class).clone();
        projectSearchDaoConfig.initIdentityScope(type);

        tenderNoticeHistoryDaoConfig = daoConfigMap.get(TenderNoticeHistoryDao.class).clone();
        tenderNoticeHistoryDaoConfig.initIdentityScope(type);

        tenderNoticeSearchKeyDaoConfig = daoConfigMap.get(TenderNoticeSearchKeyDao.class).clone();
        tenderNoticeSearchKeyDaoConfig.initIdentityScope(type);

        // The DAOs are built after every config is cloned and scoped, because each DAO constructor
        // takes its config and this session.
        articleKeyDao = new ArticleKeyDao(articleKeyDaoConfig, this);
        dataSearchDao = new DataSearchDao(dataSearchDaoConfig, this);
        goldCoinQuestionSearchDao = new GoldCoinQuestionSearchDao(goldCoinQuestionSearchDaoConfig, this);
        projectSearchDao = new ProjectSearchDao(projectSearchDaoConfig, this);
        tenderNoticeHistoryDao = new TenderNoticeHistoryDao(tenderNoticeHistoryDaoConfig, this);
        tenderNoticeSearchKeyDao = new TenderNoticeSearchKeyDao(tenderNoticeSearchKeyDaoConfig, this);

        // Registering by entity class lets the base session's generic methods, such as
        // insert(entity), find the DAO from the object's class. An entity class not registered
        // here has no DAO to route to.
        registerDao(ArticleKey.class, articleKeyDao);
        registerDao(DataSearch.class, dataSearchDao);
        registerDao(GoldCoinQuestionSearch.class, goldCoinQuestionSearchDao);
        registerDao(ProjectSearch.class, projectSearchDao);
        registerDao(TenderNoticeHistory.class, tenderNoticeHistoryDao);
        registerDao(TenderNoticeSearchKey.class, tenderNoticeSearchKeyDao);
    }

    /**
     * Calls clearIdentityScope() on every config. An added entity's config must be added here too, or it will be
     * skipped.
     */
    public void clear() {
        articleKeyDaoConfig.clearIdentityScope();
        dataSearchDaoConfig.clearIdentityScope();
        goldCoinQuestionSearchDaoConfig.clearIdentityScope();
        projectSearchDaoConfig.clearIdentityScope();
        tenderNoticeHistoryDaoConfig.clearIdentityScope();
        tenderNoticeSearchKeyDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the instance made in the constructor, so repeated calls share that DAO's
     * identity scope.
     */
    public ArticleKeyDao getArticleKeyDao() {
        return articleKeyDao;
    }

    public DataSearchDao getDataSearchDao() {
        return dataSearchDao;
    }

    public GoldCoinQuestionSearchDao getGoldCoinQuestionSearchDao() {
        return goldCoinQuestionSearchDao;
    }

    public ProjectSearchDao getProjectSearchDao() {
        return projectSearchDao;
    }

    public TenderNoticeHistoryDao getTenderNoticeHistoryDao() {
        return tenderNoticeHistoryDao;
    }

    public TenderNoticeSearchKeyDao getTenderNoticeSearchKeyDao() {
        return tenderNoticeSearchKeyDao;
    }
}
