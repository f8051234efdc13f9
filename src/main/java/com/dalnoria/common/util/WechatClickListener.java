/*
 * Click handler that copies the WeChat account string resource to the clipboard through
 * ColorPickerDialog.copyToClipboard and confirms with a short toast.
 */
package com.dalnoria.common.util;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.dalnoria.overlay.adapter.ColorPickerDialog;
import com.dalnoria.touchassistant.pro.R;

/**
 * Copies the WeChat account name to the clipboard.
 */
public class WechatClickListener implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		Context context = v.getContext();
		ColorPickerDialog.copyToClipboard(context, context.getString(R.string.contact_wechat_account));
		Toast.makeText(context, R.string.toast_wechat_account_copied, Toast.LENGTH_SHORT).show();
	}
}
