/*
 * Maps BooleanConfig entities to the BOOLEAN_CONFIG table for greenDAO. createTable and dropTable
 * manage the schema, and bindValues writes an entity into a statement in column order. readKey and
 * both readEntity methods read a cursor row back from a given column offset. Booleans are stored
 * as INTEGER 1 or 0, and a null value stays SQL NULL in both directions.
 */
package com.dalnoria.touchassistant.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table BOOLEAN_CONFIG. The key is the primary key, so insertOrReplace keeps one row per key.
 */
public class BooleanConfigDao extends AbstractDao<BooleanConfig, String> {

    public static final String TABLENAME = "BOOLEAN_CONFIG";

    /**
     * Properties of entity BooleanConfig.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key: the reads take it at offset + 0 and bindValues binds it as
         * parameter 1.
         */
        public final static Property Key = new Property(0, String.class, "key", true, "KEY");
        public final static Property Value = new Property(1, Boolean.class, "value", false, "VALUE");
    }

    public BooleanConfigDao(DaoConfig config) {
        super(config);
    }
    
    public BooleanConfigDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"BOOLEAN_CONFIG\" (" +
                "\"KEY\" TEXT PRIMARY KEY NOT NULL UNIQUE ," + // 0: key
                "\"VALUE\" INTEGER);"); // 1: value
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BOOLEAN_CONFIG\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, BooleanConfig entity) {
        // The statement can be reused, and a null key or value is skipped below. Without clearing,
        // the previous entity's binding would stay in place of NULL.
        stmt.clearBindings();
 
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(1, key);
        }
 
        Boolean value = entity.getValue();
        if (value != null) {
            // For example, true binds 1 and false binds 0, which reads back as 0 != 0, that is
            // false.
            stmt.bindLong(2, value ? 1L : 0L);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public BooleanConfig readEntity(Cursor cursor, int offset) {
        // Any nonzero stored number reads as true, so 2 in the column also gives true.
        BooleanConfig entity = new BooleanConfig(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // key
            cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0 // value
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, BooleanConfig entity, int offset) {
        entity.setKey(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setValue(cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0);
     }
    
    /** The key is a TEXT column, not the rowid, so the entity keeps its own key. */
    @Override
    protected String updateKeyAfterInsert(BooleanConfig entity, long rowId) {
        return entity.getKey();
    }
    
    @Override
    public String getKey(BooleanConfig entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getKey();
        } else {
            return null;
        }
    }

    @Override    
    protected boolean isEntityUpdateable() {
        // Lets greenDAO write changes to rows that already exist.
        return true;
    }
    
}
