package com.torratix.android.ingred;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * Shows RowItems in the given row layout, which holds an ImageView icon and a TextView title.
 */
public class CustomListViewAdapter extends ArrayAdapter<RowItem> {
    private int resourceId;

    public CustomListViewAdapter(Context context, int resourceId, List<RowItem> items) {
        super(context, resourceId, items);
        this.resourceId = resourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = LayoutInflater.from(getContext()).inflate(resourceId, parent, false);

        RowItem rowItem = getItem(position);
        ((ImageView) convertView.findViewById(R.id.icon)).setImageResource(rowItem.getImageId());
        ((TextView) convertView.findViewById(R.id.title)).setText(rowItem.getTitle());

        return convertView;
    }
}
