package org.bukkit.event.player;

import org.bukkit.Player;

/** Stand-in for Bukkit's PlayerCommandPreprocessEvent. */
public class PlayerCommandPreprocessEvent {
	private final Player player;
	private String message;
	/**
	 * Public here; Bukkit instead exposes isCancelled().
	 */
	public boolean cancelled;

	public PlayerCommandPreprocessEvent(Player player, String message) {
		this.player = player;
		this.message = message;
	}

	public Player getPlayer() {
		return player;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
}
