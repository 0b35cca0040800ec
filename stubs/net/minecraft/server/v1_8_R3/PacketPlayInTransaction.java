// Stand-in for the host (NMS v1_8_R3): only what the plug-in uses.
package net.minecraft.server.v1_8_R3;

public class PacketPlayInTransaction implements Packet<PacketListener> {
    private int a;
    private short b;
    private boolean c;

    public PacketPlayInTransaction(int window, short id, boolean accepted) {
        this.a = window;
        this.b = id;
        this.c = accepted;
    }
}
