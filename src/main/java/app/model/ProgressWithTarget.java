/*
 * ProgressRecord tied to a Google Drive file model, not java.io.File, fixed at construction.
 */
package app.model;

import com.google.api.services.drive.model.File;

public class ProgressWithTarget extends ProgressRecord {
    File target;

    public ProgressWithTarget(File target) {
        this.target = target;
    }

    public File getTarget() {
        return target;
    }
}
