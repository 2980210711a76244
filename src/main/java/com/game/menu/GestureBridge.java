package com.game.menu;

import com.badlogic.gdx.input.GestureDetector;

/**
 * Gesture listener for GameScreen's detector; overriding nothing, it keeps the adapter's defaults.
 */
final class GestureBridge extends GestureDetector.GestureAdapter {

    final GameScreen owner;

    GestureBridge(GameScreen gameScreen) {
        this.owner = gameScreen;
    }
}
