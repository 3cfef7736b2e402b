/*
 * Dialog button handler that starts MainActivity with the given flags and an "Exit me" extra set
 * to true, starts the system settings screen, then finishes the fragment's current activity, in
 * that order.
 */
package it.lanvelor.tripcitymap.fragment;

import android.content.DialogInterface;
import android.content.Intent;

import it.lanvelor.tripcitymap.Activity.MainActivity;

class SettingsDialogListener implements DialogInterface.OnClickListener {
    final CategoryListFragment fragment;

    SettingsDialogListener(CategoryListFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(DialogInterface dialog, int which) {
        // Sends the user back to MainActivity, then opens the system settings on top of it.
        Intent intent = new Intent(this.fragment.getActivity(), MainActivity.class);
        intent.setFlags(67108864);
        intent.putExtra("Exit me", true);
        this.fragment.startActivity(intent);
        this.fragment.getActivity().startActivity(new Intent("android.settings.SETTINGS"));
        this.fragment.getActivity().finish();
    }
}
