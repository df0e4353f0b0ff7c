/*
 * Plain holder with a single public int field named image and no behaviour.
 */
package com.melvaria.whatsappstatussaver.Data;

public class Pictures {
    public  int image;
}
