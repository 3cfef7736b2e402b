/*
 * Shows the third tutorial page, with HTML-formatted text and a start button that opens
 * MainActivity and finishes the hosting activity.
 */
package it.lanvelor.tripcitymap.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import it.lanvelor.tripcitymap.Activity.MainActivity;
import it.lanvelor.tripcitymap.R;

public class Tutorial3Fragment extends Fragment
{
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	
		View v = inflater.inflate(R.layout.tutorial_3,null);
		TextView textTutorial = (TextView) v.findViewById(R.id.txtTextTutorial3);
		// The view with id btnStart in tutorial_3 must be a Button, or this cast throws.
		Button btnNext = (Button) v.findViewById(R.id.btnStart);
		textTutorial.setText(Html.fromHtml(getResources().getString(R.string.tutorial_3_text)));
		btnNext.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				Intent intent =new Intent(getActivity(), MainActivity.class);
				startActivity(intent);
				// Closes the hosting activity once MainActivity is started, so Back does not lead
				// into the tutorial again.
				getActivity().finish();
			}
		});
		return v;
	}
}
