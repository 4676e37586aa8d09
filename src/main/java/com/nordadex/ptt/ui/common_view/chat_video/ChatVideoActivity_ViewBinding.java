/*
 * ButterKnife view binding for the activity: it looks up the four views its BindView fields name,
 * failing if one is missing or of the wrong type, and unbind clears them again.
 */
package com.nordadex.ptt.ui.common_view.chat_video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordadex.ptt.R;
import com.nordadex.ptt.ui.common_view.chat_video.view.MySurfaceVideoRender;

public class ChatVideoActivity_ViewBinding implements Unbinder {
	private ChatVideoActivity target;

	@UiThread
	public ChatVideoActivity_ViewBinding(ChatVideoActivity target) {
		// Binds against the window's decor view, so the content layout must already be set.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public ChatVideoActivity_ViewBinding(ChatVideoActivity target, View source) {
		this.target = target;

		target.viewSurfaceGroup = Utils.findRequiredViewAsType(source, R.id.viewSurfaceGroup, "field 'viewSurfaceGroup'", RelativeLayout.class);
		target.viewRenderLocal = Utils.findRequiredViewAsType(source, R.id.viewRenderLocal, "field 'viewRenderLocal'", MySurfaceVideoRender.class);
		target.viewRenderRemote = Utils.findRequiredViewAsType(source, R.id.viewRenderRemote, "field 'viewRenderRemote'", MySurfaceVideoRender.class);
		target.viewFrameLayout = Utils.findRequiredViewAsType(source, R.id.viewFrameLayout, "field 'viewFrameLayout'", FrameLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		ChatVideoActivity target = this.target;
		// A second unbind throws instead of passing silently.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.viewSurfaceGroup = null;
		target.viewRenderLocal = null;
		target.viewRenderRemote = null;
		target.viewFrameLayout = null;
	}
}
