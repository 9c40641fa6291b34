package nl.evvonor.configplus.interfaces;

import java.util.List;

/**
 * A line that holds a list of strings.
 */
public interface IBasicList {
	List<String> getStringList();
}
