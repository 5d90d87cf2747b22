/*
 * Application class that keeps a static reference to itself for the database and Context
 * accessors. On first start it seeds the question tables from a JSON asset, then sets
 * Calligraphy's default font attribute.
 */
package com.elbetor.guessproject;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.elbetor.guessproject.models.Answer;
import com.elbetor.guessproject.models.Question;
import com.orm.SugarApp;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Scanner;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class GuessApp extends SugarApp {

    /**
     * Set in the constructor, so getDb and getContext work once the framework has created the
     * application object.
     */
    private static GuessApp instance;

    public GuessApp() {
        instance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs after super.onCreate because it relies on Sugar's count and save.
        loadQuestions();

        CalligraphyConfig.initDefault(R.attr.fontPath);
    }

    /**
     * Fills an empty QUESTION table from assets/questions.json; in each entry the first answer is
     * the right one.
     */
    private void loadQuestions() {
        // Any existing question means the tables were already seeded, so the import is skipped.
        if (Question.count(Question.class, null, null) > 0) {
            return;
        }
        try {
            // The \A delimiter makes the Scanner return the whole file as one token.
            JSONArray items = new JSONArray(new Scanner(getAssets().open("questions.json"), "UTF-8")
                    .useDelimiter("\\A").next());
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                Question question = new Question();
                question.image = item.getString("image");
                question.gamelevel = item.getInt("gamelevel");
                question.save();

                JSONArray answers = item.getJSONArray("answers");
                for (int j = 0; j < answers.length(); j++) {
                    Answer answer = new Answer();
                    answer.question = question;
                    answer.answervalue = answers.getString(j);
                    // For example, answers ["A","B","C","D"] store A with isright 1 and the other
                    // three with 0.
                    answer.isright = (j == 0 ? 1 : 0);
                    answer.save();
                }
            }
        } catch (Exception e) {
            // Any read or parse failure is rethrown unchecked and aborts application start.
            throw new RuntimeException(e);
        }
    }

    public static SQLiteDatabase getDb() {
        return instance.getDatabase().getDB();
    }

    public static Context getContext() {
        return instance;
    }
}
