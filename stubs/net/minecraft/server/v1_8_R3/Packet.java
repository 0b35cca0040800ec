// Stand-in for the host (NMS v1_8_R3): only what the plug-in and its start use.
package net.minecraft.server.v1_8_R3;

public interface Packet<T extends PacketListener> {
}
