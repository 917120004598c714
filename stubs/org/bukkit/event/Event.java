package org.bukkit.event;

/** Stand-in for the Bukkit API's Event: what PluginManager.callEvent hands to listeners. */
public abstract class Event {
	public HandlerList getHandlers() {
		return null;
	}
}
