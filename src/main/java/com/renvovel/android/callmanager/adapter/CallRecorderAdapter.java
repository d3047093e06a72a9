package com.renvovel.android.callmanager.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.renvovel.android.callmanager.R;
import com.renvovel.android.callmanager.callRecorder.FragmentCallRecordHistory;
import com.renvovel.android.callmanager.model;

import java.util.List;

/**
 * Lists recordings. One MediaPlayer is shared by every row, so pressing Play on any row ends
 * whatever another row was playing.
 */
public class CallRecorderAdapter extends ArrayAdapter<model> {
    TextView name,number;
    Button buttonPlay,buttonPause,option;
    List<model> modelList;
    MediaPlayer mp;
    View lastRow=null;
    @Override
    public void add(model object) {
        modelList.add(object);
    }

    public CallRecorderAdapter(Context context, int resource, List<model> objects) {
        super(context, resource, objects);
        modelList = objects;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is ignored. So the view fields and
        // lastRow always point at the last row built.
        final View view= LayoutInflater.from(getContext()).inflate(R.layout.recorder_view,parent,false);
        lastRow=view;
        buttonPlay=(Button)view.findViewById(R.id.buttonPlay);
        buttonPause=(Button)view.findViewById(R.id.buttonPause);
        option=(Button)view.findViewById(R.id.buttonOp);
        name=(TextView)view.findViewById(R.id.name);
        number=(TextView)view.findViewById(R.id.number);
        name.setText(getItem(position).getName());
        number.setVisibility(View.VISIBLE);
        number.setText(getItem(position).getNumber());
        // The path travels in this button's tag, so a click plays this row's file rather than
        // whatever the shared fields last held.
        buttonPlay.setTag(getItem(position).getPath());
        buttonPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The earlier player, playing or finished, is stopped if it plays and released
                // before the new one replaces it.
                if(mp != null) {
                    if(mp.isPlaying()) mp.stop();
                    mp.release();
                    mp = null;
                }
                mp = new MediaPlayer();
                try {

                    // prepare() is synchronous; a missing or unreadable path lands in the catch,
                    // nothing plays and the player is released.
                    mp.setDataSource(v.getTag().toString());
                    mp.prepare();
                    mp.start();
                } catch (Exception e) {
                    e.printStackTrace();
                    mp.release();
                    mp = null;
                }
            }
        });
        buttonPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pause fully stops and releases the player, so the next Play starts the file from
                // the beginning.
                if(mp != null && mp.isPlaying()) {
                    mp.stop();
                    mp.release();
                    mp = null;
                }
            }
        });
        option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These are static fields on the fragment, so the last row whose option button was
                // pressed wins.
                FragmentCallRecordHistory.longPressMenu.setVisibility(View.VISIBLE);
                // read the values from the row whose option button was clicked
                FragmentCallRecordHistory.deleteNumber=((TextView)view.findViewById(R.id.name)).getText().toString();
                FragmentCallRecordHistory.deleteTime=((TextView)view.findViewById(R.id.number)).getText().toString();


            }
        });
        return view;
    }
}
