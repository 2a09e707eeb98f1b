/*
 * Reports whether one permission is granted, by comparing ContextCompat.checkSelfPermission's
 * result with PERMISSION_GRANTED.
 */
package com.talmeza.sentencemaster.sm.helper;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public class PermissionUtil {
    public static  boolean checkPermission(Context context, String permission){
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
