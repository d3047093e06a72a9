package com.renvovel.android.callmanager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.renvovel.android.callmanager.R;

import java.util.List;

/**
 * Drawer menu entries. Each string goes into the name view of a freshly inflated R.layout.view
 * row; convertView is not reused.
 */
public class NavigationAdapter extends ArrayAdapter<String> {
    TextView name;

    public NavigationAdapter(Context context, int resource, List<String> objects) {
        super(context, resource, objects);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view= LayoutInflater.from(getContext()).inflate(R.layout.view,parent,false);
        name=(TextView)view.findViewById(R.id.name);
        name.setText(getItem(position));
        return view;
    }
}
