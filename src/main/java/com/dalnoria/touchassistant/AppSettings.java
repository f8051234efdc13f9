package com.dalnoria.touchassistant;

import android.content.Context;

import com.dalnoria.touchassistant.dao.Func;
import com.dalnoria.touchassistant.widget.FuncHelper;

/**
 * In-memory copy of the settings, loaded from ConfigStore (init must have run). The settings
 * screen changes it and the service and widgets read it.
 */
public class AppSettings {

	/** 0..4 main ring, 5..11 extra ring, 12..16 long-press funcs of main items 0..4. */
	public Func[] funcs = new Func[17];
	public Func mainButtonFuncSingleClick;
	public Func mainButtonFuncDoubleClick;

	public int circleSize;
	public int customFade;
	public int offsetPercent;
	public int swipeTime;
	public boolean showMenuTitle;
	public boolean showMenuBar;
	public boolean extraEnabled;
	public boolean swipeExtra;
	public boolean secondaryFunc;
	public boolean changePosition;
	public boolean vibrate;
	public boolean halfScreen;
	public boolean tapOpensSettings;
	public int positionX;
	public int positionY;

	public AppSettings(Context context) {
		reload();
	}

	public void reload() {
		ConfigStore store = ConfigStore.instance;
		for (int i = 0; i < funcs.length; ++i) {
			funcs[i] = ConfigStore.loadFunc(store, i);
		}
		mainButtonFuncSingleClick = ConfigStore.loadFunc(store, 10000);
		mainButtonFuncDoubleClick = ConfigStore.loadFunc(store, 10001);
		circleSize = store.getInt(ConfigStore.KEY_CIRCLE_SIZE, 50);
		customFade = store.getInt("CUSTOM_FADE", 50);
		offsetPercent = store.getInt(ConfigStore.KEY_LEFT_OFFSET_PERCENT, 20);
		swipeTime = store.getInt("SWIPESELECT_TIME", 200);
		showMenuTitle = store.getBool(ConfigStore.KEY_SHOW_MENUTITLE_WHILESWIPING, true);
		showMenuBar = store.getBool("SHOW_MENUBAR", true);
		extraEnabled = store.getBool("EXTRA_MENU", false);
		swipeExtra = store.getBool("SWIPE_EXTRA", true);
		secondaryFunc = store.getBool("SECONDARY_FUNC", false);
		changePosition = store.getBool("LONGPRESS_CHANGEPOSITION", true);
		vibrate = store.getBool("VIBRATE", true);
		halfScreen = store.getBool("SHOW_HALF_WHEN_FULLSCREEN", false);
		tapOpensSettings = store.getBool("MAIN_BUTTON", false);
		positionX = store.getInt("POSITION_X", FuncHelper.rightEdgeX);
		positionY = store.getInt("POSITION_Y", FuncHelper.centerY);
	}

	/**
	 * Indexes 0..16 are the slots, 10000 and 10001 the main-button single and double click. The
	 * func is stored under its own index.
	 */
	public void setFunc(int funcIndex, Func func) {
		if (funcIndex == 10000) {
			mainButtonFuncSingleClick = func;
		} else if (funcIndex == 10001) {
			mainButtonFuncDoubleClick = func;
		} else {
			funcs[funcIndex] = func;
		}
		ConfigStore.saveFunc(ConfigStore.instance, funcIndex, func);
	}
}
