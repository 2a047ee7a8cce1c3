/*
 * Stores search keys for gold-coin questions in a two-column SQLite table: an auto-incremented _id
 * and a non-null KEY text. createTable and dropTable build or remove that table. bindValues writes
 * an entity into statement positions 1 and 2. readEntity and readKey read the same columns from a
 * cursor offset, and updateKeyAfterInsert copies the new row id back onto the entity. Column order
 * is shared by the Properties ordinals, the bind positions and the cursor offsets, so all of them
 * must change together.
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
 * Maps GoldCoinQuestionSearch entities to the GOLD_COIN_QUESTION_SEARCH table. Rows are keyed by a Long id that the table assigns.
 */
public class GoldCoinQuestionSearchDao extends AbstractDao<GoldCoinQuestionSearch, Long> {

    public static final String TABLENAME = "GOLD_COIN_QUESTION_SEARCH";

    public GoldCoinQuestionSearchDao(DaoConfig config) {
        super(config);
    }

    public GoldCoinQuestionSearchDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT makes SQLite hand out ids that keep rising, so an id freed by a deleted
        // row is not given out again.
        db.execSQL("CREATE TABLE " + constraint + "\"GOLD_COIN_QUESTION_SEARCH\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"KEY\" TEXT NOT NULL );"); // 1: key
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GOLD_COIN_QUESTION_SEARCH\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GoldCoinQuestionSearch entity) {
        stmt.clearBindings();

        // A null id is left unbound, so the insert stores NULL in _id and SQLite picks the row id;
        // a set id is inserted as an explicit key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // key must be set before binding, matching the NOT NULL column; Android's bindString does
        // not accept a null string.
        stmt.bindString(2, entity.getKey());
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GoldCoinQuestionSearch entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getKey());
    }

    @Override
    public Long getKey(GoldCoinQuestionSearch entity) {
        // A null entity yields a null key instead of throwing.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(GoldCoinQuestionSearch entity) {
        // Unlike getKey, this reads the entity directly and needs it non-null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public GoldCoinQuestionSearch readEntity(Cursor cursor, int offset) {
        // offset lets the entity be read from a wider cursor, for example a join where its two
        // columns start after another entity's.
        return new GoldCoinQuestionSearch( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getString(offset + 1) // key
        );
    }

    @Override
    public void readEntity(Cursor cursor, GoldCoinQuestionSearch entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKey(cursor.getString(offset + 1));
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(GoldCoinQuestionSearch entity, long rowId) {
        // The row id returned by the insert becomes the entity's id, so later updates and deletes
        // of the same object find its row.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Properties of entity GoldCoinQuestionSearch, for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 and 1 match the column order; the true flag marks the primary key, mapped to
         * the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Key = new Property(1, String.class, "key", false, "KEY");
    }

}
