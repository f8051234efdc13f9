package com.dalnoria.touchassistant.dao;

import de.greenrobot.dao.Property;

/**
 * Properties of entity Func.<br/>
 * Can be used for QueryBuilder and for referencing column names.
 */
public class FuncDao$Properties {
    /**
     * Each ordinal must equal the column's position in createTable and its readEntity offset. Only
     * FuncIndex is flagged as the primary key.
     */
    public final static Property FuncIndex = new Property(0, long.class, "funcIndex", true, "FUNC_INDEX");
    public final static Property FuncType = new Property(1, Integer.class, "funcType", false, "FUNC_TYPE");
    public final static Property FuncName = new Property(2, String.class, "funcName", false, "FUNC_NAME");
    public final static Property AppName = new Property(3, String.class, "appName", false, "APP_NAME");
    public final static Property AppIcon = new Property(4, String.class, "appIcon", false, "APP_ICON");
    public final static Property AppPackage = new Property(5, String.class, "appPackage", false, "APP_PACKAGE");
    public final static Property AppClass = new Property(6, String.class, "appClass", false, "APP_CLASS");
}
