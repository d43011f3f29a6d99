/*
 * Plugin entry point: on enable it writes the default config if absent, exposes itself through
 * get(), and wires both commands and the listener.
 */
package ru.DorveNor.status;

import org.bukkit.plugin.java.JavaPlugin;

public class Core extends JavaPlugin {

	
	/**
	 * Set in onEnable; get() returns null before the plugin is enabled.
	 */
	private static Core core;

	public void onEnable() {
		saveDefaultConfig();
		this.core = this;
		getCommand("statuspiar").setExecutor(new StatusCommands());
		getCommand("piar").setExecutor(new StatusCommands());
		getServer().getPluginManager().registerEvents(new PlayerListener(), this);
	}
	
	public static Core get() {
		return core;
	}
	
}
