/*
 * Reads the level files into three static tables, one per stage, each with 40 levels. loadAll
 * opens files named stage_level.bin under GameSettings.defDir, from 1_1.bin to 1_40.bin and then
 * the 2_ and 3_ files. From each file it reads a length-prefixed list of tile-code bytes, then a
 * count-prefixed list of units. Each unit is a LevelLoader instance used as a record of five ints.
 * The tables are static and are filled in place, so loadAll must run before any stage row is read.
 */
package com.game.menu.level;

import app.geometry.MathUtil;
import game.core.GameSettings;

import java.io.DataInputStream;

public final class LevelLoader {
    /**
     * Reassigned for every file read, so after a full load it holds only the codes from 3_40.bin.
     */
    public static int[] tileCodes;
    /**
     * Indexed [level - 1][unit]. The initial four-slot rows are replaced by rows sized to each
     * file's unit count, so row lengths vary by level.
     */
    public static LevelLoader[][] stage1Units = new LevelLoader[40][4];
    public static LevelLoader[][] stage2Units = new LevelLoader[40][4];
    public static LevelLoader[][] stage3Units = new LevelLoader[40][4];
    /**
     * Read from the file in declaration order (col, row, kind, lane, delay), each as a big-endian
     * int.
     */
    public int col;
    public int row;
    public int kind;
    public int lane;
    public int delay;

    // Each file holds a byte list of tile codes followed by five ints per unit.
    public static void loadAll() {
        try {
            for (int i = 0; i < stage1Units.length; ++i) {
                // The file number is i + 1, so row 0 comes from 1_1.bin.
                DataInputStream is = MathUtil.openStream(String.valueOf(GameSettings.defDir) + "1_" + (i + 1) + ".bin");
                tileCodes = new int[is.readInt()];
                for (int j = 0; j < tileCodes.length; ++j) {
                    // readByte is signed, so each code lies in -128 to 127.
                    tileCodes[j] = is.readByte();
                }
                int unitCount = is.readInt();
                stage1Units[i] = new LevelLoader[unitCount];
                for (int j = 0; j < unitCount; ++j) {
                    LevelLoader u = new LevelLoader();
                    u.col = is.readInt();
                    u.row = is.readInt();
                    u.kind = is.readInt();
                    u.lane = is.readInt();
                    u.delay = is.readInt();
                    stage1Units[i][j] = u;
                }
                is.close();
            }
            for (int i = 0; i < stage2Units.length; ++i) {
                DataInputStream is = MathUtil.openStream(String.valueOf(GameSettings.defDir) + "2_" + (i + 1) + ".bin");
                tileCodes = new int[is.readInt()];
                for (int j = 0; j < tileCodes.length; ++j) {
                    tileCodes[j] = is.readByte();
                }
                int unitCount = is.readInt();
                stage2Units[i] = new LevelLoader[unitCount];
                for (int j = 0; j < unitCount; ++j) {
                    LevelLoader u = new LevelLoader();
                    u.col = is.readInt();
                    u.row = is.readInt();
                    u.kind = is.readInt();
                    u.lane = is.readInt();
                    u.delay = is.readInt();
                    stage2Units[i][j] = u;
                }
                is.close();
            }
            for (int i = 0; i < stage3Units.length; ++i) {
                DataInputStream is = MathUtil.openStream(String.valueOf(GameSettings.defDir) + "3_" + (i + 1) + ".bin");
                tileCodes = new int[is.readInt()];
                for (int j = 0; j < tileCodes.length; ++j) {
                    tileCodes[j] = is.readByte();
                }
                int unitCount = is.readInt();
                stage3Units[i] = new LevelLoader[unitCount];
                for (int j = 0; j < unitCount; ++j) {
                    LevelLoader u = new LevelLoader();
                    u.col = is.readInt();
                    u.row = is.readInt();
                    u.kind = is.readInt();
                    u.lane = is.readInt();
                    u.delay = is.readInt();
                    stage3Units[i][j] = u;
                }
                is.close();
            }
        } catch (Exception e) {
            // Any read failure ends the whole load. Rows already read keep their data, the row
            // being read may be partly filled with nulls, and the remaining rows keep their
            // initial four empty slots.
            e.printStackTrace();
        }
    }
}
