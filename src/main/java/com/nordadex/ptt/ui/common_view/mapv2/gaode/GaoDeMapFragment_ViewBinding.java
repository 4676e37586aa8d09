/*
 * Binds GaoDeMapFragment's map view from its layout and clears that reference again on unbind.
 */
package com.nordadex.ptt.ui.common_view.mapv2.gaode;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordadex.ptt.R;

public class GaoDeMapFragment_ViewBinding implements Unbinder {
	private GaoDeMapFragment target;

	@UiThread
	public GaoDeMapFragment_ViewBinding(GaoDeMapFragment target, View source) {
		this.target = target;

		// The call throws if the id is missing or the view is not a MyTextureMapView.
		target.viewMapView = Utils.findRequiredViewAsType(source, R.id.viewMapView, "field 'viewMapView'", MyTextureMapView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		GaoDeMapFragment target = this.target;
		// A second unbind fails here, because the first one nulled target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.viewMapView = null;
	}
}
