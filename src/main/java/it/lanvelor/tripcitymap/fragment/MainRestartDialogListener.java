/*
 * Dialog button handler that starts MainActivity with the given flags and an "Exit me" extra set
 * to true, then finishes the fragment's current activity.
 */
package it.lanvelor.tripcitymap.fragment;

import android.content.DialogInterface;
import android.content.Intent;

import it.lanvelor.tripcitymap.Activity.MainActivity;

class MainRestartDialogListener implements DialogInterface.OnClickListener {
    final CategoryListFragment fragment;

    MainRestartDialogListener(CategoryListFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(this.fragment.getActivity(), MainActivity.class);
        intent.setFlags(67108864);
        intent.putExtra("Exit me", true);
        this.fragment.startActivity(intent);
        this.fragment.getActivity().finish();
    }
}
