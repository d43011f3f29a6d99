// Stand-in for a Bukkit-API game server (not the real one): loads the plugin that plugin.yml names and takes console lines.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bspfsystems.yamlconfiguration.file.YamlConfiguration;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {

	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, Command> commands = new HashMap<>();
	private final Map<String, Player> players = new HashMap<>();
	private final PrintStream out;

	/**
	 * Only the one plugin whose main class plugin.yml names is loaded from the classpath and
	 * enabled at once, whereas a real Bukkit server loads every plugin jar in its plugins folder.
	 */
	public Server(PrintStream out, File pluginsFolder) throws Exception {
		this.out = out;
		YamlConfiguration description = YamlConfiguration.loadConfiguration(new InputStreamReader(Server.class.getResourceAsStream("/plugin.yml"), StandardCharsets.UTF_8));
		for(String name : description.getConfigurationSection("commands").getKeys(false)) {
			commands.put(name, new Command(name));
		}
		JavaPlugin plugin = (JavaPlugin) Class.forName(description.getString("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, new File(pluginsFolder, description.getString("name")));
		plugin.onEnable();
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new PrintStream(System.out, true, "UTF-8"), new File("plugins"));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for(String line; (line = in.readLine()) != null; ) {
			server.console(line);
		}
	}

	public void console(String line) throws Exception {
		String[] words = line.trim().split(" +");
		if(words[0].isEmpty()) {
			return;
		} else if(words[0].startsWith("/")) {
			dispatch(out::println, words);
		} else if(words[0].equals("join")) {
			pluginManager.callEvent(new PlayerJoinEvent(player(words[1])));
		} else if(words[0].equals("op")) {
			player(words[1]).setOp(true);
		} else {
			dispatch(player(words[0]), Arrays.copyOfRange(words, 1, words.length));
		}
	}

	private void dispatch(CommandSender sender, String[] words) {
		String label = words[0].replaceFirst("^/", "");
		Command command = commands.get(label.toLowerCase());
		if(command == null) {
			sender.sendMessage("Unknown command.");
		} else {
			command.execute(sender, label, Arrays.copyOfRange(words, 1, words.length));
		}
	}

	private Player player(String name) {
		return players.computeIfAbsent(name, n -> new Player(n, out));
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public Command getCommand(String name) {
		return commands.get(name);
	}
}
