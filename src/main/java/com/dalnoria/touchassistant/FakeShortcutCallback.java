/*
 * Takes the index chosen in a selection list and stores it on the FakeShortcutActivity. Only after
 * that does it call saveAndFinish with the intent captured at construction.
 */
package com.dalnoria.touchassistant;

import android.content.Intent;

import com.dalnoria.support.widget.IndexSelectionListener;

final class FakeShortcutCallback implements IndexSelectionListener {

	private final Intent intent;
	private FakeShortcutActivity activity;

	FakeShortcutCallback(FakeShortcutActivity activity, Intent intent) {
		super();
		this.activity = activity;
		this.intent = intent;
	}

	@Override
	public final void onIndexSelected(int which) {
		this.activity.selectedIndex = which;
		FakeShortcutActivity.saveAndFinish(activity,intent);
	}
}
