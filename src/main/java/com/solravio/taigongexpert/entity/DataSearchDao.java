/*
 * Maps DataSearch objects to rows of the DATA_SEARCH table, which has a nullable integer ID column
 * and a non-null KEY text column. The bindValues overloads write an entity into statement slots 1
 * and 2, and the readEntity overloads read the same columns back from a cursor offset, so the
 * column order here, in createTable and in Properties must stay in step. With Void as the key
 * type, every key hook returns null or false.
 */
package com.solravio.taigongexpert.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class DataSearchDao extends AbstractDao<DataSearch, Void> {

    public static final String TABLENAME = "DATA_SEARCH";

    public DataSearchDao(DaoConfig config) {
        super(config);
    }

    public DataSearchDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Neither column is declared PRIMARY KEY, so ID is an ordinary nullable column and the
        // table accepts duplicate IDs and keys.
        db.execSQL("CREATE TABLE " + constraint + "\"DATA_SEARCH\" (" + //
                "\"ID\" INTEGER," + // 0: id
                "\"KEY\" TEXT NOT NULL );"); // 1: key
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DATA_SEARCH\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DataSearch entity) {
        // Clearing first matters because a reused statement would otherwise keep the previous
        // entity's ID when this entity's ID is null; with the clear, slot 1 stays unbound and is
        // written as NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // KEY is NOT NULL in the table, and Android's SQLiteStatement.bindString rejects a null
        // string with IllegalArgumentException, so getKey must return a value before an insert.
        stmt.bindString(2, entity.getKey());
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DataSearch entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id.longValue());
        }
        stmt.bindString(2, entity.getKey());
    }

    /**
     * @inheritdoc
     */
    @Override
    public Void getKey(DataSearch entity) {
        return null;
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(DataSearch entity) {
        return false;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * @inheritdoc
     */
    @Override
    public DataSearch readEntity(Cursor cursor, int offset) {
        // The isNull check keeps a NULL ID as null rather than a number read by getLong; offset +
        // 1 must match the KEY column's place in the query.
        DataSearch entity = new DataSearch( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getString(offset + 1) // key
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, DataSearch entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKey(cursor.getString(offset + 1));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Void updateKeyAfterInsert(DataSearch entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    /**
     * Properties of entity DataSearch.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 and 1 equal the cursor offsets and are one less than the bind slots, and the
         * false argument marks neither property as a primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", false, "ID");
        public final static Property Key = new Property(1, String.class, "key", false, "KEY");
    }

}
