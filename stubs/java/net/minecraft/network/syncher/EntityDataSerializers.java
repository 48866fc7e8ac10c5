// Stand-in for Minecraft's synced data serializers, each named after its own field.
package net.minecraft.network.syncher;

public class EntityDataSerializers {
    public static final EntityDataSerializer<Byte> f_135027_ = new EntityDataSerializer<>("f_135027_");
    public static final EntityDataSerializer<Integer> f_135028_ = new EntityDataSerializer<>("f_135028_");
    public static final EntityDataSerializer<Float> f_135029_ = new EntityDataSerializer<>("f_135029_");
    public static final EntityDataSerializer<Boolean> f_135035_ = new EntityDataSerializer<>("f_135035_");
}
