/*
 * Static counters for coins, energy, gold and bonus, with starting values set in the static block.
 * addCoins and addGold clamp at zero, addEnergy clamps to 0–4500, addBonus does not clamp, and
 * setState overwrites all four with no clamping.
 */
package com.game.stats;

public final class PlayerStats {
	public static int[] stepValues = {
		0, 2, 4
	};
	public static int[] bonusValues = {
		10, 20, 15
	};
	public static int coins;
	public static int startCoins = 100;
	static int energy;
	public static int energyLimit = 1500;
	static int gold;
	public static int goldLimit = 1000;
	static int bonus;

	static {
		coins = 100;
		energy = 1000;
		gold = 300;
		bonus = 0;
	}

	public static int getCoins() {
		return coins;
	}

	public static void addCoins(int amount) {
		coins += amount;
		if (coins < 0) {
			coins = 0;
		}
	}

	/**
	 * The argument order is coins, energy, bonus, then gold.
	 */
	public static void setState(int i, int j, int k, int l) {
		coins = i;
		energy = j;
		bonus = k;
		gold = l;
	}

	public static int getEnergy() {
		return energy;
	}

	public static void addEnergy(int i) {
		energy += i;
		if (energy < 0) {
			energy = 0;
		}
		if (energy > 4500) {
			energy = 4500;
		}
	}

	public static int getGold() {
		return gold;
	}

	public static void addGold(int i) {
		gold += i;
		if (gold < 0) {
			gold = 0;
		}
	}

	public static int getBonus() {
		return bonus;
	}

	public static void addBonus(int i) {
		bonus += i;
	}
}
