package nl.evvonor.configplus;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import nl.evvonor.configplus.interfaces.CSection;
import nl.evvonor.configplus.interfaces.IConverter;
import nl.evvonor.configplus.interfaces.ISection;
import nl.evvonor.configplus.util.Util;

/**
 * The root of one config file.<br>
 * Holds all lines of the file in order, comments and blank lines included, and answers every
 * call with full paths.
 */
public class Config extends CSection {
	/**
	 * The file this config is read from and written to.
	 */
	protected final File file;

	/**
	 * All lines of the file, in order.
	 */
	protected final List<Line> lines = new ArrayList<>();

	/**
	 * Loads the file. A missing file gives an empty config.
	 * @param file The file of this config.
	 */
	public Config(File file) {
		this.file = file;
		if(file.exists()) this.load();
	}

	/**
	 * Reads the lines of the file. Nesting follows the indentation, of any width.
	 */
	private void load() {
		final List<String> text;
		try {
			text = Files.readAllLines(this.file.toPath(), StandardCharsets.UTF_8);
		} catch(IOException ex) {
			throw new UncheckedIOException(ex);
		}
		// The open sections, innermost last, with the indentation of their lines.
		final List<String> sections = new ArrayList<>();
		final List<Integer> levels = new ArrayList<>();
		Line last = null;
		for(String raw : text) {
			final String trimmed = raw.trim();
			final boolean item = trimmed.startsWith("- ") || trimmed.equals("-");
			if(item && last instanceof SectionLine) {
				// Items below a "name:" line make it a list.
				sections.remove(sections.size()-1);
				levels.remove(levels.size()-1);
				final Line list = this.newListLine(last.getPath(), new ArrayList<String>());
				this.lines.set(this.lines.lastIndexOf(last), list);
				last = list;
			}
			final int colon = trimmed.indexOf(':');
			if(item && last instanceof ListLine) {
				((ListLine)last).getStringList().add(Util.removeQuotes(trimmed.substring(1)));
			} else if(item || colon < 1 || trimmed.startsWith("#")) {
				// Comments, blank lines and lines that hold no entry are kept as they are.
				this.lines.add(new CommentLine(raw));
			} else {
				final int level = Util.countLevel(raw);
				while(!levels.isEmpty() && levels.get(levels.size()-1) >= level) {
					sections.remove(sections.size()-1);
					levels.remove(levels.size()-1);
				}
				final String key = trimmed.substring(0, colon).trim();
				final String path = sections.isEmpty() ? key : sections.get(sections.size()-1)+"."+key;
				final String value = trimmed.substring(colon+1).trim();
				if(value.isEmpty()) {
					last = new SectionLine(path);
					sections.add(path);
					levels.add(level);
				} else if(value.startsWith("[") && value.endsWith("]")) {
					final List<String> list = new ArrayList<>();
					final String inner = value.substring(1, value.length()-1).trim();
					if(!inner.isEmpty()) {
						for(String s : inner.split(",")) list.add(Util.removeQuotes(s));
					}
					last = this.newListLine(path, list);
				} else {
					last = this.newValueLine(path, Util.removeQuotes(value));
				}
				this.lines.add(last);
			}
		}
	}

	protected ValueLine newValueLine(String path, String value) {
		return new ValueLine(path, value);
	}

	protected ListLine newListLine(String path, List<String> list) {
		return new ListLine(path, list);
	}

	protected ISection newSection(String path) {
		return new Section(this, path);
	}

	protected SectionSnapshot newSnapshot(String path) {
		return new SectionSnapshot(this, path);
	}

	/**
	 * @return The converter that turns set values into text.
	 */
	protected IConverter getConverter() {
		return Converter.instance;
	}

	/**
	 * @return null, as the config is the root.
	 */
	@Override
	public ISection getParent() {
		return null;
	}

	/**
	 * @param path The full path. An empty path returns this config.
	 */
	@Override
	public ISection getSection(String path) {
		if(path.isEmpty()) return this;
		return this.newSection(path);
	}

	/**
	 * @param path The full path.
	 * @return A snapshot holding the lines at and under the path.
	 */
	public SectionSnapshot getSnapshot(String path) {
		final SectionSnapshot s = this.newSnapshot(path);
		for(Line line : this.getEntries(path)) {
			s.addEntry(line);
		}
		return s;
	}

	/**
	 * @return The top-level keys, or all keys when deep.
	 */
	@Override
	public Set<String> getKeys(boolean deep) {
		return this.getKeys("", deep, true);
	}

	/**
	 * @return The full paths of the keys under the given path.
	 */
	@Override
	public Set<String> getKeys(String path, boolean deep) {
		return this.getKeys(path, deep, false);
	}

	/**
	 * Get the keys of the lines under the given path, in file order.
	 * @param path The full path.
	 * @param deep Whether or not to also get the keys in child sections.
	 * @param relative Whether or not to cut the path off the keys.
	 */
	public Set<String> getKeys(String path, boolean deep, boolean relative) {
		final String search = path.isEmpty() ? "" : path+".";
		final Set<String> keys = new LinkedHashSet<>();
		for(Line line : this.lines) {
			final String key = line.getPath();
			if(key.isEmpty() || !key.startsWith(search)) continue;
			if(!deep && key.indexOf('.', search.length()) != -1) continue;
			keys.add(relative ? key.substring(search.length()) : key);
		}
		return keys;
	}

	@Override
	public String getPath() {
		return "";
	}

	@Override
	public String getName() {
		return "";
	}

	@Override
	public Line get(String path) {
		final int i = this.indexOf(path);
		return i == -1 ? null : this.lines.get(i);
	}

	@Override
	public boolean contains(String path) {
		return this.indexOf(path) != -1;
	}

	/**
	 * Removes the line at the path and every line under it.
	 */
	@Override
	public boolean remove(String path, boolean renew) {
		final int i = this.indexOf(path);
		if(i == -1) return false;
		this.lines.subList(i, this.getEnd(i)).clear();
		if(renew) this.renew();
		return true;
	}

	@Override
	public boolean setList(String path, boolean removeComments, boolean renew, Iterable<?> value) {
		final List<String> list = new ArrayList<>();
		for(Object o : value) {
			list.add(this.getConverter().convert(o));
		}
		return this.put(this.newListLine(path, list), removeComments, renew);
	}

	@Override
	public boolean set(String path, boolean renew, Object value) {
		if(value instanceof Iterable<?>) return this.setList(path, true, renew, (Iterable<?>)value);
		return this.put(this.newValueLine(path, this.getConverter().convert(value)), false, renew);
	}

	/**
	 * Puts the line in place of the line at its path and the lines under that, or else at the end
	 * of its section.
	 * @return false when an ancestor holds a value or list.
	 */
	private boolean put(Line line, boolean removeComments, boolean renew) {
		int i = this.indexOf(line.getPath());
		if(i != -1) {
			this.lines.subList(i, this.getEnd(i)).clear();
			while(removeComments && i > 0 && Config.isComment(this.lines.get(i-1))) {
				this.lines.remove(--i);
			}
		} else {
			i = this.getEndOfParent(line.getPath());
			if(i == -1) return false;
		}
		this.lines.add(i, line);
		if(renew) this.renew();
		return true;
	}

	/**
	 * The index after the last line of the section that holds the path. A missing section is added.
	 * @return -1 when an ancestor holds a value or list.
	 */
	private int getEndOfParent(String path) {
		final int dot = path.lastIndexOf('.');
		if(dot == -1) return this.lines.size();
		final String parent = path.substring(0, dot);
		int i = this.indexOf(parent);
		if(i == -1) {
			i = this.getEndOfParent(parent);
			if(i == -1) return -1;
			this.lines.add(i, new SectionLine(parent));
		} else if(!(this.lines.get(i) instanceof SectionLine)) {
			return -1;
		}
		return this.getEnd(i);
	}

	/**
	 * The index after the last line under the line at index i.
	 */
	private int getEnd(int i) {
		final String search = this.lines.get(i).getPath()+".";
		int end = i+1;
		for(int j = i+1; j < this.lines.size(); j++) {
			final String path = this.lines.get(j).getPath();
			if(path.startsWith(search)) end = j+1;
			else if(!path.isEmpty()) break;
		}
		return end;
	}

	/**
	 * The index of the line with this exact path, or -1. Comment lines have no path.
	 */
	private int indexOf(String path) {
		if(path.isEmpty()) return -1;
		for(int i = 0; i < this.lines.size(); i++) {
			if(this.lines.get(i).getPath().equals(path)) return i;
		}
		return -1;
	}

	private static boolean isComment(Line line) {
		return line instanceof CommentLine && line.toSave().trim().startsWith("#");
	}

	/**
	 * Writes the config to its file.
	 */
	@Override
	public void renew() {
		this.saveConfig();
	}

	@Override
	public List<Line> getEntries() {
		return new ArrayList<>(this.lines);
	}

	/**
	 * @param path The full path.
	 * @return The lines at and under the path, in order. An empty path gives all lines.
	 */
	@Override
	public List<Line> getEntries(String path) {
		final String search = path+".";
		final List<Line> tbr = new ArrayList<>();
		for(Line line : this.lines) {
			if(path.isEmpty() || line.getPath().equals(path) || line.getPath().startsWith(search)) tbr.add(line);
		}
		return tbr;
	}

	/**
	 * Adds the line in place of the line at its path, or else at the end of its section.
	 */
	@Override
	public void addEntry(Line line) {
		this.put(line, false, false);
	}

	@Override
	public boolean removeEntry(Line line) {
		return this.lines.remove(line);
	}

	@Override
	public boolean saveConfig() {
		final StringBuilder b = new StringBuilder();
		for(Line line : this.lines) {
			line.toSave(b);
		}
		try {
			Files.write(this.file.toPath(), b.toString().getBytes(StandardCharsets.UTF_8));
			return true;
		} catch(IOException ex) {
			return false;
		}
	}

	@Override
	public void addCommentsAbove(String path, boolean belowExistingComments, String... comments) {
		int i = this.indexOf(path);
		if(i == -1) return;
		final Line target = this.lines.get(i);
		while(!belowExistingComments && i > 0 && Config.isComment(this.lines.get(i-1))) i--;
		this.addComments(i, target, comments);
	}

	@Override
	public void addCommentsBelow(String path, boolean belowExistingComments, String... comments) {
		int i = this.indexOf(path);
		if(i == -1) return;
		final Line target = this.lines.get(i++);
		while(belowExistingComments && i < this.lines.size() && Config.isComment(this.lines.get(i))) i++;
		this.addComments(i, target, comments);
	}

	/**
	 * Adds "# comment" lines at index i, at the indentation of the target.
	 */
	private void addComments(int i, Line target, String... comments) {
		for(String comment : comments) {
			this.lines.add(i++, new CommentLine(target.getIndent()+"# "+comment));
		}
	}
}
