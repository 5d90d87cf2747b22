/*
 * Checks game rules below the UI: Question seeding at start-up, how Game draws simple-level
 * images, how a question with few answers is padded to four, and how calcScore weighs mode and
 * level. Game is driven through static calls, so each test starts a round with initTimeGame before
 * reading images or answers.
 */
package com.elbetor.guessproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.elbetor.guessproject.game.Game;
import com.elbetor.guessproject.models.Answer;
import com.elbetor.guessproject.models.Question;
import com.elbetor.guessproject.models.Result;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class GameRulesTest {

    @Test
    public void questionsLoadOnce() {
        // Robolectric has already created the application, so a second onCreate must find the ten
        // rows and not insert them again.
        assertEquals(10, Question.count(Question.class, null, null));
        RuntimeEnvironment.getApplication().onCreate();
        assertEquals(10, Question.count(Question.class, null, null));
    }

    @Test
    public void simpleGameDrawsLevelOneAndRestartsItsHistory() {
        Game.initTimeGame(Game.Level.SIMPLE, 1);
        Set<String> firstRound = new HashSet<>();
        String previous = null;
        // The first eight draws must all differ, and the next eight pass only if drawing goes on
        // once those are used.
        for (int i = 0; i < 16; i++) {
            String image = Game.getCurrentImage();
            assertFalse(image, image.equals("teal_circle.png") || image.equals("brown_square.png"));
            // This also holds across the round boundary: draw nine may not repeat draw eight.
            assertNotEquals(previous, image);
            if (i < 8) {
                firstRound.add(image);
            }
            previous = image;
            Game.skipQuestion();
        }
        assertEquals(8, firstRound.size());
    }

    @Test
    public void shortQuestionGetsFillersMarkedWrong() {
        Game.initTimeGame(Game.Level.SIMPLE, 1);
        // Skipping keeps drawing until that image comes up, so the loop relies on it being in the
        // simple-level pool.
        while (!Game.getCurrentImage().equals("black_triangle.png")) {
            Game.skipQuestion();
        }
        Set<String> values = new HashSet<>();
        int right = 0;
        for (int i = 0; i < 4; i++) {
            Answer answer = Game.getAnswer(i);
            values.add(answer.answervalue);
            if (answer.isright == 1) {
                assertEquals("Black triangle", answer.answervalue);
                right++;
            }
        }
        assertEquals(1, right);
        // Four distinct values with exactly one right show that padding added other wrong texts,
        // not copies.
        assertEquals(4, values.size());
    }

    /**
     * Both limits get max, so one helper serves count and time modes, whichever limit calcScore
     * reads.
     */
    static int score(String mode, int level, int rightanswers, int max, int timespent) {
        Result result = new Result();
        result.mode = mode;
        result.level = level;
        result.rightanswers = rightanswers;
        result.questionsmax = max;
        result.timemax = max;
        result.timespent = timespent;
        result.calcScore();
        return result.score;
    }

    @Test
    public void calcScoreByModeAndLevel() {
        // 7 right of 10 in 50 s: 700, plus 70 per cent, plus 10 * 100 / 50.
        assertEquals(790, score("count", 1, 7, 10, 50));
        // 10 right in 2 minutes: 1000, plus 10 / 2 * 100.
        assertEquals(1500, score("time", 1, 10, 2, 120));
        // Level 2 earns 1.5 times: 7 * 150, plus 7 / 1 * 150.
        assertEquals(2100, score("time", 2, 7, 1, 60));
    }
}
