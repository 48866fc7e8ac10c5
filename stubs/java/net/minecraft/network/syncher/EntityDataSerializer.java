// Stand-in for Minecraft's synced data serializer: only names the value type.
package net.minecraft.network.syncher;

public record EntityDataSerializer<T>(String name) {
}
