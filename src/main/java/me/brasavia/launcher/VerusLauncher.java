package me.brasavia.launcher;

import me.brasavia.verus.VerusPlugin;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * The Bukkit plug-in that plugin.yml names. It only creates the main class on enable and stops it on
 * disable; the scheduler and listeners are handed this object as their Plugin.
 */
public class VerusLauncher extends JavaPlugin {

    private static VerusLauncher instance;

    private VerusPlugin plugin;

    public static VerusLauncher getInstance() {
        return instance;
    }

    @Override
    public void onEnable() {
        // Set before the main class is built, so code run during enable() can already reach it
        // through getInstance().
        instance = this;
        this.plugin = new VerusPlugin(this);
        this.plugin.enable();
    }

    @Override
    public void onDisable() {
        this.plugin.disable();
        this.plugin = null;
        // Cleared after disable(), so getInstance() returns null once the plug-in is off.
        instance = null;
    }
}
