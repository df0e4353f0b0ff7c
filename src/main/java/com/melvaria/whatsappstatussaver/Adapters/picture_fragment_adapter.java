/*
 * Lists status pictures in a grid and gives each tile four actions. A tap opens the image_view
 * screen with the tile's position, and Save copies the file into the folder passed to the
 * constructor. Share sends the file through a file or content Uri, and Lock stores a PNG copy of
 * the picture as a blob through DataBaseHelper. Lock first needs a protection mode under
 * "security" in the shared preferences file "hello"; when none is set, it opens a chooser
 * (alert_show) that can lead to a password dialog (set_lock). removeItem and restoreItem move a
 * picture out to a temp folder and back, keeping the list and the grid notifications in step.
 */
package com.melvaria.whatsappstatussaver.Adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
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

import com.bumptech.glide.Glide;
import com.melvaria.whatsappstatussaver.Data.Classes;
import com.melvaria.whatsappstatussaver.Database.DataBaseHelper;
import com.melvaria.whatsappstatussaver.Gallery.User;
import com.melvaria.whatsappstatussaver.Pages.image_view;
import com.melvaria.whatsappstatussaver.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class picture_fragment_adapter extends RecyclerView.Adapter<picture_fragment_adapter.MyHolder> {
    /**
     * Has no trailing separator, so restoreItem inserts "/" before the file name.
     */
    private static final String PICTURES_LOCATION = "sdcard/WhatsApp/Media/.Statuses";
    /**
     * Ends with a separator, so removeItem and restoreItem append the file name directly.
     */
    private static final String PICTURES_TEMP_LOCATION = "sdcard/WhatsApp Status/.Statuses/";
    /**
     * Static, so every instance shares it and each constructor call replaces it for all adapters
     * of this class. It must end with a separator, because the save handler joins it to the file
     * name by plain concatenation.
     */
    private static String PICTURES_PATH;
    private SharedPreferences sharedPreferences;
    private ArrayList<File> pictures_data;
    /**
     * Stored pictures read from the database, rebuilt each time a holder is created; column 1
     * gives the name and column 2 the image bytes.
     */
    private ArrayList<User> theList;
    private Context context;
    private SharedPreferences.Editor editor;
    private DataBaseHelper myDb;
    /**
     * Holds the file of the tile bound most recently; save_file reads this field rather than
     * taking a file as an argument.
     */
    private File lockFile;

    /**
     * The list is kept by reference; removeItem and restoreItem change it in place, so the caller
     * sees the same changes.
     */
    public picture_fragment_adapter(Context context, ArrayList<File> pictures_data, String PICTURES_PATH) {

        this.context = context;
        this.pictures_data = pictures_data;
        this.PICTURES_PATH = PICTURES_PATH;

    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
        // Inflated with no parent, so the root's XML layout attributes are dropped and the
        // RecyclerView supplies default layout parameters.
        View v = LayoutInflater.from(context).inflate(R.layout.grid_layout, null);
        // This setup runs once per created holder, not once per adapter: each call opens a new
        // helper and a new editor and rereads every stored row. The click handlers below rely on
        // myDb, sharedPreferences and editor having been set here.
        myDb = new DataBaseHelper(context);
        sharedPreferences = context.getSharedPreferences("hello", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        theList = new ArrayList<>();


        Cursor cursor = myDb.getListContents();
        // The count check only skips the loop; on an empty cursor moveToNext would return false
        // anyway.
        if (cursor.getCount() != 0) {
            while (cursor.moveToNext()) {
                User p = new User(cursor.getString(1), cursor.getBlob(2));
                theList.add(p);
            }

        }
        // Safe to close here because the rows are already copied into theList.
        cursor.close();


        return new MyHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull picture_fragment_adapter.MyHolder myHolder, final int position) {

        // position is captured when the row is bound, and the listeners below keep using it until
        // the row is bound again. This is why removeItem and restoreItem also call
        // notifyDataSetChanged.
        final File file = pictures_data.get(position);
        lockFile = file;
        Glide.with(context).load(file.getAbsolutePath()).into(myHolder.imageView);

        myHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, image_view.class);
                // The viewer receives only the index, so it must resolve it against a list in the
                // same order as pictures_data.
                intent.putExtra("id", position);
                context.startActivity(intent);

            }
        });
        myHolder.save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, a PICTURES_PATH of "/x/Saved/" and a file "a.jpg" give
                // "/x/Saved/a.jpg"; without the trailing separator the result would be
                // "/x/Saveda.jpg". Any exception from the copy shows "UnSuccess" instead of
                // crashing.
                File destFile = new File(PICTURES_PATH + file.getName());
                try {
                    Classes.CopyAndSaveFiles_picture(file, destFile, context);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context, "UnSuccess", Toast.LENGTH_SHORT).show();
                }

            }
        });

        myHolder.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Below Android 7.0 a plain file Uri can be handed to another app. From 7.0 on,
                // that throws FileUriExposedException, so a FileProvider content Uri is built
                // instead, and its authority must match the provider registered for the app.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    Classes.image_share(context, Uri.fromFile(file));
                } else {
                    Uri contentUri = FileProvider.getUriForFile(context, "com.melvaria.whatsappstatussaver.provider", file);
                    Classes.image_share(context, contentUri);
                }
            }
        });


        myHolder.lock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // "NULL" is the default when no protection mode was ever chosen; the three modes
                // written by alert_show are "screen", "lock" and "later".
                String p = sharedPreferences.getString("security", "NULL");
                Log.d("pic", "onClick: " + p);
                if (p.equals("NULL")) {

                    alert_show();

                } else {
                    // Any other stored value falls through, and the tap does nothing.
                    if (p.equals("screen") || p.equals("lock") || p.equals("later")) {
                        String imageName = file.getName();
                        // The picture's name is looked up first. The loop keeps column 0 of the
                        // last matching row, and itemId stays -1 when no row matches.
                        Cursor data = myDb.getItemID(imageName);
                        int itemId = -1;
                        while (data.moveToNext()) {
                            itemId = data.getInt(0);
                        }
                        data.close();
                        // A match only asks for confirmation; choosing Yes inserts a second row
                        // under the same name rather than replacing the first.
                        if (itemId > -1) {
                            Log.d("imageName", "onClick: " + imageName + "  " + itemId);
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setMessage("Do you want to Save this picture again ?")
                                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                        public void onClick(final DialogInterface dialog, int id) {

                                            // decodeFile returns null for a file it cannot read as
                                            // an image, which ends the action with a message.
                                            Bitmap bmp = BitmapFactory.decodeFile(file.getAbsolutePath());
                                            if (bmp == null) {
                                                Toast.makeText(context, "UnSuccess", Toast.LENGTH_SHORT).show();
                                                return;
                                            }
                                            ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                            // PNG is lossless, so the quality argument 100 is
                                            // ignored, and the stored blob can be larger than the
                                            // original file.
                                            bmp.compress(Bitmap.CompressFormat.PNG, 100, stream);
                                            byte[] bytes = stream.toByteArray();
                                            Log.d("pic", Arrays.toString(bytes));
                                            addData(file.getName(), bytes);
                                        }
                                    })
                                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();


                                        }
                                    });
                            AlertDialog alert = builder.create();
                            alert.setTitle("Picture is already exists!");
                            alert.show();
                        } else {
                            // Same encoding as the Yes branch, reached when no stored row has this
                            // name.
                            Bitmap bmp = BitmapFactory.decodeFile(file.getAbsolutePath());
                            if (bmp == null) {
                                Toast.makeText(context, "UnSuccess", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            ByteArrayOutputStream stream = new ByteArrayOutputStream();
                            bmp.compress(Bitmap.CompressFormat.PNG, 100, stream);
                            byte[] bytes = stream.toByteArray();
                            Log.d("pic", Arrays.toString(bytes));
                            addData(file.getName(), bytes);
                        }
                    }
                }

            }
        });
    }

    /**
     * Lets the user pick how saved pictures are protected. Each radio button writes its own value
     * to "security" and closes the chooser, except the screen-lock option on devices below Android
     * 5.0.
     */
    private void alert_show() {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(context);
        View mView = LayoutInflater.from(context).inflate(R.layout.activity_security_main, null);

        final RadioButton radioBtn_inbuilt = mView.findViewById(R.id.radioBtn_inbuilt);
        final RadioButton radioBtn_lock = mView.findViewById(R.id.radioBtn_lock);
        final RadioButton radioBtn_later = mView.findViewById(R.id.radioBtn_later);


        mBuilder.setMessage("Set Password");
        mBuilder.setView(mView);
        final AlertDialog dialog = mBuilder.create();


        // Preselects the button for the stored mode; with "NULL" or any other value, no button is
        // checked.
        String pas = sharedPreferences.getString("security", "NULL");

        if (pas.equals("screen")) {
            radioBtn_inbuilt.setChecked(true);
            radioBtn_lock.setChecked(false);
            radioBtn_later.setChecked(false);
        } else if (pas.equals("lock")) {
            radioBtn_lock.setChecked(true);
            radioBtn_inbuilt.setChecked(false);
            radioBtn_later.setChecked(false);
        } else if (pas.equals("later")) {
            radioBtn_later.setChecked(true);
            radioBtn_lock.setChecked(false);
            radioBtn_inbuilt.setChecked(false);
        }

        radioBtn_inbuilt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The screen-lock mode is stored only on Android 5.0 (LOLLIPOP) and later; older
                // devices get a notice, and "security" is left unchanged.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    radioBtn_inbuilt.setChecked(true);
                    radioBtn_lock.setChecked(false);
                    editor.putString("security", "screen");
                    editor.commit();
                    dialog.dismiss();
                    Toast.makeText(context, "Your Phone's Screen Lock is Set as Password", Toast.LENGTH_SHORT).show();
                    Toast.makeText(context, "Now you can Save your Files", Toast.LENGTH_LONG).show();
                } else {
                    dialog.dismiss();
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage("Your phone's Current Android version (below LOLLIPOP Version) will not support Screen lock option, please Select 4 PIN Lock Password  ")

                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                // This dialog is the notice's own parameter, which hides the
                                // chooser of the outer scope; the chooser was already dismissed
                                // before the notice was built.
                                public void onClick(DialogInterface dialog, int id) {

                                    dialog.cancel();
                                }
                            });
                    AlertDialog alert = builder.create();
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
                String pas = sharedPreferences.getString("security", "NULL");
                String lock = sharedPreferences.getString("lock", "NULL");
                // && binds tighter than ||, so this reads (mode is "lock") or (a password was
                // saved earlier). In either case the existing password is reused; otherwise
                // set_lock asks for a new one.
                if (!pas.equals("NULL") && pas.equals("lock") || lock.equals("saved")) {
                    // a password already exists, switch to it from any other mode
                    if (!pas.equals("lock")) {
                        editor.putString("security", "lock");
                        editor.commit();
                    }
                } else {
                    set_lock();
                }

                // The chooser closes in both branches, while the password dialog from set_lock
                // stays open on its own.
                dialog.dismiss();

            }
        });

        radioBtn_later.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                radioBtn_later.setChecked(true);
                radioBtn_inbuilt.setChecked(false);
                radioBtn_lock.setChecked(false);
                // "later" enables saving without any password.
                editor.putString("security", "later");
                editor.commit();
                dialog.dismiss();
                Toast.makeText(context, "Now you can Save your Files", Toast.LENGTH_LONG).show();
            }
        });


        dialog.show();


    }

    /**
     * Asks for a password and a color; both must be non-empty before anything is written.
     */
    private void set_lock() {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(context);
        View mView = LayoutInflater.from(context).inflate(R.layout.set_password, null);
        final EditText password = mView.findViewById(R.id.password1);
        final EditText color = mView.findViewById(R.id.color);
        Button btn_set = mView.findViewById(R.id.btn_set);

        mBuilder.setMessage("Set Password");


        mBuilder.setView(mView);
        final AlertDialog dialog = mBuilder.create();


        // btn_set is a plain button inside the custom view, not a dialog button, so a tap does not
        // close the dialog; it closes only through the explicit dismiss on success.
        btn_set.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                String passwordValue = password.getText().toString();
                String colorValue = color.getText().toString();
                // matches("") is true only for an empty string, so any text, even spaces, counts
                // as filled.
                if (!passwordValue.matches("") && !colorValue.matches("")) {
                    editor.putString("Password", passwordValue);
                    editor.putString("color", colorValue);
                    editor.putString("security", "lock");
                    editor.putString("lock", "saved");
                    // commit writes synchronously, so the values are in place before the next Lock
                    // tap reads "security".
                    editor.commit();
                    Toast.makeText(context, " Password successfully saved", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                    Toast.makeText(context, "Now you can Save your Files", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, "Please Fill all Data", Toast.LENGTH_SHORT).show();
                }
            }
        });

        dialog.show();
    }


    /**
     * Same encoding as the Lock handler, applied to lockFile, the tile bound most recently.
     */
    private void save_file() {
        Bitmap bmp = BitmapFactory.decodeFile(lockFile.getAbsolutePath());
        if (bmp == null) {
            Toast.makeText(context, "UnSuccess", Toast.LENGTH_SHORT).show();
            return;
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, stream);
        byte[] bytes = stream.toByteArray();
        Log.d("pic", Arrays.toString(bytes));
        addData(lockFile.getName(), bytes);
    }


    /**
     * Shows a message according to whether the database insert reported success.
     */
    private void addData(String filename, byte[] bytes) {
        boolean insertData = myDb.addData(filename, bytes);

        if (insertData)

            Toast.makeText(context, " Picture saved inside your app Successfully", Toast.LENGTH_SHORT).show();
        else
            Toast.makeText(context, "UnSuccess", Toast.LENGTH_SHORT).show();


    }

    /**
     * Reads the live list, so the count follows removeItem and restoreItem.
     */
    @Override
    public int getItemCount() {
        return pictures_data.size();
    }

    /**
     * Views of one grid_layout tile. The IDs must exist in that layout; otherwise the fields stay
     * null, and setting listeners in onBindViewHolder would throw.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        ImageButton lock, save, share;
        ImageView imageView;


        MyHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
            lock = itemView.findViewById(R.id.Lock);
            save = itemView.findViewById(R.id.Save);
            share = itemView.findViewById(R.id.Share);


        }


    }

    /**
     * Removes the row and moves its file to the temp folder. The copy runs first, and the original
     * is deleted only when the copy did not throw; on failure the row is still gone from the list
     * while the file stays in place. position must be a valid index in pictures_data.
     */
    public void removeItem(int position, File file) {
        pictures_data.remove(position);
        File destFile = new File(PICTURES_TEMP_LOCATION + file.getName());
        try {
            Classes.copyFileUsingChannel_Temp_Files(file, destFile, context);
            file.delete();
        } catch (Exception e) {
            e.printStackTrace();

        }
        // notifyItemRemoved animates the removal, and notifyDataSetChanged then rebinds every row
        // so that the positions captured by the click listeners match the shortened list.
        notifyItemRemoved(position);
        notifyDataSetChanged();
    }

    /**
     * Copies the picture back from the temp folder into the statuses folder, leaving the temp copy
     * where it is.
     */
    public void restoreItem(File file, int position) {

        File sourceFile = new File(PICTURES_TEMP_LOCATION + file.getName());
        File destFile = new File(PICTURES_LOCATION + "/" + file.getName());

        try {

            Classes.copyFileUsingChannel_Temp_Files(sourceFile, destFile, context);

        } catch (Exception e) {
            e.printStackTrace();

        }
        // Shown again only when its file is back, or was never deleted.
        if (destFile.exists()) {
            // position must lie between 0 and the list size, or add throws
            // IndexOutOfBoundsException.
            pictures_data.add(position, file);
        }


        // As in removeItem, the full refresh after the insert notice rebinds every row so the
        // captured positions stay current.
        notifyItemInserted(position);
        notifyDataSetChanged();
    }

}
