/*
 * Tells scroll direction in an AbsListView by comparing each callback's first visible position
 * with the last one seen, and calls the empty onScrollDown or onScrollUp hooks that subclasses
 * override. The constructor is protected, so it is used only by extending it.
 */
package com.dalnoria.support.widget;

import android.widget.AbsListView;

public class ScrollDirectionListener implements AbsListView.OnScrollListener {

  protected ScrollDirectionListener() {
  }

  /**
   * Starts at 0, so a first callback at position 0 is treated as an unchanged first item.
   */
  private int lastFirstVisibleItem;
  private int scrollDelta;

  protected void onScrollDown() {
  }

  protected void onScrollUp() {
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState) {
  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
      int totalItemCount) {
    // An empty list triggers no hook and keeps the stored position.
    if (totalItemCount != 0) {
      // 如果首项相同
      if (firstVisibleItem == lastFirstVisibleItem) {
        // 滚动
        if (Math.abs(scrollDelta) > 0) {
          if (scrollDelta > 0) {
            onScrollDown();
          } else {
            onScrollUp();
          }
        }
        scrollDelta = 0;
        // 首项不同
      } else {
        // For example, stored 3 and new 5 calls onScrollDown, while new 1 calls onScrollUp; the
        // new position is then stored.
        if (firstVisibleItem > lastFirstVisibleItem) {
          onScrollDown();
        } else {
          onScrollUp();
        }
        scrollDelta = 0;
        lastFirstVisibleItem = firstVisibleItem;
      }
    }
  }
}
