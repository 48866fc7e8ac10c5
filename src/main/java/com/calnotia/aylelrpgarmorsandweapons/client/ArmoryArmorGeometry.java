/*
 * Builds the two armor meshes as humanoid part trees and reports which parts each mesh adds.
 * create and parts both switch on ArmoryArmorSet. Each builder registers the seven root parts with
 * empty cube lists and fixed pivots, hangs the armor pieces under head, body, arms and legs, and
 * returns a 128x128 layer. Each static parts table lists exactly the {parent, child} pairs its
 * builder adds, in the order it adds them, so a table and its builder have to be edited together.
 * Child names repeat under both arms and both legs, so only the pair identifies a part.
 */
package com.calnotia.aylelrpgarmorsandweapons.client;

import com.calnotia.aylelrpgarmorsandweapons.item.ArmoryArmorSet;

import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

/**
 * Armor meshes for each set, built on the vanilla humanoid part tree
 * (head, hat, body, arms, legs) on a 128x128 texture.
 *
 * Coordinate reminders (vanilla HumanoidModel):
 *  - +x is the character's LEFT, +y is DOWN, +z is BACK.
 */
final class ArmoryArmorGeometry {

  /**
   * Builds a fresh mesh on each call by delegating to the set's builder; nothing is cached here.
   */
  static LayerDefinition create(ArmoryArmorSet set) {
    // A switch expression over an enum with no default must cover every constant, so adding a set
    // to ArmoryArmorSet fails to compile until it gets a case here and in parts.
    return switch (set) {
      case ELDER_GUARDIAN_BULWARK -> createElderGuardianBulwark();
      case ELDER_GUARDIAN_ORACLE -> createElderGuardianOracle();
    };
  }

  /**
   * Returns the shared static table itself rather than a copy, so a caller that writes into the
   * returned arrays changes what every later caller sees.
   */
  static String[][] parts(ArmoryArmorSet set) {
    return switch (set) {
      // Names such as c_pauldron_top appear once under right_arm and once under left_arm, so a
      // lookup needs both columns of a row, not the child name alone.
      case ELDER_GUARDIAN_BULWARK -> ELDER_GUARDIAN_BULWARK_PARTS;
      case ELDER_GUARDIAN_ORACLE -> ELDER_GUARDIAN_ORACLE_PARTS;
    };
  }

  /**
   * The private constructor keeps this holder of static builders and tables from being
   * instantiated.
   */
  private ArmoryArmorGeometry() {
  }

  /**
   * Every part the bulwark model adds, as { parent, child } pairs, head first.
   */
  static final String[][] ELDER_GUARDIAN_BULWARK_PARTS = {
      // Great helm (head)
      { "head", "h_shell" },
      { "head", "h_crest" },
      { "head", "h_spike_front_r" },
      { "head", "h_spike_front_l" },
      { "head", "h_spike_back_r" },
      { "head", "h_spike_back_l" },
      { "head", "h_cheek_r" },
      { "head", "h_cheek_l" },
      { "head", "h_cheek_spike_top_r" },
      { "head", "h_cheek_spike_top_l" },
      { "head", "h_cheek_spike_low_r" },
      { "head", "h_cheek_spike_low_l" },
      // Cuirass (body) + cape
      { "body", "c_shell" },
      { "body", "c_gorget" },
      { "body", "c_cape" },
      // Pauldrons, vambraces and gauntlets (arms)
      { "right_arm", "c_pauldron_top" },
      { "left_arm", "c_pauldron_top" },
      { "right_arm", "c_pauldron_mid" },
      { "left_arm", "c_pauldron_mid" },
      { "right_arm", "c_pauldron_low" },
      { "left_arm", "c_pauldron_low" },
      { "right_arm", "c_pauldron_spike_big" },
      { "left_arm", "c_pauldron_spike_big" },
      { "right_arm", "c_pauldron_spike_small" },
      { "left_arm", "c_pauldron_spike_small" },
      { "right_arm", "c_pauldron_spike_side" },
      { "left_arm", "c_pauldron_spike_side" },
      { "right_arm", "c_vambrace" },
      { "left_arm", "c_vambrace" },
      { "right_arm", "c_gauntlet" },
      { "left_arm", "c_gauntlet" },
      { "right_arm", "c_elbow_spike" },
      { "left_arm", "c_elbow_spike" },
      { "right_arm", "c_knuckles" },
      { "left_arm", "c_knuckles" },
      // Legs and boots
      { "body", "l_belt" },
      { "body", "l_front_cloth" },
      { "right_leg", "l_greave" },
      { "left_leg", "l_greave" },
      { "right_leg", "l_tasset" },
      { "left_leg", "l_tasset" },
      { "right_leg", "l_knee" },
      { "left_leg", "l_knee" },
      { "right_leg", "l_knee_spike" },
      { "left_leg", "l_knee_spike" },
      { "right_leg", "l_knee_point" },
      { "left_leg", "l_knee_point" },
      { "right_leg", "b_boot" },
      { "left_leg", "b_boot" },
      { "right_leg", "b_toe" },
      { "left_leg", "b_toe" },
      { "right_leg", "b_ankle_spike" },
      { "left_leg", "b_ankle_spike" },
  };

  /**
   * Adds 54 children, matching the 54 rows of ELDER_GUARDIAN_BULWARK_PARTS one for one; a piece
   * added here without a row, or a row without a piece, breaks that match.
   */
  static LayerDefinition createElderGuardianBulwark() {
    MeshDefinition mesh = new MeshDefinition();
    // Every part below hangs off this root, either directly (the seven humanoid parts) or through
    // one of them.
    PartDefinition pd = mesh.m_171576_();

    // The seven root parts carry no cubes of their own; they only provide named pivots for the
    // armor pieces hung beneath them.
    PartDefinition head = pd.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.f_171404_);
    // hat is registered with no cubes and gets no children in either set, but it keeps the root's
    // set of names the same as the other humanoid parts.
    pd.m_171599_("hat", CubeListBuilder.m_171558_(), PartPose.f_171404_);
    PartDefinition body = pd.m_171599_("body", CubeListBuilder.m_171558_(), PartPose.f_171404_);
    // Arm pivots sit at x = ±5, y = 2, so arm-child boxes are measured from the shoulder, and a
    // box whose x runs from -8 to 1 under the right arm reaches from -13 to -4 around the body.
    PartDefinition rightArm = pd.m_171599_("right_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(-5.0F, 2.0F, 0.0F));
    PartDefinition leftArm = pd.m_171599_("left_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(5.0F, 2.0F, 0.0F));
    // Leg pivots sit at x = ±1.9, y = 12. The right greave's -3.1..1.9 therefore covers -5.0..0
    // around the body and the left greave's -1.9..3.1 covers 0..5.0, so the two meet at the
    // centerline and line up with the cuirass's ±5 sides.
    PartDefinition rightLeg = pd.m_171599_("right_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.9F, 12.0F, 0.0F));
    PartDefinition leftLeg = pd.m_171599_("left_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.9F, 12.0F, 0.0F));

    // Great helm body: covers the vanilla head cube with a 1px shell per face.
    head.m_171599_("h_shell", CubeListBuilder.m_171558_()
            .m_171514_(26, 0)
            .m_171481_(-5.0F, -9.0F, -5.0F, 10.0F, 10.0F, 10.0F),
        PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F));
    // Stepped crest on top of the helm.
    head.m_171599_("h_crest", CubeListBuilder.m_171558_()
            .m_171514_(24, 34)
            .m_171481_(-1.0F, -3.0F, -3.0F, 2.0F, 3.0F, 6.0F)
            .m_171514_(56, 44)
            .m_171481_(-1.0F, -5.0F, -2.0F, 2.0F, 2.0F, 4.0F)
            .m_171514_(86, 44)
            .m_171481_(-1.0F, -7.0F, -1.0F, 2.0F, 2.0F, 2.0F),
        PartPose.m_171423_(0.0F, -9.0F, 0.0F, 0.0F, 0.0F, 0.0F));
    // Front horns, tilted outward.
    head.m_171599_("h_spike_front_r", CubeListBuilder.m_171558_()
            .m_171514_(94, 44)
            .m_171481_(-1.0F, -2.0F, -1.0F, 2.0F, 2.0F, 2.0F)
            .m_171514_(0, 52)
            .m_171481_(-0.5F, -4.0F, -0.5F, 1.0F, 2.0F, 1.0F),
        PartPose.m_171423_(-4.0F, -9.0F, -2.5F, 0.0F, 0.0F, -0.35F));
    // Each left-hand piece repeats its right-hand twin with the extra m_171480_ call, the same
    // texture offsets, a mirrored x (pose 4 against -4 here) and the tilt sign flipped (0.35
    // against -0.35).
    head.m_171599_("h_spike_front_l", CubeListBuilder.m_171558_()
            .m_171480_().m_171514_(94, 44)
            .m_171481_(-1.0F, -2.0F, -1.0F, 2.0F, 2.0F, 2.0F)
            .m_171514_(0, 52)
            .m_171481_(-0.5F, -4.0F, -0.5F, 1.0F, 2.0F, 1.0F),
        PartPose.m_171423_(4.0F, -9.0F, -2.5F, 0.0F, 0.0F, 0.35F));
    // Back horns, tilted outward.
    head.m_171599_("h_spike_back_r", CubeListBuilder.m_171558_()
            .m_171514_(102, 44)
            .m_171481_(-1.0F, -2.0F, -1.0F, 2.0F, 2.0F, 2.0F)
            .m_171514_(8, 52)
            .m_171481_(-0.5F, -3.0F, -0.5F, 1.0F, 1.0F, 1.0F),
        PartPose.m_171423_(-4.0F, -9.0F, 2.5F, 0.0F, 0.0F, -0.35F));
    // The back horns reuse the front horns' shape but sit at z = 2.5 instead of -2.5, and their
    // upper cube is 1 tall instead of 2.
    head.m_171599_("h_spike_back_l", CubeListBuilder.m_171558_()
            .m_171480_().m_171514_(102, 44)
            .m_171481_(-1.0F, -2.0F, -1.0F, 2.0F, 2.0F, 2.0F)
            .m_171514_(8, 52)
            .m_171481_(-0.5F, -3.0F, -0.5F, 1.0F, 1.0F, 1.0F),
        PartPose.m_171423_(4.0F, -9.0F, 2.5F, 0.0F, 0.0F, 0.35F));
    // Cheek guards.
    head.m_171599_("h_cheek_r", CubeListBuilder.m_171558_()
            .m_171514_(0, 22)
            .m_171481_(-2.0F, -1.0F, -3.0F, 2.0F, 6.0F, 6.0F),
        PartPose.m_171423_(-5.0F, -6.0F, 0.0F, 0.0F, 0.0F, 0.0F));
    // For the right cheek, x runs -2..0 from a pose at -5, reaching out to -7. The left runs 0..2
    // from a pose at 5, reaching out to 7, so each guard starts at the shell's side face, which
    // the shell's ±5 extent puts there.
    head.m_171599_("h_cheek_l", CubeListBuilder.m_171558_()
            .m_171480_().m_171514_(0, 22)
            .m_171481_(0.0F, -1.0F, -3.0F, 2.0F, 6.0F, 6.0F),
        PartPose.m_171423_(5.0F, -6.0F, 0.0F, 0.0F, 0.0F, 0.0F));
    // The spike's pose x of -7 is the cheek guard's outer face, so its 3-wide box runs -10..-7.
    // Its y of -5.5 falls inside the cheek's -7..-1 span.
    head.m_171599_("h_cheek_spike_top_r", CubeListBuilder.m_171558_()
            .m_171514_(12, 52)
            .m_171481_(-3.0F, -0.5F, -0.5F, 3.0F, 1.0F, 1.0F),
        PartPose.m_171423_(-7.0F, -5.5F, 0.0F, 0.0F, 0.0F, 0.0F));
    // Mirrored spikes keep the box on the outward side of the pose: 0..3 from a pose at 7 on the
    // left, against -3..0 from -7 on the right.
    head.m_171599_("h_cheek_spike_top_l", CubeListBuilder.m_171558_()
            .m_171480_().m_171514_(12, 52)
            .m_171481_(0.0F, -0.5F, -0.5F, 3.0F, 1.0F, 1.0F),
        PartPose.m_171423_(7.0F, -5.5F, 0.0F, 0.0F, 0.0F, 0.0F));
    // The lower spike is one shorter than the upper (2 wide against 3) and sits at y -2.5, three
    // below the upper one's -5.5.
    head.m_171599_("h_cheek_spike_low_r", CubeListBuilder.m_171558_()
            .m_171514_(20, 52)
            .m_171481_(-2.0F, -0.5F, -0.5F, 2.0F, 1.0F, 1.0F),
        PartPose.m_171423_(-7.0F, -2.5F, 0.0F, 0.0F, 0.0F, 0.0F));
    // The left lower spike mirrors the right one the same way as the upper pair: box 0..2 from a
    // pose at 7, so it runs 7..9.
    head.m_171599_("h_cheek_spike_low_l", CubeListBuilder.m_171558_()
            .m_171480_().m_171514_(20, 52)
            .m_171481_(0.0F, -0.5F, -0.5F, 2.0F, 1.0F, 1.0F),
        PartPose.m_171423_(7.0F, -2.5F, 0.0F, 0.0F, 0.0F, 0.0F));

    // Cuirass shell around the torso and a gorget at the neck.
    body.m_171599_("c_shell", CubeListBuilder.m_171558_()
            .m_171514_(66, 0)
            .m_171481_(-5.0F, 0.0F, -3.0F, 10.0F, 10.0F, 6.0F),
        PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F));
    // The gorget's y range of -2..0 sits just above the cuirass top at 0, and its 7 depth
    // (-3.5..3.5) is a half unit wider each way than the shell's -3..3.
    body.m_171599_("c_gorget", CubeListBuilder.m_171558_()
            .m_171514_(40, 34)
            .m_171481_(-4.0F, -2.0F, -3.5F, 8.0F, 2.0F, 7.0F),
        PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F));
    // Cape hanging down the back.
    body.m_171599_("c_cape", CubeListBuilder.m_171558_()
            .m_171514_(0, 0)
            .m_171481_(-6.0F, 0.0F, 0.0F, 12.0F, 21.0F, 1.0F),
        PartPose.m_171423_(0.0F, 0.5F, 3.05F, 0.0F, 0.0F, 0.0F));

    // Pauldrons: three overlapping plates.
    rightArm.m_171599_("c_pauldron_top", CubeListBuilder.m_171558_()
            .m_171514_(16, 22)
            .m_171481_(-8.0F, -5.0F, -4.0F, 9.0F, 4.0F, 8.0F),
        PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F));
    // The right top plate spans -8..1 from the shoulder pivot and the left spans -1..8, the exact
    // mirror.
    leftArm.m_171599_("c_pauldron_top", CubeListBuilder.m_171558_()
            .m_171480_().m_171514_(16, 22)
            .m_171481_(-1.0F, -5.0F, -4.0F, 9.0F, 4.0F, 8.0F),
        PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F));
    // The middle plate, at y -1..1, sits just below the top plate's -5..-1. Its x span of -8..0
    // matches the top plate's outer edge.
    rightArm.m_171599_("c_pauldron_mid", CubeListBuilder.m_171558_()
            .m_171514_(70, 34)
            .m_171481_(-8.0F, -1.0F, -3.5F, 8.0F, 2.0F, 7.0F),
        PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F));
    // The left middle plate spans 0..8, mirroring the right plate's -8..0.
    leftArm.m_171599_("c_pauldron_mid", CubeListBuilder.m_171558_()
            .m_171480_().m_171514_(70, 34)
            .m_171481_(0.0F, -1.0F, -3.5F, 8.0F, 2.0F, 7.0F),
        PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F));
    // The low plate, at y 1..3, is the narrowest of the three (6 wide, 6 deep), stepping the
    // pauldron inward as it descends.
    rightArm.m_171599_("c_pauldron_low", CubeListBuilder.m_171558_()
            .m_171514_(100, 34)
            .m_171481_(-7.0F, 1.0F, -3.0F, 6.0F, 2.0F, 6.0F),
        PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F));
    // The left low plate spans 1..7, mirroring the right plate's -7..-1.
    leftArm.m_171599_("c_pauldron_low", CubeListBuilder.m_171558_()
            .m_171480_().m_171514_(100, 34)
            .m_171481_(1.0F, 1.0F, -3.0F, 6.0F, 2.0F, 6.0F),
        PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F));
    // Big horns, tilted slightly outward.
    rightArm.m_171599_("c_pauldron_spike_big", CubeListBuilder.m_171558_()
            .m_171514_(110, 44)
            .m_171481_(-1.0F, -2.0F, -1.0F, 2.0F, 2.0F, 2.0F)
            .m_171514_(68, 44)
            .m_171481_(-0.5F, -6.0F, -0.5F, 1.0F, 4.0F, 1.0F),
        PartPose.m_171423_(-4.5F, -5.0F, 0.0F, 0.0F, 0.0F, -0.15F));
    // The big horn's pose y of -5 is the top face of the top plate. The tip cube's y range of
    // -6..-2 stacks it on the 2-high base, and ±0.15 tilts each horn away from the body.
    leftArm.m_171599_("c_pauldron_spike_big", CubeListBuilder.m_171558_()
            .m_171480_().m_171514_(110, 44)
            .m_171481_(-1.0F, -2.0F, -1.0F, 2.0F, 2.0F, 2.0F)
            .m_171514_(68, 44)
            .m_171481_(-0.5F, -6.0F, -0.5F, 1.0F, 4.0F, 1.0F),
        PartPose.m_171423_(4.5F, -5.0F, 0.0F, 0.0F, 0.0F, 0.15F));
    // Smaller spikes on the outer edge.
    rightArm.m_171599_("c_pauldron_spike_small", CubeListBuilder.m_171558_()
            .m_171514_(118, 44)
            .m_171481_(-1.0F, -2.0F, -1.0F, 2.0F, 2.0F, 2.0F)
            .m_171514_(4, 52)
            .m_171481_(-0.5F, -4.0F, -0.5F, 1.0F, 2.0F, 1.0F),
        PartPose.m_171423_(-7.0F, -5.0F, 0.0F, 0.0F, 0.0F, -0.45F));
    // The small spikes sit at x ±7, near the top plate's outer edge at ±8, and lean three times as
    // far as the big horn (0.45 against 0.15).
    leftArm.m_171599_("c_pauldron_spike_small", CubeListBuilder.m_171558_()
            .m_171480_().m_171514_(118, 44)
            .m_171481_(-1.0F, -2.0F, -1.0F, 2.0F, 2.0F, 2.0F)
            .m_171514_(4, 52)
            .m_171481_(-0.5F, -4.0F, -0.5F, 1.0F, 2.0F, 1.0F),
        PartPose.m_171423_(7.0F, -5.0F, 0.0F, 0.0F, 0.0F, 0.45F));
    // The side spike's pose x of -8 is the top plate's outer face, so its box runs -11..-8 at y
    // -3.5, inside the plate's -5..-1 height.
    rightArm.m_171599_("c_pauldron_spike_side", CubeListBuilder.m_171558_()
            .m_171514_(26, 52)
            .m_171481_(-3.0F, -0.5F, -0.5F, 3.0F, 1.0F, 1.0F),
        PartPose.m_171423_(-8.0F, -3.5F, 0.0F, 0.0F, 0.0F, 0.0F));
    // The left side spike runs 8..11, mirroring the right one's -11..-8.
    leftArm.m_171599_("c_pauldron_spike_side", CubeListBuilder.m_171558_()
            .m_171480_().m_171514_(26, 52)
            .m_171481_(0.0F, -0.5F, -0.5F, 3.0F, 1.0F, 1.0F),
        PartPose.m_171423_(8.0F, -3.5F, 0.0F, 0.0F, 0.0F, 0.0F));

    // Vambrace + gauntlet over the forearm, spike at the elbow, spiked knuckles.
    rightArm.m_171599_("c_vambrace", CubeListBuilder.m_171558_()
            .m_171514_(102, 22)
            .m_171481_(-4.0F, 3.0F, -3.0F, 6.0F, 5.0F, 6.0F),
        PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F));
    // The right vambrace spans -4..2 and the left -2..4, each at y 3..8 below the shoulder pivot.
    leftArm.m_171599_("c_vambrace", CubeListBuilder.m_171558_()
            .m_171480_().m_171514_(102, 22)
            .m_171481_(-2.0F, 3.0F, -3.0F, 6.0F, 5.0F, 6.0F),
        PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F));
    // The gauntlet spans y 7..12, overlapping the vambrace's 3..8 by one unit so no gap opens
    // between them. It is a half unit wider than the vambrace on every side.
    rightArm.m_171599_("c_gauntlet", CubeListBuilder.m_171558_()
            .m_171514_(50, 22)
            .m_171481_(-4.5F, 7.0F, -3.5F, 7.0F, 5.0F, 7.0F),
        PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F));
    // The left gauntlet spans -2.5..4.5, mirroring the right one's -4.5..2.5.
    leftArm.m_171599_("c_gauntlet", CubeListBuilder.m_171558_()
            .m_171480_().m_171514_(50, 22)
            .m_171481_(-2.5F, 7.0F, -3.5F, 7.0F, 5.0F, 7.0F),
        PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F));
    // The elbow spike's pose x of -4 is the vambrace's outer face, so its box runs -8..-4. Its
    // pose z of 0.5 shifts it a half unit back.
    rightArm.m_171599_("c_elbow_spike", CubeListBuilder.m_171558_()
            .m_171514_(34, 52)
            .m_171481_(-4.0F, -0.5F, -0.5F, 4.0F, 1.0F, 1.0F),
        PartPose.m_171423_(-4.0F, 4.5F, 0.5F, 0.0F, 0.0F, 0.0F));
    // The left elbow spike runs 4..8 from a pose at 4, mirroring the right one.
    leftArm.m_171599_("c_elbow_spike", CubeListBuilder.m_171558_()
            .m_171480_().m_171514_(34, 52)
            .m_171481_(0.0F, -0.5F, -0.5F, 4.0F, 1.0F, 1.0F),
        PartPose.m_171423_(4.0F, 4.5F, 0.5F, 0.0F, 0.0F, 0.0F));
    // The three knuckle cubes, at z -4.5..-3.5, sit just ahead of the gauntlet's front face at
    // -3.5. Each has its own texture offset.
    rightArm.m_171599_("c_knuckles", CubeListBuilder.m_171558_()
            .m_171514_(44, 52)
            .m_171481_(-3.0F, 10.0F, -4.5F, 1.0F, 1.0F, 1.0F)
            .m_171514_(48, 52)
            .m_171481_(-1.0F, 10.0F, -4.5F, 1.0F, 1.0F, 1.0F)
            .m_171514_(52, 52)
            .m_171481_(1.0F, 10.0F, -4.5F, 1.0F, 1.0F, 1.0F),
        PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F));
    // The left knuckles list x as 2, 0, -2 instead of -3, -1, 1. That pairs each texture offset
    // with the mirror of its right-hand cube; offset 44,52 covers -3..-2 on the right and 2..3 on
    // the left.
    leftArm.m_171599_("c_knuckles", CubeListBuilder.m_171558_()
            .m_171480_().m_171514_(44, 52)
            .m_171481_(2.0F, 10.0F, -4.5F, 1.0F, 1.0F, 1.0F)
            .m_171514_(48, 52)
            .m_171481_(0.0F, 10.0F, -4.5F, 1.0F, 1.0F, 1.0F)
            .m_171514_(52, 52)
            .m_171481_(-2.0F, 10.0F, -4.5F, 1.0F, 1.0F, 1.0F),
        PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F));

    // Legs: belt and front cloth, greaves, tassets over the thighs, knee
    // guards with spikes, boots with toe caps and ankle spikes.
    body.m_171599_("l_belt", CubeListBuilder.m_171558_()
            .m_171514_(0, 44)
            .m_171481_(-5.0F, 10.0F, -3.0F, 10.0F, 2.0F, 6.0F),
        PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F));
    // The front cloth hangs from y 12, the belt's lower edge (belt y 10..12), down to 19. Its pose
    // z of -3.4 places it from -3.9 to -2.9, so it sticks out past the cuirass front at -3.
    body.m_171599_("l_front_cloth", CubeListBuilder.m_171558_()
            .m_171514_(32, 44)
            .m_171481_(-2.0F, 0.0F, -0.5F, 4.0F, 7.0F, 1.0F),
        PartPose.m_171423_(0.0F, 12.0F, -3.4F, 0.0F, 0.0F, 0.0F));
    // The greave spans y 0..10 from the hip pivot, and the boot starts at 8, so the two overlap by
    // two units.
    rightLeg.m_171599_("l_greave", CubeListBuilder.m_171558_()
            .m_171514_(98, 0)
            .m_171481_(-3.1F, 0.0F, -3.0F, 5.0F, 10.0F, 6.0F),
        PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F));
    leftLeg.m_171599_("l_greave", CubeListBuilder.m_171558_()
            .m_171480_().m_171514_(98, 0)
            .m_171481_(-1.9F, 0.0F, -3.0F, 5.0F, 10.0F, 6.0F),
        PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F));
    // The tasset spans y -0.5..2.5 and z -3.6..3.4 around the greave's top. On the right it spans
    // -4..1, reaching 0.9 further out than the greave's -3.1.
    rightLeg.m_171599_("l_tasset", CubeListBuilder.m_171558_()
            .m_171514_(0, 34)
            .m_171481_(-4.0F, -0.5F, -3.6F, 5.0F, 3.0F, 7.0F),
        PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F));
    // The left tasset spans -1..4, mirroring the right one's -4..1.
    leftLeg.m_171599_("l_tasset", CubeListBuilder.m_171558_()
            .m_171480_().m_171514_(0, 34)
            .m_171481_(-1.0F, -0.5F, -3.6F, 5.0F, 3.0F, 7.0F),
        PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F));
    // The knee guard spans z -4.2..-2.2, in front of the greave's front face at -3, at y 3..8
    // around mid-shin.
    rightLeg.m_171599_("l_knee", CubeListBuilder.m_171558_()
            .m_171514_(42, 44)
            .m_171481_(-3.6F, 3.0F, -4.2F, 5.0F, 5.0F, 2.0F),
        PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F));
    // The left knee guard spans -1.4..3.6, mirroring the right one's -3.6..1.4.
    leftLeg.m_171599_("l_knee", CubeListBuilder.m_171558_()
            .m_171480_().m_171514_(42, 44)
            .m_171481_(-1.4F, 3.0F, -4.2F, 5.0F, 5.0F, 2.0F),
        PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F));
    // The knee spike's pose x of -3.6 is the knee guard's outer face, so its box runs -6.6..-3.6.
    // Its y of 5 is the middle of the guard's 3..8 span.
    rightLeg.m_171599_("l_knee_spike", CubeListBuilder.m_171558_()
            .m_171514_(56, 52)
            .m_171481_(-3.0F, -0.5F, -0.5F, 3.0F, 1.0F, 1.0F),
        PartPose.m_171423_(-3.6F, 5.0F, -3.2F, 0.0F, 0.0F, 0.0F));
    // The left knee spike runs 3.6..6.6 from a pose at 3.6, mirroring the right one.
    leftLeg.m_171599_("l_knee_spike", CubeListBuilder.m_171558_()
            .m_171480_().m_171514_(56, 52)
            .m_171481_(0.0F, -0.5F, -0.5F, 3.0F, 1.0F, 1.0F),
        PartPose.m_171423_(3.6F, 5.0F, -3.2F, 0.0F, 0.0F, 0.0F));
    // The knee point spans z -5.2..-4.2, a unit-sized cube on the knee guard's front face at -4.2.
    rightLeg.m_171599_("l_knee_point", CubeListBuilder.m_171558_()
            .m_171514_(64, 52)
            .m_171481_(-1.6F, 4.5F, -5.2F, 1.0F, 1.0F, 1.0F),
        PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F));
    // The left knee point spans x 0.6..1.6, mirroring the right one's -1.6..-0.6.
    leftLeg.m_171599_("l_knee_point", CubeListBuilder.m_171558_()
            .m_171480_().m_171514_(64, 52)
            .m_171481_(0.6F, 4.5F, -5.2F, 1.0F, 1.0F, 1.0F),
        PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F));
    // The boot matches the greave's x span exactly (-3.1..1.9 on the right) but is deeper:
    // -3.5..3.5 against -3..3.
    rightLeg.m_171599_("b_boot", CubeListBuilder.m_171558_()
            .m_171514_(78, 22)
            .m_171481_(-3.1F, 8.0F, -3.5F, 5.0F, 5.0F, 7.0F),
        PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F));
    leftLeg.m_171599_("b_boot", CubeListBuilder.m_171558_()
            .m_171480_().m_171514_(78, 22)
            .m_171481_(-1.9F, 8.0F, -3.5F, 5.0F, 5.0F, 7.0F),
        PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F));
    // The toe cap spans z -4.6..-2.6, reaching 1.1 ahead of the boot front at -3.5, at y 10..13
    // against the boot's 8..13.
    rightLeg.m_171599_("b_toe", CubeListBuilder.m_171558_()
            .m_171514_(72, 44)
            .m_171481_(-3.1F, 10.0F, -4.6F, 5.0F, 3.0F, 2.0F),
        PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F));
    leftLeg.m_171599_("b_toe", CubeListBuilder.m_171558_()
            .m_171480_().m_171514_(72, 44)
            .m_171481_(-1.9F, 10.0F, -4.6F, 5.0F, 3.0F, 2.0F),
        PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F));
    // The ankle spike's pose x of -3.1 is the boot's outer face, so its box runs -6.1..-3.1 at y
    // 9.
    rightLeg.m_171599_("b_ankle_spike", CubeListBuilder.m_171558_()
            .m_171514_(68, 52)
            .m_171481_(-3.0F, -0.5F, -0.5F, 3.0F, 1.0F, 1.0F),
        PartPose.m_171423_(-3.1F, 9.0F, 0.5F, 0.0F, 0.0F, 0.0F));
    leftLeg.m_171599_("b_ankle_spike", CubeListBuilder.m_171558_()
            .m_171480_().m_171514_(68, 52)
            .m_171481_(0.0F, -0.5F, -0.5F, 3.0F, 1.0F, 1.0F),
        PartPose.m_171423_(3.1F, 9.0F, 0.5F, 0.0F, 0.0F, 0.0F));

    // The 128x128 here is the texture size given in the class comment; both builders pass the same
    // size.
    return LayerDefinition.m_171565_(mesh, 128, 128);
  }

  /**
   * Oracle's mesh parts (every part of this model).
   */
  static final String[][] ELDER_GUARDIAN_ORACLE_PARTS = {
      // Robed hood (head)
      { "head", "h_shell" },
      { "head", "h_hood_top" },
      { "head", "h_hood_tip" },
      { "head", "h_crown" },
      { "head", "h_collar_r" },
      { "head", "h_collar_l" },
      { "head", "h_collar_fin_r" },
      { "head", "h_collar_fin_l" },
      // Robes (body) + cape
      { "body", "c_shell" },
      { "body", "c_cape" },
      // Mantles, fins and shoulder spikes (arms)
      { "right_arm", "c_mantle" },
      { "left_arm", "c_mantle" },
      { "right_arm", "c_mantle_fin" },
      { "left_arm", "c_mantle_fin" },
      { "right_arm", "c_mantle_spike_big" },
      { "left_arm", "c_mantle_spike_big" },
      { "right_arm", "c_mantle_spike_small" },
      { "left_arm", "c_mantle_spike_small" },
      // Robe sleeves, cuffs, elbow barbs and orb charms
      { "right_arm", "c_sleeve" },
      { "left_arm", "c_sleeve" },
      { "right_arm", "c_bell" },
      { "left_arm", "c_bell" },
      { "right_arm", "c_elbow_spike" },
      { "left_arm", "c_elbow_spike" },
      { "right_arm", "c_orbs" },
      { "left_arm", "c_orbs" },
      // Legs: sash, front cloth, robe and hem spikes
      { "body", "l_sash" },
      { "body", "l_front_cloth" },
      { "right_leg", "l_robe" },
      { "left_leg", "l_robe" },
      { "right_leg", "l_hem_spike" },
      { "left_leg", "l_hem_spike" },
      // Boots and toes
      { "right_leg", "b_boot" },
      { "left_leg", "b_boot" },
      { "right_leg", "b_toe" },
      { "left_leg", "b_toe" },
  };

  /**
   * Adds 38 children, matching the 38 rows of ELDER_GUARDIAN_ORACLE_PARTS one for one. The root
   * setup that follows repeats the bulwark builder's, so a change to one usually belongs in both.
   */
  static LayerDefinition createElderGuardianOracle() {
    MeshDefinition mesh = new MeshDefinition();
    PartDefinition pd = mesh.m_171576_();

    // The root parts and pivots are identical to the bulwark's, so children of both sets are
    // measured from the same origins.
    PartDefinition head = pd.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.f_171404_);
    pd.m_171599_("hat", CubeListBuilder.m_171558_(), PartPose.f_171404_);
    PartDefinition body = pd.m_171599_("body", CubeListBuilder.m_171558_(), PartPose.f_171404_);
    PartDefinition rightArm = pd.m_171599_("right_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(-5.0F, 2.0F, 0.0F));
    PartDefinition leftArm = pd.m_171599_("left_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(5.0F, 2.0F, 0.0F));
    PartDefinition rightLeg = pd.m_171599_("right_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.9F, 12.0F, 0.0F));
    PartDefinition leftLeg = pd.m_171599_("left_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.9F, 12.0F, 0.0F));

    // Robed hood over the vanilla head cube, rising in two steps.
    head.m_171599_("h_shell", CubeListBuilder.m_171558_()
            .m_171514_(26, 0)
            .m_171481_(-5.0F, -9.0F, -5.0F, 10.0F, 10.0F, 10.0F),
        PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F));
    // The oracle's h_shell repeats the bulwark helm's box and texture offset. The hood top, at y
    // -11..-9, rests on the shell's top face at -9, and at z -3..4 it is set one unit toward the
    // back.
    head.m_171599_("h_hood_top", CubeListBuilder.m_171558_()
            .m_171514_(0, 38)
            .m_171481_(-3.0F, -11.0F, -3.0F, 6.0F, 2.0F, 7.0F),
        PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F));
    // The hood tip, at y -12..-11, rests on the hood top and narrows it to 4 wide and 5 deep.
    head.m_171599_("h_hood_tip", CubeListBuilder.m_171558_()
            .m_171514_(90, 38)
            .m_171481_(-2.0F, -12.0F, -2.0F, 4.0F, 1.0F, 5.0F),
        PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F));
    // Crown above the hood: a ring of eight prongs, taller on the sides
    // and shorter on the diagonals, around a raised center piece.
    head.m_171599_("h_crown", CubeListBuilder.m_171558_()
            .m_171514_(116, 38).m_171481_(4.5F, -3.0F, -0.5F, 1.0F, 3.0F, 1.0F)
            .m_171514_(58, 47).m_171481_(3.04F, -2.0F, 3.04F, 1.0F, 2.0F, 1.0F)
            .m_171514_(120, 38).m_171481_(-0.5F, -3.0F, 4.5F, 1.0F, 3.0F, 1.0F)
            .m_171514_(62, 47).m_171481_(-4.04F, -2.0F, 3.04F, 1.0F, 2.0F, 1.0F)
            .m_171514_(124, 38).m_171481_(-5.5F, -3.0F, -0.5F, 1.0F, 3.0F, 1.0F)
            .m_171514_(66, 47).m_171481_(-4.04F, -2.0F, -4.04F, 1.0F, 2.0F, 1.0F)
            .m_171514_(0, 47).m_171481_(-0.5F, -3.0F, -5.5F, 1.0F, 3.0F, 1.0F)
            .m_171514_(70, 47).m_171481_(3.04F, -2.0F, -4.04F, 1.0F, 2.0F, 1.0F)
            .m_171514_(4, 47).m_171481_(-1.0F, -5.0F, -1.0F, 2.0F, 2.0F, 2.0F),
        PartPose.m_171423_(0.0F, -13.0F, 0.0F, 0.0F, 0.0F, 0.0F));
    // Collar plates at the sides of the head, each with a tilted fin.
    head.m_171599_("h_collar_r", CubeListBuilder.m_171558_()
            .m_171514_(96, 24)
            .m_171481_(-1.0F, -1.0F, -2.5F, 1.0F, 5.0F, 5.0F),
        PartPose.m_171423_(-5.0F, -4.0F, 0.0F, 0.0F, 0.0F, 0.0F));
    // The left collar spans 5..6 from its pose, mirroring the right one's -6..-5. Both reach y
    // -5..0 from a pose at -4.
    head.m_171599_("h_collar_l", CubeListBuilder.m_171558_()
            .m_171480_().m_171514_(96, 24)
            .m_171481_(0.0F, -1.0F, -2.5F, 1.0F, 5.0F, 5.0F),
        PartPose.m_171423_(5.0F, -4.0F, 0.0F, 0.0F, 0.0F, 0.0F));
    // The fin's pose x of -6 is the collar plate's outer face. Its box is centered on x, so the
    // right and left fins share one box and differ only in pose sign and tilt (-0.6 against 0.6).
    head.m_171599_("h_collar_fin_r", CubeListBuilder.m_171558_()
            .m_171514_(108, 38)
            .m_171481_(-0.5F, -3.0F, -1.5F, 1.0F, 3.0F, 3.0F),
        PartPose.m_171423_(-6.0F, -5.0F, 0.0F, 0.0F, 0.0F, -0.6F));
    // Unlike most left-hand pieces, this fin keeps the right fin's box unchanged, since a box
    // centered on x is its own mirror.
    head.m_171599_("h_collar_fin_l", CubeListBuilder.m_171558_()
            .m_171480_().m_171514_(108, 38)
            .m_171481_(-0.5F, -3.0F, -1.5F, 1.0F, 3.0F, 3.0F),
        PartPose.m_171423_(6.0F, -5.0F, 0.0F, 0.0F, 0.0F, 0.6F));

    // Robe around the torso and a cape down the back.
    body.m_171599_("c_shell", CubeListBuilder.m_171558_()
            .m_171514_(92, 0)
            .m_171481_(-5.0F, 0.0F, -3.0F, 10.0F, 10.0F, 6.0F),
        PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F));
    // The cape is 23 tall instead of the bulwark's 21, hanging from y 0.5 to 23.5 with the same
    // 0.05 clearance behind the robe.
    body.m_171599_("c_cape", CubeListBuilder.m_171558_()
            .m_171514_(0, 0)
            .m_171481_(-6.0F, 0.0F, 0.0F, 12.0F, 23.0F, 1.0F),
        PartPose.m_171423_(0.0F, 0.5F, 3.05F, 0.0F, 0.0F, 0.0F));

    // Mantles: a shoulder shelf, a fin tilted outward and two spikes
    // per side, all on the arm like the bulwark's pauldrons.
    rightArm.m_171599_("c_mantle", CubeListBuilder.m_171558_()
            .m_171514_(40, 24)
            .m_171481_(-6.0F, -4.0F, -4.0F, 8.0F, 4.0F, 8.0F),
        PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F));
    // The right mantle spans -6..2 and the left -2..6, each at y -4..0 above the shoulder pivot.
    leftArm.m_171599_("c_mantle", CubeListBuilder.m_171558_()
            .m_171480_().m_171514_(40, 24)
            .m_171481_(-2.0F, -4.0F, -4.0F, 8.0F, 4.0F, 8.0F),
        PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F));
    // The fin's pose x of -6 is the mantle's outer face. Its centered box is shared by both sides,
    // so only the pose sign and the ∓0.8 tilt differ.
    rightArm.m_171599_("c_mantle_fin", CubeListBuilder.m_171558_()
            .m_171514_(26, 38)
            .m_171481_(-0.5F, -5.0F, -2.0F, 1.0F, 5.0F, 4.0F),
        PartPose.m_171423_(-6.0F, -3.0F, 0.0F, 0.0F, 0.0F, -0.8F));
    // The left fin reuses the right fin's box, with the pose x and tilt sign flipped.
    leftArm.m_171599_("c_mantle_fin", CubeListBuilder.m_171558_()
            .m_171480_().m_171514_(26, 38)
            .m_171481_(-0.5F, -5.0F, -2.0F, 1.0F, 5.0F, 4.0F),
        PartPose.m_171423_(6.0F, -3.0F, 0.0F, 0.0F, 0.0F, 0.8F));
    // Shoulder spikes; the big one leans outward.
    rightArm.m_171599_("c_mantle_spike_big", CubeListBuilder.m_171558_()
            .m_171514_(12, 47)
            .m_171481_(-1.0F, -2.0F, -1.0F, 2.0F, 2.0F, 2.0F)
            .m_171514_(74, 47)
            .m_171481_(-0.5F, -4.0F, -0.5F, 1.0F, 2.0F, 1.0F),
        PartPose.m_171423_(-4.0F, -4.0F, 0.0F, 0.0F, 0.0F, -0.2F));
    // The big spike's pose y of -4 is the mantle's top face. The ±0.2 tilt is the only lean among
    // the mantle spikes.
    leftArm.m_171599_("c_mantle_spike_big", CubeListBuilder.m_171558_()
            .m_171480_().m_171514_(12, 47)
            .m_171481_(-1.0F, -2.0F, -1.0F, 2.0F, 2.0F, 2.0F)
            .m_171514_(74, 47)
            .m_171481_(-0.5F, -4.0F, -0.5F, 1.0F, 2.0F, 1.0F),
        PartPose.m_171423_(4.0F, -4.0F, 0.0F, 0.0F, 0.0F, 0.2F));
    // The small spike sits at x -1 and z 1, nearer the neck and toward the back, with no tilt and
    // a 1-tall tip.
    rightArm.m_171599_("c_mantle_spike_small", CubeListBuilder.m_171558_()
            .m_171514_(20, 47)
            .m_171481_(-1.0F, -2.0F, -1.0F, 2.0F, 2.0F, 2.0F)
            .m_171514_(82, 47)
            .m_171481_(-0.5F, -3.0F, -0.5F, 1.0F, 1.0F, 1.0F),
        PartPose.m_171423_(-1.0F, -4.0F, 1.0F, 0.0F, 0.0F, 0.0F));
    // The left small spike mirrors the right one only in pose x (1 against -1); its box is
    // unchanged, because both cubes are centered on x.
    leftArm.m_171599_("c_mantle_spike_small", CubeListBuilder.m_171558_()
            .m_171480_().m_171514_(20, 47)
            .m_171481_(-1.0F, -2.0F, -1.0F, 2.0F, 2.0F, 2.0F)
            .m_171514_(82, 47)
            .m_171481_(-0.5F, -3.0F, -0.5F, 1.0F, 1.0F, 1.0F),
        PartPose.m_171423_(1.0F, -4.0F, 1.0F, 0.0F, 0.0F, 0.0F));

    // Sleeves, bell cuffs, elbow spikes and orbs.
    rightArm.m_171599_("c_sleeve", CubeListBuilder.m_171558_()
            .m_171514_(72, 24)
            .m_171481_(-4.0F, 0.0F, -3.0F, 6.0F, 5.0F, 6.0F),
        PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F));
    // The right sleeve spans -4..2 and the left -2..4, each at y 0..5.
    leftArm.m_171599_("c_sleeve", CubeListBuilder.m_171558_()
            .m_171480_().m_171514_(72, 24)
            .m_171481_(-2.0F, 0.0F, -3.0F, 6.0F, 5.0F, 6.0F),
        PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F));
    // The bell cuff, at y 5..11, continues below the sleeve's 0..5. It is wider and deeper than
    // the sleeve (7x8 against 6x6), so it flares outward.
    rightArm.m_171599_("c_bell", CubeListBuilder.m_171558_()
            .m_171514_(0, 24)
            .m_171481_(-5.0F, 5.0F, -4.0F, 7.0F, 6.0F, 8.0F),
        PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F));
    // The left cuff spans -2..5, mirroring the right one's -5..2.
    leftArm.m_171599_("c_bell", CubeListBuilder.m_171558_()
            .m_171480_().m_171514_(0, 24)
            .m_171481_(-2.0F, 5.0F, -4.0F, 7.0F, 6.0F, 8.0F),
        PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F));
    // The elbow spike's pose x of -4 is the sleeve's outer face, so its box runs -7..-4 at y 2.5,
    // inside the sleeve's 0..5.
    rightArm.m_171599_("c_elbow_spike", CubeListBuilder.m_171558_()
            .m_171514_(86, 47)
            .m_171481_(-3.0F, -0.5F, -0.5F, 3.0F, 1.0F, 1.0F),
        PartPose.m_171423_(-4.0F, 2.5F, 0.0F, 0.0F, 0.0F, 0.0F));
    // The left elbow spike runs 4..7 from a pose at 4, mirroring the right one.
    leftArm.m_171599_("c_elbow_spike", CubeListBuilder.m_171558_()
            .m_171480_().m_171514_(86, 47)
            .m_171481_(0.0F, -0.5F, -0.5F, 3.0F, 1.0F, 1.0F),
        PartPose.m_171423_(4.0F, 2.5F, 0.0F, 0.0F, 0.0F, 0.0F));
    // Orbs floating beside the outer arm, moving with it.
    rightArm.m_171599_("c_orbs", CubeListBuilder.m_171558_()
            .m_171514_(28, 47)
            .m_171481_(-8.0F, -4.0F, -1.0F, 2.0F, 2.0F, 2.0F)
            .m_171514_(36, 47)
            .m_171481_(-7.0F, 4.0F, 0.0F, 2.0F, 2.0F, 2.0F),
        PartPose.m_171423_(-1.0F, 8.0F, 0.0F, 0.0F, 0.0F, 0.0F));
    // The left orbs reach x 7..9 and 6..8 from a pose at 1, mirroring the right ones.
    leftArm.m_171599_("c_orbs", CubeListBuilder.m_171558_()
            .m_171480_().m_171514_(28, 47)
            .m_171481_(6.0F, -4.0F, -1.0F, 2.0F, 2.0F, 2.0F)
            .m_171514_(36, 47)
            .m_171481_(5.0F, 4.0F, 0.0F, 2.0F, 2.0F, 2.0F),
        PartPose.m_171423_(1.0F, 8.0F, 0.0F, 0.0F, 0.0F, 0.0F));

    // Legs: hip sash, front cloth, long robes with hem spikes, then boots.
    body.m_171599_("l_sash", CubeListBuilder.m_171558_()
            .m_171514_(58, 38)
            .m_171481_(-5.0F, 10.0F, -3.0F, 10.0F, 2.0F, 6.0F),
        PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F));
    // The front cloth is 13 tall against the bulwark's 7, hanging from y 12 to 25. Its pose z of
    // -3.6 puts it a little further forward than the bulwark cloth's -3.4.
    body.m_171599_("l_front_cloth", CubeListBuilder.m_171558_()
            .m_171514_(30, 24)
            .m_171481_(-2.0F, 0.0F, -0.5F, 4.0F, 13.0F, 1.0F),
        PartPose.m_171423_(0.0F, 12.0F, -3.6F, 0.0F, 0.0F, 0.0F));
    // The robe spans y 0..13, three below the bulwark greave's 10. On the right it spans x
    // -4.1..1.9, which is -6.0..0 around the body, so it is a unit wider than the greave on the
    // outside.
    rightLeg.m_171599_("l_robe", CubeListBuilder.m_171558_()
            .m_171514_(66, 0)
            .m_171481_(-4.1F, 0.0F, -3.5F, 6.0F, 13.0F, 7.0F),
        PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F));
    // The left robe spans -1.9..4.1, which is 0..6.0 around the body.
    leftLeg.m_171599_("l_robe", CubeListBuilder.m_171558_()
            .m_171480_().m_171514_(66, 0)
            .m_171481_(-1.9F, 0.0F, -3.5F, 6.0F, 13.0F, 7.0F),
        PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F));
    // The hem spike's pose y of 13 is the robe's bottom edge, so its box hangs from 13 to 15 below
    // the hem.
    rightLeg.m_171599_("l_hem_spike", CubeListBuilder.m_171558_()
            .m_171514_(78, 47)
            .m_171481_(-0.5F, 0.0F, -0.5F, 1.0F, 2.0F, 1.0F),
        PartPose.m_171423_(-3.6F, 13.0F, -3.0F, 0.0F, 0.0F, 0.0F));
    // The left hem spike mirrors the right one through the pose only (3.6 against -3.6); its
    // centered box is the same.
    leftLeg.m_171599_("l_hem_spike", CubeListBuilder.m_171558_()
            .m_171480_().m_171514_(78, 47)
            .m_171481_(-0.5F, 0.0F, -0.5F, 1.0F, 2.0F, 1.0F),
        PartPose.m_171423_(3.6F, 13.0F, -3.0F, 0.0F, 0.0F, 0.0F));
    // The oracle boot, at y 10..13, is shorter than the bulwark's 8..13 and lies within the robe's
    // x and z extents.
    rightLeg.m_171599_("b_boot", CubeListBuilder.m_171558_()
            .m_171514_(36, 38)
            .m_171481_(-3.1F, 10.0F, -3.2F, 5.0F, 3.0F, 6.0F),
        PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F));
    leftLeg.m_171599_("b_boot", CubeListBuilder.m_171558_()
            .m_171480_().m_171514_(36, 38)
            .m_171481_(-1.9F, 10.0F, -3.2F, 5.0F, 3.0F, 6.0F),
        PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F));
    // The toe spans z -4.4..-2.4, so it pokes 0.9 past the robe's front face at -3.5.
    rightLeg.m_171599_("b_toe", CubeListBuilder.m_171558_()
            .m_171514_(44, 47)
            .m_171481_(-3.1F, 11.0F, -4.4F, 5.0F, 2.0F, 2.0F),
        PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F));
    leftLeg.m_171599_("b_toe", CubeListBuilder.m_171558_()
            .m_171480_().m_171514_(44, 47)
            .m_171481_(-1.9F, 11.0F, -4.4F, 5.0F, 2.0F, 2.0F),
        PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F));

    // The texture size is the same as the bulwark's, so both sets' textures are laid out on the
    // same size of sheet.
    return LayerDefinition.m_171565_(mesh, 128, 128);
  }
}
