// Stand-in for the Bukkit API: a vector, named by the section API and never read here.
package org.bukkit.util;

public class Vector {
}
