// Stand-in for the Minecraft server, its plug-in manager and scheduler.
package org.bukkit;

import java.io.*;
import java.lang.reflect.Method;
import java.util.*;
import java.util.concurrent.*;

import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

	private final List<Listener> listeners = new ArrayList<>();
	private final Map<Runnable, Long> tasks = new LinkedHashMap<>();
	private final Map<String, Object> commands;
	private final JavaPlugin plugin;
	private boolean whitelist;
	private long ticks;

	public Server(File pluginsFolder) throws Exception {
		Bukkit.server = this;
		Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		commands = (Map<String, Object>) description.get("commands");
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
		plugin.init(new File(pluginsFolder, (String) description.get("name")));
		plugin.onEnable();
	}

	public boolean hasWhitelist() {
		return whitelist;
	}

	public void setWhitelist(boolean whitelist) {
		this.whitelist = whitelist;
	}

	/**
	 * Unlike Bukkit, where this gives a separate PluginManager, this stub returns the server
	 * itself, which also serves as scheduler.
	 */
	public Server getPluginManager() {
		return this;
	}

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		listeners.add(listener);
	}

	public void scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
		// Returns no task id, unlike Bukkit's scheduler, and keys tasks by Runnable, so scheduling
		// one twice keeps only the later time.
		tasks.put(task, ticks + delay);
	}

	public void tick() {
		ticks++;
		for (Runnable task : new ArrayList<>(tasks.keySet()))
			if (tasks.get(task) <= ticks) {
				tasks.remove(task);
				task.run();
			}
	}

	public PlayerLoginEvent login(String player) throws Exception {
		PlayerLoginEvent event = new PlayerLoginEvent(whitelist ? PlayerLoginEvent.Result.KICK_WHITELIST
				: PlayerLoginEvent.Result.ALLOWED, "You are not white-listed on this server!");
		// Every @EventHandler method gets the login event whatever its parameter type, whereas
		// Bukkit dispatches by event type.
		for (Listener listener : listeners)
			for (Method method : listener.getClass().getMethods())
				if (method.isAnnotationPresent(EventHandler.class))
					method.invoke(listener, event);
		System.out.println(player + (whitelist ? " was kicked: " + event.getKickMessage() : " joined the game"));
		return event;
	}

	/** Runs a line as the console, or as a player when it starts with "name:"; false after stop. */
	public boolean console(String line) {
		String[] words = line.trim().split("\\s+");
		boolean player = words[0].endsWith(":");
		CommandSender sender = player ? new Player(words[0].replace(":", "")) : Bukkit.getConsoleSender();
		try {
			String[] args = Arrays.copyOfRange(words, player ? 2 : 1, words.length);
			String label = words[player ? 1 : 0];
			if (!player && label.equals("stop")) {
				plugin.onDisable();
				return false;
			} else if (!player && label.equals("login"))
				login(args[0]);
			else if (commands.containsKey(label))
				plugin.onCommand(sender, new Command(), label, args);
			else
				sender.sendMessage("Unknown command");
		} catch (Exception e) {
			sender.sendMessage("An internal error occurred while attempting to perform this command: " + e);
		}
		return true;
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("plugins"));
		ScheduledExecutorService thread = Executors.newSingleThreadScheduledExecutor();
		thread.scheduleAtFixedRate(server::tick, 50, 50, TimeUnit.MILLISECONDS);
		Scanner in = new Scanner(System.in);
		while (true) {
			String line = in.hasNextLine() ? in.nextLine() : "stop";
			if (!thread.submit(() -> server.console(line)).get())
				System.exit(0);
		}
	}
}
