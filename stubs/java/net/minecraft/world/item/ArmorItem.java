// Stand-in for Minecraft's armour item: durability from the material for its type, and armour and
// toughness modifiers in its own slot.
package net.minecraft.world.item;

import java.util.UUID;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class ArmorItem extends Item {
    private static final UUID ARMOR_MODIFIER = UUID.fromString("00000000-0000-0000-0000-00000000a003");

    private final ArmorMaterial material;
    private final Type type;
    private final Multimap<Attribute, AttributeModifier> modifiers;

    public ArmorItem(ArmorMaterial material, Type type, Properties properties) {
        super(properties.defaultDurability(material.m_266425_(type)));
        this.material = material;
        this.type = type;
        // Unlike Minecraft's armour, all four types share one modifier UUID, and no
        // knockback-resistance modifier is ever added.
        this.modifiers = ImmutableMultimap.of(
                Attributes.f_22284_, new AttributeModifier(ARMOR_MODIFIER, "Armor modifier", material.m_7366_(type), AttributeModifier.Operation.ADDITION),
                Attributes.f_22285_, new AttributeModifier(ARMOR_MODIFIER, "Armor toughness", material.m_6651_(), AttributeModifier.Operation.ADDITION));
    }

    @Override
    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) {
        return slot == type.slot() ? modifiers : super.m_7167_(slot);
    }

    @Override
    public boolean m_6832_(ItemStack stack, ItemStack repairCandidate) {
        return material.m_6230_().test(repairCandidate);
    }

    @Override
    public int m_6473_() {
        return material.m_6646_();
    }

    /** Host: the piece's type. */
    public Type getType() {
        return type;
    }

    public enum Type {
        HELMET(EquipmentSlot.HEAD, "helmet"),
        CHESTPLATE(EquipmentSlot.CHEST, "chestplate"),
        LEGGINGS(EquipmentSlot.LEGS, "leggings"),
        BOOTS(EquipmentSlot.FEET, "boots");

        private final EquipmentSlot slot;
        private final String name;

        Type(EquipmentSlot slot, String name) {
            this.slot = slot;
            this.name = name;
        }

        public String m_266355_() {
            return name;
        }

        /** Host: the slot the piece is worn in. */
        public EquipmentSlot slot() {
            return slot;
        }
    }
}
