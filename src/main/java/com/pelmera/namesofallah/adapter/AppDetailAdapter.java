/*
 * Fills one list row per Datum with its name, info text and icon, plus a button that opens the
 * item's link. getView inflates row_view only when no recycled view is passed in. It stores a
 * ViewHolder in the row's tag so that later calls reuse the child views already found. Picasso
 * loads the icon and shows the same circle drawable while loading and on error.
 */
package com.pelmera.namesofallah.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmera.namesofallah.R;
import com.pelmera.namesofallah.model.Datum;
import com.squareup.picasso.Picasso;

import java.util.List;

public class AppDetailAdapter extends ArrayAdapter<Datum> {

    Context context;
    List<Datum> appList;
    private LayoutInflater inflater;


    public AppDetailAdapter(Context context, List<Datum> appList) {
        super(context, 0, appList);
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.appList = appList;
    }

    @Override
    public Datum getItem(int position) {
        // Reads from the same list that was handed to the superclass, so positions match the count
        // the base adapter reports.
        return appList.get(position);
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder viewHolder;

        if (convertView == null) {
            RelativeLayout rowView = (RelativeLayout) inflater.inflate(R.layout.row_view, parent, false);
            viewHolder = ViewHolder.create(rowView);
            rowView.setTag(viewHolder);

        } else {
            // A recycled view always comes from the branch above, so its tag holds a ViewHolder
            // and the cast is valid.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final Datum item = getItem(position);

        viewHolder.appName.setText(item.getAppName());
        viewHolder.appDescription.setText(item.getAppInfo());
        Picasso.with(context).load(item.getAppIconLink()).placeholder(R.drawable.circle).error(R.drawable.circle).into(viewHolder.imageView);

        // The listener is replaced on every bind, so a recycled row never keeps a click handler
        // that captured an earlier item.
        viewHolder.btnDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getStoreType().equals("0")) {
                }
                // Uses the parent's context to start a view intent on the item's raw link string.
                parent.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.getAppLink())));
            }
        });

        return viewHolder.rootView;
    }

    private static class ViewHolder {
        public final RelativeLayout rootView;
        public final ImageView imageView;
        public final TextView appName;
        public final TextView appDescription;
        public final Button btnDownload;


        private ViewHolder(RelativeLayout rootView, ImageView imageView, TextView appName, TextView appDescription,
                           Button btnDownload) {
            this.rootView = rootView;
            this.imageView = imageView;
            this.appName = appName;
            this.appDescription = appDescription;
            this.btnDownload = btnDownload;
        }

        /**
         * Must be given a row_view layout, because it looks up the four child ids inside that row.
         */
        public static ViewHolder create(RelativeLayout rootView) {
            ImageView imageView = rootView.findViewById(R.id.img_icon);
            TextView appName = rootView.findViewById(R.id.tv_name);
            TextView appDescription = rootView.findViewById(R.id.tv_info);
            Button btnDownload = rootView.findViewById(R.id.btn_download);


            return new ViewHolder(rootView, imageView, appName, appDescription, btnDownload);
        }
    }

}
