package com.rennovan.redken.Shared;

/**
 * One hair width or type choice, stored with Gson by HairModel together with its selection.
 */
public class Hair {
    private int id;
    private String title;
    private boolean selected;

    public Hair(int _id, String _title, boolean _selected) {
        id = _id;
        title = _title;
        selected = _selected;
    }

    public int getId() { return id; }
    public String getTitle() { return title; }
    public boolean isSelected() { return selected; }
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
