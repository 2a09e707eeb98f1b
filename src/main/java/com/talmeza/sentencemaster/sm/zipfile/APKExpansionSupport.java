package com.talmeza.sentencemaster.sm.zipfile;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * Finds the app's expansion files, which Android keeps in Android/obb/<package> on external storage.
 */
public class APKExpansionSupport {

    /**
     * Opens main.<mainVersion>.<package>.obb, with the patch file over it when there is one; null
     * when neither file exists.
     */
    public static ZipResourceFile getAPKExpansionZipFile(Context context, int mainVersion, int patchVersion) throws IOException {
        String packageName = context.getPackageName();
        // If this directory cannot be read, isFile is false for both files and the method returns
        // null.
        File dir = new File(Environment.getExternalStorageDirectory(), "Android/obb/" + packageName);
        File main = new File(dir, "main." + mainVersion + "." + packageName + ".obb");
        File patch = new File(dir, "patch." + patchVersion + "." + packageName + ".obb");
        ZipResourceFile file = null;
        // Main is added first and patch second. addPatchFile puts each file at the front, so patch
        // entries override main entries.
        for (File f : new File[]{main, patch}) {
            if (f.isFile()) {
                // The file is created only when a file is found, so a null result means neither
                // file exists.
                if (file == null) file = new ZipResourceFile();
                file.addPatchFile(f);
            }
        }
        return file;
    }
}
