/*
 * Puts the server into and out of a maintenance mode built on the server whitelist. A player's
 * /maintenance command toggles it. Turning it off happens at once and resets the stored time-set,
 * completion and enforcer values. Turning it on waits 200 ticks, then records those values in the
 * plugin config. The login listener reads the same keys to build the message shown to players the
 * whitelist refuses, and disabling the plugin resets the keys and lifts the whitelist.
 */
package me.CybeTo.maintenance;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class main extends JavaPlugin implements Listener{

	ConsoleCommandSender clogger = Bukkit.getConsoleSender();

	public String prefix = ChatColor.translateAlternateColorCodes('&', "&b&l[&eMaintenance&6Mode&b&l] ");

	public void onEnable() {
		// Fills keys missing from the saved config with the bundled defaults, then writes the
		// file.
		getConfig().options().copyDefaults(true);
		saveConfig();
		Bukkit.getServer().getPluginManager().registerEvents(this, this);
		clogger.sendMessage(prefix + ChatColor.RED + "Maintenance Mode Plugin Enabled");
	}

	public void onDisable() {
		getConfig().set("time-set", "Not Specified");
		getConfig().set("completion", "Not Specified");
		getConfig().set("enforcer", "Not Specified");
		saveConfig();
		Bukkit.getServer().setWhitelist(false);
	}

	public boolean onCommand(CommandSender sender, Command command, String label, final String args[]) {
		Calendar cal = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("hh:mm dd/MM");
		// The time is taken when the command runs, not when the delayed task fires 10 seconds
		// later; with 12-hour hours and no AM/PM, 14:05 on 3 March is stored as "02:05 03/03".
		final String time = sdf.format(cal.getTime());

		if(sender instanceof Player) {
			final Player p = (Player) sender;
			if (label.equalsIgnoreCase("maintenance")) {
				// A whitelist that is already on, whoever set it, is treated as active maintenance
				// and switched off.
				if (Bukkit.getServer().hasWhitelist()) {
					Bukkit.getServer().setWhitelist(false);
					Bukkit.broadcastMessage(prefix + ChatColor.RED + "Maintenance Mode Disabled!");
					getConfig().set("time-set", "Not Specified");
					getConfig().set("completion", "Not Specified");
					getConfig().set("enforcer",  "Not Specified");
					saveConfig();
					return true;
				}	else if (!Bukkit.getServer().hasWhitelist()) {
					if (args.length > 0) {
						Bukkit.broadcastMessage(prefix + ChatColor.RED + "Maintenance Mode enabling in 10 seconds!");
						// 200 ticks = 10 seconds
						Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
							public void run() {
								StringBuilder sb = new StringBuilder();
								// Joins every argument with a trailing space, so the arguments
								// back, at and 6 are stored as "back at 6 ".
								for (String s : args) {
									sb.append(s + " ");
								}
								Bukkit.getServer().setWhitelist(true);
								Bukkit.broadcastMessage(prefix + ChatColor.RED + "Maintenance Mode Enabled!");
								getConfig().set("time-set", time);
								getConfig().set("completion",sb.toString());
								getConfig().set("enforcer", p.getDisplayName());
								saveConfig();
							}
						}, 200L);
					} else {
						Bukkit.broadcastMessage(prefix + ChatColor.RED + "Maintenance Mode enabling in 10 seconds!");
						Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
							public void run() {
								Bukkit.getServer().setWhitelist(true);
								Bukkit.broadcastMessage(prefix + ChatColor.RED + "Maintenance Mode Enabled!");
								// This branch writes no completion, so the key keeps its previous
								// value, which is "Not Specified" after a disable or reload.
								getConfig().set("time-set", time);
								getConfig().set("enforcer", p.getDisplayName());
								saveConfig();
							}
						}, 200L);
						return true;
					}
					return true;
				}
			}} else {
				sender.sendMessage(prefix + ChatColor.RED + "Console cannot use Maintenance!");
				return true;
			}
		return false;
	}
	@EventHandler
	public void PlayerLoginWhitelist(final PlayerLoginEvent e) {
		// Only whitelist refusals are rewritten; other login results keep their own messages.
		if(e.getResult().equals(PlayerLoginEvent.Result.KICK_WHITELIST)){
			if (getConfig().getBoolean("kick-message"))
				e.setKickMessage(ChatColor.RED + "Server is Offline due to Maintenance \nTime Set: "
						+ getConfig().getString("time-set") + "\nApproximate Completion: " + getConfig().getString("completion")  + ChatColor.YELLOW + "\nSorry for any inconvenience \n\n"
						+ ChatColor.BLUE + getConfig().getString("enforcer"));
		}
	}
}
