package com.dalnoria.touchassistant.dao;

import de.greenrobot.dao.Property;

/**
 * Properties of entity Theme.<br/>
 * Can be used for QueryBuilder and for referencing column names.
 */
public class ThemeDao$Properties {
    /**
     * Each ordinal must equal the column's position in createTable, its bind index minus one and
     * its readEntity offset. Only ThemeId is flagged as the primary key, and its type is String to
     * match the TEXT key column.
     */
    public final static Property ThemeId = new Property(0, String.class, "themeId", true, "THEME_ID");
    public final static Property BackgroundType = new Property(1, Integer.class, "backgroundType", false, "BACKGROUND_TYPE");
    public final static Property BackgroundColorNormal = new Property(2, Integer.class, "backgroundColorNormal", false, "BACKGROUND_COLOR_NORMAL");
    public final static Property BackgroundColorPressed = new Property(3, Integer.class, "backgroundColorPressed", false, "BACKGROUND_COLOR_PRESSED");
    public final static Property BackgroundColorStroke = new Property(4, Integer.class, "backgroundColorStroke", false, "BACKGROUND_COLOR_STROKE");
    /**
     * Float properties map to REAL columns. Like the Integer ones, they use wrapper types to match
     * entity fields that can be null.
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
