// Stand-in for Minecraft's MultiBufferSource: a vertex buffer source that holds nothing here.
package net.minecraft.client.renderer;

public interface MultiBufferSource {
    class BufferSource implements MultiBufferSource {
    }
}
