/*
 * Butter Knife binding for SettingActivity. The constructor finds each view by ID in the root and
 * casts it into the matching activity field. For seven clickable views it also installs a
 * DebouncingOnClickListener that forwards the click to onViewClicked, and it keeps each of those
 * views in its own field here. unbind nulls the activity's view fields, removes every listener and
 * drops the views, and it may run only once. ll_permission is the one clickable view with no
 * activity field.
 */
package com.brataren.fanyiruanjian.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brataren.fanyiruanjian.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * Clickable views are held apart from the activity fields because unbind nulls those fields
   * first and still needs these views to remove the listeners.
   */
  private View mProxyClickView;

  private View mPrivateClickView;

  private View mWelcomeClickView;

  private View mZXZHClickView;

  private View mClearCacheClickView;

  private View mLogoutClickView;

  private View mPermissionClickView;

  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // The two-step find-then-cast keeps the raw View for the listener as well as the typed field.
    // The description names both uses in the error thrown if the ID is missing.
    view = Utils.findRequiredView(source, R.id.ll_proxy, "field 'mProxy' and method 'onViewClicked'");
    target.mProxy = Utils.castView(view, R.id.ll_proxy, "field 'mProxy'", LinearLayout.class);
    mProxyClickView = view;
    // The debouncing listener ignores further clicks until the main thread has handled the current
    // one, so a quick double tap triggers onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view, and onViewClicked switches on its ID.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_private, "field 'mPrivate' and method 'onViewClicked'");
    target.mPrivate = Utils.castView(view, R.id.ll_private, "field 'mPrivate'", LinearLayout.class);
    mPrivateClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_welcome, "field 'mWelcome' and method 'onViewClicked'");
    target.mWelcome = Utils.castView(view, R.id.ll_welcome, "field 'mWelcome'", LinearLayout.class);
    mWelcomeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_zxzh, "field 'mZXZH' and method 'onViewClicked'");
    target.mZXZH = Utils.castView(view, R.id.ll_zxzh, "field 'mZXZH'", LinearLayout.class);
    mZXZHClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_cache is only displayed, so it gets a typed lookup and no listener.
    target.mCache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'mCache'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_clear_cache, "field 'mClearCache' and method 'onViewClicked'");
    target.mClearCache = Utils.castView(view, R.id.ll_clear_cache, "field 'mClearCache'", LinearLayout.class);
    mClearCacheClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_logout, "field 'mLogout' and method 'onViewClicked'");
    target.mLogout = Utils.castView(view, R.id.tv_logout, "field 'mLogout'", TextView.class);
    mLogoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTitle'", TextView.class);
    // This view is bound only to the click method, so its description names no field.
    view = Utils.findRequiredView(source, R.id.ll_permission, "method 'onViewClicked'");
    mPermissionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // The first unbind cleared target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProxy = null;
    target.mPrivate = null;
    target.mWelcome = null;
    target.mZXZH = null;
    target.mCache = null;
    target.mClearCache = null;
    target.mLogout = null;
    target.mToolbar = null;
    target.mTitle = null;

    // Each anonymous listener captures the activity, so removing the listeners stops the views
    // from holding it after unbind.
    mProxyClickView.setOnClickListener(null);
    mProxyClickView = null;
    mPrivateClickView.setOnClickListener(null);
    mPrivateClickView = null;
    mWelcomeClickView.setOnClickListener(null);
    mWelcomeClickView = null;
    mZXZHClickView.setOnClickListener(null);
    mZXZHClickView = null;
    mClearCacheClickView.setOnClickListener(null);
    mClearCacheClickView = null;
    mLogoutClickView.setOnClickListener(null);
    mLogoutClickView = null;
    mPermissionClickView.setOnClickListener(null);
    mPermissionClickView = null;
  }
}
