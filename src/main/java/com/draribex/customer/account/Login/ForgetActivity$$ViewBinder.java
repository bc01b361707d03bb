/*
 * Connects the forgot-password layout to ForgetActivity. bind finds the three input fields, the
 * countdown label and the code button, stores them on the activity, and sends clicks on the code
 * button and the submit button to onViewClicked. Both listeners are debouncing, so a rapid double
 * tap produces one call. unbind nulls each stored view.
 */
package com.draribex.customer.account.Login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.draribex.customer.R;

public class ForgetActivity$$ViewBinder<T extends ForgetActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.itetForgetPhone, "field 'mItetForgetPhone'");
    target.mItetForgetPhone = finder.castView(view, R.id.itetForgetPhone, "field 'mItetForgetPhone'");
    view = finder.findRequiredView(source, R.id.itetForgetCode, "field 'mItetForgetCode'");
    target.mItetForgetCode = finder.castView(view, R.id.itetForgetCode, "field 'mItetForgetCode'");
    view = finder.findRequiredView(source, R.id.itetForgetPassWord, "field 'mItetForgetPassWord'");
    target.mItetForgetPassWord = finder.castView(view, R.id.itetForgetPassWord, "field 'mItetForgetPassWord'");
    view = finder.findRequiredView(source, R.id.tv_forget_code, "field 'mTvForgetCode'");
    target.mTvForgetCode = finder.castView(view, R.id.tv_forget_code, "field 'mTvForgetCode'");
    // findRequiredView fails, naming the field and method in its message, if the id is missing
    // from the layout, so every listed view must exist in activity_forget.
    view = finder.findRequiredView(source, R.id.getForgetCode, "field 'mGetForgetCode' and method 'onViewClicked'");
    target.mGetForgetCode = finder.castView(view, R.id.getForgetCode, "field 'mGetForgetCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // The submit button is looked up only to attach a listener; it has no field, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn_forget, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mItetForgetPhone = null;
    target.mItetForgetCode = null;
    target.mItetForgetPassWord = null;
    target.mTvForgetCode = null;
    target.mGetForgetCode = null;
  }
}
