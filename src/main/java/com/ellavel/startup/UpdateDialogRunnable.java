/*
 * Shows the update prompt with the server's alert text. A force value of "0" offers Cancel and a
 * get-new button. Any other force value, including null, offers only the get-new button, which
 * ForceUpdateClickListener handles. Both update buttons open info.update_url.
 */
package com.ellavel.startup;

import android.app.AlertDialog;
import android.content.Context;

import com.ellavel.ResourceIds;
import com.ellavel.push.VersionInfo;

class UpdateDialogRunnable implements Runnable {
	final UpdateCheckThread owner;
	private final VersionInfo info;
	private final Context context;

	UpdateDialogRunnable(UpdateCheckThread owner, VersionInfo info,
			Context context) {
		this.owner = owner;
		this.info = info;
		this.context = context;
	}

	@Override
	public void run() {
		if ("0".equals(info.force)) {
			new AlertDialog.Builder(context)
					.setMessage(info.alert)
					.setNegativeButton(ResourceIds.cancel,
							new CancelClickListener(this))
					.setPositiveButton(ResourceIds.checkupdate_getnew,
							new OptionalUpdateClickListener(this, info, context))
					.show();
		} else {
			// With no cancel button, the only button shown here leads to the download link.
			new AlertDialog.Builder(context)
					.setMessage(info.alert)
					.setNegativeButton(
							ResourceIds.checkupdate_getnew,
							new ForceUpdateClickListener(this, info, context))
					.show();
		}
	}
}
