/*
 * Binds each row of the freeze-list editor: the label with a system marker, the package name, an
 * icon loaded through the activity's iconLoader, grayscale for disabled apps, and a check icon
 * that reflects whether savedApps holds the app.
 */
package com.dalnoria.myappfreezer;

import android.content.Context;
import android.graphics.ColorFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalnoria.overlay.adapter.ColorPickerDialog;
import com.dalnoria.touchassistant.pro.R;

import java.util.List;

final class FreezerEditAdapter extends FreezerSectionAdapter {

    private FreezerEditActivity activity;
    /**
     * One desaturating filter is built per adapter and shared by every row.
     */
    private ColorFilter grayFilter = PackageUtils.getGrayFilter();

    FreezerEditAdapter(FreezerEditActivity activity, Context context, int layoutId,
            List<AppInfo> items) {
        super(context, R.layout.freezer_listitem_edit, items);
        this.activity = activity;
    }

    @Override
    protected final void bindItem(ColorPickerDialog helper, AppInfo item, int position) {
        // Example: a system app labeled Clock is shown as "Clock [system]", while a non-system app
        // shows its label alone.
        helper.setText(R.id.freezer_listitem_edit_name,
                item.label + (item.system ? " [system]" : ""))
                .setText(R.id.freezer_listitem_edit_packagename, item.packageName);

        ImageView icon = helper.findView(R.id.freezer_listitem_edit_icon);
        activity.iconLoader.loadIcon(icon, item.packageName);

        // gray out disabled apps
        if (item.enabled) {
            // The filter is cleared explicitly because a reused row view would otherwise keep the
            // gray filter from the disabled app it showed before.
            icon.setColorFilter(null);
        } else {
            icon.setColorFilter(grayFilter);
        }

        // The check state is read again on every bind, which is why EditItemClickListener only has
        // to call notifyDataSetChanged after changing savedApps.
        if (activity.savedApps.contains(item)) {
            helper.setImageResource(R.id.freezer_listitem_edit_check, R.drawable.ic_check_on);
        } else {
            helper.setImageResource(R.id.freezer_listitem_edit_check, R.drawable.ic_check_off);
        }
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        return super.getView(position, convertView, parent);
    }

}
