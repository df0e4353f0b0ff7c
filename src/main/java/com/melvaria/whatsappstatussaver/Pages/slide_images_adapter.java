/*
 * Shows status picture files in a ViewPager, one page per file, each with Save, Share and Lock
 * buttons. Save copies the file into a fixed folder, and Share passes a file URI to
 * Classes.image_share, or a FileProvider content URI from Android N on. Lock stores the picture as
 * PNG bytes in the database through DataBaseHelper, but only once a security mode is kept under
 * "security" in the "hello" preferences. If no mode is set, alert_show asks for one, and set_lock
 * records a password. Each instantiateItem call reassigns the shared database, preference and list
 * fields, so the listeners of every page use the instances set last.
 */
package com.melvaria.whatsappstatussaver.Pages;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.support.v4.content.FileProvider;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Toast;

import com.melvaria.whatsappstatussaver.Data.Classes;
import com.melvaria.whatsappstatussaver.Database.DataBaseHelper;
import com.melvaria.whatsappstatussaver.Gallery.User;
import com.melvaria.whatsappstatussaver.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class slide_images_adapter extends PagerAdapter {
    private LayoutInflater inflater;
    private Context context;
    private int pic_position;
    private ArrayList<File> pictures_data;
    private DataBaseHelper myDb;
    /**
     * Folder prefix for Save; the file name is appended with no separator, so the value must keep
     * its trailing slash.
     */
    private static String PICTURES_PATH = "sdcard/WhatsApp Status/Status Pictures/";

    /**
     * Rebuilt from every database row each time a page is built, with column 1 as the name and
     * column 2 as the image blob.
     */
    private ArrayList<User> theList;
    /**
     * Assigned in instantiateItem; the listeners read "security", "lock", "Password" and "color"
     * from it when clicked, not when the page is built.
     */
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;

    public slide_images_adapter(Context context, int pic_position, ArrayList<File> pictures_data) {
        this.context = context;
        this.pic_position = pic_position;
        this.pictures_data = pictures_data;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Positions passed to instantiateItem index pictures_data, so they run from 0 to size minus
     * one.
     */
    public int getCount() {
        return pictures_data.size();
    }

    /**
     * instantiateItem returns the root view it added, so the view itself is the page key.
     */
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    /**
     * Nothing is saved, so the pager restores no adapter state after recreation.
     */
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    public Parcelable saveState() {
        return null;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // Called after each removal, so every destroyed page triggers a data-set change on the
        // pager.
        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }


    @Override
    public Object instantiateItem(final ViewGroup container, int position) {
        // attachToRoot is false because the view is added to the container explicitly further
        // down.
        final View view = inflater.inflate(R.layout.slide_images, container, false);

        ImageView imageView = view.findViewById(R.id.image);
        imageView.setImageURI(Uri.fromFile(pictures_data.get(position)));

        // A new helper and editor replace the fields on every page build; an older page's
        // listeners then use these new instances.
        myDb = new DataBaseHelper(context);
        sharedPreferences = context.getSharedPreferences("hello", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        theList = new ArrayList<>();
        Cursor data = myDb.getListContents();
        if (data.getCount() != 0) {

            while (data.moveToNext()) {
                User user = new User(data.getString(1), data.getBlob(2));

                theList.add(user);

            }
        }
        // Closed after all rows are read; an empty cursor skips the loop but is still closed here.
        data.close();


        ImageButton Save = view.findViewById(R.id.Save);
        ImageButton Share = view.findViewById(R.id.Share);
        ImageButton Lock = view.findViewById(R.id.Lock);

        final File pictureFile = pictures_data.get(position);

        // Index 0 puts the new page first among the container's children; the same view is
        // returned as the page key.
        container.addView(view, 0);


        Share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before Android N a plain file URI is shared; from N on a content URI comes from
                // FileProvider, whose authority string must match the provider registered for the
                // app.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    Classes.image_share(context, Uri.fromFile(pictureFile));
                } else {
                    Uri data = FileProvider.getUriForFile(context, "com.melvaria.whatsappstatussaver.provider", pictureFile);
                    Classes.image_share(context, data);
                }
            }

        });


        Save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The target is the fixed folder plus the source file name, so saving the same
                // name again targets the same path. A copy error shows UnSuccess.
                File new_file = new File(PICTURES_PATH + pictureFile.getName());
                try {
                    Classes.CopyAndSaveFiles_picture(pictureFile, new_file, context);

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context, "UnSuccess", Toast.LENGTH_SHORT).show();
                }


            }
        });


        Lock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "NULL" is the default when no mode is stored, which opens the settings dialog;
                // only "screen", "lock" and "later" go on to store the picture, and any other
                // value does nothing.
                String txt = sharedPreferences.getString("security", "NULL");
                Log.d("pic", "onClick: " + txt);
                if (txt.equals("NULL")) {

                    alert_show();
                } else if (txt.equals("screen") || txt.equals("lock") || txt.equals("later")) {


                    // Looks up rows by file name; the loop keeps the id of the last row returned,
                    // and -1 stays when there is none.
                    Cursor cursor = myDb.getItemID(pictureFile.getName());
                    int itemID = -1;
                    while (cursor.moveToNext()) {
                        itemID = cursor.getInt(0);
                    }
                    cursor.close();
                    // A matching name asks for confirmation first; "Yes" stores the bytes under
                    // the same name again, "No" only closes the dialog.
                    if (itemID > -1) {

                        Log.d("imageName", "onClick: " + pictureFile.getName() + "  " + itemID);

                        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setMessage("Do you want to Save this picture again ?").setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // decodeFile yields null for a file it cannot decode; then
                                // bitmapToByteArray gives null, which addData refuses.
                                Bitmap bitmap = BitmapFactory.decodeFile(pictureFile.getAbsolutePath());

                                byte[] bytes = bitmapToByteArray(bitmap);
                                Log.d("pic", Arrays.toString(bytes));

                                addData(pictureFile.getName(), bytes);
                            }
                        })

                                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                    }
                                });

                        AlertDialog alert = builder.create();
                        alert.setTitle("Picture is already exists!");
                        alert.show();

                    } else {
                        // No row has this name, so the picture is stored without asking.
                        Bitmap bitmap = BitmapFactory.decodeFile(pictureFile.getAbsolutePath());

                        byte[] bytes = bitmapToByteArray(bitmap);
                        Log.d("pic", Arrays.toString(bytes));

                        addData(pictureFile.getName(), bytes);

                    }


                }
            }

        });
        return view;

    }


    /**
     * Builds the security dialog, pre-checks the radio button of the stored mode and lets each
     * button save its choice and close the dialog.
     */
    private void alert_show() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(R.layout.activity_security_main, null);

        final RadioButton radioBtn_inbuilt = view.findViewById(R.id.radioBtn_inbuilt);
        final RadioButton radioBtn_lock = view.findViewById(R.id.radioBtn_lock);
        final RadioButton radioBtn_later = view.findViewById(R.id.radioBtn_later);



        builder.setMessage("Security Settings");
        builder.setView(view);

        final AlertDialog security_dialog = builder.create();


        // With "NULL" or an unknown value, none of the three buttons starts checked.
        String txt = sharedPreferences.getString("security", "NULL");
        if (txt.equals("screen")) {
            radioBtn_inbuilt.setChecked(true);
            radioBtn_lock.setChecked(false);
            radioBtn_later.setChecked(false);

        } else if (txt.equals("lock")) {
            radioBtn_lock.setChecked(true);
            radioBtn_inbuilt.setChecked(false);
            radioBtn_later.setChecked(false);

        } else if (txt.equals("later")) {
            radioBtn_later.setChecked(true);
            radioBtn_lock.setChecked(false);
            radioBtn_inbuilt.setChecked(false);
        }


        radioBtn_inbuilt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The screen-lock mode is accepted only on Lollipop or later; below that the
                // dialog closes, a notice asks for the PIN option and "security" is left
                // unchanged.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    radioBtn_inbuilt.setChecked(true);
                    radioBtn_lock.setChecked(false);
                    editor.putString("security", "screen");
                    // commit writes synchronously, so the Lock button's next read of "security"
                    // already sees "screen".
                    editor.commit();
                    security_dialog.dismiss();
                    Toast.makeText(context, "Your Phone's Screen Lock is Set as Password", Toast.LENGTH_SHORT).show();
                    Toast.makeText(context, "Now you can Save your Files", Toast.LENGTH_LONG).show();

                } else {
                    security_dialog.dismiss();
                    AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
                    builder1.setMessage("Your phone's Current Android version (below LOLLIPOP Version) will not support Screen lock option, please Select 4 PIN Lock Password  ")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
                    AlertDialog alert = builder1.create();
                    alert.setTitle("Not Supported");
                    alert.show();
                }

            }
        });

        radioBtn_lock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                radioBtn_lock.setChecked(true);
                radioBtn_inbuilt.setChecked(false);

                String security_txt = sharedPreferences.getString("security", "NULL");
                String pass = sharedPreferences.getString("lock", "NULL");

                // && binds tighter than ||. Settings are kept if the mode is already "lock" or a
                // password was saved; otherwise a password is requested. With any other mode and
                // a saved password, the mode switches to "lock".
                if (!security_txt.equals("NULL") && security_txt.equals("lock") || pass.equals("saved")) {
                    if (!security_txt.equals("lock")) {
                        editor.putString("security", "lock");
                        editor.commit();
                    }
                } else {
                    // The mode becomes "lock" only when set_lock saves a password; closing that
                    // dialog without one leaves "security" as it was.
                    set_lock();
                    Toast.makeText(context, "you can Save your Files after Setting Password", Toast.LENGTH_LONG).show();
                }
                // The settings dialog closes in both branches; the password dialog is a separate
                // window.
                security_dialog.dismiss();

            }
        });

        radioBtn_later.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                radioBtn_later.setChecked(true);
                radioBtn_inbuilt.setChecked(false);
                radioBtn_lock.setChecked(false);

                // "later" lets Lock store pictures without any password.
                editor.putString("security", "later");
                editor.commit();
                security_dialog.dismiss();
                Toast.makeText(context, "Now you can Save your Files", Toast.LENGTH_LONG).show();

            }
        });
        security_dialog.show();

    }

    /**
     * Shows the password dialog; the Set button saves the password, the color text and the lock
     * mode in one commit.
     */
    private void set_lock() {
        final AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        final View view1 = inflater.inflate(R.layout.set_password, null);

        final EditText password = view1.findViewById(R.id.password1);
        final EditText color = view1.findViewById(R.id.color);
        final Button btn_set = view1.findViewById(R.id.btn_set);

        builder1.setMessage("Set Password");

        builder1.setView(view1);

        final AlertDialog password_alert = builder1.create();


        btn_set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String Password_txt = password.getText().toString();
                String color_txt = color.getText().toString();

                // matches("") is true only for an empty string, so both fields must hold at least
                // one character; otherwise the dialog stays open.
                if (Password_txt.matches("") || color_txt.matches("")) {
                    Toast.makeText(context, "Please Fill all Data", Toast.LENGTH_SHORT).show();
                } else {

                    editor.putString("Password", Password_txt);
                    editor.putString("color", color_txt);
                    editor.putString("security", "lock");
                    // "saved" is the flag the lock radio button checks so that it does not ask for
                    // a password again.
                    editor.putString("lock", "saved");
                    editor.commit();
                    Toast.makeText(context, " Password successfully saved", Toast.LENGTH_SHORT).show();
                    password_alert.dismiss();
                    Toast.makeText(context, "Now you can Save your Files", Toast.LENGTH_LONG).show();

                }
            }
        });

        password_alert.show();

    }



    /**
     * Reports through a toast whether myDb.addData returned true; no bytes count as a failure.
     */
    private void addData(String imageName, byte[] imageData) {
        // The && short-circuits, so myDb.addData is never called with null bytes.
        boolean insertData = imageData != null && myDb.addData(imageName, imageData);

        if (insertData) {
            Toast.makeText(context, " Picture added inside your App Successfully", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, "UnSuccess", Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * PNG is lossless, so the quality argument 100 has no effect on the bytes. No bitmap gives
     * null.
     */
    public byte[] bitmapToByteArray(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        return outputStream.toByteArray();
    }
}
