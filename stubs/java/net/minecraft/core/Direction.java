// Stand-in for Minecraft's block faces, with their unit steps.
package net.minecraft.core;

public enum Direction {
    DOWN(0, -1, 0), UP(0, 1, 0), NORTH(0, 0, -1), SOUTH(0, 0, 1), WEST(-1, 0, 0), EAST(1, 0, 0);

    private final int x;
    private final int y;
    private final int z;

    Direction(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int m_122429_() {
        return x;
    }

    public int m_122431_() {
        return z;
    }

    /** Host: the face on the given axis (0 x, 1 y, 2 z) facing against a step of the given sign. */
    public static Direction facing(int axis, double step) {
        return switch (axis) {
            case 0 -> step > 0 ? WEST : EAST;
            case 1 -> step > 0 ? DOWN : UP;
            default -> step > 0 ? NORTH : SOUTH;
        };
    }
}
