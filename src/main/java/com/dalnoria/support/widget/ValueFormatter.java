package com.dalnoria.support.widget;

/**
 * Turns a seek bar's progress into the text of its hint.
 */
public interface ValueFormatter {
  public String format(int value);
}
