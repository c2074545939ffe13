package app.model;

import drive.DriveFile;

/**
 * Progress record tied to the drive file given at construction.
 */
public class ProgressWithTarget extends ProgressRecord {
    DriveFile target;

    public ProgressWithTarget(DriveFile target) {
        this.target = target;
    }

    public DriveFile getTarget() {
        return target;
    }
}
