package com.dalnoria.support.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of page titles above a ViewPager, one TabLabelView per page, with an indicator line under
 * the current page that follows swipes. The binding to the pager is done by the caller, which sets
 * the public fields and then calls setPagerAdapter.
 */
public class TabLayout extends LinearLayout implements View.OnClickListener {
  public ViewPager viewPager;
  public TabLayoutOnPageChangeListener pageChangeListener;
  public int currentPosition;
  public int scrollPosition;
  public float scrollOffset;

  private final Paint indicatorPaint = new Paint();
  private final int indicatorHeight;

  public TabLayout(Context context) {
    this(context, null);
  }

  public TabLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOrientation(HORIZONTAL);
    setWillNotDraw(false);
    indicatorPaint.setColor(0xFF00796B);
    indicatorHeight = (int) (3 * getResources().getDisplayMetrics().density + 0.5f);
  }

  /**
   * Replaces the tabs with one per page title of adapter; null leaves no tabs.
   */
  public void setPagerAdapter(PagerAdapter adapter) {
    removeAllViews();
    if (adapter != null) {
      for (int i = 0; i < adapter.getCount(); i++) {
        TabLabelView tab = new TabLabelView(getContext(), adapter.getPageTitle(i), i);
        tab.setOnClickListener(this);
        tab.setSelected(i == currentPosition);
        addView(tab);
      }
    }
    invalidate();
  }

  /**
   * A tap on a tab shows its page.
   */
  @Override
  public void onClick(View v) {
    if (viewPager != null) {
      viewPager.setCurrentItem(((TabLabelView) v).index);
    }
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if (getChildCount() == 0) {
      return;
    }
    // Between the tab at scrollPosition and the next one, in proportion to scrollOffset.
    float tabWidth = (float) getWidth() / getChildCount();
    float left = (scrollPosition + scrollOffset) * tabWidth;
    canvas.drawRect(left, getHeight() - indicatorHeight, left + tabWidth, getHeight(), indicatorPaint);
  }

  public static class TabLayoutOnPageChangeListener implements ViewPager.OnPageChangeListener {
    private final TabLayout tabLayout;
    private int scrollState;

    public TabLayoutOnPageChangeListener(TabLayout tabLayout) {
      this.tabLayout = tabLayout;
    }

    /**
     * Forgets the scroll state of an earlier binding.
     */
    public static void reset(TabLayoutOnPageChangeListener listener) {
      listener.scrollState = ViewPager.SCROLL_STATE_IDLE;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      tabLayout.scrollPosition = position;
      tabLayout.scrollOffset = positionOffset;
      tabLayout.invalidate();
    }

    @Override
    public void onPageSelected(int position) {
      tabLayout.currentPosition = position;
      for (int i = 0; i < tabLayout.getChildCount(); i++) {
        tabLayout.getChildAt(i).setSelected(i == position);
      }
      // A selection without a drag (a tab tap) moves the indicator at once.
      if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
        tabLayout.scrollPosition = position;
        tabLayout.scrollOffset = 0;
        tabLayout.invalidate();
      }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
      scrollState = state;
    }
  }
}
