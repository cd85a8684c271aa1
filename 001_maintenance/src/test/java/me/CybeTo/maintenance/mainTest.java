package me.CybeTo.maintenance;

import static org.junit.Assert.assertTrue;

import java.io.*;

import org.junit.Test;

public class mainTest extends MaintenanceTest {

	public mainTest() {
		super("2 hours", "2 hours ");
	}

	@Test
	public void consoleCannotUseMaintenance() throws Exception {
		PrintStream console = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out));
		start("{}");
		server.console("maintenance 2 hours");
		saved(200);
		System.setOut(console);
		assertReset();
		assertTrue(out.toString().contains("Console cannot use Maintenance!"));
	}
}
