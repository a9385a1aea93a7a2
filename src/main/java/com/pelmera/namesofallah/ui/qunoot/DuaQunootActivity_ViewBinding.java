/*
 * Binds the activity's view fields from the layout and routes clicks on the play, stop and repeat
 * buttons to playerButtonClick. The constructor fills every field, and unbind clears them together
 * with the click listeners. Each lookup is required, so a layout without one of these views fails
 * at bind time.
 */
package com.pelmera.namesofallah.ui.qunoot;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelmera.namesofallah.R;

import io.codetail.widget.RevealFrameLayout;

public class DuaQunootActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which marks the bindings as cleared.
   */
  private DuaQunootActivity target;

  /**
   * The three clickable views are kept so that unbind can detach their listeners.
   */
  private View view2131296303;
  private View view2131296305;
  private View view2131296304;

  @UiThread public DuaQunootActivity_ViewBinding(DuaQunootActivity target) {
    // Searches the window's decor view, so it must run after setContentView, as onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DuaQunootActivity_ViewBinding(final DuaQunootActivity target, View source) {
    this.target = target;

    View view;
    target.revealLayout = Utils.findRequiredViewAsType(source, R.id.row, "field 'revealLayout'", RelativeLayout.class);
    target.mPlayerToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_player, "field 'mPlayerToolbar'", Toolbar.class);
    // One lookup serves both the btnPlay field and its click listener.
    view = Utils.findRequiredView(source, R.id.btn_playy, "field 'btnPlay' and method 'playerButtonClick'");
    target.btnPlay = Utils.castView(view, R.id.btn_playy, "field 'btnPlay'", AppCompatImageButton.class);
    view2131296303 = view;
    // The debouncing listener drops a click that follows another too closely before passing it on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.playerButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_stop, "field 'btnStop' and method 'playerButtonClick'");
    target.btnStop = Utils.castView(view, R.id.btn_stop, "field 'btnStop'", AppCompatImageButton.class);
    view2131296305 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.playerButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_repeat, "field 'btnRepeat' and method 'playerButtonClick'");
    target.btnRepeat = Utils.castView(view, R.id.btn_repeat, "field 'btnRepeat'", AppCompatImageButton.class);
    view2131296304 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.playerButtonClick(p0);
      }
    });
    target.btnGoTo = Utils.findRequiredViewAsType(source, R.id.btn_go_to, "field 'btnGoTo'", AppCompatImageButton.class);
    target.tvAyat = Utils.findRequiredViewAsType(source, R.id.frg_sl_tv_ayat, "field 'tvAyat'", TextView.class);
    target.tvAyatCount = Utils.findRequiredViewAsType(source, R.id.frg_sl_tv_ayat_count, "field 'tvAyatCount'", TextView.class);
    target.tvAyatTrans = Utils.findRequiredViewAsType(source, R.id.frg_sl_tv_translation, "field 'tvAyatTrans'", TextView.class);
    target.tvAyatTransli = Utils.findRequiredViewAsType(source, R.id.frg_sl_tv_transliteration, "field 'tvAyatTransli'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.frg_sl_rcv, "field 'recyclerView'", RecyclerView.class);
    target.revealFrameLayout = Utils.findRequiredViewAsType(source, R.id.frm, "field 'revealFrameLayout'", RevealFrameLayout.class);
  }

  @Override
  @CallSuper public void unbind() {
    DuaQunootActivity target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.revealLayout = null;
    target.mPlayerToolbar = null;
    target.btnPlay = null;
    target.btnStop = null;
    target.btnRepeat = null;
    target.btnGoTo = null;
    target.tvAyat = null;
    target.tvAyatCount = null;
    target.tvAyatTrans = null;
    target.tvAyatTransli = null;
    target.recyclerView = null;
    target.revealFrameLayout = null;

    // Removing the listeners drops the references their anonymous classes hold to the activity.
    view2131296303.setOnClickListener(null);
    view2131296303 = null;
    view2131296305.setOnClickListener(null);
    view2131296305 = null;
    view2131296304.setOnClickListener(null);
    view2131296304 = null;
  }
}
