/*
 * Holds one wallpaper record (an id, a URL and a filename) with a getter and setter for each field
 * and no other logic.
 */
package com.gartenor.wallpaper.retrome.util.db;

public class Wallpaper {
    /**
     * The fields have package access, so classes in this package can read or change them without
     * the setters.
     */
    int _ID;
    String _URL;
    String _FILENAME;

    public Wallpaper() {}

    public Wallpaper(int ID, String URL, String Filename) {
        this._ID = ID;
        this._URL = URL;
        this._FILENAME = Filename;
    }

    /**
     * Leaves _ID at Java's default of 0 until setID is called.
     */
    public Wallpaper(String URL, String Filename) {
        this._URL = URL;
        this._FILENAME = Filename;
    }

    public int getID() { return this._ID; }

    public void setID(int _ID) { this._ID = _ID; }

    public String getURL() { return this._URL; }

    public void setURL(String _URL) { this._URL = _URL; }

    public String getFilename() { return this._FILENAME; }

    public void setFilename(String _FILENAME) { this._FILENAME = _FILENAME; }

}
