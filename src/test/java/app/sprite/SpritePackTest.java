/*
 * Checks how Player builds and shares a SpritePack. The pack is loaded either from a tiny binary
 * file written into a temporary folder or from a real sprite asset. The tests check the parts and
 * atlas offsets, frames, hit boxes and actions, and that all Players of one pack are tracked. They
 * also trace frame playback under finite and endless loop counts.
 */
package app.sprite;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.assets.AssetResolver;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.evlerio.Device;

import game.core.GameSettings;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Packs read by the game's Player/SpritePack from a small file (atlas mode, §2 of assets.md) and from td/sprite. */
@RunWith(RobolectricTestRunner.class)
public class SpritePackTest {
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();
	private Device device;

	@Before
	public void start() {
		// Each test gets a running activity with a surface, set up before any Player is built.
		device = new Device(0);
	}

	@After
	public void stop() {
		// AssetResolver.mode is static, and smallPack sets it to 2. Resetting it here keeps later
		// tests from reading out of a deleted temporary folder.
		AssetResolver.mode = 0;
		device.close();
	}

	/**
	 * Writes each value as a big-endian two-byte short through DataOutputStream, which is how the
	 * pack's shorts are laid out.
	 */
	private static void s(DataOutputStream o, int... shorts) throws Exception {
		for (int v : shorts) {
			o.writeShort(v);
		}
	}

	/** Texture help1 (at 162,802 in atlas bangzhu); part 0 = (4,2,32,16); frame 0 = part 0 at (-16,-8)
	 * with boxes kind 0 (-32,-16,32,16) and kind 1 (0,0,8,8); frame 1 empty; action 0 = [f0 66 ms, f1 33 ms]. */
	private Player smallPack(String name) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream o = new DataOutputStream(bytes);
		o.writeByte(1);
		o.writeUTF("help1");
		s(o, 1);
		o.writeByte(0);
		s(o, 4, 2, 32, 16);
		o.writeByte(0);
		s(o, 2, 1, 0, -16, -8);
		o.writeByte(0);
		o.writeByte(2);
		s(o, 0, -32, -16, 32, 16, 1, 0, 0, 8, 8, 0);
		o.writeByte(0);
		s(o, 1);
		o.writeByte(0);
		s(o, 2, 0, 66, 1, 33);
		Files.write(new File(dir.getRoot(), name + ".bin").toPath(), bytes.toByteArray());
		// Points the resolver at the temporary folder where name.bin was just written. The Player
		// built next then reads that file with the atlas named by its second argument.
		AssetResolver.sdcardBackupRoot = dir.getRoot() + "/";
		AssetResolver.mode = 2;
		return new Player(name, "bangzhu");
	}

	@Test
	public void smallPackGivesPartsFramesBoxesAndActions() throws Exception {
		SpritePack pack = smallPack("read").pack;
		TextureRegion part = pack.sprites[0].sprite;
		// Region 166,804 is the texture's atlas position 162,802 plus the part's own offset 4,2.
		assertEquals(166, part.getRegionX());
		assertEquals(804, part.getRegionY());
		assertEquals(32, part.getRegionWidth());
		assertEquals(16, part.getRegionHeight());
		assertEquals(2, pack.frames.length);
		Frame frame = pack.frames[0];
		assertSame(pack.sprites[0], frame.parts[0]);
		assertEquals(-16, frame.xs[0]);
		assertEquals(-8, frame.ys[0]);
		assertEquals("[0.0,0.0,8.0,8.0]", frame.hitBoxes[1].toString());
		assertEquals(1, frame.hitBoxes[1].kind);
		assertEquals(0, pack.frames[1].hitBoxes.length);
		assertArrayEquals(new Frame[] { frame, pack.frames[1] }, pack.actions[0].frames);
		assertArrayEquals(new short[] { 66, 33 }, pack.actions[0].durations);

		// -32+240=208 and -16+400=384. offsetHitBoxes returns shifted copies, so the frame's own
		// box stays at -32.
		HitBox[] moved = frame.offsetHitBoxes(240, 400);
		assertEquals("[208.0,384.0,32.0,16.0]", moved[0].toString());
		assertEquals(0, moved[0].kind);
		assertEquals(-32f, frame.hitBoxes[0].x, 0);
	}

	@Test
	public void everyPlayerOfASharedPackIsKeptPastTheFirstSixteen() throws Exception {
		// Twenty-one Players load the same pack name. The twenty-first still gets the same pack
		// object, and each appears in pack.instances.
		Player first = smallPack("shared");
		List<Player> players = new ArrayList<>(List.of(first));
		for (int i = 0; i < 20; i++) {
			players.add(new Player("shared", "bangzhu"));
		}
		assertSame(first.pack, players.get(20).pack);
		assertTrue(Arrays.asList(first.pack.instances).containsAll(players));
	}

	@Test
	public void menuPackFromTdSpriteHasTheSixMenuBoxes() {
		// Loads a real asset from GameSettings.spriteDir rather than a file written by the test.
		SpritePack pack = new Player(GameSettings.spriteDir + "fengmian", "Cover").pack;
		assertEquals(21, pack.frames.length);
		assertEquals(1, pack.actions.length);
		HitBox[] boxes = pack.frames[0].offsetHitBoxes(240, 400);
		assertEquals(6, boxes.length);
		// The first menu box is the start box used in MathUtilHitTest, here already shifted to
		// screen coordinates.
		assertEquals("[140.0,420.0,200.0,70.0]", boxes[0].toString());
		assertEquals("[410.0,730.0,60.0,60.0]", boxes[5].toString());
	}

	@Test
	public void finiteLoopsFinishForExactlyOneAdvanceAndPlaybackGoesOn() throws Exception {
		Player player = smallPack("loops");
		// Play action 0 twice. Each loop shows frame 0 for two advances and frame 1 for one,
		// matching the 66 ms and 33 ms durations. finished is true only on the seventh advance,
		// which starts frame 0 again, and is cleared on the next advance.
		player.play(0, 2);
		StringBuilder trace = new StringBuilder();
		for (int i = 0; i < 10; i++) {
			player.advance();
			trace.append(player.frameIndex).append(player.finished ? "F " : " ");
		}
		assertEquals("0 0 1 0 0 1 0F 0 1 0 ", trace.toString());
	}

	@Test
	public void endlessLoopsNeverFinishButAMissingActionDoes() throws Exception {
		Player player = smallPack("endless");
		// A loop count of -1 never sets finished. Action 1 does not exist in this pack, and
		// playing it sets finished after one advance.
		player.play(0, -1);
		for (int i = 0; i < 300; i++) {
			player.advance();
			assertFalse(player.finished);
		}
		player.play(1, 1);
		player.advance();
		assertTrue(player.finished);
	}
}
