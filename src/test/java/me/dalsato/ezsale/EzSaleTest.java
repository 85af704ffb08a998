/*
 * Tests EzSale by driving the org.bukkit console server with command lines and ticks, then
 * comparing the lines it logged. Each test gets a fresh server in a new temp plugins folder with
 * one player joined. printed keeps only the lines logged during one action, so the enable line and
 * earlier output never reach an assertion. Config checks read config.yml straight from disk.
 */
package me.dalsato.ezsale;

import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Server;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs EzSale on the stand-in server with its own plugin.yml and config.yml; Alex has joined.
 */
class EzSaleTest {
	static final String OFF = "[Alex] \u00a7cThere is no sale right now, Alex.";
	/**
	 * 20.0 is the 20 that startSale sets, shown as a double.
	 */
	static final String ON = "[Alex] \u00a7aThere is a 20.0% sale on, Alex!";

	/**
	 * JUnit gives each test a new empty folder, so no config.yml carries over from one test to the
	 * next.
	 */
	@TempDir
	File plugins;
	Server server;

	@BeforeEach
	void enable() throws Exception {
		// Constructing the server also enables the plugin, so the join below reaches whatever the
		// plugin set up in onEnable.
		server = new Server(getClass().getClassLoader(), plugins);
		server.console("join Alex");
	}

	// The lines the server printed while the action ran
	List<String> printed(Runnable action) {
		// The log grows through the whole test, so its size is taken before the action and only
		// the tail after it is returned.
		int from = server.log.size();
		action.run();
		// Copied because subList is a live view of the log, which later lines would change.
		return new ArrayList<>(server.log.subList(from, server.log.size()));
	}

	List<String> run(String line) {
		return printed(() -> server.console(line));
	}

	File configFile() {
		return new File(plugins, "EzSale/config.yml");
	}

	String config() throws IOException {
		return new String(Files.readAllBytes(configFile().toPath()), StandardCharsets.UTF_8);
	}

	/**
	 * Set is refused without op, so op comes first; the sale becomes 20%.
	 */
	void startSale() {
		server.console("op Alex");
		server.console("Alex /sales set 20");
	}

	@Test
	void salesShowsTheStatus() throws IOException {
		assertTrue(config().contains("sales-percentage: 0"));
		assertEquals(asList(OFF, "[Alex] sound ITEM_BREAK"), run("Alex /sales"));
		startSale();
		assertEquals(asList(ON, "[Alex] sound ITEM_PICKUP"), run("Alex /sales"));
	}

	@Test
	void setNeedsAnOperatorAndANumber() throws IOException {
		assertEquals(asList("[Alex] \u00a7cYou do not have permission to do that."), run("Alex /sales set 20"));
		// The refused set leaves the file as it was; the newline makes the match fail on 0.0 or
		// 20.
		assertTrue(config().contains("sales-percentage: 0\n"));
		server.console("op Alex");
		assertEquals(asList("[Alex] \u00a7cCorrect Usage: /sales <set:remove:reload> <percentage>"), run("Alex /sales set"));
		// A non-number sets nothing and gets the same reply as a plain /sales with no sale.
		assertEquals(asList(OFF, "[Alex] sound ITEM_BREAK"), run("Alex /sales set abc"));
		assertEquals(asList("[Alex] \u00a7aThe sale is now 20.0%.", "[Alex] sound ITEM_PICKUP"), run("Alex /sales set 20"));
		assertTrue(config().contains("sales-percentage: 20.0\n"));
	}

	@Test
	void removeShowsTheOldPercentageOnce() throws IOException {
		startSale();
		assertEquals(asList("[Alex] \u00a7cThe 20.0% sale has been removed.", "[Alex] sound ITEM_BREAK"), run("Alex /sales remove"));
		// Remove saves the value as the double 0.0, not the integer 0.
		assertTrue(config().contains("sales-percentage: 0.0\n"));
		assertEquals(asList("[Alex] \u00a7cThere is no sale to remove.", "[Alex] sound ITEM_BREAK"), run("Alex /sales remove"));
	}

	@Test
	void reloadReadsTheFileWrittenByHand() throws IOException {
		server.console("op Alex");
		// Written behind the plugin's back; only the reload makes it take effect, which the /sales
		// below checks.
		Files.write(configFile().toPath(), "sales-percentage: 20\n".getBytes(StandardCharsets.UTF_8));
		assertEquals(asList("[Alex] \u00a7c\u00a7lEzSale \u00a7f\u00a7l>> \u00a7aThe config has been reloaded!"), run("Alex /sales reload"));
		assertEquals(asList(ON, "[Alex] sound ITEM_PICKUP"), run("Alex /sales"));
		// The console may run it too, and hears no sound
		assertEquals(asList("[CONSOLE] \u00a7c\u00a7lEzSale \u00a7f\u00a7l>> \u00a7aThe config has been reloaded!"), run("console /sales reload"));
		// The console gets the status line with its own name, and no sound line follows.
		assertEquals(asList("[CONSOLE] \u00a7aThere is a 20.0% sale on, CONSOLE!"), run("console /sales"));
	}

	@Test
	void joinLinesFollowTenTicksAfterAJoinDuringASale() {
		startSale();
		assertEquals(emptyList(), run("join Bob"));
		// The join is silent for 9 ticks and the welcome comes on the 10th.
		assertEquals(emptyList(), printed(() -> server.tick(9)));
		assertEquals(asList("[Bob] \u00a76Welcome Bob! \u00a7eA 20.0% sale is on in the store.", "[Bob] sound WITHER_HURT"),
				printed(() -> server.tick(1)));
		// The first player is still op from startSale.
		server.console("Alex /sales remove");
		assertEquals(emptyList(), printed(() -> {
			server.console("join Cara");
			server.tick(10);
		}));
	}

	@Test
	void reminderReachesEachPlayerAtDelayThenEveryInterval() {
		server.console("join Bob");
		startSale();
		// Players get the reminder in join order, since the server keeps them in a LinkedHashMap.
		List<String> reminder = asList("[Alex] \u00a76\u00a7lSALE \u00a7f>> \u00a7e20.0% off in the store, Alex!", "[Alex] sound ITEM_PICKUP",
				"[Bob] \u00a76\u00a7lSALE \u00a7f>> \u00a7e20.0% off in the store, Bob!", "[Bob] sound ITEM_PICKUP");
		// No ticks have run since the set, so the first reminder lands on tick 200 and the next
		// 6000 ticks later.
		assertEquals(emptyList(), printed(() -> server.tick(199)));
		assertEquals(reminder, printed(() -> server.tick(1)));
		assertEquals(emptyList(), printed(() -> server.tick(5999)));
		assertEquals(reminder, printed(() -> server.tick(1)));
		server.console("Alex /sales remove");
		// After the remove, a full 6000-tick period passes with no reminder.
		assertEquals(emptyList(), printed(() -> server.tick(6000)));
	}
}
