// Stand-in for the host (Bukkit 1.8.8 API): only what the plug-in uses.
package org.bukkit;

public enum Material {
    AIR(0),
    STONE(1),
    WATER(8),
    STATIONARY_WATER(9),
    LAVA(10),
    STATIONARY_LAVA(11),
    BED_BLOCK(26),
    WEB(30),
    STEP(44),
    WOOD_STAIRS(53),
    LADDER(65),
    VINE(106),
    SLIME_BLOCK(165);

    private final int id;

    Material(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
