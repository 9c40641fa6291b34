package nl.evvonor.configplus;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import nl.evvonor.configplus.interfaces.CSection;
import nl.evvonor.configplus.interfaces.ISection;

/**
 * A section in a config file.<br>
 * All operations are delegated to the parent with the path resolved to a full path.
 */
public class Section extends CSection {
	/**
	 * The path of this section.
	 */
	protected String path;
	
	/**
	 * The parent ISection object.
	 */
	protected ISection parent;

	/**
	 * Constructs a new section.
	 * @param parent The parent of this section.
	 * @param path The full path of this section.
	 */
	public Section(ISection parent, String path) {
		// The empty path is allowed and marks the top level. A trailing dot is rejected because
		// getPathTo would then build "a..b" from "a." and "b".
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
	 * Returns a section that is contained within this ISection.
	 * @param path The path relative to this section. An empty path returns this section.
	 */
	@Override
	public ISection getSection(String path) {
		if(path == null || path.endsWith(".")) throw new IllegalArgumentException("Path cannot be null and must not end with a dot (.)!");
		if(path.isEmpty())return this;
		// A Section parent would prefix its own path again in its public getSection. So the
		// already-full path is passed up through the private getSectionNA instead. Only the first
		// ancestor that is not a Section receives it through the public method.
		if(this.parent instanceof Section) {
			return ((Section)this.parent).getSectionNA(this.getPathTo(path));
		} else {
			return this.parent.getSection(this.getPathTo(path));
		}
	}
	
	/**
	 * Part of getSection<br>
	 * Expects a path that has already been resolved to a full path.
	 */
	private ISection getSectionNA(String path) {
		// The path is already full, so each Section ancestor only forwards it unchanged until a
		// parent that is not a Section handles it.
		if(this.parent instanceof Section) {
			return ((Section)this.parent).getSectionNA(path);
		} else {
			return this.parent.getSection(path);
		}
	}
	
	/**
	 * Get all keys in this ISection.
	 * @param deep Whether or not to also get the keys in child sections.
	 * @return A Set containing all keys, each prefixed with the path of this section.
	 */
	@Override
	public Set<String> getKeys(boolean deep) {
		final Set<String> keys;
		// A section with the empty path stands for the top level, so the parent's keys are
		// returned without any prefix.
		if(this.path.isEmpty()) {
			return this.parent.getKeys(deep);
		} else if(this.parent instanceof Section) {
			keys = ((Section)this.parent).getKeysNA(this.path, deep);
		} else if(this.parent instanceof Config) {
			keys = ((Config)this.parent).getKeys(this.path, deep, true);
		} else {
			// A parent that is neither a Section nor a Config yields an empty, mutable set.
			return new HashSet<>(0);
		}
		return this.convertKeys(this.path, keys);
	}
	
	/**
	 * Get all keys in this ISection under the given partial path.
	 * @param path The path to start each key with.
	 * @param deep Whether or not to also get the keys in child sections.
	 * @return A Set containing all keys, each prefixed with the given path.
	 */
	@Override
	public Set<String> getKeys(String path, boolean deep) {
		if(path == null || path.endsWith(".")) throw new IllegalArgumentException("Path cannot be null and must not end with a dot!");
		if(path.isEmpty()) return this.getKeys(deep);
		final Set<String> keys;
		if(this.parent instanceof Section) {
			keys = ((Section)this.parent).getKeysNA(this.getPathTo(path), deep);
		} else if(this.parent instanceof Config) {
			keys = ((Config)this.parent).getKeys(this.getPathTo(path), deep, true);
		} else {
			return new HashSet<>(0);
		}
		// Keys are prefixed with the relative path as given, not with this section's full path.
		return this.convertKeys(path, keys);
	}
	
	/**
	 * Part of getKeys<br>
	 * Expects a path that has already been resolved to a full path.
	 */
	private Set<String> getKeysNA(String path, boolean deep) {
		if(this.parent instanceof Section) {
			return ((Section)this.parent).getKeysNA(path, deep);
		} else if(this.parent instanceof Config) {
			return ((Config)this.parent).getKeys(path, deep, true);
		} else {
			return new HashSet<>(0);
		}
	}
	
	/**
	 * Prefixes every key with the given path.
	 */
	private Set<String> convertKeys(String path, Set<String> keys){
		// Prefixing one string to distinct keys keeps them distinct, so the result has as many
		// elements as the input. Example: path "x" and key "y" give "x.y".
		final HashSet<String> tbr = new HashSet<>(keys.size());
		for(String key : keys) {
			tbr.add(path+"."+key);
		}
		return tbr;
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
		// lastIndexOf gives -1 when there is no dot, so the whole path becomes the name. "a.b.c"
		// gives "c".
		return this.path.substring(this.path.lastIndexOf('.')+1);
	}
	
	/**
	 * Get a Line linked to a path.
	 * @param path The path to find.
	 * @return Line connected to that path.
	 */
	@Override
	public Line get(String path) {
		// Unlike getSection and contains, an empty path is rejected here.
		Section.validatePath(path);
		return this.getNA(this.getPathTo(path));
	}
	
	/**
	 * Part of get<br>
	 * Expects a path that has already been resolved to a full path.
	 */
	private Line getNA(String path) {
		if(this.parent instanceof Section) {
			return ((Section)this.parent).getNA(path);
		} else {
			return this.parent.get(path);
		}
	}
	
	/**
	 * Checks if a certain path exists.<br>
	 * @param path The path to check.
	 * @return true if the path exists, false if it doesn't.
	 */
	@Override
	public boolean contains(String path) {
		// A null path yields false instead of an exception. An empty path checks this section's
		// own full path.
		if(path == null) return false;
		return this.containsNA(this.getPathTo(path));
	}
	
	/**
	 * Part of contains<br>
	 * Expects a path that has already been resolved to a full path.
	 */
	private boolean containsNA(String path) {
		if(this.parent instanceof Section) {
			return ((Section)this.parent).containsNA(path);
		} else {
			return this.parent.contains(path);
		}
	}
	
	/**
	 * Removes an entry from the config.
	 * @param path The path of the entry to remove.
	 * @param renew Should {@link nl.evvonor.configplus.interfaces.ISection#renew() renew()} be called?
	 * @return Whether or not the operation was completed successfully.
	 */
	@Override
	public boolean remove(String path, boolean renew) {
		// The path is not validated here; a null path fails in getPathTo.
		return this.removeNA(this.getPathTo(path), renew);
	}
	
	/**
	 * Part of remove<br>
	 * Expects a path that has already been resolved to a full path.
	 */
	private boolean removeNA(String path, boolean renew) {
		if(this.parent instanceof Section) {
			return ((Section)this.parent).removeNA(path, renew);
		} else {
			return this.parent.remove(path, renew);
		}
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
		if(this.parent instanceof Section) {
			return ((Section)this.parent).setListNA(path, removeComments, renew, value);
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
		// An Iterable value is stored as a list through setList, always with removeComments set to
		// true.
		if(value instanceof Iterable<?>) {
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
		if(this.parent instanceof Section) {
			return ((Section)this.parent).setNA(path, renew, value);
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
	 * @return A List containing the entries in this ISection.
	 */
	@Override
	public List<Line> getEntries() {
		return this.getEntries(this.path);
	}

	/**
	 * Get all entries (Line objects, including ISection objects) that start with the given path.
	 * @param path The path of the section.
	 * @return A List containing all entries that start with the given path.
	 */
	@Override
	public List<Line> getEntries(String path) {
		// The path goes to the parent as given, without prefixing, so it must already be a full
		// path. getEntries() passes its own.
		return this.parent.getEntries(path);
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void addEntry(Line line) {
		// A Section holds no entries of its own; they are stored by the parent.
		this.parent.addEntry(line);
	}

	@Override
	public boolean removeEntry(Line line) {
		return this.parent.removeEntry(line);
	}
	
	/**
	 * Construct a full path from a path relative to this section.
	 * @param path The relative path.
	 * @return The full path.
	 */
	protected String getPathTo(String path) {
		// Example: section "a.b" with relative path "c.d" gives "a.b.c.d". An empty relative path
		// means this section itself. An empty section path returns the relative path unchanged, so
		// no leading dot is added. A null path throws NullPointerException here.
		if(path.isEmpty()) return this.path;
		if(this.path.isEmpty()) return path;
		return this.path+"."+path;
	}
	
	/**
	 * Validate the path.
	 */
	protected static void validatePath(String path) {
		// Null is checked first so the later checks never call methods on null.
		if(path == null) throw new IllegalArgumentException("Path cannot be null!");
		if(path.isEmpty()) throw new IllegalArgumentException("Path cannot be empty!");
		if(path.endsWith(".")) throw new IllegalArgumentException("Path cannot end with a dot (.)!");
	}

	@Override
	public boolean saveConfig() {
		return this.parent.saveConfig();
	}

	@Override
	public void addCommentsAbove(String path, boolean belowExistingComments, String... comments) {
		if(this.parent instanceof Section) {
			((Section)this.parent).addCommentsAboveNA(this.getPathTo(path), belowExistingComments, comments);
		} else {
			this.parent.addCommentsAbove(this.getPathTo(path), belowExistingComments, comments);
		}
	}

	/**
	 * Part of addCommentsAbove<br>
	 * Expects a path that has already been resolved to a full path.
	 */
	private void addCommentsAboveNA(String path, boolean belowExistingComments, String... comments) {
		if(this.parent instanceof Section) {
			((Section)this.parent).addCommentsAboveNA(path, belowExistingComments, comments);
		} else {
			this.parent.addCommentsAbove(path, belowExistingComments, comments);
		}
	}

	@Override
	public void addCommentsBelow(String path, boolean belowExistingComments, String... comments) {
		if(this.parent instanceof Section) {
			((Section)this.parent).addCommentsBelowNA(this.getPathTo(path), belowExistingComments, comments);
		} else {
			this.parent.addCommentsBelow(this.getPathTo(path), belowExistingComments, comments);
		}
	}
	
	/**
	 * Part of addCommentsBelow<br>
	 * Expects a path that has already been resolved to a full path.
	 */
	private void addCommentsBelowNA(String path, boolean belowExistingComments, String... comments) {
		if(this.parent instanceof Section) {
			((Section)this.parent).addCommentsBelowNA(path, belowExistingComments, comments);
		} else {
			this.parent.addCommentsBelow(path, belowExistingComments, comments);
		}
	}
}
