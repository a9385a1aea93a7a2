package com.pelmera.namesofallah.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pelmera.namesofallah.R;

public class CustomHolder extends RecyclerView.ViewHolder {

    public TextView mTextView,textView,textView1,textView2;

    public CustomHolder(View itemView) {
        super(itemView);

        textView2 = itemView.findViewById(R.id.numberCount);
        mTextView = itemView.findViewById(R.id.tvName);
        textView = itemView.findViewById(R.id.arabicName);
        textView1 = itemView.findViewById(R.id.meaning);
    }


}
