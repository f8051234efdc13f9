/*
 * Plain entity for one row of the FUNC table: a primitive long key and six nullable fields, filled
 * and read by FuncDao through the full constructor, the getters and the setters.
 */
package com.dalnoria.touchassistant.dao;

/**
 * Entity mapped to table FUNC.
 */
public class Func {

    /**
     * Primitive, so an unset key is 0 rather than null; FuncDao binds it unconditionally and
     * writes the insert's rowId back into it.
     */
    private long funcIndex;
    /**
     * Boxed, like the string fields, so a NULL column is read back as null instead of 0.
     */
    private Integer funcType;
    private String funcName;
    private String appName;
    private String appIcon;
    private String appPackage;
    private String appClass;

    public Func() {
    }

    /**
     * Key-only constructor; every other field stays null until set.
     */
    public Func(long funcIndex) {
        this.funcIndex = funcIndex;
    }

    /**
     * Parameter order matches FuncDao's column indexes 0 to 6, which its cursor-based readEntity
     * relies on.
     */
    public Func(long funcIndex, Integer funcType, String funcName, String appName, String appIcon, String appPackage, String appClass) {
        this.funcIndex = funcIndex;
        this.funcType = funcType;
        this.funcName = funcName;
        this.appName = appName;
        this.appIcon = appIcon;
        this.appPackage = appPackage;
        this.appClass = appClass;
    }

    public String getAppClass() {
        return appClass;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public long getFuncIndex() {
        return funcIndex;
    }

    public String getFuncName() {
        return funcName;
    }

    public Integer getFuncType() {
        return funcType;
    }

    public void setAppClass(String appClass) {
        this.appClass = appClass;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }

    public void setFuncIndex(long funcIndex) {
        this.funcIndex = funcIndex;
    }

    public void setFuncName(String funcName) {
        this.funcName = funcName;
    }

    public void setFuncType(Integer funcType) {
        this.funcType = funcType;
    }


}
