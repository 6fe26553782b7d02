/*
 * Saves the package picked from a list dialog as the options key's target in private shared
 * preferences, then confirms the choice with a short toast.
 */
package com.nokia.launcher;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

/**
 * Click listener for shortcut assignment dialog
 */
final class LauncherActivityDialogClickListener implements DialogInterface.OnClickListener {
    private final LauncherActivity activity;
    /**
     * Indexed by the dialog's item position, so its order must match the listed items.
     */
    private final String[] pkgs;
    
    public LauncherActivityDialogClickListener(LauncherActivity activity, String[] pkgs) {
        this.activity = activity;
        this.pkgs = pkgs;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Negative values, such as dialog button constants, and out-of-range positions are
        // ignored, so nothing is saved.
        if (which < pkgs.length && which >= 0) {
            String chosen = pkgs[which];
            // apply() writes to disk asynchronously.
            activity.getSharedPreferences("launcher_prefs", Context.MODE_PRIVATE)
                .edit()
                .putString("shortcut_btn_pkg", chosen)
                .apply();
            Toast.makeText(activity, "Options key will open: " + chosen, Toast.LENGTH_SHORT).show();
        }
    }
}
