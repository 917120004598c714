/*
 * A custom Bukkit event carrying the sender, their world and the message. ChatHandler fires it
 * after each per-world chat message is routed, and setMessage can change the message.
 */
package com.renravik.perworldserver.chat.events;

import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public final class PerWorldChatEvent extends Event {

    /**
     * Bukkit's event system needs the instance getHandlers and the static getHandlerList to return
     * this shared list.
     */
    private static final HandlerList handlers = new HandlerList();

    private Player player;
    private World world;
    private String message;

    public PerWorldChatEvent(Player player, World world, String message) {
        this.player = player;
        this.world = world;
        this.message = message;
    }

    public Player getPlayer() {
        return player;
    }

    public World getWorld() {
        return world;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String s) {
        this.message = s;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }

}
