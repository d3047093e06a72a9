/*
 * Lists blocked-call log entries from the BlockNumberLog table and lets the user delete one entry,
 * delete every entry for a number, or call it. Data flows from fetchFromDb into an adapter of type
 * adapter. A long press on a row fills deleteNumber and deleteTime and shows the menu. Menu
 * buttons go through onClick to showConfirm, whose Yes branch deletes through removeFromDb or
 * removeAllFromDb, then rebuilds the adapter from a new query and resets the empty label. The
 * selection fields are instance fields, so each fragment keeps its own selection.
 */
package com.renvovel.android.callmanager.callblocker;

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
import com.renvovel.android.callmanager.adapter.adapter;
import com.renvovel.android.callmanager.database.Database;
import com.renvovel.android.callmanager.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 */
public class FragmentBlockLogs extends Fragment implements View.OnClickListener {

    /**
     * Shown by a long press; hidden by tapping it or by any confirmed action.
     */
    LinearLayout longPressMenu;
    Button buttonDelete,buttonCall,buttonDeleteAll;
    List<model> models=null ;
    ListView listViewNumber;
    adapter adapte;
    /**
     * Text of the long-pressed row's R.id.name view; compared with block_number and used as the
     * dialed number.
     */
    String deleteNumber;
    TextView textViewNoBlockedNumber;
    /**
     * Text of the same row's R.id.number view; compared with call_time for a single delete.
     */
    String deleteTime;
    int deletePosition;
    public FragmentBlockLogs() {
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
        buttonDelete= (Button) view.findViewById(R.id.buttonDelete);
        buttonCall= (Button) view.findViewById(R.id.buttonCall);
        buttonDeleteAll= (Button) view.findViewById(R.id.buttonDeleteAll);
        longPressMenu=(LinearLayout) view.findViewById(R.id.longPressMenu);
        listViewNumber=(ListView) view.findViewById(R.id.listViewNumber);
        textViewNoBlockedNumber= (TextView) view.findViewById(R.id.textViewNoBlockedNumber);
        // Records the pressed row's texts and position for the menu actions; returning false
        // reports the long press as not consumed.
        listViewNumber.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                longPressMenu.setVisibility(View.VISIBLE);
                deleteNumber= ((TextView) view.findViewById(R.id.name)).getText().toString();
                deleteTime= ((TextView) view.findViewById(R.id.number)).getText().toString();

                deletePosition=position;
                return false;
            }
        });
        buttonDelete.setOnClickListener(this);
        buttonCall.setOnClickListener(this);
        buttonDeleteAll.setOnClickListener(this);
        longPressMenu.setOnClickListener(this);
        // Built once here over the current table; later updates replace the adapter rather than
        // changing this list.
        adapte=new adapter(getActivity(),R.layout.view,fetchFromDb());
        listViewNumber.setAdapter(adapte);

        // The empty label is decided here from the row count, and again after each delete.
        if (listViewNumber.getCount()==0){
            textViewNoBlockedNumber.setVisibility(View.VISIBLE);
        }else {
            textViewNoBlockedNumber.setVisibility(View.GONE);
        }
        return view;
    }
    /**
     * protected, as are the two remove methods, so a subclass can override them; each opens its
     * own database handle and closes it before returning.
     */
    protected List<model> fetchFromDb() {


        models =new ArrayList<>();
        Database Db = new Database(getActivity());
        Db.close();
        SQLiteDatabase db = Db.getReadableDatabase();

        try {
            // Newest first; only the first two columns are read, by position, into name and
            // number, so the table's column order sets which values show.
            Cursor cursor = db.rawQuery("SELECT * FROM BlockNumberLog ORDER BY call_time DESC",null);
            // An empty table skips the loop and yields an empty list, which keeps the empty label
            // visible.
            if(cursor.moveToFirst()){
                do
                {
                    model m=new model();
                    m.setName(cursor.getString(0));
                    m.setNumber(cursor.getString(1));

                    models.add(m);
                    Log.d("","col: "+cursor.getString(0));
                }while (cursor.moveToNext());
            }
            cursor.close();



        } catch (Exception e) {

            // Errors are only logged; the list holds whatever rows were read before the failure.
            e.printStackTrace();
        }
        db.close();
        return models;
    }
    @Override
    public void onClick(View v) {
        // Tapping the menu itself dismisses it with no action.
        if(v.getId()==R.id.longPressMenu){
            longPressMenu.setVisibility(View.GONE);
        }
        if (v.getId()==R.id.buttonDelete){
            // Option 1 deletes the selected entry, 2 calls, and 3 deletes all entries for the
            // number; these codes must match the cases in showConfirm.
            showConfirm(1,"You Want to delete this number from call Block?");

        }
        if (v.getId()==R.id.buttonDeleteAll){
            showConfirm(3,"You Want to delete all logs for this number from call Blocker?");

        }
        if (v.getId()==R.id.buttonCall){ showConfirm(2,"You Want to call this number?"); }
    }
    protected void removeFromDb(String incall,String time) {
        Database Db = new Database(getActivity());
        Db.close();
        SQLiteDatabase db = Db.getReadableDatabase();

        try {
            // Both block_number and call_time must match, so for a number blocked several times at
            // distinct times only the selected log entry is removed.
            db.delete("BlockNumberLog", "block_number=? and call_time=?", new String[]{incall, time});
        } catch (Exception e) {
            e.printStackTrace();
        }
        db.close();
    }
    protected void removeAllFromDb(String incall) {
        Database Db = new Database(getActivity());
        Db.close();
        SQLiteDatabase db = Db.getReadableDatabase();

        try {
            // Matches block_number only, so every log entry for the number is removed.
            db.delete("BlockNumberLog", "block_number=?", new String[]{incall});
        } catch (Exception e) {
            e.printStackTrace();
        }
        db.close();
    }
    /**
     * option is captured by the Yes listener; any code other than 1, 2 or 3 does nothing on Yes.
     */
    private void showConfirm(final int option , String message) {
        final AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());

        alert.setTitle("Are you Sure ?").setMessage(message)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int whichButton) {
                        switch (option){
                            case 1:

                                // Detach, delete, then attach a new adapter over a fresh query, so
                                // the list shows the table after the delete and the empty label
                                // follows the new count.
                                listViewNumber.setAdapter(null);
                                longPressMenu.setVisibility(View.GONE);
                                removeFromDb(deleteNumber,deleteTime);
                                adapte=new adapter(getActivity(),R.layout.view,fetchFromDb());
                                listViewNumber.setAdapter(adapte);
                                textViewNoBlockedNumber.setVisibility(listViewNumber.getCount()==0 ? View.VISIBLE : View.GONE);

                                break;
                            case 2:
                                longPressMenu.setVisibility(View.GONE);
                                // ACTION_CALL dials at once, with the selected name text as the
                                // number.
                                Intent intent = new Intent(Intent.ACTION_CALL);
                                intent.setData(Uri.parse("tel:" + deleteNumber));
                                startActivity(intent);
                                break;

                            case 3:
                                // Same sequence as option 1, but all entries for the number are
                                // removed.
                                listViewNumber.setAdapter(null);
                                longPressMenu.setVisibility(View.GONE);
                                removeAllFromDb(deleteNumber);
                                adapte=new adapter(getActivity(),R.layout.view,fetchFromDb());
                                listViewNumber.setAdapter(adapte);
                                textViewNoBlockedNumber.setVisibility(listViewNumber.getCount()==0 ? View.VISIBLE : View.GONE);

                                break;

                        }
                    }
                }).setNegativeButton("No", new DialogInterface.OnClickListener() {

            // No dismisses the dialog with no change.
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        }).show();
    }

}
