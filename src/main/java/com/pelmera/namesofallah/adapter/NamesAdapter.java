/*
 * Binds a list of Names to item_names rows in a RecyclerView. Each row shows a count, name, Arabic
 * name and meaning. The Arabic name uses a Quran font from assets, and every field gets a fixed
 * text size.
 */
package com.pelmera.namesofallah.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmera.namesofallah.R;
import com.pelmera.namesofallah.model.Names;

import java.util.List;

public class NamesAdapter extends RecyclerView.Adapter<CustomHolder> {

    private List<Names> namesList;
    private Context context;

    public NamesAdapter(List<Names> namesList) {
        this.namesList = namesList;
    }


    @Override
    public CustomHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is captured only here, because the constructor does not take one.
        // onBindViewHolder needs it for assets, so a holder must be created before any bind.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_names,parent,false);
        return new CustomHolder(view);
    }

    @Override
    public void onBindViewHolder(CustomHolder holder, int position) {


        holder.count.setText(namesList.get(position).getCount());
        holder.name.setText(namesList.get(position).getName());
        holder.arabicName.setText(namesList.get(position).getArabicName());
        holder.meaning.setText(namesList.get(position).getMeaning());

        // The typeface is read from assets again on every bind instead of being cached.
        Typeface myTypeface = Typeface.createFromAsset(this.context.getAssets(),
                "fonts/me_quran.ttf");

        holder.arabicName.setTypeface(myTypeface);
        holder.arabicName.setTextSize(28);

        holder.meaning.setTextSize(18);
        holder.count.setTextSize(18);

        holder.name.setTextSize(20);


    }

    @Override
    public int getItemCount() {
        // The row count comes straight from the list given to the constructor.
        return namesList.size();
    }


}
