package com.melvaria.whatsappstatussaver.Data;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Lists the files of one kind in a folder, by name. A folder that is absent gives an empty list.
 */
public class list {

    public static ArrayList<File> get_pictures(File dir) {
        return get_files(dir, ".jpg", ".jpeg", ".png");
    }

    public static ArrayList<File> get_videos(File dir) {
        return get_files(dir, ".mp4");
    }

    public static ArrayList<File> get_gif(File dir) {
        return get_files(dir, ".gif");
    }

    private static ArrayList<File> get_files(File dir, String... kinds) {
        ArrayList<File> files = new ArrayList<>();
        File[] all = dir.listFiles();
        if (all == null) {
            return files;
        }
        Arrays.sort(all);
        for (File file : all) {
            for (String kind : kinds) {
                if (file.isFile() && file.getName().toLowerCase().endsWith(kind)) {
                    files.add(file);
                }
            }
        }
        return files;
    }
}
