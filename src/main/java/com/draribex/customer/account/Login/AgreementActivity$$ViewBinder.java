/*
 * Finds the agreement text view in the bound source and stores it on the activity. unbind clears
 * that field again.
 */
package com.draribex.customer.account.Login;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.draribex.customer.R;

public class AgreementActivity$$ViewBinder<T extends AgreementActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_agreement_us, "field 'mTvAgreementUs'");
    target.mTvAgreementUs = finder.castView(view, R.id.tv_agreement_us, "field 'mTvAgreementUs'");
  }

  @Override
  public void unbind(T target) {
    // Dropping the reference means the activity no longer holds the view after unbinding.
    target.mTvAgreementUs = null;
  }
}
