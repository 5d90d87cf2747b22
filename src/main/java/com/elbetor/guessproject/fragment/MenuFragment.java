/*
 * Main menu screen with three buttons: start asks the host MenuActivity to show the start
 * fragment, stats opens StatsActivity, and exit closes the activity. A full-screen interstitial ad
 * is created each time the view is built, and it is loaded only when StorageUtils allows ads. If
 * the ad has finished loading, the exit button shows it and finishes the activity once it is
 * closed.
 */
package com.elbetor.guessproject.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elbetor.guessproject.MenuActivity;
import com.elbetor.guessproject.R;
import com.elbetor.guessproject.StatsActivity;
import com.elbetor.guessproject.util.StorageUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class MenuFragment extends Fragment {
	public static MenuFragment getInstance() {
		return new MenuFragment();
	}

	/**
	 * Shared between onCreateView, which creates and loads it, and the exit listener, which checks
	 * whether it is ready.
	 */
	InterstitialAd interstitial;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_menu, container, false);

		// The cast means this fragment only works when its host is MenuActivity.
		rootView.findViewById(R.id.buttonStart).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((MenuActivity) getActivity()).openStartFragment();
			}
		});

		rootView.findViewById(R.id.buttonExit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// When ads are off or still loading, isLoaded is false and the activity closes at
				// once.
				if ((interstitial != null) && interstitial.isLoaded()) {
					// The listener is set only at exit time, so closing the ad ends the activity
					// instead of returning to the menu.
					interstitial.setAdListener(new AdListener() {
						@Override
						public void onAdClosed() {
							getActivity().finish();
						}
					});
					interstitial.show();
				} else {
					getActivity().finish();
				}
			}
		});

		rootView.findViewById(R.id.buttonStats).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(getActivity(), StatsActivity.class);

				startActivity(i);
			}
		});

		interstitial = new InterstitialAd(getActivity());
		interstitial.setAdUnitId(StorageUtils.getFullscreenAdsID());
		AdRequest adRequest = new AdRequest.Builder().build();
		if (StorageUtils.isShowAds()) {
			interstitial.loadAd(adRequest);
		}

		return rootView;
	}
}
