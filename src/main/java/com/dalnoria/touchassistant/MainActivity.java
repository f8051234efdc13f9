/*
 * Main settings screen: onCreate reads AppSettings once, puts each value into a seek bar or
 * switch, and gives each widget a listener that handles later changes. Seventeen function slots
 * plus two main-button layouts show each Func's icon and title. A three-tab dialog (presets, apps,
 * shortcuts) lets the user pick a new Func for a slot, and applyFunc saves it, redraws the slot
 * and reloads the service config. A receiver registered in onCreate and removed in onDestroy
 * listens for the reload action that sendReloadBroadcast sends. In licensed mode the screen also
 * shows a remaining-time countdown, a banner, and an interstitial that can take over the back
 * press.
 */
package com.dalnoria.touchassistant;

import android.app.Dialog;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.os.AsyncTaskCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalnoria.common.util.AppMarketClickListener;
import com.dalnoria.common.util.EmailClickListener;
import com.dalnoria.common.util.FeedbackClickListener;
import com.dalnoria.common.util.TeamAppsClickListener;
import com.dalnoria.common.util.WechatClickListener;
import com.dalnoria.crash.CrashHandler;
import com.dalnoria.myappcleanram.CleanRamSettingsActivity;
import com.dalnoria.myappfreezer.FreezerActivity;
import com.dalnoria.myapplockscreen.LockScreenActivity;
import com.dalnoria.overlay.adapter.ColorPickerDialog;
import com.dalnoria.overlay.permission.OverlayPermissionHelper;
import com.dalnoria.support.widget.HintSeekBar;
import com.dalnoria.support.widget.TabLayout;
import com.dalnoria.touchassistant.dao.Func;
import com.dalnoria.touchassistant.pro.HideInAppsActivity;
import com.dalnoria.touchassistant.pro.R;
import com.dalnoria.touchassistant.pro.ThemeActivity;
import com.dalnoria.touchassistant.pro.TouchAssistantApplication;
import com.dalnoria.touchassistant.util.AdUtils;
import com.dalnoria.touchassistant.util.AppIconLoader;
import com.dalnoria.touchassistant.util.CheatTimeDetector;
import com.dalnoria.touchassistant.widget.CountDownTextView;
import com.dalnoria.touchassistant.widget.FuncHelper;
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.ads.interstitial.InterstitialAD;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class MainActivity extends AdActivity {

	/**
	 * Loaded once in onCreate; every widget's first state and the funcs array come from here, and
	 * applyFunc writes chosen functions back through setFunc.
	 */
	AppSettings settings;
	/**
	 * Registered in onCreate and unregistered in onDestroy; both calls must stay paired.
	 */
	private MainActivityReceiver reloadReceiver;
	private CheatTimeDetector cheatDetector;

	private CompoundButton changePositionSwitch;
	private CompoundButton swipeExtraSwitch;
	private CompoundButton vibrateSwitch;
	private HintSeekBar sensibilitySeekBar;
	private HintSeekBar customSizeSeekBar;
	private HintSeekBar customFadeSeekBar;
	private HintSeekBar customOffsetSeekBar;
	CompoundButton showMenuTitleSwitch;
	View deviceAdminView;

	/**
	 * Lazy caches for the select dialog: an empty list counts as not loaded, so a device with no
	 * shortcut providers queries again each time the dialog opens.
	 */
	List<ShortcutInfo> appList = new ArrayList<ShortcutInfo>();
	List<ShortcutInfo> shortcutList = new ArrayList<ShortcutInfo>();
	/**
	 * Holds the app-list adapter of the select dialog while it is built and shown;
	 * clearFuncAdapter sets it back to null.
	 */
	BaseAdapter funcAdapter;

	/**
	 * Created in onCreate and released in onDestroy.
	 */
	AppIconLoader iconLoader;

	/**
	 * 主按钮单击/双击功能 布局
	 */
	ViewGroup singleClickLayout, doubleClickLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main_pro);

		CrashHandler.getInstance().init(this.getApplicationContext());

		ConfigStore.init(getApplicationContext());

		// The filter takes the system close-dialogs broadcast and the custom reload action; that
		// string must match the one in sendReloadBroadcast exactly.
		reloadReceiver = new MainActivityReceiver(this, (byte) 0);
		IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		filter.addAction("com.dalnoria.touchassistant.MainActivity.ACTION_RELOAD_FUNCS");
		registerReceiver(reloadReceiver, filter);
		cheatDetector = new CheatTimeDetector(this);

		iconLoader = new AppIconLoader(getApplicationContext());
		settings = new AppSettings(this);

		findViewById(R.id.settings_service).setOnClickListener(new AccessibilityToggleListener(this));
		deviceAdminView = findViewById(R.id.settings_deviceadmin);
		deviceAdminView.setOnClickListener(new DeviceAdminDisableListener(this));

		customSizeSeekBar = (HintSeekBar) findViewById(R.id.settings_seekbar_customsize);
		// Progress stores circleSize minus 30, so the range 0..40 covers sizes 30..70; stored
		// values outside it are clamped, e.g. 80 gives 50, set to 40, and 20 gives -10, set to 0.
		customSizeSeekBar.setMax(40);
		int p = settings.circleSize - 30;
		if (p < 0) {
			p = 0;
		} else if (p > customSizeSeekBar.getMax()) {
			p = customSizeSeekBar.getMax();
		}
		customSizeSeekBar.setProgress(p);

		customSizeSeekBar.hintFormatter = new Plus30LabelFormatter(this);
		customSizeSeekBar.setOnSeekBarChangeListener(new CircleSizeSeekBarListener(this));

		customFadeSeekBar = (HintSeekBar) findViewById(R.id.settings_seekbar_customfade);
		customFadeSeekBar.setMax(90);
		// Progress stores customFade minus 10, so 0..90 covers fades 10..100; there is no explicit
		// clamp here, and ProgressBar.setProgress keeps the value within 0..max.
		customFadeSeekBar.setProgress(settings.customFade - 10);
		customFadeSeekBar.setOnSeekBarChangeListener(new CustomFadeSeekBarListener(this));
		customFadeSeekBar.hintFormatter = new Plus10LabelFormatter(this);

		customOffsetSeekBar = (HintSeekBar) findViewById(R.id.settings_seekbar_customoffset);
		customOffsetSeekBar.setMax(80);
		// The offset percent is used as the progress directly, range 0..80.
		customOffsetSeekBar.setProgress(settings.offsetPercent);
		customOffsetSeekBar.setOnSeekBarChangeListener(new OffsetSeekBarListener(this));
		customOffsetSeekBar.hintFormatter = new IntToStringFormatter(this);

		sensibilitySeekBar = (HintSeekBar) findViewById(R.id.settings_seekbar_sensibility);
		sensibilitySeekBar.setMax(60);
		// Progress is swipeTime divided by 10 with integer division, e.g. 250 gives 25 and 255
		// also gives 25; the max of 60 matches a swipe time of 600.
		sensibilitySeekBar.setProgress((settings.swipeTime) / 10);
		sensibilitySeekBar.setOnSeekBarChangeListener(new SwipeTimeSeekListener(this));
		sensibilitySeekBar.hintFormatter = new ProgressFormatter(this);

		showMenuTitleSwitch = (CompoundButton) findViewById(R.id.settings_switch_showmenutitle);
		showMenuTitleSwitch.setChecked(settings.showMenuTitle);
		showMenuTitleSwitch.setOnCheckedChangeListener(new ShowMenuTitleSwitchListener(this));

		final CompoundButton showMenuBarSwitch = (CompoundButton) findViewById(R.id.settings_switch_showmenubar);
		// The title switch is hidden while the menu bar is off.
		showMenuBarSwitch.setChecked(settings.showMenuBar);
		if (!showMenuBarSwitch.isChecked()) {
			showMenuTitleSwitch.setVisibility(View.GONE); // 需要放在上面的代码之后
		}
		showMenuBarSwitch.setOnCheckedChangeListener(new ShowMenuBarSwitchListener(this));
		// -----
		final CompoundButton extraMenuSwitch = (CompoundButton) findViewById(R.id.settings_switch_extramenu);
		extraMenuSwitch.setChecked(settings.extraEnabled);
		if (extraMenuSwitch.isChecked()) {
			// Indexes 5 to 11 of funcLayoutIds (seven slots) are the extra-menu slots; they become
			// visible here only when the extra menu is enabled.
			for (int i = 5; i < 12; ++i) {
				findViewById(funcLayoutIds[i]).setVisibility(View.VISIBLE);
			}
		}
		extraMenuSwitch.setOnCheckedChangeListener(new ExtraMenuSwitchListener(this));

		final CompoundButton secondaryFuncSwitch = (CompoundButton) findViewById(R.id.settings_switch_secondaryfunc);
		secondaryFuncSwitch.setChecked(settings.secondaryFunc);
		if (secondaryFuncSwitch.isChecked()) {
			// The secondary-function block is revealed only when that setting is on.
			findViewById(R.id.main_func_layout_secondary_func).setVisibility(View.VISIBLE);
		}
		secondaryFuncSwitch.setOnCheckedChangeListener(new SecondaryFuncSwitchListener(this));

		changePositionSwitch = (CompoundButton) findViewById(R.id.settings_switch_changeposition);
		changePositionSwitch.setChecked(settings.changePosition);
		changePositionSwitch.setOnCheckedChangeListener(new LongPressToggleListener(this));

		swipeExtraSwitch = (CompoundButton) findViewById(R.id.settings_switch_swipeextra);
		swipeExtraSwitch.setChecked(settings.swipeExtra);
		swipeExtraSwitch.setOnCheckedChangeListener(new SwipeExtraSwitchListener(this));

		vibrateSwitch = (CompoundButton) findViewById(R.id.settings_switch_vibrate);
		vibrateSwitch.setChecked(settings.vibrate);
		vibrateSwitch.setOnCheckedChangeListener(new VibrateSwitchListener(this));

		final CompoundButton halfscreenSwitch = (CompoundButton) findViewById(R.id.settings_switch_showhalfwhenfullscreen);
		halfscreenSwitch.setChecked(settings.halfScreen);
		halfscreenSwitch.setOnCheckedChangeListener(new HalfScreenSwitchListener(this));

		singleClickLayout = (ViewGroup) findViewById(R.id.main_func_layout_mainbutton_singleclick);
		doubleClickLayout = (ViewGroup) findViewById(R.id.main_func_layout_mainbutton_doubleclick);
		// The double-click layout starts hidden whatever the setting; only the single-click layout
		// follows settings.tapOpensSettings.
		doubleClickLayout.setVisibility(View.GONE);
		final CompoundButton singleClickSwitch = (CompoundButton) findViewById(R.id.settings_switch_mainbutton);
		// tapOpensSettings controls both the switch state and whether the single-click layout is
		// shown.
		boolean singleClickSwitchChecked = settings.tapOpensSettings;
		singleClickSwitch.setChecked(singleClickSwitchChecked);
		singleClickLayout.setVisibility(singleClickSwitchChecked ? View.VISIBLE : View.GONE);
		singleClickSwitch.setOnCheckedChangeListener(new MainButtonSwitchListener(this));

		// Must run after singleClickLayout and doubleClickLayout are assigned, because
		// bindFuncView compares against them to skip the icon.
		bindFuncLayouts();

		bindMainButtonListeners();

		findViewById(R.id.settings_appmarket).setOnClickListener(new AppMarketClickListener());
		findViewById(R.id.settings_feedback).setOnClickListener(new FeedbackClickListener());
		View wechatlayout = findViewById(R.id.settings_wechataccount);
		wechatlayout.setVisibility(View.VISIBLE);
		wechatlayout.setOnClickListener(new WechatClickListener());
		View emaillayout = findViewById(R.id.settings_emailaccount);
		emaillayout.setVisibility(View.VISIBLE);
		emaillayout.setOnClickListener(new EmailClickListener());

		findViewById(R.id.settings_teamapps).setOnClickListener(new TeamAppsClickListener());

		// In the China region the outer guide zone is always shown, and the inner guide stays
		// visible until the preference GUIDE_KEY_KEEPRUNNING is set to false; it defaults to true.
		if (ColorPickerDialog.isChinaRegion()) {
			findViewById(R.id.zone_guide_keeprunning_only_cn).setVisibility(View.VISIBLE);
			boolean isShowGuide = PreferenceManager.getDefaultSharedPreferences(this).getBoolean(
					"GUIDE_KEY_KEEPRUNNING", true);
			if (isShowGuide) {
				findViewById(R.id.zone_guide_keeprunning).setVisibility(View.VISIBLE);
			} // ~~~ if
		}// ~~~ if

		// 计时与广告
		if (TouchAssistantApplication.isLicensed()) {
			// Licensed mode only: the remaining time is shown as text and in a countdown view, and
			// CountDownUpdater gets both views so it can update them.
			View activeLayout = findViewById(R.id.settings_active_layout);
			activeLayout.setVisibility(View.VISIBLE);
			final TextView activeTime = (TextView) findViewById(R.id.settings_active_time);
			activeTime.setText(AdUtils.formatTime(AdUtils.getRemainingTime(this)));
			// 剩余时间
			activeLayout.setOnClickListener(new RemainingTimeClickListener(this, activeTime));
			final CountDownTextView countdown = ((CountDownTextView) findViewById(R.id.settings_active_time_countdown));
			countdown.setTargetTime(AdUtils.getRemainingTime(this));

			AdUtils.registerCountDown(new CountDownUpdater(this, activeTime, countdown));

			final FrameLayout adLayout = (FrameLayout) findViewById(R.id.ad_banner_layout);
			adLayout.setVisibility(View.VISIBLE);

			// bannerView, interstitialAd, adLoaded and shouldFinish are fields inherited from
			// AdActivity.
			bannerView = new BannerView(this, ADSize.BANNER, "YOUR_AD_APP_ID", "YOUR_BANNER_POS_ID");
			adLayout.addView(bannerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

			bannerView.setRefresh(0);
			bannerView.setShowClose(true);
			bannerView.setADListener(new BannerAdListener(this));
			bannerView.loadAD();

			// The interstitial is loaded right away so that onBackPressed can show it if it has
			// finished loading.
			interstitialAd = new InterstitialAD(this, "YOUR_AD_APP_ID", "YOUR_INTERSTITIAL_POS_ID");
			interstitialAd.setADListener(new InterstitialAdListener(this));
			interstitialAd.loadAD();

			ColorPickerDialog.trackEvent(this, "AD_MODE_CN_ENTERMAINACTIVITY");
		}// ~~~ if
	}

	/**
	 * The single-click layout gets ExtraFuncClickListener and the double-click layout gets
	 * MenuClickListener, after their titles are refreshed from settings.
	 */
	final void bindMainButtonListeners() {
		bindFuncView(singleClickLayout.getId(), settings.mainButtonFuncSingleClick).setOnClickListener(
				new ExtraFuncClickListener(this));
		bindFuncView(doubleClickLayout.getId(), settings.mainButtonFuncDoubleClick).setOnClickListener(
				new MenuClickListener(this));
	}

	/**
	 * Layout precondition: child 1 must be a TextView; for ordinary slots, child 0 must be a
	 * ViewGroup whose first child is the icon ImageView, or the casts fail. The two main-button
	 * layouts get only the title. The layout is returned so callers can attach a click listener.
	 */
	final View bindFuncView(int layoutId, Func func) {
		ViewGroup layout = (ViewGroup) findViewById(layoutId);
		if (layout != singleClickLayout && layout != doubleClickLayout) {
			((ImageView) ((ViewGroup) layout.getChildAt(0)).getChildAt(0))
					.setImageDrawable(FuncHelper.getFuncIcon(this, func));
		}

		((TextView) layout.getChildAt(1)).setText(FuncHelper.getFuncTitle(this, func));
		return layout;
	}

	/**
	 * Only packages that have a launch intent are kept. A label is loaded for each of them, and
	 * the result is sorted with AppNameComparator.
	 */
	static List<ShortcutInfo> loadLaunchableApps(MainActivity activity) {
		PackageManager packageManager = activity.getPackageManager();
		List<ShortcutInfo> list = new ArrayList<ShortcutInfo>();
		for (PackageInfo info : packageManager.getInstalledPackages(0)) {
			ShortcutInfo appInfo = new ShortcutInfo();
			// getLaunchIntentForPackage returns null for packages with no launcher entry, which is
			// the filter used below.
			appInfo.intent = packageManager.getLaunchIntentForPackage(info.packageName);
			// 只保留可启动的应用
			if (appInfo.intent != null) {
				appInfo.title = info.applicationInfo.loadLabel(packageManager).toString();
				appInfo.subtitle = info.packageName;
				list.add(appInfo);
			}
		}
		Collections.sort(list, new AppNameComparator(activity));
		return list;
	}

	/**
	 * funcIndex 为 10000/10001 时表示主按钮单击/双击
	 */
	static void showSelectFuncDialog(MainActivity activity, int funcIndex, int layoutId) {
		// In the free version the method does nothing and no dialog opens.
		if (!AdUtils.isFreeVersion(activity)) {
			// The app list loads on a parallel background task while the dialog is built at once;
			// appListView's empty view covers the time before entries arrive.
			if (activity.appList.size() == 0) {
				AsyncTaskCompat.executeParallel(new LoadAppsTask(activity), new Void[0]);
			}
			if (activity.shortcutList.size() == 0) {
				// Shortcut providers are found synchronously as the activities that answer
				// ACTION_CREATE_SHORTCUT, keeping the label, package and class name of each.
				Intent shortCutIntent = new Intent(Intent.ACTION_CREATE_SHORTCUT);
				PackageManager packageManager = activity.getPackageManager();
				List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(shortCutIntent, 0);
				for (int i = 0; i < resolveInfos.size(); i++) {
					ResolveInfo info = resolveInfos.get(i);
					String name = info.activityInfo.name;
					String packageName = info.activityInfo.packageName;
					String label = info.activityInfo.loadLabel(packageManager).toString();
					ShortcutInfo shortcutInfo = new ShortcutInfo();
					shortcutInfo.title = label;
					shortcutInfo.subtitle = packageName;
					shortcutInfo.className = name;
					// Entries with no package or class name are dropped.
					if (packageName != null && name != null) {
						activity.shortcutList.add(shortcutInfo);
					}
				}
			}
			PackageManager packageManager = activity.getPackageManager();
			Drawable defaultIcon = packageManager.getDefaultActivityIcon();
			// All three adapters share the same row layout family; the shortcut adapter also gets
			// the system default activity icon for entries without their own.
			AppListAdapter appAdapter = new AppListAdapter(activity, activity, R.layout.listitem_selectapp,
					activity.appList);
			ShortcutListAdapter shortcutAdapter = new ShortcutListAdapter(activity, activity,
					R.layout.listitem_selectapp, activity.shortcutList, packageManager, defaultIcon);
			PresetListAdapter presetAdapter = new PresetListAdapter(activity, activity,
					R.layout.listitem_selectperset,
					Arrays.asList(activity.getResources().getStringArray(R.array.perset_func_titles)));
			ViewGroup dialogView = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.dialog_select_func, null);
			// The second button is labelled with the empty-function title, and
			// PresetFuncSelectCallback receives funcIndex and layoutId so it can apply a result to
			// the right slot.
			Dialog dialog = ColorPickerDialog.createDialog(activity, dialogView, null,
					activity.getString(R.string.dialog_button_cancel),
					activity.getString(R.string.perset_func_title_empty),
					new PresetFuncSelectCallback(activity, funcIndex, layoutId));
			ViewPager pager = (ViewPager) dialogView.findViewById(R.id.dialog_select_func_viewpager);
			// With only three pages, a limit of 3 keeps every page alive while switching tabs.
			pager.setOffscreenPageLimit(3);
			TabLayout tabLayout = (TabLayout) dialogView.findViewById(R.id.dialog_select_func_tablayout);
			ListView presetListView = new ListView(activity);
			ListView appListView = new ListView(activity);
			ListView shortcutListView = new ListView(activity);
			shortcutListView.setHeaderDividersEnabled(true);
			// The header is added as not selectable, but it still takes position 0, so item
			// positions in the shortcut list are one higher than their index in shortcutList.
			shortcutListView.addHeaderView(LayoutInflater.from(activity)
					.inflate(R.layout.dialog_select_func_header_shortcut, shortcutListView, false), null, false);
			appListView.setEmptyView(dialogView.findViewById(R.id.dialog_select_func_empty));
			appListView.setFastScrollEnabled(true);
			presetListView.setAdapter(presetAdapter);
			appListView.setAdapter(appAdapter);
			shortcutListView.setAdapter(shortcutAdapter);
			pager.setAdapter(new ViewPagerAdapter(activity, new View[] { presetListView, appListView,
					shortcutListView }, new String[] {
					activity.getString(R.string.dialog_title_select_func_tab_perset),
					activity.getString(R.string.dialog_title_select_func_tab_application),
					activity.getString(R.string.dialog_title_select_func_tab_shortcut) }));
			// 将 TabLayout 绑定到 ViewPager
			if (tabLayout.viewPager != null && tabLayout.pageChangeListener != null) {
				tabLayout.viewPager.removeOnPageChangeListener(tabLayout.pageChangeListener);
			}
			if (pager != null) {
				tabLayout.currentPosition = pager.getCurrentItem();
				tabLayout.scrollPosition = tabLayout.currentPosition;
				tabLayout.scrollOffset = 0.0F;
				PagerAdapter adapter = pager.getAdapter();
				if (adapter == null) {
					throw new IllegalArgumentException("ViewPager does not have a PagerAdapter set");
				}
				tabLayout.viewPager = pager;
				if (tabLayout.pageChangeListener == null) {
					tabLayout.pageChangeListener = new TabLayout.TabLayoutOnPageChangeListener(tabLayout);
				}
				// The shared listener is reset before it is added so that no scroll state carries
				// over from an earlier binding.
				TabLayout.TabLayoutOnPageChangeListener.reset(tabLayout.pageChangeListener);
				pager.addOnPageChangeListener(tabLayout.pageChangeListener);
				tabLayout.setPagerAdapter(adapter);
			} else {
				tabLayout.viewPager = null;
				tabLayout.setPagerAdapter(null);
			}
			activity.funcAdapter = appAdapter;
			// Ordinary slots get a 1-based number, e.g. funcIndex 3 gives the select title plus
			// "#4"; 10000 and 10001 use the main-button single and double click titles instead.
			String defaultTitle = activity.getString(R.string.dialog_title_select_func) + "#" + (funcIndex + 1);
			String title = funcIndex == 10000 ? activity.getString(R.string.settings_title_mainbutton_singleclick)
					: funcIndex == 10001 ? activity.getString(R.string.settings_title_mainbutton_doubleclick)
							: defaultTitle;
			((TextView) dialogView.findViewById(R.id.dialog_select_func_title)).setText(title);
			// One listener serves all three lists; it gets the list views, slot and dialog so it
			// can tell which list was clicked and close the dialog.
			PresetSelectListener itemClickListener = new PresetSelectListener(activity, presetListView,
					funcIndex, layoutId, appListView, shortcutListView, dialog);
			presetListView.setOnItemClickListener(itemClickListener);
			appListView.setOnItemClickListener(itemClickListener);
			shortcutListView.setOnItemClickListener(itemClickListener);
			dialog.setOnDismissListener(new PresetDismissListener(activity));
			dialog.show();
		}
	}

	/**
	 * The adapter argument is ignored; the field is always set to null.
	 */
	static void clearFuncAdapter(MainActivity activity, BaseAdapter adapter) {
		activity.funcAdapter = null;
	}

	/**
	 * The order is save, then redraw the slot, then reload CoreService, so the service reads the
	 * saved value.
	 */
	static void applyFunc(MainActivity activity, Func func, int funcIndex, int layoutId) {
		activity.settings.setFunc(funcIndex, func);
		activity.bindFuncView(layoutId, func);
		CoreService.reloadConfig(activity);
	}

	static void showToast(MainActivity activity, String text) {
		Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * There are 17 ids: 0 to 11 are the main and extra slots, and the last five are the secondary
	 * slots. Each index matches the same index in settings.funcs, so funcs must hold at least 17
	 * entries.
	 */
	final int funcLayoutIds[] = new int[] { R.id.main_func_layout_0, R.id.main_func_layout_1,
			R.id.main_func_layout_2, R.id.main_func_layout_3, R.id.main_func_layout_4,
			R.id.main_func_layout_5, R.id.main_func_layout_6, R.id.main_func_layout_7,
			R.id.main_func_layout_8, R.id.main_func_layout_9, R.id.main_func_layout_10,
			R.id.main_func_layout_11, R.id.main_func_layout_0_1, R.id.main_func_layout_1_1,
			R.id.main_func_layout_2_1, R.id.main_func_layout_3_1, R.id.main_func_layout_4_1, };

	final void bindFuncLayouts() {
		Func[] funcs = settings.funcs;
		for (int i = 0; i < 17; ++i) {
			bindFuncView(funcLayoutIds[i], funcs[i]).setOnClickListener(funcClickListener);
		} // ~~~ for i
	}

	/**
	 * Initialized when the activity is constructed, so it already exists when onCreate calls
	 * bindFuncLayouts.
	 */
	private View.OnClickListener funcClickListener = new FuncButtonClickListener(this);

	/**
	 * 退出前可能展示插屏广告
	 */
	@Override
	public void onBackPressed() {
		if (TouchAssistantApplication.isLicensed()) {
			// Only a banner no taller than 56 leads to the interstitial, since 56 + 16 = 72. When
			// adLoaded is set, the back press is consumed and the activity stays open.
			if (AdUtils.getBannerHeight(this) + 16 <= 72) {
				// Set even when no ad is loaded; in that case the normal back handling below still
				// runs.
				shouldFinish = true;
				if (adLoaded) {
					interstitialAd.show();
					return;
				}
			}// ~~~ if
		} // ~~~ if

		super.onBackPressed();
	}

	/**
	 * Received by every MainActivity registered with reloadReceiver.
	 */
	public static void sendReloadBroadcast(Context context) {
		context.sendBroadcast(new Intent("com.dalnoria.touchassistant.MainActivity.ACTION_RELOAD_FUNCS"));
	}

	@Override
	protected void onDestroy() {
		// Undoes what onCreate set up: the receiver, the detector, the main-activity flag, the
		// icon loader and the ad utilities.
		unregisterReceiver(reloadReceiver);
		cheatDetector.stop();
		ConfigStore.setCurrentIsMainActivity(false);

		iconLoader.release();

		AdUtils.release();

		super.onDestroy();
	}

	/**
	 * This handler and the four that follow only act in the paid version; most of them log an
	 * event and then open a separate screen.
	 */
	public void onClickTheme(View target) {
		if (!AdUtils.isFreeVersion(this)) {
			ColorPickerDialog.trackEvent(this, "PRO_THEME");
			startActivity(new Intent(this, ThemeActivity.class));
		}
	}

	public void onClickHideInApps(final View v) {
		if (!AdUtils.isFreeVersion(this)) {
			ColorPickerDialog.trackEvent(this, "PRO_HIDEINAPPS");
			startActivity(new Intent(this, HideInAppsActivity.class));
		}
	}

	public void onClickCreateShortcut(final View v) {
		if (!AdUtils.isFreeVersion(this)) {
			ColorPickerDialog.trackEvent(this, "PRO_SHORTCUT");

			final String[] shortcutsTitles = getResources().getStringArray(R.array.perset_func_titles);
			// Seven preset titles are picked by fixed indexes 6, 8, 12, 13, 17, 18 and 19; the
			// listener gets the same items array so each list position maps back to its title.
			final String[] items = new String[] { shortcutsTitles[6], shortcutsTitles[8], shortcutsTitles[12],
					shortcutsTitles[13], shortcutsTitles[17], shortcutsTitles[18], shortcutsTitles[19] };

			ColorPickerDialog.createListDialog(this, getString(R.string.settings_title_create_shortcut), null,
					getString(R.string.dialog_button_cancel), null, items,
					new ShortcutItemClickListener(this, items)).show();
		}
	}

	/**
	 * Unlike the other paid-version handlers, this one logs no event.
	 */
	public void onClickFreezer(final View v) {
		if (!AdUtils.isFreeVersion(this)) {
			startActivity(new Intent(this, FreezerActivity.class));
		}
	}

	public void onClickCleanRamSettings(View target) {
		if (!AdUtils.isFreeVersion(this)) {
			ColorPickerDialog.trackEvent(this, "PRO_CLEANRAMSETTINGS");
			startActivity(new Intent(this, CleanRamSettingsActivity.class));
		}
	}

	public void onClickTest(View target) {
		// Runs the same ACTION_CREATE_SHORTCUT query as showSelectFuncDialog and also reads each
		// entry's targetActivity.
		Intent shortCutIntent = new Intent(Intent.ACTION_CREATE_SHORTCUT);
		PackageManager packageManager = getPackageManager();
		List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(shortCutIntent, 0);
		for (int i = 0; i < resolveInfos.size(); i++) {
			ResolveInfo info = resolveInfos.get(i);
			String name = info.activityInfo.name;
			String targetActivity = info.activityInfo.targetActivity;
			String packageName = info.activityInfo.packageName;
			String label = info.activityInfo.loadLabel(packageManager).toString();

			new StringBuilder().append(i).append(" -- ").append("packageName:").append(packageName)
					.append(" name:").append(name).append(" targetActivity:").append(targetActivity)
					.append(" label:").append(label);
		}
	}

	@Override
	protected void onResume() {
		// Runs on every resume, so the service state text, the overlay prompt and the device admin
		// row stay current after the user returns from system settings.
		super.onResume();

		((TextView) findViewById(R.id.settings_service_content)).setText(CoreService
				.isAccessibilityServiceEnabled(this) ? R.string.settings_state_enabled
				: R.string.settings_state_clicktoenable);


		// While overlay permission is missing, the prompt is shown again on each resume. The
		// message is the base text, then in the China region a blank line and the tips, then the
		// ROM name in brackets, e.g. "...[X]" for ROM X. Touching outside does not close it.
		if (!OverlayPermissionHelper.isGranted(this)) {
			String message = OverlayPermissionHelper.messageText;
			String romName = "[" + OverlayPermissionHelper.getRomName(this) + "]";

			if (ColorPickerDialog.isChinaRegion()) {
				String tips = OverlayPermissionHelper.getTips(this);
				message += "\n\n" + tips;
			}
			message += romName;

			Dialog dialog = ColorPickerDialog.createDialog(this, OverlayPermissionHelper.titleText,
					message, OverlayPermissionHelper.grantText, OverlayPermissionHelper.cancelText,
					new ConfirmDialogAction(this, romName));
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		}// ~~~ if

		// The device admin row is shown only while LockScreenActivity.AdminReceiver is an active
		// admin.
		DevicePolicyManager devicePolicyManager = (DevicePolicyManager) getSystemService(DEVICE_POLICY_SERVICE);
		boolean adminActive = devicePolicyManager.isAdminActive(new ComponentName(this,
				LockScreenActivity.AdminReceiver.class));
		deviceAdminView.setVisibility(adminActive ? View.VISIBLE : View.GONE);

		AdUtils.isFreeVersion(this);
	}

	/**
	 * 引导设置后台常驻
	 * 
	 * @param target
	 */
	public void onClickKeepRunning(View target) {

		// Logs an event, then opens a fixed-text confirm dialog whose positive button is handled
		// by KeepRunningConfirmListener.
		ColorPickerDialog.trackEvent(getApplicationContext(), "KEEPRUNNINGFUCKER");

		String title = "\u4fdd\u6301\u540e\u53f0\u8fd0\u884c(\u9632\u95ea\u9000)";
		String message = "Zone\u60ac\u6d6e\u7403\u4f9d\u8d56\u4e8e\u60ac\u6d6e\u7403\u670d\u52a1\u7684\u540e\u53f0\u8fd0\u884c\uff0c\u4e3a\u9632\u6b62\u7cfb\u7edf\u5728\u4e00\u4e9b\u60c5\u51b5\u4e0b\u5c06\u60ac\u6d6e\u7403\u670d\u52a1\u5f02\u5e38\u5173\u95ed\uff0c\u5efa\u8bae\u60a8\u5728\u81ea\u542f\u52a8\u7ba1\u7406\u3001\u9501\u5c4f\u5185\u5b58\u6e05\u7406\u3001\u5f85\u673a\u540e\u53f0\u8017\u7535\u7ba1\u7406\u7b49\u8bbe\u7f6e\u4e2d\u5c06Zone\u60ac\u6d6e\u7403\u8bbe\u4e3a\u53d7\u4fdd\u62a4\u7684\u5e94\u7528\u3002";
		String positiveText = "\u597d\u7684";
		String negativeText = "\u53d6\u6d88";

		ColorPickerDialog.createDialog(this, title, message, positiveText,
				negativeText, new KeepRunningConfirmListener(this)).show();
	}
}
