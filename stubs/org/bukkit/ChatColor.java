package org.bukkit;

/** Stand-in for Bukkit's ChatColor. */
public enum ChatColor {
	DARK_GREEN, GOLD, RED;

	@Override
	public String toString() {
		return "\u00a7" + "26c".charAt(ordinal());
	}

	/**
	 * Unlike Bukkit, which lowercases the code letter, this keeps its case.
	 */
	public static String translateAlternateColorCodes(char altColorChar, String text) {
		return text.replaceAll("(?i)" + altColorChar + "(?=[0-9a-fk-or])", "\u00a7");
	}
}
