package org.bukkit;

/** Stand-in for a Bukkit player or the console. */
public class Player {
	final String name;

	Player(String name) {
		this.name = name;
	}

	public boolean hasPermission(String permission) {
		return Bukkit.getServer().ops.contains(name);
	}

	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + message);
	}
}
