/*
 * Static shortcuts for short toasts and a one-button dialog. Every failing network callback in the
 * activities calls the no-message toast.
 */
package com.example.yzj123.yzjproject.Util;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

public class AlterDialogUtil {
    public static void showToast(Context context) {
        showToast(context, "网络有问题，请重试");
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showDialog(Context context, String msg) {
        // The positive button has a null listener, so tapping it only dismisses the dialog.
        new AlertDialog.Builder(context).setMessage(msg).setPositiveButton("确定", null).show();
    }
}
