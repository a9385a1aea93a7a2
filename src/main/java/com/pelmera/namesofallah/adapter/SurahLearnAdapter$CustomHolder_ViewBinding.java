/*
 * Binds a SurahLearnAdapter row holder. The constructor finds the row layout and four text views
 * by id and fails if any of them is missing or has the wrong type. unbind clears those fields
 * again. The order of the ids in the list sets the indexes the adapter reads through its TV enum.
 */
package com.pelmera.namesofallah.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmera.namesofallah.R;

public class SurahLearnAdapter$CustomHolder_ViewBinding implements Unbinder {
  private SurahLearnAdapter.CustomHolder target;

  @UiThread
  public SurahLearnAdapter$CustomHolder_ViewBinding(SurahLearnAdapter.CustomHolder target,
      View source) {
    this.target = target;

    target.row = Utils.findRequiredViewAsType(source, R.id.row, "field 'row'", RelativeLayout.class);
    target.textViews = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.frg_sl_tv_ayat, "field 'textViews'", AppCompatTextView.class), 
        Utils.findRequiredViewAsType(source, R.id.frg_sl_tv_transliteration, "field 'textViews'", AppCompatTextView.class), 
        Utils.findRequiredViewAsType(source, R.id.frg_sl_tv_translation, "field 'textViews'", AppCompatTextView.class), 
        Utils.findRequiredViewAsType(source, R.id.frg_sl_tv_ayat_count, "field 'textViews'", AppCompatTextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    SurahLearnAdapter.CustomHolder target = this.target;
    // After the first unbind the target is null, so a second call throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.row = null;
    target.textViews = null;
  }
}
