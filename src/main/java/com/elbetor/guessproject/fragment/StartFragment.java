/*
 * Game setup screen where the player picks a mode and one of three options for it. The start
 * button turns those choices into a new static Game and then opens GameActivity. The option
 * spinner's list depends on the mode, so every mode selection rebuilds its adapter through
 * updateGameOptions. The level row is hidden and light starts true, and the pro button only opens
 * a store page through an ACTION_VIEW intent.
 */
package com.elbetor.guessproject.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.elbetor.guessproject.GameActivity;
import com.elbetor.guessproject.R;
import com.elbetor.guessproject.game.Game;

public class StartFragment extends Fragment {
	public static StartFragment getInstance() {
		return new StartFragment();
	}

	LinearLayout btnLight, btnPro;
	Spinner gameMode, gameOptions;
	/**
	 * True selects Game.Level.SIMPLE and false selects PRO; updateLevelButtons shows the choice
	 * through the button backgrounds.
	 */
	boolean light = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_start, container, false);

		gameMode = (Spinner) rootView.findViewById(R.id.spinnerGameMode);
		gameOptions = (Spinner) rootView.findViewById(R.id.spinnerGameOptions);

		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getActivity(),
				R.array.game_types, R.layout.spinner_item);
		adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
		gameMode.setAdapter(adapter);

		btnLight = (LinearLayout) rootView.findViewById(R.id.btnLight);
		btnPro = (LinearLayout) rootView.findViewById(R.id.btnPro);
		// Hiding the chooser leaves the level at its default of light.
		rootView.findViewById(R.id.levelChooser).setVisibility(View.GONE);

		rootView.findViewById(R.id.buttonStart).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Game.Level level;
				if (light) {
					level = Game.Level.SIMPLE;
				} else {
					level = Game.Level.PRO;
				}

				// ArrayAdapter item ids equal positions, so id 0 is the first entry of game_types,
				// which is treated here as the timed mode.
				if (gameMode.getSelectedItemId() == 0) {
					int time = 0;
					// Positions 0, 1 and 2 map to 1, 2 and 5 minutes. Any other position leaves
					// time at 0.
					switch ((int) gameOptions.getSelectedItemId()) {
						case 0:
							time = 1;
							break;
						case 1:
							time = 2;
							break;
						case 2:
							time = 5;
							break;
					}
					Game.initTimeGame(level, time);
				} else {
					int questions = 0;
					// Positions 0, 1 and 2 map to 10, 20 and 30 questions, so the second entry
					// starts a 20-question game.
					switch ((int) gameOptions.getSelectedItemId()) {
						case 0:
							questions = 10;
							break;
						case 1:
							questions = 20;
							break;
						case 2:
							questions = 30;
							break;
					}
					Game.initCountGame(level, questions);
				}

				// By this point the init call has already built the game and loaded its first
				// question.
				Intent i = new Intent(getActivity(), GameActivity.class);
				startActivity(i);
			}
		});

		btnLight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				light = true;
				updateLevelButtons();
			}
		});

		btnPro.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("market://details?id="));
				startActivity(intent);
			}
		});

		// Each mode change swaps the option list, and the new adapter resets the option spinner to
		// its first entry.
		gameMode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				updateGameOptions();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		// Fills the option spinner and styles the level buttons for the initial state without
		// waiting for a selection event.
		updateGameOptions();
		updateLevelButtons();

		return rootView;
	}

	private void updateLevelButtons() {
		if (light) {
			btnLight.setBackgroundResource(R.drawable.contol_bg_left_selected);
			// Resource id 0 removes the background, so only one of the two buttons looks selected.
			btnPro.setBackgroundResource(0);
		} else {
			btnPro.setBackgroundResource(R.drawable.contol_bg_left_selected);
			btnLight.setBackgroundResource(0);
		}
	}

	private void updateGameOptions() {
		int optionTypes;
		// Must match the mode test in the start button, so time options pair with initTimeGame and
		// count options with initCountGame.
		if (gameMode.getSelectedItemId() == 0) {
			optionTypes = R.array.time_types;
		} else optionTypes = (R.array.count_types);
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getActivity(),
				optionTypes, R.layout.spinner_item);
		adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
		gameOptions.setAdapter(adapter);
	}
}
