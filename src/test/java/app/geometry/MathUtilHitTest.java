/*
 * Pins down the edge rules of MathUtil's point tests and Player's hit-box overlap tests using
 * hand-built boxes. It also checks that randomRange includes both of its ends. Each test builds
 * HitBox values through box and compares results just inside and just outside each edge.
 */
package app.geometry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.sprite.HitBox;
import app.sprite.Player;

import java.util.Random;
import java.util.TreeSet;

import org.junit.Test;

public class MathUtilHitTest {
	/**
	 * Builds a HitBox from kind, position and size. Each box in these tests comes from here, so
	 * one argument order applies throughout.
	 */
	static HitBox box(int kind, float x, float y, float w, float h) {
		HitBox b = new HitBox();
		b.kind = kind;
		b.x = x;
		b.y = y;
		b.width = w;
		b.height = h;
		return b;
	}

	@Test
	public void hitBoxTakesTheNearEdgesButNotTheFarOnes() {
		// The box spans x 10..40 and y 20..60. The left and top edges count, but x 40 and y 60 do
		// not. A zero-width box matches nothing, not even its own corner, and a null box gives
		// false.
		HitBox r = box(0, 10, 20, 30, 40);
		assertTrue(MathUtil.isPointInHitBox(10, 20, r));
		assertTrue(MathUtil.isPointInHitBox(39.9f, 59.9f, r));
		assertFalse(MathUtil.isPointInHitBox(40, 30, r));
		assertFalse(MathUtil.isPointInHitBox(20, 60, r));
		assertFalse(MathUtil.isPointInHitBox(9.9f, 30, r));
		assertFalse(MathUtil.isPointInHitBox(20, 19.9f, r));
		assertFalse(MathUtil.isPointInHitBox(10, 20, box(0, 10, 20, 0, 40)));
		assertFalse(MathUtil.isPointInHitBox(10, 20, null));
	}

	@Test
	public void rectAndSpriteTestsTakeBothEdges() {
		// The checks pin the rectangle to x 100..150 and y 0..30, with all four edges inclusive. A
		// width of 0 makes the test fail even at the corner.
		assertTrue(MathUtil.isPointInRect(100, 0, 100, 50, 30));
		assertTrue(MathUtil.isPointInRect(150, 30, 100, 50, 30));
		assertFalse(MathUtil.isPointInRect(150.5f, 10, 100, 50, 30));
		assertFalse(MathUtil.isPointInRect(99.5f, 10, 100, 50, 30));
		assertFalse(MathUtil.isPointInRect(120, -0.5f, 100, 50, 30));
		assertFalse(MathUtil.isPointInRect(120, 30.5f, 100, 50, 30));
		assertFalse(MathUtil.isPointInRect(100, 0, 100, 0, 30));

		// the menu start box (-100,20,200,70) is 140..340 x 420..490 on screen
		HitBox[] boxes = { box(0, 0, 0, 0, 10), box(0, -100, 20, 200, 70) };
		// The box is shifted by the screen centre 240,400: x runs 240-100=140 to 140+200=340 and y
		// runs 400+20=420 to 420+70=490. Index 0 picks the zero-width box, which matches nothing.
		assertTrue(MathUtil.isPointInSprite(140, 420, boxes, 1));
		assertTrue(MathUtil.isPointInSprite(340, 490, boxes, 1));
		assertFalse(MathUtil.isPointInSprite(340.5f, 450, boxes, 1));
		assertFalse(MathUtil.isPointInSprite(200, 419.5f, boxes, 1));
		assertFalse(MathUtil.isPointInSprite(240, 400, boxes, 0));
	}

	@Test
	public void scaledOverlapKeepsBoxCentresAndTestsKind1AgainstKind0() {
		HitBox[] shoe = { box(0, -40, -40, 40, 40), box(1, -10, -10, 10, 10) };
		HitBox[] monster = { box(2, -40, -40, 40, 40), box(0, -10, -10, 10, 10) };
		// Only the shoe's kind-1 box is tested against the monster's kind-0 box. At x 110 the
		// monster box spans 100..110 and touches the shoe's 90..100. At 110.5 that box is
		// 100.5..110.5 and misses, even though the shoe's kind-0 box would still overlap the
		// monster's kind-2 box.
		assertTrue(Player.overlapsScaled(shoe, 100, 100, 1, monster, 110, 100, 1));
		assertFalse(Player.overlapsScaled(shoe, 100, 100, 1, monster, 110.5f, 100, 1));
		// At scale 2 the monster box keeps its centre at -5 and doubles to 20, giving -15..5. At
		// posY 115 that is 100..120, touching the shoe's 90..100. At 115.5 it starts at 100.5 and
		// misses.
		assertTrue(Player.overlapsScaled(shoe, 100, 100, 1, monster, 100, 115, 2));
		assertFalse(Player.overlapsScaled(shoe, 100, 100, 1, monster, 100, 115.5f, 2));
		assertFalse(Player.overlapsScaled(null, 100, 100, 1, monster, 100, 100, 1));
		// at scale 1 boxes of other sizes stay where they are: 90..130 and 131..141 do not meet
		HitBox[] bigShoe = { box(1, -10, -10, 40, 40) };
		assertFalse(Player.overlapsScaled(bigShoe, 100, 100, 1, monster, 141, 100, 1));
		// At 140 the monster box starts at 130, exactly the shoe's far edge, and touching edges
		// count.
		assertTrue(Player.overlapsScaled(bigShoe, 100, 100, 1, monster, 140, 100, 1));

		HitBox[] burst = { box(2, -120, -120, 240, 240) };
		// The burst box spans x 80..320 at 200, and the monster's kind-0 box spans 320..330 at
		// 330, so they touch. Asking for kind 1 on either side finds no box and gives false.
		assertTrue(Player.overlapsByKind(burst, 200, 200, 2, monster, 330, 200, 0));
		assertFalse(Player.overlapsByKind(burst, 200, 200, 2, monster, 330.5f, 200, 0));
		assertFalse(Player.overlapsByKind(burst, 200, 200, 1, monster, 200, 200, 0));
		assertFalse(Player.overlapsByKind(burst, 200, 200, 2, monster, 200, 200, 1));
	}

	@Test
	public void randomRangeGivesBothEndsAndNothingOutside() {
		// A fixed seed makes the 300 draws repeat from run to run. Seeing exactly {3, 4, 5} shows
		// that both bounds are inclusive.
		MathUtil.random = new Random(7);
		TreeSet<Integer> seen = new TreeSet<>();
		for (int i = 0; i < 300; i++) {
			seen.add(MathUtil.randomRange(3, 5));
		}
		assertEquals("[3, 4, 5]", seen.toString());
	}
}
