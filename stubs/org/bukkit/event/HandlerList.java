package org.bukkit.event;

/** Stand-in for the Bukkit API's HandlerList; PluginManager finds the handlers itself. */
public class HandlerList {
}
