/*
 * A greenDAO data access object that moves TenderNoticeHistory objects to and from their table.
 * Writes go through bindValues, which puts the id in parameter 1 and the title in parameter 2.
 * Reads go through readEntity and readKey, which read columns from a cursor starting at a given
 * offset. After an insert, updateKeyAfterInsert stores the generated row id on the entity, so
 * later updates and deletes can find the row.
 */
package com.solravio.taigongexpert.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps TenderNoticeHistory entities to the TENDER_NOTICE_HISTORY table. Rows are keyed by a Long id that the table assigns.
 */
public class TenderNoticeHistoryDao extends AbstractDao<TenderNoticeHistory, Long> {

    public static final String TABLENAME = "TENDER_NOTICE_HISTORY";

    public TenderNoticeHistoryDao(DaoConfig config) {
        super(config);
    }

    public TenderNoticeHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists true, the call does nothing if the table already exists. With it false, the
     * call fails in that case.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"TENDER_NOTICE_HISTORY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PROJECT_TITLE\" TEXT);"); // 1: projectTitle
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TENDER_NOTICE_HISTORY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TenderNoticeHistory entity) {
        // Clearing first means a field skipped below because it is null binds as SQL NULL, instead
        // of keeping a value from an earlier use of the statement.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id is left unbound, so the insert gives NULL to the autoincrement key and SQLite
        // assigns the next row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String projectTitle = entity.getProjectTitle();
        if (projectTitle != null) {
            stmt.bindString(2, projectTitle);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TenderNoticeHistory entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String projectTitle = entity.getProjectTitle();
        if (projectTitle != null) {
            stmt.bindString(2, projectTitle);
        }
    }

    @Override
    public Long getKey(TenderNoticeHistory entity) {
        // Returns null for a null entity. hasKey has no such check and calls getId directly.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(TenderNoticeHistory entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public TenderNoticeHistory readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row. For example, with offset
        // 3 the id is read from column 3 and the title from column 4.
        return new TenderNoticeHistory( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // projectTitle
        );
    }

    @Override
    public void readEntity(Cursor cursor, TenderNoticeHistory entity, int offset) {
        // Fills an existing object in place. A NULL in the row overwrites that field with null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setProjectTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(TenderNoticeHistory entity, long rowId) {
        // rowId is the id SQLite assigned. Because _id is an INTEGER PRIMARY KEY, it is the same
        // value stored in the key column.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Properties of entity TenderNoticeHistory, for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 and 1 must match the column order in createTable and readEntity, which is one
         * less than the bind positions. The true flag marks Id as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ProjectTitle = new Property(1, String.class, "projectTitle", false, "PROJECT_TITLE");
    }

}
