/*
 * Shows surah ayats in a RecyclerView, one row per ayat. Each row holds the ayat, an optional
 * transliteration and translation, and its number. On every bind it reads the font, size and
 * visibility settings from AppSetting. mSelections holds one highlight flag per ayat.
 * updateSelection clears every flag, marks the row given by an UpdateRow event, and redraws so
 * that row gets a light green background.
 */
package com.pelmera.namesofallah.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.pelmera.namesofallah.R;
import com.pelmera.namesofallah.event.Event;
import com.pelmera.namesofallah.ui.AppSetting;

import java.util.ArrayList;
import java.util.List;

public class SurahLearnAdapter extends RecyclerView.Adapter<SurahLearnAdapter.CustomHolder> {

    private List<String> mAyatList;
    /**
     * Runs parallel to mAyatList, so index i flags whether ayat i is highlighted.
     */
    private List<Boolean> mSelections;
    private Context context;
    private List<String> mTransliterationList;
    private List<String> mTranslation;


    public SurahLearnAdapter(List<String> ayatList, List<String> mTransliterationList,
                             List<String> mTranslation, Context context) {

        this.mAyatList = ayatList;
        this.context = context;
        this.mTransliterationList = mTransliterationList;
        this.mTranslation = mTranslation;

        // Starts with one false flag per ayat, so no row is highlighted at first.
        mSelections = new ArrayList<>();
        for (int i = 0; i < mAyatList.size(); i++) {

            mSelections.add(i, false);

        }
    }

    @Override
    public CustomHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_surah_learn, parent, false);
        return new CustomHolder(view);
    }

    @Override
    public void onBindViewHolder(CustomHolder holder, int position) {
        // The font path comes from settings and is loaded from assets on each bind.
        Typeface typeFace = Typeface.createFromAsset(context.getAssets(), AppSetting.getSurahFontStyle(context));
        holder.textViews.get(TV.TV_AYAT.getType()).setTypeface(typeFace);
        holder.textViews.get(TV.TV_AYAT.getType()).setText(mAyatList.get(position));
        holder.textViews.get(TV.TV_AYAT.getType()).setTextSize(AppSetting.getSurahFontSize(context).floatValue());

        // When the setting is off, the transliteration view is hidden with GONE so it takes no
        // space in the row.
        if (AppSetting.getSurahTransliteration(context)) {
            holder.textViews.get(TV.TV_TRANSLI.getType()).setText(mTransliterationList.get(position));
        } else {
            holder.textViews.get(TV.TV_TRANSLI.getType()).setVisibility(View.GONE);
        }

        if (AppSetting.getSurahTranslation(context)) {
            holder.textViews.get(TV.TV_TRANSLA.getType()).setText(mTranslation.get(position));
        } else {
            holder.textViews.get(TV.TV_TRANSLA.getType()).setVisibility(View.GONE);
        }

        // Row 0 shows no number but keeps its space with INVISIBLE. Later rows show their
        // position, so position 3 shows "3".
        if (position == 0) {
            holder.textViews.get(TV.TV_AYAT_COUNT.getType()).setVisibility(View.INVISIBLE);
        } else {
            holder.textViews.get(TV.TV_AYAT_COUNT.getType()).setText(String.valueOf(position));
            holder.textViews.get(TV.TV_AYAT_COUNT.getType()).setVisibility(View.VISIBLE);
        }


        if (mSelections.get(position)) {
            holder.row.setBackgroundColor(ContextCompat.getColor(context, R.color.lt_green));
        } else {
            holder.row.setBackgroundColor(Color.WHITE);
        }

    }

    @Override
    public int getItemCount() {
        return mAyatList.size();
    }

    /**
     * Clears every flag first, so at most one row stays highlighted.
     */
    public void updateSelection(Event.UpdateRow row) {
        resetRows();
        mSelections.set(row.getScrollToPosition(), true);
    }

    /**
     * Rebuilds the flags to match the current ayat count and redraws every row.
     */
    public void resetRows() {
        if (mSelections != null)
            mSelections.clear(); // Remove all selections

        for (int i = 0; i < mAyatList.size(); i++)
            mSelections.add(i, false);

        notifyDataSetChanged();// Redraw the list
    }


    public enum TV {
        TV_AYAT(0),
        TV_TRANSLI(1),
        TV_TRANSLA(2),
        TV_AYAT_COUNT(3);


        private int type;

        TV(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }

    }

    public class CustomHolder extends RecyclerView.ViewHolder {

        /**
         * The list order is ayat, transliteration, translation, count, which is the order the TV
         * enum indexes assume.
         */
        @BindViews({R.id.frg_sl_tv_ayat,R.id.frg_sl_tv_transliteration,R.id.frg_sl_tv_translation,R.id.frg_sl_tv_ayat_count}) List<AppCompatTextView> textViews;
        @BindView(R.id.row)
        RelativeLayout row;


        public CustomHolder(View itemView) {
            super(itemView);
            // Fills textViews and row from itemView; both fields stay null until this call.
            ButterKnife.bind(this, itemView);

        }


    }


}
