package com.rennovan.redken.Shared;

/**
 * One entry of the main menu, stored with Gson by MenuModel. The id picks the screen it opens and
 * position is its place in the list.
 */
public class Menu {
    private int id;
    private String text;
    private int position;

    public Menu(int _id, String _text, int _position) {
        id = _id;
        text = _text;
        position = _position;
    }

    public int getId() { return id; }
    public String getText() { return text; }
}
