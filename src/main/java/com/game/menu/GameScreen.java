/*
 * Game loop entry point. create sizes the layout, builds the input stage and GameMain, and wires
 * input. render draws the stage, lets GameMain take input and draw once resources report ready,
 * then sleeps to hold a target frame rate. The constructor must run first, since it publishes the
 * instance and listener that GameMain's static setup reads.
 */
package com.game.menu;

import app.stage.GameStage;
import app.stage.InputDispatcher;
import app.geometry.MathUtil;
import app.text.BitmapLabel;

import com.game.menu.input.GameInputListener;

import game.core.GameSettings;
import game.core.Layout;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;

public final class GameScreen implements ApplicationListener, InputProcessor
{
	public static GameScreen instance;
	
    public GameStage renderer;
    public OrthographicCamera camera;
    private long lastFrameTime;
    private long lastFpsTime;

    private InputDispatcher inputMux = new InputDispatcher();
    private int fpsTarget = 60;
    private int frameMillis = 1000 / fpsTarget;

    public static boolean showFps = false;

    public GameMain gameMain;
    
    public GameInputListener host;
    
    public GameScreen(GameInputListener inp){
    	instance = this;
    	this.host = inp;
    }
    
    @Override
    public final void create() {
        Layout.setViewSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        int fps = GameSettings.frameRate;
        this.fpsTarget = fps;
        // A frame rate of 0 gives 0 ms and turns off pacing instead of dividing by zero. A rate of
        // 60 gives 1000 / 60 = 16 ms by integer division.
        this.frameMillis = (fps == 0) ? 0 : (1000 / fps);
        this.renderer = new GameInputHandler(this, Layout.designWidth, Layout.designHeight, new BitmapLabel());
        camera = this.renderer.getCamera();
        this.inputMux.addProcessor(this.renderer);
        this.gameMain = new GameMain();
        this.gestureBridge = new GestureBridge(this);
        this.gestureDetector = new GestureDetector(this.gestureBridge);
        // This local multiplexer is a separate object from the inputMux field. The dispatcher
        // holding the stage sees each event before the gesture detector. Attaching it last means
        // no touch reaches GameInputHandler before gameMain is set.
        InputMultiplexer inputMux = new InputMultiplexer();
        inputMux.addProcessor(this.inputMux);
        inputMux.addProcessor(this.gestureDetector);
        Gdx.input.setInputProcessor(inputMux);
    }

    @Override
    public final void render() {
        GL20 gl = Gdx.gl;
        gl.glClear(16384);
        gl.glEnable(3042);

        this.renderer.draw();
        BitmapLabel batch = this.renderer.getBatch();
        // The game handles input and draws only when the loader's update returns true both before
        // and after the loading and input step. Otherwise only the stage is drawn this frame.
        if (MathUtil.resourceLoader.update() == true) {
            MathUtil.loadPendingTextures();
            MathUtil.loadPendingPlayers();
            this.gameMain.handleInput();
            if (MathUtil.resourceLoader.update() == true) {
                batch.begin();
                batch.setProjectionMatrix(this.camera.combined);
                this.gameMain.render(batch);
                batch.end();
            }
        }
        
        // sleep out the rest of the frame to hold the target frame rate
        long delta = System.currentTimeMillis() - this.lastFrameTime;
        // lastFrameTime is stamped at the end of the previous render, so delta spans the whole
        // interval since then. At 16 ms per frame, a delta of 10 ms sleeps 6 ms, while 16 ms or
        // more sleeps one nanosecond.
        if (this.fpsTarget > 0) {
            if (delta < this.frameMillis) {
                try {
                    Thread.sleep(this.frameMillis - delta);
                } catch (InterruptedException e2) {
                    e2.printStackTrace();
                }
            } else {
                try {
                    Thread.sleep(0, 1);
                } catch (InterruptedException e2) {
                    e2.printStackTrace();
                }
            }
        }
        
        this.lastFrameTime = System.currentTimeMillis();
        // print the frame rate every 10 seconds when enabled
        if (showFps && System.currentTimeMillis() - this.lastFpsTime > 10000) {
            // lastFpsTime starts at 0, so with showFps set the first frame prints at once.
            System.out.println("fps=" + Gdx.graphics.getFramesPerSecond());
            this.lastFpsTime = System.currentTimeMillis();
        }
        gl.glDisable(3042);
    }

    @Override
    public final boolean keyTyped(char c) {
        return false;
    }

    @Override
    public final boolean keyDown(int keycode) {
        // Key methods are reached through GameInputHandler; create never registers this object as
        // an input processor.
        return false;
    }

    @Override
    public final boolean keyUp(int keycode) {
        return false;
    }
    
    @Override
    public final boolean touchDown(int x, int y, int pointer, int button) {
        return false;
    }

    @Override
    public final boolean touchUp(int x, int y, int pointer, int button) {
        return false;
    }

    @Override
    public final boolean touchDragged(int x, int y, int pointer) {
        return false;
    }

    @Override
    public final boolean mouseMoved(int x, int y) {
        return false;
    }

    @Override
    public final boolean scrolled(float amountX, float amountY) {
        return false;
    }

    @Override
    public final boolean touchCancelled(int x, int y, int pointer, int button) {
        return false;
    }

    @Override
    public final void resize(int width, int height) {
        // Unproject and the scissor follow the new view size.
        this.renderer.getViewport().update(width, height, true);
        Layout.setViewSize(width, height);
    }

    @Override
    public final void pause() {
    }

    @Override
    public final void resume() {
    }

    @Override
    public final void dispose() {
    }

    GestureBridge gestureBridge;
    GestureDetector gestureDetector;
}
