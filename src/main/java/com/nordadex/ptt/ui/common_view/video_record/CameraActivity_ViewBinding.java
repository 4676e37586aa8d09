/*
 * Binds CameraActivity's four views from its layout and sends clicks on three of them to
 * onViewClicked. The constructor finds each required view in the source tree and casts it to the
 * type of its field. It also keeps the three clickable views in fields so that unbind can detach
 * their listeners. unbind undoes all of this once: it clears the target's fields and the
 * listeners, and it throws if called a second time.
 */
package com.nordadex.ptt.ui.common_view.video_record;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordadex.ptt.R;

public class CameraActivity_ViewBinding implements Unbinder {
  private CameraActivity target;

  private View cameraChangeClick;
  private View captureClick;
  private View lightClick;

  @UiThread
  public CameraActivity_ViewBinding(CameraActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CameraActivity_ViewBinding(final CameraActivity target, View source) {
    this.target = target;

    View view;
    target.viewFrameLayout = Utils.findRequiredViewAsType(source, R.id.viewFrameLayout, "field 'viewFrameLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.viewCameraChange, "field 'viewCameraChange' and method 'onViewClicked'");
    target.viewCameraChange = Utils.castView(view, R.id.viewCameraChange, "field 'viewCameraChange'", ImageView.class);
    cameraChangeClick = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, so a quick double tap does not reach onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewBtnCaptureImage, "field 'viewBtnCaptureImage' and method 'onViewClicked'");
    target.viewBtnCaptureImage = Utils.castView(view, R.id.viewBtnCaptureImage, "field 'viewBtnCaptureImage'", ImageView.class);
    captureClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewCameraLight, "field 'viewCameraLight' and method 'onViewClicked'");
    target.viewCameraLight = Utils.castView(view, R.id.viewCameraLight, "field 'viewCameraLight'", ImageView.class);
    lightClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CameraActivity target = this.target;
    // this.target doubles as the bound flag; it is nulled before anything is cleared so a second
    // unbind fails at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewFrameLayout = null;
    target.viewCameraChange = null;
    target.viewBtnCaptureImage = null;
    target.viewCameraLight = null;

    // Removing the listeners stops any later click from calling into an activity whose fields are
    // now null.
    cameraChangeClick.setOnClickListener(null);
    cameraChangeClick = null;
    captureClick.setOnClickListener(null);
    captureClick = null;
    lightClick.setOnClickListener(null);
    lightClick = null;
  }
}
