/*
 * Marks settings nodes and makes them Serializable; it declares no methods.
 */
package app.settings;

import java.io.Serializable;

public interface SettingsNode extends Serializable {
}
