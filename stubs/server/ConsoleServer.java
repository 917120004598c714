/*
 * Reads one instruction per input line (join, move, chat, cmd or tab) until stop or end of input;
 * a failing line prints the error and the loop continues. Chat is delivered only to the recipients
 * that remain after the listeners run.
 */
package server;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerMoveEvent;

/**
 * Stand-in for the game server that hosts the plugin: makes the worlds named as its arguments,
 * loads the plugin from plugin.yml, then runs the lines read from standard input (see README).
 */
public class ConsoleServer {
	private static final CommandSender CONSOLE = new CommandSender() {
		public String getName() {
			return "CONSOLE";
		}

		public void sendMessage(String message) {
			System.out.println("[console] " + message);
		}
	};

	public static void main(String[] args) throws Exception {
		for (String name : args) {
			Bukkit.worlds.put(name, new World(name));
		}
		Bukkit.getPluginManager().loadPlugin();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
			try {
				run(line.trim().split("\\s+", 3));
			} catch (RuntimeException e) {
				System.out.println("Could not run \"" + line + "\": " + e);
			}
		}
	}

	private static void run(String[] w) {
		switch (w[0]) {
		case "join":
			String[] where = w[2].split("\\s+");
			Bukkit.players.add(new Player(w[1], world(where[0]), where.length > 1 && where[1].equals("op")));
			break;
		case "move":
			Player mover = player(w[1]);
			mover.setWorld(world(w[2]));
			Bukkit.getPluginManager().callEvent(new PlayerMoveEvent(mover));
			break;
		case "chat":
			PlayerChatEvent chat = new PlayerChatEvent(player(w[1]), w[2]);
			Bukkit.getPluginManager().callEvent(chat);
			for (Player p : chat.getRecipients()) {
				p.sendMessage("<" + w[1] + "> " + chat.getMessage());
			}
			break;
		case "cmd":
			if (!Bukkit.dispatchCommand(w[1].equals("console") ? CONSOLE : player(w[1]), w[2])) {
				System.out.println("Unknown command, or its plugin is disabled: " + w[2]);
			}
			break;
		case "tab":
			Player looker = player(w[1]);
			List<String> seen = new ArrayList<>();
			for (Player p : Bukkit.getOnlinePlayers()) {
				if (looker.canSee(p)) {
					seen.add(p.getName());
				}
			}
			System.out.println(looker.getName() + " sees: " + seen);
			break;
		default:
			System.out.println("Unknown line: " + w[0]);
		}
	}

	private static Player player(String name) {
		return Bukkit.getOnlinePlayers().stream().filter(p -> p.getName().equals(name)).findAny()
				.orElseThrow(() -> new IllegalArgumentException("no player " + name + " online"));
	}

	private static World world(String name) {
		return Objects.requireNonNull(Bukkit.getWorld(name), "no world " + name + " loaded");
	}
}
