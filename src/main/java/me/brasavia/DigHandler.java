package me.brasavia;

import net.minecraft.server.v1_8_R3.BlockPosition;
import net.minecraft.server.v1_8_R3.PacketPlayInBlockDig;

/**
 * PacketPlayInBlockDig: the block, its face and what the player does to it (null for the dig types that
 * are not about a block: dropping items, releasing an item in use).
 */
public class DigHandler extends AbstractBlockInteraction {

    @Override
    public void accept(Object packet) {
        // Any packet that is not a PacketPlayInBlockDig fails this cast with ClassCastException.
        accept((PacketPlayInBlockDig) packet);
    }

    public void accept(PacketPlayInBlockDig packet) {
        BlockPosition position = packet.a();
        this.blockPosition = new BlockPos(position.getX(), position.getY(), position.getZ());
        // valueOf throws IllegalArgumentException unless Face has a constant named exactly like
        // the packet's direction.
        this.face = Face.valueOf(packet.b().name());
        switch (packet.c()) {
            case START_DESTROY_BLOCK:
                this.type = DigAction.START_DESTROY_BLOCK;
                break;
            case ABORT_DESTROY_BLOCK:
                this.type = DigAction.ABORT_DESTROY_BLOCK;
                break;
            case STOP_DESTROY_BLOCK:
                this.type = DigAction.STOP_DESTROY_BLOCK;
                break;
            // Dig types that are not about a block land here, so type is null and readers must
            // allow for that.
            default:
                this.type = null;
        }
    }
}
