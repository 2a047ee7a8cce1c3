/*
 * Entry point to the local greenDAO database for six entity DAOs. The constructor registers each
 * DAO class, and newSession hands the resulting config map to a DaoSession. OpenHelper creates all
 * tables when the database is first made. DevOpenHelper handles a version change by dropping and
 * recreating every table, so stored rows are lost on upgrade. newDevSession chains the steps: open
 * a writable database, wrap it in a DaoMaster, then open a session.
 */
package com.solravio.taigongexpert.entity;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * The constructor and both OpenHelper constructors pass the literal 3 instead of this
     * constant, so raising the schema version means changing every one of those places together.
     */
    public static final int SCHEMA_VERSION = 3;

    /**
     * With ifNotExists false, creating a table that already exists fails. onCreate passes false
     * because it runs on a newly made database.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        ArticleKeyDao.createTable(db, ifNotExists);
        DataSearchDao.createTable(db, ifNotExists);
        GoldCoinQuestionSearchDao.createTable(db, ifNotExists);
        ProjectSearchDao.createTable(db, ifNotExists);
        TenderNoticeHistoryDao.createTable(db, ifNotExists);
        TenderNoticeSearchKeyDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        ArticleKeyDao.dropTable(db, ifExists);
        DataSearchDao.dropTable(db, ifExists);
        GoldCoinQuestionSearchDao.dropTable(db, ifExists);
        ProjectSearchDao.dropTable(db, ifExists);
        TenderNoticeHistoryDao.dropTable(db, ifExists);
        TenderNoticeSearchKeyDao.dropTable(db, ifExists);
    }

    /**
     * Each call builds a new helper and DaoMaster. Opening the writable database may run onCreate
     * or onUpgrade first.
     */
    public static DaoSession newDevSession(Context context, String name) {
        Database db
                = new DevOpenHelper(context, name).getWritableDb();
        return (new DaoMaster(db)).newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    /**
     * Registration order matches createAllTables. A DAO class left out here is missing from
     * daoConfigMap, and DaoSession then fails when it looks that class up.
     */
    public DaoMaster(Database db) {
        super(db, 3);
        this.registerDaoClass(ArticleKeyDao.class);
        this.registerDaoClass(DataSearchDao.class);
        this.registerDaoClass(GoldCoinQuestionSearchDao.class);
        this.registerDaoClass(ProjectSearchDao.class);
        this.registerDaoClass(TenderNoticeHistoryDao.class);
        this.registerDaoClass(TenderNoticeSearchKeyDao.class);
    }

    public DaoSession newSession() {
        // With Session identity scope, loading the same key twice in one session returns the same
        // object until the session's clear is called.
        return new DaoSession(this.db, IdentityScopeType.Session, this.daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(this.db, type, this.daoConfigMap);
    }

    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, 3);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, 3);
        }

        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version 3");
            DaoMaster.createAllTables(db, false);
        }
    }

    public static class DevOpenHelper extends DaoMaster.OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        /**
         * ifExists true keeps the drop from failing on a table an older schema never created.
         * onCreate then builds all six afresh, so going from version 2 to 3, for example, wipes
         * every stored row.
         */
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            DaoMaster.dropAllTables(db, true);
            this.onCreate(db);
        }
    }
}
