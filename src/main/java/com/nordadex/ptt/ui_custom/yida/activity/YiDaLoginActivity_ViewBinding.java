/*
 * Binds the login screen's views for ButterKnife. It looks up five views by id and stores them in
 * the activity's fields. Both clickable views are wired to onViewClicked through
 * DebouncingOnClickListener, so the activity's switch on view id decides the action. unbind
 * reverses all of this and may be called only once.
 */
package com.nordadex.ptt.ui_custom.yida.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordadex.ptt.R;

public class YiDaLoginActivity_ViewBinding implements Unbinder {
  private YiDaLoginActivity target;

  private View viewBtnLoginView;
  private View viewMoreView;

  @UiThread
  public YiDaLoginActivity_ViewBinding(YiDaLoginActivity target) {
    // Uses the decor view as the lookup root, so the content layout must already be set or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YiDaLoginActivity_ViewBinding(final YiDaLoginActivity target, View source) {
    this.target = target;

    View view;
    target.viewInputAccount = Utils.findRequiredViewAsType(source, R.id.viewInputAccount, "field 'viewInputAccount'", EditText.class);
    target.viewInputPsw = Utils.findRequiredViewAsType(source, R.id.viewInputPsw, "field 'viewInputPsw'", EditText.class);
    // findRequiredView throws if the id is absent, and the description string is used in that
    // error message.
    view = Utils.findRequiredView(source, R.id.viewBtnLogin, "field 'viewBtnLogin' and method 'onViewClicked'");
    target.viewBtnLogin = Utils.castView(view, R.id.viewBtnLogin, "field 'viewBtnLogin'", Button.class);
    viewBtnLoginView = view;
    // The debouncing listener filters rapid repeated taps, so a double tap sends a single
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewMore, "field 'viewMore' and method 'onViewClicked'");
    target.viewMore = Utils.castView(view, R.id.viewMore, "field 'viewMore'", TextView.class);
    viewMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.viewLogo = Utils.findRequiredViewAsType(source, R.id.viewLoginLogo, "field 'viewLogo'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YiDaLoginActivity target = this.target;
    // target is cleared right after this check, so a second unbind call throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewInputAccount = null;
    target.viewInputPsw = null;
    target.viewBtnLogin = null;
    target.viewMore = null;
    target.viewLogo = null;

    // Removing the listeners drops the anonymous listener objects that capture target.
    viewBtnLoginView.setOnClickListener(null);
    viewBtnLoginView = null;
    viewMoreView.setOnClickListener(null);
    viewMoreView = null;
  }
}
