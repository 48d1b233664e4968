/*
 * Serializable, so a list of these can travel in fragment arguments.
 */
package app.core.presentation.main.location

import java.io.Serializable

class LocationItem(val id: String?, val title: String) : Serializable
