// Stand-in de Minecraft 1.21.1 (stubs/): cada búfer pedido imprime la textura que se va a pintar.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

import headless.HeadlessClient;

public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType type);

    class BufferSource implements MultiBufferSource {
        @Override
        public VertexConsumer getBuffer(RenderType type) {
            HeadlessClient.texture("world", type.texture());
            return type::texture;
        }

        /**
         * Empty; Minecraft's endBatch draws the buffered vertices.
         */
        public void endBatch() {
        }
    }
}
