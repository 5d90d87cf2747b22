/*
 * Wraps the app's default SharedPreferences in static getters and setters for ad IDs, ad and
 * rating flags, a run counter and a market-click flag. Every call reaches the preferences through
 * GuessApp's context, so that context must exist first. Each setter writes with commit(), which
 * blocks until the value is on disk.
 */
package com.elbetor.guessproject.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.elbetor.guessproject.GuessApp;

public class StorageUtils {



    /**
     * Falls back to a built-in ID string when "adsid" has never been stored.
     */
    public static String getAdsID() {

        return PreferenceManager.getDefaultSharedPreferences(GuessApp.getContext()).getString("adsid", "ca-app-pub-0000000000000000/0000000001");

    }

    public static void setAdsID(String num) {

        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(GuessApp.getContext());
        // commit() runs synchronously and its boolean result is ignored here.
        mPrefs.edit().putString("adsid", num).commit();

    }

    public static String getFullscreenAdsID() {

        return PreferenceManager.getDefaultSharedPreferences(GuessApp.getContext()).getString("adsidf", "ca-app-pub-0000000000000000/0000000002");


    }

    public static void setFullscreenAdsID(String num) {

        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(GuessApp.getContext());
        mPrefs.edit().putString("adsidf", num).commit();

    }


    /**
     * Ads count as shown until setShowAds(false) stores otherwise.
     */
    public static boolean isShowAds() {

        return PreferenceManager.getDefaultSharedPreferences(GuessApp.getContext()).getBoolean("ads", true);

    }

    public static void setShowAds(boolean val) {

        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(GuessApp.getContext());
        mPrefs.edit().putBoolean("ads", val).commit();

    }


    public static boolean isPleaseRate() {

        return PreferenceManager.getDefaultSharedPreferences(GuessApp.getContext()).getBoolean("pleaserate", false);

    }

    public static void setPleaseRate(boolean val) {

        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(GuessApp.getContext());
        mPrefs.edit().putBoolean("pleaserate", val).commit();

    }

    /**
     * Returns 0 before any setRunNumber call; there is no atomic increment, so a count must be
     * read and written back.
     */
    public static int getRunNumber() {

        return PreferenceManager.getDefaultSharedPreferences(GuessApp.getContext()).getInt("runs", 0);

    }

    public static void setRunNumber(int num) {

        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(GuessApp.getContext());
        mPrefs.edit().putInt("runs", num).commit();

    }

    /**
     * Only ever sets "market" to true; no method here clears it.
     */
    public static void marketClicked() {

        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(GuessApp.getContext());
        mPrefs.edit().putBoolean("market", true).commit();

    }
    public static boolean isMarketClicked() {

        return PreferenceManager.getDefaultSharedPreferences(GuessApp.getContext()).getBoolean("market", false);

    }

}
