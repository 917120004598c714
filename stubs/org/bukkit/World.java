package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

/** Stand-in for the Bukkit API's World: a name and the online players in it. */
public class World {
	private final String name;

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public List<Player> getPlayers() {
		List<Player> in = new ArrayList<>();
		for (Player p : Bukkit.getOnlinePlayers()) {
			if (p.getWorld() == this) {
				in.add(p);
			}
		}
		return in;
	}
}
