/*
 * Declares an empty final class with no members or behaviour.
 */
package app.ui.adapter;

public final class LayoutStubB {
}
