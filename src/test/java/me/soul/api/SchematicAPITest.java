/*
 * Runs StandInServer.main inside this JVM for each test. Command lines are fed in as System.in and
 * everything printed is collected from System.out. Each test then checks that text and the YAML
 * files under plugins/SchematicAPI. clean empties that folder before every test, so no test sees
 * another's files. Small helpers write files into the folder beforehand, parse them afterwards
 * with SnakeYAML, and count exact occurrences of a text in the output.
 */
package me.soul.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.bukkit.StandInServer;
import org.junit.Before;
import org.junit.Test;
import org.yaml.snakeyaml.Yaml;

/** Each test starts the stand-in server as a user does and types commands into it; plugins/ lies in target/server. */
public class SchematicAPITest {

	/**
	 * Relative, so it resolves against the working directory the tests run in.
	 */
	private static final File FOLDER = new File("plugins/SchematicAPI");
	/**
	 * The start of every plugin message as printed, colour codes included. STEVE is the same text
	 * as StandInServer prints it to the player.
	 */
	private static final String PREFIX = "§8[§cSchematicAPI§8] §7";
	private static final String STEVE = "[Steve] " + PREFIX;
	// a hand-made schematic of one block
	private static final String ONE_BLOCK = "Name: hut\nLoad: RADIUS\nRadius: 0\nBlocks:\n- 7 3\n";

	@Before
	public void clean() throws IOException {
		if (FOLDER.exists()) {
			try (Stream<Path> paths = Files.walk(FOLDER.toPath())) {
				// Reverse order lists each path after its children, so files go before the folders
				// holding them; File.delete does not remove a non-empty folder.
				paths.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
			}
		}
	}

	private String run(String... lines) throws Exception {
		// Joined without a trailing newline; readLine still returns the last line, and the end of
		// input stops the server loop.
		return run(new ByteArrayInputStream(String.join("\n", lines).getBytes(StandardCharsets.UTF_8)));
	}

	private String run(InputStream input) throws Exception {
		InputStream in = System.in;
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		// Both streams are restored in finally, so a start that throws does not leave later tests
		// reading from or printing into the buffer.
		System.setIn(input);
		System.setOut(new PrintStream(buffer, true, "UTF-8"));
		try {
			StandInServer.main(new String[0]);
		} finally {
			System.setIn(in);
			System.setOut(out);
		}
		// Decoded as UTF-8 to match the PrintStream, which matters for characters such as § and ».
		return buffer.toString("UTF-8");
	}

	private void put(String file, String content) throws IOException {
		File f = new File(FOLDER, file);
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), content.getBytes(StandardCharsets.UTF_8));
	}

	private void putListed(String name, String content) throws IOException {
		put("schematics/" + name + ".sch", content);
		// Replaces schematics.yml with a list holding only this name.
		put("schematics.yml", "schematics-list:\n- " + name + "\n");
	}

	private Map<String, Object> read(String file) throws IOException {
		try (InputStream in = new FileInputStream(new File(FOLDER, file))) {
			return new Yaml().load(in);
		}
	}

	private static int count(String text, String part) {
		// Limit -1 keeps trailing empty parts, so a match at the very end still counts: "a,b,"
		// split on "," gives 3 parts, so the count is 2. Pattern.quote makes characters such as [
		// literal.
		return text.split(Pattern.quote(part), -1).length - 1;
	}

	@Test
	public void startWritesItsFilesStoresNoErrorAndWarns() throws Exception {
		String out = run("error list");
		assertTrue(new File(FOLDER, "config.yml").exists());
		assertTrue(new File(FOLDER, "schematics.yml").exists());
		assertTrue(out.contains("Snapshot version, may be have bugs"));
		assertTrue(out.contains("There are no errors to show"));
	}

	@Test
	public void bannerShowsTheVersion() throws Exception {
		assertTrue(run("schematicapi").contains("0.0.8-SNAPSHOT§8§l] §CSchematicAPI coded by ExampleDev"));
	}

	@Test
	public void listNamesTheSchematicsLoadedAtStartPastAListedFileThatIsGone() throws Exception {
		put("schematics/hut.sch", ONE_BLOCK);
		// gone has no .sch file; the list must still reach hut after it.
		put("schematics.yml", "schematics-list:\n- gone\n- hut\n");
		assertTrue(run("schematicapi list").contains("§7»§f hut"));
	}

	@Test
	public void reloadReadsSchematicsYmlAgainAndLoadsEachOnce() throws Exception {
		put("schematics/hut.sch", ONE_BLOCK);
		InputStream input = new InputStream() {
			private InputStream lines;

			// the server reads its input only once it has started: list hut in schematics.yml then
			public int read() throws IOException {
				if (lines == null) {
					put("schematics.yml", "schematics-list:\n- hut\n");
					lines = new ByteArrayInputStream("schematicapi reload\nschematicapi reload\nschematicapi list\n".getBytes());
				}
				return lines.read();
			}
		};
		String out = run(input);
		assertTrue(out.contains(PREFIX + "Reloaded schematics and configuration"));
		// Two reloads still give one list entry, so reloading does not add hut a second time.
		assertEquals(1, count(out, "§7»§f hut"));
	}

	@Test
	public void errorLogListsAndShowsCaughtErrorsToTheConsoleOnly() throws Exception {
		// A schematic with no Load or Diff, which the reload is expected to report as Could not
		// reload.
		putListed("hut", "Name: hut\nBlocks: []\n");
		String out = run("/error list", "schematicapi reload", "error list", "error show 1", "error show 2", "error show x");
		assertTrue(out.contains(PREFIX + "Could not reload"));
		// The console's list prints entry 0 once, so a count of one shows that Steve's /error list
		// printed no entries.
		assertEquals(1, count(out, "[Error Management System] 0: me.soul.api.SchematicAPI\n"));
		assertTrue(out.contains("[Error Management System] 1: me.soul.api.commands.SchematicCommand\n"));
		assertEquals(2, count(out, "Got an error in class me.soul.api.commands.SchematicCommand"));
		// Only entries 0 and 1 exist, so show 2 and show x each give Invalid number.
		assertEquals(2, count(out, "Invalid number"));
	}

	@Test
	public void createByRadiusSavesTheCubeAroundThePlayer() throws Exception {
		// Steve stands at 0 64 0, so radius 1 spans -1..1, 63..65 and -1..1. The block set at 1 65
		// -1 sits at offset (2,2,0).
		String out = run("setblock 1 65 -1 5 2", "/schematicapi create hut 1");
		Map<String, Object> sch = read("schematics/hut.sch");
		assertEquals("RADIUS", sch.get("Load"));
		assertEquals(1, sch.get("Radius"));
		List<?> blocks = (List<?>) sch.get("Blocks");
		assertEquals(27, blocks.size());
		// Index x*9 + y*3 + z for the 3 x 3 x 3 box: 2*9 + 2*3 + 0 = 24.
		assertEquals("5 2", blocks.get(2 * 9 + 2 * 3));
		assertTrue(((List<?>) read("schematics.yml").get("schematics-list")).contains("hut"));
		// Steve's line itself contains PREFIX plus the text, so a count of one means no console
		// copy was printed.
		assertEquals(1, count(out, PREFIX + "Schematic hut created"));
		assertTrue(out.contains(STEVE + "Schematic hut created"));
	}

	@Test
	public void createBySelectionSavesTheBoxFromItsLowestCorner() throws Exception {
		// pos1 at 1 65 1 and pos2 at 0 64 0 give lowest corner 0 64 0 and a 2 x 2 x 2 box.
		run("setblock 1 64 0 4 1", "tp 1 65 1", "/schematicapi pos1", "tp 0 64 0", "/schematicapi pos2", "/schematicapi create box");
		Map<String, Object> sch = read("schematics/box.sch");
		assertEquals("DIFF", sch.get("Load"));
		assertEquals("{x=1, y=1, z=1}", sch.get("Diff").toString());
		List<?> blocks = (List<?>) sch.get("Blocks");
		assertEquals(8, blocks.size());
		// Index x*4 + y*2 + z, so the block at 1 64 0, offset (1,0,0), is entry 4.
		assertEquals("4 1", blocks.get(4));
	}

	@Test
	public void importLoadsAndListsAFilePutInByHand() throws Exception {
		put("schematics/copy.sch", ONE_BLOCK);
		String out = run("schematicapi import copy", "schematicapi import missing", "schematicapi load copy 5 64 5", "getblock 5 64 5");
		assertTrue(out.contains(PREFIX + "Schematic copy imported"));
		assertTrue(out.contains(PREFIX + "Schematic not found in the schematics folder"));
		// The surrounding newlines pin the match to getblock's whole output line.
		assertTrue(out.contains("\n7 3\n"));
		assertTrue(((List<?>) read("schematics.yml").get("schematics-list")).contains("copy"));
	}

	@Test
	public void deleteRemovesTheSchematicEverywhere() throws Exception {
		putListed("hut", ONE_BLOCK);
		String out = run("schematicapi delete hut", "schematicapi list", "schematicapi delete hut");
		assertFalse(out.contains("§7»§f hut"));
		assertTrue(out.contains(PREFIX + "Schematic doesn't exists"));
		assertFalse(new File(FOLDER, "schematics/hut.sch").exists());
		// A second start checks that the deletion lasted on disk, not just in memory.
		assertFalse(run("schematicapi list").contains("§7»§f hut"));
	}

	@Test
	public void loadCentresRadiusSchematicsAndPutsDiffOnesFromTheirLowestCorner() throws Exception {
		// Two blocks along x. A DIFF load places them from the given corner, so the second lands
		// at 31 64 30.
		put("schematics/box.sch", "Load: DIFF\nDiff:\n  x: 1\n  y: 0\n  z: 0\nBlocks:\n- 0 0\n- 9 1\n");
		// hut centred at 10 70 10 has lowest corner 9 69 9, so its block at offset (2,2,0) goes to
		// 11 71 9. Loaded around Steve at 20 64 20, it goes to 21 65 19.
		String out = run("setblock 1 65 -1 5 2", "/schematicapi create hut 1", "schematicapi load hut 10 70 10", "getblock 11 71 9",
				"tp 20 64 20", "/schematicapi load hut", "getblock 21 65 19", "schematicapi import box", "schematicapi load box 30 64 30", "getblock 31 64 30");
		// Both getblock checks on hut print 5 2, hence two matches.
		assertEquals(2, count(out, "\n5 2\n"));
		assertTrue(out.contains("\n9 1\n"));
	}

	@Test
	public void unloadPutsBackWhatTheLastLoadReplacedOnce() throws Exception {
		putListed("hut", ONE_BLOCK);
		String out = run("setblock 4 64 4 3 1", "schematicapi load hut 4 64 4", "getblock 4 64 4", "schematicapi unload", "getblock 4 64 4",
				"schematicapi unload");
		// Checks the order in one string: the pasted 7 3, then the unload message, then the
		// original 3 1 restored.
		assertTrue(out.contains("\n7 3\n" + PREFIX + "Last loaded schematic unloaded\n3 1\n"));
		// The second unload finds no snapshot.
		assertTrue(out.contains(PREFIX + "There is no loaded schematic to unload"));
	}

	@Test
	public void commandsReportTheirMistakes() throws Exception {
		putListed("hut", ONE_BLOCK);
		// Each line makes one mistake; the first is typed at the console, which may not create.
		String out = run("schematicapi create x 1", "/schematicapi create", "/schematicapi create hut 1", "/schematicapi create x abc",
				"schematicapi load nope 1 2 3", "schematicapi load hut a b c", "schematicapi load hut");
		assertTrue(out.contains(PREFIX + "This command can be executed only from players"));
		assertTrue(out.contains(STEVE + "Invalid syntax use /schematic create <name> [radius]"));
		assertTrue(out.contains(STEVE + "Schematic already exists"));
		assertTrue(out.contains(STEVE + "Radius must be a number"));
		assertTrue(out.contains(PREFIX + "Schematic does not exists"));
		assertTrue(out.contains(PREFIX + "Coordinates must be numbers"));
		assertTrue(out.contains(PREFIX + "Center coordinates are not definied"));
		// The rejected creates leave no file behind.
		assertFalse(new File(FOLDER, "schematics/x.sch").exists());
	}

	@Test
	public void developmentApiAlsoTellsTheConsoleWhenSetTo() throws Exception {
		// Overrides the bundled configuration so that messages_to_console is true.
		put("config.yml", "Settings:\n  prefix: '&8[&cSchematicAPI&8] &7'\n  messages_to_console: true\n");
		String out = run("/schematicapi create hut 0");
		// Steve's line must be followed directly by the console copy.
		assertTrue(out.contains(STEVE + "Schematic hut created\n" + PREFIX + "Schematic hut created\n"));
	}
}
