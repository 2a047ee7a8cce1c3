/*
 * Reads and writes ArticleKey rows in SQLite through greenDAO's AbstractDao. createTable and
 * dropTable manage the table. The bindValues pair writes an entity into a statement, the
 * readEntity pair and readKey read a cursor row back, and updateKeyAfterInsert stores the new row
 * id in the entity. Column positions are fixed the same way in the table, the statements and
 * Properties: 0 is _id and 1 is KEY.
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
 * Maps ArticleKey entities to the ARTICLE_KEY table. Rows are keyed by a Long id that the table assigns.
 */
public class ArticleKeyDao extends AbstractDao<ArticleKey, Long> {

    public static final String TABLENAME = "ARTICLE_KEY";

    public ArticleKeyDao(DaoConfig config) {
        super(config);
    }

    public ArticleKeyDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "ARTICLE_KEY"
        // (...), so running it against an existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"ARTICLE_KEY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"KEY\" TEXT NOT NULL );"); // 1: key
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ARTICLE_KEY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ArticleKey entity) {
        // Clearing first keeps a value from the previous bind out of this one. With a null id,
        // slot 1 stays NULL and the AUTOINCREMENT column assigns the id.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // The KEY column is NOT NULL and the entity marks key @NotNull, so key must be set before
        // an entity is written.
        stmt.bindString(2, entity.getKey());
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ArticleKey entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getKey());
    }

    @Override
    public Long getKey(ArticleKey entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(ArticleKey entity) {
        // An entity with no id counts as not yet stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public ArticleKey readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, so column offset+0 is _id and
        // offset+1 is KEY.
        return new ArticleKey( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getString(offset + 1) // key
        );
    }

    @Override
    public void readEntity(Cursor cursor, ArticleKey entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKey(cursor.getString(offset + 1));
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(ArticleKey entity, long rowId) {
        // The row id SQLite assigned becomes the entity's id, so a later update or delete of the
        // same object finds its row; in a fresh table, for example, the third inserted keyword
        // gets rowId 3.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Properties of entity ArticleKey, for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The arguments are ordinal, type, field name, primary-key flag and column name, and each
         * ordinal matches the cursor offset used for that column above.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Key = new Property(1, String.class, "key", false, "KEY");
    }

}
