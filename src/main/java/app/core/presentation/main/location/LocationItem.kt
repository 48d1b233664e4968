package app.core.presentation.main.location

import java.io.Serializable

/**
 * A row of the location list: a district or a pickup point.
 */
class LocationItem(val id: String?, val title: String) : Serializable
