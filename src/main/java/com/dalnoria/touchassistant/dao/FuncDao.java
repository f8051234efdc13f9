/*
 * Maps Func objects to the FUNC SQLite table for greenDAO's AbstractDao. Properties lists seven
 * columns with indexes 0 to 6, and createTable, bindValues and both readEntity methods use that
 * same order. bindValues writes column i into statement slot i + 1, while the readers take column
 * i from cursor position offset + i. The key is the long funcIndex, which getKey, readKey and
 * updateKeyAfterInsert all read or set.
 */
package com.dalnoria.touchassistant.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table FUNC.
 */
public class FuncDao extends AbstractDao<Func, Long> {

    public static final String TABLENAME = "FUNC";

    /**
     * Properties of entity Func.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The fourth argument true marks the primary key; the last argument is the column name
         * used in generated SQL.
         */
        public final static Property FuncIndex = new Property(0, long.class, "funcIndex", true, "FUNC_INDEX");
        public final static Property FuncType = new Property(1, Integer.class, "funcType", false, "FUNC_TYPE");
        public final static Property FuncName = new Property(2, String.class, "funcName", false, "FUNC_NAME");
        public final static Property AppName = new Property(3, String.class, "appName", false, "APP_NAME");
        public final static Property AppIcon = new Property(4, String.class, "appIcon", false, "APP_ICON");
        public final static Property AppPackage = new Property(5, String.class, "appPackage", false, "APP_PACKAGE");
        public final static Property AppClass = new Property(6, String.class, "appClass", false, "APP_CLASS");
    }

    public FuncDao(DaoConfig config) {
        super(config);
    }
    
    public FuncDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists false, CREATE TABLE fails if FUNC already exists.
        String constraint = ifNotExists? "IF NOT EXISTS " : "";
        // FUNC_INDEX is declared INTEGER PRIMARY KEY, which SQLite treats as the rowid, so the
        // rowId returned by an insert is the key that updateKeyAfterInsert copies into funcIndex.
        db.execSQL("CREATE TABLE " + constraint + "\"FUNC\" (" +
                "\"FUNC_INDEX\" INTEGER PRIMARY KEY NOT NULL UNIQUE ," + // 0: funcIndex
                "\"FUNC_TYPE\" INTEGER," + // 1: funcType
                "\"FUNC_NAME\" TEXT," + // 2: funcName
                "\"APP_NAME\" TEXT," + // 3: appName
                "\"APP_ICON\" TEXT," + // 4: appIcon
                "\"APP_PACKAGE\" TEXT," + // 5: appPackage
                "\"APP_CLASS\" TEXT);"); // 6: appClass
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FUNC\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Func entity) {
        // The statement can be reused across entities; clearing first makes a skipped null field
        // bind as SQL NULL instead of a value left from an earlier call.
        stmt.clearBindings();
 
        // The primitive key is bound without a null check; a Func whose index was never set binds
        // 0.
        stmt.bindLong(1, entity.getFuncIndex());
 
        Integer funcType = entity.getFuncType();
        // A null field leaves its slot unbound, which after clearBindings stores NULL.
        if (funcType != null) {
            stmt.bindLong(2, funcType);
        }
 
        String funcName = entity.getFuncName();
        if (funcName != null) {
            stmt.bindString(3, funcName);
        }
 
        String appName = entity.getAppName();
        if (appName != null) {
            stmt.bindString(4, appName);
        }
 
        String appIcon = entity.getAppIcon();
        if (appIcon != null) {
            stmt.bindString(5, appIcon);
        }
 
        String appPackage = entity.getAppPackage();
        if (appPackage != null) {
            stmt.bindString(6, appPackage);
        }
 
        String appClass = entity.getAppClass();
        if (appClass != null) {
            stmt.bindString(7, appClass);
        }
    }

    @Override
    public Long getKey(Func entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getFuncIndex();
        } else {
            return null;
        }
    }

    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    public Func readEntity(Cursor cursor, int offset) {
        // The key column is NOT NULL, so it skips the isNull check; every other column maps NULL
        // to null. With offset 2, funcName comes from cursor column 4.
        Func entity = new Func(
            cursor.getLong(offset + 0), // funcIndex
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // funcType
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // funcName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // appName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // appIcon
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // appPackage
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // appClass
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Func entity, int offset) {
        // Same column mapping as the constructing form, but it overwrites the fields of an
        // existing object instead of creating a new one.
        entity.setFuncIndex(cursor.getLong(offset + 0));
        entity.setFuncType(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setFuncName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAppName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAppIcon(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAppPackage(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAppClass(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    @Override
    protected Long updateKeyAfterInsert(Func entity, long rowId) {
        // Copies the rowId produced by the insert into the entity, so the caller's object then
        // holds its key.
        entity.setFuncIndex(rowId);
        return rowId;
    }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only column offset + 0, the same position readEntity uses for funcIndex.
        return cursor.getLong(offset + 0);
    }    

}
