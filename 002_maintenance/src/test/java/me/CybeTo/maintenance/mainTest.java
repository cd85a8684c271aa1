package me.CybeTo.maintenance;

public class mainTest extends MaintenanceTest {

	public mainTest() {
		super("2h", "2h");
	}
}
