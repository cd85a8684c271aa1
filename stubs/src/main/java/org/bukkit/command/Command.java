// Stand-in for the Bukkit API: the plug-in reads nothing from it.
package org.bukkit.command;

public class Command {
}
