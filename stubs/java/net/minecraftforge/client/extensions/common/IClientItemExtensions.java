// Stand-in for Forge's IClientItemExtensions: per-item client hooks, here the worn armour model.
package net.minecraftforge.client.extensions.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public interface IClientItemExtensions {

    IClientItemExtensions DEFAULT = new IClientItemExtensions() {
    };

    default HumanoidModel<?> getHumanoidArmorModel(LivingEntity entity, ItemStack stack, EquipmentSlot slot,
                                                   HumanoidModel<?> original) {
        return original;
    }

    /** Host: the extensions an item hands out through initializeClient, asked once per item (the default when it gives none). */
    static IClientItemExtensions of(Item item) {
        synchronized (Given.BY_ITEM) {
            return Given.BY_ITEM.computeIfAbsent(item, i -> {
                List<IClientItemExtensions> given = new ArrayList<>();
                i.initializeClient(given::add);
                return given.isEmpty() ? DEFAULT : given.get(given.size() - 1);
            });
        }
    }

    /** Host: the extensions already asked for. */
    final class Given {
        private static final Map<Item, IClientItemExtensions> BY_ITEM = new HashMap<>();

        private Given() {
        }
    }
}
