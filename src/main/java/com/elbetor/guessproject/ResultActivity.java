/*
 * Shows one stored Result, looked up by the row id passed in the "result" extra. The "fromgame"
 * flag chooses between after-game buttons and a from-stats close control. The screen fills in
 * score, mode, limit, level and right answers, then wires up navigation and a share intent. It
 * adds a banner ad when ads are enabled, and its context is wrapped for Calligraphy fonts.
 */
package com.elbetor.guessproject;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elbetor.guessproject.helper.TimeHelper;
import com.elbetor.guessproject.models.Result;
import com.elbetor.guessproject.util.StorageUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ResultActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);

        Bundle extras = getIntent().getExtras();
        long resultId = extras.getLong("result");
        final Result result = Result.findById(Result.class, resultId);
        // If the row id is not found in the database, the screen closes at once.
        if (result == null) {
            finish();
            return;
        }

        // The flag defaults to false when absent, so callers that don't set it get the stats
        // controls.
        boolean fromGame = extras.getBoolean("fromgame");
        if (fromGame) {
            findViewById(R.id.fromGameButtons).setVisibility(View.VISIBLE);
            findViewById(R.id.fromStatsButtons).setVisibility(View.GONE);
        } else {
            findViewById(R.id.fromGameButtons).setVisibility(View.GONE);
            findViewById(R.id.fromStatsButtons).setVisibility(View.VISIBLE);
            // In stats mode, a tap on that button group closes the screen and returns to the
            // caller.
            findViewById(R.id.fromStatsButtons).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

        ((TextView)findViewById(R.id.txtScore)).setText("" + result.score);
        // Any mode other than "count" is treated as timed. A count game shows questionsmax, while
        // a timed game multiplies timemax by 60 before formatting, so a timemax of 2 is formatted
        // as 120 seconds. Level 1 shows as simple and any other level as pro.
        if (result.mode.equals("count")) {
            ((TextView)findViewById(R.id.txtMode)).setText(getString(R.string.mode_count));
            ((TextView)findViewById(R.id.txtModeDetails)).setText(getString(R.string.mode_word));
            ((TextView)findViewById(R.id.txtModeCount)).setText("" + result.questionsmax);
        } else {
            ((TextView)findViewById(R.id.txtMode)).setText(getString(R.string.mode_time));
            ((TextView)findViewById(R.id.txtModeDetails)).setText(getString(R.string.mode_word_time));
            ((TextView)findViewById(R.id.txtModeCount)).setText(TimeHelper.formatSeconds(result.timemax * 60));
        }

        ((TextView)findViewById(R.id.txtLevel)).setText(result.level == 1 ? getString(R.string.level_simple) : getString(R.string.level_pro));
        ((TextView)findViewById(R.id.txtRightAnswers)).setText("" + result.rightanswers);

        findViewById(R.id.btnStats).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stats screen opens and this one finishes, so pressing back from stats skips
                // the result.
                Intent intent = new Intent(ResultActivity.this, StatsActivity.class);
                startActivity(intent);
                finish();
            }
        });

        findViewById(R.id.btnHome).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.btnShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // The share text embeds the score, the app name and a store listing address built
                // from this package name.
                sendIntent.putExtra(Intent.EXTRA_TEXT, "I've reached " + result.score + " points in " + getString(R.string.app_name) + "! https://play.google.com/store/apps/details?id=" + getPackageName());
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent, getString(R.string.btn_share_with_friends)));
            }
        });

        initAds();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply the fontPath default set in GuessApp.
        super.attachBaseContext(new CalligraphyContextWrapper(newBase));
    }

    /**
     * Same banner setup as the game screen, but with no interstitial.
     */
    private void initAds() {
        if (StorageUtils.isShowAds()) {
            LinearLayout layout = (LinearLayout)findViewById(R.id.adView);
            if (layout != null) {
                AdView mAdView = new AdView(this);
                mAdView.setAdUnitId(StorageUtils.getAdsID());
                mAdView.setAdSize(AdSize.SMART_BANNER);
                layout.addView(mAdView);

                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);
            }
        }
    }

}
