/*
 * Connects a LoginActivity target to the views in its layout source. It looks up the phone and
 * password fields by id, casts them and assigns them to the target. It also routes clicks on the
 * two button ids to target.onViewClicked. bind must run before those fields are read, and unbind
 * only clears the two fields.
 */
package com.draribex.customer.account.Login;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.draribex.customer.R;
import com.briraria.android.frameworkbase.customviews.edittext.PasswordEditText;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source, and the description string
    // goes into that error message.
    view = finder.findRequiredView(source, R.id.itetPhone, "field 'mItetPhone'");
    target.mItetPhone = finder.castView(view, R.id.itetPhone, "field 'mItetPhone'");
    view = finder.findRequiredView(source, R.id.itetPassword, "field 'mItetPassword'");
    target.mItetPassword = finder.castView(view, R.id.itetPassword, "field 'mItetPassword'");
    view = finder.findRequiredView(source, R.id.button, "method 'onViewClicked'");
    // The debouncing listener lets one click through and drops the taps that follow it too
    // quickly, so a fast double tap on the login button starts only one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.findPassWord, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners stay set on the views.
   */
  @Override public void unbind(T target) {
    target.mItetPhone = null;
    target.mItetPassword = null;
  }
}
