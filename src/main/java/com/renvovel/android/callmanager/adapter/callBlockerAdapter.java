package com.renvovel.android.callmanager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.renvovel.android.callmanager.R;
import com.renvovel.android.callmanager.model;

import java.util.List;

/**
 * Shows only each item's name; the number view is looked up but never filled.
 */
public class callBlockerAdapter extends ArrayAdapter<model> {
    TextView name,number;
    List<model> modelList;
    @Override
    public void add(model object) {
        modelList.add(object);
    }

    public callBlockerAdapter(Context context, int resource, List<model> objects) {
        super(context, resource, objects);
        modelList = objects;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view= LayoutInflater.from(getContext()).inflate(R.layout.bolckcallview,parent,false);
        name=(TextView)view.findViewById(R.id.name);
        name.setText(getItem(position).getName());
        return view;
    }
}
