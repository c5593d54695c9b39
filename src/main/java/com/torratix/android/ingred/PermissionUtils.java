package com.torratix.android.ingred;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

/**
 * Helpers for requesting and checking runtime permissions.
 */

public class PermissionUtils {

    //Check the permission
    public static boolean requestPermission(Activity activity, int requestId, String... permissions) {
        // Returns true only if every permission is already granted, and true for an empty list.
        // Otherwise it requests just the missing ones and returns false. The result arrives later
        // under requestId.
        boolean permissionGranted = true; //Initialize the permission as granted.

        ArrayList<String> permissionsToRequest = new ArrayList<>();

        for(String permission : permissions){
            boolean hasPermission = ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;

            permissionGranted = permissionGranted & hasPermission; //If there is any permission that is not allowed we will have a false after the & operation.

            if (!hasPermission){ //If we get to that point is because we don´t have permission.
                permissionsToRequest.add(permission);
            }
        }
        if (permissionGranted){
            return true;
        }else{
            ActivityCompat.requestPermissions(activity,permissionsToRequest.toArray(new String[permissionsToRequest.size()]),requestId);
            return false;
        }
    }
    /**
     * Only the first grant result is checked. An empty result array gives false.
     */
    public static boolean permissionGranted(int expectedRequestId, int requestId, int[] grantResults){
        return requestId == expectedRequestId && grantResults.length > 0  && grantResults[0] == PackageManager.PERMISSION_GRANTED;
    }
}
