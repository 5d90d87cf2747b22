/*
 * Opens ResultActivity straight from saved Result rows and checks its texts, buttons and ad
 * holder, then the stats list order and the menu's Exit. Rows come from save, which sets only the
 * limit of the row's own mode. Ads stay on until a test turns them off with StorageUtils.
 */
package com.elbetor.guessproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.elbetor.guessproject.models.Result;
import com.elbetor.guessproject.util.StorageUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The result screen, the stats screen and the menu's Stats and Exit, with ads on and off.
 */
@RunWith(RobolectricTestRunner.class)
public class ResultTest {

    static Result save(String mode, int level, int max, int score) {
        Result result = new Result();
        result.mode = mode;
        result.level = level;
        result.questionsmax = mode.equals("count") ? max : 0;
        result.timemax = mode.equals("time") ? max : 0;
        result.rightanswers = 7;
        result.score = score;
        // A fixed time keeps the rows alike; the list test checks the date by pattern, since its
        // text depends on the time zone.
        result.scoreddate = 1700000000000L;
        result.save();
        return result;
    }

    /**
     * Builds the screen from the two extras alone, skipping any game.
     */
    static ResultActivity open(long id, boolean fromGame) {
        Intent intent = new Intent().putExtra("result", id).putExtra("fromgame", fromGame);
        return Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void countResultFromGame() {
        ResultActivity screen = open(save("count", 1, 10, 720).getId(), true);
        View root = screen.getWindow().getDecorView();
        assertEquals("720", text(root, R.id.txtScore));
        // Count mode reads as Questions, level 1 as Simple, and questionsmax fills the count line.
        assertEquals("Questions", text(root, R.id.txtMode));
        assertEquals("Number of questions", text(root, R.id.txtModeDetails));
        assertEquals("10", text(root, R.id.txtModeCount));
        assertEquals("Simple", text(root, R.id.txtLevel));
        assertEquals("7", text(root, R.id.txtRightAnswers));
        // fromgame true shows the after-game buttons and hides the stats ones.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.fromGameButtons).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.fromStatsButtons).getVisibility());
        assertEquals(1, ((ViewGroup) screen.findViewById(R.id.adView)).getChildCount());

        screen.findViewById(R.id.btnShare).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        // Share goes through a chooser wrapping the send intent, whose text must carry the score,
        // the app name and a details link ending in the package id.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String shared = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared, shared.contains("720") && shared.contains("GuessProject")
                && shared.endsWith("details?id=com.elbetor.guessproject"));

        // Stats opens the list and closes this screen.
        screen.findViewById(R.id.btnStats).performClick();
        assertEquals(StatsActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());

        // A fresh screen is needed, since the first one is finishing.
        ResultActivity home = open(save("count", 1, 20, 100).getId(), true);
        home.findViewById(R.id.btnHome).performClick();
        assertTrue(home.isFinishing());

        // No row has id 12345 here, so the screen finishes straight away.
        assertTrue(open(12345, true).isFinishing());
    }

    @Test
    public void timeResultFromStatsWithAdsOff() {
        StorageUtils.setShowAds(false);
        // Level 2 shows as Pro, and a time limit of 2 reads as minutes, giving 2:00.
        ResultActivity screen = open(save("time", 2, 2, 2100).getId(), false);
        View root = screen.getWindow().getDecorView();
        assertEquals("Time", text(root, R.id.txtMode));
        assertEquals("Time limit", text(root, R.id.txtModeDetails));
        assertEquals("2:00", text(root, R.id.txtModeCount));
        assertEquals("Pro", text(root, R.id.txtLevel));
        assertEquals(View.GONE, screen.findViewById(R.id.fromGameButtons).getVisibility());
        // With ads off, the banner holder stays empty.
        assertEquals(0, ((ViewGroup) screen.findViewById(R.id.adView)).getChildCount());

        // Clicking the stats-side button view must close the screen.
        screen.findViewById(R.id.fromStatsButtons).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void statsListBestFirstAndOpenRow() {
        Result count = save("count", 1, 10, 720);
        // This row is saved after the 720 row yet listed first, so the list orders by score, not
        // by insertion.
        save("time", 1, 2, 1500);
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        GameTest.idle();
        menu.findViewById(R.id.buttonStats).performClick();
        Intent intent = shadowOf(menu).getNextStartedActivity();
        StatsActivity stats = Robolectric.buildActivity(StatsActivity.class, intent).setup().get();

        ListView list = (ListView) stats.findViewById(R.id.listStats);
        // Rows are built straight from the adapter, with no layout pass.
        View best = list.getAdapter().getView(0, null, list);
        assertEquals("1500", text(best, R.id.txtStatsScore));
        assertEquals("Time / 2:00", text(best, R.id.txtStatsType));
        assertTrue(text(best, R.id.txtStatsDate).matches("\\d\\d\\.\\d\\d\\.\\d{4} \\d\\d:\\d\\d"));
        View next = list.getAdapter().getView(1, null, list);
        assertEquals("720", text(next, R.id.txtStatsScore));
        assertEquals("Questions / 10", text(next, R.id.txtStatsType));

        // Position 1 is the 720 count row, so its id must travel as the extra.
        shadowOf(list).performItemClick(1);
        Intent opened = shadowOf(stats).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals((long) count.getId(), opened.getLongExtra("result", 0));
        assertFalse(opened.getBooleanExtra("fromgame", true));
    }

    @Test
    public void exitClosesTheAppWithAdsOnAndOff() {
        MenuActivity withAds = Robolectric.buildActivity(MenuActivity.class).setup().get();
        GameTest.idle();
        // Exit must finish the menu whether ads are on or off.
        withAds.findViewById(R.id.buttonExit).performClick();
        assertTrue(withAds.isFinishing());

        StorageUtils.setShowAds(false);
        MenuActivity noAds = Robolectric.buildActivity(MenuActivity.class).setup().get();
        GameTest.idle();
        noAds.findViewById(R.id.buttonExit).performClick();
        assertTrue(noAds.isFinishing());
        // The ads setting reaches a game started later, so its banner holder has no child.
        GameActivity game = GameTest.startGame(0, 0);
        assertEquals(0, ((ViewGroup) game.findViewById(R.id.adView)).getChildCount());
    }
}
