/*
 * A floating button that tells a tap, a long-press-then-drag and a directional swipe apart, and
 * reports each one to touchPanelListener. Touch events arrive in onTouchEvent and start timed
 * messages on a TouchHandler. That handler reads and sets this class's package-visible flags:
 * message 0 is the long press, 1 is the swipe delay and 2 is the auto-hide. A long press moves the
 * button; on release snapToEdge pins it to the left or right edge and records the side. A swipe is
 * turned into a menu index by the angle of the drag vector.
 */
package com.dalnoria.touchassistant.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.dalnoria.touchassistant.AppSettings;
import com.dalnoria.touchassistant.pro.R;
import com.dalnoria.touchassistant.pro.widget.ThemeButtonView;

public final class DragMenuButton extends ThemeButtonView {

	/**
	 * -9999 means no index is selected and -1 means the finger is back near the centre; swipe
	 * handling and the reset on ACTION_UP both compare against these values.
	 */
	private int currentIndex = -9999;

	/**
	 * These three flags are also read and set by TouchHandler on the main looper.
	 */
	boolean isDragging = false;
	boolean isSwiping = false;
	boolean isLongPressed = false;

	private int touchSlop;
	/**
	 * lastPosition is the anchor that a long-press drag adds its deltas to; position is the
	 * working point passed to the listener.
	 */
	public Point lastPosition = new Point();
	public Point position = new Point();
	/**
	 * Changes only when snapToEdge(true) runs after a reposition; it chooses the swipe sector
	 * tables and the direction of the side offset.
	 */
	private boolean isOnRight = true;
	/**
	 * The y that snapToEdge(false) restores; it is updated only by snapToEdge(true).
	 */
	public int restingY;
	float downX;
	float downY;
	float lastDragX;
	float lastDragY;

	public final AppSettings settings;
	
	public TouchPanelListener touchPanelListener;

	/**
	 * Message 1 is the pending swipe-delay timer.
	 */
	private void cancelDragTimer() {
		handler.removeMessages(1);
	}

	/**
	 * TouchHandler hides the button on message 2 only if isPendingHide is set; once hidden,
	 * onTouchEvent swallows every event until ACTION_UP.
	 */
	public boolean isPendingHide = false;
	public boolean isHidden = false;

	public DragMenuButton(Context context,
			AppSettings settings) {
		super(context);
		this.settings = settings;
		setClickable(true);
		setLongClickable(true);

		setBackgroundResource(R.drawable.menubutton_background);

		ViewConfiguration configuration = ViewConfiguration.get(context);
		this.touchSlop = configuration.getScaledTouchSlop();

		// Grows from zero to full size about the centre over 260 ms.
		ScaleAnimation animation = new ScaleAnimation(0.0f, 1f, 0f, 1, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setFillBefore(true);
		animation.setFillAfter(false);
		animation.setInterpolator(FuncHelper.animInterpolator);
		animation.setDuration(260);
		setAnimation(animation);

		new GestureHandler(this);
	}

	/**
	 * Bound to the main looper so the timed messages run on the same thread as touch handling.
	 */
	private Handler handler = new TouchHandler(this, Looper.getMainLooper());

	
	/**
	 * Removing any pending message 2 first keeps a single 4 s countdown, so each call restarts it.
	 */
	final void scheduleAutoHide() {
		handler.removeMessages(2);
		handler.sendEmptyMessageDelayed(2, 4000);
	}
	

	@Override
	protected final void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// After a rotation the button re-snaps to the edge on its current side at restingY.
		snapToEdge(false);
	}

	/**
	 * Keeps x within [circleMargin, screenWidth - circleMargin] and y within [circleOffset,
	 * screenHeight - circleOffset], then reports the result.
	 */
	private void clampPosition() {
		if (position.x < FuncHelper.circleMargin) {
			position.x = FuncHelper.circleMargin;
		} else if (position.x > FuncHelper.screenWidth
				- FuncHelper.circleMargin) {
			position.x = FuncHelper.screenWidth - FuncHelper.circleMargin;
		}

		if (position.y < FuncHelper.circleOffset) {
			position.y = FuncHelper.circleOffset;
		} else if (position.y > FuncHelper.screenHeight
				- FuncHelper.circleOffset) {
			position.y = FuncHelper.screenHeight - FuncHelper.circleOffset;
		}

		if (touchPanelListener != null) {
			if (isHidden) {
				// When hidden the button is pushed outward by 72% of its size; for example, a size
				// of 100 moves it 72 px right on the right edge.
				int hideOffset = Math.round(FuncHelper.customCircleSize * 0.72f);
				position.x = isOnRight ? hideOffset + position.x : -hideOffset
						+ position.x;
			}
			this.touchPanelListener.onPositionChanged(position, isOnRight);
		}
	}

	@Override
	@SuppressLint("ClickableViewAccessibility")
	public final boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		if (isHidden) {
			if (action == MotionEvent.ACTION_UP) {
				isHidden = false;
				snapToEdge(false);
				scheduleAutoHide();
			}
			return true;
		}

		// Raw screen coordinates keep the deltas independent of the view's own movement.
		float x = event.getRawX();
		float y = event.getRawY();

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			fadeTo(false, true, "ACTION_DOWN");
			snapToEdge(false);

			isDragging = false;
			downX = x;
			downY = y;

			if (!settings.tapOpensSettings && touchPanelListener != null) {
				touchPanelListener.onTouchOutside();
			}
			isLongPressed = false;

			if (settings.vibrate) {
				Vibrator vibrator = ((Vibrator) getContext().getSystemService(
						Context.VIBRATOR_SERVICE));
				// Waits 1 ms, vibrates for 20 ms, with no repeat (-1).
				vibrator.vibrate(new long[] { 1, 20 }, -1);
			}
			isSwiping = false;
			cancelLongPressTimer();

			// The long press, and with it repositioning, is armed only when changePosition is on;
			// it fires 500 ms later unless a drag has started.
			if (settings.changePosition) {
				handler.sendEmptyMessageDelayed(0, 500);
			}

			break;

		case MotionEvent.ACTION_UP:
			setPressed(false);
			// Ends a reposition: snapToEdge(true) picks the side from where the button was dropped
			// and saves restingY before the listener is told.
			if (isLongPressed) {
				isLongPressed = false;
				snapToEdge(true);
				if (touchPanelListener != null) {
					touchPanelListener.onOffsetChanged(lastPosition.x, lastPosition.y);
				}
			} else {
				if (!isDragging && settings.tapOpensSettings) {
					touchPanelListener.onSingleTap();
				}
			}
			// Starts fading to the side; the 3 s start delay lets the button stay visible briefly
			// after release.
			fadeTo(true, true, "ACTION_UP mIsBeingDragged->" + isDragging);
			cancelLongPressTimer();
			cancelDragTimer();
			// Resets currentIndex to -9999 so the next gesture starts with no selection.
			if (isDragging) {
				if (isSwiping) {
					if (touchPanelListener != null) {
						touchPanelListener.onDismiss();
						if (currentIndex == -9999) {
							touchPanelListener.onMoveStart();
						}
					}
				} else {
					if (touchPanelListener != null) {
						touchPanelListener.onMoveStart();
					}
				}
				currentIndex = -9999;
				isDragging = false;
				return true;
			}
			return true;
		case MotionEvent.ACTION_MOVE:
			float dx = x - downX;
			float dy = y - downY;
			// While repositioning, the button follows the finger from the anchor that snapToEdge
			// set on ACTION_DOWN.
			if (isLongPressed) {
				this.position.x = this.lastPosition.x + Math.round(dx);
				this.position.y = this.lastPosition.y + Math.round(dy);
				clampPosition();
				return true;
			}
			if (!isDragging) {
				isSwiping = false;
				// Movement beyond touchSlop on either axis starts a drag; with swipeTime > 0,
				// swiping is enabled only when message 1 fires after that delay.
				if (Math.abs(dx) > this.touchSlop
						|| Math.abs(dy) > this.touchSlop) {
					isDragging = true;
					int swipeDelay = settings.swipeTime;
					if (swipeDelay > 0) {
						cancelDragTimer();
						isSwiping = false;
						handler.sendEmptyMessageDelayed(1, swipeDelay);
					} else {
						isSwiping = true;
					}

					if (settings.tapOpensSettings) {
						touchPanelListener.onTouchOutside();
					}
				}
			}
			if (isDragging) {
				// The latest point is saved so message 1 can replay the current delta.
				lastDragX = x;
				lastDragY = y;
				onDragMove(dx, dy);
				return true;
			}
			return true;
		}

		return true;
	}

	/**
	 * Ignored until swiping is enabled; otherwise maps the drag vector to a menu index and passes
	 * it to setCurrentIndex.
	 */
	final void onDragMove(float dx, float dy) {
		if (!isSwiping) {
			return;
		}
		// Inside half the width on both axes counts as the centre, and -1 is reported only once on
		// entering it.
		if ((Math.abs(dx) < getWidth() / 2f)
				&& (Math.abs(dy) < getWidth() / 2f)) {
			if (this.currentIndex != -1) {
				this.currentIndex = -1;
				if (this.touchPanelListener != null) {
					this.touchPanelListener.onMoveToIndex(this.currentIndex);
				}
			}
			return;
		}
		int i = -9999;
		// Screen y grows downward, so -90 is straight up, 0 right, 90 down and ±180 left.
		double degree = Math.toDegrees(Math.atan2(dy, dx));
		if (settings.swipeExtra && settings.extraEnabled) {
			float radius = FuncHelper.customCircleRadius;
			// Past customCircleRadius the outer ring uses 30° sectors, running from up (0) through
			// the far side (3) to down (6). For example, on the right edge a drag straight left
			// gives 180°, so i = 3, which becomes 8.
			if ((Math.abs(dx) > radius) || (Math.abs(dy) > radius)) {
				if (this.isOnRight) {
					if ((degree <= -75.0D) && (degree > -105.0D)) {
						i = 0;
					} else if ((degree <= -105.0D) && (degree > -135.0D)) {
						i = 1;
					} else if ((degree <= -135.0D) && (degree > -165.0D)) {
						i = 2;
					} else if ((degree <= -165.0D) && (degree >= -180.0D)) {
						i = 3;
					} else if ((degree > 165.0D) && (degree <= 180.0D)) {
						i = 3;
					} else if ((degree > 135.0D) && (degree <= 165.0D)) {
						i = 4;
					} else if ((degree > 105.0D) && (degree <= 135.0D)) {
						i = 5;
					} else if ((degree > 75.0D) && (degree <= 105.0D)) {
						i = 6;
					}
				} else if ((degree > -105.0D) && (degree <= -75.0D)) {
					i = 0;
				} else if ((degree > -75.0D) && (degree <= -45.0D)) {
					i = 1;
				} else if ((degree > -45.0D) && (degree <= -15.0D)) {
					i = 2;
				} else if ((degree > -15.0D) && (degree <= 15.0D)) {
					i = 3;
				} else if ((degree > 15.0D) && (degree <= 45.0D)) {
					i = 4;
				} else if ((degree > 45.0D) && (degree <= 75.0D)) {
					i = 5;
				} else if ((degree > 75.0D) && (degree <= 105.0D)) {
					i = 6;
				}
				// Outer ring indices follow the five inner ones
				if (i != -9999) i += 5;
				setCurrentIndex(i);
				return;
			}
		}
		// Inner ring, 45° sectors on the right edge: up 0, up-left 1, left 2, down-left 3, down 4;
		// angles pointing right stay -9999.
		if (this.isOnRight) {
			if ((degree <= -67.5D) && (degree > -112.5D)) {
				i = 0;
			} else if ((degree <= -112.5D) && (degree > -157.5D)) {
				i = 1;
			} else if (((degree <= -157.5D) && (degree >= -180.0D))
					|| ((degree > 157.5D) && (degree <= 180.0D))) {
				i = 2;
			} else if ((degree > 112.5D) && (degree <= 157.5D)) {
				i = 3;
			} else if ((degree > 67.5D) && (degree <= 112.5D)) {
				i = 4;
			}
		} else {
			// Adding 90 makes straight up equal 0. For example, dx = 50 and dy = 0 give 90, so i =
			// 2 (right); left-pointing angles fall outside every range.
			degree += 90.0D;
			if ((degree >= -22.5D) && (degree < 22.5D)) {
				i = 0;
			} else if ((degree >= 22.5D) && (degree < 67.5D)) {
				i = 1;
			} else if ((degree >= 67.5D) && (degree < 112.5D)) {
				i = 2;
			} else if ((degree >= 112.5D) && (degree < 157.5D)) {
				i = 3;
			} else if ((degree >= 157.5D) && (degree < 202.5D)) {
				i = 4;
			}
		}
		setCurrentIndex(i);
	}

	/**
	 * The listener hears only changes; -9999 is reported as onMoveEnd.
	 */
	private void setCurrentIndex(int index) {
		if (index != this.currentIndex) {
			this.currentIndex = index;
			if (this.touchPanelListener != null) {
				if (this.currentIndex != -9999) {
					this.touchPanelListener.onMoveToIndex(this.currentIndex);
				} else {
					this.touchPanelListener.onMoveEnd();
				}
			}
		}
	}

	@Override
	public final boolean performClick() {
		return super.performClick();
	}

	/**
	 * Message 0 is the pending long-press timer.
	 */
	private void cancelLongPressTimer() {
		handler.removeMessages(0);
		isLongPressed = false;
	}

	@Override
	public final boolean performLongClick() {
		return super.performLongClick();
	}

	@Override
	protected final void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Runs 260 ms after attach, the same length as the entrance scale animation.
		postDelayed(new AttachTask(this), 260);
	}

	/**
	 * x goes to whichever edge the centre is nearer. For example, with screenWidth 1080, x = 600
	 * is above 540, so x becomes 1080 - circleMargin. When updateSide is true, y keeps the dropped
	 * value and becomes the new restingY.
	 */
	public void snapToEdge(boolean updateSide) {
		if (this.position.x > FuncHelper.screenWidth / 2f) {
			this.position.x = FuncHelper.screenWidth - FuncHelper.circleMargin;
			if (updateSide) {
				this.isOnRight = true;
			}
		} else {
			this.position.x = FuncHelper.circleMargin;
			if (updateSide) {
				this.isOnRight = false;
			}
		}
		if (!updateSide) {
			this.position.y = this.restingY;
		}
		clampPosition();
		this.lastPosition.x = this.position.x;
		this.lastPosition.y = this.position.y;
		if (updateSide) {
			this.restingY = this.lastPosition.y;
		}
	}

	/**
	 * Toward the side, the button shifts by offsetPercent of its width, outward (negative on the
	 * left), and fades to customFade percent. For example, 40% of a 100 px width on the left gives
	 * -40.
	 */
	public void fadeTo(boolean toSide, boolean withDelay, String info) {
		float percent;
		if (toSide) {
			percent = settings.offsetPercent / 100f;
			percent *= isOnRight ? 1 : -1; 
		} else {
			percent = 0;
		}
		long delay;
		if (toSide && withDelay) {
			delay = 3000;
		} else {
			delay = 1;
		}
		animate().alpha(toSide ? settings.customFade / 100f : 1f)
				.translationX(percent * getWidth())
				.setStartDelay(delay)
				.setDuration(520).start();
	}

	/**
	 * out = true shrinks to zero and false restores full size, over 260 ms.
	 */
	public final void animateScale(boolean out) {
		int progress;
		if (out) {
			progress = 0;
		} else {
			progress = 1;
		}
		animate().scaleX(progress).scaleY(progress)
				.setStartDelay(0)
				.setDuration(260)
				.setInterpolator(FuncHelper.animInterpolator)
				.start();
	}

}
