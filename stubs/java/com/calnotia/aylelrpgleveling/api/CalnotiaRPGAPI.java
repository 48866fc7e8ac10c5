// Stand-in for aylelrpgleveling's API, small and working: it keeps what the mod registers, reads an item's
// rarity, rolled durability and required level from the stack's tag, a player's level and party from the
// player's persisted data, keeps each player's locked enemy, deals and labels spell damage, stuns (bosses
// get a slow instead), counts frost stacks, and grants powder-snow walking from worn set bonuses.
package com.calnotia.aylelrpgleveling.api;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import com.calnotia.aylelrpgleveling.api.event.CalnotiaStaffAutoAttackEvent;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.registries.ForgeRegistries;

public final class CalnotiaRPGAPI {
    /** Stack tag keys the real mod's play would leave on an item. */
    public static final String RARITY_TAG = "CalnotiaRarity";
    public static final String ROLLED_DURABILITY_TAG = "CalnotiaRolledDurability";
    public static final String REQUIRED_LEVEL_TAG = "CalnotiaRequiredLevel";
    /** Persisted-data keys of a player's level and party, and of an entity's frost stacks. */
    public static final String LEVEL_TAG = "CalnotiaLevel";
    public static final String PARTY_TAG = "CalnotiaParty";
    public static final String FROST_TAG = "CalnotiaFrostStacks";
    /** The stun effect. */
    public static final MobEffect STUN = new MobEffect("aylelrpgleveling:stun");

    public static final Map<String, JsonObject> ITEM_STATS = new LinkedHashMap<>();
    public static final Map<String, JsonObject> EQUIPMENT_SETS = new LinkedHashMap<>();
    public static final Map<String, JsonObject> BOSS_LOOT = new LinkedHashMap<>();
    public static final Set<Item> DROPPABLE = new LinkedHashSet<>();
    /** Every spell hit dealt, with the label it was dealt under. */
    public static final List<SpellHit> SPELL_HITS = new ArrayList<>();
    private static final Map<UUID, LivingEntity> LOCKED = new HashMap<>();
    private static final Deque<String[]> LABELS = new ArrayDeque<>();

    private CalnotiaRPGAPI() {
    }

    public record SpellHit(String labelId, String labelName, LivingEntity victim, float amount, boolean physical,
                           String element, boolean landed) {
    }

    public static void registerItemStatsDefaults(String itemId, JsonObject sheet) {
        ITEM_STATS.put(itemId, sheet);
    }

    public static void registerEquipmentSetDefaults(String setId, JsonObject definition) {
        EQUIPMENT_SETS.put(setId, definition);
    }

    public static void registerBossLootDefaults(String entityTypeId, JsonObject loot) {
        BOSS_LOOT.put(entityTypeId, loot);
    }

    public static void registerDroppableItem(Item item) {
        DROPPABLE.add(item);
    }

    /** The name coloured by the rarity in the stack's tag; plain when it has none. */
    public static Component getRarityStyledName(String descriptionId, ItemStack stack) {
        String rarity = stack.m_41782_() ? stack.m_41783_().getString(RARITY_TAG) : "";
        ChatFormatting colour = switch (rarity) {
            case "BASIQUE" -> ChatFormatting.WHITE;
            case "COMMUN" -> ChatFormatting.GREEN;
            case "COMMUN_RARE" -> ChatFormatting.AQUA;
            case "RARE" -> ChatFormatting.BLUE;
            case "LEGENDAIRE" -> ChatFormatting.GOLD;
            default -> null;
        };
        return colour == null ? Component.m_237115_(descriptionId) : Component.m_237115_(descriptionId).m_130940_(colour);
    }

    public static int getRolledDurability(ItemStack stack) {
        return stack.m_41782_() ? stack.m_41783_().getInt(ROLLED_DURABILITY_TAG) : 0;
    }

    public static int getItemRequiredLevel(ItemStack stack) {
        return stack.m_41782_() ? stack.m_41783_().getInt(REQUIRED_LEVEL_TAG) : 0;
    }

    public static int getPlayerLevel(Player player) {
        return player.getPersistentData().getInt(LEVEL_TAG);
    }

    public static void pushSpellDamageLabel(String id, String nameKey) {
        LABELS.push(new String[] {id, nameKey});
    }

    public static void popSpellDamageLabel() {
        LABELS.pop();
    }

    /** Hurts the victim, the owner credited, by base plus ratio percent of the owner's level. */
    public static boolean dealSpellDamage(LivingEntity owner, LivingEntity victim, Entity source, double base,
                                          double ratioPercent, boolean physical, String element) {
        int level = owner instanceof Player player ? getPlayerLevel(player) : 0;
        float amount = (float) (base + ratioPercent / 100.0 * level);
        boolean landed = victim.m_6469_(victim.m_9236_().m_269111_().m_269104_(source, owner), amount);
        String[] label = LABELS.isEmpty() ? new String[] {"", ""} : LABELS.peek();
        SPELL_HITS.add(new SpellHit(label[0], label[1], victim, amount, physical, element, landed));
        return landed;
    }

    public static void applyStun(LivingEntity source, LivingEntity target, int ticks, int bossSlowTicks, int bossSlowAmplifier) {
        if (isBoss(target)) {
            if (bossSlowTicks > 0) {
                target.m_147207_(new MobEffectInstance(MobEffects.f_19597_, bossSlowTicks, bossSlowAmplifier), source);
            }
            return;
        }
        target.m_147207_(new MobEffectInstance(STUN, scaleAlterationDuration(target, source, ticks), 0), source);
    }

    public static MobEffect getStunEffect() {
        return STUN;
    }

    /** Shortened by the target's alteration resistance percent, kept in its persisted data. */
    public static int scaleAlterationDuration(LivingEntity target, LivingEntity source, int ticks) {
        int resistance = target.getPersistentData().getInt("CalnotiaAlterationResistance");
        return ticks * (100 - resistance) / 100;
    }

    public static void addFrostStacks(LivingEntity source, LivingEntity target, int stacks) {
        CompoundTag data = target.getPersistentData();
        data.putInt(FROST_TAG, data.getInt(FROST_TAG) + stacks);
    }

    /** Bosses are the entity types named in registered boss loot. */
    public static boolean isBoss(LivingEntity entity) {
        return BOSS_LOOT.containsKey(entity.getType().id().toString());
    }

    public static LivingEntity getLockedEnemyTarget(ServerPlayer player) {
        LivingEntity locked = LOCKED.get(player.m_20148_());
        return locked != null && locked.m_6084_() ? locked : null;
    }

    /** The same entity, or two players of the same party. */
    public static boolean areAllies(Entity first, Entity second) {
        if (first == second) {
            return true;
        }
        String party = first instanceof Player ? first.getPersistentData().getString(PARTY_TAG) : "";
        return !party.isEmpty() && second instanceof Player && party.equals(second.getPersistentData().getString(PARTY_TAG));
    }

    /** True when a set the wearer wears enough pieces of reaches a tier listing powder_snow_walker. */
    public static boolean canWalkOnPowderSnowFromEquipmentSets(LivingEntity wearer) {
        Set<String> worn = new LinkedHashSet<>();
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack stack = wearer.getItemBySlot(slot);
            ResourceLocation id = stack.isEmpty() ? null : ForgeRegistries.ITEMS.getKey(stack.m_41720_());
            if (id != null) {
                worn.add(id.toString());
            }
        }
        for (JsonObject set : EQUIPMENT_SETS.values()) {
            long count = set.getAsJsonArray("pieces").asList().stream().filter(p -> worn.contains(p.getAsString())).count();
            for (Map.Entry<String, JsonElement> tier : set.getAsJsonObject("tiers").entrySet()) {
                if (Integer.parseInt(tier.getKey()) <= count && tier.getValue().getAsJsonObject().getAsJsonArray("effects")
                        .asList().stream().anyMatch(e -> e.getAsJsonObject().get("type").getAsString().equals("powder_snow_walker"))) {
                    return true;
                }
            }
        }
        return false;
    }

    // --- Entry points for play (what the real mod's play would do) ---

    public static void lockEnemy(Player player, LivingEntity enemy) {
        LOCKED.put(player.m_20148_(), enemy);
    }

    /** The player auto-attacks with the staff in the main hand; true when a listener fired it. */
    public static boolean staffAutoAttack(Player player) {
        return MinecraftForge.EVENT_BUS.post(new CalnotiaStaffAutoAttackEvent(player, player.m_21205_())).isShot();
    }
}
