/*
 * Checks LevelFactory's table for levels 1 to 160 against the TMX maps stored under
 * src/main/assets/data/map. The maps are read straight from disk, with no Robolectric and no game
 * launch. mapOf picks the map the way BoardScreen.show does and cells turns each map object's
 * pixel position into a board cell. The tests then compare the ice goals, the locks and the toy
 * counters with what those maps hold.
 */
package app.level;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.maps.MapLayers;
import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The level table against what its screens show and what the shipped maps hold. */
public class LevelFactoryTest {

    /** The map BoardScreen.show loads for a level, or null. */
    static String mapOf(int level) {
        // && binds tighter than ||, so 16-30 and 46-60 share map46 and 31-45 use map61; other
        // levels have a map only if they are bonus levels, 80 giving map80.tmx.
        if (level >= 16 && level <= 30 || level > 45 && level <= 60) {
            return "map46.tmx";
        } else if (level > 30 && level <= 45) {
            return "map61.tmx";
        }
        return LevelFactory.isBonusLevel(level) ? "map" + level + ".tmx" : null;
    }

    static TiledMap load(String name) {
        // Each path becomes a plain file handle, so the relative path resolves against the working
        // directory and the test must run from the folder holding src.
        return new TmxMapLoader(path -> new FileHandle(path)).load("src/main/assets/data/map/" + name);
    }

    /** Board cells {col, row} of a layer's objects, by the offsets BoardScreen places them with. */
    static List<int[]> cells(MapLayers layers, int index) {
        List<int[]> cells = new ArrayList<int[]>();
        for (MapObject object : layers.get(index).getObjects()) {
            int x = (Integer) object.getProperties().get("x");
            int y = (Integer) object.getProperties().get("y");
            // Cells are 109 pixels apart from the origin (231, 443): x 558 gives (558 - 231) / 109
            // = 3, so column 3; rounding absorbs small pixel offsets.
            cells.add(new int[]{Math.round((x - 231) / 109f), Math.round((y - 443) / 109f)});
        }
        return cells;
    }

    @Test
    public void typesFollowTheMapRanges() {
        // Each type boundary is pinned from both sides: 15/16, 30/31, 45/46, plus 60.
        assertEquals(1, LevelFactory.levelType(1));
        assertEquals(1, LevelFactory.levelType(15));
        assertEquals(2, LevelFactory.levelType(16));
        assertEquals(2, LevelFactory.levelType(30));
        assertEquals(3, LevelFactory.levelType(31));
        assertEquals(3, LevelFactory.levelType(45));
        assertEquals(4, LevelFactory.levelType(46));
        assertEquals(4, LevelFactory.levelType(60));
        assertFalse(LevelFactory.isBonusLevel(20));
        assertTrue(LevelFactory.isBonusLevel(80));
        // Level 80 lies past 60 yet counts as type 2.
        assertEquals(2, LevelFactory.levelType(80));
    }

    /** Every level's ice goal is what its map's layers hold, so progress starts at 0/m, and locks leave ice and toys free. */
    @Test
    public void everyLevelFitsItsMap() {
        for (int level = 1; level <= 160; level++) {
            LevelInfo info = LevelFactory.buildLevel(level);
            int type = LevelFactory.levelType(level);
            String name = mapOf(level);
            int blockers = 0;
            List<int[]> locks = new ArrayList<int[]>();
            List<int[]> ice = new ArrayList<int[]>();
            // With no map there can be no ice or locks, so the level must be type 1 or 3 with no
            // lock goal.
            if (name == null) {
                assertTrue("level " + level, type == 1 || type == 3);
                assertEquals("level " + level, 0, info.getBonusLimit());
            } else {
                MapLayers layers = load(name).getLayers();
                // For types 2 and 4, layers 2 to 4 hold ice, each read only if its goal count is
                // non-zero, and layer 5 holds locks; other types keep locks in layer 2.
                if (type == 2 || type == 4) {
                    int[] counts = {info.getTargetCount(), info.getLayer3Count(), info.getLayer4Count()};
                    for (int layer = 2; layer <= 4; layer++) {
                        if (counts[layer - 2] != 0) {
                            ice.addAll(cells(layers, layer));
                        }
                    }
                    blockers = ice.size();
                    if (info.getBonusLimit() != 0) {
                        locks = cells(layers, 5);
                    }
                } else if (info.getBonusLimit() != 0) {
                    locks = cells(layers, 2);
                }
            }
            // The ice goal counted is the total less the excluded ice, and it must equal the ice
            // cells placed.
            assertEquals("level " + level, blockers, info.getIceTotal() - info.getIceExcluded());
            assertEquals("level " + level, locks.size(), info.getBonusLimit());
            if (type == 2 || type == 4) {
                assertTrue("level " + level, blockers > 0 && blockers < 100);
            }
            // A lock never sits in row 0 and never shares a cell with ice.
            for (int[] lock : locks) {
                assertTrue("level " + level, lock[1] > 0);
                for (int[] cell : ice) {
                    assertFalse("level " + level, lock[0] == cell[0] && lock[1] == cell[1]);
                }
            }
        }
    }

    /** Toy goals have a HUD counter for each kind that spawns, one digit each; type 4 spawns kind 22 alone. */
    @Test
    public void toyGoalsMatchTheirCounters() {
        for (int level = 1; level <= 160; level++) {
            LevelInfo info = LevelFactory.buildLevel(level);
            int a = info.getBonus22Left(), b = info.getBonus23Left(), c = info.getBonus24Left();
            switch (LevelFactory.levelType(level)) {
                case 3:
                    // Type 3 needs a kind-22 goal, a kind-23 goal whenever kind 24 has one, and
                    // every count from 0 to 9.
                    assertTrue("level " + level, a > 0 && (b > 0 || c == 0) && a < 10 && b < 10 && c < 10);
                    assertEquals(0, info.getBonus22Extra());
                    break;
                case 4:
                    // Type 4 has no toy counters; its mixed goal runs from 1 to 9.
                    assertEquals(0, a + b + c);
                    assertTrue("level " + level, info.getMixedElementGoal() > 0 && info.getMixedElementGoal() < 10);
                    break;
                default:
                    assertEquals(0, a + b + c + info.getBonus22Extra());
            }
            // Every level must give a positive move limit and target score.
            assertTrue(info.getMoveLimit() > 0 && info.getTargetScore() > 0);
        }
    }
}
