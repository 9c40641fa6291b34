/*
 * Tests BukkitConfig through the Bukkit types it serves: a world named world is added once for the
 * class, each test writes FILE to a temporary config.yml and reads or writes through BukkitConfig,
 * and saved() rereads the file. It covers the ConfigurationSection view, locations as world|x|y|z
 * with optional yaw and pitch, colour codes and colours, offline players and a registered
 * ItemStack serializer. The last two tests call BukkitUtil and BukkitConverter directly on
 * location and colour text.
 */
package nl.evvonor.configplus.bukkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import nl.evvonor.configplus.ConfigSerializable;
import nl.evvonor.configplus.util.SerializeUtil;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.inventory.ItemStack;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class BukkitConfigTest {
	/**
	 * Indices 0 to 15 hold these lines, so each new top-level key lands at 16.
	 */
	private static final String FILE = String.join("\n",
			"spawn: world|0.5|64|-3|90|0",
			"offset: 1|2|3",
			"homes:",
			"- world|1|2|3",
			"- world|4|5|6|10|20",
			"banner: \"&aWelcome &lhome\"",
			"lines:",
			"- \"&cred\"",
			"- plain",
			"color: orange",
			"rgb: 255, 0, 128",
			"hex: \"#FF8000\"",
			"bad: 300,0,0",
			"owner: 123e4567-e89b-12d3-a456-426614174000",
			"section:",
			"    inner: 5",
			"");

	private static World world;

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private File file;

	@BeforeClass
	public static void loadWorld() {
		// Runs once before all tests so a location naming world can find it; a name never added
		// gives no world.
		world = Bukkit.addWorld("world");
	}

	private BukkitConfig load() throws IOException {
		this.file = new File(this.folder.getRoot(), "config.yml");
		Files.write(this.file.toPath(), FILE.getBytes(StandardCharsets.UTF_8));
		return new BukkitConfig(this.file);
	}

	private List<String> saved() throws IOException {
		return Files.readAllLines(this.file.toPath(), StandardCharsets.UTF_8);
	}

	@Test
	public void answersAsAConfigurationSection() throws IOException {
		final BukkitConfig config = this.load();
		// Held as the interface type so the calls below go through ConfigurationSection.
		final ConfigurationSection root = config;
		final ConfigurationSection section = root.getConfigurationSection("section");
		assertEquals(5, section.getInt("inner", 0));
		assertSame(config, section.getParent());
		assertNull(root.getParent());
		assertEquals("section", section.getCurrentPath());
		assertTrue(root.isSet("section.inner"));
		assertFalse(root.isSet("missing"));
		assertTrue(root.isList("homes"));
		assertFalse(root.isList("spawn"));
		assertEquals(Arrays.asList("&cred", "plain"), root.getList("lines"));
		// get returns the stored text, here "5" rather than an int.
		assertEquals("5", root.get("section.inner", "def"));
		assertEquals("def", root.get("missing", "def"));

		final IBukkitSection snapshot = (BukkitSectionSnapshot)config.getSnapshot("section");
		assertEquals(5, snapshot.getInt("inner", 0));
		assertTrue(snapshot.isSet("inner"));

		// set through the interface saves at once, so a new BukkitConfig on the same file reads 6.
		root.set("section.inner", 6);
		assertEquals(6, new BukkitConfig(this.file).getInt("section.inner", 0));
	}

	@Test
	public void readsAndWritesLocations() throws IOException {
		final BukkitConfig config = this.load();
		// Six parts: world, x, y, z, yaw and pitch.
		final Location spawn = config.getLocation("spawn");
		assertSame(world, spawn.getWorld());
		assertEquals(0.5, spawn.getX(), 0);
		assertEquals(64, spawn.getY(), 0);
		assertEquals(-3, spawn.getZ(), 0);
		assertEquals(90, spawn.getYaw(), 0);
		assertEquals(0, spawn.getPitch(), 0);

		// Three numbers without a world make a world-less location, not a full one.
		assertFalse(config.isLocation("offset"));
		assertTrue(config.isLocationNoWorld("offset"));
		final World other = Bukkit.addWorld("other");
		// The given world fills in for text that names none.
		assertSame(other, config.getLocation("offset", other).getWorld());
		assertSame(world, config.getLocation("offset", world).getWorld());
		final List<Location> homes = config.getLocationList("homes");
		assertEquals(2, homes.size());
		assertEquals(10, homes.get(1).getYaw(), 0);
		final Location def = new Location(world, 0, 0, 0);
		// A missing path and text of another form both return the given default object itself.
		assertSame(def, config.getLocation("missing", def));
		assertSame(def, config.getLocation("banner", def));

		config.set("spawn2", new Location(world, 1.5, 2, -3, 4, 5));
		// Whole numbers are written without a decimal part: 2 and -3, not 2.0 and -3.0.
		assertEquals("spawn2: world|1.5|2|-3|4|5", this.saved().get(16));
		final Location back = new BukkitConfig(this.file).getLocation("spawn2");
		assertEquals(1.5, back.getX(), 0);
		assertEquals(5, back.getPitch(), 0);
	}

	@Test
	public void readsColoursAndColouredStrings() throws IOException {
		final BukkitConfig config = this.load();
		// & before a code letter becomes the section sign.
		assertEquals("\u00A7aWelcome \u00A7lhome", config.getColoredString("banner"));
		assertEquals(Arrays.asList("\u00A7cred", "plain"), config.getColoredStringList("lines"));
		// The default text is translated as well.
		assertEquals("\u00A7eNone", config.getColoredString("missing", "&eNone"));
		assertEquals(Color.ORANGE, config.getColor("color"));
		assertEquals(Color.fromRGB(255, 0, 128), config.getColor("rgb"));
		assertEquals(Color.fromRGB(0xFF8000), config.getColor("hex"));
		assertTrue(config.isColor("hex"));
		// 300 is beyond a channel's 255, so bad is no colour.
		assertFalse(config.isColor("bad"));

		config.set("teal", Color.TEAL);
		config.set("colors", Arrays.asList(Color.RED, Color.fromRGB(1, 2, 3)));
		// A colour is written as its three channels joined by a comma and a space.
		assertEquals("teal: 0, 128, 128", this.saved().get(16));
		final BukkitConfig back = new BukkitConfig(this.file);
		assertEquals(Color.TEAL, back.getColor("teal"));
		assertEquals(Arrays.asList(Color.RED, Color.fromRGB(1, 2, 3)), back.getColorList("colors"));
	}

	@Test
	public void readsOfflinePlayersAndItemStacks() throws IOException {
		SerializeUtil.add(new ConfigSerializable<ItemStack>() {
			@Override
			public Class<ItemStack> getType() {return ItemStack.class;}
			@Override
			public String serialize(ItemStack obj) {return obj.getName()+" x "+obj.getAmount();}
			@Override
			public ItemStack deserialize(String text) {
				final String[] parts = text.split(" x ");
				// Expects text in the form is accepts, a name, " x " and a count.
				return new ItemStack(parts[0], Integer.parseInt(parts[1]));
			}
			@Override
			public boolean is(String text) {return text.matches("\\S+ x \\d+");}
		});
		final BukkitConfig config = this.load();
		final UUID id = UUID.fromString("123e4567-e89b-12d3-a456-426614174000");
		assertEquals(id, config.getOfflinePlayer("owner").getUniqueId());
		assertTrue(config.isOfflinePlayer("owner"));
		// Text that is no UUID gives null.
		assertNull(config.getOfflinePlayer("banner"));

		// Each set writes the file, so back sees both item and owner2.
		config.set("item", new ItemStack("stone", 3));
		config.set("owner2", Bukkit.getOfflinePlayer(id));
		final BukkitConfig back = new BukkitConfig(this.file);
		assertEquals("stone", back.getItemStack("item").getName());
		assertEquals(3, back.getItemStack("item").getAmount());
		assertTrue(back.isItemStack("item"));
		assertFalse(back.isItemStack("banner"));
		assertEquals(id, back.getOfflinePlayer("owner2").getUniqueId());
	}

	@Test
	public void locationTextMustMatchItsForm() {
		// Three parts are too few, and five parts give yaw without pitch.
		assertNull(BukkitUtil.fromString("world|1|2"));
		assertNull(BukkitUtil.fromString("world|1|2|3|4"));
		// A leading plus sign is rejected.
		assertNull(BukkitUtil.fromString("world|1|2|+3"));
		// With a world given, text that already names one gives null.
		assertNull(BukkitUtil.fromString("world|1|2|3", world));
		// An unknown world name still parses, into a Location with a null world.
		assertNull(BukkitUtil.fromString("nowhere|1|2|3").getWorld());
		assertTrue(BukkitUtil.isLocation("nowhere|1|2|3"));
		assertFalse(BukkitUtil.isLocationNoWorld("world|1|2|3"));
		// Coordinates are rounded to five decimals, and the world-less form still writes yaw and
		// pitch as 0.
		assertEquals("1.12346|2|3|0|0", BukkitUtil.toConfigFormatNoWorld(new Location(world, 1.123456, 2, 3)));
	}

	@Test
	public void colourTextMustBeANameRgbOrHex() {
		// Spaces inside a name are dropped, and the spelling GREY gives GRAY.
		assertEquals(Color.GRAY, BukkitUtil.getColor("GR EY"));
		// Channels may be split by dashes or spaces as well as commas.
		assertEquals(Color.RED, BukkitUtil.getColor("255-0-0"));
		assertEquals(Color.RED, BukkitUtil.getColor("255 0 0"));
		assertEquals(Color.fromRGB(0xFF8000), BukkitUtil.getColor("#ff8000"));
		// Four hex digits are too few.
		assertNull(BukkitUtil.getColor("#FF80"));
		assertNull(BukkitUtil.getColor("256,0,0"));
		assertNull(BukkitUtil.getColor("reddish"));
		// Unknown colour text gives null rather than an exception.
		assertNull(BukkitConverter.instance.convert("reddish", Color.class));
	}
}
