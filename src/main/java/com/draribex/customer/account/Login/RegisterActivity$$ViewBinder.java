/*
 * Wires RegisterActivity's layout to its fields and click handling. bind looks up each view by id
 * in the source and casts the four input views and the code button into the target's fields. It
 * then sends clicks on the code button, the agreement row, the register button and the login link
 * to the one onViewClicked handler. unbind clears only the five field references, and the click
 * listeners stay on their views. bind must run after the layout exists, because every lookup is
 * required.
 */
package com.draribex.customer.account.Login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.draribex.customer.R;
import com.briraria.android.frameworkbase.customviews.edittext.PasswordEditText;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the source; the quoted text names the field
    // in that error message.
    view = finder.findRequiredView(source, R.id.itetPhone, "field 'mItetPhone'");
    // castView checks the view against the field's declared type, so a layout view of the wrong
    // class fails here rather than at first use.
    target.mItetPhone = finder.castView(view, R.id.itetPhone, "field 'mItetPhone'");
    view = finder.findRequiredView(source, R.id.itetCode, "field 'mItetCode'");
    target.mItetCode = finder.castView(view, R.id.itetCode, "field 'mItetCode'");
    view = finder.findRequiredView(source, R.id.itetPassword, "field 'mItetPassword'");
    target.mItetPassword = finder.castView(view, R.id.itetPassword, "field 'mItetPassword'");
    view = finder.findRequiredView(source, R.id.itetPerson, "field 'mItetPerson'");
    target.mItetPerson = finder.castView(view, R.id.itetPerson, "field 'mItetPerson'");
    view = finder.findRequiredView(source, R.id.getCode, "field 'mGetCode' and method 'onViewClicked'");
    target.mGetCode = finder.castView(view, R.id.getCode, "field 'mGetCode'");
    // The debouncing listener drops a click that arrives before the previous one is dispatched, so
    // a double tap does not start two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View view) {
        target.onViewClicked(view);
      }
    });
    // This row has no field, only a click target, so unbind clears nothing for it.
    view = finder.findRequiredView(source, R.id.rl_regist_agreement, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_regist, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_regist_login, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View view) {
        target.onViewClicked(view);
      }
    });
  }

  /**
   * Clears the view fields so the activity stops holding views; ButterKnife.unbind in
   * RegisterActivity.onDestroy reaches this method.
   */
  @Override public void unbind(T target) {
    target.mItetPhone = null;
    target.mItetCode = null;
    target.mItetPassword = null;
    target.mItetPerson = null;
    target.mGetCode = null;
  }
}
