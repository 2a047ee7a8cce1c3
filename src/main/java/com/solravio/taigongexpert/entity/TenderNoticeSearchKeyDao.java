/*
 * A greenDAO data access object that moves TenderNoticeSearchKey objects to and from their table.
 * bindValues writes the id and the keyword into statement parameters 1 and 2. readEntity and
 * readKey read the same two columns from a cursor, starting at a given offset.
 * updateKeyAfterInsert puts the generated row id on the entity once it has been inserted.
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
 * Maps TenderNoticeSearchKey entities to the TENDER_NOTICE_SEARCH_KEY table. Rows are keyed by a Long id that the table assigns.
 */
public class TenderNoticeSearchKeyDao extends AbstractDao<TenderNoticeSearchKey, Long> {

    public static final String TABLENAME = "TENDER_NOTICE_SEARCH_KEY";

    public TenderNoticeSearchKeyDao(DaoConfig config) {
        super(config);
    }

    public TenderNoticeSearchKeyDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // KEY is NOT NULL, matching the entity's @NotNull field, so the database rejects a row
        // without a keyword.
        db.execSQL("CREATE TABLE " + constraint + "\"TENDER_NOTICE_SEARCH_KEY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"KEY\" TEXT NOT NULL );"); // 1: key
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TENDER_NOTICE_SEARCH_KEY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TenderNoticeSearchKey entity) {
        // Clears earlier bindings so that a null id left unbound below becomes SQL NULL, and the
        // table then assigns the next id.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bound with no null check. The entity must have a non-null key before it is inserted or
        // updated, because Android's bindString throws IllegalArgumentException on null.
        stmt.bindString(2, entity.getKey());
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TenderNoticeSearchKey entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getKey());
    }

    @Override
    public Long getKey(TenderNoticeSearchKey entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(TenderNoticeSearchKey entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public TenderNoticeSearchKey readEntity(Cursor cursor, int offset) {
        // Unlike the id, the key is read with no isNull check, because the column cannot hold
        // NULL.
        return new TenderNoticeSearchKey( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getString(offset + 1) // key
        );
    }

    @Override
    public void readEntity(Cursor cursor, TenderNoticeSearchKey entity, int offset) {
        // Fills an existing object in place from the row that starts at offset.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKey(cursor.getString(offset + 1));
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the id column, at offset itself. A NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(TenderNoticeSearchKey entity, long rowId) {
        // Stores the SQLite row id, which is the _id value because _id is an INTEGER PRIMARY KEY.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Properties of entity TenderNoticeSearchKey, for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is _id, the primary key; ordinal 1 is KEY. Both must stay in step with
         * createTable and readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Key = new Property(1, String.class, "key", false, "KEY");
    }

}
