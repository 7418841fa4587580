/*
 * Declares an empty abstract class, usable only through subclasses that extend it.
 */
package app.home;

public abstract class BaseHelper {}
