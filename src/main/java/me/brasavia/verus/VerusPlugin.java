package me.brasavia.verus;

import me.brasavia.launcher.VerusLauncher;

import org.bukkit.ChatColor;

/**
 * The main class: every part of the plug-in is set going in enable() and stopped in disable().
 */
public class VerusPlugin {

    /** The colour that messages start with. */
    public static final ChatColor COLOR = ChatColor.AQUA;

    private final VerusLauncher launcher;

    public VerusPlugin(VerusLauncher launcher) {
        this.launcher = launcher;
    }

    public VerusLauncher getLauncher() {
        return this.launcher;
    }

    public void enable() {
    }

    public void disable() {
    }
}
