/*
 * Lets subclasses supply only a layout: the framework's onCreateView forwards to a two-argument
 * overload, which inflates getLayoutRes() into the container.
 */
package com.bridetra.applib.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment whose view is the layout of getLayoutRes(), unless onCreateView(ViewGroup, Bundle) is
 * overridden.
 */
public abstract class BaseFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return onCreateView(container, savedInstanceState);
	}

	public View onCreateView(ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		return LayoutInflater.from(getActivity()).inflate(getLayoutRes(), container, false);
	}

	protected abstract int getLayoutRes();
}
