/*
 * Maps each constant to an Android manifest permission string.
 */
package com.belvetec.ang.enums;

public enum PermissionType {
    CAMERA {
        @Override // com.belvetec.ang.enums.PermissionType
        public final String getPermission() {
            return "android.permission.CAMERA";
        }
    },
    POST_NOTIFICATIONS {
        @Override // com.belvetec.ang.enums.PermissionType
        public final String getPermission() {
            return "android.permission.POST_NOTIFICATIONS";
        }
    },
    ACCESS_LOCAL_NETWORK {};

    /**
     * ACCESS_LOCAL_NETWORK has no override, so it uses this base result, while CAMERA and
     * POST_NOTIFICATIONS return their own strings.
     */
    public String getPermission() {
        return "android.permission.ACCESS_LOCAL_NETWORK";
    }
}
