/*
 * Stand-in for the hot-fix library's marker class (not served). The app only names it, inside
 * branches that never run, so that a patch class loader could tell its classes apart.
 */
package io.github.bunnyblue.droidfix;

public class AntilazyLoad {
}
