/*
 * On creation, the activity builds MainGame with itself, so the game can reach the activity later,
 * and starts it with a default backend configuration. super.onCreate runs first, as Android
 * requires, before the backend is initialised.
 */
package com.guccigame.candytoy.activity;

import android.os.Bundle;

import app.game.MainGame;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

/**
 * Launcher activity: hands the game to libGDX's Android backend.
 */
public class MainActivity extends AndroidApplication {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialize(new MainGame(this), new AndroidApplicationConfiguration());
    }
}
