/*
 * Callback through which widgets report an action code and the widget that fired it.
 */
package app.ui;

public interface ActionListener {

	public abstract void onAction(Object source, int action);
}
