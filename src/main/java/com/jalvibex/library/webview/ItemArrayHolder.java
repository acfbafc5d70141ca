/*
 * Holds a fixed ElementInfo array together with count, index and scale fields that other code
 * updates.
 */
package com.jalvibex.library.webview;

public class ItemArrayHolder {
    public final ElementInfo[] items;
    public int count;
    public int index;
    public float scale;

    public ItemArrayHolder(ElementInfo[] array) {
        this.items = array;
    }
}
