// Stand-in for the host (Bukkit 1.8.8 API): only what the plug-in uses.
package org.bukkit.potion;

public abstract class PotionEffectType {
    private final int id;

    protected PotionEffectType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
