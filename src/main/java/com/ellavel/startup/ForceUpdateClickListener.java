package com.ellavel.startup;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.ellavel.push.VersionInfo;

class ForceUpdateClickListener implements DialogInterface.OnClickListener {
	final UpdateDialogRunnable owner;
	private final VersionInfo info;
	private final Context context;

	ForceUpdateClickListener(UpdateDialogRunnable owner, VersionInfo info,
			Context context) {
		this.owner = owner;
		this.info = info;
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Same action as OptionalUpdateClickListener, used when force is not "0". If no app handles
		// the URI, it throws.
		Uri uri = Uri.parse(info.update_url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		context.startActivity(intent);
	}
}
