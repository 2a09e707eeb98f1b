package com.talmeza.sentencemaster.sm.zipfile;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Reads entries from one or more zip files; a file added later overrides the entries of the ones
 * before it.
 */
public class ZipResourceFile {

    private final ArrayList<ZipFile> zipFiles = new ArrayList<>();

    void addPatchFile(File file) throws IOException {
        // Inserted at index 0 so that the most recently added file is searched first. If opening
        // fails, the IOException leaves the list unchanged.
        zipFiles.add(0, new ZipFile(file));
    }

    /**
     * The entry's content, or null when no file has it.
     */
    public InputStream getInputStream(String assetPath) throws IOException {
        // The first file that has the entry wins, searching newest first.
        for (ZipFile zipFile : zipFiles) {
            ZipEntry entry = zipFile.getEntry(assetPath);
            if (entry != null) {
                return zipFile.getInputStream(entry);
            }
        }
        return null;
    }
}
