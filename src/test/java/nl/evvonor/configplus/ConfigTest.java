/*
 * Exercises Config against a temporary config.yml: each test writes YAML-like text to disk with
 * load, reads or changes it by dotted path, and checks the lines saved() rereads from the same
 * file. Writes called with renew true go straight to disk, so the tests can compare saved lines by
 * index. The tests cover typed reads and their defaults, in-place replacing and appending, comment
 * insertion, removal of subtrees, relative paths in sections and snapshots, a serializer
 * registered through SerializeUtil, quoting and list forms, and a config whose file does not
 * exist.
 */
package nl.evvonor.configplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import nl.evvonor.configplus.interfaces.ISection;
import nl.evvonor.configplus.util.SerializeUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ConfigTest {
	/**
	 * Line indices used below: 0 is the header comment, 5 the blank line, 6 database, 7 its
	 * comment, 8 host, 9 port, 10 tables, 11 and 12 its items, 13 empty; the last empty string
	 * makes the text end in a newline.
	 */
	private static final String FILE = String.join("\n",
			"# Server settings",
			"name: \"My: Server\"",
			"max-players: 20",
			"ratio: 0.75",
			"enabled: true",
			"",
			"database:",
			"    # where it lives",
			"    host: localhost",
			"    port: 5432",
			"    tables:",
			"    - users",
			"    - \"items: all\"",
			"    empty: []",
			"");

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private File file;

	/**
	 * Overwrites the single config.yml in the rule's folder and keeps it in file, so saved() reads
	 * back whatever this Config last wrote.
	 */
	private Config load(String text) throws IOException {
		this.file = new File(this.folder.getRoot(), "config.yml");
		Files.write(this.file.toPath(), text.getBytes(StandardCharsets.UTF_8));
		return new Config(this.file);
	}

	/**
	 * A trailing newline gives no extra empty entry in the returned lines.
	 */
	private List<String> saved() throws IOException {
		return Files.readAllLines(this.file.toPath(), StandardCharsets.UTF_8);
	}

	@Test
	public void readsValuesListsAndSectionsByPath() throws IOException {
		final Config config = this.load(FILE);
		// The quotes are stripped on read, and the colon inside them does not split the key from
		// the value.
		assertEquals("My: Server", config.getString("name"));
		assertEquals(20, config.getInt("max-players", 0));
		assertEquals(0.75, config.getDouble("ratio", 0), 0);
		assertTrue(config.getBoolean("enabled", false));
		assertEquals(Arrays.asList("users", "items: all"), config.getStringList("database.tables"));
		// An inline [] reads as an empty list, not as a missing path.
		assertEquals(Collections.emptyList(), config.getStringList("database.empty"));
		assertEquals(5432L, config.getLong("database.port", 0));
		assertTrue(config.contains("database.port"));
		assertFalse(config.contains("database.user"));
	}

	@Test
	public void setReplacesInPlaceOrAddsAtTheEndOfItsSectionAndSaves() throws IOException {
		final Config config = this.load(FILE);
		// With renew true each set writes the file at once, so the saved() below sees all four
		// changes.
		assertTrue(config.set("database.port", true, 6543));
		assertTrue(config.set("database.user", true, "admin"));
		assertTrue(config.set("a.b.c", true, "x"));
		assertTrue(config.setList("list", false, true, Arrays.asList(1, 2.5)));
		// An ancestor that holds a value or list takes no children.
		assertFalse(config.set("max-players.x", true, 1));
		assertFalse(config.set("list.x", true, 1));

		final List<String> text = this.saved();
		// Replacing database.port keeps it at index 9: the value changes in place and the comment
		// at 7 stays.
		assertEquals(Arrays.asList("database:", "    # where it lives", "    host: localhost", "    port: 6543"), text.subList(6, 10));
		// A new key goes after the last line of its section (user after empty), while missing
		// parents a and b are created at the end as headers nested by four spaces; the list is
		// written in block form.
		assertEquals(Arrays.asList("    empty: []", "    user: admin", "a:", "    b:", "        c: x", "list:", "    - 1", "    - 2.5"), text.subList(13, 21));
		assertEquals("", text.get(5));

		// Reloading checks that the written text parses back to the same keys and values, and
		// saving it unchanged gives the same lines.
		final Config back = new Config(this.file);
		assertEquals(config.getKeys(true), back.getKeys(true));
		assertEquals("My: Server", back.getString("name"));
		assertEquals(Arrays.asList("users", "items: all"), back.getStringList("database.tables"));
		assertTrue(back.saveConfig());
		assertEquals(text, this.saved());
	}

	@Test
	public void addsCommentsNextToLinesOrPastExistingOnes() throws IOException {
		final Config config = this.load(FILE);
		// With false the comment goes above the comments already over the line, so db ends above
		// "where it lives"; with true it goes right above the line, as db2 does.
		config.addCommentsAbove("database.host", false, "db");
		config.addCommentsAbove("database.host", true, "db2");
		config.addCommentsAbove("database.port", false, "the port");
		// Below a line, false puts the comment right under it and true under the existing ones: n1
		// first, then n2 after it, then n0 in front of both.
		config.addCommentsBelow("name", false, "n1");
		config.addCommentsBelow("name", true, "n2");
		config.addCommentsBelow("name", false, "n0");
		assertTrue(config.saveConfig());
		// Index 0 is the header and 1 is name, so the three comments take 2 to 4.
		assertEquals(Arrays.asList("name: \"My: Server\"", "# n0", "# n1", "# n2", "max-players: 20"), this.saved().subList(1, 6));
		// The database block starts at 9, since the three comments under name moved it down from
		// 6.
		assertEquals(Arrays.asList("database:", "    # db", "    # where it lives", "    # db2", "    host: localhost", "    # the port", "    port: 5432"),
				this.saved().subList(9, 16));

		// setList drops the comment lines directly above the line it replaces.
		assertTrue(config.setList("database.host", true, true, Arrays.asList("x")));
		// All three comment lines over host (db, where it lives, db2) are gone, and the new list
		// item is indented four spaces past host.
		assertEquals(Arrays.asList("database:", "    host:", "        - x", "    # the port"), this.saved().subList(9, 13));
	}

	@Test
	public void removesLinesWithTheLinesUnderThem() throws IOException {
		// The extra top-level line shows that removing database stops after its last child.
		final Config config = this.load(FILE + "tail: 1\n");
		assertTrue(config.removeBatch("name", "ratio"));
		// The second batch finds neither path, so it returns false.
		assertFalse(config.removeBatch("name", "ratio"));
		// Removing database takes its comment and every child down to empty, while the blank line
		// above it and the header stay.
		assertTrue(config.remove("database", true));
		assertFalse(config.remove("database", true));
		assertEquals(Arrays.asList("# Server settings", "max-players: 20", "enabled: true", "", "tail: 1"), this.saved());
	}

	@Test
	public void sectionsReadAndWriteByRelativePath() throws IOException {
		final Config config = this.load(FILE);
		final ISection database = config.getSection("database");
		// An empty path gives the config itself, not a new section.
		assertSame(config, config.getSection(""));
		assertEquals("localhost", database.getString("host"));
		assertEquals("database", database.getName());
		// A child section's path is its full dotted path from the root.
		assertEquals("database.tables", database.getSection("tables").getPath());
		assertEquals(Arrays.asList("users", "items: all"), database.getStringList("tables"));
		// Five entries among the comment, host, port, tables, its two items and empty mean the
		// comment counts and the items do not count on their own.
		assertEquals(5, database.getEntries().size());
		// Root keys come back in file order, which toArray exposes; the header comment and blank
		// line give no key.
		assertEquals(Arrays.asList("name", "max-players", "ratio", "enabled", "database"), Arrays.asList(config.getKeys(false).toArray()));
		// Keys asked for by path are full dotted paths.
		assertEquals(new HashSet<>(Arrays.asList("database.host", "database.port", "database.tables", "database.empty")), config.getKeys("database", false));

		// Writes through a section land under its path: user goes after empty at 13, as a direct
		// config.set would.
		assertTrue(database.set("user", true, "admin"));
		assertEquals("admin", config.getString("database.user"));
		assertEquals("    user: admin", this.saved().get(14));
	}

	@Test
	public void snapshotsAnswerFromTheirLinesAndForwardWrites() throws IOException {
		final Config config = this.load(FILE);
		// A snapshot answers with paths relative to database, unlike getSection, whose keys are
		// full paths.
		final SectionSnapshot snapshot = config.getSnapshot("database");
		// A number comes back as its raw text.
		assertEquals("5432", snapshot.getString("port"));
		assertTrue(snapshot.contains("tables"));
		// name lies outside the snapshot's lines, so it is not found.
		assertFalse(snapshot.contains("name"));
		assertEquals(5, snapshot.getEntries().size());
		final ISection tables = snapshot.getSection("tables");
		// A section got from a snapshot names the snapshot as its parent.
		assertSame(snapshot, tables.getParent());
		assertEquals(Arrays.asList("users", "items: all"), snapshot.getStringList("tables"));
		// The tables section holds only its own list line.
		assertEquals(1, tables.getEntries().size());

		// The write goes through to the config and the file, not only to the snapshot.
		assertTrue(snapshot.set("user", true, "admin"));
		assertEquals("admin", config.getString("database.user"));
		assertEquals("    user: admin", this.saved().get(14));
	}

	@Test
	public void registeredSerializerIsUsedBySetGetTAndIsT() throws IOException {
		// is decides whether text is a date: four, two and two digits joined by dashes, which name
		// does not match.
		SerializeUtil.add(new ConfigSerializable<LocalDate>() {
			@Override
			public Class<LocalDate> getType() {return LocalDate.class;}
			@Override
			public String serialize(LocalDate obj) {return obj.toString();}
			@Override
			public LocalDate deserialize(String text) {return LocalDate.parse(text);}
			@Override
			public boolean is(String text) {return text.matches("\\d{4}-\\d\\d-\\d\\d");}
		});
		final Config config = this.load(FILE);
		assertTrue(config.set("day", true, LocalDate.of(2026, 12, 17)));
		// The new key is appended at index 14, after empty at 13, and the value is written by
		// serialize without quotes.
		assertEquals("day: 2026-12-17", this.saved().get(14));
		// A fresh Config rebuilds the value through deserialize.
		assertEquals(LocalDate.of(2026, 12, 17), new Config(this.file).getT("day", null, LocalDate.class));
		assertTrue(config.isT("day", LocalDate.class));
		assertFalse(config.isT("name", LocalDate.class));
		// getT gives the null default when is rejects the text.
		assertNull(config.getT("name", null, LocalDate.class));
	}

	@Test
	public void keysOfSectionsAndSnapshotsAreTheOnesBelowThem() throws IOException {
		// a.bc starts with the text a.b, so the checks below show that b's keys hold only c, not
		// bc.
		final Config config = this.load("a:\n    b:\n        c: 1\n    bc: 2\n");
		final ISection section = config.getSection("a");
		// Section keys are full paths; deep true adds the grandchild a.b.c.
		assertEquals(new HashSet<>(Arrays.asList("a.b", "a.bc")), section.getKeys(false));
		assertEquals(new HashSet<>(Arrays.asList("a.b", "a.b.c", "a.bc")), section.getKeys(true));

		final SectionSnapshot snapshot = config.getSnapshot("a");
		// Snapshot keys leave out the a. prefix.
		assertEquals(new HashSet<>(Arrays.asList("b", "bc")), snapshot.getKeys(false));
		assertEquals(new HashSet<>(Arrays.asList("b", "b.c", "bc")), snapshot.getKeys(true));
		// Keys for a path are relative to it, and deep true adds nothing here since c has no
		// children.
		assertEquals(Collections.singleton("c"), snapshot.getKeys("b", false));
		assertEquals(Collections.singleton("c"), snapshot.getKeys("b", true));
		assertEquals(Collections.singleton("c"), snapshot.getSection("b").getKeys(true));
	}

	@Test
	public void quotedTextAndListFormsRoundTrip() throws IOException {
		// Mixes an inline list with a quoted item, two-space block items, single quotes, extra
		// spaces after a dash, an apostrophe in plain text, and nesting of two then five spaces.
		final Config config = this.load("inline: [a, \"b: c\"]\nblock:\n  - 'x'\n  -  y\n  - it's\nnested:\n  deep:\n     v: 1\n");
		assertEquals(Arrays.asList("a", "b: c"), config.getStringList("inline"));
		assertEquals(Arrays.asList("x", "y", "it's"), config.getStringList("block"));
		assertEquals(1, config.getInt("nested.deep.v", 0));

		// Each text needs quoting: embedded double quotes, a colon and space, brackets, the empty
		// string, a leading space and a leading hash.
		final List<String> texts = Arrays.asList("say \"hi\"", "a: b", "[x]", "", " lead", "#hash");
		// With renew false nothing is written until saveConfig.
		for(int i = 0; i < texts.size(); i++) config.set("t"+i, false, texts.get(i));
		config.setList("items", false, false, texts);
		config.setList("none", false, false, Collections.emptyList());
		assertTrue(config.saveConfig());
		// Inner double quotes are escaped with backslashes, and the inline list and the five-space
		// nesting are rewritten in block form with four-space steps.
		assertTrue(this.saved().containsAll(Arrays.asList("t0: \"say \\\"hi\\\"\"", "none: []", "inline:", "    - \"b: c\"", "        v: 1")));

		final Config back = new Config(this.file);
		// Every text reads back exactly, so quoting on write and unquoting on read agree.
		for(int i = 0; i < texts.size(); i++) assertEquals(texts.get(i), back.getString("t"+i));
		assertEquals(texts, back.getStringList("items"));
		assertEquals(Collections.emptyList(), back.getStringList("none"));
	}

	@Test
	public void typedReadsFallBackToTheDefault() throws IOException {
		final Config config = this.load(FILE);
		// Text and a decimal both fail as an int, so the default 7 comes back in place of a
		// truncated 0.
		assertEquals(7, config.getInt("name", 7));
		assertEquals(7, config.getInt("ratio", 7));
		// 20 is no boolean, so the default is returned.
		assertTrue(config.getBoolean("max-players", true));
		assertEquals(1.5, config.getDouble("database.tables", 1.5), 0);
		// A section header holds no value of its own, so getString gives null.
		assertNull(config.getString("database"));
		assertEquals(Collections.emptyList(), config.getStringList("name"));
		assertEquals("def", config.getString("missing", "def"));

		// Neither the file nor its folder exists: loading gives an empty config, and saveConfig
		// returns false.
		final Config empty = new Config(new File(this.folder.getRoot(), "missing/config.yml"));
		assertTrue(empty.getKeys(true).isEmpty());
		assertFalse(empty.saveConfig());
	}
}
