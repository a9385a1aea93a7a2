/*
 * Keeps the four text views of one names row, each found once by id when the holder is built, so
 * that binding can set text without searching the view tree again.
 */
package com.pelmera.namesofallah.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pelmera.namesofallah.R;

public class CustomHolder extends RecyclerView.ViewHolder {

    public TextView name,arabicName,meaning,count;

    public CustomHolder(View itemView) {
        super(itemView);

        count = itemView.findViewById(R.id.numberCount);
        name = itemView.findViewById(R.id.tvName);
        arabicName = itemView.findViewById(R.id.arabicName);
        meaning = itemView.findViewById(R.id.meaning);
    }


}
