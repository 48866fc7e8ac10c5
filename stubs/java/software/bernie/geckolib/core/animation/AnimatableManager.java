// Stand-in for GeckoLib's AnimatableManager: the named controllers of one animatable, run together each frame.
package software.bernie.geckolib.core.animation;

import java.util.LinkedHashMap;
import java.util.Map;

import software.bernie.geckolib.core.animatable.GeoAnimatable;

public class AnimatableManager<T extends GeoAnimatable> {

    /** Collects the controllers an animatable registers. */
    public static final class ControllerRegistrar {
        private final Map<String, AnimationController<?>> controllers;

        ControllerRegistrar(Map<String, AnimationController<?>> controllers) {
            this.controllers = controllers;
        }

        public ControllerRegistrar add(AnimationController<?>... added) {
            for (AnimationController<?> controller : added) {
                if (controllers.putIfAbsent(controller.getName(), controller) != null) {
                    throw new IllegalArgumentException("duplicate controller " + controller.getName());
                }
            }
            return this;
        }
    }

    private final Map<String, AnimationController<?>> controllers = new LinkedHashMap<>();
    private int frames;

    /** Host: a manager for the animatable, which registers its controllers now. */
    public AnimatableManager(T animatable) {
        animatable.registerControllers(new ControllerRegistrar(controllers));
    }

    /** Host: runs every controller's handler once, as a frame would. */
    public void animate() {
        frames++;
        controllers.values().forEach(AnimationController::process);
    }

    /** Host: the controllers by name, in registration order. */
    public Map<String, AnimationController<?>> getAnimationControllers() {
        return controllers;
    }

    /** Host: one controller by name. */
    public AnimationController<?> controller(String name) {
        AnimationController<?> controller = controllers.get(name);
        if (controller == null) throw new IllegalArgumentException("no controller " + name);
        return controller;
    }

    /** Host: how many frames animate() has run. */
    public int frames() {
        return frames;
    }
}
