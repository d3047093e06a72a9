package com.renvovel.android.callmanager;

/**
 * One list row: name holds the number shown first, number the second line (a call time in the
 * logs, "" in the number lists) and path the recording's file.
 */
public class model {
    private String name;
    private String number;
    private String path;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
