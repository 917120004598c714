/*
 * On every move event, hides players in other worlds from the player who moved and shows players
 * in the same world.
 */
package com.renravik.perworldserver.tablist;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

public class TablistHandler implements Listener {

	@EventHandler
	public void onMove(PlayerMoveEvent e) {
		Player player = e.getPlayer();
		for (Player all : Bukkit.getOnlinePlayers()) {
			updateVisibility(player, all);
		}
	}

	public void updateVisibility(Player looker, Player target) {
		World lo = looker.getWorld();
		World ta = target.getWorld();
		// Only the mover's view changes: a mover in the nether loses sight of an overworld player,
		// but that player's view updates only when they move.
		if (lo != ta) {
			if (looker.canSee(target)) {
				looker.hidePlayer(target);
			}
		} else {
			if (!looker.canSee(target)) {
				looker.showPlayer(target);
			}
		}
	}
}
