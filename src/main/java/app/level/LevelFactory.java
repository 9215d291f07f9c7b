/*
 * levelType maps a level number to one of four types, and buildLevel turns the number into a
 * LevelInfo. The goals come from the type and from a step of 0 to 2 within the level's block of
 * fifteen. iceLevel turns the map46 counts below into ice goals, and bonus levels take the fixed
 * BONUS_ICE count.
 */
package app.level;

/**
 * The level table. Levels 1-15 are score levels (type 1), 16-30 ice levels (type 2, map46),
 * 31-45 toy levels (type 3, map61) and 46-60 mixed levels (type 4, map46). From 61 on, blocks of
 * ten alternate score and toy levels, and every twentieth level is a bonus ice level with its own
 * map. Within each block of fifteen levels the goals grow in three steps of five.
 */
public final class LevelFactory {
    /** Objects in map46.tmx: blockers in layers 2, 3 and 4, locks in layer 5. */
    static final int MAP46_ICE1 = 6, MAP46_ICE2 = 2, MAP46_ICE3 = 1, MAP46_LOCKS = 2;
    /** Locks in layer 2 of map61.tmx. */
    static final int MAP61_LOCKS = 2;
    /** Blockers in layer 2 of each bonus map; their layers 3 to 5 are empty. */
    static final int BONUS_ICE = 7;

    private LevelFactory() {
    }

    public static int levelType(int level) {
        if (level <= 15) {
            return 1;
        } else if (level <= 30) {
            return 2;
        } else if (level <= 45) {
            return 3;
        } else if (level <= 60) {
            return 4;
        } else if (isBonusLevel(level)) {
            return 2;
        }
        // (level - 61) / 10 picks the block of ten. Level 75 gives 1, which is odd, so a toy
        // level; level 85 gives 2, a score level.
        return (level - 61) / 10 % 2 == 0 ? 1 : 3;
    }

    /** Bonus levels load their own map, data/map/map<level>.tmx. */
    public static boolean isBonusLevel(int level) {
        return level > 60 && level % 20 == 0;
    }

    public static LevelInfo buildLevel(int level) {
        // Level 21: 20 % 15 = 5, so step 1. Level 56: 55 % 15 = 10, so step 2.
        int step = (level - 1) % 15 / 5;
        // The score cycles over twenty levels, not fifteen: level 20 asks for 1950 and level 21
        // drops back to 1000.
        int score = 1000 + 50 * ((level - 1) % 20);
        switch (levelType(level)) {
            case 2:
                if (isBonusLevel(level)) {
                    return new LevelInfo(score, 25, BONUS_ICE, 0, 0, 0, 0, 0, 0, 0);
                }
                return iceLevel(score, 25, step, 0);
            case 3:
                // Locks appear only on toy levels 36 to 45. The same lock count fills both the
                // total and the excluded slot.
                int locks = level <= 45 && step > 0 ? MAP61_LOCKS : 0;
                return new LevelInfo(score, 30, locks, locks, 0, 0, step == 2 ? 1 : 2,
                        step > 0 ? 1 : 0, step == 2 ? 1 : 0, 0);
            case 4:
                // Type 4 reuses the ice goals with 30 moves and adds a mixed goal of 1, or 2 at
                // step 2.
                return iceLevel(score, 30, step, step == 2 ? 2 : 1);
            default:
                return new LevelInfo(score, 25, 0, 0, 0, 0, 0, 0, 0, 0);
        }
    }

    /** Step 0 uses the first ice layer of map46, step 1 the second too, step 2 all three and the locks. */
    private static LevelInfo iceLevel(int score, int moves, int step, int mixedGoal) {
        int layer3 = step > 0 ? MAP46_ICE2 : 0;
        int layer4 = step == 2 ? MAP46_ICE3 : 0;
        int locks = step == 2 ? MAP46_LOCKS : 0;
        // The total counts the locks too, and the second argument repeats them as excluded. At
        // step 2 this gives 6 + 2 + 1 + 2 = 11, with 2 excluded, which leaves the 9 blockers a
        // level-56 board shows.
        return new LevelInfo(score, moves, MAP46_ICE1 + layer3 + layer4 + locks, locks, layer3, layer4,
                0, 0, 0, mixedGoal);
    }
}
