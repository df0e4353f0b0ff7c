/*
 * Hides a grid of pictures loaded from DataBaseHelper until the user passes the lock chosen in the
 * options menu, and manages that lock. All lock state lives in the private preferences file
 * "hello". The "security" key holds the mode: "lock" for the 4 PIN, "screen" for the phone's
 * credential check, or "NULL". The "lock" key becomes "saved" once a PIN exists, and "Password"
 * and "color" hold the PIN and the security answer. onCreateView loads every row and hides the
 * grid. unlock runs whenever the tab becomes visible and reveals the grid, either directly,
 * through the PIN dialog, or through the credential activity whose result arrives in
 * onActivityResult. The menu handlers read and rewrite the same keys, and set_lock is the only
 * place a new PIN is stored.
 */
package com.melvaria.whatsappstatussaver.Fragments;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.melvaria.whatsappstatussaver.Database.DataBaseHelper;
import com.melvaria.whatsappstatussaver.Gallery.User;
import com.melvaria.whatsappstatussaver.R;
import com.melvaria.whatsappstatussaver.Vault.picture_list_adapter;

import java.util.ArrayList;

public class lock_fragment extends Fragment {
    /**
     * Assigned in onCreateView, so unlock and the menu handlers can only use it after the view has
     * been created.
     */
    SharedPreferences sharedPreferences;
    /**
     * Shared editor; each change path ends with commit, which writes to disk synchronously before
     * returning.
     */
    SharedPreferences.Editor editor;


    picture_list_adapter pl_adapter;
    RecyclerView recyclerView;
    DataBaseHelper myDb;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, menu_protect would never be inflated and its items would never reach
        // onOptionsItemSelected.
        setHasOptionsMenu(true);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_recyclerview,container,false);

        sharedPreferences = getActivity().getSharedPreferences("hello",Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        myDb = new DataBaseHelper(getContext());
        ArrayList<User> list = new ArrayList<>();
        // SELECT * returns the columns ID, Name, image, which is why the loop below reads indexes
        // 1 and 2.
        Cursor data = myDb.getListContents();
        // With no rows, the toast is shown and the grid receives an empty list.
        if(data.getCount() == 0){
            Toast.makeText(getContext(),"There is no Pictures inside your Private Gallery",Toast.LENGTH_SHORT).show();
        }
        else {
            while(data.moveToNext()){
                User u = new User(data.getString(1),data.getBlob(2));
                list.add(u);
            }
        }
        // The cursor is no longer needed once every row has been turned into a User.
        data.close();

        recyclerView = view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new GridLayoutManager(this.getContext(),3));
        pl_adapter = new picture_list_adapter(getContext(),list);

        recyclerView.setAdapter(pl_adapter);
        // Hidden by default. Only unlock, or a successful credential result, makes the grid
        // visible.
        recyclerView.setVisibility(View.INVISIBLE);
        // setUserVisibleHint may have run before the view existed, when it could not unlock. So a
        // tab that is already visible at creation unlocks here instead.
        if (getUserVisibleHint()) {
            unlock();
        }

        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The gallery stays hidden until the stored lock opens it, each time its tab is shown.
        if (getView() != null) {
            // Before onCreateView, recyclerView and sharedPreferences are still null, which is why
            // the hint is acted on only once the view exists. Hiding the grid on every hint change
            // means that coming back to the tab asks for the lock again.
            recyclerView.setVisibility(View.INVISIBLE);
            if (isVisibleToUser) {
                unlock();
            }
        }
    }

    /**
     * Shows the gallery through the stored mode: the 4 PIN, or the phone's own confirmation of its
     * screen lock. With later, no mode, or a phone without a screen lock, it shows at once.
     */
    private void unlock() {
        // Example: "lock" opens the PIN dialog and "screen" asks the phone. "NULL", or any other
        // value, ends in the final else and shows the grid straight away.
        String radio_lock = sharedPreferences.getString("security", "NULL");
        if (radio_lock.equals("lock")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            // Reuses the change-password layout with its forgot link hidden, so this dialog only
            // checks the PIN.
            View v = getLayoutInflater().inflate(R.layout.change_password, null);
            final EditText password = v.findViewById(R.id.old_password);
            v.findViewById(R.id.txt_forgot).setVisibility(View.GONE);
            builder.setMessage("Enter Password");
            builder.setView(v);

            final AlertDialog dialog = builder.create();
            v.findViewById(R.id.btn_change).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A wrong entry leaves the dialog open for another try. When no Password was
                    // ever saved, the typed text is compared with the default "NULL".
                    if (sharedPreferences.getString("Password", "NULL").equals(password.getText().toString())) {
                        recyclerView.setVisibility(View.VISIBLE);
                        dialog.dismiss();
                    } else {
                        Toast.makeText(getContext(), " Password is incorrect", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            dialog.show();
            // Returning here keeps the PIN case from reaching the keyguard path below.
            return;
        }
        KeyguardManager keyguardManager = (KeyguardManager) getContext().getSystemService(Context.KEYGUARD_SERVICE);
        // createConfirmDeviceCredentialIntent returns null when the phone has no secure lock
        // screen. That null lands in the else branch, which shows the grid.
        Intent intent = radio_lock.equals("screen") ? keyguardManager.createConfirmDeviceCredentialIntent(null, null) : null;
        if (intent != null) {
            // The outcome comes back to onActivityResult, and the grid stays hidden until then.
            startActivityForResult(intent, 1);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * This class only calls startActivityForResult with request code 1, so requestCode is not
     * compared.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled confirmation keeps the gallery hidden.
        if (resultCode == Activity.RESULT_OK) {
            recyclerView.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_protect,menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case R.id.change_password:
                change_lock_check();
                break;
            case R.id.remove_password:
                remove_password();
                break;
            case R.id.set_password:
                alert_show();

                break;
            default:

        }

        // Every case falls through to the base class, which returns false for items it does not
        // handle itself.
        return super.onOptionsItemSelected(item);
    }

    private void change_lock_check() {
        String  radio_lock = sharedPreferences.getString("security", "NULL");
        String lockstatus = sharedPreferences.getString(  "lock", "NULL");
        // Only mode "lock" with a saved PIN opens the change dialog. A PIN saved under another
        // mode gets a hint to switch modes, and no saved PIN at all gets a notice.
        if(!radio_lock.equals("NULL")  && radio_lock.equals("lock") && lockstatus.equals("saved")) {
            change_lock();
        }
        else if(lockstatus.equals("saved")){
            Toast.makeText(getContext(),"Please Select 4 PIN Password in security settigs to change password",Toast.LENGTH_LONG).show();
        }
        else {
            Toast.makeText(getContext(),"Till now didn't set 4 PIN Password",Toast.LENGTH_LONG).show();
        }
    }


    private void remove_password() {
        String  radio_lock = sharedPreferences.getString("security", "NULL");
        String  lockstatus = sharedPreferences.getString(  "lock", "NULL");
        // This branch holds only when security is "NULL" and no PIN is saved. With security "NULL"
        // but lock "saved", none of the branches match and the method shows nothing.
        if(radio_lock.equals("NULL") && !radio_lock.equals("screen") && !radio_lock.equals("lock") && !lockstatus.equals("saved")) {
            Toast.makeText(getContext(),"Till now didn't set Password",Toast.LENGTH_SHORT).show();
        }
        else if(radio_lock.equals("later")){
            Toast.makeText(getContext(),"You selected Later option in Security Settings , Please set Password",Toast.LENGTH_LONG).show();
        }
        else if(radio_lock.equals("screen")){
            // Only the mode is cleared. Any saved PIN and answer remain, so choosing the 4 PIN
            // later through alert_show switches straight back to them.
            editor.putString("security","NULL");
            editor.commit();
            Toast.makeText(getContext(),"Screen lock password removed successfully",Toast.LENGTH_SHORT).show();
        }
        else if(radio_lock.equals("lock") && lockstatus.equals("saved")){
            // Clears the PIN, its saved flag, the mode and the security answer together in one
            // commit.
            editor.putString("Password","NULL");
            editor.putString("lock", "NULL");
            editor.putString("security", "NULL");
            editor.putString("color", "NULL");
            editor.commit();
            Toast.makeText(getContext(),"4 PIN password removed successfully",Toast.LENGTH_SHORT).show();
        }

    }

    private void change_lock(){


        // Asks for the current PIN before set_lock replaces it. The forgot link opens the
        // security-question dialog instead.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        LayoutInflater inflater = getLayoutInflater();
        View v = inflater.inflate(R.layout.change_password, null);
        final EditText old_password = v.findViewById(R.id.old_password);
        final TextView txtForgot = v.findViewById(R.id.txt_forgot);
        final Button btn_change= v.findViewById(R.id.btn_change);
        builder.setMessage("Change Password");
        builder.setView(v);

        final AlertDialog dialog = builder.create();
        btn_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String oldpassword = sharedPreferences.getString("Password","NULL");
                String old = old_password.getText().toString();
                // A match opens the set_lock dialog and then closes this one; a wrong PIN keeps
                // this dialog open.
                if(oldpassword.equals(old)){
                    set_lock();
                    dialog.dismiss();
                }
                else {
                    Toast.makeText(getContext()," Password is incorrect",Toast.LENGTH_SHORT).show();

                }


            }


        });
        txtForgot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                forgot();
                dialog.dismiss();
            }
        });
        dialog.show();


    }

    private void forgot(){

        // Lets the user replace the PIN by giving the answer stored under "color" instead of the
        // old PIN.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        LayoutInflater inflater = getLayoutInflater();
        View v = inflater.inflate(R.layout.forgot_password_dialog, null);

        final EditText txt_color = v.findViewById(R.id.txt_color);
        final Button btn_change= v.findViewById(R.id.btn_change);
        builder.setMessage("Enter Security Question");
        builder.setView(v);

        final AlertDialog dialog = builder.create();
        btn_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String color = sharedPreferences.getString("color","NULL");
                String Txt_color = txt_color.getText().toString();
                // The comparison is exact and case-sensitive, because it uses String.equals on the
                // raw text.
                if(color.equals(Txt_color)){
                    set_lock();
                    dialog.dismiss();
                }
                else {
                    Toast.makeText(getContext(),"Your answer is incorrect",Toast.LENGTH_SHORT).show();
                }


            }

        });
        dialog.show();
    }


    private void alert_show() {
        // Lets the user pick the lock mode. Each radio click saves its choice and closes the
        // chooser.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        LayoutInflater inflater = getLayoutInflater();
        View v = inflater.inflate(R.layout.activity_security, null);
        final RadioButton radioBtn_inbuilt = v.findViewById(R.id.radioBtn_inbuilt);
        final RadioButton radioBtn_lock= v.findViewById(R.id.radioBtn_lock);
        builder.setMessage("Set Password");
        builder.setView(v);

        final AlertDialog dialog = builder.create();
        // Pre-checks the radio matching the stored mode. With any other mode, both radios keep
        // their layout defaults.
        String save_password = sharedPreferences.getString("security", "NULL");
        if(save_password.equals("screen")){
            radioBtn_inbuilt.setChecked(true);
            radioBtn_lock.setChecked(false);
        }
        else  if(save_password.equals("lock")){
            radioBtn_lock.setChecked(true);
            radioBtn_inbuilt.setChecked(false);
        }

        radioBtn_inbuilt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone-credential mode is only stored from Lollipop on. Older versions get an
                // explanation dialog and nothing is written.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                    radioBtn_inbuilt.setChecked(true);
                    radioBtn_lock.setChecked(false);
                    editor.putString("security","screen");
                    editor.commit();
                    dialog.dismiss();
                    Toast.makeText(getContext(),"Your Phone's Screen Lock is Set as Password",Toast.LENGTH_SHORT).show();
                }
                else {
                    dialog.dismiss();

                    AlertDialog.Builder builder1 = new AlertDialog.Builder(getContext());
                    builder1.setMessage("Your phone's Current Android version (below LOLLIPOP Version) will not support Screen lock option, please Select 4 PIN Lock Password  ")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            })
                    ;
                    AlertDialog alert = builder1.create();
                    alert.setTitle("Not Supported");
                    alert.show();
                }
            }
        });
        radioBtn_lock.setOnClickListener(new View.OnClickListener()

        {
            @Override
            public void onClick(View v) {
                radioBtn_lock.setChecked(true);
                radioBtn_inbuilt.setChecked(false);
                String  radio_lock = sharedPreferences.getString("security", "NULL");
                String lockstatus = sharedPreferences.getString(  "lock", "NULL");
                // Worked cases: if the mode is already "lock", nothing is written. If a PIN is
                // saved while the mode is "screen", "later" or "NULL", the else below switches the
                // mode to "lock". If there is no PIN and the mode is not "lock", set_lock opens so
                // the user can create one.
                if(!radio_lock.equals("NULL")  && radio_lock.equals("lock") || lockstatus.equals("saved"))
                {
                    if(!radio_lock.equals("NULL")  && radio_lock.equals("lock") || !lockstatus.equals("saved")) {
                        if(radio_lock.equals("screen") ){
                            editor.putString("security","lock");
                            editor.commit();
                        }
                    }
                    else {
                        // a PIN is already saved, switch back to it
                        editor.putString("security","lock");
                        editor.commit();
                    }
                }
                else {
                    set_lock();

                }

                // The chooser closes in every case, while any set_lock dialog opened above stays
                // on screen by itself.
                dialog.dismiss();
            }
        });
        dialog.show();
    }




    private void set_lock() {

        // Shared by alert_show, change_lock and forgot to save a new PIN together with its
        // security answer.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view1 = inflater.inflate(R.layout.set_password,null);
        final EditText password = view1.findViewById(R.id.password1);
        final EditText color = view1.findViewById(R.id.color);
        final Button btn_set = view1.findViewById(R.id.btn_set);

        builder.setMessage("Set Password");
        builder.setView(view1);

        final AlertDialog dialog = builder.create();
        btn_set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String txt_password1 = password.getText().toString();
                String txt_color = color.getText().toString();

                // matches("") is true only for an empty string, so a blank field blocks saving,
                // but a field of spaces is accepted.
                if(txt_password1.matches("") || txt_color.matches("")){
                    Toast.makeText(getContext(),"Please Fill all Data",Toast.LENGTH_SHORT).show();
                }
                else {
                    editor.putString("Password",txt_password1);
                    editor.putString("color",txt_color);
                    // Saving always switches the mode to "lock" and marks the PIN saved.
                    // change_lock_check, remove_password and the lock radio all test those two
                    // values.
                    editor.putString("security","lock");
                    editor.putString("lock","saved");
                    editor.commit();
                    Toast.makeText(getContext()," Password successfully saved",Toast.LENGTH_SHORT).show();
                    dialog.dismiss();

                }
            }
        });
        dialog.show();
    }

}
