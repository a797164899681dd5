/*
 * Extends BaseTabSelectionListener without adding any members of its own.
 */
package ui.tabs;

public interface TabSelectionListener extends BaseTabSelectionListener {
}
