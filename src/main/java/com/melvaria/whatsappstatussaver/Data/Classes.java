/*
 * Copies status files into a folder, or writes a bitmap as a PNG, then shows a toast naming the
 * folder. It also opens the share chooser for a picture or video uri. The two copy-saves share one
 * channel copy, and the three share methods share one private method that differs only by MIME
 * type. Every method is static and keeps no state; the caller's context is used for toasts and for
 * starting the chooser.
 */
package com.melvaria.whatsappstatussaver.Data;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

/**
 * Saving and sharing of statuses and of the private gallery's pictures.
 */
public class Classes {

    public static void CopyAndSaveFiles_picture(File src, File dest, Context context) throws IOException {
        // The toast is reached only when the copy returns without an IOException, so a failed copy
        // shows no message.
        copyFileUsingChannel_Temp_Files(src, dest, context);
        Toast.makeText(context, "Picture saved in " + dest.getParent(), Toast.LENGTH_SHORT).show();
    }

    public static void CopyAndSaveFiles_videos(File src, File dest, Context context) throws IOException {
        copyFileUsingChannel_Temp_Files(src, dest, context);
        Toast.makeText(context, "Video saved in " + dest.getParent(), Toast.LENGTH_SHORT).show();
    }

    public static void copyFileUsingChannel_Temp_Files(File src, File dest, Context context) throws IOException {
        // Creates any missing folders above the destination, so the first save into a new folder
        // can open its output stream.
        dest.getParentFile().mkdirs();
        // Both channels are closed when the block ends, even if the transfer throws.
        // FileOutputStream truncates an existing file, so saving the same status twice overwrites
        // the first copy.
        try (FileChannel source = new FileInputStream(src).getChannel();
             FileChannel destination = new FileOutputStream(dest).getChannel()) {
            // Writes from position 0 of the destination, taking source.size() bytes from the fresh
            // source channel's start.
            destination.transferFrom(source, 0, source.size());
        }
    }

    public static void image_share(Context context, Uri uri) {
        share(context, uri, "image/*");
    }

    public static void videos_share(Context context, Uri uri) {
        share(context, uri, "video/*");
    }

    public static void image_share_sql(Context context, Uri uri) {
        image_share(context, uri);
    }

    private static void share(Context context, Uri uri, String type) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(type);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Lets the app the user picks read the uri's content without holding a permission of its
        // own.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, "Share via"));
    }

    public static void SaveImage_sql(Bitmap bitmap, File file, Context context) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream outputStream = new FileOutputStream(file)) {
            // PNG is lossless, so the quality 100 has no effect; the bytes are PNG whatever
            // extension the file has.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        }
        // Shown only after the stream has closed, so writing finished without an exception.
        Toast.makeText(context, "Picture saved in " + file.getParent(), Toast.LENGTH_SHORT).show();
    }
}
