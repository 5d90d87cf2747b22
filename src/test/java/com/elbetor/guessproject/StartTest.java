/*
 * Resolves the launcher activity from the manifest and starts it. It then checks that the three
 * menu buttons show and that the database holds the Question, Answer and Result tables.
 */
package com.elbetor.guessproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.os.Looper;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as the launcher does: resolves the manifest's MAIN/LAUNCHER intent and launches
 * that activity under GuessApp.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensMenuWithSugarTables() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The runner builds the application class named in the manifest, so GuessApp's start-up
        // has run.
        assertTrue(context instanceof GuessApp);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        ResolveInfo info = context.getPackageManager().resolveActivity(launch, 0);
        // Names the resolved component on the intent, as a launched intent would carry it.
        launch.setClassName(context, info.activityInfo.name);
        Activity menu = Robolectric.buildActivity(
                Class.forName(info.activityInfo.name).asSubclass(Activity.class), launch).setup().get();
        // The menu buttons live in a fragment whose commit waits on the main looper.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Start", ((Button) menu.findViewById(R.id.buttonStart)).getText().toString());
        assertEquals("Stats", ((Button) menu.findViewById(R.id.buttonStats)).getText().toString());
        assertEquals("Exit", ((Button) menu.findViewById(R.id.buttonExit)).getText().toString());

        List<String> tables = new ArrayList<>();
        Cursor cursor = GuessApp.getDb().rawQuery("SELECT name FROM sqlite_master WHERE type = 'table'", null);
        while (cursor.moveToNext()) {
            // Uppercasing makes the check independent of the case the table names were created in.
            tables.add(cursor.getString(0).toUpperCase());
        }
        cursor.close();
        assertTrue(tables.toString(), tables.containsAll(java.util.Arrays.asList("QUESTION", "ANSWER", "RESULT")));
    }
}
