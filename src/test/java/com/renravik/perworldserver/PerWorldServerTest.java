/*
 * Drives the plugin end to end through the stub server. setUp resets the static Bukkit state,
 * empties the chat spy list and deletes the plugins folder, then puts op Steve and Bob in world
 * and Alex in world_nether. Each test loads the plugin through start and then acts on it: chat
 * goes through a PlayerChatEvent whose recipient set is returned, and commands go through
 * Bukkit.dispatchCommand. Results are read back from config.yml, log.txt and each stub player's
 * received list.
 */
package com.renravik.perworldserver;

import static org.junit.jupiter.api.Assertions.*;

import com.renravik.perworldserver.chat.commands.ChatMonitor;
import com.renravik.perworldserver.chat.events.PerWorldChatEvent;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.yaml.snakeyaml.Yaml;

/** Each job of the plugin, loaded from plugin.yml as the console start loads it. */
class PerWorldServerTest {
	static final Path CONFIG = Path.of("plugins/PerWorldServer/config.yml");
	static final Path LOG = Path.of("plugins/PerWorldServer/log.txt");
	/**
	 * This is the global section the plugin writes by default, with & colour codes left
	 * untranslated because it is compared against YAML read back from the file.
	 */
	static final Map<String, String> GLOBAL = Map.of("global", "&c&lGlobal> &r", "spy",
			"&c&lSpy> &r%player_name% said: %message%");

	World world, nether;
	Player steve, bob, alex;

	@BeforeEach
	void setUp() throws Exception {
		// Bukkit holds its worlds, players, commands and listeners in static fields, so without a
		// reset one test's state would leak into the next.
		Bukkit.reset();
		// The spy list is static too, so a spy left enabled by one test would otherwise still be
		// listed in the next.
		ChatMonitor.getChatMonitors().clear();
		if (Files.exists(Path.of("plugins"))) {
			// Reverse order visits children before their parents, so each directory is already
			// empty when its delete runs; every test therefore starts with no config.yml or
			// log.txt.
			Files.walk(Path.of("plugins")).sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
		}
		world = world("world");
		nether = world("world_nether");
		steve = join("Steve", world, true);
		bob = join("Bob", world, false);
		alex = join("Alex", nether, false);
	}

	World world(String name) {
		World w = new World(name);
		Bukkit.worlds.put(name, w);
		return w;
	}

	Player join(String name, World w, boolean op) {
		Player p = new Player(name, w, op);
		Bukkit.players.add(p);
		return p;
	}

	/**
	 * The plugin is loaded only here, after setUp has made both worlds, which is why the default
	 * config lists world and world_nether.
	 */
	JavaPlugin start() throws Exception {
		return Bukkit.getPluginManager().loadPlugin();
	}

	/**
	 * The recipient set starts as every online player, so getting all three back means no listener
	 * narrowed it.
	 */
	Set<Player> chat(Player p, String text) {
		PlayerChatEvent e = new PlayerChatEvent(p, text);
		Bukkit.getPluginManager().callEvent(e);
		return e.getRecipients();
	}

	@Test
	void firstStartWritesDefaults() throws Exception {
		assertTrue(start().isEnabled());
		String text = Files.readString(CONFIG);
		assertTrue(text.startsWith("# You can configure all items as wanted."));
		Map<String, Object> config = new Yaml().load(text);
		assertEquals(true, config.get("enabled"));
		assertEquals(GLOBAL, config.get("global"));
		assertEquals(Map.of("world", List.of(), "world_nether", List.of()), config.get("worlds"));
	}

	@Test
	void laterStartFillsMissingKeysAndHonoursDisabled() throws Exception {
		Files.createDirectories(CONFIG.getParent());
		// The file has no enabled key, and the test expects the plugin to end up disabled, the
		// empty global section filled, and worlds kept exactly as written.
		Files.writeString(CONFIG, "global: {}\nworlds:\n  world: [world_nether]\n");
		JavaPlugin plugin = start();
		Map<String, Object> config = new Yaml().load(Files.readString(CONFIG));
		assertEquals(GLOBAL, config.get("global"));
		assertEquals(Map.of("world", List.of("world_nether")), config.get("worlds"));
		assertFalse(plugin.isEnabled());
		// A disabled plugin's listeners and commands are skipped by the stub PluginManager and
		// Command, so the chat reaches everyone and the command returns false.
		assertEquals(Set.of(steve, bob, alex), chat(steve, "hi"));
		assertFalse(Bukkit.dispatchCommand(steve, "global hi"));
		assertTrue(steve.received.isEmpty());
	}

	@Test
	void chatReachesOwnAndListedWorldsOneWay() throws Exception {
		start();
		// The file is rewritten after start, so the expected results require the plugin to read
		// config.yml again on each chat; world is not listed, and nowhere names no loaded world.
		Files.writeString(CONFIG, "enabled: true\nworlds:\n  world_nether: [nowhere, world]\n");
		assertEquals(Set.of(steve, bob), chat(steve, "hello"));
		assertEquals(Set.of(steve, bob, alex), chat(alex, "hi all"));
		// Each log line is a bracketed prefix, the world in parentheses, then the sender and the
		// message.
		assertTrue(Files.readString(LOG)
				.matches("\\[.+] \\(world\\) Steve: hello\n\\[.+] \\(world_nether\\) Alex: hi all\n"));
	}

	@Test
	void chatSpyTogglesForPermittedPlayers() throws Exception {
		start();
		// Bob is not an op, so the stub refuses him every permission.
		Bukkit.dispatchCommand(bob, "chatspy");
		assertTrue(bob.received.isEmpty());
		Bukkit.dispatchCommand(steve, "chatspy");
		assertEquals(List.of(steve.getUniqueId()), ChatMonitor.getChatMonitors());
		chat(alex, "psst");
		Bukkit.dispatchCommand(steve, "chatspy");
		// In the expected messages, Alex's line has %player_name% and %message% filled in and &c&l
		// turned into §c§l.
		assertEquals(List.of("§aChatSpy has been enabled.", "§c§lSpy> §rAlex said: psst",
				"§cChatSpy has been disabled."), steve.received);
		assertTrue(ChatMonitor.getChatMonitors().isEmpty());
	}

	@Test
	void globalReachesEveryWorld() throws Exception {
		start();
		assertTrue(Bukkit.dispatchCommand(alex, "global hi all"));
		for (Player p : List.of(steve, bob, alex)) {
			assertEquals(List.of("§c§lGlobal> §rAlex: hi all"), p.received);
		}
		assertTrue(Files.readString(LOG).endsWith("] (GLOBAL) Alex: hi all\n"));
		Bukkit.dispatchCommand(bob, "global");
		// Index 1, because index 0 holds the broadcast that Bob received from Alex's global
		// command above.
		assertEquals("Send a message to all players on the server.\n/global <message>", bob.received.get(1));
	}

	@Test
	void tabListShowsOnlyTheMoversWorld() throws Exception {
		start();
		// Steve sits in world at this point, so the move should hide Alex but not Bob; after Steve
		// switches to the nether, the reverse is expected.
		Bukkit.getPluginManager().callEvent(new PlayerMoveEvent(steve));
		assertFalse(steve.canSee(alex));
		assertTrue(steve.canSee(bob));
		steve.setWorld(nether);
		Bukkit.getPluginManager().callEvent(new PlayerMoveEvent(steve));
		assertTrue(steve.canSee(alex));
		assertFalse(steve.canSee(bob));
	}

	@Test
	void otherPluginsReceivePerWorldChatEvent() throws Exception {
		List<Object> seen = new ArrayList<>();
		Bukkit.getPluginManager().registerEvents(new Listener() {
			@EventHandler
			void on(PerWorldChatEvent e) {
				seen.addAll(List.of(e.getPlayer(), e.getWorld(), e.getMessage()));
			}
		}, start());
		chat(alex, "hey");
		assertEquals(List.of(alex, nether, "hey"), seen);
	}
}
