package com.renvovel.android.callmanager.callLogger;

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
 * Manages numbers stored in the PrivateNumber table. Each entry keeps the number in its name field
 * and "" in number. Numbers are added by typing or by picking a contact; a long press opens the
 * delete/call menu.
 */
public class FragmentPrivateCall extends Fragment implements View.OnClickListener {
    EditText editTextEnterNum;
    Button textViewFromContact;
    ListView listViewNumber;
    ImageView imageViewAddNumber;
    TextView textViewNoBlockedNumber;
    callBlockerAdapter adapte;
    LinearLayout longPressMenu;
    Button buttonDelete,buttonCall;
    List<model> models=null;
    String deleteNumber;
    int deletePosition;

    public FragmentPrivateCall() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_fragment_call_blocker, container, false);
        longPressMenu=(LinearLayout)rootView.findViewById(R.id.longPressMenu);
        listViewNumber = (ListView) rootView.findViewById(R.id.listViewNumber);
        imageViewAddNumber = (ImageView) rootView.findViewById(R.id.imageViewAddNumber);
        editTextEnterNum = (EditText) rootView.findViewById(R.id.editTextEnterNum);
        textViewNoBlockedNumber = (TextView) rootView.findViewById(R.id.textViewNoBlockedNumber);
        textViewFromContact = (Button) rootView.findViewById(R.id.textViewFromContact);
        buttonCall=(Button)rootView.findViewById(R.id.buttonCall);
        buttonDelete=(Button)rootView.findViewById(R.id.buttonDelete);
        imageViewAddNumber.setOnClickListener(this);
        textViewFromContact.setOnClickListener(this);
        longPressMenu.setOnClickListener(this);
        buttonDelete.setOnClickListener(this);
        buttonCall.setOnClickListener(this);
        // The adapter wraps the `models` list filled by fetchFromDb, and adapte.add writes into
        // that same list.
        adapte=new callBlockerAdapter(getActivity(),R.layout.bolckcallview,fetchFromDb());
        listViewNumber.setAdapter(adapte);
        // Records the row's text and position for the confirm dialog. Returning false leaves the
        // long press unconsumed.
        listViewNumber.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                longPressMenu.setVisibility(View.VISIBLE);
                deleteNumber=((TextView)view.findViewById(R.id.name)).getText().toString();
                deletePosition=position;
                return false;

            }
        });
        // The empty-list hint is decided here from the loaded rows and again after a delete; the
        // add paths hide it.
        if(listViewNumber.getCount()==0)
        {
            textViewNoBlockedNumber.setVisibility(View.VISIBLE);
        }
        else
        {
            textViewNoBlockedNumber.setVisibility(View.GONE);
        }
        return rootView;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imageViewAddNumber) {
            // Entries shorter than 3 characters are ignored: "12" does nothing, "123" is stored.
            // Typed text is saved as-is, without the contact-path cleanup.
            if (editTextEnterNum.getText().length() >= 3) {

                if(textViewNoBlockedNumber.getVisibility()==View.VISIBLE)
                    textViewNoBlockedNumber.setVisibility(View.GONE);
                model m = new model();
                // The row goes to the database first, then into the list, and the field is then
                // cleared.
                insertInDb(editTextEnterNum.getText().toString());
                m.setName(editTextEnterNum.getText().toString());
                m.setNumber("");
                adapte.add(m);
                adapte.notifyDataSetChanged();
                editTextEnterNum.setText(null);
            }
        }
        if (v.getId() == R.id.textViewFromContact) {
            if(textViewNoBlockedNumber.getVisibility()==View.VISIBLE)
            textViewNoBlockedNumber.setVisibility(View.GONE);
            Intent intent = new Intent(Intent.ACTION_PICK,
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
            // Request code 2 must match the case in onActivityResult.
            startActivityForResult(intent, 2);
        }
        if(v.getId()==R.id.longPressMenu)
        {
            longPressMenu.setVisibility(View.GONE);
        }
        if(v.getId()==R.id.buttonDelete)
        {
            showConfirm(1,"You Want to delete this number from Call Logger?");

        }
        if(v.getId()==R.id.buttonCall)
        {
            showConfirm(2,"You Want to call this number?");

        }
    }

    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        // A pick that returns no Intent adds nothing.
        if (data != null) {
            switch (reqCode) {
                case (2):
                    Uri contactData = data.getData();
                    Cursor c = getActivity().getContentResolver().query(contactData, null, null, null, null);
                    c.moveToFirst();
                    int phoneColumn = c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                    Log.d("phone number", c.getString(phoneColumn));
                    // Dashes and spaces are stripped and any "+92" becomes "0": "+92 300-1234567"
                    // becomes "03001234567".
                    String phoneNumber = c.getString(phoneColumn).replaceAll("-", "").replaceAll("\\+92", "0").replaceAll(" ", "");
                    c.close();
                    model m = new model();
                    insertInDb(phoneNumber);
                    m.setName(phoneNumber);
                    m.setNumber("");
                    adapte.add(m);
                    adapte.notifyDataSetChanged();
                    break;
            }
        }
    }
    /**
     * Rebuilds `models` from every stored row. If the query throws, whatever was collected so far
     * is returned, possibly an empty list.
     */
    private List<model> fetchFromDb() {
        SQLiteDatabase db;
        Database Db;
        models= new ArrayList<>();
        Db = new Database(getActivity());
        Db.close();
        db = Db.getReadableDatabase();
        try {
            Cursor cursor = db.rawQuery("SELECT private_number FROM PrivateNumber", null);
            if (cursor.moveToFirst()) {
                do {
                    model m = new model();
                    m.setName(cursor.getString(0));
                    m.setNumber("");
                    models.add(m);
                    Log.d("", "col: " + cursor.getString(0));
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        db.close();
        return models;
    }

    /**
     * Stores the text exactly as given in column private_number.
     */
    private void insertInDb(String privateNumber) {
        SQLiteDatabase db;
        Database Db;
        Db = new Database(getActivity());
        Db.close();
        db = Db.getReadableDatabase();
        ContentValues insertValues = new ContentValues();
        insertValues.put("private_number", privateNumber);
        db.insert("PrivateNumber", null, insertValues);
        db.close();
    }
    /**
     * Deletes every row whose text equals incall exactly.
     */
    private void removeFromDb(String incall)
    {
        SQLiteDatabase db;
        Database Db;
        Db = new Database(getActivity());
        Db.close();
        db = Db.getReadableDatabase();
        try {
            db.delete("PrivateNumber", "private_number=?", new String[]{incall});
        } catch (Exception e) {
            e.printStackTrace();
        }
        db.close();
    }
    /**
     * option 1 deletes and option 2 calls, both using deleteNumber from the last long press. "No"
     * only dismisses and leaves the menu visible.
     */
    private void showConfirm(final int option,String message)
    {
        new AlertDialog.Builder(getActivity())
                .setTitle("Are you Sure ?")
                .setMessage(message)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        switch(option)
                        {
                            case 1:
                                longPressMenu.setVisibility(View.GONE);
                                removeFromDb(deleteNumber);
                                // Re-queries, so every row of that number leaves the list as it
                                // left the table.
                                adapte=new callBlockerAdapter(getActivity(),R.layout.bolckcallview,fetchFromDb());
                                listViewNumber.setAdapter(adapte);
                                textViewNoBlockedNumber.setVisibility(listViewNumber.getCount()==0 ? View.VISIBLE : View.GONE);
                                break;
                            case 2:
                                longPressMenu.setVisibility(View.GONE);
                                // ACTION_CALL places the call without a dialer step and needs the
                                // CALL_PHONE permission.
                                Intent intent = new Intent(Intent.ACTION_CALL);
                                // The name text is the number itself, so it forms the tel: URI
                                // directly.
                                intent.setData(Uri.parse("tel:" + deleteNumber));
                                startActivity(intent);
                                break;
                        }

                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();
    }
}
