/*
 * Empty abstract base type with no members; subclasses inherit only Object behavior.
 */
package app.ui;

public abstract class BaseAction {
}
