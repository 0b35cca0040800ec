package me.brasavia;

/**
 * Visitor of the packet wrappers: a check overrides handle for the wrappers it reads.
 */
public interface PacketVisitor {

    default void handle(OO0000OOOOOO000O0000<?> packet) {
    }

    default void handle(O00OO0OO0OO<?> packet) {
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

    default void handle(O0000OOO000O00 packet) {
    }

    default void handle(O00O0O0O0O0 packet) {
    }

    default void handle(O00O0O0O0OO00O0O0OO0 packet) {
    }

    default void handle(O0000O0OOO0000OO00 packet) {
    }

    default void handle(OOOOOOOOOO000000000 packet) {
    }

    default void handle(O00OOO0OO00 packet) {
    }

    default void handle(O000OOO0OOO000OOOO00 packet) {
    }

    default void handle(AbstractWindowClick<?> packet) {
    }

    default void handle(AbstractSteerVehicle<?> packet) {
    }

    default void handle(AbstractKeepAlive<?> packet) {
    }
}
