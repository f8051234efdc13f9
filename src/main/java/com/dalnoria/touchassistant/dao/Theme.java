/*
 * Plain entity for one THEME row, keyed by a String themeId with twelve nullable fields: Integer
 * types and colors plus Float stroke, corner and padding percentages. ThemeDao fills it through
 * the full constructor or the setters and reads it through the getters, in the column order of its
 * Properties. Boxed types let each nonkey field be null, which ThemeDao stores as NULL and reads
 * back as null.
 */
package com.dalnoria.touchassistant.dao;

/**
 * Entity mapped to table THEME.
 */
public class Theme {

    /**
     * Row key; ThemeDao binds it with bindString and no null check, and the column is NOT NULL, so
     * it must be set before the object is inserted.
     */
    private String themeId;
    private Integer backgroundType;
    /**
     * Integer fields are written with bindLong and read with getInt, so any int value, negatives
     * included, comes back unchanged.
     */
    private Integer backgroundColorNormal;
    private Integer backgroundColorPressed;
    private Integer backgroundColorStroke;
    /**
     * Float fields are widened to double for the REAL column and narrowed again by getFloat; the
     * float to double widening is exact, so the stored value returns as the same float.
     */
    private Float backgroundStrokePercent;
    private Float backgroundCornerPercent;
    private Integer iconType;
    private Integer iconColor;
    private Integer iconColorStroke;
    private Float iconStrokePercent;
    private Float iconCornerPercent;
    private Float iconPaddingPercent;

    /**
     * Leaves every field null, themeId included.
     */
    public Theme() {
    }

    /**
     * Key-only constructor; the twelve other fields stay null.
     */
    public Theme(String themeId) {
        this.themeId = themeId;
    }

    /**
     * Parameter order matches ThemeDao's column indexes 0 to 12, which its cursor-based readEntity
     * relies on.
     */
    public Theme(String themeId, Integer backgroundType, Integer backgroundColorNormal, Integer backgroundColorPressed, Integer backgroundColorStroke, Float backgroundStrokePercent, Float backgroundCornerPercent, Integer iconType, Integer iconColor, Integer iconColorStroke, Float iconStrokePercent, Float iconCornerPercent, Float iconPaddingPercent) {
        this.themeId = themeId;
        this.backgroundType = backgroundType;
        this.backgroundColorNormal = backgroundColorNormal;
        this.backgroundColorPressed = backgroundColorPressed;
        this.backgroundColorStroke = backgroundColorStroke;
        this.backgroundStrokePercent = backgroundStrokePercent;
        this.backgroundCornerPercent = backgroundCornerPercent;
        this.iconType = iconType;
        this.iconColor = iconColor;
        this.iconColorStroke = iconColorStroke;
        this.iconStrokePercent = iconStrokePercent;
        this.iconCornerPercent = iconCornerPercent;
        this.iconPaddingPercent = iconPaddingPercent;
    }

    public Integer getBackgroundColorNormal() {
        return backgroundColorNormal;
    }

    public Integer getBackgroundColorPressed() {
        return backgroundColorPressed;
    }

    public Integer getBackgroundColorStroke() {
        return backgroundColorStroke;
    }

    public Float getBackgroundCornerPercent() {
        return backgroundCornerPercent;
    }

    public Float getBackgroundStrokePercent() {
        return backgroundStrokePercent;
    }

    public Integer getBackgroundType() {
        return backgroundType;
    }

    public Integer getIconColor() {
        return iconColor;
    }

    public Integer getIconColorStroke() {
        return iconColorStroke;
    }

    public Float getIconCornerPercent() {
        return iconCornerPercent;
    }

    public Float getIconPaddingPercent() {
        return iconPaddingPercent;
    }

    public Float getIconStrokePercent() {
        return iconStrokePercent;
    }

    public Integer getIconType() {
        return iconType;
    }

    public String getThemeId() {
        return themeId;
    }

    public void setBackgroundColorNormal(Integer backgroundColorNormal) {
        this.backgroundColorNormal = backgroundColorNormal;
    }

    public void setBackgroundColorPressed(Integer backgroundColorPressed) {
        this.backgroundColorPressed = backgroundColorPressed;
    }

    public void setBackgroundColorStroke(Integer backgroundColorStroke) {
        this.backgroundColorStroke = backgroundColorStroke;
    }

    public void setBackgroundCornerPercent(Float backgroundCornerPercent) {
        this.backgroundCornerPercent = backgroundCornerPercent;
    }

    public void setBackgroundStrokePercent(Float backgroundStrokePercent) {
        this.backgroundStrokePercent = backgroundStrokePercent;
    }

    public void setBackgroundType(Integer backgroundType) {
        this.backgroundType = backgroundType;
    }

    public void setIconColor(Integer iconColor) {
        this.iconColor = iconColor;
    }

    public void setIconColorStroke(Integer iconColorStroke) {
        this.iconColorStroke = iconColorStroke;
    }

    public void setIconCornerPercent(Float iconCornerPercent) {
        this.iconCornerPercent = iconCornerPercent;
    }

    public void setIconPaddingPercent(Float iconPaddingPercent) {
        this.iconPaddingPercent = iconPaddingPercent;
    }

    public void setIconStrokePercent(Float iconStrokePercent) {
        this.iconStrokePercent = iconStrokePercent;
    }

    public void setIconType(Integer iconType) {
        this.iconType = iconType;
    }

    /**
     * themeId is what ThemeDao.getKey returns, so changing it makes later key-based operations
     * target a different row.
     */
    public void setThemeId(String themeId) {
        this.themeId = themeId;
    }


}
