/*
 * Checks the clamps in PlayerStats: coins and gold floor at 0 with no cap at their start or limit
 * values, and energy is held between 0 and 4500.
 */
package com.game.stats;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PlayerStatsBoundsTest {
	@Test
	public void coinsAndGoldStopAtZeroAndPassTheirStartAndLimit() {
		// Coins 5 and gold 5: removing 5 and 6 both end at 0, the second clamped rather than
		// reaching -1.
		PlayerStats.setState(5, 0, 0, 5);
		PlayerStats.addCoins(-5);
		PlayerStats.addGold(-6);
		assertEquals(0, PlayerStats.getCoins());
		assertEquals(0, PlayerStats.getGold());
		PlayerStats.addCoins(-1);
		assertEquals(0, PlayerStats.getCoins());

		// startCoins and goldLimit are not caps: one more than each is kept.
		PlayerStats.setState(PlayerStats.startCoins, 0, 0, PlayerStats.goldLimit);
		PlayerStats.addCoins(1);
		PlayerStats.addGold(1);
		assertEquals(PlayerStats.startCoins + 1, PlayerStats.getCoins());
		assertEquals(PlayerStats.goldLimit + 1, PlayerStats.getGold());
	}

	@Test
	public void energyIsHeldBetweenZeroAnd4500NotEnergyLimit() {
		PlayerStats.setState(0, 4499, 0, 0);
		PlayerStats.addEnergy(1);
		assertEquals(4500, PlayerStats.getEnergy());
		PlayerStats.addEnergy(1);
		assertEquals(4500, PlayerStats.getEnergy());
		// 4500 - 4501 would be -1 and is clamped to 0.
		PlayerStats.addEnergy(-4501);
		assertEquals(0, PlayerStats.getEnergy());
		PlayerStats.addEnergy(PlayerStats.energyLimit + 1);
		// Adding energyLimit + 1 keeps that full amount, so energyLimit caps nothing here.
		assertEquals(PlayerStats.energyLimit + 1, PlayerStats.getEnergy());
	}
}
