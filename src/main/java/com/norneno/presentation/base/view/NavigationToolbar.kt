/*
 * A Toolbar whose navigation-button click takes a Kotlin lambda; setting it again replaces the
 * previous one.
 */
package com.norneno.presentation.base.view

import android.content.Context
import android.util.AttributeSet
import android.widget.Toolbar

class NavigationToolbar(context: Context, attrs: AttributeSet?) : Toolbar(context, attrs) {

    fun setNavigationClickListener(listener: () -> Unit) = setNavigationOnClickListener { listener() }
}
