/*
 * Drives the real screens through Robolectric: startGame goes from the menu to the start fragment
 * and then GameActivity, and the tests click the answer, skip and fifty-fifty buttons while
 * reading the stats line. Helpers find the right button through Game.getAnswer. Some steps need
 * the main looper idled, and the game clock runs in real time, so the tests sleep.
 */
package com.elbetor.guessproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.elbetor.guessproject.game.Game;
import com.elbetor.guessproject.models.Result;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * Plays games as a user does: menu Start, the start screen's choices, then the game screen.
 */
@RunWith(RobolectricTestRunner.class)
public class GameTest {

    /**
     * Runs everything queued on the main looper, such as fragment commits and posted view updates,
     * so the next lookup sees them.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the start screen from the menu, picks the mode and option by position, presses Start. */
    static GameActivity startGame(int mode, int option) {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        idle();
        menu.findViewById(R.id.buttonStart).performClick();
        idle();
        ((Spinner) menu.findViewById(R.id.spinnerGameMode)).setSelection(mode);
        // Mode position 0 is the time game and 1 the count game, as the stats lines in these tests
        // show. Idling lets the selection callbacks run before the option is chosen.
        idle();
        ((Spinner) menu.findViewById(R.id.spinnerGameOptions)).setSelection(option);
        idle();
        // This is the same id as the menu's button, now found in the start screen, which replaced
        // the menu.
        menu.findViewById(R.id.buttonStart).performClick();
        // Robolectric records the started intent instead of launching it, so the game is built
        // from that intent by hand.
        Intent game = shadowOf(menu).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
        return Robolectric.buildActivity(GameActivity.class, game).setup().get();
    }

    static String stats(GameActivity game) {
        return ((TextView) game.findViewById(R.id.txtStats)).getText().toString();
    }

    static Button answerButton(GameActivity game, boolean right) {
        int[] ids = {R.id.btnAnswer1, R.id.btnAnswer2, R.id.btnAnswer3, R.id.btnAnswer4};
        for (int i = 0; i < 4; i++) {
            if ((Game.getAnswer(i).isright == 1) == right) {
                return (Button) game.findViewById(ids[i]);
            }
        }
        throw new AssertionError("no such answer");
    }

    @Test
    public void countGamePlaysToItsResult() throws Exception {
        GameActivity game = startGame(1, 0);
        assertEquals("1/10", stats(game));
        // Ads are on unless turned off, so the banner holder has one child.
        assertEquals(1, ((ViewGroup) game.findViewById(R.id.adView)).getChildCount());

        Button right = answerButton(game, true);
        right.performClick();
        // At 100 ms the right button still shows its highlight, and the question has not moved on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        int highlight = ((ColorDrawable) right.getBackground()).getColor();
        assertNotEquals(game.getResources().getColor(R.color.game_button_default), highlight);
        assertEquals("1/10", stats(game));
        // By 300 ms the next question is up and the highlight is cleared.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(right.getBackground() instanceof ColorDrawable);
        assertEquals("2/10", stats(game));

        // A wrong answer advances at once, with no looper idling.
        answerButton(game, false).performClick();
        assertEquals("3/10", stats(game));
        game.findViewById(R.id.btnSkip).performClick();
        assertEquals("4/10", stats(game));

        Button fifty = (Button) game.findViewById(R.id.btnFifty);
        // Fifty-fifty disables two wrong answers and then itself; the skip below shows it stays
        // off for the rest of the game.
        fifty.performClick();
        int disabled = 0;
        int[] ids = {R.id.btnAnswer1, R.id.btnAnswer2, R.id.btnAnswer3, R.id.btnAnswer4};
        for (int i = 0; i < 4; i++) {
            if (!game.findViewById(ids[i]).isEnabled()) {
                assertEquals(0, Game.getAnswer(i).isright);
                disabled++;
            }
        }
        assertEquals(2, disabled);
        assertFalse(fifty.isEnabled());
        game.findViewById(R.id.btnSkip).performClick();
        assertTrue(game.findViewById(R.id.btnAnswer1).isEnabled());
        assertFalse(fifty.isEnabled());

        // Questions 1 to 4 are used, so five wrong answers reach question 10.
        for (int n = 5; n < 10; n++) {
            answerButton(game, false).performClick();
        }
        assertEquals("10/10", stats(game));
        // calcScore divides by the seconds spent: let the game's clock tick first.
        Thread.sleep(1500);
        answerButton(game, false).performClick();
        // Lets the game's ending run on the main looper before the started intent is read.
        idle();

        Intent result = shadowOf(game).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        assertTrue(result.getBooleanExtra("fromgame", false));
        Result saved = Result.findById(Result.class, result.getLongExtra("result", 0));
        assertEquals("count", saved.mode);
        assertEquals(10, saved.questionsmax);
        // Only the first question was answered right.
        assertEquals(1, saved.rightanswers);
        assertTrue(game.isFinishing());
    }

    @Test
    public void backAsksThenResumeStaysAndYesStopsTheClock() throws Exception {
        GameActivity game = startGame(0, 0);
        assertEquals("1:00", stats(game));

        game.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button resumes: the game stays, and its clock keeps going.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(game.isFinishing());
        Thread.sleep(1100);
        idle();
        assertNotEquals("1:00", stats(game));

        game.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The positive button ends the game, and the stats string no longer changes after a
        // further second.
        assertTrue(game.isFinishing());
        String stopped = Game.getStatsString();
        Thread.sleep(1100);
        assertEquals(stopped, Game.getStatsString());
    }

    @Test
    public void timeGameEndsWhenItsMinuteIsUp() throws Exception {
        GameActivity game = startGame(0, 0);
        assertEquals("1:00", stats(game));
        // The game's clock ticks in real seconds on its own thread.
        Intent result = null;
        // Polls every 500 ms for up to 70 s; if nothing starts, result stays null and the test
        // fails at the next line.
        for (int waited = 0; result == null && waited < 70000; waited += 500) {
            Thread.sleep(500);
            idle();
            result = shadowOf(game).getNextStartedActivity();
        }
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        Result saved = Result.findById(Result.class, result.getLongExtra("result", 0));
        assertEquals("time", saved.mode);
        // Option 0 of the time mode is one minute, so timemax counts minutes.
        assertEquals(1, saved.timemax);
    }
}
