// Stand-in for Minecraft's mob effect: a named kind of effect.
package net.minecraft.world.effect;

public record MobEffect(String id) {
}
