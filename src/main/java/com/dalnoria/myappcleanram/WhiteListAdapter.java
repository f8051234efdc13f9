/*
 * Binds each app row in the whitelist screen: package name, label, a check icon and the app icon
 * requested from the activity's iconLoader. The check state is read from the activity's whiteList
 * at bind time, so calling notifyDataSetChanged after a toggle is enough to update the icons.
 */
package com.dalnoria.myappcleanram;

import android.content.Context;
import android.widget.ImageView;

import com.dalnoria.overlay.adapter.ColorPickerDialog;
import com.dalnoria.overlay.adapter.ItemListAdapter;
import com.dalnoria.touchassistant.pro.R;
import com.dalnoria.touchassistant.pro.apps.AppInfo;

import java.util.List;

final class WhiteListAdapter extends ItemListAdapter<AppInfo> {
    private CleanRamSettingsActivity activity;

    WhiteListAdapter(CleanRamSettingsActivity activity, Context context, int layoutId, List<AppInfo> data) {
        super(context, R.layout.listitem_cleanram_whitelist, data);
        this.activity = activity;
    }

    @Override
    protected final void bindItem(ColorPickerDialog vh, AppInfo data, int position) {
        vh.setText(R.id.listitem_cleanram_content, data.packageName)
                .setText(R.id.listitem_cleanram_title, data.label)
                .setImageResource(R.id.listitem_cleanram_checkimageview,
                        activity.whiteList.contains(data.packageName)? R.drawable.ic_check_on: R.drawable.ic_check_off);
        ImageView imageView = vh.findView(R.id.listitem_cleanram_icon);
        activity.iconLoader.loadIcon(imageView, data.packageName);
    }
}
