/*
 * A row for FoldersAdapter: the name shown, the path handed back on a tap, a file count and a
 * date.
 */
package com.dalvonex.docreadermain.app.adapters;

public class FolderInstance {
    public String name;
    public String path;
    public int count;
    public long date;

    public FolderInstance(String name, String path, int count, long date) {
        this.name = name;
        this.path = path;
        this.count = count;
        this.date = date;
    }
}
