/*
 * Saves, loads and deletes three Java-serialized objects, each in its own file at the path from
 * AppConfig.getFilePath: com.obj, imp.obj and mcq_model.obj. The public methods only pick the file
 * name and delegate to readObject, writeObject or deleteObject. Reads return null instead of
 * throwing, and most writes report success as a boolean.
 */
package com.solrivo.android.main.utility;

import android.content.Context;

import app.model.QuestionItem;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class ObjectStore {
    /**
     * Returns null when the file does not exist, when deserialization throws an Exception, or on
     * OutOfMemoryError. Callers must cast the result to the type that was written.
     */
    private static Object readObject(Context context, String fileName) {
        File file;
        FileInputStream fis = null;
        BufferedInputStream bis;
        ObjectInputStream ois = null;
        Object obj = null;
        try {
            file = new File(AppConfig.getFilePath(context, fileName));
            if (file != null && file.exists()) {
                fis = new FileInputStream(file);
                bis = new BufferedInputStream(fis);
                ois = new ObjectInputStream(bis);
                obj = ois.readObject();
            }
            if (ois != null) {
                try {
                    // Closing the ObjectInputStream also closes the buffered and file streams
                    // beneath it.
                    ois.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (OutOfMemoryError e2) {
            e2.printStackTrace();
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
            }
        } catch (Exception e4) {
            e4.printStackTrace();
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e5) {
                    e5.printStackTrace();
                }
            } else if (fis != null) {
                // The stream header could not be read, so only the file stream is open.
                try {
                    fis.close();
                } catch (IOException e5) {
                    e5.printStackTrace();
                }
            }
        } catch (Throwable th) {
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e6) {
                    e6.printStackTrace();
                }
            }
            // Other errors are passed on after the stream is closed
            throw th;
        }
        return obj;
    }

    public static Object readCom(Context context) {
        return readObject(context, "com.obj");
    }

    public static Object readImport(Context context) {
        return readObject(context, "imp.obj");
    }

    public static Object readMcq(Context context) {
        return readObject(context, "mcq_model.obj");
    }

    /**
     * Returns the result of File.delete, so it is false when the file was missing or could not be
     * removed.
     */
    private static boolean deleteObject(Context context, String fileName) {
        boolean isFinished = false;
        File file = new File(AppConfig.getFilePath(context, fileName));
        if (file != null) {
            isFinished = file.delete();
        }
        return isFinished;
    }

    public static boolean deleteCom(Context context) {
        return deleteObject(context, "com.obj");
    }

    public static boolean deleteImport(Context context) {
        return deleteObject(context, "imp.obj");
    }

    public static boolean deleteMcq(Context context) {
        return deleteObject(context, "mcq_model.obj");
    }

    /**
     * Creates missing parent directories, then writes the object and closes the stream even if
     * writing fails. Any exception, including one from close or from a non-serializable object,
     * returns false.
     */
    private static boolean writeObject(Object obj, Context context, String fileName) {
        ObjectOutputStream oos;
        try {
            File file = new File(AppConfig.getFilePath(context, fileName));
            File parent = file.getParentFile();
            if (!parent.exists()) {
                parent.mkdirs();
            }

            oos = new ObjectOutputStream(new FileOutputStream(file));
            try {
                oos.writeObject(obj);
            } finally {
                oos.close();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean writeCom(Object com, Context context) {
        return writeObject(com, context, "com.obj");
    }

    public static boolean writeImport(Object imp, Context context) {
        return writeObject(imp, context, "imp.obj");
    }

    /**
     * Unlike the other writers, this method discards the success flag.
     */
    public static void writeMcq(QuestionItem mcq, Context context) {
        writeObject(mcq, context, "mcq_model.obj");
    }
}
