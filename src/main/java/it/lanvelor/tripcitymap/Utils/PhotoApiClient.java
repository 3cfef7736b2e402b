/*
 * Inflates an error layout and inserts it at a given child index into a container looked up in
 * parseView by errorType. All four accepted types ("nature", "art", "premium", "channel") resolve
 * the same container id. Any other type prints a message and adds nothing.
 */
package it.lanvelor.tripcitymap.Utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import it.lanvelor.tripcitymap.R;

public class PhotoApiClient {
    public void addErrorView(String errorType, Context context, View parseView, int index) {
        TextView txtErrorMessage;
        View inflater;
        ViewGroup parentContainer;

        // Inflating with a null parent drops the layout root's own layout params; the MATCH_PARENT
        // params given to addView below size it instead.
        inflater = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.errorkeep, null);
        txtErrorMessage = (TextView) inflater.findViewById(R.id.txtHomeErrorMessage);
        ((Button) inflater.findViewById(R.id.btnHomeErrorButton)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
            }
        });

        parentContainer = null;
        if (errorType.equals("nature")) {

            parentContainer = (ViewGroup) parseView.findViewById(R.id.linearErrorNaturePois);

        } else if (errorType.equals("art")) {
            parentContainer = (ViewGroup) parseView.findViewById(R.id.linearErrorNaturePois);

        } else if (errorType.equals("premium")) {
            parentContainer = (ViewGroup) parseView.findViewById(R.id.linearErrorNaturePois);

        } else if (errorType.equals("channel")) {
            parentContainer = (ViewGroup) parseView.findViewById(R.id.linearErrorNaturePois);

        } else {
            System.out.println("Errore: errorType invalido.");
        }

        // findViewById returns null when parseView lacks the container, and then nothing is added.
        // An index of -1 appends, while an index past the container's child count makes addView
        // throw.
        if (parentContainer != null) {
            parentContainer.addView(inflater, index, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }
}
