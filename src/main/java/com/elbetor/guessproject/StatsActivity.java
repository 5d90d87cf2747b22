/*
 * Fills one list from a database cursor of results and sends a tapped row's id to the result
 * screen.
 */
package com.elbetor.guessproject;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.elbetor.guessproject.adapter.StatsAdapter;
import com.elbetor.guessproject.models.Result;

/**
 * Lists every stored Result, best score first; a tapped row opens in ResultActivity.
 */
public class StatsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stats);

        ListView listStats = (ListView) findViewById(R.id.listStats);
        listStats.setAdapter(new StatsAdapter(this, Result.getCursor()));
        listStats.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row id is the result's id (the cursor's _id column).
                Intent intent = new Intent(StatsActivity.this, ResultActivity.class);
                // ResultActivity reads the id back as a long under the key "result"; an id with no
                // stored row makes it finish at once.
                intent.putExtra("result", id);
                // false marks a visit from the list, so the result screen shows its stats buttons
                // and hides the after-game ones.
                intent.putExtra("fromgame", false);
                startActivity(intent);
            }
        });
    }
}
