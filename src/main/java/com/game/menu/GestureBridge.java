package com.game.menu;

import com.badlogic.gdx.d.c_2;

/**
 * Keeps a link to the owning screen for gesture callbacks.
 */
final class GestureBridge implements c_2 {

    final GameScreen owner;

    GestureBridge(GameScreen gameScreen) {
        this.owner = gameScreen;
    }
}
