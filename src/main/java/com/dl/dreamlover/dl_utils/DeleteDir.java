package com.dl.dreamlover.dl_utils;

import java.io.File;

/**
 * Deletes a folder with all that is under it.
 */
public class DeleteDir {

    /** Returns false when the folder does not exist or something in it could not be deleted. */
    public boolean deleteDirectory(String path) {
        return delete(new File(path));
    }

    private boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }
}
