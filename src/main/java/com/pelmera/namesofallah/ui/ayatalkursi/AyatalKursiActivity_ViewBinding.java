/*
 * Connects an AyatalKursiActivity's view fields to views in its layout and wires its three player
 * buttons, then undoes all of it on unbind. The constructor looks up each view by id under a
 * source view, casts it and stores it on the target. The play, stop and repeat buttons also get a
 * debouncing click listener that forwards to target.playerButtonClick, and each button is kept in
 * a field so unbind can detach it. unbind may run only once: it clears every target field and
 * listener, and a second call throws.
 */
package com.pelmera.namesofallah.ui.ayatalkursi;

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

public class AyatalKursiActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; null means the bindings were already cleared, which unbind
   * checks before doing anything.
   */
  private AyatalKursiActivity target;

  /**
   * Kept only so unbind can remove the play button's click listener; the next two fields do the
   * same for the stop and repeat buttons.
   */
  private View view2131296303;

  private View view2131296305;

  private View view2131296304;

  @UiThread
  public AyatalKursiActivity_ViewBinding(AyatalKursiActivity target) {
    // Uses the window's decor view as the search root, so any id anywhere in the activity's window
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AyatalKursiActivity_ViewBinding(final AyatalKursiActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is absent under source or the view has a different type, so
    // removing one of these ids from the layout fails here at bind time.
    target.revealLayout = Utils.findRequiredViewAsType(source, R.id.row, "field 'revealLayout'", RelativeLayout.class);
    target.mPlayerToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_player, "field 'mPlayerToolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.btn_playy, "field 'btnPlay' and method 'playerButtonClick'");
    target.btnPlay = Utils.castView(view, R.id.btn_playy, "field 'btnPlay'", AppCompatImageButton.class);
    view2131296303 = view;
    // All three buttons call the same target method, so playerButtonClick must tell them apart by
    // the view it receives; the debouncing listener suppresses rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playerButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_stop, "field 'btnStop' and method 'playerButtonClick'");
    target.btnStop = Utils.castView(view, R.id.btn_stop, "field 'btnStop'", AppCompatImageButton.class);
    view2131296305 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playerButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_repeat, "field 'btnRepeat' and method 'playerButtonClick'");
    target.btnRepeat = Utils.castView(view, R.id.btn_repeat, "field 'btnRepeat'", AppCompatImageButton.class);
    view2131296304 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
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
  @CallSuper
  public void unbind() {
    AyatalKursiActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is nulled before its fields, so the guard above trips on any repeated call.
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

    // Removing the listeners drops the anonymous listeners, which capture the target, so the views
    // stop referring to the activity.
    view2131296303.setOnClickListener(null);
    view2131296303 = null;
    view2131296305.setOnClickListener(null);
    view2131296305 = null;
    view2131296304.setOnClickListener(null);
    view2131296304 = null;
  }
}
