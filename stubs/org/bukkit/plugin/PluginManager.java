package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for the Bukkit API's PluginManager and plugin loader: loads the plugin that
 * plugin.yml names, keeps listeners with their plugin and calls them.
 */
public class PluginManager {
	private final Map<Listener, JavaPlugin> listeners = new LinkedHashMap<>();

	/** As a server does: creates plugin.yml's main class, registers its commands, enables it. */
	@SuppressWarnings("unchecked")
	public JavaPlugin loadPlugin() throws ReflectiveOperationException {
		Map<String, Object> description = new Yaml().load(PluginManager.class.getResourceAsStream("/plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor()
				.newInstance();
		for (String name : ((Map<String, Object>) description.get("commands")).keySet()) {
			Bukkit.commands.put(name, new Command(name, plugin));
		}
		plugin.setEnabled(true);
		plugin.onEnable();
		return plugin;
	}

	public void disablePlugin(JavaPlugin plugin) {
		plugin.setEnabled(false);
	}

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		listeners.put(listener, plugin);
	}

	/** Calls each @EventHandler method that takes the event, of enabled plugins only. */
	public void callEvent(Event event) {
		for (Map.Entry<Listener, JavaPlugin> entry : new ArrayList<>(listeners.entrySet())) {
			for (Method method : entry.getKey().getClass().getDeclaredMethods()) {
				if (entry.getValue().isEnabled() && method.isAnnotationPresent(EventHandler.class)
						&& method.getParameterCount() == 1 && method.getParameterTypes()[0].isInstance(event)) {
					try {
						method.setAccessible(true);
						method.invoke(entry.getKey(), event);
					} catch (ReflectiveOperationException e) {
						throw new RuntimeException(e instanceof InvocationTargetException ? e.getCause() : e);
					}
				}
			}
		}
	}
}
