/*
 * Butter Knife view binding for NameEditActivity. The constructor looks up five views by ID inside
 * the given root and assigns them to the activity's fields. unbind clears those fields and drops
 * the held activity reference. The one-argument constructor searches the window's decor view.
 */
package com.brataren.fanyiruanjian.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brataren.fanyiruanjian.R;

public class NameEditActivity_ViewBinding implements Unbinder {
  private NameEditActivity target;

  public NameEditActivity_ViewBinding(NameEditActivity target) {
    // Binding against the decor view means the activity's content view must already be set, or the
    // required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public NameEditActivity_ViewBinding(NameEditActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the ID is missing from the layout or the view is not of the
    // given class; the quoted text names the field in that error.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.titleRight = Utils.findRequiredViewAsType(source, R.id.title_right, "field 'titleRight'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.nickName = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'nickName'", EditText.class);
    target.nameClear = Utils.findRequiredViewAsType(source, R.id.name_clear, "field 'nameClear'", ImageView.class);
  }

  @Override
  public void unbind() {
    NameEditActivity target = this.target;
    // A second call finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.titleRight = null;
    target.toolbar = null;
    target.nickName = null;
    target.nameClear = null;
  }
}
