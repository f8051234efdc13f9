/*
 * Keeps the app's settings in a greenDAO SQLite database named Config.db, with typed key-value
 * reads and writes plus theme and function records. One shared instance is built lazily by init.
 * getCenterTheme and getHideAppList call init themselves, but setCurrentIsMainActivity and any
 * code that uses instance directly need init to have run first. Each getter looks its row up by
 * key and returns the caller's default when there is none; each setter builds a fresh entity and
 * writes it with insertOrReplace.
 */
package com.dalnoria.touchassistant;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.dalnoria.touchassistant.dao.BooleanConfig;
import com.dalnoria.touchassistant.dao.BooleanConfigDao;
import com.dalnoria.touchassistant.dao.DaoMaster;
import com.dalnoria.touchassistant.dao.DaoSession;
import com.dalnoria.touchassistant.dao.Func;
import com.dalnoria.touchassistant.dao.FuncDao;
import com.dalnoria.touchassistant.dao.IntConfig;
import com.dalnoria.touchassistant.dao.IntConfigDao;
import com.dalnoria.touchassistant.dao.StringConfig;
import com.dalnoria.touchassistant.dao.StringConfigDao;
import com.dalnoria.touchassistant.dao.Theme;
import com.dalnoria.touchassistant.dao.ThemeDao;
import com.dalnoria.touchassistant.widget.FuncHelper;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Arrays;

public final class ConfigStore {
    /**
     * Builds the shared instance only when none exists, so later calls do nothing. It first turns
     * off greenDAO's global SQL and value logging, then opens the database for writing through the
     * application context, so the helper keeps no reference to a short-lived Activity.
     */
    public static void init(Context context){
        if(instance == null){
            QueryBuilder.LOG_SQL = false;
            QueryBuilder.LOG_VALUES = false;
            final DaoMaster.DevOpenHelper dbHelper =
                    new DaoMaster.DevOpenHelper(
                            context.getApplicationContext(), "Config.db", null);
            final SQLiteDatabase db = dbHelper.getWritableDatabase();
            final DaoSession daoSession =
                    new DaoMaster(db).newSession();
            instance = new ConfigStore(daoSession);
        }
    }
    /**
     * Precondition: init must already have run, because instance is used directly and is null
     * before that.
     */
    public static void setCurrentIsMainActivity(boolean isMainActivity){
        instance.setBool(KEY_CURRENT_IS_MAINACTIVITY, isMainActivity);
    }
    /**
     * Returns the stored center theme, or a default built in memory from fixed values when no row
     * exists. The default is not saved here, so each call gives a new object until one is stored.
     */
    public static Theme getCenterTheme(Context context){
        init(context.getApplicationContext());
        Theme theme = instance.themeDao.queryBuilder()
                .where(ThemeDao.Properties.ThemeId.eq(ID_DEFAULT_THEME_CENTER))
                .unique();
        if(theme == null){
            theme = new Theme(ID_DEFAULT_THEME_CENTER,
                    0x402,
                    0xe62b2e33,
                    0xe603a9f4,
                    0x0,
                    0f,
                    0.5f,
                    0x402,
                    0xffffff,
                    0xffffffff,
                    0.06f,
                    0.5f,
                    0.22f
                    );
        }else{
            // refresh reloads the entity's fields from the database, which drops any unsaved
            // changes on an object the DAO session may have cached.
            instance.themeDao.refresh(theme);
        }
        return theme;
    }
    // Stored function for the given index, or a default one when none is stored
    static Func loadFunc(ConfigStore store, int index){
        Func func = store.funcDao.queryBuilder()
                .where(FuncDao.Properties.FuncIndex.eq(index))
                .unique();
        if(func != null){
            store.funcDao.refresh(func);
        }else{
            // The fallback from FuncHelper is not persisted here; it is stored only if it is later
            // passed to saveFunc.
            func = FuncHelper.createFunc(index);
        }
        return func;
    }
    /**
     * A null func is ignored; otherwise insertOrReplace overwrites any row with the same primary
     * key.
     */
    static void saveFunc(ConfigStore store, int index, Func func){
        if(func != null){
            store.funcDao.insertOrReplace(func);
        }
    }
    /**
     * A null or empty key throws IllegalArgumentException, as in every getter and setter here.
     * unique() expects at most one row for the key.
     */
    public final int getInt(String key, int defaultValue){
        if(TextUtils.isEmpty(key)){
            throw new IllegalArgumentException("getInt key ->"+key+" mustn't be null!"); 
        }
        final IntConfig intConfig = this.intDao.queryBuilder()
                .where(IntConfigDao.Properties.Key.eq(key))
                .unique();
        if(intConfig == null){
            return defaultValue;
        }else{
            // The row is reloaded so a cached entity returns the value that is actually stored.
            this.intDao.refresh(intConfig);
            return intConfig.getValue();
        }
    }
    public final String getString(String key, String defaultValue){
        if(TextUtils.isEmpty(key)){
            throw new IllegalArgumentException("getString key ->"+key+" mustn't be null!");
        }
        final StringConfig stringConfig = this.stringDao.queryBuilder()
                .where(StringConfigDao.Properties.Key.eq(key))
                .unique();
        if(stringConfig == null){
            return defaultValue;
        }else{
            this.stringDao.refresh(stringConfig);
            return stringConfig.getValue();
        }
    }
    public final boolean getBool(String key, boolean defaultValue){
        if(TextUtils.isEmpty(key)){
            throw new IllegalArgumentException("getBool key ->"+key+"  mustn't be null!");
        }
        final BooleanConfig booleanConfig = this.boolDao.queryBuilder()
                .where(BooleanConfigDao.Properties.Key.eq(key))
                .unique();
        if(booleanConfig == null){
            return defaultValue;
        }else{
            this.boolDao.refresh(booleanConfig);
            return booleanConfig.getValue().booleanValue();
        }
    }
    /**
     * A new entity is written without reading first, so insertOrReplace takes care of both a first
     * write and an overwrite.
     */
    public final void setInt(String key, int value){
        if(TextUtils.isEmpty(key)){
            throw new IllegalArgumentException("setInt key ->"+key+" mustn't be null!"); 
        }
        final IntConfig intConfig = new IntConfig(key, Integer.valueOf(value));
        this.intDao.insertOrReplace(intConfig);
    }
    public final void setString(String key, String value){
        if(TextUtils.isEmpty(key)){
            throw new IllegalArgumentException("setString key ->"+key+" mustn't be null!");
        }
        final StringConfig stringConfig = new StringConfig(key, value);
        this.stringDao.insertOrReplace(stringConfig);
    }
    public final void setBool(String key, boolean value){
        if(TextUtils.isEmpty(key)){
            throw new IllegalArgumentException("setBool key ->"+key+"  mustn't be null!");
        }
        final BooleanConfig booleanConfig = new BooleanConfig(key, Boolean.valueOf(value));
        this.boolDao.insertOrReplace(booleanConfig);
    }
    /**
     * The stored value is one string joined by '#', and String.split drops trailing empty parts:
     * "a#b#" gives [a, b]. With nothing stored, the default "" gives a list with one empty string.
     */
    public static ArrayList<String> getHideAppList(Context context){
        init(context);
        final String items = instance.getString(KEY_HIDE_APP_LIST, "");
        final String[] apps = items.split("#");
        return new ArrayList<String>(Arrays.asList(apps));
    }
    /**
     * All five DAOs come from the same session.
     */
    private ConfigStore(DaoSession daoSession){
        this.intDao = daoSession.getIntConfigDao();
        this.boolDao = daoSession.getBooleanConfigDao();
        this.stringDao = daoSession.getStringConfigDao();
        this.funcDao = daoSession.getFuncDao();
        this.themeDao = daoSession.getThemeDao();
    }
    
    /**
     * Shared instance; it stays null until init has run.
     */
    public static ConfigStore instance;
    private IntConfigDao intDao;
    private BooleanConfigDao boolDao;
    private StringConfigDao stringDao;
    public ThemeDao themeDao;
    FuncDao funcDao;
    
    /**
     * Theme id that getCenterTheme searches for and also gives to its default theme.
     */
    public static final String ID_DEFAULT_THEME_CENTER = "THEME_ID_CENTER";
    
    public static final String KEY_SHOW_MENUTITLE_WHILESWIPING = "SHOWMENUTITLE_WHILESWIPING";
    public static final String KEY_CURRENT_IS_MAINACTIVITY = "CURRENT_IS_MAINACTIVITY";
    
    public static final String KEY_CIRCLE_SIZE = "CUSTOM_CIRCLE_SIZE";
    public static final String KEY_LEFT_OFFSET_PERCENT = "OFFSET_PERCENT";

    private static final String KEY_HIDE_APP_LIST = "KEY_HIDE_APP_LIST";
}
