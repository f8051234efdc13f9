/*
 * Shows the saved freeze list and runs freeze, unfreeze and launch actions on it. The apps and
 * adapter fields are shared with the listeners and callbacks built here, which change apps in
 * place and call notifyDataSetChanged. State changes go through PackageUtils.changePackageState
 * with a callback that hides the progress view and re-reads package state. A receiver reloads the
 * list from storage when the list-changed broadcast arrives or when a package is changed or
 * removed.
 */
package com.dalnoria.myappfreezer;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import com.dalnoria.overlay.adapter.ColorPickerDialog;
import com.dalnoria.support.widget.ScrollTranslateListener;
import com.dalnoria.touchassistant.pro.BaseBackActivity;
import com.dalnoria.touchassistant.pro.R;
import com.dalnoria.touchassistant.util.AppIconLoader;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Main freezer list. After a state change, the callbacks set AppInfo.enabled from
 * PackageUtils.isPackageEnabled.
 */
public class FreezerActivity extends BaseBackActivity {

	/**
	 * Sent by notifyListChanged from the editor and the command activity, and received by this
	 * activity's FreezerListReceiver.
	 */
	private static final String ACTION_FREEZE_LISTCHANGED = "com.dalnoria.myappfreezer.ACTION_FREEZE_LISTCHANGED";

	public static void notifyListChanged(Context ctx) {
		Intent intent = new Intent(ACTION_FREEZE_LISTCHANGED);
		ctx.sendBroadcast(intent);
	}

	/**
	 * The order of these items must match the index cases in AppActionListener: run, remove,
	 * system detail.
	 */
	final void showAppActions(AppInfo app) {
		String[] items = { getString(R.string.freezer_action_run_app),
				getString(R.string.freezer_action_remove_from_list),
				getString(R.string.freezer_action_system_detail) };
		ColorPickerDialog.createListDialog(this, app.label, null,
				getString(R.string.dialog_button_cancel), null, items,
				new AppActionListener(this, app)).show();
	}

	/**
	 * Launches the app if it is enabled and openAfter is set, otherwise
	 * toggles its state.
	 */
	final void changeFreezeState(AppInfo app, boolean openAfter) {
		// With enabled true no state change is needed, so the app is launched directly and no
		// progress is shown.
		if (app.enabled && openAfter) {
			PackageUtils.launchApp(this, app.packageName);
		} else {
			// enabled true maps to DISABLE and false to ENABLE; FreezeCallback re-reads the real
			// state afterwards.
			FreezeAction actionType = app.enabled ? FreezeAction.DISABLE
					: FreezeAction.ENABLE;
			// The progress text names the app label and the package on two lines, and its verb
			// depends on whether the app is being frozen or unfrozen.
			showProgress(true, "正在" + (app.enabled ? "冻结" : "解冻")
					+ app.label + "\n" + app.packageName);
			PackageUtils.changePackageState(actionType, new FreezeCallback(
					this, app, openAfter), app.packageName);
		}
	}

	/**
	 * The text is set even when hiding, so callers pass an empty string to clear it.
	 */
	final void showProgress(boolean visible, String text) {
		progressView.setVisibility(visible ? View.VISIBLE : View.GONE);
		progressText.setText(text);
	}

	/**
	 * The editor saves its list on pause and broadcasts a change, which reloads this screen's list
	 * through the receiver.
	 */
	final void openEditor() {
		Intent i = new Intent(this, FreezerEditActivity.class);
		startActivity(i);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_freezer);
		ColorPickerDialog.trackEvent(this, "FREEZER_MAIN");
		getActionBar().setDisplayShowHomeEnabled(false);

		// Created before the adapter, because AppListAdapter reads iconLoader while binding rows.
		iconLoader = new AppIconLoader(this);

		// One receiver is registered under two filters, so the single unregister in onDestroy
		// removes both.
		receiver = new FreezerListReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(ACTION_FREEZE_LISTCHANGED);
		registerReceiver(receiver, filter);
		// Package broadcasts carry a package: data scheme, so they need a filter of their own.
		filter = new IntentFilter();
		filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
		filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		filter.addDataScheme("package");
		registerReceiver(receiver, filter);

		progressView = findViewById(R.id.freezer_progresslayout);
		listView = (StickyListHeadersListView) findViewById(R.id.freezer_stickylistview);

		final View emptyView = findViewById(R.id.freezer_empty_add);
		emptyView.setOnClickListener(new AddClickListener(this));
		listView.setEmptyView(emptyView);

		progressText = (TextView) findViewById(R.id.freezer_progresstext);

		// The adapter holds this same list object, and the receiver and callbacks change it in
		// place rather than replacing it.
		apps = PackageUtils.loadFreezeList(this);
		adapter = new AppListAdapter(this, this, R.layout.freezer_listitem_app,
				apps);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AppItemClickListener(this));
		listView.setOnItemLongClickListener(new ItemLongClickListener(this));

		View fab = findViewById(R.id.freezer_fab);
		fab.setOnClickListener(new FreezeClickListener(this));

		listView.setOnScrollListener(new ScrollTranslateListener(fab,
				new DecelerateInterpolator()));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.freezer, menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the two registrations in onCreate.
		unregisterReceiver(receiver);
		iconLoader.release();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Tracked again here because a reused instance that receives a new intent does not pass
		// through onCreate.
		ColorPickerDialog.trackEvent(this, "FREEZER_MAIN");
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		if (id == R.id.freezer_action_warning) {
			ColorPickerDialog.createDialog(this,
					getString(R.string.freezer_dialog_title_warning),
					getString(R.string.freezer_dialog_message_warning),
					getString(R.string.dialog_button_ok), null, null).show();
			return true;
		} else if (id == R.id.freezer_action_unfreeze_all) {
			// Only entries with enabled false are sent to ENABLE.
			ArrayList<String> list = new ArrayList<String>();
			for (AppInfo app : this.apps) {
				if (!app.enabled) {
					list.add(app.packageName);
				}
			}
			// Nothing is frozen, so no command is issued and no progress view is shown.
			if (list.size() == 0) {
				return true;
			}
			this.showProgress(true, "");
			// All disabled packages go in one call, and UnfreezeAllCallback then re-reads the
			// state of every entry.
			PackageUtils.changePackageState(FreezeAction.ENABLE,
					new UnfreezeAllCallback(this),
					list.toArray(new String[list.size()]));
			return true;
		} else if (id == R.id.freezer_action_edit) {
			this.openEditor();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	private TextView progressText;
	private View progressView;
	private StickyListHeadersListView listView;
	FreezerSectionAdapter adapter;
	ArrayList<AppInfo> apps;
	AppIconLoader iconLoader;
	private FreezerListReceiver receiver;
}
