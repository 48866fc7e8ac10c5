/*
 * Pins down the rules the ranged abilities depend on: which entities a landing tree damages, how a
 * low ceiling lowers the tree's spawn height, where the tree lands when no entity is aimed at, and
 * how long star bolts and trees live. Entities are spawned directly through
 * FallingChristmasTreeEntity.spawn and fireStarBolt as well as through the staff's right-click.
 */
package com.calnotia.aylelrpgarmorsandweapons.standalone;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import com.calnotia.aylelrpgarmorsandweapons.Game;
import com.calnotia.aylelrpgarmorsandweapons.entity.ChristmasStarBoltEntity;
import com.calnotia.aylelrpgarmorsandweapons.entity.FallingChristmasTreeEntity;
import com.calnotia.aylelrpgarmorsandweapons.item.ArmoryChristmasTreeStaffItem;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

/** The rules the ranged abilities rest on: who the tree hits, the ceiling clamp, projectile lifetimes. */
class RangedRulesTest {

    /**
     * A minimal ownable mob whose m_21805_ returns the UUID given at construction, used to test
     * the tree's rule for pets. The constructor places it at (1.5, 64, 0.5) and adds it to the
     * level itself.
     */
    static class Pet extends Mob implements OwnableEntity {
        final UUID owner;

        Pet(ServerLevel level, UUID owner) {
            super(Mob.TYPE, level);
            this.owner = owner;
            m_6034_(1.5, 64, 0.5);
            level.m_7967_(this);
        }

        @Override
        public UUID m_21805_() {
            return owner;
        }
    }

    @Test
    void treeHitsOnlyLivingFoesThatAreNotTheOwnerItsPetsPlayersOrArmourStands() {
        ServerLevel level = Game.level();
        ServerPlayer owner = Game.player(level, null);
        Mob foe = Mob.spawn(level, 0.5, 64, 2.5);
        Mob edge = Mob.spawn(level, 3.5, 64, 2.5);
        Mob outside = Mob.spawn(level, 4.5, 64, 0.5);
        Pet pet = new Pet(level, owner.m_20148_());
        Pet stray = new Pet(level, UUID.randomUUID());
        ServerPlayer other = ServerPlayer.spawn(level, "Alex", -1.5, 64, 0.5);
        ArmorStand stand = new ArmorStand(ArmorStand.TYPE, level);
        stand.m_6034_(0.5, 64, -1.5);
        level.m_7967_(stand);
        // A tree dropped from y 64.5 onto (0.5, 64, 0.5) lands within two ticks. Mobs at x/z
        // offsets (0, 2) and (3, 2) die, and the one at (4, 0) is untouched. A pet of another
        // owner dies, while the owner's pet, another player, the owner and the armour stand keep
        // 20 health.
        FallingChristmasTreeEntity.spawn(level, owner, new Vec3(0.5, 64, 0.5), 64.5);
        level.tick(2);
        assertEquals(0, foe.getHealth());
        assertEquals(0, edge.getHealth());
        assertEquals(20, outside.getHealth());
        assertEquals(20, pet.getHealth());
        assertEquals(0, stray.getHealth());
        assertEquals(20, other.getHealth());
        assertEquals(20, owner.getHealth());
        assertEquals(20, stand.getHealth());
    }

    @Test
    void ceilingLowersTheSpawnButNeverBelowHalfABlockAboveTheGround() {
        ServerLevel low = Game.level();
        // A ceiling at y 70 puts the spawn at 66, four blocks under it. At y 67 the same gap would
        // give 63, so the spawn holds at 64.5, half a block above the ground at 64.
        low.fillSolid(-3, 67, 5, 3, 67, 11);
        Mob.spawn(low, 0.5, 64, 8.5);
        Game.player(low, "christmas_tree_staff").rightClick(InteractionHand.MAIN_HAND);
        assertEquals(64.5, low.entities(FallingChristmasTreeEntity.class).get(0).m_20186_(), 1e-6);

        ServerLevel high = Game.level();
        high.fillSolid(-3, 70, 5, 3, 70, 11);
        Mob.spawn(high, 0.5, 64, 8.5);
        Game.player(high, "christmas_tree_staff").rightClick(InteractionHand.MAIN_HAND);
        assertEquals(66.0, high.entities(FallingChristmasTreeEntity.class).get(0).m_20186_(), 1e-6);

        // Without an entity, the block looked at is the target.
        ServerLevel aimed = Game.level();
        ServerPlayer player = Game.player(aimed, "christmas_tree_staff");
        // Pitched 30 degrees down with no entity in view, the look ray hits the ground. The tree
        // lands at z = 0.5 + 1.53 / tan 30°, about 3.15, and still spawns at y 72.
        player.setRot(0, 30);
        player.rightClick(InteractionHand.MAIN_HAND);
        FallingChristmasTreeEntity tree = aimed.entities(FallingChristmasTreeEntity.class).get(0);
        assertEquals(72.0, tree.m_20186_(), 1e-6);
        assertEquals(0.5 + 1.53 / Math.tan(Math.toRadians(30)), tree.m_20189_(), 1e-3);
    }

    @Test
    void projectilesAndTheTreeHaveLifetimes() {
        ServerLevel level = Game.level();
        ServerPlayer player = Game.player(level, "christmas_tree_staff");
        ((ArmoryChristmasTreeStaffItem) player.m_21205_().m_41720_()).fireStarBolt(player);
        // A star bolt that hits nothing stays for 60 ticks and is removed on the 61st.
        ChristmasStarBoltEntity star = level.entities(ChristmasStarBoltEntity.class).get(0);
        level.tick(60);
        assertFalse(star.m_213877_());
        level.tick();
        assertTrue(star.m_213877_());

        // With a mob at z 4.5, the bolt hits within three ticks for 7 damage, 20 to 13, and is
        // removed.
        Mob mob = Mob.spawn(level, 0.5, 64, 4.5);
        ((ArmoryChristmasTreeStaffItem) player.m_21205_().m_41720_()).fireStarBolt(player);
        level.tick(3);
        assertEquals(13, mob.getHealth());
        assertTrue(level.entities(ChristmasStarBoltEntity.class).isEmpty());

        // Dropped from y 1000, the tree is still FALLING when its 200-tick lifetime ends, so
        // removal comes from age and not from landing.
        FallingChristmasTreeEntity.spawn(level, player, new Vec3(0.5, 64, 0.5), 1000);
        FallingChristmasTreeEntity tree = level.entities(FallingChristmasTreeEntity.class).get(0);
        level.tick(200);
        assertFalse(tree.m_213877_());
        level.tick();
        assertTrue(tree.m_213877_());
        assertEquals(FallingChristmasTreeEntity.FALLING, tree.getPhase());
    }
}
