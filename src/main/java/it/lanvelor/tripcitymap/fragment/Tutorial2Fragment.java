/*
 * Shows the second tutorial page, with text rendered from an HTML string resource and a button
 * that opens MainActivity and finishes the hosting activity.
 */
package it.lanvelor.tripcitymap.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import it.lanvelor.tripcitymap.Activity.MainActivity;
import it.lanvelor.tripcitymap.R;

public class Tutorial2Fragment extends Fragment
{
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	
		// Inflated without a parent, so the layout root's layout parameters are not resolved
		// against the container.
		View v = inflater.inflate(R.layout.tutorial_2,null);
		TextView textTutorial = (TextView) v.findViewById(R.id.txtTextTutorial2);
		FrameLayout btnNext = (FrameLayout) v.findViewById(R.id.frmWizQuit2);
		textTutorial.setText(Html.fromHtml(getResources().getString(R.string.tutorial_2_text)));
		btnNext.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				Intent intent =new Intent(getActivity(), MainActivity.class);
				startActivity(intent);
				// Finishing keeps the tutorial off the back stack, so Back from MainActivity does
				// not return here.
				getActivity().finish();
			}
		});
		return v;
	}
}
