/*
 * Runs the menu flow in one container: onCreate adds the first fragment, and openStartFragment
 * swaps in the start screen.
 */
package com.elbetor.guessproject;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.elbetor.guessproject.fragment.MenuFragment;
import com.elbetor.guessproject.fragment.StartFragment;

/**
 * Launcher screen: shows MenuFragment, and StartFragment above it on the back stack.
 */
public class MenuActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);

        // A recreated activity gets its fragments back from saved state, so adding here again
        // would stack a second MenuFragment.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, MenuFragment.getInstance()).commit();
        }
    }

    /**
     * addToBackStack lets Back undo the replace and show MenuFragment again.
     */
    public void openStartFragment() {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, StartFragment.getInstance())
                .addToBackStack(null).commit();
    }
}
