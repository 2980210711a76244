/*
 * Hosts the game: onCreate builds a fullscreen, screen-on layout around the GameScreen view,
 * records a static instance, and sets up the purchase SDK with a progress dialog and a
 * PurchaseListener. The game calls back through GameInputListener methods to save or load slot
 * data and unlock flags in SharedPreferences, to show warnings and to start purchases. UI work is
 * posted as message codes to messageHandler, and GameMessageHandler builds the dialogs and toasts.
 * Purchase state lives in static Config fields: selectedItem picks the product, and
 * onPurchaseResult sets purchaseSuccess and purchaseDone.
 */
package com.evlerio;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.SensorEventListener;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.elrora.CrashHandler;
import com.game.menu.Config;
import com.game.menu.GameScreen;
import com.game.menu.MenuScreen;
import com.game.battle.AchievementBadge;
import com.game.menu.input.GameInputListener;
import com.game.stats.PlayerStats;

import mm.sms.purchasesdk.a_2;
import mm.sms.purchasesdk.c_2;

public class ThrowingShoesActivity extends AndroidApplication implements
        GameInputListener {
    private GameScreen gameRenderer;
    private View gameView;
    private GLSurfaceView glView;
    
    public static c_2 purchaseSdk;
    /**
     * Indexed by Config.selectedItem - 1, in parallel with itemNames and itemDescriptions.
     */
    public static final String[] productCodes = new String[] { "00000000000000", "YOUR_PAYCODE_1",
            "YOUR_PAYCODE_2",
            "YOUR_PAYCODE_3"
    };
    /**
     * Null until onCreate runs; the save and load methods open their preferences through it.
     */
    private static ThrowingShoesActivity instance;
    PurchaseListener payListener;

    private String payCode;

    /**
     * Set to this in onCreate; GameMessageHandler uses it as the context for toasts.
     */
    Activity toastContext;

    /**
     * Looks up the product code for the 1-based Config.selectedItem (item 3 uses productCodes[2]).
     * Any exception, including one from a purchaseSdk not yet set by onCreate, is printed and
     * swallowed, so a failure shows nothing to the player.
     */
    public static void payItem(Context context, a_2 listener) {
        try {
            purchaseSdk.a(context, productCodes[Config.selectedItem - 1],
                    listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Built in onCreate and closed through dismissProgress once InitResultHandler receives an
     * initialization result.
     */
    private ProgressDialog progressDialog;

    public static ThrowingShoesActivity getInstance() {
        return instance;
    }

    /**
     * The null and isShowing checks make this a no-op before onCreate or once the dialog has
     * already closed.
     */
    public final void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CrashHandler.getInstance().init(this);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        rootLayout = new RelativeLayout(this);

        // requestWindowFeature has to come before setContentView, which follows further down.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Assigned before GameScreen is constructed, so code reached from that constructor can
        // already use getInstance.
        ThrowingShoesActivity.instance = this;
        gameRenderer = new GameScreen(this);
        gameView = initializeForView(gameRenderer);
        // Only a GLSurfaceView is kept, because onResume forwards resume calls to glView alone.
        if (gameView instanceof GLSurfaceView) {
            glView = (GLSurfaceView) gameView;
        }
        rootLayout.addView(gameView);
        setContentView(rootLayout);
        toastContext = this;
       
        progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("请稍候...");

        InitResultHandler handler = new InitResultHandler(this);
        SharedPreferences sp;

        sp = this.getSharedPreferences("data", Context.MODE_PRIVATE);
        payCode = sp.getString("Paycode", "0000000000");

        // The listener gets the InitResultHandler, so the SDK's callbacks can reach the progress
        // dialog and toast.
        payListener = new PurchaseListener(this, handler);
        purchaseSdk = c_2.a();
        // Each SDK step has its own try, so a failure in configuration still lets the next call
        // run.
        try {
			c_2.a("YOUR_APP_ID",
					"YOUR_APP_KEY");
		} catch (Exception e) {
			e.printStackTrace();
		}
        try {
			purchaseSdk.a(this, payListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    public final SensorEventListener sensorListener = new AccelerometerListener(
            this);

    /**
     * Written by sensorListener on every accelerometer event.
     */
    public float accelX, accelY, accelZ;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Killing the process after super.onDestroy means static state such as Config, purchaseSdk
        // and instance starts fresh on the next launch.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back posts the quit prompt and, if a game is running, calls requestTap; returning true
        // keeps the default back behaviour from finishing the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            messageHandler.sendEmptyMessage(msgExit);
            if (GameScreen.instance.gameMain != null) {
                GameScreen.instance.gameMain.requestTap();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // requestTap runs only while no purchase has completed (purchaseDone is false) and a game
        // exists.
        if (!Config.purchaseDone && gameRenderer.gameMain != null) {
            gameRenderer.gameMain.requestTap();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (glView != null) {
            glView.onResume();
        }
    }

    Handler defaultHandler = new IdleHandler(this);

    /**
     * These codes must match the cases in GameMessageHandler.
     */
    private final int msgExit = 1;
    private final int msgWarning = 2;
    private final int msgPurchase = 99;
    private final int msgToast = 3;
    RelativeLayout rootLayout;

    protected Handler messageHandler = new GameMessageHandler(this);

    String warningMessage;
    /**
     * Four entries each, indexed by Config.selectedItem - 1.
     */
    String[] itemNames = new String[] { "游戏激活", "获取600水晶", "水晶大促销", "超级魔法", };
    String[] itemDescriptions = new String[] {
            "故事还刚开始，开启后续梦幻之旅，寻找属于自己的幸福！",
            "想要拥有挥之不尽的水晶鞋？想把手中的鞋肆意的砸向巫婆？那还等什么！即刻获得600水晶！",
            "水晶大促销！享受6折优惠！即刻获得3000水晶！让鞋子飞得更猛烈些吧！",
            "关键时刻怎能缺少魔法？来享受全屏秒杀的快感吧！即刻获得4500魔法！把来犯的巫婆都砸向地狱！" };

    @Override
    public final void saveSlot(int slot) {
        if (PlayerStats.getBonus() > Config.maxScores[slot]) {
            Config.maxScores[slot] = PlayerStats.getBonus();
        }
        SharedPreferences settings = instance.getSharedPreferences("Duole",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("save" + slot, true);
        editor.putInt("wave" + slot, Config.waves[slot]);
        // The HP key stores coins and MP stores energy; loadSlot reads them back into hpValues
        // and mpValues.
        editor.putInt("HP" + slot, PlayerStats.getCoins());
        editor.putInt("MP" + slot, PlayerStats.getEnergy());
        editor.putInt("score" + slot, PlayerStats.getBonus());
        editor.putInt("scoreMax" + slot, Config.maxScores[slot]);
        editor.putInt("money", PlayerStats.getGold());
        editor.commit();
    }

    /**
     * Result 0 marks success, 1 a failure with its code, and 2 a cancellation. Any other value
     * leaves the text empty and purchaseSuccess unchanged, but still posts the toast and sets
     * purchaseDone.
     */
    public final void onPurchaseResult(int result, int errorCode) {
        String purchaseInfo = "";
        String toastString = itemNames[Config.selectedItem - 1];
        switch (result) {
        case 0:
            purchaseInfo = "道具(" + toastString + ")" + "支付成功。";
            Config.purchaseSuccess = 1;
            break;
        case 1:
            purchaseInfo = "道具(" + toastString + ")" + "支付失败："
                    + errorCode;
            Config.purchaseSuccess = 0;
            break;
        case 2:
            purchaseInfo = "道具(" + toastString + ")" + "支付操作被取消。";
            Config.purchaseSuccess = 0;
            break;
        }
        Message msg = new Message();
        msg.obj = purchaseInfo;
        msg.what = msgToast;
        messageHandler.sendMessage(msg);
        // Set for every outcome, including a cancel, which stops onPause from calling requestTap
        // afterwards.
        Config.purchaseDone = true;
    }

    @Override
    public final void showWarning(String content) {
        warningMessage = content;
        messageHandler.sendEmptyMessage(msgWarning);
    }

    @Override
    public final boolean loadSlot(int slot) {
        boolean success = false;
        SharedPreferences settings = instance.getSharedPreferences("Duole",
                Context.MODE_PRIVATE);
        if (settings.getBoolean("save" + slot, false)) {
            Config.waves[slot] = settings.getInt("wave" + slot, 0);
            Config.hpValues[slot] = settings.getInt("HP" + slot, 0);
            Config.mpValues[slot] = settings.getInt("MP" + slot, 0);
            Config.scores[slot] = settings.getInt("score" + slot, 0);
            Config.maxScores[slot] = settings.getInt("scoreMax" + slot, 0);

            Config.money = settings.getInt("money", 0);
            success = true;
        }
        return success;
    }

    @Override
    public final void onPause2() {
        SharedPreferences settings = instance.getSharedPreferences("DuoleSMS",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        editor.putInt("jihuo", Config.activation);
        editor.commit();
    }

    @Override
    public final void resetSlot(int slot) {
        Config.waves[slot] = 0;
        Config.hpValues[slot] = 100;
        Config.mpValues[slot] = 1000;
        Config.scores[slot] = 0;
        if (Config.money < 300) {
            Config.money = 300;
        }
    }

    @Override
    public final void saveUnlocks() {
        SharedPreferences settings = instance.getSharedPreferences("Duole",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // Achievement keys are numbered from index 0.
        for (int i = 0; i < AchievementBadge.unlocked.length; i++) {
            editor.putBoolean("achievementBoolean" + i,
                    AchievementBadge.isUnlocked(i));
        }
        // Index 0 is skipped both here and in loadUnlocks, so its entry is never saved or loaded.
        for (int i = 1; i < MenuScreen.unlocked.length; i++) {
            editor.putBoolean("isOpen" + i, MenuScreen.unlocked[i]);
        }

        editor.commit();
    }

    @Override
    public final void onCreate2() {
        SharedPreferences settings = instance.getSharedPreferences("DuoleSMS",
                Context.MODE_PRIVATE);
        Config.activation = settings.getInt("jihuo", 0);
    }

    @Override
    public final void onSelect(int slotId) {
        Config.selectedItem = slotId;
        messageHandler.sendEmptyMessage(msgPurchase);

    }

    @Override
    public final void loadUnlocks() {
        SharedPreferences settings = instance.getSharedPreferences("Duole",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        for (int i = 0; i < AchievementBadge.unlocked.length; i++) {
            AchievementBadge.unlocked[i] = settings.getBoolean("achievementBoolean"
                    + i, false);
        }
        // Flags with no saved key load as false.
        for (int i = 1; i < MenuScreen.unlocked.length; i++) {
            MenuScreen.unlocked[i] = settings.getBoolean("isOpen" + i,
                    false);
        }

    }

}
