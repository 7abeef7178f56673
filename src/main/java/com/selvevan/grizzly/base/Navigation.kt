package com.selvevan.grizzly.base

/**
 * Type of navigation: none or show up/close in the toolbar.
 */
enum class Navigation { none, up, close }
