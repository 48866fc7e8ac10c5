// Stand-in for Forge's RegisterItemDecorationsEvent: collects item icon decorators per item.
package net.minecraftforge.client.event;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.client.IItemDecorator;
import net.neoforged.bus.api.Event;

public class RegisterItemDecorationsEvent extends Event {

    private final Map<Item, List<IItemDecorator>> decorators;

    /** Host: an event whose registrations go into the given map. */
    public RegisterItemDecorationsEvent(Map<Item, List<IItemDecorator>> decorators) {
        this.decorators = decorators;
    }

    public void register(ItemLike item, IItemDecorator decorator) {
        decorators.computeIfAbsent(item.asItem(), i -> new ArrayList<>()).add(decorator);
    }
}
