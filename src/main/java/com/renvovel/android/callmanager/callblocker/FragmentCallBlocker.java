/*
 * Manages the list of blocked numbers kept in the BlockNumber table. Numbers are added from a text
 * field or a contact pick, and a long-pressed number can be removed or called after confirmation.
 * onCreateView loads the table through fetchFromDb into a callBlockerAdapter. Additions write
 * through insertInDb and append to the adapter directly, while a confirmed delete runs
 * removeFromDb and replaces the adapter with one over a fresh query. A long press must set
 * deleteNumber before the delete or call button is used, since showConfirm reads it.
 */
package com.renvovel.android.callmanager.callblocker;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renvovel.android.callmanager.R;
import com.renvovel.android.callmanager.adapter.callBlockerAdapter;
import com.renvovel.android.callmanager.database.Database;
import com.renvovel.android.callmanager.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 */
public class FragmentCallBlocker extends Fragment implements View.OnClickListener
        {
    public FragmentCallBlocker() {
        // Required empty public constructor
    }
    ListView listViewNumber;
    /**
     * Holds the rows read at creation or after the last delete. Added numbers go into the adapter
     * directly.
     */
    List<model> models=null;
    ImageView imageViewAddNumber;
    EditText editTextEnterNum;
    /**
     * textViewFromContact is a Button, and its click starts the contact picker.
     */
    Button textViewFromContact,buttonDelete,buttonCall;
    callBlockerAdapter adapte;
                TextView textViewNoBlockedNumber;
    LinearLayout longPressMenu;
    /**
     * Text of the long-pressed row's R.id.name view, which holds the stored number; used for both
     * the delete and the call.
     */
    String deleteNumber;
    /**
     * Index of the long-pressed row.
     */
    int deletePosition;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.fragment_fragment_call_blocker, container, false);

        longPressMenu=(LinearLayout) view.findViewById(R.id.longPressMenu);
        listViewNumber=(ListView) view.findViewById(R.id.listViewNumber);
        imageViewAddNumber=(ImageView) view.findViewById(R.id.imageViewAddNumber);
        editTextEnterNum=(EditText) view.findViewById(R.id.editTextEnterNum);
        textViewNoBlockedNumber= (TextView) view.findViewById(R.id.textViewNoBlockedNumber);
        textViewFromContact= (Button) view.findViewById(R.id.textViewFromContact);
        buttonCall=(Button) view.findViewById(R.id.buttonCall);
        buttonDelete=(Button) view.findViewById(R.id.buttonDelete);

        imageViewAddNumber.setOnClickListener(this);
        textViewFromContact.setOnClickListener(this);
        longPressMenu.setOnClickListener(this);
        buttonDelete.setOnClickListener(this);

        buttonCall.setOnClickListener(this);

        // Filled once from the table; added numbers are appended to this adapter without a
        // re-query.
        adapte=new callBlockerAdapter(getActivity(),R.layout.bolckcallview,fetchFromDb());
        listViewNumber.setAdapter(adapte);
        // A long press records the row's number and position and shows the menu; returning false
        // reports the event as not consumed.
        listViewNumber.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                longPressMenu.setVisibility(View.VISIBLE);
                deleteNumber= ((TextView) view.findViewById(R.id.name)).getText().toString();
                deletePosition=position;
                return false;
            }
        });
        if (listViewNumber.getCount()==0){
            textViewNoBlockedNumber.setVisibility(View.VISIBLE);
        }else {
            textViewNoBlockedNumber.setVisibility(View.GONE);
        }
        return view;

    }

            @Override
            public void onClick(View v) {
                // Requires more than three characters: "1234" is added, while "123" is ignored
                // silently. The text is stored as typed, without the cleanup applied to contact
                // numbers.
                if (v.getId()==R.id.imageViewAddNumber && editTextEnterNum.getText().length()>3){
                    // The label is hidden here because rows are appended straight to the adapter
                    // and the count check in onCreateView does not run again.
                    if(textViewNoBlockedNumber.getVisibility()==View.VISIBLE){
                        textViewNoBlockedNumber.setVisibility(View.GONE);
                    }
                    model m = new model();
                    // Written to the table first, then shown; the row gets an empty number field,
                    // as rows from fetchFromDb do.
                    insertInDb(editTextEnterNum.getText().toString());
                    m.setName(editTextEnterNum.getText().toString());
                    m.setNumber("");
                    adapte.add(m);

                    adapte.notifyDataSetChanged();
                    // Clearing the field means a second tap fails the length check instead of
                    // adding the same number again.
                    editTextEnterNum.setText(null);
                }
                if (v.getId()==R.id.textViewFromContact){
                    // The label is hidden as soon as the picker opens, before any number is
                    // chosen.
                    if(textViewNoBlockedNumber.getVisibility()==View.VISIBLE){
                        textViewNoBlockedNumber.setVisibility(View.GONE);
                    }
                    Intent intent = new Intent(Intent.ACTION_PICK,
                            ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
                    // Request code 2 is the only one onActivityResult handles.
                    startActivityForResult(intent, 2);
                }
                if(v.getId()==R.id.longPressMenu){
                    longPressMenu.setVisibility(View.GONE);

                }
                if (v.getId()==R.id.buttonDelete){
                    showConfirm(1,"You Want to delete this number from call Block?");

                }

                if (v.getId()==R.id.buttonCall){
                    showConfirm(2,"You Want to call this number?");

                }
            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                super.onActivityResult(requestCode, resultCode, data);

                // Any result carrying data is handled; a result with no data adds nothing.
                if (data != null) {

                    switch (requestCode) {
                        case 2:
                            // Get the URI and query the content provider for the phone number
                            Uri contactUri = data.getData();
                            // Queries the picked phone row, moves to its first row and reads the
                            // NUMBER column.
                            Cursor cursor = getActivity().getContentResolver().query(contactUri, null, null, null, null);
                            cursor.moveToFirst();
                            int numberIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                            Log.d("phone number", cursor.getString(numberIndex));
                            // Removes dashes, replaces each "+92" with "0", then removes spaces.
                            // For example, "+92 300-1234567" becomes "+92 3001234567", then "0
                            // 3001234567", then "03001234567".
                            String num=cursor.getString(numberIndex).replaceAll("-","").replaceAll("\\+92","0").replaceAll(" ","");
                            cursor.close();
                            model m = new model();
                            // Stored and appended the same way as a typed number; the list is not
                            // re-read.
                            insertInDb(num);
                            m.setName(num);
                            m.setNumber("");
                            adapte.add(m);
                            adapte.notifyDataSetChanged();

                            break;
                    }
                }
            }

    private List<model> fetchFromDb() {


        // Replaced on each call; the adapter built from it is the one that later additions append
        // to.
        models =new ArrayList<>();
        Database Db = new Database(getActivity());
          Db.close();
        SQLiteDatabase db = Db.getReadableDatabase();

        try {
            // Only block_number is read, in table order with no ORDER BY. Each row becomes a model
            // with the number as its name and an empty number.
            Cursor cursor = db.rawQuery("SELECT block_number FROM BlockNumber",null);
            // An empty table gives an empty list and leaves the empty label visible.
            if(cursor.moveToFirst()){
                do
                {
                    model m=new model();
                    m.setName(cursor.getString(0));
                    m.setNumber("");
                    models.add(m);
                    Log.d("","col: "+cursor.getString(0));
                }while (cursor.moveToNext());
            }
            cursor.close();



        } catch (Exception e) {

            // A failed query is only logged; rows read before the failure remain in the list.
            e.printStackTrace();
        }
        db.close();
        return models;
    }
    private void insertInDb(String blockNumber) {
        Database Db = new Database(getActivity());
        Db.close();
        // The insert runs on the handle from getReadableDatabase, opened after the helper was
        // closed; the handle is closed once the row is written.
        SQLiteDatabase db = Db.getReadableDatabase();
        ContentValues insertValues = new ContentValues();
        insertValues.put("block_number", blockNumber);
        db.insert("BlockNumber", null, insertValues);
        db.close();
    }
    /**
     * Deletes every row with that number. A number stored twice loses both rows.
     */
    private void removeFromDb(String incall) {
                Database Db = new Database(getActivity());
                Db.close();
                SQLiteDatabase db = Db.getReadableDatabase();
                 String BV ="DELETE block_number from BlockNumber WHERE block_number='" + incall + "' ";
                try {


                    // The number is bound as a selection argument, so its text is never spliced
                    // into SQL; a failure is only logged.
                    db.delete("BlockNumber", "block_number=?", new String[]{incall});



                } catch (Exception e) {
                    e.printStackTrace();
                }
                db.close();


            }
    /**
     * Only codes 1 (delete) and 2 (call) are handled; any other code makes Yes do nothing.
     */
    private void showConfirm(final int option , String message) {


        final AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());


        alert.setTitle("Are you Sure ?").setMessage(message)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int whichButton) {
                        switch (option){
                            case 1:

                                longPressMenu.setVisibility(View.GONE);
                                removeFromDb(deleteNumber);

                                // The list is re-queried, so every row of that number leaves it
                                // as it left the table.
                                adapte=new callBlockerAdapter(getActivity(),R.layout.bolckcallview,fetchFromDb());
                                listViewNumber.setAdapter(adapte);
                                // Recounts after the reload, so removing the last number brings
                                // the empty label back.
                                textViewNoBlockedNumber.setVisibility(listViewNumber.getCount()==0 ? View.VISIBLE : View.GONE);
                                break;
                            case 2:
                                longPressMenu.setVisibility(View.GONE);
                                // ACTION_CALL dials the selected blocked number directly.
                                Intent intent = new Intent(Intent.ACTION_CALL);
                                intent.setData(Uri.parse("tel:" + deleteNumber));
                                startActivity(intent);
                                break;


                        }
                    }
                }).setNegativeButton("No", new DialogInterface.OnClickListener() {

            // No dismisses the dialog and keeps the number.
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        }).show();

    }

        }
