/*
 * Builds each wave of monsters from level data, releases them into the battle over time, and moves
 * on to the next wave once the field is clear. loadWave picks the stage table by type, gives each
 * unit a spawn tick of lane × 30, and builds the Monster subclass chosen by its col value. update
 * is called once per tick with the battle's other monster list. Progress per stage is kept in
 * Config.waves, and instance, currentType and remainingEnemies are public statics set here.
 */
package com.game.battle;

import app.assets.SoundPlayer;
import app.geometry.MathUtil;
import com.game.menu.level.LevelLoader;
import com.game.menu.Config;
import com.game.menu.GameScreen;
import com.game.menu.MenuScreen;
import com.game.sprite.BasicMonster;
import com.game.sprite.ChainMonster;
import com.game.sprite.Monster;
import com.game.sprite.Monster1;
import com.game.sprite.Monster2;
import com.game.sprite.Monster3;
import com.game.sprite.Monster6;
import com.game.sprite.Prince;
import com.game.sprite.TimedMonster;

import java.util.ArrayList;

public final class LevelManager {
	private LevelLoader waveData[];
	public int spawnTicks[];
	public Monster enemies[];
	private int warmupTicks;
	private int waveTick;
	private int elapsedTicks;
	public BattleScreen game;
	public static int remainingEnemies = 0;
	private int idleTicks;
	private int idleLimit;
	public static int currentType;
	public static LevelManager instance;

	public LevelManager(BattleScreen battle) {
		warmupTicks = 30;
		idleLimit = 30;
		game = battle;
	}

	public final void loadWave(int waveType, int waveIndex) {
		instance = this;
		currentType = waveType;
		// A type other than 0 to 2 keeps the previous waveData; on a first call that leaves it
		// null, and waveData.length below throws.
		switch (waveType) {
		default:
			break;

		case 0: // '\0'
			waveData = LevelLoader.stage1Units[waveIndex];
			break;

		case 1: // '\001'
			waveData = LevelLoader.stage2Units[waveIndex];
			break;

		case 2: // '\002'
			waveData = LevelLoader.stage3Units[waveIndex];
			break;
		}
		// Resetting this makes every new wave wait through the 30-tick warmup in update again.
		elapsedTicks = 0;
		spawnTicks = new int[waveData.length];
		enemies = new Monster[waveData.length];
		for (int i = 0; i < waveData.length; i++) {
			// Spawn ticks are counted from the end of warmup, so a unit in lane 3 is released on
			// waveTick 90.
			spawnTicks[i] = waveData[i].lane * 30;
			Monster monster;
			// col picks the subclass, with 1 and any unmatched value falling to Monster1; kind is
			// passed reduced by one.
			switch (waveData[i].col) {
			default:
				monster = new Monster1(waveData[i].col,
						waveData[i].kind - 1, waveData[i].delay,
						game.gameMain.battleScreen);
				break;
			case 2:
				monster = new Monster2(waveData[i].col,
						waveData[i].kind - 1, waveData[i].delay,
						game.gameMain.battleScreen);
				break;
			case 3:
				monster = new Monster3(waveData[i].col,
						waveData[i].kind - 1, waveData[i].delay,
						game.gameMain.battleScreen);
				break;
			case 4:
				monster = new TimedMonster(waveData[i].col,
						waveData[i].kind - 1, waveData[i].delay,
						game.gameMain.battleScreen);
				break;
			case 5:
				monster = new Monster6(waveData[i].col,
						waveData[i].kind - 1, waveData[i].delay,
						game.gameMain.battleScreen);
				break;
			case 6:
				monster = new ChainMonster(
						waveData[i].col, waveData[i].kind - 1,
						waveData[i].delay, game.gameMain.battleScreen);
				break;
			case 7:
				monster = new BasicMonster(
						waveData[i].col, waveData[i].kind - 1,
						waveData[i].delay, game.gameMain.battleScreen);
				break;
			case 8:
				monster = new Prince(waveData[i].col,
						waveData[i].kind - 1, waveData[i].delay,
						game.gameMain.battleScreen);
				break;
			}
			enemies[i] = monster;
		}

	}

	/**
	 * The first 30 calls only count warmup; the 31st starts waveTick and sets remainingEnemies to
	 * the number of units. From then on each call raises waveTick and adds every unit whose spawn
	 * tick equals it to the battle's monster list.
	 */
	public final void update(ArrayList mList) {
		if (elapsedTicks < warmupTicks) {
			elapsedTicks++;
			return;
		}
		if (elapsedTicks == warmupTicks) {
			elapsedTicks++;
			waveTick = 0;
			remainingEnemies = spawnTicks.length;
		}
		if (remainingEnemies > 0) {
			waveTick++;
			for (int i = 0; i < spawnTicks.length; i++) {
				if (spawnTicks[i] == waveTick) {
					remainingEnemies--;
					// Marking the slot -1 keeps it from matching again, since waveTick only climbs
					// from 1.
					spawnTicks[i] = -1;
					game.monsters.add(enemies[i]);
				}
			}
		}
		// Wave completion is checked only after idleTicks reaches idleLimit, and then only when
		// every unit has spawned and both monster lists are empty.
		if (idleTicks < idleLimit) {
			idleTicks++;
			return;
		}
		if (remainingEnemies > 0 || mList.size() != 0 || game.monsters.size() != 0) {
			return;
		}
		Config.waves[currentType]++;
		// Once activation is 0 or less, the host's onSelect(1) is called on every completed wave
		// from the fifth onward.
		if (Config.activation <= 0 && Config.waves[currentType] >= 5) {
			GameScreen.instance.host.onSelect(1);
		}
		// Waves 0 to 39 index the stage table directly; from wave 40 on, the index comes from
		// randomRange(11, 39), so later waves repeat entries from the table.
		int i = Config.waves[currentType] <= 39 ? Config.waves[currentType] : MathUtil
		.randomRange(11, 39);
		loadWave(currentType, i);
		// Restarting the idle count gives the new wave idleLimit ticks before the completion check
		// runs again.
		idleTicks = 0;
		// The sound plays when the count is 9, 19, 29 and so on, because (9 + 1) % 10 == 0.
		if ((Config.waves[currentType] + 1) % 10 == 0) {
			SoundPlayer.play(13);
		}
		// Only stages 0 and 1 unlock a next stage, once their wave count passes 39; the unlock is
		// saved right away.
		if (currentType < 2 && !MenuScreen.unlocked[currentType + 1]
		                                            && Config.waves[currentType] > 39) {
			MenuScreen.unlocked[currentType + 1] = true;
			SoundPlayer.play(12);
			BattleScreen.showOpenHint = true;
			GameScreen.instance.host.saveUnlocks();
		}
	}
}
