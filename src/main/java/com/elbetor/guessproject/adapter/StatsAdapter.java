/*
 * Fills each row of a stats list from a database cursor, one row per saved result. newView
 * inflates the row once and stores its three text views in a ViewHolder tag. bindView runs on
 * every reuse of a row: it reads the cursor's current row and writes the date, the mode with its
 * limit, and the score.
 */
package com.elbetor.guessproject.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.elbetor.guessproject.R;
import com.elbetor.guessproject.helper.TimeHelper;

/**
 * As a CursorAdapter it needs an _id column in the cursor, and bindView also reads SCOREDDATE,
 * MODE, QUESTIONSMAX, TIMEMAX and SCORE.
 */
public class StatsAdapter extends CursorAdapter {
	public StatsAdapter(Context context, Cursor c) {
		super(context, c);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		final LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.item_stats, parent, false);

		ViewHolder holder = new ViewHolder();
		holder.txtDate = view.findViewById(R.id.txtStatsDate);
		holder.txtType = view.findViewById(R.id.txtStatsType);
		holder.txtScore = view.findViewById(R.id.txtStatsScore);

		view.setTag(holder);

		return view;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		// The holder was attached in newView, so recycled rows skip the findViewById lookups.
		ViewHolder holder = (ViewHolder) view.getTag();

		((TextView) holder.txtDate).setText(TimeHelper.formatDate(cursor.getLong(cursor.getColumnIndex("SCOREDDATE"))));

		// A mode of "count" shows the question limit. Any other value is shown as a timed game
		// whose TIMEMAX is in minutes, so 5 becomes 300 seconds before formatting.
		if (cursor.getString(cursor.getColumnIndex("MODE")).equals("count")) {
			((TextView) holder.txtType).setText(context.getString(R.string.mode_count) + " / " +
					cursor.getInt(cursor.getColumnIndex("QUESTIONSMAX")));
		} else {
			((TextView) holder.txtType).setText(context.getString(R.string.mode_time) + " / " +
					TimeHelper.formatSeconds(cursor.getInt(cursor.getColumnIndex("TIMEMAX")) * 60));
		}

		((TextView) holder.txtScore).setText("" + cursor.getInt(cursor.getColumnIndex("SCORE")));
	}

	class ViewHolder {
		View txtDate;
		View txtType;
		View txtScore;
	}
}
