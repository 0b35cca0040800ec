// Stand-in for the host (NMS v1_8_R3): only what the plug-in uses.
package net.minecraft.server.v1_8_R3;

public class PacketPlayInEntityAction implements Packet<PacketListener> {
    private EnumPlayerAction animation;

    public PacketPlayInEntityAction() {
    }

    public PacketPlayInEntityAction(EnumPlayerAction animation) {
        this.animation = animation;
    }

    public EnumPlayerAction b() {
        return animation;
    }

    public enum EnumPlayerAction {
        START_SNEAKING, STOP_SNEAKING, STOP_SLEEPING, START_SPRINTING, STOP_SPRINTING, RIDING_JUMP, OPEN_INVENTORY
    }
}
