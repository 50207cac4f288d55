package com.cydetec.common.vr.itf;

/**
 * What the page's device actions need from the screen that shows the page.
 */
public interface VrRtcBridgeCallBack {

    interface RequestPermissionsCallback {

        void doReqPermissions(String[] permissions, int requestCode);

        void showPermissionsDialog(String title, String des, String jsCallBack, PermissionDialogCallBack callBack);
    }

    interface PermissionDialogCallBack {
        void call(int error);
    }
}
