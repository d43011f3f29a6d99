/*
 * Drives the plugin end to end through the stub server, whose lines stand for player commands,
 * joins and op grants. Before each test a fresh server is built on a new temporary plugins folder,
 * with its output captured as UTF-8. Each test types lines, then checks the captured text and the
 * config.yml read back from disk. Vote counting, permissions, console senders, join prompts,
 * restarts and the bar and percent maths are covered.
 */
package ru.DorveNor.status;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.bspfsystems.yamlconfiguration.file.YamlConfiguration;
import org.bukkit.Server;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StatusTest {

	static final String THANKS = "[Steve] \u00a7a\u00a7l[!] \u00a77Спасибо за голос! Больше мы вас не потривожим. =)\n";

	/**
	 * JUnit gives each test a new empty folder, so no votes carry over between tests.
	 */
	@TempDir
	File plugins;
	ByteArrayOutputStream out = new ByteArrayOutputStream();
	Server server;

	@BeforeEach
	void start() throws Exception {
		server = new Server(new PrintStream(out, true, "UTF-8"), plugins);
	}

	String type(String... lines) throws Exception {
		// Cleared first, so each call returns only the output of its own lines.
		out.reset();
		for(String line : lines) {
			server.console(line);
		}
		// Decoded with the same charset the PrintStream writes, so the Cyrillic messages compare
		// exactly.
		return out.toString("UTF-8");
	}

	YamlConfiguration saved() {
		// The plugin's data folder is named after plugin.yml's name, and the file is read fresh
		// from disk, so asserts see only what was saved.
		return YamlConfiguration.loadConfiguration(new File(plugins, "status/config.yml"));
	}

	@Test
	void voteIsCountedOnceAndSaved() throws Exception {
		// One thanks line for three votes: a repeat or a changed choice by a voter who already
		// voted is ignored silently.
		assertEquals(THANKS, type("Steve /piar vk", "Steve /piar vk", "Steve /piar friend"));
		assertEquals(1, saved().getInt("totalplayer"));
		assertEquals(1, saved().getInt("status-vk"));
		assertEquals("vk", saved().getString("players.Steve"));
	}

	@Test
	void wrongArgumentsCountNothing() throws Exception {
		// Empty output means the command returned true, since the stub would otherwise print the
		// usage line.
		assertEquals("", type("Steve /piar", "Steve /piar vk friend", "Steve /piar VK"));
		assertEquals(0, saved().getInt("totalplayer"));
		assertEquals(THANKS, type("Steve /piar vk"));
	}

	@Test
	void statsNeedPermission() throws Exception {
		// The stub player treats op as holding every permission.
		type("Steve /piar vk", "Alex /piar friend", "op Alex");
		String stats = type("Alex /statuspiar");
		assertTrue(stats.contains("Проголосовало: \u00a7c2\u00a77"));
		// Two voters with one for vk give 50%, shown as 15 of the 30 bars filled.
		assertTrue(stats.contains("VK: \u00a73|||||||||||||||\u00a78|||||||||||||||  \u00a77(\u00a7c50%"));
		assertEquals("[Steve] \u00a7cУ вас недостаточно прав!\n", type("Steve /statuspiar"));
	}

	@Test
	void consoleIsNoPlayer() throws Exception {
		// Each "/piar" line is the stub's usage echo, so the command sends "Вы не игрок!" and then
		// returns false.
		assertEquals("Вы не игрок!\n/piar\nВы не игрок!\n/statuspiar\n", type("/piar vk", "/statuspiar"));
		assertEquals(0, saved().getInt("totalplayer"));
	}

	@Test
	void joinPromptsUntilVoted() throws Exception {
		String prompt = type("join Steve");
		assertTrue(prompt.startsWith("[Steve] ") && prompt.contains("/piar <monitoring|launcher|youtube|vk|friend>"));
		type("Steve /piar vk");
		assertEquals("", type("join Steve"));
	}

	@Test
	void restartKeepsCounts() throws Exception {
		type("Steve /piar vk");
		// A second server on the same folder acts as a restart, so the checks below must come from
		// the saved file.
		start();
		assertEquals("", type("join Steve", "Steve /piar vk"));
		type("Alex /piar vk");
		assertEquals(2, saved().getInt("status-vk"));
	}

	@Test
	void barAndPercentRules() {
		StatusCommands commands = new StatusCommands();
		// The test expects 4 of 30 bars for 1 of 7, since 30 / 7 is about 4.3.
		assertEquals("\u00a73||||\u00a78|||||||||||||||||||||||||", commands.progressBar(1, 7));
		assertEquals("\u00a73\u00a78", commands.progressBar(0, 0));
		assertEquals(33, commands.percent(1, 3));
		// With zero voters the percent is 0 and no division fails.
		assertEquals(0, commands.percent(0, 0));
	}
}
