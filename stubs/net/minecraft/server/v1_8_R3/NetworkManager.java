// Stand-in for the host (NMS v1_8_R3): only what the plug-in and its start use.
package net.minecraft.server.v1_8_R3;

import java.util.ArrayList;
import java.util.List;

import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;

/** The last inbound handler of a player's channel ("packet_handler"): the server's own handling of a packet. */
public class NetworkManager extends SimpleChannelInboundHandler<Packet<?>> {
    public Channel channel;
    /** Every packet that reached the server. */
    public final List<Packet<?>> received = new ArrayList<>();

    @Override
    protected void channelRead0(ChannelHandlerContext context, Packet<?> packet) {
        received.add(packet);
    }
}
