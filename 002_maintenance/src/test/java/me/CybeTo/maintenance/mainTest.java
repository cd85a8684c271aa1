/*
 * Runs the shared tests, expecting "2 hours" to be saved unchanged.
 */
package me.CybeTo.maintenance;

public class mainTest extends MaintenanceTest {

	public mainTest() {
		super("2 hours", "2 hours");
	}
}
