/*
 * An immutable holder of ten ints, set once by the constructor that LevelFactory calls. Each field
 * has two or three getters that return the same value, so changing a field changes every alias
 * together, and callers may use any of the names.
 */
package app.level;

/**
 * Goals and limits of one level. The screens read the same value under several names: the ice
 * total (blockers plus locks), the locks left out of the ice goal, and the toy goals for kinds
 * 22, 23 and 24, with the mixed goal of type 4 levels.
 */
public final class LevelInfo {
    private final int targetScore;
    private final int moveLimit;
    /**
     * Ice total including locks, for example 11 on level 56 and 7 on a bonus level.
     */
    private final int targetCount;
    /**
     * Locks counted in targetCount but left out of the ice goal: 2 on lock levels, otherwise 0.
     */
    private final int bonusLimit;
    /**
     * Blockers in layer 3 of map46, which is 2 from step 1 on.
     */
    private final int layer3Count;
    /**
     * Blockers in layer 4 of map46, which is 1 only at step 2.
     */
    private final int layer4Count;
    private final int goal22;
    private final int goal23;
    private final int goal24;
    /**
     * Toy goal of type 4 levels: 1, or 2 at step 2.
     */
    private final int mixedGoal;

    public LevelInfo(int targetScore, int moveLimit, int targetCount, int bonusLimit, int layer3Count,
                     int layer4Count, int goal22, int goal23, int goal24, int mixedGoal) {
        this.targetScore = targetScore;
        this.moveLimit = moveLimit;
        this.targetCount = targetCount;
        this.bonusLimit = bonusLimit;
        this.layer3Count = layer3Count;
        this.layer4Count = layer4Count;
        this.goal22 = goal22;
        this.goal23 = goal23;
        this.goal24 = goal24;
        this.mixedGoal = mixedGoal;
    }

    public int getTargetScore() {
        return targetScore;
    }

    public int getMoveLimit() {
        return moveLimit;
    }

    public int getTargetCount() {
        return targetCount;
    }

    public int getTotal() {
        return targetCount;
    }

    public int getIceTotal() {
        return targetCount;
    }

    public int getBonusLimit() {
        return bonusLimit;
    }

    public int getUsed() {
        return bonusLimit;
    }

    public int getIceExcluded() {
        return bonusLimit;
    }

    public int getLayer3Count() {
        return layer3Count;
    }

    public int getLayer4Count() {
        return layer4Count;
    }

    public int getBonus22Left() {
        return goal22;
    }

    public int getCount1() {
        return goal22;
    }

    public int getFirstElementGoal() {
        return goal22;
    }

    public int getBonus23Left() {
        return goal23;
    }

    public int getCount2() {
        return goal23;
    }

    public int getSecondElementGoal() {
        return goal23;
    }

    public int getBonus24Left() {
        return goal24;
    }

    public int getCount3() {
        return goal24;
    }

    public int getThirdElementGoal() {
        return goal24;
    }

    public int getBonus22Extra() {
        return mixedGoal;
    }

    public int getCount4() {
        return mixedGoal;
    }

    public int getMixedElementGoal() {
        return mixedGoal;
    }
}
