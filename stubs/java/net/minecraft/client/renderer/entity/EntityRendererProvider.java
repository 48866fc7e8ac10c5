// Stand-in for Minecraft's EntityRendererProvider: a renderer factory and the context it is given.
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {

    EntityRenderer<T> create(Context context);

    class Context {
        private final EntityRenderDispatcher dispatcher;
        private final ItemRenderer itemRenderer;

        /** Host: a context over the given dispatcher and item renderer. */
        public Context(EntityRenderDispatcher dispatcher, ItemRenderer itemRenderer) {
            this.dispatcher = dispatcher;
            this.itemRenderer = itemRenderer;
        }

        public ItemRenderer m_174025_() {
            return itemRenderer;
        }

        /** Host: the dispatcher renderers made from this context share. */
        public EntityRenderDispatcher dispatcher() {
            return dispatcher;
        }
    }
}
