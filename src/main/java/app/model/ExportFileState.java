/*
 * Mutable holder for one export, pairing its file, name, remaining count and the cursor being
 * read.
 */
package app.model;

import android.database.Cursor;

import java.io.File;

public class ExportFileState {
    int count;
    Cursor cursor;
    File file;
    String name;



    public int getCount() {
        return count;
    }

    public Cursor getCursor() {
        return cursor;
    }

    public File getFile() {
        return file;
    }

    public String getName() {
        return name;
    }

    /**
     * While count is above 0, returns true and leaves the cursor open. Otherwise it closes the
     * cursor and sets it to null, so later calls skip the close, and returns false; a count of 0
     * or below counts as finished.
     */
    public boolean closeCursorUnlessRemaining(){
        if(count>0){
            return true;
        }
        if(cursor!=null){
            cursor.close();
            cursor = null;
        }
        return false;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCursor(Cursor cursor) {
        this.cursor = cursor;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public void setName(String name) {
        this.name = name;
    }
}
