// Stand-in for Minecraft's ItemStack: an item, a count, a damage value, enchantments and a tag.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Consumer;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public final class ItemStack {
    /** Host: the empty stack. */
    public static final ItemStack EMPTY = new ItemStack(Items.AIR, 0);

    private final Item item;
    private int count;
    private int damage;
    private CompoundTag tag;
    private final Map<Enchantment, Integer> enchantments = new LinkedHashMap<>();

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item.asItem();
        this.count = count;
    }

    public Item m_41720_() {
        return isEmpty() ? Items.AIR : item;
    }

    public boolean m_41782_() {
        return tag != null;
    }

    public CompoundTag m_41783_() {
        return tag;
    }

    public CompoundTag m_41784_() {
        if (tag == null) {
            tag = new CompoundTag();
        }
        return tag;
    }

    public ItemStack m_41777_() {
        // An empty stack is copied into a new stack here, whereas Minecraft's copy of an empty
        // stack gives EMPTY.
        ItemStack copy = new ItemStack(item, count);
        copy.damage = damage;
        copy.tag = tag == null ? null : tag.copy();
        copy.enchantments.putAll(enchantments);
        return copy;
    }

    public CompoundTag m_41739_(CompoundTag out) {
        out.putString("id", String.valueOf(ForgeRegistries.ITEMS.getKey(item)));
        out.putInt("Count", count);
        // Damage and enchantments are written as their own top-level entries, which ItemStack.of
        // below reads back; Minecraft keeps both inside the stack's tag.
        out.putInt("Damage", damage);
        CompoundTag enchants = new CompoundTag();
        enchantments.forEach((e, level) -> enchants.putInt(e.id(), level));
        out.m_128365_("Enchantments", enchants);
        if (tag != null) {
            out.m_128365_("tag", tag.copy());
        }
        return out;
    }

    public boolean m_41790_() {
        return item.m_5812_(this);
    }

    public void m_41663_(Enchantment enchantment, int level) {
        enchantments.put(enchantment, level);
    }

    public boolean m_150930_(Item other) {
        return m_41720_() == other;
    }

    /** Not for creative players. */
    public <T extends LivingEntity> void m_41622_(int amount, T entity, Consumer<T> onBroken) {
        if (getMaxDamage() <= 0 || entity instanceof Player player && player.m_150110_().f_35937_) {
            return;
        }
        // Unbreaking is not rolled and the client side is not skipped, so each call adds the full
        // amount, unlike Minecraft.
        damage += amount;
        if (damage >= getMaxDamage()) {
            onBroken.accept(entity);
            shrink(1);
            damage = 0;
        }
    }

    // --- Host members ---

    public static ItemStack of(CompoundTag saved) {
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(saved.getString("id")));
        if (item == null || saved.getInt("Count") <= 0) {
            return EMPTY;
        }
        ItemStack stack = new ItemStack(item, saved.getInt("Count"));
        stack.damage = saved.getInt("Damage");
        CompoundTag enchants = saved.m_128469_("Enchantments");
        for (String id : enchants.keys()) {
            stack.enchantments.put(Enchantment.byId(id), enchants.getInt(id));
        }
        if (saved.m_128441_("tag")) {
            stack.tag = saved.m_128469_("tag").copy();
        }
        return stack;
    }

    public static boolean matches(ItemStack a, ItemStack b) {
        return a.item == b.item && a.count == b.count && a.damage == b.damage && Objects.equals(a.tag, b.tag);
    }

    public boolean isEmpty() {
        return count <= 0 || item == Items.AIR;
    }

    public int getCount() {
        return count;
    }

    public void shrink(int amount) {
        count -= amount;
    }

    public int getDamageValue() {
        return damage;
    }

    public void setDamageValue(int damage) {
        this.damage = damage;
    }

    public int getMaxDamage() {
        return item.getMaxDamage(this);
    }

    public int getEnchantmentLevel(Enchantment enchantment) {
        return enchantments.getOrDefault(enchantment, 0);
    }

    public boolean isEnchanted() {
        return !enchantments.isEmpty();
    }

    public Component getHoverName() {
        return item.m_7626_(this);
    }

    /** The name line, then the item's tooltip lines. */
    public List<Component> getTooltipLines(Level level) {
        // Minecraft's tooltip also adds enchantment, attribute-modifier and other lines; here only
        // the name and the item's own m_7373_ lines appear.
        List<Component> lines = new ArrayList<>();
        lines.add(getHoverName());
        item.m_7373_(this, level, lines, TooltipFlag.NORMAL);
        return lines;
    }

    @Override
    public String toString() {
        return count + " " + item;
    }
}
