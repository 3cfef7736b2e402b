package it.lanvelor.tripcitymap.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import it.lanvelor.tripcitymap.Activity.MainActivity;
import it.lanvelor.tripcitymap.R;

/**
 * First tutorial page. Its text is part of the layout; its quit button opens MainActivity, like
 * the buttons of the other two pages.
 */
public class Tutorial1Fragment extends Fragment
{
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Inflated without a parent, like the other tutorial pages.
		View v = inflater.inflate(R.layout.tutorial_1,null);
		FrameLayout btnQuit = (FrameLayout) v.findViewById(R.id.frmWizQuit);
		btnQuit.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				Intent intent =new Intent(getActivity(), MainActivity.class);
				startActivity(intent);
				// Finishing the host keeps Back from returning to the tutorial.
				getActivity().finish();
			}
		});
		return v;
	}
}
