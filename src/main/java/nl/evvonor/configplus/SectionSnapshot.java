package nl.evvonor.configplus;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import nl.evvonor.configplus.interfaces.CSection;
import nl.evvonor.configplus.interfaces.ISection;

/**
 * Holds its own set of entries under one path. Reads (get, contains, getEntries, getKeys,
 * getSection) are answered from that set. Writes and comments are forwarded with full paths to the
 * first ancestor that is not a SectionSnapshot, and do not change this set.
 */
public class SectionSnapshot extends CSection {
	/**
	 * The path of this section.
	 */
	protected String path;
	
	/**
	 * All entries under this section.
	 */
	protected Set<Line> entries = new LinkedHashSet<>();
	
	/**
	 * The parent ISection object.
	 */
	protected ISection parent;

	/**
	 * Constructs a new section snapshot with no entries.
	 * @param parent The parent of this section.
	 * @param path The full path of this section.
	 */
	public SectionSnapshot(ISection parent, String path) {
		if(path == null) throw new IllegalArgumentException("Path cannot be null!");
		if(path.endsWith(".")) throw new IllegalArgumentException("Path cannot end with a dot (.)!");
		if(parent == null) throw new IllegalArgumentException("Parent cannot be null!");
		this.path = path;
		this.parent = parent;
	}

	@Override
	public ISection getParent() {
		return this.parent;
	}
	
	/**
	 * Returns a snapshot of a section contained within this ISection,
	 * holding the entries of this snapshot that lie under the given path.
	 * @param path The path relative to this section. An empty path returns this section.
	 */
	@Override
	public ISection getSection(String path) {
		if(path.isEmpty()) return this;
		path = this.getPathTo(path);
		// The child's parent is this snapshot, so writes made through the child climb through this
		// chain.
		final SectionSnapshot s = new SectionSnapshot(this, path);
		// The dot is escaped because split takes a regular expression. Example: "a.b" gives
		// ["a","b"]. Entry "a.b.c" splits to ["a","b","c"] and matches, while "a.bc" does not.
		final String[] parts = path.split("\\.");
		
		final Iterator<Line> it = this.entries.iterator();
		boolean match;
		while(it.hasNext()) {
			Line e = it.next();
			if(e.getPath().isEmpty()) continue;
			match = true;
			final String[] lineParts = e.getPath().split("\\.");
			// An entry with fewer segments cannot lie under the requested path.
			if(parts.length > lineParts.length) continue;
			for(int i = 0; i < parts.length; i++) {
				if(!parts[i].equals(lineParts[i])) {
					match = false;
					break;
				}
			}
			if(match) s.addEntry(e);
		}
		
		return s;
	}

	/**
	 * Get all keys in this ISection, relative to this section.
	 * @param deep Whether or not to return full relative keys instead of only the first part.
	 */
	@Override
	@Deprecated
	public Set<String> getKeys(boolean deep) {
		final HashSet<String> keys = new HashSet<String>();
		// A snapshot with the empty path defers to the parent's keys.
		if(this.path.isEmpty()) return this.parent.getKeys(deep);
		// Entries not below this section, such as its own line, are skipped; the others have their
		// first len characters cut off. Example: path "a" with entry "a.b.c" gives "b.c" when deep
		// and "b" otherwise.
		final String search = this.path+".";
		final int len = search.length();
		
		if(deep) {
			for(Line key : this.entries) {
				if(!key.getPath().startsWith(search)) continue;
				keys.add(key.getPath().substring(len));
			}
		} else {
			for(Line key : this.entries) {
				if(!key.getPath().startsWith(search)) continue;
				final String s = key.getPath().substring(len);
				final int j = s.indexOf('.');
				if(j == -1) {
					keys.add(s);
				} else {
					keys.add(s.substring(0, j));
				}
			}
		}
		return keys;
	}
	
	/**
	 * @return The full path including parent(s).
	 */
	@Override
	public String getPath() {
		return this.path;
	}
	
	@Override
	public String getName() {
		return this.path.substring(this.path.lastIndexOf('.')+1);
	}
	
	/**
	 * Get a Line linked to a path.
	 * @param path The path to find.
	 * @return The first Line whose path starts with the given path or null if there's no such line.
	 */
	@Override
	public Line get(String path) {
		SectionSnapshot.validatePath(path);
		path = this.getPathTo(path);
		final String[] parts = path.split("\\.");
		
		boolean match;
		for(Line line : this.entries) {
			if(line.getPath().isEmpty()) continue;
			match = true;
			final String[] lineParts = line.getPath().split("\\.");
			if(parts.length > lineParts.length) continue;
			for(int i = 0; i < parts.length; i++) {
				if(!parts[i].equals(lineParts[i])) {
					match = false;
					break;
				}
			}
			// Returns the first match in insertion order, which can be a deeper line. For "a.b" it
			// may be "a.b.c" if that was added before "a.b".
			if(match) return line;
		}
		
		return null;
	}
	
	/**
	 * Checks if a certain path exists.<br>
	 * @param path The path to check.
	 * @return true if the path exists, false if it doesn't.
	 */
	@Override
	public boolean contains(String path) {
		if(path == null) return false;
		path = this.getPathTo(path);
		// Exact match on the full path, unlike the segment-prefix match in get.
		for(Line l : this.entries) {
			if(l.getPath().equals(path)) return true;
		}
		return false;
	}
	
	/**
	 * Removes an entry from the config.
	 * @param path The path of the entry to remove.
	 * @return Whether or not the key was found.
	 */
	@Override
	public boolean remove(String path) {
		// The one-argument form always renews.
		return this.remove(path, true);
	}
	
	/**
	 * Removes an entry from the config.
	 * @param path The path of the entry to remove.
	 * @param renew Should {@link nl.evvonor.configplus.interfaces.ISection#renew() renew()} be called?
	 * @return Whether or not the operation was completed successfully.
	 */
	@Override
	public boolean remove(String path, boolean renew) {
		return this.removeNA(this.getPathTo(path), renew);
	}
	
	/**
	 * Part of remove<br>
	 * Expects a path that has already been resolved to a full path.
	 */
	private boolean removeNA(String path, boolean renew) {
		if(this.parent instanceof SectionSnapshot) {
			return ((SectionSnapshot)this.parent).removeNA(path, renew);
		} else {
			return this.parent.remove(path, renew);
		}
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean removeBatch(Iterable<String> paths) {
		boolean b = false;
		for(String path : paths) {
			// renew is suppressed per path and called once at the end, only if at least one
			// removal returned true. Because |= evaluates its right side, every removal still runs
			// after a success.
			b |= this.remove(path, false);
		}
		if(b) this.renew();
		return b;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean removeBatch(String... paths) {
		boolean b = false;
		for(String path : paths) {
			b |= this.remove(path, false);
		}
		if(b) this.renew();
		return b;
	}
	
	/**
	 * Sets a list at the given path to the given value.
	 * @param path The path of the object to set.
	 * @param removeComments Whether or not to remove the comments above the path.
	 * @param renew Whether or not to renew the Config.
	 * @param value The value of the path.
	 * @return Whether or not the operation was completed successfully.
	 */
	@Override
	public boolean setList(String path, boolean removeComments, boolean renew, Iterable<?> value) {
		return this.setListNA(this.getPathTo(path), removeComments, renew, value);
	}
	
	/**
	 * Part of setList<br>
	 * Expects a path that has already been resolved to a full path.
	 */
	private boolean setListNA(String path, boolean removeComments, boolean renew, Iterable<?> value) {
		if(this.parent instanceof SectionSnapshot) {
			return ((SectionSnapshot)this.parent).setListNA(path, removeComments, renew, value);
		} else {
			return this.parent.setList(path, removeComments, renew, value);
		}
	}
	
	/**
	 * Sets an object at the given path to the given value.
	 * Iterable values are set as a list.
	 * @param path The path.
	 * @param renew Should {@link nl.evvonor.configplus.interfaces.ISection#renew() renew()} be called?
	 * @param value The value.
	 * @return Whether or not the operation was completed successfully.
	 */
	@Override
	public boolean set(String path, boolean renew, Object value) {
		if(value instanceof Iterable<?>) {
			// An Iterable value is stored as a list through setList, always with removeComments
			// set to true.
			return this.setListNA(this.getPathTo(path), true, renew, (Iterable<?>)value);
		} else {
			return this.setNA(this.getPathTo(path), renew, value);
		}
	}
	
	/**
	 * Part of set(String, boolean, Object)<br>
	 * Expects a path that has already been resolved to a full path.
	 */
	private boolean setNA(String path, boolean renew, Object value) {
		if(this.parent instanceof SectionSnapshot) {
			return ((SectionSnapshot)this.parent).setNA(path, renew, value);
		} else {
			return this.parent.set(path, renew, value);
		}
	}
	
	/**
	 * Renews the parent.
	 */
	@Override
	public void renew() {
		this.parent.renew();
	}
	
	/**
	 * @return A List containing the entries in this ISection, in order.
	 */
	@Override
	public List<Line> getEntries() {
		// A copy, so changing the returned list leaves the snapshot's entries untouched.
		return new ArrayList<Line>(this.entries);
	}

	/**
	 * Get all entries (Line objects, including ISection objects) that start with the given path.
	 * @param path The path relative to this section.
	 * @return A List containing all entries that start with the given path.
	 */
	@Override
	public List<Line> getEntries(String path) {
		if(path == null) throw new IllegalArgumentException("Path cannot be null!");
		if(path.endsWith(".")) throw new IllegalArgumentException("Path cannot end with a dot (.)!");
		
		path = this.getPathTo(path);
		final List<Line> tbr = new ArrayList<>();
		for(Line line : this.entries) {
			// Plain string prefix: for "a.b" an entry "a.bc" also matches, unlike the segment
			// check in getSection.
			if(line.getPath().startsWith(path)) tbr.add(line);
		}
		return tbr;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void addEntry(Line line) {
		this.entries.add(line);
	}

	@Override
	public boolean removeEntry(Line line) {
		return this.entries.remove(line);
	}
	
	/**
	 * Construct a full path from a path relative to this section.
	 * @param path The relative path.
	 * @return The full path.
	 */
	protected String getPathTo(String path) {
		if(path.isEmpty()) return this.path;
		if(this.path.isEmpty()) return path;
		return this.path+"."+path;
	}
	
	/**
	 * Validate the path.
	 */
	private static void validatePath(String path) {
		if(path == null) throw new IllegalArgumentException("Path cannot be null!");
		if(path.isEmpty()) throw new IllegalArgumentException("Path cannot be empty!");
		if(path.endsWith(".")) throw new IllegalArgumentException("Path cannot end with a dot (.)!");
	}

	@Override
	public boolean saveConfig() {
		if(this.parent == null) return false;
		return this.parent.saveConfig();
	}

	@Override
	public void addCommentsAbove(String path, boolean belowExistingComments, String... comments) {
		// Validated before resolving, so a null path fails with IllegalArgumentException rather
		// than in getPathTo.
		if(path == null || path.endsWith(".")) throw new IllegalArgumentException("Path cannot be null and must not end with a dot (.)!");
		if(this.parent instanceof SectionSnapshot) {
			((SectionSnapshot)this.parent).addCommentsAboveNA(this.getPathTo(path), belowExistingComments, comments);
		} else {
			this.parent.addCommentsAbove(this.getPathTo(path), belowExistingComments, comments);
		}
	}

	/**
	 * Part of addCommentsAbove<br>
	 * Expects a path that has already been resolved to a full path.
	 */
	private void addCommentsAboveNA(String path, boolean belowExistingComments, String... comments) {
		if(this.parent instanceof SectionSnapshot) {
			((SectionSnapshot)this.parent).addCommentsAboveNA(path, belowExistingComments, comments);
		} else {
			this.parent.addCommentsAbove(path, belowExistingComments, comments);
		}
	}

	@Override
	public void addCommentsBelow(String path, boolean belowExistingComments, String... comments) {
		if(path == null || path.endsWith(".")) throw new IllegalArgumentException("Path cannot be null and must not end with a dot (.)!");
		if(this.parent instanceof SectionSnapshot) {
			((SectionSnapshot)this.parent).addCommentsBelowNA(this.getPathTo(path), belowExistingComments, comments);
		} else {
			this.parent.addCommentsBelow(this.getPathTo(path), belowExistingComments, comments);
		}
	}
	
	/**
	 * Part of addCommentsBelow<br>
	 * Expects a path that has already been resolved to a full path.
	 */
	private void addCommentsBelowNA(String path, boolean belowExistingComments, String... comments) {
		if(this.parent instanceof SectionSnapshot) {
			((SectionSnapshot)this.parent).addCommentsBelowNA(path, belowExistingComments, comments);
		} else {
			this.parent.addCommentsBelow(path, belowExistingComments, comments);
		}
	}

	/**
	 * Get all keys in this ISection that start with the given partial path.
	 * @param path The path to start each key with.
	 * @param deep Whether or not to return full keys instead of only the first part.
	 * @return A Set containing all keys relative to the given path.
	 */
	@Override
	@Deprecated
	public Set<String> getKeys(String path, boolean deep) {
		if(path == null || path.endsWith(".")) throw new IllegalArgumentException("Path cannot be null and must not end with a dot (.)!");
		if(path.isEmpty()) return this.getKeys(deep);
		// A top-level snapshot hands the relative path to the parent unchanged.
		if(this.path.isEmpty()) return this.parent.getKeys(path, deep);
		
		final HashSet<String> keys = new HashSet<String>();
		// Entries are filtered by the full path plus its dot and cut after it. Example: section "a"
		// with path "b" gives search "a.b." and len 4, so entry "a.b.c" gives "c".
		final String search = this.getPathTo(path)+".";
		final int len = search.length();
		
		if(deep) {
			for(Line key : this.entries) {
				if(!key.getPath().startsWith(search)) continue;
				keys.add(key.getPath().substring(len));
			}
		} else {
			for(Line key : this.entries) {
				if(!key.getPath().startsWith(search)) continue;
				final String s = key.getPath().substring(len);
				final int j = s.indexOf('.');
				if(j == -1) {
					keys.add(s);
				} else {
					keys.add(s.substring(0, j));
				}
			}
		}
		return keys;
	}
}
