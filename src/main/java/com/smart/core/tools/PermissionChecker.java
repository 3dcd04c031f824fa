package com.smart.core.tools;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

// Runtime permissions the app needs (the microphone for voice search).
public class PermissionChecker {

    private static final String[] PERMISSIONS = {Manifest.permission.RECORD_AUDIO};
    /**
     * The answer comes back to the activity's onRequestPermissionsResult with request code 100.
     */
    private static final int REQUEST_CODE = 100;

    private final Activity activity;

    public PermissionChecker(Activity activity) {
        this.activity = activity;
    }

    // True when all are granted; otherwise asks for the missing ones and returns false.
    public boolean checkPermission() {
        List<String> missing = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        // Only the missing permissions are requested. The answer arrives later, so false here
        // means "not yet", not "denied".
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[missing.size()]), REQUEST_CODE);
        return false;
    }
}
