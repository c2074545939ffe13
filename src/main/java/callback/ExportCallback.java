/*
 * Callback interface with one method, onExported, taking the uploaded file's link.
 */
package callback;

/**
 * Told the link of a file that an export has uploaded.
 */
public interface ExportCallback {
    void onExported(String fileLink);
}
