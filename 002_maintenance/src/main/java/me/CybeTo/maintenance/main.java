/*
 * Runs a maintenance mode by using the server whitelist as its on/off state. The maintenance
 * command either turns the whitelist off at once and resets three config keys, or schedules a task
 * that turns it on after a delay and records the time, optional completion text and the sender's
 * display name. The login listener reads those keys to build the kick message. Disabling the
 * plugin resets the keys and lifts the whitelist.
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

public class main extends JavaPlugin implements Listener {

	ConsoleCommandSender clogger = Bukkit.getConsoleSender();
	public String prefix = ChatColor.translateAlternateColorCodes('&', "&b&l[&eMaintenance&6Mode&b&l] ");

	
	public void onEnable(){
		// Copies defaults from the plugin's config.yml into the live config so saveConfig writes
		// keys such as kick-message.
		getConfig().options().copyDefaults(true);
		saveConfig();
		Bukkit.getServer().getPluginManager().registerEvents(this, this);
		clogger.sendMessage(prefix+ChatColor.RED+"Maintenance Mode Plugin Enabled");
	}
	
	public void onDisable(){
		getConfig().set("time-set", "Not Specified");
		getConfig().set("completion", "Not Specified");
		getConfig().set("enforcer", "Not Specified");
		saveConfig();
		// Lifts the whitelist so the server does not stay locked after the plugin stops.
		Bukkit.getServer().setWhitelist(false);
	}
	
	public boolean onCommand(CommandSender sender, Command command, final String label, final String[] args){
		if(!(sender instanceof Player)){
			sender.sendMessage(prefix+ChatColor.RED+"Console cannot use Maintenance!");
			return true;
		}
		final Player p = (Player) sender;
		Calendar cal = Calendar.getInstance();
		// hh is 12-hour with no AM/PM marker, so 14:05 on 3 March formats as "02:05 03/03".
		SimpleDateFormat sdf = new SimpleDateFormat("hh:mm dd/MM");
		final String time = sdf.format(cal.getTime());
		if(label.equalsIgnoreCase("maintenance")){
			// Whitelist state is the toggle: if it is on, this call turns maintenance off.
			if(Bukkit.getServer().hasWhitelist()){
				Bukkit.getServer().setWhitelist(false);
				Bukkit.broadcastMessage(prefix+ChatColor.RED+"Maintenance Mode Disabled!");
				getConfig().set("time-set", "Not Specified");
				getConfig().set("completion", "Not Specified");
				getConfig().set("enforcer", "Not Specified");
				saveConfig();
				return true;
			}
			if(!Bukkit.getServer().hasWhitelist()){
				if(args.length > 0){
					Bukkit.broadcastMessage(prefix+ChatColor.RED+"Maintenance Mode enabling in 10 seconds!");
					
					// 200 ticks at 20 ticks per second is the 10 seconds announced; time, args and
					// p are captured at command time.
					Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable(){

						@Override
						public void run() {							
							Bukkit.getServer().setWhitelist(true);
							Bukkit.broadcastMessage(prefix+ChatColor.RED+"Maintenance Mode Enabled!");
							getConfig().set("time-set", time);
							// Joins the arguments with spaces, so "/maintenance 2 hours" stores "2
							// hours".
							getConfig().set("completion", String.join(" ", args));
							getConfig().set("enforcer", p.getDisplayName());
							saveConfig();						
						}
						
						
					}, 200L);
					
					
				return true;
				}

				Bukkit.broadcastMessage(prefix+ChatColor.RED+"Maintenance Mode enabling in 10 seconds!");
				
				// With no arguments, completion is not written and keeps its current value.
				Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable(){

					@Override
					public void run() {							
						Bukkit.getServer().setWhitelist(true);
						Bukkit.broadcastMessage(prefix+ChatColor.RED+"Maintenance Mode Enabled!");
						getConfig().set("time-set", time);
						getConfig().set("enforcer", p.getDisplayName());
						saveConfig();						
					}
					
					
				}, 200L);
					
					
				return true;
			}
		}
		
		// Returning true for every path means Bukkit never shows the usage text.
		return true;
	}
	
	
	@EventHandler
	public void PlayerLoginWhitelist(PlayerLoginEvent e){
		// Only whitelist rejections get the custom message; other login results are left
		// unchanged.
		if(e.getResult().equals(PlayerLoginEvent.Result.KICK_WHITELIST)){
			if(getConfig().getBoolean("kick-message")){
			e.setKickMessage(ChatColor.RED+"Server is Offline due to Maintenance " 
					+ "\nTime Set: " + getConfig().getString("time-set") 
					+ "\nApproximate Completion: " + getConfig().getString("completion")
					+ ChatColor.YELLOW+ "\nSorry for any inconvenience " 
					+ "\n\n"+ ChatColor.BLUE + getConfig().getString("enforcer"));
			}
		}
	}
}
