package org.bukkit;

import java.io.File;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.util.HashSet;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;
import com.sun.net.httpserver.HttpServer;

/** Stand-in for the Minecraft server and, in main, the update API. */
public class Bukkit {
	private static Bukkit server;
	private final Player console = new Player("console");
	final Set<String> ops = new HashSet<>();
	private Listener listener;

	public static Bukkit getServer() {
		return server;
	}

	/**
	 * Returns the server itself, not a separate plugin manager as in Bukkit.
	 */
	public static Bukkit getPluginManager() {
		return server;
	}

	public static Player getConsoleSender() {
		return server.console;
	}

	/**
	 * Keeps only the latest listener and ignores the plugin, unlike Bukkit, which registers every
	 * listener.
	 */
	public void registerEvents(Listener listener, JavaPlugin plugin) {
		this.listener = listener;
	}

	/**
	 * Prints only to the console; Bukkit also messages every online player.
	 */
	public void broadcastMessage(String message) {
		console.sendMessage(message);
	}

	public static void main(String[] args) throws Exception {
		server = new Bukkit();
		HttpServer api = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		api.createContext("/legacy/update.php", exchange -> {
			exchange.sendResponseHeaders(200, 0);
			exchange.getResponseBody().write(args[0].getBytes());
			exchange.close();
		});
		api.start();
		System.setProperty("pluginvanisher.spigotApi", "http://127.0.0.1:" + api.getAddress().getPort());
		Map<String, Object> description = new Yaml().load(Bukkit.class.getResourceAsStream("/plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).newInstance();
		plugin.version = "" + description.get("version");
		plugin.dataFolder = new File("plugins", (String) description.get("name"));
		plugin.onEnable();
		api.stop(0);
		Scanner in = new Scanner(System.in);
		while (in.hasNextLine()) {
			String[] line = in.nextLine().split(" ", 2);
			if (line[0].equals("op")) {
				server.ops.add(line[1]);
			} else if (line.length == 2) {
				Player player = new Player(line[0]);
				PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(player, line[1]);
				for (Method method : server.listener.getClass().getMethods()) {
					if (method.isAnnotationPresent(EventHandler.class)) {
						method.invoke(server.listener, event);
					}
				}
				if (!event.cancelled) {
					System.out.println(player.name + " issued server command: " + event.getMessage());
				}
			}
		}
	}
}
