/*
 * Floating radial menu with five main items on a half circle around a movable center point. When
 * settings.extraEnabled is set, seven secondary items sit on a wider half circle. It also has a
 * close button at the center, a top bar (extraPanel) with tip, hide and settings controls, and a
 * detail panel for long presses. One ValueAnimator running 0 to 1 drives expansion through
 * setExpansion, and PanelAnimatorListener records the final expanded state. Clicks and long
 * presses are routed to a MenuListener, and setCenter moves and mirrors the whole layout.
 */
package com.dalnoria.touchassistant.widget;

import android.animation.LayoutTransition;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnoria.touchassistant.AppSettings;
import com.dalnoria.touchassistant.dao.Func;
import com.dalnoria.touchassistant.pro.R;

public final class RadialMenuView extends ViewGroup implements View.OnClickListener,
		View.OnLongClickListener {
	/**
	 * settings.funcs is indexed directly. It must hold at least MAIN_COUNT entries, and MAIN_COUNT
	 * + SECONDARY_COUNT (12) when secondary items are enabled.
	 */
	private static final int MAIN_COUNT = 5, SECONDARY_COUNT = 7;
	/**
	 * Milliseconds, shared by the expand animator and the tip fade.
	 */
	private static final long DURATION = 260;

	public boolean showTip;
	public boolean showMenuBar;
	public MenuItemView pressedItem;
	public MenuListener listener;
	public final AppSettings settings;
	private final float density;

	public ViewGroup extraPanel;
	public MenuItemView centerButton;
	public TextView tipText;
	View hideButton;
	private View settingsButton;

	ValueAnimator animator;

	private boolean mirrored = true;
	/**
	 * Used until setCenter is called. Because mirrored defaults to true, items open to the left of
	 * the center.
	 */
	private Point center = new Point(4, 300);

	/**
	 * Set by PanelAnimatorListener when a run ends, and forced true by the click handlers.
	 * toggleExpand reads it to choose between start and reverse.
	 */
	boolean expanded = false;

	public MenuItemView[] mainItems = new MenuItemView[MAIN_COUNT];

	public MenuItemView[] secondaryItems = new MenuItemView[SECONDARY_COUNT];

	// secondary panel
	public Runnable showDetailTask = new ShowDetailRunnable(this);
	ViewGroup secondaryPanel;
	ImageView iconView;
	TextView secondaryTitle;

	@Override
	protected final LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
	}

	public RadialMenuView(Context context, AppSettings settings) {
		super(context);
		this.settings = settings;
		density = context.getResources().getDisplayMetrics().density;

		// Collapsed items are translated back toward the center, so children must be allowed to
		// draw outside their own bounds.
		setClipChildren(false);

		expanded = false;

		extraPanel = (ViewGroup) LayoutInflater.from(context).inflate(
				R.layout.panel_extra_layout, null);
		addView(extraPanel);

		// With a null func this item gets no label and keeps its default visibility; its icon is
		// set directly below.
		centerButton = new MenuItemView(this, context, null); // 关闭按钮
		centerButton.setIcon(getResources().getDrawable(
				R.drawable.ic_key_close));
		centerButton.setBackgroundResource(R.drawable.menubutton_background);
		// 主要的菜单项
		addMainItems(context);

		// Added after the main and secondary items, so the center button is drawn above them as
		// they slide in behind it.
		LayoutParams params = new LayoutParams(FuncHelper.customCircleSize,
				FuncHelper.customCircleSize);
		addView(centerButton, params);

		this.tipText = (TextView) extraPanel.findViewById(R.id.panel_extra_tip);
		this.hideButton = extraPanel.findViewById(R.id.panel_extra_hide);
		this.settingsButton = extraPanel
				.findViewById(R.id.panel_extra_settings);

		hideButton.setOnClickListener(this);
		settingsButton.setOnClickListener(this);
		centerButton.setOnLongClickListener(new CenterLongClickListener(this));

		// animators
		animator = ValueAnimator.ofFloat(0f, 1f);
		animator.setDuration(DURATION);
		animator.setInterpolator(FuncHelper.animInterpolator);
		animator.addUpdateListener(new PanelAnimationUpdater(this));

		animator.addListener(new PanelAnimatorListener(this));
		// animators-end

		setOnClickListener(this);
		centerButton.setOnClickListener(this);

		// showMenuBar is still false at this point, so this call changes nothing until the flags
		// are set.
		setTip("", false);
		
		// secondary panel
		secondaryPanel = (ViewGroup) LayoutInflater.from(context).inflate(
				R.layout.panel_menu_secondary_func, null);
		// Hidden until showDetailTask runs; resetState hides it again.
		secondaryPanel.setVisibility(View.GONE);

		// A short 65 ms transition animates the title appearing and disappearing inside the detail
		// panel.
		LayoutTransition lt = new LayoutTransition();
		lt.setDuration(65);
		secondaryPanel.setLayoutTransition(lt);
		addView(this.secondaryPanel);
		// Relies on the inflated layout having the icon as its first child and the title as its
		// second.
		iconView = (ImageView) secondaryPanel.getChildAt(0);
		secondaryTitle = (TextView) secondaryPanel.getChildAt(1);
		secondaryTitle.setVisibility(View.GONE);
	}

	private void addMainItems(Context context) {
		Func[] funcs = settings.funcs;
		for (int i = 0; i < MAIN_COUNT; i++) {
			LayoutParams params = new LayoutParams(
					FuncHelper.customCircleSize, FuncHelper.customCircleSize);
			// Ids 0-4 follow the index in settings.funcs. Only main items get the long-click
			// listener.
			MenuItemView item = new MenuItemView(this, context, funcs[i]);
			item.setOnClickListener(this);
			item.setOnLongClickListener(this);
			item.setId(i);

			mainItems[i] = item;
			addView(item, params);
		}
		// When enabled, creates the secondary items from funcs[5..11].
		updateSecondaryItems(funcs);
	}

	private int dpToPx(float dp) {
		// Rounds to the nearest pixel: at density 1.5, 72 dp gives 108.5, which becomes 108.
		return (int) (density * dp + 0.5F);
	}

	@Override
	protected final void onLayout(boolean changed, int l, int t, int r, int b) {
		// Places each item on a half circle around center and stores its offset for the collapse
		// animation. It reapplies the current expansion unless the animator is mid-run, then
		// positions the center button and both panels.
		int width = r - l;

		int cx = center.x;
		int cy = center.y;

		int s2 = FuncHelper.customCircleSize / 2;

		final int maxFunc = mainItems.length;
		for (int j = 0; j < maxFunc; j++) {
			MenuItemView item = mainItems[j];
			// With 5 items the step is 45°, giving -90, -45, 0, 45 and 90 from top to bottom. At
			// -90° cos is 0 and sin is -1, so item 0 sits one radius straight above the center.
			// When mirrored, dir flips x to the left side.
			float angle = j * (180f / (maxFunc - 1)) - 90;
			int dir = mirrored ? -1 : 1;
			int x = Math.round(FuncHelper.customCircleRadius
					* (float) Math.cos(Math.toRadians(angle)))
					* dir;
			int y = Math.round(FuncHelper.customCircleRadius
					* (float) Math.sin(Math.toRadians(angle)));
			item.layout(cx + x - s2, cy + y - s2, cx + x + s2, cy + y + s2);

			// The offset runs from center to item, so applyProgress(0) translates the item fully
			// back onto the center.
			item.setOffset(x, y);
		}

		// secondary functions
		if (settings.extraEnabled) {
			final int num = secondaryItems.length;
			for (int j = 0; j < num; j++) {
				MenuItemView item = secondaryItems[j];
				if (item != null) {
					// Seven items step 30° apart on a radius 1.8 times larger. Null slots are
					// skipped.
					float angle = j * (180f / (num - 1)) - 90;
					int dir = mirrored ? -1 : 1;
					int x = dir * Math.round((float) Math.cos(Math.toRadians(angle))
							* FuncHelper.customCircleRadius * 1.8f);
					int y = Math.round((float) Math.sin(Math.toRadians(angle))
							* FuncHelper.customCircleRadius * 1.8f);
					item.layout(cx + x - s2, cy + y - s2, cx + x + s2, cy + y
							+ s2);

					item.setOffset(x, y);
				}
			}
		}

		// init expanding state
		if (!animator.isRunning())
			setExpansion(expanded ? 1f : 0f);

		centerButton.layout(cx - s2, cy - s2, cx + s2, cy + s2);
		// Spans the full width at the top. setExpansion lifts it by its measured height when
		// collapsed.
		extraPanel.layout(0, 0, width, extraPanel.getMeasuredHeight());

		// Centered horizontally, 72 dp below the top.
		secondaryPanel.layout((width - secondaryPanel.getMeasuredWidth()) / 2,
				dpToPx(72.0F), (width + secondaryPanel.getMeasuredWidth()) / 2,
				dpToPx(72.0F) + secondaryPanel.getMeasuredHeight());
	}

	@Override
	public final void onClick(View v) {
		// Forcing expanded to true makes toggleExpand(false) always reverse the animator, so every
		// click collapses the menu before any action is reported.
		expanded = true;
		toggleExpand(false);

		// A click on the background or the center button only collapses the menu.
		if (v != this && v != centerButton) {
			if (v instanceof MenuItemView) {
				MenuItemView item = (MenuItemView) v;
				if (listener != null) {
					listener.onFuncSelected(item.func);
				}
			} else if (v == hideButton) {
				if (listener != null)
					listener.onHideRequested();
			} else if (v == settingsButton) {
				if (listener != null)
					listener.onSettingsRequested();
			}
		}

		setTip("", false);
	}

	@Override
	public final boolean onLongClick(View v) {
		// With secondary functions on, a long press collapses the menu, reports the item's
		// iconFunc rather than func, and clears any detail panel. Returning false leaves the long
		// press unconsumed.
		if (settings.secondaryFunc) {
			expanded = true;
			toggleExpand(false);
			if (v instanceof MenuItemView) {
				MenuItemView item = (MenuItemView) v;
				listener.onFuncSelected(item.iconFunc);
				resetState();
			}
		}
		return false;
	}

	@Override
	protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Main items and the center button are forced to exactly the circle size. extraPanel takes
		// the full width with free height, and the detail panel sizes itself freely.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int maxSize = FuncHelper.customCircleSize;
		int cw = MeasureSpec.makeMeasureSpec(maxSize, MeasureSpec.EXACTLY);
		int ch = MeasureSpec.makeMeasureSpec(maxSize, MeasureSpec.EXACTLY);

		final int cnt = mainItems.length;
		for (int i = 0; i < cnt; i++) {
			mainItems[i].measure(cw, ch);
		}
		centerButton.measure(cw, ch);

		extraPanel.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		secondaryPanel.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
	}

	/**
	 * Undoes a press: hides the detail panel and title, and unpresses the held item. It also
	 * removes a still-pending showDetailTask from the item's queue, so the task cannot reopen the
	 * panel afterwards.
	 */
	public void resetState() {
		secondaryPanel.setVisibility(View.GONE);
		secondaryTitle.setVisibility(View.GONE);
		if (pressedItem != null) {
			pressedItem.setPressed(false);
			pressedItem.detailShown = false;
			pressedItem.removeCallbacks(showDetailTask);
			pressedItem = null;
		}
	}

	/**
	 * Two different flags apply here. settings.extraEnabled gates the secondary items, which
	 * updateSecondaryItems keeps fully filled while it is true. The showMenuBar field gates the
	 * panel slide.
	 */
	public final void setExpansion(float progress) {
		for (MenuItemView target : mainItems) {
			target.applyProgress(progress);
		}
		if (settings.extraEnabled) {
			for (MenuItemView target : secondaryItems) {
				target.applyProgress(progress);
			}
		}
		// The center button fades with the items and is fully transparent at 0.
		centerButton.setAlpha(progress);
		if (showMenuBar) {
			// At progress 0 the bar sits its full height above the top edge; at 1 it is in place.
			extraPanel.setTranslationY(-extraPanel.getMeasuredHeight()
					* (1 - progress));
		}
	}

	public final void setCenter(final Point newCenter, boolean mirrored) {
		// Copies the coordinates, so later changes to the caller's Point do not move the menu.
		// requestLayout then repositions every child.
		this.center.x = newCenter.x;
		this.center.y = newCenter.y;
		this.mirrored = mirrored;
		requestLayout();
	}

	/**
	 * Does nothing unless showMenuBar is set. With showTip off, the text is still updated but
	 * kept invisible.
	 */
	public void setTip(String newMessage, boolean toShow) {
		if (showMenuBar) {
			tipText.setText(newMessage);
			if (showTip) {
				tipText.setVisibility(View.VISIBLE);
				// Fades the tip in or out over DURATION, starting from its current alpha.
				float target = toShow ? 1f : 0f;
				tipText.animate().alpha(target).setDuration(DURATION).start();
			} else {
				tipText.setVisibility(View.INVISIBLE);
			}
		}
	}

	public final void toggleExpand(boolean expand) {
		// Only two cases act: expanded and asked to collapse reverses, and collapsed and asked to
		// expand starts. Requests that match the stored state do nothing, and expanded itself
		// changes only when a run ends.
		if (expanded) {
			if (!expand) {
				animator.reverse();
			}
		} else if (expand) {
			animator.start();
		}
	}

	public void updateSecondaryItems(Func[] funcs) {
		// Only empty slots are filled, so existing secondary items keep their original func even
		// if funcs has changed.
		if (settings.extraEnabled) {
			Context context = getContext();
			final int start = MAIN_COUNT;
			for (int i = 0; i < SECONDARY_COUNT; i++) {
				if (secondaryItems[i] == null) {
					LayoutParams params = new LayoutParams(
							FuncHelper.customCircleSize,
							FuncHelper.customCircleSize);
					MenuItemView item = new MenuItemView(this, context,
							funcs[start + i]);
					item.setOnClickListener(this);
					item.setId(i);

					secondaryItems[i] = item;
					addView(item, params);
				}
			}
		} else {
			// Disabling removes and forgets every secondary item, so re-enabling builds fresh ones
			// from the funcs passed at that time.
			for (int i = 0; i < SECONDARY_COUNT; i++) {
				if (secondaryItems[i] != null) {
					removeView(secondaryItems[i]);
					secondaryItems[i] = null;
				}
			}
		}
	}
}
