/*
 * Positive button of the optional-update dialog. It opens info.update_url with an ACTION_VIEW
 * intent so another app can handle it. If no app can handle the URI, startActivity throws
 * ActivityNotFoundException from the click.
 */
package com.ellavel.startup;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.ellavel.push.VersionInfo;

class OptionalUpdateClickListener implements DialogInterface.OnClickListener {
	final UpdateDialogRunnable owner;
	private final VersionInfo info;
	private final Context context;

	OptionalUpdateClickListener(UpdateDialogRunnable owner, VersionInfo info,
			Context context) {
		this.owner = owner;
		this.info = info;
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Uri uri = Uri.parse(info.update_url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		context.startActivity(intent);
	}
}
