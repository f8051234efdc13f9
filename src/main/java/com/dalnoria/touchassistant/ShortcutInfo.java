package com.dalnoria.touchassistant;

import android.content.Intent;

/**
 * Plain holder for one shortcut's labels, intent and class name.
 */
public final class ShortcutInfo {
    public String title;
    public String subtitle;
    public Intent intent;
    public String className;
}
