/*
 * greenDAO data-access object that maps ProjectSearch entities to the PROJECT_SEARCH table, which
 * has an auto-increment _id and a non-null KEY text column. createTable and dropTable manage the
 * schema. The two bindValues overloads write an entity into a statement, and readEntity and
 * readKey rebuild it from a cursor. updateKeyAfterInsert puts the new row id back on the entity.
 * The SQL, the cursor offsets and the Properties table all use the same column order: 0 for id and
 * 1 for key. The bind indexes are one higher.
 */
package com.solravio.taigongexpert.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class ProjectSearchDao extends AbstractDao<ProjectSearch, Long> {

    public static final String TABLENAME = "PROJECT_SEARCH";

    public ProjectSearchDao(DaoConfig config) {
        super(config);
    }

    public ProjectSearchDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "PROJECT_SEARCH"
        // (...), so running it against an existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"PROJECT_SEARCH\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"KEY\" TEXT NOT NULL );"); // 1: key
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PROJECT_SEARCH\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ProjectSearch entity) {
        // If the statement is reused, clearing first stops an earlier entity's id from staying
        // bound when this entity's id is null. A cleared slot binds NULL, so SQLite picks the row
        // id.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // KEY is NOT NULL in the schema, so an entity must carry a key before it is inserted.
        stmt.bindString(2, entity.getKey());
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ProjectSearch entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id.longValue());
        }
        stmt.bindString(2, entity.getKey());
    }

    @Override
    public Long getKey(ProjectSearch entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(ProjectSearch entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public ProjectSearch readEntity(Cursor cursor, int offset) {
        ProjectSearch entity = new ProjectSearch( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getString(offset + 1) // key
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ProjectSearch entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKey(cursor.getString(offset + 1));
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(ProjectSearch entity, long rowId) {
        // Copies the row id that SQLite assigned onto the entity, so hasKey returns true after the
        // first insert.
        entity.setId(rowId);
        return rowId;
    }

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Key = new Property(1, String.class, "key", false, "KEY");
    }

}
