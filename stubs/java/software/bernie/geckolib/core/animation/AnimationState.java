// Stand-in for GeckoLib's AnimationState: what a controller handler is given each frame.
package software.bernie.geckolib.core.animation;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.object.PlayState;

public class AnimationState<T extends GeoAnimatable> {

    private final T animatable;
    private final AnimationController<T> controller;

    /** Host: the state for one run of a controller's handler. */
    public AnimationState(T animatable, AnimationController<T> controller) {
        this.animatable = animatable;
        this.controller = controller;
    }

    /** Sets the controller's animation and keeps it playing. */
    public PlayState setAndContinue(RawAnimation animation) {
        controller.setAnimation(animation);
        return PlayState.CONTINUE;
    }

    /** Host: the animatable being animated. */
    public T getAnimatable() {
        return animatable;
    }

    /** Host: the controller being run. */
    public AnimationController<T> getController() {
        return controller;
    }
}
