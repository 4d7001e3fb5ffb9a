package com.hjq.permissions;

/**
 * Stand-in for XXPermissions, which no registry serves: it keeps whether the app uses Android 10's
 * scoped storage.
 */
public class XXPermissions {
    private static boolean scopedStorage;

    public static void setScopedStorage(boolean scopedStorage) {
        XXPermissions.scopedStorage = scopedStorage;
    }
}
