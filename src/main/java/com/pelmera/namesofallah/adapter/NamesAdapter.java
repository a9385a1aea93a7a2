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
        context = parent.getContext();
        View model = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_names,parent,false);
        return new CustomHolder(model);
    }

    @Override
    public void onBindViewHolder(CustomHolder holder, int position) {


        holder.textView2.setText(namesList.get(position).getCount());
        holder.mTextView.setText(namesList.get(position).getName());
        holder.textView.setText(namesList.get(position).getArabicName());
        holder.textView1.setText(namesList.get(position).getMeaning());
        holder.textView2.setText(namesList.get(position).getCount());

        Typeface myTypeface = Typeface.createFromAsset(this.context.getAssets(),
                "fonts/me_quran.ttf");

        holder.textView.setTypeface(myTypeface);
        holder.textView.setTextSize(28);

        holder.textView1.setTextSize(18);
        holder.textView2.setTextSize(18);

        holder.mTextView.setTextSize(20);


    }

    @Override
    public int getItemCount() {
        return namesList.size();
    }


}
