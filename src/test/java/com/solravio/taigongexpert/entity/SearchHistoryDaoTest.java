/*
 * Opens a greenDAO database before each test and closes it after. It then checks two tables.
 * ArticleKey rows come back from loadAll in insertion order, so walking them backwards shows the
 * newest ten first. A delete or deleteAll changes what that walk shows. DataSearch rows insert and
 * read back in order whether the id is left unset or passed as null.
 */
package com.solravio.taigongexpert.entity;

import android.content.Context;

import org.greenrobot.greendao.database.Database;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * greenDAO round trip of the article search history, opened the way BaseApplication.initGreenDao
 * opens it and read the way ArticleSearchActivity.loadHistoryKeys reads it (loadAll, newest last,
 * the last 10 shown newest first).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SearchHistoryDaoTest {

    /**
     * Cap on how many keys shownHistory returns, matching the screen it imitates.
     */
    private static final int HISTORY_LIMIT = 10;

    private Database database;
    private DaoSession daoSession;

    @Before
    public void openDb() {
        Context context = RuntimeEnvironment.getApplication();
        DaoMaster.DevOpenHelper devOpenHelper = new DaoMaster.DevOpenHelper(context, "wenda-db");
        database = devOpenHelper.getWritableDb();
        // The session is built on the writable connection, so closing that connection in closeDb
        // ends the session too.
        daoSession = new DaoMaster(database).newSession();
    }

    @After
    public void closeDb() {
        database.close();
    }

    /** Same walk as ArticleSearchActivity.loadHistoryKeys. */
    private List<String> shownHistory() {
        List<ArticleKey> all = daoSession.getArticleKeyDao().loadAll();
        List<String> shown = new ArrayList<>();
        // count is the smaller of the row count and 10; with 12 rows it is 10, so i runs from 11
        // down to 2 and yields keys 12 down to 3.
        int count = all.size() > HISTORY_LIMIT ? HISTORY_LIMIT : all.size();
        // With an empty table count is 0 and i starts at -1, so the loop body never runs and an
        // empty list comes back.
        for (int i = all.size() - 1; i >= all.size() - count; i--) {
            shown.add(all.get(i).getKey());
        }
        return shown;
    }

    @Test
    public void articleKeysRoundTrip() {
        for (int i = 1; i <= 12; i++) {
            ArticleKey key = new ArticleKey();
            key.setKey("关键字" + i);
            daoSession.insert(key);
            // insert writes the generated primary key back into the entity, so a non-null id shows
            // the row was stored.
            assertNotNull(key.getId());
        }

        List<String> shown = shownHistory();
        assertEquals(HISTORY_LIMIT, shown.size());
        assertEquals("关键字12", shown.get(0));
        assertEquals("关键字3", shown.get(9));

        // Index 11 is the twelfth and last row inserted, key 12, because loadAll returned rows in
        // insertion order above.
        ArticleKey newest = daoSession.getArticleKeyDao().loadAll().get(11);
        daoSession.getArticleKeyDao().delete(newest);
        assertEquals(11, daoSession.getArticleKeyDao().count());
        // With key 12 gone, the walk now starts at key 11.
        assertEquals("关键字11", shownHistory().get(0));

        daoSession.getArticleKeyDao().deleteAll();
        assertTrue(shownHistory().isEmpty());
    }

    @Test
    public void dataSearchWithoutPrimaryKeyRoundTrip() {
        DataSearch first = new DataSearch();
        first.setKey("造价");
        daoSession.insert(first);
        // A null id lets the database assign one, the same as the row built with the setter above.
        daoSession.insert(new DataSearch(null, "招标"));

        List<DataSearch> all = daoSession.getDataSearchDao().loadAll();
        assertEquals(2, all.size());
        assertEquals("造价", all.get(0).getKey());
        assertEquals("招标", all.get(1).getKey());

        daoSession.getDataSearchDao().deleteAll();
        assertTrue(daoSession.getDataSearchDao().loadAll().isEmpty());
    }
}
