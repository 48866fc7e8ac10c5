// Stand-in for GeckoLib's AnimationController: a named handler that picks the animation to play.
package software.bernie.geckolib.core.animation;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.object.PlayState;

public class AnimationController<T extends GeoAnimatable> {

    /** Decides, each frame, what the controller plays. */
    @FunctionalInterface
    public interface AnimationStateHandler<A extends GeoAnimatable> {
        PlayState handle(AnimationState<A> state);
    }

    private final T animatable;
    private final String name;
    private final int transitionTicks;
    private final AnimationStateHandler<T> handler;
    private RawAnimation current;
    private boolean playing;

    public AnimationController(T animatable, String name, int transitionTicks, AnimationStateHandler<T> handler) {
        this.animatable = animatable;
        this.name = name;
        this.transitionTicks = transitionTicks;
        this.handler = handler;
    }

    /** Host: runs the handler once; a STOP answer stops the controller. */
    public PlayState process() {
        PlayState result = handler.handle(new AnimationState<>(animatable, this));
        playing = result == PlayState.CONTINUE && current != null;
        return result;
    }

    /** Host: sets what the controller plays. */
    public void setAnimation(RawAnimation animation) {
        this.current = animation;
    }

    /** Host: the animation last set, or null. */
    public RawAnimation getCurrentRawAnimation() {
        return current;
    }

    /** Host: whether the last run left an animation playing. */
    public boolean isPlaying() {
        return playing;
    }

    /** Host: the controller's name. */
    public String getName() {
        return name;
    }

    /** Host: the blend time, in ticks, between animations. */
    public int transitionTicks() {
        return transitionTicks;
    }
}
