package com.melvaria.whatsappstatussaver.Gallery;

/**
 * A picture of the private gallery: its file name and its image bytes.
 */
public class User {
    private String name;
    private byte[] image;

    public User(String name, byte[] image) {
        this.name = name;
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public byte[] getImage() {
        return image;
    }
}
