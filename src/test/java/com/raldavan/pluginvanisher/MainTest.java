/*
 * Drives the plugin through the stub server: each run serves a chosen latest version to the update
 * check, feeds stdin lines as player commands, and compares all captured stdout plus the config
 * file the plugin leaves.
 */
package com.raldavan.pluginvanisher;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.junit.Test;

public class MainTest {
	static final File CONFIG = new File("plugins/PluginVanisher/config.yml");
	static final String TAG = "[console] \u00a76[PluginVanisher] \u00a7";
	static final String LATEST = TAG + "2You have the latest version of the plugin.\n";

	/**
	 * Stdout is decoded as UTF-8 so the section-sign colour codes in TAG compare exactly.
	 */
	static String run(String latestVersion, String input) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setIn(new ByteArrayInputStream(input.getBytes()));
		System.setOut(new PrintStream(out, true, "UTF-8"));
		Bukkit.main(new String[] {latestVersion});
		return out.toString("UTF-8");
	}

	@Test
	public void enable() throws Exception {
		// With no config present beforehand, the file checked below can only be one the plugin
		// wrote during this enable.
		CONFIG.delete();
		assertEquals(LATEST, run("1.0", ""));
		assertEquals("message: '&cUnknown command.'\n", new String(Files.readAllBytes(CONFIG.toPath())));
	}

	@Test
	public void update() throws Exception {
		String line = TAG + "cPlease update this plugin at: https://www.spigotmc.org/resources/27229/\n";
		assertEquals("[console] \n" + line + line + line + "[console] \n" + line, run("1.1", ""));
	}

	@Test
	public void hideUnlessBypassed() throws Exception {
		CONFIG.getParentFile().mkdirs();
		Files.write(CONFIG.toPath(), "message: '&aNo'".getBytes());
		// After 'op bob' the stub's hasPermission passes for bob, so only his command escapes
		// cancellation and is printed.
		assertEquals(LATEST + "[alice] \u00a7aNo\n[alice] \u00a7aNo\nbob issued server command: /PL x\n",
				run("1.0", "alice /pl\nalice /PL x\nop bob\nbob /PL x\n"));
		CONFIG.delete();
	}
}
