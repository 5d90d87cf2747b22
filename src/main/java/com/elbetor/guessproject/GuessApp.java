package com.elbetor.guessproject;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.orm.SugarApp;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class GuessApp extends SugarApp {

    private static GuessApp instance;

    /**
     * The static getters depend on this. Before construction getContext returns null and getDb
     * throws.
     */
    public GuessApp() {
        instance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();


        CalligraphyConfig.initDefault(R.attr.fontPath);
    }

    public static SQLiteDatabase getDb() {
        return instance.getDatabase().getDB();
    }

    public static Context getContext() {
        return instance;
    }
}
