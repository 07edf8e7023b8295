package com.dalrotia.merci.app.callback;

/**
 * Asked to obtain a permission (or settle without it) before a lookup can go on; the request code
 * says which.
 */
public interface PermissionCallback {
    void onPermissionRequired(int requestCode);
}
