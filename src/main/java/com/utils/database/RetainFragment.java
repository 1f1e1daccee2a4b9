/*
 * findOrCreate returns the fragment already registered under TAG or adds a new one.
 * setRetainInstance keeps the same instance, and so the same object, when the activity is
 * recreated.
 */
package com.utils.database;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * A retained, view-less fragment that keeps one object across configuration changes.
 */
public class RetainFragment extends Fragment {
	private static final String TAG = "RetainFragment";
	private Object object;

	public static RetainFragment findOrCreate(FragmentManager fm) {
		RetainFragment fragment = (RetainFragment) fm.findFragmentByTag(TAG);
		if (fragment == null) {
			fragment = new RetainFragment();
			// commit runs later, so findFragmentByTag sees this fragment only after the
			// transaction has executed.
			fm.beginTransaction().add(fragment, TAG).commit();
		}
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRetainInstance(true);
	}

	public Object getObject() {
		return object;
	}

	public void setObject(Object object) {
		this.object = object;
	}
}
