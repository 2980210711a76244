package com.evlerio;

import game.core.GameSettings;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: runs the game as a phone would and plays the script named by -Dscript, one command a
 * line (frames N, tap X Y, swipe X1 Y1 X2 Y2, back, dialog yes|no), printing what the game shows
 * after each. Not part of the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayScript {
	@Test
	public void play() throws Exception {
		// Frames here run at GameSettings.frameRate, a phone's pace, rather than without waiting
		// as in the tests.
		Device device = new Device(GameSettings.frameRate);
		try {
			System.out.println("start: " + device.status());
			// -Dscript must name a readable file. Without it, Paths.get receives null and the run
			// fails.
			for (String line : Files.readAllLines(Paths.get(System.getProperty("script")))) {
				String[] word = line.trim().split("\\s+");
				switch (word[0]) {
				case "frames":
					device.frames(Integer.parseInt(word[1]));
					break;
				case "tap":
					device.tap(Float.parseFloat(word[1]), Float.parseFloat(word[2]));
					break;
				case "swipe":
					device.swipe(Float.parseFloat(word[1]), Float.parseFloat(word[2]), Float.parseFloat(word[3]), Float.parseFloat(word[4]));
					break;
				case "back":
					device.back();
					break;
				case "dialog":
					// Any answer other than "yes" counts as no.
					device.answer(word[1].equals("yes"));
					break;
				default:
					// Blank lines and unknown commands are skipped and print no status.
					continue;
				}
				System.out.println(line.trim() + ": " + device.status());
			}
		} finally {
			device.close();
		}
	}
}
