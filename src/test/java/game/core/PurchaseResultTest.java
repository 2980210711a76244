package game.core;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.SharedPreferences;

import com.evlerio.Device;
import com.game.menu.Config;
import com.game.menu.GameScreen;
import com.game.stats.PlayerStats;

import mm.sms.purchasesdk.c_2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** What ResourceManager does with each item's billing result, in a battle of stage 1. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseResultTest {
	private Device d;

	@Before
	public void start() {
		// These are static. Setting them before the device starts gives the battle and item 1
		// known starting values.
		Config.mode = 0;
		Config.activation = 0;
		d = new Device(0);
		d.enterBattle();
		assertEquals("BattleScreen battle", d.screen());
	}

	@After
	public void stop() {
		// answerPaid is static, so it is cleared to keep later tests from getting paid answers.
		c_2.answerPaid = false;
		d.close();
	}

	/** The game offers the item, the player says yes, the billing answers paid, the next frame acts on it. */
	private void buy(int item) {
		c_2.answerPaid = true;
		GameScreen.instance.host.onSelect(item);
		d.answer(true);
		// After the result is handled, the done flag and the success code (-1) are reset, so one
		// result is applied only once.
		assertFalse(Config.purchaseDone);
		assertEquals(-1, Config.purchaseSuccess);
	}

	private SharedPreferences prefs(String name) {
		return d.activity.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	@Test
	public void paidActivationIsStoredAndPlayGoesOn() {
		buy(1);
		assertEquals(1, Config.activation);
		// Activation is kept under jihuo in DuoleSMS, apart from the Duole save prefs.
		assertEquals(1, prefs("DuoleSMS").getInt("jihuo", -1));
		assertEquals("BattleScreen battle", d.screen());
	}

	@Test
	public void theBigCrystalPackAdds3000AndSavesTheSlot() {
		buy(3);
		// The 300 starting gold plus 3000 from the pack.
		assertEquals(3300, PlayerStats.getGold());
		assertEquals(3300, prefs("Duole").getInt("money", 0));
	}

	@Test
	public void magicPaidForAtFullEnergyAddsAndSavesNothing() {
		// The shop refuses item 4 at 4500 (ShopPurchaseTest); the result handling checks again.
		PlayerStats.addEnergy(4500);
		buy(4);
		assertEquals(4500, PlayerStats.getEnergy());
		assertFalse(prefs("Duole").contains("save0"));
	}
}
