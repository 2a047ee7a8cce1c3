package com.solravio.taigongexpert.entity;

import java.util.Map;

import org.greenrobot.greendao.a_2;
import org.greenrobot.greendao.b.a;
import org.greenrobot.greendao.c_2;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Owns one Dao per entity. All of them share the same db and identity scope type.
 */
public class DaoSession extends c_2 {

    private final a articleKeyDaoConfig;
    private final a dataSearchDaoConfig;
    private final a goldCoinQuestionSearchDaoConfig;
    private final a projectSearchDaoConfig;
    private final a tenderNoticeHistoryDaoConfig;
    private final a tenderNoticeSearchKeyDaoConfig;

    private final ArticleKeyDao articleKeyDao;
    private final DataSearchDao dataSearchDao;
    private final GoldCoinQuestionSearchDao goldCoinQuestionSearchDao;
    private final ProjectSearchDao projectSearchDao;
    private final TenderNoticeHistoryDao tenderNoticeHistoryDao;
    private final TenderNoticeSearchKeyDao tenderNoticeSearchKeyDao;

    /**
     * daoConfigMap must hold an entry for all six Dao classes. Map.get returns null for a missing
     * class, and the chained a() call then throws NullPointerException.
     */
    public DaoSession(org.greenrobot.greendao.a.a db, IdentityScopeType type, Map<Class<? extends a_2<?, ?>>, a> daoConfigMap) {
        super(db);

        // Every config must be prepared before the Dao constructors below run, because each Dao
        // receives its config object.
        articleKeyDaoConfig = daoConfigMap.get(ArticleKeyDao.class).a();
        articleKeyDaoConfig.a(type);

        dataSearchDaoConfig = daoConfigMap.get(DataSearchDao.class).a();
        dataSearchDaoConfig.a(type);

        goldCoinQuestionSearchDaoConfig = daoConfigMap.get(GoldCoinQuestionSearchDao.class).a();
        goldCoinQuestionSearchDaoConfig.a(type);

        projectSearchDaoConfig = daoConfigMap.get(ProjectSearchDao.class).a();
        projectSearchDaoConfig.a(type);

        tenderNoticeHistoryDaoConfig = daoConfigMap.get(TenderNoticeHistoryDao.class).a();
        tenderNoticeHistoryDaoConfig.a(type);

        tenderNoticeSearchKeyDaoConfig = daoConfigMap.get(TenderNoticeSearchKeyDao.class).a();
        tenderNoticeSearchKeyDaoConfig.a(type);

        // Each Dao receives this session. The Daos are built only after all six configs have had
        // the type applied.
        articleKeyDao = new ArticleKeyDao(articleKeyDaoConfig, this);
        dataSearchDao = new DataSearchDao(dataSearchDaoConfig, this);
        goldCoinQuestionSearchDao = new GoldCoinQuestionSearchDao(goldCoinQuestionSearchDaoConfig, this);
        projectSearchDao = new ProjectSearchDao(projectSearchDaoConfig, this);
        tenderNoticeHistoryDao = new TenderNoticeHistoryDao(tenderNoticeHistoryDaoConfig, this);
        tenderNoticeSearchKeyDao = new TenderNoticeSearchKeyDao(tenderNoticeSearchKeyDaoConfig, this);

        // Registration is keyed by the entity class, not the Dao class. Each entity class must map
        // to exactly one Dao.
        registerDao(ArticleKey.class, articleKeyDao);
        registerDao(DataSearch.class, dataSearchDao);
        registerDao(GoldCoinQuestionSearch.class, goldCoinQuestionSearchDao);
        registerDao(ProjectSearch.class, projectSearchDao);
        registerDao(TenderNoticeHistory.class, tenderNoticeHistoryDao);
        registerDao(TenderNoticeSearchKey.class, tenderNoticeSearchKeyDao);
    }

    /**
     * Calls c() on every config. An added entity's config must be added here too, or it will be
     * skipped.
     */
    public void clear() {
        articleKeyDaoConfig.c();
        dataSearchDaoConfig.c();
        goldCoinQuestionSearchDaoConfig.c();
        projectSearchDaoConfig.c();
        tenderNoticeHistoryDaoConfig.c();
        tenderNoticeSearchKeyDaoConfig.c();
    }

    /**
     * The getters return the same Dao instance for the whole life of this session.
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
