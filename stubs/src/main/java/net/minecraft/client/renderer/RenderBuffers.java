// Stand-in de Minecraft 1.21.1 (stubs/).
package net.minecraft.client.renderer;

public class RenderBuffers {
    /**
     * Gives a new buffer source on each call, unlike Minecraft's single shared one.
     */
    public MultiBufferSource.BufferSource bufferSource() {
        return new MultiBufferSource.BufferSource();
    }
}
