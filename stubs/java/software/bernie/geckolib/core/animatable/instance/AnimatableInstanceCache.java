// Stand-in for GeckoLib's AnimatableInstanceCache: holds one animatable's controller manager, made on first use.
package software.bernie.geckolib.core.animatable.instance;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animation.AnimatableManager;

public class AnimatableInstanceCache {

    private final GeoAnimatable animatable;
    private AnimatableManager<GeoAnimatable> manager;

    /** Host: a cache for the animatable; its controllers are registered on the first call to manager(). */
    public AnimatableInstanceCache(GeoAnimatable animatable) {
        this.animatable = animatable;
    }

    /** Host: the manager, registering the animatable's controllers the first time. */
    public synchronized AnimatableManager<GeoAnimatable> manager() {
        if (manager == null) manager = new AnimatableManager<>(animatable);
        return manager;
    }

    /** Host: whether the controllers have been registered yet. */
    public synchronized boolean isRegistered() {
        return manager != null;
    }
}
