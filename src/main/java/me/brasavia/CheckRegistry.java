package me.brasavia;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import me.brasavia.launcher.VerusLauncher;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

/**
 * The checks: every check class, and one instance of each for a player who joins, as the check's
 * annotation allows for the player's client version and the server's version.
 */
public class CheckRegistry implements Listener {
    /**
     * List order is creation order. Two classes whose annotations give the same key replace each
     * other, and the later one in the list is kept.
     */
    public static final List<Class<? extends Check>> CHECKS = Arrays.asList(
            AimbotA.class, AutoClickerCheck.class, HVelocity.class, InvalidInteract.class, InventoryCheck.class,
            InventoryC2.class, KillAura.class, KillAuraCheck.class, KillAuraH2.class, KillAuraH3.class,
            Nuker.class, InventoryMoveK.class, InvalidSteerB3.class, KillAuraQ2.class, AutoClickerA.class,
            KillAuraN2.class, KillAuraQ.class, ReachA.class, InvalidDirectionB.class,
            FlyB.class, OmniSprint.class, PingSpoof.class, PingSpoofG3.class, PingSpoofCheck.class,
            ReachCheck.class, SpeedCheck.class, VelocityCheck.class, VelocityD.class,
            AutoClicker.class, FlyE.class, InvalidInventoryCheck.class, PingSpoofG7.class, ScaffoldCheck.class,
            ScaffoldModule.class, SpeedX.class);

    private final ServerVersion serverVersion;

    public CheckRegistry() {
        // The host's classes live in a package named after its version, e.g. org.bukkit.craftbukkit.v1_8_R3.
        String name = Bukkit.getServer().getClass().getPackage().getName();
        // If the package name has no dot, lastIndexOf gives -1 and the whole name is used. valueOf
        // throws IllegalArgumentException when ServerVersion has no constant of that name.
        this.serverVersion = ServerVersion.valueOf(name.substring(name.lastIndexOf('.') + 1));
    }

    /** The key a check is kept under in the player's check data: its type's number and its sub-type. */
    public static String keyOf(CheckInfo info) {
        // Ordinal and sub-type are joined with no separator. For example, ordinal 1 with sub-type
        // "12" and ordinal 11 with sub-type "2" both give "112".
        return info.type().ordinal() + info.subType();
    }

    /** Whether the check runs for a client of this version on this server. */
    public boolean supports(Class<? extends Check> type, ClientVersion client) {
        // A class without CheckInfo makes this throw NullPointerException.
        CheckInfo info = type.getAnnotation(CheckInfo.class);
        // compareTo follows declaration order. With the default NONE, both V1_8 and V1_9 compare
        // below it, so the check runs.
        return client.compareTo(info.unsupportedAtleast()) < 0
                && serverVersion.compareTo(info.unsupportedServerAtleast()) < 0;
    }

    /** Creates the player's checks; a check whose creation fails is logged and left out. */
    public void create(PlayerData data, ClientVersion client) {
        Map<String, Check> checks = data.getCheckData().getChecks();
        for (Class<? extends Check> type : CHECKS) {
            if (!supports(type, client)) {
                continue;
            }
            CheckInfo info = type.getAnnotation(CheckInfo.class);
            try {
                // The check class needs a no-argument constructor. Without one this throws
                // NoSuchMethodException, which is caught below.
                Check check = type.getDeclaredConstructor().newInstance();
                check.player = data.getPlayer();
                check.playerData = data;
                check.setMaxViolation(info.maxViolations());
                checks.put(keyOf(info), check);
            } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
                VerusLauncher.getInstance().getLogger().log(Level.WARNING,
                        "Could not create " + type.getSimpleName() + " for " + data.getPlayer().getName(), e);
            }
        }
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        PlayerData data = PlayerDataManager.getInstance().get(player);
        if (data != null) {
            // The host speaks the 1.8 protocol; a client of a later version is not told apart here.
            create(data, ClientVersion.V1_8);
        }
    }
}
