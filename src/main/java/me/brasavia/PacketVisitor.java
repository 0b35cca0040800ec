package me.brasavia;

/**
 * Visitor of the packet wrappers: a check overrides handle for the wrappers it reads.
 */
public interface PacketVisitor {

    /**
     * Every overload has an empty default, so a visitor overrides only the wrapper types it reads
     * and the rest are ignored.
     */
    default void handle(AbstractFlying<?> packet) {
    }

    default void handle(AbstractUseEntity<?> packet) {
    }

    default void handle(BlockPlacement packet) {
    }

    default void handle(AbstractBlockInteraction packet) {
    }

    default void handle(AbstractAbility packet) {
    }

    default void handle(AbstractWindowConfirm packet) {
    }

    default void handle(AbstractMotionPacket packet) {
    }

    default void handle(ChunkChanges packet) {
    }

    default void handle(Command packet) {
    }

    default void handle(AbstractEntityDestroy packet) {
    }

    default void handle(O00O0O0O0O0 packet) {
    }

    default void handle(AbstractArmAnimation packet) {
    }

    default void handle(AbstractClientCommand packet) {
    }

    default void handle(AbstractBlockChange packet) {
    }

    default void handle(AbstractSpawnPosition packet) {
    }

    default void handle(AbstractRemoveEffect packet) {
    }

    /**
     * The overload that runs is picked from the argument's compile-time type, not its runtime
     * class.
     */
    default void handle(AbstractWindowClick<?> packet) {
    }

    default void handle(AbstractSteerVehicle<?> packet) {
    }

    default void handle(AbstractKeepAlive<?> packet) {
    }
}
