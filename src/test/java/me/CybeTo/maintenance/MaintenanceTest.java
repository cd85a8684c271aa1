/*
 * Drives the plug-in through the stub server and checks what it writes to config.yml. start writes
 * a starting config into a temporary plug-in folder and builds a Server, which enables the
 * plug-in. Console lines and ticks then act on the plug-in, and saved re-reads the file as YAML
 * after ticking. Every other helper uses the config and server that start sets, so start must run
 * first.
 */
package me.CybeTo.maintenance;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.*;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.event.player.PlayerLoginEvent.Result;
import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.yaml.snakeyaml.Yaml;

/** The tests that both builds share, run by each build's own mainTest. */
public abstract class MaintenanceTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private final String time, completion;
	Path config;
	Server server;

	/** {@code /maintenance <time>} is to save {@code completion}. */
	MaintenanceTest(String time, String completion) {
		this.time = time;
		this.completion = completion;
	}

	void start(String yaml) throws Exception {
		// Server places the data folder under the name from plugin.yml, so this path only matches
		// if that name is Maintenance.
		config = folder.newFolder("Maintenance").toPath().resolve("config.yml");
		Files.writeString(config, yaml);
		server = new Server(folder.getRoot());
	}

	Map<String, Object> saved(int ticks) throws Exception {
		// Post-decrement ticks exactly ticks times, so saved(0) just reads the file.
		while (ticks-- > 0)
			server.tick();
		return new Yaml().load(Files.readString(config));
	}

	void assertReset() throws Exception {
		String none = "Not Specified";
		assertEquals(Map.of("kick-message", true, "time-set", none, "completion", none, "enforcer", none), saved(0));
		assertFalse(server.hasWhitelist());
	}

	@Test
	public void enableWritesDefaults() throws Exception {
		start("{}");
		assertReset();
	}

	@Test
	public void timedMaintenanceKicksUntilStop() throws Exception {
		start("{}");
		server.console("Steve: maintenance " + time);
		// Nothing may be saved after 199 ticks; the next tick, the 200th, must save completion.
		saved(199);
		assertReset();
		assertEquals(completion, saved(1).get("completion"));
		// (?s) lets the dots span line breaks; the message needs digit pairs in the form 00:00
		// 00/00, then completion, then the enforcer Steve.
		assertTrue(server.login("Alex").getKickMessage().matches("(?s).*\\d\\d:\\d\\d \\d\\d/\\d\\d.*" + completion + ".*Steve"));
		server.console("stop");
		assertReset();
	}

	@Test
	public void plainMaintenanceKeepsCompletion() throws Exception {
		start("kick-message: false\ncompletion: soon");
		server.console("Steve: maintenance");
		assertEquals("soon", saved(200).get("completion"));
		assertTrue(server.hasWhitelist());
		assertEquals("You are not white-listed on this server!", server.login("Alex").getKickMessage());
	}

	@Test
	public void maintenanceWhileOnEndsIt() throws Exception {
		start("time-set: x\ncompletion: x\nenforcer: x");
		server.setWhitelist(true);
		server.console("Steve: maintenance");
		assertReset();
		assertEquals(Result.ALLOWED, server.login("Alex").getResult());
	}

	@Test
	public void consoleCannotUseMaintenance() throws Exception {
		PrintStream console = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out));
		start("{}");
		// With no "name:" prefix, Server runs this line as the console sender.
		server.console("maintenance " + time);
		saved(200);
		System.setOut(console);
		assertReset();
		assertTrue(out.toString().contains("Console cannot use Maintenance!"));
	}
}
