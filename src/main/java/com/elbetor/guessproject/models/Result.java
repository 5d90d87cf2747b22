/*
 * Persisted game result: calcScore derives the score, and getCursor lists results by score.
 */
package com.elbetor.guessproject.models;

import android.database.Cursor;

import com.elbetor.guessproject.GuessApp;
import com.orm.SugarRecord;

public class Result extends SugarRecord<Result> {
    public String mode;
    public int level;
    public int timemax;
    public int timespent;
    public int score;
    public int questionsmax;
    public int rightanswers;
    public long scoreddate;


    public Result() {
    }

    /**
     * Base is rightanswers×100, times 1.5 on level 2, so 4 right gives 600; mode must be non-null
     * or equals throws.
     */
    public void calcScore() {

        float levelCoef = 1;
        if (this.level == 2) {
            levelCoef = 1.5f;
        }
        float scored = rightanswers * 100 * levelCoef;
        if (mode.equals("time")) {
            scored = scored + (rightanswers / timemax) * 100 * levelCoef;
        }
        if (mode.equals("count")) {
            // Count bonus: 4 of 5 in 10 s adds 80 + 500/10 = 130; a timespent of 0 throws
            // ArithmeticException.
            scored = scored + ((float) rightanswers / questionsmax * 100 + questionsmax * 100 / timespent);
        }

        this.score = Math.round(scored);

    }

    public static Cursor getCursor() {

        // Aliases id as _id, the column name Android's CursorAdapter requires.
        return GuessApp.getDb().rawQuery("SELECT id as _id, mode, timemax, score, scoreddate, questionsmax FROM Result WHERE 1 ORDER BY score desc", null);

    }
}
