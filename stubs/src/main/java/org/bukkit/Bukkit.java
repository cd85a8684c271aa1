// Stand-in for the Bukkit API: static access to the running stand-in server.
package org.bukkit;

import org.bukkit.command.ConsoleCommandSender;

public final class Bukkit {

	static Server server;
	private static final ConsoleCommandSender console = new ConsoleCommandSender();

	public static Server getServer() {
		return server;
	}

	public static Server getScheduler() {
		return server;
	}

	public static ConsoleCommandSender getConsoleSender() {
		return console;
	}

	public static void broadcastMessage(String message) {
		console.sendMessage(message);
	}
}
