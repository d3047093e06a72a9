/*
 * Shows the call-recording log as a list and lets the user delete one entry, delete every entry
 * for a number, or call that number. onCreateView reads the RecordNumberLog table through
 * fetchFromDb into a CallRecorderAdapter. A row click stores that row's name and number texts in
 * static fields and shows the menu layout. The menu buttons route through onClick to showConfirm,
 * whose Yes branch deletes via removeFromDb or removeAllFromDb, then rebuilds the adapter from a
 * fresh query and resets the empty label. A row click must set the stored fields before a menu
 * button is used, because the confirm actions read them.
 */
package com.renvovel.android.callmanager.callRecorder;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renvovel.android.callmanager.R;
import com.renvovel.android.callmanager.adapter.CallRecorderAdapter;
import com.renvovel.android.callmanager.database.Database;
import com.renvovel.android.callmanager.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 */
public class FragmentCallRecordHistory extends Fragment implements View.OnClickListener {


    /**
     * Replaced by a new list on every fetchFromDb call, and the adapter receives that list.
     */
    List<model> models=null ;
    ListView listViewNumber;
    /**
     * Static, so this menu view and the three selection fields below are shared by every instance
     * of this class and reachable from other classes; each onCreateView overwrites the menu
     * reference.
     */
    public static LinearLayout longPressMenu;
    CallRecorderAdapter adapte;
    Button buttonDelete,buttonCall,buttonDeleteAll;
    /**
     * Text of the selected row's R.id.name view; used as record_number in both deletes and as the
     * dialed number.
     */
    public static String deleteNumber;
    /**
     * Text of the selected row's R.id.number view; matched against call_time when deleting a
     * single entry.
     */
    public static String deleteTime;
    public static int deletePosition;
    TextView textViewNoBlockedNumber;
    public FragmentCallRecordHistory() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view= inflater.inflate(R.layout.fragment_fragment_block_logs, container, false);
        listViewNumber=(ListView) view.findViewById(R.id.listViewNumber);

        textViewNoBlockedNumber= (TextView) view.findViewById(R.id.textViewNoBlockedNumber);
        buttonDelete= (Button) view.findViewById(R.id.buttonDelete);
        buttonCall= (Button) view.findViewById(R.id.buttonCall);
        buttonDeleteAll= (Button) view.findViewById(R.id.buttonDeleteAll);
        longPressMenu=(LinearLayout) view.findViewById(R.id.longPressMenu);
        buttonDelete.setOnClickListener(this);
        buttonCall.setOnClickListener(this);
        buttonDeleteAll.setOnClickListener(this);
        longPressMenu.setOnClickListener(this);
        // The adapter is filled once here; later changes arrive only by replacing it in
        // showConfirm.
        adapte=new CallRecorderAdapter(getActivity(),R.layout.recorder_view,fetchFromDb());
        listViewNumber.setAdapter(adapte);
        listViewNumber.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(view.getId()==R.id.buttonPlay){

                }
                if(view.getId()==R.id.buttonPause){

                }
                // The clicked item is the row view, so this branch runs only when a row's own id
                // equals R.id.buttonOp; it then opens the menu and records that row's texts for
                // the confirm actions.
                if(view.getId()==R.id.buttonOp){
                    longPressMenu.setVisibility(View.VISIBLE);
                    deleteNumber= ((TextView) view.findViewById(R.id.name)).getText().toString();
                    deleteTime= ((TextView) view.findViewById(R.id.number)).getText().toString();

                    deletePosition=position;
                }
            }
        });

        // The empty label is decided here from the row count, and again after each delete.
        if (listViewNumber.getCount()==0){
            textViewNoBlockedNumber.setVisibility(View.VISIBLE);
        }else {
            textViewNoBlockedNumber.setVisibility(View.GONE);
        }
        return view;
    }
    private List<model> fetchFromDb() {


        models =new ArrayList<>();
        // The helper is closed before getReadableDatabase is called, so the query runs on the
        // handle opened here, which is closed again before returning.
        Database Db = new Database(getActivity());
        Db.close();
        SQLiteDatabase db = Db.getReadableDatabase();

        try {
            // Newest first by call_time; columns are read by position, so the table's column order
            // decides which values become name, number and path.
            Cursor cursor = db.rawQuery("SELECT * FROM RecordNumberLog ORDER BY call_time DESC",null);
            // moveToFirst is false for an empty table, so the loop is skipped and an empty list is
            // returned, which leaves the empty label visible.
            if(cursor.moveToFirst()){
                do
                {
                    model m=new model();
                    m.setName(cursor.getString(0));
                    m.setNumber(cursor.getString(1));
                    m.setPath(cursor.getString(2));

                    models.add(m);
                    Log.d("","col: "+cursor.getString(0));
                }while (cursor.moveToNext());
            }
            cursor.close();



        } catch (Exception e) {

            // A failing query is only logged; rows added before the failure stay in the returned
            // list.
            e.printStackTrace();
        }
        db.close();
        return models;
    }

    @Override
    public void onClick(View v) {
        // Tapping the menu background dismisses it without any action.
        if(v.getId()==R.id.longPressMenu){
            longPressMenu.setVisibility(View.GONE);
        }
        if (v.getId()==R.id.buttonDelete){
            // Option codes: 1 deletes the selected entry, 2 calls the number, 3 deletes all
            // entries for the number; they must match the cases in showConfirm.
            showConfirm(1,"You Want to delete this entry from call Recorder?");

        }
        if (v.getId()==R.id.buttonDeleteAll){
            showConfirm(3,"You Want to delete all history for this number from call Recorder?");

        }
        if (v.getId()==R.id.buttonCall){ showConfirm(2,"You Want to call this number?"); }
    }
    private void removeFromDb(String incall,String time) {
        Database Db = new Database(getActivity());
        Db.close();
        SQLiteDatabase db = Db.getReadableDatabase();

        try {
            // Removes rows whose record_number and call_time both equal the selection; with two
            // recordings of one number at different times, only the matching one is removed.
            db.delete("RecordNumberLog", "record_number=? and call_time=?", new String[]{incall, time});
        } catch (Exception e) {
            e.printStackTrace();
        }
        db.close();
    }
    private void removeAllFromDb(String incall) {
        Database Db = new Database(getActivity());
        Db.close();
        SQLiteDatabase db = Db.getReadableDatabase();

        try {
            // Matches on record_number alone, so every recording of that number is removed, e.g.
            // both rows in the two-recording case.
            db.delete("RecordNumberLog", "record_number=?", new String[]{incall});
        } catch (Exception e) {
            e.printStackTrace();
        }
        db.close();
    }
    /**
     * option is final so the Yes listener can read it after this method returns; any code other
     * than 1, 2 or 3 makes Yes do nothing.
     */
    private void showConfirm(final int option , String message) {
        final AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());

        alert.setTitle("Are you Sure ?").setMessage(message)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int whichButton) {
                        switch (option){
                            case 1:

                                // The list is detached before the delete and gets a new adapter
                                // over a fresh query afterwards, so it shows the table as it
                                // stands after the delete.
                                listViewNumber.setAdapter(null);
                                longPressMenu.setVisibility(View.GONE);
                                removeFromDb(deleteNumber,deleteTime);
                                adapte=new CallRecorderAdapter(getActivity(),R.layout.recorder_view,fetchFromDb());
                                listViewNumber.setAdapter(adapte);
                                textViewNoBlockedNumber.setVisibility(listViewNumber.getCount()==0 ? View.VISIBLE : View.GONE);

                                break;
                            case 2:
                                longPressMenu.setVisibility(View.GONE);
                                // ACTION_CALL places the call straight away instead of opening the
                                // dialer, using the stored name text as the number.
                                Intent intent = new Intent(Intent.ACTION_CALL);
                                intent.setData(Uri.parse("tel:" + deleteNumber));
                                startActivity(intent);
                                break;

                            case 3:
                                // Same sequence as option 1, but every entry for the number is
                                // removed before the reload.
                                listViewNumber.setAdapter(null);
                                longPressMenu.setVisibility(View.GONE);
                                removeAllFromDb(deleteNumber);
                                adapte=new CallRecorderAdapter(getActivity(),R.layout.recorder_view,fetchFromDb());
                                listViewNumber.setAdapter(adapte);
                                textViewNoBlockedNumber.setVisibility(listViewNumber.getCount()==0 ? View.VISIBLE : View.GONE);

                                break;

                        }
                    }
                }).setNegativeButton("No", new DialogInterface.OnClickListener() {

            // No closes the dialog and changes nothing.
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        }).show();
    }


}
