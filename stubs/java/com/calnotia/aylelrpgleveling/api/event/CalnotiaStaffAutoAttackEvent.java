// Stand-in for aylelrpgleveling's staff auto-attack event: a player auto-attacks with a staff; a
// listener that fires marks the shot.
package com.calnotia.aylelrpgleveling.api.event;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.Event;

public class CalnotiaStaffAutoAttackEvent extends Event {
    private final Player player;
    private final ItemStack staff;
    private boolean shot;

    public CalnotiaStaffAutoAttackEvent(Player player, ItemStack staff) {
        this.player = player;
        this.staff = staff;
    }

    public Player getPlayer() {
        return player;
    }

    public ItemStack getStaff() {
        return staff;
    }

    public boolean isShot() {
        return shot;
    }

    public void markShot() {
        shot = true;
    }
}
