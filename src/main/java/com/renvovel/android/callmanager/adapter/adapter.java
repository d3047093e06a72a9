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
 * Log rows: the number in name and the call time in the number view, which R.layout.view hides
 * until it is filled here.
 */
public class adapter extends ArrayAdapter<model> {
    TextView name,number;

    public adapter(Context context, int resource, List<model> objects) {
        super(context, resource, objects);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view= LayoutInflater.from(getContext()).inflate(R.layout.view,parent,false);
        name=(TextView)view.findViewById(R.id.name);
        number=(TextView)view.findViewById(R.id.number);
        name.setText(getItem(position).getName());
        number.setVisibility(View.VISIBLE);
        number.setText(getItem(position).getNumber());
        return view;
    }
}
