// Stand-in for Minecraft's player: inventory and off hand, item cooldowns, abilities, stats, kept
// messages, and the host entry points a player's clicks go through (right-click, attack, release).
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.stats.Stat;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.AttackEntityEvent;

/**
 * Unlike the game's player, it has no food, experience, game profile or connection.
 */
public class Player extends LivingEntity {
    public static final String PERSISTED_NBT_TAG = "PlayerPersisted";
    /** Host: the players' type. */
    public static final EntityType<Player> TYPE = EntityType.host("minecraft:player", (type, level) -> new Player(level, "Player"), 0.6F, 1.8F);

    private final String name;
    private final Inventory inventory = new Inventory();
    private final Abilities abilities = new Abilities();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    private final List<Component> messages = new ArrayList<>();
    private final Map<Stat<?>, Integer> stats = new HashMap<>();

    public Player(Level level, String name) {
        super(TYPE, level);
        this.name = name;
    }

    public Inventory m_150109_() {
        return inventory;
    }

    public Abilities m_150110_() {
        return abilities;
    }

    public ItemCooldowns m_36335_() {
        return cooldowns;
    }

    public void m_36246_(Stat<?> stat) {
        stats.merge(stat, 1, Integer::sum);
    }

    /**
     * Only kept in a list, with actionBar ignored; the game sends it to the player's screen.
     */
    public void m_5661_(Component message, boolean actionBar) {
        messages.add(message);
    }

    @Override
    public Component m_5446_() {
        return Component.literal(name);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        cooldowns.tick();
    }

    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.f_35974_.get(inventory.selected);
            case OFFHAND -> inventory.f_35976_.get(0);
            default -> super.getItemBySlot(slot);
        };
    }

    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        switch (slot) {
            case MAINHAND -> inventory.f_35974_.set(inventory.selected, stack);
            case OFFHAND -> inventory.f_35976_.set(0, stack);
            default -> super.setItemSlot(slot, stack);
        }
    }

    // --- Host members ---

    public List<Component> messages() {
        return messages;
    }

    public int statCount(Stat<?> stat) {
        return stats.getOrDefault(stat, 0);
    }

    /** Right-click with the item in a hand; skipped while that item is on cooldown, as the game does. */
    public InteractionResultHolder<ItemStack> rightClick(InteractionHand hand) {
        ItemStack stack = m_21120_(hand);
        if (stack.isEmpty() || cooldowns.isOnCooldown(stack.m_41720_())) {
            return new InteractionResultHolder<>(InteractionResult.PASS, stack);
        }
        InteractionResultHolder<ItemStack> result = stack.m_41720_().m_7203_(m_9236_(), this, hand);
        if (result.object() != stack) {
            setItemInHand(hand, result.object());
        }
        return result;
    }

    /** Melee attack: posts AttackEntityEvent, then hurts with a player-attack source for 1 plus the
     *  main-hand item's attack damage modifiers. */
    public void attack(Entity target) {
        if (MinecraftForge.EVENT_BUS.post(new AttackEntityEvent(this, target)).isCanceled()) {
            return;
        }
        // Each modifier is added as a flat bonus whatever its operation, with no attack charge,
        // critical or enchantment bonus as the game applies.
        double damage = 1.0;
        for (AttributeModifier modifier : m_21205_().m_41720_().m_7167_(EquipmentSlot.MAINHAND).get(Attributes.f_22281_)) {
            damage += modifier.amount();
        }
        target.m_6469_(m_9236_().m_269111_().m_269075_(this), (float) damage);
        m_21011_(InteractionHand.MAIN_HAND, true);
    }

    /** Puts a stack into the selected slot if empty, else the first empty slot. */
    public void give(ItemStack stack) {
        int slot = m_21205_().isEmpty() ? inventory.selected : inventory.f_35974_.indexOf(ItemStack.EMPTY);
        inventory.f_35974_.set(slot, stack);
    }
}
