/*
 * AppFolderCallback calls this with a File that carries only the folder's id.
 */
package drive;

import com.google.api.services.drive.model.File;

/**
 * Told which Drive folder the backup files go into, once it has been found or created.
 */
public interface UploadCallback {
    void onFolderSelected(File folder);
}
