// Stand-in for the host (NMS v1_8_R3): only what the plug-in uses.
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutEntityVelocity implements Packet<PacketListener> {
    private int a;
    private int b;
    private int c;
    private int d;

    public PacketPlayOutEntityVelocity(int id, double motX, double motY, double motZ) {
        this.a = id;
        this.b = (int) (Math.max(-3.9, Math.min(3.9, motX)) * 8000.0);
        this.c = (int) (Math.max(-3.9, Math.min(3.9, motY)) * 8000.0);
        this.d = (int) (Math.max(-3.9, Math.min(3.9, motZ)) * 8000.0);
    }
}
