/*
 * Maps Theme objects to the THEME table for greenDAO's AbstractDao, keyed by the text column
 * THEME_ID supplied by the entity rather than by a generated number. Properties, createTable,
 * bindValues and both readEntity methods share one order of thirteen columns, indexes 0 to 12.
 * bindValues writes column i into statement slot i + 1, while the readers take column i from
 * cursor position offset + i. Integer fields use INTEGER columns with bindLong and getInt, Float
 * fields use REAL columns with bindDouble and getFloat, and a null nonkey field is stored as NULL
 * and read back as null. Because the key comes from the entity, updateKeyAfterInsert ignores the
 * insert's rowId.
 */
package com.dalnoria.touchassistant.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table THEME.
 */
public class ThemeDao extends AbstractDao<Theme, String> {

    public static final String TABLENAME = "THEME";

    /**
     * Properties of entity Theme.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * String key property; true marks it as the primary key, and THEME_ID is the column used
         * in generated SQL.
         */
        public final static Property ThemeId = new Property(0, String.class, "themeId", true, "THEME_ID");
        public final static Property BackgroundType = new Property(1, Integer.class, "backgroundType", false, "BACKGROUND_TYPE");
        public final static Property BackgroundColorNormal = new Property(2, Integer.class, "backgroundColorNormal", false, "BACKGROUND_COLOR_NORMAL");
        public final static Property BackgroundColorPressed = new Property(3, Integer.class, "backgroundColorPressed", false, "BACKGROUND_COLOR_PRESSED");
        public final static Property BackgroundColorStroke = new Property(4, Integer.class, "backgroundColorStroke", false, "BACKGROUND_COLOR_STROKE");
        /**
         * Float properties whose columns are created as REAL.
         */
        public final static Property BackgroundStrokePercent = new Property(5, Float.class, "backgroundStrokePercent", false, "BACKGROUND_STROKE_PERCENT");
        public final static Property BackgroundCornerPercent = new Property(6, Float.class, "backgroundCornerPercent", false, "BACKGROUND_CORNER_PERCENT");
        public final static Property IconType = new Property(7, Integer.class, "iconType", false, "ICON_TYPE");
        public final static Property IconColor = new Property(8, Integer.class, "iconColor", false, "ICON_COLOR");
        public final static Property IconColorStroke = new Property(9, Integer.class, "iconColorStroke", false, "ICON_COLOR_STROKE");
        public final static Property IconStrokePercent = new Property(10, Float.class, "iconStrokePercent", false, "ICON_STROKE_PERCENT");
        public final static Property IconCornerPercent = new Property(11, Float.class, "iconCornerPercent", false, "ICON_CORNER_PERCENT");
        public final static Property IconPaddingPercent = new Property(12, Float.class, "iconPaddingPercent", false, "ICON_PADDING_PERCENT");
    }

    public ThemeDao(DaoConfig config) {
        super(config);
    }
    
    public ThemeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists false, CREATE TABLE fails if THEME already exists.
        String constraint = ifNotExists? "IF NOT EXISTS " : "";
        // THEME_ID is a TEXT primary key, so SQLite keeps a separate rowid and enforces uniqueness
        // on the text; a second plain insert with the same id violates the constraint.
        db.execSQL("CREATE TABLE " + constraint + "\"THEME\" (" +
                "\"THEME_ID\" TEXT PRIMARY KEY NOT NULL UNIQUE ," + // 0: themeId
                "\"BACKGROUND_TYPE\" INTEGER," + // 1: backgroundType
                "\"BACKGROUND_COLOR_NORMAL\" INTEGER," + // 2: backgroundColorNormal
                "\"BACKGROUND_COLOR_PRESSED\" INTEGER," + // 3: backgroundColorPressed
                "\"BACKGROUND_COLOR_STROKE\" INTEGER," + // 4: backgroundColorStroke
                "\"BACKGROUND_STROKE_PERCENT\" REAL," + // 5: backgroundStrokePercent
                "\"BACKGROUND_CORNER_PERCENT\" REAL," + // 6: backgroundCornerPercent
                "\"ICON_TYPE\" INTEGER," + // 7: iconType
                "\"ICON_COLOR\" INTEGER," + // 8: iconColor
                "\"ICON_COLOR_STROKE\" INTEGER," + // 9: iconColorStroke
                "\"ICON_STROKE_PERCENT\" REAL," + // 10: iconStrokePercent
                "\"ICON_CORNER_PERCENT\" REAL," + // 11: iconCornerPercent
                "\"ICON_PADDING_PERCENT\" REAL);"); // 12: iconPaddingPercent
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"THEME\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Theme entity) {
        // The statement can be reused, so clearing first makes every null field below bind as NULL
        // rather than keep a value from an earlier entity.
        stmt.clearBindings();
 
        // Bound without a null check, unlike the other twelve fields, because THEME_ID is NOT NULL
        // and the key must be present.
        stmt.bindString(1, entity.getThemeId());
 
        // The Integer is widened to long for bindLong; for example -1 is stored as -1 and getInt
        // returns -1 again.
        Integer backgroundType = entity.getBackgroundType();
        if (backgroundType != null) {
            stmt.bindLong(2, backgroundType);
        }
 
        Integer backgroundColorNormal = entity.getBackgroundColorNormal();
        if (backgroundColorNormal != null) {
            stmt.bindLong(3, backgroundColorNormal);
        }
 
        Integer backgroundColorPressed = entity.getBackgroundColorPressed();
        if (backgroundColorPressed != null) {
            stmt.bindLong(4, backgroundColorPressed);
        }
 
        Integer backgroundColorStroke = entity.getBackgroundColorStroke();
        if (backgroundColorStroke != null) {
            stmt.bindLong(5, backgroundColorStroke);
        }
 
        Float backgroundStrokePercent = entity.getBackgroundStrokePercent();
        if (backgroundStrokePercent != null) {
            // The Float is widened for bindDouble; for example 0.25f binds as 0.25 and getFloat
            // later returns 0.25f.
            stmt.bindDouble(6, backgroundStrokePercent);
        }
 
        Float backgroundCornerPercent = entity.getBackgroundCornerPercent();
        if (backgroundCornerPercent != null) {
            stmt.bindDouble(7, backgroundCornerPercent);
        }
 
        Integer iconType = entity.getIconType();
        if (iconType != null) {
            stmt.bindLong(8, iconType);
        }
 
        Integer iconColor = entity.getIconColor();
        if (iconColor != null) {
            stmt.bindLong(9, iconColor);
        }
 
        Integer iconColorStroke = entity.getIconColorStroke();
        if (iconColorStroke != null) {
            stmt.bindLong(10, iconColorStroke);
        }
 
        Float iconStrokePercent = entity.getIconStrokePercent();
        if (iconStrokePercent != null) {
            stmt.bindDouble(11, iconStrokePercent);
        }
 
        Float iconCornerPercent = entity.getIconCornerPercent();
        if (iconCornerPercent != null) {
            stmt.bindDouble(12, iconCornerPercent);
        }
 
        Float iconPaddingPercent = entity.getIconPaddingPercent();
        if (iconPaddingPercent != null) {
            // Last slot: column index 12 plus one, matching the thirteen columns of createTable.
            stmt.bindDouble(13, iconPaddingPercent);
        }
    }

    @Override
    public String getKey(Theme entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getThemeId();
        } else {
            return null;
        }
    }

    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    public Theme readEntity(Cursor cursor, int offset) {
        // Reads thirteen consecutive columns starting at offset; with offset 3, themeId is cursor
        // column 3 and iconPaddingPercent is column 15.
        Theme entity = new Theme(
            cursor.getString(offset + 0), // themeId
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // backgroundType
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // backgroundColorNormal
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // backgroundColorPressed
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // backgroundColorStroke
            cursor.isNull(offset + 5) ? null : cursor.getFloat(offset + 5), // backgroundStrokePercent
            cursor.isNull(offset + 6) ? null : cursor.getFloat(offset + 6), // backgroundCornerPercent
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // iconType
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // iconColor
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // iconColorStroke
            cursor.isNull(offset + 10) ? null : cursor.getFloat(offset + 10), // iconStrokePercent
            cursor.isNull(offset + 11) ? null : cursor.getFloat(offset + 11), // iconCornerPercent
            cursor.isNull(offset + 12) ? null : cursor.getFloat(offset + 12) // iconPaddingPercent
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Theme entity, int offset) {
        // Same mapping as the constructing form, but it overwrites an existing object's fields,
        // key included, instead of creating a new one.
        entity.setThemeId(cursor.getString(offset + 0));
        entity.setBackgroundType(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setBackgroundColorNormal(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setBackgroundColorPressed(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setBackgroundColorStroke(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setBackgroundStrokePercent(cursor.isNull(offset + 5) ? null : cursor.getFloat(offset + 5));
        entity.setBackgroundCornerPercent(cursor.isNull(offset + 6) ? null : cursor.getFloat(offset + 6));
        entity.setIconType(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setIconColor(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setIconColorStroke(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setIconStrokePercent(cursor.isNull(offset + 10) ? null : cursor.getFloat(offset + 10));
        entity.setIconCornerPercent(cursor.isNull(offset + 11) ? null : cursor.getFloat(offset + 11));
        entity.setIconPaddingPercent(cursor.isNull(offset + 12) ? null : cursor.getFloat(offset + 12));
     }
    
    @Override
    protected String updateKeyAfterInsert(Theme entity, long rowId) {
        return entity.getThemeId();
    }
    
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only column offset + 0, the same position readEntity uses for themeId.
        return cursor.getString(offset + 0);
    }    

}
