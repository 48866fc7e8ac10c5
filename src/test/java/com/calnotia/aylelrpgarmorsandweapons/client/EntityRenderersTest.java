/*
 * Checks how each of the mod's entity types is drawn: which renderer class the client creates for
 * it, and what that renderer emits into a RecordingBufferSource, counted as render types, quads
 * and vertices. Each test makes its entities in a fresh ServerLevel, and some are brought into a
 * later state by ticking the level or by a player's clicks and attacks before drawing.
 * ClientHost.draw does the drawing and the pose-stack check, and the constants here name the
 * render types the counts are kept under.
 */
package com.calnotia.aylelrpgarmorsandweapons.client;

import static com.calnotia.aylelrpgarmorsandweapons.client.ClientHost.draw;
import static com.calnotia.aylelrpgarmorsandweapons.client.ClientHost.mc;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.calnotia.aylelrpgarmorsandweapons.entity.ArmoryEntityTypes;
import com.calnotia.aylelrpgarmorsandweapons.entity.ChristmasStarBoltEntity;
import com.calnotia.aylelrpgarmorsandweapons.entity.FallingChristmasTreeEntity;
import com.calnotia.aylelrpgarmorsandweapons.entity.IcicleTeethShardsEntity;
import com.calnotia.aylelrpgarmorsandweapons.entity.OracleWaterBoltEntity;
import com.calnotia.aylelrpgarmorsandweapons.entity.ThrownGuardianTridentEntity;
import com.calnotia.aylelrpgarmorsandweapons.item.ModItems;

import net.minecraft.client.renderer.RecordingBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.entity.NoopRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.animation.RawAnimation.LoopType;
import software.bernie.geckolib.renderer.GeoRenderer;

class EntityRenderersTest {

    @BeforeAll
    static void boot() {
        // Boots the game with the client before the tests run.
        mc();
    }

    private static final String NS = "aylelrpgarmorsandweapons";
    /**
     * Both bolts are expected to draw under this one texture type.
     */
    private static final RenderType BOLT = RenderType.m_110473_(new ResourceLocation(NS, "textures/entity/oracle_water_bolt.png"));
    /**
     * ICE and GLOW are the two passes the icicle shards draw in.
     */
    private static final RenderType ICE = RenderType.m_110473_(new ResourceLocation("minecraft", "textures/block/ice.png"));
    private static final RenderType GLOW = RenderType.m_110488_(new ResourceLocation("minecraft", "textures/misc/white.png"));

    @Test
    void everyEntityTypeGetsItsRendererAndTheCandyCaneControllerDrawsNothing() {
        var mc = mc();
        // The expected classes line up with the entity types in the order listed;
        // CANDY_CANE_STUCK_ENEMY gets a NoopRenderer.
        assertEquals(List.of(OracleWaterBoltRenderer.class, ThrownGuardianTridentRenderer.class,
                        ChristmasStarBoltRenderer.class, FallingChristmasTreeRenderer.class, NoopRenderer.class,
                        IcicleTeethShardsRenderer.class),
                List.of(ArmoryEntityTypes.ORACLE_WATER_BOLT, ArmoryEntityTypes.THROWN_ELDER_GUARDIAN_TRIDENT,
                                ArmoryEntityTypes.CHRISTMAS_STAR_BOLT, ArmoryEntityTypes.FALLING_CHRISTMAS_TREE,
                                ArmoryEntityTypes.CANDY_CANE_STUCK_ENEMY, ArmoryEntityTypes.ICICLE_TEETH_SHARDS)
                        .stream().map(t -> (Object) mc.createRenderer(t.get()).getClass()).toList());
        var controller = ArmoryEntityTypes.CANDY_CANE_STUCK_ENEMY.get().create(new ServerLevel());
        // Drawing the controller entity emits no vertices at all.
        assertTrue(draw(controller, 0f).allVertices().isEmpty());
    }

    @Test
    void boltsEmitTheirBoxesFullBright() {
        ServerLevel level = new ServerLevel();
        Mob shooter = Mob.spawn(level, 0, 0, 0);
        // water bolt: core, tip, envelope and 2 x 12 drops; star: 27 lit cells and the corona; 6 faces each
        RecordingBufferSource water = draw(new OracleWaterBoltEntity(level, shooter), 0.5f);
        RecordingBufferSource star = draw(new ChristmasStarBoltEntity(level, shooter), 0.5f);
        assertEquals(List.of(BOLT), water.renderTypes());
        // Water bolt: 3 + 2 × 12 = 27 boxes × 6 faces = 162 quads; the star draws 27 cells plus
        // the corona, 28 × 6 = 168.
        assertEquals(27 * 6, water.quadCount(BOLT));
        assertEquals(List.of(BOLT), star.renderTypes());
        assertEquals(28 * 6, star.quadCount(BOLT));
        // Every star vertex carries light 15728880, the value of ClientHost.LIGHT; the water
        // bolt's light is not checked.
        assertTrue(star.allVertices().stream().allMatch(v -> v.light() == 15728880));
    }

    @Test
    void thrownTridentDrawsTheItemTwiceCrossedAndTheGlintCopyWhenFoil() {
        ServerLevel level = new ServerLevel();
        ServerPlayer player = ServerPlayer.spawn(level, "p", 0, 0, 0);
        ItemStack plain = new ItemStack(ModItems.ELDER_GUARDIAN_TRIDENT.get());
        // The copy is given Enchantments.f_44955_, so foil differs from plain only in that
        // enchantment.
        ItemStack foil = plain.m_41777_();
        foil.m_41663_(Enchantments.f_44955_, 1);

        RecordingBufferSource drawn = draw(ThrownGuardianTridentEntity.thrownBy(level, player, plain), 0f);
        // The one recorded type is what ItemRenderer.renderTypeFor picks for the plain stack.
        assertEquals(List.of(ItemRenderer.renderTypeFor(plain)), drawn.renderTypes());
        var v = drawn.allVertices();
        // The 8 vertices are two quads of 4, one per copy; a dot product of 0 between their first
        // normals means the faces are at right angles.
        assertEquals(8, v.size());
        // the second copy is turned square to the first, so their faces cross
        assertEquals(0f, v.get(0).nx() * v.get(4).nx() + v.get(0).ny() * v.get(4).ny() + v.get(0).nz() * v.get(4).nz(), 1e-4f);

        RecordingBufferSource glint = draw(ThrownGuardianTridentEntity.thrownBy(level, player, foil), 0f);
        assertEquals(List.of(ItemRenderer.renderTypeFor(foil)), glint.renderTypes());
        // With the foil stack there are still 2 quads, under the type renderTypeFor picks for that
        // stack.
        assertEquals(2, glint.quadCount());
    }

    @Test
    void icicleShardsDrawSpikesOnTheTargetThenTheBurst() {
        ServerLevel level = new ServerLevel();
        ServerPlayer player = ServerPlayer.spawn(level, "p", 0, 0, 0);
        Mob target = Mob.spawn(level, 1, 0, 0);
        player.give(new ItemStack(ModItems.ICICLE_DAGGER.get()));
        // A right click with the dagger, then two attacks on the target and five level ticks,
        // leave one shards entity with a count of 2.
        player.rightClick(InteractionHand.MAIN_HAND);
        player.attack(target);
        player.attack(target);
        level.tick(5);
        IcicleTeethShardsEntity shards = level.entities(IcicleTeethShardsEntity.class).get(0);
        assertEquals(2, shards.getShardCount());

        // per shard: a 5-sided spike and two 4-sided prongs, once translucent and once additive
        RecordingBufferSource planted = draw(shards, 0f);
        assertEquals(List.of(ICE, GLOW), planted.renderTypes());
        // 13 quads per shard (5 + 4 + 4 sides), so 2 shards give 26 in each pass.
        assertEquals(2 * 13, planted.quadCount(ICE));
        assertEquals(2 * 13, planted.quadCount(GLOW));
        double reach = target.m_20205_() / 2 + 0.6;
        assertTrue(planted.allVertices().stream().allMatch(p -> Math.hypot(p.x(), p.z()) < reach
                && p.y() > 0 && p.y() < target.m_20206_() + 0.5), "spikes stick out of the target");

        player.rightClick(InteractionHand.MAIN_HAND);
        // A second right click moves the shards to phase 1, the burst.
        assertEquals(1, shards.getPhase());
        // 8 + 3 x 2 chunks of two 4-sided cones in each pass, plus the 4 double-sided flash bars
        RecordingBufferSource burst = draw(shards, 0.5f);
        // (8 + 3 × 2) = 14 chunks × 2 cones × 4 sides = 112 quads in ICE; GLOW adds the 4
        // double-sided bars as 8 more, 120 in all.
        assertEquals(14 * 8, burst.quadCount(ICE));
        assertEquals(14 * 8 + 8, burst.quadCount(GLOW));
    }

    @Test
    void fallingTreeRendersThroughGeckoLibWithItsGlowLayerAndFollowsThePhase() {
        ServerLevel level = new ServerLevel();
        Mob owner = Mob.spawn(level, 20, 0, 0);
        FallingChristmasTreeEntity.spawn(level, owner, new Vec3(0, 0, 0), 8);
        FallingChristmasTreeEntity tree = level.entities(FallingChristmasTreeEntity.class).get(0);
        var renderer = (FallingChristmasTreeRenderer) mc().createRenderer(ArmoryEntityTypes.FALLING_CHRISTMAS_TREE.get());
        // The tree renderer's shadow radius is 1.2.
        assertEquals(1.2f, renderer.shadowRadius());

        RecordingBufferSource drawn = draw(tree, 0f);
        // Two types are recorded in order: the GeckoLib model type for the tree texture, then the
        // m_110488_ type for its glowmask.
        assertEquals(List.of(GeoRenderer.modelRenderType(new ResourceLocation(NS, "textures/entity/falling_christmas_tree.png")),
                RenderType.m_110488_(new ResourceLocation(NS, "textures/entity/falling_christmas_tree_glowmask.png"))),
                drawn.renderTypes());
        // A new tree plays fall on a loop.
        assertEquals(List.of(stage("fall", LoopType.LOOP)), playing(tree));

        // Ticks at most 40 times and stops as soon as the phase leaves FALLING.
        for (int i = 0; i < 40 && tree.getPhase() == FallingChristmasTreeEntity.FALLING; i++) level.tick();
        draw(tree, 0f);
        // After landing, land plays once and planted follows on a loop.
        assertEquals(List.of(stage("land", LoopType.PLAY_ONCE), stage("planted", LoopType.LOOP)), playing(tree));

        level.tick(40);
        // 40 more ticks bring the tree to MELTING, whose melt stage holds on its last frame.
        assertEquals(FallingChristmasTreeEntity.MELTING, tree.getPhase());
        draw(tree, 0f);
        assertEquals(List.of(stage("melt", LoopType.HOLD_ON_LAST_FRAME)), playing(tree));
    }

    private static RawAnimation.Stage stage(String name, LoopType loop) {
        // Builds the full stage name under animation.falling_christmas_tree.
        return new RawAnimation.Stage("animation.falling_christmas_tree." + name, loop);
    }

    private static List<RawAnimation.Stage> playing(FallingChristmasTreeEntity tree) {
        // Reads the stages currently set on the tree's controller named main.
        return tree.getAnimatableInstanceCache().manager().controller("main").getCurrentRawAnimation().getAnimationStages();
    }
}
