/*
 * Checks LevelLoader.loadAll, which fills the three static stage tables, one row of units per
 * wave. The first test loads the shipped data; the second writes its own binary files under a
 * temporary root and points AssetResolver at it. Each test starts from fresh 40-by-4 arrays, so
 * row lengths and nulls show exactly which rows a load replaced.
 */
package com.game.menu.level;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import app.assets.AssetResolver;

import com.evlerio.Device;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LevelLoaderTest {
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();
	private Device device;

	@Before
	public void start() {
		device = new Device(0);
		// Rows keep length 4 and null entries wherever loadAll does not replace them, which the
		// second test relies on.
		LevelLoader.stage1Units = new LevelLoader[40][4];
		LevelLoader.stage2Units = new LevelLoader[40][4];
		LevelLoader.stage3Units = new LevelLoader[40][4];
	}

	@After
	public void stop() {
		// AssetResolver.mode is static; the second test sets it to 2, and leaving it set would
		// redirect later loads.
		AssetResolver.mode = 0;
		device.close();
	}

	private static String fields(LevelLoader u) {
		// Joins col, row, kind, lane and delay in the order each unit's five ints are written in a
		// file.
		return u.col + " " + u.row + " " + u.kind + " " + u.lane + " " + u.delay;
	}

	@Test
	public void loadAllFillsEveryWaveOfTheThreeStagesFromTdDef() {
		LevelLoader.loadAll();
		// Every entry of every wave of all three stages is non-null after a normal load.
		for (LevelLoader[][] stage : new LevelLoader[][][] { LevelLoader.stage1Units, LevelLoader.stage2Units, LevelLoader.stage3Units }) {
			for (LevelLoader[] wave : stage) {
				for (LevelLoader unit : wave) {
					assertNotNull(unit);
				}
			}
		}
		assertEquals(2, LevelLoader.stage1Units[0].length);
		assertEquals("1 0 4 1 2", fields(LevelLoader.stage1Units[0][0]));
		assertEquals("2 0 2 1 3", fields(LevelLoader.stage1Units[0][1]));
		assertEquals(24, LevelLoader.stage3Units[39].length);
		assertEquals("8 0 13 2 1", fields(LevelLoader.stage3Units[39][23]));
	}

	/** 1_1.bin holds one unit after 3 tile codes; 1_2.bin announces two units but ends after the first. */
	@Test
	public void aShortFileEndsTheLoadWithItsRowHalfFilledAndLaterRowsUntouched() throws Exception {
		// Each file holds an int count of tile codes, that many bytes, an int unit count, then
		// five ints per unit.
		File def = new File(dir.getRoot(), "td/def");
		def.mkdirs();
		try (DataOutputStream o = new DataOutputStream(new FileOutputStream(new File(def, "1_1.bin")))) {
			o.writeInt(3);
			o.write(new byte[] { 1, -1, 7 });
			o.writeInt(1);
			for (int v : new int[] { 7, 5, 1, 3, 2 }) {
				o.writeInt(v);
			}
		}
		try (DataOutputStream o = new DataOutputStream(new FileOutputStream(new File(def, "1_2.bin")))) {
			o.writeInt(0);
			o.writeInt(2);
			for (int v : new int[] { 6, 0, 12, 1, 1 }) {
				o.writeInt(v);
			}
		}
		AssetResolver.sdcardBackupRoot = dir.getRoot() + "/";
		AssetResolver.mode = 2;
		LevelLoader.loadAll();

		// 1_1.bin gives row 0 one unit, read as 7 5 1 3 2.
		assertEquals(1, LevelLoader.stage1Units[0].length);
		assertEquals("7 5 1 3 2", fields(LevelLoader.stage1Units[0][0]));
		assertEquals(2, LevelLoader.stage1Units[1].length);
		assertEquals("6 0 12 1 1", fields(LevelLoader.stage1Units[1][0]));
		// 1_2.bin announces two units, so row 1 is sized 2, but the file ends after the first,
		// leaving entry 1 null.
		assertNull(LevelLoader.stage1Units[1][1]);
		// No 1_3.bin exists: row 2 keeps its original length 4 and nulls, and stage 2 is never
		// reached.
		assertEquals(4, LevelLoader.stage1Units[2].length);
		assertNull(LevelLoader.stage1Units[2][0]);
		assertNull(LevelLoader.stage2Units[0][0]);
	}
}
