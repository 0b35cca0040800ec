package me.brasavia.verus.compat.v1_8_R3;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;
import java.util.logging.Level;

import io.netty.channel.Channel;
import io.netty.channel.ChannelDuplexHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelPromise;

import me.brasavia.ArmAnimationHandler;
import me.brasavia.ClientCommandHandler;
import me.brasavia.EntityActionHandler;
import me.brasavia.DigHandler;
import me.brasavia.KeepAliveHandler;
import me.brasavia.MultiBlockChangeHandler;
import me.brasavia.SpawnPositionHandler;
import me.brasavia.PacketWrapper;
import me.brasavia.PlayerDataManager;
import me.brasavia.PlayerData;
import me.brasavia.EntityDestroyHandler;
import me.brasavia.UseEntityHandler;
import me.brasavia.BlockChangeHandler;
import me.brasavia.FlyingHandler;
import me.brasavia.AbilitiesHandler;
import me.brasavia.BlockPlaceHandler;
import me.brasavia.RemoveEffectHandler;
import me.brasavia.SteerVehicleHandler;
import me.brasavia.TransactionHandler;
import me.brasavia.VelocityHandler;
import me.brasavia.WindowClickHandler;
import me.brasavia.launcher.VerusLauncher;

import net.minecraft.server.v1_8_R3.Packet;
import net.minecraft.server.v1_8_R3.PacketPlayInAbilities;
import net.minecraft.server.v1_8_R3.PacketPlayInArmAnimation;
import net.minecraft.server.v1_8_R3.PacketPlayInBlockDig;
import net.minecraft.server.v1_8_R3.PacketPlayInBlockPlace;
import net.minecraft.server.v1_8_R3.PacketPlayInEntityAction;
import net.minecraft.server.v1_8_R3.PacketPlayInClientCommand;
import net.minecraft.server.v1_8_R3.PacketPlayInFlying;
import net.minecraft.server.v1_8_R3.PacketPlayInKeepAlive;
import net.minecraft.server.v1_8_R3.PacketPlayInSteerVehicle;
import net.minecraft.server.v1_8_R3.PacketPlayInTransaction;
import net.minecraft.server.v1_8_R3.PacketPlayInUseEntity;
import net.minecraft.server.v1_8_R3.PacketPlayInWindowClick;
import net.minecraft.server.v1_8_R3.PacketPlayOutBlockChange;
import net.minecraft.server.v1_8_R3.PacketPlayOutEntityDestroy;
import net.minecraft.server.v1_8_R3.PacketPlayOutEntityVelocity;
import net.minecraft.server.v1_8_R3.PacketPlayOutMultiBlockChange;
import net.minecraft.server.v1_8_R3.PacketPlayOutRemoveEntityEffect;
import net.minecraft.server.v1_8_R3.PacketPlayOutSpawnPosition;
import net.minecraft.server.v1_8_R3.PacketPlayOutTransaction;

import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;

/**
 * The v1_8_R3 host: a netty handler in each player's channel wraps the packets that have a wrapper and
 * hands them to the player's data; the packet then goes on to the host as before.
 */
public class NMSManager extends me.brasavia.verus.compat.NMSManager<Packet<?>> {
    /**
     * The hook is added, looked up and removed by this name; netty refuses a second handler of the
     * same name in one pipeline.
     */
    public static final String HANDLER_NAME = "brasavia_packet_hook";
    /**
     * Keyed by exact packet class; each supplier makes a fresh wrapper, so no two packets share
     * one.
     */
    private final Map<Class<?>, Supplier<PacketWrapper<?>>> wrappers = new HashMap<>();

    public NMSManager() {
        wrappers.put(PacketPlayInFlying.class, FlyingHandler::new);
        wrappers.put(PacketPlayInAbilities.class, AbilitiesHandler::new);
        wrappers.put(PacketPlayInBlockPlace.class, BlockPlaceHandler::new);
        wrappers.put(PacketPlayInUseEntity.class, UseEntityHandler::new);
        wrappers.put(PacketPlayInTransaction.class, TransactionHandler::new);
        wrappers.put(PacketPlayInClientCommand.class, ClientCommandHandler::new);
        wrappers.put(PacketPlayOutEntityDestroy.class, EntityDestroyHandler::new);
        wrappers.put(PacketPlayOutSpawnPosition.class, SpawnPositionHandler::new);
        wrappers.put(PacketPlayOutBlockChange.class, BlockChangeHandler::new);
        wrappers.put(PacketPlayOutMultiBlockChange.class, MultiBlockChangeHandler::new);
        wrappers.put(PacketPlayOutRemoveEntityEffect.class, RemoveEffectHandler::new);
        wrappers.put(PacketPlayInBlockDig.class, DigHandler::new);
        wrappers.put(PacketPlayInArmAnimation.class, ArmAnimationHandler::new);
        wrappers.put(PacketPlayInWindowClick.class, WindowClickHandler::new);
        wrappers.put(PacketPlayInKeepAlive.class, KeepAliveHandler::new);
        wrappers.put(PacketPlayInSteerVehicle.class, SteerVehicleHandler::new);
        wrappers.put(PacketPlayOutEntityVelocity.class, VelocityHandler::new);
        wrappers.put(PacketPlayInEntityAction.class, EntityActionHandler::new);
    }

    private static Channel channel(Player player) {
        return ((CraftPlayer) player).getHandle().playerConnection.networkManager.channel;
    }

    @Override
    public void inject(Player player) {
        // Before the host's "packet_handler": inbound packets reach the hook first, and outbound
        // writes pass it on their way out. A second inject for the same channel throws, as the
        // name is taken.
        channel(player).pipeline().addBefore("packet_handler", HANDLER_NAME, new PacketHook(player));
    }

    @Override
    public void uninject(Player player) {
        Channel channel = channel(player);
        // Removing a name that is absent would throw, so a channel never injected or already
        // cleared is skipped.
        if (channel.pipeline().get(HANDLER_NAME) != null) {
            channel.pipeline().remove(HANDLER_NAME);
        }
    }

    @Override
    public void sendTransaction(Player player, short id) {
        ((CraftPlayer) player).getHandle().playerConnection.sendPacket(new PacketPlayOutTransaction(0, id, false));
        // The packet goes out either way; its send time is kept only when the player has data.
        PlayerData data = PlayerDataManager.getInstance().get(player);
        if (data != null) {
            data.sent(id, System.currentTimeMillis());
        }
    }

    /** The wrapper for a packet of this class (or of a class it extends), or null. */
    private Supplier<PacketWrapper<?>> wrapperOf(Class<?> type) {
        // Walks up the superclasses, so a subclass of a mapped packet, such as the moves nested in
        // PacketPlayInFlying, finds the base's wrapper. Interfaces are not searched.
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            Supplier<PacketWrapper<?>> wrapper = wrappers.get(c);
            if (wrapper != null) {
                return wrapper;
            }
        }
        // Also null for objects that are not packets at all, which the pipeline can carry.
        return null;
    }

    /** Wraps a packet of the player and hands it to the player's data; a failure is logged and skipped. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    void dispatch(Player player, Object packet) {
        // Most traffic has no wrapper and leaves here without any further work.
        Supplier<PacketWrapper<?>> wrapper = wrapperOf(packet.getClass());
        if (wrapper == null) {
            return;
        }
        // RuntimeException and LinkageError are caught so a failing wrapper or check never stops
        // the packet; the hook passes it on regardless.
        try {
            PacketWrapper wrapped = wrapper.get();
            wrapped.accept(packet);
            PlayerData data = PlayerDataManager.getInstance().get(player);
            // A player without data, such as one whose data was cleared, has the packet wrapped
            // and then dropped.
            if (data != null) {
                data.handle(wrapped, System.currentTimeMillis());
            }
        } catch (RuntimeException | LinkageError e) {
            VerusLauncher.getInstance().getLogger().log(Level.WARNING,
                    "Could not handle " + packet.getClass().getSimpleName() + " of " + player.getName(), e);
        }
    }

    /**
     * One per player channel; its methods run on that channel's event loop, not the server's main
     * thread.
     */
    private final class PacketHook extends ChannelDuplexHandler {
        private final Player player;

        PacketHook(Player player) {
            this.player = player;
        }

        @Override
        public void channelRead(ChannelHandlerContext context, Object packet) throws Exception {
            // The checks see the packet before the host acts on it.
            dispatch(player, packet);
            super.channelRead(context, packet);
        }

        @Override
        public void write(ChannelHandlerContext context, Object packet, ChannelPromise promise) throws Exception {
            // Outbound packets are seen too, before they are written to the client.
            dispatch(player, packet);
            super.write(context, packet, promise);
        }
    }
}
