/*
 * Connects eight buttons in the dialog demo layout to the matching click methods on
 * DialogDemoActivity when ButterKnife.bind runs. bind looks up each view by id through the finder,
 * then attaches a listener that calls one target method. Nothing is stored on the target, so
 * unbind has nothing to release.
 */
package com.draribex.customer.demo.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.draribex.customer.R;

public class DialogDemoActivity$$ViewBinder<T extends DialogDemoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each lookup, and every listener captures target, not the view.
    View view;
    // findRequiredView throws if the id is absent from source, and the quoted text names the bound
    // method in that error message.
    view = finder.findRequiredView(source, R.id.btnAll, "method 'onClickBtnShowDialog1'");
    // DebouncingOnClickListener drops clicks that arrive before the main thread runs the re-enable
    // task it posts after each click, so near-simultaneous taps trigger one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickBtnShowDialog1();
      }
    });
    view = finder.findRequiredView(source, R.id.btnFocusTest, "method 'onClickBtnFocusTest'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickBtnFocusTest();
      }
    });
    view = finder.findRequiredView(source, R.id.btnNoTitle, "method 'onClickBtnShowDialog2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickBtnShowDialog2();
      }
    });
    view = finder.findRequiredView(source, R.id.btnNoCancel, "method 'onClickBtnShowDialog3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickBtnShowDialog3();
      }
    });
    view = finder.findRequiredView(source, R.id.btnIOSDialog1, "method 'onClickBtnIOS1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickBtnIOS1();
      }
    });
    view = finder.findRequiredView(source, R.id.btnIOSDialog2, "method 'onClickBtnIOSDialog2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickBtnIOSDialog2();
      }
    });
    view = finder.findRequiredView(source, R.id.btnCustomAlertDialog, "method 'onClickBtnCustomAlertDialog'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickBtnCustomAlertDialog();
      }
    });
    view = finder.findRequiredView(source, R.id.btnEditText, "method 'onBtnEditTextClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBtnEditTextClicked();
      }
    });
  }

  @Override public void unbind(T target) { }
}
