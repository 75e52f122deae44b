package com.ixteria.calvetro;

import android.app.Application;

import com.scoreloop.client.android.ui.ScoreloopManagerSingleton;

/**
 * The Simple-GameUI Application class. We initialise the singleton in this class.
 */
public class SimpleApplication extends Application {

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate() {
        // The Scoreloop singleton is set up here, before any activity starts, so it exists for the
        // whole process.
        super.onCreate();

        /* Get your game secret from Scoreloop... */
        ScoreloopManagerSingleton.init(this, "YOUR_SCORELOOP_GAME_SECRET");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onTerminate() {
        super.onTerminate();
        // Releases the singleton created in onCreate.
        ScoreloopManagerSingleton.destroy();
    }
}
