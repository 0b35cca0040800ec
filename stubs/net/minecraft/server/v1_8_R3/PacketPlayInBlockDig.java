// Stand-in for the host (NMS v1_8_R3): only what the plug-in uses.
package net.minecraft.server.v1_8_R3;

public class PacketPlayInBlockDig implements Packet<PacketListener> {
    private BlockPosition a;
    private EnumDirection b;
    private EnumPlayerDigType c;

    public PacketPlayInBlockDig(BlockPosition position, EnumDirection face, EnumPlayerDigType type) {
        this.a = position;
        this.b = face;
        this.c = type;
    }

    public BlockPosition a() {
        return a;
    }

    public EnumDirection b() {
        return b;
    }

    public EnumPlayerDigType c() {
        return c;
    }

    public enum EnumPlayerDigType {
        START_DESTROY_BLOCK, ABORT_DESTROY_BLOCK, STOP_DESTROY_BLOCK, DROP_ALL_ITEMS, DROP_ITEM, RELEASE_USE_ITEM
    }
}
