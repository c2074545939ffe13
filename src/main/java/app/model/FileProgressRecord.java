/*
 * ProgressRecord tied to a local file given at construction, with no setter.
 */
package app.model;

import java.io.File;

public class FileProgressRecord extends ProgressRecord {
    File file;

    public FileProgressRecord(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }
}
