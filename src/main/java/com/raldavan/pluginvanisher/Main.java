/*
 * Hides a fixed set of help, version and plugin-list commands from players, and reports on startup
 * whether the published release differs from the running one. On enable the listener is
 * registered, the default config is written out and the update check runs once. Each command
 * passes through onBlockedCommand, which compares only the lowercased first word against the
 * blocked list. Players with the bypass permission get through; all others are cancelled and sent
 * the configured message.
 */
package com.raldavan.pluginvanisher;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {
	@Override
	public void onEnable() {
		Bukkit.getPluginManager().registerEvents(this, this);

		// Copying defaults before saving writes the bundled keys, such as the "message" read by
		// onBlockedCommand, into the config file.
		getConfig().options().copyDefaults(true);
		saveConfig();
		checkLastUpdate();
	}

	/**
	 * HIGHEST runs after the lower priorities, so the cancel state set here overrides earlier
	 * listeners.
	 */
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onBlockedCommand(final PlayerCommandPreprocessEvent e) {
		// Matches the command word in any case, then restores the message.
		String message = e.getMessage();
		// For "/PL extra" the message becomes "/pl", so arguments and letter case don't affect the
		// match.
		e.setMessage(message.split(" ")[0].toLowerCase());
		if(e.getMessage().equals("/about") ||
				e.getMessage().equals("/bukkit:about") ||
				e.getMessage().equals("/bukkit:help") ||
				e.getMessage().equals("/bukkit:?") ||
				e.getMessage().equals("/bukkit:me") ||
				e.getMessage().equals("/bukkit:pl") ||
				e.getMessage().equals("/bukkit:plugins") ||
				e.getMessage().equals("/bukkit:ver") ||
				e.getMessage().equals("/bukkit:version") ||
				e.getMessage().equals("/bukkit:ehelp") ||
				e.getMessage().equals("/help") ||
				e.getMessage().equals("/icanhasbukkit") ||
				e.getMessage().equals("/info") ||
				e.getMessage().equals("/?") ||
				e.getMessage().equals("/pl") ||
				e.getMessage().equals("/plugins") ||
				e.getMessage().equals("/ver") ||
				e.getMessage().equals("/version") ||
				e.getMessage().equals("/pl") ||
				e.getMessage().equals("/eabout") ||
				e.getMessage().equals("/mc:help") ||
				e.getMessage().equals("/minecraft:help") ||
				e.getMessage().equals("/essentials:help") ||
				e.getMessage().equals("/essentials:ehelp") ||
				e.getMessage().equals("/icanhasspigot")) {

			if(e.getPlayer().hasPermission("pluginvanisher.bypass")) {
				// Clearing the flag lets permitted players run the command even if an earlier
				// listener cancelled it.
				e.setCancelled(false);
			} else {
				e.setCancelled(true);

				e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("message")));
			}
		}
		// The original text, arguments and case included, is put back whether or not the command
		// was blocked.
		e.setMessage(message);
	}

	/**
	 * Returns the first response line, "" if the request throws IOException, or null if the
	 * response is empty.
	 */
	public String getLatestVersion() {
		String version = "";
		try {
			// The base address can be replaced through the pluginvanisher.spigotApi system
			// property.
			HttpURLConnection con = (HttpURLConnection) new URL(
					System.getProperty("pluginvanisher.spigotApi", "https://api.spigotmc.org") + "/legacy/update.php?resource="
							+ 27229).openConnection();
			con.setDoOutput(true);
			con.setRequestMethod("POST");
			con.getOutputStream()
			.write(("key="
					+ "YOUR_SPIGOT_API_KEY"
					+ "&resource=" + 27229).getBytes("UTF-8"));
			version = new BufferedReader(new InputStreamReader(
					con.getInputStream())).readLine();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return version;
	}

	public void checkLastUpdate() {
		String lastVersion = getLatestVersion();
		String version = getDescription().getVersion();
		String spigotLink = "https://www.spigotmc.org/resources/27229/";
		// An empty or null result from getLatestVersion never equals the plugin version, so a
		// failed lookup also triggers the update notice.
		if (!version.equals(lastVersion)) {
			Bukkit.getConsoleSender().sendMessage("");
			Bukkit.getConsoleSender()
					.sendMessage(ChatColor.GOLD + "[PluginVanisher] " + ChatColor.RED + "Please update this plugin at: " + spigotLink);
			Bukkit.getConsoleSender()
					.sendMessage(ChatColor.GOLD + "[PluginVanisher] " + ChatColor.RED + "Please update this plugin at: " + spigotLink);
			Bukkit.getConsoleSender()
					.sendMessage(ChatColor.GOLD + "[PluginVanisher] " + ChatColor.RED + "Please update this plugin at: " + spigotLink);
			Bukkit.getConsoleSender().sendMessage("");

			// Besides the console lines, the notice is broadcast to every online player.
			Bukkit.getServer().broadcastMessage(
					ChatColor.GOLD + "[PluginVanisher] " + ChatColor.RED + "Please update this plugin at: " + spigotLink);
		} else {
			Bukkit.getConsoleSender().sendMessage(ChatColor.GOLD + "[PluginVanisher] " + ChatColor.DARK_GREEN
					+ "You have the latest version of the plugin.");
		}
	}
}
