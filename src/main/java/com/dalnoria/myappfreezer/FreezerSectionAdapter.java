/*
 * Base adapter for app lists that adds sticky section headers. Each row's header id comes from its
 * enabled flag, and the header view shows the frozen or defrosted title for that id. Subclasses
 * such as FreezerEditAdapter bind the rows themselves.
 */
package com.dalnoria.myappfreezer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalnoria.overlay.adapter.ItemListAdapter;
import com.dalnoria.touchassistant.pro.R;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

import java.util.List;

public abstract class FreezerSectionAdapter extends ItemListAdapter<AppInfo> implements StickyListHeadersAdapter {

    public FreezerSectionAdapter(Context context, int layoutId, List<AppInfo> items) {
        super(context, layoutId, items);
    }

    /**
     * Sticky headers group consecutive rows with equal ids, so items must already be sorted by
     * enabled, as AppInfoComparator does.
     */
    @Override
    public final long getHeaderId(int position) {
        // Example: a disabled app gives 0 and an enabled one gives 1, and because sorting puts
        // disabled apps first, the frozen section comes before the defrosted one.
        return getItem(position).enabled ? 1 : 0;
    }

    @Override
    public final View getHeaderView(int position, View convertView, ViewGroup parent) {
        View layout;
        // A recycled header view is reused as is, and only its text is reset below.
        if (convertView == null) {
            layout = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.freezer_listitem_header, parent, false);
        } else {
            layout = convertView;
        }

        // Assumes the header layout's root is a ViewGroup whose first child is a TextView; any
        // other layout makes these casts throw.
        TextView textView = ((TextView) ((ViewGroup) layout).getChildAt(0));
        // Id 0 means a disabled app, which is listed under the frozen title.
        if (getHeaderId(position) == 0) {
            textView.setText(R.string.freezer_section_frozen);
        } else {
            textView.setText(R.string.freezer_section_defrosted);
        }

        return layout;
    }
}
