package nl.evvonor.configplus.interfaces;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import nl.evvonor.configplus.Line;
import nl.evvonor.configplus.ValueLine;

/**
 * The parts of an ISection that follow from its other methods.
 */
public abstract class CSection implements ISection {

	@Override
	public boolean remove(String path) {
		return this.remove(path, true);
	}

	@Override
	public boolean removeBatch(Iterable<String> paths) {
		boolean b = false;
		for(String path : paths) {
			b |= this.remove(path, false);
		}
		if(b) this.renew();
		return b;
	}

	@Override
	public boolean removeBatch(String... paths) {
		return this.removeBatch(Arrays.asList(paths));
	}

	@Override
	public String getString(String path) {
		return this.getString(path, null);
	}

	@Override
	public String getString(String path, String def) {
		return this.getT(path, def, String.class);
	}

	@Override
	public int getInt(String path, int def) {
		return this.getT(path, def, Integer.class);
	}

	@Override
	public boolean getBoolean(String path, boolean def) {
		return this.getT(path, def, Boolean.class);
	}

	@Override
	public double getDouble(String path, double def) {
		return this.getT(path, def, Double.class);
	}

	@Override
	public long getLong(String path, long def) {
		return this.getT(path, def, Long.class);
	}

	@Override
	public List<String> getStringList(String path) {
		final Line line = this.get(path);
		return line instanceof IBasicList ? ((IBasicList)line).getStringList() : new ArrayList<String>(0);
	}

	/**
	 * Reads the value at the path with the converter of its line.
	 * @return The value as the given type, or def when there is no value or it does not convert.
	 */
	@Override
	public <T> T getT(String path, T def, Class<T> type) {
		final Line line = this.get(path);
		if(!(line instanceof ValueLine)) return def;
		final T t = ((ValueLine)line).getConverter().convert(((ValueLine)line).getValue(), type);
		return t == null ? def : t;
	}

	@Override
	public boolean isT(String path, Class<?> type) {
		return this.getT(path, null, type) != null;
	}
}
